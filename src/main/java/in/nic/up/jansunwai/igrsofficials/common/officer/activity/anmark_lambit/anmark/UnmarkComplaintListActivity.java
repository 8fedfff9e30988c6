/*
 * Shows the signed-in officer a paged list of unmarked complaints of one type, ten per page, and
 * moves between pages with Next and Previous buttons. onCreate and both buttons call
 * getAnmarkComplaint, which sends a Volley GET and parses the JSON on a worker thread. The parsed
 * page or a failure is posted to a main-thread Handler, which swaps the list contents and calls
 * bindData. bindData sets the adapter, the total count and the footer state from pageIndex and the
 * server's total count. If there are no rows, it shows a dialog that closes the screen.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.anmark;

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

/**
 * Paging is held in pageIndex, the page last requested, and loadedIndex, the page last shown. The
 * handler keeps the two in step.
 */
public class UnmarkComplaintListActivity extends AppCompatActivity {
    private Context ctx;
    private ArrayList<Anmark_Complaint_List_Model> myArrayList;
    private ArrayList<Anmark_Complaint_List_Model> aclmArrayList;
    private ListView listView;
    private Toolbar toolbar;
    private String CompType;
    private String UserId;
    private ProgressDialog pd;
    private TextView tv_total_complaint;
    private LinearLayout ll_footer, ll_list, ll_back, ll_next;
    private TextView tv_back, tv_current, tv_next;
    private Button buttonnext, buttonprev;
    /**
     * Both are set in bindData from the total count of the first row. Float division keeps partial
     * pages, so 25 rows gives totalPages 2.5.
     */
    private float totalPages, size;
    private AnmarkAdapter myAdapter;
    private String backValue = "0", current_value = "1", next_value = "2";
    /**
     * Pages start at 1. The buttons change this value before the request is sent, so it can run
     * ahead of the page on screen until the handler confirms or restores it.
     */
    private int pageIndex = 1;
    /**
     * This is only updated after a page parses successfully. On a failed load, pageIndex is reset
     * to this value so the counter matches the list that is still shown.
     */
    private int loadedIndex = 1;
    /**
     * Created on the first request and reused after that. onDestroy stops it so queued requests do
     * not deliver into a finished activity.
     */
    private RequestQueue requestQueue;


    /**
     * The built-in toolbar title is turned off and the title goes into the layout's own TextView
     * instead. The back arrow just finishes the activity.
     */
    public void addToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mtitle = (TextView) findViewById(R.id.tv_toolbar);
        mtitle.setText("अनमार्क सन्दर्भ");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_lambit__complaint__list_);
        tv_total_complaint = findViewById(R.id.tv_total_complaint);
        addToolbar();
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_current = (TextView) findViewById(R.id.tv_current);
        tv_next = (TextView) findViewById(R.id.tv_next);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_next = (LinearLayout) findViewById(R.id.ll_next);
        ll_footer = (LinearLayout) findViewById(R.id.ll_footer);
        buttonnext = (Button) findViewById(R.id.buttonnext);
        buttonprev = (Button) findViewById(R.id.buttonprev);
        // The caller's intent supplies the type code. It goes into the request URL and the
        // adapter, and bindData calls equals on it, so it is expected to be present.
        CompType = getIntent().getStringExtra("CompType");
        // The user id is read from preferences and sent as the userid query parameter. If no id is
        // stored, the default literal "userId" is used instead.
        UserId = PreferenceConnector.readString(ctx, "userId", "userId");
        aclmArrayList = new ArrayList();
        // The first page only loads when connectivity is present. Otherwise only the no-internet
        // dialog is shown and the list stays empty.
        if (ConnectivityReceiver.isConnected()) {
            if (aclmArrayList.size() > 0)
                aclmArrayList.clear();
            getAnmarkComplaint("" + pageIndex);
        } else {
            CommonUtility.NoInternetDialog(ctx);
        }

        buttonnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index moves forward before the request. If the load fails, the handler's
                // what==2 branch puts it back to loadedIndex.
                pageIndex = pageIndex + 1;
                if (ConnectivityReceiver.isConnected()) {
                    getAnmarkComplaint("" + pageIndex);
                } else {
                    CommonUtility.NoInternetDialog(ctx);
                }
            }

        });
        buttonprev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bindData disables this button on page 1, so the index does not go below 1
                // through this path.
                pageIndex = pageIndex - 1;
                if (ConnectivityReceiver.isConnected()) {
                    getAnmarkComplaint("" + pageIndex);
                } else {
                    CommonUtility.NoInternetDialog(ctx);
                }
            }

        });
    }

    /**
     * The Handler is built with the activity's looper, so this callback runs on the main thread.
     * That lets it touch views and the shared list, which the worker thread in getAnmarkComplaint
     * never does directly.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // Message 1 carries a freshly built list. The shared list is replaced rather than
            // added to, so only one page is ever shown.
            if (msg.what == 1) {
                aclmArrayList.clear();
                aclmArrayList.addAll((ArrayList<Anmark_Complaint_List_Model>) msg.obj);
                loadedIndex = pageIndex;
                bindData();
            } else if (msg.what == 2) {
                // Example: on page 2 the user taps Next, so pageIndex becomes 3. The load fails,
                // so pageIndex goes back to 2 and the footer still matches the rows on screen.
                pageIndex = loadedIndex;
                Snackbar.make(findViewById(R.id.anmark_list), "Something is wrong please try after some time", Snackbar.LENGTH_LONG).show();
            }
            return false;
        }
    });

    /**
     * Shows the progress dialog and queues a GET for one page. The result only reaches the UI
     * through the handler, as message 1 with the list or message 2 on any failure.
     */
    public void getAnmarkComplaint(String index) {
        showDialog();
        // The page size of 10 sent here is the same divisor bindData uses to work out totalPages,
        // so the two must change together.
        String url = AppLink.App_Url + "get-unmark-complaints-android?" +
                "userid=" + UserId + "" +
                "&comptype=" + CompType + "" +
                "&imp=" + 0 + "" +
                "&pageindex=" + index + "" +
                "&pagesize=10" +
                "&api_key=" + "YOUR_API_KEY";

        // the api key is left out of the log
        Log.e("Final Url for otp", url.substring(0, url.indexOf("&api_key=")));
        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // Parsing and building the models run off the main thread. This thread only hands
                // its result to the handler.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String responsetwo = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject jsonObject = new JSONObject(responsetwo);
                            Log.e("Response", responsetwo);
                            if (responsetwo != null) {
                                // JSONObject.getString throws JSONException when a key is missing.
                                // One missing field in any row sends the whole page down the
                                // failure path.
                                JSONArray array = jsonObject.getJSONArray("Result");
                                final ArrayList<Anmark_Complaint_List_Model> pageList = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject j_object = array.getJSONObject(i);
                                    Log.e("json array data index", j_object.getString("mongo_key"));
                                    Anmark_Complaint_List_Model aclmobj = new Anmark_Complaint_List_Model();
                                    aclmobj.setOverall_count(j_object.getString("totalcount"));
                                    aclmobj.setRowNumber(j_object.getString("rownumber"));
                                    aclmobj.setComplaintId(j_object.getString("complaintid"));
                                    aclmobj.setComplaintCode(j_object.getString("complaintcode"));
                                    aclmobj.setReminderflag(j_object.getString("reminder_flag"));
                                    aclmobj.setForwardId(j_object.getString("forwardid"));
                                    aclmobj.setOrderTypeCD(j_object.getString("ordertypecd"));
                                    aclmobj.setIsAutoForwarded(j_object.getString("isautoforwarded"));
                                    aclmobj.setRemarks(j_object.getString("remarks"));
                                    aclmobj.setDepartmentName(j_object.getString("departmentname_u"));
                                    aclmobj.setCategoryName(j_object.getString("categoryname_u"));
                                    aclmobj.setFeedbackStatus(j_object.getString("feedbackstatus"));
                                    aclmobj.setApp_ReliefDesired(j_object.getString("app_reliefdesired"));
                                    aclmobj.setBfy_Mob(j_object.getString("bfy_mob"));
                                    aclmobj.setBfy_Name(j_object.getString("bfy_name"));
                                    aclmobj.setCreatedDate(j_object.getString("createddate"));
                                    aclmobj.setRecomm_View(j_object.getString("recomm_view"));
                                    aclmobj.setAstatus(j_object.getString("compstatus"));
                                    aclmobj.setApp_Remark(j_object.getString("app_remark"));
                                    aclmobj.setApp_Status(j_object.getString("app_status"));
                                    aclmobj.setOrderby(j_object.getString("orderby"));
                                    aclmobj.setComments(j_object.getString("comments"));
                                    aclmobj.setDocflag(j_object.getString("comdoc_flag"));
                                    aclmobj.setApp_GerievanceCategory(j_object.getString("app_gerievance_cat"));
                                    aclmobj.setMarking_Type(j_object.getString("marking_type"));
                                    aclmobj.setTargetDate(j_object.getString("t_date"));
                                    aclmobj.setMangoKey(j_object.getString("mongo_key"));
                                    System.out.print(" MongoKeysdfsd : " + aclmobj.getMangoKey());
                                    System.out.println("\nComplaint code : " + aclmobj.getComplaintCode() + " MongoKey : " + aclmobj.getMangoKey());
                                    aclmobj.setIsSpecialClose(j_object.getString("isspecialclose"));

                                    pageList.add(aclmobj);
                                }
                                //Checking added Complaint item
                                for (Anmark_Complaint_List_Model complaint_list_model : pageList) {
                                    System.out.println("ID: " + complaint_list_model.getComplaintCode() + ", mongoKey: " + complaint_list_model.getMangoKey());
                                }
                                // The page is handed over as a new list, so the shared
                                // aclmArrayList is only changed on the main thread.
                                handler.obtainMessage(1, pageList).sendToTarget();
                            } else {
                                handler.sendEmptyMessage(2);
                            }
                        } catch (JSONException e) {
                            // Parse and null failures both end in message 2. The handler then
                            // closes the progress dialog and rolls back pageIndex, so the spinner
                            // does not stay up.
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // HTTP and network errors are reported the same way as parse failures. The status
                // code is only logged when a response exists.
                handler.sendEmptyMessage(2);
                NetworkResponse errorRes = error.networkResponse;
                if (errorRes != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + errorRes.statusCode);
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("api-key", "YOUR_API_KEY");
                // only the header names are logged, not the api key
                Log.e("headers ", "" + headers.keySet());
                return headers;
            }
        };
        // Sets a 120 second timeout with zero retries, so a slow server gives one failure through
        // the error listener instead of repeated requests.
        sr.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(sr);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue here keeps late responses from reaching a destroyed activity's views
        // through the handler.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }


    /**
     * Every row carries the overall count, so the first row is enough to size the footer. An empty
     * list goes to the per-type message dialog instead.
     */
    public void bindData() {
        if (aclmArrayList.size() > 0) {
            showListView();
            Anmark_Complaint_List_Model aclm = aclmArrayList.get(0);
            tv_total_complaint.setText(aclm.getOverall_count());
            // Example: with a count of "25", size is 25 and totalPages is 2.5. With "20",
            // totalPages is 2.0, and page 2 is the last page because 2.0 > 2 is false.
            size = Float.parseFloat(aclm.getOverall_count());
            totalPages = size / 10;
            if (size > 10) {
                ll_footer.setVisibility(View.VISIBLE);
                // The 55dp bottom padding keeps the last row from being hidden behind the footer
                // that is now visible.
                listView.setPadding(Utility.dpToPx(0, ctx), Utility.dpToPx(0, ctx), Utility.dpToPx(0, ctx), Utility.dpToPx(55, ctx));
                // On page 1 the back number is hidden and Previous is disabled. Inside this branch
                // totalPages is always above 1, so Next is always valid here.
                if (pageIndex == 1) {
                    tv_back.setVisibility(View.GONE);
                    tv_current.setText("" + pageIndex);
                    tv_next.setText("" + (pageIndex + 1));
                    buttonnext.setEnabled(true);
                    buttonprev.setEnabled(false);
                    if (totalPages > pageIndex) {
                        tv_next.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Example: with totalPages 2.5, page 2 passes (2.5 > 2), so Next stays
                    // enabled. On page 3 it fails, so Next is disabled and the next number is
                    // hidden.
                    if (totalPages > pageIndex) {
                        tv_next.setVisibility(View.VISIBLE);
                        tv_next.setText("" + (pageIndex + 1));
                        buttonprev.setEnabled(true);
                        buttonnext.setEnabled(true);
                    } else {
                        tv_next.setVisibility(View.GONE);
                        buttonprev.setEnabled(true);
                        buttonnext.setEnabled(false);
                    }
                    tv_current.setText("" + pageIndex);
                    tv_back.setVisibility(View.VISIBLE);
                    tv_back.setText("" + (pageIndex - 1));
                }
            } else {
                // Ten rows or fewer fit on one page, so the footer is hidden and only 10dp of
                // bottom padding is kept.
                ll_footer.setVisibility(View.GONE);
                listView.setPadding(Utility.dpToPx(0,ctx),Utility.dpToPx(0,ctx),Utility.dpToPx(0,ctx),Utility.dpToPx(10,ctx));
            }
        } else {
            // The message is chosen by the type code. A code not listed here shows no dialog, and
            // the screen stays open with an empty list.
            if (CompType.equals("1")) {
                String message = "मुख्यमंत्री सन्दर्भ उपलब्ध नहीं है |";
                showCommonDialog(message);
            } else if (CompType.equals("2")) {
                String message = "जिलाधिकारी/पुलिस अधीक्षक/सी.एस.सी/लोकवाणी सन्दर्भ  उपलब्ध नहीं है |";
                showCommonDialog(message);
            } else if (CompType.equals("3")) {
                String message = "सम्पूर्ण समाधान दिवस सन्दर्भ  उपलब्ध नहीं है |";
                showCommonDialog(message);
            } else if (CompType.equals("4")) {
                String message = "ऑनलाइन सन्दर्भ  उपलब्ध नहीं है |";
                showCommonDialog(message);
            } else if (CompType.equals("5")) {
                String message = "मंडलायुक्त सन्दर्भ  उपलब्ध नहीं है |";
                showCommonDialog(message);
            } else if (CompType.equals("6")) {
                String message = "पी .जी. पोर्टल सन्दर्भ (भारत सरकार) सन्दर्भ उपलब्ध नहीं है |";
                showCommonDialog(message);
            } else if (CompType.equals("7")) {
                String message = "उप मुख्यमंत्री/मंत्री सन्दर्भ उपलब्ध नहीं है |";
                showCommonDialog(message);
            } else if (CompType.equals("8")) {
                String message = "शासन/राजस्व परिषद्/निदेशालय सन्दर्भ उपलब्ध नहीं है |";
                showCommonDialog(message);
            } else if (CompType.equals("41")) {
                String message = "अवैध भूमि कब्ज़ा सन्दर्भ उपलब्ध नहीं है |";
                showCommonDialog(message);
            } else if (CompType.equals("0")) {
                String message = "कोई भी सन्दर्भ उपलब्ध नहीं है |";
                showCommonDialog(message);
            }
        }

    }


    /**
     * listView is only looked up here, so bindData must call this before setting padding on it.
     * Each bind makes a new adapter over the shared list.
     */
    public void showListView() {
        listView = findViewById(R.id.anmark_list);
        myAdapter = new AnmarkAdapter(ctx, aclmArrayList, CompType);
        listView.setAdapter(myAdapter);
    }

    /**
     * A new non-cancelable dialog is made for each request and stored in pd, the one the handler
     * dismisses when the reply arrives.
     */
    public void showDialog() {
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * Neither the back button nor a touch outside closes this dialog. OK is the only way out, and
     * it also closes the screen.
     */
    public void showCommonDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Finishing here returns the user to the previous screen when there is
                        // nothing to list.
                        finish();
                    }
                });

        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }


}
