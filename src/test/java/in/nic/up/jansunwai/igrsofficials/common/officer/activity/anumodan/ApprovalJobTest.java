/*
 * Robolectric tests of report approval by the officer whose session setUp writes into preferences.
 * The main test walks the flow screen by screen: the type chooser, the complaint list, the work
 * tree and the action screen. Each screen's started Intent is taken from Robolectric and used to
 * build the next screen, and at the end the test reads back what the server object from
 * StandIn.fresh() recorded in its store. Loads run in the background, so every check first waits
 * through StandIn.waitFor or the Screens helpers. Branch tests cover refused returns and forwards,
 * the 99999 shreni flag, bulk approval, and attachments that open, are cancelled or are missing.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anumodan;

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

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.atrapprovel.AtrApprovel_CompList_Activity;
import in.nic.up.jansunwai.igrsofficials.util.NewPdfViewerActivity;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;
import standin.StandInServer;
import testsupport.ReadOnlyProvider;
import testsupport.StandIn;

/** Approving subordinates' reports (anumodan) and opening attached documents, as officer1. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalJobTest {

    /**
     * Replaced in every setUp, so each test reads complaint states and approval rows that no
     * earlier test changed.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.fresh();
        Context ctx = RuntimeEnvironment.getApplication();
        // The screens read these preferences as the logged-in officer. userLevel decides which
        // officers the forward choice offers, and one test lowers it to 1.
        PreferenceConnector.writeString(ctx, "userId", "1001");
        PreferenceConnector.writeString(ctx, "userLevel", "5");
        PreferenceConnector.writeString(ctx, "departmentId", "10");
        PreferenceConnector.writeString(ctx, "postId", "21");
        PreferenceConnector.writeString(ctx, "userType", "OFFICER");
    }

    @Test
    public void approveFromTheListChangesTheComplaintAndTheListDropsIt() throws Exception {
        Aakhya_Anumodan_Activity types = Robolectric.buildActivity(Aakhya_Anumodan_Activity.class).setup().get();
        // The complaint-type radios appear only once the types have loaded, so searching earlier
        // would act on an empty chooser.
        StandIn.waitFor("the complaint types", () -> types.findViewById(R.id.rb_cm_complaint).getVisibility() == View.VISIBLE);
        types.findViewById(R.id.btn_search).performClick();
        // Robolectric records started intents without starting anything, so each next screen is
        // built by hand from the recorded intent.
        Intent toList = shadowOf(types).getNextStartedActivity();
        assertEquals("1", toList.getStringExtra("CompType"));
        Aakhya_Anumodan_List_Activity list = Robolectric.buildActivity(Aakhya_Anumodan_List_Activity.class, toList).setup().get();
        waitForRows(list);
        assertEquals("5", text(list, R.id.tv_total_complaint));
        // The row shows the complaint code followed by the making type in parentheses.
        assertEquals("47000001(आख्या)", text(row(list, 0), R.id.complaint_no));

        row(list, 0).findViewById(R.id.ll_next).performClick();
        Intent toTree = shadowOf(list).getNextStartedActivity();
        assertEquals("47000001", toTree.getStringExtra("ComplaintCode"));
        Aakhya_Anumodan_Adhinasth_List tree = Robolectric.buildActivity(Aakhya_Anumodan_Adhinasth_List.class, toTree).setup().get();
        // Row 1 of the two-row work tree holds the subordinate's report.
        View report = treeRow(tree, 1);
        assertEquals("स्थलीय निरीक्षण कर नाली की सफाई करा दी गयी है, शिकायत निस्तारित।", text(report, R.id.tv_aakhya));
        assertEquals(" तहसीलदार - मोहन लाल", text(report, R.id.aakhya_order_officer));
        Intent toAction = actionIntent(tree);
        // "0" means the complaint was not rejected before, so the action screen keeps its return
        // option.
        assertEquals("0", toAction.getStringExtra("checkRejection"));

        Aakhya_Anumodan_Action_Activity action = Robolectric.buildActivity(Aakhya_Anumodan_Action_Activity.class, toAction).setup().get();
        // The screen is usable only after the officer spinner fills, and the remark box is already
        // prefilled with the approval text.
        waitForSpinner(action, R.id.spn_officer);
        assertEquals("अनुमोदित", text(action, R.id.et_aakhya));
        // Attaching a photo is what makes the save upload a document and send docFlag "1".
        choosePhoto(action);
        action.findViewById(R.id.btn_save).performClick();
        Dialog done = waitForDialog("डेटा सफलता पूर्वक दर्ज हो गया हैं |");

        // One approval changes the complaint, adds an approvals row and a work_tree row that share
        // the uploaded document's key. forwarderIds carries its trailing comma.
        JSONObject c = complaint(server, "47000001");
        assertEquals("approved", c.getString("state"));
        JSONObject log = last(server, "approvals");
        assertEquals("A", log.getString("action"));
        assertEquals("अनुमोदित", log.getString("remark"));
        assertEquals("10101,", log.getString("forwarderIds"));
        assertEquals("1", log.getString("docFlag"));
        assertEquals("image/jpeg", server.store.documents.get(log.getString("mangokey")).contentType);
        assertEquals(log.getString("mangokey"), last(server, "work_tree").getString("r_mongo_ref_key"));

        // Confirming the dialog makes the action screen start the list again with From "second".
        ok(done);
        Intent again = shadowOf(action).getNextStartedActivity();
        assertEquals("second", again.getStringExtra("From"));
        Aakhya_Anumodan_List_Activity reloaded = Robolectric.buildActivity(Aakhya_Anumodan_List_Activity.class, again).setup().get();
        waitForRows(reloaded);
        // The total drops from 5 to 4 and the next complaint moves to the top, so the list was
        // reloaded rather than just re-shown.
        assertEquals("4", text(reloaded, R.id.tv_total_complaint));
        assertEquals("47000002(आख्या)", text(row(reloaded, 0), R.id.complaint_no));
    }

    @Test
    public void returnSendsTheReportBackToTheSubordinate() throws Exception {
        // compType "1", checkRejection "0" and shreni "0": a complaint that was not rejected
        // before, so the return radio is offered.
        Aakhya_Anumodan_Action_Activity action = action("47000002", "1", "0", "0");
        assertEquals(View.VISIBLE, action.findViewById(R.id.rb_r).getVisibility());
        action.findViewById(R.id.rb_r).performClick();
        ((EditText) action.findViewById(R.id.et_aakhya)).setText("आख्या अपूर्ण है, पुनः जांच कर भेजें");
        action.findViewById(R.id.btn_save).performClick();
        waitForDialog("डेटा सफलता पूर्वक दर्ज हो गया हैं |");

        JSONObject c = complaint(server, "47000002");
        // A return puts the complaint back to pending with the subordinate as the pending user and
        // marks it as rejected.
        assertEquals("pending", c.getString("state"));
        assertEquals("1011", c.getString("pending_userid"));
        assertEquals("1", c.getString("rejected"));
        assertEquals("R", last(server, "approvals").getString("action"));
    }

    @Test
    public void forwardToAnOfficerOfTheOfficeNeedsARemarkAndGivesHimTheApproval() throws Exception {
        Aakhya_Anumodan_Action_Activity action = action("47000007", "2", "0", "0");
        action.findViewById(R.id.rb_aol).performClick();
        assertEquals(View.VISIBLE, action.findViewById(R.id.ll_choose_officer).getVisibility());
        Spinner officers = waitForSpinner(action, R.id.spn_choose_officer);
        assertEquals("जिलाधिकारी - जिलाधिकारी", officers.getSelectedItem().toString());
        // The size is taken before either click, so the +1 below proves that the refused first
        // save sent nothing.
        int sent = server.store.table("approvals").size();
        action.findViewById(R.id.btn_save).performClick();
        // Without a remark, save stops at a dialog asking for one.
        waitForDialog("टिप्पणी भरें");
        ((EditText) action.findViewById(R.id.et_aakhya)).setText("जिलाधिकारी के अनुमोदन हेतु");
        action.findViewById(R.id.btn_save).performClick();
        waitForDialog("आख्या अनुमोदन हेतु उच्च स्तर पर सफलतापूर्वक प्रेषित किया गया |");
        assertEquals(sent + 1, server.store.table("approvals").size());

        JSONObject c = complaint(server, "47000007");
        // The chosen officer's id becomes both the complaint's approver and officerpostid in the
        // log.
        assertEquals("1020", c.getString("approver_userid"));
        assertEquals("awaiting_approval", c.getString("state"));
        JSONObject log = last(server, "approvals");
        assertEquals("1020", log.getString("officerpostid"));
        assertEquals("10107,", log.getString("forwarderids"));
    }

    @Test
    public void forwardIsRefusedWithoutAnOfficerAndChoosingItAgainDoesNotRepeatTheOfficers() throws Exception {
        Aakhya_Anumodan_Action_Activity action = action("47000007", "2", "0", "0");
        action.findViewById(R.id.rb_aol).performClick();
        Spinner officers = waitForSpinner(action, R.id.spn_choose_officer);
        int offered = officers.getCount();
        // Switching away and back to rb_aol reloads the officers; the unchanged count shows the
        // reload replaces the entries rather than appending to them.
        action.findViewById(R.id.rb_a).performClick();
        action.findViewById(R.id.rb_aol).performClick();
        // The latest dialog is the loading one, and it closing marks the end of the reload.
        StandIn.waitFor("the officers again", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(offered, officers.getCount());

        // no officer above level 1: nothing to choose, so nothing is sent
        PreferenceConnector.writeString(RuntimeEnvironment.getApplication(), "userLevel", "1");
        Aakhya_Anumodan_Action_Activity none = action("47000007", "2", "0", "0");
        none.findViewById(R.id.rb_aol).performClick();
        StandIn.waitFor("the officers", () -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) none.findViewById(R.id.et_aakhya)).setText("जिलाधिकारी के अनुमोदन हेतु");
        // With no officer to choose, save is refused by a dialog, and the complaint's approver and
        // state stay as they were.
        none.findViewById(R.id.btn_save).performClick();
        waitForDialog("अधिकारी का चयन करे");
        assertEquals("awaiting_approval", complaint(server, "47000007").getString("state"));
        assertEquals("1001", complaint(server, "47000007").getString("approver_userid"));
    }

    @Test
    public void aCancelledPhotoKeepsTheChosenDocument() throws Exception {
        Aakhya_Anumodan_Action_Activity action = action("47000002", "1", "0", "0");
        choosePhoto(action);
        // The gallery choice is kept, so it can be compared after the camera is cancelled.
        String chosen = text(action, R.id.tv_doc);
        // the camera's file lies in the app's pictures folder, which FileProvider finds under external storage
        File external = action.getExternalFilesDir(null).getParentFile().getParentFile().getParentFile().getParentFile();
        ShadowEnvironment.setExternalStorageDirectory(external.toPath());
        action.findViewById(R.id.btn_doc).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(action).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // A cancelled result carries no data, and the screen must keep the earlier document
        // instead of clearing it.
        shadowOf(action).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertEquals(chosen, text(action, R.id.tv_doc));
        action.findViewById(R.id.btn_save).performClick();
        waitForDialog("डेटा सफलता पूर्वक दर्ज हो गया हैं |");
        JSONObject log = last(server, "approvals");
        assertEquals("1", log.getString("docFlag"));
        // The upload still holds the gallery photo's bytes.
        assertTrue(server.store.documents.get(log.getString("mangokey")).data.length > 0);
    }

    @Test
    public void bulkApprovalApprovesThePageAndReloadsIt() throws Exception {
        // The compType "6" list holds three complaints, all on one page.
        Aakhya_Anumodan_List_Activity list = list("6");
        assertEquals(3, ((ListView) list.findViewById(R.id.anmark_list)).getAdapter().getCount());
        // Ticking ch_all selects every row and shows the bulk approve button.
        list.findViewById(R.id.ch_all).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.btn_total_anumodit).getVisibility());
        list.findViewById(R.id.btn_total_anumodit).performClick();
        // The message lists every approved code followed by a comma.
        Dialog done = waitForDialog("सन्दर्भ संख्या 47000008,47000009,47000010, सफलतापूर्वक अनुमोदित हो गया हैं |");
        for (String code : new String[]{"47000008", "47000009", "47000010"}) {
            assertEquals("approved", complaint(server, code).getString("state"));
        }
        ok(done);
        // Closing the success dialog leads to a second dialog, shown while the page reloads.
        waitForDialog("पी .जी. पोर्टल सन्दर्भ (भारत सरकार) सन्दर्भ उपलब्ध नहीं है |");
    }

    @Test
    public void aBulkApprovalThatFailsSaysSo() {
        // StandIn.down is given the service name the bulk approval calls, so the click ends in the
        // generic failure dialog instead of a result.
        StandIn.down("ATRApprovalBulk");
        Aakhya_Anumodan_List_Activity list = list("6");
        list.findViewById(R.id.ch_all).performClick();
        list.findViewById(R.id.btn_total_anumodit).performClick();
        waitForDialog("कुछ गलत हैं कृपया कुछ समय बाद प्रयास करें |");
    }

    @Test
    public void aPdfAndAnImageOpenFromTheList() throws Exception {
        Aakhya_Anumodan_List_Activity approvals = list("1");
        row(approvals, 0).findViewById(R.id.ll_next).performClick();
        Aakhya_Anumodan_Adhinasth_List tree = Robolectric.buildActivity(Aakhya_Anumodan_Adhinasth_List.class,
                shadowOf(approvals).getNextStartedActivity()).setup().get();
        // The tree screen shows the attachment menu only when the complaint has a document.
        assertEquals(View.VISIBLE, tree.findViewById(R.id.ll_attechment_menu).getVisibility());
        tree.findViewById(R.id.ll_attechment_menu).performClick();
        StandIn.waitFor("the pdf viewer", () -> shadowOf(tree).peekNextStartedActivity() != null);
        Intent toPdf = shadowOf(tree).getNextStartedActivity();
        assertEquals(NewPdfViewerActivity.class.getName(), toPdf.getComponent().getClassName());
        // The PDF is saved in the cache directory as CNO plus the complaint code, and only that
        // file name is passed to the viewer.
        assertEquals("CNO47000001.pdf", toPdf.getStringExtra("PATH"));
        File pdf = new File(tree.getCacheDir(), "CNO47000001.pdf");
        // ISO-8859-1 maps each byte to one char, so the first four chars are the file's first four
        // bytes.
        assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").substring(0, 4));
        NewPdfViewerActivity viewer = Robolectric.buildActivity(NewPdfViewerActivity.class, toPdf).setup().get();
        // (Robolectric has no PDF renderer: the pages themselves are not drawn here)
        assertEquals(View.GONE, viewer.findViewById(R.id.webViewpdf).getVisibility());

        View report = treeRow(tree, 1);
        // Row 0 has no attachment, so its link is hidden.
        assertEquals(View.GONE, treeRow(tree, 0).findViewById(R.id.ll_aatechment).getVisibility());
        report.findViewById(R.id.ll_aatechment).performClick();
        treeRow(tree, 0); // another row is bound while the image downloads
        // The image opens in a DialogFragment added under the tag fragment_alert, once its
        // download ends.
        StandIn.waitFor("the image dialog", () -> tree.getSupportFragmentManager().findFragmentByTag("fragment_alert") != null);
        DialogFragment image = (DialogFragment) tree.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        StandIn.waitFor("the image", () -> image.getView() != null);
        ImageView picture = image.getView().findViewById(R.id.image_view);
        // A decoded bitmap of positive width shows the bytes were a real image.
        assertTrue(((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() > 0);
        // The dialog's title is the file name: the code plus the document id.
        assertEquals("CNO47000001_9651.jpeg", text(image.getView(), R.id.tv_toolbar));
    }

    // ---- branches ----

    @Test
    public void aSecondReturnIsRefusedWith786AndReturnIsHiddenAfterARejection() throws Exception {
        // online complaints keep "return" after a rejection: the service refuses it (786)
        Aakhya_Anumodan_Action_Activity online = action("47000003", "4", "1", "0");
        // With checkRejection "1", the online complaint still shows return, and the refusal comes
        // from the server's answer.
        online.findViewById(R.id.rb_r).performClick();
        ((EditText) online.findViewById(R.id.et_aakhya)).setText("पुनः जांच करें");
        online.findViewById(R.id.btn_save).performClick();
        waitForDialog("सन्दर्भ को पूर्व में अस्वीकृत किया जा चुका है, अत: पुन: अस्वीकृत नहीं किया जा सकता |");
        // The refused return leaves the complaint awaiting approval.
        assertEquals("awaiting_approval", complaint(server, "47000003").getString("state"));

        // a CM complaint rejected before: the tree screen learns it and the action screen hides "return"
        Intent toTree = new Intent(RuntimeEnvironment.getApplication(), Aakhya_Anumodan_Adhinasth_List.class)
                .putExtra("ComplaintCode", "47000004").putExtra("forwordId", "10104").putExtra("docflag", "0")
                .putExtra("CompType", "1").putExtra("shreniflag", "0").putExtra("bundle", bundle("1"));
        Aakhya_Anumodan_Adhinasth_List tree = Robolectric.buildActivity(Aakhya_Anumodan_Adhinasth_List.class, toTree).setup().get();
        // docflag "0" hides the attachment menu.
        assertEquals(View.GONE, tree.findViewById(R.id.ll_attechment_menu).getVisibility());
        // Each loop clicks btn_change_status again and takes the new intent, until the rejection
        // check has answered and checkRejection becomes "1". The deadline fails the test after ten
        // seconds instead of spinning forever.
        Intent toAction = null;
        long deadline = System.currentTimeMillis() + 10000;
        while (toAction == null || !"1".equals(toAction.getStringExtra("checkRejection"))) {
            assertTrue("check-rejection answered", System.currentTimeMillis() < deadline);
            toAction = actionIntent(tree);
        }
        Aakhya_Anumodan_Action_Activity cm = Robolectric.buildActivity(Aakhya_Anumodan_Action_Activity.class, toAction).setup().get();
        assertEquals(View.GONE, cm.findViewById(R.id.rb_r).getVisibility());
        assertEquals(View.VISIBLE, cm.findViewById(R.id.rb_aol).getVisibility());
    }

    @Test
    public void the99999VariantsApproveWithoutAndWithTheOwnReport() throws Exception {
        // shreni "99999" hides return, forward and the document row, so save can only approve.
        Aakhya_Anumodan_Action_Activity plain = action("47000005", "1", "0", "99999");
        assertEquals(View.GONE, plain.findViewById(R.id.rb_r).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.rb_aol).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.ll_doc).getVisibility());
        plain.findViewById(R.id.btn_save).performClick();
        waitForDialog("डेटा सफलता पूर्वक दर्ज हो गया हैं |");
        assertEquals("approved", complaint(server, "47000005").getString("state"));
        // A plain approve logs decision "A".
        assertEquals("A", last(server, "approvals").getString("decision"));

        Aakhya_Anumodan_Action_Activity own = action("47000006", "1", "0", "99999");
        // This button fills the remark with its own text, and the approval is logged with decision
        // "SKASA".
        own.findViewById(R.id.swayam_ki_aakhya_se_anmodit_99999).performClick();
        assertEquals("स्वयं की आख्या से अनुमोदन", text(own, R.id.et_aakhya));
        own.findViewById(R.id.btn_save).performClick();
        waitForDialog("डेटा सफलता पूर्वक दर्ज हो गया हैं |");
        assertEquals("approved", complaint(server, "47000006").getString("state"));
        assertEquals("SKASA", last(server, "approvals").getString("decision"));
    }

    @Test
    public void noAttachmentHidesTheLinkAndAMissingDocumentShowsTheDownloadFailure() throws Exception {
        // CompType "9" opens the other approval list, whose rows carry a document icon.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AtrApprovel_CompList_Activity.class)
                .putExtra("CompType", "9").putExtra("From", "first");
        AtrApprovel_CompList_Activity list = Robolectric.buildActivity(AtrApprovel_CompList_Activity.class, start).setup().get();
        waitForRows(list);
        // Row 2 has no document, so its document row is hidden.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.ll_doc_sh).getVisibility());

        // Removing the stored document makes the download of row 0's document fail, and the screen
        // reports it with a dialog.
        server.store.documents.remove("hlatr9101");
        row(list, 0).findViewById(R.id.iv_doc).performClick();
        waitForDialog("इंटरनेट धीमा है कृपया दुबारा प्रयास करें |");
    }

    // ---- helpers ----

    private Aakhya_Anumodan_List_Activity list(String compType) {
        // From "first" is the value a fresh list is opened with, while a reload after an approval
        // uses "second".
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Aakhya_Anumodan_List_Activity.class)
                .putExtra("CompType", compType).putExtra("From", "first");
        Aakhya_Anumodan_List_Activity list = Robolectric.buildActivity(Aakhya_Anumodan_List_Activity.class, start).setup().get();
        waitForRows(list);
        return list;
    }

    /** The action screen with the extras that the tree screen puts. */
    private Aakhya_Anumodan_Action_Activity action(String code, String compType, String checkRejection, String shreni) {
        // The ids come from the complaint record in the server's store, and optString gives an
        // empty string for any that are absent.
        JSONObject c = complaint(server, code);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Aakhya_Anumodan_Action_Activity.class)
                .putExtra("complaintCode", code).putExtra("sourceValue", c.optString("sourceid"))
                .putExtra("forwordId", c.optString("forwardedid")).putExtra("a_id", c.optString("actionid"))
                .putExtra("isForwordId", "0").putExtra("markedBy", "1001").putExtra("CompType", compType)
                .putExtra("makingType", "आख्या").putExtra("shreniflag", shreni).putExtra("bundle", bundle(compType))
                .putExtra("checkRejection", checkRejection);
        Aakhya_Anumodan_Action_Activity action = Robolectric.buildActivity(Aakhya_Anumodan_Action_Activity.class, start).setup().get();
        // The screen is returned only after the officer spinner fills, so callers can click at
        // once.
        waitForSpinner(action, R.id.spn_officer);
        return action;
    }

    /** Picks a photo from the gallery; the gallery answers a content uri of a small JPEG. */
    private static void choosePhoto(Aakhya_Anumodan_Action_Activity action) {
        // Registers Gallery under the authority test.gallery, so the content uri passed below
        // resolves to it.
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        action.findViewById(R.id.btn_doc).performClick();
        ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // List item 1 is the gallery choice.
        items.performItemClick(null, 1, 1);
        Intent gallery = shadowOf(action).getNextStartedActivityForResult().intent;
        shadowOf(action).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.gallery/photo.jpg")));
        // The screen shows its own file name ending in abc.jpg, not the uri's photo.jpg, once it
        // has read the photo.
        StandIn.waitFor("the chosen photo", () -> text(action, R.id.tv_doc).endsWith("abc.jpg"));
    }

    /** The gallery's provider. */
    public static class Gallery extends ReadOnlyProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every uri opens the same JPEG, read-only; the relative path resolves against the
            // working directory of the test run.
            return ParcelFileDescriptor.open(new File("stubs/server/data/docs/approval_atr_4701.jpg"), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // The type the screen reads for the chosen uri, and the type stored with the upload.
            return "image/jpeg";
        }
    }

    /**
     * The screens also expect CompType inside a nested Bundle extra, besides the plain extra.
     */
    private static Bundle bundle(String compType) {
        Bundle b = new Bundle();
        b.putString("CompType", compType);
        return b;
    }

    private static Intent actionIntent(Aakhya_Anumodan_Adhinasth_List tree) {
        StandIn.waitFor("the work tree", () -> true);
        // Each click starts a new action intent that carries the tree screen's current
        // checkRejection value.
        tree.findViewById(R.id.btn_change_status).performClick();
        return shadowOf(tree).getNextStartedActivity();
    }

    private static View treeRow(Aakhya_Anumodan_Adhinasth_List tree, int i) {
        ListView lv = tree.findViewById(R.id.list_view);
        // The work tree has exactly two rows once loaded, so waiting for the count also waits for
        // the data.
        StandIn.waitFor("the work tree", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        // A null convertView inflates a fresh row on each call, bound to the data at that index.
        return lv.getAdapter().getView(i, null, lv);
    }

    private static Spinner waitForSpinner(Activity a, int id) {
        Spinner s = a.findViewById(id);
        // An adapter with at least one entry marks the end of the officer load.
        StandIn.waitFor("the officers", () -> s.getAdapter() != null && s.getAdapter().getCount() > 0);
        return s;
    }
}
