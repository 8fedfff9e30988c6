/*
 * Static helpers over one private SharedPreferences file named by PREF_NAME. Every read and write
 * opens that file through getPreferences with the context passed in.
 */
package in.nic.up.jansunwai.igrsofficials.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's session values, kept in one shared preferences file. */
public class PreferenceConnector {

    public static final String PREF_NAME = "igrs_officials_pref";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void writeString(Context context, String key, String value) {
        // commit() writes synchronously, so the value is stored before writeString returns.
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static String readString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }
}
