/*
 * Shows the details of one complaint, named by the ComplaintCode intent extra, and offers the
 * officer actions on it. onCreate reads the logged-in officer's ids from preferences and the
 * complaint's flags from the intent, then asks the GetGrivancebyId service for the details. Every
 * Volley call follows the same pattern: a POST whose response is parsed on a new worker thread,
 * which sends a numeric code to a Handler; that Handler dismisses the shared progress dialog pd
 * and then updates the views or opens the next screen. Clicks on the action panels start one of
 * several flows: viewing an attachment (a type lookup, then a PDF download or a Base64 image
 * fetch), holding the complaint at office level, returning it as unrelated to the office,
 * forwarding it to a marking screen, or filling a report after a witness lookup.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.thana_labal_officer.anmark_complaints;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.anmark.CMO_Marking_Activity;
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.anmark.Marking_Activity;
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.anmark.UnmarkComplaintListActivity;
import in.nic.up.jansunwai.igrsofficials.model.Lambit_Single_Complaint_Detail_Model;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.ConnectivityReceiver;
import in.nic.up.jansunwai.igrsofficials.util.FileDownloader;
import in.nic.up.jansunwai.igrsofficials.util.ImageViewActivity;
import in.nic.up.jansunwai.igrsofficials.util.NewPdfViewerActivity;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the action panels bound in findViewById(). Each network step
 * stores its result in fields and sends a message code to one of five Handler fields, so state
 * shared between a worker thread and a handler lives on this instance.
 */
public class T_Anmark_Detail_Act extends  AppCompatActivity implements View.OnClickListener {
/**
 * Set to this activity at the start of onCreate. The request queue, preference reads, dialogs and
 * intents all use it, so nothing that needs it may run before that assignment.
 */
private Context ctx;
    private Toolbar toolbar;
    /**
     * The handler's code 1 fills these text views from the first entry of lscdmArrayList.
     * complaint_no is the exception: onCreate sets it straight from the intent extra.
     */
    private TextView  complaint_no,tv_bfy_name,tv_bfy_fName,tv_adhar_card,tv_email_id,tv_mob_no1,tv_mob_no2,tv_fullAddress,
            tv_app_details,tv_date,tv_old_complaint,tv_department,tv_complaint_shreni;
    /**
     * Clickable panels whose ids onClick dispatches on. onCreate shows or hides ll_attechment from
     * the DocFlag extra and ll_office_lambit from the Astatus extra.
     */
    private LinearLayout  ll_home,ll_attechment,ll_office_lambit,ll_adhinasth_office_forword,ll_not_from_office,ll_fill_aakhya;
    /**
     * Each showDialog() call replaces this reference. Every handler, and
     * DownloadFile.onPostExecute, dismisses whichever dialog it points to at that moment.
     */
    private ProgressDialog pd;
    /**
     * Rows parsed from the details response. They are appended on a worker thread and read on the
     * handler's thread, and the handler displays only index 0.
     */
    private ArrayList<Lambit_Single_Complaint_Detail_Model> lscdmArrayList;
    /**
     * Worker threads write ext (in viewAttachments) and strImage (in getImageDoc), and
     * attachmentHandler reads both later. imageBytes holds the Base64-decoded image. dlPost is set
     * by karyalaystarpelambit() before karyalaystarpelambit2() sends it.
     */
    public String strImage;public Bitmap decodedByte;byte[] imageBytes;public String ext;public String dlPost;
    /**
     * currentDate() reformats the order and target dates to MM/dd/yyyy, and only
     * karyalaystarpelambit2() sends them.
     */
    public String targetDate1,orderDate1;
    /**
     * findViewById() loads the officer profile values from preferences. onCreate loads the
     * complaint values, such as CompType, forwardId, docFlag, aStatus, IsAutoForwarded and
     * targetdate, from intent extras. These are strings compared with equals, so any value that
     * gets compared must be non-null.
     */
    public String userId,CompType,userType,userLevel,postId,dipartmentId,zoneId,office_id,division_id,
            district_id,tehsil_id,block_id,thana_id,postName,targetdate,orderdate,docFlag,app_GerievanceCategory,app_status,aStatus, forwardId,IsAutoForwarded;
    /**
     * Complaint identifier from the ComplaintCode extra. It is sent with every request and forms
     * part of the downloaded PDF's name. Several methods take a parameter with the same name,
     * which shadows this field inside them.
     */
    private String complaintCode;

    /**
     * Computed once at construction from AppLink.md5(). It is sent as the password parameter in
     * every request and in the PDF download URL.
     */
    private String password = AppLink.md5();
    /**
     * Holds the value last read by getWitness() or set by handler codes 5 to 7. Only codes 5 and 6
     * pass it on as an extra.
     */
    private String witness="0";
    /**
     * Created lazily by getRequestQueue() and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * Returns this activity's single queue, creating it on first use. It needs ctx, so it works
     * only after onCreate has assigned ctx.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        return requestQueue;
    }
    /**
     * Stopping the queue halts its dispatch threads, so queued requests are not sent after the
     * screen is gone. The queue is null when no request was ever made.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
/**
 * Sets up the toolbar with a fixed heading text and a back arrow.
 */
public void addToolbar(){
    toolbar=(Toolbar)findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    // The built-in title is hidden because the tv_toolbar text view shows the heading instead.
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    TextView textView = (TextView) findViewById(R.id.tv_toolbar);
    textView.setText("सन्दर्भ का विवरण");
    toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
    // The back arrow closes this screen and does nothing else.
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    });
}
   /**
    * No-argument overload of findViewById that binds every view, registers this activity as
    * listener on the six panels and loads the officer profile. Each preference read uses the key
    * name as its default, so a missing key yields the key text itself, for example "postId" rather
    * than an id.
    */
   public void findViewById(){

       complaint_no=(TextView)findViewById(R.id.complaint_no);
       tv_bfy_name=(TextView)findViewById(R.id.tv_bfy_name);
       tv_bfy_fName=(TextView)findViewById(R.id.tv_bfy_fName);
       tv_adhar_card=(TextView)findViewById(R.id.tv_adhar_card);
       tv_email_id=(TextView)findViewById(R.id.tv_email_id);
       tv_mob_no1=(TextView)findViewById(R.id.tv_mob_no1);
       tv_mob_no2=(TextView)findViewById(R.id.tv_mob_no2);
       tv_fullAddress=(TextView)findViewById(R.id.tv_fullAddress);
       tv_app_details=(TextView)findViewById(R.id.tv_app_details);
       tv_date=(TextView)findViewById(R.id.tv_date);
       tv_old_complaint=(TextView)findViewById(R.id.tv_old_complaint);
       tv_department=(TextView)findViewById(R.id.tv_department);
       tv_complaint_shreni=(TextView)findViewById(R.id.tv_complaint_shreni);
       ll_home=(LinearLayout)findViewById(R.id.ll_home);
       ll_home.setOnClickListener(this);
       ll_attechment=(LinearLayout)findViewById(R.id.ll_attechment);
       ll_attechment.setOnClickListener(this);
       ll_office_lambit=(LinearLayout)findViewById(R.id.ll_office_lambit);
       ll_office_lambit.setOnClickListener(this);
       ll_adhinasth_office_forword=(LinearLayout)findViewById(R.id.ll_adhinasth_office_forword);
       ll_adhinasth_office_forword.setOnClickListener(this);
       ll_not_from_office=(LinearLayout)findViewById(R.id.ll_not_from_office);
       ll_not_from_office.setOnClickListener(this);
       ll_fill_aakhya=(LinearLayout)findViewById(R.id.ll_fill_aakhya);
       ll_fill_aakhya.setOnClickListener(this);
       userId=PreferenceConnector.readString(ctx,"userId","userId");
     userType=PreferenceConnector.readString(ctx,"userType","userType");
     userLevel=PreferenceConnector.readString(ctx,"userLevel","userLevel");
    postId=PreferenceConnector.readString(ctx,"postId","postId");
    // The preference key is departmentId while the field is dipartmentId; the value is later sent
    // as dldep.
    dipartmentId=PreferenceConnector.readString(ctx,"departmentId","departmentId");
    zoneId=PreferenceConnector.readString(ctx,"zoneId","zoneId");
    office_id=PreferenceConnector.readString(ctx,"office_id","office_id");
    division_id=PreferenceConnector.readString(ctx,"division_id","division_id");
    district_id=PreferenceConnector.readString(ctx,"district_id","district_id");
    tehsil_id=PreferenceConnector.readString(ctx,"tehsil_id","tehsil_id");
    block_id=PreferenceConnector.readString(ctx,"block_id","block_id");
    thana_id=PreferenceConnector.readString(ctx,"thana_id","thana_id");
    postName=PreferenceConnector.readString(ctx,"postName","postName");

   }
    /**
     * Order matters here. ctx must be set before addToolbar() and findViewById() read preferences,
     * and the targetDate extra must be read before currentDate() reformats it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx=T_Anmark_Detail_Act.this;
        setContentView(R.layout.activity_t__anmark__detail_);
        addToolbar();
        findViewById();
         Intent intent = getIntent();
        complaintCode = intent.getStringExtra("ComplaintCode");
         // DocFlag and Astatus are compared with equals right after being read, so both extras
         // must be present when this screen starts.
         docFlag = intent.getStringExtra("DocFlag");
        app_status = intent.getStringExtra("AppStatus");
         aStatus = intent.getStringExtra("Astatus");
         forwardId =intent.getStringExtra("forwardId");
        CompType = intent.getStringExtra("CompType");
        IsAutoForwarded = intent.getStringExtra("IsAutoForwarded");
        app_GerievanceCategory = intent.getStringExtra("app_GerievanceCategory");
         targetdate = intent.getStringExtra("targetDate");
        OrderType = intent.getStringExtra("OrderType");
        // Only the exact value Y shows the attachments panel; any other value, including a
        // lowercase y, hides it.
        if(docFlag.equals("Y")){
            ll_attechment.setVisibility(View.VISIBLE);
        }else{
            ll_attechment.setVisibility(View.GONE);
        }
        // An Astatus of ATRS hides the office-level pending panel; every other value shows it.
        if(!aStatus.equals("ATRS")){
            ll_office_lambit.setVisibility(View.VISIBLE);
        }else{
            ll_office_lambit.setVisibility(View.GONE);
        }
        complaint_no.setText(complaintCode);
        // Must run after targetdate is read, because it parses that value.
        currentDate();
        // Created before the request starts because the response thread appends to it.
        lscdmArrayList = new ArrayList<>();
        // Without a connection only a dialog is shown and no request is queued, so the detail
        // fields stay empty.
        if(ConnectivityReceiver.isConnected()){
            getComplaintDetails();
        }else{
            CommonUtility.NoInternetDialog(ctx);
        }
    }
    /**
     * Formats today as dd/MM/yyyy into orderdate, then reparses it and the targetDate extra with
     * that pattern and writes both as MM/dd/yyyy. orderDate1 is computed first, so a target date
     * that is missing or not in dd/MM/yyyy still leaves orderDate1 set. In that case targetDate1
     * stays null and the exception is only printed.
     */
    private void currentDate() {
        try{
            Calendar calander = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            orderdate = simpleDateFormat.format(calander.getTime());
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM/dd/yyyy");
            try {
                // Both patterns hold the same fields in a different order, so the conversion only
                // swaps day and month and keeps the year.
                orderDate1 = simpleDateFormat1.format(simpleDateFormat.parse(orderdate));
                targetDate1 = simpleDateFormat1.format(simpleDateFormat.parse(targetdate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Handler for the details load and the witness lookup. It is built as a field while the
     * activity is created on its main thread, so it processes messages on that thread, and worker
     * threads can hand results back to it for view updates. Code 1 fills the views, 2 shows a
     * retry dialog, 5 and 6 open the report upload screen with a witness value, and 7 opens the
     * report form.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(new Handler.Callback() {
        @SuppressLint("CommitPrefEdits")
        @Override
        public boolean handleMessage(Message msg) {
            // The progress dialog is closed before any branch runs, so every code ends the wait
            // that showDialog() started.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                // Code 1 is sent only when the list is non-empty, so index 0 exists. Repeated
                // loads append without clearing the list, so the first row ever loaded stays on
                // screen.
                Lambit_Single_Complaint_Detail_Model model=lscdmArrayList.get(0);

                String bfy_name=model.getBfy_Name();
                tv_bfy_name.setText(bfy_name);

                String bfy_fname=model.getBfy_FName();
                tv_bfy_fName.setText(bfy_fname);

                String bfy_aadhar=model.getBfy_Aadhar();
                tv_adhar_card.setText(bfy_aadhar);

                String bfy_email=model.getBfy_EMAIL();
                tv_email_id.setText(bfy_email);

                String bfy_mob1=model.getBfy_Mob1();
                tv_mob_no1.setText(bfy_mob1);

                String bfy_mob2=model.getBfy_Mob2();
                tv_mob_no2.setText(bfy_mob2);

                String bfy_fullAddres=model.getBfy_Address();
                tv_fullAddress.setText(bfy_fullAddres);

                String app_reliefdesired=model.getApp_RELIEFDESIRED();
                tv_app_details.setText(app_reliefdesired);

                String app_dateofrefreance=model.getApp_DateofReference();
                tv_date.setText(app_dateofrefreance);

                String oldComplaint=model.getOldComplaintCode();
                String newComplaint=model.getOlcomplaintcode();
                // Both complaint codes are shown joined by a comma; for example, A and B give A,B.
                tv_old_complaint.setText(oldComplaint+","+newComplaint);

                String departmentName=model.getDepartmentName();
                tv_department.setText(departmentName);

                String categoryName=model.getCategoryName();
                tv_complaint_shreni.setText(categoryName);

            }  else if(msg.what == 2){
                // Code 2 passes error "2" to showCommonDialog, so pressing OK retries
                // getComplaintDetails().
                showCommonDialog("डाटा लोड नहीं हो पाया है |कृपया दुबारा प्रयास करे ", "2");
            }else if(msg.what == 5){
                // Code 5 comes from a witness value of 1 and code 6 from a value of 2. Both open
                // Upload_Rajasw_Aakhya_Thana with that value and finish this screen, so back does
                // not return here.
                witness="1";
                Intent intent = new Intent(ctx, Upload_Rajasw_Aakhya_Thana.class);
                intent.putExtra("forwardId",forwardId);
                intent.putExtra("CompType",CompType);
                intent.putExtra("ComplaintCode",complaintCode);
                intent.putExtra("witness",witness);
                startActivity(intent);
                finish();
            }else if(msg.what == 6){
                witness="2";
                Intent intent = new Intent(ctx, Upload_Rajasw_Aakhya_Thana.class);
                intent.putExtra("forwardId",forwardId);
                intent.putExtra("CompType",CompType);
                intent.putExtra("ComplaintCode",complaintCode);
                intent.putExtra("witness",witness);
                startActivity(intent);
                finish();
            }else if(msg.what == 7){//no witness value
                // Any other witness value, or a failed lookup, reaches code 7, which opens
                // T_Fill_Akhya without a witness extra.
                witness="0";
                Intent intent = new Intent(ctx, T_Fill_Akhya.class);
                intent.putExtra("forwardId",forwardId);
                intent.putExtra("CompType",CompType);
                intent.putExtra("ComplaintCode",complaintCode);
                startActivity(intent);
                finish();
            }
            // Returning false lets the Handler also run its own handleMessage, which adds nothing
            // here.
            return false;
        }
    });
    /**
     * Posts ComplaintCode and password to the GetGrivancebyId service and turns each element of
     * the Result array into a Lambit_Single_Complaint_Detail_Model. Results reach the UI only
     * through handler: code 1 when at least one row was parsed, code 2 for no rows, a parse error
     * or a network error.
     */
    public void getComplaintDetails(){
        // Opens the blocking progress dialog, which the handler closes on either outcome.
        showDialog();
        String url = AppLink.App_Url+"GetGrivancebyId";
        Log.e("Final Url for otp",url);

        StringRequest postReq = new StringRequest(Request.Method.POST,url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(final String response)
                    {
                        // Volley delivers the response on the main thread. Parsing moves to a new
                        // thread and the outcome comes back through handler, because views may
                        // only be touched on the main thread.
                        Thread t = new Thread(new Runnable() {
                            @SuppressLint("LongLogTag")
                            @Override
                            public void run() {
                                try {
                                    // The raw response passes through ChangeRequestUtf8.changeUtf8
                                    // before JSON parsing.
                                    String newres = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject obj = new JSONObject(newres);
                                    Log.e("Response" , newres);
                                    if (newres != null) {
                                        // If the Result key is missing, or an element lacks any of
                                        // its fifteen fields, a JSONException is thrown and the
                                        // whole load reports code 2, even when earlier elements
                                        // were already added.
                                        JSONArray array = obj.getJSONArray("Result");
                                        for (int i = 0; i < array.length(); i++) {

                                            JSONObject order = array.getJSONObject(i);

                                            Lambit_Single_Complaint_Detail_Model model = new Lambit_Single_Complaint_Detail_Model();
                                            model.setSourceName(order.getString("SourceName"));
                                            model.setOldComplaintCode(order.getString("oldComplaintCode"));
                                            model.setOlcomplaintcode(order.getString("olcomplaintcode"));
                                            model.setNatureName(order.getString("NatureName"));
                                            model.setApp_RELIEFDESIRED(order.getString("APP_RELIEFDESIRED"));
                                            model.setApp_DateofReference(order.getString("App_DateofReference"));
                                            model.setCategoryName(order.getString("categoryName"));
                                            model.setBfy_Aadhar(order.getString("Bfy_Aadhar"));
                                            model.setBfy_EMAIL(order.getString("BFY_EMAIL"));
                                            model.setDepartmentName(order.getString("DepartmentName"));
                                            model.setBfy_FName(order.getString("Bfy_FName"));
                                            model.setBfy_Name(order.getString("Bfy_Name"));
                                            model.setBfy_Mob1(order.getString("Bfy_Mob1"));
                                            model.setBfy_Mob2(order.getString("Bfy_Mob2"));
                                            model.setBfy_Address(order.getString("Bfy_Address"));
                                            lscdmArrayList.add(model);
                                        }
                                        if (lscdmArrayList.isEmpty()) {
                                            handler.sendEmptyMessage(2);
                                        } else {
                                            handler.sendEmptyMessage(1);
                                        }
                                    } else {
                                        handler.sendEmptyMessage(2);
                                    }
                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(2);
                                    e.printStackTrace();
                                }catch (NullPointerException e){
                                    handler.sendEmptyMessage(2);
                                    e.printStackTrace();
                                }
                            }
                        });
                        t.start();
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // Any Volley failure, including a timeout, maps to code 2. The HTTP status
                        // is logged only when the server answered.
                        error.printStackTrace();
                        handler.sendEmptyMessage(2);
                        NetworkResponse response = error.networkResponse;
                        if(response!=null){
                            Log.e("Volley","Error. HTTP Status Code:"+response.statusCode);
                        }
                    }
                }
        ){
            // These values are sent as form fields in the POST body.
            @Override
            protected Map<String, String> getParams()
            {

                Map<String, String> params = new HashMap<String, String>();
                params.put("ComplaintCode",complaintCode);
                params.put("password",password);

                return params;
            }
        };

        // A 120000 ms timeout with 0 retries gives a single attempt that may wait up to two
        // minutes before onErrorResponse. Every request in this class uses the same policy.
        postReq.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(postReq);
    }

    /**
     * Dispatches on the clicked panel's id. Each branch starts a request or opens another screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_attechment:
                viewAttachments(complaintCode);
                break;

            case R.id.ll_office_lambit:
                karyalaystarpelambit();
                break;

            case R.id.ll_adhinasth_office_forword:
                // Officers whose userLevel is one of these five values go to Marking_Activity; all
                // others go to CMO_Marking_Activity. Both screens get the same six extras, and
                // this screen is finished.
                if(userLevel.equals("40")||userLevel.equals("6")||userLevel.equals("25")||userLevel.equals("28")||userLevel.equals("29")){
                    Intent intent = new Intent(ctx, Marking_Activity.class);
                    intent.putExtra("ComplaintCode", complaintCode);
                    intent.putExtra("OrderType", OrderType);
                    intent.putExtra("forwardId", forwardId);
                    intent.putExtra("CompType", CompType);
                    intent.putExtra("app_GerievanceCategory", app_GerievanceCategory);
                    intent.putExtra("targetDate", targetdate);
                    startActivity(intent);
                    finish();
                }
                else {
                    Intent intent = new Intent(ctx, CMO_Marking_Activity.class);
                    intent.putExtra("ComplaintCode", complaintCode);
                    intent.putExtra("OrderType", OrderType);
                    intent.putExtra("forwardId", forwardId);
                    intent.putExtra("CompType", CompType);
                    intent.putExtra("app_GerievanceCategory", app_GerievanceCategory);
                    intent.putExtra("targetDate", targetdate);
                    startActivity(intent);
                    finish();
                }

                break;

            // Leads either to an explanatory dialog or to the remark dialog, depending on
            // IsAutoForwarded.
            case R.id.ll_not_from_office:
                karyalaysesambanditnaihai();
                break;

            // Looks up the witness value first; the handler then picks the report screen.
            case R.id.ll_fill_aakhya:
                getWitness(complaintCode);
                break;

        }

    }
    /**
     * First step of viewing an attachment: asks GetAttachmenttype for the type of the first
     * attachment and stores it in ext. A PDF is sent to attachmentHandler as code 1, an image type
     * triggers getImageDoc for the data, and a type of 0 or an empty list gives code 2. Parse and
     * network failures give code 3.
     */
    public void  viewAttachments(final String complaintCode){
        showDialog();
        String url = AppLink.App_Url+"GetAttachmenttype";
        Log.e("Final Url for otp",url);

        StringRequest postReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(final String response)
                    {
                        Thread t = new Thread(new Runnable() {
                            @SuppressLint("LongLogTag")
                            @Override
                            public void run() {

                                try {
                                    String newres = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject obj = new JSONObject(newres);
                                    Log.e("Response" , newres);
                                    if (newres != null) {

                                        JSONArray array = obj.getJSONArray("Result");

                                        // An empty Result array means there is no attachment, so
                                        // code 2 is sent.
                                        if(array.length() ==0){
                                            attachmentHandler.sendEmptyMessage(2);
                                        }else{
                                            // The loop runs once, so only the first attachment's
                                            // type is read.
                                            for (int i = 0; i < 1; i++) {
                                                JSONObject order = array.getJSONObject(i);
                                                ext = order.getString("AttachmentType");

                                                // Only the exact strings pdf or PDF count as a PDF.
                                                // Any other value except 0, such as jpg or Pdf, is
                                                // treated as an image.
                                                if(ext.equals("0")){// no attachment
                                                    attachmentHandler.sendEmptyMessage(2);
                                                }else if(ext.equals("pdf")||ext.equals("PDF")) {//pdf download and open
                                                    attachmentHandler.sendEmptyMessage(1);
                                                } else {//image attachment, fetch its data
                                                    // No message is sent here, so the progress dialog
                                                    // stays open until getImageDoc reports through
                                                    // attachmentHandler.
                                                    getImageDoc(complaintCode);
                                                }
                                            }
                                        }

                                    } else {
                                        // Failures use code 3, which shows a network message. Code
                                        // 2 is reserved for a valid reply that has nothing to
                                        // show.
                                        attachmentHandler.sendEmptyMessage(3);
                                    }
                                } catch (JSONException e) {
                                    attachmentHandler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                }catch (NullPointerException e){
                                    attachmentHandler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                }
                            }
                        });
                        t.start();
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        error.printStackTrace();
                        attachmentHandler.sendEmptyMessage(3);
                        NetworkResponse response = error.networkResponse;
                        if(response!=null){
                            Log.e("Volley","Error. HTTP Status Code:"+response.statusCode);
                        }
                    }
                }
        ){
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("complaintCode",complaintCode);
                params.put("password",password);
                return params;
            }
        };

        postReq.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(postReq);
    }

    /**
     * Handler for both attachment requests: code 1 opens the PDF download or the image viewer, 2
     * reports no attachment, and 3 reports a failure. Like handler, it is created on the main
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler attachmentHandler = new Handler(new Handler.Callback() {
        @SuppressLint("CommitPrefEdits")
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {

                // Code 1 arrives from both viewAttachments and getImageDoc, so ext decides which
                // branch applies. The type lookup sets ext before either request can send code 1.
                if(ext.equals("pdf")||ext.equals("PDF")){
                    // Passes the URL, carrying complaintCode and password as query values, and the
                    // file name: anmark, then the code, then .pdf. viewPdf() rebuilds the same
                    // name, so the two must change together.
                    new DownloadFile().execute(AppLink.App_Url + "IGRSAPP/WebServices/MobileAppOfficerService.asmx/GetPdfDocument?complaintCode="+complaintCode+ "&password="+password, "anmark"+complaintCode + ".pdf");
                }else{
                    // strImage holds the Base64 MsgResult text from getImageDoc. The decoded bytes
                    // go to ImageViewActivity.keep, and its result is passed as the BitmapImage
                    // extra.
                    imageBytes = Base64.decode(strImage, Base64.DEFAULT);
                    Intent intent = new Intent(ctx, ImageViewActivity.class);
                    intent.putExtra("BitmapImage", ImageViewActivity.keep(ctx, imageBytes));
                    ctx.startActivity(intent);
                }

            }  else if(msg.what == 2){
                // Shown with the CommonUtility.CommonDialog helper; the screen stays open.
                CommonUtility.CommonDialog(ctx, "", "यहाँ कोई संलग्नक उपलब्ध नहीं है!", true);

            }else if(msg.what == 3){
                CommonUtility.CommonDialog(ctx, "", "इंटरनेट धीमा है कृपया दुबारा प्रयास करें |", true);
            }
            return false;
        }
    });
    /**
     * Downloads the PDF off the main thread. Its arguments are the file URL and the file name, in
     * that order. On success it opens the viewer; otherwise it shows a save-failure dialog.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        /**
         * Written in doInBackground and read in onPostExecute, which runs afterwards on the main
         * thread.
         */
        private boolean failed;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // showDialog() creates a new progress dialog here, because attachmentHandler closed
            // the previous one before starting this task.
            showDialog();
        }
        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            File folder = getFolder();
            File pdfFile = new File(folder, fileName);
            try{
                // If the file already exists, createNewFile returns false without an exception and
                // the download continues into the same path. An IOException, for example when the
                // folder could not be made, marks the task failed and skips the download.
                pdfFile.createNewFile();
            }
            catch (IOException e){
                e.printStackTrace();
                failed = true;
                return null;
            }
            // FileDownloader.downloadFile reports success as true, so failed is its negation.
            failed = !FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pd!=null && pd.isShowing()) {
                pd.dismiss();
            }
            // On failure a save-error dialog is shown and the viewer is not opened.
            if (failed) {
                CommonUtility.CommonDialog(ctx, "", "फ़ाइल सहेजी नहीं जा सकी, कृपया दुबारा प्रयास करें |", true);
                return;
            }
            viewPdf();
        }
    }
    /**
     * Returns the Jansunwai-Off/anmark folder under external storage, creating it when absent. The
     * mkdirs result is not checked, so a folder that could not be created shows up later as the
     * createNewFile IOException.
     */
    public File getFolder() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "Jansunwai-Off/anmark");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
    public void viewPdf() {
        // Builds the path as text rather than from getFolder(). It matches the file written by
        // DownloadFile only while the folder and the anmark prefix stay the same in both places.
        String targetPdf = Environment.getExternalStorageDirectory().toString()+"/Jansunwai-Off/anmark/"+"anmark"+complaintCode + ".pdf";
        Intent i = new Intent(ctx, NewPdfViewerActivity.class);
        i.putExtra("PATH",targetPdf);
        startActivity(i);
    }
    /**
     * Fetches the image data for the first attachment and stores its MsgResult in strImage. It
     * opens no progress dialog of its own and relies on the one viewAttachments left open. A
     * non-empty result gives code 1, an empty one code 2, and failures code 3.
     */
    public void  getImageDoc(final String complaintCode){
        String url = AppLink.App_Url+"GetImageDocument";
        Log.e("Final Url for otp",url);

        StringRequest postReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(final String response)
                    {
                        Thread t = new Thread(new Runnable() {
                            @SuppressLint("LongLogTag")
                            @Override
                            public void run() {

                                try {
                                    String newres = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject obj = new JSONObject(newres);
                                    Log.e("Response" , newres);
                                    if (newres != null) {
                                        JSONArray array = obj.getJSONArray("Result");

                                        if(array.length() ==0){
                                            attachmentHandler.sendEmptyMessage(2);
                                        }else{
                                            for (int i = 0; i < 1; i++) {
                                                JSONObject order = array.getJSONObject(i);

                                                // strImage is written on this worker thread and read
                                                // by attachmentHandler after the message is queued.
                                                strImage = order.getString("MsgResult");
                                            }
                                            if(strImage.equals("")){
                                                attachmentHandler.sendEmptyMessage(2);
                                            }else{  attachmentHandler.sendEmptyMessage(1);
                                            }
                                        }
                                    } else {
                                        attachmentHandler.sendEmptyMessage(3);
                                    }
                                } catch (JSONException e) {
                                    attachmentHandler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                }catch (NullPointerException e){
                                    attachmentHandler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                }
                            }
                        });
                        t.start();
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        error.printStackTrace();
                        attachmentHandler.sendEmptyMessage(3);
                        NetworkResponse response = error.networkResponse;
                        if(response!=null){
                            Log.e("Volley","Error. HTTP Status Code:"+response.statusCode);
                        }
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("complaintCode",complaintCode);
                params.put("password",password);
                return params;
            }
        };
        postReq.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(postReq);
    }

    /**
     * Chooses how to hold the complaint at office level: posts 503 or 504 with CompType 4 and
     * forwardId 0 take the second variant. For example, postId 503, CompType 4, forwardId 0 and
     * userType OPERATOR set dlPost to office_id and call karyalaystarpelambit2(). postId 503 with
     * forwardId 12 calls karyalaystarpelambit1() instead.
     */
    public void karyalaystarpelambit(){
        Log.e("postId",postId);
        Log.e("CompType",CompType);
        Log.e("forwardId",forwardId);
        if((postId.equals("503")||postId.equals("504"))&&(CompType.equals("4")&&forwardId.equals("0"))){
            // An OPERATOR sends office_id as dlPost; any other user type sends its own postId.
            if(userType.equals("OPERATOR")){
                dlPost =office_id;
            }else{
                dlPost =postId;
            }
            karyalaystarpelambit2();
        }else{
            karyalaystarpelambit1();
        }
    }

    /**
     * Posts ForwardId, ComplaintCode and password to KaryalayaStayPeLambit_1, then reads the
     * Result field of the first Result element as a number.
     */
    public void karyalaystarpelambit1(){
        showDialog();
        String url = AppLink.App_Url+"KaryalayaStayPeLambit_1";
        Log.e("Final Url for otp",url);

        StringRequest postReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(final String response)
                    {
                        Thread t = new Thread(new Runnable() {
                            @SuppressLint("LongLogTag")
                            @Override
                            public void run() {
                                try {
                                    String newres = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject obj = new JSONObject(newres);
                                    Log.e("Response" , newres);
                                    if (newres != null) {
                                        JSONArray array = obj.getJSONArray("Result");
                                        JSONObject order = array.getJSONObject(0);

                                        String result = order.getString("Result");
                                        // A positive value means success: for example, 1 gives
                                        // code 1, while 0 or a negative number gives code 2.
                                        int lock = Integer.parseInt(result);
                                        if (lock > 0) {
                                            handlerkaryalaystarpelambit1.sendEmptyMessage(1);
                                        } else {
                                            handlerkaryalaystarpelambit1.sendEmptyMessage(2);
                                        }
                                    } else {
                                        handlerkaryalaystarpelambit1.sendEmptyMessage(2);
                                    }
                                } catch (JSONException e) {
                                    handlerkaryalaystarpelambit1.sendEmptyMessage(2);
                                    e.printStackTrace();
                                }catch (NullPointerException e){
                                    handlerkaryalaystarpelambit1.sendEmptyMessage(2);
                                    e.printStackTrace();
                                }
                            }
                        });
                        t.start();
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        error.printStackTrace();
                        handlerkaryalaystarpelambit1.sendEmptyMessage(2);
                        NetworkResponse response = error.networkResponse;
                        if(response!=null){
                            Log.e("Volley","Error. HTTP Status Code:"+response.statusCode);
                        }
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("ForwardId",forwardId);
                params.put("ComplaintCode",complaintCode);
                params.put("password",password);
                return params;
            }
        };
        postReq.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(postReq);
    }

    /**
     * Second variant: posts a full order form built from the officer profile, the reformatted
     * dates from currentDate() and the dlPost chosen by the caller. Like the first variant, it
     * reads the Result field of the first Result element as a number.
     */
    public void karyalaystarpelambit2(){
        showDialog();
        String url = AppLink.App_Url+"KaryalayaStayPeLambit_2";
        Log.e("Final Url for otp",url);

        StringRequest postReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(final String response)
                    {
                        Thread t = new Thread(new Runnable() {
                            @SuppressLint("LongLogTag")
                            @Override
                            public void run() {

                                try {
                                    String newres = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject obj = new JSONObject(newres);
                                    Log.e("Response" , newres);
                                    if (newres != null) {
                                        JSONArray array = obj.getJSONArray("Result");
                                        JSONObject order = array.getJSONObject(0);

                                        String result = order.getString("Result");
                                        int lock = Integer.parseInt(result);
                                        if (lock > 0) {
                                            // Parsed results go to handlerkaryalaystarpelambit1,
                                            // while failures go to handlerkaryalaystarpelambit2.
                                            // Both handlers show the same dialogs, so the user
                                            // sees the same outcome either way.
                                            handlerkaryalaystarpelambit1.sendEmptyMessage(1);
                                        } else {
                                            handlerkaryalaystarpelambit1.sendEmptyMessage(2);
                                        }
                                    } else {
                                        handlerkaryalaystarpelambit2.sendEmptyMessage(2);
                                    }
                                } catch (JSONException e) {
                                    handlerkaryalaystarpelambit2.sendEmptyMessage(2);
                                    e.printStackTrace();
                                }catch (NullPointerException e){
                                    handlerkaryalaystarpelambit2.sendEmptyMessage(2);
                                    e.printStackTrace();
                                }
                            }
                        });
                        t.start();
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        error.printStackTrace();
                        handlerkaryalaystarpelambit2.sendEmptyMessage(2);
                        NetworkResponse response = error.networkResponse;
                        if(response!=null){
                            Log.e("Volley","Error. HTTP Status Code:"+response.statusCode);
                        }
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                // The parameter names and fixed values below are the service's form fields and are
                // sent as they stand.
                params.put("CompCode",complaintCode);
                params.put("dlOrderby", postId);
                // Both dates are in MM/dd/yyyy from currentDate(); targetDate1 is null when the
                // targetDate extra did not parse.
                params.put("textorderdate1", orderDate1);
                params.put("texttargetdate1", targetDate1);
                params.put("ddlordertype", "1");
                // The officer's own level, department and area ids from preferences are sent as
                // the destination fields.
                params.put("dlSenttoLevel", userLevel);
                params.put("dldep", dipartmentId);
                params.put("dlPost", dlPost);
                params.put("dlOrderForOfficer","0");
                params.put("dlDiv", division_id);
                params.put("dldistt", district_id);
                params.put("dlTehsil", tehsil_id);
                params.put("ddlBlock", block_id);
                params.put("ddlThana", thana_id);
                params.put("textorderforMessage","");
                params.put("Remark","POL");
                params.put("ForwordID","0");
                params.put("CreatedBy", userId);
                params.put("OrderByPostName",postName);
                params.put("GrievanceCategory","");
                params.put("GrievanceSubCategory","");
                // userId is sent both as CreatedBy and as OfficePostCD.
                params.put("OfficePostCD", userId);
                params.put("APPrval","");
                params.put("AIds","");
                params.put("Zone", "0");
                params.put("AnyaCategory","");
                params.put("NewRefUserId","0");
                params.put("password",password);

                return params;
            }
        };
        postReq.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(postReq);
    }

    /**
     * Handler for office-level pending results. Code 1 shows the success dialog, whose OK returns
     * to the list screen; code 2 shows the failure dialog, whose OK reloads the details.
     */
    @SuppressLint("HandlerLeak")
    private Handler handlerkaryalaystarpelambit1 = new Handler(new Handler.Callback() {
        @SuppressLint("CommitPrefEdits")
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                showCommonDialog("सन्दर्भ कार्यालीय स्तर पर सफलतापूर्वक लम्बित हो गया है|","1");

            }  else if(msg.what == 2){
                showCommonDialog("सन्दर्भ कार्यालीय स्तर पर लम्बित नहीं हो पाया है |", "2");
            }

            return false;
        }
    });

    /**
     * Behaves like handlerkaryalaystarpelambit1; karyalaystarpelambit2() sends only its failure
     * codes here.
     */
    @SuppressLint("HandlerLeak")
    private Handler handlerkaryalaystarpelambit2 = new Handler(new Handler.Callback() {
        @SuppressLint("CommitPrefEdits")
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                showCommonDialog("सन्दर्भ कार्यालीय स्तर पर सफलतापूर्वक लम्बित हो गया है|","1");

            }  else if(msg.what == 2){
                showCommonDialog("सन्दर्भ कार्यालीय स्तर पर लम्बित नहीं हो पाया है |", "2");
            }

            return false;
        }
    });

    /**
     * Set from the OrderType extra in onCreate and passed on to both marking screens.
     */
    private String OrderType;
    /**
     * When IsAutoForwarded is 1, only an explanatory dialog appears and no request is sent;
     * otherwise the remark dialog opens.
     */
    public void karyalaysesambanditnaihai(){
        if(IsAutoForwarded.equals("1")){
            CommonUtility.CommonDialog(ctx, "", "सीधे आम जनता से प्राप्त ऑनलाइन सन्दर्भों के संबंधित नहीं होने पर सीधे वापस" +
                    " करने का बटन यहाँ निष्क्रिय कर दिया गया है क्योंकि ऑनलाइन" +
                    " सन्दर्भों में आम जनता ही प्रेषक है और आपके द्वारा " +
                    "संदर्भ वापस करने पर आम जन उस संदर्भ को किसी अन्य विभाग को मार्क नहीं कर सकते हैं|" +
                    "  अतः ऐसे सन्दर्भों को सबसे पहले ‘कार्यालय स्तर पर लंबित करें एवं jansunwai के वेब पोर्टल पे जाए एवं कार्यालय स्तर पर लंबित सन्दर्भों के आप्शन में" +
                    " जाकर उस संदर्भ के समक्ष दिए गए हरे रंग के ‘आख्या डालें’ बटन  " +
                    "का प्रयोग कर उसमे यह आख्या/टिप्पणी अंकित करें कि  " +
                    "महोदय, आपने त्रुटिवश गलत विभाग में आवेदन कर दिया है| आपका यह प्रकरण" +
                    " सम्भवतः .............................. विभाग से संबंधित है| कृपया सही विभाग के समक्ष पुनः आवेदन करें|", true);

        } else {
            karyalaysesambanditnaihaiDailog();
        }
    }
    /**
     * Shows a full-screen dialog from the kssnhd layout with a remark box. Save checks the
     * remark's length and calls markOtherDepartment(); Exit only closes the dialog.
     */
    public void karyalaysesambanditnaihaiDailog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
        View promptView = getLayoutInflater().inflate(R.layout.kssnhd, null);
        alertDialog.setView(promptView);
        final AlertDialog alert = alertDialog.create();
        TextView header = (TextView) promptView.findViewById(R.id.hed);
        final EditText et_txt = (EditText) promptView.findViewById(R.id.et_txt);
        final Button save = (Button) promptView.findViewById(R.id.save);
        Button exit = (Button) promptView.findViewById(R.id.exit);

        header.setText("कार्यालय से संबन्धित नहीं");
        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String description = et_txt.getText().toString();
                // String length counts UTF-16 units, so a remark of 24 units is refused with a
                // dialog while one of 25 is sent. The remark dialog stays open after a refusal.
                if (description.length() < 25) {
                    CommonUtility.CommonDialog(ctx, "", "टिप्पणी का विवरण 25 या 25 अक्षर से ज्यादा दर्ज करें|", true);
                } else {
                    // The remark dialog is closed before the request, so the progress dialog from
                    // markOtherDepartment is the only one showing.
                    alert.dismiss();
                    markOtherDepartment(description);
                }
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        // The window size is set after create() so that the dialog fills the screen.
        alert.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alert.show();
    }
    /**
     * Posts ForwardId, the remark and password to MarkOtherDeparment. A Result field equal to Y in
     * the first Result element gives code 1; any other value, and every failure, gives code 2.
     */
    public void markOtherDepartment(final String remark){
        showDialog();
        String url = AppLink.App_Url+"MarkOtherDeparment";
        Log.e("Final Url for otp",url);

        StringRequest postReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(final String response)
                    {
                        Thread t = new Thread(new Runnable() {
                            @SuppressLint("LongLogTag")
                            @Override
                            public void run() {
                                try {
                                    String newres = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject obj = new JSONObject(newres);
                                    Log.e("Response" , newres);

                                    if (newres != null) {
                                        JSONArray array = obj.getJSONArray("Result");
                                        JSONObject order = array.getJSONObject(0);
                                        String result = order.getString("Result");
                                        if (result.equals("Y")) {
                                            handlerMarkOtherDepartment.sendEmptyMessage(1);
                                        } else {
                                            handlerMarkOtherDepartment.sendEmptyMessage(2);
                                        }
                                    } else {
                                        handlerMarkOtherDepartment.sendEmptyMessage(2);
                                    }
                                } catch (JSONException e) {
                                    handlerMarkOtherDepartment.sendEmptyMessage(2);
                                    e.printStackTrace();
                                }catch (NullPointerException e){
                                    handlerMarkOtherDepartment.sendEmptyMessage(2);
                                    e.printStackTrace();
                                }
                            }
                        });
                        t.start();
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        error.printStackTrace();
                        handlerMarkOtherDepartment.sendEmptyMessage(2);
                        NetworkResponse response = error.networkResponse;
                        if (response != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                        }
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("ForwardId",forwardId);
                params.put("Remarks",remark);
                params.put("password",password);
                return params;
            }
        };
        postReq.setRetryPolicy(new DefaultRetryPolicy(
                120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(postReq);
    }

    /**
     * Handler for the return result. Code 1 shows success, and its OK goes to the list screen;
     * code 2 shows failure, and its OK reloads the details.
     */
    @SuppressLint("HandlerLeak")
    private Handler handlerMarkOtherDepartment = new Handler(new Handler.Callback() {
        @SuppressLint("CommitPrefEdits")
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {

                showCommonDialog("शिकायत सफलता पूर्वक प्रेषित अधिकारी को वापस कर दी गयी है|","1");

            }  else if(msg.what == 2){
                showCommonDialog("शिकायत अधिकारी को वापस नहीं हो पाया है |","2");
            }
            return false;
        }
    });

    /**
     * Replaces pd with a new non-cancelable progress dialog and shows it. The user cannot close
     * it, so each request path must dismiss it through a handler.
     */
    private void showDialog() {
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait....");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * Shows a non-cancelable message with one OK button. An error value of 1 opens
     * UnmarkComplaintListActivity with CompType and From second, then finishes this screen; any
     * other value retries getComplaintDetails() when connected.
     */
    public void showCommonDialog(String msg, final String error){
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setCancelable(false)

                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        if(error.equals("1")){
                            Intent intent = new Intent(ctx, UnmarkComplaintListActivity.class);
                            intent.putExtra("CompType",CompType);
                            intent.putExtra("From","second");
                            startActivity(intent);
                            finish();
                        }else {
                            if (ConnectivityReceiver.isConnected()) {
                                getComplaintDetails();
                            } else {
                                // Without a connection, a new dialog with error 1 is shown, so its
                                // OK leaves for the list screen instead of retrying.
                                showCommonDialog("No Internet connection", "1");
                            }
                        }

                    }
                });

        final android.app.AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Posts ComplaintCode and password to getWitness and stores the Column1 value of the first
     * Result element in witness. That value picks the handler code: 1 gives 5, 2 gives 6, and any
     * other value or any failure gives 7.
     */
    public void getWitness(final String complaintCode){
        showDialog();
        String url = AppLink.App_Url + "getWitness";
        StringRequest postReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(final String response)
                    {
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String newres = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject obj = new JSONObject(newres);
                                    if (newres != null) {
                                        JSONArray array = obj.getJSONArray("Result");
                                        JSONObject order = array.getJSONObject(0);
                                        witness = order.getString("Column1");
                                        Log.e("witness",witness);
                                        // For example, a Column1 value of 3 falls through to code
                                        // 7 and opens T_Fill_Akhya.
                                        if (witness.equals("1")) {
                                            handler.sendEmptyMessage(5);
                                        } else if(witness.equals("2")) {
                                            handler.sendEmptyMessage(6);
                                        }else{
                                            handler.sendEmptyMessage(7);
                                        }
                                    } else {
                                        handler.sendEmptyMessage(7);
                                    }
                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(7);
                                    e.printStackTrace();
                                }catch (NullPointerException e){
                                    handler.sendEmptyMessage(7);
                                    e.printStackTrace();
                                }
                            }
                        });
                        t.start();
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        error.printStackTrace();
                        // A network failure also opens T_Fill_Akhya through code 7 instead of
                        // showing an error.
                        handler.sendEmptyMessage(7);
                        NetworkResponse response = error.networkResponse;
                        if (response != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("ComplaintCode", complaintCode);
                params.put("password", password);
                Log.e("AAkhya params" , "ComplaintCode="+complaintCode);
                return params;
            }
        };
        postReq.setRetryPolicy(new DefaultRetryPolicy(
                120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(postReq);
    }
}
