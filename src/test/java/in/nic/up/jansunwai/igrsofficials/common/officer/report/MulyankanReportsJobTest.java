/*
 * Exercises three evaluation reports reached from the officer's dashboard: one officer's own
 * report, a table of subordinates by level, and a table of officers at the same level. Each test
 * logs in on a fresh server, opens the "+" menu, presses a fab button and checks that the started
 * intent names the expected class before building that activity. chooseMonth then drives the
 * month/year dialog and waits until no load is pending, and only then are views read. The admin
 * tests log in as dio1 through dioDashboard, which returns only after dm_userid has been stored.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.report;

import static org.junit.Assert.assertEquals;
import static testsupport.Screens.text;
import static testsupport.Session.click;
import static testsupport.Session.clickDialogOk;
import static testsupport.Session.idle;
import static testsupport.Session.logIn;
import static testsupport.Session.nextStarted;
import static testsupport.Session.pleaseWait;
import static testsupport.Session.pref;
import static testsupport.Session.waitForDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.dashboard.DashboardDIO;
import in.nic.up.jansunwai.igrsofficials.dashboard.DashboardOfficer;
import standin.StandInServer;
import testsupport.StandIn;

/**
 * The three evaluation reports, each opened by its button on the officer's dashboard, reloaded for November 2026
 * through the month/year dialog (the stand-in's marks come from the complaints received in that month).
 */
@RunWith(RobolectricTestRunner.class)
public class MulyankanReportsJobTest {

    /**
     * The server is kept in a field so a test can log in as another user later, or edit its store
     * mid-test.
     */
    private StandInServer server;
    private Context ctx;

    @Before
    public void setUp() {
        server = StandIn.fresh();
        ctx = RuntimeEnvironment.getApplication();
        logIn(server, ctx, "officer1", "Officer@123");
    }

    /** Presses the officer's dashboard's report button (fab_1..fab_3) and opens the report it starts. */
    static <T extends Activity> T openFromDashboard(Class<T> report, int fab) {
        return openFrom(Robolectric.buildActivity(DashboardOfficer.class, new Intent().putExtra("SearchType", "main")).setup().get(), report, fab);
    }

    /** Presses a dashboard's report button (fab_1..fab_3) and opens the report it starts. */
    static <T extends Activity> T openFrom(Activity d, Class<T> report, int fab) {
        // The fab buttons are pressed only after clicking the "+" control on the dashboard.
        click(d, "+");
        d.findViewById(fab).performClick();
        Intent next = nextStarted(d);
        // Comparing class names makes a wrong button fail here with a clear message, rather than
        // later when the activity is built or cast.
        assertEquals(report.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(report, next).setup().get();
    }

    /**
     * Chooses a month and year in the month/year dialog, searches and waits for that load: no load of the report
     * may still be on its way when the test goes on, or ends.
     */
    static void chooseMonth(Activity report, int month, String year) {
        // Waiting first keeps the dialog's search from overlapping the report's own initial load.
        StandIn.waitFor("the load before", () -> !pleaseWait());
        report.findViewById(R.id.ll_edit).performClick();
        idle();
        // The latest dialog is the one that the ll_edit click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The month spinner is zero-based, so month 11 selects index 10.
        select(dialog.findViewById(R.id.spn_month), month - 1);
        Spinner years = dialog.findViewById(R.id.spn_year);
        // The year is found by its text rather than its index. There is no break, so the last
        // match wins, and if no entry matches, the spinner keeps its previous year.
        for (int i = 0; i < years.getCount(); i++) if (years.getItemAtPosition(i).toString().equals(year)) select(years, i);
        dialog.findViewById(R.id.btn_search).performClick();
        StandIn.waitFor("the month's load", () -> !pleaseWait());
    }

    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        idle();
        // The listener is also called directly, with a null view, so the report reacts to the
        // choice even if this host does not deliver setSelection's callback. The listener must
        // therefore tolerate a null view.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    static String cell(Activity a, int row, int column) {
        // table_layout_data has no header row: the tests read row 0 as the first entry when the
        // table has two children.
        TableRow r = (TableRow) ((TableLayout) a.findViewById(R.id.table_layout_data)).getChildAt(row);
        return ((TextView) r.getChildAt(column)).getText().toString();
    }

    @Test
    public void ownReportForTheChosenMonth() {
        MulyankanReport r = openFromDashboard(MulyankanReport.class, R.id.fab_1);
        chooseMonth(r, 11, "2026");
        // Waiting on both the month label and the visible main_layout ensures the assertions read
        // the newly chosen month's figures, not an earlier screen.
        StandIn.waitFor("November report", () -> text(r, R.id.tv_month).equals("नवम्बर") && r.findViewById(R.id.main_layout).getVisibility() == View.VISIBLE);
        assertEquals("राम प्रसाद", text(r, R.id.tv_user_name));
        assertEquals("85/100", text(r, R.id.tv_total));
        assertEquals("1/1", text(r, R.id.tv_rank));
        assertEquals("4", text(r, R.id.tv_marking_total_marked));
        assertEquals("1", text(r, R.id.tv_def_cm));
        // The percentage is shown with two decimals.
        assertEquals("50.00", text(r, R.id.tv_def_per_cm));
    }

    @Test
    public void monthSwitchToAMonthWithoutComplaints() {
        MulyankanReport r = openFromDashboard(MulyankanReport.class, R.id.fab_1);
        chooseMonth(r, 10, "2026");
        StandIn.waitFor("October report", () -> text(r, R.id.tv_month).equals("अक्टूबर"));
        // For a month with no complaints, the report still loads, showing one marked item and a
        // result of 0.
        assertEquals("1", text(r, R.id.tv_marking_total_marked));
        assertEquals("0", text(r, R.id.tv_marking_result));
        chooseMonth(r, 9, "2026");
        // For a month with no report, the screen shows a message dialog instead of the report.
        waitForDialog("सितम्बर 2026 की मूल्यांकन रिपोर्ट उपलब्ध नहीं है |");
    }

    /** dio1's dashboard, once it has looked up the district magistrate (dm_userid) on whose behalf the reports ask. */
    private DashboardDIO dioDashboard() {
        logIn(server, ctx, "dio1", "Dio@123");
        DashboardDIO d = Robolectric.buildActivity(DashboardDIO.class, new Intent().putExtra("SearchType", "main")).setup().get();
        // The wait ends only when the dashboard has written the expected dm_userid to preferences,
        // which the reports opened next depend on.
        StandIn.waitFor("dm_userid", () -> pref(ctx, "dm_userid").equals("1020"));
        return d;
    }

    /** The designation, marks, percentage and rank of a table row. */
    static String row(Activity a, int row) {
        // Four columns joined with spaces, for example "... 90/100 90.00% 1/2" for the first
        // subordinate row.
        return cell(a, row, 0) + " " + cell(a, row, 1) + " " + cell(a, row, 2) + " " + cell(a, row, 3);
    }

    @Test
    public void adminSeesTheDistrictMagistratesReport() {
        MulyankanReport r = openFrom(dioDashboard(), MulyankanReport.class, R.id.fab_1);
        chooseMonth(r, 11, "2026");
        StandIn.waitFor("DM's report", () -> r.findViewById(R.id.main_layout).getVisibility() == View.VISIBLE);
        assertEquals("जिलाधिकारी", text(r, R.id.tv_user_name));
        assertEquals(View.VISIBLE, r.findViewById(R.id.ll_dm).getVisibility());
    }

    /** The block-level officers under the DM (level 28, the DIO's department) and the DMs of level 6, post 503. */
    @Test
    public void adminSeesTheDistrictMagistratesSubordinatesAndSameLevelReports() {
        AdhinasthMulyankanReport sub = openFrom(dioDashboard(), AdhinasthMulyankanReport.class, R.id.fab_2);
        // dio1 is offered one level here, where officer1 is offered two.
        StandIn.waitFor("levels", () -> ((Spinner) sub.findViewById(R.id.spn_officer_level)).getCount() == 1);
        assertEquals("विकास खंड स्तर", ((Spinner) sub.findViewById(R.id.spn_officer_level)).getItemAtPosition(0).toString());
        // The level is chosen before the month so that the month's table load asks for that level.
        select(sub.findViewById(R.id.spn_officer_level), 0);
        chooseMonth(sub, 11, "2026");
        StandIn.waitFor("table", () -> ((TableLayout) sub.findViewById(R.id.table_layout_data)).getChildCount() == 2);
        assertEquals("राजस्व निरीक्षक (सुरेश चंद्र) 90/100 90.00% 1/2", row(sub, 0));
        assertEquals("लेखपाल (दिनेश यादव) 60/100 60.00% 2/2", row(sub, 1));

        // dioDashboard logs in again and builds a second dashboard, from which the same-level
        // report is opened.
        Self_Level_Mulyankan_Report same = openFrom(dioDashboard(), Self_Level_Mulyankan_Report.class, R.id.fab_3);
        chooseMonth(same, 11, "2026");
        StandIn.waitFor("table", () -> ((TableLayout) same.findViewById(R.id.table_layout_data)).getChildCount() == 2);
        assertEquals("जिलाधिकारी (आलोक तिवारी) 85/100 85.00% 3/4", row(same, 0));
        assertEquals("जिलाधिकारी (प्रिया सिंह) 80/100 80.00% 4/4", row(same, 1));
    }

    @Test
    public void subordinatesReportSortsByMarksAndRank() {
        AdhinasthMulyankanReport r = openFromDashboard(AdhinasthMulyankanReport.class, R.id.fab_2);
        StandIn.waitFor("levels", () -> ((Spinner) r.findViewById(R.id.spn_officer_level)).getCount() == 2);
        select(r.findViewById(R.id.spn_officer_level), 0);
        chooseMonth(r, 11, "2026");
        StandIn.waitFor("table", () -> ((TableLayout) r.findViewById(R.id.table_layout_data)).getChildCount() == 2);
        assertEquals("तहसीलदार (मोहन लाल)", cell(r, 0, 0));
        assertEquals("90/100", cell(r, 0, 1));

        // With two rows, each press on the marks header swaps which of 100/100 and 90/100 is on
        // top.
        r.findViewById(R.id.iv_short_marks).performClick();
        assertEquals("100/100", cell(r, 0, 1));
        r.findViewById(R.id.iv_short_marks).performClick();
        assertEquals("90/100", cell(r, 0, 1));
        // Sorting by rank reorders the rows so that the one ranked 2/4 comes first.
        r.findViewById(R.id.iv_short_rank).performClick();
        assertEquals("2/4", cell(r, 0, 3));
    }

    @Test
    public void retryAfterTheLevelsFailedLoadsTheLevels() throws Exception {
        JSONObject level = null;
        // Picks the level whose parent_level is "5"; if several match, the last one wins. If none
        // matches, level stays null and the next line throws.
        for (JSONObject l : server.store.table("mpr_levels")) if (l.getString("parent_level").equals("5")) level = l;
        // Removing value_text makes the levels load fail and show the error dialog. Putting it
        // back before pressing OK lets the retry succeed.
        Object name = level.remove("value_text");
        AdhinasthMulyankanReport r = openFromDashboard(AdhinasthMulyankanReport.class, R.id.fab_2);
        waitForDialog("Something is wrong please try again");
        level.put("value_text", name);
        clickDialogOk();
        StandIn.waitFor("levels", () -> ((Spinner) r.findViewById(R.id.spn_officer_level)).getCount() == 2);
        // After a successful retry, the form's main_layout is shown.
        assertEquals(View.VISIBLE, r.findViewById(R.id.main_layout).getVisibility());
    }

    @Test
    public void sameLevelReport() {
        Self_Level_Mulyankan_Report r = openFromDashboard(Self_Level_Mulyankan_Report.class, R.id.fab_3);
        chooseMonth(r, 11, "2026");
        StandIn.waitFor("table", () -> ((TableLayout) r.findViewById(R.id.table_layout_data)).getChildCount() == 1);
        assertEquals("अपने स्तर की मूल्यांकन रिपोर्ट", text(r, R.id.tv_user_name));
        assertEquals("उप जिलाधिकारी (राम प्रसाद)", cell(r, 0, 0));
        assertEquals("85/100", cell(r, 0, 1));
        assertEquals("85.00%", cell(r, 0, 2));
    }
}
