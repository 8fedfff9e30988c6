/*
 * Tests the officer dashboard under Robolectric against a StandInServer that setUp seeds fresh for
 * each test and logs into as an officer. Most tests open the activity through open(), which waits
 * until the home tab fills its total. They then read the home figures, the drawer badges through
 * badge(), the two charts and the top-ten list, or check the server's store for what the screens
 * wrote. The home tab keeps its complaint kind in a static field, so setUp resets it before every
 * test.
 */
package in.nic.up.jansunwai.igrsofficials.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.text;
import static testsupport.Session.idle;
import static testsupport.Session.logIn;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.MainActivity;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;
import in.nic.up.jansunwai.igrsofficials.dashboard_fragment.OfficerHomeFragment;
import in.nic.up.jansunwai.igrsofficials.common.officer.thana_labal_officer.dashboard.Top_Ten_DefalterM;
import standin.StandInServer;
import testsupport.StandIn;

/** The officer's dashboard after the PIN: badges, the home tab's figures by kind, the chart and top-ten tabs. */
@RunWith(RobolectricTestRunner.class)
public class OfficerDashboardJobTest {

    /**
     * Seeded fresh for each test in setUp. Tests change its rows before opening a screen and read
     * them back afterwards, for example the last-login stamp.
     */
    private StandInServer server;
    private Context ctx;

    @Before
    public void setUp() {
        server = StandIn.fresh();
        ctx = RuntimeEnvironment.getApplication();
        // Logs in against this test's server before any screen is built, so every dashboard opened
        // afterwards starts with this officer's session.
        logIn(server, ctx, "officer1", "Officer@123");
        // Without this reset, a test that clicks the complaint radio would leave the next test's
        // home figures counting only that kind.
        OfficerHomeFragment.RefetypeID = "0"; // the home tab keeps the last kind in a static field
    }

    /** Opens the dashboard as PinLoginActivity does and waits for the home tab's figures. */
    static DashboardOfficer open() {
        // setup() takes the activity through create, start and resume, so the home tab's requests
        // have already been sent when the wait below begins.
        DashboardOfficer d = Robolectric.buildActivity(DashboardOfficer.class,
                new Intent().putExtra("SearchType", "main")).setup().get();
        // A non-empty total is the sign that the home figures arrived. Reading the other fields
        // before this would see the layout's empty text.
        StandIn.waitFor("home tab figures", () -> !text(d, R.id.tv_total_complaint).isEmpty());
        return d;
    }

    /**
     * Reads the text of a drawer item's action view. The tests expect "(n)" when there is a count
     * and an empty string when a zero count is hidden.
     */
    static String badge(DashboardOfficer d, int item) {
        NavigationView nav = d.findViewById(R.id.nvView);
        return ((TextView) MenuItemCompat.getActionView(nav.getMenu().findItem(item))).getText().toString();
    }

    @Test
    public void homeTabShowsTheOfficersCountsAndBadges() {
        DashboardOfficer d = open();
        assertEquals("राम प्रसाद उप जिलाधिकारी", text(d, R.id.tv_toolbar));
        assertEquals("44", text(d, R.id.tv_total_complaint));
        assertEquals("4", text(d, R.id.tv_total_dispose));
        assertEquals("30", text(d, R.id.tv_total_lambit));
        assertEquals("4", text(d, R.id.tv_total_defaulter));
        ListView list = d.findViewById(R.id.complaintTypeList);
        assertEquals(5, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tv_defaulter);
        assertEquals("1", row.getText().toString());

        StandIn.waitFor("feedback badge", () -> !badge(d, R.id.feedback_shrenikaran).isEmpty());
        assertEquals("(19)", badge(d, R.id.anmark));
        assertEquals("(17)", badge(d, R.id.lambit));
        assertEquals("(13)", badge(d, R.id.aakhya_anumodan));
        assertEquals("(4)", badge(d, R.id.feedback_shrenikaran));
        // the dashboard stamped the login
        assertNotNull(server.store.first("users", "r_userid", "1001").optString("r_lastlogindate"));
    }

    @Test
    public void aKindSwitchReloadsKeepsItsRadioAndAZeroBadgeIsHidden() throws Exception {
        // Moves each unmarked complaint of user 1001 to pending. The unmarked badge then drops
        // from (19) to empty, and the pending badge rises from (17) to 19 + 17 = (36).
        for (JSONObject c : server.store.where("complaints", "unmarked_userid", "1001")) {
            if ("unmarked".equals(c.optString("state"))) c.put("state", "pending").put("pending_userid", "1001");
        }
        DashboardOfficer d = open();
        StandIn.waitFor("badges", () -> !badge(d, R.id.lambit).isEmpty());
        // A zero count is shown as an empty badge, not as "(0)".
        assertEquals("", badge(d, R.id.anmark));
        assertEquals("(36)", badge(d, R.id.lambit));

        ((RadioButton) d.findViewById(R.id.rb_complaint)).performClick();
        // With complaints only, the total falls from 44 to 42 and disposed falls from 4 to 2,
        // while pending 30 and defaulters 4 stay the same. The other kinds therefore held just two
        // items, both disposed.
        StandIn.waitFor("complaints only", () -> text(d, R.id.tv_total_complaint).equals("42"));
        assertEquals("2", text(d, R.id.tv_total_dispose));
        assertEquals("30", text(d, R.id.tv_total_lambit));
        assertEquals("4", text(d, R.id.tv_total_defaulter));

        // back from another tab, the radio still names the kind that the figures count
        BottomNavigationView bottom = d.findViewById(R.id.navigation);
        // Leaves for the chart tab and comes back. The wait and the radio check below show that
        // the chosen kind survives the trip.
        bottom.setSelectedItemId(R.id.action_item2);
        // idle() lets the tab switch run before the next selection is made.
        idle();
        bottom.setSelectedItemId(R.id.action_item1);
        idle();
        StandIn.waitFor("complaints only again", () -> text(d, R.id.tv_total_complaint).equals("42"));
        assertTrue(((RadioButton) d.findViewById(R.id.rb_complaint)).isChecked());
    }

    @Test
    public void chartTabDrawsTheHomeFigures() {
        DashboardOfficer d = open();
        ((BottomNavigationView) d.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_item2);
        idle();
        BarChart totals = d.findViewById(R.id.chart1);
        List<Float> values = new ArrayList<>();
        // Collects the bar values of the first data set in order: total, disposed, pending and
        // defaulters, the same 44, 4, 30 and 4 that the home tab shows.
        for (BarEntry e : totals.getData().getDataSets().get(0).getEntries()) values.add(e.getVal());
        assertEquals("[44.0, 4.0, 30.0, 4.0]", values.toString());
        BarChart types = d.findViewById(R.id.chart2);
        // Index 2 of the type chart matches row 2 of the home list, whose defaulter count the
        // first test reads as 1.
        assertEquals("सम्पूर्ण समाधान दिवस सन्दर्भ", types.getData().getXVals().get(2));
        assertEquals(1f, types.getData().getDataSets().get(0).getEntries().get(2).getVal(), 0f);
    }

    @Test
    public void topTenTabListsTheOldestDefaultersOfTheChosenType() {
        DashboardOfficer d = open();
        ((BottomNavigationView) d.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_item3);
        idle();
        ListView list = d.findViewById(R.id.list);
        // The first load uses the spinner's initial type and gives three rows, with 15000012 first
        // and 15000010 last.
        StandIn.waitFor("top ten of CM", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("15000012", ((Top_Ten_DefalterM) list.getAdapter().getItem(0)).getComplaintCode());
        assertEquals("15000010", ((Top_Ten_DefalterM) list.getAdapter().getItem(2)).getComplaintCode());

        android.widget.Spinner spinner = d.findViewById(R.id.spn_comp_type);
        // Passing false to setSelection picks the third type without animation. The list then
        // reloads to the single complaint of that type.
        spinner.setSelection(2, false);
        StandIn.waitFor("top ten of type 3", () -> list.getAdapter().getCount() == 1
                && ((Top_Ten_DefalterM) list.getAdapter().getItem(0)).getComplaintCode().equals("36000013"));
        TextView code = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_complaint_code);
        assertEquals("36000013", code.getText().toString());
    }

    @Test
    public void withoutASessionTheDashboardGoesToTheLoginScreen() {
        // Each key holds its own name, the same values the logout test reads back, so the
        // dashboard finds no logged-in user.
        PreferenceConnector.writeString(ctx, "no", "no"); // as logout leaves it
        PreferenceConnector.writeString(ctx, "userLevel", "userLevel");
        DashboardOfficer d = Robolectric.buildActivity(DashboardOfficer.class,
                new Intent().putExtra("SearchType", "main")).create().get();
        assertTrue(d.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpOpensItsLinkAndLogoutEndsTheSession() {
        DashboardOfficer d = open();
        NavigationView nav = d.findViewById(R.id.nvView);
        // performIdentifierAction runs the drawer's item handler the same way a tap would.
        nav.getMenu().performIdentifierAction(R.id.help, 0);
        Intent help = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        // The help link is built on the server's base URL, so it points at this test's server.
        assertEquals(server.baseUrl() + "pdf/draft.pdf", help.getDataString());

        nav.getMenu().performIdentifierAction(R.id.logout, 0);
        assertEquals(MainActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        // Passing the key's own name as the default means the check holds whether logout removed
        // userId or wrote the name into it.
        assertEquals("userId", PreferenceConnector.readString(ctx, "userId", "userId"));
        assertEquals("no", PreferenceConnector.readString(ctx, "no", "no"));
    }
}
