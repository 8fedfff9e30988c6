/*
 * Shows, for the level passed in by the launching Intent, a department-wise table of defaulter
 * references as of today. onCreate reads the Intent extras, builds the toolbar and views, then
 * calls getdefaulterList, which POSTs those extras plus the selected post code. A worker thread
 * parses the JSON reply into defalter_f_modelArrayList and signals the main-thread handler. The
 * handler rebuilds table_layout as a header, one row per item and a computed totals row. For
 * levels "5" and "6" a radio group switches the post code and fetches again, and errors or empty
 * results end in a dialog that either closes the screen or retries.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.defalter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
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
import in.nic.up.jansunwai.igrsofficials.m_officer.model.Defalter_F_Model;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ConnectivityReceiver;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefalterListSecondAllActivity extends AppCompatActivity {
    /**
     * Created lazily by getdefaulterList and reused for every later fetch; onDestroy stops it and
     * clears it so nothing keeps using a stopped queue.
     */
    private RequestQueue requestQueue;
    private Context ctx;
    private String title, title2;
    private ProgressDialog pd;
    private String userId;
    private Toolbar toolbar;
    private TextView tv_head, tv_date;
    private TableLayout table_layout;
    /**
     * The "0" default for flag is replaced in onCreate by the "flag" extra. post is chosen in
     * addFindViewById and by the radio listeners, and is sent as p_post on every request.
     */
    private String RefetypeID, levelFor, displayType, flag = "0", compType, post;
    private LinearLayout ll_radio_dm, ll_radio_mandal;
    private RadioGroup rg_district, rg_mandal;
    private RadioButton rb_dm, rb_sp, rb_mandalayukt, rb_ig;

    /**
     * Written by the parsing thread and read by the handler on the main thread; the handler only
     * reads it after the thread has sent its message.
     */
    private ArrayList<Defalter_F_Model> defalter_f_modelArrayList;
    /**
     * Reassigned for each data row, so after a table is built it refers to the name cell of the
     * last row.
     */
    private TextView textLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = DefalterListSecondAllActivity.this;
        setContentView(R.layout.activity_defalter_list_second_all);

        // All request parameters except userId and post come from these extras; note that the "cd"
        // extra becomes levelFor.
        Intent intent = getIntent();
        compType = intent.getStringExtra("compType");
        displayType = intent.getStringExtra("displayType");
        title = intent.getStringExtra("title");
        title2 = intent.getStringExtra("title2");
        levelFor = intent.getStringExtra("cd");
        flag = intent.getStringExtra("flag");
        RefetypeID = intent.getStringExtra("RefetypeID");

        // Must run after the extras are read, because addToolbar shows title and addFindViewById
        // branches on levelFor and sets post before any request reads it.
        addToolbar();
        addFindViewById();
        // Falls back to the literal "userId" when no value is stored under that key.
        userId = PreferenceConnector.readString(ctx, "userId", "userId");
        // Created before the first fetch so the parsing thread always has a list to clear and
        // fill.
        defalter_f_modelArrayList = new ArrayList<>();
        // When offline no request is sent, so the screen keeps only its headings and date and no
        // dialog appears.
        if (ConnectivityReceiver.isConnected()) {
            getdefaulterList();
        }
    }

    /**
     * Replaces the default action-bar title with the custom tv_toolbar text, and makes the back
     * arrow simply finish the activity.
     */
    public void addToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_toolbar = findViewById(R.id.tv_toolbar);
        tv_toolbar.setText(title);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void addFindViewById() {
        table_layout = findViewById(R.id.table_layout);
        tv_head = findViewById(R.id.tv_head);
        tv_date = findViewById(R.id.tv_date);

        ll_radio_dm = findViewById(R.id.ll_radio_dm);
        ll_radio_mandal = findViewById(R.id.ll_radio_mandal);

        rg_district = findViewById(R.id.rg_district);
        rg_mandal = findViewById(R.id.rg_mandal);

        rb_dm = findViewById(R.id.rb_dm);
        rb_sp = findViewById(R.id.rb_sp);

        rb_mandalayukt = findViewById(R.id.rb_mandalayukt);
        rb_ig = findViewById(R.id.rb_ig);

        // Today's date formatted day-month-year with hyphens, shown as the "status up to" date
        // line.
        Calendar calendar = Calendar.getInstance();
        String date = new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime());

        tv_head.setText("(" + title + ")-" + title2 + "- विभागवार-डिफाल्टर संदर्भो का विवरण");
        tv_date.setText("दिनांक : " + date + " तक की स्थिति");

        // Any level other than "5" or "6" sends post "0" and hides both radio rows, so the user
        // cannot change the post code.
        if (!(
                levelFor.equals("6") ||
                        levelFor.equals("5"))) {
            post = "0";
            ll_radio_dm.setVisibility(View.GONE);
            ll_radio_mandal.setVisibility(View.GONE);
        } else {

            // Level "5" shows only the mandal group with rb_mandalayukt preselected. The check is
            // set before the listeners below are attached, so it does not start a second fetch.
            if (levelFor.equals("5")) {
                ll_radio_mandal.setVisibility(View.VISIBLE);
                ll_radio_dm.setVisibility(View.GONE);
                rb_mandalayukt.setChecked(true);
                post = "2011";
            }

            // Level "6" does the same for the district group with rb_dm preselected and post
            // "503".
            if (levelFor.equals("6")) {
                ll_radio_mandal.setVisibility(View.GONE);
                ll_radio_dm.setVisibility(View.VISIBLE);
                rb_dm.setChecked(true);
                post = "503";
            }
        }

        // Any change in the mandal group sets post from the checked button (rb_mandalayukt gives
        // "2011", every other id "406") and then fetches again, so the table always matches the
        // visible choice.
        rg_mandal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_mandalayukt) {
                    post = "2011";
                } else {
                    post = "406";
                }
                getdefaulterList();
            }
        });

        // Same pattern for the district group: rb_dm gives "503", any other button "504", followed
        // by a new fetch.
        rg_district.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_dm) {
                    post = "503";
                } else {
                    post = "504";
                }
                getdefaulterList();
            }
        });
    }

    /**
     * Shows the progress dialog first; each outcome (success, parse failure, network error) ends
     * in a handler message that dismisses it.
     */
    public void getdefaulterList() {
        showDialog();

        String url = AppLink.App_Url + "get-dashboard-mofficer-all-level-drill2";
        Log.e("Final Url for otp", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // Parsing runs off the main thread; results reach the UI only through handler
                // messages, never by touching views here.
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        // Volley's StringRequest decodes the body as ISO-8859-1 when the response
                        // names no charset. Encoding back with ISO-8859-1 restores the raw bytes,
                        // which are then read as UTF-8 so Hindi text survives.
                        try {
                            // Re-decode the response body as UTF-8
                            String responseString = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            JSONObject jobject = new JSONObject(responseString);
                            Log.e("Response", responseString);
                            // Clearing first means a refetch (radio switch or Retry) replaces the
                            // previous rows instead of appending to them.
                            if (defalter_f_modelArrayList.size() > 0) {
                                defalter_f_modelArrayList.clear();
                            }

                            // A reply without a "Result" array, or with any item missing one of
                            // the keys read below, throws JSONException and ends in message 3.
                            JSONArray jsonArray = jobject.getJSONArray("Result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Defalter_F_Model defalter_f_model = new Defalter_F_Model();
                                defalter_f_model.setsNo(jsonObject.getString("sno1"));
                                defalter_f_model.setcD(jsonObject.getString("cd1"));
                                defalter_f_model.setNameLL(jsonObject.getString("namell1"));
                                // rowtotal1 feeds the total-references column, and totaldisposed
                                // (stored via setTotal) feeds the defaulter column. Both are
                                // parsed as integers later for the totals row.
                                defalter_f_model.setRowTotal(jsonObject.getString("rowtotal1"));

                                defalter_f_model.setTotal_AKHYA_REF(jsonObject.getString("total_akhya_ref1"));
                                defalter_f_model.setTotal(jsonObject.getString("totaldisposed"));
                                defalter_f_model.setTotal_Akhaya(jsonObject.getString("total_disposed_akhaya1"));

                                defalter_f_model.setTotal_Akhya_Percent(jsonObject.getString("total_tp_akhya_percent1"));
                                defalter_f_model.setTotal_Antarit(jsonObject.getString("total_disposed_antarit1"));
                                // total_disposed_percent1 is shown as the row's percentage; the
                                // other stored fields are not displayed in this table.
                                defalter_f_model.setTotal_Percent(jsonObject.getString("total_disposed_percent1"));

                                defalter_f_model.setDisplayType(jsonObject.getString("p_displaytype1"));
                                defalter_f_model.setCompType(jsonObject.getString("p_comptype1"));

                                defalter_f_modelArrayList.add(defalter_f_model);
                            }
                            // Sent even when the array is empty; the handler decides between
                            // drawing rows and showing the no-data dialog.
                            handler.sendEmptyMessage(1);
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(3);
                            e.printStackTrace();
                        } catch (NullPointerException ne) {
                            handler.sendEmptyMessage(4);
                            ne.printStackTrace();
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
                // Any Volley failure, including a timeout with no HTTP response, maps to message 2
                // and the Retry dialog. The status code is logged only when a response exists.
                handler.sendEmptyMessage(2);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the form body, so post is read as it stands at
                // send time. p_resultfor and p_displaytype are fixed for this screen; the rest
                // comes from the extras and the user id.
                Map<String, String> params = new HashMap<String, String>();
                params.put("p_userid", userId);
                params.put("p_resultfor", "1");
                params.put("p_displaytype", "TP");
                params.put("p_comptype", compType);
                params.put("p_refetypeid", RefetypeID);
                params.put("p_levelfor", levelFor);

                params.put("p_flag", flag);
                params.put("p_post", post);
                params.put("api_key", "YOUR_API_KEY");
                return params;
            }
        };

        // 120000 ms gives one two-minute attempt with zero retries, so the backoff multiplier of 1
        // never applies.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1f));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads when the screen goes away.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * A new non-cancelable ProgressDialog is built on every call and stored in pd, which the
     * handler dismisses; the user cannot close it by back or touch.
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
     * The button label selects the action. "Ok" closes the screen, while any other label (the
     * handler uses "Retry") dismisses the dialog and runs getdefaulterList again. Back and outside
     * touches are disabled, so one of these paths is always taken.
     */
    public void showCommonDialog(String message, final String button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).
                setCancelable(false).setPositiveButton(button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                if (button.equals("Ok")) {
                    finish();
                } else {
                    getdefaulterList();
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * This handler is built in a field initializer, so it is bound to the main thread's looper.
     * All table and dialog work therefore runs on the UI thread, even though parsing happens on a
     * worker thread. Every message dismisses the progress dialog. 1 (parsed) fills the table, and
     * 2 (network error), 3 and 4 (parse failures) offer a retry.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Dismissed before any branch so the spinner never outlives a result, whichever
            // message arrives.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // The table is rebuilt from scratch: removeAllViews then the header, so repeated
            // fetches never stack old rows.
            if (msg.what == 1) {
                if (defalter_f_modelArrayList.size() > 0) {
                    table_layout.removeAllViews();
                    addTableHeader();
                    // Running sums feed addTotalRow. For example, rows with totals 10 and 30 and
                    // defaulters 4 and 6 give rowSum 40 and TotalSum 10.
                    int rowSum = 0;
                    int TotalSum = 0;
                    for (int i = 0; i < defalter_f_modelArrayList.size(); i++) {
                        Defalter_F_Model defalter_f_model = defalter_f_modelArrayList.get(i);
                        String rowTotal = defalter_f_model.getRowTotal();
                        rowSum += Integer.parseInt(rowTotal);

                        String total = defalter_f_model.getTotal();
                        TotalSum += Integer.parseInt(total);

                        TableRow tr = new TableRow(getApplicationContext());
                        tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                        // Padding of 5 dp converted to pixels, e.g. density 2.0 gives 10 px; the
                        // header and totals rows use the same conversion.
                        final float scale = ctx.getResources().getDisplayMetrics().density;
                        int pixels = (int) (5 * scale);

                        textLevel = new TextView(getApplicationContext());
                        textLevel.setText(defalter_f_model.getNameLL());
                        textLevel.setBackgroundResource(R.drawable.table_background);
                        textLevel.setTextColor(getResources().getColor(R.color.color_txt_black));
                        textLevel.setPadding(pixels, pixels, pixels, pixels);
                        textLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        textLevel.setGravity(Gravity.CENTER);
                        textLevel.setTypeface(null, Typeface.BOLD);
                        // Only the department-name cell is clickable, and every row's name cell
                        // shares tablerowOnClickListener.
                        textLevel.setClickable(true);
                        textLevel.setOnClickListener(tablerowOnClickListener);

                        TextView textTotal = new TextView(getApplicationContext());
                        textTotal.setText(rowTotal);
                        textTotal.setBackgroundResource(R.drawable.table_background);
                        textTotal.setTextColor(getResources().getColor(R.color.color_txt_black));
                        textTotal.setPadding(pixels, pixels, pixels, pixels);
                        textTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        textTotal.setGravity(Gravity.CENTER);

                        TextView textRowTotalAkhaya = new TextView(getApplicationContext());
                        textRowTotalAkhaya.setText(total);
                        textRowTotalAkhaya.setBackgroundResource(R.drawable.table_background_red);
                        textRowTotalAkhaya.setTextColor(getResources().getColor(R.color.color_white));
                        textRowTotalAkhaya.setPadding(pixels, pixels, pixels, pixels);
                        textRowTotalAkhaya.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        textRowTotalAkhaya.setGravity(Gravity.CENTER);

                        TextView textPercent = new TextView(getApplicationContext());
                        // The row percentage is the server's value with " %" appended, whereas the
                        // totals row computes its own percentage from the sums.
                        textPercent.setText(defalter_f_model.getTotal_Percent() + " %");
                        textPercent.setBackgroundResource(R.drawable.table_background);
                        textPercent.setTextColor(getResources().getColor(R.color.color_txt_black));
                        textPercent.setPadding(pixels, pixels, pixels, pixels);
                        textPercent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        textPercent.setGravity(Gravity.CENTER);

                        // Zero width plus weights 1.2, 1, 1 and 0.8 splits the row width
                        // proportionally. addTableHeader and addTotalRow use the same weights so
                        // the columns line up.
                        tr.addView(textLevel, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.2f));
                        tr.addView(textTotal, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1));
                        tr.addView(textRowTotalAkhaya, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1));
                        tr.addView(textPercent, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 0.8f));

                        table_layout.addView(tr);
                    }
                    addTotalRow(rowSum, TotalSum);
                } else {
                    // An empty result shows a "no data available" message whose "Ok" button
                    // finishes the activity.
                    showCommonDialog("महोदय कोई भी डाटा उपलब्ध नहीं हैं |", "Ok");
                }
            } else if (msg.what == 2 || msg.what == 3 || msg.what == 4) {
                // Network (2) and parse (3, 4) failures all show the same "something went wrong,
                // try again" message, whose "Retry" button refetches with the current parameters.
                showCommonDialog("कुछ गलत है कृपया पुन: प्रयास करें", "Retry");
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a Handler built this way.
            return false;
        }
    });

    /**
     * Header labels are department, total references, total defaulters and percent, styled like
     * the data cells but bold.
     */
    public void addTableHeader() {
        TableRow tr = new TableRow(getApplicationContext());
        tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

        final float scale = ctx.getResources().getDisplayMetrics().density;
        int pixels = (int) (5 * scale);

        TextView textDepartment = new TextView(getApplicationContext());
        textDepartment.setText("विभाग");
        textDepartment.setBackgroundResource(R.drawable.table_background);
        textDepartment.setTextColor(getResources().getColor(R.color.color_txt_black));
        textDepartment.setPadding(pixels, pixels, pixels, pixels);
        textDepartment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textDepartment.setGravity(Gravity.CENTER);
        textDepartment.setTypeface(null, Typeface.BOLD);

        TextView textRowTotal = new TextView(getApplicationContext());
        textRowTotal.setText("कुल सन्दर्भ");
        textRowTotal.setBackgroundResource(R.drawable.table_background);
        textRowTotal.setTextColor(getResources().getColor(R.color.color_txt_black));
        textRowTotal.setPadding(pixels, pixels, pixels, pixels);
        textRowTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textRowTotal.setGravity(Gravity.CENTER);
        textRowTotal.setTypeface(null, Typeface.BOLD);

        TextView textTotal = new TextView(getApplicationContext());
        textTotal.setText("कुल डिफाल्टर");
        textTotal.setBackgroundResource(R.drawable.table_background);
        textTotal.setTextColor(getResources().getColor(R.color.color_txt_black));
        textTotal.setPadding(pixels, pixels, pixels, pixels);
        textTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textTotal.setGravity(Gravity.CENTER);
        textTotal.setTypeface(null, Typeface.BOLD);

        TextView textPercent = new TextView(getApplicationContext());
        textPercent.setText("प्रतिशत (%)");
        textPercent.setBackgroundResource(R.drawable.table_background);
        textPercent.setTextColor(getResources().getColor(R.color.color_txt_black));
        textPercent.setPadding(pixels, pixels, pixels, pixels);
        textPercent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textPercent.setGravity(Gravity.CENTER);
        textPercent.setTypeface(null, Typeface.BOLD);

        tr.addView(textDepartment, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.2f));
        tr.addView(textRowTotal, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1));
        tr.addView(textTotal, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1));
        tr.addView(textPercent, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, .8f));

        table_layout.addView(tr);
    }

    /**
     * Draws the final green row from the sums collected in the handler, with the defaulter sum on
     * a red background like the data rows.
     */
    public void addTotalRow(int rowSum, int TotalSum) {
        TableRow tr = new TableRow(getApplicationContext());
        tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

        final float scale = ctx.getResources().getDisplayMetrics().density;
        int pixels = (int) (5 * scale);

        TextView textDepartment = new TextView(getApplicationContext());
        textDepartment.setText("कुल:");
        textDepartment.setBackgroundResource(R.drawable.table_background_green);
        textDepartment.setTextColor(getResources().getColor(R.color.color_white));
        textDepartment.setPadding(pixels, pixels, pixels, pixels);
        textDepartment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textDepartment.setGravity(Gravity.CENTER);
        textDepartment.setTypeface(null, Typeface.BOLD);

        TextView textRowTotal = new TextView(getApplicationContext());
        textRowTotal.setText(rowSum + "");
        textRowTotal.setBackgroundResource(R.drawable.table_background_green);
        textRowTotal.setTextColor(getResources().getColor(R.color.color_white));
        textRowTotal.setPadding(pixels, pixels, pixels, pixels);
        textRowTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textRowTotal.setGravity(Gravity.CENTER);

        TextView textRowTotalAkhaya = new TextView(getApplicationContext());
        textRowTotalAkhaya.setText(TotalSum + "");
        textRowTotalAkhaya.setBackgroundResource(R.drawable.table_background_red);
        textRowTotalAkhaya.setTextColor(getResources().getColor(R.color.color_white));
        textRowTotalAkhaya.setPadding(pixels, pixels, pixels, pixels);
        textRowTotalAkhaya.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textRowTotalAkhaya.setGravity(Gravity.CENTER);

        // Defaulters as a share of all references, e.g. 10 of 40 gives 25.0. A zero rowSum yields
        // 0 instead of dividing by zero.
        double percent = rowSum == 0 ? 0 : ((double) TotalSum / rowSum) * 100;

        // "##.##" keeps at most two decimals and drops trailing zeros, so 25.0 prints "25" and 100
        // × 2/3 prints "66.67".
        DecimalFormat format = new DecimalFormat("##.##");
        String percentText = format.format(percent);

        TextView textPercent = new TextView(getApplicationContext());
        textPercent.setText(percentText + " %");
        textPercent.setBackgroundResource(R.drawable.table_background_green);
        textPercent.setTextColor(getResources().getColor(R.color.color_white));
        textPercent.setPadding(pixels, pixels, pixels, pixels);
        textPercent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textPercent.setGravity(Gravity.CENTER);

        // These cells use WRAP_CONTENT height, while data rows use MATCH_PARENT; the width weights
        // match the other rows.
        tr.addView(textDepartment, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.2f));
        tr.addView(textRowTotal, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
        tr.addView(textRowTotalAkhaya, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
        tr.addView(textPercent, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, .8f));

        table_layout.addView(tr);
    }

    /**
     * A single listener instance shared by every department-name cell in the table.
     */
    View.OnClickListener tablerowOnClickListener;

}
