/*
 * Drives the CM-office report approval screens end to end under Robolectric, against a
 * StandInServer that each test gets fresh and logs into as mofficer1. Static helpers open the
 * filter screen, pick picker entries and the from-date, wait for the list screen and read its
 * rows. Tests then act on a row and check both the screens and the records the server stored. The
 * cases are: approve from the list, return from the report tree, an empty search, a failed reload
 * on return, and a half-written cached PDF that must be rewritten in full.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.activity.atrs_approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.next;
import static testsupport.Session.idle;
import static testsupport.Session.logIn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.DepartmentDialog;
import in.nic.up.jansunwai.igrsofficials.dashboard.DashboardMofficer;
import in.nic.up.jansunwai.igrsofficials.dashboard.MofficerDashboardJobTest;
import in.nic.up.jansunwai.igrsofficials.util.NewPdfViewerActivity;
import standin.StandInServer;
import testsupport.StandIn;

/** CM-office report approval: filters, the paged list, approve or return, the report tree, the attachment. */
@RunWith(RobolectricTestRunner.class)
public class CmOfficeApprovalJobTest {

    /**
     * Recreated before each test; tests read its store to confirm what the app's saves wrote.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // A fresh server per test keeps one test's approvals or returns from changing another
        // test's list counts.
        server = StandIn.fresh();
        Context ctx = RuntimeEnvironment.getApplication();
        logIn(server, ctx, "mofficer1", "Mofficer@123");
    }

    /** Chooses an entry of the picker that is showing, as a tap on its row does. */
    static void pick(String text) {
        // The picker appears after the click is handled, so rows are read only once the latest
        // dialog is a DepartmentDialog that is showing.
        StandIn.waitFor("picker", () -> ShadowDialog.getLatestDialog() instanceof DepartmentDialog
                && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView list = ((DepartmentDialog) ShadowDialog.getLatestDialog()).recyclerview;
        // The RecyclerView has no child rows until it is measured and laid out; only rows that fit
        // within 1000 by 2000 pixels become children and can be matched below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvValueText)).getText().toString().equals(text)) {
                // The click goes to the rl_bs view inside the row, and the search stops at the
                // first row whose text matches exactly.
                row.findViewById(R.id.rl_bs).performClick();
                return;
            }
        }
        // Reached when no laid-out row has exactly this text, including when the list has no rows
        // at all.
        throw new AssertionError("no entry " + text);
    }

    /** Picks the first day of 2026 as the from-date, as the date picker does. */
    static void fromDate(Activity filters) {
        filters.findViewById(R.id.et_from_date).performClick();
        // The latest dialog is taken to be the date picker the field click just opened; updateDate
        // takes a zero-based month, so 0 is January.
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 0, 1);
        // The positive button runs the app's date listener, and idle() lets the field update
        // before the check, which expects the form 01-01-2026.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("01-01-2026", ((TextView) filters.findViewById(R.id.et_from_date)).getText().toString());
    }

    /** Opens the filters and searches one complaint from the first day of 2026. */
    static CmOfficeAakhyaAnumodanActivity search(String complaintCode) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CmOfficeAakhyaAnumodanActivity.class);
        // setup() takes the activity through create, start and resume, so its views exist before
        // the complaint code is typed.
        CmOfficeAakhyaAnumodanActivity filters = Robolectric.buildActivity(CmOfficeAakhyaAnumodanActivity.class, i).setup().get();
        ((EditText) filters.findViewById(R.id.et_complaint_code)).setText(complaintCode);
        fromDate(filters);
        // Returns without waiting; callers pass the filter screen to list() to reach the screen
        // the search starts.
        filters.findViewById(R.id.btn_search).performClick();
        return filters;
    }

    static void waitForViewer(Activity a) {
        // peekNextStartedActivity does not consume the intent, so a later getNextStartedActivity
        // still returns the viewer's intent with its extras.
        StandIn.waitFor("pdf viewer", () -> {
            Intent viewer = shadowOf(a).peekNextStartedActivity();
            return viewer != null && viewer.getComponent().getClassName().equals(NewPdfViewerActivity.class.getName());
        });
    }

    /**
     * Waits for either an adapter or the no-references dialog, so the same helper serves searches
     * with and without results.
     */
    static CmOfficeAakhyaAnumodanListActivity list(Activity from) {
        CmOfficeAakhyaAnumodanListActivity list = next(from, CmOfficeAakhyaAnumodanListActivity.class);
        StandIn.waitFor("list", () -> ((ListView) list.findViewById(R.id.listView)).getAdapter() != null
                || MofficerDashboardJobTest.dialogMessage().equals("सन्दर्भ उपलब्ध नहीं है |"));
        return list;
    }

    static View row(Activity a, int i) {
        ListView lv = a.findViewById(R.id.listView);
        // Builds a fresh view for position i from the adapter instead of reading an on-screen
        // child, so rows are reachable without a layout pass, and clicks reach the listeners the
        // adapter set on it.
        return lv.getAdapter().getView(i, null, lv);
    }

    static String code(Activity a, int i) {
        return ((TextView) row(a, i).findViewById(R.id.tv_complaint_no)).getText().toString();
    }

    /** Chooses the action in the approve/return dialog that is showing and saves. */
    static void decide(int position, String remark) {
        // Assumes the approve/return dialog is the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner status = dialog.findViewById(R.id.spn_status);
        status.setSelection(position);
        // setSelection alone does not notify the listener before a layout pass, so the listener is
        // called directly with the same position to switch the dialog before saving.
        status.getOnItemSelectedListener().onItemSelected(status, null, position, position);
        // A null remark leaves the field as the dialog filled it; the approve test then finds that
        // default text stored as the log's remark.
        if (remark != null) ((EditText) dialog.findViewById(R.id.et_tipani)).setText(remark);
        dialog.findViewById(R.id.save).performClick();
    }

    @Test
    public void approveFromTheListAndTheListReloadsWithoutIt() {
        // Reaching the filters through the navigation menu lets the app start the screen itself,
        // as it does for a user.
        DashboardMofficer d = MofficerDashboardJobTest.open();
        ((NavigationView) d.findViewById(R.id.nvView)).getMenu().performIdentifierAction(R.id.aakhya_anumodan, 0);
        CmOfficeAakhyaAnumodanActivity filters = next(d, CmOfficeAakhyaAnumodanActivity.class);
        filters.findViewById(R.id.tv_department).performClick();
        pick("राजस्व विभाग");
        assertEquals("राजस्व विभाग", ((TextView) filters.findViewById(R.id.tv_department)).getText().toString());
        filters.findViewById(R.id.tv_short_by).performClick();
        pick("सन्दर्भ संख्या अवरोही क्रम में");
        fromDate(filters);
        filters.findViewById(R.id.btn_search).performClick();

        CmOfficeAakhyaAnumodanListActivity list = list(filters);
        // Sorted by reference number in descending order, the two pending complaints come out as
        // 12000003 at row 0 and 12000001 at row 1.
        assertEquals("2", ((TextView) list.findViewById(R.id.tv_total_complaint)).getText().toString());
        assertEquals("12000003", code(list, 0));
        assertEquals("12000001", code(list, 1));

        // Row 1 is 12000001; its action opens the approve/return dialog, where spinner position 1
        // is the approve choice.
        row(list, 1).findViewById(R.id.tv_karywahi).performClick();
        decide(1, null);
        StandIn.waitFor("saved", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "कार्यवाही सफलतापूर्वक सुरक्षित हो गया है ।".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // After the save, the store shows the complaint disposed and an approvals log entry with
        // action A.
        JSONObject c = server.store.first("complaints", "complaint_code", "12000001");
        assertEquals("disposed", c.optString("status"));
        JSONObject log = server.store.first("atr_approvals", "complaint_code", "12000001");
        assertEquals("A", log.optString("action"));
        assertEquals("अनुमोदित", log.optString("remark"));

        // OK on the saved dialog finishes this list and starts a fresh one, reached through list()
        // from the finishing screen; the count drops from 2 to 1 because the approved complaint is
        // gone.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(list.isFinishing());
        CmOfficeAakhyaAnumodanListActivity again = list(list);
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_total_complaint)).getText().toString());
        assertEquals("12000003", code(again, 0));
    }

    @Test
    public void returnFromTheReportTreeAndOpenTheAttachment() {
        // Searching a single code gives a list whose first row is that complaint.
        CmOfficeAakhyaAnumodanActivity filters = search("12000001");
        CmOfficeAakhyaAnumodanListActivity list = list(filters);
        assertEquals("12000001", code(list, 0));

        row(list, 0).findViewById(R.id.ll_doc).performClick();
        waitForViewer(list);
        // PATH names a file relative to the cache directory, where the downloaded PDF must already
        // exist with non-zero length.
        String path = shadowOf(list).getNextStartedActivity().getStringExtra("PATH");
        assertTrue(path.endsWith(".pdf"));
        assertTrue(new java.io.File(list.getCacheDir(), path).length() > 0);

        row(list, 0).findViewById(R.id.tv_aakhya).performClick();
        // The report tree for this complaint holds exactly one report, ending in the text seeded
        // for it.
        AtrsAnumodanListActivity tree = next(list, AtrsAnumodanListActivity.class);
        StandIn.waitFor("tree", () -> ((ListView) tree.findViewById(R.id.listView)).getAdapter() != null);
        ListView lv = tree.findViewById(R.id.listView);
        assertEquals(1, lv.getAdapter().getCount());
        assertTrue(((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_aakhya)).getText().toString()
                .endsWith("स्थलीय जाँच कर अवैध कब्जा हटवा दिया गया।"));

        // The tree screen's own action button opens the same dialog; spinner position 2 returns
        // the report, here with a remark.
        tree.findViewById(R.id.btn_action).performClick();
        decide(2, "आख्या अपूर्ण है, पुनः जाँच करें");
        // Waits on the stored status rather than on the dialog, then checks that the approvals log
        // records action R.
        StandIn.waitFor("saved", () -> "returned".equals(server.store.first("complaints", "complaint_code", "12000001").optString("status")));
        assertEquals("R", server.store.first("atr_approvals", "complaint_code", "12000001").optString("action"));
        StandIn.waitFor("done dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("कार्यवाही सफलतापूर्वक"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(tree.isFinishing());
    }

    @Test
    public void aSearchWithoutResultsSaysSoAndCloses() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CmOfficeAakhyaAnumodanActivity.class);
        CmOfficeAakhyaAnumodanActivity filters = Robolectric.buildActivity(CmOfficeAakhyaAnumodanActivity.class, i).setup().get();
        ((EditText) filters.findViewById(R.id.et_complaint_code)).setText("42000001");
        filters.findViewById(R.id.btn_search).performClick();
        CmOfficeAakhyaAnumodanListActivity list = list(filters);
        // list() has already waited for this message, so the latest alert dialog is the
        // no-references one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("सन्दर्भ उपलब्ध नहीं है |", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(list.isFinishing());
    }

    @Test
    public void aReloadThatFailsOnReturnKeepsTheRowsShown() {
        CmOfficeAakhyaAnumodanActivity filters = search("12000001");
        // Built through a controller from the intent the filter screen started, so the test can
        // drive the lifecycle steps itself.
        ActivityController<CmOfficeAakhyaAnumodanListActivity> screen = Robolectric.buildActivity(
                CmOfficeAakhyaAnumodanListActivity.class, shadowOf(filters).getNextStartedActivity()).setup();
        CmOfficeAakhyaAnumodanListActivity list = screen.get();
        StandIn.waitFor("list", () -> ((ListView) list.findViewById(R.id.listView)).getAdapter() != null);

        // The reload route goes down only after the first load has filled the list.
        StandIn.down("get-atr-from-subordinat");
        // Leaving and returning to the screen triggers a reload that now fails with the generic
        // error dialog; after it is dismissed, the earlier row must still be shown.
        screen.pause().stop().restart().start().resume();
        StandIn.waitFor("error", () -> MofficerDashboardJobTest.dialogMessage().equals("Something went wrong please try after some time"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("12000001", code(list, 0));
    }

    @Test
    public void aCutShortCopyOfTheReportsDocumentIsWrittenAgain() throws Exception {
        CmOfficeAakhyaAnumodanActivity filters = search("12000001");
        CmOfficeAakhyaAnumodanListActivity list = list(filters);
        row(list, 0).findViewById(R.id.tv_aakhya).performClick();
        AtrsAnumodanListActivity tree = next(list, AtrsAnumodanListActivity.class);
        StandIn.waitFor("tree", () -> ((ListView) tree.findViewById(R.id.listView)).getAdapter() != null);

        // An earlier write of the same document stopped partway.
        byte[] whole = server.store.documents.get("mo_atr_12000001").data;
        // The name matches what the viewer later receives as PATH, so the app finds this truncated
        // copy in place of a missing file.
        java.io.File copy = new java.io.File(tree.getCacheDir(), "CNO12000001_52101.pdf");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(copy)) {
            // Writes only the first half of the stored bytes, for example 500 of 1000, leaving a
            // copy shorter than the document.
            out.write(whole, 0, whole.length / 2);
        }
        row(tree, 0).findViewById(R.id.ll_doc).performClick();
        waitForViewer(tree);
        assertEquals("CNO12000001_52101.pdf", shadowOf(tree).getNextStartedActivity().getStringExtra("PATH"));
        // The app has to notice the short copy and write the document again, so the file ends at
        // the stored length.
        assertEquals(whole.length, copy.length());
    }
}
