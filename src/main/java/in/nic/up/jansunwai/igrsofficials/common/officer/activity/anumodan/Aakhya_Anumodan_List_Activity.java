/*
 * Loads one page at a time of references awaiting approval for the signed-in user and the
 * complaint type passed in the intent, shows them in a list with page controls, and sends the
 * selected rows for approval in one request. onCreate binds the views, reads CompType and the
 * stored user id, and calls getAakhyaAnumodanList, whose Volley response is parsed on a worker
 * thread and passed to handler, which fills aAMArrayList, builds the adapter and sets up the
 * footer. The row and select-all checkboxes set selection flags on the shared list and keep
 * totalChecked in step. The approve button joins the selected codes into complaintIds and calls
 * aTRApprovalBulk; its result reaches handlerAtr, whose success dialog clears the list and reloads
 * the current page. pageIndex, aAMArrayList, totalChecked and size are shared by the buttons,
 * handlers and adapter.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anumodan;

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
import in.nic.up.jansunwai.igrsofficials.model.AA_List_Model;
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

public class Aakhya_Anumodan_List_Activity extends AppCompatActivity {
    /**
     * One queue serves both the list request and the bulk approval request. It is created the
     * first time either request runs, and onDestroy stops it and sets it to null.
     */
    private RequestQueue requestQueue;

    private Context ctx;
    private Toolbar toolbar;
    private ListView listView;
    /**
     * ch_all is the select-all box. cb is reassigned on every adapter getView call, so it holds
     * the checkbox of the row built most recently.
     */
    public CheckBox ch_all,cb;
    /**
     * count is written by the adapter's getCount as the list size, and the select-all loop uses it
     * as its bound.
     */
    public int count,user_id;
    private CheckBox ch_isImportent;
    private TextView tv_total_complaint, tv_back, tv_current, tv_next;
    private LinearLayout ll_list, ll_back, ll_next, ll_footer;
    private Button btn_total_anumodit, buttonnext, buttonprev;
    /**
     * The adapter keeps this same list object, so clearing it or adding to it changes what the
     * list shows once the adapter is notified or rebuilt.
     */
    private ArrayList<AA_List_Model> aAMArrayList;
    private AA_Adapter_New myAdapter;
    private ProgressDialog pd;
    private String CompType, Ordertype, UserId, from;
    /**
     * Computed once when the activity is constructed and sent as the password parameter of the
     * bulk approval request.
     */
    private String password = AppLink.md5();
    private String imp = "0";
    private Bundle bundle;
    /**
     * Number of selected rows, moved by one on each checkbox change. It drives whether the approve
     * button or the page footer is shown, and is set back to 0 only after a successful approval
     * while the button is visible.
     */
    public int totalChecked = 0;
    /**
     * Comma-separated complaint codes with a trailing comma. For example, selecting rows with
     * codes A1 and B2 gives "A1,B2,".
     */
    private String complaintIds = "";
    private String backValue = "0";
    private String current_value = "1";
    private String next_value = "";
    /**
     * Rows requested per page. It is also the threshold above which the page footer is shown.
     */
    private int pageSize = 10;
    /**
     * One-based page number. The next and previous buttons change it before reloading, and retry
     * and post-approval reloads reuse it.
     */
    private int pageIndex = 1;
    /**
     * size is the overall count read from the first row of the last loaded page, and totalPages is
     * size divided by pageSize as a float.
     */
    private float totalPages,size;

    /**
     * Installs the custom toolbar as the action bar with the default title hidden, sets a fixed
     * screen title, and makes the back arrow finish the screen.
     */
    public void addToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView tv_tollbar = findViewById(R.id.tv_toolbar);
        tv_tollbar.setText("अनुमोदन");

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The help area is hidden here, but its click handler still opens changeStatusViewDialog
        // if the view is ever shown.
        final LinearLayout ll_help = findViewById(R.id.ll_help);
        ll_help.setVisibility(View.GONE);
        ll_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStatusViewDialog();
            }
        });
    }

    /**
     * The views are bound before addToolbar and before the first load, because handler and the
     * adapter write to them when the response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_aakhya__anumodan__list_);

        listView = findViewById(R.id.anmark_list);
        ch_isImportent = findViewById(R.id.ch_isImportent);
        tv_total_complaint = findViewById(R.id.tv_total_complaint);
        tv_back = findViewById(R.id.tv_back);
        tv_current = findViewById(R.id.tv_current);
        tv_next = findViewById(R.id.tv_next);

        ch_isImportent = findViewById(R.id.ch_isImportent);
        ch_all = findViewById(R.id.ch_all);

        btn_total_anumodit = findViewById(R.id.btn_total_anumodit);

        ll_list = findViewById(R.id.ll_list);
        ll_back = findViewById(R.id.ll_back);
        ll_next = findViewById(R.id.ll_next);
        ll_footer = findViewById(R.id.ll_footer);

        buttonnext = findViewById(R.id.buttonnext);
        buttonprev = findViewById(R.id.buttonprev);

        addToolbar();
        // The important-only checkbox starts hidden, so its listener below only runs if the box is
        // shown or checked in code.
        ch_isImportent.setVisibility(View.GONE);
        Intent intent = getIntent();
        CompType = intent.getStringExtra("CompType");
        from = intent.getStringExtra("From");
        // If no user id has been stored, the literal default "userId" is used in the request URL
        // and as UpdatedBy.
        UserId = PreferenceConnector.readString(ctx, "userId", "userId");
        // This bundle only carries CompType and is passed to the detail screen as a nested extra.
        bundle = new Bundle();
        bundle.putString("CompType", CompType);
        aAMArrayList = new ArrayList<>();
        // The first load requests page 1, because pageIndex starts at 1.
        getAakhyaAnumodanList("" + pageIndex);

        // Each branch reloads the current page only while connected. Otherwise it shows the common
        // dialog, whose Ok button closes the screen.
        ch_isImportent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    imp = "1";
                    aAMArrayList.clear();
                    if (ConnectivityReceiver.isConnected()) {
                        myAdapter.notifyDataSetChanged();
                        getAakhyaAnumodanList(""+pageIndex);
                    }else{
                        showCommonDialog("No Internet connection");
                    }
                } else {
                    imp = "0";
                    if (ConnectivityReceiver.isConnected()) {
                        getAakhyaAnumodanList(""+pageIndex);
                    }else{
                        showCommonDialog("No Internet connection");
                    }
                }

            }
        });

        // Builds complaintIds from the selection flags of the rows currently in aAMArrayList,
        // which are the rows of the loaded page only, and then posts them if a connection is
        // available.
        btn_total_anumodit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting first stops codes from an earlier approval being sent again. With rows
                // A and C selected, the string becomes "A,C,".
                if (!complaintIds.equals("")) {
                    complaintIds = "";
                }

                for (AA_List_Model aaListModel : aAMArrayList) {
                    if (aaListModel.isSelected()) {
                        complaintIds = complaintIds + aaListModel.getComplaintCode() + ",";
                    }
                }

                if (ConnectivityReceiver.isConnected()){
                    aTRApprovalBulk();
                }else{
                    showCommonDialog("No Internet connection");
                }
            }
        });

        // pageIndex is advanced before the list is cleared and reloaded, so page 2 becomes a
        // request for page 3. Clearing lets handler's addAll hold only the new page's rows.
        buttonnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageIndex = pageIndex + 1;
                if (aAMArrayList.size() > 0){
                    aAMArrayList.clear();
                }
                getAakhyaAnumodanList(""+pageIndex);
            }
        });

        // The mirror of the next button: page 3 becomes a request for page 2. Button enabling in
        // handler keeps this from running on page 1, because there buttonprev is disabled.
        buttonprev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageIndex = pageIndex - 1;
                if (aAMArrayList.size() > 0){
                    aAMArrayList.clear();
                }
                getAakhyaAnumodanList(""+pageIndex);
            }
        });
    }

    /**
     * A new adapter is created over the same shared list on every successful load, which resets
     * the list view to the new rows.
     */
    public void showListView() {
        myAdapter = new AA_Adapter_New(ctx, aAMArrayList);
        listView.setAdapter(myAdapter);
    }

    /**
     * Shows the progress dialog, sends a GET request for one page of pending rows, and leaves
     * everything else to handler, which every outcome reaches with message 1 or 3.
     */
    public void getAakhyaAnumodanList(final String pageNo) {
        showDialog();
        // pageSize is also the divisor at the totalPages line.
        String url = AppLink.App_Url + "office-level-report?userid=" + UserId + "&pageindex=" + pageNo + "&pagesize=" + pageSize + "&comptype=" + CompType;
        Log.e("Final Url for otp", url);
        // The api_key parameter is appended after the Log call, so the logged URL does not contain
        // it.
        url = url + "&api_key=YOUR_API_KEY";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Parsing runs on a worker thread into a new list. Its rows are added to
                        // aAMArrayList only when message 1 is handled on the thread that created
                        // the handler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    String decoded_data = ChangeRequestUtf8.changeUtf8(response);

                                    JSONObject jsonObject = new JSONObject(decoded_data);
                                    Log.e("Anumodan List Response", decoded_data);
                                    if (decoded_data != null) {
                                        // The rows are expected under "Result". A missing array
                                        // throws JSONException, which reports message 3.
                                        JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                        ArrayList<AA_List_Model> parsed = new ArrayList<>();
                                        // Every field is read with getString, so one missing key
                                        // throws JSONException and the whole load reports message
                                        // 3. Rows parsed before the failing row are dropped.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject resultObj = jsonArray.getJSONObject(i);
                                            AA_List_Model aaListModel = new AA_List_Model();

                                            // Every row carries the total count, but handler reads
                                            // it only from the first row to size the pages.
                                            aaListModel.setOverall_count(resultObj.getString("totalcount"));
                                            aaListModel.setRowNumber(resultObj.getString("rownumber"));
                                            aaListModel.setComplaintId(resultObj.getString("complaintid"));
                                            aaListModel.setForwardId(resultObj.getString("forwardedid"));
                                            aaListModel.setComplaintCode(resultObj.getString("complaintscode"));
                                            aaListModel.setSourceId(resultObj.getString("sourceid"));
                                            aaListModel.setApp_Detail(resultObj.getString("app_reliefdesired"));
                                            aaListModel.setApp_ReliefDesired(resultObj.getString("app_reliefdesired"));
                                            aaListModel.setDocflag(resultObj.getString("doc_flag"));
                                            aaListModel.setDepartmentName(resultObj.getString("departmentname_u"));
                                            aaListModel.setCategoryName(resultObj.getString("categoryname_u"));
                                            aaListModel.setRecomm(resultObj.getString("recomm"));
                                            aaListModel.setRecomm_View(resultObj.getString("recomm_view"));
                                            aaListModel.setBeneficiary(resultObj.getString("beneficiary"));
                                            aaListModel.setCreatedDate(resultObj.getString("createddate"));
                                            aaListModel.setBfy_Name(resultObj.getString("bfy_name"));
                                            aaListModel.setDisttName_U(resultObj.getString("disttname_u"));
                                            aaListModel.setTehsilName_U(resultObj.getString("tehsilname_u"));
                                            aaListModel.setGrvis_Village(resultObj.getString("givs_village"));
                                            aaListModel.setBlockName_U(resultObj.getString("blockname_u"));
                                            aaListModel.setOfficer(resultObj.getString("remarks"));
                                            aaListModel.setMarking_Type(resultObj.getString("markingtype"));
                                            aaListModel.setActionId(resultObj.getString("actionid"));
                                            aaListModel.setApp_DepartmentCode(resultObj.getString("app_departmentcode"));
                                            aaListModel.setSect_code(resultObj.getString("sect_code"));
                                            aaListModel.setMongo_key(resultObj.getString("mongo_key"));
                                            aaListModel.setIsForwardId(resultObj.getString("is_forwardid"));
                                            aaListModel.setMarkedby(resultObj.getString("marked_by"));
                                            aaListModel.setShreniflag(resultObj.getString("shreniflag"));
                                            parsed.add(aaListModel);
                                        }
                                        // The parsed list travels as the message object. handler
                                        // was created on the main thread when the activity was
                                        // built, so the list is merged there and not on this
                                        // worker thread.
                                        handler.obtainMessage(1, parsed).sendToTarget();
                                    } else {
                                        handler.sendEmptyMessage(2);
                                    }
                                } catch (JSONException e) {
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
                handler.sendEmptyMessage(3);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        });
        // A 120-second timeout with zero retries, so a slow or failed request is reported once and
        // never re-sent automatically.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        // The request queue is built once per screen and stopped in onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Runs on the main thread for every list-load outcome. It always dismisses the progress dialog
     * first, then either shows rows (1), or shows a retry dialog (2 and 3).
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (message.what == 1) {
                // have result.
                aAMArrayList.addAll((ArrayList<AA_List_Model>) message.obj);

                // An empty page skips the list and footer setup and goes to the per-type "not
                // available" dialog below.
                if (aAMArrayList.size() > 0) {
                    showListView();

                    AA_List_Model aa_list_model = aAMArrayList.get(0);
                    tv_total_complaint.setText(aa_list_model.getOverall_count());

                    size = Float.parseFloat(aa_list_model.getOverall_count());
                    // Float division keeps a partial last page. An overall count of 25 gives
                    // totalPages 2.5: page 2 still has a next page because 2.5 > 2, and page 3 does
                    // not because 2.5 > 3 is false.
                    totalPages = size/pageSize;

                    // The footer only appears when the overall count is above one page. With 10 or
                    // fewer rows in total, it is hidden and the list keeps a small 8dp bottom
                    // padding.
                    if (size > pageSize) {
                        ll_footer.setVisibility(View.VISIBLE);
                        // The 58dp bottom padding keeps the last row from being hidden behind the
                        // footer.
                        ll_list.setPadding(dpToPx(8), dpToPx(8), dpToPx(8),dpToPx(58));
                        // On page 1 there is no back label, the next label shows 2, and only the
                        // next button is enabled.
                        if (pageIndex ==1){
                            tv_back.setVisibility(View.GONE);
                            tv_next.setVisibility(View.VISIBLE);
                            tv_current.setText(""+pageIndex);
                            tv_next.setText(""+(pageIndex+1));
                            buttonnext.setEnabled(true);
                            buttonprev.setEnabled(false);

                        }else{
                            // This decides between a middle page and the last page. When the count
                            // is an exact multiple, such as 20, totalPages is 2.0, and on page 2
                            // the check 2.0 > 2 is false, so next is disabled there.
                            if (totalPages>pageIndex){
                                tv_next.setVisibility(View.VISIBLE);
                                tv_next.setText(""+(pageIndex+1));
                                buttonprev.setEnabled(true);
                                buttonnext.setEnabled(true);

                            }else{
                                tv_next.setVisibility(View.GONE);
                                buttonprev.setEnabled(true);
                                buttonnext.setEnabled(false);
                            }
                            tv_current.setText(""+pageIndex);
                            tv_back.setVisibility(View.VISIBLE);
                            tv_back.setText(""+(pageIndex-1));
                        }



                    }else{
                        ll_footer.setVisibility(View.GONE);
                        ll_list.setPadding(dpToPx(8), dpToPx(8), dpToPx(8),dpToPx(8));
                    }

                } else {
                    // Each CompType from "1" to "8" has its own "not available" message whose Ok
                    // button closes the screen. Any other value shows no dialog and leaves an
                    // empty list.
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
            } else if (message.what == 2) {
                showCommonDialogNetwork("Slow Internet connection please try again");
            } else if (message.what == 3) {
                showCommonDialogNetwork("Some thing went wrong please try again.");
            }
            // Returning false lets the Handler's own handleMessage run afterwards, which does
            // nothing for a plain Handler built from a callback.
            return false;
        }
    });

    /**
     * A new non-cancelable progress dialog replaces pd on each request. It stays up until handler
     * or handlerAtr dismisses it.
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
     * Used for the no-connection and empty-result cases. Pressing Ok always closes this screen.
     */
    public void showCommonDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                Aakhya_Anumodan_List_Activity.this.finish();
            }
        });

        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * RETRY repeats the list request for the current pageIndex, so a failed next-page load is
     * retried at the page that failed. BACK closes the screen.
     */
    public void showCommonDialogNetwork(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg).setCancelable(false).setPositiveButton("RETRY", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                getAakhyaAnumodanList(""+pageIndex);
            }
        });
        builder.setNegativeButton("BACK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                Aakhya_Anumodan_List_Activity.this.finish();
            }
        });

        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
        // The scale uses densityDpi, the logical density. For example, a densityDpi of 320 gives a
        // factor of 2, so dpToPx(8) returns 16. The result is rounded to the nearest pixel.
        return Math.round(dp * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * An inner class, so it reads and writes the activity's fields directly: count, cb,
     * totalChecked, size, ch_all, the approve button and the footer views.
     */
    public class AA_Adapter_New extends BaseAdapter {
        public LayoutInflater inflater;
        public ArrayList<AA_List_Model> arrayList;
        public Context ctx;
        public  String compNo,forwardId;


        public AA_Adapter_New(Context ctx, ArrayList<AA_List_Model> arrayList) {
            this.ctx = ctx;
            this.arrayList = arrayList;
        }

        @Override
        public int getCount() {
            // Besides returning the size, this stores it in the activity's count field, which the
            // select-all handler uses as its loop bound.
            count = arrayList.size();
            return count;
        }

        @Override
        public Object getItem(int i) {
            return arrayList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.aa_o_list, null);
            TextView complaint_no = view.findViewById(R.id.complaint_no);
            TextView createdDate = view.findViewById(R.id.createdDate);
            TextView tv_department = view.findViewById(R.id.tv_department);
            TextView tv_details = view.findViewById(R.id.tv_details);
            TextView tv_officer = view.findViewById(R.id.tv_officer);
            LinearLayout ll_next = view.findViewById(R.id.ll_next);
            // Stored in the activity field and hidden. The row may still be shown through its
            // model state below.
            cb = view.findViewById(R.id.cb);
            cb.setVisibility(View.GONE);

            // Handles one row toggle: it updates the model's selection flag through the tag and
            // moves totalChecked by one, then switches between the approve button and the page
            // footer.
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CheckBox cb = (CheckBox) v;
                    AA_List_Model aaListModel = ((AA_List_Model) cb.getTag());
                    aaListModel.setSelected(cb.isChecked(),i);

                    if (cb.isChecked()) {
                        totalChecked =totalChecked + 1;
                    } else {
                        totalChecked = totalChecked - 1;
                    }
                    Log.e("Total check value =",""+totalChecked);

                    // For example, with an overall count of 25, selecting the first row hides the
                    // footer and shows the approve button with 55dp padding. Clearing the last
                    // selection brings the footer back, because 25 > 10.
                    if (totalChecked > 0) {
                        btn_total_anumodit.setVisibility(View.VISIBLE);
                        ll_footer.setVisibility(View.GONE);
                        ll_list.setPadding(dpToPx(5), dpToPx(5), dpToPx(5),dpToPx(55));
                    }else {
                        if (size > pageSize) {
                            ll_footer.setVisibility(View.VISIBLE);
                            btn_total_anumodit.setVisibility(View.GONE);

                            ll_list.setPadding(dpToPx(8), dpToPx(8), dpToPx(8),dpToPx(58));
                        }else {
                            btn_total_anumodit.setVisibility(View.GONE);
                            ll_list.setPadding(dpToPx(5), dpToPx(5), dpToPx(5),dpToPx(5));
                        }
                    }
                    // For example, on a full page of 10 rows the select-all box becomes checked
                    // exactly when totalChecked reaches 10.
                    if (totalChecked == arrayList.size()){
                        ch_all.setChecked(true);
                    } else {
                        ch_all.setChecked(false);
                    }

                    notifyDataSetChanged();
                }
            });

            // This listener is replaced on every getView call, so the one from the last row built
            // is active. If that row's checkbox cb is checked, every row is deselected; otherwise
            // every row is selected. totalChecked changes by one for each row, count times in all.
            ch_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i<count; i++){
                        AA_List_Model aa_list_model = arrayList.get(i);
                        if (cb.isChecked()){
                            aa_list_model.setSelected(false,i);
                            totalChecked = totalChecked-1;

                        } else {
                            aa_list_model.setSelected(true,i);
                            totalChecked = totalChecked+1;
                        }
                    }
                    if (totalChecked > 0) {
                        btn_total_anumodit.setVisibility(View.VISIBLE);
                        ll_footer.setVisibility(View.GONE);
                        ll_list.setPadding(dpToPx(5), dpToPx(5), dpToPx(5),dpToPx(55));
                    }else {
                        if (size > pageSize) {
                            ll_footer.setVisibility(View.VISIBLE);
                            btn_total_anumodit.setVisibility(View.GONE);

                            ll_list.setPadding(dpToPx(8), dpToPx(8), dpToPx(8),dpToPx(58));
                        }else {
                            btn_total_anumodit.setVisibility(View.GONE);
                            ll_list.setPadding(dpToPx(5), dpToPx(5), dpToPx(5),dpToPx(5));
                        }
                    }
                    notifyDataSetChanged();
                }
            });

            AA_List_Model aaListModel = arrayList.get(i);
            compNo = aaListModel.getComplaintCode();
            String markType = aaListModel.getMarking_Type();
            // Shows the complaint code followed by the marking type in parentheses. For example,
            // code X with type Y shows as "X(Y)".
            complaint_no.setText(compNo+"("+markType+")");
            createdDate.setText(aaListModel.getCreatedDate());
            tv_department.setText(aaListModel.getDepartmentName() + " " + aaListModel.getCategoryName());
            tv_details.setText(Utility.replaceChar(aaListModel.getApp_ReliefDesired()));
            String officer = aaListModel.getOfficer();
            // The order label in the remarks is wrapped in red bold HTML before Html.fromHtml
            // renders it. Any other HTML already in the remarks is rendered too.
            officer = officer.replace("आदेश:", "<font color='#FF0000'><b>आदेश: </b></font>");
            tv_officer.setText(Html.fromHtml(officer));
            cb.setChecked(aaListModel.isSelected());
            // The tag lets the click listener find this row's model from the checkbox alone,
            // without using the position.
            cb.setTag(aaListModel);

            // For this marking type on CompType 1 or 3, both the row checkbox and the shared
            // select-all box are hidden. Nothing shown here makes ch_all visible again afterwards.
            if (markType.equals("आख्या") && (CompType.equals("1") || CompType.equals("3"))) {
                cb.setVisibility(View.GONE);
                ch_all.setVisibility(View.GONE);
            }

            // Tapping the row opens Aakhya_Anumodan_Adhinasth_List for the item at position i of
            // aAMArrayList, which is the same list the adapter holds. The identifiers are passed
            // as extras under the key names written below.
            ll_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AA_List_Model aaListModel1 = aAMArrayList.get(i);
                    String complaintCode = aaListModel1.getComplaintCode();
                    String sourceId = aaListModel1.getSourceId();
                    String forwardedId = aaListModel1.getForwardId();
                    String docFlag = aaListModel1.getDocflag();
                    String actionId = aaListModel1.getActionId();
                    String is_forwardId = aaListModel1.getIsForwardId();
                    String markedBy = aaListModel1.getMarkedby();
                    String markType = aaListModel1.getMarking_Type();

                    Intent intent = new Intent(ctx, Aakhya_Anumodan_Adhinasth_List.class);
                    intent.putExtra("ComplaintCode", complaintCode);
                    intent.putExtra("sourceValue", sourceId);
                    intent.putExtra("forwordId", forwardedId);
                    intent.putExtra("docflag", docFlag);
                    intent.putExtra("a_id", actionId);
                    intent.putExtra("isForwordId", is_forwardId);
                    intent.putExtra("makingType", markType);
                    intent.putExtra("markedBy", markedBy);
                    intent.putExtra("CompType", CompType);
                    intent.putExtra("mango_key_app", aaListModel1.getMongo_key());
                    intent.putExtra("shreniflag", aaListModel1.getShreniflag());
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            });
            return view;
        }
    }

    /**
     * Handles the bulk approval outcome on the main thread after dismissing the progress dialog. A
     * success or rejection message includes the complaintIds string, trailing comma included.
     */
    private Handler handlerAtr = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (message.what == 1) {
                showCommonDialogAnumotit("सन्दर्भ संख्या " + complaintIds + " सफलतापूर्वक अनुमोदित हो गया हैं |", "1");
            } else if (message.what == 2) {
                showCommonDialogAnumotit("सन्दर्भ संख्या " + complaintIds + " अनुमोदित नहीं हो पाया हैं , कृपया दुबारा प्रयास करें |", "2");
            } else if (message.what == 3 || message.what == 4) {
                // A parse failure (3) and a network failure (4) both show the generic
                // CommonUtility dialog. They do not reload the list and leave the selections as
                // they are.
                CommonUtility.CommonDialog(ctx, "", "कुछ गलत हैं कृपया कुछ समय बाद प्रयास करें |", true);
            }
            return false;
        }
    });

    /**
     * Posts the selected codes as form parameters and reads Result[0].Output from the reply. Any
     * value above zero counts as success, so "3" sends message 1 and "0" sends message 2.
     */
    public void aTRApprovalBulk() {
        showDialog();
        String url = AppLink.App_Url + "ATRApprovalBulk";
        Log.e("Final Url for otp", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String decoded_data = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject jsonObject = new JSONObject(decoded_data);
                                    Log.e("Response Approval Bulk", decoded_data);

                                    if (decoded_data != null) {

                                        JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                        JSONObject resultObject = jsonArray.getJSONObject(0);
                                        String outputValue = resultObject.getString("Output");

                                        if (Integer.parseInt(outputValue) > 0) {
                                            handlerAtr.sendEmptyMessage(1);
                                        } else {
                                            handlerAtr.sendEmptyMessage(2);
                                        }
                                    }


                                } catch (JSONException e) {
                                    handlerAtr.sendEmptyMessage(3);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handlerAtr.sendEmptyMessage(3);
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // The error listener sends 4, which handlerAtr reports like 3.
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
                params.put("UpdatedBy", UserId);
                params.put("App_Remark", "अनुमोदित");
                params.put("password", password);
                // the password is left out of the log
                Map<String, String> loggedParams = new HashMap<String, String>(params);
                loggedParams.remove("password");
                Log.e("Params",""+loggedParams);
                return params;
            }
        };

        // Same single-attempt, 120-second policy as the list request, so an approval is never
        // re-posted by Volley.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatch threads. Setting it to null means any later
        // request would build a fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Shows the approval result. Only status "1" clears the list, reloads the current page and
     * hides the approve button; any other status just closes the dialog and keeps the current
     * selections.
     */
    public void showCommonDialogAnumotit(String msg, final String status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (status.equals("1")){

                    dialog.cancel();

                    if (aAMArrayList.size() > 0){
                        aAMArrayList.clear();
                    }

                    if (ConnectivityReceiver.isConnected()){
                        getAakhyaAnumodanList(""+pageIndex);
                    }else {
                        showCommonDialog("No Internet connection");
                    }
                    // totalChecked is reset only when the approve button was visible, which is the
                    // case whenever at least one row was selected through the checkboxes.
                    if (btn_total_anumodit.getVisibility() == View.VISIBLE){
                        btn_total_anumodit.setVisibility(View.GONE);
                        totalChecked = 0;
                    }
                } else {
                    dialog.cancel();
                }
            }
        });

        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * Builds a full-screen help dialog from its own layout. It can only be closed through iv_exit,
     * because touches outside it are ignored.
     */
    public void changeStatusViewDialog() {
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.total_anumodan_help, null);
        dialogBuilder.setView(dialogView);
        final androidx.appcompat.app.AlertDialog alertDialog = dialogBuilder.create();

        ImageView iv_exit = dialogView.findViewById(R.id.iv_exit);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // The window is sized to fill the screen after create and before show.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
