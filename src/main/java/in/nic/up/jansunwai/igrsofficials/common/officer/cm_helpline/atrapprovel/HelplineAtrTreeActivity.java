/*
 * Shows the work-tree entries the server returns for one complaint code and offers a button that
 * opens the approval screen for the same complaint. onCreate reads the intent extras and the
 * stored user id. It then calls getAgrsharitVivranList, which shows a progress dialog and queues a
 * Volley GET. The response is parsed on a new thread into avmArrayList, and that thread reports
 * back through the handler with a code: 1 for parsed, 2 for a network or parse failure, 3 for a
 * null body. The handler runs on the main thread, closes the progress dialog, and then binds the
 * adapter, shows a Snackbar, or opens a dialog that ends the screen.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.atrapprovel;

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
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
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
import com.google.android.material.snackbar.Snackbar;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.adapter.HelplineAgrsharitAdapter;
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.model.HelplineAgrsharitVivranModel;
import in.nic.up.jansunwai.igrsofficials.service.LogService;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelplineAtrTreeActivity extends AppCompatActivity {
    /**
     * Created lazily on the first request, then stopped and cleared in onDestroy, so one queue
     * serves every request this screen makes.
     */
    private RequestQueue requestQueue;
    private Toolbar toolbar;
    private Context ctx;
    private ListView listView;
    private ArrayList<HelplineAgrsharitVivranModel> avmArrayList;
    private String userId;
    private String complaintCode;
    /**
     * forwardId and shreniflag come from the launching intent and are passed unchanged to the
     * approval screen; compType is also read from the intent, but the approve button sends its own
     * fixed value instead.
     */
    public String forwardId;
    public String compType;

    /**
     * A new dialog replaces this on every showDialog call; the handler dismisses whichever
     * instance the field holds when a result arrives.
     */
    private ProgressDialog pd;
    private HelplineAgrsharitAdapter adapter;
    private Button btn_approve;
    private String shreniflag;


    /**
     * Hides the ActionBar's own title and writes the screen's fixed Hindi title into the toolbar's
     * TextView; getSupportActionBar is non-null here only because setSupportActionBar runs first,
     * and the back arrow finishes the activity.
     */
    public void addToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(false);
        TextView tv_title = findViewById(R.id.tv_toolbar);
        tv_title.setText("अधीनस्थ द्वारा प्राप्त आख्या");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_helpline_atr_tree);

        /**
         * start logService with the name of this page
         */
        startService(new Intent(this, LogService.class)
                .putExtra("pageName", ctx.getClass().getSimpleName()));

        listView = findViewById(R.id.list_agrsharit);
        btn_approve = findViewById(R.id.btn_approve);

        addToolbar();
        userId = PreferenceConnector.readString(ctx, "userId", "userId");
        Intent intent = getIntent();

        complaintCode = intent.getStringExtra("ComplaintCode");
        forwardId = intent.getStringExtra("forwardId");
        compType = intent.getStringExtra("compType");
        shreniflag = intent.getStringExtra("shreniflag");

        avmArrayList = new ArrayList<>();

        // The list must already exist before this call, because the parsing thread appends to it
        // and the handler reads its size.
        getAgrsharitVivranList();

        btn_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ctx, Helpline_AtrApprovel_Activity.class);
                intent.putExtra("ComplaintCode", complaintCode);
                intent.putExtra("forwardId", forwardId);
                // The approval screen always receives compType "9" from here, whatever compType
                // this screen was opened with; the other three extras are forwarded as received.
                intent.putExtra("compType", "9");
                intent.putExtra("shreniflag", shreniflag);
                startActivity(intent);
            }
        });


    }

    /**
     * Built during activity construction on the main thread, so with no Looper argument it binds
     * to the main Looper and can touch views; messages arrive from the parsing thread and from the
     * Volley error listener.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) pd.dismiss();
            if (msg.what == 1) {
                // An empty result, for example a Result array of length 0, opens a dialog whose OK
                // closes the screen instead of showing an empty list.
                if (avmArrayList.size() <= 0){
                    CommonDialog("इस सन्दर्भ संख्या से संबन्धित कोई भी अग्रसारित विवरण उपलब्ध नहीं हैं |");
                }
                else {
                    // A new adapter is created for each success message and is given the complaint
                    // code along with the parsed list.
                    adapter = new HelplineAgrsharitAdapter(ctx, complaintCode, avmArrayList);
                    listView.setAdapter(adapter);
                }
            } else if (msg.what == 2) {
                Snackbar.make(listView, "Slow Internet connection please try again", Snackbar.LENGTH_LONG).show();
            } else if (msg.what == 3) {
                Snackbar.make(listView, "null value", Snackbar.LENGTH_LONG).show();
            }
            return false;
        }
    });

    /**
     * Shows the progress dialog before queueing, so every outcome must send a handler message to
     * dismiss it; both the parsing thread and the error listener do so.
     */
    public void getAgrsharitVivranList() {
        showDialog();
        String URL = AppLink.App_Url + "get-complaint-work-tree-helpline?"+ "userid=" + userId + "&complaintcode=" + complaintCode;
        Log.e("Final Url for otp", URL);
        // the api key is appended after logging so it never reaches the log
        URL = URL + "&api_key=YOUR_API_KEY";
        StringRequest postRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Volley delivers onResponse on the main thread, so the UTF-8 conversion
                        // and JSON parsing move to a new thread and reach the screen only through
                        // handler messages.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String responseString = null;
                                try {
                                    responseString = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject jsonObj = new JSONObject(responseString);
                                    Log.e("Response", responseString);

                                    if (responseString != null) {
                                        // Each element of the Result array becomes one model;
                                        // getString throws JSONException if any of the thirteen
                                        // keys is missing, which sends code 2 and leaves any rows
                                        // already added in the list.
                                        JSONArray objArr = jsonObj.getJSONArray("Result");
                                        for (int i = 0; i < objArr.length(); i++) {
                                            JSONObject usrObj = objArr.getJSONObject(i);

                                            HelplineAgrsharitVivranModel helplineavm = new HelplineAgrsharitVivranModel();

                                            helplineavm.setCompStatus(usrObj.getString("r_compstatus"));
                                            helplineavm.setSrNO(usrObj.getString("r_srno"));
                                            helplineavm.setOrderTypeCD(usrObj.getString("r_ordertypecd"));
                                            helplineavm.setOrderByPostName(usrObj.getString("r_orderbypostname"));
                                            helplineavm.setOrderDate(usrObj.getString("r_orderdate"));
                                            helplineavm.setApp_Remark(usrObj.getString("r_app_remark"));
                                            helplineavm.setAkhyaOfficer(usrObj.getString("r_akhyaofficer"));
                                            helplineavm.setCreatedDate(usrObj.getString("r_createddate"));
                                            helplineavm.setAkhaya(usrObj.getString("r_akhaya"));
                                            helplineavm.setDocflag(usrObj.getString("r_docflag"));
                                            helplineavm.setActionId(usrObj.getString("r_actionid"));
                                            helplineavm.setIsActive(usrObj.getString("r_isactive"));
                                            helplineavm.setMongo_key(usrObj.getString("r_mongokey"));

                                            avmArrayList.add(helplineavm);
                                        }
                                        // Sent only after every row has been added, so the handler
                                        // sees the complete list when it checks its size.
                                        handler.sendEmptyMessage(1);
                                    } else {
                                        handler.sendEmptyMessage(3);
                                    }

                                } catch (JSONException e) {
                                    // Malformed JSON and a null response both end up here as code
                                    // 2, which shows the same slow-connection Snackbar as a
                                    // network error.
                                    handler.sendEmptyMessage(2);
                                    e.printStackTrace();
                                } catch (NullPointerException ne) {
                                    handler.sendEmptyMessage(2);
                                    ne.printStackTrace();
                                }

                            }
                        }).start();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // Code 2 also dismisses the progress dialog; the HTTP status is logged
                        // only when the error carries a network response.
                        handler.sendEmptyMessage(2);
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }
                }
        );
        // DefaultRetryPolicy(timeoutMs, maxRetries, backoff) gives one attempt with a 120000 ms
        // (two-minute) timeout and no retries, so the backoff multiplier never takes effect.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request queue is built once per screen and stopped in onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(postRequest);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads, so requests still waiting are not sent
        // once the screen is gone.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    public void showDialog() {
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        // Not cancelable, so the back key cannot close it; only the handler dismisses it.
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * Any message shown here ends the activity when OK is pressed, returning the user to the
     * previous screen.
     */
    public void CommonDialog(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.show();
    }

}
