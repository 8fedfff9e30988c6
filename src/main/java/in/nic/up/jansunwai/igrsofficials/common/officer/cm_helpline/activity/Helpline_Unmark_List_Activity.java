/*
 * Loads the signed-in user's unmarked CM helpline complaints from the server ten at a time and
 * shows them in a list with a Prev/Next page footer. onResume and the two buttons clear the shared
 * list and call getAnmarkComplaint with a page number. That method shows a progress dialog, sends
 * a Volley GET and parses the JSON reply on a background thread. The parsed rows and the page
 * number go to the main-thread handler as message 1, or message 2 on any failure. The handler
 * stores the page in pageIndex, fills aclmArrayList and calls bindData, which sets up the adapter,
 * total count and footer from the first row's total count.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.adapter.HelpLineAnmarkAdapter;
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.model.UnmarkListHelplineModel;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.ConnectivityReceiver;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;
import in.nic.up.jansunwai.igrsofficials.util.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Helpline_Unmark_List_Activity extends AppCompatActivity{
    private Context ctx;
    private String password = AppLink.md5();
    private Toolbar toolbar;
    private ProgressDialog pd;
    private ListView listView;
    private Button buttonnext, buttonprev;

    private String backValue="0";
    private String current_value="1";
    private String next_value="2";

    private LinearLayout ll_back, ll_next, ll_footer, ll_list;
    /**
     * Total row count divided by 10 and kept fractional, so 25 rows gives 2.5 and 20 rows gives
     * 2.0; bindData compares it with pageIndex to decide whether a next page exists.
     */
    private float totalPages;
    private float size;
    private String refreshValue ="0";
    private TextView tv_back, tv_current, tv_next,tv_total_complaint;
    private String CompType;
    private String UserId;
    /**
     * Rows of the page now shown, handed to the adapter in showListView; it is cleared before each
     * fetch and refilled only on the main thread by the handler.
     */
    private ArrayList<UnmarkListHelplineModel> aclmArrayList;
    private HelpLineAnmarkAdapter myAdapter;
    private RequestQueue mRequestQueue;
    /**
     * Starts at 1 because the server's ppageindex is 1-based. The handler sets it to the page that
     * has loaded; Next and Prev request the page beside it.
     */
    private int pageIndex=1 ;

    public void addToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView toolbartv = (TextView) findViewById(R.id.tv_toolbar);
        toolbartv.setText("अनमार्क सन्दर्भ");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helpline_Unmark_List_Activity.this.finish();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx=this;
        setContentView(R.layout.activity_helpline_unmark_list);
        addToolbar();

        tv_back = findViewById(R.id.tv_back);
        tv_current = findViewById(R.id.tv_current);
        tv_next = findViewById(R.id.tv_next);
        tv_total_complaint = findViewById(R.id.tv_total_complaint);
        ll_back = findViewById(R.id.ll_back);
        ll_next = findViewById(R.id.ll_next);
        ll_footer = findViewById(R.id.ll_footer);
        buttonnext = findViewById(R.id.buttonnext);
        buttonprev = findViewById(R.id.buttonprev);
        /* intent get value*/
        final Intent intent = getIntent();
        CompType = intent.getStringExtra("CompType");
        refreshValue = intent.getStringExtra("refreshValue");
        // If no user id was stored, the literal default "userId" is what gets sent as puserid.
        UserId = PreferenceConnector.readString(ctx, "userId", "userId");
        aclmArrayList=new ArrayList<>();
        buttonnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is cleared before each fetch; the handler replaces its contents with
                // the rows of the new page.
                if (ConnectivityReceiver.isConnected()) {
                    if(aclmArrayList.size()>0){
                        aclmArrayList.clear();
                    }
                    // pageIndex itself is not changed here; it moves only when the handler
                    // receives a successful reply, so a failed Next keeps the old page number.
                    getAnmarkComplaint((pageIndex+1)+"");
                } else {
                    CommonUtility.NoInternetDialog(ctx);
                }
            }
        });

        buttonprev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ConnectivityReceiver.isConnected()) {
                    if(aclmArrayList.size()>0){
                        aclmArrayList.clear();
                    }
                    // Prev is disabled on page 1 by bindData, so the requested page stays at 1 or
                    // above.
                    getAnmarkComplaint((pageIndex-1)+"");
                } else {
                    CommonUtility.NoInternetDialog(ctx);
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (ConnectivityReceiver.isConnected()) {
            if(aclmArrayList.size()>0){
                aclmArrayList.clear();
            }
            getAnmarkComplaint(pageIndex+"");
        } else {
            CommonUtility.NoInternetDialog(ctx);
        }
    }
    @Override
    protected void onDestroy() {
        // The queue is created lazily on the first fetch, so it can still be null here; stopping
        // it halts its dispatcher threads.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }
    /**
     * Each call builds one GET for the given 1-based page, and the reply always comes back through
     * the handler. The page number is passed as a string but must parse as an int, because the
     * success path calls Integer.parseInt on it.
     */
    public void getAnmarkComplaint(final String  pageIndexs){
        showDialog();
        // ppagesize=10 must match the divide-by-10 and the size>10 test in bindData, or the footer
        // page numbers would not line up with the server's pages; pimp is always sent as 0.
        String Url = AppLink.App_Url+"get-unmark-cmhelpline?puserid="+UserId+"&pcomptype="+CompType+"&pimp=0&ppageindex="+pageIndexs+"&ppagesize=10&api_key=YOUR_API_KEY";
        // log the URL without the api key
        Log.e("Final Url for otp", Url.substring(0, Url.indexOf("&api_key=")));
        // 120000 ms is two minutes; with the retry count of 0 set below, a slow server produces a
        // single error callback after that wait instead of being called again.
        int MY_SOCKET_TIMEOUT_MS=120000;
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                                        // Parsing runs on a separate thread so the Volley callback
                                        // returns at once; rows go into a local list, and only the
                                        // handler, on the main thread, touches the shared list and
                                        // the views.
                                        new Thread(new Runnable() {
                                            public void run() {
                                                final ArrayList<UnmarkListHelplineModel> rows = new ArrayList<>();
                                                try {
                                                    String responseString = ChangeRequestUtf8.changeUtf8(response);
                                                    JSONObject json = new JSONObject(responseString);
                                                    Log.e("Response", "Complaint list received");
                                                    if (responseString !=null) {
                                                        // If "Result" or any listed field is missing, a
                                                        // JSONException is thrown and message 2 is sent.
                                                        // Rows parsed before the failure are dropped.
                                                        JSONArray orderArry = json.getJSONArray("Result");
                                                        for (int ii = 0; ii < orderArry.length(); ii++) {
                                                            JSONObject data = orderArry.getJSONObject(ii);
                                                            UnmarkListHelplineModel model = new UnmarkListHelplineModel();
                                                            model.setOverall_count(data.getString("totalcount"));
                                                            model.setRowNumber(data.getString("rownumber"));
                                                            model.setComplaintId(data.getString("complaintid"));
                                                            model.setComplaintCode(data.getString("complaintcode"));
                                                            model.setReminderflag(data.getString("reminder_flag"));
                                                            model.setDocflag(data.getString("comdoc_flag"));
                                                            model.setIsAutoForwarded(data.getString("isautoforwarded"));
                                                            model.setIsSplClose(data.getString("isspecialclose"));
                                                            model.setForwardId(data.getString("forwardid"));
                                                            model.setRemarks(data.getString("remarks"));
                                                            model.setDepartmentName(data.getString("departmentname_u"));
                                                            model.setCategoryName(data.getString("categoryname_u"));
                                                            model.setApp_ReliefDesired(data.getString("app_reliefdesired"));
                                                            model.setBfy_Mob(data.getString("bfy_mob"));
                                                            model.setOrderTypeCD(data.getString("ordertypecd"));
                                                            model.setCompStatus(data.getString("compstatus"));
                                                            model.setCreatedDate(data.getString("createddate"));
                                                            model.setApp_Remark(data.getString("app_remark"));
                                                            model.setApp_Status(data.getString("app_status"));
                                                            model.setFeedbackStatus(data.getString("feedbackstatus"));
                                                            model.setOrderby(data.getString("orderby"));
                                                            model.setBfy_Name(data.getString("bfy_name"));
                                                            model.setTargetDate(data.getString("t_date"));
                                                            rows.add(model);
                                                        }
                                                        // arg1 carries the page that was requested, so the
                                                        // handler learns which page these rows belong to;
                                                        // obj is the local rows list.
                                                        handler.obtainMessage(1, Integer.parseInt(pageIndexs), 0, rows).sendToTarget();
                                                    } else {
                                                        handler.sendEmptyMessage(2);
                                                    }
                                                }catch (final JSONException e) {
                                                    // Either exception path sends message 2, so the
                                                    // progress dialog is always dismissed and the user
                                                    // sees the snackbar.
                                                    handler.sendEmptyMessage(2);
                                                    e.printStackTrace();
                                                } catch (final NullPointerException e) {
                                                    handler.sendEmptyMessage(2);
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).start();
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // Message 2 is sent before the status is logged, so the dialog closes
                        // whether or not the server replied at all.
                        handler.sendEmptyMessage(2);
                        NetworkResponse networkResponse = error.networkResponse;
                        // networkResponse is null when no HTTP reply arrived, for example on a
                        // timeout or with no connection, so only server replies log a status code.
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }
                });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(ctx);
        }
        mRequestQueue.add(stringRequest);
    }
    /**
     * Built at field initialisation without a Looper argument, so it binds to the main thread
     * where the activity is created, and every callback below may touch views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Dismissing first, for both message kinds, matters because the dialog cannot be
            // cancelled by the user.
            if (pd!=null && pd.isShowing()){
                pd.dismiss();
            }
            if (msg.what == 1) {
                pageIndex = msg.arg1;
                aclmArrayList.clear();
                // The cast matches what the parsing thread puts in obj for message 1.
                aclmArrayList.addAll((ArrayList<UnmarkListHelplineModel>) msg.obj);
                bindData();
            } else if (msg.what == 2) {
                // the list view is only set once data has been bound
                View snackbarView = listView != null ? listView : findViewById(android.R.id.content);
                Snackbar.make(snackbarView, "Something is wrong please try after some time", Snackbar.LENGTH_LONG).show();
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    /**
     * Reads the total from the first row only, since every row carries the same totalcount, and
     * the value must parse as a number. Example with 25 rows: page 1 shows current 1 and next 2,
     * with Prev off; page 2 has 2.5 > 2, so next shows 3 and both buttons are on; page 3 has 2.5 >
     * 3 false, so next is hidden and Next is off. With exactly 20 rows, page 2 already turns Next
     * off.
     */
    public void bindData(){
        if(aclmArrayList.size()>0){
            showListView();

            UnmarkListHelplineModel firstRow = aclmArrayList.get(0);
            tv_total_complaint.setText(firstRow.getOverall_count());
            size = Float.parseFloat(firstRow.getOverall_count());
            totalPages = (float)(size / 10.0);
            if(size>10){
                ll_footer.setVisibility(View.VISIBLE);
                // The 50dp bottom padding keeps the last rows from sitting under the visible
                // footer; the else branch drops it to 10dp when the footer is hidden.
                listView.setPadding(Utility.dpToPx(0,ctx),Utility.dpToPx(0, ctx),Utility.dpToPx(0, ctx),Utility.dpToPx(50, ctx));
                // On page 1, Prev is disabled. Since size>10 here, totalPages is above 1, so a
                // second page always exists and the check below always passes.
                if(pageIndex==1){
                    tv_back.setVisibility(View.GONE);
                    tv_current.setText(pageIndex+"");
                    tv_next.setText((pageIndex+1)+"");
                    buttonnext.setEnabled(true);
                    buttonprev.setEnabled(false);
                    if(totalPages>pageIndex){
                        tv_next.setVisibility(View.VISIBLE);
                    }
                } else {
                    if(totalPages > pageIndex){
                        tv_next.setVisibility(View.VISIBLE);
                        tv_next.setText((pageIndex+1)+"");
                        buttonprev.setEnabled(true);
                        buttonnext.setEnabled(true);
                    }else{
                        tv_next.setVisibility(View.GONE);
                        buttonprev.setEnabled(true);
                        buttonnext.setEnabled(false);
                    }
                    tv_current.setText(pageIndex+"");
                    tv_back.setVisibility(View.VISIBLE);
                    // String concatenation happens after the subtraction, so page 3 shows "2" here
                    // and not "31".
                    tv_back.setText(pageIndex-1+"");
                }

            }else{
                ll_footer.setVisibility(View.GONE);
                listView.setPadding(Utility.dpToPx(0,ctx),Utility.dpToPx(0, ctx),Utility.dpToPx(0, ctx),Utility.dpToPx(10, ctx));
            }
        }else{
            // An empty page, including an empty first page, leads to this dialog, whose only
            // button closes the activity.
            showCommonDialog("मुख्यमंत्री हेल्पलाइन सन्दर्भ उपलब्ध नहीं है |");
        }

    }
    /**
     * Runs on every non-empty bind and builds a new adapter over the shared list each time; until
     * the first such bind, listView stays null, which is why the handler falls back to the content
     * view for its snackbar.
     */
    public void showListView(){
        listView =  (ListView) findViewById(R.id.anmark_list);
        myAdapter = new HelpLineAnmarkAdapter(ctx,aclmArrayList);
        listView.setAdapter(myAdapter);
    }
    /**
     * One dialog is reused, so it is shown only when not already showing. It cannot be
     * cancelled and stays until the handler dismisses it.
     */
    public void showDialog(){
        if (pd == null) {
            pd = new ProgressDialog(ctx);
            pd.setMessage("Please wait.....");
            pd.setCancelable(false);
        }
        if(!pd.isShowing()){
            pd.show();
        }
    }
    /**
     * The dialog can be left neither by back nor by an outside touch, so pressing Ok, which also
     * finishes the activity, is the only way out.
     */
    public void showCommonDialog(String message){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            // Cancelling before finishing dismisses the dialog so it is not left
                            // attached to the closing activity's window.
                            public void onClick(DialogInterface dialog,int id) {
                                dialog.cancel();
                                Helpline_Unmark_List_Activity.this.finish();

                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
