/*
 * Robolectric tests walk an officer through the unmarked-complaint screens and check both what the
 * screens show and what the StandInServer store records afterwards. The static helpers chain
 * together. list builds the list activity the way the type screen would. details clicks a row's
 * button and builds the details activity from the intent that click recorded. menu opens whichever
 * floating menu the details screen shows and taps one item. Every test gets a new server and a
 * login in setUp before any screen is built, and the helpers consume recorded intents, so each
 * started intent must be read in the order the screens start them.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.anmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Session.clickDialogOk;
import static testsupport.Session.complaint;
import static testsupport.Session.dialogMessage;
import static testsupport.Session.idle;
import static testsupport.Session.logIn;
import static testsupport.Session.waitForDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.github.ag.floatingactionmenu.OptionsFabLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.util.NewPdfViewerActivity;
import in.nic.up.jansunwai.igrsofficials.util.ImageViewFragment;
import standin.StandInServer;
import testsupport.StandIn;

/**
 * Unmarked complaints of an officer: the type, the paged list, the details with the document, and the two actions
 * of the details screen that end the complaint's stay in the list (pending at office level, not for this office).
 */
@RunWith(RobolectricTestRunner.class)
public class UnmarkedComplaintsJobTest {

    /**
     * Replaced before every test; tests read complaint records from it by code to check the state
     * an action left, such as "pending" or "returned".
     */
    private StandInServer server;
    private Context ctx;

    @Before
    public void setUp() {
        // The counts asserted below (12 listed at first, 11 once one complaint has left the list)
        // are taken against the server StandIn.fresh() returns for this test, not one an earlier
        // test changed.
        server = StandIn.fresh();
        ctx = RuntimeEnvironment.getApplication();
        // The login comes before any screen is built; the office-level action later records
        // pending_userid 1001 for this session.
        logIn(server, ctx, "officer1", "Officer@123");
    }

    /** The list screen as the type screen opens it, with its first page loaded. */
    static UnmarkComplaintListActivity list(String compType) {
        // "first" is the From value a fresh list gets; after an action the details screen restarts
        // the list with "second", as keptPendingAtOfficeLevelLeavesTheList checks.
        UnmarkComplaintListActivity a = Robolectric.buildActivity(UnmarkComplaintListActivity.class,
                new Intent().putExtra("CompType", compType).putExtra("From", "first")).setup().get();
        // The wait also ends on a dialog whose message ends with that text, so list() returns for
        // a type with no complaints too, as type "3" does in blockedActionsAndAnEmptyList.
        StandIn.waitFor("the list", () -> ((ListView) a.findViewById(R.id.anmark_list)).getAdapter() != null
                || String.valueOf(dialogMessage()).endsWith("उपलब्ध नहीं है |"));
        return a;
    }

    /** The details screen of a row, opened by the row's button; the intent is the one AnmarkAdapter put. */
    static UnmarkComplaintDetailsActivity details(UnmarkComplaintListActivity list, String code) {
        ListView lv = list.findViewById(R.id.anmark_list);
        // Each row is built from the adapter with no recycled view, so the search does not depend
        // on which rows the ListView has laid out; the first row whose number contains the code is
        // used.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (((TextView) row.findViewById(R.id.complaint_no)).getText().toString().contains(code)) {
                row.findViewById(R.id.btn_view_status).performClick();
                // getNextStartedActivity removes the intent it returns, so the details screen is
                // built from exactly the intent the row's button started.
                Intent next = shadowOf(list).getNextStartedActivity();
                UnmarkComplaintDetailsActivity d = Robolectric.buildActivity(UnmarkComplaintDetailsActivity.class, next).setup().get();
                // Loading counts as done once the name field is non-empty, so a complaint whose
                // details fail to load never satisfies this wait;
                // detailsTheServerNoLongerGivesAreOfferedAgain builds that screen itself instead.
                StandIn.waitFor("the details", () -> !((TextView) d.findViewById(R.id.tv_bfy_name)).getText().toString().isEmpty());
                return d;
            }
        }
        // Reached when no row's number contains the code, including when the adapter has no rows;
        // only the page currently loaded is searched.
        throw new AssertionError("no row " + code);
    }

    /** Opens the visible menu of the details screen and presses one of its mini buttons. */
    static void menu(Activity d, int item) {
        // Which of the three menus is visible depends on the complaint, so the helper asks
        // visibleFab rather than assuming fab_l.
        OptionsFabLayout fab = visibleFab(d);
        View main = null;
        // The main button is told apart from the mini buttons by its content description
        // "main_fab"; if no child has it, main stays null and the click below throws a
        // NullPointerException.
        for (int i = 0; i < fab.getChildCount(); i++) {
            if ("main_fab".contentEquals(String.valueOf(fab.getChildAt(i).getContentDescription()))) main = fab.getChildAt(i);
        }
        main.performClick();
        assertTrue(fab.isOptionsMenuOpened());
        fab.findViewById(item).performClick();
        // idle() comes after the tap so the work the tap posts runs before the caller reads
        // dialogs or started intents.
        idle();
    }

    static OptionsFabLayout visibleFab(Activity d) {
        // The ids are tried in this order and the first visible one wins;
        // theMenuFollowsTheComplaintsAgeAndKind shows each of the three being the visible one for
        // some complaint.
        for (int id : new int[]{R.id.fab_l, R.id.fab_l1, R.id.fab_l1_karyalay_se_sambandhit_remove}) {
            OptionsFabLayout fab = d.findViewById(id);
            if (fab.getVisibility() == View.VISIBLE) return fab;
        }
        throw new AssertionError("no menu shown");
    }

    @Test
    public void typeListPagesAndDetailsWithTheDocument() throws Exception {
        UnmarkCompTypeActivity type = Robolectric.buildActivity(UnmarkCompTypeActivity.class).setup().get();
        // The type screen's choices show only once it has loaded; then rb_cm_complaint and
        // rb_cm_help_line are shown and rb_land is hidden.
        StandIn.waitFor("the types", () -> type.findViewById(R.id.rb_cm_complaint).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, type.findViewById(R.id.rb_cm_help_line).getVisibility());
        assertEquals(View.GONE, type.findViewById(R.id.rb_land).getVisibility());
        // No choice is touched, so the search runs with the screen's default, which the extra
        // below shows is CompType "1".
        type.findViewById(R.id.btn_search).performClick();
        Intent next = shadowOf(type).getNextStartedActivity();
        assertEquals(UnmarkComplaintListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("CompType"));

        UnmarkComplaintListActivity list = Robolectric.buildActivity(UnmarkComplaintListActivity.class, next).setup().get();
        StandIn.waitFor("page 1", () -> ((ListView) list.findViewById(R.id.anmark_list)).getAdapter() != null);
        ListView lv = list.findViewById(R.id.anmark_list);
        // Page 1 holds 10 of the 12 complaints and the paging footer is shown; page 2 then holds
        // 12 - 10 = 2 rows and, as the last page, disables its next button.
        assertEquals(10, lv.getAdapter().getCount());
        assertEquals("12", ((TextView) list.findViewById(R.id.tv_total_complaint)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_footer).getVisibility());
        list.findViewById(R.id.buttonnext).performClick();
        StandIn.waitFor("page 2, the last", () -> ((ListView) list.findViewById(R.id.anmark_list)).getAdapter().getCount() == 2
                && !list.findViewById(R.id.buttonnext).isEnabled());
        // Going back reloads page 1 with its 10 rows, the page that details() below searches.
        list.findViewById(R.id.buttonprev).performClick();
        StandIn.waitFor("page 1 again", () -> ((ListView) list.findViewById(R.id.anmark_list)).getAdapter().getCount() == 10);

        UnmarkComplaintDetailsActivity d = details(list, "15000001");
        JSONObject c = complaint(server, "15000001");
        // The name and address are compared with the record the server holds for 15000001, and the
        // number field shows the bare code.
        assertEquals(c.getString("bfy_name"), ((TextView) d.findViewById(R.id.tv_bfy_name)).getText().toString());
        assertEquals(c.getString("bfy_address"), ((TextView) d.findViewById(R.id.tv_fullAddress)).getText().toString());
        assertEquals("15000001", ((TextView) d.findViewById(R.id.complaint_no)).getText().toString());

        // The same doc button gives two outcomes: for 15000001 it starts the PDF viewer with PATH
        // "CNO15000001.pdf", and for 15000002 it shows an ImageViewFragment tagged fragment_alert.
        menu(d, R.id.fab_doc);
        StandIn.waitFor("the PDF viewer", () -> shadowOf(d).peekNextStartedActivity() != null);
        Intent pdf = shadowOf(d).getNextStartedActivity();
        assertEquals(NewPdfViewerActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("CNO15000001.pdf", pdf.getStringExtra("PATH"));

        UnmarkComplaintDetailsActivity image = details(list, "15000002");
        menu(image, R.id.fab_doc);
        StandIn.waitFor("the image", () -> ((FragmentActivity) image).getSupportFragmentManager().findFragmentByTag("fragment_alert") instanceof ImageViewFragment);
    }

    @Test
    public void detailsTheServerNoLongerGivesAreOfferedAgain() {
        UnmarkComplaintListActivity list = list("1");
        complaint(server, "15000001").remove("bfy_mob1"); // get-grievance-by-id now answers an empty Result
        ListView lv = list.findViewById(R.id.anmark_list);
        // Row 0 is taken directly; the next assertion makes sure it is 15000001, the record just
        // changed.
        View row = lv.getAdapter().getView(0, null, lv);
        assertTrue(((TextView) row.findViewById(R.id.complaint_no)).getText().toString().contains("15000001"));
        row.findViewById(R.id.btn_view_status).performClick();
        // details() is not used here because it waits for a non-empty name, which this failed load
        // never gives; the test waits for the load-failure message instead.
        Robolectric.buildActivity(UnmarkComplaintDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        waitForDialog("डाटा लोड नहीं हो पाया है |कृपया दुबारा प्रयास करे ");
    }

    @Test
    public void keptPendingAtOfficeLevelLeavesTheList() throws Exception {
        UnmarkComplaintDetailsActivity d = details(list("1"), "15000004");
        // fab_pol keeps the complaint pending at office level; the store then shows state
        // "pending" under pending_userid 1001.
        menu(d, R.id.fab_pol);
        waitForDialog("सन्दर्भ कार्यालीय स्तर पर सफलतापूर्वक लम्बित हो गया है|");
        JSONObject c = complaint(server, "15000004");
        assertEquals("pending", c.getString("state"));
        assertEquals("1001", c.getString("pending_userid"));
        // Pressing OK is what restarts the list, and it does so with From "second".
        clickDialogOk();
        Intent back = shadowOf(d).getNextStartedActivity();
        assertEquals(UnmarkComplaintListActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("second", back.getStringExtra("From"));
        UnmarkComplaintListActivity list = Robolectric.buildActivity(UnmarkComplaintListActivity.class, back).setup().get();
        StandIn.waitFor("the list", () -> ((ListView) list.findViewById(R.id.anmark_list)).getAdapter() != null);
        // 15000004 no longer counts among the unmarked complaints, so the total drops from 12 to
        // 11.
        assertEquals("11", ((TextView) list.findViewById(R.id.tv_total_complaint)).getText().toString());
    }

    @Test
    public void returnedAsNotForThisOfficeAfterARemarkOfTwentyFiveCharacters() throws Exception {
        UnmarkComplaintDetailsActivity d = details(list("1"), "15000005");
        // fab_not_office opens a form dialog with a remark field and a save button.
        menu(d, R.id.fab_not_office);
        Dialog form = ShadowDialog.getLatestDialog();
        EditText remark = form.findViewById(R.id.et_txt);
        // This remark is 23 chars long (5 + 1 + 2 + 1 + 9 + 1 + 4 over four words and three
        // spaces), under the 25 the screen asks for.
        remark.setText("विभाग से सम्बन्धित नहीं");
        form.findViewById(R.id.save).performClick();
        idle();
        assertEquals("टिप्पणी का विवरण 25 या 25 अक्षर से ज्यादा दर्ज करें|", dialogMessage());
        // The refused remark leaves the complaint "unmarked" in the store.
        assertEquals("unmarked", complaint(server, "15000005").getString("state"));
        // Only the message is dismissed; the same form's remark field and save button are used
        // again below.
        clickDialogOk();

        remark.setText("यह सन्दर्भ इस कार्यालय से सम्बन्धित नहीं है, कृपया नगर निगम को भेजें");
        form.findViewById(R.id.save).performClick();
        waitForDialog("शिकायत सफलता पूर्वक प्रेषित अधिकारी को वापस कर दी गयी है|");
        JSONObject c = complaint(server, "15000005");
        // The accepted remark moves the complaint to "returned", and the OK then restarts the
        // list.
        assertEquals("returned", c.getString("state"));
        clickDialogOk();
        // The list is built from the intent the OK started on the details screen, and it counts 11
        // as after the office-level action.
        UnmarkComplaintListActivity list = Robolectric.buildActivity(UnmarkComplaintListActivity.class,
                shadowOf(d).getNextStartedActivity()).setup().get();
        StandIn.waitFor("the list", () -> ((ListView) list.findViewById(R.id.anmark_list)).getAdapter() != null);
        assertEquals("11", ((TextView) list.findViewById(R.id.tv_total_complaint)).getText().toString());
    }

    @Test
    public void theMenuFollowsTheComplaintsAgeAndKind() {
        UnmarkComplaintListActivity cm = list("1");
        assertEquals(R.id.fab_l, visibleFab(details(cm, "15000001")).getId());
        // more than 7 days old: no forwarding
        OptionsFabLayout old = visibleFab(details(cm, "15000003"));
        assertEquals(R.id.fab_l1, old.getId());
        // fab_forword is looked for inside fab_l1 only, so null means the older complaint's menu
        // has no forwarding button at all.
        assertNull(old.findViewById(R.id.fab_forword));
        // For type "4", 45000001 gets the third menu, which lacks fab_not_office, while 45000002
        // gets fab_l1.
        UnmarkComplaintListActivity online = list("4");
        OptionsFabLayout reduced = visibleFab(details(online, "45000001"));
        assertEquals(R.id.fab_l1_karyalay_se_sambandhit_remove, reduced.getId());
        assertNull(reduced.findViewById(R.id.fab_not_office));
        assertEquals(R.id.fab_l1, visibleFab(details(online, "45000002")).getId());
    }

    @Test
    public void blockedActionsAndAnEmptyList() throws Exception {
        // On type "2" each action is refused with a message: the not-for-office form for 25000001
        // and keeping 25000002 pending at office level.
        UnmarkComplaintListActivity dm = list("2");
        UnmarkComplaintDetailsActivity fromThePublic = details(dm, "25000001");
        menu(fromThePublic, R.id.fab_not_office);
        assertTrue(dialogMessage().startsWith("सीधे आम जनता से प्राप्त ऑनलाइन सन्दर्भों"));
        clickDialogOk();
        UnmarkComplaintDetailsActivity awaitingReport = details(dm, "25000002");
        menu(awaitingReport, R.id.fab_pol);
        assertEquals("आप संदर्भ को कार्यालय स्तर पर लंबित नहीं कर सकते हैं |", dialogMessage());
        // Both refusals leave the store as it was, with both complaints still "unmarked".
        assertEquals("unmarked", complaint(server, "25000002").getString("state"));
        assertEquals("unmarked", complaint(server, "25000001").getString("state"));

        // Type "3" has no unmarked complaints; list() returns on the empty-list message, and the
        // OK on it finishes the list screen.
        UnmarkComplaintListActivity none = list("3");
        assertEquals("सम्पूर्ण समाधान दिवस सन्दर्भ  उपलब्ध नहीं है |", dialogMessage());
        clickDialogOk();
        assertTrue(none.isFinishing());
    }
}
