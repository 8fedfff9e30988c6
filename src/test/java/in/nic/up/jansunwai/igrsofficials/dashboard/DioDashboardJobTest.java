/*
 * Tests the district dashboard and the ResetPassword screen reached from its drawer, with dio1
 * logged in before each test. open() builds DashboardDIO with SearchType main and returns once
 * total_cm reads 1, so later checks see loaded figures. dialogText reads one TextView from the
 * latest showing dialog and returns null when there is none, which lets tests check both a popup's
 * text and its absence. Tests that change the notices table or add a route do so before the screen
 * is built, so the change reaches its first requests.
 */
package in.nic.up.jansunwai.igrsofficials.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.text;
import static testsupport.Session.clickDialogOk;
import static testsupport.Session.createPin;
import static testsupport.Session.idle;
import static testsupport.Session.keyExists;
import static testsupport.Session.logIn;
import static testsupport.Session.pref;
import static testsupport.Session.waitForDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mindrot.jbcrypt.BCrypt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.MainActivity;
import in.nic.up.jansunwai.igrsofficials.common.officer.defaltar_officer.Defaltar_Officer_List_Activity;
import in.nic.up.jansunwai.igrsofficials.dio.ResetPassword;
import in.nic.up.jansunwai.igrsofficials.pinlock.PreferencesSettings;
import standin.StandInServer;
import testsupport.StandIn;

/** The district (DIO) dashboard after the PIN: the DM's figures, a tile's dialog, the notice, and resetting a password. */
@RunWith(RobolectricTestRunner.class)
public class DioDashboardJobTest {

    /**
     * A new server per test keeps changes to routes and tables from reaching other tests.
     */
    private StandInServer server;
    private Context ctx;

    @Before
    public void setUp() {
        server = StandIn.fresh();
        ctx = RuntimeEnvironment.getApplication();
        // The dashboard and the reset screen both run under this dio1 session.
        logIn(server, ctx, "dio1", "Dio@123");
    }

    /** Opens the dashboard as PinLoginActivity does for ADMIN level 6 and waits for the DM's figures. */
    public static DashboardDIO open() {
        // SearchType main is the extra the dashboard is opened with here.
        DashboardDIO d = Robolectric.buildActivity(DashboardDIO.class, new Intent().putExtra("SearchType", "main")).setup().get();
        // The figures arrive after setup returns, so the check waits for total_cm to read 1.
        StandIn.waitFor("DM figures", () -> text(d, R.id.total_cm).equals("1"));
        return d;
    }

    /**
     * Returns null both when no dialog is showing and when the showing dialog lacks the view, so a
     * null does not say which.
     */
    static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView tv = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
        return tv == null ? null : tv.getText().toString();
    }

    @Test
    public void dmFiguresNoticeTileDialogAndDefaulterTable() {
        DashboardDIO d = open();
        // The DM's user id is kept in preferences as 1020 once the dashboard has loaded.
        assertEquals("1020", pref(ctx, "dm_userid"));
        assertEquals("1", text(d, R.id.total_online));
        assertEquals("1", text(d, R.id.total_dm));
        assertEquals("0", text(d, R.id.total_sp));
        assertEquals("0", text(d, R.id.total_shasan));
        // The notice popup opens after the figures, so its subject is waited for rather than read
        // at once.
        StandIn.waitFor("notice popup", () -> "महत्वपूर्ण सूचना".equals(dialogText(R.id.tv_subject)));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_exit).performClick();
        // After iv_exit is clicked, the preference under key "1" reads "0".
        assertEquals("0", pref(ctx, "1"));

        // Clicking the CM tile's next button opens a dialog with that tile's counts.
        d.findViewById(R.id.ll_cm_next).performClick();
        idle();
        assertEquals("मुख्य मंत्री सन्दर्भ", dialogText(R.id.hed));
        assertEquals("1", dialogText(R.id.tv_defalter));
        assertEquals("1", dialogText(R.id.tv_samay));
        assertEquals("1", dialogText(R.id.nistarit));
        assertEquals("2", dialogText(R.id.total));

        d.findViewById(R.id.total_cm).performClick();
        // A click on the total_cm figure starts the defaulter office list with compType 1.
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(Defaltar_Officer_List_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("compType"));
        // the table counts the DM's rows of the tile: its one defaulter, in process at the district office
        Defaltar_Officer_List_Activity offices = Robolectric.buildActivity(Defaltar_Officer_List_Activity.class, next).setup().get();
        TableLayout table = offices.findViewById(R.id.table_layout);
        // The table is filled after its request answers, so the test waits for three children. Row
        // 1 is the one checked.
        StandIn.waitFor("office table", () -> table.getChildCount() == 3);
        TableRow row = (TableRow) table.getChildAt(1);
        // Cells 0, 1 and 4 of that row are joined with spaces into one string.
        assertEquals("जनपद स्तर 1 1", ((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(1)).getText()
                + " " + ((TextView) row.getChildAt(4)).getText());
    }

    @Test
    public void aDashboardRequestThatFailsAfterTheScreenClosedShowsNothing() throws Exception {
        // Hiding every notice keeps a popup from opening during this test.
        for (JSONObject n : server.store.table("notices")) n.put("show", "0");
        AtomicBoolean late = new AtomicBoolean(true);
        // Only the first call sleeps 1.5 seconds and then answers 503. getAndSet clears late on
        // that call, so later calls return null.
        server.route("get/get-dm-userid", req -> {
            if (!late.getAndSet(false)) return null;
            Thread.sleep(1500);
            return StandInServer.Answer.status(503, "down");
        });
        ActivityController<DashboardDIO> d = Robolectric.buildActivity(DashboardDIO.class, new Intent().putExtra("SearchType", "main")).setup();
        // The screen is destroyed at once, so the delayed failure arrives after it has closed.
        d.pause().stop().destroy();
        // For three seconds the main looper is idled every 20 ms, so any callback from the late
        // failure runs on it inside the test.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        // late is false only if the delayed route was actually called.
        assertFalse(late.get());
    }

    @Test
    public void noNoticeShowsNoPopup() throws Exception {
        for (JSONObject n : server.store.table("notices")) n.put("show", "0");
        open();
        idle();
        // With no notice to show, no dialog is showing, so dialogText returns null.
        assertNull(dialogText(R.id.tv_subject));
    }

    @Test
    public void resetPasswordChangesTheStoredPasswordThenLogout() throws Exception {
        DashboardDIO d = open();
        NavigationView nav = d.findViewById(R.id.nvView);
        nav.getMenu().performIdentifierAction(R.id.reset_password, 0);
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(ResetPassword.class.getName(), next.getComponent().getClassName());
        ResetPassword r = Robolectric.buildActivity(ResetPassword.class, next).setup().get();
        // The stored hash is kept so that the reset can be shown to have changed it.
        String before = server.store.first("users", "r_username", "sub1").getString("r_password");

        search(r, "sub1");
        StandIn.waitFor("user card", () -> r.findViewById(R.id.ll_user_details).getVisibility() == View.VISIBLE);
        assertEquals("sub1", text(r, R.id.tv_user_id));
        assertEquals("मोहन लाल", text(r, R.id.tv_officer_name));
        assertEquals("तहसीलदार", text(r, R.id.tv_officer_post));
        r.findViewById(R.id.btn_pass_reset).performClick();
        waitForDialog("यूजर का पासवर्ड सफलतापूर्वक संशोधन हो गया है!");
        String after = server.store.first("users", "r_username", "sub1").getString("r_password");
        // The new hash must differ from the old one and verify against Reset@123 under BCrypt.
        assertTrue(!after.equals(before) && BCrypt.checkpw("Reset@123", after));
        clickDialogOk();
        // After OK the user card hides again and the search field is cleared.
        assertEquals(View.GONE, r.findViewById(R.id.ll_user_details).getVisibility());
        assertEquals("", text(r, R.id.et_user_id));

        // A PIN is created first, so that the logout checks show it was cleared.
        createPin(ctx, "1234");
        nav.getMenu().performIdentifierAction(R.id.logout, 0);
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        // Logout writes the literal "userId" back under the userId key.
        assertEquals("userId", pref(ctx, "userId"));
        assertEquals("", PreferencesSettings.getCode(ctx));
        assertFalse(keyExists());
    }

    @Test
    public void unknownUserShowsNoCard() {
        // Built with no Intent, as the search needs none.
        ResetPassword r = Robolectric.buildActivity(ResetPassword.class).setup().get();
        search(r, "nobody");
        // The search is over once the latest dialog stops showing; the card must then still be
        // hidden.
        StandIn.waitFor("search done", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, r.findViewById(R.id.ll_user_details).getVisibility());
    }

    @Test
    public void searchOnceBackOnlineWithNoFocusedView() {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The screen is created while no network is active, and the network is restored before the
        // search.
        shadowOf(cm).setActiveNetworkInfo(null);
        ResetPassword r = Robolectric.buildActivity(ResetPassword.class).setup().get();
        shadowOf(cm).setActiveNetworkInfo(network);
        ((EditText) r.findViewById(R.id.et_user_id)).setText("sub1");
        // This search skips search(), so no view has focus when the button is pressed.
        r.findViewById(R.id.bt_search).performClick();
        StandIn.waitFor("user card", () -> r.findViewById(R.id.ll_user_details).getVisibility() == View.VISIBLE);
        assertEquals("मोहन लाल", text(r, R.id.tv_officer_name));
    }

    private static void search(ResetPassword r, String userName) {
        EditText et = r.findViewById(R.id.et_user_id);
        // Gives the field focus before the search, as a user typing into it would.
        shadowOf(r).setCurrentFocus(et);
        et.setText(userName);
        r.findViewById(R.id.bt_search).performClick();
    }
}
