/*
 * Shows a paged list of pending complaints for the stored user and the complaint type passed in
 * the intent, fetching ten rows per page from a server endpoint. onResume and the next/previous
 * buttons clear the shared row list and call getLambitComplaint with the current pageIndex. The
 * Volley response is parsed on a new background thread into a per-page list, which is posted to
 * the main-thread handler. The handler dismisses the progress dialog and, on success, appends the
 * rows and calls bindData. bindData sets the adapter and works out the pager footer from the total
 * count carried in the first row.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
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
import in.nic.up.jansunwai.igrsofficials.common.officer.adapter.MyAdapter;
import in.nic.up.jansunwai.igrsofficials.model.Lambit_Complaint_List_Model;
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

public class LambitComplaintListActivity extends AppCompatActivity {
    /**
     * Sent twice on each request, as the api_key query parameter and as the api-key header; the
     * logged URL has it replaced with asterisks.
     */
    private static final String API_KEY = "YOUR_API_KEY";

    private Context ctx;
    private ListView listView;
    private Toolbar toolbar;
    private LinearLayout ll_back, ll_next, ll_footer, ll_list;
    private TextView tv_back, tv_current, tv_next;
    private String from = "", backValue = "0", current_value = "1", next_value = "2";
    /**
     * totalPages is totalcount divided by 10 as a float, so a total of 25 gives 2.5 and a partial
     * last page still counts when compared with pageIndex.
     */
    private float totalPages, size;
    private MyAdapter myAdapter;
    /**
     * Rows currently displayed; emptied before every fetch and filled only on the main thread by
     * the handler, so each page replaces the previous one rather than adding to it.
     */
    private ArrayList<Lambit_Complaint_List_Model> lclmArrayList;
    private ProgressDialog pd;
    private Button buttonnext, buttonprev;
    private String UserId;
    private RequestQueue requestQueue;

    /**
     * Read from the intent in onCreate, sent as the comptype query parameter and copied into every
     * parsed row.
     */
    public static String CompType;
    /**
     * One-based page number shared by the buttons, onResume and bindData; the URL and footer
     * labels are built from it.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_anmark__complaint__list_);
        addToolbar();

        tv_back = findViewById(R.id.tv_back);
        tv_current = findViewById(R.id.tv_current);
        tv_next = findViewById(R.id.tv_next);
        ll_back = findViewById(R.id.ll_back);
        ll_next = findViewById(R.id.ll_next);
        ll_footer = findViewById(R.id.ll_footer);
        buttonnext = findViewById(R.id.buttonnext);
        buttonprev = findViewById(R.id.buttonprev);


        Intent intent = getIntent();
        CompType = intent.getStringExtra("CompType");
        from = intent.getStringExtra("From");

        // The third argument is the default returned when no userId has been stored.
        UserId = PreferenceConnector.readString(ctx, "userId", "userId");

        lclmArrayList = new ArrayList<>();
        // Advances the page and empties the list so the handler's addAll leaves only the new page;
        // without a connection the index is left unchanged and a dialog is shown instead.
        buttonnext.setOnClickListener(v -> {
            if (ConnectivityReceiver.isConnected()) {
                pageIndex++;
                if (lclmArrayList.size() > 0) {
                    lclmArrayList.clear();
                }
                getLambitComplaint("" + pageIndex);

            } else {
                CommonUtility.NoInternetDialog(ctx);
            }

        });
        // Mirrors the next button; bindData disables this button on page 1, which keeps the index
        // from dropping below 1 through normal taps.
        buttonprev.setOnClickListener(v -> {
            if (ConnectivityReceiver.isConnected()) {
                pageIndex--;
                if (lclmArrayList.size() > 0) {
                    lclmArrayList.clear();
                }
                getLambitComplaint("" + pageIndex);

            } else {
                CommonUtility.NoInternetDialog(ctx);
            }


        });
    }

    public void addToolbar() {
        // Set a Toolbar to replace the ActionBar.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Valid only after setSupportActionBar above, which installs the toolbar as the action
        // bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_toolbar = findViewById(R.id.tv_toolbar);
        tv_toolbar.setText("लंबित सन्दर्भ");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Builds a new adapter over the shared list on each call instead of refreshing an existing
     * one; an empty list shows a dialog that closes the activity.
     */
    public void showListView() {
        listView = (ListView) findViewById(R.id.anmark_list);
        if (lclmArrayList.size() > 0) {
            myAdapter = new MyAdapter(ctx, lclmArrayList);
            listView.setAdapter(myAdapter);
        } else {
            showCommonDialog("सन्दर्भ उपलब्ध नहीं हैं |");
        }
    }

    /**
     * The String parameter shadows the pageIndex field and is used only to build the URL; bindData
     * reads the field.
     */
    public void getLambitComplaint(final String pageIndex) {

        showDialog();
        // For page 2 the query reads pageindex=2&pagesize=10&userid=…&comptype=…; the fixed page
        // size of 10 matches the divisor used in bindData.
        String url = AppLink.App_Url + "get-grievance-office-level?" +
                "pageindex=" + pageIndex + "&pagesize=10&userid=" + UserId + "&comptype=" + CompType + "&api_key=" + API_KEY;
        Log.e("Final Url for otp", url.replace(API_KEY, "****"));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> new Thread(() -> {
                    try {

                        String responseNew = ChangeRequestUtf8.changeUtf8(response);
                        JSONObject jsonObject = new JSONObject(responseNew);
                        Log.e("Response lambit", responseNew);
                        if (responseNew != null) {
                            // A missing Result key or a missing field in any element throws
                            // JSONException, caught below and posted as message 3, which only
                            // dismisses the progress dialog.
                            JSONArray jsonArray = jsonObject.getJSONArray("Result");
                            ArrayList<Lambit_Complaint_List_Model> pageList = new ArrayList<>();
                            // Each array element becomes one model; getString throws when a key is
                            // absent, so one incomplete row aborts the whole page.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject object = jsonArray.getJSONObject(i);
                                Lambit_Complaint_List_Model lclm = new Lambit_Complaint_List_Model();
                                lclm.setTotalcount(object.getString("totalcount"));
                                lclm.setRownumber(object.getString("rownumber"));
                                lclm.setComplaintId(object.getString("complaintid"));
                                lclm.setComplaintCode(object.getString("complaintcode"));
                                lclm.setIsAutoForwarded(object.getString("isautoforwarded"));
                                lclm.setForwardId(object.getString("forwardid"));
                                lclm.setRemarks(object.getString("remarks"));
                                lclm.setDepartmentName(object.getString("departmentname_u"));
                                lclm.setCategoryName(object.getString("categoryname_u"));
                                lclm.setApp_ReliefDesired(object.getString("app_reliefdesired"));
                                lclm.setOrderTypeCD(object.getString("ordertypecd"));
                                lclm.setCompStatus(object.getString("compstatus"));
                                lclm.setApp_Remark(object.getString("app_remark"));
                                lclm.setApp_Status(object.getString("app_status"));
                                lclm.setFeedbackStatus(object.getString("feedbackstatus"));
                                lclm.setOrderby(object.getString("orderby"));
                                lclm.setBfy_Name(object.getString("bfy_name"));
                                lclm.setOrderByPostName(object.getString("orderbypostname"));
                                lclm.setStateOrderMessage(object.getString("stateordermessage"));
                                lclm.setTree(object.getString("tree"));
                                lclm.setCreatedDate(object.getString("createddate"));
                                lclm.setRecomm_View(object.getString("recomm_view"));
                                lclm.setReminderflag(object.getString("reminder_flag"));
                                lclm.setDocflag(object.getString("comdoc_flag"));
                                lclm.setIsspecialclose(object.getString("isspecialclose"));
                                lclm.setCom_mongo_key(object.getString("r_commongokey"));
                                // compstatus is stored twice, as CompStatus above and as Astatus
                                // here.
                                lclm.setAstatus(object.getString("compstatus"));
                                lclm.setRtargetdate(object.getString("rtargetdate"));
                                // getInt accepts either a JSON number or a numeric string;
                                // anything else throws JSONException.
                                lclm.setSopFlag(object.getInt("sop_flag"));
                                lclm.setCompType(CompType);
                                pageList.add(lclm);
                            }

                            // The finished page list travels as the message object, so
                            // lclmArrayList itself is only modified on the main thread.
                            handler.obtainMessage(1, pageList).sendToTarget();

                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    } catch (JSONException e1) {
                        handler.sendEmptyMessage(3);
                        e1.printStackTrace();
                    } catch (NullPointerException e1) {
                        handler.sendEmptyMessage(4);
                        e1.printStackTrace();
                    }
                }).start(), error -> {
            error.printStackTrace();

            handler.sendEmptyMessage(2);
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null) {
                Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("api-key", API_KEY);
                Log.e("headers ", "" + headers.keySet());
                return headers;
            }
        };
        // 120-second timeout with zero retries, so a slow request is sent once rather than
        // repeated.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Created on the first fetch and reused for later pages; onDestroy stops it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(stringRequest);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Every message code dismisses the dialog first, including 3 and 4, which have no
            // other handling.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                // Appends to the list that was cleared before the fetch started.
                lclmArrayList.addAll((ArrayList<Lambit_Complaint_List_Model>) msg.obj);
                bindData();
            } else if (msg.what == 2) {
                Snackbar.make(findViewById(R.id.anmark_list), "Slow Internet connection please try again", Snackbar.LENGTH_LONG).show();
            }

            // Returning false also lets the Handler's own handleMessage run, which does nothing
            // here.
            return false;
        }
    });

    /**
     * A single dialog is reused across fetches; it is not cancelable, so the screen stays blocked
     * until the handler dismisses it.
     */
    public void showDialog() {
        if (pd == null) {
            pd = new ProgressDialog(ctx);
            pd.setMessage("Please wait.....");
            pd.setCancelable(false);
        }
        if (!pd.isShowing()) {
            pd.show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ConnectivityReceiver.isConnected()) {
            if (lclmArrayList.size() > 0) {
                lclmArrayList.clear();
            }
            getLambitComplaint("" + pageIndex);

        } else {
            CommonUtility.NoInternetDialog(ctx);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * The dialog's only button closes the dialog and then the activity, so an empty result ends
     * this screen.
     */
    public void showCommonDialog(String message) {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        finish();
                    }
                });
        final android.app.AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    @SuppressLint("SetTextI18n")
    public void bindData() {
        if (lclmArrayList.size() > 0) {
            showListView();
            // The total comes from the first row only, and parseFloat throws if it is not numeric.
            size = Float.parseFloat(lclmArrayList.get(0).getTotalcount());
            totalPages = size / 10;
            // A total of 10 or fewer fits on one page, so the footer is hidden; otherwise a 50dp
            // bottom padding keeps the footer from covering the last row.
            if (size > 10) {
                ll_footer.setVisibility(View.VISIBLE);
                listView.setPadding(Utility.dpToPx(0, ctx), Utility.dpToPx(0, ctx),
                        Utility.dpToPx(0, ctx), Utility.dpToPx(50, ctx));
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
                    if (totalPages > pageIndex) {
                        tv_next.setVisibility(View.VISIBLE);
                        tv_next.setText("" + (pageIndex + 1));
                        buttonnext.setEnabled(true);
                        buttonprev.setEnabled(true);
                    } else {
                        tv_next.setVisibility(View.GONE);
                        buttonnext.setEnabled(false);
                        buttonprev.setEnabled(true);
                    }

                    tv_current.setText("" + pageIndex);
                    tv_back.setVisibility(View.VISIBLE);
                    tv_back.setText("" + (pageIndex - 1));
                }

            } else {
                ll_footer.setVisibility(View.GONE);
                listView.setPadding(Utility.dpToPx(0, ctx), Utility.dpToPx(0, ctx),
                        Utility.dpToPx(0, ctx), Utility.dpToPx(10, ctx));
            }
        } else {
            showCommonDialog("सन्दर्भ उपलब्ध नहीं हैं |");
        }
    }

}
