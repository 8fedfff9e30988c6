/*
 * Shows a paged list of pending helpline complaints for the signed-in user, ten per page, fetched
 * from a web service through Volley. onResume and the next and previous buttons call
 * getLambitComplaint with pageIndex. The response is parsed into model objects on a worker thread
 * and handed to the main-thread handler, which copies them into helpLambitAL and calls bindData.
 * bindData rebuilds the adapter and sets the footer's page labels and button states from the total
 * count carried on the first record. A progress dialog is shown before each request and dismissed
 * when the handler receives any message.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.activity;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.adapter.HelplineLambitAdapter;
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.model.HelplineLambitListModel;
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

public class Helpline_Lambit_List_Activity extends AppCompatActivity {
    private Context ctx;
    private ProgressDialog pd;

    /**
     * Holds the rows of the page on screen. It is filled only from the handler on the main thread,
     * and the adapter built in showListView reads this same list.
     */
    private ArrayList<HelplineLambitListModel> helpLambitAL;
    private ListView listView;
    /**
     * These are static, so every instance of the screen shares them and the last onCreate to run
     * sets them; UserId goes into the request URL.
     */
    public static String CompType, UserId;

    private TextView tv_back, tv_current, tv_next, tv_total_complaint;
    private LinearLayout ll_list;
    private Button buttonnext, buttonprev;
    private String password = AppLink.md5();
    private String backValue = "0";
    private String current_value = "1";
    private String next_value = "2";
    private Toolbar toolbar;
    private HelplineLambitAdapter myAdapter;
    private LinearLayout ll_back, ll_next, ll_footer;
    /**
     * size is the total record count from the server and totalPages is that count divided by ten
     * as a float, so 25 records give 2.5 rather than 3.
     */
    private float size, totalPages;
    /**
     * One-based page number sent to the server; it starts at 1 and each button tap changes it by
     * one before the request goes out, so it already holds the new page while loading.
     */
    private int pageIndex = 1;
    /**
     * Created lazily by the first request and reused for every later page; onDestroy stops it.
     */
    private RequestQueue requestQueue;

    /**
     * Uses the toolbar as the action bar with its own title view in place of the default title,
     * and its navigation arrow closes the screen.
     */
    public void addToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv= (TextView) findViewById(R.id.tv_toolbar);
        tv.setText("लंबित सन्दर्भ");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * Only views and buttons are wired here; the first load happens in onResume, which follows
     * onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_helpline__lambit__list_);
        addToolbar();
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_current = (TextView) findViewById(R.id.tv_current);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_total_complaint = (TextView) findViewById(R.id.tv_total_complaint);

        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_next = (LinearLayout) findViewById(R.id.ll_next);
        ll_footer = (LinearLayout) findViewById(R.id.ll_footer);
        buttonnext = (Button) findViewById(R.id.buttonnext);
        buttonprev = (Button) findViewById(R.id.buttonprev);
        CompType = getIntent().getStringExtra("CompType");
        // The third argument is the fallback value returned when no user id has been stored.
        UserId = PreferenceConnector.readString(ctx, "userId", "userId");
        helpLambitAL = new ArrayList<>();

        buttonnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is moved only when connected, so a tap while offline keeps pageIndex.
                if (ConnectivityReceiver.isConnected()) {
                    pageIndex = pageIndex + 1;
                    // The shown rows are dropped before the next page is requested; the handler
                    // clears the list again before filling it.
                    if (helpLambitAL.size() > 0) {
                        helpLambitAL.clear();
                    }
                    getLambitComplaint("" + pageIndex);
                } else {
                    CommonUtility.NoInternetDialog(ctx);
                }
            }
        });
        buttonprev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityReceiver.isConnected()) {
                    // bindData disables this button on page 1, which keeps pageIndex from going
                    // below 1 through this button.
                    pageIndex = pageIndex - 1;
                    if (helpLambitAL.size() > 0) {
                        helpLambitAL.clear();
                    }
                    getLambitComplaint("" + pageIndex);
                } else {
                    CommonUtility.NoInternetDialog(ctx);
                }
            }
        });
    }

    /**
     * Runs after onCreate and whenever the screen returns to the foreground, reloading the page
     * held in pageIndex so the user comes back to the page they left.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ConnectivityReceiver.isConnected()) {
            if (helpLambitAL.size() > 0) {
                helpLambitAL.clear();
            }
            getLambitComplaint("" + pageIndex);
        } else {
            CommonUtility.NoInternetDialog(ctx);
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so queued requests are not sent after the
        // activity is gone.
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Builds a GET request for one page and queues it; nothing is returned, as the outcome arrives
     * later as a handler message: 1 with the parsed list, 2 on a network error, 3 on a JSON error,
     * 4 on a null pointer.
     */
    public void getLambitComplaint(final String page) {
        showDialog();
        // The page number and user id go straight into the query string, and the page size of 10
        // here must match the divide by 10 in bindData.
        String url = AppLink.App_Url + "get-grivance-office-level-helpline?puserid=" + UserId + "&pcomptype=9&p_pageindex=" + page + "&p_pagesize=10&api_key=YOUR_API_KEY";
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, response -> {
            // Volley delivers the response on the main thread, so parsing moves to a new thread;
            // that thread touches no view and reports only through the handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String result = ChangeRequestUtf8.changeUtf8(response);
                        JSONObject object = new JSONObject(result);
                        Log.e("Response", "Complaint list received");
                        if (result != null) {
                            // The array must sit under the key "Result"; a missing key throws
                            // JSONException and ends in message 3.
                            JSONArray jsonArray = object.getJSONArray("Result");
                            ArrayList<HelplineLambitListModel> parsed = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject record = jsonArray.getJSONObject(i);
                                HelplineLambitListModel hLL = new HelplineLambitListModel();

                                // Every record carries the overall count, but bindData reads it
                                // only from the first row. getString throws for any absent field,
                                // so one incomplete record fails the whole page.
                                hLL.setOverall_count(record.getString("totalcount"));
                                hLL.setRowNumber(record.getString("rownumber"));
                                hLL.setComplaintId(record.getString("complaintid"));
                                hLL.setComplaintCode(record.getString("complaintcode"));

                                hLL.setReminderflag(record.getString("reminder_flag"));
                                hLL.setDocflag(record.getString("comdoc_flag"));
                                hLL.setIsAutoForwarded(record.getString("isautoforwarded"));
                                hLL.setForwardId(record.getString("forwardid"));
                                hLL.setRemarks(record.getString("remarks"));

                                hLL.setDepartmentName(record.getString("departmentname_u"));
                                hLL.setCategoryName(record.getString("categoryname_u"));
                                hLL.setApp_ReliefDesired(record.getString("app_reliefdesired"));
                                hLL.setBfy_Mob(record.getString("bfy_mob"));
                                hLL.setOrderTypeCD(record.getString("ordertypecd"));
                                hLL.setCompStatus(record.getString("compstatus"));
                                hLL.setCreatedDate(record.getString("createddate"));
                                // compstatus fills both the status and astatus fields, just as
                                // ordertypecd fills both the order type and the marking type.
                                hLL.setAstatus(record.getString("compstatus"));
                                hLL.setApp_Remark(record.getString("app_remark"));
                                hLL.setApp_Status(record.getString("app_status"));
                                hLL.setFeedbackStatus(record.getString("feedbackstatus"));
                                hLL.setOrderby(record.getString("orderby"));
                                hLL.setBfy_Name(record.getString("bfy_name"));
                                hLL.setOfficer(record.getString("stateordermessage"));
                                hLL.setMarking_Type(record.getString("ordertypecd"));
                                hLL.setPostName_U(record.getString("orderbypostname"));
                                hLL.setMango_key(record.getString("mongo_key"));
                                hLL.setRTargetDate(record.getString("rtargetdate"));
                                // The type is fixed to "9", matching the pcomptype value sent in
                                // the URL.
                                hLL.setComp_type("9");
                                parsed.add(hLL);
                            }
                            // A fresh list travels in the message, so the worker thread never
                            // changes helpLambitAL, which the adapter reads on the main thread.
                            handler.obtainMessage(1, parsed).sendToTarget();
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    } catch (JSONException e) {
                        handler.sendEmptyMessage(3);
                        e.printStackTrace();
                    } catch (NullPointerException nullPointerException) {
                        handler.sendEmptyMessage(4);
                        nullPointerException.printStackTrace();
                    }
                }
            }).start();
        }, error -> {
            error.printStackTrace();
            // Volley calls this on the main thread; message 2 dismisses the dialog and shows the
            // snackbar. The status code is logged only when the server actually returned a
            // response.
            handler.sendEmptyMessage(2);
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null) {
                Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
            }
        });
        // With zero retries and a two minute timeout there is a single attempt, so a slow server
        // ends in the error listener rather than a repeated request.
        int socketTimeout = 120000; //2 minutes
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1);
        stringRequest.setRetryPolicy(policy);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Called only from the handler after the list has been filled. An empty page shows a dialog
     * that closes the screen, so an empty later page also ends the activity.
     */
    public void bindData() {
        if (helpLambitAL.size() > 0) {
            // showListView must run first because it sets listView, which the padding calls below
            // use.
            showListView();
            HelplineLambitListModel info = helpLambitAL.get(0);
            tv_total_complaint.setText(info.getOverall_count());
            // Example: a count of 25 gives totalPages 2.5. On page 1, next shows 2 and previous is
            // off. On page 2, 2.5 > 2 keeps next on with label 3. On page 3, 2.5 > 3 fails, so
            // next is hidden and disabled while back shows 2.
            size = Float.parseFloat(info.getOverall_count());
            totalPages = size / 10;
            // With ten or fewer records there is only one page, so the footer is hidden and the
            // list gets a small bottom padding instead of room for the footer.
            if (size > 10) {
                ll_footer.setVisibility(View.VISIBLE);
                listView.setPadding(Utility.dpToPx(0, ctx), Utility.dpToPx(0, ctx), Utility.dpToPx(0, ctx), Utility.dpToPx(50, ctx));
                // size exceeds 10 in this branch, so totalPages is above 1 and the next label is
                // always shown on page 1.
                if (pageIndex == 1) {
                    tv_back.setVisibility(View.GONE);
                    tv_current.setText(pageIndex + "");
                    tv_next.setText((pageIndex + 1) + "");
                    buttonnext.setEnabled(true);
                    buttonprev.setEnabled(false);
                    if (totalPages > pageIndex) {
                        tv_next.setVisibility(View.VISIBLE);

                    }
                } else {
                    if (totalPages > pageIndex) {
                        tv_next.setVisibility(View.VISIBLE);
                        tv_next.setText((pageIndex + 1) + "");
                        buttonprev.setEnabled(true);
                        buttonnext.setEnabled(true);
                    } else {
                        tv_next.setVisibility(View.GONE);
                        buttonprev.setEnabled(true);
                        buttonnext.setEnabled(false);
                    }
                    tv_current.setText(pageIndex + "");
                    tv_back.setVisibility(View.VISIBLE);
                    tv_back.setText((pageIndex - 1) + "");
                }
            } else {
                ll_footer.setVisibility(View.GONE);
                listView.setPadding(Utility.dpToPx(0, ctx), Utility.dpToPx(0, ctx), Utility.dpToPx(0, ctx), Utility.dpToPx(10, ctx));
            }
        } else {
            showCommonDialog("मुख्यमंत्री हेल्पलाइन सन्दर्भ उपलब्ध नहीं है |");
        }
    }

    /**
     * A new adapter is made on every bind instead of notifying the old one, and the list view is
     * looked up again each time.
     */
    public void showListView() {
        listView = findViewById(R.id.anmark_list);
        myAdapter = new HelplineLambitAdapter(ctx, helpLambitAL);
        listView.setAdapter(myAdapter);
    }

    /**
     * Created while the activity is constructed on the main thread, so messages are handled there.
     * Each message first dismisses the progress dialog, whatever its outcome.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            switch (msg.what) {
                case 1:
                    // The list is cleared before addAll, so a page replaces the previous rows
                    // rather than being appended to them.
                    helpLambitAL.clear();
                    helpLambitAL.addAll((ArrayList<HelplineLambitListModel>) msg.obj);
                    bindData();
                    break;
                case 2:
                case 3:
                case 4:
                    // The list view is looked up here, so this Snackbar does not rely on a page
                    // having been bound earlier.
                    Snackbar.make(findViewById(R.id.anmark_list), "Something is wrong please try after some time", Snackbar.LENGTH_LONG).show();
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    public void showDialog() {
        // One non-cancellable dialog is reused, so it is shown only when not already showing.
        if (pd == null) {
            pd = new ProgressDialog(ctx);
            pd.setMessage("Please wait.....");
            pd.setCancelable(false);
        }
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * Builds a non-cancellable alert whose only button closes it and finishes the activity, so the
     * user cannot stay on an empty list.
     */
    public void showCommonDialog(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(msg).setCancelable(false).setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
