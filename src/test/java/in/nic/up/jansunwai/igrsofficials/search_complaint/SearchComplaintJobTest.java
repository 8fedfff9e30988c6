/*
 * Drives complaint search from Search_Complaint_Activity through Search_Complaint_List_Activity to
 * Search_Complint_Details_activity, with an officer logged in on a fresh server. The search helper
 * fills one field, submits the form and checks the list intent, and openDetails does the same for
 * the details intent. reportRow waits for the reports tab's list before reading its first row, and
 * adapter and row read the result list. Tests cover a search by number with its PDF and report, a
 * details tab surviving recreation, a search by mobile with an open complaint's target date, and
 * the messages for no match, a bad email and an empty form.
 */
package in.nic.up.jansunwai.igrsofficials.search_complaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.text;
import static testsupport.Session.clickDialogOk;
import static testsupport.Session.dialogMessage;
import static testsupport.Session.logIn;
import static testsupport.Session.nextStarted;
import static testsupport.Session.waitForDialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.util.NewPdfViewerActivity;
import standin.StandInServer;
import testsupport.StandIn;

/** Complaint search: the form, the matching complaints, and one complaint's details and reports tabs. */
@RunWith(RobolectricTestRunner.class)
public class SearchComplaintJobTest {

    private StandInServer server;
    private Context ctx;

    @Before
    public void setUp() {
        server = StandIn.fresh();
        ctx = RuntimeEnvironment.getApplication();
        logIn(server, ctx, "officer1", "Officer@123");
    }

    @Test
    public void searchByNumberShowsTheComplaintWithItsDetailsAndReport() throws Exception {
        Search_Complaint_List_Activity list = search(R.id.et_complaint_no, "49000001");
        View row = row(list, 0);
        assertEquals("49000001", text(row, R.id.tv_complaint_no));
        // Row values carry the layout's label prefix, so the exact text includes the colon and
        // spaces.
        assertEquals(":  ramesh13@example.in", text(row, R.id.tv_email));
        row.findViewById(R.id.tv_doc).performClick();
        Intent pdf = nextStarted(list);
        assertEquals(NewPdfViewerActivity.class.getName(), pdf.getComponent().getClassName());
        // Here PATH names a file inside the cache directory, so it is resolved against
        // getCacheDir() before its "%PDF" header is checked.
        assertTrue(new String(Files.readAllBytes(new File(ctx.getCacheDir(), pdf.getStringExtra("PATH")).toPath())).startsWith("%PDF"));

        Search_Complint_Details_activity details = openDetails(list, row, "49000001");
        assertEquals("रमेश चन्द्र", text(details.getWindow().getDecorView(), R.id.tv_user_name));
        assertEquals("लखनऊ", text(details.getWindow().getDecorView(), R.id.tv_district));

        // The reports tab fills after the click, so reportRow polls for it.
        details.findViewById(R.id.tab_aakhya).performClick();
        View report = reportRow(details);
        assertEquals("नाली की सफाई करा दी गयी है।", text(report, R.id.tv_aakhya));
        // The date text keeps its leading space.
        assertEquals(" 15/11/2026", text(report, R.id.aakhya_date));
        assertEquals(View.VISIBLE, report.findViewById(R.id.ll_aatechment).getVisibility());
    }

    @Test
    public void theDetailsTabSurvivesARotation() {
        Search_Complaint_List_Activity list = search(R.id.et_complaint_no, "49000001");
        row(list, 0).findViewById(R.id.tv_aakhya).performClick();
        final ActivityController<Search_Complint_Details_activity> details =
                Robolectric.buildActivity(Search_Complint_Details_activity.class, nextStarted(list)).setup();
        StandIn.waitFor("the details tab", () -> details.get().findViewById(R.id.tv_user_name) != null);
        // recreate() tears the activity down and builds it again, and the details tab must fill
        // again with the same name.
        details.recreate();
        StandIn.waitFor("the details tab again", () -> "रमेश चन्द्र".equals(text(details.get().getWindow().getDecorView(), R.id.tv_user_name)));
    }

    @Test
    public void searchByMobileListsBothComplaintsAndShowsAnOpenOneWithItsTargetDate() {
        Search_Complaint_List_Activity list = search(R.id.et_mobile_no, "9839013001");
        assertEquals(2, adapter(list).getCount());
        View second = row(list, 1);
        assertEquals("49000002", text(second, R.id.tv_complaint_no));
        // The second complaint has no email or document, so both the email row and the document
        // link are hidden.
        assertEquals(View.GONE, second.findViewById(R.id.tr_email).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.tv_doc).getVisibility());

        Search_Complint_Details_activity details = openDetails(list, second, "49000002");
        details.findViewById(R.id.tab_aakhya).performClick();
        View order = reportRow(details);
        assertEquals(" जिला पूर्ति अधिकारी", text(order, R.id.aakhya_order_officer));
        // An open complaint's report shows the ordering officer, a target date and a pending
        // status.
        assertEquals(" 21/12/2026", text(order, R.id.targetDate));
        assertEquals(" लम्बित", text(order, R.id.tv_status));
    }

    @Test
    public void aSearchWithoutMatchSaysSoAndABadEmailIsReported() {
        // No complaint has this number, so the list shows a dialog instead of an adapter, and the
        // search helper stops waiting on that dialog.
        search(R.id.et_complaint_no, "49009999");
        waitForDialog("कोई भी सन्दर्भ उपलब्ध नहीं है |");

        Search_Complaint_Activity form = Robolectric.buildActivity(Search_Complaint_Activity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_email_id)).setText("ramesh13.example.in");
        form.findViewById(R.id.btn_search).performClick();
        waitForDialog("ई-मेल आईडी गलत हैं |");
        assertNull(shadowOf(form).getNextStartedActivity());
        clickDialogOk();

        // A blank form is refused with a dialog asking for at least one field.
        Search_Complaint_Activity empty = Robolectric.buildActivity(Search_Complaint_Activity.class).setup().get();
        empty.findViewById(R.id.btn_search).performClick();
        waitForDialog("किसी एक बॉक्स में एन्ट्री करना आवश्यक हैं |");
    }

    /**
     * Any one field is enough, and every search reaches the list with BtnClick "new" and
     * complaintType "1".
     */
    private Search_Complaint_List_Activity search(int field, String value) {
        Search_Complaint_Activity form = Robolectric.buildActivity(Search_Complaint_Activity.class).setup().get();
        ((EditText) form.findViewById(field)).setText(value);
        form.findViewById(R.id.btn_search).performClick();
        Intent toList = nextStarted(form);
        assertEquals("new", toList.getStringExtra("BtnClick"));
        assertEquals("1", toList.getStringExtra("complaintType"));
        final Search_Complaint_List_Activity list = Robolectric.buildActivity(Search_Complaint_List_Activity.class, toList).setup().get();
        // There are three ways out: an adapter, the list finishing, or the no-match dialog, which
        // sets no adapter, so the test doesn't hang when nothing matches.
        StandIn.waitFor("the search answer", () -> adapter(list) != null || list.isFinishing()
                || "कोई भी सन्दर्भ उपलब्ध नहीं है |".equals(dialogMessage()));
        return list;
    }

    private Search_Complint_Details_activity openDetails(Search_Complaint_List_Activity list, View row, String code) {
        row.findViewById(R.id.tv_aakhya).performClick();
        Intent toDetails = nextStarted(list);
        assertEquals(code, toDetails.getStringExtra("ComplaintNo"));
        assertEquals("new", toDetails.getStringExtra("BtnClick"));
        final Search_Complint_Details_activity details = Robolectric.buildActivity(Search_Complint_Details_activity.class, toDetails).setup().get();
        // The details tab is laid out after setup, so the test polls until its name field exists.
        StandIn.waitFor("the details tab", () -> details.findViewById(R.id.tv_user_name) != null);
        return details;
    }

    private static View reportRow(final Search_Complint_Details_activity details) {
        StandIn.waitFor("the reports tab", () -> {
            ListView lv = details.findViewById(R.id.list_view);
            // The tab's list view may not exist yet, so null is checked before the adapter, and at
            // least one row is required.
            return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() > 0;
        });
        ListView lv = details.findViewById(R.id.list_view);
        return lv.getAdapter().getView(0, null, lv);
    }

    private static ListAdapter adapter(Search_Complaint_List_Activity list) {
        return ((ListView) list.findViewById(R.id.list_view)).getAdapter();
    }

    private static View row(Search_Complaint_List_Activity list, int i) {
        ListView lv = list.findViewById(R.id.list_view);
        return lv.getAdapter().getView(i, null, lv);
    }
}
