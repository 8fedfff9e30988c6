/*
 * Builds the screen on which an officer forwards a complaint, identified by the ComplaintCode
 * extra, to a chosen level, area, department and post, then posts the result to the
 * marking-complaint endpoint. Most pickers follow one pattern. A row tap in onClick either reopens
 * a list already fetched or starts a get call. That call parses the JSON on a background thread,
 * appends to a shared ArrayList and sends a code to handler, whose callback on the main thread
 * opens the matching dialog or spinner. Selections live in the spn_ string fields, where "0" (or
 * "0,0,0" for the post) means nothing is chosen, and picking a level or an area resets the other
 * area lists and ids so that only the current level's area is kept. The save button runs
 * checkValidationBtnClick, which checks the fields in a fixed order, converts the dates and calls
 * marking, whose outcome reaches handlerMarking.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.anmark;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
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
import in.nic.up.jansunwai.igrsofficials.common.officer.adapter.marking_adapter.BlockAdapter;
import in.nic.up.jansunwai.igrsofficials.common.officer.adapter.marking_adapter.DepartmentAdapter;
import in.nic.up.jansunwai.igrsofficials.common.officer.adapter.marking_adapter.MandiAdapter;
import in.nic.up.jansunwai.igrsofficials.common.officer.adapter.marking_adapter.NagarNigamAdapter;
import in.nic.up.jansunwai.igrsofficials.common.officer.adapter.marking_adapter.OrderAdapter;
import in.nic.up.jansunwai.igrsofficials.common.officer.adapter.marking_adapter.PostAdapter;
import in.nic.up.jansunwai.igrsofficials.common.officer.adapter.marking_adapter.TehshilAdapter;
import in.nic.up.jansunwai.igrsofficials.common.officer.adapter.marking_adapter.ThanaAdapter;
import in.nic.up.jansunwai.igrsofficials.model.GrievanceModel;
import in.nic.up.jansunwai.igrsofficials.model.OfficerOrderModel;
import in.nic.up.jansunwai.igrsofficials.model.ReportDepartmentModel;
import in.nic.up.jansunwai.igrsofficials.model.ReportLevelModel;
import in.nic.up.jansunwai.igrsofficials.model.ReportMandiModel;
import in.nic.up.jansunwai.igrsofficials.model.ReportNagarNigamModel;
import in.nic.up.jansunwai.igrsofficials.model.ReportPostModel;
import in.nic.up.jansunwai.igrsofficials.model.ReportTehsilModel;
import in.nic.up.jansunwai.igrsofficials.model.ReportThanaModel;
import in.nic.up.jansunwai.igrsofficials.model.VikashKhandModel;
import in.nic.up.jansunwai.igrsofficials.service.LogService;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.ConnectivityReceiver;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener of the tehsil, block, thana, mandi, nagar, circle, zone,
 * department, post and order rows in addFindViewById, so all their taps arrive in onClick further
 * down.
 */
public class Marking_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Sent three ways: as the api_key query parameter of most lookups, as the api-key header of
     * every request, and in the POST body of marking. Log lines replace it with *** before
     * printing.
     */
    private static final String API_KEY = "YOUR_API_KEY";
    private Context ctx;
    /**
     * Connectivity is read once in onCreate. Both the initial level fetch and the final submit
     * check this stored value, so a change of network after the screen opens is not seen here.
     */
    private boolean online;
    /**
     * pd holds the progress dialog most recently created by showDialog. Both handlers dismiss it
     * when any result or error code arrives.
     */
    private ProgressDialog pd,pd1,pd2,pd3;
    private LinearLayout ll_district,ll_officer_level,ll_complaint_sub,ll_tehsil,ll_block,ll_thana,ll_mandi,ll_nagar_nigam,ll_select_department,ll_select_post,ll_select_order;
    private LinearLayout ll_cp_zone,ll_circle;
    private LinearLayout ll_category_sh;
    private CheckBox cb;
    private Spinner spn_officer_level,spn_complaint_sub;
    private EditText et_complaint_sub,et_order;
    private TextView tv_order_officer,tv_order_date,tv_target_date,tv_districtTxt,tv_complaint_no,tv_tehsil,tv_block,tv_thana,tv_mandi,tv_nagar_nigam,tv_department,tv_post,tv_order,tv_cp_zone,tv_circle;
    /**
     * Current selections that are sent to the server. Each holds "0" until something is chosen and
     * goes back to "0" when a level change or a sibling area pick clears its list. spn_postId
     * instead holds a comma-separated value whose first part is the post and whose second part is
     * the office, so its empty state is "0,0,0".
     */
    private String spn_levelId="0",spn_tehsilId="0",spn_thanaId="0",spn_blockId="0",spn_mandiId="0",spn_nnId="0",spn_departmentId="0",spn_postId="0,0,0",spn_orderId="0",spn_GCategory_id="0";
    /**
     * complaintCode, app_GerievanceCategory, targetDate, orderType, forwardId and CompType come
     * from the launching Intent. orderDate1 and targetDate1 are the dd-MM-yyyy forms built only at
     * save time. orderType_value is "1" or "2" and follows the radio group.
     */
    private String levelText, complaintCode,app_GerievanceCategory,complaintPrefix,orderDate,forwardId,targetDate,orderType,orderType_value,orderDate1,targetDate1,CompType;
    /**
     * Starts with one placeholder entry of id "0", added in onCreate. getLevel appends the
     * server's levels after it, so index 0 in the spinner means no level.
     */
    private ArrayList<ReportLevelModel> arrayListLevel;
    private ArrayList<ReportTehsilModel> arrayListTehsil;
    private ArrayList<ReportThanaModel> arrayListThana;
    private ArrayList<VikashKhandModel> arrayListVikashKhand;
    private ArrayList<ReportMandiModel> mandiAl;
    private ArrayList<ReportNagarNigamModel> nagarNigamAl;
    private ArrayList<ReportDepartmentModel> arrayListDepartment;
    private ArrayList<ReportPostModel> arrayListPost;
    /**
     * arrayListOrder feeds the order dialog. arrayListCircle and arrayListCpZone reuse the same
     * model type and OrderAdapter for the circle and zone dialogs.
     */
    private ArrayList<OfficerOrderModel> arrayListOrder,arrayListCircle,arrayListCpZone;
    /**
     * Categories for the spinner. listItemDepartment refills it with a placeholder of id "0"
     * before getGrievance appends the server's entries.
     */
    private ArrayList<GrievanceModel> arrayListGrievance;
    private String spn_cpzone_id="0",spn_circle_id="0";
    /**
     * The user values are read from preferences in onCreate. userId and str_anyaCategory are set
     * only when the save click passes validation, and marking's parameters then read them.
     */
    private String userTehsilId,userMandiId,userDepartmentId, userId, userLevelId, userDistrictId, userPostName, userPostId, userUserId, userDivisionId, userZoneId,str_anyaCategory;
    private String txt_order, txt_postname;
    private String txtcpzone,txt_circle;
    private TextView tv_toolbar;
    private RadioGroup rg_order_type;
    private RadioButton rb_aakhya, rb_antarit,radioButton;
    private Button btn_agrasarit_exit;
    /**
     * Display texts of the chosen department and post. They are kept for the message that
     * handlerMarking shows on status 2, which names level, department and post together.
     */
    private String postText, depText;
    private Toolbar toolbar;
    /**
     * Parses and formats dd/MM/yyyy, both for the picker callback and for the save-time
     * conversion. It is set in onCreate before any picker callback can run.
     */
    private SimpleDateFormat  dateFormatter;
    private DatePickerDialog targetDatePickerDialog;
    /**
     * Picker start date, shared by currentDate, the target date click and setDateTimeField. month
     * is zero-based, as DatePickerDialog expects, so it is one less than the month written in the
     * text.
     */
    private int day;
    private int month;
    private int year;
    /**
     * min is today and max is the incoming target date. Both are parsed from dd/MM/yyyy text, so
     * they sit at midnight. d is the date last picked and is compared against them.
     */
    private Date d,min,max;
    /**
     * Created lazily by getRequestQueue and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * Sets the toolbar as action bar with a fixed title text, and makes the back arrow finish the
     * screen without returning a result.
     */
    public void addToolbar(){
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tv_toolbar = findViewById(R.id.tv_toolbar);
        tv_toolbar.setText("अग्रसारित");

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Marking_Activity.this.finish();
            }
        });

    }
    /**
     * Binds the views used later and wires their listeners. It must run after setContentView and
     * before onCreate touches tv_order_officer, tv_order_date or the radio buttons.
     */
    private void addFindViewById() {
        ll_district = findViewById(R.id.ll_district);
        ll_officer_level = findViewById(R.id.ll_officer_level);
        ll_complaint_sub = findViewById(R.id.ll_complaint_sub);
        ll_tehsil = findViewById(R.id.ll_tehsil);
        // The area, department, post and order rows all use this activity as their listener, so
        // onClick dispatches on the view id.
        ll_tehsil.setOnClickListener(this);
        ll_block = findViewById(R.id.ll_block);
        ll_block.setOnClickListener(this);
        ll_thana = findViewById(R.id.ll_thana);
        ll_thana.setOnClickListener(this);
        ll_mandi = findViewById(R.id.ll_mandi);
        ll_mandi.setOnClickListener(this);
        ll_nagar_nigam = findViewById(R.id.ll_nagar_nigam);
        ll_nagar_nigam.setOnClickListener(this);
        ll_select_department = findViewById(R.id.ll_select_department);
        ll_select_department.setOnClickListener(this);
        ll_select_post = findViewById(R.id.ll_select_post);
        ll_select_post.setOnClickListener(this);
        ll_select_order = findViewById(R.id.ll_select_order);
        ll_select_order.setOnClickListener(this);
        ll_circle =  findViewById(R.id.ll_circle);
        ll_circle.setOnClickListener(this);
        ll_cp_zone =  findViewById(R.id.ll_cp_zone);
        ll_cp_zone.setOnClickListener(this);
        ll_category_sh = findViewById(R.id.ll_category_sh);
        cb = findViewById(R.id.cb);
        spn_officer_level = findViewById(R.id.spn_officer_level);
        spn_complaint_sub = findViewById(R.id.spn_complaint_sub);
        et_complaint_sub = findViewById(R.id.et_complaint_sub);
        et_order = findViewById(R.id.et_order);
        tv_order_officer = findViewById(R.id.tv_order_officer);
        tv_order_date = findViewById(R.id.tv_order_date);
        tv_target_date = findViewById(R.id.tv_target_date);
        tv_districtTxt = findViewById(R.id.tv_districtTxt);
        tv_complaint_no = findViewById(R.id.tv_complaint_no);
        tv_tehsil = findViewById(R.id.tv_tehsil);
        tv_block = findViewById(R.id.tv_block);
        tv_thana = findViewById(R.id.tv_thana);
        tv_mandi = findViewById(R.id.tv_mandi);
        tv_nagar_nigam = findViewById(R.id.tv_nagar_nigam);
        tv_department = findViewById(R.id.tv_department);
        tv_post = findViewById(R.id.tv_post);
        tv_order = findViewById(R.id.tv_order);
        tv_circle = findViewById(R.id.tv_circle);
        tv_cp_zone = findViewById(R.id.tv_cp_zone);
        rg_order_type =  findViewById(R.id.rg_order_type);
        rb_aakhya = findViewById(R.id.rb_aakhya);
        rb_antarit = findViewById(R.id.rb_antarit);
        btn_agrasarit_exit = findViewById(R.id.btn_agrasarit_exit);
        // Reopens the picker on the date currently shown rather than the one it was built with,
        // because an accepted pick rewrites tv_target_date.
        tv_target_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is expected as dd/MM/yyyy. A text whose middle part is 03 gives the day
                // and year as written, and month index 2 after the subtraction below.
                String[] dt= tv_target_date.getText().toString().split("/");
                day = Integer.parseInt(dt[0]);
                month = Integer.parseInt(dt[1]);
                month = month - 1;
                year = Integer.parseInt(dt[2]);
                // updateDate needs the picker that setDateTimeField built during currentDate.
                targetDatePickerDialog.updateDate(year, month, day);
                targetDatePickerDialog.show();
            }
        });
        // All checks and the submit happen in checkValidationBtnClick. Nothing is sent from here
        // directly.
        btn_agrasarit_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValidationBtnClick();

            }
        });
    }

    /**
     * Order matters here. Views are bound before preferences and extras are shown, targetDate is
     * read from the Intent before currentDate parses it, and every list is created before getLevel
     * can append to one. The order-type radios are fixed after the prefix check, and their
     * listener is attached last, so the programmatic setChecked calls do not reach it and
     * orderType_value is set directly instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx =this;
        setContentView(R.layout.activity_marking_);
        addToolbar();
        addFindViewById();
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        // Starts LogService with this screen's simple class name as the pageName extra.
        ctx.startService(new Intent(ctx, LogService.class).putExtra("pageName", ctx.getClass().getSimpleName()));
        online = ConnectivityReceiver.isConnected();
        userPostName = PreferenceConnector.readString(ctx, "postName", "postName");
        userLevelId = PreferenceConnector.readString(ctx, "userLevel", "userLevel");
        // userDistrictId is later passed to Integer.parseInt in onClick, so the stored value has
        // to be numeric text.
        userDistrictId = PreferenceConnector.readString(ctx, "district_id", "district_id");
        userDepartmentId = PreferenceConnector.readString(ctx, "departmentId", "departmentId");
        userPostId = PreferenceConnector.readString(ctx, "postId", "postId");
        userUserId = PreferenceConnector.readString(ctx, "userId", "userId");
        userDivisionId = PreferenceConnector.readString(ctx, "division_id", "division_id");
        userZoneId = PreferenceConnector.readString(ctx, "zoneId", "zoneId");
        userTehsilId = PreferenceConnector.readString(ctx, "tehsil_id", "tehsil_id");
        userMandiId = PreferenceConnector.readString(ctx, "mandi_id", "mandi_id");

        tv_order_officer.setText(userPostName);
        // ComplaintCode must be non-empty because its first character is taken below. OrderType is
        // compared with equals, so it has to be present as well.
        Intent in = getIntent();
        complaintCode=in.getStringExtra("ComplaintCode");
        app_GerievanceCategory=in.getStringExtra("app_GerievanceCategory");
        targetDate=in.getStringExtra("targetDate");
        orderType=in.getStringExtra("OrderType");
        forwardId=in.getStringExtra("forwardId");
        CompType=in.getStringExtra("CompType");
        // Needs targetDate to be already set. It fills both date views and builds the picker.
        currentDate();
        tv_complaint_no.setText(complaintCode);
        // The lists are created before getLevel runs, because its worker thread appends into
        // arrayListLevel.
        arrayListLevel = new ArrayList<>();
        arrayListTehsil = new ArrayList<>();
        arrayListThana = new ArrayList<>();
        arrayListVikashKhand = new ArrayList<>();
        mandiAl = new ArrayList<>();
        nagarNigamAl = new ArrayList<>();
        arrayListDepartment = new ArrayList<>();
        arrayListPost = new ArrayList<>();
        arrayListOrder = new ArrayList<>();
        arrayListGrievance = new ArrayList<>();
        arrayListCircle= new ArrayList<>();
        arrayListCpZone= new ArrayList<>();
        // Placeholder with id "0", which checkValidationBtnClick treats as no level chosen.
        ReportLevelModel model = new ReportLevelModel();
        model.setValueId("0");
        model.setValueText("--कोई एक चयन करें--");
        arrayListLevel.add(model);


        // Without a connection the level list keeps only the placeholder and the spinner gets no
        // adapter, because addSpnLevel runs only from handler message 1.
        if (online) {
            getLevel(userLevelId, userDistrictId, "0");
        }
        // First character of the complaint code. It is used in the order-type rule below and sent
        // as param2 of getGrievance.
        complaintPrefix= complaintCode.substring(0, 1);
        Log.e("OrderType >>>>>>>>>>.",orderType);
        // && binds tighter than ||, so this reads ((prefix 1 or 4) and user level 6) or OrderType
        // 1. Prefix 4 with level 6 locks the type to 1. Prefix 2 with level 6 and OrderType 2
        // falls to the else branch and leaves both choices open with type 2 preselected.
        if ((complaintPrefix.equals("1")||complaintPrefix.equals("4"))&&(userLevelId.equals("6"))||(orderType.equals("1"))  ) {
            rb_aakhya.setChecked(true);
            rb_antarit.setChecked(false);
            // Disabling both buttons as well as the group keeps the user from switching away from
            // type 1.
            rg_order_type.setEnabled(false);
            rb_aakhya.setEnabled(false);
            rb_antarit.setEnabled(false);
            orderType_value="1";
        }
        else{
            rb_aakhya.setChecked(false);
            rb_antarit.setChecked(true);
            rg_order_type.setEnabled(true);
            rb_aakhya.setEnabled(true);
            rb_antarit.setEnabled(true);
            orderType_value="2";
        }
        // Keeps orderType_value in step with the radios once the user may change them. It is sent
        // by marking as ordertypecd.
        rg_order_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_aakhya) {
                    orderType_value="1";
                } else if (checkedId == R.id.rb_antarit) {
                    orderType_value="2";
                }

            }
        });

    }

    /**
     * One queue per activity, created on first use, so nothing is set up until the first fetch.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        return requestQueue;
    }

    /**
     * Stopping the queue halts its dispatchers, so requests still waiting in it are not dispatched
     * once the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Fills the order date with today and the target date with the Intent value, records them as
     * min and max for the picker, then builds the picker at the target date. A null targetDate, or
     * one that is not in dd/MM/yyyy form, throws somewhere along this path. The outer catch
     * swallows it, and the picker is left unbuilt.
     */
    private void currentDate() {
        try {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            String formattedDate = df.format(c.getTime());
            tv_order_date.setText(formattedDate);
            tv_target_date.setText(targetDate);
            DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            try {
                // Parsing today's formatted text rather than using the Calendar drops the time of
                // day, so picking today compares equal to min instead of before it.
                min = format.parse(formattedDate);
                max = format.parse(targetDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Same split as in the target date click. The month is reduced by one for the
            // zero-based picker.
            String[] dt = targetDate.split("/");
            day = Integer.parseInt(dt[0]);
            month = Integer.parseInt(dt[1]);
            month = month - 1;
            year = Integer.parseInt(dt[2]);
            // Called last so the picker opens on the day, month and year just computed.
            setDateTimeField();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * The picker accepts only dates from today up to the incoming target date, with both ends
     * included, because the checks use strict after and before.
     */
    private void setDateTimeField() {
        targetDatePickerDialog = new DatePickerDialog(ctx, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                // Formatting and then reparsing strips the time of day, so the comparison with min
                // and max, which are also midnight values, works day by day.
                String selectedDate = dateFormatter.format(newDate.getTime());
                DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    d = format.parse(selectedDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Picking a day after the original target date shows a message and leaves
                // tv_target_date unchanged.
                if (d.after(max)) {
                    CommonUtility.CommonDialog(ctx, "", "महोदय नियत तिथि से आगे का दिनांक मान्य नहीं हैं |", true);
                }
                else if(d.before(min)){
                    // A day before today is refused in the same way, with its own message.
                    CommonUtility.CommonDialog(ctx,"","महोदय आदेश तिथि से कम का दिनांक मान्य नहीं हैं |",true);
                }
                else{
                    // Only an accepted date reaches tv_target_date, which checkValidationBtnClick
                    // later converts into targetDate1.
                    tv_target_date.setText(selectedDate);
                }
            }
        }, year, month, day);
    }

    /**
     * Fetches the levels this user may forward to, keyed by the user's level and district plus a
     * third parameter that onCreate passes as "0". Results go into arrayListLevel with handler
     * message 1. A parse problem gives 5 and a network error gives 6.
     */
    public void getLevel(String levelId, String districtId, String param3) {
        // Parameters are concatenated into the query without encoding, so they are expected to be
        // plain ids.
        String url = AppLink.App_Url + "get-by-function-igrs/bind-dropdown-hn/get-level-for-forwarding?param1=" + levelId + "&param2=" + districtId + "&param3=" + param3 + "&api_key=" + API_KEY;
        // The key is replaced by *** before the URL is logged.
        Log.e("Final Url for otp", url.replace(API_KEY, "***"));
        // Shows the progress dialog that the handler dismisses when message 1, 5 or 6 arrives.
        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Parsing runs on a new thread so the listener returns at once. The worker only
                // fills the list and signals handler, and handler does all the view work on the
                // main thread.
                new Thread(new Runnable() {
                    public void run() {
                        String Response = "";
                        JSONObject jsonObject = null;
                        try {
                            // ChangeRequestUtf8 rewrites the raw text before JSON parsing, and the
                            // rewritten text is logged in full.
                            Response = ChangeRequestUtf8.changeUtf8(response);
                            jsonObject = new JSONObject(Response);
                            Log.e("Response", Response);
                            if (Response != null) {
                                // A missing Result array throws JSONException, which becomes
                                // message 5.
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject tempJson = jsonArray.getJSONObject(i);
                                    ReportLevelModel model = new ReportLevelModel();
                                    // Level entries use the r_valueid and r_valuetext keys.
                                    model.setValueId(tempJson.getString("r_valueid"));
                                    model.setValueText(tempJson.getString("r_valuetext"));
                                    // The list is not cleared here. onCreate is the only caller,
                                    // so the levels load once per screen, after the placeholder.
                                    arrayListLevel.add(model);
                                }
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(5);
                            }
                        } catch (JSONException e) {
                            // Any JSON problem, or a null met while parsing, reports message 5 so
                            // the progress dialog still closes.
                            handler.sendEmptyMessage(5);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(5);
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Network and HTTP errors send message 6. The status code is logged only when a
                // response actually came back.
                handler.sendEmptyMessage(6);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The same key also travels in the api-key header.
                headers.put("api-key", API_KEY);
                return headers;
            }

        };
        // A 120000 ms timeout with zero retries and a backoff multiplier of 1.0 gives a request
        // one attempt of up to two minutes before onErrorResponse runs.
        int socketTimeout = 120000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        stringRequest.setRetryPolicy(policy);
        // All calls share the activity's single request queue.
        getRequestQueue().add(stringRequest);
    }

    /**
     * Binds the level spinner to arrayListLevel and picks a starting entry. With exactly two
     * entries, the placeholder and one level, that level is picked. Otherwise the entry whose id
     * equals the user's own level is picked, and if none matches the placeholder stays.
     */
    private void addSpnLevel() {
        ArrayAdapter<ReportLevelModel> dataAdapter = new ArrayAdapter<ReportLevelModel>(this, android.R.layout.simple_spinner_dropdown_item, arrayListLevel);
        spn_officer_level.setAdapter(dataAdapter);
        if (arrayListLevel.size() != 2) {
            for (int i = 0; i < arrayListLevel.size(); i++) {
                if (arrayListLevel.get(i).getValueId().equals(userLevelId)) {
                    spn_officer_level.setSelection(i);
                    break;
                }
            }
        } else {
            spn_officer_level.setSelection(1);
        }
        // The listener is attached after the starting selection. Each later selection stores the
        // level id and text and calls showHideLayout.
        spn_officer_level.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
                ReportLevelModel model = arrayListLevel.get(position);
                spn_levelId = model.getValueId();
                // levelText names the level in the empty post message and in the status 2 message.
                levelText = model.getValueText();
                // Selecting any level, including the same one again, runs showHideLayout, which
                // clears every cached area, department and post list.
                showHideLayout();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Loads the tehsils of a district into arrayListTehsil and signals message 2, which opens the
     * tehsil dialog.
     */
    public void getTehsil(String districtId) {
        String url = AppLink.App_Url + "tehsil-district-wise?DistrictId=" + districtId + "&api_key=" + API_KEY;
        Log.e("Final Url for otp", url.replace(API_KEY, "***"));
        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                new Thread(new Runnable() {
                    public void run() {
                        String Response = "";
                        JSONObject jsonObject = null;
                        try {
                            Response = ChangeRequestUtf8.changeUtf8(response);
                            jsonObject = new JSONObject(Response);
                            Log.e("Response", Response);
                            if (Response != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject tempJson = jsonArray.getJSONObject(i);
                                    ReportTehsilModel model = new ReportTehsilModel();
                                    // Tehsil, thana, block, circle, zone, department and post
                                    // lists use value_id and value_text_u. The level, mandi,
                                    // nagar, order and category lists use r_valueid and
                                    // r_valuetext instead.
                                    model.setValueId(tempJson.getString("value_id"));
                                    model.setValueText(tempJson.getString("value_text_u"));
                                    arrayListTehsil.add(model);
                                }
                                // Message 2 opens listItemTehshil on the main thread.
                                handler.sendEmptyMessage(2);
                            } else {
                                handler.sendEmptyMessage(5);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(5);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(5);
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(6);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("api-key", API_KEY);
                return headers;
            }

        };
        int socketTimeout = 120000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        stringRequest.setRetryPolicy(policy);
        getRequestQueue().add(stringRequest);
    }

    /**
     * Shows the tehsil list in a full-screen dialog. A tap stores the tehsil id and name, closes
     * the dialog, and resets the other area lists and the post so that only one area is carried
     * forward.
     */
    public void listItemTehshil() {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.list_item_dialog, null);
        alertDialogBuilder.setView(dialogView);
        // The dialog is created before its views get listeners, so the close icon and the item
        // taps can cancel it.
        final android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        ImageView iv_exit = dialogView.findViewById(R.id.iv_exit);
        TextView hed = dialogView.findViewById(R.id.hed);
        ListView list_item = dialogView.findViewById(R.id.list_item);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        hed.setText("तहसील चुनें");
        TehshilAdapter adapter = new TehshilAdapter(ctx, arrayListTehsil);
        list_item.setAdapter(adapter);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes arrayListTehsil directly, so the list must not change while the
                // dialog is open.
                ReportTehsilModel item = arrayListTehsil.get(position);
                spn_tehsilId=item.getValueId();
                tv_tehsil.setText(item.getValueText());
                alertDialog.cancel();
                // Lists are cleared only when non-empty. Clearing also drops the cached entries,
                // so reopening those rows fetches them again. Like the thana and block dialogs,
                // this one leaves the zone selection as it is.
                if (arrayListThana.size() > 0) {
                    arrayListThana.clear();
                    spn_thanaId="0";
                    tv_thana.setText("--चयन करें--");
                }
                if (arrayListVikashKhand.size() > 0) {
                    arrayListVikashKhand.clear();
                    spn_blockId="0";
                    tv_block.setText("--चयन करें--");
                }
                if (mandiAl.size() > 0) {
                    mandiAl.clear();
                    spn_mandiId="0";
                    tv_mandi.setText("--चयन करें--");
                }
                if (nagarNigamAl.size() > 0) {
                    nagarNigamAl.clear();
                    spn_nnId="0";
                    tv_nagar_nigam.setText("--चयन करें--");
                }
                // The post list is fetched with the chosen area's id, so picking a new area
                // invalidates it.
                if (arrayListPost.size() > 0) {
                    arrayListPost.clear();
                    spn_postId="0,0,0";
                    tv_post.setText("--चयन करें--");
                }
                if (arrayListCircle.size()>0){
                    arrayListCircle.clear();
                    spn_circle_id="0";
                    tv_circle.setText("--चयन करें--");
                }

            }
        });


        // Sizing has to follow create so that the window exists. The dialog fills the screen.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Back presses and outside taps do not close it. Only the close icon or a pick does.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Loads police stations for the district into arrayListThana with message 3. type is one of
     * the codes onClick chooses from the user's level and post, and officerUserId is the logged-in
     * user.
     */
    public void getThana(String districtId, String type, String officerUserId) {
        String url = AppLink.App_Url + "thana-district-wise?DistrictId=" + districtId + "&type=" + type + "&userid=" + officerUserId + "&api_key=" + API_KEY;
        Log.e("Final Url for otp", url.replace(API_KEY, "***"));
        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                new Thread(new Runnable() {
                    public void run() {
                        String Response = "";
                        JSONObject jsonObject = null;
                        try {
                            Response = ChangeRequestUtf8.changeUtf8(response);
                            jsonObject = new JSONObject(Response);
                            Log.e("Response", Response);
                            if (Response != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject tempJson = jsonArray.getJSONObject(i);
                                    ReportThanaModel model = new ReportThanaModel();
                                    model.setValueId(tempJson.getString("value_id"));
                                    model.setValueText(tempJson.getString("value_text_u"));
                                    arrayListThana.add(model);
                                }
                                // Message 3 opens listItemThana.
                                handler.sendEmptyMessage(3);
                            } else {
                                handler.sendEmptyMessage(5);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(5);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(5);
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(6);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("api-key", API_KEY);
                return headers;
            }

        };
        int socketTimeout = 120000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        stringRequest.setRetryPolicy(policy);
        getRequestQueue().add(stringRequest);
    }

    /**
     * Thana picker. A tap keeps the station, then resets tehsil, block, mandi, nagar, circle and
     * post before closing, and leaves the zone untouched.
     */
    public void listItemThana() {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.list_item_dialog, null);
        alertDialogBuilder.setView(dialogView);
        final android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        ImageView iv_exit = dialogView.findViewById(R.id.iv_exit);
        TextView hed = dialogView.findViewById(R.id.hed);
        ListView list_item = dialogView.findViewById(R.id.list_item);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        hed.setText("थाना चुनें");

        ThanaAdapter adapter = new ThanaAdapter(ctx, arrayListThana);
        list_item.setAdapter(adapter);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReportThanaModel item = arrayListThana.get(position);
                spn_thanaId=item.getValueId();
                tv_thana.setText(item.getValueText());
                if (arrayListTehsil.size() > 0) {
                    arrayListTehsil.clear();
                    spn_tehsilId="0";
                    tv_tehsil.setText("--चयन करें--");
                }
                if (arrayListVikashKhand.size() > 0) {
                    arrayListVikashKhand.clear();
                    spn_blockId="0";
                    tv_block.setText("--चयन करें--");
                }
                if (mandiAl.size() > 0) {
                    mandiAl.clear();
                    spn_mandiId="0";
                    tv_mandi.setText("--चयन करें--");
                }
                if (nagarNigamAl.size() > 0) {
                    nagarNigamAl.clear();
                    spn_nnId="0";
                    tv_nagar_nigam.setText("--चयन करें--");
                }
                if (arrayListCircle.size()>0) {
                    arrayListCircle.clear();
                    spn_circle_id="0";
                    tv_circle.setText("--चयन करें--");
                }
                if (arrayListPost.size() > 0) {
                    arrayListPost.clear();
                    spn_postId="0,0,0";
                    tv_post.setText("--चयन करें--");
                }
                alertDialog.cancel();
            }
        });


        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Loads blocks for the district and a tehsil code into arrayListVikashKhand and signals
     * message 4. onClick passes the tehsil stored in preferences, not one picked on this screen.
     */
    public void getVikashKhand(String districtId, String tehsilCode) {
        String url = AppLink.App_Url + "block-tehsil-wise?DistrictId=" + districtId + "&Tehsilcode=" + tehsilCode + "&api_key="+ API_KEY;
        Log.e("Final Url for otp", url.replace(API_KEY, "***"));
        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                new Thread(new Runnable() {
                    public void run() {
                        String Response = "";
                        JSONObject jsonObject = null;
                        try {
                            Response = ChangeRequestUtf8.changeUtf8(response);
                            jsonObject = new JSONObject(Response);
                            Log.e("Response", Response);
                            if (Response != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject tempJson = jsonArray.getJSONObject(i);
                                    VikashKhandModel model = new VikashKhandModel();
                                    model.setValueId(tempJson.getString("value_id"));
                                    model.setValueText(tempJson.getString("value_text_u"));
                                    arrayListVikashKhand.add(model);
                                }
                                // Message 4 opens listItemBlock.
                                handler.sendEmptyMessage(4);
                            } else {
                                handler.sendEmptyMessage(5);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(5);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(5);
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(6);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("api-key", API_KEY);
                return headers;
            }

        };
        int socketTimeout = 120000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        stringRequest.setRetryPolicy(policy);
        getRequestQueue().add(stringRequest);
    }

    /**
     * Block picker. A pick resets tehsil, thana, mandi, nagar, circle and post, and leaves the
     * zone as it was.
     */
    public void listItemBlock() {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.list_item_dialog, null);
        alertDialogBuilder.setView(dialogView);
        final android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        ImageView iv_exit = dialogView.findViewById(R.id.iv_exit);
        TextView hed = dialogView.findViewById(R.id.hed);
        ListView list_item = dialogView.findViewById(R.id.list_item);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        hed.setText("विकासखंड चुनें");

        BlockAdapter adapter = new BlockAdapter(ctx, arrayListVikashKhand);
        list_item.setAdapter(adapter);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VikashKhandModel item = arrayListVikashKhand.get(position);
                spn_blockId=item.getValueId();
                tv_block.setText(item.getValueText());
                if (arrayListTehsil.size() > 0) {
                    arrayListTehsil.clear();
                    spn_tehsilId="0";
                    tv_tehsil.setText("--चयन करें--");
                }
                if (arrayListThana.size() > 0) {
                    arrayListThana.clear();
                    spn_thanaId="0";
                    tv_thana.setText("--चयन करें--");
                }
                if (mandiAl.size() > 0) {
                    mandiAl.clear();
                    spn_mandiId="0";
                    tv_mandi.setText("--चयन करें--");
                }
                if (nagarNigamAl.size() > 0) {
                    nagarNigamAl.clear();
                    spn_nnId="0";
                    tv_nagar_nigam.setText("--चयन करें--");
                }
                if (arrayListCircle.size()>0) {
                    arrayListCircle.clear();
                    spn_circle_id="0";
                    tv_circle.setText("--चयन करें--");
                }
                if (arrayListPost.size() > 0) {
                    arrayListPost.clear();
                    spn_postId="0,0,0";
                    tv_post.setText("--चयन करें--");
                }
                alertDialog.cancel();
            }
        });


        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Loads the district's mandis into mandiAl with message 11. The second and third query
     * parameters are fixed at "0".
     */
    public void getMandi(String districtId) {
        String url = AppLink.App_Url + "get-by-function-igrs/bind-dropdown-hn/get-mandi-by-district?param1=" + districtId + "&param2=0&param3=0&api_key="+ API_KEY;
        Log.e("Final Url for otp", url.replace(API_KEY, "***"));
        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                new Thread(new Runnable() {
                    public void run() {
                        String Response = "";
                        JSONObject jsonObject = null;
                        try {
                            Response = ChangeRequestUtf8.changeUtf8(response);
                            jsonObject = new JSONObject(Response);
                            Log.e("Response", Response);
                            if (Response != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject tempJson = jsonArray.getJSONObject(i);
                                    ReportMandiModel model = new ReportMandiModel();
                                    model.setValueId(tempJson.getString("r_valueid"));
                                    model.setValueText(tempJson.getString("r_valuetext"));
                                    mandiAl.add(model);
                                }
                                // Message 11 opens listItemMandi.
                                handler.sendEmptyMessage(11);
                            } else {
                                handler.sendEmptyMessage(5);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(5);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(5);
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(6);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("api-key", API_KEY);
                return headers;
            }

        };
        int socketTimeout = 120000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        stringRequest.setRetryPolicy(policy);
        getRequestQueue().add(stringRequest);
    }

    /**
     * Mandi picker. A pick resets every other area list, the zone included, and the post.
     */
    public void listItemMandi() {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.list_item_dialog, null);
        alertDialogBuilder.setView(dialogView);
        final android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        ImageView iv_exit = dialogView.findViewById(R.id.iv_exit);
        TextView hed = dialogView.findViewById(R.id.hed);
        ListView list_item = dialogView.findViewById(R.id.list_item);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        hed.setText("मंडी चुनें");

        MandiAdapter adapter = new MandiAdapter(ctx, mandiAl);
        list_item.setAdapter(adapter);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReportMandiModel item = mandiAl.get(position);
                spn_mandiId=item.getValueId();
                tv_mandi.setText(item.getValueText());
                if (arrayListTehsil.size() > 0) {
                    arrayListTehsil.clear();
                    spn_tehsilId="0";
                    tv_tehsil.setText("--चयन करें--");
                }
                if (arrayListThana.size() > 0) {
                    arrayListThana.clear();
                    spn_thanaId="0";
                    tv_thana.setText("--चयन करें--");
                }
                if (arrayListVikashKhand.size() > 0) {
                    arrayListVikashKhand.clear();
                    spn_blockId="0";
                    tv_block.setText("--चयन करें--");
                }
                if (nagarNigamAl.size() > 0) {
                    nagarNigamAl.clear();
                    spn_nnId="0";
                    tv_nagar_nigam.setText("--चयन करें--");
                }
                if (arrayListCircle.size()>0) {
                    arrayListCircle.clear();
                    spn_circle_id="0";
                    tv_circle.setText("--चयन करें--");
                }
                if (arrayListPost.size() > 0) {
                    arrayListPost.clear();
                    spn_postId="0,0,0";
                    tv_post.setText("--चयन करें--");
                }
                if (arrayListCpZone.size()>0) {
                    arrayListCpZone.clear();
                    spn_cpzone_id="0";
                    tv_cp_zone.setText("--चयन करें--");
                }
                alertDialog.cancel();
            }
        });


        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Loads the district's nagar list into nagarNigamAl and sends message 12.
     */
    public void getNagarNigam(String districtId) {
        String url = AppLink.App_Url + "get-by-function-igrs/bind-dropdown-hn/get-nagar-palika-by-distcode?param1=" + districtId + "&param2=0&param3=0&api_key="+ API_KEY;
        Log.e("Final Url for otp", url.replace(API_KEY, "***"));
        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                new Thread(new Runnable() {
                    public void run() {
                        String Response = "";
                        JSONObject jsonObject = null;
                        try {
                            Response = ChangeRequestUtf8.changeUtf8(response);
                            jsonObject = new JSONObject(Response);
                            Log.e("Response", Response);
                            if (Response != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject tempJson = jsonArray.getJSONObject(i);
                                    ReportNagarNigamModel model = new ReportNagarNigamModel();
                                    model.setValueId(tempJson.getString("r_valueid"));
                                    model.setValueText(tempJson.getString("r_valuetext"));
                                    nagarNigamAl.add(model);
                                }
                                // Message 12 opens listItemNagarNigam.
                                handler.sendEmptyMessage(12);
                            } else {
                                handler.sendEmptyMessage(5);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(5);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(5);
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(6);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("api-key", API_KEY);
                return headers;
            }

        };
        int socketTimeout = 120000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        stringRequest.setRetryPolicy(policy);
        getRequestQueue().add(stringRequest);
    }

    /**
     * Nagar picker. A pick resets every other area list, including circle and zone, and the post.
     */
    public void listItemNagarNigam() {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.list_item_dialog, null);
        alertDialogBuilder.setView(dialogView);
        final android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        ImageView iv_exit = dialogView.findViewById(R.id.iv_exit);
        TextView hed = dialogView.findViewById(R.id.hed);
        ListView list_item = dialogView.findViewById(R.id.list_item);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        hed.setText("नगर पालिका/नगर पंचायत चुनें");

        NagarNigamAdapter adapter = new NagarNigamAdapter(ctx, nagarNigamAl);
        list_item.setAdapter(adapter);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReportNagarNigamModel item = nagarNigamAl.get(position);
                spn_nnId=item.getValueId();
                tv_nagar_nigam.setText(item.getValueText());
                if (arrayListTehsil.size() > 0) {
                    arrayListTehsil.clear();
                    spn_tehsilId="0";
                    tv_tehsil.setText("--चयन करें--");
                }
                if (arrayListThana.size() > 0) {
                    arrayListThana.clear();
                    spn_thanaId="0";
                    tv_thana.setText("--चयन करें--");
                }
                if (arrayListVikashKhand.size() > 0) {
                    arrayListVikashKhand.clear();
                    spn_blockId="0";
                    tv_block.setText("--चयन करें--");
                }
                if (mandiAl.size() > 0) {
                    mandiAl.clear();
                    spn_mandiId="0";
                    tv_mandi.setText("--चयन करें--");
                }
                if (arrayListPost.size() > 0) {
                    arrayListPost.clear();
                    spn_postId="0,0,0";
                    tv_post.setText("--चयन करें--");
                }
                if (arrayListCircle.size()>0) {
                    arrayListCircle.clear();
                    spn_circle_id="0";
                    tv_circle.setText("--चयन करें--");
                }
                if (arrayListCpZone.size()>0) {
                    arrayListCpZone.clear();
                    spn_cpzone_id="0";
                    tv_cp_zone.setText("--चयन करें--");
                }
                alertDialog.cancel();
            }
        });


        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Loads circles using the same district, type and user parameters as getThana. Results go to
     * arrayListCircle with message 13.
     */
    public void getCircle(String districtId,String type,String officerUserId) {
        String url = AppLink.App_Url + "get-circle-by-district?districtid=" + districtId + "&type=" + type + "&userid=" + officerUserId + "&api_key="+ API_KEY;
        Log.e("Final Url for otp", url.replace(API_KEY, "***"));
        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                new Thread(new Runnable() {
                    public void run() {
                        String Response = "";
                        JSONObject jsonObject = null;
                        try {
                            Response = ChangeRequestUtf8.changeUtf8(response);
                            jsonObject = new JSONObject(Response);
                            Log.e("Response", Response);
                            if (Response != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject tempJson = jsonArray.getJSONObject(i);
                                    // Circles reuse OfficerOrderModel, so OrderAdapter can display
                                    // them.
                                    OfficerOrderModel model = new OfficerOrderModel();
                                    model.setValueId(tempJson.getString("value_id"));
                                    model.setValueText(tempJson.getString("value_text_u"));
                                    arrayListCircle.add(model);
                                }
                                // Message 13 opens listItemCircle.
                                handler.sendEmptyMessage(13);
                            } else {
                                handler.sendEmptyMessage(5);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(5);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(5);
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(6);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("api-key", API_KEY);
                return headers;
            }

        };
        int socketTimeout = 120000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        stringRequest.setRetryPolicy(policy);
        getRequestQueue().add(stringRequest);
    }

    /**
     * Circle picker. Besides the id it keeps the name in txt_circle, and it resets every other
     * area and the post.
     */
    public void listItemCircle() {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.list_item_dialog, null);
        alertDialogBuilder.setView(dialogView);
        final android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        ImageView iv_exit = dialogView.findViewById(R.id.iv_exit);
        TextView hed = dialogView.findViewById(R.id.hed);
        ListView list_item = dialogView.findViewById(R.id.list_item);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        hed.setText("सर्किल चुनें");

        // OrderAdapter is shared with the order and zone dialogs, since all three lists hold
        // OfficerOrderModel.
        OrderAdapter adapter = new OrderAdapter(ctx, arrayListCircle);
        list_item.setAdapter(adapter);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OfficerOrderModel item = arrayListCircle.get(position);
                spn_circle_id=item.getValueId();
                txt_circle=item.getValueText();
                tv_circle.setText(item.getValueText());
                if (arrayListTehsil.size() > 0) {
                    arrayListTehsil.clear();
                    spn_tehsilId="0";
                    tv_tehsil.setText("--चयन करें--");
                }
                if (arrayListThana.size() > 0) {
                    arrayListThana.clear();
                    spn_thanaId="0";
                    tv_thana.setText("--चयन करें--");
                }
                if (arrayListVikashKhand.size() > 0) {
                    arrayListVikashKhand.clear();
                    spn_blockId="0";
                    tv_block.setText("--चयन करें--");
                }
                if (mandiAl.size() > 0) {
                    mandiAl.clear();
                    spn_mandiId="0";
                    tv_mandi.setText("--चयन करें--");
                }
                if (arrayListPost.size() > 0) {
                    arrayListPost.clear();
                    spn_postId="0,0,0";
                    tv_post.setText("--चयन करें--");
                }
                if (nagarNigamAl.size() > 0) {
                    nagarNigamAl.clear();
                    spn_nnId="0";
                    tv_nagar_nigam.setText("--चयन करें--");
                }
                if (arrayListCpZone.size()>0) {
                    arrayListCpZone.clear();
                    spn_cpzone_id="0";
                    tv_cp_zone.setText("--चयन करें--");
                }
                alertDialog.cancel();
            }
        });


        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Loads zones for the district and a zone id into arrayListCpZone with message 14. onClick
     * passes userMandiId as that zone id for user level 18 and "0" for everyone else.
     */
    public void getCpZone(String districtId,String zoneId) {
        String url = AppLink.App_Url + "get-cp-zone?districtId=" + districtId + "&zoneId=" + zoneId + "&api_key="+ API_KEY;
        Log.e("Final Url for otp", url.replace(API_KEY, "***"));
        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                new Thread(new Runnable() {
                    public void run() {
                        String Response = "";
                        JSONObject jsonObject = null;
                        try {
                            Response = ChangeRequestUtf8.changeUtf8(response);
                            jsonObject = new JSONObject(Response);
                            Log.e("Response", Response);
                            if (Response != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject tempJson = jsonArray.getJSONObject(i);
                                    OfficerOrderModel model = new OfficerOrderModel();
                                    model.setValueId(tempJson.getString("value_id"));
                                    model.setValueText(tempJson.getString("value_text_u"));
                                    arrayListCpZone.add(model);
                                }
                                // Message 14 opens listItemCpZone.
                                handler.sendEmptyMessage(14);
                            } else {
                                handler.sendEmptyMessage(5);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(5);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(5);
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(6);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("api-key", API_KEY);
                return headers;
            }

        };
        int socketTimeout = 120000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        stringRequest.setRetryPolicy(policy);
        getRequestQueue().add(stringRequest);
    }

    /**
     * Zone picker. It stores the id and the name (txtcpzone), then resets every other area and the
     * post.
     */
    public void listItemCpZone() {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.list_item_dialog, null);
        alertDialogBuilder.setView(dialogView);
        final android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        ImageView iv_exit = dialogView.findViewById(R.id.iv_exit);
        TextView hed = dialogView.findViewById(R.id.hed);
        ListView list_item = dialogView.findViewById(R.id.list_item);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        hed.setText("पुलिस उपायुक्त क्षेत्र चुनें");

        OrderAdapter adapter = new OrderAdapter(ctx, arrayListCpZone);
        list_item.setAdapter(adapter);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OfficerOrderModel item = arrayListCpZone.get(position);
                spn_cpzone_id=item.getValueId();
                txtcpzone=item.getValueText();
                tv_cp_zone.setText(item.getValueText());
                if (arrayListTehsil.size() > 0) {
                    arrayListTehsil.clear();
                    spn_tehsilId="0";
                    tv_tehsil.setText("--चयन करें--");
                }
                if (arrayListThana.size() > 0) {
                    arrayListThana.clear();
                    spn_thanaId="0";
                    tv_thana.setText("--चयन करें--");
                }
                if (arrayListVikashKhand.size() > 0) {
                    arrayListVikashKhand.clear();
                    spn_blockId="0";
                    tv_block.setText("--चयन करें--");
                }
                if (mandiAl.size() > 0) {
                    mandiAl.clear();
                    spn_mandiId="0";
                    tv_mandi.setText("--चयन करें--");
                }
                if (arrayListPost.size() > 0) {
                    arrayListPost.clear();
                    spn_postId="0,0,0";
                    tv_post.setText("--चयन करें--");
                }
                if (nagarNigamAl.size() > 0) {
                    nagarNigamAl.clear();
                    spn_nnId="0";
                    tv_nagar_nigam.setText("--चयन करें--");
                }
                if (arrayListCircle.size()>0) {
                    arrayListCircle.clear();
                    spn_circle_id="0";
                    tv_circle.setText("--चयन करें--");
                }
                alertDialog.cancel();
            }
        });


        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Shows the one area row that the chosen level needs and sets its caption in tv_districtTxt.
     * It then clears all area, post and department lists and ids, so every picker reloads for the
     * new level. Level ids 25, 28, 29, 27, 39, 15 and 18 show the tehsil, block, thana, mandi,
     * nagar, circle and zone rows in that order. Level 50 takes the row from the user's own level.
     */
    private void showHideLayout() {
        // For levels 5, 6, 14 and 7 only ll_district is hidden, and the inner rows keep whatever
        // visibility an earlier level gave them.
        if (!spn_levelId.equals("5")
                && !spn_levelId.equals("6")
                && !spn_levelId.equals("14")
                && !spn_levelId.equals("7")) {
            // Each branch hides the other rows explicitly, because a previous level may have shown
            // one of them.
            if(spn_levelId.equals("25")){
                ll_district.setVisibility(View.VISIBLE);
                ll_thana.setVisibility(View.GONE);
                ll_block.setVisibility(View.GONE);
                ll_mandi.setVisibility(View.GONE);
                ll_nagar_nigam.setVisibility(View.GONE);
                ll_circle.setVisibility(View.GONE);
                ll_cp_zone.setVisibility(View.GONE);
                ll_tehsil.setVisibility(View.VISIBLE);
                tv_districtTxt.setText("तहसील का नाम");
            }
            else if(spn_levelId.equals("28")){
                ll_district.setVisibility(View.VISIBLE);
                ll_thana.setVisibility(View.GONE);
                ll_tehsil.setVisibility(View.GONE);
                ll_mandi.setVisibility(View.GONE);
                ll_nagar_nigam.setVisibility(View.GONE);
                ll_circle.setVisibility(View.GONE);
                ll_cp_zone.setVisibility(View.GONE);
                ll_block.setVisibility(View.VISIBLE);
                tv_districtTxt.setText("विकासखंड का नाम");
            }
            else if(spn_levelId.equals("29")){
                ll_district.setVisibility(View.VISIBLE);
                ll_block.setVisibility(View.GONE);
                ll_tehsil.setVisibility(View.GONE);
                ll_mandi.setVisibility(View.GONE);
                ll_nagar_nigam.setVisibility(View.GONE);
                ll_circle.setVisibility(View.GONE);
                ll_cp_zone.setVisibility(View.GONE);
                ll_thana.setVisibility(View.VISIBLE);
                tv_districtTxt.setText("थाना का नाम");
            }
            else if(spn_levelId.equals("27")){
                ll_district.setVisibility(View.VISIBLE);
                ll_thana.setVisibility(View.GONE);
                ll_block.setVisibility(View.GONE);
                ll_tehsil.setVisibility(View.GONE);
                ll_nagar_nigam.setVisibility(View.GONE);
                ll_circle.setVisibility(View.GONE);
                ll_cp_zone.setVisibility(View.GONE);
                ll_mandi.setVisibility(View.VISIBLE);
                tv_districtTxt.setText("मंडी का नाम");
            }
            else if(spn_levelId.equals("39")){
                ll_district.setVisibility(View.VISIBLE);
                ll_thana.setVisibility(View.GONE);
                ll_block.setVisibility(View.GONE);
                ll_tehsil.setVisibility(View.GONE);
                ll_mandi.setVisibility(View.GONE);
                ll_circle.setVisibility(View.GONE);
                ll_cp_zone.setVisibility(View.GONE);
                ll_nagar_nigam.setVisibility(View.VISIBLE);
                tv_districtTxt.setText("नगर पालिका/नगर पंचायत का नाम");
            }
            else if(spn_levelId.equals("15")){
                ll_district.setVisibility(View.VISIBLE);
                ll_thana.setVisibility(View.GONE);
                ll_block.setVisibility(View.GONE);
                ll_tehsil.setVisibility(View.GONE);
                ll_mandi.setVisibility(View.GONE);
                ll_nagar_nigam.setVisibility(View.GONE);
                ll_cp_zone.setVisibility(View.GONE);
                ll_circle.setVisibility(View.VISIBLE);
                tv_districtTxt.setText("सर्किल");
            }

            else if(spn_levelId.equals("18")){
                ll_district.setVisibility(View.VISIBLE);
                ll_thana.setVisibility(View.GONE);
                ll_block.setVisibility(View.GONE);
                ll_tehsil.setVisibility(View.GONE);
                ll_mandi.setVisibility(View.GONE);
                ll_nagar_nigam.setVisibility(View.GONE);
                ll_circle.setVisibility(View.GONE);
                ll_cp_zone.setVisibility(View.VISIBLE);
                tv_districtTxt.setText("पुलिस उपायुक्त क्षेत्र");
            }
            else if(spn_levelId.equals("50")){
                // For level 50 the row follows the user's own level instead of the target level. A
                // user level that matches none of the branches hides every row.
                if(userLevelId.equals("25")){
                    ll_district.setVisibility(View.VISIBLE);
                    ll_thana.setVisibility(View.GONE);
                    ll_block.setVisibility(View.GONE);
                    ll_mandi.setVisibility(View.GONE);
                    ll_nagar_nigam.setVisibility(View.GONE);
                    ll_circle.setVisibility(View.GONE);
                    ll_cp_zone.setVisibility(View.GONE);
                    ll_tehsil.setVisibility(View.VISIBLE);
                    tv_districtTxt.setText("तहसील का नाम");
                }
                else if(userLevelId.equals("28")){
                    ll_district.setVisibility(View.VISIBLE);
                    ll_thana.setVisibility(View.GONE);
                    ll_block.setVisibility(View.VISIBLE);
                    ll_tehsil.setVisibility(View.GONE);
                    ll_mandi.setVisibility(View.GONE);
                    ll_circle.setVisibility(View.GONE);
                    ll_nagar_nigam.setVisibility(View.GONE);
                    ll_cp_zone.setVisibility(View.GONE);
                    tv_districtTxt.setText("विकासखंड का नाम");
                }
                else if(userLevelId.equals("29")){
                    ll_district.setVisibility(View.VISIBLE);
                    ll_thana.setVisibility(View.VISIBLE);
                    ll_block.setVisibility(View.GONE);
                    ll_tehsil.setVisibility(View.GONE);
                    ll_mandi.setVisibility(View.GONE);
                    ll_circle.setVisibility(View.GONE);
                    ll_nagar_nigam.setVisibility(View.GONE);
                    ll_cp_zone.setVisibility(View.GONE);
                    tv_districtTxt.setText("थाना का नाम");
                }
                else if(userLevelId.equals("27")){
                    ll_district.setVisibility(View.VISIBLE);
                    ll_thana.setVisibility(View.GONE);
                    ll_block.setVisibility(View.GONE);
                    ll_tehsil.setVisibility(View.GONE);
                    ll_circle.setVisibility(View.GONE);
                    ll_mandi.setVisibility(View.VISIBLE);
                    ll_nagar_nigam.setVisibility(View.GONE);
                    ll_cp_zone.setVisibility(View.GONE);
                    tv_districtTxt.setText("मंडी का नाम");
                }
               else if(userLevelId.equals("15")){
                    ll_district.setVisibility(View.VISIBLE);
                    ll_thana.setVisibility(View.GONE);
                    ll_block.setVisibility(View.GONE);
                    ll_tehsil.setVisibility(View.GONE);
                    ll_mandi.setVisibility(View.GONE);
                    ll_nagar_nigam.setVisibility(View.GONE);
                    ll_cp_zone.setVisibility(View.GONE);
                    ll_circle.setVisibility(View.VISIBLE);
                    tv_districtTxt.setText("सर्किल");
                }
                else if(userLevelId.equals("39")){
                    ll_district.setVisibility(View.VISIBLE);
                    ll_thana.setVisibility(View.GONE);
                    ll_block.setVisibility(View.GONE);
                    ll_tehsil.setVisibility(View.GONE);
                    ll_circle.setVisibility(View.GONE);
                    ll_mandi.setVisibility(View.GONE);
                    ll_cp_zone.setVisibility(View.GONE);
                    ll_nagar_nigam.setVisibility(View.VISIBLE);
                    tv_districtTxt.setText("नगर पालिका/नगर पंचायत का नाम");
                }
                else if(userLevelId.equals("18")){
                    ll_district.setVisibility(View.VISIBLE);
                    ll_thana.setVisibility(View.GONE);
                    ll_block.setVisibility(View.GONE);
                    ll_tehsil.setVisibility(View.GONE);
                    ll_mandi.setVisibility(View.GONE);
                    ll_nagar_nigam.setVisibility(View.GONE);
                    ll_circle.setVisibility(View.GONE);
                    ll_cp_zone.setVisibility(View.VISIBLE);
                    tv_districtTxt.setText("पुलिस उपायुक्त क्षेत्र");
                }
                else {
                    ll_district.setVisibility(View.GONE);
                    ll_thana.setVisibility(View.GONE);
                    ll_block.setVisibility(View.GONE);
                    ll_tehsil.setVisibility(View.GONE);
                    ll_mandi.setVisibility(View.GONE);
                    ll_nagar_nigam.setVisibility(View.GONE);
                    ll_circle.setVisibility(View.GONE);
                    ll_cp_zone.setVisibility(View.GONE);
                }
            }
            else {
                // Any target level not listed, 26 for example, hides the district section and
                // every area row.
                ll_district.setVisibility(View.GONE);
                ll_thana.setVisibility(View.GONE);
                ll_block.setVisibility(View.GONE);
                ll_tehsil.setVisibility(View.GONE);
                ll_mandi.setVisibility(View.GONE);
                ll_nagar_nigam.setVisibility(View.GONE);
                ll_cp_zone.setVisibility(View.GONE);
                ll_circle.setVisibility(View.GONE);
            }
        } else {
            ll_district.setVisibility(View.GONE);
        }
        // These resets run for every level, including those that only hide ll_district, so a new
        // level never inherits an area, post or department chosen for the previous one.
        if (arrayListTehsil.size() > 0) {
            arrayListTehsil.clear();
            spn_tehsilId = "0";
            tv_tehsil.setText("--चयन करें--");
        }
        if (arrayListThana.size() > 0) {
            arrayListThana.clear();
            spn_thanaId = "0";
            tv_thana.setText("--चयन करें--");
        }
        if (arrayListVikashKhand.size() > 0) {
            arrayListVikashKhand.clear();
            spn_blockId = "0";
            tv_block.setText("--चयन करें--");
        }
        if (mandiAl.size() > 0) {
            mandiAl.clear();
            spn_mandiId = "0";
            tv_mandi.setText("--चयन करें--");
        }
        if (nagarNigamAl.size() > 0) {
            nagarNigamAl.clear();
            spn_nnId = "0";
            tv_nagar_nigam.setText("--चयन करें--");
        }
        if (arrayListPost.size() > 0) {
            arrayListPost.clear();
            spn_postId="0,0,0";
            tv_post.setText("--चयन करें--");
        }
        // The department list is cleared only here, because getDepartment takes the level as its
        // first parameter.
        if (arrayListDepartment.size() > 0) {
            arrayListDepartment.clear();
            spn_departmentId="0";
            tv_department.setText("--चयन करें--");
        }
        if (arrayListCircle.size()>0) {
            arrayListCircle.clear();
            spn_circle_id="0";
            tv_circle.setText("--चयन करें--");
        }
        if (arrayListCpZone.size()>0) {
            arrayListCpZone.clear();
            spn_cpzone_id="0";
            tv_cp_zone.setText("--चयन करें--");
        }

    }

    /**
     * Loads departments for the target level and the user's department, post and district into
     * arrayListDepartment, with message 7.
     */
    public void getDepartment(String levelId, String departmentId, String postId, String districtId) {
        String url = AppLink.App_Url + "bind-dropdown-hn4/get-department-for-marking?param1=" + levelId + "&param2=" + departmentId + "&param3=" + postId + "&param4=" + districtId + "&api_key="+ API_KEY;
        Log.e("Final Url for otp", url.replace(API_KEY, "***"));
        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                new Thread(new Runnable() {
                    public void run() {
                        String Response = "";
                        JSONObject jsonObject = null;
                        try {
                            Response = ChangeRequestUtf8.changeUtf8(response);
                            jsonObject = new JSONObject(Response);
                            Log.e("Response", Response);
                            if (Response != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject tempJson = jsonArray.getJSONObject(i);
                                    ReportDepartmentModel model = new ReportDepartmentModel();
                                    model.setValueId(tempJson.getString("value_id"));
                                    model.setValueText(tempJson.getString("value_text_u"));
                                    arrayListDepartment.add(model);
                                }
                                handler.sendEmptyMessage(7);
                            } else {
                                handler.sendEmptyMessage(5);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(5);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(5);
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(6);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("api-key", API_KEY);
                return headers;
            }

        };
        int socketTimeout = 120000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        stringRequest.setRetryPolicy(policy);
        getRequestQueue().add(stringRequest);
    }

    /**
     * Department picker. A pick stores the id and text, drops the cached posts and sets up the
     * category choice.
     */
    public void listItemDepartment() {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.list_item_dialog, null);
        alertDialogBuilder.setView(dialogView);
        final android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        ImageView iv_exit = dialogView.findViewById(R.id.iv_exit);
        TextView hed = dialogView.findViewById(R.id.hed);
        ListView list_item = dialogView.findViewById(R.id.list_item);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        hed.setText("विभाग चुनें");

        DepartmentAdapter adapter = new DepartmentAdapter(ctx, arrayListDepartment);
        list_item.setAdapter(adapter);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReportDepartmentModel item = arrayListDepartment.get(position);
                spn_departmentId=item.getValueId();
                tv_department.setText(item.getValueText());
                depText = item.getValueText();
                // Posts are fetched per department, so a department change invalidates them.
                if (arrayListPost.size() > 0) {
                    arrayListPost.clear();
                    spn_postId="0,0,0";
                    tv_post.setText("--चयन करें--");
                }
                // app_GerievanceCategory must be numeric text. A value above 0 means the complaint
                // already has a category, so it is used as spn_GCategory_id and both category rows
                // are hidden. Zero or less reloads the category spinner for this department.
                if(Integer.parseInt(app_GerievanceCategory)>0){
                    ll_complaint_sub.setVisibility(View.GONE);
                    spn_GCategory_id=app_GerievanceCategory;
                    ll_category_sh.setVisibility(View.GONE);
                }else{
                    // Clearing first and then adding the placeholder means getGrievance's results
                    // follow a single entry of id "0".
                    if (arrayListGrievance.size() > 0) {
                        arrayListGrievance.clear();
                    }
                    // Made visible here. addGrievanceSpn then hides it again unless category 10006
                    // is selected.
                    ll_complaint_sub.setVisibility(View.VISIBLE);
                    GrievanceModel model = new GrievanceModel();
                    model.setValueId("0");
                    model.setOrderby("0");
                    model.setValueText("--कोई एक चयन करें--");
                    arrayListGrievance.add(model);

                    // param2 is the complaint's first character, so the categories offered depend
                    // on both the department and the complaint prefix.
                    getGrievance(spn_departmentId,complaintPrefix,"0");
                    ll_category_sh.setVisibility(View.VISIBLE);
                }
                alertDialog.cancel();
            }
        });


        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Loads posts for the target level, the user, the department and an area id chosen in onClick
     * into arrayListPost, with message 8.
     */
    public void getPost(String levelId, String officerUserId, String departmentId, String areaId) {
        String url = AppLink.App_Url + "get-post-marking?param1=" + levelId + "&param2=" + officerUserId + "&param3=" + departmentId + "&param4=" + areaId + "&api_key="+ API_KEY;
        Log.e("Final Url for otp", url.replace(API_KEY, "***"));
        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                new Thread(new Runnable() {
                    public void run() {
                        String Response = "";
                        JSONObject jsonObject = null;
                        try {
                            Response = ChangeRequestUtf8.changeUtf8(response);
                            jsonObject = new JSONObject(Response);
                            Log.e("Response", Response);
                            if (Response != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject tempJson = jsonArray.getJSONObject(i);
                                    ReportPostModel model = new ReportPostModel();
                                    // value_id is stored as given. checkValidationBtnClick later
                                    // splits it on commas into the post and office ids.
                                    model.setValueId(tempJson.getString("value_id"));
                                    model.setValueText(tempJson.getString("value_text_u"));
                                    arrayListPost.add(model);
                                }
                                // Message 8 opens the post dialog, or shows a message when the
                                // list came back empty.
                                handler.sendEmptyMessage(8);
                            } else {
                                handler.sendEmptyMessage(5);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(5);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(5);
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(6);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("api-key", API_KEY);
                return headers;
            }

        };
        int socketTimeout = 120000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        stringRequest.setRetryPolicy(policy);
        getRequestQueue().add(stringRequest);
    }

    /**
     * Post picker. A pick stores the composite id and its text, and the status 2 message reuses
     * that text.
     */
    public void listItemPost() {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.list_item_dialog, null);
        alertDialogBuilder.setView(dialogView);
        final android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        ImageView iv_exit = dialogView.findViewById(R.id.iv_exit);
        TextView hed = dialogView.findViewById(R.id.hed);
        ListView list_item = dialogView.findViewById(R.id.list_item);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        hed.setText("पद चुनें");

        PostAdapter adapter = new PostAdapter(ctx, arrayListPost);
        list_item.setAdapter(adapter);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReportPostModel item = arrayListPost.get(position);
                spn_postId = item.getValueId();
                tv_post.setText(item.getValueText());
                postText = item.getValueText();
                alertDialog.cancel();

            }
        });


        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
    /**
     * Loads order templates for the user into arrayListOrder with message 9. onClick passes "0"
     * for both other parameters.
     */
    public void getOrder(String officerUserId,String param2,String param3) {
        // This URL carries no api_key query parameter, and the key goes only in the header. That
        // is why the URL is logged without masking.
        String url = AppLink.App_Url +"get/order-temple?param1="+officerUserId+"&param2="+param2+"&param3="+param3;
        Log.e("Final Url for otp", url);
        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                new Thread(new Runnable() {
                    public void run() {
                        String Response = "";
                        JSONObject jsonObject = null;
                        try {
                            Response = ChangeRequestUtf8.changeUtf8(response);
                            jsonObject = new JSONObject(Response);
                            Log.e("Response", Response);
                            if (Response != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject tempJson = jsonArray.getJSONObject(i);
                                    OfficerOrderModel model = new OfficerOrderModel();
                                    model.setValueId(tempJson.getString("r_valueid"));
                                    model.setValueText(tempJson.getString("r_valuetext"));
                                    // Appended without clearing. The order row fetches only while
                                    // this list is empty, so the templates load once per screen.
                                    arrayListOrder.add(model);
                                }
                                handler.sendEmptyMessage(9);
                            } else {
                                handler.sendEmptyMessage(5);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(5);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(5);
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(6);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("api-key", API_KEY);
                return headers;
            }

        };
        int socketTimeout = 120000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        stringRequest.setRetryPolicy(policy);
        getRequestQueue().add(stringRequest);
    }

    /**
     * Order picker. A pick copies the template into et_order with digits and dots removed, or
     * empties the box when the entry's id is "0".
     */
    public void listItemOrder() {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.list_item_dialog, null);
        alertDialogBuilder.setView(dialogView);
        final android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        ImageView iv_exit = dialogView.findViewById(R.id.iv_exit);
        TextView hed = dialogView.findViewById(R.id.hed);
        ListView list_item = dialogView.findViewById(R.id.list_item);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        hed.setText("आदेश चुनें");

        OrderAdapter adapter = new OrderAdapter(ctx, arrayListOrder);
        list_item.setAdapter(adapter);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OfficerOrderModel item = arrayListOrder.get(position);
                // spn_orderId is sent by marking as orderforofficercd.
                spn_orderId=item.getValueId();
                tv_order.setText(item.getValueText());
                String orderText=item.getValueText();
                // Id "0" empties the text box, so the save check rejects the order until at least
                // four characters are typed.
                if (spn_orderId.equals("0")){
                    et_order.setText("");

                }
                else{
                    // strip digits and dots (template numbering) from the order text
                    String pettern="[0-9.]";

                    // Every digit and dot anywhere in the text is removed, not only a leading
                    // number. For example, "3.Report in 7 days" becomes "Report in  days" with a
                    // double space, and the user can still edit it.
                    et_order.setText(orderText.replaceAll(pettern,""));
                }
                alertDialog.cancel();
            }
        });


        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
    /**
     * Loads categories for a department and complaint prefix into arrayListGrievance, after the
     * placeholder that listItemDepartment added, and sends message 10 to bind the spinner.
     */
    public void getGrievance(String departmentId,String complaintPrefix,String param3) {
        String url = AppLink.App_Url + "get-by-function-igrs/bind-dropdown-hn/get-cateegory-new?param1=" + departmentId + "&param2=" + complaintPrefix + "&param3=" + param3 + "&api_key=" + API_KEY;
        Log.e("Final Url for otp", url.replace(API_KEY, "***"));
        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                new Thread(new Runnable() {
                    public void run() {
                        String Response = "";
                        JSONObject jsonObject = null;
                        try {
                            Response = ChangeRequestUtf8.changeUtf8(response);
                            jsonObject = new JSONObject(Response);
                            Log.e("Response", Response);
                            if (Response != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject tempJson = jsonArray.getJSONObject(i);
                                    GrievanceModel model = new GrievanceModel();
                                    model.setValueId(tempJson.getString("r_valueid"));
                                    model.setValueText(tempJson.getString("r_valuetext"));
                                    arrayListGrievance.add(model);
                                }
                                handler.sendEmptyMessage(10);
                            } else {
                                handler.sendEmptyMessage(5);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(5);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(5);
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(6);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("api-key", API_KEY);
                return headers;
            }

        };
        int socketTimeout = 120000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        stringRequest.setRetryPolicy(policy);
        getRequestQueue().add(stringRequest);
    }
    /**
     * Binds the category spinner to arrayListGrievance. Each selection stores the id and shows the
     * free-text subject row only for 10006.
     */
    private void addGrievanceSpn() {
        ArrayAdapter<GrievanceModel> dataAdapter = new ArrayAdapter<GrievanceModel>(this, android.R.layout.simple_spinner_dropdown_item, arrayListGrievance);
        spn_complaint_sub.setAdapter(dataAdapter);
        spn_complaint_sub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                GrievanceModel model =  arrayListGrievance.get(i);
                // The placeholder also lands here as "0" when the spinner sits on it. The save
                // check rejects that when the incoming category is "0".
                spn_GCategory_id = model.getValueId();

                // With 10006 selected, the subject typed in et_complaint_sub becomes the app
                // parameter at save time. It must not be empty when the incoming category is 0 or
                // less.
                if(spn_GCategory_id.equals("10006")){
                    ll_complaint_sub.setVisibility(View.VISIBLE);
                }
                else{
                    ll_complaint_sub.setVisibility(View.GONE);

                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }
    /**
     * Posts the forwarding. pId and officeId are the two parts of the chosen post value, and the
     * area id sent as dynamiccd depends on the target level. The status in the first Result
     * element chooses handlerMarking message 1, 2 or 3, and parse and network failures send 4.
     */
    public void marking(String pId, String officeId) {
        showDialog();
        // The URL has no query string. Every value travels in the form body that getParams builds.
        String url = AppLink.App_Url + "marking-complaint";
        Log.e("Final Url for otp", url);
        // area code sent as "dynamiccd", chosen by the target level
        String dynamicCode;
        // For example, target level 29 sends the thana id picked in listItemThana, and level 15
        // sends the circle id. Levels 26, 5, 6, 40 and 37, and any level not listed, send "0".
        if (spn_levelId.equals("25")){
            dynamicCode = spn_tehsilId;
        }else if (spn_levelId.equals("29")){
            dynamicCode = spn_thanaId;
        }
        else if (spn_levelId.equals("28")){
            dynamicCode = spn_blockId;
        }
        else if (spn_levelId.equals("26")) {
            dynamicCode = "0";
        }
        else if (spn_levelId.equals("27")) {
            dynamicCode = spn_mandiId;
        }
        else if (spn_levelId.equals("39")){
            dynamicCode = spn_nnId;
        }else if (spn_levelId.equals("18")) {
            dynamicCode = spn_cpzone_id;
        }

        else if (spn_levelId.equals("5") || spn_levelId.equals("6")||spn_levelId.equals("40")
                || spn_levelId.equals("37") ) {
            dynamicCode="0";
        }


        else if (spn_levelId.equals("15")){
            dynamicCode = spn_circle_id;
        }else {
            dynamicCode = "0";
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                new Thread(new Runnable() {
                    public void run() {
                        String newResponse = "";
                        JSONObject jsonObject;
                        try {
                            newResponse = ChangeRequestUtf8.changeUtf8(response);
                            jsonObject = new JSONObject(newResponse);
                            Log.e("Response", newResponse);
                            if (newResponse != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                // Only the first Result element is read. An empty array throws
                                // JSONException and is reported as message 4.
                                JSONObject jo = jsonArray.getJSONObject(0);
                                // The status arrives as text and is parsed to an int. Status 1
                                // leads to message 1, 2 to message 2, and any other number to
                                // message 3.
                                int stt=Integer.parseInt(jo.getString("status"));
                                if (stt==1){
                                    handlerMarking.sendEmptyMessage(1);
                                }
                                else if(stt==2){
                                    handlerMarking.sendEmptyMessage(2);
                                }
                                else{
                                    handlerMarking.sendEmptyMessage(3);
                                }


                            } else {
                                handlerMarking.sendEmptyMessage(4);
                            }
                        } catch (JSONException e) {
                            handlerMarking.sendEmptyMessage(4);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handlerMarking.sendEmptyMessage(4);
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Network and HTTP failures share message 4 with parse failures.
                handlerMarking.sendEmptyMessage(4);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }

            }
        }) {
            // Form fields for the POST. orderdate and targetdate are the dd-MM-yyyy strings made
            // at save time, postcd and officepostcd are the two parts of the post value, dynamiccd
            // is the level's area id, and stateordermessage is the order text.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("complaintcode", complaintCode);
                params.put("orderbycd", userPostId);
                params.put("orderdate", orderDate1);
                params.put("targetdate", targetDate1);
                params.put("ordertypecd", orderType_value);
                params.put("senttolevelcd", spn_levelId);
                params.put("departmentcd", spn_departmentId);
                params.put("postcd", pId);
                params.put("orderforofficercd", spn_orderId);
                params.put("divisioncd", userDivisionId);
                params.put("districtcd", userDistrictId);
                params.put("dynamiccd", dynamicCode);
                params.put("stateordermessage", txt_order);
                params.put("forwordid", forwardId);
                params.put("userid", userUserId);
                params.put("orderbypostname", txt_postname);
                params.put("officepostcd", officeId);
                // Either the category carried in by the Intent or the one picked in the spinner,
                // as listItemDepartment or addGrievanceSpn set it.
                params.put("grievancecategory", spn_GCategory_id);
                // zone is always sent as "0"; app and secuserid carry the "other" category's text
                // and the user id that the save click worked out.
                params.put("zone", "0");
                params.put("app", str_anyaCategory);
                params.put("createdby", userUserId);
                params.put("secuserid", userId);
                params.put("compType", CompType);
                // The key goes in the body here as well as in the header.
                params.put("api_key", API_KEY);
                // Device identifier obtained through AppLink.getImei.
                params.put("imei", AppLink.getImei(ctx));
                // The parameter map is logged with the key masked.
                Log.e("Marking Params", (""+params).replace(API_KEY, "***"));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("api-key", API_KEY);
                return headers;
            }

        };
        int socketTimeout = 120000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        stringRequest.setRetryPolicy(policy);
        getRequestQueue().add(stringRequest);
    }

    /**
     * Created as a field, so it is bound to the looper of the thread that constructs the activity,
     * which is the main thread, and its callbacks may touch views. Codes: 1 level spinner, 2
     * tehsil, 3 thana, 4 block, 7 department, 8 post, 9 order, 10 category spinner, 11 mandi, 12
     * nagar, 13 circle, 14 zone. Codes 5 and 6 show error snackbars.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            // The progress dialog is dismissed for every code, errors included, before anything
            // else is shown.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                addSpnLevel();
            }
            else if (msg.what == 2) {
                listItemTehshil();
            }
            else if (msg.what == 3) {
                listItemThana();
            }
            else if (msg.what == 4) {
                listItemBlock();
            }
            else if (msg.what == 5) {
                // Message 5 follows a parse failure. Entries appended before the failure stay in
                // their list.
                Snackbar.make(ll_officer_level,"something is wrong please try again",Snackbar.LENGTH_LONG).show();
            }
            else if (msg.what == 6) {
                Snackbar.make(ll_officer_level,"There may be some network issue please try after some time.",Snackbar.LENGTH_LONG).show();
            }
            else if (msg.what == 7) {
                listItemDepartment();
            }
            else if (msg.what == 8) {

                // An empty post list shows a message naming the level instead of opening an empty
                // dialog.
                if (arrayListPost.size() > 0) {
                    listItemPost();
                } else{
                    CommonUtility.CommonDialog(ctx, "",levelText+" के इस विभाग में कोई भी पद नहीं हैं |" , true);
                }

            }
            else if (msg.what == 9) {
                listItemOrder();
            }
            else if (msg.what == 10) {
                addGrievanceSpn();
            }
            else if (msg.what == 11) {
                listItemMandi();
            }
            else if (msg.what == 12) {
                listItemNagarNigam();
            }
            else if (msg.what == 13) {
                listItemCircle();
            }
            else if (msg.what == 14) {
                listItemCpZone();
            }

            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });
    /**
     * Outcome handler for marking, also on the main thread. 1 shows the two-button dialog, 2 shows
     * a message built from the level, department and post names, and 3 and 4 show dialogs that
     * only close.
     */
    private Handler handlerMarking = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                showCommonDialogWithTwoButton("सन्दर्भ सफलता पूर्वक अग्रसारित किया गया है| \n\nक्या आप किसी अन्य अधिकारी को सन्दर्भ अग्रसारित करना चाहते हैं ?");
            }
            else if (msg.what == 2) {
                // levelText, depText and postText are the names recorded when those items were
                // chosen.
                String msg_post= levelText+"/"+depText+"/"+postText;
                showCommonDialog("सन्दर्भ पूर्व में ही सम्बंधित "+msg_post+" अग्रसारित किया जा चुका है!","2");
            }
            else if (msg.what == 3) {
                showCommonDialog("सन्दर्भ  त्रुटिवश अग्रसारित नहीं किया जा सका है पुन: अग्रसारित करे !","2");
            }
            else if (msg.what == 4) {
                showCommonDialog("कुछ गलत है कृपया दुबारा प्रयास करें |","2");
            }
            return false;
        }
    });
    /**
     * Each call makes a new dialog and stores it in pd, so the handlers dismiss only the most
     * recent one.
     */
    public void showDialog(){
        pd=new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if(!pd.isShowing()){
            pd.show();
        }
    }
    /**
     * Single-button message dialog. The button only closes it, and the form keeps all its values.
     */
    public void showCommonDialog(String message,String type ){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }
    /**
     * Shown after a successful forward. The positive button only closes the dialog and keeps every
     * current selection on screen, so the same complaint can be forwarded again. The negative one
     * leaves for the list screen.
     */
    public void showCommonDialogWithTwoButton(String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setCancelable(false)

                .setPositiveButton("अन्य अधिकारी को अग्रसारित", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });


        builder.setNegativeButton("नहीं", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                // The list screen receives CompType and From set to second as extras, and finish
                // removes this screen from the back stack.
                Intent in=new Intent(ctx, UnmarkComplaintListActivity.class);
                in.putExtra("CompType",CompType);
                in.putExtra("From","second");
                startActivity(in);
                finish();


            }
        });

        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * Routes row taps. Tehsil, block, mandi, nagar, department, order and zone reuse a non-empty
     * cached list. Thana and circle clear theirs and fetch again on each tap. Post first requires
     * a department.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_tehsil:
                if (arrayListTehsil.size()>0){
                    listItemTehshil();
                }
                else{
                    // userDistrictId must parse as an integer. With 0 or less nothing is fetched
                    // and no dialog opens.
                    if (Integer.parseInt(userDistrictId)>0){
                        getTehsil(userDistrictId);
                    }
                }
                break;
            case R.id.ll_block:
                if (arrayListVikashKhand.size()>0){
                    listItemBlock();
                }
                else{
                    // Blocks are requested for the user's tehsil from preferences, whatever tehsil
                    // may have been picked on this screen.
                    getVikashKhand(userDistrictId,userTehsilId);
                }
                break;
            case R.id.ll_thana:
                if (arrayListThana.size() > 0) {
                    // Clearing before each fetch keeps getThana from appending to an older list.
                    arrayListThana.clear();
                }
                // The type code depends on the user. Level 6 with post 504, or level 14, gives F.
                // Level 6 with another post gives I, level 18 gives CP, level 15 gives C, and
                // every other level gives I.
                if (userLevelId.equals("6") && userPostId.equals("504")) {
                    getThana(userDistrictId, "F", userUserId);

                } else if (userLevelId.equals("6") && !userPostId.equals("504")) {

                    getThana(userDistrictId, "I", userUserId);

                } else if (userLevelId.equals("14")) {


                    getThana(userDistrictId, "F", userUserId);
                } else if (userLevelId.equals("18")) {

                    getThana(userDistrictId, "CP", userUserId);
                } else if (userLevelId.equals("15")) {


                    getThana(userDistrictId, "C", userUserId);
                } else {

                    getThana(userDistrictId, "I", userUserId);
                }
                break;
            case R.id.ll_mandi:
                if (mandiAl.size() > 0) {
                    listItemMandi();
                } else {
                    getMandi(userDistrictId);
                }
                break;
            case R.id.ll_nagar_nigam:
                if (nagarNigamAl.size() > 0) {
                    listItemNagarNigam();
                } else {
                    getNagarNigam(userDistrictId);
                }
                break;
            case R.id.ll_circle:

                if (arrayListCircle.size() > 0) {
                    arrayListCircle.clear();
                }

                // Same type rule as the thana row, except that level 15 has no branch here and
                // falls to I.
                if (userLevelId.equals("6") && userPostId.equals("504")) {
                    getCircle(userDistrictId, "F", userUserId);

                } else if (userLevelId.equals("6") && !userPostId.equals("504")) {

                    getCircle(userDistrictId, "I", userUserId);

                } else if (userLevelId.equals("14")) {


                    getCircle(userDistrictId, "F", userUserId);
                } else if (userLevelId.equals("18")) {

                    getCircle(userDistrictId, "CP", userUserId);
                } else {

                    getCircle(userDistrictId, "I", userUserId);
                }
                break;
            case R.id.ll_select_department:

                // showHideLayout clears the department cache on each level change, so this list
                // reloads per level.
                if (arrayListDepartment.size() > 0) {
                    listItemDepartment();
                } else {
                    getDepartment(spn_levelId, userDepartmentId ,userPostId,userDistrictId);
                }
                break;
            case R.id.ll_select_post:
                // A department must be chosen first, because getPost filters by it.
                if (spn_departmentId.equals("0")){
                    CommonUtility.CommonDialog(ctx, "","कृपया पहले विभाग का चयन करें |", true);
                }
                else{
                    if (arrayListPost.size() > 0) {
                        listItemPost();
                    } else{
                        // areaId is the id picked in the row that matches the target level, for
                        // example the mandi id for level 27. Levels without an area row send "0".
                        String areaId = "0";
                        if (spn_levelId.equals("27")) {
                            areaId = spn_mandiId;
                        }
                       else if (spn_levelId.equals("39")) {
                            areaId = spn_nnId;
                        }
                        else if (spn_levelId.equals("15")) {
                            areaId = spn_circle_id;
                        }
                        else if (spn_levelId.equals("25")) {
                            areaId = spn_tehsilId;
                        }
                        else if (spn_levelId.equals("28")) {
                            areaId = spn_blockId;
                        }
                        else if (spn_levelId.equals("29")) {
                            areaId = spn_thanaId;
                        }


                        getPost(spn_levelId, userUserId, spn_departmentId,areaId);
                    }
                }

                break;
            case R.id.ll_select_order:

                if (arrayListOrder.size() > 0) {
                    listItemOrder();
                } else {
                    getOrder(userUserId,"0","0");

                }
                break;
            case R.id.ll_cp_zone:

                if (arrayListCpZone.size() > 0) {
                    listItemCpZone();
                } else {
                    // User level 18 passes its stored mandi id as the zone id, and other users
                    // pass "0".
                    if (userLevelId.equals("18")) {
                        getCpZone(userDistrictId, userMandiId);

                    }else {
                        getCpZone(userDistrictId, "0");
                    }
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one message. The order is
     * level, order date, target date, department, post, the area row the level needs, order text,
     * category, and finally the subject text for 10006. Only when all of them pass are the
     * save-time values set and marking called.
     */
    public void checkValidationBtnClick() {
        String orderPostId = spn_postId;
        // spn_postId must contain at least two comma-separated parts. The default "0,0,0" gives
        // post "0" and office "0". A value such as 12,7,3 gives post 12 and office 7, and any
        // third part is ignored.
        String postParts[]= orderPostId.split(",");
        String post = postParts[0];
        String officeId = postParts[1];
        if (spn_levelId.equals("0")) {
            CommonUtility.CommonDialog(ctx, "", "कृपया अधिकारी के स्तर का चयन करें !", true);
        }
        else if (tv_order_date.getText().toString().equals("")) {
            CommonUtility.CommonDialog(ctx, "", "कृपया आदेश तिथि का चयन करें !", true);
        }
        else if (tv_target_date.getText().toString().equals("")) {
            CommonUtility.CommonDialog(ctx, "", "कृपया नियत तिथि का चयन करें !", true);
        }

        else if (spn_departmentId.equals("0")) {
            CommonUtility.CommonDialog(ctx, "", "कृपया विभाग चयन करें |", true);
        }
        else if (post.equals("0")) {
            CommonUtility.CommonDialog(ctx, "", "कृपया पद चयन करें |", true);
        }
        else if(spn_levelId.equals("25") && spn_tehsilId.equals("0")){
            CommonUtility.CommonDialog(ctx, "", "कृपया तहसील का चयन करें |", true);
        }

        else if(spn_levelId.equals("28") && spn_blockId.equals("0")){
            CommonUtility.CommonDialog(ctx, "", "कृपया विकास खंड का चयन करें |", true);
        }
        else if(spn_levelId.equals("29") && spn_thanaId.equals("0")){
            CommonUtility.CommonDialog(ctx, "", "कृपया थाना का चयन करें |", true);
        }
        else if(spn_levelId.equals("27") && spn_mandiId.equals("0")){
            CommonUtility.CommonDialog(ctx, "", "कृपया मंडी का चयन करें |", true);
        }
        else if(spn_levelId.equals("39") && spn_nnId.equals("0")){
            CommonUtility.CommonDialog(ctx, "", "कृपया नगर पालिका/पालिका परिषद् का चयन करें |", true);
        }
        else if(spn_levelId.equals("15") && spn_circle_id.equals("0")){
            CommonUtility.CommonDialog(ctx, "", "कृपया सर्किल का चयन करें |", true);
        }
        else if(spn_levelId.equals("18") && spn_cpzone_id.equals("0")){
            CommonUtility.CommonDialog(ctx, "", "कृपया पुलिस उपायुक्त क्षेत्र का चयन करें |", true);
        }
        else if (et_order.getText().toString().length() < 4) {
            // Fewer than four characters counts as no order, so a three-letter entry is rejected.
            CommonUtility.CommonDialog(ctx, "", "कृपया आदेश  दर्ज  करें |", true);
        }
        else if (app_GerievanceCategory.equals("0") && spn_GCategory_id.equals("0")) {
            // When the incoming category is "0", the spinner placeholder is not accepted. A
            // positive incoming category skips this check.
            CommonUtility.CommonDialog(ctx, "", "कृपया सन्दर्भ श्रेणी का चयन करें |", true);
        }



            else if ((Integer.parseInt(app_GerievanceCategory) <= 0) && spn_GCategory_id.equals("10006")&&(et_complaint_sub.getText().toString().equals("")))
            {
                // Reached when the incoming category is zero or negative, 10006 is picked and the subject
                // text is empty.
                CommonUtility.CommonDialog(ctx, "", "कृपया अन्य प्रकरण के सन्दर्भ श्रेणी अंकित करें |", true);
            }

        else {

            // The subject text is sent as the app parameter only for category 10006. Any other
            // category sends an empty string.
            if ((spn_GCategory_id.equals("10006"))) {
                   str_anyaCategory = et_complaint_sub.getText().toString();
              } else {
                   str_anyaCategory = "";
              }

            // userId, sent as secuserid, is the logged-in user only when the checkbox is ticked
            // and 10006 is the category. Every other case sends "0".
            if(cb.isChecked()) {

                if (spn_GCategory_id.equals("10006")) {
                    userId = userUserId;
                } else {
                    userId = "0";
                }
            }
            else{
                    userId = "0";
            }


            // getParams reads these fields, not the views, when the request is built.
            orderDate =  tv_order_date.getText().toString();
            txt_order = et_order.getText().toString();
            txt_postname = tv_order_officer.getText().toString();

            // Converts dd/MM/yyyy to dd-MM-yyyy. Only the separators change, and day, month and
            // year keep their order.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            try {
                // If either text fails to parse, the exception is only printed, and orderDate1 or
                // targetDate1 keeps its earlier value, which is null on a first save.
                orderDate1 = dateFormat.format(dateFormatter.parse(orderDate));
                targetDate1 = dateFormat.format(dateFormatter.parse(tv_target_date.getText().toString()));

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // online is the flag stored in onCreate. When it was false, the save stops here
            // without showing any message.
            if (online) {
                marking(post, officeId);
            }
        }
    }


}
