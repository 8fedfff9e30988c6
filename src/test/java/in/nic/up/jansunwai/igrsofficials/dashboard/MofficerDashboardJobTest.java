/*
 * Tests the M-officer dashboard with mofficer1 logged in before each test: its own figures, the
 * all-complaints tab, the feedback badge in the drawer, and logout. open() builds
 * DashboardMofficer with SearchType main and returns once the total is filled in. dialogMessage
 * and feedbackBadge are static readers that the tests use to inspect a dialog's message and the
 * badge's text. The all-complaints total is checked against a count made directly from the
 * server's complaints table.
 */
package in.nic.up.jansunwai.igrsofficials.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.text;
import static testsupport.Session.idle;
import static testsupport.Session.logIn;
import static testsupport.Session.pref;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.MainActivity;
import in.nic.up.jansunwai.igrsofficials.feedback.FeedbackActivity;
import in.nic.up.jansunwai.igrsofficials.m_officer.activity.atrs_approve.CmOfficeAakhyaAnumodanActivity;
import in.nic.up.jansunwai.igrsofficials.m_officer.report.Anubhagawar_lambit_Report;
import standin.StandInServer;
import testsupport.StandIn;

/** The M-officer's dashboard after the PIN: own and all figures, the feedback badge, the drawer and logout. */
@RunWith(RobolectricTestRunner.class)
public class MofficerDashboardJobTest {

    private StandInServer server;
    private Context ctx;

    @Before
    public void setUp() {
        server = StandIn.fresh();
        ctx = RuntimeEnvironment.getApplication();
        // The figures and the badge below are this user's counts in the server's store.
        logIn(server, ctx, "mofficer1", "Mofficer@123");
    }

    /** Opens the dashboard as PinLoginActivity does for an M-officer and waits for the figures. */
    public static DashboardMofficer open() {
        DashboardMofficer d = Robolectric.buildActivity(DashboardMofficer.class,
                new Intent().putExtra("SearchType", "main")).setup().get();
        // The total text is empty until the figures request answers.
        StandIn.waitFor("dashboard figures", () -> !text(d, R.id.tv_total_complaint).isEmpty());
        return d;
    }

    /** The message of the latest dialog (platform or androidx), or "" when none shows. */
    public static String dialogMessage() {
        // A platform AlertDialog's message is read through its shadow. Any other dialog is read
        // through its android.R.id.message view.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return "";
        if (d instanceof android.app.AlertDialog) {
            CharSequence m = shadowOf((android.app.AlertDialog) d).getMessage();
            return m == null ? "" : m.toString();
        }
        TextView m = d.findViewById(android.R.id.message);
        return m == null ? "" : m.getText().toString();
    }

    static String feedbackBadge(DashboardMofficer d) {
        NavigationView nav = d.findViewById(R.id.nvView);
        // The badge is the text of the action view on the feedback_shrenikaran menu item.
        return ((TextView) MenuItemCompat.getActionView(nav.getMenu().findItem(R.id.feedback_shrenikaran))).getText().toString();
    }

    @Test
    public void ownFiguresThenAllFiguresAndTheFeedbackBadge() {
        DashboardMofficer d = open();
        assertEquals("सीता देवी प्रमुख सचिव", text(d, R.id.tv_toolbar));
        assertEquals("20", text(d, R.id.tv_total_complaint));
        assertEquals("7", text(d, R.id.tv_total_dispose));
        assertEquals("7", text(d, R.id.tv_total_lambit));
        assertEquals("6", text(d, R.id.tv_total_defaulter));
        ListView list = d.findViewById(R.id.complaintTypeList);
        // Row 0 of complaintTypeList is inflated directly, so its defaulter count can be read
        // without laying out the list.
        TextView cmDefaulters = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_defaulter);
        assertEquals("3", cmDefaulters.getText().toString());
        // 2 unsatisfied + 1 made satisfactory + 2 C gradings of this officer
        StandIn.waitFor("feedback badge", () -> feedbackBadge(d).equals("(5)"));

        ((BottomNavigationView) d.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_item2);
        // The expected total counts the complaints that have status, refetype and target_date all
        // present.
        int all = 0;
        for (JSONObject c : server.store.table("complaints")) {
            if (c.has("status") && c.has("refetype") && c.has("target_date")) all++;
        }
        final String expected = String.valueOf(all);
        StandIn.waitFor("all figures", () -> text(d, R.id.tv_total_complaint).equals(expected));
        // A total above 20 shows that the tab switched from this officer's own 20 complaints.
        assertTrue(all > 20);
        // The stored last-login date for user 1002 must begin with today's date in dd-MM-yyyy
        // form.
        String today = new java.text.SimpleDateFormat("dd-MM-yyyy", java.util.Locale.US).format(new java.util.Date());
        assertTrue(server.store.first("users", "r_userid", "1002").optString("r_lastlogindate").startsWith(today));
    }

    @Test
    public void drawerOpensItsScreensAndLogoutEndsTheSession() {
        DashboardMofficer d = open();
        NavigationView nav = d.findViewById(R.id.nvView);
        // Each drawer item starts its own screen; each started Intent is taken before the next
        // item is clicked.
        nav.getMenu().performIdentifierAction(R.id.aakhya_anumodan, 0);
        assertEquals(CmOfficeAakhyaAnumodanActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.feedback_shrenikaran, 0);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.anubhagawar_report, 0);
        assertEquals(Anubhagawar_lambit_Report.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

        nav.getMenu().performIdentifierAction(R.id.logout, 0);
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        // Logout finishes the dashboard as well as starting the login screen.
        assertTrue(d.isFinishing());
        assertEquals("userId", pref(ctx, "userId"));

        // opened again on the logged-out session it goes back to the login screen (a device runs no further
        // than onCreate for an activity finished there)
        DashboardMofficer again = Robolectric.buildActivity(DashboardMofficer.class,
                new Intent().putExtra("SearchType", "main")).create().get();
        // Only create() is run, as on a device, where an activity finished in onCreate goes no
        // further. It must still start MainActivity and finish.
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void post113OpensOnAllComplaintsWithoutTheOwnTab() {
        // postId 113 is written before the dashboard opens, so it starts on the all-complaints
        // figures.
        in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector.writeString(ctx, "postId", "113");
        DashboardMofficer d = open();
        BottomNavigationView bottom = d.findViewById(R.id.navigation);
        // The first bottom item, the officer's own tab, is hidden for this post.
        assertFalse(bottom.getMenu().getItem(0).isVisible());
        assertTrue(Integer.parseInt(text(d, R.id.tv_total_complaint)) > 20);
    }
}
