/*
 * Lets the user pick a complaint type and then opens the matching list. At start it reads the
 * user's level, department and id from preferences, shows a blocking progress dialog and posts
 * level, department and password to the RadioButtonValue service. A worker thread parses the
 * returned ValueId list into rbvmArrayList, and a main-thread handler reveals one radio button per
 * id. The search button turns the checked button's label into a numeric type code and opens
 * ComplaintSentToUpperLevel_List with it, while reset restores the default selection.
 */
package in.nic.up.jansunwai.igrsofficials.s_officer.activity.complaint_rejected_by_upper_level;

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
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comp_Type_Selection_Activity extends AppCompatActivity {
    private RequestQueue requestQueue;
    private Context ctx;
    private RadioGroup rg_type_of_complaint;
    private RadioButton rb_cm_complaint, rb_dm_complaint, rb_tehsil_complaint, rb_online_complaint,
            rb_csc_complaint, rb_pgportal_complaint, rb_sm_complaint,rb_nideshalaya, rb_all,
            radioButton;
    private Button btn_search, btn_reset;
    private Toolbar toolbar;
    /**
     * password is computed once, when the activity object is created, and is sent with every
     * RadioButtonValue request.
     */
    private String levelId, userId, departmentId, password = AppLink.md5();
    /**
     * Filled by the worker thread from the response and read by the handler only after message 1,
     * so each entry maps to one radio button to reveal.
     */
    private ArrayList<RadioButtonValueModel> rbvmArrayList;
    /**
     * The string -1 means no type chosen; the search listener overwrites it on each click before
     * deciding what to do.
     */
    private String radioGroupValue = "-1";
    private ProgressDialog pd;

    /*----------------------------Toolbar-------------------------------*/
    public void addToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_toolbar = (TextView) findViewById(R.id.tv_toolbar);
        tv_toolbar.setText("आपत्ति के साथ वापस सन्दर्भ");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

/*----------------------------Toolbar-------------------------------*/

    public void addFindViewById() {
        rg_type_of_complaint = (RadioGroup) findViewById(R.id.rg_type_of_complaint);
        rb_cm_complaint = (RadioButton) findViewById(R.id.rb_cm_complaint);
        rb_dm_complaint = (RadioButton) findViewById(R.id.rb_dm_complaint);
        rb_tehsil_complaint = (RadioButton) findViewById(R.id.rb_tehsil_complaint);
        rb_online_complaint = (RadioButton) findViewById(R.id.rb_online_complaint);
        rb_csc_complaint = (RadioButton) findViewById(R.id.rb_csc_complaint);
        rb_pgportal_complaint = (RadioButton) findViewById(R.id.rb_pgportal_complaint);
        rb_sm_complaint = (RadioButton) findViewById(R.id.rb_sm_complaint);
        rb_nideshalaya = (RadioButton) findViewById(R.id.rb_nideshalaya);
        rb_all = (RadioButton) findViewById(R.id.rb_all);

        btn_search = (Button) findViewById(R.id.btn_search);
        btn_reset = (Button) findViewById(R.id.btn_reset);

        // These preferences must be read before getRadioButtonValue, whose request parameters
        // include levelId and departmentId.
        levelId = PreferenceConnector.readString(ctx, "userLevel", "userLevel");
        departmentId = PreferenceConnector.readString(ctx, "departmentId", "departmentId");
        userId = PreferenceConnector.readString(ctx, "userId", "userId");

        getRadioButtonValue();

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get selected radio button from radioGroup
                int selectedId = rg_type_of_complaint.getCheckedRadioButtonId();

                // find the radiobutton by returned id
                radioButton = (RadioButton) findViewById(selectedId);

                // With nothing checked, getCheckedRadioButtonId returns -1, findViewById finds no
                // view and radioButton is null, so value becomes empty and the code below stays
                // -1.
                String value = radioButton == null ? "" : (String) radioButton.getText();

                // The type is identified by the button's displayed label, which must match one of
                // these strings exactly; codes 1 to 5, 7 and 8 are the same strings the handler
                // compares ValueId against, and any label not listed here falls through to code 6.
                if (value.equals("")) {
                    radioGroupValue = "-1";
                } else if (value.equals("समस्त सन्दर्भ")) {
                    radioGroupValue = "0";
                } else if (value.equals("मुख्यमंत्री सन्दर्भ")) {
                    radioGroupValue = "1";
                } else if (value.equals("जिलाधिकारी/पुलिस अधीक्षक सन्दर्भ")) {
                    radioGroupValue = "2";
                } else if (value.equals("तहसील दिवस सन्दर्भ")) {
                    radioGroupValue = "3";
                } else if (value.equals("ऑनलाइन सन्दर्भ")) {
                    radioGroupValue = "4";
                } else if (value.equals("सी.एस.सी/लोकवाणी सन्दर्भ")) {
                    radioGroupValue = "5";
                } else if (value.equals("सोशल मीडिया सन्दर्भ")) {
                    radioGroupValue = "7";
                } else if (value.equals("शासन/राजस्व परिषद्/निदेशालय सन्दर्भ")) {
                    radioGroupValue = "8";
                } else {
                    radioGroupValue = "6";
                }

                if (radioGroupValue.equals("-1")) {
                    // With no type chosen, the user only gets a dialog and stays on this screen.
                    CommonUtility.CommonDialog(ctx, "", "कृपया सन्दर्भ का प्रकार चुनें |", true);
                } else {
                    Intent intent = new Intent(ctx, ComplaintSentToUpperLevel_List.class);
                    // The list screen receives the code as a String under the CompType key.
                    intent.putExtra("CompType", radioGroupValue);
                    startActivity(intent);
                }
            }
        });

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing and then re-checking rb_cm_complaint restores the selection made after
                // a successful load; if that button was never revealed, nothing stays checked and
                // search shows the prompt.
                rg_type_of_complaint.clearCheck();
                if (rb_cm_complaint.getVisibility() == View.VISIBLE) {
                    rb_cm_complaint.setChecked(true);
                }
            }
        });
    }

//--------------------------------------lifecycle-----------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp__type__selection_);
        ctx = Comp_Type_Selection_Activity.this;
        addToolbar();
        // The list must exist before addFindViewById, because that call starts the request whose
        // parser appends to it; ctx must likewise be set first, since showDialog and the
        // preference reads use it.
        rbvmArrayList = new ArrayList<>();
        addFindViewById();
    }

    public void getRadioButtonValue() {
        // The dialog is shown before the request is queued and is dismissed in the handler for
        // every outcome, success or failure.
        showDialog();
        String finalUrl = AppLink.App_Url + "RadioButtonValue";
        Log.e("Final Url for otp", finalUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                finalUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // Parsing runs on a separate thread, and results reach the screen only through
                // handler messages, because views must be touched on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String decodedString = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject jsonObject = new JSONObject(decodedString);
                            Log.e("Response", decodedString);
                            if (decodedString != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                // Each element needs both ValueId and ValueText; a missing key
                                // throws JSONException, which sends code 3 instead of 1, and
                                // entries added before the failure stay in the list.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    RadioButtonValueModel rbvm = new RadioButtonValueModel();
                                    rbvm.setValueId(jsonObject1.getString("ValueId"));
                                    rbvm.setValueText(jsonObject1.getString("ValueText"));
                                    rbvmArrayList.add(rbvm);
                                }
                                // Message codes: 1 = buttons loaded, 2 = request failed, 3 = bad
                                // JSON, 4 = null value. Codes 2, 3 and 4 show a snackbar; every
                                // code dismisses the dialog.
                                handler.sendEmptyMessage(1);

                            } else {
                                handler.sendEmptyMessage(2);
                            }
                        } catch (JSONException je) {
                            handler.sendEmptyMessage(3);
                            je.printStackTrace();
                        } catch (NullPointerException ne) {
                            handler.sendEmptyMessage(4);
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
                        // Code 2 is sent first so the dialog closes; the HTTP status is logged
                        // only when the server actually returned a response.
                        handler.sendEmptyMessage(2);
                        NetworkResponse response = error.networkResponse;
                        if (response != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                        }
                    }
                }
        ) {
            // Volley calls this when it builds the POST body, sending the three values as form
            // parameters.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("LevelId", levelId);
                params.put("DepartmentId", departmentId);
                params.put("password", password);

                Log.e("Params", "" + params);
                return params;
            }
        };
        // Waits up to 120000 ms, that is 120 seconds, with 0 retries; the 1.0 backoff multiplier
        // has no effect when no retry happens.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));

        // The request queue is built once per screen and stopped in onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue ends its dispatch threads, and clearing the field means a later
        // getRadioButtonValue would build a fresh queue rather than add to a stopped one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Created in a field initializer, which runs on the main thread while the activity is
     * constructed, so this handler is bound to the main looper and its callback may update views
     * even when the message comes from the parsing thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // Each ValueId from 1 to 8 reveals one button; ids outside that range are ignored, and
            // duplicates only repeat the same visibility change. ValueId 1 also checks its button,
            // making it the default choice.
            if (msg.what == 1) {
                for (int i = 0; i < rbvmArrayList.size(); i++) {
                    String rbValueId = rbvmArrayList.get(i).getValueId();

                    if (rbValueId.equals("1")) {
                        rb_cm_complaint.setVisibility(View.VISIBLE);
                        rb_cm_complaint.setChecked(true);
                    }
                    if (rbValueId.equals("2")) {
                        rb_dm_complaint.setVisibility(View.VISIBLE);
                    }
                    if (rbValueId.equals("3")) {
                        rb_tehsil_complaint.setVisibility(View.VISIBLE);
                    }
                    if (rbValueId.equals("4")) {
                        rb_online_complaint.setVisibility(View.VISIBLE);
                    }
                    if (rbValueId.equals("5")) {
                        rb_csc_complaint.setVisibility(View.VISIBLE);
                    }
                    if (rbValueId.equals("6")) {
                        rb_pgportal_complaint.setVisibility(View.VISIBLE);
                    }
                    if (rbValueId.equals("7")) {
                        rb_sm_complaint.setVisibility(View.VISIBLE);
                    }
                    if (rbValueId.equals("8")) {
                        rb_nideshalaya.setVisibility(View.VISIBLE);
                    }
                }
            } else if (msg.what == 2) {
                Snackbar.make(btn_search, "Slow Internet connection please try again", Snackbar.LENGTH_LONG).show();
            } else if (msg.what == 3 || msg.what == 4) {
                Snackbar.make(btn_search, "Something is wrong please try again", Snackbar.LENGTH_LONG).show();
            }
            // Returning false lets Handler.handleMessage run afterwards, which does nothing here
            // since it is not overridden.
            return false;
        }
    });

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showDialog() {
        // A new dialog is built on each call and stored in pd, which the handler dismisses;
        // setCancelable(false) keeps the back key from closing it while the request is pending.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

}
