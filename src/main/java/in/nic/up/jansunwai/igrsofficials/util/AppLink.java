package in.nic.up.jansunwai.igrsofficials.util;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Addresses of the web service. Every address comes from one setting, the system property
 * "app.base.url" (default http://localhost:8080/), so that the app talks to a service on this machine.
 */
public class AppLink {

    public static final String BASE_URL = System.getProperty("app.base.url", "http://localhost:8080/");
    public static String App_Url = BASE_URL;
    public static String App_Url_o = BASE_URL;
    public static String App_Url_marg = BASE_URL;
    public static String Sms_Url = BASE_URL;

    /** User ids that always see the approval and feedback drawer items of the M-officer's dashboard. */
    public static Collection<Integer> values = new ArrayList<>();

    private static final String SERVICE_KEY = System.getProperty("app.service.key", "jansunwai-officer-app");

    /** The service password that the ASMX-style calls send: the MD5 of the app's service key, in hex. */
    public static String md5() {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(SERVICE_KEY.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    /** The device id that the service records with an action. */
    public static String getImei(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
