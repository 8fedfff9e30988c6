/*
 * Stand-in for the PIN lock screen library (com.beautycoder.pflockscreen), which no package registry serves.
 * Written from the app's calls only: it is not the library's code.
 */
package com.beautycoder.pflockscreen.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.beautycoder.pflockscreen.security.callbacks.PFPinCodeHelperCallback;

import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * The PIN store. The "encryption key" is a random secret kept in the app's private preferences file
 * "pf_lock_screen"; it is made when the first PIN is encoded and removed by delete(). An encoded PIN is the
 * SHA-256 of key and PIN, so it checks only while the key that encoded it exists.
 */
public class PFPinCodeHelperImpl implements IPFPinCodeHelper {

    private static final String PREF_FILE = "pf_lock_screen";
    private static final String KEY = "key";
    private static final PFPinCodeHelperImpl INSTANCE = new PFPinCodeHelperImpl();

    public static PFPinCodeHelperImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void encodePin(Context context, String pinCode, PFPinCodeHelperCallback<String> callback) {
        try {
            SharedPreferences prefs = prefs(context);
            String key = prefs.getString(KEY, null);
            if (key == null) {
                byte[] secret = new byte[16];
                new SecureRandom().nextBytes(secret);
                key = Base64.encodeToString(secret, Base64.NO_WRAP);
                prefs.edit().putString(KEY, key).commit();
            }
            callback.onResult(new PFResult<>(hash(key, pinCode)));
        } catch (Exception e) {
            callback.onResult(new PFResult<String>(new PFSecurityError(e.toString())));
        }
    }

    @Override
    public void checkPin(Context context, String encodedPin, String pinCode, PFPinCodeHelperCallback<Boolean> callback) {
        try {
            String key = prefs(context).getString(KEY, null);
            callback.onResult(new PFResult<>(key != null && hash(key, pinCode).equals(encodedPin)));
        } catch (Exception e) {
            callback.onResult(new PFResult<Boolean>(new PFSecurityError(e.toString())));
        }
    }

    @Override
    public void isPinCodeEncryptionKeyExist(PFPinCodeHelperCallback<Boolean> callback) {
        try {
            callback.onResult(new PFResult<>(prefs(null).contains(KEY)));
        } catch (Exception e) {
            callback.onResult(new PFResult<Boolean>(new PFSecurityError(e.toString())));
        }
    }

    @Override
    public void delete(PFPinCodeHelperCallback<Boolean> callback) {
        try {
            prefs(null).edit().remove(KEY).commit();
            callback.onResult(new PFResult<>(true));
        } catch (Exception e) {
            callback.onResult(new PFResult<Boolean>(new PFSecurityError(e.toString())));
        }
    }

    /** The key lives with the app like a key store entry; calls without a context use the running application. */
    private static SharedPreferences prefs(Context context) throws Exception {
        if (context == null) {
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        }
        return context.getApplicationContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    private static String hash(String key, String pinCode) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = digest.digest((key + ":" + pinCode).getBytes("UTF-8"));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
