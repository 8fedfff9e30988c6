/*
 * Lets an officer choose a complaint type and opens the matching list of unmarked complaints. On
 * creation it reads the user's level and department from preferences and fetches the allowed types
 * from the server. A background thread parses the reply into rbvmArrayList and sends a numeric
 * code to handler, which runs on the main thread. There the handler shows the radio buttons the
 * server returned and reports any error. The check-change listener keeps radioGroupValue in step
 * with the selected button, and the search button sends that value to the next screen.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.anmark;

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
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.activity.Helpline_Unmark_List_Activity;
import in.nic.up.jansunwai.igrsofficials.model.RadioButtonValueModel;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnmarkCompTypeActivity extends AppCompatActivity
{

    private Toolbar toolbar;
    private Context ctx;
    private ProgressDialog pd;
    private RadioGroup rg_type_of_complaint;
    private RadioButton radioButton, rb_all, rb_cm_help_line, rb_cm_complaint, rb_dm_complaint, rb_tehsil_complaint,
            rb_online_complaint, rb_mandalayukt_complaint,
            rb_pgportal_complaint, rb_dcm_complaint,
            rb_nideshalaya, rb_aarthik_madad, rb_land;
    private Button btn_search;
    private Button btn_reset;
    /**
     * Code sent as "CompType" to the next screen; it starts at "0", the same code the listener
     * gives rb_all.
     */
    private String radioGroupValue = "0";
    /**
     * Read from preferences in findViewById() and sent as parm1 of the radio-button request.
     */
    private String levelId;
    /**
     * Read from preferences in findViewById() and sent as parm2 of the radio-button request.
     */
    private String departmentId;
    /**
     * Filled by the parse thread with one entry per element of the server's "Result" array, then
     * read on the main thread when message 1 arrives.
     */
    private ArrayList<RadioButtonValueModel> rbvmArrayList;
    /**
     * Holds the queue for the latest request so that it can be stopped before a new one is made or
     * when the screen is destroyed.
     */
    private RequestQueue requestQueue;

    /**
     * This method is for add toolbar
     */
    public void addToolbar()
    {
        //Add Custom Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_title = (TextView) findViewById(R.id.tv_toolbar);
        tv_title.setText("अनमार्क सन्दर्भ");

        // The back arrow only finishes this activity, returning to whichever screen started it.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // ctx must be set before findViewById(), which passes it to PreferenceConnector and to the
        // request queue.
        ctx = this;
        setContentView(R.layout.fragment_anmark_complaint);
        addToolbar();
        findViewById();
        // The list is assigned after the request is queued, but Volley delivers the response on
        // the main thread after onCreate returns, so the list exists before the parse thread adds
        // to it.
        rbvmArrayList = new ArrayList<>();
    }

    //hooks
    private void findViewById()
    {
        rg_type_of_complaint = (RadioGroup) findViewById(R.id.rg_type_of_complaint);
        rb_all = (RadioButton) findViewById(R.id.rb_all);
        rb_cm_help_line = (RadioButton) findViewById(R.id.rb_cm_help_line);
        rb_cm_complaint = (RadioButton) findViewById(R.id.rb_cm_complaint);
        rb_dm_complaint = (RadioButton) findViewById(R.id.rb_dm_complaint);
        rb_tehsil_complaint = (RadioButton) findViewById(R.id.rb_tehsil_complaint);
        rb_online_complaint = (RadioButton) findViewById(R.id.rb_online_complaint);
        rb_mandalayukt_complaint = (RadioButton) findViewById(R.id.rb_mandalayukt_complaint);
        rb_pgportal_complaint = (RadioButton) findViewById(R.id.rb_pgportal_complaint);
        rb_dcm_complaint = (RadioButton) findViewById(R.id.rb_dcm_complaint);
        rb_nideshalaya = (RadioButton) findViewById(R.id.rb_nideshalaya);
        rb_aarthik_madad = (RadioButton) findViewById(R.id.rb_aarthik_madad);
        rb_land = (RadioButton) findViewById(R.id.rb_land);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_reset = (Button) findViewById(R.id.btn_reset);
        // If the key is absent, the second argument is returned and sent to the server as the
        // parameter.
        levelId = PreferenceConnector.readString(ctx, "userLevel", "userLevel");
        departmentId = PreferenceConnector.readString(ctx, "departmentId", "departmentId");
        Log.e("levelId", levelId);
        Log.e("departmentId", departmentId);
        // Starts the request at once, so the progress dialog appears while the layout is first
        // shown.
        getRadioButtonValue();

        btn_reset.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reset always returns to the code "1" selection; checking the button also fires
                // the change listener, which sets the same code.
                radioGroupValue = "1";
                rb_cm_complaint.setChecked(true);
            }
        });

        // Maps each radio button id to the code the list screens expect, e.g. rb_tehsil_complaint
        // gives "3" and rb_land gives "41"; an id with no branch leaves the previous code in
        // place.
        rg_type_of_complaint.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                if (checkedId == R.id.rb_all)
                {
                    radioGroupValue = "0";
                }
                else if (checkedId == R.id.rb_cm_help_line)
                {
                    radioGroupValue = "9";
                }
                else if (checkedId == R.id.rb_cm_complaint)
                {
                    radioGroupValue = "1";
                }
                else if (checkedId == R.id.rb_dm_complaint)
                {
                    radioGroupValue = "2";
                }
                else if (checkedId == R.id.rb_tehsil_complaint)
                {
                    radioGroupValue = "3";
                }
                else if (checkedId == R.id.rb_online_complaint)
                {
                    radioGroupValue = "4";
                }
                else if (checkedId == R.id.rb_mandalayukt_complaint)
                {
                    radioGroupValue = "5";
                }
                else if (checkedId == R.id.rb_pgportal_complaint)
                {
                    radioGroupValue = "6";
                }
                else if (checkedId == R.id.rb_dcm_complaint)
                {
                    radioGroupValue = "7";
                }
                else if (checkedId == R.id.rb_nideshalaya)
                {
                    radioGroupValue = "8";
                }
                else if (checkedId == R.id.rb_aarthik_madad)
                {
                    radioGroupValue = "14";
                }
                else if (checkedId == R.id.rb_land)
                {
                    radioGroupValue = "41";
                }
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int checkedButtonId = rg_type_of_complaint.getCheckedRadioButtonId();
                radioButton = (RadioButton) findViewById(checkedButtonId);

                String find_rg_value = (String) radioButton.getText();
                // Code "9" goes to the helpline list with refreshValue "1"; every other code, e.g.
                // "3" for tehsil, goes to UnmarkComplaintListActivity with From set to "first".
                if (radioGroupValue.equals("9"))
                {
                    Intent intent = new Intent(ctx, Helpline_Unmark_List_Activity.class);
                    intent.putExtra("CompType", radioGroupValue);
                    intent.putExtra("refreshValue", "1");
                    startActivity(intent);
                }
                else
                    {
                    Log.e("radioGroupValue", radioGroupValue);
                    Intent intent = new Intent(ctx, UnmarkComplaintListActivity.class);
                    intent.putExtra("CompType", radioGroupValue);
                    intent.putExtra("From", "first");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Requests the complaint types allowed for this level and department, shows the progress
     * dialog until handler gets a result code, and leaves the visibility of the radio buttons to
     * handler.
     */
    public void getRadioButtonValue()
    {
        showDialog();
        String apiUrl = AppLink.App_Url;
        final String Url = apiUrl + "radio-button-value" + "?" + "parm1=" + levelId + "&parm2=" +
                departmentId + "&api_key=YOUR_API_KEY";

        // the api key is left out of the log
        Log.e("Final Url for otp", Url.substring(0, Url.lastIndexOf("&api_key=")));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url,
                new Response.Listener<String>()
                {
                    public void onResponse(final String r)
                    {
                        // parse the response off the main thread
                        new Thread(new Runnable()
                        {
                            public void run()
                            {
                                try
                                {
                                    // The raw body is converted by ChangeRequestUtf8 before
                                    // parsing; both the logged text and the JSON come from the
                                    // converted string.
                                    final String changedString = ChangeRequestUtf8.changeUtf8(r);
                                    JSONObject jsonObject = new JSONObject(changedString);
                                    Log.e("Response", changedString);
                                    if (changedString != null)
                                    {
                                        // A reply without a "Result" array throws JSONException
                                        // and ends as message 3; an empty array still sends
                                        // message 1 and shows no extra buttons.
                                        JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                        for (int i = 0; i < jsonArray.length(); i++)
                                        {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            RadioButtonValueModel radioButtonValueModel = new RadioButtonValueModel();
                                            radioButtonValueModel.setValueId(jsonObject1.getString("value_id"));
                                            radioButtonValueModel.setValueText(jsonObject1.getString("value_text"));
                                            rbvmArrayList.add(radioButtonValueModel);
                                        }
                                        // The handler is the only path back to the UI, since this
                                        // code runs on a plain thread and cannot touch views.
                                        handler.sendEmptyMessage(1);
                                    }
                                    else
                                        {
                                        handler.sendEmptyMessage(2);
                                    }

                                }
                                catch (JSONException e)
                                {
                                    handler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                }
                                catch (NullPointerException e)
                                {
                                    // Message 4 leads to the same snackbar as message 3.
                                    handler.sendEmptyMessage(4);
                                    e.printStackTrace();
                                }

                            }
                        }).start();

                    }
                }, new Response.ErrorListener()
        {
            public void onErrorResponse(VolleyError error)
            {
                error.printStackTrace();
                // Network failures and HTTP errors both send message 2, which closes the dialog
                // and shows the slow-connection snackbar; the status code, when present, is only
                // logged.
                handler.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null)
                {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        })
        {
            //adding Headers
            @Override
            public Map<String, String> getHeaders()
            {
                Map<String, String> headers = new HashMap<String, String>();
                // The key is sent as a header as well as in the query string.
                headers.put("api-key", "YOUR_API_KEY");
                Log.e("headers ", "" + headers.keySet());
                return headers;
            }
        };
        // Waits up to 120000 ms with zero retries, so a slow server yields one long wait and then
        // message 2 rather than a repeated request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The screen's request queue is stopped in onDestroy.
        if (requestQueue != null)
        {
            requestQueue.stop();
        }
        // A new queue is built for each call, after the previous one has been stopped above.
        requestQueue = Volley.newRequestQueue(ctx);
        requestQueue.add(stringRequest);
    }

    /**
     * Created in a field initializer on the main thread, so handleMessage runs on the main thread
     * and may change views. Codes: 1 parsed, 2 network failure, 3 JSON error, 4 null value during
     * parsing.
     */
    private Handler handler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            // The dialog is closed for every message code.
            if (pd != null && pd.isShowing())
            {
                pd.dismiss();
            }
            if (msg.what == 1)
            {
                // Each value_id from "1" to "9" makes its button visible. For example, ids "2" and
                // "1" show the district and CM buttons and check the CM button, with
                // radioGroupValue set to "1".
                for (int i = 0; i < rbvmArrayList.size(); i++)
                {
                    String value_id = rbvmArrayList.get(i).getValueId();
                    if (value_id.equals("1"))
                    {
                        rb_cm_complaint.setChecked(true);
                        // Set directly as well as through the check-change listener, so the stored
                        // code is "1" whenever the server returns that id.
                        radioGroupValue = "1";
                        rb_cm_complaint.setVisibility(View.VISIBLE);
                    }
                    if (value_id.equals("2"))
                    {
                        rb_dm_complaint.setVisibility(View.VISIBLE);
                    }
                    if (value_id.equals("3"))
                    {
                        rb_tehsil_complaint.setVisibility(View.VISIBLE);
                    }
                    if (value_id.equals("4"))
                    {
                        rb_online_complaint.setVisibility(View.VISIBLE);
                    }
                    if (value_id.equals("5"))
                    {
                        rb_mandalayukt_complaint.setVisibility(View.VISIBLE);
                    }
                    if (value_id.equals("6"))
                    {
                        rb_pgportal_complaint.setVisibility(View.VISIBLE);
                    }
                    if (value_id.equals("7"))
                    {
                        rb_dcm_complaint.setVisibility(View.VISIBLE);
                    }
                    if (value_id.equals("8"))
                    {
                        rb_nideshalaya.setVisibility(View.VISIBLE);
                    }
                    if (value_id.equals("9"))
                    {
                        rb_cm_help_line.setVisibility(View.VISIBLE);
                    }
                }

            }
            else if (msg.what == 2)
            {
                Snackbar snackbar = Snackbar.make(btn_search, "Slow Internet connection please try again", Snackbar.LENGTH_LONG);
                snackbar.show();
            }
            else if (msg.what == 3 || msg.what == 4)
            {
                Snackbar snackbar = Snackbar.make(btn_search, "Something is wrong please try again", Snackbar.LENGTH_LONG);
                snackbar.show();
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        // Stopping the queue here prevents further delivery of a response after the activity is
        // gone.
        if (requestQueue != null)
        {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    public void showDialog()
    {
        // A new dialog is created on each call and cannot be dismissed by the user; only handler
        // closes it, so every request path must send a message.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing())
        {
            pd.show();
        }
    }
}
