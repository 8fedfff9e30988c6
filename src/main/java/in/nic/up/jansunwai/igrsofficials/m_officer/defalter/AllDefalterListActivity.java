/*
 * Shows the signed-in officer a table of defaulter references, one row per officer level. The
 * table is fetched from the server and redrawn whenever the radio filter changes. onCreate reads
 * the intent extras, builds the toolbar and heading, then calls getdefaulterList if the device is
 * connected. That method posts the request with the current rgValue as p_flag, parses the reply on
 * a worker thread into defalter_f_modelArrayList, and sends the main-thread handler a message
 * code. The handler then draws a header, one row per model and a total row, or shows a dialog
 * whose button either closes the screen or fetches again. Tapping a level cell opens
 * DefalterListSecondAllActivity for the matching model's code, passing the current filter and the
 * same extras on.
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
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllDefalterListActivity extends AppCompatActivity {
    /**
     * Created on the first call to getdefaulterList and reused by later fetches. onDestroy stops
     * it and sets it back to null, so a later fetch would build a fresh queue.
     */
    private RequestQueue requestQueue;
    private Toolbar toolbar;
    /**
     * textLevel is reassigned for every data row, so once the table is drawn it refers only to the
     * last row's level cell.
     */
    private TextView tv_head, tv_date,textLevel;
    private Context ctx;
    private Handler handler;
    private ProgressDialog pd;
    private String userId,title;
    /**
     * Filled by the worker thread in getdefaulterList, then read by the handler and the row click
     * listener. A filter change clears it before fetching again, so new rows are not appended to
     * old ones.
     */
    private ArrayList<Defalter_F_Model> defalter_f_modelArrayList;
    private TableLayout table_layout;
    /**
     * Filter value sent as p_flag and passed on as "flag": "0" for rb_all, "1" for rb_order and
     * "2" for any other checked button. It starts at "0", which matches the all-levels view.
     */
    private String rgValue="0";
    private RadioGroup rg;
    private RadioButton rb_all,rb_order,rb_officer;
    /**
     * Assigned in onCreate after the handler is built. The handler attaches it to each level cell
     * only when rows are drawn, by which time it is set.
     */
    View.OnClickListener tablerowOnClickListener;

    /**
     * Read from the launching intent. They are sent in the request and forwarded unchanged to the
     * drill-down screen.
     */
    private String compType,displayType,RefetypeID;


    /**
     * Reads title, so it must run after onCreate has taken the extras from the intent. The back
     * arrow only finishes this activity.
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


    /**
     * Caches the table and radio views and writes both heading lines. It also reads title, so it
     * has the same ordering need as addToolbar.
     */
    public void addFindViewById() {

        table_layout = findViewById(R.id.table_layout);
        tv_head = findViewById(R.id.tv_head);
        tv_date = findViewById(R.id.tv_date);
        rg = findViewById(R.id.rg);
        rb_all = findViewById(R.id.rb_all);
        rb_order = findViewById(R.id.rb_order);
        rb_officer = findViewById(R.id.rb_officer);


        Calendar calendarTFrom = Calendar.getInstance();
        Date today = calendarTFrom.getTime();
        // The date line shows the device's current date formatted as dd-MM-yyyy, not a date taken
        // from the server reply.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String currentDate = dateFormat.format(today);

        tv_head.setText("("+title+")"+" - "+"आदेशकर्ता अधिकारीवार डिफाल्टर संदर्भो का विवरण");
        tv_date.setText("दिनांक : "+currentDate+" तक की स्थिति");



    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_all_defalter_list);

        // The extras are read first because addToolbar and addFindViewById both use title, and the
        // request and click listener use the other three values.
        Intent intent=getIntent();
        compType=intent.getStringExtra("compType");
        displayType=intent.getStringExtra("displayType");
        title=intent.getStringExtra("title");
        RefetypeID=intent.getStringExtra("RefetypeID");

        addToolbar();

        addFindViewById();

        // Falls back to the literal "userId" when no user id is stored in preferences.
        userId = PreferenceConnector.readString(ctx, "userId", "userId");
        defalter_f_modelArrayList = new ArrayList<>();


        // When offline, no request is made, no dialog appears and the table stays empty until the
        // user changes the radio filter.
        if (ConnectivityReceiver.isConnected()) {
            getdefaulterList();
        }


        // Runs on the main thread and builds the table. what 1 means the list is filled, what 2
        // means the network failed and 3 and 4 that the reply did not parse; those three offer a
        // Retry. The progress dialog is closed first whatever the outcome.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                if (msg.what == 1) {

                    // An empty Result array still arrives as what 1 and lands in the else branch.
                    // There the Ok dialog finishes the activity.
                    if (defalter_f_modelArrayList.size() > 0) {

                        // The header is added before the loop so it stays the table's first row
                        // after a filter change has removed all views.
                        addTableHeader();
                        // g_Total sums rowtotal1 and g_TotalDisposed sums totaldisposed over all
                        // rows. The total row uses them for its counts and percentage.
                        int g_Total = 0, g_TotalDisposed = 0;
                        for (int i = 0; i < defalter_f_modelArrayList.size(); i++) {

                            Defalter_F_Model defalter_fceModel = defalter_f_modelArrayList.get(i);


                            String rowTotal = defalter_fceModel.getRowTotal();
                            // rowtotal1 and totaldisposed must be plain integer strings.
                            // Integer.parseInt throws on any other text, and that exception is not
                            // caught inside the handler.
                            g_Total = g_Total + Integer.parseInt(rowTotal);
                            String total = defalter_fceModel.getTotal();
                            g_TotalDisposed = g_TotalDisposed + Integer.parseInt(total);
                            TableRow tr = new TableRow(getApplicationContext());
                            tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                            // Padding is 5 dp converted to pixels. For example, on a screen with
                            // density 2.0 each side gets 10 px.
                            int padding_px = (int) (5 * ctx.getResources().getDisplayMetrics().density);

                            // Only the level cell is clickable. Its displayed text is what the
                            // click listener matches against each model's name.
                            textLevel = new TextView(getApplicationContext());
                            textLevel.setText(defalter_fceModel.getNameLL());
                            textLevel.setBackgroundResource(R.drawable.table_background);
                            textLevel.setTextColor(getResources().getColor(R.color.color_txt_black));
                            textLevel.setPadding(padding_px, padding_px, padding_px, padding_px);
                            textLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                            textLevel.setGravity(Gravity.CENTER);
                            textLevel.setTypeface(null, Typeface.BOLD);
                            textLevel.setClickable(true);
                            textLevel.setOnClickListener(tablerowOnClickListener);


                            TextView textReg = new TextView(getApplicationContext());
                            textReg.setText(rowTotal);
                            textReg.setBackgroundResource(R.drawable.table_background);
                            textReg.setTextColor(getResources().getColor(R.color.color_txt_black));
                            textReg.setPadding(padding_px, padding_px, padding_px, padding_px);
                            textReg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                            textReg.setGravity(Gravity.CENTER);

                            TextView textTotal = new TextView(getApplicationContext());
                            textTotal.setText(total);
                            // The defaulter count is drawn white on the red background, the same
                            // as its cell in the total row.
                            textTotal.setBackgroundResource(R.drawable.table_background_red);
                            textTotal.setTextColor(getResources().getColor(R.color.color_white));
                            textTotal.setPadding(padding_px, padding_px, padding_px, padding_px);
                            textTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                            textTotal.setGravity(Gravity.CENTER);

                            TextView textPData = new TextView(getApplicationContext());
                            // The row percentage is shown exactly as the server sent it. Only the
                            // total row computes its percentage locally.
                            textPData.setText(defalter_fceModel.getTotal_Percent()+" %");
                            textPData.setBackgroundResource(R.drawable.table_background);
                            textPData.setTextColor(getResources().getColor(R.color.color_txt_black));
                            textPData.setPadding(padding_px, padding_px, padding_px, padding_px);
                            textPData.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                            textPData.setGravity(Gravity.CENTER);

                            // The width is 0 so the weights 1.2, 1.0, 1.0 and 0.8 split the row;
                            // on a 400 px row that gives 120, 100, 100 and 80 px. The header and
                            // total rows use the same weights so the columns line up.
                            tr.addView(textLevel, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.2f));
                            tr.addView(textReg, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.0f));
                            tr.addView(textTotal, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.0f));
                            tr.addView(textPData, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 0.8f));

                            table_layout.addView(tr);

                        }

                        // The total row is appended last, using the sums built over every data row
                        // above.
                        addTotalRow(g_Total, g_TotalDisposed);
                    } else {
                        showCommonDialog("महोदय कोई भी डाटा उपलब्ध नहीं हैं |", "Ok");
                    }
                } else if (msg.what == 2 || msg.what == 3 || msg.what == 4) {
                    showCommonDialog("कुछ गलत है कृपया पुन: प्रयास करें", "Retry");
                }
                // Returning false lets the Handler's own handleMessage run too. That method is not
                // overridden here, so it has no effect.
                return false;
            }
        });


        // Finds the model by comparing the tapped cell's text with each getNameLL. It starts one
        // activity for every match, so two levels sharing a name would open two screens.
        tablerowOnClickListener= new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name_ll=((TextView)v).getText().toString();

                for (int i = 0; i < defalter_f_modelArrayList.size(); i++) {

                    Defalter_F_Model defalter_fceModel = defalter_f_modelArrayList.get(i);
                    String nameLL = defalter_fceModel.getNameLL();

                    if (nameLL.equals(name_ll)) {

                       String cd = defalter_fceModel.getcD();

                        Intent intent = new Intent(ctx, DefalterListSecondAllActivity.class);
                        intent.putExtra("compType", compType);
                        intent.putExtra("displayType", displayType);
                        intent.putExtra("title", title);
                        intent.putExtra("cd", cd);
                        intent.putExtra("title2", name_ll);
                        // rgValue is read at tap time, so the drill-down gets whichever filter
                        // produced the table currently shown.
                        intent.putExtra("flag", rgValue);
                        intent.putExtra("RefetypeID", RefetypeID);

                        startActivity(intent);
                    }
                }
            }
        };


        // Each branch sets rgValue before fetching because getParams reads it when Volley builds
        // the request. Clearing both the list and the table stops the next result from stacking
        // under the previous rows. The three branches differ only in the flag value.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = findViewById(checkedId);
                int id = checkedRadioButton.getId();
                if(id== R.id.rb_all){
                    rgValue="0";

                    if (defalter_f_modelArrayList.size() > 0) {
                        defalter_f_modelArrayList.clear();
                        table_layout.removeAllViews();
                    }

                    getdefaulterList();

                }else if (id==R.id.rb_order){
                    rgValue="1";

                    if (defalter_f_modelArrayList.size() > 0) {
                        defalter_f_modelArrayList.clear();
                        table_layout.removeAllViews();
                    }

                    getdefaulterList();

                }else{
                    rgValue="2";

                    if (defalter_f_modelArrayList.size() > 0) {
                        defalter_f_modelArrayList.clear();
                        table_layout.removeAllViews();
                    }

                    getdefaulterList();

                }
            }
        });



    }


    /**
     * Shows the progress dialog, then queues a form POST. The reply is parsed off the main thread
     * and the outcome is reported to the handler as message 1, 2, 3 or 4.
     */
    public void getdefaulterList() {
        showDialog();

        String url = AppLink.App_Url+"get-dashboard-mofficer-all-level-drill1";

        Log.e("Final Url for otp", url);

        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Re-encodes the body to bytes as ISO-8859-1 and decodes them
                                    // as UTF-8. This restores UTF-8 text, such as the Hindi level
                                    // names, when Volley decoded the body with its ISO-8859-1
                                    // fallback.
                                    String data = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                                    JSONObject object = new JSONObject(data);

                                    Log.e("Response", data);

                                    // If "Result" or any field read with getString is missing, a
                                    // JSONException is thrown and the handler gets message 3.
                                    JSONArray jsonArray = object.getJSONArray("Result");
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject jsonObject = jsonArray.getJSONObject(i);


                                        Defalter_F_Model defalter_fceModel = new Defalter_F_Model();

                                        defalter_fceModel.setsNo(jsonObject.getString("sno1"));
                                        defalter_fceModel.setcD(jsonObject.getString("cd1"));
                                        defalter_fceModel.setNameLL(jsonObject.getString("namell1"));
                                        defalter_fceModel.setRowTotal(jsonObject.getString("rowtotal1"));
                                        defalter_fceModel.setTotal_AKHYA_REF(jsonObject.getString("total_akhya_ref1"));
                                        // totaldisposed is stored as Total. The table shows that
                                        // value in the defaulter column and sums it into
                                        // g_TotalDisposed.
                                        defalter_fceModel.setTotal(jsonObject.getString("totaldisposed"));
                                        defalter_fceModel.setTotal_Akhaya(jsonObject.getString("total_disposed_akhaya1"));
                                        defalter_fceModel.setTotal_Akhya_Percent(jsonObject.getString("total_tp_akhya_percent1"));
                                        defalter_fceModel.setTotal_Antarit(jsonObject.getString("total_disposed_antarit1"));
                                        defalter_fceModel.setTotal_Percent(jsonObject.getString("total_disposed_percent1"));
                                        defalter_fceModel.setDisplayType(jsonObject.getString("p_displaytype1"));
                                        defalter_fceModel.setCompType(jsonObject.getString("p_comptype1"));


                                        // Rows are added from the worker thread. The handler reads
                                        // the list only after message 1 is posted below.
                                        defalter_f_modelArrayList.add(defalter_fceModel);


                                    }
                                    // Signalling after the loop means the table is drawn once,
                                    // with every row already parsed.
                                    handler.sendEmptyMessage(1);
                                } catch (JSONException e) {
                                    // Clearing here drops rows parsed before the error, so a Retry
                                    // starts from an empty list.
                                    defalter_f_modelArrayList.clear();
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
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // Message 2 leads to the Retry dialog. The status code is logged only when
                        // a response actually arrived, which is not the case for a timeout.
                        handler.sendEmptyMessage(2);
                        NetworkResponse response = error.networkResponse;
                        if (response != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("p_userid", userId);
                params.put("p_resultfor", "1");
                params.put("p_displaytype", "TP");
                params.put("p_comptype",compType);
                params.put("p_refetypeid",RefetypeID);
                params.put("p_flag",rgValue);
                params.put("api_key","YOUR_API_KEY");

                // the api key is left out of the log
                Map<String, String> loggedParams = new HashMap<String, String>(params);
                loggedParams.remove("api_key");
                Log.e("Params",""+loggedParams);

                return params;
            }
        };
        // Sets a timeout of 40 × 3000 = 120000 ms, which is 120 s. Zero retries means a single
        // attempt, so the backoff multiplier never applies.
        request.setRetryPolicy(new DefaultRetryPolicy(40 * 3000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is built once and reused, so each filter change or Retry adds its request to
        // the same queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so queued requests are no longer processed
        // after the activity is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Each call creates a new non-cancelable dialog and stores it in pd, replacing the earlier
     * reference. The handler dismisses whichever dialog pd holds when a message arrives.
     */
    public void showDialog() {
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);

        if (!pd.isShowing()){

        pd.show();

        }
    }

    /**
     * The button label selects the action: "Ok" finishes the activity, and any other label fetches
     * again with the current filter. The dialog cannot be dismissed by back press or an outside
     * touch, so the user must press the button.
     */
    public void showCommonDialog(String message, final String button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton(button,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.dismiss();
                                if (button.equals("Ok")) {
                                    finish();
                                } else {
                                    getdefaulterList();
                                }
                            }
                        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Builds the bold header row with the same column weights as the data rows. The handler adds
     * it before the first data row.
     */
    public void addTableHeader() {

        TableRow tr = new TableRow(getApplicationContext());
        tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        int padding_px = (int) (5 * ctx.getResources().getDisplayMetrics().density);

        TextView textLevelCell = new TextView(getApplicationContext());
        textLevelCell.setText("स्तर");
        textLevelCell.setBackgroundResource(R.drawable.table_background);
        textLevelCell.setTextColor(getResources().getColor(R.color.color_txt_black));
        textLevelCell.setPadding(padding_px, padding_px, padding_px, padding_px);
        textLevelCell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        textLevelCell.setGravity(Gravity.CENTER);
        textLevelCell.setTypeface(null, Typeface.BOLD);

        TextView textReg = new TextView(getApplicationContext());
        textReg.setText("कुल सन्दर्भ");
        textReg.setBackgroundResource(R.drawable.table_background);
        textReg.setTextColor(getResources().getColor(R.color.color_txt_black));
        textReg.setPadding(padding_px, padding_px, padding_px, padding_px);
        textReg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        textReg.setGravity(Gravity.CENTER);
        textReg.setTypeface(null, Typeface.BOLD);

        TextView textTotal = new TextView(getApplicationContext());
        textTotal.setText("कुल डिफाल्टर");
        textTotal.setBackgroundResource(R.drawable.table_background);
        textTotal.setTextColor(getResources().getColor(R.color.color_txt_black));
        textTotal.setPadding(padding_px, padding_px, padding_px, padding_px);
        textTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        textTotal.setGravity(Gravity.CENTER);
        textTotal.setTypeface(null, Typeface.BOLD);

        TextView textPData = new TextView(getApplicationContext());
        textPData.setText("प्रतिशत (%)");
        textPData.setBackgroundResource(R.drawable.table_background);
        textPData.setTextColor(getResources().getColor(R.color.color_txt_black));
        textPData.setPadding(padding_px, padding_px, padding_px, padding_px);
        textPData.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        textPData.setGravity(Gravity.CENTER);
        textPData.setTypeface(null, Typeface.BOLD);

        tr.addView(textLevelCell, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.2f));
        tr.addView(textReg, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.0f));
        tr.addView(textTotal, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.0f));
        tr.addView(textPData, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 0.8f));

        table_layout.addView(tr);

    }


    /**
     * Adds the summary row after all data rows. Its percentage is the summed defaulters over the
     * summed references, not an average of the row percentages. When g_Total is 0 it shows 0.
     */
    public void addTotalRow(int g_Total, int g_TotalDisposed) {

        TableRow tr = new TableRow(getApplicationContext());
        tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        int padding_px = (int) (5 * ctx.getResources().getDisplayMetrics().density);

        TextView textLevelCell = new TextView(getApplicationContext());
        textLevelCell.setText("कुल:");
        textLevelCell.setBackgroundResource(R.drawable.table_background_green);
        textLevelCell.setTextColor(getResources().getColor(R.color.color_white));
        textLevelCell.setPadding(padding_px, padding_px, padding_px, padding_px);
        textLevelCell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        textLevelCell.setGravity(Gravity.CENTER);
        textLevelCell.setTypeface(null, Typeface.BOLD);

        TextView textReg = new TextView(getApplicationContext());
        // The integer sums are turned into text by concatenating them with an empty string.
        textReg.setText(g_Total + "");
        textReg.setBackgroundResource(R.drawable.table_background_green);
        textReg.setTextColor(getResources().getColor(R.color.color_white));
        textReg.setPadding(padding_px, padding_px, padding_px, padding_px);
        textReg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        textReg.setGravity(Gravity.CENTER);


        TextView textTotal = new TextView(getApplicationContext());
        textTotal.setText(g_TotalDisposed + "");
        textTotal.setBackgroundResource(R.drawable.table_background_red);
        textTotal.setTextColor(getResources().getColor(R.color.color_white));
        textTotal.setPadding(padding_px, padding_px, padding_px, padding_px);
        textTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        textTotal.setGravity(Gravity.CENTER);

        //defaulter percent

        double accepted_percent = g_Total == 0 ? 0 : ((double) g_TotalDisposed / g_Total) * 100d;

//create a decimal format for rounding the number to 2 decimal places
        DecimalFormat df = new DecimalFormat("##.##");
        // The "##.##" format rounds to at most two decimals and drops trailing zeros. For example,
        // 37 defaulters out of 120 gives 30.8333, shown as "30.83", and 30 out of 120 gives 25.0,
        // shown as "25".
        String data = df.format(accepted_percent);


        TextView textPData = new TextView(getApplicationContext());
        textPData.setText(data + " %");
        textPData.setBackgroundResource(R.drawable.table_background_green);
        textPData.setTextColor(getResources().getColor(R.color.color_white));
        textPData.setPadding(padding_px, padding_px, padding_px, padding_px);
        textPData.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        textPData.setGravity(Gravity.CENTER);

        // This row uses WRAP_CONTENT height where data rows use MATCH_PARENT. The weights are the
        // same, so its cells sit under the matching columns.
        tr.addView(textLevelCell, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.2f));
        tr.addView(textReg, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
        tr.addView(textTotal, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
        tr.addView(textPData, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.8f));

        table_layout.addView(tr);
    }


}
