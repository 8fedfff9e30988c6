/*
 * Shows one complaint code, lets the user pick approve or return, and posts that choice with the
 * remark to ATRApproval through Volley. The ComplaintCode, forwordId and a_id extras of the
 * starting intent, plus userId from preferences, fill the request body. The response is parsed on
 * a worker thread, which reports back through handler with what 1 for Output "Pass", 3 for any
 * other Output and 2 for a parse or network error. Only what 1 leads to the dialog that returns to
 * FeedbackActivity.
 */
package in.nic.up.jansunwai.igrsofficials.feedback;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.ConnectivityReceiver;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * C-grading action on one complaint: approve (A) or return with objection (R) with a remark,
 * through ATRApproval as the approve/return buttons of the report-tree screen do. On success the
 * feedback hub is brought back to the top, so its counts are fetched again.
 */
public class FeedbackFourth_Action_Activity extends AppCompatActivity {
    /**
     * Created on the first save and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    private Context ctx;
    private ProgressDialog pd;
    private Toolbar toolbar;
    private RadioGroup rb_action;
    private EditText et_aakhya;
    private Button btn_save;

    private String userId, complaintCode, forwordId, a_id;
    /**
     * Starts as "A" to match the pre-checked rb_a; the radio listener keeps it in step with the
     * selection.
     */
    private String action = "A";
    /**
     * Computed once when the activity object is built and sent as the password parameter of every
     * save.
     */
    private String password = AppLink.md5();

    /**
     * Created during field initialisation on the main thread, so messages from the worker thread
     * are handled there and may touch views and dialogs.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The progress dialog is closed first for every outcome, so the user is never left
            // blocked.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // 1 is a confirmed Pass, 2 a parse or network failure, 3 a reply whose Output was not
            // Pass.
            if (msg.what == 1) {
                showCommonDialogfinish("डाटा सफलतापूर्वक अपडेट हो गया हैं |");
            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "Something is wrong please try again", true);
            } else if (msg.what == 3) {
                CommonUtility.CommonDialog(ctx, "", "डाटा सफलतापूर्वक अपडेट नहीं हुआ  हैं |", true);
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_feedback__c__shrenikaran__action_);
        addToolbar();

        Intent intent = getIntent();
        complaintCode = intent.getStringExtra("ComplaintCode");
        forwordId = intent.getStringExtra("forwordId");
        a_id = intent.getStringExtra("a_id");

        // Falls back to the literal "userId" when nothing is stored under that key.
        userId = PreferenceConnector.readString(ctx, "userId", "userId");

        TextView tv_complaint_no = findViewById(R.id.tv_complaint_no);
        tv_complaint_no.setText(complaintCode);
        rb_action = findViewById(R.id.rb_action);
        et_aakhya = findViewById(R.id.et_aakhya);
        btn_save = findViewById(R.id.btn_save);

        // Approve starts checked with the standard approval text, as on the full action form.
        rb_action.check(R.id.rb_a);
        et_aakhya.setText("अनुमोदित");
        rb_action.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_a) {
                    action = "A";
                    et_aakhya.setText("अनुमोदित");
                } else {
                    // Returning clears the approval text, so the user must type a remark of their
                    // own, which the save check then requires.
                    action = "R";
                    et_aakhya.setText("");
                }
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String akhya = et_aakhya.getText().toString();
                // The length rule holds only for a return: 9 characters are refused, 10 pass. An
                // approval is sent with whatever text is in the box, even an empty one.
                if (action.equals("R") && akhya.length() < 10) {
                    CommonUtility.CommonDialog(ctx, "", "कृपया आख्या/टिप्पणी 10 अक्षर से अधिक अंकित करें |", true);
                } else if (ConnectivityReceiver.isConnected()) {
                    // The remark is read now and passed on, while action is read from the field
                    // later, when Volley builds the body in getParams.
                    saveAction(akhya);
                } else {
                    CommonUtility.CommonDialog(ctx, "", "No Internet connection", true);
                }
            }
        });
    }

    public void addToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv = findViewById(R.id.tv_toolbar);
        tv.setText("अनुमोदन C श्रेणी");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void saveAction(final String akhya) {
        // The dialog cannot be cancelled, which blocks further taps on save until handler
        // dismisses it.
        showDialog();

        String url = AppLink.App_Url + "ATRApproval";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // Parsing runs off the main thread; results reach the UI only through handler
                // messages.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Volley's StringRequest decodes with ISO-8859-1 when the response
                            // names no charset, so the text is turned back into bytes and decoded
                            // as UTF-8 to recover the Hindi text.
                            String responseText = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            Log.e("Response", responseText);
                            // Expects {"Result":[{"Output":...}]}; a missing key or an empty array
                            // throws JSONException and ends in what 2.
                            JSONArray jsonArray = new JSONObject(responseText).getJSONArray("Result");
                            String msg = jsonArray.getJSONObject(0).getString("Output");
                            if (msg.equals("Pass")) {
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(3);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(2);
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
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
                // Timeouts, missing connectivity and HTTP errors all map to the same code 2 as a
                // parse failure; only the status code is logged.
                handler.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("actionId", a_id);
                params.put("action", action);
                params.put("remark", akhya);
                params.put("forwarderId", forwordId);
                params.put("complaintCode", complaintCode);
                // The list form of the forwarder id gets a trailing comma, e.g. "123" becomes
                // "123,".
                params.put("forwarderIds", forwordId + ",");
                // The upload fields are sent empty and CmDoc as "0"; this screen offers no file to
                // attach.
                params.put("uploadRep", "");
                params.put("upload_Ext", "");
                params.put("uploadRepP", "");
                params.put("upload_ExtP", "");
                params.put("updatedBy", userId);
                params.put("CmDoc", "0");
                params.put("password", password);
                return params;
            }
        };
        // The timeout is 120000 ms with 0 retries, so a slow POST is not sent a second time.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Stopping halts the queue's dispatchers when the screen goes away; nulling it lets a
        // later save build a fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    public void showDialog() {
        // A new dialog is made on each call, and pd always points at the latest one.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        pd.show();
    }

    public void showCommonDialogfinish(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(text);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent I = new Intent(ctx, FeedbackActivity.class);
                        // With CLEAR_TOP and SINGLE_TOP, an existing FeedbackActivity in the task
                        // is brought forward, the activities above it are finished, and it gets
                        // onNewIntent instead of being recreated.
                        I.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(I);
                        // This screen is finished as well, so back does not return to a form that
                        // has already been saved.
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }
}
