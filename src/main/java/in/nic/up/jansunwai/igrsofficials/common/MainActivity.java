/*
 * Runs the officer login screen. It checks that both fields are filled and the device is online,
 * then fetches the user's record by username over HTTP. A worker thread parses the record and
 * checks the typed password against the returned bcrypt hash. It then posts a result code to a
 * main-thread Handler, which hides the progress dialog and either opens MobileVarificationActivity
 * with the profile as extras or shows an error dialog. The parsed user is shared through
 * user_arrayList, written by the worker thread before it posts code 1 and read by the handler. On
 * each resume the activity also registers for connectivity changes and, when
 * CommonUtility.checkPermissionAccount returns true, saves the device's first account name under
 * "device_email".
 */
package in.nic.up.jansunwai.igrsofficials.common;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import in.nic.up.jansunwai.igrsofficials.model.User_Details_Model;
import in.nic.up.jansunwai.igrsofficials.util.AppController;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.BCrypt;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.ConnectivityReceiver;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Set in onCreate and used as the Context for dialogs, the intent and preference writes, so it
     * is null until onCreate runs.
     */
    private Context ctx;
    private EditText input_user_name, input_password;
    private Button btn_login;
    /**
     * Holds at most one parsed user: the worker thread clears and refills it before sending code
     * 1, and the handler reads index 0.
     */
    private ArrayList<User_Details_Model> user_arrayList;
    private TextView tv_play_store;
    /**
     * Created in initialization, shown at the start of each request and dismissed at the top of
     * handleMessage for every code, so a failure also clears it.
     */
    private ProgressDialog pd;
    private String pass;
    /**
     * Created on the first login attempt, reused by later attempts and stopped in onDestroy.
     */
    private RequestQueue queue;

    /**
     * Built without a Looper argument in a field initializer, so it binds to the main thread that
     * constructs the activity; the worker thread in getUserDetails posts here, and the UI work
     * below runs on the main thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // Result codes: 1 is a matching password on an unlocked account, 2 is a network or
            // parse failure, 3 is a wrong password, 4 is a locked account and 5 is an unknown
            // username.
            if (msg.what == 1) {
                // Index 0 exists here because code 1 is only sent after the model has been added
                // to the list.
                User_Details_Model user_details_model = user_arrayList.get(0);
                String userType = user_details_model.getUserType();
                // Only the four role strings ADMIN, MOFFICER, OFFICER and SOFFICER continue; any
                // other value, including a different letter case such as "officer", gets the
                // blocking dialog, whose Ok finishes this activity.
                if (!userType.equals("ADMIN") && !userType.equals("MOFFICER") && !userType.equals("OFFICER") && !userType.equals("SOFFICER")) {
                    showCommonDialog("महोदय IGRS FOR OFFICER ऐप्प केवल कार्यालयाध्यक्ष के लिए हैं | आप जनसुनवाई पोर्टल से लॉग इन करें |");
                } else {
                    System.out.print("Email Id" + user_details_model.getEmailId());
                    System.out.print("User ID" + user_details_model.getUserId());
                    System.out.print("User Name" + user_details_model.getName());

                    // Forwards the fetched profile, plus the typed password kept via
                    // setInputPassword, as string extras to the verification screen.
                    Intent intent = new Intent(ctx, MobileVarificationActivity.class);
                    intent.putExtra("EMAIL_ID", user_details_model.getEmailId());
                    intent.putExtra("MOBILE_NO", user_details_model.getMobileNo());
                    intent.putExtra("NODAL_MOBILE_NO", user_details_model.getNodalMob());
                    intent.putExtra("NAME", user_details_model.getName());
                    intent.putExtra("POST_ID", user_details_model.getPostId());
                    intent.putExtra("POST_NAME", user_details_model.getPostName());
                    intent.putExtra("USER_ID", user_details_model.getUserId());
                    intent.putExtra("USER_LEVEL", user_details_model.getUserLevel());
                    intent.putExtra("USER_TYPE", user_details_model.getUserType());
                    intent.putExtra("DEPARTMENT_ID", user_details_model.getDepartmentId());
                    intent.putExtra("ZONE_ID", user_details_model.getZoneId());
                    intent.putExtra("OFFICE_ID", user_details_model.getOfficeID());
                    intent.putExtra("DIVISION_ID", user_details_model.getDivisionId());
                    intent.putExtra("DISTRICT_ID", user_details_model.getDistictId());
                    intent.putExtra("TEHSIL_ID", user_details_model.getTehshilId());
                    intent.putExtra("BLOCK_ID", user_details_model.getBlockId());
                    intent.putExtra("THANA_ID", user_details_model.getThanaID());
                    intent.putExtra("USER_NAME", user_details_model.getUserName());
                    intent.putExtra("PASSWORD", user_details_model.getInputPassword());
                    intent.putExtra("MANDIID", user_details_model.getMandiId());
                    intent.putExtra("PALIKAID", user_details_model.getPalikaId());
                    startActivity(intent);
                    // Removes the login screen from the back stack, so Back from the verification
                    // screen does not return here.
                    finish();
                }
            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "Something went wrong please try after some time.", true);
            } else if (msg.what == 3) {
                CommonUtility.CommonDialog(ctx, "", "User Id or Password does not match.", true);
            } else if (msg.what == 4) {
                CommonUtility.CommonDialog(ctx, "", "Your account is locked. Please contact your administrator", true);
            } else if (msg.what == 5) {
                CommonUtility.CommonDialog(ctx, "", "Wrong user id.", true);
            }
            return false;
        }
    });

    private void initialization() {
        input_user_name = findViewById(R.id.input_user_name);
        input_password = findViewById(R.id.input_password);
        tv_play_store = findViewById(R.id.tv_play_store);
        btn_login = findViewById(R.id.btn_login);
        pd = new ProgressDialog(MainActivity.this);
        pd.setMessage("Please wait...");
        user_arrayList = new ArrayList<>();

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed, so a whitespace-only entry counts as empty, and a
                // password with leading or trailing spaces is checked without them.
                String et_user_name = input_user_name.getText().toString().trim();
                String et_password = input_password.getText().toString().trim();
                if (et_user_name.equals("")) {
                    Snackbar.make(v, R.string.enter_user_name, Snackbar.LENGTH_LONG).show();
                } else if (et_password.equals("")) {
                    Snackbar.make(v, R.string.enter_password, Snackbar.LENGTH_LONG).show();
                } else {
                    boolean isConnected = ConnectivityReceiver.isConnected();
                    if (isConnected) {
                        // The request starts only when both fields are non-empty and
                        // ConnectivityReceiver reports a connection; otherwise the red offline
                        // snackbar is shown.
                        getUserDetails(et_user_name, et_password);
                    } else {
                        showSnack(isConnected);
                    }
                }
            }
        });

        tv_play_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "in.nic.up.jansunwai.upjansunwai")));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_main);
        // Must run after setContentView, because findViewById can only find views once the layout
        // is inflated.
        initialization();
    }

    private void getUserDetails(final String user_name, final String user_password) {
        pd.show();
        pass = AppLink.md5();
        // Uri.encode escapes the username, so "a b&c" is sent as "a%20b%26c" and cannot add query
        // parameters; the log line below leaves out the api_key parameter.
        String url = AppLink.App_Url + "get-user-detail?username=" + Uri.encode(user_name) + "&api_key=" + "API_KEY_PLACEHOLDER";
        Log.e("url", AppLink.App_Url + "get-user-detail?username=" + Uri.encode(user_name));
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // Parsing runs on a new thread, and its result reaches the UI only through handler
                // messages.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String changed_Utf8_String = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject jsonObject = new JSONObject(changed_Utf8_String);
                            if (changed_Utf8_String != null) {
                                // A missing "Result" array throws JSONException and is reported as
                                // code 2, while an empty array means the username matched no
                                // record and gives code 5.
                                JSONArray result = jsonObject.getJSONArray("Result");
                                if (result.length() > 0) {
                                    JSONObject jsonObject1 = result.getJSONObject(0);
                                    User_Details_Model user_details_model = new User_Details_Model();
                                    // Every getString call throws JSONException when its key is
                                    // absent, so one missing field turns the whole response into
                                    // code 2, not a partial login.
                                    user_details_model.setUserId(jsonObject1.getString("r_userid"));
                                    user_details_model.setUserName(jsonObject1.getString("r_username"));
                                    String current_password = jsonObject1.getString("r_password");
                                    user_details_model.setCurrentPassword(current_password);
                                    user_details_model.setName(jsonObject1.getString("r_name"));
                                    user_details_model.setMobileNo(jsonObject1.getString("r_mobileno"));
                                    user_details_model.setEmailId(jsonObject1.getString("r_emailid"));
                                    user_details_model.setPhoneNo(jsonObject1.getString("r_phoneno"));
                                    user_details_model.setUserTypeLevel(jsonObject1.getString("r_usertype"));
                                    user_details_model.setZoneId(jsonObject1.getString("r_zoneid"));
                                    user_details_model.setUserType(jsonObject1.getString("r_usertype"));
                                    user_details_model.setUserLevel(jsonObject1.getString("r_userlevel"));
                                    user_details_model.setStateId(jsonObject1.getString("r_stateid"));
                                    user_details_model.setDivisionId(jsonObject1.getString("r_divisionid"));
                                    user_details_model.setDivisionId1(jsonObject1.getString("r_division_id"));
                                    user_details_model.setDistictId(jsonObject1.getString("r_distictid"));
                                    user_details_model.setTehshilId(jsonObject1.getString("r_tehsilid"));
                                    user_details_model.setBlockId(jsonObject1.getString("r_blockid"));
                                    user_details_model.setThanaID(jsonObject1.getString("r_thanaid"));
                                    user_details_model.setDepartmentId(jsonObject1.getString("r_departmentid"));
                                    user_details_model.setPostId(jsonObject1.getString("r_postid"));
                                    user_details_model.setOfficeID(jsonObject1.getString("r_officeid"));
                                    user_details_model.setCreateDate(jsonObject1.getString("r_createddate"));
                                    user_details_model.setCreatedBy(jsonObject1.getString("r_cretedby"));
                                    user_details_model.setOldPassWord(jsonObject1.getString("r_oldpassword"));
                                    user_details_model.setPostName(jsonObject1.getString("r_postname"));
                                    user_details_model.setLastloginDate(jsonObject1.getString("r_lastlogindate"));
                                    user_details_model.setAttempts(jsonObject1.getString("r_attempts"));
                                    user_details_model.setPassDays(jsonObject1.getString("r_passdays"));
                                    user_details_model.setSec_Code(jsonObject1.getString("r_sec_code"));
                                    String lock = jsonObject1.getString("r_lock");
                                    user_details_model.setLock(jsonObject1.getString("r_lock"));
                                    user_details_model.setNodalMob(jsonObject1.getString("r_nodalmob"));
                                    user_details_model.setDepName(jsonObject1.getString("r_depname"));
                                    user_details_model.setOfficerId(jsonObject1.getString("r_officerid"));
                                    user_details_model.setMandiId(jsonObject1.getString("r_mandiid"));
                                    user_details_model.setPalikaId(jsonObject1.getString("r_palikaid"));
                                    // Keeps the typed password, not the hash, so it can be
                                    // forwarded as the PASSWORD extra on success.
                                    user_details_model.setInputPassword(user_password);
                                    // only the latest attempt's user is kept, so get(0) reads it
                                    user_arrayList.clear();
                                    user_arrayList.add(user_details_model);

                                    // The password is checked before the lock flag, so a locked
                                    // account with a wrong password reports code 3 ("does not
                                    // match"), and only the correct password reveals code 4.
                                    boolean checkPassword = BCrypt.checkpw(user_password, current_password);
                                    if (checkPassword) {
                                        // Only the exact string "1" counts as locked; any other
                                        // value, such as "0", lets the login continue.
                                        if (lock.equals("1")) {
                                            handler.sendEmptyMessage(4); // *********** user account in locked stastus.
                                        } else {
                                            handler.sendEmptyMessage(1); // *********** user information fetched successfully.
                                        }
                                    } else {
                                        handler.sendEmptyMessage(3); // *********** user id or password does not match.
                                    }
                                } else {
                                    handler.sendEmptyMessage(5); // *********** wrong user id.
                                }
                            } else {
                                handler.sendEmptyMessage(2);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(2);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(2);
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Timeouts, connection failures and HTTP error statuses all reach this listener
                // and show the generic failure dialog.
                handler.sendEmptyMessage(2);
            }
        });
        int MY_SOCKET_TIMEOUT_MS = 120000;
        // Each attempt waits up to 120000 ms (two minutes) with zero retries, so the backoff
        // multiplier has no effect and a slow server gives exactly one try.
        strReq.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (queue == null) {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        queue.add(strReq);
    }

    private void showSnack(boolean isConnected) {
        // Only a lost connection shows anything; a restored connection leaves the screen
        // unchanged.
        if (!isConnected) {
            Snackbar s = Snackbar.make(input_user_name, "Sorry! Not connected to internet", Snackbar.LENGTH_LONG);
            View sbView = s.getView();
            // Looks up the snackbar's text view by id so the message can be colored red.
            TextView textView = sbView.findViewById(com.roughike.bottombar.R.id.snackbar_text);
            textView.setTextColor(Color.RED);
            s.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registered on every resume so onNetworkConnectionChanged reaches this activity while
        // it is in the foreground.
        AppController.getInstance().setConnectivityListener(this);

        if (CommonUtility.checkPermissionAccount(this)) {
            // getEmail returns null when the device has no matching account, and that null is
            // written as the stored value.
            String deviceEmailId = getEmail(this);
            PreferenceConnector.writeString(ctx, "device_email", deviceEmailId);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatcher threads when the activity goes away; the queue exists only
        // if a login was attempted.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    /**
     * Returns the name of the first account of type "com.google", or null when there is none.
     */
    public String getEmail(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account account = getAccount(accountManager);
        if (account == null) {
            return null;
        } else {
            return account.name;
        }
    }

    private Account getAccount(AccountManager accountManager) {
        ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS);
        Account[] accounts = accountManager.getAccountsByType("com.google");
        Account account;
        // With several accounts, the first one in the array returned by getAccountsByType is used.
        if (accounts.length > 0) {
            account = accounts[0];
        } else {
            account = null;
        }
        return account;
    }

    // **************************************** runtime permission method start here ********************************************
    public static final int REQUEST_CODE_ASK_MULTIPLE_ACCOUNT_PERMISSIONS = 124;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 124 (REQUEST_CODE_ASK_MULTIPLE_ACCOUNT_PERMISSIONS) is handled; any
        // other code is ignored.
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_ACCOUNT_PERMISSIONS: {
                // All three permissions start as granted and are overwritten only by the ones in
                // this request, so a permission absent from the request counts as granted. For
                // example, a request for GET_ACCOUNTS alone that is granted passes the check
                // below.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.GET_ACCOUNTS, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                // An empty grantResults array, which a cancelled request produces, changes
                // nothing.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    if (perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        // All Permissions Granted
                        String deviceEmailId = getEmail(this);
                        // Same effect as in onResume: the account name, possibly null, is stored
                        // under "device_email".
                        PreferenceConnector.writeString(ctx, "device_email", deviceEmailId);
                    } else {
                        // Permission Denied
                        Log.d("permission", "Some permissions are not granted ask again ");
                        //permission is denied (this is the first time, when "never ask again" is not checked) so ask again explaining the usage of permission
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.GET_ACCOUNTS)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                            // Shown when the system says a rationale is due for any of the three
                            // permissions; Ok calls CommonUtility.checkPermissionAccount again.
                            showDialogOK("CONTACTS and ACCOUNTS Services Permission required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                // Cancel shares this listener but matches no case,
                                                // so it only closes the dialog.
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    CommonUtility.checkPermissionAccount(MainActivity.this);
                                                    break;
                                            }
                                        }
                                    });
                        } else {
                            // When no rationale is due, the only guidance left is this toast
                            // pointing to settings.
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
            }
            break;
        }
    }

    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        // Ok and Cancel share one listener, which tells them apart by the button constant it
        // receives.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }
    // **************************************** runtime permission method end here ********************************************

    // Called when the connection status changes
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Called through the listener registered in onResume.
        showSnack(isConnected);
    }

    public void showCommonDialog(String msgText) {
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
        // Back presses and outside touches cannot dismiss it, so Ok is the only way out, and Ok
        // also finishes the activity.
        dialog.setMessage(msgText)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });
        android.app.AlertDialog alert = dialog.create();
        alert.setCanceledOnTouchOutside(false); // for diabled outside touch
        alert.show();
    }

}
