/*
 * Lets an official pick one complaint type from a radio group and opens
 * FeedbackFirst_CompList_Activity for it. On creation it reads the user's type, post, level and
 * department from preferences and preselects a default type based on the user type and post. It
 * also asks the server for the list of type ids this user may see. That response is parsed on a
 * background thread into rbvmArrayList and then handled on the main thread by handler, which makes
 * the matching radio buttons visible. radioGroupValue carries the chosen type code from the
 * default selection, the radio listener and Reset to the Search button.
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

public class FeedbackFirst_Activity extends AppCompatActivity{
    private RequestQueue requestQueue;

    private RadioButton rb_all,rb_cm_help_line,rb_cm_complaint,rb_dm_complaint,rb_tehsil_complaint,rb_online_complaint,rb_mandalayukt_complaint,
            rb_pgportal_complaint,rb_dcm_complaint,rb_nideshalaya,rb_aarthik_madad,rb_land;
    /**
     * "-1" means no type is chosen. Only Reset leaves it there, because addFindViewById assigns a
     * default in every branch.
     */
    private String radioGroupValue = "-1";
    private RadioGroup rg_type_of_complaint;
    private Button btn_search, btn_reset;

    private Context ctx;

    private String userType,postId;
    private String fromFregment;
    private  ProgressDialog pd;
    /**
     * Appended to by the parsing thread and read by the handler only after message 1 is posted, so
     * the two threads use it one after the other.
     */
    private ArrayList<RadioButtonValueModel> rbvmArrayList;

    private String password = AppLink.md5();
    private String levelId ,departmentId,userId;

    //comman header
    private Toolbar toolbar;

    //addToolbar
    public void addToolbar() {
        // Needs the layout from setContentView to be set, which onCreate does before calling this.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView toolbar_tv = findViewById(R.id.tv_toolbar);
        toolbar_tv.setText("फीडबैक एवं श्रेणीकरण");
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
        setContentView(R.layout.activity_unsatisfied__feedback__m_);
        ctx = this;

        //Header
        addToolbar();

        rbvmArrayList= new ArrayList<RadioButtonValueModel>();


        fromFregment = getIntent().getStringExtra("FromFregment");
        // userType and postId must be read before addFindViewById, because its default-selection
        // branch compares them.
        userType = PreferenceConnector.readString(ctx, "userType", "userType");
        postId = PreferenceConnector.readString(ctx, "postId", "postId");

        // Runs after ctx is assigned, since it reads preferences and builds the request queue with
        // ctx.
        addFindViewById();
    }

    public void addFindViewById(){
        //initialise radioGroup
        rg_type_of_complaint = (RadioGroup) findViewById(R.id.rg_type_of_complaint);
        // initialising radio button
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

        // levelId and departmentId are read before getRadioButtonValue, which puts them into the
        // request URL.
        levelId = PreferenceConnector.readString(ctx, "userLevel", "userLevel");
        departmentId = PreferenceConnector.readString(ctx, "departmentId", "departmentId");
        userId =  PreferenceConnector.readString(ctx, "userId", "userId");

        //getting Radio button value from server
        getRadioButtonValue();

        // The change listener is not registered yet, so setChecked here does not reach it, and
        // radioGroupValue is set by hand to match. For example, a user whose type is not MOFFICER
        // and whose postId is "42" gets the tehsil button checked and value "3". Every branch
        // hides rb_all.
        if(userType.equals("MOFFICER")) {
            rb_all.setVisibility(View.GONE);
            rb_cm_complaint.setChecked(true);
            radioGroupValue = "1";
        } else if(postId.equals("503") || postId.equals("504")) {
            rb_all.setVisibility(View.GONE);
            rb_dm_complaint.setChecked(true);
            radioGroupValue = "2";
        }else if(postId.equals("42")){
            rb_all.setVisibility(View.GONE);
            rb_tehsil_complaint.setChecked(true);
            radioGroupValue = "3";
        }else {
            rb_all.setVisibility(View.GONE);
            rb_online_complaint.setChecked(true);
            radioGroupValue = "4";
        }



        // Maps each checked button to the type code sent to the list screen. An id matching no
        // branch, such as the -1 reported by clearCheck, leaves radioGroupValue unchanged.
        rg_type_of_complaint.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.rb_all) {
                    radioGroupValue = "0";
                } else if (checkedId == R.id.rb_cm_help_line) {
                    radioGroupValue = "9";
                }else if (checkedId == R.id.rb_cm_complaint) {
                    radioGroupValue = "1";
                } else if (checkedId == R.id.rb_dm_complaint) {
                    radioGroupValue = "2";
                }else if (checkedId == R.id.rb_tehsil_complaint) {
                    radioGroupValue = "3";
                } else if (checkedId == R.id.rb_online_complaint) {
                    radioGroupValue = "4";
                }else if (checkedId == R.id.rb_mandalayukt_complaint) {
                    radioGroupValue = "5";
                } else if (checkedId == R.id.rb_pgportal_complaint) {
                    radioGroupValue = "6";
                }else if (checkedId == R.id.rb_dcm_complaint) {
                    radioGroupValue = "7";
                } else if (checkedId == R.id.rb_nideshalaya) {
                    radioGroupValue = "8";
                }else if(checkedId == R.id.rb_aarthik_madad){
                    // These two codes do not follow the 0–9 sequence of the other buttons; they
                    // are passed on exactly as written.
                    radioGroupValue = "14";
                }else if(checkedId == R.id.rb_land){
                    radioGroupValue = "41";
                }
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // Only a value of "-1" blocks the search and shows a prompt dialog; any other
                    // code is passed on without further checks.
                    if (radioGroupValue.equals("-1")) {
                        CommonUtility.CommonDialog(ctx, "", "कृपया सन्दर्भ का प्रकार चुनें |", true);
                    } else {
                        // "From" set to "first" is passed so the list screen receives which entry
                        // point opened it.
                        Intent intent = new Intent(ctx, FeedbackFirst_CompList_Activity.class);
                        intent.putExtra("CompType", radioGroupValue);
                        intent.putExtra("From","first");
                        startActivity(intent);
                }

            }
        });

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listed buttons are unchecked one by one, and clearCheck then clears any
                // other button, such as rb_all, rb_cm_help_line, rb_aarthik_madad or rb_land.
                // clearCheck reports id -1, which no listener branch matches, so the value is
                // reset explicitly afterwards.
                if (rb_cm_complaint.isChecked()) {
                    rb_cm_complaint.setChecked(false);
                }

                if (rb_dm_complaint.isChecked()) {
                    rb_dm_complaint.setChecked(false);

                }

                if (rb_tehsil_complaint.isChecked()) {
                    rb_tehsil_complaint.setChecked(false);
                }

                if (rb_online_complaint.isChecked()) {
                    rb_online_complaint.setChecked(false);
                }

                if (rb_mandalayukt_complaint.isChecked()) {
                    rb_mandalayukt_complaint.setChecked(false);
                }

                if (rb_pgportal_complaint.isChecked()) {
                    rb_pgportal_complaint.setChecked(false);
                }

                if (rb_dcm_complaint.isChecked()) {
                    rb_dcm_complaint.setChecked(false);
                }
                if (rb_nideshalaya.isChecked()) {
                    rb_nideshalaya.setChecked(false);
                }
                rg_type_of_complaint.clearCheck();
                // Without this line the previous code would survive Reset, because the listener
                // ignores the cleared state.
                radioGroupValue = "-1";


            }
        });
    }

    public void getRadioButtonValue(){
        // Shown before the request is queued; the handler dismisses it when any result message
        // arrives.
        showDialog();
        // Both parameters go into the query unescaped, in the order parm1 = level, parm2 =
        // department.
        String url = AppLink.App_Url + "radio-button-value?parm1="+levelId+"&parm2="+departmentId;
        // the API key is appended after logging so it never reaches the log
        Log.e("Final Url for otp", url);
        final String Url = url + "&api_key=" + "API_KEY_PLACEHOLDER";

        StringRequest strReq = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // Decodes the ISO-8859-1 text Volley produced back into bytes and
                            // reads them as UTF-8, so non-Latin value_text survives.
                            String EncodingData = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            JSONObject jsonObject = new JSONObject(EncodingData);
                            Log.e("Response", EncodingData);
                            JSONArray ResultArr = jsonObject.getJSONArray("Result");

                            for (int i = 0; i < ResultArr.length(); i++) {
                                JSONObject ItemObj = ResultArr.getJSONObject(i);
                                RadioButtonValueModel rbvm = new RadioButtonValueModel();

                                // Missing value_id or value_text throws JSONException and ends the
                                // loop. Items added before that point stay in rbvmArrayList, but
                                // message 3 is sent instead of 1.
                                rbvm.setValueId(ItemObj.getString("value_id"));

                                rbvm.setValueText(ItemObj.getString("value_text"));

                                // Written directly into the field; the handler reads it only after
                                // message 1.
                                rbvmArrayList.add(rbvm);
                            }
                            // Sent empty because the data is already in rbvmArrayList.
                            handler.sendEmptyMessage(1);

                        } catch (JSONException e) {
                            // JSON errors (3) and null values (4) both lead to the "Something is
                            // wrong" Snackbar.
                            handler.sendEmptyMessage(3);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(4);
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Code 2 leads to the slow-connection Snackbar.
                handler.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }

            }
        });
        // 120-second timeout and no retries, so a single failure goes straight to the error
        // listener.
        strReq.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 0, 1.0f));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(strReq);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue so no new dispatches start after the activity is gone; a later fetch
        // would create a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
    @Override
    public void onResume(){
        super.onResume();

    }

    /**
     * Built in a field initializer on the main thread, so it handles messages on the main looper.
     * Every message first dismisses the dialog. Code 1 updates visibility, 2 shows the
     * slow-connection Snackbar, and 3 or 4 show the generic error Snackbar anchored on btn_search.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(pd != null && pd.isShowing()){
                pd.dismiss();
            }
            if(msg.what == 1 ){

                // Only makes buttons visible and never hides any, so buttons visible in the layout
                // stay visible whatever the server returns. Ids outside "1" to "9", such as "14"
                // or "41", match no check. For example, a Result holding value_id "2" and "5"
                // reveals the DM and mandalayukt buttons.
                for(int i=0;i<rbvmArrayList.size();i++){
                    String valueId= rbvmArrayList.get(i).getValueId();
                    if(valueId.equals("1")){
                        rb_cm_complaint.setVisibility(View.VISIBLE);
                    }
                    if(valueId.equals("2")){
                        rb_dm_complaint.setVisibility(View.VISIBLE);
                    }
                    if(valueId.equals("3")){
                        rb_tehsil_complaint.setVisibility(View.VISIBLE);
                    }
                    if(valueId.equals("4")){
                        rb_online_complaint.setVisibility(View.VISIBLE);
                    }
                    if(valueId.equals("5")){
                        rb_mandalayukt_complaint.setVisibility(View.VISIBLE);
                    }
                    if(valueId.equals("6")){
                        rb_pgportal_complaint.setVisibility(View.VISIBLE);
                    }
                    if(valueId.equals("7")){
                        rb_dcm_complaint.setVisibility(View.VISIBLE);
                    }
                    if(valueId.equals("8")){
                        rb_nideshalaya.setVisibility(View.VISIBLE);
                    }
                    if(valueId.equals("9")){
                        rb_cm_help_line.setVisibility(View.VISIBLE);
                    }
                }


            } else if(msg.what == 2){
                Snackbar.make(btn_search, "Slow Internet connection please try again", Snackbar.LENGTH_LONG).show();
            } else if(msg.what == 3 || msg.what == 4){
                Snackbar.make(btn_search, "Something is wrong please try again", Snackbar.LENGTH_LONG).show();
            }
            // Returning false also lets the Handler's own handleMessage run, which is not
            // overridden here.
            return false;
        }
    });

    public void showDialog() {
        // Each call builds a new dialog, so it always shows; pd points only at the latest one,
        // which the handler dismisses.
        pd= new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing())
            pd.show();
    }
}
