/*
 * Shows one officer's monthly evaluation report as fetched from the server, and lets the user pick
 * another month and year to load. onCreate binds the views, reads the user's ids from preferences
 * and the chosen period from the launching intent, then starts getMulyankanReport. That method
 * sends a Volley GET request, parses the JSON on a separate thread into mRModelArrayList, and
 * posts a result code to the main-thread handler. The handler dismisses the progress dialog, fills
 * the views from the first record, or shows a not-available or retry dialog. The month/year picker
 * rewrites the shared period fields and then repeats the same fetch.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.report;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.model.Month;
import in.nic.up.jansunwai.igrsofficials.model.MulyankanReportModel;
import in.nic.up.jansunwai.igrsofficials.model.Year;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.ConnectivityReceiver;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly all state lives in fields: the picker writes the period ids and names, getMulyankanReport
 * reads the ids, and the handler reads the names, the parsed list and the level and post ids.
 */
public class MulyankanReport extends AppCompatActivity {

    /**
     * Sent as the api_key query parameter of every report request; the logging step replaces it
     * with asterisks.
     */
    private static final String API_KEY = "YOUR_API_KEY";

    private Context ctx;
    /**
     * These start as intent extras and are overwritten by the spinner listeners in
     * showMonthYearDialog; getMulyankanReport puts them in the URL as rmonth and ryear.
     */
    private String monthId, yearId;
    private String password = AppLink.md5();
    private ProgressDialog pd;
    private TextView tv_month, tv_year, tv_user_name, tv_total, tv_percent, tv_rank, tv_marking,
            tv_defalter, tv_c_shreni, tv_shrenikarta, tv_dm;
    private LinearLayout ll_dm, ll_edit, ll_marking, main_layout;
    private ImageView iv_back, iv_edit;
    /**
     * Read from preferences in addFindViewById and replaced in onCreate for ADMIN users; userId
     * goes into the request, while levelId and postId choose which table rows and sections the
     * handler shows.
     */
    private String userId, levelId, postId;
    /**
     * Filled by the parsing thread and read by the handler, which only displays index 0; the
     * search button empties it before a new fetch because parsing appends.
     */
    private ArrayList<MulyankanReportModel> mRModelArrayList;
    /**
     * monthName and yearName fill the report header and are built into the "report not available"
     * message, so they must match the period that was fetched.
     */
    private String monthName, yearName, userType, dmId;
    private String departmentId;
    /**
     * Both lists arrive as serializable intent extras and back the two spinners in the month/year
     * picker.
     */
    private ArrayList<Month> months;
    private ArrayList<Year> years;
    private TextView tv_marking_total_marked, tv_day_in_marking, tv_avg_marking_day,
            tv_marking_result, tv_avg_def_cm, tv_def_cm, tv_def_per_cm, tv_def_result_cm,
            tv_avg_def_online, tv_def_online, tv_def_per_online, tv_def_result_online,
            tv_avg_def_dm, tv_def_dm, tv_def_per_dm, tv_def_result_dm, tv_avg_def_csc,
            tv_def_csc, tv_def_per_csc, tv_def_result_csc, tv_avg_def_tehsil, tv_def_tehsil,
            tv_def_per_thesil, tv_def_result_tehsil, tv_c_cat_avg_state, tv_c_cat_total_ref,
            tv_c_cat_ref, tv_per_3c, tv_total_3c, tv_rand_cat_target, tv_rand_tot_cat,
            tv_per_rand, tv_result_rand, tv_total_prop_ref, tv_total_disp_prop, tv_per_prop,
            tv_result_prop, tv_distt_feed_target, tv_distt_total_feed, tv_per_feed, tv_total_feed;
    private TableRow tr_cm, tr_online, tr_dm, tr_csc, tr_tehsil;
    /**
     * Created on the first fetch and reused; onDestroy stops it and clears the reference.
     */
    private RequestQueue mRequestQueue;

    /**
     * Built in a field initializer while the activity is constructed on the main thread, so this
     * callback runs on the main looper and may touch views. The parsing thread and the Volley
     * error listener talk to it only through codes: 1 means parsed, 2 means failure and 3 means
     * not available.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // The progress dialog is closed first on every code, so a failure never leaves the
            // blocking spinner on screen.
            if (pd != null) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }

            if (msg.what == 1) {

                // A successful response whose Result array is empty still sends code 1; this check
                // turns it into the not-available dialog instead of showing an empty layout.
                if (mRModelArrayList.size() > 0) {

                    main_layout.setVisibility(View.VISIBLE);
                    // Only the first parsed record is shown, even if the server returns several.
                    MulyankanReportModel mulyankanReportModel = mRModelArrayList.get(0);
                    tv_user_name.setText(mulyankanReportModel.getFullName());
                    // Score and rank are built as "obtained/total" strings, e.g. mark 72 and total
                    // 100 give "72/100".
                    tv_total.setText(mulyankanReportModel.getGrandMarkObt() + "/" + mulyankanReportModel.getGrandTotal());
                    tv_percent.setText(mulyankanReportModel.getGrandPer());
                    tv_rank.setText(mulyankanReportModel.getUserrank() + "/" + mulyankanReportModel.getUsermaxrank());

                    tv_month.setText(monthName);
                    tv_year.setText(yearName);

                    tv_marking_total_marked.setText(mulyankanReportModel.getTotalmarked());
                    tv_day_in_marking.setText(mulyankanReportModel.getDaysinMarking());
                    tv_avg_marking_day.setText(mulyankanReportModel.getMarkingAvgDays());
                    tv_marking_result.setText(mulyankanReportModel.getResult());
                    tv_avg_def_cm.setText(mulyankanReportModel.getAvg_Rec_CM());
                    tv_def_cm.setText(mulyankanReportModel.getDef_CM());
                    tv_def_per_cm.setText(mulyankanReportModel.getPer_CM());
                    tv_def_result_cm.setText(mulyankanReportModel.getResult_Cm());
                    tv_avg_def_online.setText(mulyankanReportModel.getAvg_Rec_Online());
                    tv_def_online.setText(mulyankanReportModel.getDef_Online());
                    tv_def_per_online.setText(mulyankanReportModel.getPer_Online());
                    tv_def_result_online.setText(mulyankanReportModel.getResult_Online());
                    tv_avg_def_dm.setText(mulyankanReportModel.getAvg_Rec_DM());
                    tv_def_dm.setText(mulyankanReportModel.getDef_DM());
                    tv_def_per_dm.setText(mulyankanReportModel.getPer_DM());
                    tv_def_result_dm.setText(mulyankanReportModel.getResult_DM());
                    tv_avg_def_csc.setText(mulyankanReportModel.getAvg_Rec_PG());
                    tv_def_csc.setText(mulyankanReportModel.getDef_PG());
                    tv_def_per_csc.setText(mulyankanReportModel.getPer_PG());
                    tv_def_result_csc.setText(mulyankanReportModel.getResult_PG());
                    tv_avg_def_tehsil.setText(mulyankanReportModel.getAvg_Rec_TD());
                    tv_def_tehsil.setText(mulyankanReportModel.getDef_TD());
                    tv_def_per_thesil.setText(mulyankanReportModel.getPer_TD());
                    tv_def_result_tehsil.setText(mulyankanReportModel.getResult_TD());

                    // Levels in this set show both the csc and tehsil rows; tr_dm is left as the
                    // layout defines it. For ADMIN, onCreate sets levelId to "6", so this branch
                    // always applies.
                    if (levelId.equals("6") || levelId.equals("25") ||
                            levelId.equals("28") || levelId.equals("36") ||
                            levelId.equals("37") || levelId.equals("40") ||
                            levelId.equals("29")) {
                        tr_csc.setVisibility(View.VISIBLE);
                        tr_tehsil.setVisibility(View.VISIBLE);
                    } else {
                        tr_csc.setVisibility(View.VISIBLE);
                        tr_tehsil.setVisibility(View.GONE);
                        tr_dm.setVisibility(View.GONE);
                    }

                    tv_c_cat_avg_state.setText(mulyankanReportModel.getC_Cat_Avg_State());
                    tv_c_cat_total_ref.setText(mulyankanReportModel.getTot_Cat_Ref());
                    tv_c_cat_ref.setText(mulyankanReportModel.getC_Cat_Ref());
                    tv_per_3c.setText(mulyankanReportModel.getPer_3C());
                    tv_total_3c.setText(mulyankanReportModel.getResult_3C());
                    tv_rand_cat_target.setText(mulyankanReportModel.getRand_Cat_Target());
                    tv_rand_tot_cat.setText(mulyankanReportModel.getRand_Tot_Cat());
                    tv_per_rand.setText(mulyankanReportModel.getPer_Rand());
                    tv_result_rand.setText(mulyankanReportModel.getResult_Rand());
                    tv_total_prop_ref.setText(mulyankanReportModel.getTotal_prop_Ref());
                    tv_total_disp_prop.setText(mulyankanReportModel.getTotal_disp_Prop());
                    tv_per_prop.setText(mulyankanReportModel.getPer_Prop());
                    tv_result_prop.setText(mulyankanReportModel.getResult_Prop());

                    // The district feed section is shown and filled only for these two post ids;
                    // ADMIN users get "503" from onCreate and so always see it.
                    if (postId.equals("503") || postId.equals("504")) {
                        tv_dm.setVisibility(View.VISIBLE);
                        ll_dm.setVisibility(View.VISIBLE);
                        tv_distt_feed_target.setText(mulyankanReportModel.getDistt_feed_Target());
                        tv_distt_total_feed.setText(mulyankanReportModel.getDistt_Total_feed());
                        tv_per_feed.setText(mulyankanReportModel.getPer_Feed());
                        tv_total_feed.setText(mulyankanReportModel.getResult_Feed());
                    } else {
                        tv_dm.setVisibility(View.GONE);
                        ll_dm.setVisibility(View.GONE);
                    }
                } else {
                    // The Hindi message says the evaluation report for that month and year is
                    // unavailable, e.g. the chosen month name followed by the year name.
                    showNetworkDialog(monthName + " " + yearName + " की मूल्यांकन रिपोर्ट उपलब्ध नहीं है |");
                }
            } else if (msg.what == 2) {
                // Code 2 comes from a JSON or null-pointer failure while parsing, or from a Volley
                // error; the dialog offers Retry or closes the screen.
                showRetryDialog("Something is wrong please try again");
            } else if (msg.what == 3) {
                showNetworkDialog(monthName + " " + yearName + " की मूल्यांकन रिपोर्ट उपलब्ध नहीं है |");
            }
            // Returning false passes the message on to the Handler's own handleMessage, which does
            // nothing for a plain Handler.
            return false;
        }
    });

    /**
     * Must run after setContentView, since every findViewById depends on the inflated layout. It
     * also uses ctx for the preference reads, so ctx has to be set first.
     */
    private void addFindViewById() {
        tv_month = findViewById(R.id.tv_month);
        tv_year = findViewById(R.id.tv_year);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_total = findViewById(R.id.tv_total);
        tv_percent = findViewById(R.id.tv_percent);
        tv_rank = findViewById(R.id.tv_rank);
        tv_marking = findViewById(R.id.tv_marking);
        tv_defalter = findViewById(R.id.tv_defalter);
        tv_c_shreni = findViewById(R.id.tv_c_shreni);
        tv_shrenikarta = findViewById(R.id.tv_shrenikarta);
        tv_dm = findViewById(R.id.tv_dm);
        ll_edit = findViewById(R.id.ll_edit);
        ll_marking = findViewById(R.id.ll_marking);
        main_layout = findViewById(R.id.main_layout);
        ll_dm = findViewById(R.id.ll_dm);
        iv_back = findViewById(R.id.iv_back);
        iv_edit = findViewById(R.id.iv_edit);
        tv_marking_total_marked = findViewById(R.id.tv_marking_total_marked);
        tv_day_in_marking = findViewById(R.id.tv_day_in_marking);
        tv_avg_marking_day = findViewById(R.id.tv_avg_marking_day);
        tv_marking_result = findViewById(R.id.tv_marking_result);
        tr_cm = findViewById(R.id.tr_cm);
        tr_online = findViewById(R.id.tr_online);
        tr_dm = findViewById(R.id.tr_dm);
        tr_csc = findViewById(R.id.tr_csc);
        tr_tehsil = findViewById(R.id.tr_tehsil);
        tv_avg_def_cm = findViewById(R.id.tv_avg_def_cm);
        tv_def_cm = findViewById(R.id.tv_def_cm);
        tv_def_per_cm = findViewById(R.id.tv_def_per_cm);
        tv_def_result_cm = findViewById(R.id.tv_def_result_cm);
        tv_avg_def_online = findViewById(R.id.tv_avg_def_online);
        tv_def_online = findViewById(R.id.tv_def_online);
        tv_def_per_online = findViewById(R.id.tv_def_per_online);
        tv_def_result_online = findViewById(R.id.tv_def_result_online);
        tv_avg_def_dm = findViewById(R.id.tv_avg_def_dm);
        tv_def_dm = findViewById(R.id.tv_def_dm);
        tv_def_per_dm = findViewById(R.id.tv_def_per_dm);
        tv_def_result_dm = findViewById(R.id.tv_def_result_dm);
        tv_avg_def_csc = findViewById(R.id.tv_avg_def_csc);
        tv_def_csc = findViewById(R.id.tv_def_csc);
        tv_def_per_csc = findViewById(R.id.tv_def_per_csc);
        tv_def_result_csc = findViewById(R.id.tv_def_result_csc);
        tv_avg_def_tehsil = findViewById(R.id.tv_avg_def_tehsil);
        tv_def_tehsil = findViewById(R.id.tv_def_tehsil);
        tv_def_per_thesil = findViewById(R.id.tv_def_per_thesil);
        tv_def_result_tehsil = findViewById(R.id.tv_def_result_tehsil);
        tv_c_cat_avg_state = findViewById(R.id.tv_c_cat_avg_state);
        tv_c_cat_total_ref = findViewById(R.id.tv_c_cat_total_ref);
        tv_c_cat_ref = findViewById(R.id.tv_c_cat_ref);
        tv_per_3c = findViewById(R.id.tv_per_3c);
        tv_total_3c = findViewById(R.id.tv_total_3c);
        tv_rand_cat_target = findViewById(R.id.tv_rand_cat_target);
        tv_rand_tot_cat = findViewById(R.id.tv_rand_tot_cat);
        tv_per_rand = findViewById(R.id.tv_per_rand);
        tv_result_rand = findViewById(R.id.tv_result_rand);
        tv_total_prop_ref = findViewById(R.id.tv_total_prop_ref);
        tv_total_disp_prop = findViewById(R.id.tv_total_disp_prop);
        tv_per_prop = findViewById(R.id.tv_per_prop);
        tv_result_prop = findViewById(R.id.tv_result_prop);
        tv_distt_feed_target = findViewById(R.id.tv_distt_feed_target);
        tv_distt_total_feed = findViewById(R.id.tv_distt_total_feed);
        tv_per_feed = findViewById(R.id.tv_per_feed);
        tv_total_feed = findViewById(R.id.tv_total_feed);

        // Tints the edit icon white.
        iv_edit.setColorFilter(Color.parseColor("#FFFFFF"));
        // The report body stays hidden until the handler receives a non-empty result.
        main_layout.setVisibility(View.GONE);

        // These user fields are read here, and onCreate may replace them afterwards for ADMIN
        // users, so that override must come after this method.
        userId = PreferenceConnector.readString(ctx, "userId", "userId");
        levelId = PreferenceConnector.readString(ctx, "userLevel", "userLevel");
        postId = PreferenceConnector.readString(ctx, "postId", "postId");
        departmentId = PreferenceConnector.readString(ctx, "departmentId", "departmentId");

        // Back closes the activity.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Tapping the edit area opens the month/year picker, which triggers a new fetch.
        ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMonthYearDialog();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ctx is assigned before addFindViewById because that method reads preferences through it.
        ctx = this;
        setContentView(R.layout.activity_mulyankan_report);
        addFindViewById();
        userType = PreferenceConnector.readString(ctx, "userType", "userType");
        dmId = PreferenceConnector.readString(ctx, "dm_userid", "dm_userid");
        // An ADMIN views the linked DM account's report: userId becomes the dm_userid preference
        // value, and the fixed level, post and department ids steer the handler's visibility
        // branches.
        if (userType.equals("ADMIN")) {
            userId = dmId;
            levelId = "6";
            postId = "503";
            departmentId = "0";
        }
        // These empty lists are replaced at once by the intent extras below.
        months = new ArrayList<>();
        years = new ArrayList<>();
        Intent intent = getIntent();
        monthId = intent.getStringExtra("monthId");
        yearId = intent.getStringExtra("yearId");
        monthName = intent.getStringExtra("monthName");
        yearName = intent.getStringExtra("yearName");
        months = (ArrayList<Month>) intent.getSerializableExtra("months");
        years = (ArrayList<Year>) intent.getSerializableExtra("years");
        // The list must exist before the first fetch, since both the parsing thread and the
        // handler use it without a null check.
        mRModelArrayList = new ArrayList<>();

        // No fetch is started while offline; the Hindi message asks the user to check the internet
        // connection.
        if (ConnectivityReceiver.isConnected()) {
            getMulyankanReport();
        } else {
            showNetworkDialog("कृपया इन्टरनेट कनेक्शन चेक करे |");
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping halts the queue's dispatcher threads, and clearing the field means a later
        // fetch would build a fresh queue.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        super.onDestroy();
    }

    public void getMulyankanReport() {
        // The URL is plain string concatenation, e.g. userid=U&rmonth=M&ryear=Y&api_key=K, with
        // each value inserted as it stands.
        String getMulyankanReportUrl = AppLink.App_Url + "get-user-mulyakan-report?userid=" + userId +
                "&rmonth=" + monthId + "&ryear=" + yearId + "&api_key=" + API_KEY;
        // the API key is masked so it does not end up in the log
        Log.e("Final Url for otp", getMulyankanReportUrl.replace(API_KEY, "****"));
        // Shown before the request is queued; only the handler dismisses it, so every path below
        // has to end in a handler message.
        showDialog();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, getMulyankanReportUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                // Parsing this many fields runs on a separate thread to keep the main thread free;
                // results go back only through handler messages, never through direct view
                // updates.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String utf8Response = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject jsonObject = new JSONObject(utf8Response);
                            Log.e("Response", utf8Response);
                            if (utf8Response != null) {
                                // A missing Result key, or any missing field in getString below,
                                // throws JSONException, so a single absent field fails the whole
                                // parse and produces code 2.
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsResult = jsonArray.getJSONObject(i);
                                    MulyankanReportModel mulyankanReportModel = new MulyankanReportModel();
                                    mulyankanReportModel.setColumn1(jsResult.getString("row_id"));
                                    mulyankanReportModel.setDepartmentName_U(jsResult.getString("rdeparment_nmae"));
                                    mulyankanReportModel.setPostName_U(jsResult.getString("rpostname_u"));
                                    mulyankanReportModel.setLevelName_U(jsResult.getString("rlevelname"));
                                    mulyankanReportModel.setFullName(jsResult.getString("rfullname"));
                                    mulyankanReportModel.setColumn2(jsResult.getString("rcase"));
                                    mulyankanReportModel.setDistName(jsResult.getString("rdistname"));
                                    mulyankanReportModel.setTotalmarked(jsResult.getString("rtotalmarked"));
                                    mulyankanReportModel.setDaysinMarking(jsResult.getString("rdaysinmarking"));
                                    mulyankanReportModel.setMarkingAvgDays(jsResult.getString("rmarkinggavgday"));
                                    mulyankanReportModel.setResult(jsResult.getString("rmresult"));
                                    mulyankanReportModel.setAvg_Rec_CM(jsResult.getString("ravg_rec_cm"));
                                    mulyankanReportModel.setDef_CM(jsResult.getString("rdef_cm"));
                                    mulyankanReportModel.setPer_CM(jsResult.getString("rper_cm"));
                                    mulyankanReportModel.setResult_Cm(jsResult.getString("rresult_cm"));
                                    mulyankanReportModel.setAvg_Rec_Online(jsResult.getString("ravg_rec_online"));
                                    mulyankanReportModel.setDef_Online(jsResult.getString("rdef_online"));
                                    mulyankanReportModel.setPer_Online(jsResult.getString("rper_online"));
                                    mulyankanReportModel.setResult_Online(jsResult.getString("r_result_online"));
                                    mulyankanReportModel.setAvg_Rec_DM(jsResult.getString("r_avg_rec_dm"));
                                    mulyankanReportModel.setDef_DM(jsResult.getString("r_def_dm"));
                                    mulyankanReportModel.setPer_DM(jsResult.getString("r_per_dem"));
                                    mulyankanReportModel.setResult_DM(jsResult.getString("r_result_dm"));
                                    mulyankanReportModel.setAvg_Rec_TD(jsResult.getString("ravg_rec_td"));
                                    mulyankanReportModel.setDef_TD(jsResult.getString("r_def_td"));
                                    mulyankanReportModel.setPer_TD(jsResult.getString("r_per_td"));
                                    mulyankanReportModel.setResult_TD(jsResult.getString("result_tdd"));
                                    mulyankanReportModel.setAvg_Rec_PG(jsResult.getString("r_avg_rec_pg"));
                                    mulyankanReportModel.setDef_PG(jsResult.getString("rdef_pg"));
                                    mulyankanReportModel.setPer_PG(jsResult.getString("rper_pg"));
                                    mulyankanReportModel.setResult_PG(jsResult.getString("rresult_pg"));
                                    mulyankanReportModel.setC_Cat_Avg_State(jsResult.getString("r_ccat_avg_state"));
                                    mulyankanReportModel.setTot_Cat_Ref(jsResult.getString("r_tot_cat_ref"));
                                    mulyankanReportModel.setC_Cat_Ref(jsResult.getString("r_c_cat_ref"));
                                    mulyankanReportModel.setPer_3C(jsResult.getString("r_per_3c"));
                                    mulyankanReportModel.setResult_3C(jsResult.getString("r_result_3c"));
                                    mulyankanReportModel.setRand_Cat_Target(jsResult.getString("r_rand_cat_target"));
                                    mulyankanReportModel.setRand_Tot_Cat(jsResult.getString("r_rand_tot_cat"));
                                    mulyankanReportModel.setPer_Rand(jsResult.getString("r_per_rand"));
                                    mulyankanReportModel.setResult_Rand(jsResult.getString("r_result_ran"));
                                    mulyankanReportModel.setTotal_prop_Ref(jsResult.getString("r_total_prop_ref"));
                                    mulyankanReportModel.setTotal_disp_Prop(jsResult.getString("rtotal_disp_prop"));
                                    mulyankanReportModel.setPer_Prop(jsResult.getString("r_per_prop"));
                                    mulyankanReportModel.setResult_Prop(jsResult.getString("rresult_prop"));
                                    mulyankanReportModel.setDistt_feed_Target(jsResult.getString("rdistt_feed_target"));
                                    mulyankanReportModel.setDistt_Total_feed(jsResult.getString("rdistt_total_fedd"));
                                    mulyankanReportModel.setPer_Feed(jsResult.getString("rper_fedd"));
                                    mulyankanReportModel.setResult_Feed(jsResult.getString("rresult_feed"));
                                    mulyankanReportModel.setGrandMarkObt(jsResult.getString("r_grandmarkobt"));
                                    mulyankanReportModel.setGrandTotal(jsResult.getString("r_grantotal"));
                                    mulyankanReportModel.setGrandPer(jsResult.getString("r_grandper"));
                                    mulyankanReportModel.setrMonth(jsResult.getString("r_month"));
                                    mulyankanReportModel.setrYear(jsResult.getString("r_year"));
                                    mulyankanReportModel.setTotalmarks(jsResult.getString("r_totalmarks"));
                                    mulyankanReportModel.setTotal(jsResult.getString("r_total"));
                                    mulyankanReportModel.setMark_Total15dayDelayComplaints(jsResult.getString("r_mark_total15daydelaycomplaints"));
                                    mulyankanReportModel.setUserrank(jsResult.getString("ruserrank"));
                                    mulyankanReportModel.setUsermaxrank(jsResult.getString("rusermaxrank"));
                                    // Records are appended, so the list has to be emptied before a
                                    // new period is fetched, or index 0 would still hold the old
                                    // record.
                                    mRModelArrayList.add(mulyankanReportModel);

                                }
                                // Sent even when the array is empty; the handler treats size zero
                                // as not available.
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(3);
                            }

                        } catch (JSONException e) {
                            handler.sendEmptyMessage(2);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(2);
                            e.printStackTrace();
                        }
                    }
                }).start();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure (timeout, no connection, HTTP error) goes to code 2; the
                // status code is logged only when a network response exists, which is not the case
                // for a timeout.
                error.printStackTrace();
                handler.sendEmptyMessage(2);
                NetworkResponse errorRes = error.networkResponse;
                if (errorRes != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + errorRes.statusCode);
                }
            }
        });

        // One attempt with a 120000 ms (two-minute) timeout: zero retries, and a backoff
        // multiplier of 1.0 that has no effect without retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        // One request queue is created on the first fetch and reused by later fetches.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(ctx);
        }
        mRequestQueue.add(stringRequest);
    }


    public void showDialog() {
        // A new dialog is created on each call and stored in pd for the handler to dismiss; it
        // cannot be cancelled, so the user cannot interact with the screen while the request is
        // running.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * A modal message that closes only through its Ok button, since both back-press cancel and
     * outside taps are disabled.
     */
    public void showNetworkDialog(String msg) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(
                        "Ok", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alertDialog = alert.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Retry checks connectivity again before calling getMulyankanReport; Cancel finishes the
     * activity. Outside taps and back-press cannot dismiss the dialog.
     */
    public void showRetryDialog(String msg) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(
                        "Retry", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                                if (ConnectivityReceiver.isConnected()) {
                                    getMulyankanReport();
                                } else {
                                    showNetworkDialog("कृपया इन्टरनेट कनेक्शन चेक करे |");
                                }
                            }
                        }).setNegativeButton(
                        "Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                                finish();
                            }
                        });
        AlertDialog alertDialog = alert.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * A full-screen picker; the spinner listeners write monthId, monthName, yearId and yearName
     * directly, and the search button starts the fetch with those values.
     */
    private void showMonthYearDialog() {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ctx);
        View alertLayout = getLayoutInflater().inflate(R.layout.month_year_dialog, null);
        builder.setView(alertLayout);
        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        final Spinner spn_month = alertLayout.findViewById(R.id.spn_month);
        final Spinner spn_year = alertLayout.findViewById(R.id.spn_year);
        Button btn_search = alertLayout.findViewById(R.id.btn_search);
        // The raw ArrayAdapter labels each entry with the Month object's toString.
        ArrayAdapter monthsAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, months);
        spn_month.setAdapter(monthsAdapter);
        // Spinner reports its initial selection too, so the period fields may switch to the first
        // entry as soon as the dialog lays out, even if the user then closes it with iv_exit.
        spn_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position comes from the same months list that backs the adapter, so the
                // index lines up with the entry shown.
                Month month = months.get(i);
                monthId = month.getValueId();
                monthName = month.getValueText();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ArrayAdapter yearsAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, years);
        spn_year.setAdapter(yearsAdapter);
        spn_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same position-to-list lookup as for months, here against the years list.
                Year year = years.get(i);
                yearId = year.getValueId();
                yearName = year.getValueText();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Both branches end in the same connectivity check and fetch; the outer branch only
        // decides whether old records are cleared first, so that index 0 holds the new period's
        // record.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker closes before the fetch so the progress dialog is not stacked under
                // it.
                alertDialog.cancel();
                if (mRModelArrayList.size() > 0) {
                    mRModelArrayList.clear();
                    if (ConnectivityReceiver.isConnected()) {
                        getMulyankanReport();
                    } else {
                        showNetworkDialog("कृपया इन्टरनेट कनेक्शन चेक करे |");
                    }
                } else {
                    if (ConnectivityReceiver.isConnected()) {
                        getMulyankanReport();
                    } else {
                        showNetworkDialog("कृपया इन्टरनेट कनेक्शन चेक करे |");
                    }
                }
            }

        });


        // The exit icon closes the picker without fetching.
        ImageView iv_exit = alertLayout.findViewById(R.id.iv_exit);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });
        // The window size must be set after create(), because only then does the dialog have a
        // window.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }


}
