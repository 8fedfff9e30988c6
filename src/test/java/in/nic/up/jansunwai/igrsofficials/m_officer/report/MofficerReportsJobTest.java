/*
 * Exercises the M-officer's report screens under Robolectric: the section-wise pending report
 * opened from the navigation menu, one section's officer table, and the evaluation report filter.
 * The filter's month, year, level, department and post spinners decide the extras of the report it
 * starts. Spinner choices go through select() or selectOnce(), which idle the main looper so the
 * app's selection listeners run, and each dependent spinner loads its items from the server after
 * the choice before it. Failure cases take a route down, or answer it once with an empty result,
 * and check that the filter refuses to search or drops a stale post.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.text;
import static testsupport.Session.logIn;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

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
import java.util.concurrent.atomic.AtomicBoolean;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.officer.report.Self_Level_Mulyankan_Report;
import in.nic.up.jansunwai.igrsofficials.dashboard.DashboardMofficer;
import in.nic.up.jansunwai.igrsofficials.dashboard.MofficerDashboardJobTest;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import testsupport.StandIn;

/** The section-wise pending report, a section's officers, and the evaluation report filter. */
@RunWith(RobolectricTestRunner.class)
public class MofficerReportsJobTest {

    /**
     * Replaced before each test, so store edits and route overrides from one test do not reach the
     * next.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.fresh();
        Context ctx = RuntimeEnvironment.getApplication();
        logIn(server, ctx, "mofficer1", "Mofficer@123");
    }

    /** Selects as the user does; the spinner reports the selection on its next layout. */
    static void select(Spinner s, int position) {
        s.setSelection(position);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** As select(), but the listener hears it once: select() calls it at once and again on the layout. */
    static void selectOnce(Spinner s, int position) {
        s.setSelection(position, false);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    @Test
    public void sectionWiseReportCountsEachSectionsReferences() throws Exception {
        // one more CM reference of section 1 is disposed
        JSONObject c = server.store.first("complaints", "complaint_code", "12000003");
        // The store is changed before the dashboard opens, so the report is built from the changed
        // status.
        c.put("status", "disposed");
        DashboardMofficer d = MofficerDashboardJobTest.open();
        ((NavigationView) d.findViewById(R.id.nvView)).getMenu().performIdentifierAction(R.id.anubhagawar_report, 0);
        // Robolectric records but does not launch started activities, so the menu's intent is
        // taken and built into the report activity here.
        Intent intent = shadowOf(d).getNextStartedActivity();
        Anubhagawar_lambit_Report report = Robolectric.buildActivity(Anubhagawar_lambit_Report.class, intent).setup().get();
        // The first counter turning non-empty marks the report reply as shown.
        StandIn.waitFor("report", () -> !text(report, R.id.tv_anmark_cm1).isEmpty());
        assertEquals("2", text(report, R.id.tv_anmark_cm1));
        assertEquals("1", text(report, R.id.pg_portal_cm1));
        assertEquals("1", text(report, R.id.back_cm_cm1));
        assertEquals("2", text(report, R.id.total_cm1));
        assertEquals("1", text(report, R.id.total_cm1_15));
        assertEquals("1", text(report, R.id.total_cm1_15new));
        // section 5 holds one pending CM reference
        assertEquals("1", text(report, R.id.tv_anmark_ls1));
        assertEquals("1", text(report, R.id.back_cm_ls1));
    }

    @Test
    public void sectionDetailsListTheSectionsOfficers() {
        Intent intent = new Intent().putExtra("pId", "1").putExtra("hed", "मुख्यमंत्री कार्यालय-1");
        Anubhagawar_Details details = Robolectric.buildActivity(Anubhagawar_Details.class, intent).setup().get();
        assertEquals("मुख्यमंत्री कार्यालय-1", text(details, R.id.tv_toolbar));
        TableLayout table = details.findViewById(R.id.table_layout);
        // Waits for at least two rows and then checks membership only, so neither the row order
        // nor row 0 is asserted.
        StandIn.waitFor("officers", () -> table.getChildCount() >= 2);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) table.getChildAt(i);
            // Only the first two cells of each row are joined, giving strings such as name|1.
            rows.add(((TextView) row.getChildAt(0)).getText() + "|" + ((TextView) row.getChildAt(1)).getText());
        }
        assertTrue(rows.toString(), rows.contains("जिलाधिकारी, लखनऊ|1"));
        assertTrue(rows.toString(), rows.contains("मण्डलायुक्त, कानपुर|0"));
    }

    @Test
    public void evaluationFilterOpensTheSameLevelReport() {
        Samiksha_Hetu_Mulyankan_Report filter = Robolectric.buildActivity(Samiksha_Hetu_Mulyankan_Report.class, new Intent()).setup().get();
        Spinner month = filter.findViewById(R.id.spn_month);
        Spinner year = filter.findViewById(R.id.spn_year);
        // All 12 months must be loaded before any choice, or the positions below would point at
        // other entries.
        StandIn.waitFor("months and years", () -> month.getAdapter() != null && month.getAdapter().getCount() == 12
                && year.getAdapter() != null);
        // Position 9 of the zero-based month list is the tenth month, sent on as monthId 10.
        select(month, 9);
        select(year, 0);
        // Level position 6 loads the district posts, whose first entry becomes postId 503 in the
        // extras.
        select(filter.findViewById(R.id.spn_level), 6);
        Spinner post = filter.findViewById(R.id.spn_post);
        StandIn.waitFor("posts of the district level", () -> post.getAdapter() != null && post.getAdapter().getCount() >= 1);
        assertEquals("जिलाधिकारी", post.getAdapter().getItem(0).toString());
        select(post, 0);
        filter.findViewById(R.id.btn_search).performClick();

        // Search starts the level report at once; its extras carry the chosen ids and the whole
        // 12-month list.
        Intent next = shadowOf(filter).getNextStartedActivity();
        assertEquals(Self_Level_Mulyankan_Report.class.getName(), next.getComponent().getClassName());
        assertEquals("10", next.getStringExtra("monthId"));
        assertEquals("अक्टूबर", next.getStringExtra("monthName"));
        // Year position 0 is the one sent on as yearId 2026.
        assertEquals("2026", next.getStringExtra("yearId"));
        assertEquals("6", next.getStringExtra("levelId"));
        assertEquals("503", next.getStringExtra("postId"));
        assertEquals("mofficer", next.getStringExtra("from"));
        assertEquals(12, ((ArrayList<?>) next.getSerializableExtra("months")).size());
    }

    @Test
    public void evaluationFilterWantsALevel() {
        Samiksha_Hetu_Mulyankan_Report filter = Robolectric.buildActivity(Samiksha_Hetu_Mulyankan_Report.class, new Intent()).setup().get();
        Spinner month = filter.findViewById(R.id.spn_month);
        StandIn.waitFor("months", () -> month.getAdapter() != null);
        // With no level chosen, search shows the level prompt and starts nothing.
        filter.findViewById(R.id.btn_search).performClick();
        assertEquals(null, shadowOf(filter).getNextStartedActivity());
        assertEquals("कृपया स्तर चुनें |", MofficerDashboardJobTest.dialogMessage());
    }

    @Test
    public void evaluationFilterWhoseMonthsDidNotLoadWantsThem() {
        AtomicBoolean broken = new AtomicBoolean(true);
        // the month list comes without its rows
        server.route("get-month-year-mpr", req -> broken.getAndSet(false) ? StandInServer.Answer.result("") : null);
        try {
            Samiksha_Hetu_Mulyankan_Report filter = Robolectric.buildActivity(Samiksha_Hetu_Mulyankan_Report.class, new Intent()).setup().get();
            // Waits until the broken request has been served and its dialog is no longer showing.
            StandIn.waitFor("the failed months", () -> !broken.get() && !ShadowDialog.getLatestDialog().isShowing());
            select(filter.findViewById(R.id.spn_level), 6);
            Spinner post = filter.findViewById(R.id.spn_post);
            StandIn.waitFor("posts of the district level", () -> post.getAdapter() != null && post.getAdapter().getCount() >= 1);
            filter.findViewById(R.id.btn_search).performClick();
            // Posts still load, but with no months the search refuses and asks for a month and a
            // year.
            assertEquals(null, shadowOf(filter).getNextStartedActivity());
            assertEquals("कृपया माह और वर्ष चुनें |", MofficerDashboardJobTest.dialogMessage());
        } finally {
            // Cleared in finally, so the route answers normally even if an assertion fails.
            broken.set(false);
        }
    }

    @Test
    public void evaluationFilterDropsThePostOfTheEarlierDepartment() {
        Samiksha_Hetu_Mulyankan_Report filter = Robolectric.buildActivity(Samiksha_Hetu_Mulyankan_Report.class, new Intent()).setup().get();
        Spinner month = filter.findViewById(R.id.spn_month);
        StandIn.waitFor("months", () -> month.getAdapter() != null && month.getAdapter().getCount() == 12);
        // selectOnce keeps each change to a single listener call, so every dependent list loads
        // once per choice.
        selectOnce(filter.findViewById(R.id.spn_level), 1);
        Spinner department = filter.findViewById(R.id.spn_department);
        StandIn.waitFor("departments of the government level", () -> department.getAdapter().getCount() == 3);
        selectOnce(department, 1);
        Spinner post = filter.findViewById(R.id.spn_post);
        StandIn.waitFor("posts of the revenue department", () -> post.getAdapter().getCount() == 2);
        selectOnce(post, 1);
        // From here on, the posts of department 30 fail to load.
        StandIn.down("forword-post-30");
        // Switching department must drop the post picked for the previous one; with the new
        // department's posts failing, search sends depId 30 with postId 0.
        selectOnce(department, 2);
        StandIn.waitFor("the failed posts", () -> !ShadowDialog.getLatestDialog().isShowing());
        filter.findViewById(R.id.btn_search).performClick();

        Intent next = shadowOf(filter).getNextStartedActivity();
        assertEquals("30", next.getStringExtra("depId"));
        assertEquals("0", next.getStringExtra("postId"));
    }
}
