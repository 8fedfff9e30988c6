/*
 * Takes the complaint code and forward id from the launching Intent and the user id from
 * preferences, lets the officer pick an action and type a remark, then posts them with Volley. The
 * response is parsed on a worker thread, which reports to handler with message 1 or 2; the handler
 * runs on the main thread, closes the progress dialog and shows the outcome. actionType is shared
 * by the radio listener and getParams, so the value sent is the one selected when Volley builds
 * the request body.
 */
package in.nic.up.jansunwai.igrsofficials.marg;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

/**
 * The officer's action on one road complaint (from MargListAdapter, which closes the list): disposed ("D") or in
 * process ("P"), with a remark, saved through SaveMargAction. OK on the result opens the list again.
 */
public class MargActionActivity extends AppCompatActivity {
    /**
     * Created on the first save and reused for later ones; onDestroy stops it and clears the
     * field, so its dispatch threads do not outlive the screen.
     */
    private RequestQueue requestQueue;

    private Context ctx;
    private Toolbar toolbar;
    private ProgressDialog pd;
    private TextView tv_complaint_no;
    private EditText et_tipani;
    private RadioGroup rg_action;
    private Button btn_save;
    /**
     * actionType starts as "D" so a save with no radio change sends "D"; complaintCode, forwardId
     * and userId are fixed in onCreate and read again in getParams.
     */
    private String complaintCode, forwardId, userId, actionType = "D";

    public void addToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.tv_toolbar)).setText("मार्ग सन्दर्भ पर कार्यवाही");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_marg_action);
        addToolbar();
        complaintCode = getIntent().getStringExtra("complaintCode");
        // The extra key is read as "forewordId"; a sender using any other spelling leaves this
        // null.
        forwardId = getIntent().getStringExtra("forewordId");
        // The third argument is the default, so when no userId is stored the literal "userId" is
        // what gets posted.
        userId = PreferenceConnector.readString(ctx, "userId", "userId");

        tv_complaint_no = (TextView) findViewById(R.id.tv_complaint_no);
        et_tipani = (EditText) findViewById(R.id.et_tipani);
        rg_action = (RadioGroup) findViewById(R.id.rg_action);
        btn_save = (Button) findViewById(R.id.btn_save);
        tv_complaint_no.setText(complaintCode);
        rg_action.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only rb_no maps to "P"; every other checked id maps back to "D".
                actionType = checkedId == R.id.rb_no ? "P" : "D";
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remark = et_tipani.getText().toString().trim();
                // The trimmed remark needs at least 5 characters: "  ok  " trims to 2 and only
                // shows the dialog, while "done." (5) goes on to saveAction.
                if (remark.length() < 5) {
                    CommonUtility.CommonDialog(ctx, "", "कृपया कार्यवाही की टिप्पणी दर्ज करें |", true);
                } else {
                    saveAction(remark);
                }
            }
        });
    }

    public void saveAction(final String remark) {
        // The progress dialog is not cancelable and stays up until the handler receives message 1
        // or 2, so every path out of the request sends one of them.
        showDialog();
        String url = AppLink.App_Url_marg + "SaveMargAction";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // Conversion and JSON parsing run off the main thread; the results reach the views
                // only through handler messages.
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            String result = ChangeRequestUtf8.changeUtf8(response);
                            Log.e("Response", result);
                            JSONArray array = new JSONObject(result).getJSONArray("Result");
                            // Success needs the first element of the Result array to carry Result
                            // "Y"; any other value gives 2, and an empty array or a missing key
                            // throws JSONException, which also gives 2.
                            if (array.getJSONObject(0).getString("Result").equals("Y")) {
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(2);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(2);
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // A network failure, timeout or HTTP error status also sends 2, which closes the
                // progress dialog and shows the not-saved dialog.
                handler.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("ComplaintCode", complaintCode);
                // A null forwardId is posted as "0".
                params.put("ForwardId", forwardId == null ? "0" : forwardId);
                params.put("ActionType", actionType);
                params.put("Remarks", remark);
                params.put("UserId", userId);
                params.put("password", "API_PASSWORD_PLACEHOLDER");
                return params;
            }
        };
        // 120000 ms timeout, 0 retries and a backoff multiplier of 1: the POST is sent once and a
        // slow server is waited on for up to two minutes before the error listener fires.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1f));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /** 1 saved, 2 not saved. */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The check covers a message arriving when pd was never created or is already
            // dismissed.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                showCommonDialog("कार्यवाही सफलतापूर्वक दर्ज हो गयी है |");
            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "कार्यवाही दर्ज नहीं हो पायी है कृपया दुबारा प्रयास करें |", true);
            }
            // Returning false lets Handler also call its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    public void showDialog() {
        // Each call builds a new dialog and overwrites pd, so the handler dismisses only the most
        // recent one.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    public void showCommonDialog(String msg) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        // Neither back nor an outside touch closes this dialog, so Ok is the only way out; after
        // opening the list it finishes, so this screen is not left on the back stack.
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        startActivity(new Intent(ctx, Marg_Grivance_List.class));
                        finish();
                    }
                });
        android.app.AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }
}
