/*
 * Tests of forwarding (marking) an unmarked complaint. Logged in as sub1, the forward button opens
 * Marking_Activity; as officer1, it opens CMO_Marking_Activity. form walks from the complaint list
 * and details screens, using UnmarkedComplaintsJobTest's helpers, to the form and waits for its
 * levels. level, pick and targetDate drive the form's controls and then run the main looper so the
 * form's reactions finish before the next step. The tests check the complaints and work_tree rows
 * the server stores, the order of validation messages, which area picker each level shows, the
 * dashboard counts after a marking, and the parameters of a marking request captured by a replaced
 * route.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.anmark;

import static in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.anmark.UnmarkedComplaintsJobTest.details;
import static in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.anmark.UnmarkedComplaintsJobTest.list;
import static in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.anmark.UnmarkedComplaintsJobTest.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.next;
import static testsupport.Screens.text;
import static testsupport.Session.clickDialogOk;
import static testsupport.Session.complaint;
import static testsupport.Session.dialogMessage;
import static testsupport.Session.idle;
import static testsupport.Session.logIn;
import static testsupport.Session.waitForDialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.dashboard.DashboardOfficer;
import in.nic.up.jansunwai.igrsofficials.dashboard_fragment.OfficerHomeFragment;
import in.nic.up.jansunwai.igrsofficials.model.GrievanceModel;
import in.nic.up.jansunwai.igrsofficials.model.ReportLevelModel;
import standin.StandInServer;
import testsupport.StandIn;

/** Marking (forwarding) an unmarked complaint to an officer, in the form that the user's level opens. */
@RunWith(RobolectricTestRunner.class)
public class MarkingJobTest {

    /**
     * Replaced in setUp for each test; tests read its store and may override its routes.
     */
    private StandInServer server;
    private Context ctx;

    /**
     * setUp does not log in, because each test chooses its own user (sub1 or officer1).
     */
    @Before
    public void setUp() {
        server = StandIn.fresh();
        ctx = RuntimeEnvironment.getApplication();
    }

    /** The marking form that the details screen's forward button opens for the complaint. */
    private <T extends Activity> T form(String compType, String code, Class<T> expected) {
        UnmarkComplaintDetailsActivity d = details(list(compType), code);
        // menu taps the details screen's forward action, which starts the form with the
        // "ComplaintCode" extra checked below.
        menu(d, R.id.fab_forword);
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertEquals(code, next.getStringExtra("ComplaintCode"));
        T f = Robolectric.buildActivity(expected, next).setup().get();
        // The level spinner gets its adapter only when the levels load, so a non-null adapter
        // marks the form as ready.
        StandIn.waitFor("the levels", () -> ((Spinner) f.findViewById(R.id.spn_officer_level)).getAdapter() != null);
        return f;
    }

    /**
     * Selects the level whose ReportLevelModel value id equals levelCd, e.g. "25" for the tehsil
     * picker, and throws AssertionError if none matches. The listener is called directly so the
     * form reacts before the method returns, and idle() then runs whatever work the form posted.
     */
    public static void level(Activity f, String levelCd) {
        Spinner s = f.findViewById(R.id.spn_officer_level);
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            if (((ReportLevelModel) s.getAdapter().getItem(i)).getValueId().equals(levelCd)) {
                s.setSelection(i);
                s.getOnItemSelectedListener().onItemSelected(s, s.getSelectedView(), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no level " + levelCd);
    }

    /** Taps a picker and chooses the row with that text in the list dialog it opens. */
    public static void pick(Activity f, int picker, String text) {
        f.findViewById(picker).performClick();
        // The dialog loads its list asynchronously, so the wait needs the dialog to be showing and
        // to contain the list_item view.
        StandIn.waitFor("the list of " + text, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.list_item) != null);
        ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.list_item);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Each row is built through the adapter so its R.id.company text can be compared; the
            // ListView has no laid-out children in the test.
            View row = lv.getAdapter().getView(i, null, lv);
            if (text.equals(((TextView) row.findViewById(R.id.company)).getText().toString())) {
                // The position and id passed are both i, which is what the dialog's item-click
                // handler receives.
                lv.performItemClick(row, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Chooses a target date in the picker that the target-date field opens. */
    public static void targetDate(Activity f, Calendar day) {
        f.findViewById(R.id.tv_target_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based like DatePicker's month, so it is passed through unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Pressing the positive button delivers the date to the form's listener, which fills or
        // refuses the target-date field.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Today shifted by the given days with month rollover, keeping the current time of day;
     * inDays(5) on the 28th of a 30-day month lands on the 3rd of the next month.
     */
    public static Calendar inDays(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    /** The officer's dashboard as PinLoginActivity opens it, on its home tab of every kind. */
    private static ActivityController<DashboardOfficer> dashboard() {
        OfficerHomeFragment.RefetypeID = "0"; // the home tab keeps the last kind in a static field
        return Robolectric.buildActivity(DashboardOfficer.class, new Intent().putExtra("SearchType", "main")).setup();
    }

    /**
     * The drawer's unmarked item shows its count in an action view as text such as "(2)"; tests
     * compare that text exactly.
     */
    private static String unmarkedBadge(Activity d) {
        NavigationView nav = d.findViewById(R.id.nvView);
        return ((TextView) MenuItemCompat.getActionView(nav.getMenu().findItem(R.id.anmark))).getText().toString();
    }

    @Test
    public void theSubOfficersDashboardLeadsToTheDistrictLevelForm() {
        logIn(server, ctx, "sub1", "Sub@123");
        DashboardOfficer d = dashboard().get();
        // The badge reaching "(2)" shows that the dashboard has loaded sub1's unmarked count.
        StandIn.waitFor("the unmarked badge", () -> unmarkedBadge(d).equals("(2)"));
        ((NavigationView) d.findViewById(R.id.nvView)).getMenu().performIdentifierAction(R.id.anmark, 0);
        UnmarkCompTypeActivity type = next(d, UnmarkCompTypeActivity.class);
        // The type radio buttons become visible only after the types load, so clicking earlier
        // would do nothing.
        StandIn.waitFor("the types", () -> type.findViewById(R.id.rb_dm_complaint).getVisibility() == View.VISIBLE);
        type.findViewById(R.id.rb_dm_complaint).performClick();
        type.findViewById(R.id.btn_search).performClick();
        UnmarkComplaintListActivity list = next(type, UnmarkComplaintListActivity.class);
        StandIn.waitFor("the list", () -> ((ListView) list.findViewById(R.id.anmark_list)).getAdapter() != null);
        UnmarkComplaintDetailsActivity details = details(list, "25000021");
        menu(details, R.id.fab_forword);
        Marking_Activity f = next(details, Marking_Activity.class);
        assertEquals("25000021", f.getIntent().getStringExtra("ComplaintCode"));
        // The test ends once the levels load, which proves that the drawer path reaches a usable
        // form.
        StandIn.waitFor("the levels", () -> ((Spinner) f.findViewById(R.id.spn_officer_level)).getAdapter() != null);
    }

    @Test
    public void districtLevelFormMarksToTheTehsilOfficerWithThePickedTargetDate() throws Exception {
        logIn(server, ctx, "sub1", "Sub@123");
        Marking_Activity f = form("1", "15000021", Marking_Activity.class);
        // Level "25" is expected to show the tehsil picker that the next picks use.
        level(f, "25");
        assertEquals(View.VISIBLE, f.findViewById(R.id.ll_tehsil).getVisibility());
        pick(f, R.id.ll_tehsil, "सदर");
        pick(f, R.id.ll_select_department, "राजस्व विभाग");
        pick(f, R.id.ll_select_post, "उप जिलाधिकारी सदर");
        pick(f, R.id.ll_select_order, "1. कृपया जांच कर आख्या प्रेषित करें");
        // Choosing the order row "1. कृपया…" fills the order field with the text after "1.",
        // leading space included.
        assertEquals(" कृपया जांच कर आख्या प्रेषित करें", text(f, R.id.et_order));
        targetDate(f, inDays(5));
        // The screen shows the date as dd/MM/yyyy, while the complaint row below stores the same
        // day as dd-MM-yyyy.
        String picked = new SimpleDateFormat("dd/MM/yyyy").format(inDays(5).getTime());
        assertEquals(picked, text(f, R.id.tv_target_date));

        f.findViewById(R.id.btn_agrasarit_exit).performClick();
        waitForDialog("सन्दर्भ सफलता पूर्वक अग्रसारित किया गया है| \n\nक्या आप किसी अन्य अधिकारी को सन्दर्भ अग्रसारित करना चाहते हैं ?");
        JSONObject c = complaint(server, "15000021");
        assertEquals("pending", c.getString("state"));
        // The complaint now waits on user 8501, the same post code the work_tree order records as
        // to_postcd.
        assertEquals("8501", c.getString("pending_userid"));
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(inDays(5).getTime()), c.getString("targetdate"));
        assertEquals("1", c.getString("ordertypecd"));
        JSONObject order = server.store.first("work_tree", "forwardid", c.getString("forwardid"));
        assertEquals("8501", order.getString("to_postcd"));
        assertEquals("25", order.getString("senttolevelcd"));
        assertEquals(" कृपया जांच कर आख्या प्रेषित करें", order.getString("r_ordertext"));

        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent back = shadowOf(f).getNextStartedActivity();
        assertEquals(UnmarkComplaintListActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("1", back.getStringExtra("CompType"));
    }

    @Test
    public void divisionLevelFormMarksToTheDistrictOfficerOnceAndRefusesTheSamePostAgain() throws Exception {
        logIn(server, ctx, "officer1", "Officer@123");
        // The controller is kept so the dashboard can be paused and resumed after the marking.
        ActivityController<DashboardOfficer> dashboard = dashboard();
        StandIn.waitFor("the unmarked badge", () -> unmarkedBadge(dashboard.get()).equals("(19)"));
        // Baseline counts of "(19)" unmarked and 44 in total; after one marking the test expects
        // "(18)" and 43.
        StandIn.waitFor("the home figures", () -> text(dashboard.get(), R.id.tv_total_complaint).equals("44"));
        CMO_Marking_Activity f = form("1", "15000006", CMO_Marking_Activity.class);
        // The CMO form arrives with level "5" already selected.
        assertEquals("5", ((ReportLevelModel) ((Spinner) f.findViewById(R.id.spn_officer_level)).getSelectedItem()).getValueId());
        level(f, "6");
        assertEquals(View.VISIBLE, f.findViewById(R.id.tv_district).getVisibility());
        pick(f, R.id.tv_department, "राजस्व विभाग");
        pick(f, R.id.tv_district, "लखनऊ");
        pick(f, R.id.tv_post, "तहसीलदार, लखनऊ");
        pick(f, R.id.tv_order, "2. नियमानुसार कार्यवाही कर अवगत करायें");
        targetDate(f, inDays(3));

        f.findViewById(R.id.btn_agrasarit_exit).performClick();
        waitForDialog("सन्दर्भ सफलता पूर्वक अग्रसारित किया गया है| \n\nक्या आप किसी अन्य अधिकारी को सन्दर्भ अग्रसारित करना चाहते हैं ?");
        JSONObject c = complaint(server, "15000006");
        assertEquals("pending", c.getString("state"));
        assertEquals("1011", c.getString("pending_userid"));
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(inDays(3).getTime()), c.getString("targetdate"));
        assertEquals("2", c.getString("ordertypecd"));
        // The work_tree order goes to post 31, while the complaint's pending_userid is 1011.
        assertEquals("31", server.store.first("work_tree", "forwardid", c.getString("forwardid")).getString("to_postcd"));

        // "forward to another officer" keeps the form; the same post again is refused
        clickDialogOk();
        f.findViewById(R.id.btn_agrasarit_exit).performClick();
        // String.valueOf turns a missing message into "null", so the wait keeps polling instead of
        // throwing.
        StandIn.waitFor("the refusal", () -> String.valueOf(dialogMessage()).startsWith("सन्दर्भ पूर्व में ही सम्बंधित"));
        // The refusal left post 31 with a single work_tree row.
        assertEquals(1, server.store.where("work_tree", "to_postcd", "31").size());

        // back on the dashboard: the complaint has left the badge and, on the home tab, the figures
        dashboard.pause().resume();
        StandIn.waitFor("the badge after the marking", () -> unmarkedBadge(dashboard.get()).equals("(18)"));
        BottomNavigationView bottom = dashboard.get().findViewById(R.id.navigation);
        bottom.setSelectedItemId(R.id.action_item2);
        // Selecting another tab and then home again is expected to reload the home figures.
        bottom.setSelectedItemId(R.id.action_item1);
        StandIn.waitFor("the home figures", () -> text(dashboard.get(), R.id.tv_total_complaint).equals("43"));
    }

    @Test
    public void eachLevelShowsItsOwnAreaPicker() {
        logIn(server, ctx, "sub1", "Sub@123");
        Marking_Activity f = form("2", "25000021", Marking_Activity.class);
        // Pairs of level code and the view id of the area picker that level should show.
        int[][] pickers = {{25, R.id.ll_tehsil}, {28, R.id.ll_block}, {29, R.id.ll_thana}, {27, R.id.ll_mandi},
                {39, R.id.ll_nagar_nigam}, {15, R.id.ll_circle}, {18, R.id.ll_cp_zone}};
        for (int[] p : pickers) {
            level(f, String.valueOf(p[0]));
            for (int[] other : pickers) {
                // other == p compares array references, so only the current level's picker must be
                // visible and every other one gone.
                assertEquals("level " + p[0], other == p ? View.VISIBLE : View.GONE, f.findViewById(other[1]).getVisibility());
            }
        }
        level(f, "6");
        // On Marking_Activity, level "6" shows no district picker.
        assertEquals(View.GONE, f.findViewById(R.id.ll_district).getVisibility());

        // Logging in again as officer1 switches the user in mid-test, so the next form is
        // CMO_Marking_Activity.
        logIn(server, ctx, "officer1", "Officer@123");
        CMO_Marking_Activity cmo = form("1", "15000007", CMO_Marking_Activity.class);
        level(cmo, "5");
        assertEquals(View.VISIBLE, cmo.findViewById(R.id.tv_division).getVisibility());
        level(cmo, "26");
        assertEquals(View.VISIBLE, cmo.findViewById(R.id.ll_sh_zone).getVisibility());
        assertEquals(View.GONE, cmo.findViewById(R.id.ll_district).getVisibility());
        level(cmo, "27");
        assertEquals(View.VISIBLE, cmo.findViewById(R.id.tv_mandi).getVisibility());
    }

    @Test
    public void missingChoicesAreNamedAndNothingIsSent() throws Exception {
        logIn(server, ctx, "sub1", "Sub@123");
        Marking_Activity f = form("2", "25000021", Marking_Activity.class);
        // Validation runs in a fixed order: with level "0" the level message appears, and with
        // level "28" but no department the department message appears.
        String[][] steps = {{"0", "कृपया अधिकारी के स्तर का चयन करें !"}, {"28", "कृपया विभाग चयन करें |"}};
        for (String[] s : steps) {
            level(f, s[0]);
            f.findViewById(R.id.btn_agrasarit_exit).performClick();
            assertEquals(s[1], dialogMessage());
            clickDialogOk();
        }
        pick(f, R.id.ll_select_department, "ग्राम्य विकास विभाग");
        f.findViewById(R.id.btn_agrasarit_exit).performClick();
        assertEquals("कृपया पद चयन करें |", dialogMessage());
        clickDialogOk();
        // a block without a post of this department
        pick(f, R.id.ll_block, "काकोरी");
        // For this block and department there is no post, so the picker shows a message instead of
        // a list.
        f.findViewById(R.id.ll_select_post).performClick();
        waitForDialog("विकास खंड स्तर के इस विभाग में कोई भी पद नहीं हैं |");
        clickDialogOk();
        pick(f, R.id.ll_block, "चिनहट");
        pick(f, R.id.ll_select_post, "खंड विकास अधिकारी चिनहट");
        f.findViewById(R.id.btn_agrasarit_exit).performClick();
        // The expected message contains two double spaces and must match exactly.
        assertEquals("कृपया आदेश  दर्ज  करें |", dialogMessage());
        clickDialogOk();
        ((EditText) f.findViewById(R.id.et_order)).setText("कृपया जांच करें");
        f.findViewById(R.id.btn_agrasarit_exit).performClick();
        // category 0 came in: one must be chosen
        assertEquals("कृपया सन्दर्भ श्रेणी का चयन करें |", dialogMessage());
        clickDialogOk();
        // "other" needs its text
        Spinner category = f.findViewById(R.id.spn_complaint_sub);
        StandIn.waitFor("the categories", () -> category.getAdapter() != null && category.getCount() > 1);
        // The last category is "other", with value id 10006.
        int other = category.getCount() - 1;
        assertEquals("10006", ((GrievanceModel) category.getItemAtPosition(other)).getValueId());
        category.setSelection(other);
        category.getOnItemSelectedListener().onItemSelected(category, category.getSelectedView(), other, other);
        f.findViewById(R.id.btn_agrasarit_exit).performClick();
        assertEquals("कृपया अन्य प्रकरण के सन्दर्भ श्रेणी अंकित करें |", dialogMessage());
        clickDialogOk();

        // a target date after the complaint's own is refused and the field keeps its date
        String before = text(f, R.id.tv_target_date);
        // Forty days ahead falls after the complaint's own target date, so the date is refused and
        // the field keeps its earlier text.
        targetDate(f, inDays(40));
        assertEquals("महोदय नियत तिथि से आगे का दिनांक मान्य नहीं हैं |", dialogMessage());
        assertEquals(before, text(f, R.id.tv_target_date));
        assertEquals("unmarked", complaint(server, "25000021").getString("state"));
        // No validation failure sends anything: the complaint stays unmarked and has no work_tree
        // rows.
        assertTrue(server.store.where("work_tree", "complaintcode", "25000021").isEmpty());
    }

    @Test
    public void anOtherCategorySendsItsTextAndTheTickedUser() throws Exception {
        // Collects the parameters of every marking-complaint request the app sends, so the test
        // can inspect them after the success dialog.
        Map<String, String> sent = new ConcurrentHashMap<>();
        server.route("marking-complaint", req -> {
            sent.putAll(req.params);
            return null;
        });
        logIn(server, ctx, "sub1", "Sub@123");
        Marking_Activity f = form("2", "25000021", Marking_Activity.class);
        level(f, "28");
        pick(f, R.id.ll_select_department, "ग्राम्य विकास विभाग");
        pick(f, R.id.ll_block, "चिनहट");
        pick(f, R.id.ll_select_post, "खंड विकास अधिकारी चिनहट");
        ((EditText) f.findViewById(R.id.et_order)).setText("कृपया जांच करें");
        Spinner category = f.findViewById(R.id.spn_complaint_sub);
        StandIn.waitFor("the categories", () -> category.getAdapter() != null && category.getCount() > 1);
        int other = category.getCount() - 1;
        category.setSelection(other);
        category.getOnItemSelectedListener().onItemSelected(category, category.getSelectedView(), other, other);
        ((EditText) f.findViewById(R.id.et_complaint_sub)).setText("सड़क की मरम्मत");
        ((CheckBox) f.findViewById(R.id.cb)).setChecked(true);
        targetDate(f, inDays(5));

        f.findViewById(R.id.btn_agrasarit_exit).performClick();
        waitForDialog("सन्दर्भ सफलता पूर्वक अग्रसारित किया गया है| \n\nक्या आप किसी अन्य अधिकारी को सन्दर्भ अग्रसारित करना चाहते हैं ?");
        // Choosing "other" sends category 10006, with the typed text in the "app" parameter.
        assertEquals("10006", sent.get("grievancecategory"));
        assertEquals("सड़क की मरम्मत", sent.get("app"));
        // With the checkbox ticked, secuserid is expected to repeat the sender's own userid.
        assertEquals(sent.get("userid"), sent.get("secuserid"));
    }
}
