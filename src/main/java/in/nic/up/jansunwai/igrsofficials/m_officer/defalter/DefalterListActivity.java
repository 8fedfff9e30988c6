/*
 * Shows a level-wise table of defaulter references for one complaint type and lets the officer
 * open a level's detail screen. onCreate reads the intent extras and the stored user id, builds
 * the toolbar and heading, and, when a connection exists, posts the query through Volley. The
 * response is parsed on a worker thread into the shared model list. The Handler, on the main
 * thread, then turns that list into header, data and total rows, or shows a no-data or retry
 * dialog. Tapping a level name looks up its code in the same list and starts
 * DefalterListSecondActivity with the query context.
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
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

/**
 * Holds the request queue, the progress dialog and the model list across one request cycle. The
 * list is filled on a worker thread and read by the Handler on the main thread, which only happens
 * after the worker has sent its message.
 */
public class DefalterListActivity extends AppCompatActivity {
    private RequestQueue requestQueue;

    /**
     * Shared by every level cell; it finds the tapped row by the cell's text, not by its position.
     */
    android.view.View.OnClickListener tablerowOnClickListener;
    private Context ctx;
    private Toolbar toolbar;
    private String title;
    private TableLayout table_layout;

    private String userId;
    private  String compType, displayType;
    private ProgressDialog pd;
    private TextView textLevel;
    private TextView tv_head, tv_date;
    /**
     * Filled in response order by the worker thread in getdefaulterList. The click listener and
     * the Handler both read it, so its order decides the row order.
     */
    private ArrayList<Defalter_F_Model> defalter_f_modelArrayList;
    /**
     * The "0" default only lasts until onCreate, which overwrites it with the intent extra. That
     * extra is null when the caller did not set it, and it is then posted as-is and forwarded to
     * the next screen.
     */
    private String refetypeID = "0";

    /**
     * Hides the built-in title and shows the intent's title in a custom TextView; the back arrow
     * just finishes this activity. It must run after setContentView, since it looks up views in
     * the inflated layout.
     */
    public void addToolbar(){
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_toolbar = findViewById(R.id.tv_toolbar);
        tv_toolbar.setText(title);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
    }
    /**
     * Fills the two heading lines: the title in brackets followed by the Hindi caption, and
     * today's device date as two-digit day, two-digit month and four-digit year. It reads title,
     * so onCreate must read the extras first.
     */
    public void addFindViewById(){
        table_layout = findViewById(R.id.table_layout);


        tv_head =  findViewById(R.id.tv_head);
        tv_date =  findViewById(R.id.tv_date);
        String currentDateTimeString;
        Calendar c;
        c =    Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        currentDateTimeString = df.format(c.getTime());

        tv_head.setText("("+title+ ")" + " - स्तरवार डिफाल्टर संदर्भो का विवरण");
        tv_date.setText("दिनांक : "+currentDateTimeString+" तक की स्थिति");

    }


    /**
     * Extras are read before addToolbar and addFindViewById, which use title, and the list must
     * exist before the request can append to it. Without a connection no request is made, so the
     * screen keeps only its headings and shows no dialog. The listener is assigned after the
     * request starts. That is enough because the Handler that builds rows runs on the main looper
     * only after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.defalter_list_iten2);
        Intent intent = getIntent();
        compType = intent.getStringExtra("compType");
        displayType = intent.getStringExtra("displayType");
        title = intent.getStringExtra("title");
        refetypeID = intent.getStringExtra("refetypeID");

        addToolbar();
        addFindViewById();

        // Falls back to the literal "userId" when no preference is stored, and that value is then
        // posted as the user id.
        userId = PreferenceConnector.readString(ctx, "userId", "userId");
        defalter_f_modelArrayList = new ArrayList<>();
        if (ConnectivityReceiver.isConnected()) {
            getdefaulterList();
        }

        tablerowOnClickListener =   new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cell text is the level name set in the Handler, so it is matched back
                // against getNameLL to recover that level's code.
                String level = ((TextView) v).getText().toString();
                // find level name, find cd and go to new activity
                for (int i = 0; i < defalter_f_modelArrayList.size(); i++) {
                    Defalter_F_Model model = defalter_f_modelArrayList.get(i);
                    // Every model with an equal name starts an activity, so two levels with the
                    // same name would open two screens; no match opens none.
                    if(model.getNameLL().equals(level)){
                        // cd receive here
                        String cd = model.getcD();

                        //new intent and send to new activity with cd,compType and displayType
                        Intent intentSetUpArrear = new Intent(ctx, DefalterListSecondActivity.class);
                        // The next screen gets the original compType, displayType and refetypeID
                        // unchanged, plus the level's code and its name as a second title.
                        intentSetUpArrear.putExtra("compType", compType);
                        intentSetUpArrear.putExtra("displayType",displayType );
                        intentSetUpArrear.putExtra("title", title);
                        intentSetUpArrear.putExtra("cd", cd);
                        intentSetUpArrear.putExtra("title2", level);
                        intentSetUpArrear.putExtra("refetypeID",refetypeID);
                        startActivity(intentSetUpArrear);

                    }
                }

            }
        };
    }

    /**
     * Posts the level-wise defaulter query and reports the outcome through handler. 1 means
     * parsed, 2 means network or JSON error, and 4 means a parse failure.
     */
    public void getdefaulterList() {
        // show progress loader while waiting for the response
        showDialog();

        // The progress dialog shown just before is dismissed by the Handler for every message
        // code. The endpoint is the shared base URL plus a fixed path.
        String finalUrl = AppLink.App_Url + "get-dashboard-mofficer-individual-1";

        Log.e("Final Url for otp", finalUrl);

        // Volley delivers onResponse on the main thread. Parsing is moved to a new thread so a
        // large body does not block the UI, and results return only through handler messages.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, finalUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(final String result) {
                final Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // The body string is turned back into bytes as ISO-8859-1, the charset
                        // Volley falls back to when the response names none. Those bytes are then
                        // decoded as UTF-8, so Devanagari level names come out intact.
                        try {
                            // re-decode the response body as UTF-8
                            String new_response = new String(result.getBytes("ISO-8859-1"), "UTF-8");

                            // The top-level object must hold a "Result" array; a missing key or a
                            // non-array value throws JSONException and takes the Retry path.
                            JSONObject jobj = new JSONObject(new_response);
                            Log.e("Response", new_response);
                            // getting main array list which is array
                            JSONArray jsonArray = jobj.getJSONArray("Result");

                            // run loop for many series which receive here,
                            for (int n = 0; n < jsonArray.length(); n++) {
                                //receive single series as JSONObject
                                JSONObject object = jsonArray.getJSONObject(n);
                                // Each field is read with getString, so one missing key aborts the
                                // whole parse. The JSONException branch then clears the list, so a
                                // partly filled list is never shown.
                                Defalter_F_Model model = new Defalter_F_Model();

                                model.setsNo(object.getString("sno1"));
                                model.setcD(object.getString("cd1"));
                                model.setNameLL(object.getString("namell1"));
                                model.setRowTotal(object.getString("rowtotal1"));
                                model.setTotal_AKHYA_REF(object.getString("total_akhya_ref1"));
                                // totaldisposed becomes the model's total. The table shows that
                                // value in the defaulter column and sums it for the total row.
                                model.setTotal(object.getString("totaldisposed"));
                                model.setTotal_Akhaya(object.getString("total_disposed_akhaya1"));
                                model.setTotal_Akhya_Percent(object.getString("total_tp_akhya_percent1"));
                                model.setTotal_Antarit(object.getString("total_disposed_antarit1"));
                                model.setTotal_Percent(object.getString("total_disposed_percent1"));
                                model.setDisplayType(object.getString("p_displaytype1"));
                                model.setCompType(object.getString("p_comptype1"));


                                defalter_f_modelArrayList.add(model);

                            }

                            // Sent only after every element has parsed. An empty array still sends
                            // 1, and the Handler then shows the no-data dialog.
                            handler.sendEmptyMessage(1);


                        } catch (JSONException e) {
                            // Malformed JSON is reported like a network error, with the Retry
                            // dialog. Code 4 has no branch of its own and only dismisses the dialog.
                            defalter_f_modelArrayList.clear();
                            handler.sendEmptyMessage(2);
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
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Any Volley failure, including the timeout set below, sends 2 so the Handler
                // offers Retry. The HTTP status is logged only when the server actually answered.
                handler.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // creating params as per webservice
                Map<String, String> params = new HashMap<>();
                // Sent as form fields of the POST body. resultfor and flag are fixed, and
                // displaytype is always "TP" rather than the displayType extra, which is only
                // forwarded to the next screen.
                params.put("userid", userId);
                params.put("resultfor", "1");
                params.put("displaytype", "TP"); // pass display_type
                params.put("comptype", compType);
                params.put("refetypeid", refetypeID);
                params.put("flag", "0");
                params.put("api_key", "YOUR_API_KEY");
                Log.e("Params",""+params);

                return params;
            }
        };

        // Waits up to 120000 ms with zero retries, so a slow server gets exactly one attempt
        // before the error listener runs; with no retries the backoff multiplier has no effect.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request queue is built once per screen and stopped in onDestroy.
        if (requestQueue == null) {
            // A Retry from the dialog calls this method again and reuses the same queue, as long
            // as the screen has not been destroyed.
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Stopping the queue halts its dispatchers when the screen goes away. Nulling the field makes
     * any later getdefaulterList build a fresh queue.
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
     * Creates a new dialog on every call, including each Retry, and stores it in pd, where the
     * Handler looks for it to dismiss. It is not cancelable, so the wait only ends through the
     * Handler.
     */
    public void showDialog() {
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing())
            pd.show();
    }

    /**
     * The button label picks the action: "Ok" closes the screen, and any other label reloads the
     * data. Back and outside taps can't cancel the dialog, so the user must press the button.
     */
    public void showCommonDialog(final String msg, final String button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(DefalterListActivity.this);
        builder.setMessage(msg).setCancelable(false).setPositiveButton(button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                if (button.equals("Ok")) {
                    finish();
                } else {
                    getdefaulterList();
                }

            }
        });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * Builds the bold column titles: level, total references, total defaulters and percent. Each
     * cell has width 0 and a weight, so the row's width is split 1.2 : 1.0 : 1.0 : 0.8. The data
     * and total rows use the same weights, so the columns line up.
     */
    public void addTableHeader(){
        TableRow tr_head = new TableRow(getApplicationContext());
        tr_head.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT));

        int padding_dp = 5;
        // Converts 5 dp to pixels with the display density, e.g. density 2.0 gives 10 px. The cast
        // truncates, so density 1.5 gives 7 px, not 7.5.
        int padding_px = (int) (padding_dp * ctx.getResources().getDisplayMetrics().density);


        TextView label_level = new TextView(getApplicationContext());
        label_level.setText("स्तर");
        label_level.setBackgroundResource(R.drawable.table_background);
        label_level.setTextColor(getResources().getColor(R.color.color_txt_black));
        label_level.setPadding(padding_px, padding_px, padding_px, padding_px);
        label_level.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label_level.setGravity(Gravity.CENTER);
        label_level.setTypeface(null, Typeface.BOLD);



        TextView label_comp = new TextView(getApplicationContext());
        label_comp.setText("कुल सन्दर्भ");
        label_comp.setBackgroundResource(R.drawable.table_background);
        label_comp.setTextColor(getResources().getColor(R.color.color_txt_black));
        label_comp.setPadding(padding_px, padding_px, padding_px, padding_px);
        label_comp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label_comp.setGravity(Gravity.CENTER);
        label_comp.setTypeface(null, Typeface.BOLD);

        TextView label_defaulter = new TextView(getApplicationContext());
        label_defaulter.setText("कुल डिफाल्टर");
        label_defaulter.setBackgroundResource(R.drawable.table_background);
        label_defaulter.setTextColor(getResources().getColor(R.color.color_txt_black));
        label_defaulter.setPadding(padding_px, padding_px, padding_px, padding_px);
        label_defaulter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label_defaulter.setGravity(Gravity.CENTER);
        label_defaulter.setTypeface(null, Typeface.BOLD);

        TextView label_percent = new TextView(getApplicationContext());
        label_percent.setText("प्रतिशत (%)");
        label_percent.setBackgroundResource(R.drawable.table_background);
        label_percent.setTextColor(getResources().getColor(R.color.color_txt_black));
        label_percent.setPadding(padding_px, padding_px, padding_px, padding_px);
        label_percent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label_percent.setGravity(Gravity.CENTER);
        label_percent.setTypeface(null, Typeface.BOLD);


        // add the text and the value to the table row
        tr_head.addView(label_level, new TableRow.LayoutParams(
                0, TableRow.LayoutParams.MATCH_PARENT, 1.2f));

        tr_head.addView(label_comp, new TableRow.LayoutParams(
                0, TableRow.LayoutParams.MATCH_PARENT, 1.0f));
        tr_head.addView(label_defaulter, new TableRow.LayoutParams(
                0, TableRow.LayoutParams.MATCH_PARENT, 1.0f));
        tr_head.addView(label_percent, new TableRow.LayoutParams(
                0, TableRow.LayoutParams.MATCH_PARENT, .8f));

        // add it to the layout
        table_layout.addView(tr_head);

    }
    /**
     * Appends the summary row from the sums gathered by the Handler. Its percentage is computed
     * here rather than taken from the server, and its cells use WRAP_CONTENT height, unlike the
     * data rows.
     */
    public void addTotalRow(int rowTotal, int total){
        TableRow tr = new TableRow(getApplicationContext());
        tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT));

        int padding_dp = 5;
        int padding_px = (int) (padding_dp * ctx.getResources().getDisplayMetrics().density);


        TextView label_level = new TextView(getApplicationContext());
        label_level.setText("कुल:");
        label_level.setBackgroundResource(R.drawable.table_background_green);
        label_level.setTextColor(getResources().getColor(R.color.color_white));
        label_level.setPadding(padding_px, padding_px, padding_px, padding_px);
        label_level.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label_level.setGravity(Gravity.CENTER);
        label_level.setTypeface(null, Typeface.BOLD);



        TextView label_comp = new TextView(getApplicationContext());
        label_comp.setText(rowTotal+"");
        label_comp.setBackgroundResource(R.drawable.table_background_green);
        label_comp.setTextColor(getResources().getColor(R.color.color_white));
        label_comp.setPadding(padding_px, padding_px, padding_px, padding_px);
        label_comp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label_comp.setGravity(Gravity.CENTER);

        TextView label_defaulter = new TextView(getApplicationContext());
        label_defaulter.setText(total+"");
        label_defaulter.setBackgroundResource(R.drawable.table_background_red);
        label_defaulter.setTextColor(getResources().getColor(R.color.color_white));
        label_defaulter.setPadding(padding_px, padding_px, padding_px, padding_px);
        label_defaulter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label_defaulter.setGravity(Gravity.CENTER);

        // Percentage is total over rowTotal times 100, e.g. 25 / 200 * 100 = 12.5, shown as "12.5
        // %". total is cast to double first, so integer division cannot truncate. A rowTotal of 0
        // shows 0.
        double tot = rowTotal == 0 ? 0 : (double)total/rowTotal;
        tot = tot *100;
        // The pattern keeps at most two decimals and drops trailing zeros, e.g. 1 / 3 * 100 =
        // 33.333... shows 33.33, and 50.0 shows 50.
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        String str_totl = decimalFormat.format(tot);

        TextView label_percent = new TextView(getApplicationContext());
        label_percent.setText(str_totl+" %");
        label_percent.setBackgroundResource(R.drawable.table_background_green);
        label_percent.setTextColor(getResources().getColor(R.color.color_white));
        label_percent.setPadding(padding_px, padding_px, padding_px, padding_px);
        label_percent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label_percent.setGravity(Gravity.CENTER);


        // add the text and the value to the table row
        tr.addView(label_level, new TableRow.LayoutParams(
                0, TableRow.LayoutParams.WRAP_CONTENT, 1.2f));

        tr.addView(label_comp, new TableRow.LayoutParams(
                0, TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
        tr.addView(label_defaulter, new TableRow.LayoutParams(
                0, TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
        tr.addView(label_percent, new TableRow.LayoutParams(
                0, TableRow.LayoutParams.WRAP_CONTENT, .8f));

        // add it to the layout
        table_layout.addView(tr);


    }

    /**
     * Created on the main thread, so every message from the worker thread or the error listener is
     * handled on the UI thread, where views may be changed. It dismisses the progress dialog for
     * every message code first, then acts only on 1 and 2.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (message.what == 1) {
                // An empty Result array leaves the list empty. That shows the no-data dialog,
                // whose Ok closes the screen.
                if(defalter_f_modelArrayList.size() >0){
                    addTableHeader();
                    int row_total_sum = 0, total_sum=0;

                    // now fill the data which is coming in array list
                    for (int i = 0; i < defalter_f_modelArrayList.size(); i++) {

                        Defalter_F_Model model = defalter_f_modelArrayList.get(i);

                        // for add total row
                        String str_rowtoal = model.getRowTotal();
                        // Both counts must be integer strings, since Integer.parseInt throws on
                        // anything else. E.g. levels with 120 and 80 references and 10 and 5
                        // defaulters give sums 200 and 15, and the total row then shows 7.5 %.
                        row_total_sum = row_total_sum + Integer.parseInt(str_rowtoal);

                        String str_total = model.getTotal();
                        total_sum = total_sum + Integer.parseInt(str_total);

                        TableRow tr = new TableRow(getApplicationContext());
                        tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                                TableRow.LayoutParams.WRAP_CONTENT));

                        int padding_dp = 5;
                        int padding_px = (int) (padding_dp * ctx.getResources().getDisplayMetrics().density);


                        // textLevel is a field reassigned for each row, so after the loop it
                        // refers only to the last level cell. Clicks don't rely on it, because the
                        // listener receives the tapped view.
                        textLevel = new TextView(getApplicationContext());
                        textLevel.setText(model.getNameLL());
                        textLevel.setBackgroundResource(R.drawable.table_background);
                        textLevel.setTextColor(getResources().getColor(R.color.color_txt_black));
                        textLevel.setPadding(padding_px, padding_px, padding_px, padding_px);
                        textLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        textLevel.setGravity(Gravity.CENTER);

                        textLevel.setTypeface(null, Typeface.BOLD);
                        // Only the level cell is clickable; the listener reads its text to find
                        // the level.
                        textLevel.setClickable(true);
                        textLevel.setOnClickListener(tablerowOnClickListener);



                        TextView textRowTotal = new TextView(getApplicationContext());
                        textRowTotal.setText(str_rowtoal);
                        textRowTotal.setBackgroundResource(R.drawable.table_background);
                        textRowTotal.setTextColor(getResources().getColor(R.color.color_txt_black));
                        textRowTotal.setPadding(padding_px, padding_px, padding_px, padding_px);
                        textRowTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        textRowTotal.setGravity(Gravity.CENTER);

                        TextView textTotal = new TextView(getApplicationContext());
                        textTotal.setText(str_total);
                        textTotal.setBackgroundResource(R.drawable.table_background_red);
                        textTotal.setTextColor(getResources().getColor(R.color.color_white));
                        textTotal.setPadding(padding_px, padding_px, padding_px, padding_px);
                        textTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        textTotal.setGravity(Gravity.CENTER);

                        TextView textTotalPercent = new TextView(getApplicationContext());
                        // Row percentages come straight from the server's total_disposed_percent1
                        // value, while the total row's percentage is recomputed from the sums.
                        textTotalPercent.setText(model.getTotal_Percent()+" %");
                        textTotalPercent.setBackgroundResource(R.drawable.table_background);
                        textTotalPercent.setTextColor(getResources().getColor(R.color.color_txt_black));
                        textTotalPercent.setPadding(padding_px, padding_px, padding_px, padding_px);
                        textTotalPercent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        textTotalPercent.setGravity(Gravity.CENTER);

                        // add the text and the value to the table row
                        tr.addView(textLevel, new TableRow.LayoutParams(
                                0, TableRow.LayoutParams.MATCH_PARENT, 1.2f));

                        tr.addView(textRowTotal, new TableRow.LayoutParams(
                                0, TableRow.LayoutParams.MATCH_PARENT, 1.0f));
                        tr.addView(textTotal, new TableRow.LayoutParams(
                                0, TableRow.LayoutParams.MATCH_PARENT, 1.0f));
                        tr.addView(textTotalPercent, new TableRow.LayoutParams(
                                0, TableRow.LayoutParams.MATCH_PARENT, .8f));

                        // add it to the layout
                        table_layout.addView(tr);

                    }

                    // Added after the loop, so the summary comes after every data row and uses the
                    // complete sums.
                    addTotalRow(row_total_sum, total_sum);

                }else {
                    showCommonDialog("महोदय कोई भी डाटा उपलब्ध नहीं हैं |", "Ok");
                }

            } else if (message.what == 2) {
                // Code 2 covers both network failures and malformed JSON. Its Retry button calls
                // getdefaulterList again, which shows a new progress dialog.
                showCommonDialog("कुछ गलत है कृपया पुन: प्रयास करें", "Retry");
            }
            // Returning false lets the Handler's own handleMessage run too; for a plain Handler
            // that does nothing more.
            return false;
        }
    });

}
