/*
 * Lets an officer send a complaint back with a remark. It reads the complaint code, forward id and
 * CompType from the launching intent and at once shows a full-screen dialog that takes the remark.
 * A valid remark is POSTed with Volley to one of two endpoints, chosen by whether CompType is "9".
 * The response is parsed on a worker thread, which reports success (1) or failure (2) to a
 * main-thread Handler. That Handler closes the progress dialog and shows a result dialog, whose OK
 * button ends the activity or moves on to the pending-complaint list.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.service.LogService;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotForOfficeAct extends AppCompatActivity {
    /**
     * The activity itself, used as the Context for dialogs, the log service and the request queue.
     */
    private Context ctx;
    /**
     * Progress dialog shown while a request is in flight. It is replaced on each showDialog call
     * and dismissed by the handler.
     */
    private ProgressDialog pd;
    /**
     * Values copied from the launching intent in onCreate. compType decides which endpoint is
     * called and where the result dialog leads.
     */
    private String compType, complaintCode,forwardId;
    private String password = AppLink.md5();
    /**
     * Created lazily by the first request and reused by both request methods. It is stopped in
     * onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_for_office);
        ctx = this;
        // Reports this screen to LogService under the simple class name, "NotForOfficeAct".
        startService(new Intent(ctx, LogService.class).putExtra("pageName", ctx.getClass().getSimpleName()));
        Intent intent = getIntent();
        complaintCode = intent.getStringExtra("complaintCode");
        forwardId = intent.getStringExtra("forwardId");
        compType = intent.getStringExtra("CompType");
        // The remark dialog opens straight away, so the activity's own layout only sits behind it.
        karyalaysesambanditnaihaiDailog();
    }

    public void karyalaysesambanditnaihaiDailog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx);
        View layout = getLayoutInflater().inflate(R.layout.kssnhd, null);
        dialogBuilder.setView(layout);
        final AlertDialog ad = dialogBuilder.create();
        TextView hed = (TextView) layout.findViewById(R.id.hed);
        final EditText et_txt = layout.findViewById(R.id.et_txt);
        Button save = layout.findViewById(R.id.save);
        Button exit = layout.findViewById(R.id.exit);
        hed.setText("कार्यालय से सम्बन्धित नहीं");

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String comment = et_txt.getText().toString();
                // length() counts UTF-16 characters, so "abc" (3) is rejected with a warning and
                // exactly 25 characters pass. On rejection the input dialog stays open for another
                // try.
                if (comment.length() < 25) {
                    CommonUtility.CommonDialog(ctx, "", "टिप्पणी का विवरण 25 या 25 अक्षर से ज्यादा दर्ज करें|", true);
                } else {
                    // The input dialog closes before the request starts, so a second tap on save
                    // cannot send the remark twice.
                    ad.dismiss();
                    // CompType "9" selects the helpline endpoint. Any other value uses the general
                    // endpoint.
                    if (compType.equals("9")) {
                        markOtherDepartmentHelpLine(comment);
                    } else {
                        markOtherDepartment(comment);
                    }
                }
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad.dismiss();
                if (compType.equals("9")) {
                    finish();
                } else {
                    finish();
                }
            }
        });

        // The window size must be set after create() has built the window and before show(). Here
        // it makes the dialog fill the screen.
        ad.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With back and outside taps disabled, the only ways out are the save and exit buttons.
        ad.setCancelable(false);
        ad.show();
    }

    public void markOtherDepartment(final String comment) {
        showDialog();
        // The result always comes back through handlerMarkOtherDepartment as code 1 or 2. Parse
        // errors, a missing key and network errors all map to 2.
        String Url = AppLink.App_Url + "mark-other-deparment";
        Log.e("Final Url for otp", Url);
        StringRequest postRequest = new StringRequest(Request.Method.POST, Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Parsing runs on a new thread, and the outcome is posted to the Handler
                        // because only the main thread may touch the dialogs.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The text produced by ChangeRequestUtf8 is what gets logged
                                    // and parsed, not the raw response.
                                    String Ans = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject ja = new JSONObject(Ans);
                                    Log.e("Response", Ans);
                                    if (Ans != null) {
                                        // The expected shape is {"Result":[{"status":...}]}, and
                                        // only the first array element is read. An empty array or
                                        // a missing key throws JSONException and yields code 2.
                                        JSONArray mainArray = ja.getJSONArray("Result");
                                        JSONObject child = mainArray.getJSONObject(0);
                                        String status = child.getString("status");
                                        // Any positive number counts as success here. For example,
                                        // "1" or "3" sends 1, while "0" or "-1" sends 2.
                                        if (Integer.parseInt(status) > 0) {
                                            handlerMarkOtherDepartment.sendEmptyMessage(1);
                                        } else {
                                            handlerMarkOtherDepartment.sendEmptyMessage(2);
                                        }
                                    } else {
                                        handlerMarkOtherDepartment.sendEmptyMessage(2);
                                    }
                                } catch (JSONException e) {
                                    handlerMarkOtherDepartment.sendEmptyMessage(2);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handlerMarkOtherDepartment.sendEmptyMessage(2);
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // The failure is reported before logging. The HTTP status is logged only
                        // when a response arrived, such as a server error, and not when there is
                        // none, such as a timeout.
                        handlerMarkOtherDepartment.sendEmptyMessage(2);
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }

                }) {

            @Override
            protected Map<String, String> getParams() {
                // Form fields sent with the POST. Here the keys are lower-case and include the
                // complaint code.
                Map<String, String> params = new HashMap<String, String>();
                params.put("forwardId", forwardId);
                params.put("complaintcode", complaintCode);
                params.put("remarks", comment);
                params.put("imei", AppLink.getImei(ctx));
                params.put("api_key", "API_KEY_PLACEHOLDER");
                return params;
            }
        };
        // The timeout is 120000 ms, which is two minutes.
        int socketTimeout = 120000;
        // With zero retries, a request that times out is never resent, so the server receives this
        // POST at most once.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(postRequest);
    }

    public void markOtherDepartmentHelpLine(final String comment) {
        showDialog();
        // Helpline variant of markOtherDepartment. It has the same flow, but a different endpoint,
        // capitalised form keys and no complaint code.
        String Url = AppLink.App_Url + "mark-other-deparment-helpline";
        Log.e("Final Url for otp", Url);
        StringRequest postRequest = new StringRequest(Request.Method.POST, Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String Ans = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject ja = new JSONObject(Ans);
                                    Log.e("Response", Ans);
                                    if (Ans != null) {
                                        JSONArray mainArray = ja.getJSONArray("Result");
                                        JSONObject child = mainArray.getJSONObject(0);
                                        String status = child.getString("status");
                                        // Unlike the general endpoint, only the exact string "1"
                                        // counts as success here, so "2" or "01" is treated as a
                                        // failure.
                                        if (status.equals("1")) {
                                            handlerMarkOtherDepartment.sendEmptyMessage(1);
                                        } else {
                                            handlerMarkOtherDepartment.sendEmptyMessage(2);
                                        }
                                    } else {
                                        handlerMarkOtherDepartment.sendEmptyMessage(2);
                                    }
                                } catch (JSONException e) {
                                    handlerMarkOtherDepartment.sendEmptyMessage(2);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handlerMarkOtherDepartment.sendEmptyMessage(2);
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        handlerMarkOtherDepartment.sendEmptyMessage(2);
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }

                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // This endpoint receives ForwardId and Remarks with capital letters and no
                // complaintcode field.
                params.put("ForwardId", forwardId);
                params.put("Remarks", comment);
                params.put("imei", AppLink.getImei(ctx));
                params.put("api_key", "API_KEY_PLACEHOLDER");
                return params;
            }
        };
        int socketTimeout = 120000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(postRequest);
    }

    /**
     * Built during construction on the main thread, so it is bound to the main looper. Messages
     * from the worker threads are therefore handled on the UI thread.
     */
    private Handler handlerMarkOtherDepartment = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // pd is checked first, so a message arriving when no progress dialog exists, or one
            // already closed, does not fail.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // Code 1 shows the success message and code 2 the failure message. Any other code only
            // closes the progress dialog.
            if (msg.what == 1) {
                showCommonDialog("शिकायत सफलता पूर्वक प्रेषित अधिकारी को वापस कर दी गयी है|", "1");
            } else if (msg.what == 2) {
                showCommonDialog("शिकायत अधिकारी को वापस नहीं हो पाया है |", "2");
            }
            return false;
        }
    });

    /**
     * Result dialog for both outcomes. It cannot be dismissed except through OK, so the navigation
     * below always runs.
     */
    public void showCommonDialog(String message, final String opCode) {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                // Helpline complaints (CompType "9") just close this screen. Others reopen
                // LambitComplaintListActivity with the same CompType, and finish() keeps this
                // screen off the back stack.
                if (compType.equals("9")) {
                    finish();
                } else {
                    Intent intent = new Intent(ctx,LambitComplaintListActivity.class);
                    intent.putExtra("CompType", compType);
                    startActivity(intent);
                    finish();
                }

            }
        });
        android.app.AlertDialog alert = alertDialogBuilder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads when the activity goes away. The check
        // covers the case where no request was ever made.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void showDialog() {
        // A new dialog is created on every call, and pd keeps only the latest one for the handler
        // to dismiss.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait....");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }
}
