/*
 * Checks the M-officer's defaulter tables under Robolectric: the per-level table reached from the
 * dashboard, and each level's per-department table with radios that switch between posts. It also
 * covers the same pair for all complaints ordered by the officer, a complaint type with no data,
 * and recovery from a reply that fails to parse. rows() flattens each table row into one
 * pipe-joined string, and tapCell() opens a drill-down by clicking a row's first cell. Each test
 * logs in afresh as mofficer1 and polls with StandIn.waitFor, because tables fill only after the
 * server replies.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.defalter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.next;
import static testsupport.Screens.ok;
import static testsupport.Screens.text;
import static testsupport.Screens.waitForDialog;
import static testsupport.Session.logIn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.dashboard.DashboardMofficer;
import in.nic.up.jansunwai.igrsofficials.dashboard.MofficerDashboardJobTest;
import standin.StandInServer;
import testsupport.StandIn;

/** Defaulter drill-downs from the M-officer's dashboard: by level, then by department with the post radios. */
@RunWith(RobolectricTestRunner.class)
public class DefaulterDrillDownJobTest {

    /**
     * Replaced before each test, so route overrides and changed data do not carry over between
     * tests.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.fresh();
        Context ctx = RuntimeEnvironment.getApplication();
        logIn(server, ctx, "mofficer1", "Mofficer@123");
    }

    /** The texts of the table's rows, one string per row: "cell|cell|...". */
    static List<String> rows(Activity a) {
        // The tests read rows from index 1 and leave row 0 unchecked; the last row holds the
        // totals.
        TableLayout table = a.findViewById(R.id.table_layout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            // Each table child is cast to ViewGroup and each cell to TextView, so any other child
            // type fails the cast.
            ViewGroup row = (ViewGroup) table.getChildAt(i);
            StringBuilder s = new StringBuilder();
            for (int j = 0; j < row.getChildCount(); j++) {
                // A row with cells A, 2 and 1 becomes A|2|1, and a row with no cells gives an
                // empty string.
                if (j > 0) s.append('|');
                s.append(((TextView) row.getChildAt(j)).getText());
            }
            out.add(s.toString());
        }
        return out;
    }

    static void tapCell(Activity a, String text) {
        TableLayout table = a.findViewById(R.id.table_layout);
        for (int i = 0; i < table.getChildCount(); i++) {
            // Only the first cell of each row is compared and clicked, and the first exact match
            // wins.
            View cell = ((ViewGroup) table.getChildAt(i)).getChildAt(0);
            if (((TextView) cell).getText().toString().equals(text)) {
                cell.performClick();
                return;
            }
        }
        throw new AssertionError("no cell " + text);
    }

    static void tapDefaulters(Activity d, int row) {
        ListView list = d.findViewById(R.id.complaintTypeList);
        // The row view comes from the adapter, so no layout pass is needed; row 0 is the first
        // complaint type on the dashboard.
        list.getAdapter().getView(row, null, list).findViewById(R.id.tv_defaulter).performClick();
    }

    @Test
    public void ownDefaultersByLevelThenByDepartmentOfEachPost() {
        DashboardMofficer d = MofficerDashboardJobTest.open();
        tapDefaulters(d, 0);
        DefalterListActivity levels = next(d, DefalterListActivity.class);
        // Four rows are row 0, the two levels and the total, whose 6 and 3 are the sums 2+4 and
        // 1+2 of the level rows.
        StandIn.waitFor("levels", () -> rows(levels).size() == 4);
        // The last column is the third count over the second as a percentage: 1 of 2 here and 2 of
        // 4 on the next row both give 50.00 %.
        assertEquals("मण्डल स्तर|2|1|50.00 %", rows(levels).get(1));
        assertEquals("जनपद स्तर|4|2|50.00 %", rows(levels).get(2));
        assertTrue(rows(levels).get(3).startsWith("कुल:|6|3|"));

        tapCell(levels, "जनपद स्तर");
        DefalterListSecondActivity depts = next(levels, DefalterListSecondActivity.class);
        // A district-level drill-down shows the ll_radio_dm group and loads post 503 first.
        assertEquals(View.VISIBLE, depts.findViewById(R.id.ll_radio_dm).getVisibility());
        // the district magistrate's post (503) first
        StandIn.waitFor("departments at 503", () -> rows(depts).size() == 4);
        assertTrue(rows(depts).get(1).startsWith("राजस्व विभाग|2|0"));
        assertTrue(rows(depts).get(2).startsWith("चिकित्सा एवं स्वास्थ्य विभाग|1|1"));
        ((RadioButton) depts.findViewById(R.id.rb_sp)).performClick();
        // Choosing rb_sp reloads the table for post 504, which has a single department row.
        StandIn.waitFor("departments at 504", () -> rows(depts).size() == 3);
        assertTrue(rows(depts).get(1).startsWith("गृह (पुलिस) विभाग|1|1"));
    }

    @Test
    public void allComplaintsOrderedByTheOfficerByLevelThenDepartment() {
        DashboardMofficer d = MofficerDashboardJobTest.open();
        ((BottomNavigationView) d.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_item2);
        // The wait also holds until the total no longer reads 20, so the checks run on the all
        // tab's figures and not the earlier tab's.
        StandIn.waitFor("all tab", () -> ((ListView) d.findViewById(R.id.complaintTypeList)).getAdapter() != null
                && !text(d, R.id.tv_total_complaint).equals("20"));
        tapDefaulters(d, 0);
        AllDefalterListActivity levels = next(d, AllDefalterListActivity.class);
        StandIn.waitFor("all levels", () -> rows(levels).size() > 2);
        ((RadioButton) levels.findViewById(R.id.rb_order)).performClick();
        // Ordering by the officer narrows the table to a single level between row 0 and the total.
        StandIn.waitFor("ordered by the officer", () -> rows(levels).size() == 3);
        assertTrue(rows(levels).get(1).startsWith("जनपद स्तर|2|2"));

        tapCell(levels, "जनपद स्तर");
        DefalterListSecondAllActivity depts = next(levels, DefalterListSecondAllActivity.class);
        StandIn.waitFor("departments at 503", () -> rows(depts).size() == 3);
        assertTrue(rows(depts).get(1).startsWith("चिकित्सा एवं स्वास्थ्य विभाग|1|1"));
        ((RadioButton) depts.findViewById(R.id.rb_sp)).performClick();
        StandIn.waitFor("departments at 504", () -> rows(depts).get(1).startsWith("गृह (पुलिस) विभाग|1|1"));
    }

    @Test
    public void aLevelWithoutComplaintsSaysSoAndMandalPostsSwitch() {
        // the officer has no complaint of type 3
        Intent i = new Intent().putExtra("compType", "3").putExtra("title", "सम्पूर्ण समाधान दिवस सन्दर्भ").putExtra("displayType", "TP").putExtra("refetypeID", "0");
        // Built directly with compType 3, for which the officer has no complaints, so the screen
        // shows the no-data dialog.
        Robolectric.buildActivity(DefalterListActivity.class, i).setup();
        StandIn.waitFor("no data dialog", () -> MofficerDashboardJobTest.dialogMessage().equals("महोदय कोई भी डाटा उपलब्ध नहीं हैं |"));

        Intent mandal = new Intent().putExtra("compType", "1").putExtra("title", "मुख्य मंत्री सन्दर्भ").putExtra("displayType", "TP")
                .putExtra("cd", "5").putExtra("title2", "मण्डल स्तर").putExtra("refetypeID", "0");
        // cd 5 with this title2 shows the ll_radio_mandal group instead of the district one.
        DefalterListSecondActivity depts = Robolectric.buildActivity(DefalterListSecondActivity.class, mandal).setup().get();
        assertEquals(View.VISIBLE, depts.findViewById(R.id.ll_radio_mandal).getVisibility());
        // the commissioner's post (2011) first, then the police DIG's (406)
        StandIn.waitFor("departments at 2011", () -> rows(depts).size() == 3 && rows(depts).get(1).startsWith("गृह (पुलिस) विभाग|1|0"));
        ((RadioButton) depts.findViewById(R.id.rb_ig)).performClick();
        // rb_ig switches to post 406; the same department appears, but its second count goes from
        // 0 to 1.
        StandIn.waitFor("departments at 406", () -> rows(depts).size() == 3 && rows(depts).get(1).startsWith("गृह (पुलिस) विभाग|1|1"));
    }

    @Test
    public void aTableWhoseReplyDoesNotParseOffersRetry() {
        // the first reply of each table has one whole row, then a row without its counts
        String row = "{\"sno1\":\"1\",\"cd1\":\"6\",\"namell1\":\"जनपद स्तर\",\"rowtotal1\":\"4\",\"total_akhya_ref1\":\"0\","
                + "\"totaldisposed\":\"2\",\"total_disposed_akhaya1\":\"0\",\"total_tp_akhya_percent1\":\"0.00\",\"total_disposed_antarit1\":\"0\","
                + "\"total_disposed_percent1\":\"50.00\",\"p_displaytype1\":\"TP\",\"p_comptype1\":\"1\"}";
        // One flag shared by all three routes: a handler answers the broken JSON only if the flag
        // was set and clears it in the same step, and otherwise returns null so the route answers
        // as usual.
        AtomicBoolean broken = new AtomicBoolean();
        for (String route : new String[]{"get-dashboard-mofficer-individual-1", "get-dashboard-mofficer-all-level-drill1", "get-dashboard-mofficer-all-level-drill2"}) {
            // One complete row followed by one with only sno1, so parsing fails after a row has
            // already been read.
            server.route(route, req -> broken.getAndSet(false) ? StandInServer.Answer.json("{\"Result\":[" + row + ",{\"sno1\":\"2\"}]}") : null);
        }
        try {
            // Set just before each screen is built, so only that screen's first request breaks and
            // the retry after OK gets the normal reply.
            broken.set(true);
            Intent own = new Intent().putExtra("compType", "1").putExtra("title", "मुख्य मंत्री सन्दर्भ").putExtra("displayType", "TP").putExtra("refetypeID", "0");
            DefalterListActivity levels = Robolectric.buildActivity(DefalterListActivity.class, own).setup().get();
            ok(waitForDialog("कुछ गलत है कृपया पुन: प्रयास करें"));
            StandIn.waitFor("levels", () -> rows(levels).size() == 4);
            assertEquals("जनपद स्तर|4|2|50.00 %", rows(levels).get(2));

            broken.set(true);
            Intent all = new Intent().putExtra("compType", "1").putExtra("title", "मुख्य मंत्री सन्दर्भ").putExtra("displayType", "TP").putExtra("RefetypeID", "0");
            AllDefalterListActivity allLevels = Robolectric.buildActivity(AllDefalterListActivity.class, all).setup().get();
            ok(waitForDialog("कुछ गलत है कृपया पुन: प्रयास करें"));
            StandIn.waitFor("all levels", () -> rows(allLevels).size() > 2);
            // the row read before the broken one is not shown twice
            assertEquals(1, rows(allLevels).stream().filter(r -> r.startsWith("जनपद स्तर|")).count());

            broken.set(true);
            // Extends the all-complaints intent with the level cd, title2 and flag for the
            // district drill-down.
            DefalterListSecondAllActivity depts = Robolectric.buildActivity(DefalterListSecondAllActivity.class,
                    new Intent(all).putExtra("cd", "6").putExtra("title2", "जनपद स्तर").putExtra("flag", "1")).setup().get();
            ok(waitForDialog("कुछ गलत है कृपया पुन: प्रयास करें"));
            StandIn.waitFor("departments at 503", () -> rows(depts).size() == 3);
            assertTrue(rows(depts).get(1).startsWith("चिकित्सा एवं स्वास्थ्य विभाग|1|1"));
        } finally {
            // Cleared in finally, so a failed assertion leaves no broken reply pending for the
            // routes.
            broken.set(false);
        }
    }
}
