/*
 * Shows a paged list of complaint records, ten per page, fetched from a web service by page
 * number. getAnmarkComplaint posts the page, user and complaint type, parses the JSON reply on a
 * worker thread, and passes the rows and their page number to the handler on the main thread. The
 * handler is the only code that sets pageIndex and fills the shared aclmArrayList. It then calls
 * bindData, which builds the list and the paging footer from the overall count in the first row.
 * The next and previous buttons clear the list and request the neighbouring page, and an empty
 * result shows a message chosen by CompType, then closes the screen.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.thana_labal_officer.anmark_complaints;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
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
import in.nic.up.jansunwai.igrsofficials.common.officer.adapter.AnmarkAdapter;
import in.nic.up.jansunwai.igrsofficials.model.Anmark_Complaint_List_Model;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.ConnectivityReceiver;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;
import in.nic.up.jansunwai.igrsofficials.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class T_Anmark_Complaint_List_Act extends AppCompatActivity {

    private Context ctx;
    private Toolbar toolbar;
    /**
     * Sent unchanged as the "password" parameter with every page request.
     */
    private String password = AppLink.md5();
    /**
     * The one list that is displayed: showListView hands this same object to each new adapter, the
     * buttons clear it before a request, and the handler refills it.
     */
    private ArrayList<Anmark_Complaint_List_Model> aclmArrayList;
    private ListView listView;
    private AnmarkAdapter myAdapter;
    private ProgressDialog pd;
    private String UserId;
    private String CompType;
    private String backValue = "0";
    private String current_value = "1";
    private String next_value = "2";
    private TextView tv_back, tv_current, tv_next, tv_total, tv_total_complaint;
    private LinearLayout ll_back, ll_next, ll_footer, ll_list;
    private Button buttonnext, buttonprev;
    /**
     * Last page that loaded successfully, starting at 1. Only the handler changes it, so a failed
     * request leaves it on the previous page.
     */
    private int pageIndex = 1;
    /**
     * Overall complaint count parsed from the first row of the current page.
     */
    private float size;
    /**
     * Kept as a float so that a partly filled last page still compares greater than the page
     * before it.
     */
    private float totalPages;
    /**
     * Created on the first request, reused for every later page, and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    public void addToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // get actionbar
        ActionBar actionBar = getSupportActionBar();
        // hide title
        actionBar.setDisplayShowTitleEnabled(false);
        TextView title = (TextView) findViewById(R.id.tv_toolbar);
        title.setText("अनमार्क सन्दर्भ");
        // add custom icon to toolbar
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow just closes this screen; no request is cancelled here.
                T_Anmark_Complaint_List_Act.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_t__anmark__complaint__list_);
        tv_total_complaint = (TextView) findViewById(R.id.tv_total_complaint);
        // addToolbar looks up views in the inflated layout, so it has to run after setContentView.
        addToolbar();

        // Getting Data From Intent
        CompType = getIntent().getStringExtra("CompType");
        // UserId and CompType must be set before the first request, because getParams reads them
        // when the request is sent.
        UserId = PreferenceConnector.readString(ctx, "userId", "userId");
        aclmArrayList = new ArrayList<>();

        // When offline, no request is made, the list stays empty and only the no-internet dialog
        // appears.
        if (ConnectivityReceiver.isConnected()) {
            if (aclmArrayList.size() > 0) {
                aclmArrayList.clear();
            }

            getAnmarkComplaint(pageIndex + "");

        } else {
            CommonUtility.NoInternetDialog(ctx);
        }

        // bindData uses these views. They are found in time because the handler runs on the main
        // thread and cannot process a reply until onCreate has returned.
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_current = (TextView) findViewById(R.id.tv_current);
        tv_next = (TextView) findViewById(R.id.tv_next);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_next = (LinearLayout) findViewById(R.id.ll_next);
        ll_footer = (LinearLayout) findViewById(R.id.ll_footer);
        buttonnext = (Button) findViewById(R.id.buttonnext);
        buttonprev = (Button) findViewById(R.id.buttonprev);

        // Button Next Click
        buttonnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The request asks for the following page. pageIndex moves to it only once that
                // page has loaded.
                if (ConnectivityReceiver.isConnected()) {
                    // The handler appends to this same list, which the adapter also shows. Clearing
                    // it first stops the new page being added after the old rows.
                    if (aclmArrayList.size() > 0) {
                        aclmArrayList.clear();
                    }
                    getAnmarkComplaint(pageIndex + 1 + "");
                } else {
                    CommonUtility.NoInternetDialog(ctx);
                }
            }
        });

        // Button Previous Click
        buttonprev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ConnectivityReceiver.isConnected()) {
                    if (aclmArrayList.size() > 0) {
                        aclmArrayList.clear();
                    }

                    // bindData disables previous on page 1, so this only runs from page 2 onward;
                    // from page 3 it requests "2".
                    getAnmarkComplaint(pageIndex - 1 + "");
                } else {
                    CommonUtility.NoInternetDialog(ctx);
                }
            }
        });

    }// end of onCreate

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops the queue's dispatchers so queued requests are not sent after the screen is
            // gone.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Fetches one page. The rows are parsed on a worker thread into a new list, and the handler is
     * signalled with 1 on success or 2 on failure. The rows are added to aclmArrayList and the
     * field pageIndex is set only after message 1 reaches the main thread. The pageIndex parameter here is the string
     * argument, not the field.
     */
    public void getAnmarkComplaint(final String pageIndex) {
        // Each request opens its own progress dialog, and the handler dismisses it on both success
        // and failure messages.
        showDialog();

        final String appUrl = AppLink.App_Url;
        final String resultApi = "GetUnmarkComplaintsAndroid";
        final String finalUrl = appUrl + resultApi;

        Log.e("Final Url for otp", finalUrl);

        // Volley delivers onResponse on the main thread, which is why the parsing below starts its
        // own thread.
        StringRequest request = new StringRequest(Request.Method.POST, finalUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonStr) {
                // Parse the response off the main thread
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Replace Utf-8 to Hindi Language
                            String result = ChangeRequestUtf8.changeUtf8(jsonStr);
                            JSONObject object = new JSONObject(result);
                            Log.e("Response", "Complaint list received");
                            if (result != null) {

                                // Every element must carry all the keys read below. getString
                                // throws JSONException for a missing key, which drops the whole
                                // page and sends message 2.
                                JSONArray jsonArray = object.getJSONArray("Result");
                                ArrayList<Anmark_Complaint_List_Model> rows = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    Anmark_Complaint_List_Model model = new Anmark_Complaint_List_Model();

                                    model.setOverall_count(jsonObject.getString("overall_count"));
                                    model.setRowNumber(jsonObject.getString("RowNumber"));
                                    model.setComplaintId(jsonObject.getString("ComplaintId"));
                                    model.setComplaintCode(jsonObject.getString("ComplaintCode"));
                                    model.setReminderflag(jsonObject.getString("reminderflag"));
                                    model.setDocflag(jsonObject.getString("docflag"));
                                    model.setForwardId(jsonObject.getString("ForwardId"));
                                    model.setOrderTypeCD(jsonObject.getString("OrderTypeCD"));
                                    model.setIsAutoForwarded(jsonObject.getString("IsAutoForwarded"));
                                    model.setRemarks(jsonObject.getString("Remarks"));
                                    model.setDepartmentName(jsonObject.getString("DepartmentName"));
                                    model.setCategoryName(jsonObject.getString("categoryName"));
                                    model.setSourceId(jsonObject.getString("SourceId"));
                                    model.setApp_Detail(jsonObject.getString("App_Detail"));
                                    model.setFeedbackStatus(jsonObject.getString("FeedbackStatus"));
                                    model.setApp_ReliefDesired(jsonObject.getString("App_ReliefDesired"));
                                    model.setBfy_Mob(jsonObject.getString("Bfy_Mob"));
                                    model.setBeneficiary(jsonObject.getString("Beneficiary"));
                                    model.setBfy_Name(jsonObject.getString("Bfy_Name"));
                                    model.setCreatedDate(jsonObject.getString("CreatedDate"));
                                    model.setMarking_Type(jsonObject.getString("Marking_Type"));
                                    model.setRecomm_View(jsonObject.getString("Recomm_View"));
                                    model.setOfficer(jsonObject.getString("Officer"));
                                    model.setAstatus(jsonObject.getString("Astatus"));
                                    model.setApp_Remark(jsonObject.getString("App_Remark"));
                                    model.setApp_Status(jsonObject.getString("App_Status"));
                                    model.setOrderby(jsonObject.getString("orderby"));
                                    model.setComments(jsonObject.getString("Comments"));
                                    model.setApp_GerievanceCategory(jsonObject.getString("App_GerievanceCategory"));
                                    model.setTargetDate(jsonObject.getString("TargetDate"));

                                    // Adding model to the list
                                    rows.add(model);
                                }
                                // arg1 carries the requested page as an int and obj carries the
                                // parsed rows; for example, a request for "3" arrives with arg1 =
                                // 3.
                                handler.obtainMessage(1, Integer.parseInt(pageIndex), 0, rows).sendToTarget();

                            } else {
                                handler.sendEmptyMessage(2);
                            }
                        } catch (JSONException je) {
                            // On failure the list that the button cleared is left empty, and
                            // bindData is not called, so the old rows remain on screen.
                            handler.sendEmptyMessage(2);
                            je.printStackTrace();
                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(2);
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Handle error
                error.printStackTrace();
                // A network failure also sends 2, so the progress dialog is dismissed. The status
                // code is logged only when the server actually replied.
                handler.sendEmptyMessage(2);

                NetworkResponse errorRes = error.networkResponse;
                if (errorRes != null)

                    Log.e("Volley", "Error. HTTP Status Code:" + errorRes.statusCode);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                // This is the method's string parameter, for example "2", not the pageIndex field.
                param.put("PageIndex", pageIndex);
                param.put("UserId", UserId);
                param.put("CompType", CompType);
                param.put("imp", "0");
                param.put("password", password);
                Log.e("Params ", param + "");
                return param;

            }
        };
        // Two-minute timeout and zero retries, so a slow server produces one failure instead of a
        // repeated POST.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley.newRequestQueue is called only once per activity; later pages reuse the queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(request);

    }

    // Handler for Completely Loaded data
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                // The page number is committed only here, after rows arrive, so the footer labels
                // always match the rows shown.
                pageIndex = msg.arg1;
                aclmArrayList.addAll((ArrayList<Anmark_Complaint_List_Model>) msg.obj);
                bindData();

            } else if (msg.what == 2) {
                // listView is only assigned once data has been bound
                View anchor = listView != null ? listView : findViewById(R.id.anmark_list);
                Snackbar.make(anchor, "Something is wrong please try after some time",
                        Snackbar.LENGTH_LONG).show();
            }
            return false;
        }
    });

    /*** Binding Data On Views***/
    public void bindData() {
        // An empty page means the server returned no rows for this type, and the else branch shows
        // a type-specific message.
        if (aclmArrayList.size() > 0) {
            showListView();

            Anmark_Complaint_List_Model model = aclmArrayList.get(0);
            tv_total_complaint.setText(model.getOverall_count());

            // The total comes from the first row only; a value that is not numeric would throw
            // from parseFloat.
            size = Float.parseFloat(model.getOverall_count());
            // Assumes ten rows per page; for example, 25 complaints give 2.5.
            totalPages = (float) (size / 10.0);

            // The footer appears only when there is more than one page. The list gets 50dp of
            // bottom padding with the footer and 10dp without it.
            if (size > 10) {
                ll_footer.setVisibility(View.VISIBLE);
                listView.setPadding(Utility.dpToPx(0, ctx),
                        Utility.dpToPx(0, ctx),
                        Utility.dpToPx(0, ctx),
                        Utility.dpToPx(50, ctx));

                // This reads the field pageIndex, which the handler has set to the loaded page
                // before binding. On page 1 there is nothing before, so previous is disabled and the
                // back label hidden.
                if (pageIndex == 1) {
                    tv_back.setVisibility(View.GONE);
                    tv_current.setText(pageIndex + "");
                    tv_next.setText(pageIndex + 1 + "");
                    buttonnext.setEnabled(true);
                    buttonprev.setEnabled(false);

                    // Whenever the footer shows, the count is above 10, so totalPages is above 1 and
                    // this always holds on page 1. For example, 11 gives 1.1.
                    if (totalPages > pageIndex) {
                        tv_next.setVisibility(View.VISIBLE);
                    }

                } else {
                    // With 25 complaints (2.5): on page 2, 2.5 > 2, so next stays enabled; on page
                    // 3, 2.5 > 3 is false, so the next label hides and next is disabled.
                    if (totalPages > pageIndex) {
                        tv_next.setVisibility(View.VISIBLE);
                        tv_next.setText(pageIndex + 1 + "");
                        buttonprev.setEnabled(true);
                        buttonnext.setEnabled(true);
                    } else {
                        tv_next.setVisibility(View.GONE);
                        buttonprev.setEnabled(true);
                        buttonnext.setEnabled(false);
                    }

                    tv_current.setText(pageIndex + "");
                    tv_back.setVisibility(View.VISIBLE);
                    tv_back.setText(pageIndex - 1 + "");
                }
            } else {
                ll_footer.setVisibility(View.GONE);
                listView.setPadding(Utility.dpToPx(0, ctx),
                        Utility.dpToPx(0, ctx),
                        Utility.dpToPx(0, ctx),
                        Utility.dpToPx(10, ctx));
            }

        } else {
            // Each known CompType gets its own message. Any other value shows nothing and leaves
            // the screen open and empty.
            if (CompType.equals("1")) {
                showCommonDialog("मुख्यमंत्री सन्दर्भ उपलब्ध नहीं है |");

            } else if (CompType.equals("2")) {
                showCommonDialog("जिलाधिकारी/पुलिस अधीक्षक/सी.एस.सी/लोकवाणी सन्दर्भ  उपलब्ध नहीं है |");

            } else if (CompType.equals("3")) {
                showCommonDialog("सम्पूर्ण समाधान दिवस सन्दर्भ  उपलब्ध नहीं है |");

            } else if (CompType.equals("4")) {
                showCommonDialog("ऑनलाइन सन्दर्भ  उपलब्ध नहीं है |");

            } else if (CompType.equals("5")) {
                showCommonDialog("मंडलायुक्त सन्दर्भ  उपलब्ध नहीं है |");

            } else if (CompType.equals("6")) {
                showCommonDialog("पी .जी. पोर्टल सन्दर्भ (भारत सरकार) सन्दर्भ उपलब्ध नहीं है |");

            } else if (CompType.equals("7")) {
                showCommonDialog("उप मुख्यमंत्री/मंत्री सन्दर्भ उपलब्ध नहीं है |");

            } else if (CompType.equals("8")) {
                showCommonDialog("शासन/राजस्व परिषद्/निदेशालय सन्दर्भ उपलब्ध नहीं है |");

            } else if (CompType.equals("41")) {
                showCommonDialog("अवैध भूमि कब्\u095bा सन्दर्भ उपलब्ध नहीं है |");

            } else if (CompType.equals("0")) {
                showCommonDialog("कोई भी सन्दर्भ उपलब्ध नहीं है |");

            }
        }
    }

    /*** Method For Showing ListView**/
    public void showListView() {

        // A new adapter is made on every bind, but it is always given the same aclmArrayList.
        listView = (ListView) findViewById(R.id.anmark_list);
        myAdapter = new AnmarkAdapter(ctx, aclmArrayList, CompType);
        listView.setAdapter(myAdapter);
    }

    /** Progress Dialog **/
    public void showDialog() {
        // A fresh dialog replaces the pd field on each call. Because it is not cancelable, the
        // user cannot dismiss it while a page is loading.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);

        if (!pd.isShowing()) {
            pd.show();
        }

    }

    public void showCommonDialog(String message) {
        // Used only when a page comes back empty. Pressing Ok dismisses the dialog and finishes
        // the activity, returning to the previous screen.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.cancel();
                        T_Anmark_Complaint_List_Act.this.finish();

                    }
                });

        AlertDialog dialogBox = alert.create();
        // Together with setCancelable(false), this makes Ok the only way to close the dialog.
        dialogBox.setCanceledOnTouchOutside(false);
        dialogBox.show();
    }

}// End Of Main Class
