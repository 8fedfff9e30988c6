/*
 * Shows a two-column table of names and totals for one section, loaded from the server. onCreate
 * reads the section code and a title from the launching Intent, sets up the toolbar and, when
 * connected, calls getdefaulterList to post a form request through Volley. A separate thread
 * parses the response into arrayList and reports the outcome to the main-thread handler by message
 * code. The handler dismisses the progress dialog and then either builds the table with
 * addTableHeader plus one row per item, or shows a dialog whose button closes the screen or
 * repeats the request.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.report;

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
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ConnectivityReceiver;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Anubhagawar_Details extends AppCompatActivity {
    /**
     * Created lazily by getdefaulterList. onDestroy stops it and sets it back to null.
     */
    private RequestQueue requestQueue;

    /**
     * pId is sent as the Sect_code form field and hed becomes the toolbar title. Both come from
     * Intent extras and are null if the launcher did not set them.
     */
    private String pId, hed;
    private ProgressDialog pd;
    /**
     * Computed once, when the activity instance is constructed. The same value is sent as the
     * password field on every request, retries included.
     */
    private String password = AppLink.md5();

    /**
     * Filled by the parsing thread and read by the handler only after message 1, which is sent
     * after the parse loop finishes. Failed attempts add nothing, so a retry starts from the same
     * contents.
     */
    private ArrayList<NewModel> arrayList;
    private TableLayout table_layout;

    private Context ctx;
    private Toolbar toolbar;

    /**
     * Must run after setContentView, because it looks up the toolbar views in the inflated layout.
     * The default title is hidden so that hed appears only in the custom text view, and the back
     * arrow simply finishes the activity.
     */
    public void addToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView activity_txt = findViewById(R.id.tv_toolbar);
        activity_txt.setText(hed);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anubhagawar__details);
        ctx = Anubhagawar_Details.this;

        table_layout = findViewById(R.id.table_layout);

        Intent intent = getIntent();
        pId = intent.getStringExtra("pId");
        hed = intent.getStringExtra("hed");
        addToolbar();
        arrayList = new ArrayList<>();

        // When not connected, no request and no dialog are started, so the screen stays with an
        // empty table.
        if (ConnectivityReceiver.isConnected()) {
            getdefaulterList();
        }
    }

    /**
     * Opens a non-cancelable progress dialog before sending the request. The handler closes it
     * whichever message arrives.
     */
    public void getdefaulterList() {
        showDialog();
        String URL = AppLink.App_Url + "GetSectionofficerreferencesreportPopup";
        Log.e("Final Url for otp", URL);
        // Volley calls onResponse on the main thread, so parsing is moved to a new thread. That
        // thread touches no views and only posts a message code to the handler.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Turns the string back into bytes with ISO-8859-1, which maps each
                            // char to one byte, then decodes those bytes as UTF-8. This restores
                            // multi-byte text such as Hindi names when the body was read as
                            // ISO-8859-1, which is Volley's default when the response names no
                            // charset.
                            String value = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            JSONObject jsonObject = new JSONObject(value);
                            Log.e("Response", value);
                            // A missing Result array, or a missing NameHindi or totalCount in any
                            // element, throws JSONException and ends the loop early. Items added
                            // before that point stay in arrayList but are not drawn.
                            JSONArray jsonArray = jsonObject.getJSONArray("Result");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                NewModel model = new NewModel();
                                model.setNameHindi(object.getString("NameHindi"));
                                model.setTotalCount(object.getString("totalCount"));
                                arrayList.add(model);
                            }
                            handler.sendEmptyMessage(1);
                        } catch (JSONException e) {
                            // The handler has no branch for codes 3 and 4, so for these it only
                            // dismisses the progress dialog and leaves the table as it was.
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
                // Sent for every Volley failure, including a timeout with no HTTP response. The
                // status code is logged only when a response exists.
                handler.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Sent as form fields of the POST body. pId becomes Sect_code, so a null extra is
                // passed to the map as null.
                Map<String, String> params = new HashMap<String, String>();
                params.put("password", password);
                params.put("Sect_code", pId);

                Log.e("Params", "" + params);
                return params;
            }
        };
        // Waits up to 120000 ms, which is two minutes, and makes zero retries, so each call posts
        // exactly once. The backoff multiplier has no effect when no retries are made.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Reuses the queue across retries and creates it only when missing, for example on the
        // first call.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers and drops the reference. If getdefaulterList were called
        // again, it would build a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Dismissed first for every message code, so no outcome leaves the progress dialog on
            // screen.
            if (pd != null && pd.isShowing())
                pd.dismiss();

            if (msg.what == 1) {

                // A successful response with an empty Result array gets an Ok dialog, and its
                // button closes the screen.
                if (arrayList.size() > 0) {
                    addTableHeader();
                    for (int i = 0; i < arrayList.size(); i++) {
                        NewModel details_value = arrayList.get(i);

                        // The name lands in the first column and the total in the second,
                        // matching addTableHeader.
                        String nameHindi = details_value.getNameHindi();
                        String totalCount = details_value.getTotalCount();

                        TableRow row = new TableRow(getApplicationContext());
                        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                        row.setLayoutParams(layoutParams);
                        // Converts 5 dp to pixels. At density 2.0 this is 10 px and at 3.0 it is
                        // 15 px, truncated by the int casts below.
                        float paddingPx = 5 * ctx.getResources().getDisplayMetrics().density;
                        TextView tv_name = new TextView(getApplicationContext());
                        tv_name.setText(nameHindi);
                        tv_name.setBackgroundResource(R.drawable.table_background);
                        tv_name.setTextColor(getResources().getColor(R.color.color_txt_black));
                        tv_name.setPadding((int) paddingPx, (int) paddingPx, (int) paddingPx, (int) paddingPx);
                        tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        tv_name.setGravity(Gravity.CENTER);

                        TextView tv_total = new TextView(getApplicationContext());
                        tv_total.setText(totalCount);
                        tv_total.setBackgroundResource(R.drawable.table_background);
                        tv_total.setTextColor(getResources().getColor(R.color.color_txt_black));
                        tv_total.setPadding((int) paddingPx, (int) paddingPx, (int) paddingPx, (int) paddingPx);
                        tv_total.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        tv_total.setGravity(Gravity.CENTER);

                        // Width 0 with weight 1.0 on both cells splits the row width evenly. On a
                        // 1080 px wide table, each column gets 540 px however long the name is.
                        row.addView(tv_name, new TableRow.LayoutParams(0, TableRow.LayoutParams
                                .MATCH_PARENT, 1.0f));
                        row.addView(tv_total, new TableRow.LayoutParams(0, TableRow.LayoutParams
                                .MATCH_PARENT, 1.0f));
                        table_layout.addView(row);


                    }
                } else {
                    showCommonDialog("महोदय कोई भी डाटा उपलब्ध नहीं हैं |", "Ok");
                }
            } else if (msg.what == 2) {
                // The Retry label makes the dialog button call getdefaulterList again, with the
                // same pId and password.
                showCommonDialog("कुछ गलत है कृपया पुन: प्रयास करें", "Retry");
            }
            return false;
        }
    });

    /**
     * Builds a new dialog on every call and replaces the old reference. isShowing is always false
     * on the fresh instance, so show is always reached.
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
     * Both outcome dialogs come from here. Cancelable is false and touches outside are ignored, so
     * the user has to press the single button.
     */
    public void showCommonDialog(String msg, final String button) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(button,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.dismiss();
                                // The label passed in decides the action: "Ok" finishes the
                                // activity, and any other label repeats the request.
                                if (button.equals("Ok")) {
                                    finish();
                                } else {
                                    getdefaulterList();
                                }

                            }
                        });
        AlertDialog d = alertDialog.create();
        d.setCanceledOnTouchOutside(false);
        d.show();
    }

    /**
     * Adds a bold row with the same cell styling, padding and equal weights as the data rows. It
     * runs once per successful non-empty load, before the data rows.
     */
    public void addTableHeader() {

        TableRow row = new TableRow(getApplicationContext());
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(layoutParams);
        float paddingPx = 5 * ctx.getResources().getDisplayMetrics().density;
        TextView tv_name = new TextView(getApplicationContext());
        tv_name.setText("अधिकारी का नाम");
        tv_name.setBackgroundResource(R.drawable.table_background);
        tv_name.setTextColor(getResources().getColor(R.color.color_txt_black));
        tv_name.setPadding((int) paddingPx, (int) paddingPx, (int) paddingPx, (int) paddingPx);
        tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv_name.setGravity(Gravity.CENTER);
        tv_name.setTypeface(null, Typeface.BOLD);

        TextView tv_total = new TextView(getApplicationContext());
        tv_total.setText("Total");
        tv_total.setBackgroundResource(R.drawable.table_background);
        tv_total.setTextColor(getResources().getColor(R.color.color_txt_black));
        tv_total.setPadding((int) paddingPx, (int) paddingPx, (int) paddingPx, (int) paddingPx);
        tv_total.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv_total.setGravity(Gravity.CENTER);
        tv_total.setTypeface(null, Typeface.BOLD);

        row.addView(tv_name, new TableRow.LayoutParams(0, TableRow.LayoutParams
                .MATCH_PARENT, 1.0f));
        row.addView(tv_total, new TableRow.LayoutParams(0, TableRow.LayoutParams
                .MATCH_PARENT, 1.0f));
        table_layout.addView(row);
    }
}
