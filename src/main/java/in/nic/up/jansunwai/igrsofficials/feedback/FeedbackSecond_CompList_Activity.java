/*
 * Loads one page of complaint records for the stored officer id and a source type code from a web
 * endpoint, lists them, and opens a detail screen for the tapped row. onCreate reads the CompType
 * extra and the stored userId, then calls the loader, which sends a Volley GET. The response is
 * parsed on a separate worker thread into the shared uFListArrayList, and the outcome is posted as
 * a message code to handler. The handler dismisses the progress dialog, then either binds the
 * adapter or shows a dialog that closes the screen. Item clicks read the same list by position.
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
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import in.nic.up.jansunwai.igrsofficials.m_officer.adapter.UTSFL_Adapter;
import in.nic.up.jansunwai.igrsofficials.m_officer.model.UTSFL_Model;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackSecond_CompList_Activity extends AppCompatActivity {
    private RequestQueue requestQueue;
    private Context ctx;
    private Toolbar toolbar;
    private ListView listView;
    /**
     * Parsed rows, written by the worker thread and read by the handler and the click listener. A
     * fresh list is made in each onCreate, and each load appends to it without clearing it first.
     */
    private ArrayList<UTSFL_Model> uFListArrayList;
    private TextView tv_total;
    /**
     * Carries CompType on to the detail screen, nested inside the intent as the "bundle" extra.
     */
    private Bundle compBundle;
    /**
     * Must run after setContentView, because it looks up the toolbar views in the inflated layout.
     * The back arrow simply finishes this activity.
     */
    public void addToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbarTitleTV = findViewById(R.id.tv_toolbar);
        toolbarTitleTV.setText("फीडबैक एवं श्रेणीकरण");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Replaced by each showDialog call and dismissed by the handler whatever message code arrives.
     */
    private ProgressDialog pd;
    private String compType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_utsfl_);
        addToolbar();

        listView = (ListView) findViewById(R.id.list_view);

        tv_total = findViewById(R.id.tv_total);
        // The source type code is sent to the server as comptype, and the handler uses it to pick
        // the empty-list message.
        compType = getIntent().getStringExtra("CompType");
        compBundle = new Bundle();
        compBundle.putString("CompType",compType);
        // Falls back to the literal "userId" when no id has been stored under that key.
        userId = PreferenceConnector.readString(ctx,"userId","userId");
        uFListArrayList = new ArrayList<>();
        // The load starts before the click listener is attached. No rows are clickable until the
        // handler sets the adapter, so this order is harmless.
        getUnsatisfiedToSatisfiedFeedback();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes the same list that was handed to the adapter, so the tapped
                // row and the model match.
                UTSFL_Model utsfl_model = uFListArrayList.get(position);

                String compCode = utsfl_model.getComplaintCode();
                String sourceId =utsfl_model.getSourceId();
                String isforwordId=utsfl_model.getIsForwardId();
                String forwordId=utsfl_model.getForwardId();
                String docflag =utsfl_model.getDocflag();

                Intent intentAtr = new Intent(ctx,FeedbackSecond_AtrTree_Activity.class);
                intentAtr.putExtra("ComplaintCode",compCode);
                intentAtr.putExtra("sourceValue",sourceId);
                intentAtr.putExtra("isForwordId",isforwordId);
                intentAtr.putExtra("forwordId",forwordId);
                intentAtr.putExtra("docflag",docflag);
                // The detail screen must read these exact extra keys, spelled as they appear here.
                intentAtr.putExtra("mangokeyApp",utsfl_model.getMongo_key());
                intentAtr.putExtra("bundle",compBundle);

                startActivity(intentAtr);

            }
        });

    }

    /**
     * The dialog is not cancelable, so the user cannot dismiss it while loading. Only the handler
     * removes it.
     */
    public void showDialog() {
        pd =  new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing()){
            pd.show();
        }
    }


/*userid - Officer user ID
        * comptype-- 1 - mukhyamantri sandarbh
        --2 - jiladhikari/pulis adhikshak sandarbh
        --3 - tehsil diwas
        --4 - online sandarbh
        --5 - CSC/lokvani
        --6 - PG portal
        --7 - Upmukhyamantri
        --8 - shasan/rajasv parishad/nideshalay
        --9 - mukhyamantri helpline */

    private String userId;
    /**
     * Created in a field initializer while the activity is constructed on the main thread, so its
     * callback runs on the main looper. This lets the worker thread pass results to the UI. Codes
     * sent here are 1 for parsed rows, 3 for a parse failure and 4 for a network error.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Done first for every code, so the spinner never stays over a result dialog.
            if (pd != null && pd.isShowing()){
                pd.dismiss();
            }

            if (msg.what==1) {
                if (uFListArrayList.size() >0) {
                    UTSFL_Adapter adapter = new UTSFL_Adapter(ctx, uFListArrayList);
                    listView.setAdapter(adapter);
                    // Every row carries the server's totalcount, and the first row's value is
                    // shown. For example, if totalcount is "250", the header reads 250 even though
                    // at most 100 rows were fetched, since the page size is 100.
                    UTSFL_Model uts = uFListArrayList.get(0);
                    tv_total.setText(uts.getOverall_count());

                }else {
                    // An empty result picks its message by compType "1" to "9". Any other code
                    // shows no dialog, and the screen stays empty.
                    if (compType.equals("1")){
                        showCommonDialog("मुख्यमंत्री सन्दर्भ असंतुष्ट फीडबैक को संतोषजनक में परिवर्तित करने हेतु कोई सन्दर्भ उपलब्ध नहीं है |","2");

                    }else if (compType.equals("2")){
                        showCommonDialog("जिलाधिकारी/पुलिस अधीक्षक सन्दर्भ असंतुष्ट फीडबैक को संतोषजनक में परिवर्तित करने हेतु कोई सन्दर्भ उपलब्ध नहीं है |","2");

                    }else if (compType.equals("3")){
                        showCommonDialog("तहसील दिवस सन्दर्भ असंतुष्ट फीडबैक को संतोषजनक में परिवर्तित करने हेतु कोई सन्दर्भ  उपलब्ध नहीं है |","2");
                    }
                    else if (compType.equals("4")){
                        showCommonDialog("ऑनलाइन सन्दर्भ असंतुष्ट फीडबैक को संतोषजनक में परिवर्तित करने हेतु कोई सन्दर्भ  उपलब्ध नहीं है |","2");

                    }
                    else if(compType.equals("5")){
                        showCommonDialog("सी.एस.सी/लोकवाणी सन्दर्भ असंतुष्ट फीडबैक को संतोषजनक में परिवर्तित करने हेतु कोई सन्दर्भ  उपलब्ध नहीं है |","2");

                    }
                    else if(compType.equals("6")){
                        showCommonDialog("पी .जी. पोर्टल सन्दर्भ (भारत सरकार) असंतुष्ट फीडबैक को संतोषजनक में परिवर्तित करने हेतु कोई सन्दर्भ  उपलब्ध नहीं है |","2");

                    }
                    else if (compType.equals("7")){
                        showCommonDialog("उपमुख्यमंत्री सन्दर्भ असंतुष्ट फीडबैक को संतोषजनक में परिवर्तित करने हेतु कोई सन्दर्भ  उपलब्ध नहीं है |","2");

                    }
                    else if (compType.equals("8")){
                        showCommonDialog("शासन/राजस्व परिषद्/निदेशालय सन्दर्भ असंतुष्ट फीडबैक को संतोषजनक में परिवर्तित करने हेतु कोई सन्दर्भ  उपलब्ध नहीं है |","2");

                    }
                    else if (compType.equals("9")){
                        showCommonDialog("मुख्यमंत्री हेल्पलाइन सन्दर्भ असंतुष्ट फीडबैक को संतोषजनक में परिवर्तित करने हेतु कोई सन्दर्भ  उपलब्ध नहीं है |","2");

                    }

                }

            }else if (msg.what==3){
                showCommonDialog( "डाटा लोड नहीं हो पाया है |","1");

            }  else if (msg.what==2){
                showCommonDialog( "डाटा उपलब्ध नहीं हैं |","2");

            }else if (msg.what==4){
                showCommonDialog( "There are some network issue please try again after some time","2");

            }
            // Returning false from a Handler.Callback lets the Handler's own handleMessage run
            // too; for a plain Handler that does nothing.
            return false;
        }
    });

    /**
     * Requests page 1 with up to 100 rows for this officer and source type, then parses the reply
     * off the main thread.
     */
    public void getUnsatisfiedToSatisfiedFeedback(){

        showDialog();
        String url = AppLink.App_Url +"get-online-feedback-given-ref"+
                "?pageindex="+1+"" +
                "&pagesize="+100+"" +
                "&userid="+userId +
                "&comptype="+compType+"" +
                "&api_key="+ "YOUR_API_KEY";

        // Log the URL without the API key
        Log.e("Final Url for otp",url.substring(0, url.indexOf("&api_key=")));
        StringRequest stringRequest = new StringRequest(Request.Method.GET , url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String responseOuter) {

                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {

                                try {

                                    // StringRequest decodes the body as ISO-8859-1 when the
                                    // response names no charset. Re-encoding with that charset
                                    // recovers the raw bytes, which are then decoded as UTF-8 so
                                    // the Hindi text survives.
                                    String responsein = new String(responseOuter.getBytes("ISO-8859-1"), "UTF-8");
                                    JSONObject jsonObject = new JSONObject(responsein);
                                    Log.e("Response", "Complaint list received");

                                    // A missing "Result" array, or any missing key in the
                                    // getString calls below, throws JSONException and leads to
                                    // code 3.
                                    JSONArray resultArray = jsonObject.getJSONArray("Result");

                                    UTSFL_Model uFL_Model;
                                    for (int i = 0; i < resultArray.length(); i++) {
                                        JSONObject rowObject = resultArray.getJSONObject(i);

                                        uFL_Model = new UTSFL_Model();
                                        uFL_Model.setOverall_count(rowObject.getString("totalcount"));
                                        uFL_Model.setRowNumber(rowObject.getString("rownumber"));
                                        uFL_Model.setComplaintId(rowObject.getString("complaintid"));
                                        uFL_Model.setComplaintCode(rowObject.getString("complaintscode"));
                                        uFL_Model.setDepartmentName(rowObject.getString("departmentname_u"));
                                        uFL_Model.setCategoryName(rowObject.getString("categoryname_u"));
                                        uFL_Model.setSourceId(rowObject.getString("source_type"));
                                        uFL_Model.setApp_Detail(rowObject.getString("app_reliefdesired"));
                                        uFL_Model.setComCreatedDate(rowObject.getString("com_createddate"));
                                        uFL_Model.setFedCreatedDate(rowObject.getString("feedback_createddate"));
                                        uFL_Model.setApp_ReliefDesired(rowObject.getString("app_reliefdesired"));
                                        uFL_Model.setFeedback(rowObject.getString("feedback"));
                                        uFL_Model.setRemarks(rowObject.getString("remarks"));
                                        uFL_Model.setMob(rowObject.getString("mobile_no"));
                                        uFL_Model.setBfy_Name(rowObject.getString("bfy_details"));
                                        uFL_Model.setMarking_Type(rowObject.getString("markingtype"));
                                        uFL_Model.setRecomm_View(rowObject.getString("recomm_view"));
                                        uFL_Model.setCreatedDate(rowObject.getString("feedback_pdate"));
                                        uFL_Model.setOfficer(rowObject.getString("officer"));
                                        uFL_Model.setIsForwardId(rowObject.getString("isforwardid"));
                                        uFL_Model.setForwardId(rowObject.getString("forwardid"));

                                        uFL_Model.setExistingStatus(rowObject.getString("feedback_code"));
                                        uFL_Model.setSirOfficer(rowObject.getString("sir_officer"));

                                        uFL_Model.setDocflag(rowObject.getString("doc_flag"));
                                        uFL_Model.setMongo_key(rowObject.getString("mango_key"));

                                        // Rows are appended on the worker thread. Message 1 is
                                        // sent only after the loop ends, so the adapter always
                                        // receives the complete list.
                                        uFListArrayList.add(uFL_Model);


                                    }
                                    handler.sendEmptyMessage(1);

                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                }catch (NullPointerException e) {
                                    handler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                }  catch (UnsupportedEncodingException e) {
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
                        // The error dialog is queued before the status code is logged. The status
                        // is logged only when the server actually replied.
                        handler.sendEmptyMessage(4);

                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }

                    }
                });
        //Set the RetryPolicy
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                1.0F));

        // The request queue is built once per screen and stopped in onDestroy.
        if (requestQueue == null) {
            // Created lazily and reused for later loads on this screen. The request sent through
            // it has a 120-second timeout and no retries.
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue and clearing the field means a later load on the same instance would
        // build a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Shows a modal message whose Ok button closes this screen. Both backvalue codes, "1" and "2",
     * end by calling finish.
     */
    public void showCommonDialog(String messageText, final String backvalue) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(messageText)
                .setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                dialog.cancel();
                if(backvalue.equals("1")) {
                   finish();
                }else {
                    finish();
                }
            }
        });
        final AlertDialog alertDialog = builder.create();
        // Neither the back key nor an outside touch can close the dialog, so only Ok dismisses it
        // and ends the activity.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }


    }
