/*
 * Drives the thana-level unmarked-complaint screens under Robolectric against the server returned
 * by StandIn.fresh(), logged in as officer1. Each test builds T_Anmark_Detail_Act through
 * detail(), which waits until the complaint has loaded. The test then clicks an action and checks
 * either the next started Intent or the complaint's row in the server's store. The report tests go
 * on into Upload_Rajasw_Aakhya_Thana or T_Fill_Akhya, answer the file chooser through choose(),
 * and read back the newest work_tree row. Every helper relies on the ctx and server fields, so
 * setUp must have run first.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.thana_labal_officer.anmark_complaints;

import static in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.anmark.MarkingJobTest.level;
import static in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.anmark.MarkingJobTest.pick;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.text;
import static testsupport.Session.clickDialogOk;
import static testsupport.Session.complaint;
import static testsupport.Session.idle;
import static testsupport.Session.last;
import static testsupport.Session.logIn;
import static testsupport.Session.nextStarted;
import static testsupport.Session.waitForDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.anmark.CMO_Marking_Activity;
import in.nic.up.jansunwai.igrsofficials.util.ImageViewActivity;
import in.nic.up.jansunwai.igrsofficials.util.NewPdfViewerActivity;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;
import standin.StandInServer;
import testsupport.StandIn;

/** A thana-level unmarked complaint: its details, attachment and actions, and the revenue report with its file. */
@RunWith(RobolectricTestRunner.class)
public class ThanaComplaintJobTest {

    /**
     * Replaced before every test by setUp, so changes a test makes to the store do not reach the
     * next test.
     */
    private StandInServer server;
    private Context ctx;

    @Before
    public void setUp() {
        // A new server is needed before logIn, because the login request and the later store reads
        // both go to this instance.
        server = StandIn.fresh();
        ctx = RuntimeEnvironment.getApplication();
        // Later assertions read complaints 51000001 to 51000004 from this server's store under
        // this login.
        logIn(server, ctx, "officer1", "Officer@123");
    }

    @Test
    public void theDetailShowsTheComplaintAndItsActionsChangeTheStandIn() throws Exception {
        // The five values fill ComplaintCode, forwardId, CompType, DocFlag and IsAutoForwarded;
        // detailIntent fixes every other extra.
        T_Anmark_Detail_Act detail = detail("51000001", "14101", "5", "Y", "0");
        assertEquals("सुनील कुमार", text(detail, R.id.tv_bfy_name));
        assertEquals("ग्राम बख्शी का तालाब, लखनऊ", text(detail, R.id.tv_fullAddress));

        // the attachment: a PDF fetched from the stand-in and shown
        detail.findViewById(R.id.ll_attechment).performClick();
        // The click downloads the attachment before starting the viewer, so the check opens the
        // file named by the PATH extra and expects the %PDF header at its start.
        Intent pdf = nextStarted(detail);
        assertEquals(NewPdfViewerActivity.class.getName(), pdf.getComponent().getClassName());
        assertTrue(new String(Files.readAllBytes(new File(pdf.getStringExtra("PATH")).toPath())).startsWith("%PDF"));

        // keep pending at office level
        detail.findViewById(R.id.ll_office_lambit).performClick();
        // Waiting for the dialog first lets the request finish before the store is read.
        waitForDialog("सन्दर्भ कार्यालीय स्तर पर सफलतापूर्वक लम्बित हो गया है|");
        assertEquals("office_pending", complaint(server, "51000001").getString("state"));
        // The list screen starts only after the dialog's OK is pressed, not when the dialog
        // appears.
        clickDialogOk();
        assertEquals("in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.anmark.UnmarkComplaintListActivity",
                nextStarted(detail).getComponent().getClassName());

        // forward: the marking form for this level, with the complaint
        T_Anmark_Detail_Act second = detail("51000002", "14102", "5", "Y", "0");
        // This complaint's attachment is an image, so it goes to ImageViewActivity; the saved file
        // must match document timg5102 in the store byte for byte.
        second.findViewById(R.id.ll_attechment).performClick();
        Intent image = nextStarted(second);
        assertEquals(ImageViewActivity.class.getName(), image.getComponent().getClassName());
        assertArrayEquals(server.store.documents.get("timg5102").data, Files.readAllBytes(new File(image.getStringExtra("BitmapImage")).toPath()));
        // Forwarding passes the complaint's ComplaintCode and forwardId on to CMO_Marking_Activity
        // unchanged.
        second.findViewById(R.id.ll_adhinasth_office_forword).performClick();
        Intent marking = nextStarted(second);
        assertEquals("in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.anmark.CMO_Marking_Activity",
                marking.getComponent().getClassName());
        assertEquals("51000002", marking.getStringExtra("ComplaintCode"));
        assertEquals("14102", marking.getStringExtra("forwardId"));

        // not for this office, with a remark of 25 characters or more
        T_Anmark_Detail_Act third = detail("51000003", "14103", "5", "N", "0");
        // This remark is long enough for the 25-character minimum; the short case is in the last
        // test, where the state stays thana_unmarked.
        notForThisOffice(third, "यह शिकायत नगर निगम से सम्बन्धित है, अतः वापस।");
        waitForDialog("शिकायत सफलता पूर्वक प्रेषित अधिकारी को वापस कर दी गयी है|");
        assertEquals("returned", complaint(server, "51000003").getString("state"));

        // fill the report: witnesses asked for -> the revenue report form
        T_Anmark_Detail_Act fourth = detail("51000001", "14101", "5", "Y", "0");
        fourth.findViewById(R.id.ll_fill_aakhya).performClick();
        Intent report = nextStarted(fourth);
        assertEquals(Upload_Rajasw_Aakhya_Thana.class.getName(), report.getComponent().getClassName());
        // The witness extra depends on the complaint: 1 here, 2 for 51000002, while 51000003 opens
        // T_Fill_Akhya instead of this form.
        assertEquals("1", report.getStringExtra("witness"));
    }

    @Test
    public void anAttachmentWhoseDownloadFailsIsNotShown() {
        // Makes the PDF endpoint fail for this test, so the click reaches the save-error dialog.
        StandIn.down("IGRSAPP/WebServices/MobileAppOfficerService.asmx/GetPdfDocument");
        T_Anmark_Detail_Act detail = detail("51000001", "14101", "5", "Y", "0");
        detail.findViewById(R.id.ll_attechment).performClick();
        waitForDialog("फ़ाइल सहेजी नहीं जा सकी, कृपया दुबारा प्रयास करें |");
        // After a failed download no viewer is started.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aComplaintWithoutDetailsAsksToTryAgain() {
        // Built directly rather than through detail(), whose wait for a filled name field would
        // never end for a code with no details.
        Robolectric.buildActivity(T_Anmark_Detail_Act.class, detailIntent("51009999", "14109", "5", "N", "0")).setup();
        waitForDialog("डाटा लोड नहीं हो पाया है |कृपया दुबारा प्रयास करे ");
    }

    @Test
    public void aForwardedComplaintGoesToTheChosenOfficer() throws Exception {
        T_Anmark_Detail_Act detail = detail("51000002", "14102", "5", "Y", "0");
        detail.findViewById(R.id.ll_adhinasth_office_forword).performClick();
        // The marking form is built from the Intent that the forward click started, so it receives
        // this complaint's code and forwardId.
        CMO_Marking_Activity f = Robolectric.buildActivity(CMO_Marking_Activity.class, nextStarted(detail)).setup().get();
        // The level spinner's adapter is set only after its request returns; level() and pick()
        // need that adapter.
        StandIn.waitFor("the levels", () -> ((Spinner) f.findViewById(R.id.spn_officer_level)).getAdapter() != null);
        level(f, "6");
        pick(f, R.id.tv_department, "राजस्व विभाग");
        pick(f, R.id.tv_district, "लखनऊ");
        pick(f, R.id.tv_post, "तहसीलदार, लखनऊ");
        pick(f, R.id.tv_order, "2. नियमानुसार कार्यवाही कर अवगत करायें");
        f.findViewById(R.id.btn_agrasarit_exit).performClick();
        // The success dialog marks the end of the forward request, so the store is read only after
        // it appears.
        waitForDialog("सन्दर्भ सफलता पूर्वक अग्रसारित किया गया है| \n\nक्या आप किसी अन्य अधिकारी को सन्दर्भ अग्रसारित करना चाहते हैं ?");
        JSONObject c = complaint(server, "51000002");
        assertEquals("pending", c.getString("state"));
        // The complaint now waits on user 1011. Its new forwardid leads to the work_tree row whose
        // to_postcd, 31, is the chosen post.
        assertEquals("1011", c.getString("pending_userid"));
        assertEquals("31", server.store.first("work_tree", "forwardid", c.getString("forwardid")).getString("to_postcd"));
    }

    @Test
    public void theRevenueReportIsSavedWithItsFileAndTheListShowsWithoutIt() throws Exception {
        T_Anmark_Detail_Act detail = detail("51000001", "14101", "5", "Y", "0");
        detail.findViewById(R.id.ll_fill_aakhya).performClick();
        // The form is built from the Intent that the fill-report click started.
        Upload_Rajasw_Aakhya_Thana form = Robolectric.buildActivity(Upload_Rajasw_Aakhya_Thana.class, nextStarted(detail)).setup().get();
        assertEquals("51000001", text(form, R.id.tv_complaint_no));
        // The witness section shows because this complaint's witness extra is 1.
        assertEquals(View.VISIBLE, form.findViewById(R.id.layout_witness).getVisibility());

        ((EditText) form.findViewById(R.id.et_nistaran_akhya)).setText("दोनों पक्षों को बुलाकर विवाद का निस्तारण करा दिया गया।");
        // Choosing yes makes the two witness name and mobile fields the ones that are sent.
        form.findViewById(R.id.rb_yes).performClick();
        ((EditText) form.findViewById(R.id.et_first_witness_name)).setText("रामू");
        ((EditText) form.findViewById(R.id.et_first_witness_mobile)).setText("9839099001");
        ((EditText) form.findViewById(R.id.et_second_witness_name)).setText("श्यामू");
        ((EditText) form.findViewById(R.id.et_second_witness_mobile)).setText("9839099002");
        // Attaches a real PDF, so the save uploads a document as well as the text.
        chooseFile(form, "report.pdf");

        form.findViewById(R.id.btn_save_doc).performClick();
        waitForDialog("आख्या सफलता पूर्वक दर्ज हो गया हैं |");
        // The loop keeps the last row where() yields for the complaint, which is taken as the
        // newly saved report.
        JSONObject saved = null;
        for (JSONObject t : server.store.where("work_tree", "complaintcode", "51000001")) saved = t;
        assertEquals("दोनों पक्षों को बुलाकर विवाद का निस्तारण करा दिया गया।", saved.getString("r_akhya"));
        // r_attachment is 1 only because a file was chosen. The uploaded bytes are stored under
        // r_mongo_ref_key.
        assertEquals("1", saved.getString("r_attachment"));
        assertTrue(new String(server.store.documents.get(saved.getString("r_mongo_ref_key")).data).startsWith("%PDF"));
        // The key is spelled FistwitnessMobile, as the saved atr object holds it.
        assertEquals("9839099001", saved.getJSONObject("atr").getString("FistwitnessMobile"));

        clickDialogOk();
        // Pressing OK starts the thana list. Two rows remain, because 51000001 no longer appears
        // once its report is saved.
        final T_Anmark_Complaint_List_Act list = Robolectric.buildActivity(T_Anmark_Complaint_List_Act.class, nextStarted(form)).setup().get();
        final ListView lv = list.findViewById(R.id.anmark_list);
        StandIn.waitFor("the thana list", () -> lv.getAdapter() != null);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("2", text(list, R.id.tv_total_complaint));
    }

    @Test
    public void theWitnessAnswerChoosesTheForm() throws Exception {
        T_Anmark_Detail_Act both = detail("51000002", "14102", "5", "Y", "0");
        both.findViewById(R.id.ll_fill_aakhya).performClick();
        Intent toRajasw = nextStarted(both);
        assertEquals("2", toRajasw.getStringExtra("witness"));
        // With witness 2 the form also shows the ll_shikayatkarta section.
        Upload_Rajasw_Aakhya_Thana form = Robolectric.buildActivity(Upload_Rajasw_Aakhya_Thana.class, toRajasw).setup().get();
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_shikayatkarta).getVisibility());
        // A mobile number is typed while yes is chosen. After switching to no, the saved
        // FistwitnessMobile is empty, so the typed value is not sent.
        form.findViewById(R.id.rb_yes).performClick();
        ((EditText) form.findViewById(R.id.et_first_witness_mobile)).setText("9839099001");
        form.findViewById(R.id.rb_no).performClick();
        // A downloads content Uri is refused with the storage dialog; no file is attached, so the
        // save goes ahead without one.
        choose(form, Uri.parse("content://downloads/public_downloads/7"));
        waitForDialog("Please select file from mobile storage.");
        clickDialogOk();
        ((EditText) form.findViewById(R.id.et_nistaran_akhya)).setText("शिकायतकर्ता से बात कर निस्तारण करा दिया गया।");
        ((EditText) form.findViewById(R.id.et_contact_person_info)).setText("दूरभाष पर सम्पर्क हुआ");
        form.findViewById(R.id.btn_save_doc).performClick();
        waitForDialog("आख्या सफलता पूर्वक दर्ज हो गया हैं |");
        // last() returns the newest work_tree row, which is this save.
        assertEquals("", last(server, "work_tree").getJSONObject("atr").getString("FistwitnessMobile"));

        T_Anmark_Detail_Act none = detail("51000003", "14103", "5", "N", "0");
        none.findViewById(R.id.ll_fill_aakhya).performClick();
        Intent toFill = nextStarted(none);
        assertEquals(T_Fill_Akhya.class.getName(), toFill.getComponent().getClassName());
        T_Fill_Akhya fill = Robolectric.buildActivity(T_Fill_Akhya.class, toFill).setup().get();
        ((EditText) fill.findViewById(R.id.et_nistaran_akhya)).setText("रात्रि गश्त नियमित कर दी गयी है।");
        // Saving with dispose-no but no reason chosen is refused. Switching to dispose-yes then
        // lets the same text save.
        fill.findViewById(R.id.rg_dispose_no).performClick();
        fill.findViewById(R.id.btn_save_doc).performClick();
        waitForDialog("कृपया निस्तारण न होने का कारण चुनें |");
        clickDialogOk();
        fill.findViewById(R.id.rg_dispose_yes).performClick();
        fill.findViewById(R.id.btn_save_doc).performClick();
        waitForDialog("आख्या सफलता पूर्वक दर्ज हो गया हैं |");
        // Saving through T_Fill_Akhya moves the complaint to aakhya_uploaded.
        assertEquals("aakhya_uploaded", complaint(server, "51000003").getString("state"));
    }

    @Test
    public void aShortRemarkIsRefusedAndAnOnlineComplaintIsKeptPendingWithTheOfficesBlock() throws Exception {
        T_Anmark_Detail_Act detail = detail("51000003", "14103", "5", "N", "0");
        // "गलत विभाग" has fewer than 25 characters, so the remark dialog refuses it and sends
        // nothing.
        notForThisOffice(detail, "गलत विभाग");
        waitForDialog("टिप्पणी का विवरण 25 या 25 अक्षर से ज्यादा दर्ज करें|");
        assertEquals("thana_unmarked", complaint(server, "51000003").getString("state"));

        // postId is written before the screen opens, so that screen's requests read 503.
        PreferenceConnector.writeString(ctx, "postId", "503");
        // forwardId 0, CompType 4 and IsAutoForwarded 1 make this the online, auto-forwarded case.
        T_Anmark_Detail_Act online = detail("51000004", "0", "4", "N", "1");
        online.findViewById(R.id.ll_office_lambit).performClick();
        waitForDialog("सन्दर्भ कार्यालीय स्तर पर सफलतापूर्वक लम्बित हो गया है|");
        JSONObject c = complaint(server, "51000004");
        assertEquals("office_pending", c.getString("state"));
        // The office-pending request for this complaint stores block 21 in its office object.
        assertEquals("21", c.getJSONObject("office").getString("ddlBlock"));
    }

    /**
     * Builds the detail screen and returns it only after its details have loaded.
     */
    private T_Anmark_Detail_Act detail(String code, String forwardId, String compType, String docFlag, String auto) {
        final T_Anmark_Detail_Act detail = Robolectric.buildActivity(T_Anmark_Detail_Act.class,
                detailIntent(code, forwardId, compType, docFlag, auto)).setup().get();
        // An empty beneficiary name means the details request has not yet answered.
        StandIn.waitFor("the complaint's details", () -> !text(detail, R.id.tv_bfy_name).isEmpty());
        return detail;
    }

    /**
     * Only the five parameters vary between tests. AppStatus, Astatus, category, targetDate and
     * OrderType are the same for every complaint built here.
     */
    private Intent detailIntent(String code, String forwardId, String compType, String docFlag, String auto) {
        Intent intent = new Intent(ctx, T_Anmark_Detail_Act.class);
        intent.putExtra("ComplaintCode", code);
        intent.putExtra("DocFlag", docFlag);
        intent.putExtra("AppStatus", "0");
        intent.putExtra("Astatus", "P");
        intent.putExtra("forwardId", forwardId);
        intent.putExtra("CompType", compType);
        intent.putExtra("IsAutoForwarded", auto);
        intent.putExtra("app_GerievanceCategory", "1");
        intent.putExtra("targetDate", "31/12/2026");
        intent.putExtra("OrderType", "1");
        return intent;
    }

    /**
     * Opens the remark dialog, types the remark and presses save. The first idle() lets the dialog
     * appear, and the second lets the save run.
     */
    private static void notForThisOffice(T_Anmark_Detail_Act detail, String remark) {
        detail.findViewById(R.id.ll_not_from_office).performClick();
        idle();
        // The latest dialog is the remark dialog that the click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_txt)).setText(remark);
        dialog.findViewById(R.id.save).performClick();
        idle();
    }

    /** "Browse Pdf" in the file chooser, answered with a small PDF. */
    private void chooseFile(Upload_Rajasw_Aakhya_Thana form, String name) throws Exception {
        // The PDF is copied into the app's cache directory so that a file Uri can point at it.
        // REPLACE_EXISTING lets a repeated call overwrite the earlier copy.
        File file = new File(ctx.getCacheDir(), name);
        Files.copy(new File("stubs/server/data/docs/thana_cdoc_5101.pdf").toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        choose(form, Uri.fromFile(file));
        // After the pick, the form shows the chosen file's absolute path.
        assertEquals(file.getAbsolutePath(), text(form, R.id.tv_cm_office_aakhya_path));
    }

    /** "Browse Pdf" in the file chooser, answered with this file. */
    private static void choose(Upload_Rajasw_Aakhya_Thana form, Uri uri) {
        form.findViewById(R.id.btn_cm_aakhya_choose).performClick();
        idle();
        // The choose button opens an androidx list dialog. Item 2 is clicked, with 2 as position
        // and id.
        ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(2, null, items), 2, 2);
        idle();
        Intent picker = null;
        // Drains every started Intent and keeps the last ACTION_CHOOSER one, the one the result
        // must answer.
        for (Intent next; (next = shadowOf(form).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_CHOOSER.equals(next.getAction())) picker = next;
        }
        // Returns RESULT_OK with the Uri as data, the form a file picker would normally receive.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }
}
