package testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import in.nic.up.jansunwai.igrsofficials.R;

/** What the tests read from and do on the app's screens: texts, the started screen, the rows of a list, a dialog's OK. */
public final class Screens {

    private Screens() {
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The screen that this one started, checked to be of the type, and set up. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen's R.id.list_view, once it has an adapter. */
    public static ListView listOf(Activity a) {
        ListView lv = a.findViewById(R.id.list_view);
        StandIn.waitFor("list of " + a.getClass().getSimpleName(), () -> lv.getAdapter() != null);
        return lv;
    }

    /** Waits for rows in the screen's R.id.anmark_list. */
    public static void waitForRows(Activity a) {
        ListView lv = a.findViewById(R.id.anmark_list);
        StandIn.waitFor("the rows", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
    }

    /** Row i of the screen's R.id.anmark_list. */
    public static View row(Activity a, int i) {
        ListView lv = a.findViewById(R.id.anmark_list);
        return lv.getAdapter().getView(i, null, lv);
    }

    /** Waits for a showing dialog whose android.R.id.message reads this, and returns it. */
    public static Dialog waitForDialog(String message) {
        StandIn.waitFor(message, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing()
                    && message.equals(((TextView) d.findViewById(android.R.id.message)).getText().toString());
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Presses the dialog's android.R.id.button1 and runs the main looper. */
    public static void ok(Dialog d) {
        d.findViewById(android.R.id.button1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
