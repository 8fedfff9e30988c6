/*
 * Checks a saved login against the server before leaving the splash screen. onCreate reads the
 * stored user name and password. If no user is stored, goToNextScreen runs at once; otherwise
 * getUserDetails fetches the user record with Volley. A worker thread parses that record and sends
 * a code from 1 to 4 to the main-thread handler. The handler then proceeds, offers a retry, or
 * shows CommonDialog, which resets every stored preference, deletes the PIN and restarts at
 * MainActivity. The fields userName, oldPassword, progressBar and handler are shared across these
 * steps.
 */
package in.nic.up.jansunwai.igrsofficials.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.lifecycle.Observer;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.beautycoder.pflockscreen.security.PFResult;
import com.beautycoder.pflockscreen.viewmodels.PFPinCodeViewModel;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.pinlock.PinLoginActivity;
import in.nic.up.jansunwai.igrsofficials.pinlock.PreferencesSettings;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.BCrypt;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds (3 seconds) that goToNextScreen waits before it starts the next
     * activity.
     */
    private static int SPLASH_TIME_OUT = 3000;
    private ImageView iv_nic;
    private ProgressBar progressBar;
    private Context ctx;
    private String userName, oldPassword;
    /**
     * The handler is created while the activity is constructed, so its callback runs on the main
     * thread and may touch views. Codes: 1 proceeds, 2 is a server or parse failure, 3 is a locked
     * account and 4 is a password mismatch.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The spinner is hidden for every outcome; only the Retry button shows it again.
            progressBar.setVisibility(View.GONE);
            if (msg.what == 1) {
                goToNextScreen();
            } else if (msg.what == 2) { //Api Not Responding
                new AlertDialog.Builder(SplashScreenActivity.this)
                        .setMessage("Server is not responding. Please try again.")
                        .setCancelable(false)
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                progressBar.setVisibility(View.VISIBLE);
                                // Retry sends the same request with the stored user name, so the
                                // user can loop here until the server gives an answer other than
                                // 2.
                                getUserDetails(userName);
                            }
                        })
                        .show();
            } else if (msg.what == 3) { //account locked
                CommonDialog(SplashScreenActivity.this, "", "Your account is locked. Please contact your administrator", true);
            } else if (msg.what == 4) { //password not matched
                CommonDialog(SplashScreenActivity.this, "", "Your password has been changed. Please login again.", true);
            }
            // Returning false passes the message on to Handler.handleMessage, which does nothing
            // on a plain Handler, so it has no effect.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView; Android rejects feature requests
        // made after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        this.ctx = SplashScreenActivity.this;
        setContentView(R.layout.activity_splash_screen);
        iv_nic = findViewById(R.id.iv_nic);
        progressBar = findViewById(R.id.progressBar);
        // PreferenceConnector is called with the key's own name as the default, so a value equal
        // to its key means "not stored". CommonDialog writes exactly that value when it resets the
        // preferences.
        userName = PreferenceConnector.readString(ctx, "user_name", "user_name");
        oldPassword = PreferenceConnector.readString(ctx, "user_password", "user_password");
        // With no stored user there is nothing to check on the server, so navigation starts
        // directly.
        if (userName.equals("user_name")) {
            goToNextScreen();
        } else {
            getUserDetails(userName);
        }


    }

    /**
     * Waits SPLASH_TIME_OUT, then picks the next screen from the after_login preference. It
     * finishes this activity so that Back does not return to the splash.
     */
    public void goToNextScreen() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String afterlLogin = PreferenceConnector.readString(SplashScreenActivity.this, "after_login", "after_login");
                Log.e("After Login", afterlLogin);
                // An after_login value still equal to its key, as CommonDialog leaves it, opens
                // MainActivity; any other stored value opens PinLoginActivity.
                if (afterlLogin.equals("after_login")) {
                    Intent mainIntent = new Intent(SplashScreenActivity.this, MainActivity.class);
                    SplashScreenActivity.this.startActivity(mainIntent);
                    SplashScreenActivity.this.finish();
                } else {
                    Intent mainIntent = new Intent(SplashScreenActivity.this, PinLoginActivity.class);
                    SplashScreenActivity.this.startActivity(mainIntent);
                    SplashScreenActivity.this.finish();
                }
            }
        }, SPLASH_TIME_OUT);
    }

    private void getUserDetails(String userName) {
        // The user name is URL-encoded so that spaces or '&' in it cannot break the query string.
        String url = AppLink.App_Url_o + "get-user-detail?username=" + Uri.encode(userName) + "&api_key=" + "YOUR_API_KEY";
        Log.e("Url = ", AppLink.App_Url_o + "get-user-detail?username=" + Uri.encode(userName));
        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // Volley delivers onResponse on the main thread, so JSON parsing and the slow
                // BCrypt check run on a new thread. The result goes back only through handler
                // messages.
                final Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Volley's StringRequest decodes as ISO-8859-1 when the server names
                            // no charset. Re-encoding to those bytes and decoding as UTF-8
                            // restores multibyte text. For example, UTF-8 bytes C3 A9 first read
                            // as "Ã©" become "é" again.
                            String strResponse = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            JSONObject rootObject = new JSONObject(strResponse);
                            Log.e("Response", "received");
                            // Only the first element of the "Result" array is used. An empty array
                            // or a missing key throws JSONException, which is reported as code 2.
                            JSONObject jsonObject = rootObject.getJSONArray("Result").getJSONObject(0);
                            String isLocked = jsonObject.getString("r_lock");
                            String dbPassword = jsonObject.getString("r_password");
                            // The lock flag is checked before the password, so a locked account
                            // gets code 3 even when the password still matches.
                            if (isLocked.equals("1")) {
                                handler.sendEmptyMessage(3);
                            } else {
                                // Compares the locally saved plain password with the server's
                                // bcrypt hash; a mismatch gives code 4.
                                if (BCrypt.checkpw(oldPassword, dbPassword)) {
                                    handler.sendEmptyMessage(1);
                                } else {
                                    handler.sendEmptyMessage(4); //not matched
                                }
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(2);
                            e.printStackTrace();

                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(2);
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts and HTTP or network errors all go to the retry dialog through code 2.
                error.printStackTrace();
                handler.sendEmptyMessage(2);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("api-key", "YOUR_API_KEY");
                Log.e("headers ", headers.keySet() + "");
                return headers;
            }
        };
        // A 120000 ms (2 minute) timeout with 0 retries and backoff 1.0 gives one attempt of up to
        // two minutes before onErrorResponse fires.
        int socketTimeout = 120000; //2 min
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        sr.setRetryPolicy(policy);
        // A new request queue is built on each call, including each Retry.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(sr);
    }


    /**
     * Shows a non-cancelable message whose only button logs the user out. Each listed preference
     * is reset by writing its key name as its value, so the next launch finds no stored user. The
     * PIN is then deleted and the flow restarts at MainActivity.
     */
    public void CommonDialog(Context context, String title, String msg, Boolean isYes) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, null));
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                PreferenceConnector.writeString(ctx, "email", "email");
                PreferenceConnector.writeString(ctx, "mobile_no", "mobile_no");
                PreferenceConnector.writeString(ctx, "name", "name");
                PreferenceConnector.writeString(ctx, "postId", "postId");
                PreferenceConnector.writeString(ctx, "postName", "postName");
                PreferenceConnector.writeString(ctx, "userId", "userId");
                PreferenceConnector.writeString(ctx, "userLevel", "userLevel");
                PreferenceConnector.writeString(ctx, "userType", "userType");
                PreferenceConnector.writeString(ctx, "departmentId", "departmentId");
                PreferenceConnector.writeString(ctx, "zoneId", "zoneId");
                PreferenceConnector.writeString(ctx, "pin", "pin");
                PreferenceConnector.writeString(ctx, "after_login", "after_login");

                PreferenceConnector.writeString(ctx, "dm_userid", "dm_userid");
                PreferenceConnector.writeString(ctx, "nodal_mobile_no", "nodal_mobile_no");
                PreferenceConnector.writeString(ctx, "office_id", "office_id");
                PreferenceConnector.writeString(ctx, "division_id", "division_id");
                PreferenceConnector.writeString(ctx, "district_id", "district_id");
                PreferenceConnector.writeString(ctx, "tehsil_id", "tehsil_id");
                PreferenceConnector.writeString(ctx, "block_id", "block_id");
                PreferenceConnector.writeString(ctx, "thana_id", "thana_id");
                PreferenceConnector.writeString(ctx, "yes", "yes");

                // Resetting user_name makes the next onCreate skip the server check.
                PreferenceConnector.writeString(ctx, "user_name", "user_name");
                PreferenceConnector.writeString(ctx, "user_password", "user_password");

                PreferenceConnector.writeString(ctx, "device_email", "device_email");
                PreferenceConnector.writeString(ctx, "device_mobile", "device_mobile");
                PreferenceConnector.writeString(ctx, "imei_no", "imei_no");
                PreferenceConnector.writeString(ctx, "mac_id", "mac_id");
                PreferenceConnector.writeString(ctx, "no", "no");
                // deletePin runs before the activity finishes.
                deletePin();

                Intent in = new Intent(SplashScreenActivity.this.ctx, MainActivity.class);
                startActivity(in);
                SplashScreenActivity.this.finish();
            }
        });
        builder.show();
    }

    /**
     * Clears the app's PIN settings and asks the PIN library's view model to delete its stored
     * code. The observer is tied to this activity's lifecycle and only logs the result.
     */
    private void deletePin() {
        PreferencesSettings.clearData(ctx);
        final PFPinCodeViewModel pinCodeViewModel = new PFPinCodeViewModel();
        pinCodeViewModel.delete().observe(SplashScreenActivity.this, new Observer<PFResult<Boolean>>() {
            @Override
            public void onChanged(PFResult<Boolean> result) {
                Log.e("hellllllllllllllllll", result.getResult() + "");
            }
        });
    }
}
