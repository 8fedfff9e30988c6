/*
 * Static helpers for many screens: an OK-only dialog, grouped permission checks that also request
 * what is missing, device identifiers and decimal rounding. Every permission helper goes through
 * ask, and the user's answer returns with MY_PERMISSIONS_REQUEST in the activity's permission
 * callback rather than as the return value.
 */
package in.nic.up.jansunwai.igrsofficials.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** Dialogs, permission requests and device ids that many screens share. */
public class CommonUtility {

    /**
     * The request code sent with every permission request, so the callback can recognise the
     * answer.
     */
    public static final int MY_PERMISSIONS_REQUEST = 123;

    /** A message dialog with one OK button, which the user may also cancel when cancelable is true. */
    public static void CommonDialog(Context context, String title, String message, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Cancelable, with an empty title and a Hindi message asking the user to check the connection.
     */
    public static void NoInternetDialog(Context context) {
        CommonDialog(context, "", "इंटरनेट कनेक्शन उपलब्ध नहीं है | कृपया इंटरनेट कनेक्शन जांचें |", true);
    }

    /** Camera and storage, asked for when missing; true when both are granted already. */
    public static boolean checkPermission(Context context) {
        return ask(context, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Storage and phone state, asked for when missing. */
    public static boolean checkPermissionStorageAndPhone(Context context) {
        return ask(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** Accounts and contacts, asked for when missing. */
    public static boolean checkPermissionAccount(Context context) {
        return ask(context, Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CONTACTS);
    }

    /**
     * Checks every permission instead of stopping at the first missing one. Only when some are
     * missing and the context is an Activity does it request the whole group, granted ones
     * included. A non-activity context just gets false. The result reflects the state before the
     * request.
     */
    private static boolean ask(Context context, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted && context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions, MY_PERMISSIONS_REQUEST);
        }
        return granted;
    }

    /**
     * Looks only at the interface named wlan0 and writes its bytes as colon-separated uppercase
     * hex: bytes 0A and 1B give "0A:1B". It returns an empty string when wlan0 has no hardware
     * address, and the fixed fallback when wlan0 is absent or enumeration throws.
     */
    public static String getMacAddr() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) return "";
                StringBuilder res = new StringBuilder();
                for (byte b : macBytes) {
                    res.append(String.format("%02X:", b));
                }
                // Removes the trailing colon left by the loop.
                if (res.length() > 0) res.deleteCharAt(res.length() - 1);
                return res.toString();
            }
        } catch (Exception ignored) {
        }
        return "02:00:00:00:00:00";
    }

    /** The device id; from Android 10 on also a random install id, as "id#uuid". */
    public static String getIMEIno(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) id = "";
        // From API 29 (Q) on, the install id is appended after "#".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return id + "#" + installId(context);
        }
        return id;
    }

    /**
     * Generates a random UUID on first use and stores it in the common_utility preferences, so the
     * same id returns until the app data is cleared; synchronized so that two first calls in the
     * process cannot create different ids.
     */
    private static synchronized String installId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("common_utility", Context.MODE_PRIVATE);
        String uuid = prefs.getString("install_id", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("install_id", uuid).apply();
        }
        return uuid;
    }

    public static double round(double value, int places) {
        double scale = Math.pow(10, places);
        // Scales, rounds to the nearest whole number and scales back: round(3.14159, 2) gives
        // 314.159, then 314, then 3.14.
        return Math.round(value * scale) / scale;
    }
}
