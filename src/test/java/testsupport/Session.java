package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.beautycoder.pflockscreen.security.PFPinCodeHelperImpl;
import com.beautycoder.pflockscreen.viewmodels.PFPinCodeViewModel;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import in.nic.up.jansunwai.igrsofficials.pinlock.PreferencesSettings;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;
import standin.StandInServer;

/** The session of a logged-in user, the app's clock, the screens it starts, the lock screen's keys and its dialogs. */
public final class Session {

    private Session() {
    }

    /** Writes the session that EnterPinActivity.addToPreference writes after a login of this stand-in user. */
    public static void logIn(StandInServer server, Context ctx, String userName, String password) {
        JSONObject u = server.store.first("users", "r_username", userName);
        String[][] keys = {{"email", "r_emailid"}, {"mobile_no", "r_mobileno"}, {"nodal_mobile_no", "r_nodalmob"},
                {"name", "r_name"}, {"postId", "r_postid"}, {"postName", "r_postname"}, {"userId", "r_userid"},
                {"userLevel", "r_userlevel"}, {"userType", "r_usertype"}, {"departmentId", "r_departmentid"},
                {"zoneId", "r_zoneid"}, {"office_id", "r_officeid"}, {"division_id", "r_divisionid"},
                {"district_id", "r_distictid"}, {"mandi_id", "r_mandiid"}, {"palika_id", "r_palikaid"},
                {"tehsil_id", "r_tehsilid"}, {"block_id", "r_blockid"}, {"thana_id", "r_thanaid"},
                {"user_name", "r_username"}, {"device_mobile", "r_mobileno"}};
        for (String[] k : keys) PreferenceConnector.writeString(ctx, k[0], u.optString(k[1]));
        PreferenceConnector.writeString(ctx, "after_login", "no");
        PreferenceConnector.writeString(ctx, "user_password", password);
        PreferenceConnector.writeString(ctx, "no", "yes");
    }

    /** A PIN made as the create mode makes it: encoded by the lock library, kept by PreferencesSettings. */
    public static void createPin(final Context ctx, String pin) {
        // The helper's encodePin calls back before returning and makes the key first if there is
        // none, so the PIN is already saved when createPin returns.
        PFPinCodeHelperImpl.getInstance().encodePin(ctx, pin, result -> PreferencesSettings.saveToPref(ctx, result.getResult()));
    }

    public static boolean keyExists() {
        return new PFPinCodeViewModel().isPinCodeEncryptionKeyExist().getValue().getResult();
    }

    public static String pref(Context ctx, String key) {
        // The default is the key itself, so a preference that was never written reads back as its
        // own name: pref(ctx, "user_name") with nothing stored gives "user_name".
        return PreferenceConnector.readString(ctx, key, key);
    }

    /** The stand-in's complaint of this code. */
    public static JSONObject complaint(StandInServer server, String code) {
        return server.store.first("complaints", "complaintcode", code);
    }

    /** The last row of a table of the stand-in. */
    public static JSONObject last(StandInServer server, String table) {
        // The table must hold at least one row; an empty one makes get(-1) throw.
        List<JSONObject> rows = server.store.table(table);
        return rows.get(rows.size() - 1);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the app's clock on until the screen has started another one, and returns that intent. */
    public static Intent nextStarted(final Activity activity) {
        StandIn.waitFor("the next screen after " + activity.getClass().getSimpleName(), () -> {
            // Each poll moves the looper's clock 500 ms ahead, so posts delayed by the screen,
            // such as a timed hand-off, fire without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return screenStarted(activity) != null;
        });
        // screenStarted has already taken the permission requests off the queue, so this returns
        // the intent it peeked.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The next screen that the activity started, passing over the system's permission requests; null if none. */
    public static Intent screenStarted(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        // Permission requests are consumed with getNextStartedActivity, so later calls no longer
        // see them.
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            shadowOf(activity).getNextStartedActivity();
            next = shadowOf(activity).peekNextStartedActivity();
        }
        return next;
    }

    /** Presses the keys of the lock screen, one per character. */
    public static void type(Activity activity, String keys) {
        // Each character must be the exact text of a key: "1234" presses 1, 2, 3 and 4, with the
        // looper run after each.
        for (char c : keys.toCharArray()) click(activity, String.valueOf(c));
    }

    public static void click(Activity activity, String text) {
        // The first visible match in depth-first order wins, so a label with the same text placed
        // ahead of the button fails the assertion.
        View button = find(activity.getWindow().getDecorView(), text);
        assertTrue("no button " + text, button instanceof Button);
        button.performClick();
        idle();
    }

    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        // String.valueOf turns a missing message into the text "null"; other dialogs are read
        // through their android.R.id.message view.
        if (d instanceof android.app.AlertDialog) return String.valueOf(shadowOf((android.app.AlertDialog) d).getMessage());
        TextView message = d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Whether a "please wait" is still showing. */
    public static boolean pleaseWait() {
        // All shown dialogs are checked, not only the latest, so a progress dialog lying under a
        // later one still counts.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.ProgressDialog && d.isShowing()) return true;
        }
        return false;
    }

    public static void waitForDialog(final String message) {
        // With no dialog showing, dialogMessage gives null and equals is false, so polling goes on
        // until the deadline.
        StandIn.waitFor("dialog " + message, () -> message.equals(dialogMessage()));
    }

    public static void clickDialogOk() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog must be a platform or androidx AlertDialog; any other kind fails the
        // cast.
        Button ok = d instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE);
        ok.performClick();
        idle();
    }
}
