/*
 * Tests the M-officer's list of reports received from sections, and the report tree behind each
 * row, under Robolectric against a StandInServer. reports() starts the list directly, open() taps
 * a row and waits for the tree and for the officers request, and the tests then act through
 * buttons, dialogs or the MAK_Activity form, closing result dialogs with ok(). Most actions are
 * checked both by the message shown and by the complaint status or atr_approvals log in the
 * server's store. Some tests set userType to AOFFICER, which brings post choices into the forms.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.activity.anumodan;

import static in.nic.up.jansunwai.igrsofficials.dashboard.MofficerDashboardJobTest.dialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.listOf;
import static testsupport.Screens.next;
import static testsupport.Screens.text;
import static testsupport.Session.idle;
import static testsupport.Session.logIn;
import static testsupport.Session.pleaseWait;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.material.navigation.NavigationView;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.dashboard.DashboardMofficer;
import in.nic.up.jansunwai.igrsofficials.dashboard.MofficerDashboardJobTest;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;
import standin.StandInServer;
import testsupport.StandIn;

/** The M-officer's reports received from sections: approve, return, return to the section, or send up with a post. */
@RunWith(RobolectricTestRunner.class)
public class SectionReportApprovalJobTest {

    private StandInServer server;
    private Context ctx;

    @Before
    public void setUp() {
        server = StandIn.fresh();
        ctx = RuntimeEnvironment.getApplication();
        logIn(server, ctx, "mofficer1", "Mofficer@123");
    }

    /**
     * Reads the complaint number exactly as the row shows it, including the suffix, for example
     * "48000006(M)".
     */
    static String code(ListView lv, int i) {
        return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.complaint_no)).getText().toString();
    }

    static Get_Aakhya_List_MOfficer_Activity reports() {
        return Robolectric.buildActivity(Get_Aakhya_List_MOfficer_Activity.class, new Intent()).setup().get();
    }

    /** Opens the report tree of a listed complaint and waits for its officers and tree. */
    static Anubhago_Se_Prapt_Aakhya_Anumodan_M_List_Activity open(Get_Aakhya_List_MOfficer_Activity list, int row) {
        ListView lv = listOf(list);
        // performItemClick with the built row view gives the list's listener the same arguments a
        // tap would.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        Anubhago_Se_Prapt_Aakhya_Anumodan_M_List_Activity tree = next(list, Anubhago_Se_Prapt_Aakhya_Anumodan_M_List_Activity.class);
        listOf(tree);
        // the officers of the complaint load behind their own "please wait"
        StandIn.waitFor("officers", () -> !pleaseWait());
        return tree;
    }

    static void select(Spinner s, int position) {
        s.setSelection(position);
        // Calls the listener directly so the choice takes effect now. For example, the order
        // template copies its text into the remark field only through this handler.
        s.getOnItemSelectedListener().onItemSelected(s, null, position, position);
    }

    static void ok() {
        // These tests expect only platform AlertDialogs, unlike okOnLatest in the feedback tests.
        Dialog d = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void approveAReportAndTheListNoLongerHoldsIt() {
        DashboardMofficer d = MofficerDashboardJobTest.open();
        ((NavigationView) d.findViewById(R.id.nvView)).getMenu().performIdentifierAction(R.id.menu_aakhya_prapt_anumodan_hetu_lambit, 0);
        Get_Aakhya_List_MOfficer_Activity list = next(d, Get_Aakhya_List_MOfficer_Activity.class);
        ListView lv = listOf(list);
        // Three reports are waiting. After one is approved, the list shows two, starting with
        // 48000007.
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("48000006(M)", code(lv, 0));

        Anubhago_Se_Prapt_Aakhya_Anumodan_M_List_Activity tree = open(list, 0);
        Intent opened = tree.getIntent();
        // aakhya_id 48306 comes from the tapped row as an intent extra.
        assertEquals("48306", opened.getStringExtra("aakhya_id"));
        assertEquals(View.VISIBLE, tree.findViewById(R.id.ll_anumodan).getVisibility());
        // The tree lists two entries. The approval log below records two forwarders, 1011 and
        // 1012, each followed by a comma.
        assertEquals(2, ((ListView) tree.findViewById(R.id.list_view)).getAdapter().getCount());

        tree.findViewById(R.id.btn_action_a).performClick();
        StandIn.waitFor("approved", () -> dialogMessage().equals("डाटा सफलतापूर्वक अपडेट हो गया हैं |"));
        assertEquals("disposed", server.store.first("complaints", "complaint_code", "48000006").optString("status"));
        JSONObject log = server.store.first("atr_approvals", "complaint_code", "48000006");
        assertEquals("A", log.optString("action"));
        assertEquals("1011,1012,", log.optString("forwarder_ids"));

        // OK finishes the tree and starts the list again, which reloads without the approved
        // report.
        ok();
        assertTrue(tree.isFinishing());
        Get_Aakhya_List_MOfficer_Activity again = next(tree, Get_Aakhya_List_MOfficer_Activity.class);
        ListView lv2 = listOf(again);
        assertEquals(2, lv2.getAdapter().getCount());
        assertEquals("48000007(M)", code(lv2, 0));
    }

    @Test
    public void returnWithObjectionNeedsALongerRemark() {
        Anubhago_Se_Prapt_Aakhya_Anumodan_M_List_Activity tree = open(reports(), 1);
        tree.findViewById(R.id.btn_action_r).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For an M-officer the return dialog hides the post choice. The AOFFICER test below finds
        // posts in the same dialog.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_post).getVisibility());
        ((EditText) dialog.findViewById(R.id.et_aakhya)).setText("अपूर्ण");
        // A six-character remark is refused with the 10-character message, and the status stays
        // atrs, so nothing reached the server.
        dialog.findViewById(R.id.save).performClick();
        assertEquals("कृपया आख्या/टिप्पणी 10 अक्षर से अधिक अंकित करें |", dialogMessage());
        assertEquals("atrs", server.store.first("complaints", "complaint_code", "48000007").optString("status"));

        ((EditText) dialog.findViewById(R.id.et_aakhya)).setText("आख्या अपूर्ण है, पुनः जाँच करें");
        dialog.findViewById(R.id.save).performClick();
        StandIn.waitFor("returned", () -> dialogMessage().equals("डाटा सफलतापूर्वक अपडेट हो गया हैं |"));
        assertEquals("returned", server.store.first("complaints", "complaint_code", "48000007").optString("status"));
        assertEquals("R", server.store.first("atr_approvals", "complaint_code", "48000007").optString("action"));
    }

    @Test
    public void returnToTheSectionWithAnOrderTemplate() {
        Anubhago_Se_Prapt_Aakhya_Anumodan_M_List_Activity tree = open(reports(), 0);
        tree.findViewById(R.id.btn_action_rl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner order = dialog.findViewById(R.id.spn_order);
        // The three order templates load after the dialog opens, so the check tests the spinner's
        // adapter for null first.
        StandIn.waitFor("order templates", () -> order.getAdapter() != null && order.getAdapter().getCount() == 3);
        // Choosing template 1 copies its text into the remark field, and save sends that text.
        select(order, 1);
        assertEquals("आख्या अपूर्ण है, पुनः स्थलीय जाँच कर आख्या प्रेषित करें।", ((EditText) dialog.findViewById(R.id.et_aakhya)).getText().toString());
        dialog.findViewById(R.id.save).performClick();
        StandIn.waitFor("returned to the section", () -> dialogMessage().equals("डाटा सफलतापूर्वक अपडेट हो गया हैं |"));
        assertEquals("returned_section", server.store.first("complaints", "complaint_code", "48000006").optString("status"));
        // Returning to the section sets the status to returned_section and logs action RL.
        assertEquals("RL", server.store.first("atr_approvals", "complaint_code", "48000006").optString("action"));
    }

    @Test
    public void theFullActionFormSendsUpToTheChosenPost() {
        // With AOFFICER, the form loads three posts and hides the officer field, as the wait below
        // checks.
        PreferenceConnector.writeString(ctx, "userType", "AOFFICER");
        Anubhago_Se_Prapt_Aakhya_Anumodan_M_List_Activity tree = open(reports(), 2);
        tree.findViewById(R.id.btn_change_status).performClick();
        MAK_Activity form = next(tree, MAK_Activity.class);
        Spinner post = form.findViewById(R.id.spn_post);
        StandIn.waitFor("posts and officers", () -> post.getAdapter() != null && post.getAdapter().getCount() == 3
                && form.findViewById(R.id.fl_officer).getVisibility() == View.GONE);
        // posts and order templates load at once: no "please wait" stays behind
        StandIn.waitFor("the form's please wait to close", () -> !pleaseWait());
        ((RadioButton) form.findViewById(R.id.rb_s)).performClick();
        ((EditText) form.findViewById(R.id.et_aakhya)).setText("अनुमोदन के साथ प्रेषित");
        // Saving with the S radio and a remark but no post is refused with the choose-post
        // message.
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("कृपया पद चुनें !", dialogMessage());

        // Post position 2 is stored as forward_post "4", so a spinner position is not the post
        // code.
        select(post, 2);
        form.findViewById(R.id.btn_save).performClick();
        StandIn.waitFor("sent up", () -> dialogMessage().endsWith("किया गया !"));
        JSONObject c = server.store.first("complaints", "complaint_code", "48000008");
        assertEquals("forwarded", c.optString("status"));
        assertEquals("4", c.optString("forward_post"));
        ok();
        // OK leads back to the report list.
        assertEquals(Get_Aakhya_List_MOfficer_Activity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAofficersReturnFormClosesItsPleaseWait() {
        PreferenceConnector.writeString(ctx, "userType", "AOFFICER");
        Anubhago_Se_Prapt_Aakhya_Anumodan_M_List_Activity tree = open(reports(), 0);
        tree.findViewById(R.id.btn_action_r).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner post = dialog.findViewById(R.id.spn_post);
        Spinner order = dialog.findViewById(R.id.spn_order);
        StandIn.waitFor("posts and order templates", () -> post.getAdapter() != null && post.getAdapter().getCount() == 3
                && order.getAdapter() != null && order.getAdapter().getCount() == 3);
        // The wait passes only once the two loads for posts and order templates have both closed
        // the progress dialog.
        StandIn.waitFor("the please wait to close", () -> !pleaseWait());
    }

    @Test
    public void approvingWhenTheOfficersDidNotLoadSaysSo() {
        Anubhago_Se_Prapt_Aakhya_Anumodan_M_List_Activity tree = open(reports(), 0);
        // bindDropDownHn goes down after the tree has loaded, so only the form's requests for
        // officers and templates fail.
        StandIn.down("bindDropDownHn");
        tree.findViewById(R.id.btn_change_status).performClick();
        MAK_Activity form = next(tree, MAK_Activity.class);
        StandIn.waitFor("officers and order templates to fail", () -> !pleaseWait());
        form.findViewById(R.id.btn_save).performClick();
        // With no officers loaded, save shows the generic error, and the status stays atrs.
        assertEquals("Something is wrong please try again", dialogMessage());
        assertEquals("atrs", server.store.first("complaints", "complaint_code", "48000006").optString("status"));
    }

    @Test
    public void eachReportRowShowsItsOwnComment() throws Exception {
        // Gives report 48000008 a comment without ":-" separators, to set against the split
        // comment in row 0.
        server.store.first("complaints", "complaint_code", "48000008").put("comment_by", "अनुभाग अधिकारी");
        ListView lv = listOf(reports());
        // a comment without ":-" parts is shown as it is
        assertTrue(text(lv.getAdapter().getView(2, null, lv), R.id.tv_commented_by).startsWith("अनुभाग अधिकारी"));
        View row = lv.getAdapter().getView(0, null, lv);
        // Row 0's comment parts are joined with " :- ". trim removes the whitespace around them.
        assertEquals("अनुभाग अधिकारी :- आख्या संतोषजनक :- अनुमोदन हेतु", text(row, R.id.tv_commented_by).trim());
        // the row of a report without a comment, drawn into that view, shows none
        assertEquals("", text(lv.getAdapter().getView(1, row, lv), R.id.tv_commented_by));
    }

    @Test
    public void anEmptyListSaysSoAndCloses() throws Exception {
        // Disposing every complaint in the section stream leaves the list with nothing to load.
        for (JSONObject c : server.store.where("complaints", "atr_stream", "section")) c.put("status", "disposed");
        Get_Aakhya_List_MOfficer_Activity list = reports();
        StandIn.waitFor("nothing", () -> dialogMessage().equals("कोई सन्दर्भ उपलब्ध नहीं है"));
        ok();
        // OK on the empty-list dialog finishes the screen.
        assertTrue(list.isFinishing());
    }
}
