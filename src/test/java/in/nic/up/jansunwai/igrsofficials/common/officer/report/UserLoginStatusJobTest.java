/*
 * Drives the user login status form and the details screen it opens. form() builds the form and
 * waits until the level spinner has more than one entry. choose() picks a spinner entry by its
 * text and, after a level choice, waits for the departments to reload. search() presses the search
 * button, checks the LevelId, UserType and OrderBy extras and builds the details activity from
 * that intent. Each test must choose the level first, since that choice decides whether the
 * district or the division spinner is shown and reloads the departments.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.report;

import static org.junit.Assert.assertEquals;
import static testsupport.Screens.text;
import static testsupport.Session.idle;
import static testsupport.Session.logIn;
import static testsupport.Session.nextStarted;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.nic.up.jansunwai.igrsofficials.R;
import standin.StandInServer;
import testsupport.StandIn;

/** User login status: level, division or district, department and user type, then the users with their last login. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginStatusJobTest {

    private StandInServer server;
    private Context ctx;

    @Before
    public void setUp() {
        server = StandIn.fresh();
        ctx = RuntimeEnvironment.getApplication();
        logIn(server, ctx, "officer1", "Officer@123");
    }

    @Test
    public void districtLevelOfficersOfOneDistrictAreListedNewestLoginFirst() {
        User_Login_Status_Report form = form();
        choose(form, R.id.spn_level, "जनपद स्तर");
        // The level choice shows the district row and hides the division row; a division-level
        // choice does the reverse.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_district).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.ll_division).getVisibility());
        choose(form, R.id.spn_district, "उन्नाव");
        choose(form, R.id.spn_department, "ग्राम्य विकास विभाग");

        Login_Status_Details_Report report = search(form, "6", "OFFICER");
        ListView list = report.findViewById(R.id.list_view);
        // Exactly one user matches this district, department and user type.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("अनिल वर्मा", text(row, R.id.tv_user_name));
        assertEquals("10-12-2026 09:15", text(row, R.id.tv_login_date));
        assertEquals("जनपद स्तर", text(row, R.id.tv_officer_level));
    }

    @Test
    public void divisionLevelAsksForTheDivisionAndOperatorsAreListedApart() {
        User_Login_Status_Report form = form();
        choose(form, R.id.spn_level, "मण्डल स्तर");
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_division).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.ll_district).getVisibility());
        choose(form, R.id.spn_division, "लखनऊ मण्डल");
        choose(form, R.id.spn_department, "राजस्व विभाग");

        Login_Status_Details_Report officers = search(form, "5", "OFFICER");
        assertEquals(2, ((ListView) officers.findViewById(R.id.list_view)).getAdapter().getCount());

        // Only the user type changes, so the second search reuses the level, division and
        // department already chosen on the form.
        choose(form, R.id.spn_user_type, "OPERATOR");
        Login_Status_Details_Report operators = search(form, "5", "OPERATOR");
        ListView list = operators.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("ऑपरेटर", text(list.getAdapter().getView(0, null, list), R.id.tv_user_name));
    }

    private User_Login_Status_Report form() {
        final User_Login_Status_Report form = Robolectric.buildActivity(User_Login_Status_Report.class).setup().get();
        StandIn.waitFor("the levels", () -> ((Spinner) form.findViewById(R.id.spn_level)).getCount() > 1);
        return form;
    }

    /**
     * Picks the entry with that text and waits for what the choice loads. setSelection(position, false) lays the
     * spinner out at once, so the listener hears the choice once; setSelection(position) makes this host call it
     * twice, and the level's second department load can then undo the department chosen after it.
     */
    private static void choose(User_Login_Status_Report form, int spinnerId, final String text) {
        final Spinner spinner = form.findViewById(spinnerId);
        // Entries arrive asynchronously, so the wait lasts until the text is among the adapter's
        // items.
        StandIn.waitFor(text + " offered", () -> position(spinner, text) >= 0);
        spinner.setSelection(position(spinner, text), false);
        idle();
        // Only a level choice reloads the departments, so only then does the method wait for them
        // before returning.
        if (spinnerId == R.id.spn_level) {
            final Spinner department = form.findViewById(R.id.spn_department);
            StandIn.waitFor("the departments", () -> department.getCount() > 0);
        }
    }

    private static int position(Spinner spinner, String text) {
        // Rechecks the adapter on every pass and returns -1 when there is no adapter or no item
        // matches. Items are compared via String.valueOf, so a null item matches only the text
        // "null".
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(spinner.getAdapter().getItem(i)))) return i;
        }
        return -1;
    }

    private Login_Status_Details_Report search(User_Login_Status_Report form, String level, String type) {
        form.findViewById(R.id.btn_search).performClick();
        Intent toReport = nextStarted(form);
        assertEquals(level, toReport.getStringExtra("LevelId"));
        assertEquals(type, toReport.getStringExtra("UserType"));
        // OrderBy is always "desc", which is why the list shows the newest login first.
        assertEquals("desc", toReport.getStringExtra("OrderBy"));
        final Login_Status_Details_Report report = Robolectric.buildActivity(Login_Status_Details_Report.class, toReport).setup().get();
        // The adapter is set only after the users have loaded, so callers can read rows as soon as
        // this returns.
        StandIn.waitFor("the users", () -> ((ListView) report.findViewById(R.id.list_view)).getAdapter() != null);
        return report;
    }
}
