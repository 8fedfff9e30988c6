/*
 * Robolectric tests that drive the real login screens against the server from StandIn.fresh(). The
 * server's store tables (users, sms, app_installs) are edited to set up cases and checked
 * afterwards. Each step builds an activity, acts on its views, then takes the Intent it started
 * through nextStarted to build the next screen. Session helpers log in, create PINs, wait for and
 * confirm dialogs, and read preferences. A preference read that comes back equal to its own key is
 * taken to mean the value is unset.
 */
package in.nic.up.jansunwai.igrsofficials.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Session.clickDialogOk;
import static testsupport.Session.createPin;
import static testsupport.Session.idle;
import static testsupport.Session.keyExists;
import static testsupport.Session.logIn;
import static testsupport.Session.nextStarted;
import static testsupport.Session.pref;
import static testsupport.Session.screenStarted;
import static testsupport.Session.shows;
import static testsupport.Session.type;
import static testsupport.Session.waitForDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.pinlock.PinLoginActivity;
import in.nic.up.jansunwai.igrsofficials.pinlock.PreferencesSettings;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;
import standin.StandInServer;
import testsupport.StandIn;

/** Start and login: password, OTP and PIN, up to the start of the role's dashboard. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private StandInServer server;
    private Context ctx;

    /**
     * Each test gets a new server, so sms.get(0) and an empty app_installs table refer only to
     * that test's actions.
     */
    @Before
    public void setUp() {
        server = StandIn.fresh();
        ctx = RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstStartLogsInWithOtpCreatesAPinAndOpensTheOfficerDashboard() throws Exception {
        // setup() runs the lifecycle through resume, so the splash screen has started its next
        // screen before nextStarted reads the Intent.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent toLogin = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), toLogin.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toLogin).setup().get();
        login(main, "officer1", "Officer@123");
        Intent toMobile = nextStarted(main);
        assertEquals(MobileVarificationActivity.class.getName(), toMobile.getComponent().getClassName());
        // The login answer's office id is passed on as an extra; officer1 belongs to office 501.
        assertEquals("501", toMobile.getStringExtra("OFFICE_ID"));

        MobileVarificationActivity mobile = Robolectric.buildActivity(MobileVarificationActivity.class, toMobile).setup().get();
        RadioButton rbOfficer = mobile.findViewById(R.id.rb_officer);
        assertEquals("कार्यालयाध्यक्ष - 9839001001", rbOfficer.getText().toString());
        rbOfficer.performClick();
        mobile.findViewById(R.id.btn_get_pin).performClick();
        // Requesting an OTP sends an SMS through the server and shows this wait dialog. The OTP is
        // also stored under the "pin" preference, and the test reads it from there.
        waitForDialog("OTP को दुबारा प्राप्त करने हेतु कृपया 2 मिनट प्रतीक्षा करें |");
        JSONObject sms = server.store.table("sms").get(0);
        String otp = PreferenceConnector.readString(ctx, "pin", "pin");
        assertEquals("9839001001", sms.getString("mobileNumber"));
        assertTrue(sms.getString("message").contains("OTP-" + otp + " है"));
        clickDialogOk();

        Intent toOtp = nextStarted(mobile);
        EnterPinActivity enter = Robolectric.buildActivity(EnterPinActivity.class, toOtp).setup().get();
        ((EditText) enter.findViewById(R.id.et_pin)).setText(otp);
        // No button is pressed: setting the OTP text is enough for EnterPinActivity to verify it
        // and move on.
        Intent toPin = nextStarted(enter);
        assertEquals(PinLoginActivity.class.getName(), toPin.getComponent().getClassName());
        // A verified OTP registers the install for user 1001 with the chosen mobile number.
        assertEquals("1001", server.store.table("app_installs").get(0).getString("userid"));
        assertEquals("9839001001", server.store.table("app_installs").get(0).getString("mobile_no"));
        assertEquals("", server.store.table("app_installs").get(0).getString("email_id")); // no account permission: no e-mail
        assertEquals("OFFICER", pref(ctx, "userType"));
        assertEquals("501", pref(ctx, "office_id"));

        PinLoginActivity pin = Robolectric.buildActivity(PinLoginActivity.class, toPin).setup().get();
        // Runs pending main-looper work so the PIN screen's prompt is showing before it is
        // checked.
        idle();
        assertTrue(shows(pin, "Create 4 digit Pin"));
        // Creating a PIN takes the same four digits twice; a toast confirms it and the officer's
        // dashboard opens.
        type(pin, "1234");
        assertTrue(shows(pin, "Please input code again"));
        type(pin, "1234");
        assertEquals("Pin created", ShadowToast.getTextOfLatestToast());
        Intent dashboard = nextStarted(pin);
        assertEquals("in.nic.up.jansunwai.igrsofficials.dashboard.DashboardOfficer", dashboard.getComponent().getClassName());
        assertEquals("main", dashboard.getStringExtra("SearchType"));
        assertTrue(keyExists());
    }

    @Test
    public void nextStartChecksThePasswordAndOpensTheDashboardWithThePin() {
        // Stores a session and a PIN directly, so the splash screen goes straight to the PIN
        // screen.
        logIn(server, ctx, "mofficer1", "Mofficer@123");
        createPin(ctx, "2468");

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent toPin = nextStarted(splash);
        assertEquals(PinLoginActivity.class.getName(), toPin.getComponent().getClassName());

        PinLoginActivity pin = Robolectric.buildActivity(PinLoginActivity.class, toPin).setup().get();
        idle();
        assertTrue(shows(pin, "Login with your pin code or fingerprint"));
        assertTrue(shows(pin, "Can't remeber"));
        type(pin, "2468");
        Intent dashboard = nextStarted(pin);
        // The dashboard class depends on the user type: this user opens DashboardMofficer.
        assertEquals("in.nic.up.jansunwai.igrsofficials.dashboard.DashboardMofficer", dashboard.getComponent().getClassName());
        assertEquals("main", dashboard.getStringExtra("SearchType"));
    }

    @Test
    public void nextStartWithAChangedPasswordOrALockedAccountEndsTheSession() throws Exception {
        // The stored password differs from the one the server holds for officer1, so the splash
        // screen's check reports a changed password.
        logIn(server, ctx, "officer1", "Old@123");
        createPin(ctx, "1234");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        waitForDialog("Your password has been changed. Please login again.");
        clickDialogOk();
        // After Ok the session ends: login opens, the user name and PIN code are cleared, and
        // keyExists() turns false.
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals("user_name", pref(ctx, "user_name"));
        assertEquals("", PreferencesSettings.getCode(ctx));
        assertFalse(keyExists());

        logIn(server, ctx, "officer1", "Officer@123");
        // Locking the account after login makes the next start refuse it with the lock message.
        server.store.first("users", "r_username", "officer1").put("r_lock", "1");
        splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        waitForDialog("Your account is locked. Please contact your administrator");
        clickDialogOk();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals("userType", pref(ctx, "userType"));
    }

    @Test
    public void nextStartOfAUserThatTheServiceDoesNotReturnTellsSoAndRetries() {
        // Only a user name is stored, and the server's users table holds no such name.
        PreferenceConnector.writeString(ctx, "user_name", "gone1");
        Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        waitForDialog("Server is not responding. Please try again.");
        clickDialogOk();
        waitForDialog("Server is not responding. Please try again."); // the retry's answer; the first dialog is dismissed
    }

    @Test
    public void loginRefusesAnUnknownUserAWrongPasswordALockedAccountAndOtherUserTypes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One MainActivity serves all four attempts; each refusal shows a dialog.
        login(main, "nobody", "Nobody@123");
        waitForDialog("Wrong user id.");
        login(main, "officer1", "Wrong@123");
        waitForDialog("User Id or Password does not match.");
        login(main, "locked1", "Locked@123");
        waitForDialog("Your account is locked. Please contact your administrator");
        login(main, "operator1", "Operator@123");
        // operator1 is turned away by user type, with the app's own message.
        waitForDialog("महोदय IGRS FOR OFFICER ऐप्प केवल कार्यालयाध्यक्ष के लिए हैं | आप जनसुनवाई पोर्टल से लॉग इन करें |");
        // Two seconds of looper time pass, so any delayed screen start would have fired before the
        // check that none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(screenStarted(main));
    }

    @Test
    public void aWrongOtpIsRefusedAndALockedAccountIsSentBackToLogin() throws Exception {
        // The expected OTP goes straight into the "pin" preference, skipping the SMS step.
        PreferenceConnector.writeString(ctx, "pin", "54321");
        EnterPinActivity enter = Robolectric.buildActivity(EnterPinActivity.class, otpIntent("officer1")).setup().get();
        EditText etPin = enter.findViewById(R.id.et_pin);
        etPin.setText("12345");
        // A wrong code shows a toast, clears the field, starts no screen and records no install.
        assertEquals("Pin does not match", ShadowToast.getTextOfLatestToast());
        assertEquals("", etPin.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(screenStarted(enter));
        assertTrue(server.store.table("app_installs").isEmpty());

        // With the correct OTP, a locked account returns to login with the lock toast, still
        // records no install and leaves after_login unset.
        enter = Robolectric.buildActivity(EnterPinActivity.class, otpIntent("locked1")).setup().get();
        ((EditText) enter.findViewById(R.id.et_pin)).setText("54321");
        assertEquals(MainActivity.class.getName(), nextStarted(enter).getComponent().getClassName());
        assertEquals("Your account is locked. Please contact your administrator", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("app_installs").isEmpty());
        assertEquals("after_login", pref(ctx, "after_login"));
    }

    /** The intent that MobileVarificationActivity puts together for EnterPinActivity, for a user of the stand-in. */
    private Intent otpIntent(String userName) throws Exception {
        JSONObject u = server.store.first("users", "r_username", userName);
        Intent i = new Intent(ctx, EnterPinActivity.class);
        i.putExtra("et_mobile_no", u.getString("r_mobileno"));
        // Each pair maps an extra name to the users column its value is copied from, with the
        // column names spelled as the store has them.
        String[][] extras = {{"EMAIL_ID", "r_emailid"}, {"MOBILE_NO", "r_mobileno"}, {"NODAL_MOBILE_NO", "r_nodalmob"},
                {"NAME", "r_name"}, {"POST_ID", "r_postid"}, {"POST_NAME", "r_postname"}, {"USER_ID", "r_userid"},
                {"USER_LEVEL", "r_userlevel"}, {"USER_TYPE", "r_usertype"}, {"DEPARTMENT_ID", "r_departmentid"},
                {"ZONE_ID", "r_zoneid"}, {"OFFICE_ID", "r_officeid"}, {"DIVISION_ID", "r_divisionid"},
                {"DISTRICT_ID", "r_distictid"}, {"TEHSIL_ID", "r_tehsilid"}, {"BLOCK_ID", "r_blockid"},
                {"THANA_ID", "r_thanaid"}, {"USER_NAME", "r_username"}, {"MANDIID", "r_mandiid"}, {"PALIKAID", "r_palikaid"}};
        for (String[] e : extras) i.putExtra(e[0], u.getString(e[1]));
        // The password is always officer1's, whichever user is passed.
        i.putExtra("PASSWORD", "Officer@123");
        return i;
    }

    /**
     * Fills both fields and taps login; callers check the outcome through dialogs or started
     * Intents.
     */
    private static void login(MainActivity main, String userName, String password) {
        ((EditText) main.findViewById(R.id.input_user_name)).setText(userName);
        ((EditText) main.findViewById(R.id.input_password)).setText(password);
        main.findViewById(R.id.btn_login).performClick();
    }
}
