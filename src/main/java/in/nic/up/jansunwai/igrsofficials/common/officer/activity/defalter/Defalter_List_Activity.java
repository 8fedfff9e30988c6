/*
 * Shows a paged list of defaulter references for the signed-in user, fetched ten rows at a time
 * from a server endpoint. onCreate reads the complaint type and status from the launching intent
 * and the user id from preferences, then requests page 1. The next and previous buttons shift
 * pageIndex and request again. getDeflterComplaint queues a Volley GET, parses the JSON on a
 * worker thread into DefListModel rows and posts them to handler, which runs on the main thread,
 * appends them and calls bindData to redraw the list and the pager footer. A failure posts message
 * 2, which puts pageIndex back to the last page that loaded.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.defalter;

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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;

import in.nic.up.jansunwai.igrsofficials.R;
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

public class Defalter_List_Activity extends AppCompatActivity {
    private String UserId, CompType,statusValue;
    private ArrayList<DefListModel> aclmArrayList;
    private ProgressDialog pd;
    private String password = AppLink.md5();
    private Context ctx;
    private ListView listView;
    private DefalterAdapter myAdapter;
    private Toolbar toolbar;
    private LinearLayout ll_back, ll_next, ll_footer, ll_list;
    private TextView tv_back, tv_current, tv_next, tv_total_complaint, tv_total;
    private String backValue = "0";
    private String current_value = "1";
    private String next_value = "2";
    /**
     * pageIndex is the page being requested and loadedPageIndex the last page that arrived.
     * handler copies the first into the second on success and the second back into the first on
     * failure, so a failed page change leaves pageIndex matching the page on screen.
     */
    private int pageIndex = 1;
    private int loadedPageIndex = 1;
    private RequestQueue requestQueue;
    /**
     * size holds the server's total row count and totalPages that count divided by the page size
     * of 10. It is kept as a float so a partial last page shows as a fraction, e.g. 25 rows gives
     * 2.5.
     */
    private float size, totalPages;
    private Button buttonnext, buttonprev;


    public void addToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_toolbar = findViewById(R.id.tv_toolbar);
        tv_toolbar.setText("डिफाल्टर सन्दर्भ");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Built during construction on the main thread, so it runs on that thread's looper even when
     * the worker thread in getDeflterComplaint posts to it. This makes it safe to touch views
     * here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The spinner is closed before branching so both success and failure leave the screen
            // usable.
            if (null != pd) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
            if (msg.what == 1) {
                // Success commits the requested page as the loaded one before bindData reads
                // pageIndex to label the footer.
                loadedPageIndex = pageIndex;
                aclmArrayList.addAll((ArrayList<DefListModel>) msg.obj);
                bindData();
            } else if (msg.what == 2) {
                // Failure rolls back the increment or decrement made by the button, so the next
                // tap starts from the page actually shown.
                pageIndex = loadedPageIndex;
                Snackbar.make(buttonnext, "Something is wrong please try after some time", Snackbar.LENGTH_LONG).show();
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_defalter__list_);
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
        Intent in = this.getIntent();
        CompType = in.getStringExtra("CompType");
        statusValue = in.getStringExtra("Status");
        // If no id was stored, the literal default "userId" is sent to the server as the user id.
        UserId = PreferenceConnector.readString(ctx, "userId", "userId");
        aclmArrayList = new ArrayList<>();
        if(ConnectivityReceiver.isConnected()){
            if(aclmArrayList.size() > 0){
                aclmArrayList.clear();
            }
            // The first load always asks for page 1, because pageIndex starts at 1.
            getDeflterComplaint(pageIndex+"");
        }else {
            CommonUtility.NoInternetDialog(ctx);
        }



        buttonnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page number moves before the request is sent; handler restores it from
                // loadedPageIndex if the request fails.
                pageIndex = pageIndex + 1;
                if (ConnectivityReceiver.isConnected()) {
                    // Rows are cleared before fetching, because handler appends, so the list holds
                    // only the page being loaded.
                    if (aclmArrayList.size() > 0) {
                        aclmArrayList.clear();
                    }
                    getDeflterComplaint(pageIndex + "");
                } else {
                    CommonUtility.NoInternetDialog(ctx);
                }
            }
        });

        buttonprev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the next button. bindData disables this button on page 1, which keeps
                // pageIndex from going below 1 through the UI.
                pageIndex = pageIndex - 1;
                if (ConnectivityReceiver.isConnected()) {
                    if (aclmArrayList.size() > 0) {
                        aclmArrayList.clear();
                    }
                    getDeflterComplaint(pageIndex + "");
                } else {
                    CommonUtility.NoInternetDialog(ctx);
                }
            }
        });

    }

    /**
     * Returns nothing; the result arrives later as a message to handler. showDialog runs first so
     * the spinner is up before the request is queued.
     */
    public void getDeflterComplaint(String PageNumber) {
        showDialog();
        // pagesize=10 must stay in step with the division by 10 and the size > 10 test in
        // bindData, or the footer will show the wrong page count.
        String Url = AppLink.App_Url + "get-defaulter-reference-list?pageindex=" + PageNumber + "&pagesize=10&userid=" + UserId + "&defaultstatus=" + statusValue + "&comptype="+CompType+"&SectionCode=0&api_key=YOUR_API_KEY";
        // The api key is left out of the log
        Log.e("Final Url for otp", Url.substring(0, Url.indexOf("&api_key=")));
        StringRequest postRequest = new StringRequest(Request.Method.GET, Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // JSON parsing is moved off the main thread. The rows are built in a local
                        // list and handed over only through handler, so aclmArrayList is touched
                        // only on the main thread.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String changedValue = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject jo = new JSONObject(changedValue);
                                    Log.e("Response", changedValue);
                                    if (null != changedValue) {
                                        // A missing "Result" array or any missing field below
                                        // throws JSONException, which turns the whole page into a
                                        // failure rather than a partial list.
                                        JSONArray jar = jo.getJSONArray("Result");
                                        JSONObject jsonObject;
                                        ArrayList<DefListModel> rows = new ArrayList<>();
                                        for (int i = 0; i < jar.length(); i++) {
                                            jsonObject = jar.getJSONObject(i);
                                            DefListModel ad = new DefListModel();
                                            // Every row carries the overall total; bindData reads
                                            // it only from the first row.
                                            ad.setOverall_count(jsonObject.getString("totalcount"));
                                            ad.setRowNumber(jsonObject.getString("rownumber"));
                                            ad.setComplaintId(jsonObject.getString("complaintid"));
                                            ad.setComplaintCode(jsonObject.getString("complaintscode"));
                                            ad.setDocflag(jsonObject.getString("doc_flag"));
                                            ad.setForwardId(jsonObject.getString("forwardedid"));
                                            ad.setRemarks(jsonObject.getString("remarks"));
                                            ad.setDepartmentName(jsonObject.getString("departmentname_u"));
                                            ad.setCategoryName(jsonObject.getString("categoryname_u"));
                                            ad.setApp_ReliefDesired(jsonObject.getString("app_reliefdesired"));
                                            ad.setOrderTypeCD(jsonObject.getString("ordertype"));
                                            ad.setCreatedDate(jsonObject.getString("createddate"));
                                            ad.setBfy_Name(jsonObject.getString("bfy_name"));
                                            ad.setMarking_Type(jsonObject.getString("markingtype"));
                                            ad.setMangoKey(jsonObject.getString("mongo_key"));
                                            rows.add(ad);
                                        }
                                        // An empty array still posts message 1, so bindData sees
                                        // an empty list and shows the no-records dialog.
                                        handler.obtainMessage(1, rows).sendToTarget();
                                    } else {
                                        handler.sendEmptyMessage(2);
                                    }
                                } catch (JSONException e) {
                                    // Parse failures and null values both end as message 2, so the
                                    // spinner is dismissed and pageIndex is rolled back.
                                    handler.sendEmptyMessage(2);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(2);
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // Network or HTTP errors take the same failure path as bad JSON.
                        handler.sendEmptyMessage(2);
                        NetworkResponse response = error.networkResponse;
                        if (response != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                        }
                    }
                }
        );


        int socketTimeout = 120000;
        // One 120-second attempt with zero retries, so a slow server fails only once instead of
        // sending the request again.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        // Adding request to request queue
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(postRequest);


    }

    @Override
    protected void onDestroy() {
        // Stopping the queue prevents queued requests from being dispatched after the activity is
        // gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Called only from handler after rows are appended. It rebuilds the list and sets the footer
     * from the total count and pageIndex.
     */
    public void bindData() {
        if (aclmArrayList.size() > 0) {
            showListView();
            DefListModel ad = aclmArrayList.get(0);
            tv_total_complaint.setText(ad.getOverall_count());
            // Float.parseFloat throws NumberFormatException if the server's totalcount is not
            // numeric, and this is not caught here.
            size = Float.parseFloat(ad.getOverall_count());
            totalPages = size / 10;
            // With 10 rows or fewer everything fits on one page, so the footer is hidden and the
            // padding drops from 50 dp to 10 dp.
            if (size > 10) {
                ll_footer.setVisibility(View.VISIBLE);
                listView.setPadding(Utility.dpToPx(0, ctx), Utility.dpToPx(0, ctx), Utility.dpToPx(0, ctx), Utility.dpToPx(50, ctx));
                // On page 1 with more than 10 rows a second page must exist, so next is enabled
                // and previous is disabled.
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
                    // Next stays enabled while pages remain. E.g. 25 rows gives totalPages 2.5:
                    // page 2 passes because 2.5 > 2, and page 3 fails because 2.5 > 3 is false.
                    // With 20 rows, page 2 already fails because 2.0 > 2 is false.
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
            // Any empty page, including a later one, shows this dialog, and its OK button closes
            // the activity.
            showCommonDialog("कोई सन्दर्भ उपलब्ध नहीं है |");
        }
    }

    public void showListView() {
        listView = findViewById(R.id.anmark_list);
        // A new adapter is made over the same list on every bind instead of notifying the old one.
        myAdapter = new DefalterAdapter(ctx, aclmArrayList);
        listView.setAdapter(myAdapter);


    }


    public void showDialog() {
        // Each call makes a new dialog and replaces pd, so handler dismisses only the most recent
        // spinner.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside or pressing back; its only button both
     * closes the dialog and finishes the activity.
     */
    public void showCommonDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg).setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

}
