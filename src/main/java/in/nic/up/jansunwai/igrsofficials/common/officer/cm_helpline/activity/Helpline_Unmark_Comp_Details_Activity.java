/*
 * Shows one CM helpline complaint to an officer and lets the officer act on it. onCreate reads the
 * complaint code and several flags from the launching intent, binds the views and then fetches the
 * complaint's details. Every server call is a Volley request on one shared, lazily created queue.
 * Each JSON reply is parsed on a new background thread, which passes only a message code to one of
 * two main-thread handlers. handler fills the detail screen or opens the disposal-reason picker,
 * and handlerAction turns an action's outcome into a dialog that either returns to
 * Helpline_Unmark_List_Activity or reloads the details.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import in.nic.up.jansunwai.igrsofficials.common.officer.adapter.AtrTypeAdapter;
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.model.HelplineCompDetailModel;
import in.nic.up.jansunwai.igrsofficials.model.AtrTypeModel;
import in.nic.up.jansunwai.igrsofficials.service.LogService;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.ConnectivityReceiver;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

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
 * The activity is its own click listener. findViewById() registers it on the action rows, and
 * onClick dispatches on the clicked view's id.
 */
public class Helpline_Unmark_Comp_Details_Activity extends AppCompatActivity implements View.OnClickListener {
    private Context ctx;
    private ProgressDialog pd;
    private Toolbar toolbar;
    /**
     * Copied from the launching intent in onCreate. complaintCode and forwardId identify the
     * complaint in every request this class sends. isAutoForwarded and isSplClose must be non-null
     * before findViewById() runs, because it calls equals on both.
     */
    private String complaintCode, CompType, isAutoForwarded, isSplClose, forwardId;
    private TextView complaint_no,tv_feedback_remainder_date, tv_feedback_remainder,tv_mob_no2, tv_fullAddress,tv_date, tv_bfy_name, tv_adhar_card,tv_bfy_fName,tv_email_id, tv_mob_no1, tv_app_details, tv_old_complaint, tv_department;

    private LinearLayout ll_not_from_office, ll_fill_aakhya, ll_fill_spl_close,ll_karyalay_lambit, ll_feedback_remainder,ll_l1_officer_aakhya;
    /**
     * Most of these are filled from preferences in findViewById(). userId is sent as the creator
     * in the special-close and L1 requests. targetDate1 and orderDate1 are the MM/dd/yyyy forms
     * that currentDate() computes.
     */
    public String dipartmentId, zoneId, division_id, district_id,app_GerievanceCategory, targetdate, postId, userId, userLevel, userType, targetDate1, orderDate1, orderdate, ext;
    public String tehsil_id, strImage,postName, office_id,block_id, thana_id,dlPost; byte[] imageBytes; public Bitmap decodedByte;
    /**
     * Disposal reasons loaded by getAtrType(). Each opening of the special-close dialog replaces
     * this with a new empty list, so the reasons are fetched again once per opening.
     */
    private ArrayList<AtrTypeModel> atrTypeAl;
    /**
     * Written by the background parsing thread in getComplaintDetails() and read by handler on the
     * main thread after message 1 arrives.
     */
    private ArrayList<HelplineCompDetailModel> hcmArrayList;
    private AtrTypeAdapter atrTypeAdapter;
    /**
     * Form state of the special-close dialog, sent as p_atrok, p_atrtype and p_act_desdate. atrOk
     * is "1" for yes and "0" for no, atrType holds the value id of the picked reason, and
     * splDesposeDate is today's date as dd/MM/yyyy.
     */
    private String atrOk = "0", atrType = "0",splDesposeDate="";
    private TextView tv_complaint_shreni, tv_dispose_type;
    /**
     * These point into the most recently opened special-close dialog. specialCloseDailog()
     * reassigns them on each opening, so the picker writes the chosen reason into the dialog that
     * is currently showing.
     */
    private RadioGroup rg_dispose;
    private RadioButton rg_dispose_yes, rg_dispose_no;
    private LinearLayout ll_disposeType_sh, ll_disposeType;
    private final String password = AppLink.md5();
    private String OrderType,aStatus,docflag,app_status;
    /**
     * Created on first use by getRequestQueue() and stopped in onDestroy().
     */
    private RequestQueue requestQueue;

    /**
     * The activity is constructed on the main thread, so this one-argument Handler delivers on the
     * main looper. Background parsing threads use it to hand their result to the UI. Code 1 shows
     * the details, 2 reports a load failure, and 3 and 4 open the reason picker.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every code first closes the progress dialog that showDialog() opened for the request
            // that just finished.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                // Only the first parsed record is shown. Message 1 is sent only when "Result"
                // holds at least one record. hcmArrayList is cleared before each parse, so a
                // reload shows the latest record.
                HelplineCompDetailModel detail = hcmArrayList.get(0);

                String bfy_Name = detail.getBfy_Name();
                tv_bfy_name.setText(bfy_Name);

                String bfy_FName = detail.getBfy_FName();
                tv_bfy_fName.setText(bfy_FName);

                String bfy_Aadhar = detail.getBfy_Aadhar();
                tv_adhar_card.setText(bfy_Aadhar);

                String bFY_EMAIL = detail.getbFY_EMAIL();
                tv_email_id.setText(bFY_EMAIL);

                String bfy_Mob1 = detail.getBfy_Mob1();
                tv_mob_no1.setText(bfy_Mob1);

                String bfy_Address = detail.getBfy_Address();
                tv_fullAddress.setText(bfy_Address);

                String app_ReliefDesired = detail.getApp_ReliefDesired();
                tv_app_details.setText(app_ReliefDesired);

                String app_DateofReference = detail.getApp_DateofReference();
                tv_date.setText(app_DateofReference);

                String departmentName = detail.getDepartmentName();
                tv_department.setText(departmentName);

                String categoryName = detail.getCategoryName();
                tv_complaint_shreni.setText(categoryName);

                app_GerievanceCategory = detail.getaPP_GERIEVANCECATEGORY();

                // The feedback block is shown when there is a feedback status or when the reminder
                // flag is anything other than "N". With only a reminder, its two texts are
                // cleared. When neither holds, the block's visibility is left as the layout sets
                // it.
                if (!detail.getFeedbackStatus().equals("") || !detail.getReminderflag().equals("N")) {
                    ll_feedback_remainder.setVisibility(View.VISIBLE);
                    if (!detail.getFeedbackStatus().equals("")) {
                        tv_feedback_remainder_date.setText(detail.getFeedbackdate());
                        tv_feedback_remainder.setText(detail.getFeedBack());

                    } else {
                        tv_feedback_remainder_date.setText("");
                        tv_feedback_remainder.setText("");
                    }
                }
            } else if (msg.what == 2) {
                // Flag "2" makes the dialog's Ok button retry getComplaintDetails().
                showCommonDialog("डाटा लोड नहीं हो पाया है |कृपया दुबारा प्रयास करे ",  "2");
            }
            else if (msg.what == 3) {
                // Message 3 follows a successful fetch of reasons and message 4 a failed one. Both
                // open the picker over whatever atrTypeAl holds at that moment.
                listItemAtrType();
            } else if (msg.what == 4) {
                listItemAtrType();
            }
            // Returning false lets Handler's own handleMessage run as well; the base class leaves
            // that method empty.
            return false;
        }
    });
    /**
     * Turns the outcome of the action requests into dialogs. The codes come in pairs: 1/2 for
     * office-level pending, 3/5 for returning the complaint to the forwarding officer, 6/7 for
     * special close, and 8/9 for sending to the L1 officer. Success codes pass "1" to
     * showCommonDialog, so Ok leads back to the list. Failure codes pass "2", so Ok reloads the
     * details.
     */
    private final Handler handlerAction = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            if (msg.what == 1) {
                showCommonDialog("सन्दर्भ कार्यालय स्तर पर सफलतापूर्वक लम्बित हो गया है|", "1");
            }
            else if (msg.what == 2) {
                showCommonDialog("सन्दर्भ कार्यालय स्तर पर लम्बित नहीं हो पाया है |", "2");
            }
            else if (msg.what == 3) {
                showCommonDialog("शिकायत सफलता पूर्वक प्रेषित अधिकारी को वापस कर दी गयी है|", "1");
            }
            else if (msg.what == 4) {
                showCommonDialog("सन्दर्भ कार्यालय स्तर पर लम्बित नहीं हो पाया है |", "2");
            }
            else if (msg.what == 5) {
                showCommonDialog("शिकायत अधिकारी को वापस नहीं हो पाया है |", "2");
            }
            else if (msg.what == 6) {
                showCommonDialog("शिकायत स्पेशल क्लोज हो गया हैं |", "1");
            }
            else if (msg.what == 7) {
                showCommonDialog("शिकायत स्पेशल क्लोज नहीं हो पाया है |", "2");
            }
            else if (msg.what == 8) {
                showCommonDialog("शिकायत सफलता पूर्वक L -1  अधिकारी को प्रेषित  कर दी गयी है |", "1");
            }
            else if (msg.what == 9) {
                showCommonDialog("शिकायत L -1  अधिकारी को प्रेषित नहीं हो पाया है |", "2");
            }

            return false;
        }
    });
    /**
     * Installs the layout's toolbar as the action bar and hides the default title in favour of
     * tv_toolbar. The back arrow finishes the activity. This must run after setContentView,
     * because both views are looked up in the inflated layout.
     */
    public void addToolbar()
    {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView tv_toolbar=(TextView) findViewById(R.id.tv_toolbar);
        tv_toolbar.setText("सन्दर्भ का विवरण");

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }
    /**
     * A no-argument overload of Activity.findViewById(int). It binds the views, registers clicks,
     * shows or hides the action rows according to the intent flags, and loads the officer's
     * profile values from preferences.
     */
    public void findViewById() {

        complaint_no=(TextView) findViewById(R.id.complaint_no);

        tv_feedback_remainder_date = (TextView) findViewById(R.id.tv_feedback_remainder_date);
        tv_feedback_remainder = (TextView) findViewById(R.id.tv_feedback_remainder);

        tv_bfy_name = (TextView) findViewById(R.id.tv_bfy_name);
        tv_bfy_fName = (TextView) findViewById(R.id.tv_bfy_fName);
        tv_adhar_card = (TextView) findViewById(R.id.tv_adhar_card);
        tv_email_id = (TextView) findViewById(R.id.tv_email_id);
        tv_mob_no1 = (TextView) findViewById(R.id.tv_mob_no1);
        tv_mob_no2 = (TextView) findViewById(R.id.tv_mob_no2);
        tv_fullAddress = (TextView) findViewById(R.id.tv_fullAddress);

        tv_app_details = (TextView) findViewById(R.id.tv_app_details);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_old_complaint = (TextView) findViewById(R.id.tv_old_complaint);
        tv_department = (TextView) findViewById(R.id.tv_department);
        tv_complaint_shreni = (TextView) findViewById(R.id.tv_complaint_shreni);

        ll_feedback_remainder = (LinearLayout) findViewById(R.id.ll_feedback_remainder);
        ll_not_from_office = (LinearLayout) findViewById(R.id.ll_not_from_office);
        ll_not_from_office.setOnClickListener(this);

        ll_fill_aakhya = (LinearLayout) findViewById(R.id.ll_fill_aakhya);
        ll_fill_aakhya.setOnClickListener(this);
        ll_fill_aakhya.setVisibility(View.GONE);

        ll_karyalay_lambit = (LinearLayout) findViewById(R.id.ll_karyalay_lambit);
        ll_karyalay_lambit.setOnClickListener(this);

        ll_fill_spl_close = (LinearLayout) findViewById(R.id.ll_fill_spl_close);
        ll_fill_spl_close.setOnClickListener(this);

        // The not-from-office row appears only when the flag is exactly "1". Any other value,
        // including an empty one, hides it.
        if (isAutoForwarded.equals("1")) {
            ll_not_from_office.setVisibility(View.VISIBLE);
        } else {
            ll_not_from_office.setVisibility(View.GONE);
        }

        Log.e("IsSpecialClos ",isSplClose);

        // The special-close row is hidden only when the flag is "100". Every other value shows it.
        if(isSplClose.equals("100")){
            ll_fill_spl_close.setVisibility(View.GONE);
        }
        else
        {
            ll_fill_spl_close.setVisibility(View.VISIBLE);
        }

        // These values are read once each time the activity is created. Preference changes made
        // while the screen is open are not picked up.
        userId = PreferenceConnector.readString(ctx, "userId", "userId");
        userType = PreferenceConnector.readString(ctx, "userType", "userType");
        userLevel = PreferenceConnector.readString(ctx, "userLevel", "userLevel");
        postId = PreferenceConnector.readString(ctx, "postId", "postId");
        dipartmentId = PreferenceConnector.readString(ctx, "departmentId", "departmentId");
        zoneId = PreferenceConnector.readString(ctx, "zoneId", "zoneId");
        office_id = PreferenceConnector.readString(ctx, "office_id", "office_id");
        division_id = PreferenceConnector.readString(ctx, "division_id", "division_id");
        district_id = PreferenceConnector.readString(ctx, "district_id", "district_id");
        tehsil_id = PreferenceConnector.readString(ctx, "tehsil_id", "tehsil_id");
        thana_id = PreferenceConnector.readString(ctx, "thana_id", "thana_id");
        postName = PreferenceConnector.readString(ctx, "postName", "postName");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of steps matters. The extras are read before findViewById(), which tests two
        // of them, and before currentDate(), which parses targetDate. hcmArrayList is created
        // before getComplaintDetails(), whose parser clears it. Without a connection, only the
        // no-internet dialog appears and the detail fields stay empty.
        super.onCreate(savedInstanceState);
        ctx = Helpline_Unmark_Comp_Details_Activity.this;
        setContentView(R.layout.activity_helpline__unmark__comp__details_);
        addToolbar();
        // Starts LogService with this class's simple name as pageName each time the screen is
        // created.
        startService(new Intent(ctx, LogService.class).putExtra("pageName", ctx.getClass().getSimpleName()));
        Intent intent = getIntent();
        complaintCode = intent.getStringExtra("ComplaintCode");
        forwardId = intent.getStringExtra("forwardId");
        CompType = intent.getStringExtra("CompType");
        targetdate = intent.getStringExtra("targetDate");
        isAutoForwarded = intent.getStringExtra("isAutoForwarded");
        isSplClose = intent.getStringExtra("isSplClose");
        docflag = intent.getStringExtra("docflag");
        app_status = intent.getStringExtra("app_status");
        aStatus = intent.getStringExtra("aStatus");

        findViewById();
        complaint_no.setText(complaintCode);
        currentDate();

        hcmArrayList = new ArrayList<HelplineCompDetailModel>();
        if (ConnectivityReceiver.isConnected()) {
            getComplaintDetails();
        } else {
            CommonUtility.NoInternetDialog(ctx);
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the four clickable rows. Each row either opens a dialog or starts a request;
        // only the report row leaves this screen.
        switch (view.getId()) {

            case R.id.ll_fill_aakhya: {
                Intent i = new Intent(ctx, Helpline_Upload_Aakhya_Activity.class);
                i.putExtra("complaintCode", complaintCode);
                i.putExtra("forwardId", forwardId);
                // The upload screen receives cmdType "1". This screen finishes, so going back from
                // the upload screen skips it.
                i.putExtra("cmdType", "1");
                startActivity(i);
                finish();
            }
            break;

            case R.id.ll_fill_spl_close: {
                specialCloseDailog();
            }
            break;

            case R.id.ll_not_from_office:
                // Only opens the remark dialog. The request is sent later, once a long enough
                // remark is saved.
                karyalaysesambanditnaihaiDailog();
                break;
            case R.id.ll_karyalay_lambit:
                // Sends the office-level-pending request at once, with no confirmation step.
                karyalaystarpelambit();
                break;
            default:
                break;
        }
    }

    /**
     * Sets orderdate to today as dd/MM/yyyy. It then converts that value and the intent's
     * targetDate to MM/dd/yyyy by parsing and reformatting. For example, 05/03 with any year
     * becomes 03/05 with the same year.
     */
    private void currentDate() {
        try {

            Calendar calender = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            orderdate = simpleDateFormat.format(calender.getTime());

            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM/dd/yyyy");

            try {
                orderDate1=simpleDateFormat1.format(simpleDateFormat.parse(orderdate));
                // A targetDate that is null or not in dd/MM/yyyy leaves targetDate1 unset. One of
                // the two catch blocks only prints the exception, and orderDate1 is already
                // assigned by then.
                targetDate1=simpleDateFormat1.format(simpleDateFormat.parse(targetdate));

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the complaint by code, with comptype fixed at 9 rather than taken from the CompType
     * extra. Each element of "Result" becomes one model in hcmArrayList. Message 1 is sent when at
     * least one record was parsed, and 2 otherwise.
     */
    public void getComplaintDetails() {
        showDialog();
        String baseUrl = AppLink.App_Url + "get-helpline-grievance-by-id?complaintcode=" + complaintCode + "&comptype=9&api_key=" + "YOUR_API_KEY";
        // The logged URL is built without the api_key parameter.
        Log.e("Final Url for otp", AppLink.App_Url + "get-helpline-grievance-by-id?complaintcode=" + complaintCode + "&comptype=9");
        StringRequest strReq = new StringRequest(Request.Method.GET,
                baseUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // Parsing runs off the main thread. Views are touched only by handler once a
                // message arrives.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            String data = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject obj = new JSONObject(data);
                            Log.e("Response", "Complaint details received");
                            if (data != null) {
                                // A missing "Result" array, or any record missing one of the keys
                                // read below, throws JSONException. This turns the whole load into
                                // message 2, even if earlier records parsed correctly.
                                JSONArray jsonArray = obj.getJSONArray("Result");
                                hcmArrayList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                                    HelplineCompDetailModel detailModel = new HelplineCompDetailModel();

                                    detailModel.setComplaintCode(jsonobject.getString("complaintcode"));
                                    detailModel.setFeedbackStatus(jsonobject.getString("feedbackstatus"));
                                    detailModel.setFeedBackstatusforpublic(jsonobject.getString("feedbackstatusforpublic"));
                                    detailModel.setFeedBack(jsonobject.getString("feedback"));
                                    detailModel.setFeedbackdate(jsonobject.getString("feedbackdate"));
                                    detailModel.setApp_ReliefDesired(jsonobject.getString("app_reliefdesired"));
                                    detailModel.setApp_DateofReference(jsonobject.getString("app_dateofreference"));
                                    // departmentname and categoryname are each stored in two model
                                    // fields. handler copies the category through
                                    // getaPP_GERIEVANCECATEGORY into app_GerievanceCategory.
                                    detailModel.setaPP_DEPARTMENTCODE(jsonobject.getString("departmentname"));
                                    detailModel.setaPP_GERIEVANCECATEGORY(jsonobject.getString("categoryname"));
                                    detailModel.setSubCatName(jsonobject.getString("subcatname"));
                                    detailModel.setCategoryName(jsonobject.getString("categoryname"));
                                    detailModel.setBfy_DisttName(jsonobject.getString("bfy_disttname"));
                                    detailModel.setTehsilName(jsonobject.getString("tehsilname"));
                                    detailModel.setBfy_BlockName(jsonobject.getString("bfy_blockname"));
                                    detailModel.setBfy_ThanaName(jsonobject.getString("bfy_thananame"));
                                    detailModel.setBfy_Aadhar(jsonobject.getString("bfy_aadhar"));
                                    detailModel.setbFY_EMAIL(jsonobject.getString("bfy_email"));
                                    detailModel.setReminderflag(jsonobject.getString("reminder_flag"));
                                    detailModel.setDepartmentName(jsonobject.getString("departmentname"));
                                    detailModel.setBfy_FName(jsonobject.getString("bfy_fname"));
                                    detailModel.setBfy_Name(jsonobject.getString("bfy_name"));
                                    detailModel.setBfy_Mob1(jsonobject.getString("bfy_mob1"));
                                    // The address shown on screen comes from
                                    // rgrvi_village_wardcode. rgrvis_address goes into the
                                    // separate grievance-address field.
                                    detailModel.setBfy_Address(jsonobject.getString("rgrvi_village_wardcode"));
                                    detailModel.setGrvis_Address(jsonobject.getString("rgrvis_address"));
                                    detailModel.setcOMPTYPE(jsonobject.getString("comptype"));
                                    detailModel.setForwordFlag(jsonobject.getString("forwordflag"));
                                    hcmArrayList.add(detailModel);
                                }
                                // An empty "Result" array counts as a failure. Message 1 would
                                // make handler call get(0) on an empty list, so 2 is sent instead.
                                handler.sendEmptyMessage(hcmArrayList.isEmpty() ? 2 : 1);
                            } else {
                                handler.sendEmptyMessage(2);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(2);
                            e.printStackTrace();
                        } catch (NullPointerException ex) {
                            handler.sendEmptyMessage(2);
                            ex.printStackTrace();
                        }
                    }
                }).start();
            }
        }, new Response.ErrorListener() {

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
        // 2 * 60 * 1000 gives a 120000 ms socket timeout, and 0 retries means the request is sent
        // once. Each request here therefore fails after two minutes without a reply.
        strReq.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(strReq);
    }
    /**
     * A full-screen dialog that asks why the complaint does not belong to this office. Exit
     * dismisses it. Save checks the remark's length and, if it passes, closes the dialog and calls
     * markOtherDepartment.
     */
    public void karyalaysesambanditnaihaiDailog() {
        final AlertDialog.Builder alert_builder = new AlertDialog.Builder(ctx);
        final View views = getLayoutInflater().inflate(R.layout.kssnhd,null);
        alert_builder.setView(views);
        final AlertDialog alertDialog = alert_builder.create();

        // castings
        TextView hed=(TextView) views.findViewById(R.id.hed);
        final EditText et_txt = (EditText) views.findViewById(R.id.et_txt);
        Button save = (Button) views.findViewById(R.id.save);
        Button exit = (Button) views.findViewById(R.id.exit);
        hed.setText("कार्यालय से संबन्धित नहीं");

        // listener
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = et_txt.getText().toString();

                // length() counts the UTF-16 chars of the raw text, spaces included. A 24-char
                // remark is refused and the dialog stays open; a 25-char remark closes it and
                // starts the request.
                if(message.length() < 25) {
                    CommonUtility.CommonDialog(ctx, "", "टिप्पणी का विवरण 25 या 25 अक्षर से ज्यादा दर्ज करें|", true);
                }
                else {
                    alertDialog.cancel();
                    markOtherDepartment(message);
                }
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // The dialog is stretched to the full screen. Its window exists once create() has run,
        // which is why this call comes after create() and before show().
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.show();
    }
    /**
     * Posts the remark with forwardId as form fields. If the first element of "Result" has a
     * status above 0, handlerAction gets 3 (returned to the forwarding officer); otherwise it gets
     * 5.
     */
    public void markOtherDepartment(String message) {
        showDialog();
        String baseUrl = AppLink.App_Url + "mark-other-deparment-helpline";
        Log.e("Final Url for otp", baseUrl);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                baseUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            String data = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject obj = new JSONObject(data);
                            Log.e("Response", data);
                            if (data != null) {
                                JSONArray jsonArray = obj.getJSONArray("Result");
                                // An empty "Result" array makes getJSONObject(0) throw
                                // JSONException, which is reported as 5.
                                JSONObject jsonobject = jsonArray.getJSONObject(0);
                                int status = Integer.parseInt(jsonobject.getString("status"));

                                if (status > 0) {
                                    handlerAction.sendEmptyMessage(3);
                                } else {
                                    handlerAction.sendEmptyMessage(5);
                                }
                            } else {
                                handlerAction.sendEmptyMessage(5);
                            }
                        } catch (JSONException e) {
                            handlerAction.sendEmptyMessage(5);
                            e.printStackTrace();
                        } catch (NullPointerException ex) {
                            handlerAction.sendEmptyMessage(5);
                            ex.printStackTrace();
                        }
                    }
                }).start();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handlerAction.sendEmptyMessage(5);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("ForwardId", forwardId);
                params.put("Remarks", message);
                params.put("imei", AppLink.getImei(ctx));
                params.put("api_key", "YOUR_API_KEY");
                return params;
            }
        };
        // Same two-minute timeout and no retries as the detail request.
        strReq.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(strReq);
    }
    // Special Close Dailog box
    public void specialCloseDailog() {
        final AlertDialog.Builder alert_builder = new AlertDialog.Builder(ctx);
        final View views = getLayoutInflater().inflate(R.layout.dialog_helpline_special_close_,null);
        alert_builder.setView(views);
        final AlertDialog alertDialog = alert_builder.create();

        // castings
        final EditText et_spl_dispose= (EditText) views.findViewById(R.id.et_spl_aakhya);
        final TextView tv_spl_dispose_date = (TextView) views.findViewById(R.id.tv_spl_dispose_date);
        Button btn_spl_save = (Button) views.findViewById(R.id.btn_spl_save);
        Button btn_spl_close = (Button) views.findViewById(R.id.btn_spl_close);
        rg_dispose= (RadioGroup) views.findViewById(R.id.rg_dispose);
        rg_dispose_yes= (RadioButton) views.findViewById(R.id.rg_dispose_yes);
        rg_dispose_no= (RadioButton) views.findViewById(R.id.rg_dispose_no);
        ll_disposeType_sh = (LinearLayout) views.findViewById(R.id.ll_disposeType_sh);
        ll_disposeType = (LinearLayout) views.findViewById(R.id.ll_disposeType);
        tv_dispose_type = (TextView) views.findViewById(R.id.tv_dispose_type);

        // Because each opening gets a fresh list, reasons fetched in an earlier opening are not
        // reused. Resetting atrType keeps a reason picked earlier from carrying over.
        atrTypeAl = new ArrayList<AtrTypeModel>();
        atrType = "0";

        // listener
        rg_dispose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.rg_dispose_yes) {
                    ll_disposeType_sh.setVisibility(View.GONE);
                    atrOk = "1";
                } else {
                    ll_disposeType_sh.setVisibility(View.VISIBLE);
                    atrOk = "0";
                    tv_dispose_type.setText("--कोई एक चुनें--");
                }
            }
        });
        ll_disposeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When reasons are already loaded, the picker opens directly. Otherwise getAtrType
                // fetches them, and handler opens the picker when the fetch ends.
                if (atrTypeAl.size() > 0) {
                    listItemAtrType();
                } else {
                    getAtrType();
                }
            }
        });

        try {

            Calendar calender = Calendar.getInstance();
            // The dialog shows today as dd-MMM-yyyy, with the month abbreviated in the default
            // locale. The request gets the same moment as dd/MM/yyyy through splDesposeDate.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
            tv_spl_dispose_date.setText(simpleDateFormat.format(calender.getTime()));
            splDesposeDate=new SimpleDateFormat("dd/MM/yyyy").format(calender.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        btn_spl_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = et_spl_dispose.getText().toString();

                // An empty remark or a missing yes/no choice is refused. atrOk follows the choice
                // and atrType starts at "0" on each opening.
                if(message.equals("")) {
                    CommonUtility.CommonDialog(ctx, "", "कृपया टिप्पणी भरें", true);
                }
                else if (rg_dispose.getCheckedRadioButtonId() == View.NO_ID) {
                    CommonUtility.CommonDialog(ctx, "", "कृपया हाँ या नहीं चुनें", true);
                }
                else {
                    atrOk = rg_dispose.getCheckedRadioButtonId() == R.id.rg_dispose_yes ? "1" : "0";
                    // The dialog closes before the request starts. A later opening inflates a new
                    // layout, so after a failure the remark must be typed again.
                    alertDialog.cancel();
                    complaintSplClose(message);
                }
            }
        });
        btn_spl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.show();
    }

    /**
     * Fetches the disposal types with a GET. Each element's r_valueid and r_valuetext become one
     * AtrTypeModel, added to atrTypeAl. Success sends 3 and failure sends 4, and both make handler
     * open the picker.
     */
    public void getAtrType() {
        showDialog();
        String baseUrl = AppLink.App_Url + "get-disposal-type" + "?api_key=" + "YOUR_API_KEY";
        StringRequest strReq = new StringRequest(Request.Method.GET,
                baseUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            String data = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject obj = new JSONObject(data);
                            if (data != null) {
                                JSONArray jsonArray = obj.getJSONArray("Result");
                                // Items are appended without clearing the list. The disposal-type
                                // row fetches only while the list is empty, so an empty reply
                                // leaves it empty and the next tap fetches again.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                                    AtrTypeModel atm = new AtrTypeModel();
                                    atm.setValueId(jsonobject.getString("r_valueid"));
                                    atm.setValueText(jsonobject.getString("r_valuetext"));
                                    atrTypeAl.add(atm);
                                }
                                handler.sendEmptyMessage(3);
                            } else {
                                handler.sendEmptyMessage(4);
                            }

                        } catch (JSONException e) {
                            handler.sendEmptyMessage(4);
                            e.printStackTrace();
                        } catch (NullPointerException ex) {
                            handler.sendEmptyMessage(4);
                            ex.printStackTrace();
                        }
                    }
                }).start();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(4);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        });
        strReq.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(strReq);
    }
    /**
     * Lists atrTypeAl through AtrTypeAdapter in a framework AlertDialog. Because it is not
     * cancelable, back does not close it; only the close icon or picking an item does. A pick
     * stores the reason's id in atrType and shows its text in the special-close dialog.
     */
    public void listItemAtrType() {
        final android.app.AlertDialog.Builder alert_builder = new android.app.AlertDialog.Builder(this);
        final View views = getLayoutInflater().inflate(R.layout.list_item_dialog, null);
        alert_builder.setView(views);
        final android.app.AlertDialog alertDialog = alert_builder.create();

        // castings
        ImageView closeIV = (ImageView) views.findViewById(R.id.iv_exit);
        TextView hed = (TextView) views.findViewById(R.id.hed);
        ListView list_item = (ListView) views.findViewById(R.id.list_item);

        // listener
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });

        hed.setText("निस्तारण न होने का कारण");
        atrTypeAdapter = new AtrTypeAdapter(ctx, atrTypeAl);
        list_item.setAdapter(atrTypeAdapter);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                alertDialog.cancel();
                // The adapter is built over this same list, so the clicked position indexes
                // straight into atrTypeAl.
                AtrTypeModel atm = atrTypeAl.get(position);
                atrType = atm.getValueId();
                tv_dispose_type.setText(atm.getValueText());
            }
        });

        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
    // Spl Close api call
    public void complaintSplClose(String message) {
        showDialog();
        String baseUrl = AppLink.App_Url + "helpline-spl-close";
        Log.e("Final Url for otp", baseUrl);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                baseUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            String data = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject obj = new JSONObject(data);
                            Log.e("Response", data);
                            if (data != null) {
                                JSONArray jsonArray = obj.getJSONArray("Result");
                                JSONObject jsonobject = jsonArray.getJSONObject(0);
                                int status = Integer.parseInt(jsonobject.getString("status"));

                                if (status > 0) {
                                    handlerAction.sendEmptyMessage(6);
                                } else {
                                    handlerAction.sendEmptyMessage(7);
                                }
                            } else {
                                handlerAction.sendEmptyMessage(7);
                            }
                        } catch (JSONException e) {
                            handlerAction.sendEmptyMessage(7);
                            e.printStackTrace();
                        } catch (NullPointerException ex) {
                            handlerAction.sendEmptyMessage(7);
                            ex.printStackTrace();
                        }
                    }
                }).start();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handlerAction.sendEmptyMessage(7);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("p_complaintcode", complaintCode);
                params.put("p_forwarderid", forwardId);
                params.put("p_act_desdate", splDesposeDate);
                params.put("p_report", message);
                // p_ipaddress and p_vadno are always sent as empty strings.
                params.put("p_ipaddress", "");
                params.put("p_createdby", userId);
                params.put("p_atrtype", atrType);
                params.put("p_atrok", atrOk);
                params.put("p_vadno", "");
                params.put("imei", AppLink.getImei(ctx));
                params.put("api_key", "YOUR_API_KEY");

                return params;
            }
        };
        // Same two-minute timeout and no retries as the other requests.
        strReq.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(strReq);
    }
    // L1 Officer Aakhya Dailog box
    public void l1AakhyaDailog() {
        final AlertDialog.Builder alert_builder = new AlertDialog.Builder(ctx);
        final View views = getLayoutInflater().inflate(R.layout.dailog_layout_l1_officer_aakhya,null);
        alert_builder.setView(views);
        final AlertDialog alertDialog = alert_builder.create();

        // castings
        final EditText et_spl_dispose= (EditText) views.findViewById(R.id.et_spl_aakhya);
        Button btn_spl_save = (Button) views.findViewById(R.id.btn_spl_save);
        Button btn_spl_close = (Button) views.findViewById(R.id.btn_spl_close);

        // listener
        btn_spl_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = et_spl_dispose.getText().toString();

                if(message.equals(""))
                {
                    CommonUtility.CommonDialog(ctx, "", "कृपया टिप्पणी भरें", true);
                }
                else {
                    alertDialog.cancel();
                }
            }
        });


        btn_spl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.show();
    }
    /**
     * Posts the complaint code, forwardId, the remark and userId to the L1 officer endpoint. A
     * first "Result" status above 0 sends 8; anything else, a parse failure or a network error
     * sends 9.
     */
    public void l1OfficerAkhya(String message) {
        showDialog();
        String baseUrl = AppLink.App_Url + "helpline-sent-to-l1-officer";
        Log.e("Final Url for otp", baseUrl);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                baseUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            String data = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject obj = new JSONObject(data);
                            Log.e("Response", data);
                            if (data != null) {
                                JSONArray jsonArray = obj.getJSONArray("Result");
                                JSONObject jsonobject = jsonArray.getJSONObject(0);
                                int status = Integer.parseInt(jsonobject.getString("status"));

                                if (status > 0) {
                                    handlerAction.sendEmptyMessage(8);
                                } else {
                                    handlerAction.sendEmptyMessage(9);
                                }
                            } else {
                                handlerAction.sendEmptyMessage(9);
                            }
                        } catch (JSONException e) {
                            handlerAction.sendEmptyMessage(9);
                            e.printStackTrace();
                        } catch (NullPointerException ex) {
                            handlerAction.sendEmptyMessage(9);
                            ex.printStackTrace();
                        }
                    }
                }).start();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handlerAction.sendEmptyMessage(9);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("complaintcode", complaintCode);
                params.put("forwardid", forwardId);
                params.put("report", message);
                params.put("createdby", userId);
                params.put("imei", AppLink.getImei(ctx));
                params.put("api_key", "YOUR_API_KEY");
                // the api key is left out of the log
                Map<String, String> loggedParams = new HashMap<String, String>(params);
                loggedParams.remove("api_key");
                Log.e("Params==", "" + loggedParams);

                return params;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(strReq);
    }
    /**
     * Each call creates a new non-cancelable ProgressDialog and stores it in pd, which the
     * handlers dismiss. Since back cannot close it, the screen waits until the request's handler
     * message arrives.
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
     * A non-cancelable result dialog. When error is "1", Ok opens the unmarked list and finishes
     * this screen; any other value makes Ok reload the details. Cancel always finishes the screen.
     */
    public void showCommonDialog(String msg, final String error) {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        if (error.equals("1")) {
                            // The list screen receives the same CompType and refreshValue "2".
                            // This screen then finishes, so back from the list does not return
                            // here.
                            Intent i = new Intent(ctx, Helpline_Unmark_List_Activity.class);
                            i.putExtra("CompType", CompType);
                            i.putExtra("refreshValue", "2");
                            startActivity(i);
                            finish();
                        } else {
                            if (ConnectivityReceiver.isConnected()) {
                                getComplaintDetails();
                            } else {
                                // Without a connection no retry is attempted. Flag "1" makes this
                                // dialog's Ok go back to the list instead.
                                showCommonDialog("No Internet connection", "1");
                            }
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        finish();
                    }
                });
        final android.app.AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }
    /**
     * Logs the post id, complaint type and forward id, then sends the office-level-pending request
     * at once.
     */
    public void karyalaystarpelambit() {
        Log.d("postId", postId);
        Log.d("CompType", CompType);
        Log.d("forwardId", forwardId);
        karyalaystarpelambit1();
    }
    /**
     * Posts only the complaint code, forwardId, the device IMEI and the API key. A first "Result"
     * status above 0 sends 1; anything else, a parse failure or a network error sends 2.
     */
    public void karyalaystarpelambit1() {
        showDialog();
        String baseUrl = AppLink.App_Url + "karyalaya-stay-pe-lambit-1";
        Log.e("Final Url for otp", baseUrl);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                baseUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            String data = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject obj = new JSONObject(data);
                            Log.e("Response", data);
                            if (data != null) {
                                JSONArray jsonArray = obj.getJSONArray("Result");
                                JSONObject jsonobject = jsonArray.getJSONObject(0);
                                int status = Integer.parseInt(jsonobject.getString("status"));


                                if (status > 0) {
                                    handlerAction.sendEmptyMessage(1);
                                } else {
                                    handlerAction.sendEmptyMessage(2);
                                }
                            } else {
                                handlerAction.sendEmptyMessage(2);
                            }
                        } catch (JSONException e) {
                            handlerAction.sendEmptyMessage(2);
                            e.printStackTrace();
                        } catch (NullPointerException ex) {
                            handlerAction.sendEmptyMessage(2);
                            ex.printStackTrace();
                        }
                    }
                }).start();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handlerAction.sendEmptyMessage(2);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("complaintcode", complaintCode);
                params.put("forwardid", forwardId);


                params.put("imei", AppLink.getImei(ctx));
                params.put("api_key", "YOUR_API_KEY");

                return params;
            }
        };
        // Same two-minute timeout and no retries as the other requests.
        strReq.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(strReq);
    }

    /**
     * Every request in this class goes through one queue, created from ctx on the first call and
     * kept until onDestroy.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

}
