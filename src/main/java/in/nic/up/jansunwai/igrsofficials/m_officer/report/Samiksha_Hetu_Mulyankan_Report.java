/*
 * Lets an officer choose a month, year, level, department and post, then opens
 * Self_Level_Mulyankan_Report with those choices as intent extras. onCreate binds the views and
 * starts a chain: getMonth fetches months, its worker thread then calls getYear, and handler fills
 * both spinners. Picking a level splits its "level,department,post" id and, by level, loads
 * departments through handlerDepartment or posts through handlerPost. Picking a department then
 * loads its posts. Each fetch is a Volley GET parsed on a new thread, and results reach the views
 * only through the three Handlers, which also dismiss the shared progress dialog pd.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.report;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.officer.report.Self_Level_Mulyankan_Report;
import in.nic.up.jansunwai.igrsofficials.model.Month;
import in.nic.up.jansunwai.igrsofficials.model.ReportDepartmentModel;
import in.nic.up.jansunwai.igrsofficials.model.ReportLevelModel;
import in.nic.up.jansunwai.igrsofficials.model.ReportPostModel;
import in.nic.up.jansunwai.igrsofficials.model.Year;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Samiksha_Hetu_Mulyankan_Report extends AppCompatActivity {
    /**
     * Created lazily by getRequestQueue and stopped and cleared in onDestroy, so code should reach
     * it only through getRequestQueue.
     */
    private RequestQueue requestQueue;
    private boolean online;
    private Context ctx;
    private Spinner spn_year,spn_level,spn_department,spn_post,spn_month;
    private LinearLayout ll_department;
    private Toolbar toolbar;
    private Button btn_search,btn_reset;
    private ProgressDialog pd;
    private String password= AppLink.md5();
    /**
     * Filled on worker threads by getMonth and getYear, bound to the spinners by addSpinnerValue,
     * and passed whole to the report screen; years is reversed in handler before it is shown.
     */
    private ArrayList<Month> months;
    private ArrayList<Year> years;
    private ArrayList<ReportDepartmentModel> arrayListDepartment;
    private ArrayList<ReportLevelModel> arrayListLevel;
    private ArrayList<ReportPostModel> arrayListPost;
    /**
     * Both stay null until the month and year spinners first report a selection; the search button
     * will not proceed while either is null.
     */
    private String yearId,monthId;
    /**
     * Holds the raw "level,department,post" id of the chosen level; the search button treats
     * "0,0,0", the placeholder's id, as no choice.
     */
    private String spnLevelId = "0";
    /**
     * "0" is both the start value and the id of the department placeholder, and is what gets sent
     * as depId when no real department is chosen.
     */
    private String spnDepartmentId = "0";
    /**
     * spnPostId holds the chosen post's value id; only the part before its first comma is sent on.
     */
    private String spnPostId,yearName,monthName;
    /**
     * The three parts of spnLevelId after splitting; the department listener parses the department
     * and post parts as integers.
     */
    private String sendToLevel,sendToDep,sendToPost;
    private int currentMonth;
    /**
     * These handlers are built in field initializers on the main thread, so their callbacks run on
     * the main looper; worker threads post to them instead of touching views. what 1 means success
     * and 2 a Volley error; 3 and 4 (parse or null failures) dismiss the dialog, and handler also
     * shows a message for them.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd!=null && pd.isShowing()){
                pd.dismiss();
            }
            if (msg.what==1){
                // The reversal happens before addSpinnerValue binds the adapter, so it sets the
                // display order, and the same reordered list is later passed to the report screen.
                Collections.reverse(years);
                addSpinnerValue();
            }else if (msg.what==2){
                Snackbar.make(spn_month,"Slow Internet connection please try again",Snackbar.LENGTH_LONG).show();
            }else if (msg.what==3 || msg.what==4){
                Snackbar.make(spn_month,"Something is wrong please try again",Snackbar.LENGTH_LONG).show();
            }
            return false;
        }
    });
    private Handler handlerDepartment=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd!=null && pd.isShowing()){
                pd.dismiss();
            }
            if (msg.what==1){
                // msg.obj is the list built by getDepartment's worker; appending it here keeps
                // every change to the list the spinner reads on the main thread.
                arrayListDepartment.addAll((ArrayList<ReportDepartmentModel>) msg.obj);
                // Rebinding gives the spinner a fresh adapter over the grown list, so the fetched
                // departments become visible.
                addSpnDepartment();
            }else if (msg.what==2){
                Snackbar.make(spn_post,"Slow Internet connection please try again",Snackbar.LENGTH_LONG).show();
            }else if (msg.what==3 || msg.what==4){
                Snackbar.make(spn_post,"Something is wrong please try again",Snackbar.LENGTH_LONG).show();
            }
            return false;
        }
    });
    private Handler handlerPost=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd!=null && pd.isShowing()){
                pd.dismiss();
            }
            if (msg.what==1){
                // The fetched posts go after the "--समस्त--" entry when the caller added one;
                // addSpnPost then rebinds so they show.
                arrayListPost.addAll((ArrayList<ReportPostModel>) msg.obj);
                addSpnPost();
            }else if (msg.what==2){
                Snackbar.make(spn_post,"Slow Internet connection please try again",Snackbar.LENGTH_LONG).show();
            }else if (msg.what==3 || msg.what==4){
                Snackbar.make(spn_post,"Something is wrong please try again",Snackbar.LENGTH_LONG).show();
            }
            return false;
        }
    });
    /**
     * Hides the reside menu and the default title, shows a fixed title in tv_toolbar, and makes
     * the back arrow finish this activity.
     */
    public void addToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv = (TextView) findViewById(R.id.tv_toolbar);
        tv.setText("मूल्यांकन रिपोर्ट");
        LinearLayout ll_reside_menu = (LinearLayout) findViewById(R.id.ll_reside_menu);
        ll_reside_menu.setVisibility(View.GONE);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Besides binding views, this fixes the level list, starts the month and year fetch, and wires
     * the level spinner and search button, so it must run after ctx, months and years exist, as
     * onCreate orders it.
     */
    private void addFindViewById() {
        spn_month=(Spinner)findViewById(R.id.spn_month);
        spn_year=(Spinner)findViewById(R.id.spn_year);
        spn_level=(Spinner)findViewById(R.id.spn_level);
        spn_department=(Spinner)findViewById(R.id.spn_department);
        spn_post=(Spinner)findViewById(R.id.spn_post);
        btn_search=(Button)findViewById(R.id.btn_search);
        btn_reset=(Button)findViewById(R.id.btn_reset);
        ll_department=(LinearLayout)findViewById(R.id.ll_department);
        // Calendar.MONTH is zero-based (January is 0), and addSpinnerValue selects index
        // currentMonth - 1; in May (4) that selects index 3, and in January the last month.
        currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        // The adapters hold these same instances, so later code clears and refills them in place
        // rather than replacing them.
        arrayListDepartment=new ArrayList<>();
        arrayListLevel=new ArrayList<>();
        arrayListPost=new ArrayList<>();
        // getMonth shows pd and its worker fills months, so it needs ctx and the lists set up
        // first.
        getMonth();
        // Each id is "level,department,post"; index 0 is the placeholder the search button
        // rejects.
        arrayListLevel.add (new ReportLevelModel("0,0,0", "चयनित करे"));
        arrayListLevel.add(new ReportLevelModel("3,0,0", "शासन स्तर"));
        arrayListLevel.add(new ReportLevelModel("4,0,0", "निदेशालय / विभागाध्यक्ष स्तर/निगम/संस्थान/उपक्रम"));
        // For example "26,123,402" splits into level 26, department 123 and post 402.
        arrayListLevel.add(new ReportLevelModel("26,123,402", "पुलिस महा निरीक्षक"));
        arrayListLevel.add(new ReportLevelModel("5,123,406", "पुलिस उप महानिरीक्षक"));
        arrayListLevel.add(new ReportLevelModel("5,0,2011", "आयुक्त/मंडलायुक्त"));
        arrayListLevel.add(new ReportLevelModel("6,0,503", "जिलाधिकारी"));
        arrayListLevel.add(new ReportLevelModel("6,123,504", "पुलिस अधीक्षक / वरिष्ठ पुलिस अधीक्षक"));
        arrayListLevel.add(new ReportLevelModel("36,0,0", "विश्वविद्यालय"));
        arrayListLevel.add(new ReportLevelModel("37,0,0", "विकास प्राधिकरण"));
        arrayListLevel.add(new ReportLevelModel("40,0,0", "नगर निगम"));
        // At start the spinner shows index 0, whose level part is "0", so the listener below
        // fetches nothing until a real level is picked.
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, arrayListLevel);
        spn_level.setAdapter(arrayAdapter);
        spn_level.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                ReportLevelModel level=arrayListLevel.get(position);
                spnLevelId =level.getValueId();
                // value id is "level,department,post"
                String levels[]=spnLevelId.split(",");
                sendToLevel = levels[0];
                sendToDep = levels[1];
                sendToPost = levels[2];
                // Both are reset so that a department or post chosen under the previous level is
                // not sent with the new one.
                spnDepartmentId="0";
                spnPostId = "0";
                if (!sendToLevel.equals("0")){
                    // Levels 26 and 5 (from "26,123,402", "5,123,406" and "5,0,2011") show the
                    // department row and fetch departments with no placeholder, so the first
                    // fetched department sits at index 0.
                    if (sendToLevel.equals("26") || sendToLevel.equals("5")){
                        ll_department.setVisibility(View.VISIBLE);
                        // Either branch leaves the post list holding only the "--समस्त--" entry
                        // with id "0,0".
                        if (arrayListPost.size()>0){
                            arrayListPost.clear();
                            ReportPostModel post=new ReportPostModel();
                            post.setValueId("0,0");
                            post.setValueText("--समस्त--");
                            arrayListPost.add(post);
                            addSpnPost();
                        }else {
                            ReportPostModel post=new ReportPostModel();
                            post.setValueId("0,0");
                            post.setValueText("--समस्त--");
                            arrayListPost.add(post);
                            addSpnPost();
                        }
                        // Clearing first matters because handlerDepartment appends; otherwise the
                        // previous level's departments would stay in the list.
                        if (arrayListDepartment.size()>0){
                            arrayListDepartment.clear();
                            getDepartment();
                        }else {
                            getDepartment();
                        }
                    }else if (sendToLevel.equals("6")){
                        ll_department.setVisibility(View.GONE);
                        if (arrayListPost.size()>0){
                            arrayListPost.clear();
                        }
                        getPost (sendToLevel,sendToPost,"0");
                    }else {
                        ll_department.setVisibility(View.VISIBLE);
                        if (arrayListPost.size()>0){
                            arrayListPost.clear();
                            ReportPostModel post=new ReportPostModel();
                            post.setValueId("0,0");
                            post.setValueText ("--समस्त--");
                            arrayListPost.add(post);
                            addSpnPost();
                        }else {
                            ReportPostModel post=new ReportPostModel();
                            post.setValueId("0,0");
                            post.setValueText("--समस्त--");
                            arrayListPost.add(post);
                            addSpnPost();
                        }
                        if (arrayListDepartment.size()>0){
                            arrayListDepartment.clear();
                            ReportDepartmentModel department=new ReportDepartmentModel();
                            department.setValueId("0");
                            department.setValueText("--कोई एक चयन करें--");
                            arrayListDepartment.add(department);
                            getDepartment();
                        }else {
                            ReportDepartmentModel department=new ReportDepartmentModel();
                            department.setValueId("0");
                            department.setValueText ("--कोई एक चयन करें--");
                            arrayListDepartment.add(department);
                            getDepartment();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // listener
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in this order: level first, then month and year; department and
                // post are not checked, so their "0" values can be sent.
                if (spnLevelId.equals("0,0,0")){
                    CommonUtility.CommonDialog(ctx,"","कृपया स्तर चुनें |",true);
                }else if (monthId==null || yearId==null){
                    CommonUtility.CommonDialog(ctx,"","कृपया माह और वर्ष चुनें |",true);
                }else {
                    // Only the part before the first comma is sent; for the "--समस्त--" entry
                    // "0,0" that is "0".
                    String postIdFinal = spnPostId.split(",")[0];
                    Intent intent = new Intent(ctx, Self_Level_Mulyankan_Report.class);
                    intent.putExtra("monthId", monthId);
                    intent.putExtra("yearId", yearId);
                    intent.putExtra("monthName", monthName);
                    intent.putExtra("yearName", yearName);
                    // The full month and year lists travel with the chosen ids, so the report
                    // screen gets the same options.
                    intent.putExtra("months", months);
                    intent.putExtra("years", years);
                    intent.putExtra("levelId", sendToLevel);
                    intent.putExtra("postId", postIdFinal);
                    // spnDepartmentId stays "0" for level 6 and while a department placeholder is
                    // selected.
                    intent.putExtra("depId", spnDepartmentId);
                    intent.putExtra("from","mofficer");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.ctx=this;
        setContentView(R.layout.activity_samiksha__hetu__mulyankan__report);
        addToolbar();
        months=new ArrayList<>();
        years=new ArrayList<>();
        addFindViewById();
    }

    public void getMonth() {

        // userType is read from preferences, with "userType" as the default, and sent as usrtype.
        String userType = PreferenceConnector.readString(ctx,"userType","userType");
        // yearmonth=M asks this endpoint for months; getYear sends Y to the same endpoint.
        String url= AppLink.App_Url+"get-month-year-mpr"+"?yearmonth="+"M"+"&usrtype="+userType+"&api_key="+"YOUR_API_KEY";
        // The logged text ends before "&api_key=", so that part of the URL is left out of the log.
        Log.e("Final Url for otp", url.substring(0, url.indexOf("&api_key=")));
        // The dialog opened here stays up through getYear, which opens none, until handler
        // receives the year result or an error.
        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,url,new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                // Parsing runs on a new thread; this code reaches views only by posting to
                // handler.
                Thread thread=new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Volley decodes a body as ISO-8859-1 when the response names no
                            // charset; turning the text back into those bytes and decoding them as
                            // UTF-8 recovers the Hindi text.
                            String results = new String(s.getBytes("ISO-8859-1"), "UTF-8");
                            JSONObject object=new JSONObject(results);
                            Log.e("Response", results);
                            // Clearing first means a repeated fetch replaces the months instead of
                            // adding to them.
                            if (months.size()>0){
                                months.clear();
                            }
                            // A missing "Result" array or missing field throws JSONException,
                            // which posts what 3.
                            JSONArray jsonArray=object.getJSONArray("Result");
                            for (int k=0;k<jsonArray.length();k++){
                                JSONObject jsonObject=jsonArray.getJSONObject(k);
                                Month month=new Month();
                                month.setValueId(jsonObject.getString("value_id"));
                                month.setValueText(jsonObject.getString("value_text"));
                                months.add(month);
                            }
                            // getYear starts only after the months have parsed, so handler's what
                            // 1 means both lists are ready.
                            getYear();
                        }catch (JSONException e){
                            handler.sendEmptyMessage(3);
                            e.printStackTrace();
                        }catch (NullPointerException ne){
                            handler.sendEmptyMessage(4);
                            ne.printStackTrace();
                        }catch (UnsupportedEncodingException e){
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(2);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        });
        // A 120 000 ms timeout with zero retries, so a slow or failed request reaches the error
        // listener once, after up to two minutes; the 1.0 backoff multiplier has no effect without
        // retries.
        int socketTimeout = 120000;//120 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        stringRequest.setRetryPolicy(policy);
        // getRequestQueue builds the queue on first use.
        getRequestQueue().add(stringRequest);
    }

    /**
     * Called from getMonth's worker thread, not the main thread; it opens no dialog and relies on
     * the one getMonth showed.
     */
    public void getYear() {

        String userType = PreferenceConnector.readString(ctx,"userType","userType");
        String url= AppLink.App_Url+"get-month-year-mpr"+"?yearmonth="+"Y"+"&usrtype="+userType+"&api_key="+"YOUR_API_KEY";
        Log.e("Final Url for otp", url.substring(0, url.indexOf("&api_key=")));
        StringRequest stringRequest = new StringRequest(Request.Method.GET,url,new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                Thread thread=new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String results = new String(s.getBytes("ISO-8859-1"), "UTF-8");
                            JSONObject object=new JSONObject(results);
                            Log.e("Response", results);
                            // Cleared first so a repeated fetch replaces the years instead of
                            // adding to them.
                            if (years.size()>0){
                                years.clear();
                            }
                            JSONArray jsonArray=object.getJSONArray("Result");
                            for (int k=0;k<jsonArray.length();k++){
                                JSONObject jsonObject=jsonArray.getJSONObject(k);
                                Year year=new Year();
                                year.setValueId(jsonObject.getString("value_id"));
                                year.setValueText(jsonObject.getString("value_text"));
                                years.add(year);
                            }
                            // This is the only success message handler gets, and it fills both the
                            // month and the year spinners.
                            handler.sendEmptyMessage(1);
                        }catch (JSONException e){
                            handler.sendEmptyMessage(3);
                            e.printStackTrace();
                        }catch (NullPointerException ne){
                            handler.sendEmptyMessage(4);
                            ne.printStackTrace();
                        }catch (UnsupportedEncodingException e){
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(2);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        });
        int socketTimeout = 120000;//120 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        stringRequest.setRetryPolicy(policy);
        getRequestQueue().add(stringRequest);
    }
    /**
     * Runs on the main thread from handler, after both months and years are filled.
     */
    public void addSpinnerValue() {
        ArrayAdapter arrayMOnth = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, months);
        spn_month.setAdapter(arrayMOnth);
        // The listener set below records the month once the spinner reports its selection; until
        // then monthId stays null and the search button refuses.
        spn_month.setSelection(currentMonth > 0 ? currentMonth - 1 : months.size() - 1);
        Log.e("month", "" + currentMonth);
        spn_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Month month = months.get(position);
                monthId=month.getValueId();
                monthName=month.getValueText();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // No default year is set, so the spinner starts at index 0, which is the first entry after
        // handler's reverse.
        ArrayAdapter arrayYear = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, years);
        spn_year.setAdapter(arrayYear);
        spn_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Year year = years.get(position);
                yearId=year.getValueId();
                yearName=year.getValueText();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Fetches departments for the level and department parts of the chosen level; param3 is always
     * "0" here.
     */
    public void getDepartment() {
        // The spinner is bound again to the list that the caller has just reset, so it does not
        // read a changed list while the fetch runs.
        addSpnDepartment();
        // For example, level "26,123,402" sends param1=26, param2=123 and param3=0.
        String url= AppLink.App_Url+"department-30"+"?param1="+sendToLevel+"&param2="+sendToDep+"&param3="+"0"+"&api_key="+"YOUR_API_KEY";
        Log.e("Final Url for otp", url.substring(0, url.indexOf("&api_key=")));
        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,url,new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                Thread thread=new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // This is the same ISO-8859-1 to UTF-8 reinterpretation as in
                            // getMonth.
                            String result = new String(s.getBytes("ISO-8859-1"), "UTF-8");
                            JSONObject object=new JSONObject(result);
                            Log.e("Response", result);
                            // handlerDepartment appends these, so any placeholder added beforehand
                            // stays at index 0.
                            ArrayList<ReportDepartmentModel> departments = new ArrayList<>();
                            JSONArray jsonArray=object.getJSONArray("Result");
                            for (int k=0;k<jsonArray.length();k++){
                                JSONObject jsonObject=jsonArray.getJSONObject(k);
                                ReportDepartmentModel department = new ReportDepartmentModel();
                                // Department ids and names come from r_valueid and r_valuetext,
                                // not from value_id and value_text as in the month, year and post
                                // endpoints.
                                department.setValueId(jsonObject.getString("r_valueid"));
                                department.setValueText(jsonObject.getString("r_valuetext"));
                                departments.add(department);
                            }
                            // obtainMessage carries the new list as msg.obj, so the list shared
                            // with the spinner changes only on the main thread.
                            handlerDepartment.obtainMessage(1, departments).sendToTarget();
                        }catch (JSONException e){
                            handlerDepartment.sendEmptyMessage(3);
                            e.printStackTrace();
                        }catch (NullPointerException ne){
                            handlerDepartment.sendEmptyMessage(4);
                            ne.printStackTrace();
                        }catch (UnsupportedEncodingException e){
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handlerDepartment.sendEmptyMessage(2);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        });
        int socketTimeout = 120000;//120 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        stringRequest.setRetryPolicy(policy);
        getRequestQueue().add(stringRequest);
    }

    /**
     * Binds a new adapter over arrayListDepartment, with a listener that loads posts whenever a
     * department other than the "0" placeholder is chosen.
     */
    private void addSpnDepartment() {
        ArrayAdapter arrayAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_dropdown_item,arrayListDepartment);
        spn_department.setAdapter(arrayAdapter);
        spn_department.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ReportDepartmentModel department = arrayListDepartment.get(position);
                spnDepartmentId = department.getValueId();
                // Id "0" is the placeholder; choosing it leaves the post list and spnPostId as
                // they are.
                if (!spnDepartmentId.equals("0")){
                    if (arrayListPost.size()>0){
                        arrayListPost.clear();
                    }
                    // The post list is reset to the single "--समस्त--" entry before getPost
                    // rebinds it and the fetched posts are appended after it.
                    ReportPostModel post=new ReportPostModel();
                    post.setValueId("0,0");
                    post.setValueText("--समस्त--");
                    arrayListPost.add(post);
                    // depId "0" is sent when the level has a post but no department and is not one
                    // of the listed levels. For example, "5,0,2011" has post 2011 and department
                    // 0, so it calls getPost("5","2011","0"). "26,123,402" has department 123, so
                    // it sends the chosen department id. sendToPost and sendToDep must be numeric
                    // text, as every level id above is.
                    if ((Integer.parseInt(sendToPost)>0) && (Integer.parseInt(sendToDep)==0) && !sendToLevel.equals("3") && !sendToLevel.equals("31") && !sendToLevel.equals("32") && !sendToLevel.equals("33") && !sendToLevel.equals("34") && !sendToLevel.equals("35") && !sendToLevel.equals("36") && !sendToLevel.equals("37")){
                        getPost(sendToLevel,sendToPost,"0");
                    }else {
                        getPost(sendToLevel,sendToPost,spnDepartmentId);
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    /**
     * level, postId and depId map to param1, param2 and param3; depId "0" means no department
     * filter.
     */
    public void getPost(String level, String postId, String depId) {
        // The spinner is bound again to the list that the caller has just reset, so it does not
        // read a changed list, or report an earlier department's post, while the fetch runs.
        addSpnPost();
        // For example, level "6,0,503" sends param1=6, param2=503 and param3=0.
        String url= AppLink.App_Url+"forword-post-30"+"?param1="+level+"&param2="+postId+"&param3="+depId+"&api_key="+"YOUR_API_KEY";
        Log.e("Final Url for otp", url.substring(0, url.indexOf("&api_key=")));
        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,url,new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                Thread thread=new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // This is the same ISO-8859-1 to UTF-8 reinterpretation as in
                            // getMonth.
                            String result = new String(s.getBytes("ISO-8859-1"), "UTF-8");
                            JSONObject object=new JSONObject(result);
                            Log.e("Response", result);

                            // handlerPost appends these after whatever entry the caller left in
                            // arrayListPost; at level 6 the list is empty there.
                            ArrayList<ReportPostModel> posts = new ArrayList<>();
                            JSONArray jsonArray=object.getJSONArray("Result");
                            for (int k=0;k<jsonArray.length();k++){
                                JSONObject jsonObject=jsonArray.getJSONObject(k);
                                ReportPostModel post = new ReportPostModel();
                                post.setValueId(jsonObject.getString("value_id"));
                                // Post names are read from value_text_u, while ids come from
                                // value_id.
                                post.setValueText(jsonObject.getString("value_text_u"));
                                posts.add(post);
                            }
                            // Passing the list as msg.obj keeps every change to arrayListPost on
                            // the main thread.
                            handlerPost.obtainMessage(1, posts).sendToTarget();
                        }catch (JSONException e){
                            handlerPost.sendEmptyMessage(3);
                            e.printStackTrace();
                        }catch (NullPointerException ne){
                            handlerPost.sendEmptyMessage(4);
                            ne.printStackTrace();
                        }catch (UnsupportedEncodingException e){
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handlerPost.sendEmptyMessage(2);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        });
        int socketTimeout = 120000;//120 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        stringRequest.setRetryPolicy(policy);
        getRequestQueue().add(stringRequest);
    }

    /**
     * Creates one queue per activity instance on first use; because onDestroy sets the field back
     * to null, a later call would build a new queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // stop() halts the queue's dispatcher threads, so requests still waiting in it are no
        // longer processed.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * A new adapter is bound on each call; the listener stores only the chosen post's value id.
     */
    private void addSpnPost() {
        ArrayAdapter arrayAdapter=new ArrayAdapter(this,android.R.layout.simple_spinner_dropdown_item, arrayListPost);
        spn_post.setAdapter(arrayAdapter);
        spn_post.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ReportPostModel post = arrayListPost.get(position);
                spnPostId = post.getValueId();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Each call builds a new non-cancelable dialog and stores it in pd, replacing the reference to
     * any earlier one. The handler that gets the next result dismisses whatever pd then refers to.
     */
    public void showDialog(){
        pd=new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing()){
            pd.show();
        }
    }
}
