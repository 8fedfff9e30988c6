/*
 * Keeps the encoded PIN produced at creation in the private settings_pref file under the key
 * "code"; getCode returns an empty string when nothing is stored, and clearData empties the whole
 * file, not only that key.
 */
package in.nic.up.jansunwai.igrsofficials.pinlock;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesSettings {
    private static final String PREF_FILE = "settings_pref";

    public static void saveToPref(Context context, String encodedCode) {
        SharedPreferences shPref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shPref.edit();
        editor.putString("code", encodedCode);
        // apply writes asynchronously, so getCode sees the value at once but it reaches disk
        // later.
        editor.apply();
    }

    public static String getCode(Context context) {
        SharedPreferences shPref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        return shPref.getString("code", "");
    }


    public static void clearData(Context context) {
        SharedPreferences shPref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shPref.edit();
        editor.clear();
        editor.apply();
    }
}
