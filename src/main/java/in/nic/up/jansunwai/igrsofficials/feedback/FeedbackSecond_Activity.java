/*
 * Lets an official pick a complaint type on the feedback screen and then opens a complaint list
 * for that type. onCreate builds the toolbar, and addFindViewById binds the radio buttons, reads
 * the user details from preferences, preselects a type and starts getRadioButtonValue. That
 * request parses its JSON on a worker thread into rbvmArrayList and posts a code to handler, which
 * runs on the main thread, dismisses the progress dialog and then shows the listed buttons or a
 * Snackbar. radioGroupValue holds the selection: the radio listener and the preselection write it,
 * reset sets it to "-1", and search reads it together with from to choose the next screen.
 */
package in.nic.up.jansunwai.igrsofficials.feedback;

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
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackSecond_Activity extends AppCompatActivity {
    private RequestQueue requestQueue;

    private Context ctx;
    private Toolbar toolbar;

    private RadioGroup rg_type_of_complaint;
    private RadioButton rb_all, rb_cm_help_line, rb_cm_complaint, rb_dm_complaint, rb_tehsil_complaint, rb_online_complaint, rb_mandalayukt_complaint,
            rb_pgportal_complaint, rb_dcm_complaint, rb_nideshalaya, rb_aarthik_madad, rb_land;

    private Button btn_search, btn_reset;

    private String password = AppLink.md5();
    /**
     * Filled from preferences in addFindViewById; levelId and departmentId become the query
     * parameters of the radio-button request, and userType and postId choose the preselected type.
     */
    private String levelId, departmentId, userId, userType, postId;
    private ArrayList<RadioButtonValueModel> rbvmArrayList;

    private ProgressDialog pd;
    /**
     * radioGroupValue "-1" means nothing is chosen and search refuses it; from is replaced in
     * onCreate by the "from" intent extra, where "2" or "4" picks the list screen to open.
     */
    private String radioGroupValue = "-1", from = "0";

    /**
     * The default action bar title is hidden so that the custom TextView shows the Hindi title;
     * the navigation arrow simply finishes this activity.
     */
    public void addToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView toolbar_title = (TextView) findViewById(R.id.tv_toolbar);
        toolbar_title.setText("फीडबैक एवं श्रेणीकरण");

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void addFindViewById() {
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

        // These reads must come before getRadioButtonValue below, because the request URL is built
        // from levelId and departmentId.
        levelId = PreferenceConnector.readString(ctx, "userLevel", "userLevel");
        departmentId = PreferenceConnector.readString(ctx, "departmentId", "departmentId");
        userId = PreferenceConnector.readString(ctx, "userId", "userId");
        userType = PreferenceConnector.readString(ctx, "userType", "userType");
        postId = PreferenceConnector.readString(ctx, "postId", "postId");

        getRadioButtonValue();

        // Preselection runs before the listener is attached below, so radioGroupValue is set by
        // hand. Example: userType "X" with postId "42" checks the tehsil button and sets "3".
        // rb_all is hidden in every branch.
        if (userType.equals("MOFFICER")) {
            rb_all.setVisibility(View.GONE);
            rb_cm_complaint.setChecked(true);
            radioGroupValue = "1";
        } else if (postId.equals("503") || postId.equals("504")) {
            rb_all.setVisibility(View.GONE);
            rb_dm_complaint.setChecked(true);
            radioGroupValue = "2";
        } else if (postId.equals("42")) {
            rb_all.setVisibility(View.GONE);
            rb_tehsil_complaint.setChecked(true);
            radioGroupValue = "3";
        } else {
            rb_all.setVisibility(View.GONE);
            rb_online_complaint.setChecked(true);
            radioGroupValue = "4";
        }

        rg_type_of_complaint.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                // Maps the checked button id to the type code sent onward, e.g. rb_land gives
                // "41". An id with no branch, including the -1 that clearCheck reports, leaves
                // radioGroupValue unchanged, so reset must set "-1" itself.
                if (checkedId == R.id.rb_all)
                    radioGroupValue = "0";
                else if (checkedId == R.id.rb_cm_help_line)
                    radioGroupValue = "9";
                else if (checkedId == R.id.rb_cm_complaint)
                    radioGroupValue = "1";
                else if (checkedId == R.id.rb_dm_complaint)
                    radioGroupValue = "2";
                else if (checkedId == R.id.rb_tehsil_complaint)
                    radioGroupValue = "3";
                else if (checkedId == R.id.rb_online_complaint)
                    radioGroupValue = "4";
                else if (checkedId == R.id.rb_mandalayukt_complaint)
                    radioGroupValue = "5";
                else if (checkedId == R.id.rb_pgportal_complaint)
                    radioGroupValue = "6";
                else if (checkedId == R.id.rb_dcm_complaint)
                    radioGroupValue = "7";
                else if (checkedId == R.id.rb_nideshalaya)
                    radioGroupValue = "8";
                else if (checkedId == R.id.rb_aarthik_madad)
                    radioGroupValue = "14";
                else if (checkedId == R.id.rb_land)
                    radioGroupValue = "41";
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "-1" can only come from the initial field value or from reset, since the
                // preselection chain always sets a code.
                if (radioGroupValue.equals("-1")) {
                    CommonUtility.CommonDialog(ctx, "", "कृपया सन्दर्भ का प्रकार चुनें |", true);
                } else {
                    // The chosen code goes to the list screen as the "CompType" extra; for any
                    // from value other than "2" or "4", nothing happens and no message is shown.
                    if (from.equals("2")) {
                        Intent intent = new Intent(ctx, FeedbackSecond_CompList_Activity.class);
                        intent.putExtra("CompType", radioGroupValue);
                        startActivity(intent);
                    } else if (from.equals("4")) {
                        Intent intent = new Intent(ctx, FeedbackFourth_CompList_Activity.class);
                        intent.putExtra("CompType", radioGroupValue);
                        startActivity(intent);
                    }
                }
            }
        });

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every button is cleared and radioGroupValue goes back to "-1".
                if (rb_cm_complaint.isChecked())
                    rb_cm_complaint.setChecked(false);
                if (rb_dm_complaint.isChecked())
                    rb_dm_complaint.setChecked(false);
                if (rb_tehsil_complaint.isChecked())
                    rb_tehsil_complaint.setChecked(false);
                if (rb_online_complaint.isChecked())
                    rb_online_complaint.setChecked(false);
                if (rb_mandalayukt_complaint.isChecked())
                    rb_mandalayukt_complaint.setChecked(false);
                if (rb_pgportal_complaint.isChecked())
                    rb_pgportal_complaint.setChecked(false);
                if (rb_dcm_complaint.isChecked())
                    rb_dcm_complaint.setChecked(false);
                if (rb_nideshalaya.isChecked())
                    rb_nideshalaya.setChecked(false);
                // clearCheck unchecks whichever button is still checked, including those not named
                // above, and calls the listener with -1.
                rg_type_of_complaint.clearCheck();
                radioGroupValue = "-1";
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = FeedbackSecond_Activity.this;
        setContentView(R.layout.activity_unsatisfied__to__satisfied_);
        addToolbar();

        // from must be set before the search button can be pressed, because the search click
        // compares it.
        from = getIntent().getStringExtra("from");

        addFindViewById();

        // The list is assigned after addFindViewById has queued the request; the worker thread
        // adds entries to it when the response arrives.
        rbvmArrayList = new ArrayList<>();
    }

    /**
     * Fetches the type codes allowed for this level and department. The dialog is shown first and
     * stays up until handler receives any of its codes. Example: levelId "5" and departmentId "12"
     * give "radio-button-value?parm1=5&parm2=12".
     */
    public void getRadioButtonValue() {
        showDialog();

        final String url = "radio-button-value?" + "parm1=" + levelId + "&parm2=" + departmentId;
        // the api key is kept out of the logged url
        Log.e("Final Url for otp", AppLink.App_Url + url);
        final String Final_Url = AppLink.App_Url + url + "&api_key=YOUR_API_KEY";

        final StringRequest sr = new StringRequest(Request.Method.GET,
                Final_Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {

                        // Parsing runs off the main thread; views are changed only in handler,
                        // which runs on the main thread.
                        Thread obj = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // response text is re-decoded from ISO-8859-1 bytes as UTF-8
                                    String utf8 = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                                    JSONObject jsonObject = new JSONObject(utf8);

                                    Log.e("Response", utf8);

                                    // Expects {"Result":[{"value_id":..,"value_text":..}]}. A
                                    // missing key or a non-array Result makes getJSONArray or
                                    // getString throw JSONException, which sends code 3.
                                    JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject jo = jsonArray.getJSONObject(j);
                                        RadioButtonValueModel rbvm = new RadioButtonValueModel();
                                        rbvm.setValueId(jo.getString("value_id"));
                                        rbvm.setValueText(jo.getString("value_text"));
                                        rbvmArrayList.add(rbvm);
                                    }

                                    // Message codes: 1 is parsed, 2 is a network error, 3 is bad
                                    // JSON and 4 is a missing field.
                                    handler.sendEmptyMessage(1);
                                } catch (JSONException ex) {
                                    handler.sendEmptyMessage(3);
                                    ex.printStackTrace();
                                } catch (NullPointerException n) {
                                    handler.sendEmptyMessage(4);
                                    n.printStackTrace();
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                        obj.start();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Code 2 is sent for every Volley error. networkResponse is null when no HTTP
                // reply came back, such as on a timeout or with no connection, so only replies
                // with a status get it logged.
                handler.sendEmptyMessage(2);

                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {

                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        });
        // Waits up to 120 seconds, makes no retry, and has a backoff multiplier of 1.0 that has no
        // effect when there are no retries.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                1.0f)
        );
        // The request queue is built once per screen and stopped in onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(sr);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers so pending requests are not processed after the
        // screen closes; nulling it lets getRadioButtonValue build a fresh queue if it is called
        // again.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }


    /**
     * Created during field initialisation on the main thread, so it uses the main looper and may
     * touch views even when messages come from the parsing thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Every message code dismisses the dialog. Otherwise the non-cancelable dialog would stay
            // up.
            if (pd != null && pd.isShowing())
                pd.dismiss();

            // Only makes buttons visible and never hides any; value ids other than "1" to "9"
            // match no branch, so the buttons for codes 14 and 41 keep the visibility they already
            // had. A repeated id just sets VISIBLE again.
            if (msg.what == 1) {
                for (int j = 0; j < rbvmArrayList.size(); j++) {
                    String value = rbvmArrayList.get(j).getValueId();
                    if (value.equals("1"))
                        rb_cm_complaint.setVisibility(View.VISIBLE);
                    if (value.equals("2"))
                        rb_dm_complaint.setVisibility(View.VISIBLE);
                    if (value.equals("3"))
                        rb_tehsil_complaint.setVisibility(View.VISIBLE);
                    if (value.equals("4"))
                        rb_online_complaint.setVisibility(View.VISIBLE);
                    if (value.equals("5"))
                        rb_mandalayukt_complaint.setVisibility(View.VISIBLE);
                    if (value.equals("6"))
                        rb_pgportal_complaint.setVisibility(View.VISIBLE);
                    if (value.equals("7"))
                        rb_dcm_complaint.setVisibility(View.VISIBLE);
                    if (value.equals("8"))
                        rb_nideshalaya.setVisibility(View.VISIBLE);
                    if (value.equals("9"))
                        rb_cm_help_line.setVisibility(View.VISIBLE);
                }
            } else if (msg.what == 2)
                Snackbar.make(btn_search, "Slow Internet connection please try again", Snackbar.LENGTH_LONG).show();
            else if (msg.what == 3 || msg.what == 4)
                Snackbar.make(btn_search, "Something is wrong please try again", Snackbar.LENGTH_LONG).show();
            // Returning false lets the Handler's own handleMessage run as well after this
            // callback.
            return false;
        }
    });

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds a new dialog on each call. It is not cancelable, so the user cannot close it; only
     * handler dismisses it.
     */
    public void showDialog() {
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing())
            pd.show();
    }
}
