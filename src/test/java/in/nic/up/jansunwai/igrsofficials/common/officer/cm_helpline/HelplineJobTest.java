/*
 * Tests the CM helpline screens as officer 1001, checking both the dialogs shown and the state the
 * server store keeps afterwards. Each test starts from a fresh store, with the session written
 * straight into preferences. The helpers follow the path the app takes: a type screen with the CM
 * helpline choice, then a list, then a details screen opened from a row's button. Some helpers
 * instead build the upload and approval screens with the extras that the calling screens put.
 * Uploads go through choosePdf, which writes the file, registers the Docs provider and a stream
 * for its uri, and answers the picker's request. Background loads are awaited by polling, and
 * server behaviour is changed per test through the store or server.route.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.ok;
import static testsupport.Screens.row;
import static testsupport.Screens.text;
import static testsupport.Screens.waitForDialog;
import static testsupport.Screens.waitForRows;
import static testsupport.Session.complaint;
import static testsupport.Session.last;
import static testsupport.Session.pleaseWait;
import static testsupport.Session.screenStarted;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.anmark.UnmarkCompTypeActivity;
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit.LambitCompTypeActivity;
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit.NotForOfficeAct;
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.anumodan.Aakhya_Anumodan_Activity;
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.activity.Helpline_Lambit_Complaint_Details_Activity;
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.activity.Helpline_Lambit_List_Activity;
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.activity.Helpline_Unmark_Comp_Details_Activity;
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.activity.Helpline_Unmark_List_Activity;
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.activity.Helpline_Upload_Aakhya_Activity;
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.atrapprovel.AtrApprovel_CompList_Activity;
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.atrapprovel.HelplineAtrTreeActivity;
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.atrapprovel.Helpline_AtrApprovel_Activity;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;
import standin.StandInServer;
import testsupport.ReadOnlyProvider;
import testsupport.StandIn;

/** The CM helpline as officer1: unmarked and pending complaints, the disposal report, and report approval. */
@RunWith(RobolectricTestRunner.class)
public class HelplineJobTest {

    /**
     * This report is longer than the 50-character minimum that the upload screen enforces (see
     * shortRemarkOrReportAndATooBigFileAreRefused), so saves that use it pass that check.
     */
    private static final String REPORT = "आवेदिका का नाम राशन कार्ड में जोड़ दिया गया है, आवेदिका को सूचित कर दिया गया है, शिकायत निस्तारित।";

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.fresh();
        Context ctx = RuntimeEnvironment.getApplication();
        // The session is written into preferences rather than through logIn. The values cover user
        // id, level, department, post and user type.
        PreferenceConnector.writeString(ctx, "userId", "1001");
        PreferenceConnector.writeString(ctx, "userLevel", "5");
        PreferenceConnector.writeString(ctx, "departmentId", "10");
        PreferenceConnector.writeString(ctx, "postId", "21");
        PreferenceConnector.writeString(ctx, "userType", "OFFICER");
    }

    @Test
    public void unmarkedComplaintKeptPendingAtOfficeLevelMovesToThePendingList() throws Exception {
        Helpline_Unmark_List_Activity list = unmarkList();
        // The unmark list starts with three complaints.
        assertEquals("3", text(list, R.id.tv_total_complaint));
        Helpline_Unmark_Comp_Details_Activity details = unmarkDetails(list, 1);
        assertEquals("91000002", text(details, R.id.complaint_no));
        // For this complaint the "not from this office" action is hidden, so only keep-pending is
        // offered.
        assertEquals(View.GONE, details.findViewById(R.id.ll_not_from_office).getVisibility());

        details.findViewById(R.id.ll_karyalay_lambit).performClick();
        Dialog done = waitForDialog("सन्दर्भ कार्यालय स्तर पर सफलतापूर्वक लम्बित हो गया है|");
        // The store has already moved the complaint to "pending" before the dialog is dismissed.
        assertEquals("pending", complaint(server, "91000002").getString("state"));

        // Only pressing OK on the dialog sends the screen back to the list.
        ok(done);
        Intent back = shadowOf(details).getNextStartedActivity();
        // The return intent carries refreshValue "2", and the list is rebuilt from that same
        // intent.
        assertEquals("2", back.getStringExtra("refreshValue"));
        Helpline_Unmark_List_Activity reloaded = Robolectric.buildActivity(Helpline_Unmark_List_Activity.class, back).setup().get();
        waitForRows(reloaded);
        assertEquals("2", text(reloaded, R.id.tv_total_complaint));
        // The pending list grows from 3 to 4 because it now holds the complaint just kept pending.
        assertEquals(4, rows(lambitList()));
    }

    @Test
    public void pendingComplaintReportUploadedWithoutADocument() throws Exception {
        Helpline_Lambit_List_Activity list = lambitList();
        // The pending list starts with three complaints.
        assertEquals("3", text(list, R.id.tv_total_complaint));
        row(list, 0).findViewById(R.id.btn_view_status).performClick();
        Intent toDetails = shadowOf(list).getNextStartedActivity();
        Helpline_Lambit_Complaint_Details_Activity details = Robolectric.buildActivity(Helpline_Lambit_Complaint_Details_Activity.class, toDetails).setup().get();
        ListView history = details.findViewById(R.id.list_agrsharit);
        // The details screen is ready once its history list holds its single forward entry.
        StandIn.waitFor("the history", () -> history.getAdapter() != null && history.getAdapter().getCount() == 1);
        // The save action sits inside the floating menu, so the menu has to be opened first.
        details.findViewById(R.id.fabSetting).performClick();
        details.findViewById(R.id.layoutFabSave).performClick();
        Intent toUpload = shadowOf(details).getNextStartedActivity();
        // cmdType "0" is the same extra the upload helper puts.
        assertEquals("0", toUpload.getStringExtra("cmdType"));

        Helpline_Upload_Aakhya_Activity upload = Robolectric.buildActivity(Helpline_Upload_Aakhya_Activity.class, toUpload).setup().get();
        ((EditText) upload.findViewById(R.id.et_nistaran_akhya)).setText(REPORT);
        // Choosing "no" without a reason must be refused; the prompt below asks for the reason.
        upload.findViewById(R.id.rg_dispose_no).performClick();
        upload.findViewById(R.id.btn_save_doc).performClick();
        waitForDialog("कृपया आवेदक की अपेक्षा के अनुरूप निस्तारण न होने का कारण चुनें |");
        // Switching to "yes" removes the need for a reason, so the second save succeeds.
        upload.findViewById(R.id.rg_dispose_yes).performClick();
        upload.findViewById(R.id.btn_save_doc).performClick();
        waitForDialog("आख्या सफलता पूर्वक दर्ज हो गया हैं |");

        JSONObject c = complaint(server, "91000011");
        assertEquals("reported", c.getString("state"));
        // With "yes" the stored atrOK is "1". Compare the "no" case below, where atrOK holds the
        // chosen reason's id.
        assertEquals("1", c.getJSONObject("atr").getString("atrOK"));
        // No document was attached, so docFlag is "0".
        assertEquals("0", c.getJSONObject("atr").getString("docFlag"));
        // The newest helpline_tree row holds the report text exactly as typed.
        JSONObject report = last(server, "helpline_tree");
        assertEquals(REPORT, report.getString("r_akhaya"));
        // The reported complaint leaves the pending list, which drops from 3 to 2.
        assertEquals(2, rows(lambitList()));
    }

    @Test
    public void pendingComplaintReturnedAsNotForThisOffice() throws Exception {
        Helpline_Lambit_List_Activity list = lambitList();
        // Row 1 of the pending list is complaint 91000012.
        row(list, 1).findViewById(R.id.btn_view_status).performClick();
        Helpline_Lambit_Complaint_Details_Activity details = Robolectric.buildActivity(Helpline_Lambit_Complaint_Details_Activity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        details.findViewById(R.id.fabSetting).performClick();
        // The edit action in the floating menu opens the not-for-this-office screen.
        details.findViewById(R.id.layoutFabEdit).performClick();
        // Building NotForOfficeAct shows its remark dialog at once, so the latest dialog is that
        // form.
        Robolectric.buildActivity(NotForOfficeAct.class, shadowOf(details).getNextStartedActivity()).setup();
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.et_txt)).setText("यह शिकायत खाद्य एवं रसद विभाग से सम्बंधित है");
        remark.findViewById(R.id.save).performClick();
        waitForDialog("शिकायत सफलता पूर्वक प्रेषित अधिकारी को वापस कर दी गयी है|");
        assertEquals("other_department", complaint(server, "91000012").getString("state"));
        // The returned complaint leaves the pending list.
        assertEquals(2, rows(lambitList()));
    }

    @Test
    public void reportUploadedWithAPdfAndTheReasonForNoDisposal() throws Exception {
        Helpline_Upload_Aakhya_Activity upload = upload("91000012");
        // The PDF bytes are read from the repository's stubs folder, relative to the working
        // directory.
        choosePdf(upload, "report.pdf", Files.readAllBytes(new File("stubs/server/data/docs/helpline_atr_9102.pdf").toPath()));
        ((EditText) upload.findViewById(R.id.et_nistaran_akhya)).setText(REPORT);
        upload.findViewById(R.id.rg_dispose_no).performClick();
        // Choosing "no" reveals the reason field.
        assertEquals(View.VISIBLE, upload.findViewById(R.id.ll_disposeType_sh).getVisibility());
        upload.findViewById(R.id.ll_disposeType).performClick();
        StandIn.waitFor("the reasons", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.list_item) != null);
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.list_item);
        StandIn.waitFor("the reasons", () -> reasons.getAdapter() != null && reasons.getAdapter().getCount() > 1);
        // Position 1 is the second reason, which is matched below with row 1 of disposal_types.
        reasons.performItemClick(null, 1, 1);
        String reason = server.store.table("disposal_types").get(1).getString("r_valueid");
        upload.findViewById(R.id.btn_save_doc).performClick();
        waitForDialog("आख्या सफलता पूर्वक दर्ज हो गया हैं |");

        JSONObject c = complaint(server, "91000012");
        assertEquals("reported", c.getString("state"));
        // The stored atrOK is the chosen reason's r_valueid, not "1".
        assertEquals(reason, c.getJSONObject("atr").getString("atrOK"));
        JSONObject report = last(server, "helpline_tree");
        assertEquals("1", report.getString("r_docflag"));
        // Documents are kept under the r_mongokey recorded in the report row.
        StandInServer.Upload doc = server.store.documents.get(report.getString("r_mongokey"));
        assertEquals("application/pdf", doc.contentType);
        // ISO-8859-1 maps each byte to one character, so the first four characters are the file's
        // first four bytes, the PDF signature.
        assertEquals("%PDF", new String(doc.data, "ISO-8859-1").substring(0, 4));
    }

    @Test
    public void subordinatesReportApprovedFromTheApprovalList() throws Exception {
        AtrApprovel_CompList_Activity list = atrList();
        // The approval list starts with three reports.
        assertEquals("3", text(list, R.id.tv_total_complaint));
        row(list, 0).findViewById(R.id.btn_view_status).performClick();
        HelplineAtrTreeActivity tree = Robolectric.buildActivity(HelplineAtrTreeActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ListView history = tree.findViewById(R.id.list_agrsharit);
        // The tree screen is ready once the history lists both forward entries.
        StandIn.waitFor("the history", () -> history.getAdapter() != null && history.getAdapter().getCount() == 2);
        tree.findViewById(R.id.btn_approve).performClick();

        Helpline_AtrApprovel_Activity approve = Robolectric.buildActivity(Helpline_AtrApprovel_Activity.class, shadowOf(tree).getNextStartedActivity()).setup().get();
        // The officer spinner fills in the background and is awaited before any choice is made.
        waitForSpinner(approve);
        approve.findViewById(R.id.rb_a).performClick();
        // Saving with no comment is refused with the comment prompt.
        approve.findViewById(R.id.btn_save).performClick();
        waitForDialog("कृपया टिपण्णी दर्ज करें");
        // the save after a refused one sends each officer id once
        ((EditText) approve.findViewById(R.id.et_aakhya)).setText("आख्या से संतुष्ट, अनुमोदित");
        approve.findViewById(R.id.btn_save).performClick();
        waitForDialog("सन्दर्भ सफलतापूर्वक अनुमोदित कर दि गई हैं |");
        // Complaint 91000021 was row 0 of the approval list.
        assertEquals("approved", complaint(server, "91000021").getString("state"));
        assertEquals("आख्या से संतुष्ट, अनुमोदित", last(server, "helpline_tree").getString("r_akhaya"));
        // The approved report leaves the approval list, which drops from 3 to 2.
        assertEquals(2, rows(atrList()));
    }

    // ---- branches ----

    @Test
    public void returnedHelplineReportGoesBackAndThe99999OwnReportApproves() throws Exception {
        // With shreniflag "0" the return option is offered.
        Helpline_AtrApprovel_Activity back = approval("91000022", "0");
        back.findViewById(R.id.rb_r).performClick();
        ((EditText) back.findViewById(R.id.et_aakhya)).setText("आख्या अपूर्ण है");
        back.findViewById(R.id.btn_save).performClick();
        waitForDialog("सन्दर्भ सफलतापूर्वक अनुमोदित कर दि गई हैं |");
        JSONObject c = complaint(server, "91000022");
        assertEquals("pending", c.getString("state"));
        // A returned report goes back to pending, assigned to user 1011 as the store records it.
        assertEquals("1011", c.getString("pending_userid"));

        Helpline_AtrApprovel_Activity own = approval("91000023", "99999");
        // With shreniflag "99999" the return option is hidden, and the officer approves the report
        // as their own.
        assertEquals(View.GONE, own.findViewById(R.id.rb_r).getVisibility());
        own.findViewById(R.id.swayam_se_anmodit).performClick();
        ((EditText) own.findViewById(R.id.et_aakhya)).setText("स्वयं की आख्या से अनुमोदित");
        own.findViewById(R.id.btn_save).performClick();
        waitForDialog("सन्दर्भ सफलतापूर्वक अनुमोदित कर दि गई हैं |");
        assertEquals("approved", complaint(server, "91000023").getString("state"));
    }

    @Test
    public void approvalOfAReportNoLongerWaitingSaysSoAndAPhotoFileThatCannotBeMadeDoesNotCrash() throws Exception {
        // Marking the complaint approved in the store before opening the screen leaves it with no
        // forward details to show.
        complaint(server, "91000021").put("state", "approved");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Helpline_AtrApprovel_Activity.class)
                .putExtra("ComplaintCode", "91000021").putExtra("forwardId", "11121").putExtra("compType", "9").putExtra("shreniflag", "0");
        Robolectric.buildActivity(Helpline_AtrApprovel_Activity.class, start).setup();
        waitForDialog("इस सन्दर्भ संख्या से संबन्धित कोई भी अग्रसारित विवरण उपलब्ध नहीं हैं |");

        Helpline_AtrApprovel_Activity own = approval("91000023", "99999");
        // The pictures folder is swapped for a plain file, so the photo's file cannot be created
        // in it.
        File pictures = own.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        assertTrue(pictures.delete() && pictures.createNewFile()); // no folder to make the photo's file in
        own.findViewById(R.id.swayam_se_anmodit).performClick();
        own.findViewById(R.id.btn_doc).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Even with no file for the photo, the screen still starts the camera request and does not
        // crash.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, screenStarted(own).getAction());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding: a file that is no picture keeps its size
    public void shortRemarkOrReportAndATooBigFileAreRefused() throws Exception {
        Helpline_Unmark_Comp_Details_Activity details = unmarkDetails(unmarkList(), 0);
        details.findViewById(R.id.ll_not_from_office).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.et_txt)).setText("अन्य विभाग");
        remark.findViewById(R.id.save).performClick();
        waitForDialog("टिप्पणी का विवरण 25 या 25 अक्षर से ज्यादा दर्ज करें|");
        ((EditText) remark.findViewById(R.id.et_txt)).setText("यह शिकायत खाद्य एवं रसद विभाग से सम्बंधित है");
        remark.findViewById(R.id.save).performClick();
        waitForDialog("शिकायत सफलता पूर्वक प्रेषित अधिकारी को वापस कर दी गयी है|");
        assertEquals("other_department", complaint(server, "91000001").getString("state"));

        Helpline_Upload_Aakhya_Activity upload = upload("91000011");
        ((EditText) upload.findViewById(R.id.et_nistaran_akhya)).setText("निस्तारित");
        upload.findViewById(R.id.btn_save_doc).performClick();
        waitForDialog("निस्तारण आख्या विवरण 50 या 50 अक्षर से ज्यादा दर्ज करें|");

        // The file is 600 × 1024 = 614400 bytes, which is over the 500 kb limit.
        choosePdf(upload, "big.pdf", new byte[600 * 1024]);
        ((EditText) upload.findViewById(R.id.et_nistaran_akhya)).setText(REPORT);
        upload.findViewById(R.id.btn_save_doc).performClick();
        waitForDialog("फाइल का साइ\u095b 500 kb से अधिक है | फाइल का साइ\u095b 500 kb से अधिक न हो |");
        // Neither refused save changed the complaint.
        assertEquals("pending", complaint(server, "91000011").getString("state"));
    }

    @Test
    public void failedKeepPendingShowsTheFailureAndSpecialCloseCloses() throws Exception {
        Helpline_Unmark_List_Activity list = unmarkList();
        Helpline_Unmark_Comp_Details_Activity details = unmarkDetails(list, 1);
        // The complaint is made "pending" in the store after the details have loaded, so the
        // keep-pending call fails and the failure message shows.
        complaint(server, "91000002").put("state", "pending");
        details.findViewById(R.id.ll_karyalay_lambit).performClick();
        waitForDialog("सन्दर्भ कार्यालय स्तर पर लम्बित नहीं हो पाया है |");

        // Row 2 is complaint 91000003, opened from the same list.
        Helpline_Unmark_Comp_Details_Activity close = unmarkDetails(list, 2);
        // a reason picked in a form that was closed is not sent, nor a form without yes or no
        close.findViewById(R.id.ll_fill_spl_close).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.rg_dispose_no).performClick();
        first.findViewById(R.id.ll_disposeType).performClick();
        pickReason();
        // This button closes the first form without saving, which drops the reason picked in it.
        first.findViewById(R.id.btn_spl_close).performClick();
        close.findViewById(R.id.ll_fill_spl_close).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_spl_aakhya)).setText("आवेदिका की समस्या का समाधान हो गया है");
        // The second form is saved first with neither yes nor no chosen.
        form.findViewById(R.id.btn_spl_save).performClick();
        waitForDialog("कृपया हाँ या नहीं चुनें");
        form.findViewById(R.id.rg_dispose_yes).performClick();
        form.findViewById(R.id.btn_spl_save).performClick();
        waitForDialog("शिकायत स्पेशल क्लोज हो गया हैं |");
        JSONObject c = complaint(server, "91000003");
        assertEquals("special_closed", c.getString("state"));
        // Only "yes" reaches the server: p_atrok is "1" and p_atrtype is "0", not the reason
        // picked in the closed form.
        assertEquals("1", c.getJSONObject("spl_close").getString("p_atrok"));
        assertEquals("0", c.getJSONObject("spl_close").getString("p_atrtype"));
    }

    @Test
    public void unmarkedComplaintWhoseDetailsAreMissingOffersAReload() throws Exception {
        Helpline_Unmark_List_Activity list = unmarkList();
        // Changing comptype in the store to "1" makes the details load fail.
        complaint(server, "91000002").put("comptype", "1");
        row(list, 1).findViewById(R.id.btn_view_status).performClick();
        Helpline_Unmark_Comp_Details_Activity details = Robolectric.buildActivity(Helpline_Unmark_Comp_Details_Activity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        Dialog failed = waitForDialog("डाटा लोड नहीं हो पाया है |कृपया दुबारा प्रयास करे ");
        // The type is restored before OK is pressed, so the reload that OK starts succeeds.
        complaint(server, "91000002").put("comptype", "9");
        ok(failed);
        // The applicant's name appearing shows the reload filled the screen.
        StandIn.waitFor("the details", () -> "गीता देवी".equals(text(details, R.id.tv_bfy_name)));
    }

    @Test
    public void unmarkedListReturnedToWhileLoadingIsNotLeftBlocked() {
        Intent start = helplineFrom(UnmarkCompTypeActivity.class);
        AtomicBoolean slow = new AtomicBoolean(true);
        // Only the first list request is delayed, by one second; getAndSet(false) lets later
        // requests through at once.
        server.route("get-unmark-cmhelpline", req -> {
            if (slow.getAndSet(false)) Thread.sleep(1000);
            return null;
        });
        try {
            ActivityController<Helpline_Unmark_List_Activity> c = Robolectric.buildActivity(Helpline_Unmark_List_Activity.class, start).setup();
            // Pausing and resuming while that request is still running is the case under test.
            c.pause().resume();
            waitForRows(c.get());
            // After the rows arrive, no progress dialog may still be showing.
            StandIn.waitFor("no progress left showing", () -> !pleaseWait());
        } finally {
            // The flag is cleared even if the test fails before any request was made.
            slow.set(false);
        }
    }

    @Test
    public void pendingListThatFailsToLoadSaysSo() {
        Intent start = helplineFrom(LambitCompTypeActivity.class);
        AtomicBoolean down = new AtomicBoolean(true);
        server.route("get-grivance-office-level-helpline", req -> {
            // Only the first pending-list request throws, which simulates the service being down.
            if (down.getAndSet(false)) throw new IllegalStateException("the service is down");
            return null;
        });
        try {
            Robolectric.buildActivity(Helpline_Lambit_List_Activity.class, start).setup();
            // The wait needs both conditions: the throw has happened, and the latest dialog is
            // gone.
            StandIn.waitFor("the failure", () -> !down.get() && !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            down.set(false);
        }
    }

    @Test
    public void pendingComplaintSpeciallyClosedWithTheReasonForNoDisposal() throws Exception {
        Helpline_Lambit_List_Activity list = lambitList();
        row(list, 0).findViewById(R.id.btn_view_status).performClick();
        Helpline_Lambit_Complaint_Details_Activity details = Robolectric.buildActivity(Helpline_Lambit_Complaint_Details_Activity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ListView history = details.findViewById(R.id.list_agrsharit);
        // The history being loaded is the signal that the menu can be used.
        StandIn.waitFor("the history", () -> history.getAdapter() != null);
        details.findViewById(R.id.fabSetting).performClick();
        // Special close is reached through the floating menu on the pending details screen.
        details.findViewById(R.id.layoutSplClose).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_spl_aakhya)).setText("आवेदिका की समस्या का समाधान हो गया है");
        form.findViewById(R.id.rg_dispose_no).performClick();
        // Choosing "no" reveals the reason field here as well.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_disposeType_sh).getVisibility());
        form.findViewById(R.id.ll_disposeType).performClick();
        String reason = pickReason();
        form.findViewById(R.id.btn_spl_save).performClick();
        waitForDialog("शिकायत स्पेशल क्लोज हो गया हैं |");
        JSONObject close = complaint(server, "91000011").getJSONObject("spl_close");
        // With "no", p_atrok is "0" and p_atrtype holds the reason id. This is the reverse of the
        // "yes" close checked earlier.
        assertEquals("0", close.getString("p_atrok"));
        assertEquals(reason, close.getString("p_atrtype"));
    }

    @Test
    public void spokenWordsAreAddedToTheTypedReport() {
        Helpline_Upload_Aakhya_Activity upload = upload("91000011");
        EditText report = upload.findViewById(R.id.et_nistaran_akhya);
        report.setText("आवेदिका का नाम राशन कार्ड में जोड़ दिया गया है,");
        upload.findViewById(R.id.microphoneButton).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work queued by the click, so the speech request is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent speech = shadowOf(upload).getNextStartedActivityForResult().intent;
        ArrayList<String> heard = new ArrayList<>(Collections.singletonList("आवेदिका को सूचित कर दिया गया है"));
        // The heard words are returned in the RESULTS extra that speech recognition uses.
        shadowOf(upload).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra("android.speech.extra.RESULTS", heard));
        // The heard text is added after the typed text with a single space, and the typed text is
        // kept.
        assertEquals("आवेदिका का नाम राशन कार्ड में जोड़ दिया गया है, आवेदिका को सूचित कर दिया गया है", report.getText().toString());
    }

    // ---- helpers ----

    /** The type screen's CM helpline choice, as the drawer opens it. */
    private static Intent helplineFrom(Class<? extends Activity> typeScreen) {
        // Each call builds the given type screen with its default setup.
        Activity types = Robolectric.buildActivity(typeScreen).setup().get();
        // The CM helpline choice only becomes visible after the type screen has loaded, so the
        // test waits for it.
        StandIn.waitFor("the helpline type", () -> types.findViewById(R.id.rb_cm_help_line).getVisibility() == View.VISIBLE);
        types.findViewById(R.id.rb_cm_help_line).performClick();
        types.findViewById(R.id.btn_search).performClick();
        Intent next = shadowOf(types).getNextStartedActivity();
        // Every list reached through this helper gets CompType "9".
        assertEquals("9", next.getStringExtra("CompType"));
        return next;
    }

    private Helpline_Unmark_List_Activity unmarkList() {
        Intent start = helplineFrom(UnmarkCompTypeActivity.class);
        Helpline_Unmark_List_Activity list = Robolectric.buildActivity(Helpline_Unmark_List_Activity.class, start).setup().get();
        // The list is returned only once its rows have loaded.
        waitForRows(list);
        return list;
    }

    private Helpline_Unmark_Comp_Details_Activity unmarkDetails(Helpline_Unmark_List_Activity list, int i) {
        row(list, i).findViewById(R.id.btn_view_status).performClick();
        Intent toDetails = shadowOf(list).getNextStartedActivity();
        Helpline_Unmark_Comp_Details_Activity details = Robolectric.buildActivity(Helpline_Unmark_Comp_Details_Activity.class, toDetails).setup().get();
        // The applicant name is the sign that the details have loaded. Every unmarked complaint
        // opened through this helper must show that name, or the wait does not end.
        StandIn.waitFor("the details", () -> "गीता देवी".equals(text(details, R.id.tv_bfy_name)));
        return details;
    }

    private Helpline_Lambit_List_Activity lambitList() {
        Intent start = helplineFrom(LambitCompTypeActivity.class);
        Helpline_Lambit_List_Activity list = Robolectric.buildActivity(Helpline_Lambit_List_Activity.class, start).setup().get();
        waitForRows(list);
        return list;
    }

    private AtrApprovel_CompList_Activity atrList() {
        Intent start = helplineFrom(Aakhya_Anumodan_Activity.class);
        AtrApprovel_CompList_Activity list = Robolectric.buildActivity(AtrApprovel_CompList_Activity.class, start).setup().get();
        waitForRows(list);
        return list;
    }

    /** Picks the second disposal reason from the list that the reason field opened; returns its id. */
    private String pickReason() throws Exception {
        // The first wait is for the reason dialog itself.
        StandIn.waitFor("the reasons", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.list_item) != null);
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.list_item);
        // The second wait is for more than one reason, so that position 1 exists.
        StandIn.waitFor("the reasons", () -> reasons.getAdapter() != null && reasons.getAdapter().getCount() > 1);
        reasons.performItemClick(null, 1, 1);
        // The id returned is read from row 1 of disposal_types, which assumes the list shows
        // reasons in table order.
        return server.store.table("disposal_types").get(1).getString("r_valueid");
    }

    /** The upload screen with the extras that the pending details screen puts. */
    private Helpline_Upload_Aakhya_Activity upload(String code) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Helpline_Upload_Aakhya_Activity.class)
                .putExtra("complaintCode", code).putExtra("forwardId", complaint(server, code).optString("forwardid")).putExtra("cmdType", "0");
        return Robolectric.buildActivity(Helpline_Upload_Aakhya_Activity.class, start).setup().get();
    }

    /** The approval screen with the extras that the approval list puts. */
    private Helpline_AtrApprovel_Activity approval(String code, String shreni) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Helpline_AtrApprovel_Activity.class)
                .putExtra("ComplaintCode", code).putExtra("forwardId", complaint(server, code).optString("forwardid"))
                .putExtra("compType", "9").putExtra("shreniflag", shreni);
        Helpline_AtrApprovel_Activity a = Robolectric.buildActivity(Helpline_AtrApprovel_Activity.class, start).setup().get();
        // The screen is returned only once the officer spinner has filled.
        waitForSpinner(a);
        return a;
    }

    /** Picks a PDF through the screen's "Browse Pdf" chooser; the picker answers a content uri. */
    private void choosePdf(Helpline_Upload_Aakhya_Activity upload, String name, byte[] data) throws IOException {
        // The bytes are written to the app's files folder under the name the picker will report.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        // The name and size come from this file, so it must be set before the screen queries the
        // provider.
        Docs.file = f;
        Robolectric.setupContentProvider(Docs.class, "test.docs");
        upload.findViewById(R.id.btn_cm_aakhya_choose).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView items = ((androidx.appcompat.app.AlertDialog) chooser).getListView();
        // Item 2 of the chooser is the PDF browse option, which starts the picker for a result.
        items.performItemClick(null, 2, 2);
        Intent picker = shadowOf(upload).getNextStartedActivityForResult().intent;
        // the bytes come as a plain stream: the screen closes it, and closing a provider's file descriptor fails under Robolectric
        Uri uri = Uri.parse("content://test.docs/" + name);
        // Each call to the supplier opens a new stream on the file.
        shadowOf(upload.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(f);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        // The picker's request is answered with the content uri, as a real picker would.
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        // The chosen file counts as accepted once the path field ends with its name.
        StandIn.waitFor("the chosen file", () -> text(upload, R.id.tv_cm_office_aakhya_path).endsWith(name));
    }

    /** The document picker's provider: it names the file (its bytes are registered with the resolver). */
    public static class Docs extends ReadOnlyProvider {
        /**
         * The provider instance is created by Robolectric, so the test hands it the file through a
         * static field.
         */
        static File file;

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The query returns one row, with the name and size in bytes (for example 614400 for
            // big.pdf), whatever uri or projection was asked for.
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            c.addRow(new Object[]{file.getName(), file.length()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as a PDF.
            return "application/pdf";
        }
    }

    private static void waitForSpinner(Activity a) {
        // The officer spinner fills in the background, and the screen is usable once it has at
        // least one entry.
        Spinner s = a.findViewById(R.id.spn_officer);
        StandIn.waitFor("the officers", () -> s.getAdapter() != null && s.getAdapter().getCount() > 0);
    }

    private static int rows(Activity a) {
        // Counts the rows of a list screen. Callers pass lists that waitForRows has already
        // loaded, so the adapter is set.
        return ((ListView) a.findViewById(R.id.anmark_list)).getAdapter().getCount();
    }
}
