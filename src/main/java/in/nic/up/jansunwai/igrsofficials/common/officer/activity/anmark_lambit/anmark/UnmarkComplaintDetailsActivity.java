/*
 * Shows one complaint's details to an officer and offers actions on it through a floating action
 * menu. onCreate reads the complaint identifiers from the launching Intent and the officer's
 * profile from preferences. It then computes the complaint's age in days, starts a GET for the
 * complaint record, and picks one of three menus from the age, CompType, IsAutoForwarded and
 * isSpecialClose. Every request goes through one lazily built Volley queue, and responses are
 * parsed on a new worker thread and reported as integer codes to one of three Handlers whose
 * callbacks run on the main thread. Menu actions open an attachment, forward the complaint, mark
 * it pending at office level or return it with a remark; success dialogs lead back to the
 * complaint list and failure dialogs reload the details.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.anmark;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.ag.floatingactionmenu.OptionsFabLayout;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.model.Lambit_Single_Complaint_Detail_Model;
import in.nic.up.jansunwai.igrsofficials.service.LogService;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.ConnectivityReceiver;
import in.nic.up.jansunwai.igrsofficials.util.ImageViewFragment;
import in.nic.up.jansunwai.igrsofficials.util.NewPdfViewerActivity;
import in.nic.up.jansunwai.igrsofficials.util.OldPdfViewActivity;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;
import in.nic.up.jansunwai.igrsofficials.volley_multipart_request.InputStreamVolleyRequest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The View.OnClickListener implementation has an empty onClick; clicks are handled by the
 * listeners set on the toolbar, the FAB menus and the dialog buttons.
 */
public class UnmarkComplaintDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    private Context ctx;
    private Toolbar toolbar;
    private LinearLayout ll_reside_menu;
    private TextView tv_app_details, complaint_no, tv_bfy_name, tv_level,
            tv_bfy_fName, tv_adhar_card, tv_email_id, tv_mob_no1, tv_fullAddress, tv_old_complaint, tv_department,
            tv_complaint_shreni, tv_shrot, tv_nature, tv_mob_no2, tv_date;

    /**
     * Filled from the launching Intent in onCreate. createdDate and targetdate must be dd/MM/yyyy
     * text for the age calculation and the date conversion in currentDate to succeed.
     */
    private String complaintCode, OrderType, isSpecialClose, createdDate;
    public String docFlag, app_status, aStatus, forwardId, CompType, IsAutoForwarded,
            app_GerievanceCategory, targetdate;

    /**
     * The worker thread in getComplaintDetails appends one model per element of the response's
     * Result array, and handler reads the list on the main thread after the message is posted.
     * Only the element at index 0 is ever displayed.
     */
    private ArrayList<Lambit_Single_Complaint_Detail_Model> lscdmArrayList;
    public String userId, userType, userLevel, postId, division_id, dipartmentId, zoneId, office_id, district_id, block_id, tehsil_id, thana_id, postName;
    public String strImage, dlPost;
    private ProgressDialog pd;
    /**
     * Sent as a path segment of the document URL in getDoc. It keeps its initial value until
     * handler copies the mongo_key value from the loaded record.
     */
    public String mango_key = "";
    /**
     * Whole days between createdDate and today, set in onCreate. It stays 0 when either date fails
     * to parse, which selects the seven-days-or-less branches in onCreate and onBackPressed.
     */
    long differenceInDays;

    /**
     * Receives the outcome of getComplaintDetails. Code 1 means at least one record was parsed,
     * and the text views are filled from the first one; code 2 shows a dialog whose OK button
     * reloads. The Handler is built on the main thread without an explicit Looper, so the callback
     * runs there and may touch views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            if (msg.what == 1) {

                Lambit_Single_Complaint_Detail_Model lscdm = lscdmArrayList.get(0);

                String bfy_name = lscdm.getBfy_Name();
                tv_bfy_name.setText(bfy_name);

                String fName = lscdm.getBfy_FName();
                tv_bfy_fName.setText(fName);

                String adharCard = lscdm.getBfy_Aadhar();
                tv_adhar_card.setText(adharCard);

                String emailID = lscdm.getBfy_EMAIL();
                tv_email_id.setText(emailID);

                String mobNo1 = lscdm.getBfy_Mob1();
                tv_mob_no1.setText(mobNo1);

                String mobNo2 = lscdm.getBfy_Mob2();
                tv_mob_no2.setText(mobNo2);

                String fullAddress = lscdm.getBfy_Address();
                tv_fullAddress.setText(fullAddress);

                String app_detail = lscdm.getApp_RELIEFDESIRED();
                tv_app_details.setText(app_detail);

                String date = lscdm.getApp_DateofReference();
                tv_date.setText(date);

                // Each of the two old-complaint values becomes "--" when null, and the pair is
                // joined with a comma; for example a null first value and "A1" give "--,A1".
                String oldC = lscdm.getOldComplaintCode() == null ? "--" : lscdm.getOldComplaintCode();
                String oldC1 = lscdm.getOlcomplaintcode() == null ? "--" : lscdm.getOlcomplaintcode();
                tv_old_complaint.setText(oldC + "," + oldC1);

                String department = lscdm.getDepartmentName();
                tv_department.setText(department);

                String shreni = lscdm.getCategoryName();
                tv_complaint_shreni.setText(shreni);

                String shrot = lscdm.getSourceName();
                tv_shrot.setText(shrot);

                String nature = lscdm.getNatureName();
                tv_nature.setText(nature);

                // Null is replaced so that getDoc never concatenates the text "null" into the
                // document URL, which Java string concatenation would otherwise produce.
                mango_key = lscdm.getMango_key() == null ? "" : lscdm.getMango_key();


            } else if (msg.what == 2) {
                // Code "2" makes the OK button call getComplaintDetails again when connected,
                // instead of leaving the screen.
                showCommonDialog("डाटा लोड नहीं हो पाया है |" + "कृपया दुबारा प्रयास करे ", "2");
            }

            return false;
        }
    });

    /**
     * Receives getDoc's outcome. Code 1 means docBytes and mimeType are set and the file should be
     * shown, 2 means no usable document came back, and 3 means the request itself failed.
     */
    private Handler handler1 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            if (msg.what == 1) {
                try {
                    // This runs on the main thread, so writeToFile can show toasts, start
                    // activities and show the image fragment directly.
                    writeToFile(docBytes);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "यहाँ कोई संलग्नक उपलब्ध नहीं है!", true);
            } else if (msg.what == 3) {
                CommonUtility.CommonDialog(ctx, "", "इंटरनेट धीमा है कृपया दुबारा प्रयास करें |", true);
            }

            return false;
        }
    });

    /**
     * Reports the two state-changing POSTs: codes 1 and 2 are success and failure of
     * karyalaystarpelambit1, and codes 3 and 4 are success and failure of markOtherDepartment.
     * Successes pass "1" to showCommonDialog, which returns to the complaint list; failures pass
     * "2", which reloads this complaint's details.
     */
    private Handler handler2 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            if (msg.what == 1) {
                showCommonDialog("सन्दर्भ कार्यालीय स्तर पर सफलतापूर्वक लम्बित हो गया है|", "1");
            } else if (msg.what == 2) {
                showCommonDialog("सन्दर्भ कार्यालीय स्तर पर लम्बित नहीं हो पाया है |", "2");
            } else if (msg.what == 3) {
                showCommonDialog("शिकायत सफलता पूर्वक प्रेषित अधिकारी को वापस कर दी गयी है|", "1");
            } else if (msg.what == 4) {
                showCommonDialog("शिकायत अधिकारी को वापस नहीं हो पाया है |", "2");
            }

            return false;
        }
    });

    /**
     * Binds the detail text views and loads the signed-in officer's profile from preferences. ctx
     * must already be set, because PreferenceConnector is given it. This no-argument method is an
     * overload separate from Activity.findViewById(int), which its body calls.
     */
    public void findViewById() {
        complaint_no = findViewById(R.id.complaint_no);
        tv_bfy_name = findViewById(R.id.tv_bfy_name);
        tv_bfy_fName = findViewById(R.id.tv_bfy_fName);
        tv_adhar_card = findViewById(R.id.tv_adhar_card);
        tv_email_id = findViewById(R.id.tv_email_id);
        tv_mob_no1 = findViewById(R.id.tv_mob_no1);
        tv_mob_no2 = findViewById(R.id.tv_mob_no2);
        tv_fullAddress = findViewById(R.id.tv_fullAddress);
        tv_app_details = (TextView) findViewById(R.id.tv_app_details);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_old_complaint = (TextView) findViewById(R.id.tv_old_complaint);
        tv_department = (TextView) findViewById(R.id.tv_department);
        tv_complaint_shreni = (TextView) findViewById(R.id.tv_complaint_shreni);
        tv_shrot = (TextView) findViewById(R.id.tv_shrot);
        tv_nature = (TextView) findViewById(R.id.tv_nature);
        tv_level = (TextView) findViewById(R.id.tv_level);


        // Each read falls back to its own key name as the default. A missing preference therefore
        // yields that name, for example "userLevel", which matches none of the level codes tested
        // in initFabActionMenu.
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

    /**
     * Installs the toolbar as the action bar with its title hidden, writes the screen heading into
     * tv_toolbar instead, and makes the navigation arrow close the activity.
     */
    public void addToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_toolbar = (TextView) findViewById(R.id.tv_toolbar);
        tv_toolbar.setText("सन्दर्भ का विवरण");
        ll_reside_menu = (LinearLayout) findViewById(R.id.ll_reside_menu);
        // The side-menu container in the toolbar layout is hidden on this screen.
        ll_reside_menu.setVisibility(View.GONE);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Only one of these three menus stays visible: each init method hides the other two and
     * installs listeners only on its own menu.
     */
    private OptionsFabLayout fabWithOptions;
    private OptionsFabLayout fabWithOptions1;
    private OptionsFabLayout fabWithOptions1_karyalaySeSambadhitRemove;

    private MenuItem fabForwardItem;
    public Bitmap decodedByte;
    private CoordinatorLayout rootLayout;

    /**
     * The order of steps matters. The layout must be set before any view lookup, ctx before
     * findViewById() reads preferences, targetdate before currentDate(), and differenceInDays
     * before the menu choice at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anmark__complaint__details_);
        ctx = this;
        addToolbar();
        findViewById();

        // Starts LogService on every creation, passing this class's simple name as pageName.
        Intent service = new Intent(ctx, LogService.class);
        service.putExtra("pageName", ctx.getClass().getSimpleName());
        startService(service);

        Intent intent = getIntent();
        // Later code calls equals or parseInt on docFlag, CompType, IsAutoForwarded,
        // isSpecialClose and aStatus. Callers must therefore supply these extras wherever the code
        // paths that read them can run.
        complaintCode = intent.getStringExtra("ComplaintCode");
        docFlag = intent.getStringExtra("DocFlag");
        app_status = intent.getStringExtra("AppStatus");
        aStatus = intent.getStringExtra("Astatus");
        forwardId = intent.getStringExtra("forwardId");
        CompType = intent.getStringExtra("CompType");
        IsAutoForwarded = intent.getStringExtra("IsAutoForwarded");
        app_GerievanceCategory = intent.getStringExtra("app_GerievanceCategory");
        targetdate = intent.getStringExtra("targetDate");
        OrderType = intent.getStringExtra("OrderType");
        isSpecialClose = intent.getStringExtra("isSpecialClose");
        System.out.println("Is Special Close : " + isSpecialClose);

        createdDate = intent.getStringExtra("createdDate");
        System.out.println("Sandarbh Created Date : " + createdDate);

        // Today's date from getCurrentDateAsString is parsed with the same dd/MM/yyyy pattern.
        // Both values therefore land on local midnight, and their difference counts calendar days.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        String currentDateString = getCurrentDateAsString();
        System.out.println("Current Date: " + currentDateString);

        try {
            Date createdDate1 = dateFormat.parse(createdDate);
            Date currentDate = dateFormat.parse(currentDateString);
            long diffInMillis = currentDate.getTime() - createdDate1.getTime();
            // TimeUnit.convert truncates toward zero. A createdDate nine days before today gives
            // 9, which is more than 7; one exactly seven days before gives 7, which is not.
            differenceInDays = TimeUnit.DAYS.convert(diffInMillis, TimeUnit.MILLISECONDS);
            System.out.println("Difference in days : " + differenceInDays);
            if (differenceInDays > 7) {
                System.out.println("Hello");
            } else {
                System.out.println("Hi");
            }

        } catch (ParseException e) {
            // On a parse failure differenceInDays keeps its previous value, which is 0 for a
            // freshly created activity.
            e.printStackTrace();
        }

        // Normalises the DocFlag extra: "1" becomes "Y" and anything else becomes "N". The menu
        // listeners open documents only for "Y".
        if (docFlag.equals("1")) {
            docFlag = "Y";
        } else {
            docFlag = "N";
        }

        complaint_no.setText(complaintCode);
        rootLayout = findViewById(R.id.coordinatorLayout);

        // Fills orderdate, orderDate1 and targetDate1 from today's date and targetdate.
        currentDate();
        // The list must exist before getComplaintDetails runs, because that method's worker thread
        // appends to it.
        lscdmArrayList = new ArrayList<>();

        // Without a connection the dialog gets code "1", so OK returns to the complaint list
        // instead of retrying.
        if (ConnectivityReceiver.isConnected()) {
            getComplaintDetails();
        } else {
            showCommonDialog("No Internet connection", "1");
        }

        fabWithOptions = (OptionsFabLayout) findViewById(R.id.fab_l);
        fabWithOptions1 = (OptionsFabLayout) findViewById(R.id.fab_l1);
        fabWithOptions1_karyalaySeSambadhitRemove = (OptionsFabLayout) findViewById(R.id.fab_l1_karyalay_se_sambandhit_remove);
        // Choose which FAB menu is shown, depending on the complaint's age and type
        if (differenceInDays > 7) {
            // Older than seven days: auto-forwarded complaints with CompType "4", and every
            // complaint whose CompType is not "4", get the menu from initFabActionMenu1. Other
            // CompType "4" complaints get the reduced menu. Example: differenceInDays 10,
            // IsAutoForwarded "0" and CompType "4" lead to
            // initfabWithOptions1_karyalaySeSambadhitRemove.
            if (IsAutoForwarded.equals("1") && CompType.equals("4")) {
                initFabActionMenu1();
            } else {
                if (CompType.equals("4")) {
                    initfabWithOptions1_karyalaySeSambadhitRemove();
                } else {
                    initFabActionMenu1();
                }
            }
        } else {
            // Seven days or fewer: the full menu is the only one whose listener handles
            // fab_forword. It is reached only when CompType is not "4" and the complaint is not
            // CompType "1" with isSpecialClose "85". Example: differenceInDays 3, CompType "1" and
            // isSpecialClose "85" give initFabActionMenu1.
            if (IsAutoForwarded.equals("1") && CompType.equals("4")) {
                initFabActionMenu1();
            } else if (CompType.equals("1") && isSpecialClose.equals("85")) {
                initFabActionMenu1();
            } else {
                if (CompType.equals("4")) {
                    initfabWithOptions1_karyalaySeSambadhitRemove();
                } else {
                    initFabActionMenu();
                }
            }
        }
    }

    /**
     * Date strings set by currentDate: orderdate is in dd/MM/yyyy form, while orderDate1 and
     * targetDate1 are in MM/dd/yyyy form.
     */
    public String orderdate, targetDate1, orderDate1;

    /**
     * Formats today as dd/MM/yyyy, then reparses it and targetdate to rewrite both with the month
     * first; for example "05/03/yyyy" becomes "03/05/yyyy". If targetdate fails to parse,
     * orderDate1 is already set but targetDate1 stays null. A null targetdate throws
     * NullPointerException, which the outer catch absorbs.
     */
    private void currentDate() {
        try {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            orderdate = df.format(c.getTime());
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
            Date date = null;
            try {
                date = sdf1.parse(orderdate);
                orderDate1 = sdf.format(date);
                date = sdf1.parse(targetdate);
                targetDate1 = sdf.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the complaint record. It shows the progress dialog and sends a GET with the complaint
     * code and CompType. The main-thread response then hands parsing to a new thread, which fills
     * lscdmArrayList and posts 1 or 2 to handler.
     */
    public void getComplaintDetails() {
        showDialog();
        // Example: complaintCode "42" and CompType "1" give App_Url followed by
        // "get-grievance-by-id?complaintcode=42&comptype=1".
        String url = AppLink.App_Url + "get-grievance-by-id?" + "complaintcode=" + complaintCode + "&" + "comptype=" + CompType;
        Log.e("Final Url for otp", url);
        // The api_key query parameter is appended after the URL is logged, so the log line does
        // not carry it. The same key also goes out as the api-key header in getHeaders.
        url = url + "&" + "api_key=YOUR_API_KEY";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        // Volley delivers onResponse on the main thread. Parsing moves to a worker
                        // so the UI is not blocked, and results come back only through handler.
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The raw response is passed through
                                    // ChangeRequestUtf8.changeUtf8, and the returned text is what
                                    // gets parsed as a JSON object.
                                    String encodeStr = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject jsonObject = new JSONObject(encodeStr);
                                    Log.e("Response", "Complaint details received");

                                    if (encodeStr != null) {
                                        // getString requires every listed key in every element. A
                                        // missing Result array or any missing key throws
                                        // JSONException, which is reported as code 2.
                                        JSONArray jsonArray = jsonObject.getJSONArray("Result");

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject dataobj = jsonArray.getJSONObject(i);

                                            Lambit_Single_Complaint_Detail_Model lCDModel = new Lambit_Single_Complaint_Detail_Model();

                                            lCDModel.setSourceName(dataobj.getString("sourcename"));
                                            lCDModel.setNatureName(dataobj.getString("naturename"));
                                            lCDModel.setApp_RELIEFDESIRED(dataobj.getString("app_reliefdesired"));
                                            lCDModel.setApp_DateofReference(dataobj.getString("app_dateofreference"));
                                            lCDModel.setCategoryName(dataobj.getString("categoryname"));
                                            lCDModel.setBfy_Aadhar(dataobj.getString("bfy_aadhar"));
                                            lCDModel.setBfy_EMAIL(dataobj.getString("bfyemail"));
                                            lCDModel.setDepartmentName(dataobj.getString("departmentname"));
                                            lCDModel.setBfy_FName(dataobj.getString("bfy_fname"));
                                            lCDModel.setBfy_Name(dataobj.getString("bfy_name"));
                                            lCDModel.setBfy_Mob1(dataobj.getString("bfy_mob1"));
                                            // The second mobile number is read from the key
                                            // "byf_mob2", and mango_key from "mongo_key"; the
                                            // parser fails unless these exact keys exist.
                                            lCDModel.setBfy_Mob2(dataobj.getString("byf_mob2"));
                                            lCDModel.setBfy_Address(dataobj.getString("bfy_address"));
                                            lCDModel.setMango_key(dataobj.getString("mongo_key"));

                                            lscdmArrayList.add(lCDModel);

                                        }
                                        // An empty Result array also counts as failure, because
                                        // handler reads index 0 when it receives code 1.
                                        handler.sendEmptyMessage(lscdmArrayList.isEmpty() ? 2 : 1);
                                    } else {
                                        handler.sendEmptyMessage(2);
                                    }

                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(2);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(2);
                                    e.printStackTrace();
                                }
                            }
                        });
                        t.start();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error, including a timeout after the single two-minute
                        // attempt, reports code 2. The HTTP status is logged only when a response
                        // actually arrived.
                        error.printStackTrace();
                        handler.sendEmptyMessage(2);
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }
                }) {

            // Adds the api-key header to this GET only; the two POST requests send the key as a
            // form parameter instead.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headerParams = new HashMap<>();
                headerParams.put("api-key", "YOUR_API_KEY");
                Log.e("headers ", headerParams.keySet() + "");
                return headerParams;
            }

        };

        // A 120000 ms initial timeout with 0 retries means one attempt lasting at most two
        // minutes. The backoff multiplier has no effect without retries, and both POSTs use the
        // same policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        getRequestQueue().add(stringRequest);
    }

    /**
     * Creates a fresh non-cancelable progress dialog on each call and stores it in pd, replacing
     * the previous reference. Handlers dismiss whatever pd holds when their message arrives.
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
     * Full menu: hides the other two menus, and makes a tap on the main button close an open
     * option list. Mini buttons lead to the document view, forwarding, office-level pending or
     * return.
     */
    private void initFabActionMenu() {

        fabWithOptions1.setVisibility(View.GONE);
        fabWithOptions1_karyalaySeSambadhitRemove.setVisibility(View.GONE);
        fabWithOptions.setMainFabOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fabWithOptions.isOptionsMenuOpened()) {
                    fabWithOptions.closeOptionsMenu();
                }
            }
        });

        fabWithOptions.setMiniFabSelectedListener(new OptionsFabLayout.OnMiniFabSelectedListener() {
            @Override
            public void onMiniFabSelected(MenuItem fabItem) {
                switch (fabItem.getItemId()) {
                    // Documents are fetched only when onCreate turned DocFlag "1" into "Y";
                    // otherwise a no-document message is shown.
                    case R.id.fab_doc:
                        if (docFlag.equals("Y")) {
                            getDoc(CompType, mango_key, complaintCode);
                        } else {
                            CommonUtility.CommonDialog(ctx, "", "इस संदर्भ मे कोई भी डॉकयुमेंट नहीं हैं |", true);
                        }
                        break;
                    case R.id.fab_forword:
                        // Officers whose userLevel is one of these twelve codes go to
                        // Marking_Activity, and all others go to CMO_Marking_Activity. Both
                        // receive the same six extras, and this screen finishes so that Back does
                        // not return to it.
                        if (userLevel.equals("6") || userLevel.equals("14") ||
                                userLevel.equals("15") || userLevel.equals("18") ||
                                userLevel.equals("25") || userLevel.equals("27") ||
                                userLevel.equals("28") || userLevel.equals("29") ||
                                userLevel.equals("36") || userLevel.equals("37") ||
                                userLevel.equals("39") || userLevel.equals("40")) {
                            Intent murExistingComplaint = new Intent(ctx, Marking_Activity.class);
                            murExistingComplaint.putExtra("ComplaintCode", complaintCode);
                            murExistingComplaint.putExtra("OrderType", OrderType);
                            murExistingComplaint.putExtra("forwardId", forwardId);
                            murExistingComplaint.putExtra("CompType", CompType);
                            murExistingComplaint.putExtra("app_GerievanceCategory", app_GerievanceCategory);
                            murExistingComplaint.putExtra("targetDate", targetdate);
                            startActivity(murExistingComplaint);
                            finish();
                        } else {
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
                    // Office-level pending is refused with a message when aStatus is "ATRS".
                    case R.id.fab_pol:
                        if (!aStatus.equals("ATRS")) {
                            karyalaystarpelambit();
                        } else {
                            CommonUtility.CommonDialog(ctx, "", "आप संदर्भ को कार्यालय स्तर पर लंबित नहीं कर सकते हैं |", true);
                        }
                        break;
                    case R.id.fab_not_office:
                        // IsAutoForwarded must be numeric text here, since parseInt throws
                        // otherwise. Values above 1 show a long explanatory message instead of
                        // returning the complaint. Other values continue to
                        // karyalaysesambanditnaihai, which repeats the same check before opening
                        // the remark dialog.
                        if (Integer.parseInt(IsAutoForwarded) > 1) {
                            CommonUtility.CommonDialog(ctx, "", "सीधे आम जनता से प्राप्त ऑनलाइन सन्दर्भों के संबंधित नहीं " +
                                    "होने पर सीधे वापस करने का बटन यहाँ निष्क्रिय कर दिया गया है क्योंकि ऑनलाइन सन्दर्भों में आम जनता ही प्रेषक है और आपके द्वारा संदर्भ वापस करने पर आम जन उस संदर्भ को किसी अन्य विभाग को मार्क नहीं कर सकते हैं|  " +
                                    "अतः ऐसे सन्दर्भों को सबसे पहले ‘कार्यालय स्तर पर लंबित करें एवं jansunwai के वेब पोर्टल पे जाए एवं कार्यालय स्तर पर लंबित सन्दर्भों के आप्शन में जाकर उस संदर्भ के समक्ष दिए गए हरे रंग के " +
                                    "‘आख्या डालें’ बटन  का प्रयोग कर उसमे यह आख्या/टिप्पणी अंकित करें कि  " +
                                    "महोदय, आपने त्रुटिवश गलत विभाग में आवेदन कर दिया है| आपका यह प्रकरण सम्भवतः .............................. विभाग से संबंधित है| कृपया सही विभाग के समक्ष पुनः आवेदन करें|", true);

                        } else {
                            karyalaysesambanditnaihai();
                        }
                        break;
                }

                // After any item, including one with no matching case, the option list is closed
                // if it is still open.
                if (fabWithOptions.isOptionsMenuOpened()) {
                    fabWithOptions.closeOptionsMenu();
                }
            }
        });
    }

    /**
     * Menu without forwarding: it has the same document, pending and return handling as
     * initFabActionMenu, but its listener has no fab_forword case.
     */
    private void initFabActionMenu1() {

        fabWithOptions.setVisibility(View.GONE);
        fabWithOptions1_karyalaySeSambadhitRemove.setVisibility(View.GONE);
        fabWithOptions1.setMainFabOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fabWithOptions1.isOptionsMenuOpened()) {
                    fabWithOptions1.closeOptionsMenu();
                }
            }
        });

        fabWithOptions1.setMiniFabSelectedListener(new OptionsFabLayout.OnMiniFabSelectedListener() {
            @Override
            public void onMiniFabSelected(MenuItem fabItem) {
                switch (fabItem.getItemId()) {
                    case R.id.fab_doc:
                        if (docFlag.equals("Y")) {
                            getDoc(CompType, mango_key, complaintCode);
                        } else {
                            CommonUtility.CommonDialog(ctx, "", "इस संदर्भ मे कोई भी डॉकयुमेंट नहीं हैं |", true);
                        }
                        break;

                    case R.id.fab_pol:
                        if (!aStatus.equals("ATRS")) {
                            karyalaystarpelambit();
                        } else {
                            CommonUtility.CommonDialog(ctx, "", "आप संदर्भ को कार्यालय स्तर पर लंबित नहीं कर सकते हैं |", true);
                        }
                        break;
                    case R.id.fab_not_office:
                        if (Integer.parseInt(IsAutoForwarded) > 1) {
                            CommonUtility.CommonDialog(ctx, "", "सीधे आम जनता से प्राप्त ऑनलाइन सन्दर्भों के संबंधित नहीं " +
                                    "होने पर सीधे वापस करने का बटन यहाँ निष्क्रिय कर दिया गया है क्योंकि ऑनलाइन सन्दर्भों में आम जनता ही प्रेषक है और आपके द्वारा संदर्भ वापस करने पर आम जन उस संदर्भ को किसी अन्य विभाग को मार्क नहीं कर सकते हैं|  " +
                                    "अतः ऐसे सन्दर्भों को सबसे पहले ‘कार्यालय स्तर पर लंबित करें एवं jansunwai के वेब पोर्टल पे जाए एवं कार्यालय स्तर पर लंबित सन्दर्भों के आप्शन में जाकर उस संदर्भ के समक्ष दिए गए हरे रंग के " +
                                    "‘आख्या डालें’ बटन  का प्रयोग कर उसमे यह आख्या/टिप्पणी अंकित करें कि  " +
                                    "महोदय, आपने त्रुटिवश गलत विभाग में आवेदन कर दिया है| आपका यह प्रकरण सम्भवतः .............................. विभाग से संबंधित है| कृपया सही विभाग के समक्ष पुनः आवेदन करें|", true);

                        } else {
                            karyalaysesambanditnaihai();
                        }
                        break;
                }

                if (fabWithOptions1.isOptionsMenuOpened()) {
                    fabWithOptions1.closeOptionsMenu();
                }
            }
        });
    }

    /**
     * Reduced menu, chosen in onCreate for CompType "4" unless IsAutoForwarded is "1". Its
     * listener handles only the document and office-level pending items.
     */
    private void initfabWithOptions1_karyalaySeSambadhitRemove() {
        fabWithOptions.setVisibility(View.GONE);
        fabWithOptions1.setVisibility(View.GONE);
        fabWithOptions1_karyalaySeSambadhitRemove.setMainFabOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fabWithOptions1_karyalaySeSambadhitRemove.isOptionsMenuOpened()) {
                    fabWithOptions1_karyalaySeSambadhitRemove.closeOptionsMenu();
                }
            }
        });

        fabWithOptions1_karyalaySeSambadhitRemove.setMiniFabSelectedListener(new OptionsFabLayout.OnMiniFabSelectedListener() {
            @Override
            public void onMiniFabSelected(MenuItem fabItem) {
                switch (fabItem.getItemId()) {
                    case R.id.fab_doc:
                        if (docFlag.equals("Y")) {
                            getDoc(CompType, mango_key, complaintCode);
                        } else {
                            CommonUtility.CommonDialog(ctx, "", "इस संदर्भ मे कोई भी डॉकयुमेंट नहीं हैं |", true);
                        }
                        break;

                    case R.id.fab_pol:
                        if (!aStatus.equals("ATRS")) {
                            karyalaystarpelambit();
                        } else {
                            CommonUtility.CommonDialog(ctx, "", "आप संदर्भ को कार्यालय स्तर पर लंबित नहीं कर सकते हैं |", true);
                        }
                        break;

                }

                if (fabWithOptions1_karyalaySeSambadhitRemove.isOptionsMenuOpened()) {
                    fabWithOptions1_karyalaySeSambadhitRemove.closeOptionsMenu();
                }
            }
        });
    }


    /**
     * Returns true only when CompType is "4", logging the value on the way.
     */
    private boolean shouldHideFabNotOffice() {
        Log.e("Arjun compType", CompType);
        System.out.println("Arjun CompType " + CompType);
        return CompType.equals("4");
    }


    /**
     * Back first closes an open option list and leaves the screen only when none is open. For
     * CompType "4" it checks the reduced menu in both age branches. Otherwise it checks the
     * initFabActionMenu1 layout when the complaint is older than seven days, and the full menu
     * when it is not.
     */
    @Override
    public void onBackPressed() {
        if (differenceInDays > 7) {
            // Check if CompType is "4" and adjust the menu state accordingly
            if (CompType.equals("4")) {
                if (fabWithOptions1_karyalaySeSambadhitRemove.isOptionsMenuOpened()) {
                    fabWithOptions1_karyalaySeSambadhitRemove.closeOptionsMenu();
                } else {
                    super.onBackPressed();
                }
            } else {

                if (fabWithOptions1.isOptionsMenuOpened()) {
                    fabWithOptions1.closeOptionsMenu();
                } else {
                    super.onBackPressed(); // Default behavior: navigate back
                }
            }
        } else {
            // Check if CompType is "4" and adjust the menu state accordingly
            if (CompType.equals("4")) {
                if (fabWithOptions1_karyalaySeSambadhitRemove.isOptionsMenuOpened()) {
                    fabWithOptions1_karyalaySeSambadhitRemove.closeOptionsMenu();
                } else {
                    super.onBackPressed();
                }
            } else if (fabWithOptions.isOptionsMenuOpened()) {
                fabWithOptions.closeOptionsMenu();
            } else {
                super.onBackPressed(); // Default behavior: navigate back
            }
        }

    }

    /**
     * request is kept as a field so that getDoc's worker thread can read its responseHeaders.
     * mimeType and docBytes are written by that worker and read by writeToFile on the main thread
     * after handler1 receives code 1.
     */
    InputStreamVolleyRequest request;
    public String mimeType;
    byte[] docBytes;
    private RequestQueue requestQueue;

    /**
     * Builds the single request queue on first use with a HurlStack. The four request methods of
     * this screen all share it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx, new HurlStack());
        }
        return requestQueue;
    }

    /**
     * Stops the shared queue, if one was built, before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Downloads the complaint's attachment as bytes, then works out its MIME type on a worker
     * thread and posts 1, 2 or 3 to handler1. The file is written and opened only afterwards, on
     * the main thread.
     */
    public void getDoc(String compType, String mangoKey, String complaintCode) {
        showDialog();
        // Example: compType "1", mangoKey "k9" and complaintCode "42" give App_Url followed by
        // "get-doc/1/id/k9/42".
        String docUrl = AppLink.App_Url + "get-doc/" + compType + "/id/" + mangoKey + "/" + complaintCode;
        Log.e("Unmark Document Url", docUrl);

        request = new InputStreamVolleyRequest(Request.Method.GET, docUrl,
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(final byte[] response) {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (response != null) {
                                        ByteArrayInputStream bais = new ByteArrayInputStream(response);
                                        // The type is first guessed from the leading bytes of the
                                        // content, and the response's Content-Type header is only
                                        // a fallback. With neither available, the download is
                                        // treated as absent and code 2 is posted.
                                        mimeType = URLConnection.guessContentTypeFromStream(bais);
                                        if (mimeType == null) {
                                            mimeType = request.responseHeaders.get("Content-Type");
                                        }
                                        if (mimeType == null) {
                                            handler1.sendEmptyMessage(2);
                                            return;
                                        }
                                        // docBytes is stored before message 1 is posted, because
                                        // handler1 passes it to writeToFile on the main thread.
                                        UnmarkComplaintDetailsActivity.this.docBytes = response;
                                        Log.e("Mime Type", "===" + mimeType);
                                        handler1.sendEmptyMessage(1);
                                    } else {
                                        handler1.sendEmptyMessage(2);
                                    }
                                } catch (Exception e) {
                                    Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE");
                                    e.printStackTrace();
                                    handler1.sendEmptyMessage(2);
                                }
                            }
                        });
                        thread.start();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and timeouts report code 3, which shows the slow-internet message
                // rather than the no-attachment one.
                error.printStackTrace();
                handler1.sendEmptyMessage(3);
            }
        }, null);

        getRequestQueue().add(request);
    }

    /**
     * Names the file from the MIME type, saves a PDF to storage and opens it in a PDF viewer, and
     * shows every non-PDF type in ImageViewFragment as Base64 text. It relies on mimeType being
     * non-null, which getDoc checks before posting code 1.
     */
    public void writeToFile(byte[] data) throws IOException {
        String filename = "";

        // Matching is by substring, with the lower-case checks first. With complaintCode "42",
        // "application/pdf" gives "CNO42.pdf" and "image/jpeg" gives "CNO42.jpeg"; a type that
        // matches none of the checks leaves filename empty.
        if (mimeType.contains("pdf")) {
            filename = "CNO" + complaintCode + ".pdf";
        } else if (mimeType.contains("jpeg")) {
            filename = "CNO" + complaintCode + ".jpeg";
        } else if (mimeType.contains("jpg")) {
            filename = "CNO" + complaintCode + ".jpg";
        } else if (mimeType.contains("png")) {
            filename = "CNO" + complaintCode + ".png";
        } else if (mimeType.contains("JPEG")) {
            filename = "CNO" + complaintCode + ".jpeg";
        } else if (mimeType.contains("JPG")) {
            filename = "CNO" + complaintCode + ".jpg";
        } else if (mimeType.contains("PNG")) {
            filename = "CNO" + complaintCode + ".png";
        } else if (mimeType.contains("PDF")) {
            filename = "CNO" + complaintCode + ".pdf";
        }

        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {

            // At API level Q and above the PDF goes into the app's cache directory; older versions
            // write to a folder under the external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File file = new File(ctx.getCacheDir(), filename);
                // An existing cached file with the same name is kept and reused, so a later
                // download for the same complaint is not written again. On a write error the
                // partial file is deleted and the method returns before viewing.
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                        try (FileOutputStream output = new FileOutputStream(file)) {
                            output.write(data);
                        }
                        Toast.makeText(ctx, String.format("File %s has been created", filename),
                                Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        Toast.makeText(ctx,
                                String.format("File %s creation failed", filename),
                                Toast.LENGTH_SHORT).show();
                        file.delete();
                        return;
                    }
                }
            } else {

                // Creates Jansunwai-Off/anmark under the external storage root when it is absent,
                // and writes the file only if that folder reports it is writable.
                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root + "/Jansunwai-Off/anmark");
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                Log.e("write ", "" + myDir.canWrite());
                if (myDir.canWrite()) {

                    File f = new File(myDir, filename);

                    try {
                        f.createNewFile();
                        try (FileOutputStream fo = new FileOutputStream(f)) {
                            fo.write(data);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(ctx, String.format("File %s creation failed", filename), Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
            }
        }

        // At API level Q and above only the file name is passed as the path; older versions pass
        // the full external path, built the same way as above.
        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                viewPdf(filename);


            } else {
                viewPdf(Environment.getExternalStorageDirectory().toString() + "/Jansunwai-Off/anmark/" + filename);

            }
        } else {
            // Images are not saved to storage: the raw bytes travel Base64-encoded in the fragment
            // arguments, together with the file name.
            String base64Image = Base64.encodeToString(data, Base64.DEFAULT);

            // ctx is this activity, which extends AppCompatActivity, so the cast to
            // FragmentActivity holds.
            FragmentManager fm = ((FragmentActivity) ctx).getSupportFragmentManager();
            ImageViewFragment alertDialog = new ImageViewFragment();
            Bundle args = new Bundle();
            args.putString("BitmapImage", base64Image);
            args.putString("AkhyaDoc", "Doc");
            args.putString("fileName", filename);
            alertDialog.setArguments(args);
            alertDialog.show(fm, "fragment_alert");
        }
    }

    /**
     * Chooses the viewer by the same API level Q split as writeToFile. The form of the PATH extra,
     * either a bare cache file name or a full path, therefore matches the viewer it is sent to.
     */
    public void viewPdf(String pdfPath) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent intent = new Intent(ctx, NewPdfViewerActivity.class);
            intent.putExtra("PATH", pdfPath);
            ctx.startActivity(intent);
        } else {
            Intent intent = new Intent(ctx, OldPdfViewActivity.class);
            intent.putExtra("PATH", pdfPath);
            ctx.startActivity(intent);
        }
    }

    /**
     * Logs the identifiers and then sends the office-level pending request; of these values, only
     * forwardId is posted, alongside complaintCode.
     */
    public void karyalaystarpelambit() {
        Log.d("postId", postId);
        Log.d("CompType", CompType);
        Log.d("forwardId", forwardId);
        karyalaystarpelambit1();

    }

    /**
     * POSTs complaintcode, forwardid, imei and api_key to mark the complaint pending at office
     * level. A positive status in the first Result element reports 1 to handler2, and anything
     * else reports 2.
     */
    public void karyalaystarpelambit1() {
        showDialog();
        String url = AppLink.App_Url + "karyalaya-stay-pe-lambit-1";
        Log.e("Final Url for otp", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String encodeStr = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject jsonObject = new JSONObject(encodeStr);
                                    Log.e("Response", encodeStr);

                                    if (encodeStr != null) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("Result");

                                        // Only the first Result element is read. Its status text
                                        // must be an integer: "1" reports success and "0" reports
                                        // failure.
                                        String satus = jsonArray.getJSONObject(0).getString("status");

                                        int status = Integer.parseInt(satus);
                                        if (status > 0) {
                                            handler2.sendEmptyMessage(1);
                                        } else {
                                            handler2.sendEmptyMessage(2);
                                        }
                                    } else {
                                        handler2.sendEmptyMessage(2);
                                    }

                                } catch (JSONException e) {
                                    handler2.sendEmptyMessage(2);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler2.sendEmptyMessage(2);
                                    e.printStackTrace();
                                }
                            }
                        });
                        t.start();


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        handler2.sendEmptyMessage(2);
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }
                }) {
            // Volley sends these entries as form-encoded body parameters of the POST; the imei
            // value comes from AppLink.getImei.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("complaintcode", complaintCode);
                params.put("forwardid", forwardId);
                params.put("imei", AppLink.getImei(ctx));
                params.put("api_key", "YOUR_API_KEY");
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        getRequestQueue().add(stringRequest);
    }

    /**
     * Entry point for returning a complaint: an IsAutoForwarded value above 1 gets the explanation
     * message, and any other numeric value opens the remark dialog.
     */
    public void karyalaysesambanditnaihai() {
        if (Integer.parseInt(IsAutoForwarded) > 1) {
            CommonUtility.CommonDialog(ctx, "", "सीधे आम जनता से प्राप्त ऑनलाइन सन्दर्भों के संबंधित नहीं " +
                    "होने पर सीधे वापस करने का बटन यहाँ निष्क्रिय कर दिया गया है क्योंकि ऑनलाइन सन्दर्भों में आम जनता ही प्रेषक है और आपके द्वारा संदर्भ वापस करने पर आम जन उस संदर्भ को किसी अन्य विभाग को मार्क नहीं कर सकते हैं|  " +
                    "अतः ऐसे सन्दर्भों को सबसे पहले ‘कार्यालय स्तर पर लंबित करें एवं jansunwai के वेब पोर्टल पे जाए एवं कार्यालय स्तर पर लंबित सन्दर्भों के आप्शन में जाकर उस संदर्भ के समक्ष दिए गए हरे रंग के " +
                    "‘आख्या डालें’ बटन  का प्रयोग कर उसमे यह आख्या/टिप्पणी अंकित करें कि  " +
                    "महोदय, आपने त्रुटिवश गलत विभाग में आवेदन कर दिया है| आपका यह प्रकरण सम्भवतः .............................. विभाग से संबंधित है| कृपया सही विभाग के समक्ष पुनः आवेदन करें|", true);

        } else {
            karyalaysesambanditnaihaiDailog();
        }
    }

    /**
     * Builds the remark dialog from the kssnhd layout at full-screen size. Save checks the remark
     * length before sending, and Exit just closes the dialog.
     */
    public void karyalaysesambanditnaihaiDailog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        View view = getLayoutInflater().inflate(R.layout.kssnhd, null);
        builder.setView(view);

        TextView hed = view.findViewById(R.id.hed);
        final EditText et_txt = view.findViewById(R.id.et_txt);
        Button save = view.findViewById(R.id.save);
        Button exit = view.findViewById(R.id.exit);


        hed.setText("कार्यालय से संबन्धित नहीं");

        // alertDialog is created before the button listeners are set, so that both listeners can
        // dismiss it.
        final AlertDialog alertDialog = builder.create();
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String rem = et_txt.getText().toString();
                // The remark must be at least 25 characters. A 24-character remark is refused with
                // a message and the dialog stays open; 25 or more close the dialog and call
                // markOtherDepartment.
                if (rem.length() < 25) {
                    CommonUtility.CommonDialog(ctx, "", "टिप्पणी का विवरण 25 या 25 अक्षर से ज्यादा दर्ज करें|", true);
                } else {
                    alertDialog.dismiss();
                    markOtherDepartment(rem);
                }
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.show();
    }

    /**
     * POSTs the return together with the remark. Unlike the other two requests, the response text
     * is parsed as it arrives, without ChangeRequestUtf8. A status above 0 reports 3 to handler2,
     * and anything else reports 4.
     */
    public void markOtherDepartment(final String rem) {
        showDialog();
        String url = AppLink.App_Url + "mark-other-deparment";
        Log.e("Final Url for otp", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    Log.e("Response", response);

                                    if (response != null) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("Result");

                                        String satus = jsonArray.getJSONObject(0).getString("status");

                                        int status = Integer.parseInt(satus);
                                        if (status > 0) {
                                            // Codes 3 and 4 keep this request's dialogs apart from
                                            // the office-level pending results, which use 1 and 2
                                            // on the same handler.
                                            handler2.sendEmptyMessage(3);
                                        } else {
                                            handler2.sendEmptyMessage(4);
                                        }
                                    } else {
                                        handler2.sendEmptyMessage(4);
                                    }

                                } catch (JSONException e) {
                                    handler2.sendEmptyMessage(4);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler2.sendEmptyMessage(4);
                                    e.printStackTrace();
                                }
                            }
                        });
                        t.start();


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        handler2.sendEmptyMessage(4);
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }
                }) {
            // This request sends the forward id under the key "forwardId", while
            // karyalaystarpelambit1 sends it as "forwardid".
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("complaintcode", complaintCode);
                params.put("forwardId", forwardId);
                params.put("remarks", rem);
                params.put("imei", AppLink.getImei(ctx));
                params.put("api_key", "YOUR_API_KEY");
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        getRequestQueue().add(stringRequest);
    }

    /**
     * Shows a non-cancelable OK dialog. Error "1" opens UnmarkComplaintListActivity for the same
     * CompType with From set to "second" and finishes this screen. Any other value reloads the
     * details, or shows this dialog again with "1" when offline.
     */
    public void showCommonDialog(String msg, final String error) {


        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setCancelable(false);

        builder.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();


                        if (error.equals("1")) {

                            Intent unmarkComplainlist = new Intent(ctx, UnmarkComplaintListActivity.class);
                            unmarkComplainlist.putExtra("CompType", CompType);
                            unmarkComplainlist.putExtra("From", "second");
                            startActivity(unmarkComplainlist);
                            finish();

                        } else {
                            if (ConnectivityReceiver.isConnected()) {
                                getComplaintDetails();
                            } else {
                                showCommonDialog("No Internet connection", "1");
                            }
                        }
                    }
                });


        android.app.AlertDialog alertDialog = builder.create();
        // Neither Back nor a touch outside closes the dialog, so OK is the only way forward.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }


    /**
     * Returns today's date as dd/MM/yyyy in the device's default locale and time zone; onCreate
     * parses it with the same pattern.
     */
    public static String getCurrentDateAsString() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Empty body that satisfies the View.OnClickListener interface the class declares.
     */
    @Override
    public void onClick(View v) {
    }
}
