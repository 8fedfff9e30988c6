/*
 * Forwards a complaint: the user picks a level, department, post and, for some levels, a division,
 * district, zone or mandi, plus order text, target date and sometimes a grievance category, and
 * marking posts them to the server. Each picker list is requested on one Volley queue, parsed on a
 * new thread into a shared list field, and handed to the main thread as a numeric code sent to
 * handler, which closes the progress dialog and shows the list. Chosen ids sit in the spn_*
 * fields, where "0" means unset, and choosing a level, department or area resets dependent
 * choices. handlerMarking turns the submit result into a dialog.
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
import android.widget.ProgressBar;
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
import com.google.android.material.snackbar.Snackbar;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.officer.adapter.marking_adapter.DepartmentAdapter;
import in.nic.up.jansunwai.igrsofficials.common.officer.adapter.marking_adapter.DistrictAdapter;
import in.nic.up.jansunwai.igrsofficials.common.officer.adapter.marking_adapter.DivisionAdapter;
import in.nic.up.jansunwai.igrsofficials.common.officer.adapter.marking_adapter.MandiAdapter;
import in.nic.up.jansunwai.igrsofficials.common.officer.adapter.marking_adapter.OrderAdapter;
import in.nic.up.jansunwai.igrsofficials.common.officer.adapter.marking_adapter.PostAdapter;
import in.nic.up.jansunwai.igrsofficials.common.officer.adapter.marking_adapter.ZoneAdapter;
import in.nic.up.jansunwai.igrsofficials.model.GrievanceModel;
import in.nic.up.jansunwai.igrsofficials.model.OfficerOrderModel;
import in.nic.up.jansunwai.igrsofficials.model.ReportDepartmentModel;
import in.nic.up.jansunwai.igrsofficials.model.ReportDistrictModel;
import in.nic.up.jansunwai.igrsofficials.model.ReportDivisionModel;
import in.nic.up.jansunwai.igrsofficials.model.ReportLevelModel;
import in.nic.up.jansunwai.igrsofficials.model.ReportMandiModel;
import in.nic.up.jansunwai.igrsofficials.model.ReportPostModel;
import in.nic.up.jansunwai.igrsofficials.model.VikashKhandModel;
import in.nic.up.jansunwai.igrsofficials.service.LogService;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.ConnectivityReceiver;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.io.UnsupportedEncodingException;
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

public class CMO_Marking_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate and used as the context for dialogs, adapters, preferences
     * and the request queue.
     */
    private Context ctx;

    private LinearLayout ll_district, ll_officer_level, ll_complaint_sub, ll_sh_zone;
    private TextView tv_zone, tv_district, tv_districtTxt, tv_mandi, tv_division, tv_department, tv_order, tv_post, tv_complaint_no, tv_order_officer, tv_order_date, tv_target_date;
    private Spinner spn_officer_level, spn_complaint_sub;

    private EditText et_order, et_complaint_sub;
    private CheckBox cb;

    /**
     * Day, zero-based month and year that the target date picker opens on; they are refreshed from
     * the target date text before each show, so a shown month of 03 is held as 2 to match Calendar
     * numbering.
     */
    private int day, year, month;
    /**
     * orderDate1 and targetDate1 hold the dd-MM-yyyy strings sent by marking and are filled only
     * after validation passes; userId becomes either userUserId or "0" in checkValidationBtnClick
     * and is sent as secuserid.
     */
    private String targetDate1, orderDate, orderDate1, userId;
    /**
     * dd/MM/yyyy with Locale.US, matching the text of tv_order_date and tv_target_date; used both
     * to format a picked date and to parse the shown dates back before they are reformatted for
     * the server.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Built once by setDateTimeField from currentDate and then reused: each tap on the target date
     * calls updateDate on it instead of creating a new dialog.
     */
    private DatePickerDialog targetDatePickerDialog;
    //variables
    private boolean online;
    /**
     * The user values come from preferences in onCreate and feed the request parameters;
     * levelText, depText and postText hold the labels of the current level, department and post
     * choices for dialog messages, and orderType_value is "1" or "2" according to the checked
     * radio button.
     */
    private String userPostName,levelText, userLevelId, userDistrictId, userDepartmentId,postText,depText,
            userPostId, userUserId, userType, userDivisionId, userZoneId, complaintPrefix, orderType_value, str_anyaCategory;

    /**
     * Replaced by each showDialog call; both handlers dismiss whichever dialog this field holds
     * when a result arrives.
     */
    private ProgressDialog pd;
    /**
     * Created lazily by getRequestQueue so all requests share one queue, and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    private RadioGroup rg_order_type;
    /**
     * rb_aakhya stands for order type "1" and rb_antarit for "2", both in the onCreate setup and
     * in the radio group listener.
     */
    private RadioButton rb_aakhya, rb_antarit, radioButton;
    private Button btn_agrasarit_exit;
    private Toolbar toolbar;
    private ProgressBar progressBar;
    /**
     * complaintCode, app_GerievanceCategory, targetDate, orderType, forwardId and CompType come
     * from the launching intent; txt_order and txt_postname are copied from the screen only when a
     * submit passes validation.
     */
    private String complaintCode, app_GerievanceCategory, targetDate, orderType, forwardId, CompType, txt_order, txt_postname;
    //list
    private ArrayList<ReportLevelModel> arrayListLevel;
    /**
     * The selection lists are filled from background threads by the fetch methods and read by the
     * list dialogs; the fetches only append, so callers clear a list before refetching to avoid
     * duplicate entries.
     */
    private ArrayList<ReportDivisionModel> arrayListDivision;
    private ArrayList<ReportDistrictModel> arrayListDistrict;
    private ArrayList<VikashKhandModel> arrayListZonal;
    private ArrayList<ReportDepartmentModel> arrayListDepartment;
    private ArrayList<ReportPostModel> arrayListPost;
    private ArrayList<OfficerOrderModel> arrayListOrder;
    private ArrayList<GrievanceModel> arrayListGrievance;
    /**
     * Mandi choices for the chosen district, filled by getMandi and shown by listItemMandi.
     */
    private ArrayList<ReportMandiModel> mandiAl;

    /**
     * Ids of the current choices, each "0" until chosen; validation and the reset blocks compare
     * against "0". After a post is picked spn_postId can hold two comma-separated parts, which
     * checkValidationBtnClick and ddlZone split apart. final_department_code is computed in
     * marking just before sending.
     */
    private String spn_levelId = "0", spn_tehsilId = "0", spn_thanaId = "0",
            spn_blockId = "0", spn_departmentId = "0", spn_postId = "0",
            spn_orderId = "0", spn_GCategory_id = "0", spn_divisionId = "0", spn_districtId = "0", spn_zonalId = "0",
            spn_mandiId = "0", final_department_code = "0";
    //Variables
    private Date min;
    /**
     * max is the target date from the intent and min is today's order date, both parsed from
     * dd/MM/yyyy text in currentDate; together they bound the dates the target picker accepts.
     */
    private Date max;
    /**
     * Last date picked in the target picker, parsed from its formatted text so its time part
     * matches min and max.
     */
    private Date d;
    /**
     * Main-thread handler for the list fetches: background threads send only a code and the UI
     * work for that code runs here. Codes 1, 2, 3, 4, 7, 9, 10 and 11 show the level spinner or
     * the division, district, zone, department, order, grievance or mandi picker, 8 shows the post
     * picker, 5 reports an unreadable response and 6 a network error.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Closed before branching so the progress dialog goes away on success and on each
            // error code alike.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) { addSpnLevel();
            } else if (msg.what == 2) {listItemDivision();
            } else if (msg.what == 3) {listItemDistrict();
            } else if (msg.what == 4) {listItemZone();
            } else if (msg.what == 5) { Snackbar.make(ll_officer_level, "something is wrong please try again", Snackbar.LENGTH_LONG).show();
            } else if (msg.what == 6) { Snackbar.make(ll_officer_level, "There may be some network issue please try after some time.", Snackbar.LENGTH_LONG).show();
            } else if (msg.what == 7){listItemDepartment();
            } else if (msg.what == 8) { if (arrayListPost.size() > 0) {
                                                // A non-empty post list opens the picker; an empty
                                                // one gets a dialog naming the chosen level instead
                                                // of an empty list.
                                                listItemPost();
                                              } else {
                                           CommonUtility.CommonDialog(ctx, "", levelText  + " के इस विभाग में कोई भी पद नहीं हैं |", true);
            }   } else if (msg.what == 9) {
                                                listItemOrder();
            } else if (msg.what == 10) {addGrievanceSpn();
            } else if (msg.what == 11){
                listItemMandi();
            }
            // Returning false lets the Handler go on to its own handleMessage, which is not
            // overridden here and so does nothing more.
            return false;
        }
    });
    /**
     * Main-thread handler for the marking result: 1 when the server status is positive, 2 when it
     * is -2, 3 for any other status, and 4 when the response cannot be read or the request fails.
     */
    private Handler handlerMarking = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                // On success the user can either stay on this screen to forward the same complaint
                // to another officer or leave for the complaint list.
                showCommonDialogWithTwoButton("सन्दर्भ सफलता पूर्वक अग्रसारित किया गया है| \n\nक्या आप किसी अन्य अधिकारी को सन्दर्भ अग्रसारित करना चाहते हैं ?");
            } else if (msg.what == 2) {
                // The message names the target by the labels of the current level, department and
                // post choices, joined with slashes.
                String msg_post = levelText + "/" + depText + "/" + postText;
                showCommonDialog("सन्दर्भ पूर्व में ही सम्बंधित "+msg_post+" अग्रसारित किया जा चुका है!", "2");
            } else if (msg.what == 3) {
                showCommonDialog("सन्दर्भ  त्रुटिवश अग्रसारित नहीं किया जा सका है पुन: अग्रसारित करे !", "2");
            } else if (msg.what == 4) {
                showCommonDialog("कुछ गलत है कृपया दुबारा पर्यास करें |", "2");
            }
            return false;
        }
    });
//action_toolbar
    public void addToolbar() {
        // Replaces the default title with the toolbar's own text view; the back arrow simply
        // finishes the activity, so nothing entered here is kept.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_toolbar = findViewById(R.id.tv_toolbar);
        tv_toolbar.setText("अग्रसारित");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
//add_findViewById
    private void addFindViewById() {
        //Layout
        ll_district = findViewById(R.id.ll_district);
        // Binds every view used later; this must run before currentDate, which writes into
        // tv_order_date and tv_target_date, and before any handler message, which uses these
        // views.
        ll_officer_level = findViewById(R.id.ll_officer_level);
        ll_complaint_sub = findViewById(R.id.ll_complaint_sub);
        ll_sh_zone = findViewById(R.id.ll_sh_zone);

        cb = findViewById(R.id.cb);
        //Spinner
        spn_officer_level = findViewById(R.id.spn_officer_level);
        spn_complaint_sub = findViewById(R.id.spn_complaint_sub);
        //EditText
        et_complaint_sub = findViewById(R.id.et_complaint_sub);
        et_order = findViewById(R.id.et_order);
        //TextView
        tv_order_officer = findViewById(R.id.tv_order_officer);
        tv_order_date = findViewById(R.id.tv_order_date);
        tv_target_date = findViewById(R.id.tv_target_date);
        tv_districtTxt = findViewById(R.id.tv_districtTxt);
        tv_complaint_no = findViewById(R.id.tv_complaint_no);

        tv_division = findViewById(R.id.tv_division);
        // All selector text views share this activity's onClick, which picks the fetch by view id.
        tv_division.setOnClickListener(this::onClick);
        tv_district = findViewById(R.id.tv_district);
        tv_district.setOnClickListener(this::onClick);
        tv_zone = findViewById(R.id.tv_zone);
        tv_zone.setOnClickListener(this::onClick);
        tv_mandi = findViewById(R.id.tv_mandi);
        tv_mandi.setOnClickListener(this::onClick);
        tv_department = findViewById(R.id.tv_department);
        tv_department.setOnClickListener(this::onClick);
        tv_post = findViewById(R.id.tv_post);
        tv_post.setOnClickListener(this::onClick);
        tv_order = findViewById(R.id.tv_order);
        tv_order.setOnClickListener(this::onClick);
        //RadioGroup
         rg_order_type = findViewById(R.id.rg_order_type);
       //RadioButton
        rb_aakhya = findViewById(R.id.rb_aakhya);
        rb_antarit = findViewById(R.id.rb_antarit);
        //ProgressBar
        progressBar = findViewById(R.id.progressBar);

        //button
        btn_agrasarit_exit = findViewById(R.id.btn_agrasarit_exit);

        // Re-reads the shown target date on each tap so the picker opens on the date currently
        // displayed; the text must have three slash-separated numeric parts in day, month, year
        // order.
        tv_target_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String result= tv_target_date.getText().toString();
                String day = result.split("/")[0];
                String month = result.split("/")[1];
                String year = result.split("/")[2];
                CMO_Marking_Activity.this.day = Integer.parseInt(day);
                CMO_Marking_Activity.this.month = Integer.parseInt(month);
                // DatePicker months run from 0, so the month taken from the text is lowered by
                // one; a shown 12 becomes 11.
                CMO_Marking_Activity.this.month = CMO_Marking_Activity.this.month-1;
                CMO_Marking_Activity.this.year = Integer.parseInt(year);
                targetDatePickerDialog.updateDate(CMO_Marking_Activity.this.year, CMO_Marking_Activity.this.month, CMO_Marking_Activity.this.day);
                targetDatePickerDialog.show();
            }
        });

        // Submission goes through validation first; marking is reached only from there.
        btn_agrasarit_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValidationBtnClick();
            }
        });
    }
//Onclick
    @Override
    public void onClick(View v) {
        // Fetches append to their lists, so the department, district, division, post and zone
        // selectors clear their list here before refetching, and ddlMandi clears its own. The
        // order list is requested once and then reused, since its request does not depend on other
        // choices.
        switch (v.getId()) {
            case R.id.tv_department:
                if (arrayListDepartment.size() > 0) {
                    arrayListDepartment.clear();
                }
                getDepartment(spn_levelId, userDepartmentId);
                break;
            case R.id.tv_district:
                if (arrayListDistrict.size() > 0) {
                    arrayListDistrict.clear();
                }
                ddlDistrict();
                break;
            case R.id.tv_mandi:
                ddlMandi();
                break;
            case R.id.tv_division:
                if (arrayListDivision.size() > 0) {
                    arrayListDivision.clear();
                }
                ddlDivision();
                break;
            case R.id.tv_order:
                if (arrayListOrder.size() > 0) {
                    listItemOrder();
                } else {
                    // With no cached orders, the templates are requested for the user's id with
                    // the other two parameters fixed at "0".
                    getOrder(userUserId, "0", "0");
                }
                break;
            case R.id.tv_post:
                if (arrayListPost.size() > 0) {
                    arrayListPost.clear();
                }
                // Posts are requested with the user's post, the chosen department and level, and
                // the chosen division, district and mandi, any of which may still be "0".
                getPost(userPostId, spn_departmentId, spn_levelId, spn_divisionId, spn_districtId, spn_mandiId);
                break;
            case R.id.tv_zone:
                if (arrayListZonal.size() > 0) {
                    arrayListZonal.clear();
                }
                ddlZone();
                break;
        }
    }
//Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_cmo__marking_);
//add_Toolbar
        addToolbar();
        // Views are bound before currentDate and before the first fetch, both of which write into
        // them.
        addFindViewById();
//date format
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
//startService
        startService(new Intent(ctx, LogService.class).putExtra("pageName", ctx.getClass().getSimpleName()));
//connection check
        online = ConnectivityReceiver.isConnected();
//pref
        userPostName = PreferenceConnector.readString(ctx, "postName", "postName");
        // Preference values for the signed-in user are read once here and not refreshed while the
        // activity lives; the online flag read just above is likewise captured once, so getLevel
        // and marking are skipped when the device was offline at creation.
        userLevelId = PreferenceConnector.readString(ctx, "userLevel", "userLevel");
        userDistrictId = PreferenceConnector.readString(ctx, "district_id", "district_id");
        userDepartmentId = PreferenceConnector.readString(ctx, "departmentId", "departmentId");
        userPostId = PreferenceConnector.readString(ctx, "postId", "postId");
        userUserId = PreferenceConnector.readString(ctx, "userId", "userId");
        userDivisionId = PreferenceConnector.readString(ctx, "division_id", "division_id");
        userZoneId = PreferenceConnector.readString(ctx, "zoneId", "zoneId");
        userType = PreferenceConnector.readString(ctx, "userType", "userType");
        // Logs the post name and shows it as the ordering officer; the same text later becomes
        // txt_postname in the request.
        Log.e("userPostName", userPostName);
        tv_order_officer.setText(userPostName);
        Intent intent = getIntent();
//variables from Intent
        complaintCode = intent.getStringExtra("ComplaintCode");
        // Intent extras; currentDate must run after targetDate is read because it parses it, and
        // app_GerievanceCategory is later parsed as an integer in several places.
        app_GerievanceCategory = intent.getStringExtra("app_GerievanceCategory");
        targetDate = intent.getStringExtra("targetDate");
        orderType = intent.getStringExtra("OrderType");
        forwardId = intent.getStringExtra("forwardId");
        CompType = intent.getStringExtra("CompType");
//method
        currentDate();
//setText
        tv_complaint_no.setText(complaintCode);
//list
        arrayListLevel = new ArrayList<>();
        // The lists are created before getLevel, whose background thread appends to
        // arrayListLevel, and before any selector can be tapped.
        arrayListDivision = new ArrayList<>();
        arrayListDistrict = new ArrayList<>();
        arrayListZonal = new ArrayList<>();
        arrayListDepartment = new ArrayList<>();
        arrayListPost = new ArrayList<>();
        arrayListOrder = new ArrayList<>();
        arrayListGrievance = new ArrayList<>();
        mandiAl = new ArrayList<>();
//Spinner add pehle s default select kraa hu
        ReportLevelModel levelModel = new ReportLevelModel();
        // A "0" placeholder occupies index 0 so the spinner starts with no real level, and
        // getLevel appends the server levels after it.
        levelModel.setValueId("0");
        levelModel.setValueText("--कोई एक चयन करें--");
        arrayListLevel.add(levelModel);
//method calling
        if (online) {
            // Starts the level fetch; the spinner gets its adapter only when handler code 1
            // arrives.
            getLevel(userLevelId, userDistrictId, userType, userPostId, userDepartmentId);
        }
        // First character of the complaint code, used with the user's level to decide whether the
        // order type is fixed.
        complaintPrefix = complaintCode.substring(0, 1);
        // && binds tighter than ||, so the test is (prefix 1 or 4 and user level "6") or orderType
        // "1". A code starting with 2, user level "6" and orderType "1" still locks the choice to
        // "1", while prefix 4, user level "5" and orderType "2" leaves both buttons enabled with
        // "2" checked.
        if ((complaintPrefix.equals("1") || complaintPrefix.equals("4")) && userLevelId.equals("6") || orderType.equals("1")) {
            rb_aakhya.setChecked(true);
            rb_antarit.setChecked(false);

            // Disabling the group and both buttons keeps the listener below from changing
            // orderType_value away from "1".
            rg_order_type.setEnabled(false);
            rb_aakhya.setEnabled(false);
            rb_antarit.setEnabled(false);
            orderType_value="1";
        } else {
            rb_aakhya.setChecked(false);
            rb_antarit.setChecked(true);
            rg_order_type.setEnabled(true);
            rb_aakhya.setEnabled(true);
            rb_antarit.setEnabled(true);
            orderType_value="2";
        }
        // Keeps orderType_value in step with later user changes; it is attached after the initial
        // setChecked calls, whose value was set directly above.
        rg_order_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId==R.id.rb_aakhya) {
                    orderType_value="1";
                }else if (checkedId==R.id.rb_antarit) {
                    orderType_value="2";
                }
            }
        });
    }
//current date
    private void currentDate() {
        // Shows today's date as the order date and the intent's target date, parses both into min
        // and max, seeds day, month and year from the target date and builds the picker. Any
        // exception is printed and the remaining steps are skipped, so the picker is created only
        // when each earlier step succeeds.
        try {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            String formattedDate = df.format(c.getTime());
            tv_order_date.setText(formattedDate);
            tv_target_date.setText(targetDate);
            DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            try {
                // Both come from dd/MM/yyyy text, so their time part is midnight, which the range
                // check in setDateTimeField relies on.
                min = format.parse(formattedDate);
                max = format.parse(targetDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String result= targetDate;
            String day = result.split("/")[0];
            String month = result.split("/")[1];
            String year = result.split("/")[2];
            this.day = Integer.parseInt(day);
            this.month = Integer.parseInt(month);
            // Calendar months start at 0, so a target month of 06 is stored as 5.
            this.month = this.month-1;
            this.year = Integer.parseInt(year);
            // Runs last so the picker is created with the day, month and year seeded just above.
            setDateTimeField();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }//method current date

    /**
     * Creates the target date picker opened on the seeded date; picks outside the min to max range
     * raise a dialog and leave the shown target date unchanged.
     */
    private void setDateTimeField() {

        targetDatePickerDialog = new DatePickerDialog(ctx, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                // newDate keeps the current time of day, so it is formatted and parsed again to
                // drop that time; otherwise picking the target date itself would compare as after
                // max and be rejected.
                String formattedDate = dateFormatter.format(newDate.getTime());
                DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    d = format.parse(formattedDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // after and before are strict, so a pick equal to the target date or to today is
                // accepted.
                if (d.after(max)) {
                    CommonUtility.CommonDialog(ctx, "", "महोदय नियत तिथि से आगे का दिनांक मान्य नहीं हैं |", true);
                } else if (d.before(min)) {
                    CommonUtility.CommonDialog(ctx, "", "महोदय आदेश तिथि से कम का दिनांक मान्य नहीं हैं |", true);
                } else {
                    tv_target_date.setText(formattedDate);
                }
            }

        }, year, month, day);
    }

    ///dropdown
//ddlUserLevel
    public void getLevel(String param1, String param2, String param3, String param4, String param5) {
        // Requests the levels the user may forward to, identified by user level, district, user
        // type, post and department; the response is handled off the main thread and ends in
        // handler code 1, 5 or 6.
        String Url = AppLink.App_Url + "get-level-for-cmomarking?param1=" + param1 + "&param2=" + param2 + "&param3=" + param3 + "&param4=" + param4 + "&param5=" + param5 + "&api_key=YOUR_API_KEY";
        Log.e("getLevel url ==", Url);
        // The progress dialog is not cancelable, so it stays until a handler message dismisses it.
        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // Parsing and list filling run on a new thread, and only a message code crosses
                // back to the main thread for UI work.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The body is re-encoded as ISO-8859-1 bytes and decoded as UTF-8,
                            // which restores UTF-8 text that Volley decoded as ISO-8859-1, its
                            // default when the response names no charset.
                            String utf = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            Log.e("Response", utf);
                            JSONObject jsonObject = new JSONObject(utf);
                            // Each element of the Result array becomes one level with value_id as
                            // id and value_text_u as label, appended after the placeholder.
                            JSONArray jsonArray = jsonObject.getJSONArray("Result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                ReportLevelModel levelModel = new ReportLevelModel();
                                levelModel.setValueId(object.getString("value_id"));
                                levelModel.setValueText(object.getString("value_text_u"));
                                arrayListLevel.add(levelModel);
                            }
                            handler.sendEmptyMessage(1);
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(5);
                            e.printStackTrace();
                        }   catch (NullPointerException e) {
                            handler.sendEmptyMessage(5);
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
                // Any Volley failure, including a timeout or an HTTP error, shows the network
                // message; the status code is logged only when a response was received.
                handler.sendEmptyMessage(6);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        });
        // Two-minute timeout, no retries and backoff multiplier 1, so a slow server gets one long
        // attempt rather than repeated requests; each request in this activity uses the same
        // policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
        getRequestQueue().add(stringRequest);

    }//method ddlUserLevel
//adapter    spnLevel
    private void addSpnLevel() {
        // ArrayAdapter labels each entry by the model's toString. The user's own level is
        // preselected when it appears in the list; otherwise index 0, the placeholder, stays
        // selected.
        ArrayAdapter<ReportLevelModel> levelAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, arrayListLevel);
        spn_officer_level.setAdapter(levelAdapter);
        for (int i = 0; i < arrayListLevel.size(); i++) {
            if (arrayListLevel.get(i).getValueId().equals(userLevelId)) {
                spn_officer_level.setSelection(i);
                break;
            }
        }
         spn_officer_level.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each level choice records its id and label, then showHideLayout shows the
                // matching area selector and resets dependent choices.
                ReportLevelModel level = arrayListLevel.get(i);
                spn_levelId = level.getValueId();
                levelText = level.getValueText();
                //enable and disble layout according to level
                showHideLayout();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

////=================================Divison load on click
//ddlDivision
    public void getDivision(String param1, String param2, String param3) {
        // Requests divisions with the three values chosen by ddlDivision; results append to
        // arrayListDivision and end in handler code 2, 5 or 6.
        String Url = AppLink.App_Url + "get-div?param1=" + param1 + "&param2=" + param2 + "&param3=" + param3 + "&api_key=YOUR_API_KEY";
        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The response is converted by ChangeRequestUtf8.changeUtf8 before
                            // parsing, as in the other fetches except getLevel.
                            String utf = ChangeRequestUtf8.changeUtf8(response);

                            JSONObject jsonObject = new JSONObject(utf);
                            Log.e("Response", utf);
                            if (utf != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    ReportDivisionModel model = new ReportDivisionModel();
                                    model.setValueId(object.getString("r_valueid"));
                                    model.setValueText(object.getString("r_valuetext"));
                                    // r_valueid and r_valuetext give each division's id and label.
                                    arrayListDivision.add(model);
                                }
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(6);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
        getRequestQueue().add(stringRequest);

    }//method ddlDivision
//adapter
    public void listItemDivision() {
        // Full-screen list dialog built from list_item_dialog; since it is not cancelable it
        // closes only through the exit icon or by picking an item.
        AlertDialog.Builder mbuilder = new AlertDialog.Builder(CMO_Marking_Activity.this);
        View mview = getLayoutInflater().inflate(R.layout.list_item_dialog, null);
        mbuilder.setView(mview);
        final AlertDialog alertDialog = mbuilder.create();
        ImageView iv_exit = mview.findViewById(R.id.iv_exit);
        TextView tv_header = mview.findViewById(R.id.hed);
        ListView list_item = mview.findViewById(R.id.list_item);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        tv_header.setText("मंडल चुनें");
        DivisionAdapter divisionAdapter = new DivisionAdapter(ctx, arrayListDivision);
        list_item.setAdapter(divisionAdapter);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A division pick stores its id and label, then clears the district, zone, mandi
                // and post choices; each reset runs only when its list holds entries.
                ReportDivisionModel divisionModel = arrayListDivision.get(i);
                spn_divisionId = divisionModel.getValueId();
                tv_division.setText(divisionModel.getValueText());
                alertDialog.cancel();
                if (arrayListDistrict.size() > 0) {
                    arrayListDistrict.clear();
                    spn_districtId="0";
                    tv_district.setText("--चयन करें--");
                }
                if (arrayListZonal.size() > 0) {
                    arrayListZonal.clear();
                    spn_zonalId="0";
                    tv_zone.setText("--चयन करें--");
                }
                if (mandiAl.size() > 0) {
                    mandiAl.clear();
                    spn_mandiId="0";
                    tv_mandi.setText("--चयन करें--");
                }
                if (arrayListPost.size() > 0) {
                    arrayListPost.clear();
                    spn_postId="0";
                    tv_post.setText("--चयन करें--");
                }
            }
        });
        // The size is set after create and before show so the dialog fills the screen.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
///////=================================district load on click
//ddlDistrict

    public void getDistrict(String param1, String param2, String param3, String param4) {
        //param1=division or zone id // param2=deptCode // param3=userLevelID  // param4=selLevelID
        String Url = AppLink.App_Url + "get-district-for-cmomarking?param1=" + param1 + "&param2=" + param2 + "&param3=" + param3 + "&param4=" + param4 + "&api_key=YOUR_API_KEY";
        // Requests districts with the area id, department, user level and chosen level picked by
        // ddlDistrict; results end in handler code 3, 5 or 6.
        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String utf = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject jsonObject = new JSONObject(utf);
                            Log.e("Response", utf);
                            if (utf != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    ReportDistrictModel model = new ReportDistrictModel();
                                    model.setValueId(object.getString("r_valueid"));
                                    model.setValueText(object.getString("r_valuetext"));
                                    arrayListDistrict.add(model);
                                }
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(6);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
        getRequestQueue().add(stringRequest);

    }//method ddl
///adapter
    public void listItemDistrict() {
        AlertDialog.Builder mbuilder = new AlertDialog.Builder(CMO_Marking_Activity.this);
        View mview = getLayoutInflater().inflate(R.layout.list_item_dialog, null);
        mbuilder.setView(mview);
        final AlertDialog alertDialog = mbuilder.create();
        ImageView iv_exit = mview.findViewById(R.id.iv_exit);
        TextView tv_header = mview.findViewById(R.id.hed);
        ListView list_item = mview.findViewById(R.id.list_item);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        tv_header.setText("जनपद चुनें");
        DistrictAdapter districtAdapter = new DistrictAdapter(ctx, arrayListDistrict);
        list_item.setAdapter(districtAdapter);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A district pick clears the division, zone, mandi and post choices whose lists
                // are loaded, since those were fetched for another area.
                ReportDistrictModel districtModel = arrayListDistrict.get(i);
                spn_districtId = districtModel.getValueId();
                tv_district.setText(districtModel.getValueText());
                alertDialog.cancel();
                if (arrayListDivision.size() > 0) {
                    arrayListDivision.clear();
                    spn_divisionId="0";
                    tv_division.setText("--चयन करें--");
                }
                if (arrayListZonal.size() > 0) {
                    arrayListZonal.clear();
                    spn_zonalId="0";
                    tv_zone.setText("--चयन करें--");
                }
                if (mandiAl.size() > 0) {
                    mandiAl.clear();
                    spn_mandiId="0";
                    tv_mandi.setText("--चयन करें--");
                }
                if (arrayListPost.size() > 0) {
                    arrayListPost.clear();
                    spn_postId="0";
                    tv_post.setText("--चयन करें--");
                }
            }
        });
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
////=================================Zone load on click
//ddlZone
   public void getZonalOffice(String param1, String param2, String param3) {
        // Requests zones for the department chosen in ddlZone; results append to arrayListZonal
        // and end in handler code 4, 5 or 6.
        String Url = AppLink.App_Url + "bind-dropdown-hn/get-zone?param1=" + param1 + "&param2=" + param2 + "&param3=" + param3 + "&api_key=YOUR_API_KEY";
        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String utf = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject jsonObject = new JSONObject(utf);
                            Log.e("Response", utf);
                            if (utf != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    VikashKhandModel model = new VikashKhandModel();
                                    model.setValueId(object.getString("r_valueid"));
                                    model.setValueText(object.getString("r_valuetext"));
                                    arrayListZonal.add(model);
                                }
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(6);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
        getRequestQueue().add(stringRequest);

    }//method dropdown
//adapter
     public void listItemZone() {
        AlertDialog.Builder mbuilder = new AlertDialog.Builder(CMO_Marking_Activity.this);
        View mview = getLayoutInflater().inflate(R.layout.list_item_dialog, null);
        mbuilder.setView(mview);
        final AlertDialog alertDialog = mbuilder.create();
        ImageView iv_exit = mview.findViewById(R.id.iv_exit);
        TextView tv_header = mview.findViewById(R.id.hed);
        ListView list_item = mview.findViewById(R.id.list_item);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        tv_header.setText("जोन/क्षेत्रीय कार्यालय चुनें");
        ZoneAdapter zoneAdapter = new ZoneAdapter(ctx, arrayListZonal);
        list_item.setAdapter(zoneAdapter);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A zone pick clears the division, district and mandi choices; the post choice is
                // kept because ddlZone derives the zone request from it.
                VikashKhandModel zoneModel = arrayListZonal.get(i);
                spn_zonalId = zoneModel.getValueId();
                tv_zone.setText(zoneModel.getValueText());
                alertDialog.cancel();
                if (arrayListDivision.size() > 0) {
                    arrayListDivision.clear();
                    spn_divisionId="0";
                    tv_division.setText("--चयन करें--");
                }
                if (arrayListDistrict.size() > 0) {
                    arrayListDistrict.clear();
                    spn_districtId="0";
                    tv_district.setText("--चयन करें--");
                }
                if (mandiAl.size() > 0) {
                    mandiAl.clear();
                    spn_mandiId="0";
                    tv_mandi.setText("--चयन करें--");
                }
            }
        });
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
////=================================mandi load on click
//dropDown
    public void getMandi(String param1, String param2, String param3) {
        // Requests mandis for the chosen district; results end in handler code 11, 5 or 6.
        String Url = AppLink.App_Url + "bind-dropdown-hn/get-mandi-by-district?param1=" + param1 + "&param2=" + param2 + "&param3=" + param3 + "&api_key=YOUR_API_KEY";
        Log.e("Final Url for otp", Url);
        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String utf = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject jsonObject = new JSONObject(utf);
                            Log.e("Response", utf);
                            if (utf != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    ReportMandiModel model = new ReportMandiModel();
                                    model.setValueId(object.getString("r_valueid"));
                                    model.setValueText(object.getString("r_valuetext"));
                                    mandiAl.add(model);
                                }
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(6);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
        getRequestQueue().add(stringRequest);
    }//method dropdown
//adapter
    public void listItemMandi() {
        AlertDialog.Builder mbuilder = new AlertDialog.Builder(CMO_Marking_Activity.this);
        View mview = getLayoutInflater().inflate(R.layout.list_item_dialog, null);
        mbuilder.setView(mview);
        final AlertDialog alertDialog = mbuilder.create();
        ImageView iv_exit = mview.findViewById(R.id.iv_exit);
        TextView tv_header = mview.findViewById(R.id.hed);
        ListView list_item = mview.findViewById(R.id.list_item);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        tv_header.setText("मंडी चुनें");
        MandiAdapter mandiAdapter = new MandiAdapter(ctx, mandiAl);
        list_item.setAdapter(mandiAdapter);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A mandi pick clears the division, zone and post choices but keeps the district,
                // for which the mandi list was fetched.
                ReportMandiModel mandiModel = mandiAl.get(i);
                spn_mandiId = mandiModel.getValueId();
                tv_mandi.setText(mandiModel.getValueText());
                alertDialog.cancel();
                if (arrayListDivision.size() > 0) {
                    arrayListDivision.clear();
                    spn_divisionId="0";
                    tv_division.setText("--चयन करें--");
                }
                if (arrayListZonal.size() > 0) {
                    arrayListZonal.clear();
                    spn_zonalId="0";
                    tv_zone.setText("--चयन करें--");
                }
                if (arrayListPost.size() > 0) {
                    arrayListPost.clear();
                    spn_postId="0";
                    tv_post.setText("--चयन करें--");
                }
            }
        });
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
///////=================================decide the visibility of the layout
    private void showHideLayout() {
        // Picks the area selector for the chosen level: "5" shows the division picker inside the
        // district row, "26" the zone row, "6", "37", "40", "14", "7" and "503" the district
        // picker, and "27" the district picker together with the mandi picker. These groups line
        // up with the area checks in checkValidationBtnClick.
        if (spn_levelId.equals("5")) {
            ll_district.setVisibility(View.VISIBLE);
            tv_district.setVisibility(View.GONE);
            tv_division.setVisibility(View.VISIBLE);
            tv_mandi.setVisibility(View.GONE);
            ll_sh_zone.setVisibility(View.GONE);
            tv_districtTxt.setText("मण्डल चुनें");
        } else if (spn_levelId.equals("26")) {
            ll_district.setVisibility(View.GONE);
            tv_district.setVisibility(View.GONE);
            tv_division.setVisibility(View.GONE);
            tv_mandi.setVisibility(View.GONE);
            ll_sh_zone.setVisibility(View.VISIBLE);
        } else if(spn_levelId.equals("0")) {
            ll_district.setVisibility(View.GONE);
            ll_sh_zone.setVisibility(View.GONE);
        } else if(spn_levelId.equals("6") || spn_levelId.equals("37") || spn_levelId.equals("40") || spn_levelId.equals("14") || spn_levelId.equals("7")|| spn_levelId.equals("503")) {
            ll_district.setVisibility(View.VISIBLE);
            tv_district.setVisibility(View.VISIBLE);
            tv_division.setVisibility(View.GONE);
            tv_mandi.setVisibility(View.GONE);
            ll_sh_zone.setVisibility(View.GONE);
            tv_districtTxt.setText("जनपद चुनें");
        } else if(spn_levelId.equals("27")) {
            ll_district.setVisibility(View.VISIBLE);
            tv_district.setVisibility(View.VISIBLE);
            tv_division.setVisibility(View.GONE);
            tv_mandi.setVisibility(View.VISIBLE);
            ll_sh_zone.setVisibility(View.GONE);
            tv_districtTxt.setText("मंडी चुनें");
            // This district label is replaced by the generic placeholder below when a district
            // list was already loaded.
            tv_district.setText("--जनपद चुनें--");
        } else {
            ll_district.setVisibility(View.GONE);
            ll_sh_zone.setVisibility(View.GONE);
        }
//reset the data
        if (arrayListDivision.size() > 0) {
            // Any level change resets the division, district, zone, mandi, post and department
            // choices whose lists are loaded, because those lists were fetched for the previous
            // level.
            arrayListDivision.clear();
            spn_divisionId="0";
            tv_division.setText("--चयन करें--");
        }
        if (arrayListDistrict.size() > 0) {
            arrayListDistrict.clear();
            spn_districtId="0";
            tv_district.setText("--चयन करें--");
        }
        if (arrayListZonal.size() > 0) {
            arrayListZonal.clear();
            spn_zonalId="0";
            tv_zone.setText("--चयन करें--");
        }
        if (mandiAl.size() > 0) {
            mandiAl.clear();
            spn_mandiId="0";
            tv_mandi.setText("--चयन करें--");
        }
        if (arrayListPost.size() > 0) {
            arrayListPost.clear();
            spn_postId="0";
            tv_post.setText("--चयन करें--");
        }
        if (arrayListDepartment.size() > 0) {
            arrayListDepartment.clear();
            spn_departmentId="0";
            tv_department.setText("--चयन करें--");
        }
    }
///////=================================Department load on click
//ddldepartment
        public void getDepartment(String param1, String param2) {
        // Departments for the chosen level and the user's department; results append to
        // arrayListDepartment and end in handler code 7, 5 or 6.
        String Url = AppLink.App_Url + "get-department-cmo-marking?param1=" + param1 + "&param2=" + param2 + "&api_key=YOUR_API_KEY";
        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String utf = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject jsonObject = new JSONObject(utf);
                            Log.e("Response", utf);
                            if (utf != null) {

                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    ReportDepartmentModel reportDepartmentModel = new ReportDepartmentModel();
                                    reportDepartmentModel.setValueId(object.getString("value_id"));
                                    reportDepartmentModel.setValueText(object.getString("value_text_u"));
                                    arrayListDepartment.add(reportDepartmentModel);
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(6);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
        getRequestQueue().add(stringRequest);
    }//method ddl
//adapter
    public void listItemDepartment() {
        AlertDialog.Builder mbuilder = new AlertDialog.Builder(CMO_Marking_Activity.this);
        View mview = getLayoutInflater().inflate(R.layout.list_item_dialog, null);
        mbuilder.setView(mview);
        final AlertDialog alertDialog = mbuilder.create();
        ImageView iv_exit = mview.findViewById(R.id.iv_exit);
        TextView tv_header = mview.findViewById(R.id.hed);
        ListView list_item = mview.findViewById(R.id.list_item);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        tv_header.setText("विभाग चुनें");
        DepartmentAdapter departmentAdapter = new DepartmentAdapter(ctx, arrayListDepartment);
        list_item.setAdapter(departmentAdapter);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A department pick stores its id and label and clears the post choice, which was
                // fetched for the old department.
                ReportDepartmentModel reportDepartmentModel = arrayListDepartment.get(i);
                spn_departmentId = reportDepartmentModel.getValueId();
                tv_department.setText(reportDepartmentModel.getValueText());
                depText = reportDepartmentModel.getValueText();
                if (arrayListPost.size() > 0) {
                    arrayListPost.clear();
                    spn_postId="0";
                    tv_post.setText("--चयन करें--");
                }
                // A category above zero from the intent means the complaint already has one, so
                // the category row is hidden and that id is used. Otherwise the row is shown and
                // categories for the department and complaint type are fetched behind a "0"
                // placeholder.
                if(Integer.parseInt(app_GerievanceCategory) > 0) {
                    ll_complaint_sub.setVisibility(View.GONE);
                    spn_GCategory_id = app_GerievanceCategory;
                } else {
                    if (arrayListGrievance.size() > 0) {
                        arrayListGrievance.clear();
                    }
                    ll_complaint_sub.setVisibility(View.VISIBLE);
                    // The placeholder keeps index 0 at id "0", which validation treats as no
                    // category chosen.
                    GrievanceModel defGri = new GrievanceModel();
                    defGri.setValueId("0");
                    defGri.setOrderby("0");
                    defGri.setValueText("--कोई एक चयन करें--");
                    arrayListGrievance.add(defGri);
                    getGrievance(spn_departmentId, CompType, "0");
                }
// Area choices are reset as well, because district requests carry the department id.
if (arrayListDivision.size() > 0) {
    arrayListDivision.clear();
    spn_divisionId="0";
    tv_division.setText("--चयन करें--");
}
if (arrayListDistrict.size() > 0) {
    arrayListDistrict.clear();
    spn_districtId="0";
    tv_district.setText("--चयन करें--");
}
if (arrayListZonal.size() > 0) {
    arrayListZonal.clear();
    spn_zonalId="0";
    tv_zone.setText("--चयन करें--");
}
if (mandiAl.size() > 0) {
    mandiAl.clear();
    spn_mandiId="0";
    tv_mandi.setText("--चयन करें--");
}
if (arrayListPost.size() > 0) {
    arrayListPost.clear();
    spn_postId="0";
    tv_post.setText("--चयन करें--");
}
                // The list dialog closes after the category fetch has started, so that fetch's
                // progress dialog stays over the form.
                alertDialog.cancel();
            }
        });
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
////=================================Post load on click
//ddlPost
    public void getPost(final String param1, final String deptId, final String sellLevelId, final String divisionId, final String districtId, final String mandiId) {
        // Posts for the user's post, department, level, division, district and mandi; validation
        // later splits the chosen id on a comma into post and department parts.
        String Url = AppLink.App_Url + "get-post-cmo-marking?param1=" + param1 + "&param2=" + deptId + "&param3=" + sellLevelId +
                "&param4=" + divisionId + "&param5="+ districtId + "&param6=" + mandiId + "&api_key=YOUR_API_KEY";
        Log.e("Post Url ==", Url);
        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String utf = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject jsonObject = new JSONObject(utf);
                            Log.e("Response", utf);
                            if (utf != null) {

                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    ReportPostModel postModel = new ReportPostModel();
                                    postModel.setValueId(object.getString("value_id"));
                                    postModel.setValueText(object.getString("value_text_u"));
                                    arrayListPost.add(postModel);
                                }
                                // Code 8 lets the handler check for an empty list before opening
                                // the picker.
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
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
        getRequestQueue().add(stringRequest);
    }//method ddl
//adapter
    public void listItemPost() {
        AlertDialog.Builder mbuilder = new AlertDialog.Builder(CMO_Marking_Activity.this);
        View mview = getLayoutInflater().inflate(R.layout.list_item_dialog, null);
        mbuilder.setView(mview);
        final AlertDialog alertDialog = mbuilder.create();
        ImageView iv_exit = mview.findViewById(R.id.iv_exit);
        TextView tv_header = mview.findViewById(R.id.hed);
        ListView list_item = mview.findViewById(R.id.list_item);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        tv_header.setText("पद चुनें");
        PostAdapter postAdapter = new PostAdapter(ctx, arrayListPost);
        list_item.setAdapter(postAdapter);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A post pick stores its id and label and clears the zone choice, because ddlZone
                // builds the zone request from the department part of the post id.
                ReportPostModel postModel = arrayListPost.get(i);
                spn_postId = postModel.getValueId();
                tv_post.setText(postModel.getValueText());
                postText = postModel.getValueText();
                alertDialog.cancel();
                if (arrayListZonal.size() > 0) {
                    arrayListZonal.clear();
                    spn_zonalId="0";
                    tv_zone.setText("--चयन करें--");
                }
            }
        });

        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

////=================================order load on click
    public void getOrder(String param1,String param2, String param3) {
        // Order templates for the user; results append to arrayListOrder and end in handler code
        // 9, 5 or 6.
        String Url =AppLink.App_Url+ "order-temple?param1=" + param1 + "&param2=" + param2 + "&param3=" + param3 + "&api_key=YOUR_API_KEY";
        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String utf = ChangeRequestUtf8.changeUtf8(response);

                            JSONObject jsonObject = new JSONObject(utf);
                            Log.e("Response", utf);
                            if (utf != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    OfficerOrderModel orderModel = new OfficerOrderModel();
                                    orderModel.setValueId(object.getString("r_valueid"));
                                    orderModel.setValueText(object.getString("r_valuetext"));
                                    arrayListOrder.add(orderModel);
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(6);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
        getRequestQueue().add(stringRequest);

    }//method ddl
//adapter
    public void listItemOrder() {
        AlertDialog.Builder mbuilder = new AlertDialog.Builder(CMO_Marking_Activity.this);
        View mview = getLayoutInflater().inflate(R.layout.list_item_dialog, null);
        mbuilder.setView(mview);
        final AlertDialog alertDialog = mbuilder.create();
        ImageView iv_exit = mview.findViewById(R.id.iv_exit);
        TextView tv_header = mview.findViewById(R.id.hed);
        ListView list_item = mview.findViewById(R.id.list_item);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        tv_header.setText("आदेश चुनें");
        OrderAdapter orderAdapter = new OrderAdapter(ctx, arrayListOrder);
        list_item.setAdapter(orderAdapter);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                OfficerOrderModel orderModel = arrayListOrder.get(i);
                spn_orderId = orderModel.getValueId();
                tv_order.setText(orderModel.getValueText());
                String orderText = orderModel.getValueText();
                // Picking the "0" entry empties the order text; any other pick copies its label
                // with every digit and dot removed, so "2. Send report in 7 days" becomes " Send
                // report in  days".
                if(spn_orderId.equals("0")) {
                    et_order.setText("");
                } else {
                    et_order.setText(orderText.replaceAll("[0-9.]", ""));
                }
                alertDialog.cancel();
            }
        });
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
////=================================grievance
//ddlgrievance
    public void getGrievance(String param1, String param2, String param3) {
        // Grievance categories for the department and complaint type, sent as a POST with the
        // parameters in the URL; results append after the placeholder and end in handler code 10,
        // 5 or 6.
        String Url = AppLink.App_Url + "bind-dropdown-hn/get-cateegory-new?param1=" + param1 + "&param2=" + param2 + "&param3=" + param3 + "&api_key=YOUR_API_KEY";
        Log.e("Final Url for otp", Url);
        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String utf = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject jsonObject = new JSONObject(utf);
                            Log.e("Response", utf);
                            if (utf != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    GrievanceModel model = new GrievanceModel();
                                    // The keys here are ValueId, ValueText and Orderby, unlike the
                                    // lowercase keys of the other lists.
                                    model.setValueId(object.getString("ValueId"));
                                    model.setValueText(object.getString("ValueText"));
                                    model.setOrderby(object.getString("Orderby"));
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(6);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
        getRequestQueue().add(stringRequest);
    }//method ddlgrievance
//spn
    private void addGrievanceSpn() {
        // Rebuilt on each category fetch; the listener records the id of whatever is selected, so
        // reselecting the placeholder sets "0" again.
        ArrayAdapter<GrievanceModel> grievanceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, arrayListGrievance);
        spn_complaint_sub.setAdapter(grievanceAdapter);
        spn_complaint_sub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                GrievanceModel model  = arrayListGrievance.get(i);
                spn_GCategory_id = model.getValueId();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }//method grievance

//marking
    public void marking(final String postId, final String offId) {
        // Sends the forward: the department code and dynamic code are derived here, the form body
        // comes from getParams, and the result reaches handlerMarking as code 1 to 4.
        showDialog();
        String Url = AppLink.App_Url + "marking-complaint";
        Log.e("Final Url for otp", Url);
        // offId is the department part of the post id. At level "3" with no department part the
        // chosen department is sent; otherwise offId. Post "12,0" at level "3" sends the chosen
        // department, and "12,45" sends "45".
        if (offId.equals("0") && spn_levelId.equals("3")) {
            final_department_code = spn_departmentId;
        } else {
            final_department_code = offId;
        }
        final String dynamicCode;
        // Only level "27" sends the chosen mandi as the dynamic code; each other level sends "0".
        if (spn_levelId.equals("27")) {
            dynamicCode = spn_mandiId;
        } else {
            dynamicCode = "0";
        }
        // Level "503" is sent as "6". The field itself changes, so later submissions here use "6"
        // until another level is picked.
        if (spn_levelId.equals("503")) {
            spn_levelId = "6";
        }
        StringRequest objrequest = new StringRequest(Request.Method.POST, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String utf = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject jsonObject = new JSONObject(utf);
                            Log.e("Response", utf);
                            if (utf != null) {
                                // Only the first element of Result is read, and its status picks
                                // the dialog: positive means success, -2 already forwarded, any
                                // other value a failure.
                                JSONArray array = jsonObject.getJSONArray("Result");
                                JSONObject object = array.getJSONObject(0);
                                int status = Integer.parseInt(object.getString("status"));
                                if (status > 0) {
                                    handlerMarking.sendEmptyMessage(1);
                                } else if (status == -2) {
                                    handlerMarking.sendEmptyMessage(2);
                                } else {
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

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // A failure of the request itself shows the generic retry message.
                handlerMarking.sendEmptyMessage(4);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this while building the form body, so the values are read at send
                // time, after checkValidationBtnClick has set the dates, order text, post name,
                // category and secuserid.
                Map<String, String> marking = new HashMap<>();
                marking.put("complaintcode", complaintCode);
                marking.put("orderbycd", userPostId);
                marking.put("orderdate", orderDate1);  //order date
                marking.put("targetdate", targetDate1); //target date
                marking.put("ordertypecd", orderType_value);  //Ordertype
                marking.put("senttolevelcd", spn_levelId);  //selected level id
                // final_department_code computed above, not spn_departmentId, is sent as the
                // department.
                marking.put("departmentcd", final_department_code);
                marking.put("postcd", postId);  //selected post id
                marking.put("orderforofficercd", spn_orderId);  //selected order id
                marking.put("divisioncd", spn_divisionId);  //divisionid
                marking.put("districtcd", spn_districtId);  //districtId
                marking.put("dynamiccd", dynamicCode);  //27 mean mandi id
                marking.put("stateordermessage", txt_order);  //order text
                marking.put("forwordid", forwardId);  //forwordid
                marking.put("userid", userUserId);
                marking.put("orderbypostname", txt_postname);
                marking.put("officepostcd", offId);  //department ID from post value
                marking.put("grievancecategory", spn_GCategory_id);
                marking.put("zone", spn_zonalId);  //zone
                marking.put("app", str_anyaCategory);
                marking.put("createdby", userUserId);
                marking.put("secuserid", userId);
                marking.put("compType", CompType);
                marking.put("api_key", "YOUR_API_KEY");
                // Adds the value returned by AppLink.getImei for this context.
                marking.put("imei", AppLink.getImei(ctx));
                Log.e("Marking Params", "" + marking);
                return marking;
            }
        };
        objrequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
        getRequestQueue().add(objrequest);

    }//method marking
    private RequestQueue getRequestQueue() {
        // One queue is created on first use and shared by all requests in the activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue on destroy keeps queued requests from being dispatched once the
        // activity is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
    //Dialog
    public void showDialog() {
        // A fresh non-cancelable dialog is created and shown for each request; the handlers close
        // whichever one the field holds.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * One-button message dialog; OK only closes it and the form stays as it is.
     */
    public void showCommonDialog(String msg, String goto_page) {
        AlertDialog.Builder builder = new AlertDialog.Builder(CMO_Marking_Activity.this);
        builder.setMessage(msg)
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
    //Dialog---second
    public void showCommonDialogWithTwoButton(String msg) {
        // The positive button closes the dialog and leaves the form for another forward; the
        // negative button opens UnmarkComplaintListActivity with CompType and From "second" and
        // finishes this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(CMO_Marking_Activity.this);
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
                Intent intent = new Intent(ctx, UnmarkComplaintListActivity.class);
                intent.putExtra("CompType", CompType);
                intent.putExtra("From", "second");
                // FLAG_ACTIVITY_NO_HISTORY keeps the list activity out of the back stack once the
                // user leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }
//validation
    public void checkValidationBtnClick() {
        // With no post chosen the id is "0", giving post "0" and department "0"; "12,45" gives
        // post "12" and department "45".
        final String[] saperateDepartment = spn_postId.split(",");
        final String tehPostCd = saperateDepartment[0];
        // the post id holds "postCode,departmentCode" once a post is chosen
        final String tehDepartCd = saperateDepartment.length > 1 ? saperateDepartment[1] : "0";

        // Checks run in order and the first failing one shows its dialog and stops: level, order
        // date, target date, department, post, area for the level, order text, then category.
        if (spn_levelId.equals("0")) {
            CommonUtility.CommonDialog(ctx, "", "कृपया अधिकारी के स्तर का चयन करें !", true);
        } else if (tv_order_date.getText().toString().equals("")) {
            CommonUtility.CommonDialog(ctx, "", "कृपया आदेश तिथि का चयन करें !", true);
        }  else if (tv_target_date.getText().toString().equals("")) {
            CommonUtility.CommonDialog(ctx, "", "कृपया नियत तिथि का चयन करें !", true);
        } else if (spn_departmentId.equals("0")) {
            CommonUtility.CommonDialog(ctx, "", "कृपया विभाग चयन करें !", true);
        } else if (tehPostCd.equals("0")) {
            CommonUtility.CommonDialog(ctx, "", "कृपया पद चयन करें !", true);
        }
        else if (spn_levelId.equals("5") && spn_divisionId.equals("0")) {
            // Area checks per level group: "5" needs a division, "26" a zone, and the district
            // group below a district.
            CommonUtility.CommonDialog(ctx, "", "कृपया मंडल का चयन करें !", true);
        } else if (spn_levelId.equals("26") && spn_zonalId.equals("0")) {
            CommonUtility.CommonDialog(ctx, "", "कृपया जोन का चयन करें !", true);
        }
        else if ((spn_levelId.equals("6") || spn_levelId.equals("14") || spn_levelId.equals("503") || spn_levelId.equals("37") ||spn_levelId.equals("40")|| spn_levelId.equals("7")) && spn_districtId.equals("0")) {
            CommonUtility.CommonDialog(ctx, "", "कृपया जनपद का चयन करें !", true);
        } else  if (et_order.getText().toString().length()<4) {
            // The order text must have at least four characters.
            CommonUtility.CommonDialog(ctx, "", "कृपया आदेश  दर्ज  करें !", true);
        }
        else if (Integer.parseInt(app_GerievanceCategory) <= 0 && spn_GCategory_id.equals("0")) {
            // A category is required only when the intent category is zero or less; category
            // "10006" also needs the free text field filled.
            CommonUtility.CommonDialog(ctx, "", "कृपया सन्दर्भ श्रेणी का चयन करें !", true);
        } else if (Integer.parseInt(app_GerievanceCategory) <= 0 && spn_GCategory_id.equals("10006") && et_complaint_sub.getText().toString().equals("")) {
            CommonUtility.CommonDialog(ctx, "", "कृपया अन्य प्रकरण के सन्दर्भ श्रेणी अंकित करें !", true);
        } else {
            // The free text is sent as the "app" parameter only for category "10006"; otherwise an
            // empty string is sent.
            if (spn_GCategory_id.equals("10006")) {
                str_anyaCategory = et_complaint_sub.getText().toString();
            } else {
                str_anyaCategory = "";
            }
            // secuserid carries the user's id only when the checkbox is ticked and the category is
            // "10006"; all other cases send "0".
            if (cb.isChecked()) {
                if (spn_GCategory_id.equals("10006")) {
                    userId = userUserId;
                } else {
                    userId = "0";
                }
            } else {
                userId = "0";
            }
            orderDate = tv_order_date.getText().toString();
            txt_order = et_order.getText().toString();
            txt_postname = tv_order_officer.getText().toString();
//convert date to dd-MM-yyyy
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
            // The shown dd/MM/yyyy dates are reformatted to dd-MM-yyyy for the server, the same
            // day with dashes. On a parse failure the previous values of orderDate1 and
            // targetDate1 are kept.
            try {
                orderDate1 = sdf1.format(dateFormatter.parse(orderDate));
                targetDate1 = sdf1.format(dateFormatter.parse(tv_target_date.getText().toString()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A category from the intent overrides whatever the spinner holds.
            if (Integer.parseInt(app_GerievanceCategory) > 0) {
                spn_GCategory_id = app_GerievanceCategory;
            }
            // A post with a department part replaces the chosen department, except at level "3",
            // where marking settles the department itself.
            if (!tehDepartCd.equals("0")){
                if (!spn_levelId.equals("3")) {
                spn_departmentId = tehDepartCd;
            }}
            // When the device was offline at creation, a valid submit does nothing further.
            if (online) {
                marking(tehPostCd, tehDepartCd);
            }
        }
    }

//dropdown loaders
    public void ddlDivision() {
        // Divisions are requested only when the chosen level is "5"; a user at level "26" sends
        // the zone, department and "1", and any other user the fixed values "9", "0" and "2".
        if (spn_levelId.equals("5")) {
            if (userLevelId.equals("26")) {
                getDivision(userZoneId, userDepartmentId, "1");
            } else {
                getDivision("9", "0", "2");
            }
        }
    }

    public void ddlDistrict() {
        // The area id sent is the user's division for user level "5", the user's zone for "26" and
        // "0" otherwise; the chosen department, user level and chosen level go with it.
        if (userLevelId.equals("5")) {
            getDistrict(userDivisionId, spn_departmentId, userLevelId, spn_levelId);
        } else if (userLevelId.equals("26")) {
            getDistrict(userZoneId, spn_departmentId, userLevelId, spn_levelId);
        } else {
            getDistrict("0", spn_departmentId, userLevelId, spn_levelId);
        }
    }

    public void ddlZone() {
        // For user levels "3" and "4" with a post chosen, zones come from the post's department
        // part and are requested only when that part is above zero; otherwise the user's own
        // department is used.
        if (!spn_postId.equals("0") && (userLevelId.equals("3") || userLevelId.equals("4"))) {
            String[] saperateDepartment = spn_postId.split(",");
            String tehDepartCd = saperateDepartment[1];
            if (Integer.parseInt(tehDepartCd) > 0) {
                getZonalOffice(tehDepartCd, "0", "0");
            }
        } else {
            getZonalOffice(userDepartmentId, "0", "0");
        }
    }

    public void ddlMandi() {
        // The mandi list is cleared before each fetch because getMandi appends, then requested for
        // the chosen district.
        if (mandiAl.size() > 0) {
            mandiAl.clear();
        }
        getMandi(spn_districtId, "0", "0");
    }

}
