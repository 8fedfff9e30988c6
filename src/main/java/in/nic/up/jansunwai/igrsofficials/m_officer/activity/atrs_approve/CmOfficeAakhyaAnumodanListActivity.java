/*
 * Shows a paged list of action-taken reports for approval, fetched from the server with the filter
 * values passed in the launching intent. onResume and the previous/next buttons call
 * getComplaintList, which sends a Volley GET request and parses the JSON reply on a worker thread.
 * The parsed rows reach the main thread through the Handler, which either swaps them into
 * atrListAl and calls bindData or, on failure, rolls the page number back and shows an error
 * dialog. bindData fills the ListView, shows the total count and sets up the pager footer from the
 * first row's total count. An empty result shows a dialog whose OK button closes the activity.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.activity.atrs_approve;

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
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.m_officer.adapter.AtrListAdapter;
import in.nic.up.jansunwai.igrsofficials.m_officer.model.AtrListModel;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.Utility;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance state is shared between the click listeners, the Volley callbacks and the Handler, and
 * all of it is touched on the main thread except inside the parsing thread, which only builds a
 * local list.
 */
public class CmOfficeAakhyaAnumodanListActivity extends AppCompatActivity {
    private RequestQueue requestQueue;

    private ListView listView;
    private ProgressDialog pd;
    private Context ctx;
    private String complaintCode = "0", from_date = "", to_date = "", userId = "", departmentId = "0", categoryId = "0", sourceId = "0", shortById = "0";
    /**
     * pageIndex is the page last requested, which may not have loaded yet. pageSize is sent to the
     * server and matches the 10 used in bindData's page maths.
     */
    private int pageIndex = 1, pageSize = 10;
    /**
     * Page whose rows are currently shown. Failed loads restore pageIndex from it.
     */
    private int loadedIndex = 1;
    private TextView tv_total_complaint, tv_back, tv_current, tv_next;
    private Button buttonnext, buttonprev;
    private LinearLayout ll_footer;
    /**
     * Derived from the first row's total count in bindData. Stored as floats so that a partial
     * last page gives a fractional page count.
     */
    private float totalPages;
    private Toolbar toolbar;
    private ArrayList<AtrListModel> atrListAl = new ArrayList<>();
    private float size;
    /**
     * Built during field setup on the main thread, so its callback runs there even when a message
     * is sent from the parsing thread. Every message first closes the progress dialog.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.cancel();
            }
            // What 1 carries a fully parsed page, so the list is replaced only by a complete
            // result, never a partly parsed one.
            if (msg.what == 1) {
                atrListAl.clear();
                atrListAl.addAll((ArrayList<AtrListModel>) msg.obj);
                loadedIndex = pageIndex;
                bindData();
            } else if (msg.what == 2) {

            } else if (msg.what == 3) {

            } else if (msg.what == 4) {
                // Undoes the optimistic change made by the buttons. For example, on page 2 "next"
                // sets pageIndex to 3; if that request fails, pageIndex goes back to 2, so the
                // footer and the next request stay consistent.
                pageIndex = loadedIndex;
                CommonUtility.CommonDialog(ctx, "", "Something went wrong please try after some time", true);
            }
            return false;
        }
    });

    public void addToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_title = findViewById(R.id.tv_toolbar);
        tv_title.setText("अनुमोदन हेतु प्राप्त आख्याएँ");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        // The toolbar back arrow closes the activity the same way the system back action would.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_cm_office_aakhya_anumodan_list);
        tv_total_complaint = findViewById(R.id.tv_total_complaint);
        addToolbar();
        tv_back = findViewById(R.id.tv_back);
        tv_current = findViewById(R.id.tv_current);
        tv_next = findViewById(R.id.tv_next);
        ll_footer = findViewById(R.id.ll_footer);
        buttonnext = findViewById(R.id.buttonnext);
        buttonprev = findViewById(R.id.buttonprev);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            String compCode = bundle.getString("complaintCode");
            // A blank complaint code becomes "0", the same value used when no extras are given, so
            // the server gets "0" rather than an empty parameter.
            complaintCode = compCode.equals("") ? "0" : compCode;
            from_date = bundle.getString("from_date");
            to_date = bundle.getString("to_date");
            userId = bundle.getString("userId");
            departmentId = bundle.getString("departmentId");
            categoryId = bundle.getString("categoryId");
            sourceId = bundle.getString("sourceId");
            shortById = bundle.getString("shortById");
        }
        buttonnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page number changes before the request is sent. The rows shown stay until the
                // handler replaces them with the new page.
                pageIndex++;
                getComplaintList(pageIndex);
            }
        });

        buttonprev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reachable from page 2 onward, because bindData disables this button on page
                // 1.
                pageIndex--;
                getComplaintList(pageIndex);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs straight after onCreate, so it performs the first load. The handler
        // replaces the rows, so none are added twice when the activity comes back to the front.
        getComplaintList(pageIndex);
    }

    private void getComplaintList(int page) {
        showDialog();
        String searchLink = "";
        // Every filter is sent on each call. Only the page index changes between calls, so paging
        // keeps the filters chosen on the previous screen.
        searchLink = AppLink.App_Url + "get-atr-from-subordinat?source=" + sourceId + "&userid=" + userId + "&complaintcode=" +
                complaintCode + "&fromdate=" + from_date + "&todate=" + to_date + "&pageindex=" + page + "&pagesize=" + pageSize + "&comptype=1&sortby=" + shortById + "&department=" + departmentId + "&category=" + categoryId + "&api_key=" + "YOUR_API_KEY";

        // The API key is left out of the logged URL
        Log.e("Final Url for otp", searchLink.substring(0, searchLink.indexOf("&api_key=")));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, searchLink,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // Parsing runs off the main thread. Its results are handed back only
                        // through handler messages, never by touching views here.
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    // Re-reads the response characters as UTF-8 bytes. This
                                    // recovers non-Latin text such as Hindi when Volley decoded
                                    // the body as ISO-8859-1, its default when no charset header
                                    // is sent.
                                    String result = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                                    JSONObject jsonObject = new JSONObject(result);
                                    Log.e("Response", "Complaint list received");
                                    JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                    // Rows are collected locally and passed whole in the message.
                                    // A missing or wrongly typed field in any row throws a
                                    // JSONException, which drops the whole page.
                                    ArrayList<AtrListModel> rows = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject_c = jsonArray.getJSONObject(i);
                                        AtrListModel atrModel = new AtrListModel();
                                        // Each row carries the overall total count. bindData reads
                                        // it only from the first row.
                                        atrModel.setTotalcount(jsonObject_c.getInt("totalcount"));
                                        atrModel.setRownumber(jsonObject_c.getLong("rownumber"));
                                        atrModel.setComplaintid(jsonObject_c.getLong("complaintid"));
                                        atrModel.setComplaintscode(jsonObject_c.getLong("complaintscode"));
                                        atrModel.setForwardedid(jsonObject_c.getLong("forwardedid"));
                                        atrModel.setSourceid(jsonObject_c.getInt("sourceid"));
                                        // Only CR-LF pairs are removed. A lone "\n" or "\r" stays
                                        // in the text.
                                        atrModel.setApp_reliefdesired(jsonObject_c.getString("app_reliefdesired").replaceAll("\\r\\n", ""));
                                        atrModel.setCategory_department(jsonObject_c.getString("category_department"));
                                        atrModel.setRefetypeid(jsonObject_c.getInt("refetypeid"));
                                        atrModel.setIs_recomm(jsonObject_c.getInt("is_recomm"));
                                        atrModel.setRecom_detail(jsonObject_c.getString("recom_detail"));
                                        atrModel.setCreateddate(jsonObject_c.getString("createddate"));
                                        atrModel.setBfy_detail(jsonObject_c.getString("bfy_detail"));
                                        atrModel.setRemarks(jsonObject_c.getString("remarks").replaceAll("\\r\\n", ""));
                                        atrModel.setApp_departmentcode(jsonObject_c.getInt("app_departmentcode"));
                                        atrModel.setSect_code(jsonObject_c.getInt("sect_code"));
                                        atrModel.setDoc_flag(jsonObject_c.getString("doc_flag"));
                                        atrModel.setComp_type(jsonObject_c.getInt("comp_type"));
                                        atrModel.setMongo_key(jsonObject_c.getString("mongo_key"));
                                        rows.add(atrModel);
                                    }
                                    // Message what 1 with the list as obj. The handler copies the
                                    // rows into atrListAl.
                                    handler.obtainMessage(1, rows).sendToTarget();
                                } catch (JSONException e) {
                                    // A malformed reply is handled like a network error: page
                                    // rollback plus the generic error dialog.
                                    handler.sendEmptyMessage(4);
                                    e.printStackTrace();
                                } catch (NullPointerException ne) {
                                    handler.sendEmptyMessage(4);
                                    ne.printStackTrace();
                                } catch (UnsupportedEncodingException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }).start();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        handler.sendEmptyMessage(4);
                    }
                });
        // Allows two minutes per attempt with zero retries, so a GET request is never silently
        // re-sent. A timeout goes straight to the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000 * 2, 0, 1f));
        // One queue is created lazily and reused for every page request. onDestroy clears it, so a
        // later call would create a new one.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatch threads when the activity goes away. It is nulled
        // so that no stopped queue is reused.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * One ProgressDialog, which cannot be dismissed by the user, is reused. Only the handler
     * closes it.
     */
    public void showDialog() {
        // Repeated calls while a request is running keep a single dialog on screen instead of
        // stacking new ones.
        if (pd == null) {
            pd = new ProgressDialog(ctx);
            pd.setMessage("Please Wait....");
            pd.setCancelable(false);
        }
        if (!pd.isShowing())
            pd.show();
    }

    public void bindData() {
        // An empty page, including a page past the end, leads to the dialog that closes the
        // activity.
        if (atrListAl.size() > 0) {
            showListView();

            AtrListModel atrmodel = atrListAl.get(0);
            tv_total_complaint.setText(String.valueOf(atrmodel.getTotalcount()));
            size = atrmodel.getTotalcount();
            // For example, a total count of 25 gives totalPages 2.5, so pages 1, 2 and 3 exist,
            // and the comparison totalPages > pageIndex is true on pages 1 and 2 but false on page
            // 3.
            totalPages = (float) (size / 10.0);
            // With 10 or fewer results everything fits on one page, so the footer is hidden. The
            // 55dp bottom padding keeps the last row clear of the visible footer.
            if (size > 10) {
                ll_footer.setVisibility(View.VISIBLE);
                listView.setPadding(Utility.dpToPx(0, ctx), Utility.dpToPx(0, ctx), Utility.dpToPx(0, ctx), Utility.dpToPx(55, ctx));
                // On the first page the back label is hidden and "previous" is disabled. "Next" is
                // enabled here even when totalPages does not pass 1.
                if (pageIndex == 1) {
                    tv_back.setVisibility(View.GONE);
                    tv_current.setText("" + (pageIndex));
                    tv_next.setText("" + (pageIndex + 1));
                    buttonnext.setEnabled(true);
                    buttonprev.setEnabled(false);
                    if (totalPages > pageIndex) {
                        tv_next.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On a middle page, such as page 2 of 2.5, "next" stays enabled. On the last
                    // page, such as page 3 of 2.5, "next" is disabled and its label hidden, while
                    // "previous" stays enabled on every page after the first.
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
                    tv_current.setText("" + (pageIndex));
                    tv_back.setVisibility(View.VISIBLE);
                    // The back label always shows the page number one below the current page.
                    tv_back.setText("" + (pageIndex - 1));

                }
            } else {
                // Hidden footer, so only a small 10dp padding is kept at the bottom of the list.
                ll_footer.setVisibility(View.GONE);
                listView.setPadding(Utility.dpToPx(0, ctx), Utility.dpToPx(0, ctx), Utility.dpToPx(0, ctx), Utility.dpToPx(10, ctx));
            }
        } else {
            // Shown when the server returns no rows for the current filters and page.
            showCommonDialog("सन्दर्भ उपलब्ध नहीं है |");
        }
    }

    public void showListView() {
        listView = findViewById(R.id.listView);
        // A new adapter is built on each load and bound to atrListAl. The filter values are passed
        // on so the adapter has the same search context as this screen.
        AtrListAdapter atrAdapter = new AtrListAdapter(ctx, atrListAl, complaintCode, from_date, to_date, departmentId, categoryId, sourceId, shortById, userId);
        listView.setAdapter(atrAdapter);
    }

    public void showCommonDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(CmOfficeAakhyaAnumodanListActivity.this);
        // The dialog cannot be dismissed by back or outside touch. Its only exit is OK, which also
        // finishes the activity.
        builder.setMessage(message).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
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
