/*
 * Shows a screen where an officer picks one complaint source from a radio group and then opens the
 * matching approval list. On creation it reads the user's level and department from preferences
 * and checks the CM complaint option by default. It then asks the server which source ids are
 * allowed and makes those radio buttons visible. The fetch runs on a Volley queue, parsing runs on
 * a worker thread, and results return to the main thread through a Handler as numeric message
 * codes. The radio listener keeps radioGroupValue in step with the checked button, and the search
 * button forwards that value as the CompType extra.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anumodan;

import android.app.DatePickerDialog;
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
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.atrapprovel.AtrApprovel_CompList_Activity;
import in.nic.up.jansunwai.igrsofficials.model.RadioButtonValueModel;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Aakhya_Anumodan_Activity extends AppCompatActivity {

    private Context ctx;
    private Toolbar toolbar;
    private String password = AppLink.md5();
    private SimpleDateFormat dateFormatter;
    private RadioGroup rg_type_of_complaint;
    private RadioButton rb_cm_help_line, rb_all, rb_cm_complaint, rb_dm_complaint, rb_tehsil_complaint, rb_online_complaint, rb_mandalayukt_complaint, rb_pgportal_complaint, rb_dcm_complaint, rb_nideshalaya, rb_aarthik_madad, rb_land;
    private Button btn_search, btn_reset;
    /**
     * radioGroupValue is the complaint-type code passed on as a string; it starts at "1" to match
     * the CM complaint button checked by default.
     */
    private String levelId, departmentId, radioGroupValue = "1";
    private ProgressDialog pd;
    /**
     * Filled on the worker thread and read on the main thread only after message 1 arrives;
     * entries are appended and never cleared.
     */
    private ArrayList<RadioButtonValueModel> rbvmArrayList;
    private DatePickerDialog fromDatePickerDialog;

    private DatePickerDialog toDatePickerDialog;
    private RadioButton radioButton;
    private RequestQueue requestQueue;


    public void addToolbar() {
        Toolbar parentToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(parentToolbar);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv = findViewById(R.id.tv_toolbar);
        tv.setText("अनुमोदन");
        this.toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only closes this screen, returning to whatever started it.
                Aakhya_Anumodan_Activity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ctx must be set before findViewById(), which reads preferences and builds the request
        // queue with it.
        ctx = Aakhya_Anumodan_Activity.this;
        setContentView(R.layout.fragment_aakhya_anumodan);
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        addToolbar();
        findViewById();
        // The list is created only after findViewById() has started the fetch. This works because
        // Volley delivers the response on the main thread, which cannot happen until onCreate
        // returns.
        rbvmArrayList = new ArrayList<>();
    }

    /**
     * Besides binding views, reads level and department, sets the default choice, starts the
     * radio-value fetch and attaches the reset, radio and search listeners.
     */
    private void findViewById() {
        rg_type_of_complaint = findViewById(R.id.rg_type_of_complaint);

        rb_all = findViewById(R.id.rb_all);
        rb_cm_help_line = findViewById(R.id.rb_cm_help_line);

        rg_type_of_complaint = findViewById(R.id.rg_type_of_complaint);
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

        btn_search = findViewById(R.id.btn_search);
        btn_reset = findViewById(R.id.btn_reset);

        // The fallback is the key name itself, so a missing preference yields the literal
        // "userLevel" or "departmentId", which then goes into the request URL.
        levelId = PreferenceConnector.readString(ctx, "userLevel", "userLevel");
        departmentId = PreferenceConnector.readString(ctx, "departmentId", "departmentId");

        // Both branches hide All and start on CM complaints whatever the level. The check-change
        // listener is attached further down, so radioGroupValue must be set by hand here.
        if (levelId.equals("5")) {
            rb_all.setVisibility(View.GONE);
            rb_cm_complaint.setChecked(true);
            radioGroupValue = "1";
        } else {
            rb_all.setVisibility(View.GONE);
            rb_cm_complaint.setChecked(true);
            radioGroupValue = "1";
        }

        Log.e("levelId", levelId);
        Log.e("departmentId", departmentId);

        getRadioButtonValue();

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the button fires the radio listener, which would set "1" anyway. The
                // explicit assignment still matters when CM complaint is already checked, because
                // then no change event fires.
                rb_cm_complaint.setChecked(true);
                radioGroupValue = "1";
            }
        });

        rg_type_of_complaint.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Maps each button to the code sent as CompType. Codes do not follow button order:
                // CM helpline is "9", while the last two buttons use "14" and "41". An id not
                // listed here, including the -1 sent when the group is cleared, keeps the previous
                // value.
                if (checkedId == R.id.rb_all) {

                    radioGroupValue = "0";
                } else if (checkedId == R.id.rb_cm_help_line) {

                    radioGroupValue = "9";
                } else if (checkedId == R.id.rb_cm_complaint) {

                    radioGroupValue = "1";
                } else if (checkedId == R.id.rb_dm_complaint) {

                    radioGroupValue = "2";
                } else if (checkedId == R.id.rb_tehsil_complaint) {

                    radioGroupValue = "3";
                } else if (checkedId == R.id.rb_online_complaint) {

                    radioGroupValue = "4";
                } else if (checkedId == R.id.rb_mandalayukt_complaint) {

                    radioGroupValue = "5";
                } else if (checkedId == R.id.rb_pgportal_complaint) {

                    radioGroupValue = "6";
                } else if (checkedId == R.id.rb_dcm_complaint) {

                    radioGroupValue = "7";
                } else if (checkedId == R.id.rb_nideshalaya) {
                    radioGroupValue = "8";

                } else if (checkedId == R.id.rb_aarthik_madad) {
                    radioGroupValue = "14";
                } else if (checkedId == R.id.rb_land) {
                    radioGroupValue = "41";
                }

            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // CM helpline complaints are approved in a separate screen
                if (radioGroupValue.equals("9")) {
                    System.out.println("searchtype9");
                    Intent intent = new Intent(ctx, AtrApprovel_CompList_Activity.class);
                    intent.putExtra("CompType", "9");
                    intent.putExtra("From", "first");
                    startActivity(intent);

                } else {
                    System.out.println("searchtype1");
                    // Every other code, including "0" from the All button, opens
                    // Aakhya_Anumodan_List_Activity with that code as CompType.
                    Intent intent = new Intent(ctx, Aakhya_Anumodan_List_Activity.class);
                    intent.putExtra("CompType", radioGroupValue);
                    intent.putExtra("From", "first");
                    startActivity(intent);

                }

            }
        });

    }

    /**
     * Shows the blocking progress dialog, then asks the server which complaint-type ids this level
     * and department may use. The handler dismisses the dialog on every outcome code.
     */
    public void getRadioButtonValue() {
        showDialog();
        // levelId and departmentId go into the query string as they are, without URL encoding.
        String final_url = AppLink.App_Url + "radio-button-value" + "?parm1=" + levelId + "&parm2=" + departmentId + "&api_key=YOUR_API_KEY";
        // Logs only the part before the api_key parameter, so the key never reaches logcat;
        // indexOf finds it because the URL built above always contains it.
        Log.e("Final Url for otp", final_url.substring(0, final_url.indexOf("&api_key=")));
        StringRequest postRequest = new StringRequest(Request.Method.GET, final_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // Conversion and parsing run off the main thread. That thread may not
                        // touch views, so it reports only through the handler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final String utf8Response = ChangeRequestUtf8.changeUtf8(response);
                                    final JSONObject jsonObject = new JSONObject(utf8Response);

                                    Log.e("Response Anumodan Radio", utf8Response);
                                    if (utf8Response != null) {
                                        // Expects a "Result" array of objects, each with value_id
                                        // and value_text. A missing key throws JSONException and
                                        // becomes code 3, and items parsed before the failure stay
                                        // in rbvmArrayList.
                                        JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject item = jsonArray.getJSONObject(i);
                                            RadioButtonValueModel rbvm = new RadioButtonValueModel();
                                            rbvm.setValueId(item.getString("value_id"));
                                            rbvm.setValueText(item.getString("value_text"));
                                            rbvmArrayList.add(rbvm);
                                        }
                                        handler.sendEmptyMessage(1);
                                    } else {
                                        handler.sendEmptyMessage(2);
                                    }

                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(4);
                                    e.printStackTrace();
                                }

                            }
                        }).start();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Every Volley failure, timeouts included, sends code 2, so the dialog closes and
                // the slow-connection snackbar appears.
                handler.sendEmptyMessage(2);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        });
        // One attempt, with no retries, and a 120000 ms timeout, so a stalled server shows the
        // error only after two minutes.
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

    /**
     * Message codes: 1 means parsed, 2 means a network error, 3 means bad JSON, 4 means null data.
     * 2, 3 and 4 say so in a snackbar.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each code dismisses the dialog first, so no outcome leaves the non-cancelable dialog
            // on screen.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                // Only reveals buttons and hides none. Ids 1 to 9 are matched, so returned ids
                // such as 14 or 41 leave those buttons as the layout set them, and rb_all is never
                // touched.
                for (int i = 0; i < rbvmArrayList.size(); i++) {
                    RadioButtonValueModel rbvm = rbvmArrayList.get(i);
                    String valueId = rbvm.getValueId();
                    if (valueId.equals("1")) {
                        rb_cm_complaint.setVisibility(View.VISIBLE);
                    }
                    if (valueId.equals("2")) {
                        rb_dm_complaint.setVisibility(View.VISIBLE);
                    }
                    if (valueId.equals("3")) {
                        rb_tehsil_complaint.setVisibility(View.VISIBLE);
                    }
                    if (valueId.equals("4")) {
                        rb_online_complaint.setVisibility(View.VISIBLE);
                    }
                    if (valueId.equals("5")) {
                        rb_mandalayukt_complaint.setVisibility(View.VISIBLE);
                    }
                    if (valueId.equals("6")) {
                        rb_pgportal_complaint.setVisibility(View.VISIBLE);
                    }
                    if (valueId.equals("7")) {
                        rb_dcm_complaint.setVisibility(View.VISIBLE);
                    }
                    if (valueId.equals("8")) {
                        rb_nideshalaya.setVisibility(View.VISIBLE);
                    }
                    if (valueId.equals("9")) {
                        rb_cm_help_line.setVisibility(View.VISIBLE);
                    }
                }
            } else if (msg.what == 2) {
                Snackbar
                        .make(rb_all, "Slow Internet connection please try again", Snackbar.LENGTH_LONG)
                        .show();
            } else if (msg.what == 3 || msg.what == 4) {
                Snackbar
                        .make(rb_all, "Something is wrong please try again", Snackbar.LENGTH_LONG)
                        .show();
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for this plain Handler.
            return false;
        }
    });

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // stop() halts the queue's dispatcher threads, so requests still waiting are not sent.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    public void showDialog() {
        // Makes a fresh dialog on every call and stores it in pd, the one the handler dismisses.
        // Back press cannot cancel it, so only a handler message closes it.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing())
            pd.show();
    }
}
