/*
 * Loads a ranked report for one month and year and shows it as a four-column table of designation,
 * marks, percentage and rank. onCreate resolves the request scope from intent extras, saved
 * preferences and the ADMIN override, then calls getSelfLevelMulyankamReport. That method POSTs
 * through Volley and parses the reply on a worker thread into amrmArrayList. The worker then
 * signals the main-thread handler, which draws the rows or shows an error dialog. The month/year
 * dialog and the three sort icons act on the same shared fields, so a later request or redraw
 * picks up their changes.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.report;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.model.Adhinasth_Mulyankan_Report_Model;
import in.nic.up.jansunwai.igrsofficials.model.Month;
import in.nic.up.jansunwai.igrsofficials.model.Year;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.ConnectivityReceiver;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Self_Level_Mulyankan_Report extends AppCompatActivity {

    /**
     * The activity itself, held so dialogs, resources and the request queue can use it from inside
     * anonymous listeners.
     */
    private Context ctx;
    private String userType,dmId;
    private TextView tv_month, tv_year,tv_user_name;
    private LinearLayout ll_edit, main_layout;
    private ImageView iv_back, iv_edit,iv_short_marks,iv_short_per,iv_short_rank;
    private TableLayout table_layout,table_layout_data;
    private TableRow newRow;

    /**
     * Only userDepartmentId starts as "0"; the other two start null. All three are overwritten
     * from preferences in onCreate before use.
     */
    private String userLevelId,userPostId,userDepartmentId= "0";
    /**
     * monthId, yearId, levelId, departmentId and postId become the POST parameters. monthName and
     * yearName label the screen and the "no report" messages. The month/year dialog rewrites the
     * month and year fields.
     */
    private String userId, departmentId, levelId, postId, monthId, yearId, monthName, yearName, from;
    private Spinner spn_month,spn_year;
    private ArrayList<Month> months;
    private ArrayList<Year> years;
    private ProgressDialog pd;
    private RequestQueue requestQueue;
    private String password = AppLink.md5();

    /**
     * Sort state for each column: "" means never sorted, "des" means last sorted high to low,
     * "asc" means low to high. Each column keeps its own state, so sorting by one column does not
     * reset the others.
     */
    private String short_marks="",short_per="",short_rank="";

    /**
     * Report rows in display order. The network worker thread appends to this list, the handler
     * reads it on the main thread, and the sort icons reorder it in place before shortMethod
     * redraws.
     */
    private ArrayList<Adhinasth_Mulyankan_Report_Model> amrmArrayList;

    /**
     * Binds the views and wires the back, edit and sort icons. It must run after setContentView,
     * or findViewById returns null.
     */
    private void addFindViewById() {
        tv_month = findViewById(R.id.tv_month);
        tv_year = findViewById(R.id.tv_year);
        ll_edit = findViewById(R.id.ll_edit);
        main_layout = findViewById(R.id.main_layout);
        iv_back = findViewById(R.id.iv_back);
        iv_edit = findViewById(R.id.iv_edit);
        iv_short_marks = findViewById(R.id.iv_short_marks);
        iv_short_per = findViewById(R.id.iv_short_per);
        iv_short_rank = findViewById(R.id.iv_short_rank);
        table_layout = findViewById(R.id.table_layout);
        table_layout_data = findViewById(R.id.table_layout_data);
        tv_user_name = findViewById(R.id.tv_user_name);

        iv_edit.setColorFilter(Color.parseColor("#FFFFFF"));
        // Both layouts stay hidden until the handler gets a successful response. main_layout then
        // shows, and table_layout shows only when at least one row came back.
        main_layout.setVisibility(View.GONE);
        table_layout.setVisibility(View.GONE);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the month/year picker, which refetches the report for the chosen period.
                showMonthYearDialog();
            }
        });

        // Each sort button toggles: descending first, then ascending on the next tap
        iv_short_marks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State trace: "" and "asc" fail this test and fall to the else branch, which
                // sorts descending and stores "des". "des" passes it, so the nested test is true,
                // the list sorts ascending and "asc" is stored.
                if(!short_marks.equals("") && !short_marks.equals("asc")){
                    if(short_marks.equals("") || short_marks.equals("des")){
                        Collections.sort(amrmArrayList, new Comparator<Adhinasth_Mulyankan_Report_Model>() {
                            @Override
                            public int compare(Adhinasth_Mulyankan_Report_Model amrm_0, Adhinasth_Mulyankan_Report_Model amrm_1) {
                                // Totals are stored as strings, so they are parsed to compare by
                                // number. For totals "42", "7.5" and "18", descending gives 42,
                                // 18, 7.5, whereas text order would put "7.5" first. A value that
                                // cannot be parsed throws NumberFormatException from this click.
                                return Double.compare(Double.parseDouble(amrm_0.getTotal()), Double.parseDouble(amrm_1.getTotal()));
                            }
                        });
                        short_marks="asc";
                    }
                }else{
                    Collections.sort(amrmArrayList, new Comparator<Adhinasth_Mulyankan_Report_Model>() {
                        @Override
                        public int compare(Adhinasth_Mulyankan_Report_Model amrm_0, Adhinasth_Mulyankan_Report_Model amrm_1) {
                            // Swapping the arguments reverses the comparison, so the largest total
                            // comes first. Collections.sort is stable, so equal totals keep their
                            // previous relative order.
                            return Double.compare(Double.parseDouble(amrm_1.getTotal()), Double.parseDouble(amrm_0.getTotal()));
                        }
                    });
                    short_marks="des";
                }
                // Redraws the table from the reordered list. Without this call the sort would
                // change only the data, not the screen.
                shortMethod();
            }
        });
        iv_short_per.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same state machine as the marks column, applied to the percentage values and the
                // short_per state.
                if(!short_per.equals("") && !short_per.equals("asc")){
                    if(short_per.equals("") || short_per.equals("des")){
                        Collections.sort(amrmArrayList, new Comparator<Adhinasth_Mulyankan_Report_Model>() {
                            @Override
                            public int compare(Adhinasth_Mulyankan_Report_Model amrm_0, Adhinasth_Mulyankan_Report_Model amrm_1) {
                                // Percentages are parsed as doubles, so "9.5" sorts below "10"
                                // rather than after it as text would.
                                return Double.compare(Double.parseDouble(amrm_0.getPercentage()), Double.parseDouble(amrm_1.getPercentage()));
                            }
                        });
                        short_per="asc";
                    }
                }else{
                    Collections.sort(amrmArrayList, new Comparator<Adhinasth_Mulyankan_Report_Model>() {
                        @Override
                        public int compare(Adhinasth_Mulyankan_Report_Model amrm_0, Adhinasth_Mulyankan_Report_Model amrm_1) {
                            return Double.compare(Double.parseDouble(amrm_1.getPercentage()), Double.parseDouble(amrm_0.getPercentage()));
                        }
                    });
                    short_per="des";
                }
                shortMethod();
            }
        });
        iv_short_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same state machine again, driven by short_rank and the numeric rank values.
                if(!short_rank.equals("") && !short_rank.equals("asc")){
                    if(short_rank.equals("") || short_rank.equals("des")){
                        Collections.sort(amrmArrayList, new Comparator<Adhinasth_Mulyankan_Report_Model>() {
                            @Override
                            public int compare(Adhinasth_Mulyankan_Report_Model amrm_0, Adhinasth_Mulyankan_Report_Model amrm_1) {
                                // Ascending puts the smallest rank number first. For ranks "3",
                                // "12" and "1", the order is 1, 3, 12.
                                return Double.compare(Double.parseDouble(amrm_0.getUserRank()), Double.parseDouble(amrm_1.getUserRank()));
                            }
                        });
                        short_rank="asc";
                    }
                }else{
                    Collections.sort(amrmArrayList, new Comparator<Adhinasth_Mulyankan_Report_Model>() {
                        @Override
                        public int compare(Adhinasth_Mulyankan_Report_Model amrm_0, Adhinasth_Mulyankan_Report_Model amrm_1) {
                            return Double.compare(Double.parseDouble(amrm_1.getUserRank()), Double.parseDouble(amrm_0.getUserRank()));
                        }
                    });
                    short_rank="des";
                }
                shortMethod();
            }
        });
    }

    /**
     * Builds the screen, works out whose report to fetch and starts the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = Self_Level_Mulyankan_Report.this;
        setContentView(R.layout.activity_self__level__mulyankan__report);
        // Each preference read passes its own key as the default value.
        userType = PreferenceConnector.readString(ctx,"userType","userType");
        dmId = PreferenceConnector.readString(ctx,"dm_userid","dm_userid");
        addFindViewById();
        months = new ArrayList<>();
        years = new ArrayList<>();
        Intent i = getIntent();
        // Month, year, scope and caller come from the launching intent. Empty scope values are
        // filled from the logged-in user's preferences below.
        monthId = i.getStringExtra("monthId");
        yearId = i.getStringExtra("yearId");
        monthName = i.getStringExtra("monthName");
        yearName = i.getStringExtra("yearName");
        levelId = i.getStringExtra("levelId");
        postId = i.getStringExtra("postId");
        departmentId = i.getStringExtra("depId");
        from = i.getStringExtra("from");
        Log.e("depId", departmentId);
        userLevelId = PreferenceConnector.readString(ctx, "userLevel", "userLevel");
        userId = PreferenceConnector.readString(ctx, "userId", "userId");
        userPostId = PreferenceConnector.readString(ctx, "postId", "postId");
        userDepartmentId = PreferenceConnector.readString(ctx, "departmentId", "departmentId");

        // An empty level, post or department extra falls back to the saved user value of the same
        // kind.
        if (levelId.equals("")) {
            levelId = userLevelId;
        }
        if (postId.equals("")) {
            postId = userPostId;
        }
        if (departmentId.equals("")) {
            departmentId = userDepartmentId;
        }

        // Runs after the fallbacks, so for an ADMIN user these fixed values replace both the
        // intent extras and the preferences.
        if(userType.equals("ADMIN")){
            userId = dmId;
            levelId = "6";
            postId = "503";
            departmentId = "0";
        }

        // The caller tag picks the heading. Only "mofficer" gets the shorter title.
        if (from.equals("mofficer")) {
            tv_user_name.setText("मूल्यांकन रिपोर्ट");
        } else {
            tv_user_name.setText("अपने स्तर की मूल्यांकन रिपोर्ट");
        }


        // These lists replace the empty ones created above and feed the month and year spinners in
        // showMonthYearDialog.
        months = (ArrayList<Month>) i.getSerializableExtra("months");
        years = (ArrayList<Year>) i.getSerializableExtra("years");

        amrmArrayList = new ArrayList<>();
        // The first load is only attempted when connected. Otherwise a dialog is shown and both
        // layouts stay hidden.
        if (ConnectivityReceiver.isConnected()) {
            if (amrmArrayList.size() > 0) {
                amrmArrayList.clear();
            }
            table_layout.setVisibility(View.GONE);
            getSelfLevelMulyankamReport();

        } else {
            showNetworkDialog("कृपया इन्टरनेट कनेक्शन चेक करे |");
        }

    }

    /**
     * Stops the queue and drops it, so the queue's dispatchers end with the activity. Any later
     * call to getSelfLevelMulyankamReport builds a new queue.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Shows the progress dialog, then queues a POST for the current scope, month and year. On
     * success the parsed rows land in amrmArrayList and the handler gets message 1. A parse
     * failure or network error sends message 2, and a null converted body sends message 3. Callers
     * clear the list first, because rows are appended, not replaced.
     */
    public void getSelfLevelMulyankamReport() {
        final String URL = AppLink.App_Url + "get-con-mulyakan-report";
        Log.e("Final Url for otp", URL);

        showDialog();
        StringRequest stringRequest = new com.android.volley.toolbox.StringRequest(Request.Method.POST,
                URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String finalResponse) {
                // The reply is converted and parsed on a new thread rather than the Volley
                // callback thread. The handler brings the result back to the main thread for
                // drawing.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final String string = ChangeRequestUtf8.changeUtf8(finalResponse);
                            JSONObject object = new JSONObject(string);
                            Log.e("Response", string);
                            if (string != null) {
                                // The body must be an object with a "Result" array. Each element
                                // needs all seven keys, because getString throws JSONException on
                                // a missing key.
                                JSONArray result_object = object.getJSONArray("Result");
                                for (int i = 0; i < result_object.length(); i++) {
                                    JSONObject jsonObject = result_object.getJSONObject(i);
                                    Adhinasth_Mulyankan_Report_Model amrm = new Adhinasth_Mulyankan_Report_Model();
                                    amrm.setSrNO(jsonObject.getString("rsrno"));
                                    amrm.setDesignation(jsonObject.getString("rdesignation"));
                                    amrm.setTotal(jsonObject.getString("rtotal"));
                                    amrm.setPercentage(jsonObject.getString("rpercentage"));
                                    amrm.setTotalmarks(jsonObject.getString("rtotalmarks"));
                                    amrm.setUserRank(jsonObject.getString("ruserrank"));
                                    amrm.setUserMaxRank(jsonObject.getString("rusermaxrank"));

                                    amrmArrayList.add(amrm);
                                }
                                // Sent only after every row is appended, so the handler never
                                // draws a partial list on success.
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(3);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(2);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(2);
                            e.printStackTrace();
                        }
                    }
                });
                t.start();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Message 2 dismisses the progress dialog and offers retry. The HTTP status is
                // logged only when the error carries a response, which is not the case for
                // timeouts or lost connections.
                handler.sendEmptyMessage(2);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> data = new HashMap<String, String>();
                data.put("levelid", levelId);
                data.put("departmentid", departmentId);
                data.put("postid", postId);
                data.put("rmonth", monthId);
                data.put("ryear", yearId);
                Log.e("SamkachMulyankanBind", "" + data);
                // Added after the log line, so the logged map never includes the key.
                data.put("api_key", "YOUR_API_KEY");
                return data;
            }
        };
        // Allows 120 000 ms for the socket. With 0 retries the request is tried once, so the
        // backoff multiplier never comes into play.
        int socketTimeout = 120 * 1000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // The queue is created once, on the application context, and reused by every reload and
        // retry.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread creating the activity,
     * the main thread, so view updates here are legal. Message 1 means rows are loaded, 2 means a
     * failure to retry, and 3 means no report for the period.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every outcome first closes the progress dialog opened by showDialog.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                tv_month.setText(monthName);
                tv_year.setText(yearName);
                main_layout.setVisibility(View.VISIBLE);
                if (amrmArrayList.size() > 0) {
                    // Old rows are removed first, so a reload does not append a second copy under
                    // the first.
                    table_layout_data.removeAllViews();
                    for (int i = 0; i < amrmArrayList.size(); i++) {
                        Adhinasth_Mulyankan_Report_Model a_m_r_m = amrmArrayList.get(i);
                        newRow = new TableRow(getApplicationContext());
                        TableRow.LayoutParams lp = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        newRow.setLayoutParams(lp);
                        // 5 dp in pixels. For example, density 2.0 gives 10 px and density 2.75
                        // gives 13 px after the int cast truncates.
                        int padding_in_px = (int) (5 * ctx.getResources().getDisplayMetrics().density);

                        TextView tvDesignation = new TextView(getApplicationContext());
                        tvDesignation.setText(a_m_r_m.getDesignation());
                        tvDesignation.setBackgroundResource(R.drawable.table_background);
                        tvDesignation.setTextColor(getResources().getColor(R.color.color_txt_black));
                        tvDesignation.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                        tvDesignation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        tvDesignation.setGravity(Gravity.CENTER);
                        tvDesignation.setTypeface(null, Typeface.BOLD);

                        TextView tvTotal = new TextView(getApplicationContext());
                        // Shows marks as obtained over maximum. For rtotal "42" and rtotalmarks
                        // "50" the cell reads "42/50".
                        tvTotal.setText(a_m_r_m.getTotal() + "/" + a_m_r_m.getTotalmarks());
                        tvTotal.setBackgroundResource(R.drawable.table_background);
                        tvTotal.setTextColor(getResources().getColor(R.color.color_txt_black));
                        tvTotal.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                        tvTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        tvTotal.setGravity(Gravity.CENTER);

                        TextView tvPer = new TextView(getApplicationContext());
                        tvPer.setText(a_m_r_m.getPercentage() + "%");
                        tvPer.setBackgroundResource(R.drawable.table_background);
                        tvPer.setTextColor(getResources().getColor(R.color.color_txt_black));
                        tvPer.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                        tvPer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        tvPer.setGravity(Gravity.CENTER);

                        TextView tvUserRank = new TextView(getApplicationContext());
                        // Shows the rank over the highest rank, for example "3/12".
                        tvUserRank.setText(a_m_r_m.getUserRank() + "/" + a_m_r_m.getUserMaxRank());
                        tvUserRank.setBackgroundResource(R.drawable.table_background);
                        tvUserRank.setTextColor(getResources().getColor(R.color.color_txt_black));
                        tvUserRank.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                        tvUserRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        tvUserRank.setGravity(Gravity.CENTER);

                        // Width 0 with weights shares the row width by ratio. The weights 1.4, 1,
                        // 0.8 and 0.8 add up to 4, giving 35%, 25%, 20% and 20% of the width.
                        newRow.addView(tvDesignation, new TableRow.LayoutParams(0, TableRow.LayoutParams.FILL_PARENT, 1.4f));
                        newRow.addView(tvTotal, new TableRow.LayoutParams(0, TableRow.LayoutParams.FILL_PARENT, 1f));
                        newRow.addView(tvPer, new TableRow.LayoutParams(0, TableRow.LayoutParams.FILL_PARENT, 0.8f));
                        newRow.addView(tvUserRank, new TableRow.LayoutParams(0, TableRow.LayoutParams.FILL_PARENT, 0.8f));
                        table_layout_data.addView(newRow);
                    }
                    // The table is shown only once it holds at least one row.
                    table_layout.setVisibility(View.VISIBLE);
                } else {
                    // An empty Result array is still a success: the labels update, old rows are
                    // cleared and a "report not available" dialog appears.
                    table_layout_data.removeAllViews();
                    CommonUtility.CommonDialog(ctx, "", monthName + " " + yearName + " की मूल्यांकन रिपोर्ट उपलब्ध नहीं है |", true);
                }
            } else if (msg.what == 2) {
                showRetryDialog("Something is wrong please try again");
            } else if (msg.what == 3) {
                showNetworkDialog(monthName + " " + yearName + " की मूल्यांकन रिपोर्ट उपलब्ध नहीं है |");
            }
            // Returning false marks the message as not consumed. With a Callback-only Handler, the
            // default handleMessage then runs and does nothing.
            return false;
        }
    });

    /**
     * Creates a fresh modal progress dialog on each call and stores it in pd, where the handler
     * dismisses it. Because it is new, the isShowing check is always false and show always runs.
     */
    public void showDialog() {
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (pd.isShowing()) {
        } else {
            pd.show();
        }
    }

    /**
     * Shows a message with a single Ok button. It cannot be dismissed by Back or an outside tap,
     * only by that button.
     */
    public void showNetworkDialog(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Failure dialog. Retry clears the rows, hides the table and fetches again when connected, and
     * Cancel closes the activity. Neither Back nor an outside tap can dismiss it.
     */
    public void showRetryDialog(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        if (ConnectivityReceiver.isConnected()) {
                            if (amrmArrayList.size() > 0) {
                                amrmArrayList.clear();
                            }
                            table_layout.setVisibility(View.GONE);
                            getSelfLevelMulyankamReport();
                        } else {
                            showNetworkDialog("कृपया इन्टरनेट कनेक्शन चेक करे |");
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Full-screen picker over the months and years lists passed in by the launching intent.
     * Picking a spinner item writes straight into monthId, monthName, yearId and yearName. Search
     * then refetches with those values, and the handler shows them in the labels.
     */
    private void showMonthYearDialog() {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(ctx);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.month_year_dialog, null);
        alertDialog.setView(dialogView);

        final androidx.appcompat.app.AlertDialog dialog = alertDialog.create();
        spn_month = dialogView.findViewById(R.id.spn_month);
        spn_year = dialogView.findViewById(R.id.spn_year);
        Button btn_search = dialogView.findViewById(R.id.btn_search);

        spn_month.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, months));
        spn_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen item is stored at once, before Search is pressed, so closing with the
                // exit icon still leaves any new choice in these fields.
                Month month = months.get(position);
                monthId = month.getValueId();
                monthName = month.getValueText();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spn_year.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, years));
        spn_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Year year = years.get(position);
                yearId = year.getValueId();
                yearName = year.getValueText();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Closes the picker, then clears the old rows, hides the table and refetches when
        // connected. Otherwise it shows the connection dialog and leaves the current table in
        // place.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (amrmArrayList.size() > 0) {
                    amrmArrayList.clear();

                    if (ConnectivityReceiver.isConnected()) {
                        if (amrmArrayList.size() > 0) {
                            amrmArrayList.clear();
                        }
                        table_layout.setVisibility(View.GONE);
                        getSelfLevelMulyankamReport();

                    } else {
                        showNetworkDialog("कृपया इन्टरनेट कनेक्शन चेक करे |");
                    }
                } else {
                    if (ConnectivityReceiver.isConnected()) {
                        if (amrmArrayList.size() > 0) {
                            amrmArrayList.clear();
                        }
                        table_layout.setVisibility(View.GONE);
                        getSelfLevelMulyankamReport();

                    } else {
                        showNetworkDialog("कृपया इन्टरनेट कनेक्शन चेक करे |");
                    }
                }
            }
        });
        ImageView iv_exit = dialogView.findViewById(R.id.iv_exit);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        // Stretches the dialog window to the full screen. It is called before show, which creates
        // the window's content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    /**
     * Redraws table_layout_data from amrmArrayList in its current order, building the same
     * four-cell rows as the handler, and is used after each sort. It does not change visibility.
     * With an empty list it does nothing, so any existing rows stay.
     */
    public void shortMethod(){
        if (amrmArrayList.size() > 0) {
            // Clears the drawn rows before rebuilding, so each sort shows the list once, in its
            // new order.
            table_layout_data.removeAllViews();
            for (int i = 0; i < amrmArrayList.size(); i++) {
                Adhinasth_Mulyankan_Report_Model a_m_r_m = amrmArrayList.get(i);
                newRow = new TableRow(getApplicationContext());
                TableRow.LayoutParams lp = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                newRow.setLayoutParams(lp);
                int padding_in_px = (int) (5 * ctx.getResources().getDisplayMetrics().density);

                TextView tvDesignation = new TextView(getApplicationContext());
                tvDesignation.setText(a_m_r_m.getDesignation());
                tvDesignation.setBackgroundResource(R.drawable.table_background);
                tvDesignation.setTextColor(getResources().getColor(R.color.color_txt_black));
                tvDesignation.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                tvDesignation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvDesignation.setGravity(Gravity.CENTER);
                tvDesignation.setTypeface(null, Typeface.BOLD);

                TextView tvTotal = new TextView(getApplicationContext());
                tvTotal.setText(a_m_r_m.getTotal() + "/" + a_m_r_m.getTotalmarks());
                tvTotal.setBackgroundResource(R.drawable.table_background);
                tvTotal.setTextColor(getResources().getColor(R.color.color_txt_black));
                tvTotal.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                tvTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvTotal.setGravity(Gravity.CENTER);

                TextView tvPer = new TextView(getApplicationContext());
                tvPer.setText(a_m_r_m.getPercentage() + "%");
                tvPer.setBackgroundResource(R.drawable.table_background);
                tvPer.setTextColor(getResources().getColor(R.color.color_txt_black));
                tvPer.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                tvPer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvPer.setGravity(Gravity.CENTER);

                TextView tvUserRank = new TextView(getApplicationContext());
                tvUserRank.setText(a_m_r_m.getUserRank() + "/" + a_m_r_m.getUserMaxRank());
                tvUserRank.setBackgroundResource(R.drawable.table_background);
                tvUserRank.setTextColor(getResources().getColor(R.color.color_txt_black));
                tvUserRank.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                tvUserRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvUserRank.setGravity(Gravity.CENTER);

                newRow.addView(tvDesignation, new TableRow.LayoutParams(0, TableRow.LayoutParams.FILL_PARENT, 1.4f));
                newRow.addView(tvTotal, new TableRow.LayoutParams(0, TableRow.LayoutParams.FILL_PARENT, 1f));
                newRow.addView(tvPer, new TableRow.LayoutParams(0, TableRow.LayoutParams.FILL_PARENT, 0.8f));
                newRow.addView(tvUserRank, new TableRow.LayoutParams(0, TableRow.LayoutParams.FILL_PARENT, 0.8f));
                table_layout_data.addView(newRow);
            }
        }
    }
}
