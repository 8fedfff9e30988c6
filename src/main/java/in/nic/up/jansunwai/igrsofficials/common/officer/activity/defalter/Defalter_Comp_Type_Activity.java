/*
 * Lets an officer pick a complaint type and a status from two radio groups, then opens
 * Defalter_List_Activity with the chosen codes. While the screen is built, it asks the server
 * which type codes apply to the stored user level and department. A worker thread parses the
 * reply, and a main-thread handler then makes the matching type buttons visible. The two group
 * listeners keep radioGroupValue and statusValue in step with the checked buttons, and the search
 * button reads both values when pressed.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.defalter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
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
import com.google.android.material.snackbar.Snackbar;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.model.RadioButtonValueModel;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Defalter_Comp_Type_Activity extends AppCompatActivity
{
    private Toolbar toolbar;
    private Context ctx;
    private RadioGroup rg_type_of_complaint;
    private RadioGroup rg_status;
    private RadioButton rb_nideshalaya, rb_cm_complaint, rb_dcm_complaint, rb_aarthik_madad, rb_cm_help_line,
            rb_dm_complaint, rb_tehsil_complaint, rb_mandalayukt_complaint, rb_online_complaint, rb_pgportal_complaint,
            rb_all, rb_lambit, rb_reminder, rb_three_day_def, rb_defalter,rb_land;
    private Button btn_search, btn_reset;
    private RadioButton radioButton;
    /**
     * They hold the buttons checked at start (CM helpline "9", defaulter "0") until a group listener below fires.
     */
    private String radioGroupValue = "9";
    private String statusValue = "0";
    /**
     * findViewById reads both ids from stored preferences, and the request URL sends them as parm1
     * and parm2. Each key name is passed as its own default value.
     */
    private String levelId;
    private String departmentId;
    private ProgressDialog pd;
    /**
     * The parsing thread fills this list, and the handler reads it only after message 1 is posted.
     * Entries are only ever appended here, never removed.
     */
    private ArrayList<RadioButtonValueModel> rbvmArrayList;
    private RequestQueue requestQueue;

    public void addToolbar()
    {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Non-null here because setSupportActionBar has just been called with the toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_top_header = findViewById(R.id.tv_toolbar);
        tv_top_header.setText("डिफाल्टर सन्दर्भ");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_defalter__comp__type_);

        addToolbar();

        // findViewById also starts the server request, so it must run after setContentView and
        // after ctx is set.
        findViewById();

        // Assigned only after the request is queued. This works because Volley delivers the
        // response on the main thread after onCreate returns. If the parsing thread ever saw a
        // null list, its NullPointerException would surface as message 4.
        rbvmArrayList = new ArrayList<>();

    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity. Stopping the queue
        // halts its dispatchers, so no further queued request is sent.
        if (pd != null && pd.isShowing())
            pd.dismiss();
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }

    private void findViewById()
    {
        //---------------Type of Complaint-----------------
        rg_type_of_complaint = findViewById(R.id.rg_type_of_complaint);
        rb_all = findViewById(R.id.rb_all);
        rb_cm_help_line = findViewById(R.id.rb_cm_help_line);
        rb_cm_complaint = findViewById(R.id.rb_cm_complaint);
        rb_dm_complaint = findViewById(R.id.rb_dm_complaint);
        rb_tehsil_complaint = findViewById(R.id.rb_tehsil_complaint);
        rb_online_complaint = findViewById(R.id.rb_online_complaint);
        rb_mandalayukt_complaint = findViewById(R.id.rb_mandalayukt_complaint);
        rb_pgportal_complaint = findViewById(R.id.rb_pgportal_complaint);
        rb_dcm_complaint = findViewById(R.id.rb_dcm_complaint);
        rb_nideshalaya = findViewById(R.id.rb_nideshalaya);
        rb_aarthik_madad = findViewById(R.id.rb_aarthik_madad);
        rb_land = findViewById(R.id.rb_land);
        // rb_all is hidden and the handler never shows it, so users cannot pick type "0".
        rb_all.setVisibility(View.GONE);

        //------------------Status---------------------
        rg_status = findViewById(R.id.rg_status);
        rb_defalter = findViewById(R.id.rb_defalter);
        rb_lambit = findViewById(R.id.rb_lambit);
        rb_three_day_def = findViewById(R.id.rb_three_day_def);
        rb_reminder = findViewById(R.id.rb_reminder);
        rg_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id, such as rb_reminder, maps to "10". For example, checking
                // rb_three_day_def sets "2".
                if (checkedId == R.id.rb_defalter)
                    statusValue="0";
                else if (checkedId == R.id.rb_lambit)
                    statusValue="1";
                else if (checkedId == R.id.rb_three_day_def)
                    statusValue="2";
                else
                    statusValue="10";
            }
        });

        btn_search = findViewById(R.id.btn_search);
        btn_reset = findViewById(R.id.btn_reset);

        // No callback runs here because the type group has no listener yet.
        rb_cm_help_line.setChecked(true);

        levelId = PreferenceConnector.readString(ctx, "userLevel", "userLevel");
        departmentId = PreferenceConnector.readString(ctx, "departmentId", "departmentId");
        Log.e("levelId", levelId);
        Log.e("departmentId", departmentId);
        // Starts the asynchronous fetch. Any buttons it reveals appear only when message 1 reaches
        // the handler.
        getRadioButtonValue();

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Only the type group is reset; the status group and statusValue keep their last
                // choice. If CM helpline is already checked, nothing changes and no callback
                // fires.
                rb_cm_help_line.setChecked(true);
            }
        });

        rg_type_of_complaint.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // A checked id with no branch here leaves radioGroupValue at its previous code.
                if (checkedId == R.id.rb_all)
                    radioGroupValue="0";
                else if (checkedId == R.id.rb_cm_help_line)
                    radioGroupValue="9";
                else if (checkedId == R.id.rb_cm_complaint)
                    radioGroupValue="1";
                else if (checkedId == R.id.rb_dm_complaint)
                    radioGroupValue="2";
                else if (checkedId == R.id.rb_tehsil_complaint)
                    radioGroupValue="3";
                else if (checkedId == R.id.rb_online_complaint)
                    radioGroupValue="4";
                else if (checkedId == R.id.rb_mandalayukt_complaint)
                    radioGroupValue="5";
                else if (checkedId == R.id.rb_pgportal_complaint)
                    radioGroupValue="6";
                else if (checkedId == R.id.rb_dcm_complaint)
                    radioGroupValue="7";
                else if (checkedId == R.id.rb_nideshalaya)
                    radioGroupValue="8";
                else if (checkedId == R.id.rb_aarthik_madad)
                    radioGroupValue="14";
                else if (checkedId == R.id.rb_land)
                    radioGroupValue="41";
            }
        });

        //--------------start search button logic-------------
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The receiving activity must read these same "CompType" and "Status" keys. The
                // values are whatever the listeners last stored, e.g. "9" and "0" if the user
                // changed nothing.
                Intent intent = new Intent(ctx, Defalter_List_Activity.class);
                intent.putExtra("CompType",radioGroupValue);
                intent.putExtra("Status",statusValue);
                startActivity(intent);
            }
        });
    }

    /**
     * Created together with the activity on the main thread, so handleMessage runs there even
     * though the parsing thread posts to it. Message 1 means parsed, 2 means network failure or
     * null response, 3 means bad JSON and 4 means a null pointer. Every message closes the dialog.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message)
        {
            if (pd != null && pd.isShowing())
                pd.dismiss();

            if (message.what == 1)
            {
                // Each matching code makes its button visible; nothing is hidden here. Codes "14"
                // and "41" have no branch, so rb_aarthik_madad and rb_land keep their layout
                // visibility. Example: a Result holding codes "2" and "7" reveals the DM and DCM
                // buttons.
                for (int i=0; i<rbvmArrayList.size(); i++)
                {
                    RadioButtonValueModel radioButtonValueModel = rbvmArrayList.get(i);
                    String valueId = radioButtonValueModel.getValueId();
                    if (valueId.equals("1")) rb_cm_complaint.setVisibility(View.VISIBLE);
                    if (valueId.equals("2")) rb_dm_complaint.setVisibility(View.VISIBLE);
                    if (valueId.equals("3")) rb_tehsil_complaint.setVisibility(View.VISIBLE);
                    if (valueId.equals("4")) rb_online_complaint.setVisibility(View.VISIBLE);
                    if (valueId.equals("5")) rb_mandalayukt_complaint.setVisibility(View.VISIBLE);
                    if (valueId.equals("6")) rb_pgportal_complaint.setVisibility(View.VISIBLE);
                    if (valueId.equals("7")) rb_dcm_complaint.setVisibility(View.VISIBLE);
                    if (valueId.equals("8")) rb_nideshalaya.setVisibility(View.VISIBLE);
                    if (valueId.equals("9")) rb_cm_help_line.setVisibility(View.VISIBLE);
                }
            }
            else if (message.what == 2)
                Snackbar.make(btn_search, "Slow Internet connection please try again", Snackbar.LENGTH_LONG).show();
            else if (message.what == 3 || message.what == 4)
                Snackbar.make(btn_search, "Something is wrong please try again", Snackbar.LENGTH_LONG).show();

            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    public void getRadioButtonValue()
    {
        showDialog();
        // levelId and departmentId are appended exactly as read, without URL encoding.
        String url = AppLink.App_Url+"radio-button-value?parm1="+levelId+"&parm2="+departmentId;
        // logged before the api key is appended
        Log.e("Final Url for otp", url);
        url = url + "&api_key=YOUR_API_KEY";

        final StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response1) {
                        // Parsing runs off the main thread. Results reach the UI only through
                        // handler messages, since views must not be touched from this thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try
                                {
                                    String response = ChangeRequestUtf8.changeUtf8(response1);
                                    JSONObject jsonResponse = new JSONObject(response);
                                    Log.e("Response", response);
                                    if (response != null)
                                    {
                                        // A reply without a "Result" array, or an entry missing
                                        // value_id or value_text, throws JSONException and ends as
                                        // message 3. Entries parsed before the failure stay in
                                        // rbvmArrayList.
                                        JSONArray jsonArray = jsonResponse.getJSONArray("Result");
                                        for (int i=0; i<jsonArray.length(); i++)
                                        {
                                            JSONObject jo = jsonArray.getJSONObject(i);
                                            RadioButtonValueModel radioButtonValueModel = new RadioButtonValueModel();
                                            radioButtonValueModel.setValueId(jo.getString("value_id"));
                                            radioButtonValueModel.setValueText(jo.getString("value_text"));
                                            rbvmArrayList.add(radioButtonValueModel);
                                        }

                                        handler.sendEmptyMessage(1);
                                    }
                                    else
                                        handler.sendEmptyMessage(2);
                                }
                                catch (JSONException e)
                                {
                                    handler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                }
                                catch (NullPointerException e)
                                {
                                    handler.sendEmptyMessage(4);
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, including the timeout set below, becomes message 2.
                        // A status code is logged only when the server actually answered.
                        error.printStackTrace();
                        handler.sendEmptyMessage(2);
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null)
                        {
                            Log.e("Volley", "Error. HTTP Status Code:"+networkResponse.statusCode);
                        }

                    }
                });

        // One attempt with a 120000 ms (two-minute) timeout and zero retries, so on a slow network
        // the user waits up to two minutes before message 2.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request queue is created once and stopped in onDestroy.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(ctx);
        requestQueue.add(stringRequest);
    }

    public void showDialog()
    {
        // Each call creates a new dialog and replaces pd. The dialog cannot be cancelled, so the
        // screen stays blocked until a handler message dismisses it.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing())
            pd.show();
    }
}
