/*
 * Confirms a 5-character PIN typed by the user against the value stored under the preference key
 * "pin", registers the device with the server, and on success saves the officer profile that came
 * in the launching Intent before moving on to PinLoginActivity. onCreate copies the Intent extras
 * into fields and starts a two-minute countdown; when it ends, a resend link appears that posts an
 * SMS request carrying the stored pin. Both network calls share one lazily created Volley queue.
 * Their responses are parsed on a worker thread that reports each outcome as an integer code to a
 * main-thread Handler, which dismisses the progress dialog and then shows an error, restarts the
 * timer, leaves for MainActivity or saves the profile.
 */
package in.nic.up.jansunwai.igrsofficials.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.pinlock.PinLoginActivity;
import in.nic.up.jansunwai.igrsofficials.util.AppController;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.ConnectivityReceiver;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the connectivity listener so that onResume can register this instance and any later
 * change of network state shows the same snackbar as the check at startup.
 */
public class EnterPinActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    private EditText et_pin;
    /**
     * Expected PIN, read once in onCreate with the default "pin" when nothing is stored; checkPin
     * compares the trimmed input against it.
     */
    private String pin;
    private ProgressDialog pd;
    private LinearLayout ll_timer;
    private ImageView iv_logo;
    private TextView tv_otp_timer, tv_resend_otp;
    private Context ctx;
    /**
     * Device details are filled in saveDataToServer, except et_mobile_no, which comes from the
     * Intent; addToPreference persists all of them.
     */
    private String et_mobile_no, imei, device_email,macId;
    private String user_name, pass;
    private RequestQueue requestQueue;

    /**
     * Profile values copied from Intent extras in onCreate; they are written to preferences only
     * after the install call returns a status other than "1".
     */
    private String email_id,mobile_no_o,mobile_no_n,name, post_id,post_name, user_id, user_level,
            user_type, departmentId, zoneId, officeId, divisionId, districtId, tehshilId,
            blockId, thanaId,mandiId,palikaId;
    /**
     * onRequestPermissionsResult acts only on this request code and ignores any other.
     */
    public static final int REQUEST_CODE_ASK_MULTIPLE_ACCOUNT_PERMISSIONS = 124;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_enter_pin);
        et_pin = findViewById(R.id.et_pin);
        iv_logo = findViewById(R.id.iv_logo);

        ll_timer = findViewById(R.id.ll_timer);
        tv_otp_timer = findViewById(R.id.tv_otp_timer);
        tv_resend_otp = findViewById(R.id.tv_resend_otp);

        // The countdown starts visible with the resend link hidden, so a new OTP can only be
        // requested after timer() reaches onFinish.
        ll_timer.setVisibility(View.VISIBLE);
        iv_logo.setVisibility(View.GONE);
        tv_resend_otp.setVisibility(View.GONE);
        timer();

        Intent intent = getIntent();

        et_mobile_no = intent.getStringExtra("et_mobile_no");

        email_id = intent.getStringExtra("EMAIL_ID");
        mobile_no_o = intent.getStringExtra("MOBILE_NO");
        mobile_no_n = intent.getStringExtra("NODAL_MOBILE_NO");
        name = intent.getStringExtra("NAME");
        post_id = intent.getStringExtra("POST_ID");
        post_name = intent.getStringExtra("POST_NAME");
        user_id = intent.getStringExtra("USER_ID");
        user_level = intent.getStringExtra("USER_LEVEL");
        user_type = intent.getStringExtra("USER_TYPE");
        departmentId = intent.getStringExtra("DEPARTMENT_ID");
        zoneId = intent.getStringExtra("ZONE_ID");
        officeId = intent.getStringExtra("OFFICE_ID");
        divisionId = intent.getStringExtra("DIVISION_ID");
        districtId = intent.getStringExtra("DISTRICT_ID");
        tehshilId = intent.getStringExtra("TEHSIL_ID");
        blockId = intent.getStringExtra("BLOCK_ID");
        thanaId = intent.getStringExtra("THANA_ID");
        user_name = intent.getStringExtra("USER_NAME");
        pass = intent.getStringExtra("PASSWORD");
        mandiId=intent.getStringExtra("MANDIID");
        palikaId=intent.getStringExtra("PALIKAID");

        Log.e("DEPARTMENT_ID", departmentId);

        // The resend handler reads this key again at click time, so the SMS carries whatever is
        // stored then, not this cached copy.
        pin = PreferenceConnector.readString(ctx, "pin", "pin");

        // Attaching the watcher makes typing the fifth character the only trigger for checkPin;
        // there is no submit button path here.
        et_pin.addTextChangedListener(mTextEditorWatcher);
        checkConnection();


        tv_resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SMS text embeds the stored pin, so the code the user receives is the same
                // value checkPin compares against.
                String otpMessage = "IGRS for Officers App पर लॉग इन करने हेतु आपका OTP-"
                        + PreferenceConnector.readString(ctx, "pin", "pin") +
                        " है";

                // The email argument is left empty, so only the mobile number from the
                // "et_mobile_no" extra receives the OTP.
                sendPin(et_mobile_no,"", otpMessage);

            }
        });

    }

    /**
     * Each call creates and starts a new 120000 ms countdown that ticks every 1000 ms; the handler
     * calls this again after a successful resend.
     */
    public void timer() {
        new CountDownTimer(120000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Formats the remaining time as minutes:seconds, e.g. 95000 ms gives toMinutes 1
                // and toSeconds 95 - 60 = 35, shown as "1:35".
                tv_otp_timer.setText("" + String.format("%d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                ));
            }

            // Swaps the countdown text for the resend link once the two minutes are over.
            public void onFinish() {
                tv_resend_otp.setVisibility(View.VISIBLE);
                tv_otp_timer.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Runs only when the field holds exactly 5 characters; a match hides the keyboard and starts
     * device registration, a mismatch clears the input.
     */
    private void checkPin() {
        String enteredPin = et_pin.getText().toString().trim();
        if (pin.equals(enteredPin)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_pin.getWindowToken(), 0);

            saveDataToServer();


        } else {
            // Clearing fires the watcher again with length 0, which is not 5, so checkPin is not
            // re-entered.
            et_pin.setText("");
            Toast.makeText(ctx, "Pin does not match", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * One-time status check at startup using the receiver's static query; later changes arrive
     * through onNetworkConnectionChanged.
     */
    private void checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        showSnack(isConnected);
    }

    // Showing the status in Snackbar
    private void showSnack(boolean isConnected) {
        String message;
        int color;
        if (isConnected) {
            message = "Good! Connected to Internet";
            color = Color.WHITE;
        } else {
            message = "Sorry! Not connected to internet";
            color = Color.RED;
        }

        // Anchored on the PIN field so the snackbar appears on this screen's layout.
        Snackbar snackbar = Snackbar.make(et_pin, message, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        // The snackbar's text view is found through the bottombar library's copy of the
        // snackbar_text id, and its colour is set to white or red.
        TextView textView = sbView.findViewById(com.roughike.bottombar.R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering on each resume keeps this activity as the receiver's current listener while
        // it is in the foreground.
        AppController.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onDestroy() {
        // The queue exists only after a first sendPin or sendUserData call, hence the null check
        // before stopping pending requests.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

  @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showSnack(isConnected);
    }

    /**
     * Shows the progress dialog and POSTs form fields to the SMS endpoint. Result "Success" sends
     * code 1 (restart the timer), any other Result or a parse failure sends 2, and a Volley error
     * sends 3.
     */
    public void sendPin(final String mobile, final String e_mail, final String textMsg) {
        showDialog();
        String sendMessage_url = AppLink.Sms_Url + "send-otp/U";
        Log.e("Final Url for otp", sendMessage_url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, sendMessage_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Parsing runs on a separate thread, and outcomes return only as handler messages,
                // so the UI is touched only on the thread that owns the handler.
                Thread mThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String strResponse;
                        try {
                            // Volley decodes a body without a declared charset as ISO-8859-1;
                            // taking those bytes back and decoding them as UTF-8 restores
                            // multi-byte text, e.g. three bytes read as three Latin-1 characters
                            // become one Devanagari character. Both charsets exist on every Java
                            // platform, so that catch is not reached in practice.
                            strResponse = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            JSONObject jsonObject = new JSONObject(strResponse);
                            Log.e("Response", strResponse);
                            // getString throws JSONException when "Result" is absent, which lands
                            // in the code 2 branch below.
                            if (jsonObject.getString("Result").equals("Success")) {
                                // Sending side
                                handler.sendEmptyMessage(1);
                            } else {
                                // Sending side
                                handler.sendEmptyMessage(2);
                            }

                        } catch (JSONException e) {
                            // Sending side
                            handler.sendEmptyMessage(2);

                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            // Sending side
                            handler.sendEmptyMessage(2);

                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });
                mThread.start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Sending side
                error.printStackTrace();
                // Timeouts and connection failures both map to code 3, the network-issue dialog.
                handler.sendEmptyMessage(3);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("mobileNumber", mobile);
                map.put("emailId", e_mail);
                map.put("message", textMsg);
                map.put("templateId", "1107161008856778403");
                return map;
            }
        };
        // Adding request to request queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                1.0f));
        // The retry policy gives a single attempt (0 retries, backoff 1.0) with a 120000 ms
        // timeout. The queue is built on first use and then shared by both requests.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Created as a field initializer during activity construction, so it is bound to the main
     * thread's looper. Code 1 restarts the OTP timer, 2 and 3 show error dialogs, 5 leaves for
     * MainActivity, and 6 saves the profile.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every outcome first closes the progress dialog opened by showDialog, whichever
            // request produced it.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                tv_resend_otp.setVisibility(View.GONE);
                tv_otp_timer.setVisibility(View.VISIBLE);
                timer();
            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "Something is wrong please try again", true);
            } else if (msg.what == 3) {
                CommonUtility.CommonDialog(ctx, "", "There may be some network issue, please try after some time.", true);
            } else if (msg.what == 4) {
                CommonUtility.CommonDialog(ctx, "", "You can send second OTP after 2 min.", true);
            } else if (msg.what == 5) {
                Toast.makeText(getApplicationContext(), "Your account is locked. Please contact your administrator", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(ctx, MainActivity.class);
                startActivity(intent);
                // finishAffinity closes this activity and those below it in the task, so Back
                // cannot return to the PIN screen after a lock.
                finishAffinity();
            } else if (msg.what == 6) {
                addToPreference();
            }

            // Returning false lets Handler.handleMessage run as well, and by default it does
            // nothing.
            return false;
        }
    });

    /**
     * Builds a fresh non-cancelable dialog on every call and stores it in pd, which is the one the
     * handler dismisses.
     */
    public void showDialog() {
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * Gathers the MAC address, the IMEI and, on Android 10+, a device UUID, plus a cached or
     * freshly read account email, then calls sendUserData.
     */
    private void saveDataToServer() {
        macId= CommonUtility.getMacAddr();
        Log.e("macId",macId);
        imei = "";
        String uuid="";
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            // On Android Q and above the value must have the form "imei#uuid", e.g. "A#B" gives
            // imei "A" and uuid "B"; without a '#', id[1] throws. Below Q, uuid stays "".
            imei = CommonUtility.getIMEIno(ctx);
            String[] id= imei.split("#");
            imei=id[0];
            uuid=id[1];

        }
        else
        {
            imei = CommonUtility.getIMEIno(ctx);
        }
        device_email = PreferenceConnector.readString(ctx, "device_email", "device_email");
        // The default "device_email" and the empty string both mean nothing is cached yet, so the
        // account is looked up only in that case.
        if(device_email.equalsIgnoreCase("device_email") || device_email.isEmpty() || device_email.equalsIgnoreCase(""))
        {
            // Without account permission the email is sent as "" and nothing is cached, so the
            // next call tries again.
            if (CommonUtility.checkPermissionAccount(ctx))
            {
                device_email = getEmail(this);
                PreferenceConnector.writeString(ctx, "device_email", device_email);

            }
            else
            {
                device_email = "";
            }

        }
        else
        {
            device_email = PreferenceConnector.readString(ctx, "device_email", "device_email");
        }





        // Uses the number from the "et_mobile_no" extra, not the profile's MOBILE_NO value.
        sendUserData(et_mobile_no, device_email, imei, user_id,macId,uuid);


    }

    /**
     * POSTs device and user identifiers to the install endpoint. The first element of the "Result"
     * array decides the outcome: status "1" sends code 5 (locked), any other status sends 6 (save
     * and continue), and a missing or empty array throws JSONException, which sends 2.
     */
    public void sendUserData(final String mobileNo, final String email, final String imeiNo, final String userId, final String macAddress,final String device_uuid) {
        showDialog();
        String install_url = AppLink.App_Url + "officer-app-install";
        Log.e("Final Url for otp", install_url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, install_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Thread mThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String strResponse;
                        try {
                            strResponse = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            JSONObject jsonObject = new JSONObject(strResponse);
                            Log.e("Response", strResponse);

                            JSONArray jsonArray = jsonObject.getJSONArray("Result");
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            String status = jsonObject1.getString("status");

                            // Status is compared as a string, so a numeric 1 in the JSON still
                            // matches after getString converts it.
                            if (status.equals("1")) {
                                // Sending side
                                handler.sendEmptyMessage(5);
                            } else {
                                handler.sendEmptyMessage(6);
                            }

                        } catch (JSONException e) {
                            // Sending side
                            handler.sendEmptyMessage(2);

                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            // Sending side
                            handler.sendEmptyMessage(2);

                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });
                mThread.start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Sending side
                error.printStackTrace();
                // Same network-error mapping as sendPin, so a failed install leaves the user on
                // this screen with the PIN entered.
                handler.sendEmptyMessage(3);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("userid", userId);
                map.put("mobile_no", mobileNo);
                map.put("email_id", email);
                map.put("mac_id", macAddress);
                map.put("imei_no", imeiNo);
                map.put("device_uuid",device_uuid);
                map.put("api_key", "YOUR_API_KEY");
                return map;
            }
        };
        // Adding request to request queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                1.0f));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(stringRequest);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  public String getEmail(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account account = getAccount(accountManager);

        if (account == null) {
            return "";
        } else {
            return account.name;
        }
    }

    private Account getAccount(AccountManager accountManager) {
        ActivityCompat.checkSelfPermission(this, android.Manifest.permission.GET_ACCOUNTS);
        // Only accounts of type "com.google" are considered, and the first one returned is used.
        Account[] accounts = accountManager.getAccountsByType("com.google");
        Account account;
        if (accounts.length > 0) {
            account = accounts[0];
        } else {
            account = null;
        }
        return account;
    }
  /**
   * Fills a map with all three permissions marked granted, then overwrites the entries with the
   * actual results. A permission absent from this result therefore counts as granted, and an empty
   * grantResults array skips all handling.
   */
  @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_ACCOUNT_PERMISSIONS:
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with all permissions
                perms.put(android.Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.GET_ACCOUNTS, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                if (grantResults.length > 0) {
                    // Relies on the framework passing permissions and grantResults as arrays of
                    // equal length, index for index.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for all permissions
                    if (perms.get(android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                            && perms.get(android.Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED
                            && perms.get(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        // With all three granted, the account email is read and cached right away
                        // for the next saveDataToServer.
                        device_email = getEmail(this);
                        PreferenceConnector.writeString(ctx, "device_email", device_email);
                    } else {
                        // Permission Denied
                        Log.d("permission", "Some permissions are not granted ask again ");

                        // When the system still allows a rationale for any of the three, the
                        // dialog's OK button asks again. Otherwise the user is told to use
                        // Settings, since a new request would not prompt.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_CONTACTS)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.GET_ACCOUNTS)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_PHONE_STATE))
                            showDialogOK("CONTACTS and ACCOUNTS Services Permission required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    CommonUtility.checkPermissionAccount(ctx);
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    break;
                                            }
                                        }
                                    });
                        else {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
        }

    }

    /**
     * One listener serves both buttons, and its which argument tells OK from Cancel.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private final int maxTextLength = 5;
    /**
     * Fires when the text length becomes exactly 5 characters, counting spaces; typing "1234" and
     * then "5" triggers checkPin once.
     */
    private final TextWatcher mTextEditorWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            if (maxTextLength == s.length()) {
                checkPin();
            }
        }

        public void afterTextChanged(Editable s) {
        }

    };

    ////////////////////////////////////////////////////////////////////////////

    public void addToPreference() {

        // Reached only through handler code 6 after a successful install call, so a locked account
        // never stores the profile.
        PreferenceConnector.writeString(ctx, "email", email_id);
        PreferenceConnector.writeString(ctx, "mobile_no", mobile_no_o);
        PreferenceConnector.writeString(ctx, "nodal_mobile_no", mobile_no_n);
        PreferenceConnector.writeString(ctx, "name", name);
        PreferenceConnector.writeString(ctx, "postId", post_id);
        PreferenceConnector.writeString(ctx, "postName", post_name);
        PreferenceConnector.writeString(ctx, "userId", user_id);
        PreferenceConnector.writeString(ctx, "userLevel", user_level);
        PreferenceConnector.writeString(ctx, "userType", user_type);
        PreferenceConnector.writeString(ctx, "departmentId", departmentId);
        PreferenceConnector.writeString(ctx, "zoneId", zoneId);
        PreferenceConnector.writeString(ctx, "office_id", officeId);
        PreferenceConnector.writeString(ctx, "division_id", divisionId);
        PreferenceConnector.writeString(ctx, "district_id", districtId);
        PreferenceConnector.writeString(ctx, "mandi_id", mandiId);
        PreferenceConnector.writeString(ctx, "palika_id",palikaId);
        PreferenceConnector.writeString(ctx, "tehsil_id", tehshilId);
        PreferenceConnector.writeString(ctx, "block_id", blockId);
        PreferenceConnector.writeString(ctx, "thana_id", thanaId);
        // Sets "after_login" to "no"; other screens can read this flag.
        PreferenceConnector.writeString(ctx, "after_login", "no");
        PreferenceConnector.writeString(ctx, "user_name", user_name);
        PreferenceConnector.writeString(ctx, "user_password", pass);
        PreferenceConnector.writeString(ctx, "device_email", device_email);
        PreferenceConnector.writeString(ctx, "device_mobile", et_mobile_no);
        PreferenceConnector.writeString(ctx, "imei_no", imei);
        PreferenceConnector.writeString(ctx, "mac_id", macId);

        // Writes "yes" under the key "no", using the key as it stands.
        PreferenceConnector.writeString(ctx, "no", "yes");

        // Finishing after starting PinLoginActivity keeps this screen off the back stack.
        Intent intent = new Intent(ctx, PinLoginActivity.class);
        startActivity(intent);
        finish();
    }
}
