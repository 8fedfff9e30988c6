/*
 * Shows one page at a time of complaints with feedback for the signed-in user and complaint type,
 * fetched from a paged web endpoint, and opens a detail screen for a tapped row. onCreate reads
 * the type from the intent and the user id from preferences, then requests page 1; the next and
 * previous buttons empty the shared list and request the neighbouring page. Volley delivers the
 * body on the main thread, a worker thread parses it into models, and the Handler receives either
 * the rows with their page number or an error code. The handler, on the main thread, is the only
 * place that sets pageIndex, fills uFListArrayList, rebuilds the adapter and sets up the pager
 * footer, so those stay in step with the last page that loaded.
 */
package in.nic.up.jansunwai.igrsofficials.feedback;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.m_officer.adapter.U_F_Adapter;
import in.nic.up.jansunwai.igrsofficials.m_officer.model.U_F_List_Model;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackFirst_CompList_Activity extends AppCompatActivity {
    private RequestQueue requestQueue;
    private Toolbar toolbar;
    private ListView listView;

    private Context ctx;
    private ProgressDialog pd;

    private LinearLayout ll_list, ll_footer, ll_back, ll_next;
    private TextView tv_back, tv_current, tv_next;
    private TextView tv_total;

    private String password = AppLink.md5();
    private String userId;
    private U_F_Adapter adapter;
    private ArrayList<U_F_List_Model> uFListArrayList;
    private String backValue = "0";
    private String next_value = "";
    private String current_value = "1";
    /**
     * Used only to decide whether the pager footer is needed; the URL and the page-count divisor
     * use the same 10 written as literals, so all three must change together.
     */
    private int pageSize = 10;
    private int pageIndex = 1;
    /**
     * Both are derived from the first row's totalcount on each successful load; totalPages is kept
     * fractional, so 23 results give 2.3 pages.
     */
    private float totalPages, size;
    private Button buttonnext, buttonprev;
    private String compType;

    private Bundle compBundle;

    private String from;

    /**
     * Replaces the default title with a custom text view, and makes the navigation arrow close
     * this screen.
     */
    public void addToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        final TextView tv_toolbar = (TextView) findViewById(R.id.tv_toolbar);
        tv_toolbar.setText("फीडबैक एवं श्रेणीकरण");

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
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
        ctx=this;
        setContentView(R.layout.activity_unsatisfied__feedback__m__list_);
        addToolbar();
        listView=findViewById(R.id.list_view);
        tv_total = findViewById(R.id.tv_total);
        tv_back = findViewById(R.id.tv_back);
        tv_current = findViewById(R.id.tv_current);
        tv_next = findViewById(R.id.tv_next);
        ll_back = findViewById(R.id.ll_back);
        ll_next = findViewById(R.id.ll_next);
        ll_footer = findViewById(R.id.ll_footer);
        ll_list = findViewById(R.id.ll_list);

        buttonnext = findViewById(R.id.buttonnext);
        buttonprev = findViewById(R.id.buttonprev);

        // The incoming intent must carry CompType: it goes into the request URL, into the bundle
        // passed to the detail screen, and into the choice of the empty-list message, where a null
        // value would throw.
        Intent intent = getIntent();

         compType =intent.getStringExtra("CompType");
         from =intent.getStringExtra("From");

        // Built once and reused for every row tap, so each detail screen gets the same complaint
        // type.
        compBundle =new Bundle();
        compBundle.putString("CompType",compType);

         // The third argument is the fallback returned when no user id has been saved, and that
         // text is then sent as the userid parameter.
         userId=PreferenceConnector.readString(ctx,"userId","userId");

        uFListArrayList=new ArrayList<>();
        getUnsatisfiedFeedback(""+pageIndex);

        // position indexes uFListArrayList directly, which works because the adapter is always
        // built on that same list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                U_F_List_Model detailsModel=uFListArrayList.get(position);
                String compCode=detailsModel.getComplaintCode();
                String sourceValue=detailsModel.getSourcetype();
                String isFordwordId=detailsModel.getIsForwardId();
                String fordwordId=detailsModel.getForwardId();
                String comp_status=detailsModel.getFeedBackCode();
                String docflag=detailsModel.getDocflag();

                // Hands the detail screen the identifiers it needs to load the chosen complaint's
                // action-taken records, including the document flag and storage key from the row.
                Intent intent=new Intent(ctx, FeedbackFirst_AtrTree_Activity.class);
                intent.putExtra("ComplaintCode",compCode);
                intent.putExtra("sourceValue",sourceValue);
                intent.putExtra("isForwordId",isFordwordId);
                intent.putExtra("forwordId",fordwordId);
                intent.putExtra("comp_status",comp_status);
                intent.putExtra("docflag", docflag);
                intent.putExtra("mangokeyApp", detailsModel.getMongo_key());
                intent.putExtra("bundle", compBundle);
                startActivity(intent);
            }
        });

        buttonnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pageIndex moves to the next page only once that page has loaded.
                // The handler appends to this same list, so it is emptied first to make the new
                // page replace the old one rather than add to it.
                if (uFListArrayList.size() > 0) {
                    uFListArrayList.clear();
                }
                getUnsatisfiedFeedback(""+(pageIndex + 1));
            }
        });

        // Reachable only past page 1, since the handler disables this button while pageIndex is 1,
        // so the requested page never drops below 1.
        buttonprev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uFListArrayList.size() > 0) {
                    uFListArrayList.clear();
                }
                getUnsatisfiedFeedback(""+(pageIndex - 1));
            }
        });

    }

    /**
     * Takes the page number as text because it goes straight into the URL; the same text is parsed
     * back to an int when the rows are posted, so it must hold digits.
     */
    public void getUnsatisfiedFeedback(final String pageNo) {
        showDialog();
        // pagesize is fixed at 10 here rather than read from pageSize.
        String url =AppLink.App_Url+"get-online-final-despose-ref?pageindex="+pageNo+"&pagesize=10&userid="+userId+"&comptype="+compType+"&api_key=YOUR_API_KEY";
        Log.e("Final Url for otp", url);

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // JSON parsing runs off the main thread; results reach the UI only through the
                // handler, which runs on the main thread because it was created as a field while
                // the activity was being built.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Volley decodes the body as ISO-8859-1; re-read it as UTF-8
                            String result = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            final JSONObject object = new JSONObject(result);
                            Log.e("Response", "Complaint list received");
                            // A body without a Result array throws JSONException, which shows the
                            // retry message with an empty list.
                            JSONArray array = object.getJSONArray("Result");
                            // Rows go into a fresh list, not the shared one, so the worker thread
                            // never touches data the UI is reading.
                            ArrayList<U_F_List_Model> rows = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                U_F_List_Model model = new U_F_List_Model();
                                // Each getString throws if its key is missing, so one incomplete
                                // row discards the whole page as a parse error; totalcount is
                                // repeated on every row and the handler reads it from the first.
                                model.setOverall_count(jsonObject.getString("totalcount"));
                                model.setRowNumber(jsonObject.getString("rownumber"));
                                model.setComplaintId(jsonObject.getString("complaintid"));
                                model.setSourcetype(jsonObject.getString("source_type"));
                                model.setFeedBackCode(jsonObject.getString("feedback_code"));

                                model.setComplaintCode(jsonObject.getString("complaintscode"));
                                model.setDepartmentName(jsonObject.getString("departmentname_u"));
                                model.setCategoryName(jsonObject.getString("categoryname_u"));
                                model.setSourceId(jsonObject.getString("sourceid"));
                                model.setApp_Detail(jsonObject.getString("app_reliefdesired"));
                                model.setApp_ReliefDesired(jsonObject.getString("app_reliefdesired"));
                                model.setRemarkby(jsonObject.getString("remarkby"));

                                model.setMob(jsonObject.getString("mobile_no"));
                                model.setBfy_Name(jsonObject.getString("bfy_details"));
                                model.setMarking_Type(jsonObject.getString("markingtype"));
                                model.setRecomm_View(jsonObject.getString("recomm_view"));
                                model.setCreatedDate(jsonObject.getString("created_date"));
                                model.setOfficer(jsonObject.getString("officer"));
                                model.setIsForwardId(jsonObject.getString("isforwardid"));
                                model.setForwardId(jsonObject.getString("forwardid"));
                                model.setDocflag(jsonObject.getString("rdocflag"));
                                model.setMongo_key(jsonObject.getString("rmongorefkey"));
                                rows.add(model);
                            }
                            // arg1 carries the page number and obj the parsed rows, so the handler
                            // can record which page actually arrived.
                            handler.obtainMessage(1, Integer.parseInt(pageNo), 0, rows).sendToTarget();
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(3);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(4);
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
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
                handler.sendEmptyMessage(2);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        });
        // Waits up to 120 seconds with zero retries, so a slow request fails once instead of being
        // sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is created on first use and reused for later pages, and recreated if onDestroy
        // has cleared it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        // Stopping and clearing the queue on destroy keeps queued requests from being dispatched
        // after the screen is gone.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * A new non-cancelable dialog replaces pd on each call; the handler dismisses whichever one pd
     * holds when a message arrives.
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
     * Message codes: 1 is a loaded page, 2 a network error, 3 a JSON error and 4 a null value met
     * while parsing; 3 and 4 are handled the same way.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Dismissal runs before the message is checked, so every message closes the
            // progress dialog.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                // pageIndex changes only here, so after a failed load it still names the last page
                // shown and next or previous asks for the same neighbour again.
                pageIndex = msg.arg1;
                uFListArrayList.addAll((ArrayList<U_F_List_Model>) msg.obj);
                if (uFListArrayList.size() > 0) {
                    // A new adapter is set on every page rather than notifying the old one, since
                    // the list was cleared and refilled in place.
                    adapter = new U_F_Adapter(ctx, uFListArrayList);
                    listView.setAdapter(adapter);
                    final U_F_List_Model overModel = uFListArrayList.get(0);
                    tv_total.setText(overModel.getOverall_count());
                    size = Float.parseFloat(overModel.getOverall_count());
                    // Example: 23 results give 2.3 pages; on page 2, 2.3 > 2 keeps next enabled,
                    // and on page 3, 2.3 > 3 fails and next is disabled; 20 results give 2.0, so
                    // next is already disabled on page 2.
                    totalPages = (float) (size / 10.0);

                    // With exactly 10 results or fewer the footer stays hidden, because size must
                    // exceed pageSize.
                    if (size > pageSize) {
                        ll_footer.setVisibility(View.VISIBLE);
                        // The bottom padding widens to 58dp while the footer is visible and
                        // returns to 8dp when it is hidden.
                        ll_list.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(58));

                        // On the first page there is no back label and previous is disabled, which
                        // keeps pageIndex - 1 from requesting page 0.
                        if (pageIndex == 1) {
                            tv_back.setVisibility(View.GONE);
                            tv_next.setVisibility(View.VISIBLE);
                            tv_current.setText("" + pageIndex);
                            tv_next.setText("" + (pageIndex + 1));
                            buttonnext.setEnabled(true);
                            buttonprev.setEnabled(false);

                        } else {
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
                        ll_footer.setVisibility(View.GONE);
                        ll_list.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8));
                    }
                } else {
                    // An empty page chooses one message per complaint type from 1 to 8, and each
                    // closes the screen when Ok is pressed; any other type shows no dialog and
                    // leaves the empty list open.
                    if (compType.equals("1")) {
                        showCommonDialog("मुख्यमंत्री सन्दर्भ शिकायतकर्ता द्वारा दिये गये असंतुष्ट फीडबैक उपलब्ध नहीं है |");
                    } else if (compType.equals("2")) {
                        showCommonDialog("जिलाधिकारी/पुलिस अधीक्षक सन्दर्भ शिकायतकर्ता द्वारा दिये गये असंतुष्ट फीडबैक उपलब्ध नहीं है |");
                    } else if (compType.equals("3")) {
                        showCommonDialog("तहसील दिवस सन्दर्भ शिकायतकर्ता द्वारा दिये गये असंतुष्ट फीडबैक उपलब्ध नहीं है |");
                    } else if (compType.equals("4")) {
                        showCommonDialog("ऑनलाइन सन्दर्भ शिकायतकर्ता द्वारा दिये गये असंतुष्ट फीडबैक उपलब्ध नहीं है |");
                    } else if (compType.equals("5")) {
                        showCommonDialog("सी.एस.सी/लोकवाणी सन्दर्भ शिकायतकर्ता द्वारा दिये गये असंतुष्ट फीडबैक उपलब्ध नहीं है |");
                    } else if (compType.equals("6")) {
                        showCommonDialog("पी .जी. पोर्टल सन्दर्भ (भारत सरकार) शिकायतकर्ता द्वारा दिये गये असंतुष्ट फीडबैक उपलब्ध नहीं है |");
                    } else if (compType.equals("7")) {
                        showCommonDialog("सोशल मीडिया सन्दर्भ शिकायतकर्ता द्वारा दिये गये असंतुष्ट फीडबैक उपलब्ध नहीं है |");
                    } else if (compType.equals("8")) {
                        showCommonDialog("शासन/राजस्व परिषद्/निदेशालय सन्दर्भ शिकायतकर्ता द्वारा दिये गये असंतुष्ट फीडबैक उपलब्ध नहीं है |");
                    }
                }
            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "कृपया इंटरनेट कनैक्शन चेक करें |", true);
            } else if (msg.what == 3 || msg.what == 4) {
                // On a parse failure the list is emptied and rebound, so the screen shows no rows
                // instead of ones that no longer match the adapter's state.
                uFListArrayList.clear();
                adapter = new U_F_Adapter(ctx, uFListArrayList);
                listView.setAdapter(adapter);
                CommonUtility.CommonDialog(ctx, "", "कृपया दुबारा प्रयास करें |", true);
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * Dialog for an empty result: it cannot be dismissed by back or outside touch, and Ok both
     * closes it and finishes the activity.
     */
    public void showCommonDialog(String msg) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        finish();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * Used for the list padding around the pager footer.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
        // Scales by the logical density. With densityDpi 320, 8dp becomes round(8 × 320 / 160) =
        // 16 px.
        int px = Math.round(dp * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }
}
