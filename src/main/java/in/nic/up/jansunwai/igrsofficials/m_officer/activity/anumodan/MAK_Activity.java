/*
 * Records one of four actions, coded A, R, S and RL, on a report for the complaint named by the
 * intent's complaintCode, with a remark and, for S, a chosen post. onCreate reads intent extras
 * and stored user values, then bindSpnData starts background fetches of posts (AOFFICER only),
 * order templates and the forwarding officer list; each Volley response is parsed on a new thread
 * that fills a model list and posts a message to a main-thread Handler, which closes the progress
 * dialog and binds the matching spinner. Save chooses an endpoint by action: ATRApproval for A and
 * R, ATRRejectToLowerLevelBySec for RL, and AkhyaApprovalForward otherwise. Each result handler
 * reports through dialogs, and showCommonDialog's OK opens the report list and closes this screen.
 * Fields such as proceedings_id, post_id, forwarderId and forwarderIds carry state between the
 * listeners, requests and handlers, so saving A or R needs the officer fetch to have filled
 * officer_modelArrayList first.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.activity.anumodan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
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
import in.nic.up.jansunwai.igrsofficials.m_officer.model.Officer_Model;
import in.nic.up.jansunwai.igrsofficials.m_officer.model.Order_Model;
import in.nic.up.jansunwai.igrsofficials.m_officer.model.Post_Model;
import in.nic.up.jansunwai.igrsofficials.service.LogService;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.ConnectivityReceiver;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MAK_Activity extends AppCompatActivity {
    /**
     * Shared by all six requests on this screen; getRequestQueue creates it on first use and
     * onDestroy stops it and clears it.
     */
    private RequestQueue requestQueue;

    private Toolbar toolbar;
    private Context ctx;
    private Spinner spn_proceedings;
    private Spinner spn_post;
    private Spinner spn_order;
    private Spinner spn_officer;
    /**
     * Holds the officer spinner; handlerofficer hides it once the officer list has loaded, so the
     * officer choice is never shown to the user.
     */
    private FrameLayout fl_officer;
    /**
     * Row with the post spinner; bindSpnData makes it visible only for the AOFFICER user type,
     * which is the only type that fetches posts.
     */
    private LinearLayout ll_post;
    /**
     * Remark box whose text is sent as the remark; the action radio listener, the order spinner
     * and a voice result each overwrite it rather than append to it.
     */
    private EditText et_aakhya;
    private Button btn_save;
    /**
     * Group of four action buttons; the save listener maps the checked id to a one- or two-letter
     * action code.
     */
    private RadioGroup rb_action;
    private RadioButton rb_a;
    private RadioButton rb_r;
    private RadioButton rb_s;
    private RadioButton rb_rl;

    //Shared Keys
    private String userType;
    /**
     * Read from preferences in onCreate and sent as parm1, updatedBy or UserId in every request
     * except getPost.
     */
    private String userId;

    //Intent Keys
    private String complaintCode;
    private String complaintCode_s;
    private String shreniId_s;
    private String department_s;
    private String fromDate_s;
    private String toDate_s;
    private String forwordId;
    private String isForwordId;
    private String sourceValue;
    private String docflagUser;
    /**
     * Sent as actionId to ATRApproval and as ActionId to AkhyaApprovalForward; RL requests don't
     * use it.
     */
    private String a_id;
    /**
     * Used only by addAakhyaRL, sent as AkhyaId.
     */
    private String aakhya_id;

    //Model
    private ArrayList<Post_Model> post_modelArrayList;
    /**
     * The post and order lists start with a placeholder whose id is "0", added in bindSpnData
     * before the fetch appends server rows; the officer list has no placeholder and holds server
     * rows only.
     */
    private ArrayList<Order_Model> order_modelArrayList;
    private ArrayList<Officer_Model> officer_modelArrayList;

    /**
     * Stays "0" until the first save maps a checked button to A, R, S or RL; the value then
     * persists across later saves and is sent as action, Action or status.
     */
    private String proceedings_id = "0";
    /**
     * Read by handlerOther to build both its success and its not-updated message, so it must be
     * set before addAakhyaOther runs.
     */
    private String proceedings_txt = "";

    /**
     * "0" means no post was picked; the save path for S refuses to submit until addPostSpn's
     * listener stores a real id.
     */
    private String post_id = "0";

    /**
     * Only decides whether the remark takes the template text or the preset for the checked
     * action; it is not sent to the server.
     */
    private String order_id = "0";
    private String order_txt = "";

    /**
     * Computed once per activity instance by AppLink.md5() and added to every request's form
     * parameters; paramsForLog removes it before logging.
     */
    private String password=AppLink.md5();

    //ForwordId
    //variable used to send aakhya AR and R
    private String forwarderId = "0";
    /**
     * Comma-terminated list of officer ids sent with forwarderId to ATRApproval; for example ids
     * "0", "12", "15" give "0,12,15," while a first id of "7" gives "7,".
     */
    private String forwarderIds = "";

    /**
     * pd is shared by the post, order and save requests, so the first of their handlers to run
     * closes it for all; pd2 belongs only to the officer fetch, which lets that dialog stay up on
     * its own.
     */
    private ProgressDialog pd,pd2;

    /**
     * Opens the language choice before voice typing begins.
     */
    private ImageButton microphoneButton;


    /**
     * The back arrow finishes the screen directly, with no save and no prompt.
     */
    public void addToolbar(){
        toolbar= findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        (getSupportActionBar()).setDisplayShowTitleEnabled(false);

        TextView tv_toolbar= findViewById(R.id.tv_toolbar);
        tv_toolbar.setText("कार्यवाही");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Must run after setContentView, since every findViewById here reads the inflated layout and
     * the listeners wired here need the views.
     */
    public void addFindViewById(){
        spn_proceedings= findViewById(R.id.spn_proceedings);
        spn_post= findViewById(R.id.spn_post);
        spn_order= findViewById(R.id.spn_order);
        spn_officer= findViewById(R.id.spn_officer);
        fl_officer= findViewById(R.id.fl_officer);
        ll_post= findViewById(R.id.ll_post);
        et_aakhya= findViewById(R.id.et_aakhya);
        btn_save= findViewById(R.id.btn_save);
        rb_action= findViewById(R.id.rb_action);
        rb_a= findViewById(R.id.rb_a);
        rb_r= findViewById(R.id.rb_r);
        rb_s= findViewById(R.id.rb_s);
        rb_rl= findViewById(R.id.rb_rl);

        microphoneButton= findViewById(R.id.microphoneButton);
        microphoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseLanguage();
            }
        });

        // Validates by action, builds the officer id list for A and R, checks the network and then
        // starts exactly one of the three save requests.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each save builds the officer list afresh, so a refused save leaves no ids behind.
                forwarderIds = "";
                final String aakhya_txt =et_aakhya.getText().toString() ;
                // -1 means no action button is checked; the dialog is shown, but proceedings_id
                // keeps its previous value for the branches below.
                int checkedRadioButtonId = rb_action.getCheckedRadioButtonId();
                if (checkedRadioButtonId == -1) {
                    CommonUtility.CommonDialog(ctx, "",
                            "कार्यवाही का चयन करें |",true);
                }
                else if(checkedRadioButtonId==R.id.rb_a){
                    // A and R share the ATRApproval request and differ only in the code sent and
                    // in R's remark length check.
                    proceedings_id="A";
                    proceedings_txt= "अनुमोदित" ;
                     }
                else if(checkedRadioButtonId==R.id.rb_r){
                    proceedings_id="R";
                    proceedings_txt= "आपत्ति के साथ वापस" ;
                }
                else if(checkedRadioButtonId==R.id.rb_s){
                    proceedings_id="S";
                    proceedings_txt= "अनुमोदन के साथ उच्च स्तर पर प्रेषित" ;
                }else if(checkedRadioButtonId==R.id.rb_rl){
                    proceedings_id="RL";
                    proceedings_txt= "आपत्ति/निर्देश के साथ अनुभाग को वापस" ;
                }

                // Both codes need the officer list, because ATRApproval takes forwarderId and
                // forwarderIds from it.
                if(proceedings_id.equals("A")  || proceedings_id.equals("R")) {

                    //R
                    if(proceedings_id.equals("R")){
                        // A remark of 9 characters is refused and one of exactly 10 passes,
                        // because only lengths below 10 are blocked.
                        if(aakhya_txt.length()<10){
                            CommonUtility.CommonDialog(ctx, "",
                                    "कृपया आख्या/टिप्पणी 10 अक्षर से अधिक अंकित करें |",true);
                        }
                        else {
                            // The list is empty when the officer fetch failed or hasn't finished;
                            // returning here stops get(0) from throwing.
                            if (officer_modelArrayList.isEmpty()) {
                                CommonUtility.CommonDialog(ctx, "",
                                        "Something is wrong please try again", true);
                                return;
                            }
                            Officer_Model officerModel=officer_modelArrayList.get(0);
                            forwarderId=officerModel.getValueId();
                            // A first id of "0" sends every fetched id; any other first id sends
                            // that id alone, each followed by a comma.
                            if (forwarderId.equals("0")) {
                                for (Officer_Model model : officer_modelArrayList) {
                                    forwarderIds = forwarderIds + model.getValueId() + ",";
                                }
                            }
                            else {
                                forwarderIds=forwarderIds+forwarderId+",";
                            }
                            // Checked before sending so that no progress dialog is opened without
                            // a network; showCommonDialog's OK still leaves this screen.
                            if (ConnectivityReceiver.isConnected()) {
                                addAakhyaAR(aakhya_txt);
                            } else {
                                showCommonDialog("No Internet connection");
                            }
                        }


                    }
                    //A
                    else {
                        // Same officer handling as R, but A has no minimum remark length, since
                        // the remark usually holds preset text.
                        if (officer_modelArrayList.isEmpty()) {
                            CommonUtility.CommonDialog(ctx, "",
                                    "Something is wrong please try again", true);
                            return;
                        }
                        Officer_Model officerModel=officer_modelArrayList.get(0);
                        forwarderId=officerModel.getValueId();
                        if (forwarderId.equals("0")) {
                            for (Officer_Model model : officer_modelArrayList) {
                                forwarderIds = forwarderIds + model.getValueId() + ",";
                            }
                        }
                        else {
                            forwarderIds=forwarderIds+forwarderId+",";
                        }
                        if (ConnectivityReceiver.isConnected()) {
                            addAakhyaAR(aakhya_txt);
                        } else {
                            showCommonDialog("No Internet connection");
                        }
                    }

                }
                else if(proceedings_id.equals("RL")){
                    // RL sends only the user, action, remark and aakhya_id, so no list needs to be
                    // loaded first.
                    if (ConnectivityReceiver.isConnected()) {
                        addAakhyaRL(aakhya_txt);
                    } else {
                        showCommonDialog("No Internet connection");
                    }
                }
                else {
                    // Reached for S, which needs a post; the placeholder row keeps post_id at "0",
                    // which blocks the request.
                    if(post_id.equals("0")){
                        CommonUtility.CommonDialog(ctx, "",
                                "कृपया पद चुनें !",true);
                    }else {
                        if (ConnectivityReceiver.isConnected()) {
                            addAakhyaOther(aakhya_txt);
                        } else {
                            showCommonDialog("No Internet connection");
                        }
                    }
                }

            }
        });

        // Each change of action replaces the remark: A gets the preset approval text and the
        // others start empty, so typed text is lost when the action changes.
        rb_action.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_a){
                    et_aakhya.setText("अनुमोदित");
                }
                else {
                    et_aakhya.setText("");
                }
            }
        });
    }

    /**
     * userType must be read before bindSpnData, which compares it with equals, and the three lists
     * must exist before bindSpnData adds placeholders to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx=this;
        setContentView(R.layout.activity_mak_);
        addToolbar();

        addFindViewById();
        // Passes this screen's simple class name to LogService as pageName.
        startService(new Intent(ctx, LogService.class).putExtra("pageName", ctx.getClass().getSimpleName()));

        //Intent Parameters
        Intent intent=getIntent();
        complaintCode=intent.getStringExtra("ComplaintCode");
        sourceValue=intent.getStringExtra("sourceValue");
        isForwordId=intent.getStringExtra("isForwordId");
        forwordId=intent.getStringExtra("forwordId");
        docflagUser=intent.getStringExtra("docflag");
        a_id=intent.getStringExtra("a_id");
        aakhya_id=intent.getStringExtra("aakhya_id");

        //Get Parameters from sharedpreference
        userType= PreferenceConnector.readString(ctx,"userType","userType");
        userId= PreferenceConnector.readString(ctx,"userId","userId");

        // Created here, before any fetch, because the background threads append to these lists and
        // the adapters wrap them.
        post_modelArrayList=new ArrayList<>();
        order_modelArrayList=new ArrayList<>();
        officer_modelArrayList=new ArrayList<>();

        bindSpnData();
    }

    /**
     * Sets the default action and remark for each user type, then starts the fetches; the AOFFICER
     * and MOFFICER types both start with A checked.
     */
    public void bindSpnData(){
        if(userType.equals("AOFFICER")){
            // Checking rb_a here also fires the radio listener, which writes the same preset text
            // set on the next lines.
            rb_a.setChecked(true);
            // Only AOFFICER sees the post row and fetches posts, so only this type can complete an
            // S save.
            ll_post.setVisibility(View.VISIBLE);
            et_aakhya.setText("अनुमोदित");
            //default post
            Post_Model model=new Post_Model();
            model.setValueId("0");
            model.setValueText("--कोई एक चयन करे--");
            post_modelArrayList.add(model);

            getPost();
        }
        else if(userType.equals("MOFFICER")){
            rb_a.setChecked(true);
            // MOFFICER users have no S option, so their saves never go through the post path.
            rb_s.setVisibility(View.GONE);
            et_aakhya.setText("अनुमोदित");
        }

        //default Order
        Order_Model orderModel=new Order_Model();
        // Placeholder at index 0, so the spinner first shows the prompt and its id "0" leaves the
        // remark at the action's preset.
        orderModel.setValueId("0");
        orderModel.setValueText("--कोई एक चयन करे--");
        order_modelArrayList.add(orderModel);
        getOrder();

        //default pre forworder officer
        getforworderOfficer();
    }

    // Copy of the request parameters without the password, for logging
    private Map<String,String> paramsForLog(Map<String,String> params) {
        Map<String,String> logParams = new HashMap<String, String>(params);
        logParams.remove("password");
        return logParams;
    }

    /**
     * Built on the main thread during activity construction, so its callback runs there and may
     * touch views even though messages are sent from worker threads.
     */
    private Handler handlerPost = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // Only code 1 binds the spinner; the failure codes just close the dialog and leave the
            // placeholder as the only post.
            if (msg.what == 1) {
                addPostSpn();
            }
            return false;
        }
    });

    /**
     * Posts UserType to GetPost and appends each Result row to post_modelArrayList after the
     * placeholder.
     */
    public void getPost(){
        showDialog();
        final String url = AppLink.App_Url+"GetPost";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // Parsing runs on a separate thread and reports to the UI only through handlerPost
                // messages.
                Thread thread = new Thread(new Runnable(){
                    public void run(){
                        try {
                            JSONObject jo = new JSONObject(response);
                            Log.e("Response", response);
                            if (response != null) {
                                // Expects a top-level Result array of objects, each with ValueId
                                // and ValueText strings; a missing key raises JSONException and
                                // sends code 3.
                                JSONArray ja=jo.getJSONArray("Result");
                                for(int i=0;i<ja.length();i++){
                                    JSONObject jsonObject=ja.getJSONObject(i);

                                    Post_Model model=new Post_Model();
                                    model.setValueId(jsonObject.getString("ValueId"));
                                    model.setValueText(jsonObject.getString("ValueText"));
                                    post_modelArrayList.add(model);
                                }
                                handlerPost.sendEmptyMessage(1);
                            }
                            else {
                                handlerPost.sendEmptyMessage(2);
                            }
                        } catch (JSONException e) {
                            handlerPost.sendEmptyMessage(3);
                            e.printStackTrace();
                        }catch (NullPointerException ex) {
                            handlerPost.sendEmptyMessage(4);
                            ex.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handlerPost.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley","Error. HTTP Status Code:"+networkResponse.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String,String> getParams() {
                Map<String,String> params = new HashMap<String, String>();
                params.put("UserType",userType);
                params.put("password",password);
                Log.e("Params", ""+paramsForLog(params));
                return params;
            }
        };
        // A 120000 ms timeout with 0 retries means a slow request is waited on once and never sent
        // again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy( 120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }

    /**
     * Binds after the fetch so the adapter sees the placeholder followed by the fetched posts in
     * server order.
     */
    public void addPostSpn() {
        ArrayAdapter<Post_Model> adapter= new ArrayAdapter<Post_Model>(this
                , android.R.layout.simple_spinner_dropdown_item, post_modelArrayList);
        spn_post.setAdapter(adapter);
        spn_post.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Post_Model model=post_modelArrayList.get(position);
                // Choosing the placeholder at position 0 puts post_id back to "0", which blocks S
                // saves again.
                post_id=model.getValueId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Same thread rules as handlerPost; code 1 binds the order spinner and every code closes pd.
     */
    private Handler handlerOrder = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                addOrderSpn();
            }
            return false;
        }
    });

    /**
     * Asks bindDropDownHn for order templates through a named procedure, with userId as parm1 and
     * the other two parameters empty.
     */
    public void getOrder(){
        showDialog();
        final String url = AppLink.App_Url+"bindDropDownHn";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Thread thread = new Thread(new Runnable(){
                    public void run(){
                        try {
                            JSONObject jo = new JSONObject(response);
                            Log.e("Response", response);
                            if (response != null) {
                                JSONArray ja=jo.getJSONArray("Result");
                                for(int i=0;i<ja.length();i++){
                                    JSONObject jsonObject=ja.getJSONObject(i);

                                    Order_Model model=new Order_Model();
                                    model.setValueId(jsonObject.getString("ValueId"));
                                    model.setValueText(jsonObject.getString("ValueText"));
                                    order_modelArrayList.add(model);
                                }
                                handlerOrder.sendEmptyMessage(1);
                            }
                            else {
                                handlerOrder.sendEmptyMessage(2);
                            }
                        } catch (JSONException e) {
                            handlerOrder.sendEmptyMessage(3);
                            e.printStackTrace();
                        }catch (NullPointerException ex) {
                            handlerOrder.sendEmptyMessage(4);
                            ex.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handlerOrder.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley","Error. HTTP Status Code:"+networkResponse.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String,String> getParams() {
                Map<String,String> params = new HashMap<String, String>();
                params.put("ProcName","proc_Order_templeUserAkyaAppFrd_mob");
                params.put("parm1",userId);
                params.put("parm2","");
                params.put("parm3","");
                params.put("password",password);
                Log.e("Params", ""+paramsForLog(params));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy( 120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }

    /**
     * Ties each template to the remark box, so picking an order fills in its text.
     */
    public void addOrderSpn() {
        ArrayAdapter<Order_Model> adapter= new ArrayAdapter<Order_Model>(this
                , android.R.layout.simple_spinner_dropdown_item, order_modelArrayList);
        spn_order.setAdapter(adapter);
        spn_order.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Order_Model model=order_modelArrayList.get(position);
                order_id=model.getValueId();
                order_txt=model.getValueText().trim();
                // A real template replaces the remark with its trimmed text; the placeholder
                // restores the preset for A or clears the box for any other action.
                if(!order_id.equals("0")) {
                    et_aakhya.setText(order_txt);
                }
                else {
                    if(rb_a.isChecked()){
                        et_aakhya.setText("अनुमोदित");
                    }else {
                        et_aakhya.setText("");
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * On code 1 binds the officer spinner and hides its frame; it closes pd2, so pd is left
     * untouched.
     */
    private Handler handlerofficer = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd2 != null && pd2.isShowing()) {
                pd2.dismiss();
            }
            if (msg.what == 1) {
                addOfficerSpn();
                fl_officer.setVisibility(View.GONE);
            }
            return false;
        }
    });

    /**
     * Uses pd2 so this fetch's dialog is tracked apart from the post and order fetches that share
     * pd.
     */
    public void getforworderOfficer(){
        showDialog2();
        final String url = AppLink.App_Url + "bindDropDownHn";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Thread thread = new Thread(new Runnable(){
                    public void run(){
                        try {
                            JSONObject jo = new JSONObject(response);
                            Log.e("Response", response);
                            if (response != null) {
                                JSONArray ja=jo.getJSONArray("Result");
                                for(int i=0;i<ja.length();i++){
                                    JSONObject jsonObject=ja.getJSONObject(i);

                                    Officer_Model model=new Officer_Model();
                                    model.setValueId(jsonObject.getString("ValueId"));
                                    model.setValueText(jsonObject.getString("ValueText"));
                                    officer_modelArrayList.add(model);
                                }
                                handlerofficer.sendEmptyMessage(1);
                            }
                            else {
                                handlerofficer.sendEmptyMessage(2);
                            }
                        } catch (JSONException e) {
                            handlerofficer.sendEmptyMessage(3);
                            e.printStackTrace();
                        }catch (NullPointerException ex) {
                            handlerofficer.sendEmptyMessage(4);
                            ex.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handlerofficer.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley","Error. HTTP Status Code:"+networkResponse.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String,String> getParams() {
                Map<String,String> params = new HashMap<String, String>();
                // Same endpoint as getOrder with a different procedure; parm2 carries
                // complaintCode, so the intent must supply it.
                params.put("ProcName","proc_GetComplaintMarkOfficeApp");
                params.put("parm1",userId);
                params.put("parm2",complaintCode);
                params.put("parm3","");
                params.put("password",password);
                Log.e("Params", ""+paramsForLog(params));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy( 120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }

    /**
     * Binds the fetched officers to a spinner that sits inside the hidden frame.
     */
    public void addOfficerSpn() {
        ArrayAdapter<Officer_Model> adapter= new ArrayAdapter<Officer_Model>(this
                , android.R.layout.simple_spinner_dropdown_item, officer_modelArrayList);
        spn_officer.setAdapter(adapter);
        spn_officer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Officer_Model model= officer_modelArrayList.get(0);
                forwarderId =model.getValueId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Code 1 reports success and leaves the screen on OK; code 3 stays on the screen and shows a
     * message that asks for a report document to be uploaded.
     */
    private Handler handlerAR = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                showCommonDialog("डाटा सफलतापूर्वक अपडेट हो गया हैं |");
            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "",
                        "Something is wrong please try again", true);
            } else if (msg.what == 3) {
                CommonUtility.CommonDialog(ctx, "",
                        "कृपया निस्तारण आख्या दस्तावेज अपलोड करें!", true);
            }
            return false;
        }
    });

    /**
     * Sends the A or R decision with the officer ids gathered by the save listener; aakhya_txt is
     * final so getParams can read it later.
     */
    public void addAakhyaAR(final String aakhya_txt){
        showDialog();
        final String url = AppLink.App_Url+"ATRApproval";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Thread thread = new Thread(new Runnable(){
                    public void run(){
                        try {
                            JSONObject jo = new JSONObject(response);
                            Log.e("Response", response);
                            if (response != null) {
                                JSONArray ja=jo.getJSONArray("Result");
                                JSONObject jsonObject=ja.getJSONObject(0);
                                String output=jsonObject.getString("Output");
                                // "Pass" maps to code 1 and "Fail" to code 3, with the first
                                // element of Result holding the Output field.
                                if (output.equals("Pass")) {
                                    handlerAR.sendEmptyMessage(1);
                                }
                                else if (output.equals("Fail")) {
                                    handlerAR.sendEmptyMessage(3);
                                }

                            }
                            else {
                                handlerAR.sendEmptyMessage(2);
                            }
                        } catch (JSONException e) {
                            handlerAR.sendEmptyMessage(2);
                            e.printStackTrace();
                        }catch (NullPointerException ex) {
                            handlerAR.sendEmptyMessage(4);
                            ex.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handlerAR.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley","Error. HTTP Status Code:"+networkResponse.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String,String> getParams() {
                Map<String,String> params = new HashMap<String, String>();
                params.put("actionId",a_id);
                params.put("action",proceedings_id);
                params.put("remark",aakhya_txt);
                params.put("forwarderId",forwarderId);
                params.put("complaintCode",complaintCode);
                params.put("forwarderIds",forwarderIds);
                // The upload fields go empty and CmDoc goes "0", so this request never carries a
                // file.
                params.put("uploadRep","");
                params.put("upload_Ext","");
                params.put("uploadRepP","");
                params.put("upload_ExtP","");
                params.put("updatedBy",userId);
                params.put("CmDoc","0");
                params.put("password",password);
                Log.e("Params", ""+paramsForLog(params));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy( 120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }

    /**
     * Like handlerAR, but code 3 stays on the screen with a not-updated message.
     */
    private Handler handlerRL = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                showCommonDialog("डाटा सफलतापूर्वक अपडेट हो गया हैं |");
            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "",
                        "Something is wrong please try again", true);
            } else if (msg.what == 3) {
                CommonUtility.CommonDialog(ctx, "",
                        "डाटा सफलतापूर्वक अपडेट नहीं हुआ  हैं |", true);
            }
            return false;
        }
    });

    /**
     * Sends the RL return with the remark passed in and aakhya_id from the intent.
     */
    public void addAakhyaRL(final String remark){
        showDialog();
        final String url = AppLink.App_Url+"ATRRejectToLowerLevelBySec";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Thread thread = new Thread(new Runnable(){
                    public void run(){
                        try {
                            JSONObject jo = new JSONObject(response);
                            Log.e("Response", response);
                            if (response != null) {
                                JSONArray ja=jo.getJSONArray("Result");
                                JSONObject jsonObject=ja.getJSONObject(0);
                                String output=jsonObject.getString("Output");
                                // This endpoint reports lower-case "s" or "f", unlike the "Pass"
                                // and "Fail" of ATRApproval.
                                if (output.equals("s")) {
                                    handlerRL.sendEmptyMessage(1);
                                }
                                else if (output.equals("f")) {
                                    handlerRL.sendEmptyMessage(3);
                                }

                            }
                            else {
                                handlerRL.sendEmptyMessage(2);
                            }
                        } catch (JSONException e) {
                            handlerRL.sendEmptyMessage(2);
                            e.printStackTrace();
                        }catch (NullPointerException ex) {
                            handlerRL.sendEmptyMessage(4);
                            ex.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handlerRL.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley","Error. HTTP Status Code:"+networkResponse.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String,String> getParams() {
                Map<String,String> params = new HashMap<String, String>();
                params.put("UserId",userId);
                params.put("Action",proceedings_id);
                params.put("Remark",remark);
                params.put("AkhyaId",aakhya_id);
                params.put("password",password);
                Log.e("Params", ""+paramsForLog(params));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy( 120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }

    /**
     * Builds its messages from proceedings_txt, so they name whichever action was submitted.
     */
    private Handler handlerOther = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                showCommonDialog(proceedings_txt+" किया गया !");
            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "",
                        "Something is wrong please try again", true);
            } else if (msg.what == 3) {
                CommonUtility.CommonDialog(ctx, "",
                        proceedings_txt+" अपडेट नहीं हुआ हैं |", true);
            }
            return false;
        }
    });

    /**
     * Sends the action code as status together with post_id and a_id; the order field is always
     * empty.
     */
    public void addAakhyaOther(final String remark){
        showDialog();
        final String url = AppLink.App_Url+"AkhyaApprovalForward";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Thread thread = new Thread(new Runnable(){
                    public void run(){
                        try {
                            JSONObject jo = new JSONObject(response);
                            Log.e("Response", response);
                            if (response != null) {
                                JSONArray ja=jo.getJSONArray("Result");
                                JSONObject jsonObject=ja.getJSONObject(0);
                                String output=jsonObject.getString("Output");
                                // Output is read as an integer count, for example "1" gives 1 and
                                // success, while "0" gives code 3.
                                int isUpdated = Integer.parseInt(output);

                                if (isUpdated > 0) {
                                    handlerOther.sendEmptyMessage(1);
                                }
                                else {
                                    handlerOther.sendEmptyMessage(3);
                                }
                            }
                            else {
                                handlerOther.sendEmptyMessage(2);
                            }
                        } catch (JSONException e) {
                            handlerOther.sendEmptyMessage(2);
                            e.printStackTrace();
                        }catch (NullPointerException ex) {
                            handlerOther.sendEmptyMessage(4);
                            ex.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handlerOther.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley","Error. HTTP Status Code:"+networkResponse.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String,String> getParams() {
                Map<String,String> params = new HashMap<String, String>();
                params.put("UserId",userId);
                params.put("ComplaintCode",complaintCode);
                params.put("status",proceedings_id);
                params.put("Remark",remark);
                params.put("OrderByCD","");
                params.put("PostCD",post_id);
                params.put("ActionId",a_id);
                params.put("password",password);
                Log.e("Params", ""+paramsForLog(params));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy( 120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }

    /**
     * Lazily builds one Volley queue on first use, so every request on this screen shares it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        return requestQueue;
    }

    /**
     * Stops the queue's dispatchers and drops the reference before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A call while pd is showing reuses it; otherwise a new dialog is built and replaces pd. A
     * handler that dismisses pd closes the shared dialog.
     */
    public void showDialog(){
        if (pd != null && pd.isShowing()) {
            return;
        }
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if(!pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * Unlike showDialog it always builds a new dialog and replaces pd2.
     */
    public void showDialog2(){
        pd2 = new ProgressDialog(ctx);
        pd2.setMessage("Please wait.....");
        pd2.setCancelable(false);
        if(!pd2.isShowing()) {
            pd2.show();
        }
    }

    /**
     * Non-cancelable result dialog; OK opens Get_Aakhya_List_MOfficer_Activity and finishes this
     * screen, including after the no-connection message.
     */
    public void showCommonDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MAK_Activity.this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent intent=new Intent(ctx,Get_Aakhya_List_MOfficer_Activity.class);
                        startActivity(intent);
                        finish();
                    }
                });

        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * Hindi sits on the negative button and English on the positive one, and each choice starts
     * recognition with hi_IN or en_IN.
     */
    public void chooseLanguage(){
        androidx.appcompat.app.AlertDialog.Builder builder=new androidx.appcompat.app.AlertDialog.Builder(ctx);
        builder.setMessage("वॉइस टाइपिंग हेतु भाषा चुनें |");

        builder.setNegativeButton("हिंदी", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startVoiceInput("hi_IN");
            }
        });

        builder.setPositiveButton("English", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startVoiceInput("en_IN");
            }
        });

        androidx.appcompat.app.AlertDialog alert11 = builder.create();
        alert11.show();
        alert11.setCanceledOnTouchOutside(false);
    }

    /**
     * Asks any installed recognizer for free-form speech in the given locale, with a Hindi prompt.
     */
    private void startVoiceInput(String locale) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "कृपया बोलें");
        try {
            // The result returns through onActivityResult under REQ_CODE_SPEECH_INPUT; when no
            // activity handles the intent, the exception is caught and nothing happens.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {

        }
    }

    /**
     * Links startVoiceInput to its case in onActivityResult.
     */
    private final static int REQ_CODE_SPEECH_INPUT = 100;

    /**
     * Only the speech request code is handled, and only when the result is RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Takes only the first candidate and adds a leading space before it.
                    String resultStr = " " + result.get(0);


                    // Replaces the whole remark, so any text typed or preset earlier is lost.
                    et_aakhya.setText(resultStr);
                }
                break;
            }

        }
    }
}
