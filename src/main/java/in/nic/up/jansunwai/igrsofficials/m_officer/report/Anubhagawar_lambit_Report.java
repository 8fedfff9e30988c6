/*
 * Shows a section-wise pending report as a fixed grid of text cells, filled from one GET request.
 * onCreate inflates the layout, sets up the toolbar, binds every cell and then calls
 * getUserDetails, which shows a blocking progress dialog and queues a Volley request. The response
 * is parsed on a worker thread into SamikshaReportModel objects kept in arrayList. The worker then
 * signals the main-thread handler, which closes the dialog and either writes each model's values
 * into the row picked by its sec_no or shows an error snackbar. The request queue lives as long as
 * the screen and is stopped in onDestroy.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.report;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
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
import com.google.android.material.snackbar.Snackbar;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the grid's TextView references, the parsed rows and the request queue. Every view write
 * happens on the main thread, either in onCreate or in the handler callback.
 */
public class Anubhagawar_lambit_Report extends AppCompatActivity {
    private RequestQueue requestQueue;

    private Context ctx;
    private ProgressDialog pd;
    private Toolbar toolbar;
 /**
  * Shared between the worker thread, which fills it, and the handler, which reads it only after
  * message 1 has been sent.
  */
 private ArrayList<SamikshaReportModel> arrayList;

    /**
     * Nine cells per row of the grid. The suffix (ls1, ls2, ls4, ls5, cm1, cm2, cm5, mla, sbha,
     * total) picks the row and the prefix picks the column, following the mapping used in the
     * handler.
     */
    private TextView total_ls1, tv_anmark_ls1, anumodan_ls1, total_ls15, feb_ls1, pg_portal_ls1, back_cm_ls1, new_cm_ls1;
    private TextView total_ls2, tv_anmark_ls2, anumodan_ls2, total_ls2_15, feb_ls2, pg_portal_ls2, back_cm_ls2, new_cm_ls2, total_ls2_15new;
    private TextView total_ls4, tv_anmark_ls4, anumodan_ls4, total_ls4_15, feb_ls4, pg_portal_ls4, back_cm_ls4, new_cm_ls4, total_ls4_15new;
    private TextView total_ls5, tv_anmark_ls5, anumodan_ls5, total_ls5_15, feb_ls5, pg_portal_ls5, back_cm_ls5, new_cm_ls5
            , total_ls5_15new, total_lsnew;
    private TextView total_total, tv_anmark_total, anumodan_total, total_total_15, feb_total, pg_portal_total, back_cm_total, new_cm_total, total_total_15new;
    private TextView total_cm5, tv_anmark_cm5, anumodan_cm5, total_cm5_15, feb_cm5, pg_portal_cm5, back_cm_cm5, new_cm_cm5,
            total_cm5_15new;

    private TextView total_cm1, tv_anmark_cm1, anumodan_cm1, total_cm1_15, feb_cm1, pg_portal_cm1, back_cm_cm1, new_cm_cm1, total_cm1_15new;
    private TextView total_cm2, tv_anmark_cm2, anumodan_cm2, total_cm2_15, feb_cm2, pg_portal_cm2, back_cm_cm2, new_cm_cm2, total_cm2_15new;
    private TextView total_mla, tv_anmark_mla, anumodan_mla, total_mla_15, feb_mla, pg_portal_mla, back_cm_mla, new_cm_mla, total_mla_15new;
    private TextView total_sbha, tv_anmark_sbha, anumodan_sbha, total_sbha_15, feb_sbha, pg_portal_sbha, back_cm_sbha, new_cm_sbha
            , total_sbha_15new;
    private String password = AppLink.md5();
    int all_cm5_15;
    int all_cm1_15;
    int all_cm2_15;
    int all_ls5_15;
    int all_ls2_15;
    int all_ls4_15;
    int all_ls_15;
    int all_mla_15;
    int all_sbha_15;
    int total_15day = 0;

    /**
     * Built while the activity object is constructed on the main thread, so this handler is bound
     * to the main looper and its callback may touch views. Message codes are 1 when arrayList is
     * filled, 5 when the body could not be parsed and 6 when the request failed. The dialog is
     * closed first for any code, and the null check guards against pd not having been created.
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


                // The sec_no of each row picks one row of the grid. 5, 6, 3 and 9 fill the ls1,
                // ls2, ls4 and ls5 rows; 1, 2 and 4 fill cm1, cm2 and cm5; 10 fills mla and 11
                // fills sbha. Any other sec_no is skipped, and when two entries share a sec_no the
                // later one overwrites the earlier cells.
                for (int i = 0; i < arrayList.size(); i++) {
                    SamikshaReportModel samikshaReportModel = arrayList.get(i);
                    String sec_no = samikshaReportModel.getSec_no();
                    // The column mapping is the same in every branch: cmtotalref goes to
                    // tv_anmark, cmtotalrefwork to pg_portal, cmtotalrefpending to back_cm,
                    // pgtotal_ref to new_cm, pgtotalrefwork to anumodan, pgtotalrefpending to feb,
                    // akhyatotref to total, akhyapendingref to the _15 cell and akhyaworkref to
                    // the _15new cell (total_lsnew in this first row). Values are shown as the
                    // strings received, with no arithmetic.
                    if (sec_no.equals("5")) {
                        tv_anmark_ls1.setText(samikshaReportModel.getCmtotalref());
                        pg_portal_ls1.setText(samikshaReportModel.getCmtotalrefwork());
                        back_cm_ls1.setText(samikshaReportModel.getCmtotalrefpending());
                        new_cm_ls1.setText(samikshaReportModel.getPgtotal_ref());
                        anumodan_ls1.setText(samikshaReportModel.getPgtotalrefwork());

                        feb_ls1.setText(samikshaReportModel.getPgtotalrefpending());
                        total_ls1.setText(samikshaReportModel.getAkhyatotref());
                        total_ls15.setText(samikshaReportModel.getAkhyapendingref());
                        total_lsnew.setText(samikshaReportModel.getAkhyaworkref());
                    } else if (sec_no.equals("6")) {
                        tv_anmark_ls2.setText(samikshaReportModel.getCmtotalref());
                        pg_portal_ls2.setText(samikshaReportModel.getCmtotalrefwork());
                        back_cm_ls2.setText(samikshaReportModel.getCmtotalrefpending());
                        new_cm_ls2.setText(samikshaReportModel.getPgtotal_ref());
                        anumodan_ls2.setText(samikshaReportModel.getPgtotalrefwork());

                        feb_ls2.setText(samikshaReportModel.getPgtotalrefpending());
                        total_ls2.setText(samikshaReportModel.getAkhyatotref());
                        total_ls2_15.setText(samikshaReportModel.getAkhyapendingref());
                        total_ls2_15new.setText(samikshaReportModel.getAkhyaworkref());

                    } else if (sec_no.equals("3")) {
                        tv_anmark_ls4.setText(samikshaReportModel.getCmtotalref());
                        pg_portal_ls4.setText(samikshaReportModel.getCmtotalrefwork());
                        back_cm_ls4.setText(samikshaReportModel.getCmtotalrefpending());
                        new_cm_ls4.setText(samikshaReportModel.getPgtotal_ref());
                        anumodan_ls4.setText(samikshaReportModel.getPgtotalrefwork());

                        feb_ls4.setText(samikshaReportModel.getPgtotalrefpending());
                        total_ls4.setText(samikshaReportModel.getAkhyatotref());
                        total_ls4_15.setText(samikshaReportModel.getAkhyapendingref());
                        total_ls4_15new.setText(samikshaReportModel.getAkhyaworkref());
                    } else if (sec_no.equals("9")) {
                        tv_anmark_ls5.setText(samikshaReportModel.getCmtotalref());
                        pg_portal_ls5.setText(samikshaReportModel.getCmtotalrefwork());
                        back_cm_ls5.setText(samikshaReportModel.getCmtotalrefpending());
                        new_cm_ls5.setText(samikshaReportModel.getPgtotal_ref());
                        anumodan_ls5.setText(samikshaReportModel.getPgtotalrefwork());

                        feb_ls5.setText(samikshaReportModel.getPgtotalrefpending());
                        total_ls5.setText(samikshaReportModel.getAkhyatotref());
                        total_ls5_15.setText(samikshaReportModel.getAkhyapendingref());
                        total_ls5_15new.setText(samikshaReportModel.getAkhyaworkref());
                    } else if (sec_no.equals("1")) {
                        tv_anmark_cm1.setText(samikshaReportModel.getCmtotalref());
                        pg_portal_cm1.setText(samikshaReportModel.getCmtotalrefwork());
                        back_cm_cm1.setText(samikshaReportModel.getCmtotalrefpending());
                        new_cm_cm1.setText(samikshaReportModel.getPgtotal_ref());
                        anumodan_cm1.setText(samikshaReportModel.getPgtotalrefwork());

                        feb_cm1.setText(samikshaReportModel.getPgtotalrefpending());
                        total_cm1.setText(samikshaReportModel.getAkhyatotref());
                        total_cm1_15.setText(samikshaReportModel.getAkhyapendingref());
                        total_cm1_15new.setText(samikshaReportModel.getAkhyaworkref());
                    } else if (sec_no.equals("2")) {
                        tv_anmark_cm2.setText(samikshaReportModel.getCmtotalref());
                        pg_portal_cm2.setText(samikshaReportModel.getCmtotalrefwork());
                        back_cm_cm2.setText(samikshaReportModel.getCmtotalrefpending());
                        new_cm_cm2.setText(samikshaReportModel.getPgtotal_ref());
                        anumodan_cm2.setText(samikshaReportModel.getPgtotalrefwork());

                        feb_cm2.setText(samikshaReportModel.getPgtotalrefpending());
                        total_cm2.setText(samikshaReportModel.getAkhyatotref());
                        total_cm2_15.setText(samikshaReportModel.getAkhyapendingref());
                        total_cm2_15new.setText(samikshaReportModel.getAkhyaworkref());
                    } else if (sec_no.equals("4")) {
                        tv_anmark_cm5.setText(samikshaReportModel.getCmtotalref());
                        pg_portal_cm5.setText(samikshaReportModel.getCmtotalrefwork());
                        back_cm_cm5.setText(samikshaReportModel.getCmtotalrefpending());
                        new_cm_cm5.setText(samikshaReportModel.getPgtotal_ref());
                        anumodan_cm5.setText(samikshaReportModel.getPgtotalrefwork());

                        feb_cm5.setText(samikshaReportModel.getPgtotalrefpending());
                        total_cm5.setText(samikshaReportModel.getAkhyatotref());
                        total_cm5_15.setText(samikshaReportModel.getAkhyapendingref());
                        total_cm5_15new.setText(samikshaReportModel.getAkhyaworkref());
                    } else if (sec_no.equals("10")) {
                        tv_anmark_mla.setText(samikshaReportModel.getCmtotalref());
                        pg_portal_mla.setText(samikshaReportModel.getCmtotalrefwork());
                        back_cm_mla.setText(samikshaReportModel.getCmtotalrefpending());
                        new_cm_mla.setText(samikshaReportModel.getPgtotal_ref());
                        anumodan_mla.setText(samikshaReportModel.getPgtotalrefwork());

                        feb_mla.setText(samikshaReportModel.getPgtotalrefpending());
                        total_mla.setText(samikshaReportModel.getAkhyatotref());
                        total_mla_15.setText(samikshaReportModel.getAkhyapendingref());
                        total_mla_15new.setText(samikshaReportModel.getAkhyaworkref());
                    } else if (sec_no.equals("11")) {
                        tv_anmark_sbha.setText(samikshaReportModel.getCmtotalref());
                        pg_portal_sbha.setText(samikshaReportModel.getCmtotalrefwork());
                        back_cm_sbha.setText(samikshaReportModel.getCmtotalrefpending());
                        new_cm_sbha.setText(samikshaReportModel.getPgtotal_ref());
                        anumodan_sbha.setText(samikshaReportModel.getPgtotalrefwork());

                        feb_sbha.setText(samikshaReportModel.getPgtotalrefpending());
                        total_sbha.setText(samikshaReportModel.getAkhyatotref());
                        total_sbha_15.setText(samikshaReportModel.getAkhyapendingref());
                        total_sbha_15new.setText(samikshaReportModel.getAkhyaworkref());
                    }
                }


            } else if (msg.what == 5) {
                // Code 5 comes from the worker thread when the JSON is malformed, lacks an
                // expected key, or a NullPointerException occurs while parsing. tv_anmark_cm5
                // serves only as an anchor, from which Snackbar finds a parent view to show in.
                Snackbar.make(tv_anmark_cm5, "something is wrong please try again", Snackbar.LENGTH_LONG).show();
            } else if (msg.what == 6) {
                // Code 6 comes from the Volley error listener, for example after the 120-second
                // timeout, a connection failure or an HTTP error status.
                Snackbar.make(tv_anmark_cm5, "There may be some network issue please try after some time.",
                        Snackbar.LENGTH_LONG).show();
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // in the base class.
            return false;

        }
    });

    /**
     * Installs the layout's toolbar as the action bar, hides the built-in title in favour of the
     * tv_toolbar TextView, and makes the navigation arrow close this screen with finish(). It
     * looks up views, so it must run after setContentView, as onCreate does.
     */
    public void addToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_toolbar = (TextView) findViewById(R.id.tv_toolbar);
        tv_toolbar.setText("अनुभागवार लंबित रिपोर्ट");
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
        setContentView(R.layout.activity_anubhagawar_lambit__report);

        // ctx must be set before getUserDetails, which uses it both for the progress dialog and to
        // build the request queue.
        ctx = this;
        addToolbar();

        // Every cell the handler writes must be bound here before the request is sent. The handler
        // dereferences these fields directly, so one left null would throw a NullPointerException
        // on the main thread.
        tv_anmark_ls1 = (TextView) findViewById(R.id.tv_anmark_ls1);
        pg_portal_ls1 = (TextView) findViewById(R.id.pg_portal_ls1);
        back_cm_ls1 = (TextView) findViewById(R.id.back_cm_ls1);
        new_cm_ls1 = (TextView) findViewById(R.id.new_cm_ls1);
        anumodan_ls1 = (TextView) findViewById(R.id.anumodan_ls1);
        feb_ls1 = (TextView) findViewById(R.id.feb_ls1);
        total_ls1 = (TextView) findViewById(R.id.total_ls1);
        total_ls15 = (TextView) findViewById(R.id.total_ls15);
        total_lsnew = (TextView) findViewById(R.id.total_lsnew);
        tv_anmark_ls2 = (TextView) findViewById(R.id.tv_anmark_ls2);
        pg_portal_ls2 = (TextView) findViewById(R.id.pg_portal_ls2);
        back_cm_ls2 = (TextView) findViewById(R.id.back_cm_ls2);
        new_cm_ls2 = (TextView) findViewById(R.id.new_cm_ls2);
        anumodan_ls2 = (TextView) findViewById(R.id.anumodan_ls2);
        feb_ls2 = (TextView) findViewById(R.id.feb_ls2);
        total_ls2 = (TextView) findViewById(R.id.total_ls2);
        total_ls2_15 = (TextView) findViewById(R.id.total_ls2_15);
        total_ls2_15new = (TextView) findViewById(R.id.total_ls2_15new);
        tv_anmark_total = (TextView) findViewById(R.id.tv_anmark_total);
        pg_portal_total = (TextView) findViewById(R.id.pg_portal_total);
        back_cm_total = (TextView) findViewById(R.id.back_cm_total);
        new_cm_total = (TextView) findViewById(R.id.new_cm_total);
        anumodan_total = (TextView) findViewById(R.id.anumodan_total);
        feb_total = (TextView) findViewById(R.id.feb_total);
        total_total = (TextView) findViewById(R.id.total_total);
        total_total_15 = (TextView) findViewById(R.id.total_total_15);
        total_total_15new = (TextView) findViewById(R.id.total_total_15new);

        tv_anmark_ls4 = (TextView) findViewById(R.id.tv_anmark_ls4);
        pg_portal_ls4 = (TextView) findViewById(R.id.pg_portal_ls4);
        back_cm_ls4 = (TextView) findViewById(R.id.back_cm_ls4);
        new_cm_ls4 = (TextView) findViewById(R.id.new_cm_ls4);
        anumodan_ls4 = (TextView) findViewById(R.id.anumodan_ls4);
        feb_ls4 = (TextView) findViewById(R.id.feb_ls4);
        total_ls4 = (TextView) findViewById(R.id.total_ls4);
        total_ls4_15 = (TextView) findViewById(R.id.total_ls4_15);
        total_ls4_15new = (TextView) findViewById(R.id.total_ls4_15new);

        tv_anmark_ls5 = (TextView) findViewById(R.id.tv_anmark_ls5);
        pg_portal_ls5 = (TextView) findViewById(R.id.pg_portal_ls5);
        back_cm_ls5 = (TextView) findViewById(R.id.back_cm_ls5);
        new_cm_ls5 = (TextView) findViewById(R.id.new_cm_ls5);
        anumodan_ls5 = (TextView) findViewById(R.id.anumodan_ls5);
        feb_ls5 = (TextView) findViewById(R.id.feb_ls5);
        total_ls5 = (TextView) findViewById(R.id.total_ls5);
        total_ls5_15 = (TextView) findViewById(R.id.total_ls5_15);
        total_ls5_15new = (TextView) findViewById(R.id.total_ls5_15new);

        tv_anmark_cm1 = (TextView) findViewById(R.id.tv_anmark_cm1);
        pg_portal_cm1 = (TextView) findViewById(R.id.pg_portal_cm1);
        back_cm_cm1 = (TextView) findViewById(R.id.back_cm_cm1);
        new_cm_cm1 = (TextView) findViewById(R.id.new_cm_cm1);
        anumodan_cm1 = (TextView) findViewById(R.id.anumodan_cm1);
        feb_cm1 = (TextView) findViewById(R.id.feb_cm1);
        total_cm1 = (TextView) findViewById(R.id.total_cm1);
        total_cm1_15 = (TextView) findViewById(R.id.total_cm1_15);
        total_cm1_15new = (TextView) findViewById(R.id.total_cm1_15new);

        tv_anmark_cm2 = (TextView) findViewById(R.id.tv_anmark_cm2);
        pg_portal_cm2 = (TextView) findViewById(R.id.pg_portal_cm2);
        back_cm_cm2 = (TextView) findViewById(R.id.back_cm_cm2);
        new_cm_cm2 = (TextView) findViewById(R.id.new_cm_cm2);
        anumodan_cm2 = (TextView) findViewById(R.id.anumodan_cm2);
        feb_cm2 = (TextView) findViewById(R.id.feb_cm2);
        total_cm2 = (TextView) findViewById(R.id.total_cm2);
        total_cm2_15 = (TextView) findViewById(R.id.total_cm2_15);
        total_cm2_15new = (TextView) findViewById(R.id.total_cm2_15new);


        tv_anmark_cm5 = (TextView) findViewById(R.id.tv_anmark_cm5);
        pg_portal_cm5 = (TextView) findViewById(R.id.pg_portal_cm5);
        back_cm_cm5 = (TextView) findViewById(R.id.back_cm_cm5);
        new_cm_cm5 = (TextView) findViewById(R.id.new_cm_cm5);
        anumodan_cm5 = (TextView) findViewById(R.id.anumodan_cm5);
        feb_cm5 = (TextView) findViewById(R.id.feb_cm5);
        total_cm5 = (TextView) findViewById(R.id.total_cm5);
        total_cm5_15 = (TextView) findViewById(R.id.total_cm5_15);
        total_cm5_15new = (TextView) findViewById(R.id.total_cm5_15new);


        tv_anmark_mla = (TextView) findViewById(R.id.tv_anmark_mla);
        pg_portal_mla = (TextView) findViewById(R.id.pg_portal_mla);
        back_cm_mla = (TextView) findViewById(R.id.back_cm_mla);
        new_cm_mla = (TextView) findViewById(R.id.new_cm_mla);
        anumodan_mla = (TextView) findViewById(R.id.anumodan_mla);
        feb_mla = (TextView) findViewById(R.id.feb_mla);
        total_mla = (TextView) findViewById(R.id.total_mla);
        total_mla_15 = (TextView) findViewById(R.id.total_mla_15);
        total_mla_15new = (TextView) findViewById(R.id.total_mla_15new);

        tv_anmark_sbha = (TextView) findViewById(R.id.tv_anmark_sbha);
        pg_portal_sbha = (TextView) findViewById(R.id.pg_portal_sbha);
        back_cm_sbha = (TextView) findViewById(R.id.back_cm_sbha);
        new_cm_sbha = (TextView) findViewById(R.id.new_cm_sbha);
        anumodan_sbha = (TextView) findViewById(R.id.anumodan_sbha);
        feb_sbha = (TextView) findViewById(R.id.feb_sbha);
        total_sbha = (TextView) findViewById(R.id.total_sbha);
        total_total_15 = (TextView) findViewById(R.id.total_total_15);
        total_total_15new = (TextView) findViewById(R.id.total_total_15new);
        total_sbha_15 = (TextView) findViewById(R.id.total_sbha_15);
        total_sbha_15new = (TextView) findViewById(R.id.total_sbha_15new);


        // The list must exist before getUserDetails runs, because the worker thread appends to it.
        // It is never cleared, so a second call would append fresh rows after the old ones. The
        // handler walks the whole list, so the newest row for each sec_no would end up on screen.
        arrayList = new ArrayList<>();
        getUserDetails();

    }

    /**
     * Fetches the section rows for the report. The Volley response listener runs on the main
     * thread, so parsing is moved to a new Thread and the outcome returns through handler message
     * 1 or 5. Network failures reach the handler as message 6 from the error listener. The dialog
     * shown here stays up until one of those messages arrives.
     */
    public void getUserDetails() {
        String url = AppLink.App_Url + "get-sosection-officer?api_key=YOUR_API_KEY";

        // the api key is kept out of the log
        Log.e("Final Url for otp", AppLink.App_Url + "get-sosection-officer");
        // Shown before the request is queued, so it is already up when any response arrives; only
        // the handler dismisses it.
        showDialog();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String result) {
                        // One plain thread per response. It sends at most one message to the
                        // handler and then ends.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String resultResponse = null;
                                try {
                                    // When the response names no charset, Volley's StringRequest
                                    // decodes the body as ISO-8859-1, which maps each byte to one
                                    // char. Turning the text back into those bytes and decoding
                                    // them as UTF-8 restores multi-byte characters such as
                                    // Devanagari. This relies on the body having first been
                                    // decoded as ISO-8859-1.
                                    resultResponse = new String(result.getBytes("ISO-8859-1"), "UTF-8");


                                    JSONObject jsonObject = new JSONObject(resultResponse);
                                    Log.e("Response", resultResponse);
                                    // getJSONArray and getString throw JSONException when "Result"
                                    // or any of the twelve keys read below is missing. That
                                    // abandons the loop and sends code 5, while rows added before
                                    // the failure stay in arrayList. getString also turns a JSON
                                    // number into text, so counts sent as numbers are still
                                    // accepted.
                                    JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject dataobj = jsonArray.getJSONObject(i);
                                        SamikshaReportModel samikshaReportModel = new SamikshaReportModel();
                                        samikshaReportModel.setSec_no(dataobj.getString("sec_no"));
                                        samikshaReportModel.setSec_name(dataobj.getString("sec_name"));
                                        samikshaReportModel.setCmtotalref(dataobj.getString("cmtotalref"));
                                        samikshaReportModel.setPgtotal_ref(dataobj.getString("pgtotal_ref"));

                                        samikshaReportModel.setCmtotalrefwork(dataobj.getString("cmtotalrefwork"));
                                        samikshaReportModel.setPgtotalrefwork(dataobj.getString("pgtotalrefwork"));
                                        samikshaReportModel.setCmtotalrefpending(dataobj.getString("cmtotalrefpending"));
                                        samikshaReportModel.setPgtotalrefpending(dataobj.getString("pgtotalrefpending"));
                                        samikshaReportModel.setAkhyatotref(dataobj.getString("akhyatotref"));
                                        samikshaReportModel.setAkhyapendingref(dataobj.getString("akhyapendingref"));
                                        samikshaReportModel.setAkhyaworkref(dataobj.getString("akhyaworkref"));
                                        samikshaReportModel.setIdd(dataobj.getString("idd"));


                                        // Added from the worker thread. The handler reads the list
                                        // only after the message below, which is sent once the
                                        // loop has finished.
                                        arrayList.add(samikshaReportModel);
                                    }


                                    // Sent only after every row has been added, so the handler
                                    // sees the full list. An empty Result array still sends 1; the
                                    // handler then writes nothing and the cells keep the text they
                                    // were given by the layout.
                                    handler.sendEmptyMessage(1);
                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(5);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(5);
                                    e.printStackTrace();
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                            }
                        }).start();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // networkResponse is null when no HTTP response arrived, as on a timeout
                        // or a lost connection, so the status code is logged only when there is
                        // one.
                        handler.sendEmptyMessage(6);

                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }

                    }
                }



        );
        // Sets a 120000 ms timeout and zero retries, so the request is sent once and fails once
        // 120 seconds pass without an answer. With no retries, the 1.0 backoff multiplier never
        // takes effect.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        // The request queue is built once per screen and stopped in onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        // Queuing returns at once; the listeners above run later on the main thread.
        requestQueue.add(stringRequest);

    }

    /**
     * Stopping the queue halts its dispatcher threads. Setting the field to null makes the next
     * getUserDetails call build a new queue instead of reusing a stopped one.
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
     * Builds a new dialog on every call and keeps it in pd, the one dialog the handler dismisses.
     * setCancelable(false) blocks dismissal by the back key or by touching outside, so the screen
     * stays blocked until a handler message arrives.
     */
    public void showDialog() {
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }
}
