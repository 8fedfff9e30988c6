/*
 * Tests the M-officer's feedback and grading screens under Robolectric against a StandInServer,
 * checking both what the screens show and what the server's store records. hub() reaches the
 * feedback hub from the dashboard drawer. From there the tests pick the online type with
 * searchOnline, open a complaint list, tap a row with tapRow, act in a report tree through
 * changeStatus or an action screen, and close result dialogs with okOnLatest. Other tests start
 * one screen directly with the extras it reads and skip the hub. Failures are forced with
 * StandIn.down, or with server.route handlers that give a bad answer only on the first call.
 */
package in.nic.up.jansunwai.igrsofficials.feedback;

import static in.nic.up.jansunwai.igrsofficials.dashboard.MofficerDashboardJobTest.dialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.listOf;
import static testsupport.Screens.next;
import static testsupport.Screens.text;
import static testsupport.Session.idle;
import static testsupport.Session.logIn;
import static testsupport.Session.pleaseWait;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.dashboard.DashboardMofficer;
import in.nic.up.jansunwai.igrsofficials.dashboard.MofficerDashboardJobTest;
import in.nic.up.jansunwai.igrsofficials.m_officer.activity.anumodan.Anubhago_Se_Prapt_Aakhya_Anumodan_M_List_Activity;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.StandInServer;
import testsupport.StandIn;

/** Feedback and grading from the M-officer's drawer: the hub, the three flows and their changes at the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    private StandInServer server;
    private Context ctx;

    @Before
    public void setUp() {
        server = StandIn.fresh();
        ctx = RuntimeEnvironment.getApplication();
        // Every test starts as mofficer1. Tests that need an officer overwrite userId and userType
        // in the preferences afterwards.
        logIn(server, ctx, "mofficer1", "Mofficer@123");
    }

    static void tapRow(ListView lv, int i) {
        // Builds the row view from the adapter and passes it to performItemClick, with the row
        // index as both position and id. The list's listener therefore receives the same arguments
        // a real tap would give.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
    }

    static FeedbackActivity hub() {
        DashboardMofficer d = MofficerDashboardJobTest.open();
        ((NavigationView) d.findViewById(R.id.nvView)).getMenu().performIdentifierAction(R.id.feedback_shrenikaran, 0);
        // The third count is the one the helper waits for. unsatisfiedFeedbackIsReferredAgain then
        // reads all three counts at once.
        FeedbackActivity hub = next(d, FeedbackActivity.class);
        StandIn.waitFor("counts", () -> !text(hub, R.id.tv_fd_third).isEmpty());
        return hub;
    }

    /** Picks the online type on a type screen and searches. */
    static void searchOnline(Activity types) {
        // The online radio stays hidden until the types load, so clicking it earlier would hit an
        // invisible button.
        StandIn.waitFor("types", () -> types.findViewById(R.id.rb_online_complaint).getVisibility() == View.VISIBLE);
        ((RadioButton) types.findViewById(R.id.rb_online_complaint)).performClick();
        types.findViewById(R.id.btn_search).performClick();
    }

    /** Chooses a status and a remark in the change-status dialog and saves. */
    static void changeStatus(int position, String remark) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner status = dialog.findViewById(R.id.spn_status);
        status.setSelection(position);
        // Calls the listener directly so the dialog records the chosen status now, before the
        // remark is typed and save is pressed.
        status.getOnItemSelectedListener().onItemSelected(status, null, position, position);
        ((EditText) dialog.findViewById(R.id.et_tipani)).setText(remark);
        dialog.findViewById(R.id.save).performClick();
    }

    static void okOnLatest() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Result dialogs come from either the platform or the AppCompat AlertDialog class, so the
        // positive button is taken from whichever one is showing.
        if (d instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // idle() lets the OK handler's work, such as starting the next screen, finish before the
        // caller checks it.
        idle();
    }

    @Test
    public void unsatisfiedFeedbackIsReferredAgain() {
        FeedbackActivity hub = hub();
        // The hub counts match the list sizes the flows below see: 2 unsatisfied, 1 made
        // satisfactory and 2 C gradings.
        assertEquals("(2)", text(hub, R.id.tv_fd_first));
        assertEquals("(1)", text(hub, R.id.tv_fd_second));
        assertEquals("(2)", text(hub, R.id.tv_fd_third));

        hub.findViewById(R.id.btn_unsatisfied_feedback).performClick();
        FeedbackFirst_Activity types = next(hub, FeedbackFirst_Activity.class);
        searchOnline(types);
        FeedbackFirst_CompList_Activity list = next(types, FeedbackFirst_CompList_Activity.class);
        ListView lv = listOf(list);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("2", text(list, R.id.tv_total));
        // Tapping row 0 opens its report tree. The store checks below are keyed on complaint
        // 48000001.
        tapRow(lv, 0);

        FeedbackFirst_AtrTree_Activity tree = next(list, FeedbackFirst_AtrTree_Activity.class);
        ListView treeList = listOf(tree);
        assertEquals(1, treeList.getAdapter().getCount());
        // the complainant's document opens as an image
        tree.findViewById(R.id.ll_attechment_menu).performClick();
        // The document appears in a fragment tagged "fragment_alert" rather than in a new
        // activity, so the wait looks for that tag.
        StandIn.waitFor("image", () -> tree.getSupportFragmentManager().findFragmentByTag("fragment_alert") != null);

        tree.findViewById(R.id.btn_change_status).performClick();
        // Status position 1 refers the complaint again, and the remark is sent along with it.
        changeStatus(1, "पुनः जाँच कर आख्या प्रेषित करें");
        StandIn.waitFor("referred again", () -> dialogMessage().equals("शिकायत को पुनः संदर्भित कर दिया गया है |"));
        JSONObject c = server.store.first("complaints", "complaint_code", "48000001");
        // After the referral the complaint's feedback is cleared, its status is back to pending,
        // and the log records the user-feedback-revert endpoint with feedback code C.
        assertEquals("", c.optString("feedback"));
        assertEquals("pending", c.optString("status"));
        JSONObject log = server.store.first("feedback_actions", "complaint_code", "48000001");
        assertEquals("user-feedback-revert", log.optString("via"));
        assertEquals("C", log.optString("feedbackcode"));

        okOnLatest();
        // OK leads back to the list, which is now one row shorter: 2 becomes 1, both in the
        // adapter and in the total text.
        FeedbackFirst_CompList_Activity again = next(tree, FeedbackFirst_CompList_Activity.class);
        ListView lv2 = listOf(again);
        assertEquals(1, lv2.getAdapter().getCount());
        assertEquals("1", text(again, R.id.tv_total));
    }

    @Test
    public void unsatisfiedMadeSatisfactoryIsConfirmed() {
        FeedbackActivity hub = hub();
        hub.findViewById(R.id.btn_unsatisfied_to_satisfied).performClick();
        FeedbackSecond_Activity types = next(hub, FeedbackSecond_Activity.class);
        searchOnline(types);
        FeedbackSecond_CompList_Activity list = next(types, FeedbackSecond_CompList_Activity.class);
        ListView lv = listOf(list);
        assertEquals(1, lv.getAdapter().getCount());
        tapRow(lv, 0);

        FeedbackSecond_AtrTree_Activity tree = next(list, FeedbackSecond_AtrTree_Activity.class);
        listOf(tree);
        tree.findViewById(R.id.btn_change_status).performClick();
        // Status position 2 makes the feedback satisfactory. The complaint becomes S, and the log
        // keeps its previous code B.
        changeStatus(2, "जाँच में कार्य पूर्ण पाया गया");
        StandIn.waitFor("made satisfactory", () -> dialogMessage().startsWith("शिकायत को संतोषजनक"));
        assertEquals("S", server.store.first("complaints", "complaint_code", "48000003").optString("feedback"));
        assertEquals("B", server.store.first("feedback_actions", "complaint_code", "48000003").optString("oldfeedbackcode"));

        okOnLatest();
        next(tree, FeedbackSecond_CompList_Activity.class);
        // The only row has been acted on, so the reloaded list has nothing to show and says so in
        // a dialog.
        StandIn.waitFor("empty list", () -> dialogMessage().startsWith("ऑनलाइन सन्दर्भ असंतुष्ट फीडबैक को संतोषजनक"));
    }

    @Test
    public void cGradingsApprovedTogether() {
        FeedbackActivity hub = hub();
        hub.findViewById(R.id.btn_anumodan_c_shreni).performClick();
        FeedbackSecond_Activity types = next(hub, FeedbackSecond_Activity.class);
        searchOnline(types);
        FeedbackFourth_CompList_Activity list = next(types, FeedbackFourth_CompList_Activity.class);
        ListView lv = listOf(list);
        assertEquals(2, lv.getAdapter().getCount());
        // Draws row 0 the way the screen would before select-all is clicked. The failing bulk test
        // does the same.
        lv.getAdapter().getView(0, null, lv);
        list.findViewById(R.id.ch_all).performClick();
        // After select-all, the bulk approve button is visible.
        assertEquals(View.VISIBLE, list.findViewById(R.id.btn_total_anumodit).getVisibility());
        list.findViewById(R.id.btn_total_anumodit).performClick();
        StandIn.waitFor("approved", () -> dialogMessage().contains("सफलतापूर्वक अनुमोदित"));
        // Both C gradings change to CA through a single request, which is logged with via
        // ATRApprovalBulk.
        assertEquals("CA", server.store.first("complaints", "complaint_code", "48000004").optString("feedback"));
        assertEquals("CA", server.store.first("complaints", "complaint_code", "48000005").optString("feedback"));
        assertEquals("ATRApprovalBulk", server.store.first("atr_approvals", "complaint_code", "48000005").optString("via"));

        okOnLatest();
        // With both gradings approved, the list reloads empty and reports that nothing is
        // available.
        StandIn.waitFor("nothing left", () -> dialogMessage().equals("कोई सन्दर्भ उपलब्ध नहीं है"));
    }

    @Test
    public void aBulkApprovalOfCGradingsThatFailsSaysSo() {
        // Takes the bulk endpoint down before the screen starts, so the list still loads but the
        // approval fails.
        StandIn.down("ATRApprovalBulk");
        // CompType "4" is the extra this list reads. Starting the list directly skips the hub and
        // the type screen.
        Intent i = new Intent(ctx, FeedbackFourth_CompList_Activity.class).putExtra("CompType", "4");
        FeedbackFourth_CompList_Activity list = Robolectric.buildActivity(FeedbackFourth_CompList_Activity.class, i).setup().get();
        ListView lv = listOf(list);
        lv.getAdapter().getView(0, null, lv);
        list.findViewById(R.id.ch_all).performClick();
        list.findViewById(R.id.btn_total_anumodit).performClick();
        StandIn.waitFor("the failure", () -> dialogMessage().equals("कुछ गलत हैं कृपया कुछ समय बाद प्रयास करें |"));
        // pleaseWait() returning false shows that the progress dialog was also closed on the
        // failure path.
        assertFalse(pleaseWait());
    }

    @Test
    public void aCGradingIsReturnedFromItsReportTree() {
        Intent i = new Intent(ctx, FeedbackFourth_CompList_Activity.class).putExtra("CompType", "4");
        FeedbackFourth_CompList_Activity list = Robolectric.buildActivity(FeedbackFourth_CompList_Activity.class, i).setup().get();
        ListView lv = listOf(list);
        // The tree is opened by tapping the row's ll_next view, not the row itself.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.ll_next).performClick();
        Anubhago_Se_Prapt_Aakhya_Anumodan_M_List_Activity tree = next(list, Anubhago_Se_Prapt_Aakhya_Anumodan_M_List_Activity.class);
        listOf(tree);
        // Opened from the C-grading list, the tree shows the feedback section and hides the
        // approval buttons.
        assertEquals(View.VISIBLE, tree.findViewById(R.id.ll_feedback).getVisibility());
        assertEquals(View.GONE, tree.findViewById(R.id.ll_anumodan).getVisibility());

        tree.findViewById(R.id.btn_change_status).performClick();
        FeedbackFourth_Action_Activity action = next(tree, FeedbackFourth_Action_Activity.class);
        assertEquals("48000004", text(action, R.id.tv_complaint_no));
        ((RadioButton) action.findViewById(R.id.rb_r)).performClick();
        ((EditText) action.findViewById(R.id.et_aakhya)).setText("छोटा");
        // The four-character remark is refused with the more-than-10-characters message, and no
        // update reaches the server.
        action.findViewById(R.id.btn_save).performClick();
        assertEquals("कृपया आख्या/टिप्पणी 10 अक्षर से अधिक अंकित करें |", dialogMessage());
        ((EditText) action.findViewById(R.id.et_aakhya)).setText("श्रेणीकरण उचित नहीं, पुनः परीक्षण करें");
        action.findViewById(R.id.btn_save).performClick();
        StandIn.waitFor("returned", () -> dialogMessage().equals("डाटा सफलतापूर्वक अपडेट हो गया हैं |"));
        JSONObject c = server.store.first("complaints", "complaint_code", "48000004");
        assertEquals("CR", c.optString("feedback"));
        JSONObject log = server.store.first("atr_approvals", "complaint_code", "48000004");
        assertEquals("R", log.optString("action"));
        // forwarder_ids is a list in which each id ends with a comma. Here it holds the one
        // forwarder, 48104.
        assertEquals("48104,", log.optString("forwarder_ids"));

        okOnLatest();
        Intent back = shadowOf(action).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), back.getComponent().getClassName());
        // Going back to the hub with CLEAR_TOP drops the screens above it, and the action screen
        // itself finishes.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(action.isFinishing());
    }

    @Test
    public void anOfficerRevertsThroughItsOwnEndpointAndAnEmptyTypeSaysSo() {
        // Switches the session to an officer before the tree starts. The revert then goes through
        // the user-feedback-revert-o endpoint, as the store check below shows.
        PreferenceConnector.writeString(ctx, "userId", "4801");
        PreferenceConnector.writeString(ctx, "userType", "OFFICER");
        // These are the extras the tree reads: complaint code, source, forwarder flag and id,
        // status U, document flag, mangokeyApp and a bundle.
        Intent i = new Intent(ctx, FeedbackFirst_AtrTree_Activity.class).putExtra("ComplaintCode", "48000009").putExtra("sourceValue", "1")
                .putExtra("isForwordId", "1").putExtra("forwordId", "48109").putExtra("comp_status", "U").putExtra("docflag", "0")
                .putExtra("mangokeyApp", "").putExtra("bundle", new android.os.Bundle());
        FeedbackFirst_AtrTree_Activity tree = Robolectric.buildActivity(FeedbackFirst_AtrTree_Activity.class, i).setup().get();
        listOf(tree);
        tree.findViewById(R.id.btn_change_status).performClick();
        changeStatus(2, "नाम संशोधित पाया गया");
        StandIn.waitFor("made satisfactory", () -> dialogMessage().startsWith("शिकायत को संतोषजनक"));
        // On the officer path, the complaint's feedback afterwards is P.
        assertEquals("P", server.store.first("complaints", "complaint_code", "48000009").optString("feedback"));
        assertEquals("user-feedback-revert-o", server.store.first("feedback_actions", "complaint_code", "48000009").optString("via"));

        // CompType 1 with From "first" finds no unsatisfied feedback for this officer, so the list
        // shows only the empty-result dialog.
        Intent none = new Intent(ctx, FeedbackFirst_CompList_Activity.class).putExtra("CompType", "1").putExtra("From", "first");
        Robolectric.buildActivity(FeedbackFirst_CompList_Activity.class, none).setup();
        StandIn.waitFor("nothing to review", () -> dialogMessage().equals("मुख्यमंत्री सन्दर्भ शिकायतकर्ता द्वारा दिये गये असंतुष्ट फीडबैक उपलब्ध नहीं है |"));
    }

    @Test
    public void aResetTypeIsNotSearched() {
        // FromFregment "yes" is passed to both type screens. The second screen also gets from "2".
        Intent first = new Intent(ctx, FeedbackFirst_Activity.class).putExtra("FromFregment", "yes");
        FeedbackFirst_Activity types = Robolectric.buildActivity(FeedbackFirst_Activity.class, first).setup().get();
        resetThenSearch(types);

        Intent second = new Intent(ctx, FeedbackSecond_Activity.class).putExtra("FromFregment", "yes").putExtra("from", "2");
        FeedbackSecond_Activity types2 = Robolectric.buildActivity(FeedbackSecond_Activity.class, second).setup().get();
        resetThenSearch(types2);
    }

    /** Picks a type, resets and searches: the screen must ask for a type and start nothing. */
    private static void resetThenSearch(Activity types) {
        // Passing proves that reset cleared the chosen type itself: search shows the choose-type
        // message and getNextStartedActivity stays null.
        StandIn.waitFor("types", () -> types.findViewById(R.id.rb_online_complaint).getVisibility() == View.VISIBLE);
        ((RadioButton) types.findViewById(R.id.rb_online_complaint)).performClick();
        types.findViewById(R.id.btn_reset).performClick();
        types.findViewById(R.id.btn_search).performClick();
        assertEquals("कृपया सन्दर्भ का प्रकार चुनें |", dialogMessage());
        assertNull(shadowOf(types).getNextStartedActivity());
    }

    @Test
    public void aRevertWithAnEmptyReplySaysItFailed() {
        // A tree opened directly, with source "4" and no forwarder.
        Intent i = new Intent(ctx, FeedbackSecond_AtrTree_Activity.class).putExtra("ComplaintCode", "48000003").putExtra("sourceValue", "4")
                .putExtra("isForwordId", "0").putExtra("forwordId", "0").putExtra("docflag", "0")
                .putExtra("mangokeyApp", "").putExtra("bundle", new android.os.Bundle());
        FeedbackSecond_AtrTree_Activity tree = Robolectric.buildActivity(FeedbackSecond_AtrTree_Activity.class, i).setup().get();
        listOf(tree);
        AtomicBoolean empty = new AtomicBoolean(true);
        // getAndSet(false) makes only the first revert call get the empty array. Every later call
        // gets null from this route.
        server.route("user-feedback-revert", req -> empty.getAndSet(false) ? StandInServer.Answer.result(new JSONArray()) : null);
        try {
            tree.findViewById(R.id.btn_change_status).performClick();
            changeStatus(2, "जाँच में कार्य पूर्ण पाया गया");
            StandIn.waitFor("the failure", () -> dialogMessage().startsWith("शिकायत संतोषजनक श्रेणी में परिवर्तित नहीं हुआ है"));
            assertFalse(pleaseWait());
            // After the failed revert, the feedback is still P.
            assertEquals("P", server.store.first("complaints", "complaint_code", "48000003").optString("feedback"));
        } finally {
            // Clearing the flag in finally stops the route from answering empty if the test fails
            // before the first call.
            empty.set(false);
        }
    }

    @Test
    public void aReportTreeThatCannotBeReadSaysSo() {
        AtomicBoolean broken = new AtomicBoolean(true);
        // The first tree request returns a row holding only r_srno. The screen cannot use it and
        // shows the retry message.
        server.route("get-complaint-work-tree-fb", req -> broken.getAndSet(false)
                ? StandInServer.Answer.result(new JSONArray().put(new JSONObject().put("r_srno", "1"))) : null);
        try {
            Intent i = new Intent(ctx, FeedbackFirst_AtrTree_Activity.class).putExtra("ComplaintCode", "48000001").putExtra("sourceValue", "4")
                    .putExtra("isForwordId", "0").putExtra("forwordId", "0").putExtra("comp_status", "U").putExtra("docflag", "0")
                    .putExtra("mangokeyApp", "").putExtra("bundle", new android.os.Bundle());
            Robolectric.buildActivity(FeedbackFirst_AtrTree_Activity.class, i).setup();
            StandIn.waitFor("the failure", () -> dialogMessage().equals("कृपया दुबारा प्रयास करें |"));
        } finally {
            broken.set(false);
        }
    }
}
