/*
 * Shows the signed-in officer one page at a time of complaints awaiting ATR approval, fetched from
 * the server with Volley. onResume starts the fetch for the current pageIndex, so the first load
 * comes after onCreate has bound the views and buttons. The response is parsed on a background
 * thread into AtrList objects and posted to a Handler. The Handler appends them to atrList, binds
 * the adapter and sets the footer's page labels and buttons from the totalcount in the first row.
 * Network and parse failures reach the same Handler and open a dialog that can retry the same page
 * or close the screen.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.atrapprovel;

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
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.adapter.ATRListAdapter;
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.model.AtrList;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AtrApprovel_CompList_Activity extends AppCompatActivity {

    private ListView listView;
    private Toolbar toolbar;
    private LinearLayout ll_list, ll_footer, ll_back, ll_next;
    private TextView tv_total_complaint, tv_back, tv_next, tv_current;
    private ProgressDialog pd;
    private Context ctx;
    private String CompType, UserId,from;
    private Button buttonnext, buttonprev;
    /**
     * Compared against the total count to decide whether the paging footer is shown at all.
     */
    private int pageSize = 10;
    /**
     * 1-based page number shared by the next and prev buttons, the retry dialog and onResume. It
     * is changed before the request is sent, so a retry after a failure asks for the page the user
     * moved to.
     */
    private int pageIndex = 1;
    private String backValue = "0", current_value = "1", next_value = "";
    /**
     * Holds only the rows of the page on screen. The handler appends to it with addAll, so every
     * caller clears it before fetching again; otherwise two pages would show together.
     */
    private ArrayList<AtrList> atrList = new ArrayList<>();
    private RequestQueue requestQueue;
    /**
     * Both come from the totalcount of the first row, and totalPages is fractional: for example,
     * 25 complaints give 2.5.
     */
    private float size, totalPages;

    //For Toolbar......................................................................................
    public void addToolbar() {
        // The toolbar's back arrow just finishes the activity, and the help item is hidden on this
        // screen.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbar_title = (TextView) findViewById(R.id.tv_toolbar);
        toolbar_title.setText("अनुमोदन");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        LinearLayout ll_help = (LinearLayout) findViewById(R.id.ll_help);
        ll_help.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_atr_approvel_comp_list);
        //For Set Toolbar......................................................................................
        addToolbar();
        listView = (ListView) findViewById(R.id.anmark_list);
        tv_total_complaint = (TextView) findViewById(R.id.tv_total_complaint);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_current = (TextView) findViewById(R.id.tv_current);
        tv_next = (TextView) findViewById(R.id.tv_next);
        ll_list = (LinearLayout) findViewById(R.id.ll_list);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_next = (LinearLayout) findViewById(R.id.ll_next);
        ll_footer = (LinearLayout) findViewById(R.id.ll_footer);

        buttonnext = (Button) findViewById(R.id.buttonnext);
        buttonprev = (Button) findViewById(R.id.buttonprev);

        // CompType only picks which empty-list message the handler shows; it is not sent to the
        // server.
        Intent in = getIntent();
        CompType = in.getStringExtra("CompType");
        from = in.getStringExtra("From");

        // The user id comes from preferences with the literal fallback "userId" and goes into
        // every request URL.
        UserId = PreferenceConnector.readString(ctx, "userId", "userId");


        // Paging only changes pageIndex and reloads. The footer state for the new page is set
        // later by the handler, once the response arrives.
        buttonnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pageIndex = pageIndex + 1;
                if (atrList.size() > 0) {

                    atrList.clear();
                }

                getAakhyaAnumodanList(pageIndex + "");

            }
        });
        // Moves back one page. The handler disables this button on page 1 whenever the footer is
        // shown.
        buttonprev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pageIndex = pageIndex - 1;
                if (atrList.size() > 0) {

                    atrList.clear();
                }

                getAakhyaAnumodanList(pageIndex + "");

            }
        });
    }

    /**
     * A new adapter over the shared atrList is set after each successful load, so the list shows
     * the cleared and refilled data.
     */
    public void showListView() {
        ATRListAdapter adapter = new ATRListAdapter(ctx, atrList, "9");
        listView.setAdapter(adapter);

    }

    /**
     * Takes the page number as a string and shows a progress dialog before queueing the request.
     * The handler dismisses that dialog whatever the outcome.
     */
    public void getAakhyaAnumodanList(String pageIndex) {
        showDialog();
        // Page size 10 appears here, in pageSize, and in the divisor of totalPages. All three must
        // change together or the footer page numbers stop matching what the server returns.
        final String finalUrl = AppLink.App_Url+"get-complaint-list-atr-approve?userid=" + UserId + "&pageIndex=" + pageIndex + "&pageSize=10&api_key=YOUR_API_KEY";
        // Log the URL without the api key
        Log.e("Final Url for otp", finalUrl.substring(0, finalUrl.indexOf("&api_key=")));

        // Volley calls onResponse on the main thread, so the JSON parsing is moved to a new thread
        // to keep a large page from holding up the UI.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, finalUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String responsefinal = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject jsonObject = new JSONObject(responsefinal);
                            Log.e("Response", responsefinal);

                            if (responsefinal != null) {

                                // Rows are collected in a local list and handed over inside the
                                // message, so atrList itself is only changed on the handler's
                                // thread.
                                ArrayList<AtrList> parsed = new ArrayList<>();
                                JSONArray jsonArray;
                                jsonArray = jsonObject.getJSONArray("Result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // getString throws JSONException if any key is missing from a
                                    // row. That fails the whole page with message 3 rather than
                                    // skipping the row.
                                    JSONObject Obj = jsonArray.getJSONObject(i);
                                    AtrList anumodanModel = new AtrList();
                                    anumodanModel.setTotalcount(Obj.getString("totalcount"));
                                    anumodanModel.setRownumber(Obj.getString("rownumber"));
                                    anumodanModel.setComplaintid(Obj.getString("complaintid"));
                                    anumodanModel.setComplaintscode(Obj.getString("complaintscode"));
                                    anumodanModel.setForwardedid(Obj.getString("forwardedid"));
                                    anumodanModel.setSourceid(Obj.getString("sourceid"));
                                    anumodanModel.setAppReliefdesired(Obj.getString("app_reliefdesired"));
                                    anumodanModel.setOrdertype(Obj.getString("ordertype"));
                                    anumodanModel.setDepartmentnameU(Obj.getString("departmentname_u"));
                                    anumodanModel.setCategorynameU(Obj.getString("categoryname_u"));
                                    anumodanModel.setRefetypeid(Obj.getString("refetypeid"));
                                    anumodanModel.setCreateddate(Obj.getString("createddate"));
                                    anumodanModel.setBfyName(Obj.getString("bfy_name"));
                                    anumodanModel.setRemarks(Obj.getString("remarks"));
                                    anumodanModel.setMarkingtype(Obj.getString("markingtype"));
                                    anumodanModel.setActionid(Obj.getString("action_id"));
                                    anumodanModel.setAppDepartmentcode(Obj.getString("app_departmentcode"));
                                    anumodanModel.setSectCode(Obj.getString("sect_code"));
                                    anumodanModel.setDocFlag(Obj.getString("doc_flag"));
                                    anumodanModel.setIsforwardedid(Obj.getString("isforwardedid"));
                                    anumodanModel.setComplaintTree(Obj.getString("complaint_tree"));
                                    anumodanModel.setAtr_doc_flag(Obj.getString("atr_doc_flag"));
                                    anumodanModel.setMangokey(Obj.getString("mango_key"));
                                    anumodanModel.setShreniflag(Obj.getString("shreni_flag"));
                                    parsed.add(anumodanModel);
                                }
                                // Message 1 carries the parsed list. Messages 2 and 3 both lead to
                                // the retry dialog, with different wording.
                                handler.obtainMessage(1, parsed).sendToTarget();
                            } else {
                                handler.sendEmptyMessage(2);
                            }

                        } catch (JSONException e) {
                            // Parse errors and null values both end in message 3, so the progress
                            // dialog is still dismissed and the user can retry.
                            handler.sendEmptyMessage(3);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(3);
                            e.printStackTrace();
                        }
                    }
                }).start();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // A failed request, including a timeout, also goes through message 3. The status
                // code is logged only when the server actually answered.
                handler.sendEmptyMessage(3);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        });

        // A timeout of 120000 ms with 0 retries means a slow request waits up to two minutes and
        // then fails once, instead of being resent.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is created on the first fetch and reused for paging and retries until
        // onDestroy stops it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(stringRequest);
    }

    public void showDialog() {
        // Each call creates a new ProgressDialog and replaces pd, so the handler dismisses the
        // most recent one.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing())
            pd.show();
    }

    /*Common Error Msg */
    public void showCommonDialog(String msg) {
        // Used when a page comes back empty. Its only button closes the screen.
        final AlertDialog.Builder dialog = new AlertDialog.Builder(AtrApprovel_CompList_Activity.this);
        dialog.setMessage(msg).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finish();
            }
        });

        final AlertDialog alert = dialog.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();

    }

    /*Common Error Msg */
    public void showCommonDialogNetwork(String msg) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(AtrApprovel_CompList_Activity.this);
        dialog.setMessage(msg).setCancelable(false).setPositiveButton("RETRY", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                // Requests the same pageIndex again. No clear is needed here because the failure
                // messages never add rows to atrList.
                getAakhyaAnumodanList(pageIndex + "");

            }
        });
        dialog.setNegativeButton("BACK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
            }
        });
        final AlertDialog alert = dialog.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * Created as a field while the activity is built on the main thread, so it uses that thread's
     * looper. Messages from the parsing thread and the Volley error listener are therefore handled
     * where views may be changed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Dismissing first means success, an empty page and every error all leave the spinner
            // closed.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            if (msg.what == 1) {
                atrList.addAll((ArrayList<AtrList>) msg.obj);

                if (atrList.size() > 0) {
                    showListView();

                    AtrList firstRow = atrList.get(0);
                    // Each row carries the same totalcount, so the first row is read for the
                    // overall number of complaints.
                    tv_total_complaint.setText(firstRow.getTotalcount());
                    size = Float.parseFloat(firstRow.getTotalcount());
                    totalPages = (float) (size / 10.0);
                    // The footer appears only when the total is over one page: a total of 10 hides
                    // it and 11 shows it. The bottom padding grows to 58dp while the footer is
                    // visible and goes back to 8dp when it is hidden.
                    if ((size) > pageSize) {
                        ll_footer.setVisibility(View.VISIBLE);
                        ll_list.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(58));
                        // On page 1 the back label is hidden and prev is disabled. Next is offered
                        // because this branch already knows the total exceeds one page.
                        if (pageIndex == 1) {
                            tv_back.setVisibility(View.GONE);
                            tv_next.setVisibility(View.VISIBLE);
                            tv_current.setText((pageIndex) + "");
                            tv_next.setText((pageIndex + 1) + "");
                            buttonnext.setEnabled(true);
                            buttonprev.setEnabled(false);

                        } else {
                            // When totalPages does not exceed the current page, this is the last
                            // page. The next label is hidden and the next button disabled.
                            if (totalPages > (pageIndex)) {
                                tv_next.setVisibility(View.VISIBLE);
                                tv_next.setText((pageIndex + 1) + "");
                                buttonprev.setEnabled(true);
                                buttonnext.setEnabled(true);

                            } else {
                                tv_next.setVisibility(View.GONE);
                                buttonprev.setEnabled(true);
                                buttonnext.setEnabled(false);
                            }
                            // The labels show the previous, current and, if any, next page. For
                            // example, with 25 complaints, page 3 shows back 2, current 3 and no
                            // next label, because 2.5 is not greater than 3.
                            tv_current.setText(pageIndex + "");
                            tv_back.setVisibility(View.VISIBLE);
                            tv_back.setText((pageIndex - 1) + "");

                        }
                    } else {
                        ll_footer.setVisibility(View.GONE);
                        ll_list.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8));
                    }

                } else {
                    // An empty page shows a message chosen by CompType. For a value other than 1
                    // to 8 no dialog appears.
                    if (CompType.equals("1")) {
                        showCommonDialog("मुख्यमंत्री सन्दर्भ उपलब्ध नहीं है |");

                    } else if (CompType.equals("2")) {
                        showCommonDialog("जिलाधिकारी/पुलिस अधीक्षक सन्दर्भ  उपलब्ध नहीं है |");

                    } else if (CompType.equals("3")) {
                        showCommonDialog("तहसील दिवस सन्दर्भ  उपलब्ध नहीं है |");

                    } else if (CompType.equals("4")) {
                        showCommonDialog("ऑनलाइन सन्दर्भ  उपलब्ध नहीं है |");

                    } else if (CompType.equals("5")) {
                        showCommonDialog("सी.एस.सी/लोकवाणी सन्दर्भ  उपलब्ध नहीं है |");

                    } else if (CompType.equals("6")) {
                        showCommonDialog("पी .जी. पोर्टल सन्दर्भ (भारत सरकार) सन्दर्भ उपलब्ध नहीं है |");

                    } else if (CompType.equals("7")) {
                        showCommonDialog("उपमुख्यमंत्री सन्दर्भ उपलब्ध नहीं है |");
                    } else if (CompType.equals("8")) {
                        showCommonDialog("शासन/राजस्व परिषद्/निदेशालय सन्दर्भ उपलब्ध नहीं है |");
                    }
                }
            } else if (msg.what == 2) {
                // Message 2 comes only from the parser's branch for a null converted response.
                // Message 3 comes from parse exceptions and Volley errors.
                showCommonDialogNetwork("Slow Internet connection please try again");
            } else if (msg.what == 3) {
                showCommonDialogNetwork("Some thing went wrong please try again.");
            }
            // Returning false lets the Handler also call its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
        // This scales by densityDpi over DENSITY_DEFAULT (160). For example, densityDpi 320 turns
        // 8dp into 16px.
        return Math.round(dp * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and each time the screen comes back to the foreground, so it does
        // the first load and later reloads the current page. pageIndex survives pauses, so the
        // user returns to the same page, rebuilt from fresh server data.
        if (atrList.size() > 0) {

            atrList.clear();
            getAakhyaAnumodanList(pageIndex + "");
        } else {

            getAakhyaAnumodanList(pageIndex + "");
        }
    }

    @Override
    protected void onDestroy() {
        // The queue is null if no fetch was ever made, since it is only created inside
        // getAakhyaAnumodanList.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
