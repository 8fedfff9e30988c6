/*
 * Checks PinLoginActivity's branches once a user has logged in: with a PIN stored, typing it opens
 * the dashboard chosen by the user's role and level. With no PIN stored, the screen asks for a new
 * PIN twice, and a mismatch stores nothing. A wrong PIN starts no screen, and the forgotten-PIN
 * link logs out and returns to MainActivity. Tests create PINs through createPin and enter digits
 * through type, and idle() runs the activity's posted startup work before typing.
 */
package in.nic.up.jansunwai.igrsofficials.pinlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Session.click;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import in.nic.up.jansunwai.igrsofficials.common.MainActivity;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;
import standin.StandInServer;
import testsupport.StandIn;

/** The PIN screen's branches: routing by role, a wrong or mismatched PIN, a forgotten PIN. */
@RunWith(RobolectricTestRunner.class)
public class PinLoginJobTest {

    private StandInServer server;
    private Context ctx;

    @Before
    public void setUp() {
        server = StandIn.fresh();
        ctx = RuntimeEnvironment.getApplication();
    }

    @Test
    public void eachRoleOpensItsOwnDashboard() {
        // Each case holds a user, the password, an optional userLevel written over the logged-in
        // one, and the simple name of the dashboard class expected.
        String[][] cases = {
                {"dio1", "Dio@123", null, "DashboardDIO"},
                {"sofficer1", "Sofficer@123", null, "DashboardSofficer"},
                {"dio1", "Dio@123", "5", "DashboardOfficer"}, // an ADMIN below level 6 is an officer here
        };
        // The cases share one server and context, so each pass logs in again and stores the PIN
        // anew before building its own activity.
        for (String[] c : cases) {
            logIn(server, ctx, c[0], c[1]);
            // Written after logIn so it replaces the level that login stored; a null leaves the
            // login's level in place.
            if (c[2] != null) PreferenceConnector.writeString(ctx, "userLevel", c[2]);
            createPin(ctx, "1357");
            PinLoginActivity pin = Robolectric.buildActivity(PinLoginActivity.class).setup().get();
            idle();
            type(pin, "1357");
            Intent dashboard = nextStarted(pin);
            // The first argument is assertEquals's failure message, so a failing case names its
            // user.
            assertEquals(c[0], "in.nic.up.jansunwai.igrsofficials.dashboard." + c[3], dashboard.getComponent().getClassName());
            // Every role's dashboard is started with SearchType "main".
            assertEquals("main", dashboard.getStringExtra("SearchType"));
        }
    }

    @Test
    public void aMismatchedNewPinAndAWrongPinAreRefused() {
        // No createPin here, so the screen starts by asking for a new PIN.
        logIn(server, ctx, "officer1", "Officer@123");
        PinLoginActivity pin = Robolectric.buildActivity(PinLoginActivity.class).setup().get();
        idle();
        // The first entry sets the new PIN and the second confirms it; because they differ, a
        // toast is shown, the create prompt stays, and neither a code nor a key is stored.
        type(pin, "1234");
        type(pin, "4321");
        assertEquals("Pin validation error", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(pin, "Create 4 digit Pin"));
        assertEquals("", PreferencesSettings.getCode(ctx));
        assertFalse(keyExists());

        // Second half: a PIN of 2468 is stored and 1111 is typed, so the wrong-PIN branch runs.
        createPin(ctx, "2468");
        pin = Robolectric.buildActivity(PinLoginActivity.class).setup().get();
        idle();
        type(pin, "1111");
        assertEquals("Pin incorrect.", ShadowToast.getTextOfLatestToast());
        // Advancing the main looper two seconds lets any delayed work run, and still no screen is
        // started after the wrong PIN.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(screenStarted(pin));
    }

    @Test
    public void aForgottenPinEndsTheSessionAndGoesBackToLogin() {
        logIn(server, ctx, "officer1", "Officer@123");
        createPin(ctx, "2468");
        PinLoginActivity pin = Robolectric.buildActivity(PinLoginActivity.class).setup().get();
        idle();
        // The link is found by its on-screen label, spelled as it appears.
        click(pin, "Can't remeber");
        waitForDialog("पिन अपडेट करने के लिए कृपया लॉग आउट करें एवं दुबारा पिन बनाये।");
        clickDialogOk();
        assertEquals(MainActivity.class.getName(), nextStarted(pin).getComponent().getClassName());
        // After logout these two preferences read back as their own key names, and the stored code
        // and key are both gone.
        assertEquals("userType", pref(ctx, "userType"));
        assertEquals("user_name", pref(ctx, "user_name"));
        assertEquals("", PreferencesSettings.getCode(ctx));
        assertFalse(keyExists());
    }
}
