/*
 * Fetches a table of per-row totals for the logged-in user from a dashboard endpoint and shows it
 * with a summed totals row. onCreate reads the intent extras, sets up the toolbar and views, then
 * starts the first fetch. The Volley response is parsed on a separate thread into
 * defalter_f_modelArrayList. A message to the main-thread handler then rebuilds table_layout from
 * that list. For levels "5" and "6" a radio group sets the post parameter and each change re-runs
 * the same fetch, while empty results and errors go through showCommonDialog, whose buttons either
 * retry or close the activity.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.defalter;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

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
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefalterListSecondActivity extends AppCompatActivity {
    /**
     * Created lazily by the first getdefaulterList call and reused by later fetches; onDestroy
     * stops it and sets it to null.
     */
    private RequestQueue requestQueue;

    private Context ctx;
    private ProgressDialog pd;
    private Toolbar toolbar;
    private TextView tv_head, tv_date,textLevel;
    private String flag = "0";
    private String refetypeID = "0";
    private String compType, displayType;
    private String levelFor;
    /**
     * Filled on the parsing thread in getdefaulterList and read on the main thread by the handler
     * and the row click listener; each successful response replaces its whole contents.
     */
    private ArrayList<Defalter_F_Model> defalter_f_modelArrayList;
    private TableLayout table_layout;
    private String userId;
    private String title, title2;
    private LinearLayout ll_radio_dm, ll_radio_mandal;
    private RadioGroup rg_district, rg_mandal;
    private RadioButton rb_dm, rb_sp, rb_mandalayukt, rb_ig;


    /**
     * Sent as the "post" request parameter. It stays "0" unless levelFor is "5" or "6", where
     * addFindViewById sets it and the radio listeners change it before each re-fetch.
     */
    private String post = "0";

    @SuppressLint("SetTextI18n")
    public  void addToolbar() {
        // The title shown here comes from the "title" extra, so onCreate must read the extras
        // before calling this method.
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        TextView tv_head =  findViewById(R.id.tv_toolbar);
        tv_head.setText(title);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only finishes this activity.
                DefalterListSecondActivity.this.finish();
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    public  void addFindViewById() {

        // These lookups must run after setContentView, because each view is resolved from the
        // inflated layout.
        table_layout =  findViewById(R.id.table_layout);
        tv_head =  findViewById(R.id.tv_head);
        tv_date =  findViewById(R.id.tv_date);

        ll_radio_dm =  findViewById(R.id.ll_radio_dm);
        ll_radio_mandal =  findViewById(R.id.ll_radio_mandal);


        rg_district =  findViewById(R.id.rg_district);
        rg_mandal =  findViewById(R.id.rg_mandal);

        rb_dm =  findViewById(R.id.rb_dm);
        rb_sp =  findViewById(R.id.rb_sp);
        rb_mandalayukt =  findViewById(R.id.rb_mandalayukt);
        rb_ig =  findViewById(R.id.rb_ig);


        Calendar c = Calendar.getInstance();
        // The date string is in two-digit day, two-digit month, four-digit year order, taken from
        // the device clock when the screen opens.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(c.getTime());

        // The heading is built from the "title" and "title2" extras, so null extras appear as the
        // text "null".
        tv_head.setText("(" + title + ")-" + title2+ "- विभागवार-डिफाल्टर संदर्भो का विवरण");
        tv_date.setText("दिनांक : " + formattedDate + " तक की स्थिति");


        // The post selector is only shown for levels 5 and 6
        if (levelFor.equals("5") ||levelFor.equals("6") ){
            // The radio buttons are checked before their listeners are attached below, so this
            // initial selection does not trigger a fetch; onCreate makes the first request.
            if (levelFor.equals("5")){
                ll_radio_mandal.setVisibility(View.VISIBLE);
                ll_radio_dm.setVisibility(View.GONE);
                rb_mandalayukt.setChecked(true);
                post = "2011";
            }
            if (levelFor.equals("6")){
                ll_radio_mandal.setVisibility(View.GONE);
                ll_radio_dm.setVisibility(View.VISIBLE);
                rb_dm.setChecked(true);
                post = "503";
            }
        }else {
            ll_radio_dm.setVisibility(View.GONE);
            ll_radio_mandal.setVisibility(View.GONE);
        }



        // Any checked id other than rb_mandalayukt selects the second post value. Each change
        // discards the current table by re-running the whole fetch with the new post.
        rg_mandal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_mandalayukt) {
                    post = "2011";
                }else{
                    post = "406";
                }
                getdefaulterList();
            }
        });

        // Same pattern as the mandal group: rb_dm selects one post value and any other id the
        // other, followed by a fresh fetch.
        rg_district.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_dm) {
                    post = "503";
                }else{
                    post = "504";
                }
                getdefaulterList();
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = DefalterListSecondActivity.this;
        this.setContentView(R.layout.activity_defalter_list_second);

        Intent intent=getIntent();
        // The displayType extra is stored, but getParams always sends "TP" for displaytype, so
        // this value does not reach the request.
        compType = intent.getStringExtra("compType");
         displayType = intent.getStringExtra("displayType");
         title = intent.getStringExtra("title");
         title2 = intent.getStringExtra("title2");
         // The "cd" extra becomes levelFor. It chooses which radio group is visible and is sent as
         // the "levelfor" parameter.
         levelFor = intent.getStringExtra("cd");
         refetypeID = intent.getStringExtra("refetypeID");

        // addFindViewById reads levelFor and title, so it must run after the extras are read. It
        // also needs table_layout before any response arrives.
        addToolbar();
        addFindViewById();

        // If no userId was stored in preferences, the literal default "userId" is sent as the
        // userid parameter.
        userId= PreferenceConnector.readString(ctx,"userId","userId");
        defalter_f_modelArrayList = new ArrayList<>();

        // Without a connection no request is made and no dialog is shown, so the table stays empty
        // until a radio change triggers a fetch.
        if (ConnectivityReceiver.isConnected()) {
            getdefaulterList();
        }

       // The listener is assigned after getdefaulterList is called, but the handler only builds
       // rows on the main thread after onCreate returns, so every row gets the listener.
       tablerowOnClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               String LevelName= ((TextView) v).getText().toString();
                // The clicked cell's text is matched against each model's name. Two rows with the
                // same name each produce a toast of their cD value.
                for (int i = 0; i < defalter_f_modelArrayList.size(); i++) {
                    Defalter_F_Model model = defalter_f_modelArrayList.get(i);

                    if(model.getNameLL().equals(LevelName)) {
                        String lastLevel= model.getcD();
                        Toast.makeText(ctx, lastLevel, Toast.LENGTH_SHORT).show();

                    }
                }
            }
        };

    }

    View.OnClickListener tablerowOnClickListener;

    /**
     * Each call opens a progress dialog, posts the form parameters from getParams, and leaves the
     * result to the handler. Every callback path in the listeners below ends in a handler message
     * except an UnsupportedEncodingException, which sends none.
     */
    public void getdefaulterList() {
        showDialog();
        String Final_Url2 = AppLink.App_Url + "get-dashboard-mofficer-individual-2";
        Log.e("Final Url for otp", Final_Url2);

        StringRequest request = new StringRequest(Request.Method.POST,
                Final_Url2,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {

                        // Parsing runs off the main thread. Results reach the UI only through
                        // handler messages, never by touching views here.
                        Thread thread_one = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Volley decodes a body without a charset header as
                                    // ISO-8859-1. Re-encoding those characters to bytes and
                                    // decoding them as UTF-8 restores multi-byte UTF-8 text such
                                    // as Hindi names.
                                    String response2 = new String(response.getBytes("ISO-8859-1"), "UTF-8");

                                    JSONObject jsonObject = new JSONObject(response2);
                                    Log.e("Response", response2);

                                    // Clearing first keeps a retry or radio change from appending
                                    // to the previous result.
                                    if (defalter_f_modelArrayList.size() > 0) {
                                        defalter_f_modelArrayList.clear();
                                    }

                                    // getString throws JSONException on any missing key. Rows
                                    // added before the failing one stay in the list, and message 3
                                    // offers a Retry.
                                    JSONArray jsonArray = jsonObject.getJSONArray("Result");

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            Defalter_F_Model model = new Defalter_F_Model();

                                            // Every key read here must exist in each element. The
                                            // counts read as "rowtotal1" and "totaldisposed" must
                                            // also parse as int, because the handler sums them.
                                            model.setsNo(jsonObject1.getString("sno1"));
                                            model.setcD(jsonObject1.getString("cd1"));
                                            model.setNameLL(jsonObject1.getString("namell1"));
                                            model.setRowTotal(jsonObject1.getString("rowtotal1"));
                                            model.setTotal_AKHYA_REF(jsonObject1.getString("total_akhya_ref1"));
                                            model.setTotal(jsonObject1.getString("totaldisposed"));
                                            model.setTotal_Akhaya(jsonObject1.getString("total_disposed_akhaya1"));
                                            model.setTotal_Akhya_Percent(jsonObject1.getString("total_tp_akhya_percent1"));
                                            model.setTotal_Antarit(jsonObject1.getString("total_disposed_antarit1"));
                                            model.setTotal_Percent(jsonObject1.getString("total_disposed_percent1"));

                                            model.setDisplayType(jsonObject1.getString("p_displaytype1"));
                                            model.setCompType(jsonObject1.getString("p_comptype1"));

                                            defalter_f_modelArrayList.add(model);
                                        }

                                        // Message 1 is sent even when "Result" is an empty array.
                                        // The handler then shows the one-button Ok dialog instead
                                        // of a table.
                                        handler.sendEmptyMessage(1);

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
                        thread_one.start();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // The progress dialog is dismissed and the Retry dialog is offered. The status
                // code is only logged when the server actually replied.
                handler.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("userid", userId);
                params.put("resultfor","1");
                params.put("displaytype", "TP");
                params.put("comptype", compType);
                params.put("refetypeid", refetypeID);
                params.put("levelfor", levelFor);
                params.put("flag", "0");
                params.put("post", post);

                Log.e("Params", params + "");
                params.put("api_key", "YOUR_API_KEY");
                return params;
            }
        };

        // Each attempt gets a 120000 ms timeout with 0 retries, so a slow server produces one
        // error callback after two minutes rather than repeated requests.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatch threads. Setting it to null lets a later
        // getdefaulterList call create a fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    public void showDialog() {
        // A new dialog is built on every call and held in pd, which is the one the handler
        // dismisses.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing())
            pd.show();
    }

    /**
     * Created on the main thread, so handleMessage runs there. Codes: 1 parsed, 2 network error, 3
     * bad JSON, 4 null value. Every code dismisses the progress dialog; 2, 3 and 4 also show the
     * Retry dialog.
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

                // The table is rebuilt from scratch: old rows are removed, then the header, one
                // row per model, and the totals row are added in that order.
                if (defalter_f_modelArrayList.size() > 0) {
                    table_layout.removeAllViews();
                    addTableHeader();

                    int total_row_cnt = 0;
                    int total_monthly_sum = 0;

                    for (int i = 0; i < defalter_f_modelArrayList.size(); i++) {
                        Defalter_F_Model model = defalter_f_modelArrayList.get(i);

                        String total_row = model.getRowTotal();
                        // The running sums feed addTotalRow. Here rowtotal1 supplies the second
                        // column and totaldisposed the third, so a non-numeric value stops the
                        // rebuild.
                        total_row_cnt = total_row_cnt + Integer.parseInt(total_row);


                        String row_total_monthly = model.getTotal();
                        total_monthly_sum = total_monthly_sum + Integer.parseInt(row_total_monthly);

                        TableRow row = new TableRow(getApplicationContext());
                        TableRow.LayoutParams layoutParmas = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                        row.setLayoutParams(layoutParmas);

                        // For example, a density of 2.0 gives 10 px of padding on each side.
                        int padding_in_px = (int) (5 * ctx.getResources().getDisplayMetrics().density); // convert dp to pixel

                        // Only the name cell is clickable. It is stored in the field textLevel,
                        // which is reassigned for every row, so the field ends up holding the last
                        // row's cell.
                        textLevel = new TextView(getApplicationContext());
                        textLevel.setText(model.getNameLL());
                        textLevel.setBackgroundResource(R.drawable.table_background);
                        textLevel.setTextColor(getResources().getColor(R.color.color_txt_black));
                        textLevel.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                        textLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        textLevel.setGravity(Gravity.CENTER);
                        textLevel.setTypeface(null, Typeface.BOLD);
                        textLevel.setClickable(true);
                        textLevel.setOnClickListener(tablerowOnClickListener);

                        TextView textTotal_row = new TextView(getApplicationContext());
                        textTotal_row.setText(total_row);
                        textTotal_row.setBackgroundResource(R.drawable.table_background);
                        textTotal_row.setTextColor(getResources().getColor(R.color.color_txt_black));
                        textTotal_row.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                        textTotal_row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        textTotal_row.setGravity(Gravity.CENTER);

                        TextView textTotal_monthly = new TextView(getApplicationContext());
                        textTotal_monthly.setText(row_total_monthly);
                        textTotal_monthly.setBackgroundResource(R.drawable.table_background_red);
                        textTotal_monthly.setTextColor(getResources().getColor(R.color.color_white));
                        textTotal_monthly.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                        textTotal_monthly.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        textTotal_monthly.setGravity(Gravity.CENTER);

                        TextView textTotal_Percent = new TextView(getApplicationContext());
                        // The per-row percentage is shown as the server sent it. Only the totals
                        // row computes its own percentage.
                        textTotal_Percent.setText(model.getTotal_Percent() + " %");
                        textTotal_Percent.setBackgroundResource(R.drawable.table_background);

                        textTotal_Percent.setTextColor(getResources().getColor(R.color.color_txt_black));
                        textTotal_Percent.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                        textTotal_Percent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        textTotal_Percent.setGravity(Gravity.CENTER);

                        // The weights 1.20, 1.00, 1.00 and 0.80 add up to 4.0 over zero-width
                        // cells, so the name column gets 30% of the width and the last 20%. The
                        // header and totals rows use the same weights so the columns line up.
                        row.addView(textLevel, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.20f));
                        row.addView(textTotal_row, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.00f));
                        row.addView(textTotal_monthly, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.00f));
                        row.addView(textTotal_Percent, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 0.80f));

                        table_layout.addView(row);
                    }
                    addTotalRow(total_row_cnt, total_monthly_sum);
                } else {
                    showCommonDialog("महोदय कोई भी डाटा उपलब्ध नहीं हैं |", "Ok");
                }
            } else if (msg.what == 2 || msg.what == 3 || msg.what == 4) {
                showCommonDialog("कुछ गलत है कृपया पुन: प्रयास करें", "Retry");

            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * The dialog cannot be cancelled by back or an outside touch, so the user must pick a button.
     * A button labelled exactly "Ok" closes the activity, any other label re-runs the fetch, and
     * Cancel always closes.
     */
    public void showCommonDialog(String message, String button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.dismiss();

                       if (button.equals("Ok")){
                           finish();
                       }else {
                           getdefaulterList();
                       }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }



    /**
     * Builds the fixed header row with the same padding, text size and column weights as the data
     * rows, all in bold.
     */
    public void addTableHeader() {
        TableRow row = new TableRow(getApplicationContext());
        TableRow.LayoutParams layoutParmas = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(layoutParmas);

        int padding_in_px = (int) (5 * ctx.getResources().getDisplayMetrics().density); // convert dp to pixel

        TextView textLevel = new TextView(getApplicationContext());
        textLevel.setText("विभाग");
        textLevel.setBackgroundResource(R.drawable.table_background);
        textLevel.setTextColor(getResources().getColor(R.color.color_txt_black));
        textLevel.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
        textLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textLevel.setGravity(Gravity.CENTER);
        textLevel.setTypeface(null, Typeface.BOLD);

        TextView textTotal_row = new TextView(getApplicationContext());
        textTotal_row.setText("कुल सन्दर्भ");
        textTotal_row.setBackgroundResource(R.drawable.table_background);
        textTotal_row.setTextColor(getResources().getColor(R.color.color_txt_black));
        textTotal_row.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
        textTotal_row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textTotal_row.setGravity(Gravity.CENTER);
        textTotal_row.setTypeface(null, Typeface.BOLD);


        TextView textTotal_monthly = new TextView(getApplicationContext());
        textTotal_monthly.setText("कुल डिफाल्टर");
        textTotal_monthly.setBackgroundResource(R.drawable.table_background);
        textTotal_monthly.setTextColor(getResources().getColor(R.color.color_txt_black));
        textTotal_monthly.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
        textTotal_monthly.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textTotal_monthly.setGravity(Gravity.CENTER);
        textTotal_monthly.setTypeface(null, Typeface.BOLD);


        TextView textTotal_Percent = new TextView(getApplicationContext());
        textTotal_Percent.setText("प्रतिशत (%)");
        textTotal_Percent.setBackgroundResource(R.drawable.table_background);
        textTotal_Percent.setTextColor(getResources().getColor(R.color.color_txt_black));
        textTotal_Percent.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
        textTotal_Percent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textTotal_Percent.setGravity(Gravity.CENTER);
        textTotal_Percent.setTypeface(null, Typeface.BOLD);

        row.addView(textLevel, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.20f));
        row.addView(textTotal_row, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.00f));
        row.addView(textTotal_monthly, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.00f));
        row.addView(textTotal_Percent, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 0.80f));

        table_layout.addView(row);
    }

    /**
     * total is the summed rowtotal1 values and sum the summed totaldisposed values. They fill the
     * second and third columns, and the fourth shows their ratio.
     */
    public void addTotalRow(int total, int sum) {
        TableRow row = new TableRow(getApplicationContext());
        TableRow.LayoutParams layoutParmas = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(layoutParmas);

        int padding_in_px = (int) (5 * ctx.getResources().getDisplayMetrics().density); // convert dp to pixel

        TextView textLevel = new TextView(getApplicationContext());
        textLevel.setText("कुल:");
        textLevel.setBackgroundResource(R.drawable.table_background_green);
        textLevel.setTextColor(getResources().getColor(R.color.color_white));
        textLevel.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
        textLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textLevel.setGravity(Gravity.CENTER);
        textLevel.setTypeface(null, Typeface.BOLD);

        TextView textTotal_row = new TextView(getApplicationContext());
        textTotal_row.setText("" + total);
        textTotal_row.setBackgroundResource(R.drawable.table_background_green);
        textTotal_row.setTextColor(getResources().getColor(R.color.color_white));
        textTotal_row.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
        textTotal_row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textTotal_row.setGravity(Gravity.CENTER);

        TextView textTotal_monthly = new TextView(getApplicationContext());
        textTotal_monthly.setText("" + sum);
        textTotal_monthly.setBackgroundResource(R.drawable.table_background_red);
        textTotal_monthly.setTextColor(getResources().getColor(R.color.color_white));
        textTotal_monthly.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
        textTotal_monthly.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textTotal_monthly.setGravity(Gravity.CENTER);

        // The overall percentage is computed here as summed totaldisposed over summed rowtotal1.
        // For example, 37 / 150 * 100 = 24.666..., which "##.##" formats as "24.67", while 25.0
        // prints as "25". If total is 0, it shows 0.
        double value = total == 0 ? 0 : ((double) sum / total * 100.0);
        DecimalFormat df = new DecimalFormat("##.##");
        String percent_sum = df.format(value);

        TextView textTotal_Percent = new TextView(getApplicationContext());
        textTotal_Percent.setText(percent_sum + " %");
        textTotal_Percent.setBackgroundResource(R.drawable.table_background_green);
        textTotal_Percent.setTextColor(getResources().getColor(R.color.color_white));
        textTotal_Percent.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
        textTotal_Percent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textTotal_Percent.setGravity(Gravity.CENTER);

        // This row uses WRAP_CONTENT heights, while data and header rows use MATCH_PARENT. The
        // weights still match, so the columns stay aligned.
        row.addView(textLevel, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.20f));
        row.addView(textTotal_row, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.00f));
        row.addView(textTotal_monthly, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.00f));
        row.addView(textTotal_Percent, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.80f));

        table_layout.addView(row);
    }


}
