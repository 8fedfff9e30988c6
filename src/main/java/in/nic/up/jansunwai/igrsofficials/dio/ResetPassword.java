/*
 * Looks up one user by the typed user name and resets that user's password, using two form POSTs
 * to the AppLink server. The search button calls getUserDetails. It parses the Result array on a
 * worker thread into arrayListUDetails and signals handler. On the main thread, handler fills the
 * detail views from the first entry and stores its OfficerID in searchUserId. The reset button
 * then calls changePassword, which sends searchUserId with the same password field and reports the
 * server's Output through handlerPassword. Both requests share one lazily built RequestQueue and
 * the pd dialog slot, and each handler dismisses that dialog before acting on message 1, 5 or 6.
 */
package in.nic.up.jansunwai.igrsofficials.dio;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.ConnectivityReceiver;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResetPassword extends AppCompatActivity {
    private RequestQueue requestQueue;

    private Context ctx;
    private Toolbar toolbar;
    /**
     * Last connectivity check; each button click refreshes it before deciding whether to send
     * anything.
     */
    private boolean online;
    private Button btn_pass_reset,bt_search;
    private TextView tv_user_id, tv_officer_name, tv_officer_post, tv_department_name, tv_user_type, tv_mobile_no, tv_email_id, tv_joining_date;
    private EditText et_user_id;
    /**
     * Rows parsed from the last search, filled on the worker thread and read by handler; only
     * index 0 is ever displayed.
     */
    private ArrayList<ResetPasswordUserDetailModel> arrayListUDetails;
    /**
     * password is evaluated once, when the activity object is constructed, and the same value goes
     * into both the search and the reset request bodies.
     */
    private String userId, districtId, userName, password = AppLink.md5(), searchUserId;
    private LinearLayout ll_user_details;
    /**
     * Replaced by every showDialog call; the handlers dismiss whichever dialog is current.
     */
    private ProgressDialog pd;
    private InputMethodManager imm;
    /**
     * Output of the last row in the reset response, written on the worker thread before
     * handlerPassword gets message 1.
     */
    private String result;

    /**
     * Must run after setContentView, because every lookup here targets views in
     * activity_reset_password.
     */
    public void addToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView textView = (TextView) findViewById(R.id.tv_toolbar);
        textView.setText("रिसेट पासवर्ड");

        // The shared toolbar layout carries this menu container; this screen hides it.
        LinearLayout llResideMenu = (LinearLayout) findViewById(R.id.ll_reside_menu);
        llResideMenu.setVisibility(View.GONE);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Requires ctx to be set first, since the two preference reads below pass it in.
     */
    private void addFindViewById() {
        tv_user_id = (TextView) findViewById(R.id.tv_user_id);
        tv_officer_name = (TextView) findViewById(R.id.tv_officer_name);
        tv_officer_post = (TextView) findViewById(R.id.tv_officer_post);
        tv_department_name = (TextView) findViewById(R.id.tv_department_name);
        tv_user_type = (TextView) findViewById(R.id.tv_user_type);
        tv_mobile_no = (TextView) findViewById(R.id.tv_mobile_no);
        tv_email_id = (TextView) findViewById(R.id.tv_email_id);
        tv_joining_date = (TextView) findViewById(R.id.tv_joining_date);
        et_user_id = (EditText) findViewById(R.id.et_user_id);
        bt_search = (Button) findViewById(R.id.bt_search);
        btn_pass_reset = (Button) findViewById(R.id.btn_pass_reset);
        ll_user_details = (LinearLayout) findViewById(R.id.ll_user_details);
        arrayListUDetails = new ArrayList<>();
        userId = PreferenceConnector.readString(ctx, "userId", "userId");
        districtId = PreferenceConnector.readString(ctx, "district_id", "district_id");
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captured at click time; getParams reads this field later, when Volley builds the
                // request body.
                userName = et_user_id.getText().toString();
                // The old details are hidden and the list emptied first, so a failed or empty
                // search never leaves the previous user on screen.
                ll_user_details.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                if (arrayListUDetails.size() > 0) {
                    arrayListUDetails.clear();
                }

                // When offline the click does nothing and shows no message.
                online = ConnectivityReceiver.isConnected();
                if (online) {
                    getUserDetails();
                }
            }
        });

        btn_pass_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reset targets searchUserId from the last successful search, not the text
                // currently in et_user_id.
                online = ConnectivityReceiver.isConnected();
                if (online) {
                    changePassword();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ctx is assigned before the view setup because addFindViewById reads preferences through
        // it.
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_reset_password);
        online = ConnectivityReceiver.isConnected();
        addToolbar();
        addFindViewById();
    }


    /**
     * Posts the search form and turns the response into arrayListUDetails. All outcomes come back
     * to the UI as handler messages: 1 after parsing, 5 when the JSON cannot be read, 6 on a
     * Volley error.
     */
    public void getUserDetails() {
        String url = AppLink.App_Url + "GetUserMaster";
        Log.e("Final Url for otp", url);

        // The progress dialog is shown before the request is queued; only handler dismisses it.
        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(final String ServerResponse) {
                // Parsing runs on a new thread, so nothing in this block touches views; results
                // reach the UI only through handler.
                Thread JsonThread = new Thread(new Runnable() {
                    public void run() {
                        JSONObject jObj;
                        try {
                            String s = null;
                            try {
                                // The string is turned back into its ISO-8859-1 bytes and decoded
                                // as UTF-8, so UTF-8 text such as the Hindi fields reads
                                // correctly.
                                s = new String(ServerResponse.getBytes("ISO-8859-1"), "UTF-8");
                                jObj = new JSONObject(s);
                                Log.e("Response", s);
                                // A missing Result key throws JSONException here, which leads to
                                // message 5.
                                JSONArray jsonArray = jObj.getJSONArray("Result");
                                // Every row is appended, but a missing key in any row throws
                                // partway through. Earlier rows then stay in the list and message
                                // 5 is sent instead of 1.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jObj = jsonArray.getJSONObject(i);
                                    ResetPasswordUserDetailModel DetailModel = new ResetPasswordUserDetailModel();

                                    DetailModel.setDistictId(jObj.getString("DistictId"));
                                    DetailModel.setUserTypeLevel(jObj.getString("UserTypeLevel"));
                                    DetailModel.setOfficerID(jObj.getString("OfficerID"));
                                    DetailModel.setOfficerName(jObj.getString("OfficerName"));
                                    DetailModel.setNameHindi(jObj.getString("NameHindi"));
                                    DetailModel.setDepartmentName_U(jObj.getString("DepartmentName_U"));
                                    DetailModel.setMobile(jObj.getString("Mobile"));
                                    DetailModel.setEmail(jObj.getString("Email"));
                                    DetailModel.setUsername(jObj.getString("Username"));
                                    DetailModel.setUserType(jObj.getString("UserType"));
                                    DetailModel.setPostId(jObj.getString("PostId"));
                                    DetailModel.setLastlPasswordChangeDate(jObj.getString("LastlPasswordChangeDate"));
                                    DetailModel.setLock(jObj.getString("lock"));
                                    DetailModel.setPost(jObj.getString("Post"));
                                    DetailModel.setJoiningDate(jObj.getString("JoiningDate"));

                                    arrayListUDetails.add(DetailModel);
                                }

                                // Sent even for an empty Result array; handler then leaves the
                                // details section hidden.
                                handler.sendEmptyMessage(1);
                            } catch (JSONException e) {
                                handler.sendEmptyMessage(5);
                                e.printStackTrace();
                            } catch (NullPointerException e) {
                                handler.sendEmptyMessage(5);
                                e.printStackTrace();
                            }


                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }


                    }
                });
                JsonThread.start();
            }


        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                // Any Volley failure, including the 120000 ms timeout, maps to message 6; the
                // status code is logged only when a response arrived.
                handler.sendEmptyMessage(6);
                NetworkResponse networkResponse = volleyError.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        }) {


            // Form fields of the POST body; UserTypeLevel is always sent as "6".
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userId", userId);
                params.put("UserTypeLevel", "6");
                params.put("DistictId", districtId);
                params.put("UserName", userName);
                params.put("password", password);
                return params;
            }
        };

        int socketTimeout = 2 * 60000;//120 seconds, no retries

        // Zero retries means a single attempt lasting up to 2 × 60000 = 120000 ms before
        // onErrorResponse runs.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);

        // One queue is created lazily and reused by both requests; onDestroy stops it and clears
        // the field.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(stringRequest);
    }


    /**
     * Created along with the activity on the main thread, so handleMessage runs where views may be
     * updated. Returning false lets Handler's own handleMessage run too.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // Example: a Result array with two rows yields message 1, and only the first row's
            // fields are shown.
            if (msg.what == 1) {
                if (arrayListUDetails.size() > 0) {
                    ll_user_details.setVisibility(View.VISIBLE);
                    ResetPasswordUserDetailModel userDetailModel = arrayListUDetails.get(0);

                    tv_user_id.setText(userDetailModel.getUsername());
                    tv_officer_name.setText(userDetailModel.getNameHindi());
                    tv_officer_post.setText(userDetailModel.getPost());
                    tv_department_name.setText(userDetailModel.getDepartmentName_U());
                    tv_user_type.setText(userDetailModel.getUserType());
                    tv_mobile_no.setText(userDetailModel.getMobile());
                    tv_email_id.setText(userDetailModel.getEmail());
                    tv_joining_date.setText(userDetailModel.getJoiningDate());

                    // The reset request later sends this OfficerID value, not the user name that
                    // was typed.
                    searchUserId = userDetailModel.getOfficerID();
                }
            } else if (msg.what == 5) {
                Snackbar.make(ll_user_details, "something is wrong please try again", Snackbar.LENGTH_LONG).show();

            } else if (msg.what == 6) {
                Snackbar.make(ll_user_details, "There may be some network issue please try after some time.", Snackbar.LENGTH_LONG).show();
            }
            return false;
        }
    });

    /**
     * Posts the reset form for the user found by the last search. The reply's Output value reaches
     * handlerPassword as message 1; unreadable JSON gives 5 and network errors give 6.
     */
    public void changePassword() {
        String url = AppLink.App_Url + "UserMasterPwdUpdateDA";
        Log.e("Final Url for otp", url);

        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(final String ServerResponse) {
                Thread JsonThread = new Thread(new Runnable() {
                    public void run() {
                        JSONObject jObj;
                        try {
                            String s = null;
                            try {
                                s = new String(ServerResponse.getBytes("ISO-8859-1"), "UTF-8");
                                jObj = new JSONObject(s);
                                Log.e("Response", s);
                                JSONArray jsonArray = jObj.getJSONArray("Result");
                                // Only the last row's Output survives the loop.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jObj = jsonArray.getJSONObject(i);

                                    result = jObj.getString("Output");
                                }

                                handlerPassword.sendEmptyMessage(1);
                            } catch (JSONException e) {
                                handlerPassword.sendEmptyMessage(5);
                                e.printStackTrace();
                            } catch (NullPointerException e) {
                                handlerPassword.sendEmptyMessage(5);
                                e.printStackTrace();
                            }


                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }


                    }
                });
                JsonThread.start();
            }


        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                handlerPassword.sendEmptyMessage(6);
                NetworkResponse networkResponse = volleyError.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        }) {


            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Taken from the OfficerID of the row shown by the last search.
                params.put("UserId", searchUserId);
                params.put("password", password);
                return params;
            }
        };

        int socketTimeout = 2 * 60000;//120 seconds, no retries

        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Stopping the queue halts its dispatchers for this activity; setting the field to null makes
     * a later request build a fresh queue.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Like handler, this runs on the main thread and first dismisses the progress dialog.
     */
    private Handler handlerPassword = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                // Example: Output "1" gives 1 > 0 and shows the success dialog; "0" shows the
                // failure dialog through CommonUtility.
                if (Integer.parseInt(result) > 0) {
                    showNetworkDialog("यूजर का पासवर्ड सफलतापूर्वक संशोधन हो गया है!");
                } else {
                    CommonUtility.CommonDialog(ctx, "", "यूजर का पासवर्ड का संशोधन नहीं हो पाया है! कृपया दुबारा पर्यास करें|", true);
                }

            } else if (msg.what == 5) {
                Snackbar.make(ll_user_details, "something is wrong please try again", Snackbar.LENGTH_LONG).show();

            } else if (msg.what == 6) {
                Snackbar.make(ll_user_details, "There may be some network issue please try after some time.", Snackbar.LENGTH_LONG).show();
            }
            return false;
        }
    });

    /**
     * A fresh non-cancelable dialog is built on each call, so isShowing is false and it is always
     * shown; the user cannot back out while a request runs.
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
     * Used here for the reset success message. Pressing Ok also hides the details, clears the list
     * and empties the input, ready for the next search.
     */
    public void showNetworkDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ResetPassword.this);
        builder.setMessage(msg).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
                ll_user_details.setVisibility(View.GONE);
                if (arrayListUDetails.size() > 0) {
                    arrayListUDetails.clear();
                }
                et_user_id.setText("");
            }
        });
        AlertDialog alert = builder.create();
        // With cancel-on-touch-outside off and setCancelable(false), only the Ok button closes
        // this dialog.
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }
}
