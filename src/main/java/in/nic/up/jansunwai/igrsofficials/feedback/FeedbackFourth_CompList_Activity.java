/*
 * Lists complaint references fetched from the server for the signed-in user and lets them be
 * approved in bulk. onCreate reads the CompType extra and the stored user id. It then calls
 * getAakhyaAnumodanList, which issues a GET, parses the response on a worker thread and hands the
 * rows to handler, which fills fcsl_ArrayList and attaches FCSL_AdapterNew. Row checkboxes in the
 * adapter mark models as selected and keep totalChecked, which shows or hides the bulk button;
 * that button joins the selected complaint codes into complaintIds for aTRApprovalBulk to post.
 * handlerAtr reports the outcome, and on success the list is cleared and fetched again; both
 * requests share one lazily built Volley queue that onDestroy stops.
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
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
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
import in.nic.up.jansunwai.igrsofficials.m_officer.activity.anumodan.Anubhago_Se_Prapt_Aakhya_Anumodan_M_List_Activity;
import in.nic.up.jansunwai.igrsofficials.m_officer.model.FCSL_Model;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.ConnectivityReceiver;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;
import in.nic.up.jansunwai.igrsofficials.util.Utility;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackFourth_CompList_Activity extends AppCompatActivity {
    private RequestQueue requestQueue;

    private ProgressDialog pd;
    private Context ctx;

    private Bundle savedBundle;

    private Toolbar toolbar;
    private TextView tv_head_txt, tv_total;


    private ListView listView;

    /**
     * Backing list shared with the adapter by reference: handler appends to it, the adapter reads
     * it, and ll_next clicks index into it by position.
     */
    private ArrayList<FCSL_Model> fcsl_ArrayList;
    /**
     * Holds the checkbox of the row that getView bound most recently; every getView call
     * overwrites it, and the ch_all listener reads it.
     */
    public CheckBox cb;
    public CheckBox ch_all;
    private CheckBox cb_auto_c;
    private LinearLayout ll_list, ll_auto_c;
    /**
     * Set to the list size each time the adapter's getCount runs; the select-all loop iterates up
     * to this value.
     */
    public int count;
    private String userId, userType;
    private boolean isConnected;
    /**
     * Computed once when the activity object is built, from AppLink.md5(), and sent as the
     * password parameter of the bulk approval post.
     */
    private String password = AppLink.md5();
    /**
     * Set to "1" or "0" by the Auto C checkbox before each reload.
     */
    private String isAutoC = "0";
    public int user_id;
    private Button btn_total_anumodit;
    /**
     * Running number of rows ticked through row checkboxes or the select-all box; while above zero
     * the bulk button is shown. It is reset to 0 only in the success dialog.
     */
    public int totalChecked = 0;
    /**
     * Comma-terminated list of selected complaint codes, rebuilt on each bulk-button click and
     * also quoted in the result dialog.
     */
    private String complaintIds = "";
    /**
     * Overwritten in onCreate from the CompType extra; sent as comptype in the list URL and passed
     * on to the detail screen.
     */
    private String compType = "0";


    /**
     * Binds the toolbar views, including the Auto C checkbox and its container, so it must run
     * before onCreate touches cb_auto_c or ll_auto_c.
     */
    public void addToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv = findViewById(R.id.tv_toolbar);
        cb_auto_c = findViewById(R.id.ch_isImportent);
        tv_head_txt = findViewById(R.id.tv_head_txt);
        ll_auto_c = findViewById(R.id.ll_check_box);


        tv.setText("श्रेणीकृत सन्दर्भ");
        tv_head_txt.setText("Auto C");

        // The back arrow just finishes this screen.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackFourth_CompList_Activity.this.finish();
            }
        });

        LinearLayout ll_help = findViewById(R.id.ll_help);

        // The help area opens the full-screen help dialog.
        ll_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeStatusViewDialog();
            }
        });
    }


    /**
     * Built while the activity object is constructed on the main thread, so the Handler uses that
     * thread's Looper and worker threads can post list results here. Every message dismisses the
     * progress dialog; only codes 1 and 2 show anything further.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
            if (msg.what == 1) {
                // msg.obj is the list built by the worker thread in getAakhyaAnumodanList.
                fcsl_ArrayList.addAll((ArrayList<FCSL_Model>) msg.obj);

                if (fcsl_ArrayList.size() > 0) {
                    // A new adapter is made on each successful load, over the same backing list.
                    FCSL_AdapterNew fcslan = new FCSL_AdapterNew(ctx, fcsl_ArrayList);
                    listView.setAdapter(fcslan);

                    FCSL_Model fcsl_model = fcsl_ArrayList.get(0);
                    // Every row carries the server's totalcount, so the first row's value is shown
                    // as the overall total.
                    tv_total.setText(fcsl_model.getOverall_count());

                } else {
                    // An empty result shows a dialog whose Ok button finishes the activity.
                    showCommonDialog("कोई सन्दर्भ उपलब्ध नहीं है");
                }

            } else if (msg.what == 2) {
                // Message 2 comes from the Volley error listener of the list request.
                CommonUtility.CommonDialog(ctx, "", "कृपया इंटरनेट कनैक्शन चेक करें |", true);
            }
            return false;
        }
    });

    /**
     * 1 means approved and 2 means not approved; both show a result dialog. 3 means the response
     * could not be read. Network errors send 4, which is reported like 3.
     */
    private Handler handlerAtr = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }

            if (msg.what == 1) {
                // Passing "1" makes the dialog's Ok button clear the list and fetch it again.
                showCommonDialogAnumotit("सन्दर्भ संख्या " + complaintIds + " सफलतापूर्वक अनुमोदित हो गया हैं |", "1");
            } else if (msg.what == 2) {
                showCommonDialogAnumotit("सन्दर्भ संख्या " + complaintIds + " अनुमोदित नहीं हो पाया हैं , कृपया दुबारा प्रयास करें |", "2");
            } else if (msg.what == 3 || msg.what == 4) {
                CommonUtility.CommonDialog(ctx, "", "कुछ गलत हैं कृपया कुछ समय बाद प्रयास करें |", true);
            }

            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedBundle) {
        // Views are bound and addToolbar is called before the user type check, because ll_auto_c
        // is assigned inside addToolbar.
        super.onCreate(savedBundle);
        ctx = this;
        setContentView(R.layout.activity_feedback__c__shrenikaran__list_);

        listView = findViewById(R.id.list_view);
        tv_total = findViewById(R.id.tv_total);
        ll_list = findViewById(R.id.ll_list);
        btn_total_anumodit = findViewById(R.id.btn_total_anumodit);
        ch_all = findViewById(R.id.ch_all);


        addToolbar();

        compType = getIntent().getStringExtra("CompType");

        // The stored user id goes into the list URL and into the UpdatedBy parameter of the bulk
        // post.
        userId = PreferenceConnector.readString(ctx, "userId", "userId");
        userType = PreferenceConnector.readString(ctx, "userType", "userType");

        // Only the MOFFICER user type sees the Auto C checkbox.
        if (userType.equals("MOFFICER")) {
            ll_auto_c.setVisibility(View.VISIBLE);
        } else {
            ll_auto_c.setVisibility(View.GONE);
        }

        // Created before the first fetch so the handler has a list to append to.
        fcsl_ArrayList = new ArrayList<>();

        // Connectivity is sampled once here; the Auto C listener reuses this value rather than
        // checking again.
        isConnected = ConnectivityReceiver.isConnected();
        if (isConnected) {
            getAakhyaAnumodanList();

        } else {
            // Without a connection, Ok on this dialog finishes the screen.
            showCommonDialog("No Internet connection");

        }


        // The two branches differ only in the isAutoC value: each clears the list and fetches
        // again, showing a new progress dialog.
        cb_auto_c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isAutoC = "1";
                    if (fcsl_ArrayList.size() > 0) {
                        fcsl_ArrayList.clear();
                    }
                    if (isConnected) {
                        getAakhyaAnumodanList();
                    } else {
                        showCommonDialog("No Internet connection");
                    }
                } else {
                    isAutoC = "0";
                    if (fcsl_ArrayList.size() > 0) {
                        fcsl_ArrayList.clear();

                    }
                    if (isConnected) {
                        getAakhyaAnumodanList();
                    } else {
                        showCommonDialog("No Internet connection");
                    }
                }
            }
        });

        // Builds complaintIds from the selected models, e.g. selected codes A1 and B2 give
        // "A1,B2,"; with none selected an empty string is posted.
        btn_total_anumodit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing first keeps codes from an earlier click out of this request.
                if (!complaintIds.equals("")) {
                    complaintIds = "";
                }
                for (FCSL_Model fcsl : fcsl_ArrayList) {
                    if (fcsl.isSelected()) {
                        complaintIds += fcsl.getComplaintCode() + ",";

                    }
                }
                // Unlike the Auto C listener, this checks connectivity again at click time.
                if (ConnectivityReceiver.isConnected()) {
                    aTRApprovalBulk();
                } else {
                    showCommonDialog("No Internet connection");
                }
            }
        });
    }


    /**
     * Fetches the first page of up to 100 references for compType and userId. Parsed rows reach
     * handler as message 1 and transport failures as message 2.
     */
    public void getAakhyaAnumodanList() {


        // A new progress dialog is created on each call; the handler dismisses whichever one pd
        // refers to at that moment.
        showDialog();

        String url = AppLink.App_Url + "get-ATR-resive-subordinat-grivance-detailsCMODA_R?comptype=" + compType + "&pageindex=1&pagesize=100&userid=" + userId + "&api_key=YOUR_API_KEY";
        // the api key is left out of the log
        Log.e("Final Url for otp", "" + url.substring(0, url.indexOf("&api_key=")));

        StringRequest myReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Parsing runs off the main thread, which is why results go through
                        // handler instead of touching views here.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Volley's StringRequest decodes as ISO-8859-1 when the
                                    // response names no charset. Encoding back to those bytes and
                                    // decoding as UTF-8 recovers the server's UTF-8 text, such as
                                    // Devanagari.
                                    String responce = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                                    JSONObject object = new JSONObject(responce);
                                    Log.e("Response", "" + responce);

                                    JSONArray jsonArray = object.getJSONArray("Result");
                                    // Rows go into a fresh list and reach fcsl_ArrayList only
                                    // through handler, so the shared list is changed only on the
                                    // main thread.
                                    ArrayList<FCSL_Model> parsed = new ArrayList<>();

                                    // The handler appends the rows to the list the adapter shows,
                                    // so every caller clears fcsl_ArrayList first. Without that, a
                                    // reload would show each row twice.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject json = jsonArray.getJSONObject(i);

                                        FCSL_Model fcsl = new FCSL_Model();
                                        // getString throws on a missing key, which ends the loop
                                        // with message 3. Rows parsed before that are dropped.
                                        fcsl.setOverall_count(json.getString("totalcount"));
                                        fcsl.setRowNumber(json.getString("rownumber"));
                                        fcsl.setComplaintId(json.getString("complaintid"));
                                        fcsl.setForwardId(json.getString("forwardedid"));
                                        fcsl.setComplaintCode(json.getString("complaintscode"));
                                        fcsl.setSourceId(json.getString("sourceid"));
                                        fcsl.setApp_Detail(json.getString("app_reliefdesired"));
                                        fcsl.setApp_ReliefDesired(json.getString("app_reliefdesired"));
                                        fcsl.setDocflag(json.getString("rdocflag"));
                                        fcsl.setDepartmentName(json.getString("departmentname_u"));
                                        fcsl.setCategoryName(json.getString("categoryname_u"));
                                        fcsl.setRecomm(json.getString("recomm"));
                                        fcsl.setRecomm_View(json.getString("recomm_view"));
                                        fcsl.setCreatedDate(json.getString("createddate"));
                                        fcsl.setBfy_Name(json.getString("bfy_name"));
                                        fcsl.setOfficer(json.getString("remarks"));
                                        fcsl.setMarking_Type(json.getString("markingtype"));
                                        fcsl.setActionId(json.getString("actionid"));
                                        fcsl.setApp_DepartmentCode(json.getString("app_departmentcode"));
                                        fcsl.setSect_code(json.getString("sect_code"));
                                        fcsl.setMongo_key(json.getString("rmongokey"));
                                        parsed.add(fcsl);
                                    }


                                    // obtainMessage(1, parsed) carries the rows as msg.obj.
                                    handler.obtainMessage(1, parsed).sendToTarget();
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
                        }).start();

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // error.networkResponse is null for failures with no HTTP reply, such as timeouts,
                // so the status code is logged only when one exists.
                handler.sendEmptyMessage(2);

                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }

            }
        });

        // 120 second timeout with zero retries, so a slow request is not sent a second time.
        myReq.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request queue is built once per screen and stopped in onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(myReq);


    }

    /**
     * Always builds a new non-cancelable dialog and assigns it to pd, replacing any earlier
     * reference; the isShowing check runs on the new instance.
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
     * Converts using the screen's densityDpi over DENSITY_DEFAULT (160). With a densityDpi of
     * 320, 5 dp gives 10 px and 55 dp gives 110 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }


    /**
     * Posts the current complaintIds with userId, a fixed approval remark and the password. Volley
     * reads getParams when it sends the request, so complaintIds must be built before this call.
     */
    public void aTRApprovalBulk() {
        showDialog();

        String url = AppLink.App_Url + "ATRApprovalBulk";
        Log.e("Final Url for otp", "" + url);

        StringRequest myReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String responce = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                                    JSONObject result = new JSONObject(responce);
                                    Log.e("Response", "" + responce);

                                    JSONArray Result = result.getJSONArray("Result");
                                    JSONObject json = Result.getJSONObject(0);
                                    // Only the first element of Result is read, and an Output
                                    // above zero counts as approved, e.g. "1" sends message 1 and
                                    // "0" sends 2.
                                    int status = Integer.parseInt(json.getString("Output"));
                                    if (status > 0) {
                                        handlerAtr.sendEmptyMessage(1);
                                    } else {
                                        handlerAtr.sendEmptyMessage(2);
                                    }

                                } catch (JSONException e) {
                                    handlerAtr.sendEmptyMessage(3);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handlerAtr.sendEmptyMessage(3);
                                    e.printStackTrace();
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handlerAtr.sendEmptyMessage(4);

                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("ComplainIds", complaintIds);
                params.put("UpdatedBy", userId);
                // The same fixed remark is sent with every bulk approval.
                params.put("App_Remark", "अनुमोदित");
                params.put("password", password);
                // the password is left out of the log
                Map<String, String> loggedParams = new HashMap<String, String>(params);
                loggedParams.remove("password");
                Log.e("Params", "" + loggedParams);

                return params;
            }
        };

        // Same timeout and zero-retry policy as the list request; with zero retries a timed-out
        // approval post is not submitted again.
        myReq.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(myReq);

    }

    @Override
    protected void onDestroy() {
        // Stops the shared queue's dispatcher threads and drops the reference when the screen is
        // destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }


    /**
     * A val of "1" marks a successful approval: Ok clears the list, fetches it again and hides the
     * bulk button. Any other val only closes the dialog.
     */
    public void showCommonDialogAnumotit(String message, String val) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(FeedbackFourth_CompList_Activity.this);
        dialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int id) {
                                if (val.equals("1")) {
                                    dialog.cancel();
                                    if (fcsl_ArrayList.size() > 0) {
                                        fcsl_ArrayList.clear();

                                    }
                                    if (ConnectivityReceiver.isConnected()) {
                                        getAakhyaAnumodanList();
                                    } else {
                                        showCommonDialog("No Internet connection");
                                    }


                                    // totalChecked and the bottom padding are reset only if the
                                    // bulk button is showing at this point.
                                    if (btn_total_anumodit.getVisibility() == View.VISIBLE) {
                                        btn_total_anumodit.setVisibility(View.GONE);
                                        ll_list.setPadding(dpToPx(5),
                                                dpToPx(5),
                                                dpToPx(5),
                                                dpToPx(5));
                                        totalChecked = 0;
                                    }
                                } else {
                                    dialog.cancel();
                                }
                            }

                        });

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Shows the help layout stretched to the full window; outside touches do not close it, and the
     * exit icon dismisses it.
     */
    public void changeStatusViewDialog() {


        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        int layout = 0;
        layout = R.layout.total_anumodan_help;

        View dialogView = inflater.inflate(layout, null);
        dialogBuilder.setView(dialogView);

        final androidx.appcompat.app.AlertDialog alertDialog = dialogBuilder.create();
        ImageView iv_exit = (ImageView) dialogView.findViewById(R.id.iv_exit);

        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();


            }
        });

        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Pressing Ok finishes the activity, and the dialog is not cancelable, so each use of it (no
     * connection, empty list) closes the screen.
     */
    public void showCommonDialog(String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(FeedbackFourth_CompList_Activity.this);
        dialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int id) {
                                dialog.cancel();
                                finish();

                            }
                        });

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Adapts the shared backing list to row views and drives selection. Row checkboxes update the
     * model's selected flag and the activity's totalChecked and bulk-button visibility, and
     * notifyDataSetChanged redraws the rows from those flags.
     */
    public class FCSL_AdapterNew extends BaseAdapter {
        public LayoutInflater inflater;
        public ArrayList<FCSL_Model> arrayList;
        public Context ctx;
        public String forwardId, compNo;


        public FCSL_AdapterNew(Context context, ArrayList<FCSL_Model> post) {
            this.ctx = context;
            arrayList = post;
        }


        @Override
        public int getCount() {
            // Also stores the size in the activity's count field, which the select-all loop
            // depends on.
            count = arrayList.size();
            return count;
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, final View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each bound row
            // gets fresh views and listeners.
            inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = inflater.inflate(R.layout.galm_list_item, null);

            TextView tv_complaint_no = (TextView) view.findViewById(R.id.complaint_no);
            TextView tv_createdDate = (TextView) view.findViewById(R.id.createdDate);
            TextView tv_department = (TextView) view.findViewById(R.id.tv_department);
            TextView tv_details = (TextView) view.findViewById(R.id.tv_details);
            TextView tv_officer = (TextView) view.findViewById(R.id.tv_officer);
            TextView tv_recomm_view = (TextView) view.findViewById(R.id.tv_recomm_view);
            TextView tv_recomm_view1 = (TextView) view.findViewById(R.id.tv_recomm_view1);
            TextView tv_commentedBy = (TextView) view.findViewById(R.id.tv_commented_by);
            LinearLayout ll_next = (LinearLayout) view.findViewById(R.id.ll_next);
            // Assigned to the activity field, so afterwards cb refers to this row's checkbox.
            cb = (CheckBox) view.findViewById(R.id.cb);

            tv_commentedBy.setVisibility(View.GONE);
            cb.setVisibility(View.GONE);
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox cb = (CheckBox) view;
                    // The tag set at the end of getView links the box back to its model.
                    FCSL_Model fcsl = (FCSL_Model) cb.getTag();
                    fcsl.setSelected(cb.isChecked(), position);
                    if (cb.isChecked()) {
                        totalChecked++;
                    } else {
                        totalChecked--;
                    }

                    // While the button shows, the list gets 55 dp of bottom padding; otherwise all
                    // sides get 5 dp.
                    if (totalChecked > 0) {
                        btn_total_anumodit.setVisibility(View.VISIBLE);
                        ll_list.setPadding(dpToPx(5),
                                dpToPx(5),
                                dpToPx(5),
                                dpToPx(55));
                    } else {
                        btn_total_anumodit.setVisibility(View.GONE);
                        ll_list.setPadding(dpToPx(5),
                                dpToPx(5),
                                dpToPx(5),
                                dpToPx(5));
                    }

                    // The select-all box is checked only when the running count equals the row
                    // count, e.g. 3 ticks in a 3-row list.
                    if (totalChecked == arrayList.size()) {
                        ch_all.setChecked(true);
                    } else {
                        ch_all.setChecked(false);
                    }

                    // Redrawing rebinds each row's checkbox from its model's isSelected.
                    notifyDataSetChanged();


                }
            });

            // The listener is replaced on every getView call, so the one set for the latest bound
            // row is active. It flips every row the same way, chosen by the state of cb, and moves
            // totalChecked by one per row.
            ch_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Loops up to count, the size recorded by getCount.
                    for (int i = 0; i < count; i++) {
                        FCSL_Model fcsl = arrayList.get(i);
                        if (cb.isChecked()) {
                            fcsl.setSelected(false, i);
                            totalChecked--;
                        } else {
                            fcsl.setSelected(true, i);
                            totalChecked++;
                        }
                    }

                    if (totalChecked > 0) {
                        btn_total_anumodit.setVisibility(View.VISIBLE);
                        ll_list.setPadding(dpToPx(5),
                                dpToPx(5),
                                dpToPx(5),
                                dpToPx(55));
                    } else {
                        btn_total_anumodit.setVisibility(View.GONE);
                        ll_list.setPadding(dpToPx(5),
                                dpToPx(5),
                                dpToPx(5),
                                dpToPx(5));
                    }


                    notifyDataSetChanged();
                }
            });

            FCSL_Model model = arrayList.get(position);

            compNo = model.getComplaintCode();
            String marking_type = model.getMarking_Type();

            // The heading shows the complaint code with the marking type in brackets, e.g. code X
            // and type Y give "X(Y)".
            tv_complaint_no.setText(compNo + "(" + marking_type + ")");
            tv_createdDate.setText(model.getCreatedDate());
            tv_department.setText(model.getDepartmentName() + " " + model.getCategoryName());
            tv_details.setText(Utility.replaceChar(model.getApp_ReliefDesired()));


            String officer = model.getOfficer();
            String officers = Utility.replaceChar(officer);
            // Officer remarks are shown only when non-empty, with the order prefix text replaced
            // by a bold black label rendered through Html.fromHtml.
            if (!officers.equals("")) {
                tv_officer.setVisibility(View.VISIBLE);
                tv_officer.setText(Html.fromHtml(officers.replace("आदेश -", "<font color='#000000'><b>आदेश:-</b></font>")));
            } else {
                tv_officer.setVisibility(View.GONE);
            }

            String recomm_view = model.getRecomm_View();
            // Both recommendation views are hidden when recomm_view is empty; tv_recomm_view1 only
            // toggles visibility and gets no text.
            if (recomm_view.equals("")) {
                tv_recomm_view.setVisibility(View.GONE);
                tv_recomm_view1.setVisibility(View.GONE);
            } else {
                tv_recomm_view.setVisibility(View.VISIBLE);
                tv_recomm_view1.setVisibility(View.VISIBLE);
                tv_recomm_view.setText(recomm_view);
            }

            // The checked state comes from the model, so redrawn rows keep their selection.
            cb.setChecked(model.isSelected());
            cb.setTag(model);

            // Opens the detail screen for this row, passing its identifiers and the current
            // compType; aakhya_id is sent as an empty string and Act as "C".
            ll_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads from fcsl_ArrayList, the same list the adapter holds, at this row's
                    // position.
                    FCSL_Model fsc = fcsl_ArrayList.get(position);
                    String cCode = fsc.getComplaintCode();
                    String sourceValue = fsc.getSourceId();
                    String forwordId = fsc.getForwardId();
                    String docflag = fsc.getDocflag();
                    String officer = fsc.getOfficer();
                    String a_id = fsc.getActionId();
                    String aakhya_id = fsc.getAkhyaID();
                    Log.e("Complaint Code", cCode);

                    Intent intent = new Intent(ctx, Anubhago_Se_Prapt_Aakhya_Anumodan_M_List_Activity.class);
                    intent.putExtra("ComplaintCode", cCode);
                    intent.putExtra("sourceValue", sourceValue);
                    intent.putExtra("forwordId", forwordId);
                    intent.putExtra("docflag", docflag);
                    intent.putExtra("a_id", a_id);
                    intent.putExtra("aakhya_id", "");
                    intent.putExtra("Act", "C");
                    intent.putExtra("comp_type", compType);
                    intent.putExtra("mangoKeyApp", fsc.getMongo_key());
                    startActivity(intent);
                }
            });
            return view;
        }


    }
}
