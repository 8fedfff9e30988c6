/*
 * Covers the S-officer's complaints returned from the upper level, using a server reset and an
 * S-officer login for each test. The static helpers chain the screens: list builds the complaint
 * list and waits for an exact row count, row inflates a row whose links the tests click, reports
 * opens a row's report screen and waits for its lookups, and action opens a return or send dialog
 * with the first officer chosen. The tests then save through the dialog and check the complaint's
 * state in the server's store, or check the messages shown when a remark, a post, the officers or
 * the rows are missing.
 */
package in.nic.up.jansunwai.igrsofficials.s_officer.activity.complaint_rejected_by_upper_level;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Session.clickDialogOk;
import static testsupport.Session.idle;
import static testsupport.Session.logIn;
import static testsupport.Session.nextStarted;
import static testsupport.Session.waitForDialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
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
import in.nic.up.jansunwai.igrsofficials.util.ImageViewActivity;
import in.nic.up.jansunwai.igrsofficials.util.NewPdfViewerActivity;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;
import standin.StandInServer;
import testsupport.StandIn;

/**
 * The S-officer's complaints returned from the upper level, from the type choice (opened by the dashboard's drawer)
 * through the list, its attachments and reports, to returning a complaint with an objection or sending it up.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnedComplaintsJobTest {

    private StandInServer server;
    private Context ctx;

    @Before
    public void setUp() {
        server = StandIn.fresh();
        ctx = RuntimeEnvironment.getApplication();
        logIn(server, ctx, "sofficer1", "Sofficer@123");
    }

    /**
     * Waits for an exact count rather than just an adapter, so it also serves after a return, when
     * the list reloads with one fewer row.
     */
    static ComplaintSentToUpperLevel_List list(Intent intent, int rows) {
        ComplaintSentToUpperLevel_List l = Robolectric.buildActivity(ComplaintSentToUpperLevel_List.class, intent).setup().get();
        StandIn.waitFor(rows + " rows", () -> listView(l).getAdapter() != null && listView(l).getAdapter().getCount() == rows);
        return l;
    }

    static ListView listView(Activity a) {
        return a.findViewById(R.id.list_view);
    }

    /**
     * A null convertView makes the adapter inflate a new row each call, and the tests click the
     * links the adapter wires on it.
     */
    static View row(Activity a, int position) {
        ListView lv = listView(a);
        return lv.getAdapter().getView(position, null, lv);
    }

    /** Opens a row's reports and waits until its work tree, officers and posts are loaded. */
    static AdhinasthSePraptAakhya reports(ComplaintSentToUpperLevel_List l, int position) {
        // The report link starts AdhinasthSePraptAakhya, built here from the intent that the list
        // recorded.
        row(l, position).findViewById(R.id.tv_aakhya).performClick();
        AdhinasthSePraptAakhya a = Robolectric.buildActivity(AdhinasthSePraptAakhya.class, shadowOf(l).getNextStartedActivity()).setup().get();
        StandIn.waitFor("work tree", () -> listView(a).getAdapter() != null);
        // The second wait passes once the latest dialog is not a showing ProgressDialog, meaning
        // the officer and post lookups have returned.
        StandIn.waitFor("officers and posts", () -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    /**
     * The button decides which dialog opens (R to return, S to send up); calling the officer
     * spinner's listener with position 0 records a choice without waiting for the spinner to fire.
     */
    static Dialog action(AdhinasthSePraptAakhya a, int button) {
        a.findViewById(button).performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        Spinner officers = d.findViewById(R.id.spn_officer);
        officers.getOnItemSelectedListener().onItemSelected(officers, null, 0, 0);
        return d;
    }

    @Test
    public void returnWithObjectionAfterOpeningTheAttachments() throws Exception {
        Comp_Type_Selection_Activity sel = Robolectric.buildActivity(Comp_Type_Selection_Activity.class).setup().get();
        // The test treats the default check on the CM option as the sign that the complaint types
        // have loaded.
        StandIn.waitFor("types", () -> ((RadioButton) sel.findViewById(R.id.rb_cm_complaint)).isChecked());
        // For this user, the online option is shown and the DM option is hidden.
        assertEquals(View.VISIBLE, sel.findViewById(R.id.rb_online_complaint).getVisibility());
        assertEquals(View.GONE, sel.findViewById(R.id.rb_dm_complaint).getVisibility());
        ((RadioButton) sel.findViewById(R.id.rb_online_complaint)).setChecked(true);
        // Reset undoes the online choice and puts the default CM choice back.
        sel.findViewById(R.id.btn_reset).performClick();
        assertTrue(((RadioButton) sel.findViewById(R.id.rb_cm_complaint)).isChecked());
        sel.findViewById(R.id.btn_search).performClick();
        Intent toList = shadowOf(sel).getNextStartedActivity();
        // The default CM choice is passed to the list as CompType "1".
        assertEquals("1", toList.getStringExtra("CompType"));
        ComplaintSentToUpperLevel_List l = list(toList, 2);

        row(l, 0).findViewById(R.id.tv_doc).performClick();
        Intent pdf = nextStarted(l);
        assertEquals(NewPdfViewerActivity.class.getName(), pdf.getComponent().getClassName());
        // The first row's document is a PDF; reading it as ISO-8859-1 maps each byte to one
        // character, so the "%PDF" header compares reliably.
        assertTrue(new String(Files.readAllBytes(new File(pdf.getStringExtra("PATH")).toPath()), "ISO-8859-1").startsWith("%PDF"));
        row(l, 1).findViewById(R.id.tv_doc).performClick();
        Intent image = nextStarted(l);
        assertEquals(ImageViewActivity.class.getName(), image.getComponent().getClassName());
        // The second row's document is an image, and the written file must match the server's
        // stored bytes exactly.
        assertArrayEquals(server.store.documents.get("sofficer_img_4402").data, Files.readAllBytes(new File(image.getStringExtra("BitmapImage")).toPath()));

        AdhinasthSePraptAakhya a = reports(l, 0);
        // The first complaint's work tree has three entries.
        assertEquals(3, listView(a).getAdapter().getCount());
        Dialog d = action(a, R.id.btn_action_R);
        // Saving with an empty remark is refused with a dialog before anything is sent.
        d.findViewById(R.id.save).performClick();
        waitForDialog("कृपया टिप्पणी भरें |");
        ((EditText) d.findViewById(R.id.et_tipani)).setText("पुनः स्थलीय जांच कर आख्या दें");
        d.findViewById(R.id.save).performClick();
        waitForDialog("Data updated successfully");
        JSONObject c = server.store.first("returned_complaints", "ComplaintCode", "44000001");
        assertEquals("R", c.getString("state"));
        // The returned_to value keeps its trailing comma, and the assertion pins that exact
        // string.
        assertEquals("0,1001,1011,", c.getString("returned_to"));
        clickDialogOk();
        // After OK, the report screen reopens the list with the same CompType, and the returned
        // complaint is no longer among the rows.
        Intent back = shadowOf(a).getNextStartedActivity();
        assertEquals("1", back.getStringExtra("CompType"));
        // The row text has three characters before the eight-digit number, so substring(3, 11)
        // isolates 44000002 as the only row left.
        assertEquals("44000002", ((android.widget.TextView) row(list(back, 1), 0).findViewById(R.id.tv_complaint_no)).getText().toString().substring(3, 11));
    }

    @Test
    public void sendToTheUpperLevelNeedsAPost() throws Exception {
        // The list is built directly with CompType "1", skipping the type screen.
        ComplaintSentToUpperLevel_List l = list(new Intent().putExtra("CompType", "1"), 2);
        AdhinasthSePraptAakhya a = reports(l, 1);
        // The send action shows the post picker, and saving without a post is refused.
        Dialog d = action(a, R.id.btn_action_S);
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_post).getVisibility());
        ((EditText) d.findViewById(R.id.et_tipani)).setText("अनुमोदन हेतु प्रेषित");
        d.findViewById(R.id.save).performClick();
        waitForDialog("कृपया पद चुनें|");
        Spinner posts = d.findViewById(R.id.spn_post);
        // setSelection moves the spinner, and the direct listener call with position 1 records the
        // choice that is saved as post 112.
        posts.setSelection(1);
        posts.getOnItemSelectedListener().onItemSelected(posts, null, 1, 1);
        d.findViewById(R.id.save).performClick();
        waitForDialog("Data updated successfully");
        JSONObject c = server.store.first("returned_complaints", "ComplaintCode", "44000002");
        assertEquals("S", c.getString("state"));
        assertEquals("112", c.getString("sent_to_post"));
        // After the send, the work tree for 44000002 holds three entries.
        assertEquals(3, server.store.where("sofficer_work_tree", "ComplaintCode", "44000002").size());
    }

    @Test
    public void returnWithoutTheOfficersLoadedSaysSo() throws Exception {
        ComplaintSentToUpperLevel_List l = list(new Intent().putExtra("CompType", "1"), 2);
        // Switched off before the report screen opens, so the officer lookup fails and the return
        // dialog has no officer list.
        StandIn.down("bindDropDownHnGrid");
        AdhinasthSePraptAakhya a = reports(l, 0);
        a.findViewById(R.id.btn_action_R).performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_tipani)).setText("पुनः स्थलीय जांच कर आख्या दें");
        d.findViewById(R.id.save).performClick();
        waitForDialog("कृपया इन्टरनेट कनेक्शन चेक करें |");
        // The failed save leaves the complaint in its "returned" state.
        assertEquals("returned", server.store.first("returned_complaints", "ComplaintCode", "44000001").getString("state"));
    }

    @Test
    public void noTypeChosenAndEmptyList() {
        // Level 3 changes which complaint types are offered, and with none of them checked,
        // searching is refused with a dialog.
        PreferenceConnector.writeString(ctx, "userLevel", "3");
        Comp_Type_Selection_Activity sel = Robolectric.buildActivity(Comp_Type_Selection_Activity.class).setup().get();
        StandIn.waitFor("types loaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        sel.findViewById(R.id.btn_search).performClick();
        waitForDialog("कृपया सन्दर्भ का प्रकार चुनें |");

        // CompType "6" returns no rows, so the list shows its empty message instead of an adapter.
        Robolectric.buildActivity(ComplaintSentToUpperLevel_List.class, new Intent().putExtra("CompType", "6")).setup();
        waitForDialog("महोदय अनुमोदन हेतु कोई भी सन्दर्भ उपलब्ध नहीं हैं |");
    }
}
