/*
 * Shows the reports sent up by subordinates for one complaint and lets the officer act on them:
 * approve, return with objection, return to the section, or forward to a post. onCreate reads the
 * complaint context from the Intent, starts the report-list and forwarder-officer fetches and
 * wires the buttons. Each request runs on one shared Volley queue and parses JSON on a worker
 * thread into shared lists and fields. It then posts a numeric code to a main-thread Handler,
 * which closes the progress dialog and updates the UI. The attachment menu downloads a document
 * and opens it as a PDF or an image.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.activity.anumodan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.feedback.FeedbackFourth_Action_Activity;
import in.nic.up.jansunwai.igrsofficials.m_officer.adapter.ASPAAML_Adapter;
import in.nic.up.jansunwai.igrsofficials.m_officer.model.ASPAAML_Model;
import in.nic.up.jansunwai.igrsofficials.m_officer.model.Officer_Model;
import in.nic.up.jansunwai.igrsofficials.m_officer.model.Order_Model;
import in.nic.up.jansunwai.igrsofficials.m_officer.model.Post_Model;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.ConnectivityReceiver;
import in.nic.up.jansunwai.igrsofficials.util.ImageViewFragment;
import in.nic.up.jansunwai.igrsofficials.util.NewPdfViewerActivity;
import in.nic.up.jansunwai.igrsofficials.util.OldPdfViewActivity;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;
import in.nic.up.jansunwai.igrsofficials.volley_multipart_request.InputStreamVolleyRequest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the three anumodan action buttons; the change-status
 * button, the toolbar back arrow and the attachment menu use their own anonymous listeners.
 */
public class Anubhago_Se_Prapt_Aakhya_Anumodan_M_List_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created lazily, by getRequestQueue with the default stack or by getDoc with a HurlStack if
     * it is still null, and stopped and set to null in onDestroy; every request in this screen
     * goes through whichever queue exists first.
     */
    private RequestQueue requestQueue;
    /**
     * btn_action_a, btn_action_r and btn_action_rl set btnAction to "A", "R" or "RL" in onClick;
     * btn_change_status opens a follow-up screen chosen by act.
     */
    private Button btn_change_status,btn_action_a,btn_action_r,btn_action_rl;
    /**
     * ll_post lives in the action dialog's layout and is looked up again each time
     * changeStatusViewDialog runs, while ll_attechment_menu is looked up once in addToolbar.
     */
    private LinearLayout ll_post, ll_anumodan, ll_feedback, ll_attechment_menu;
    /**
     * Reassigned to the new dialog's remark box on each changeStatusViewDialog call; addOrderSpn
     * writes order text into whichever box it currently points to.
     */
    private EditText et_aakhya;
    private Spinner spn_post, spn_order;

    /**
     * Rows of the complaint's report list; getAakhyaList's worker thread only appends to it, and
     * handlerAakhyaList hands it to the list adapter on the main thread.
     */
    private ArrayList<ASPAAML_Model> aAFArrayList;
    /**
     * Post choices for the action dialog; for AOFFICER users it is cleared, seeded with a
     * placeholder whose id is "0", then extended by getPost.
     */
    private ArrayList<Post_Model> post_modelArrayList;
    /**
     * Order choices for the action dialog; each changeStatusViewDialog call clears it and seeds
     * the id "0" placeholder before getOrder appends the server rows.
     */
    private ArrayList<Order_Model> order_modelArrayList;
    /**
     * Officers returned by getforworderOfficer, fetched once from onCreate; Anumodit and the R
     * save path read it to build forwarderId and forwarderIds.
     */
    private ArrayList<Officer_Model> officer_modelArrayList;
    private ListView listView;
    private Toolbar toolbar;
    private Context ctx;
    /**
     * pd is shared by every request except the officer fetch, which uses pd2. When requests
     * overlap, the later showDialog closes the earlier dialog, and the first handler to run
     * dismisses the one left.
     */
    private ProgressDialog pd,pd2;

    /**
     * password comes from AppLink.md5() and is sent in every POST body; btnAction holds "A", "R"
     * or "RL", picks the dialog heading and save branch, and is sent as the action or status
     * parameter.
     */
    private String userId, complaintCode, sourceValue, forwordId, isForwordId,docflagUser, userType, a_id,aakhya_id,
            password = AppLink.md5(), btnAction, spnStatusValue = "0", successfulAdd = "No";
    /**
     * post_id and order_id start at "0", the id of the placeholder spinner rows, and are changed
     * only by the spinner listeners; proceedings_txt is the label shown in handlerOther's
     * messages.
     */
    private String post_id = "0", order_id = "0", order_txt = "", proceedings_txt = "";

    /**
     * forwarderId "0" means no single forwarder is chosen. forwarderIds is a comma-terminated id
     * list; officers 11 and 12 give "11,12,". comp_type is replaced by the Intent extra in
     * onCreate and goes into the document URL and every list row.
     */
    private String forwarderId = "0", forwarderIds = "",comp_type="0";

    /**
     * mangoKeyApp comes from the Intent and is a path segment of the document URL; mimeType is set
     * by getDoc's worker thread and read by writeToFile on the main thread.
     */
    private String mangoKeyApp, mimeType;
    /**
     * The Act extra must be present, since onCreate calls equals on it: "C" shows the feedback
     * layout and routes change-status to the feedback screen, and any other value shows the
     * anumodan buttons.
     */
    public String act;
    public String  strImage;
    /**
     * Kept in a field so that getDoc's worker thread can read this request's responseHeaders after
     * the byte response has arrived.
     */
    InputStreamVolleyRequest request;
    /**
     * Hand-off buffer: getDoc's worker thread stores the downloaded bytes here, and the attachment
     * handler passes them to writeToFile.
     */
    byte[] imageBytes;

    /*Fetch Aakhya List*/
    private Handler handlerAakhyaList = new Handler(msg -> {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        // Code 1 means the rows were parsed. An empty list is reported through showCommonDialog,
        // whose Ok button closes this screen. Code 2 is a network error, codes 3 and 4 parse
        // failures; all three show the retry message.
        if (msg.what == 1) {
            // An empty Result array still sends code 1, so the empty case is decided here rather
            // than in the parser.
            if (aAFArrayList.size() > 0) {
                // The adapter receives complaintCode along with the rows; each row also carries
                // comp_type, copied in during parsing.
                ASPAAML_Adapter adapter = new ASPAAML_Adapter(ctx,complaintCode, aAFArrayList);
                listView.setAdapter(adapter);
            } else {
                showCommonDialog("कोई भी अधीनस्थ द्वारा प्रेषित आख्या नहीं हैं |");
            }

        } else if (msg.what == 2 || msg.what == 3 || msg.what == 4) {
            CommonUtility.CommonDialog(ctx, "", "कृपया दुबारा प्रयास करें", true);
        }
        // Returning false lets Handler.handleMessage run as well; the base Handler's handleMessage
        // does nothing, so the value has no further effect here or in the other handlers.
        return false;
    });

    /**
     * Attachment download results. Code 1 means imageBytes and mimeType are set and the file can be
     * written or shown. Code 2 means no document could be read. Code 3 means the request failed or
     * timed out.
     */
    private Handler handler = new Handler(msg -> {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        if (msg.what == 1) {
            try {
                // Runs on the main thread because writeToFile shows Toasts, starts activities and
                // opens a dialog fragment; an IOException here is only logged.
                writeToFile(imageBytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (msg.what == 2) {
            CommonUtility.CommonDialog(ctx, "", "यहाँ कोई संलग्नक उपलब्ध नहीं है!", true);
        } else if (msg.what == 3) {
            CommonUtility.CommonDialog(ctx, "", "इंटरनेट धीमा है कृपया दुबारा प्रयास करें |", true);
        }
        return false;
    });

    /*Fetch post Data*/
    private Handler handlerPost = new Handler(msg -> {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        if (msg.what == 1) {
            // addPostSpn binds post_modelArrayList, which by now holds the placeholder followed by
            // the server rows; any other code only closes the dialog.
            addPostSpn();
        }
        return false;
    });

    private Handler handlerOrder = new Handler(msg -> {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        if (msg.what == 1) {
            // Binds order_modelArrayList, the placeholder plus server rows, to the order spinner;
            // codes 2 to 4 only close the dialog.
            addOrderSpn();
        }
        return false;
    });

    /*Fetch Officer Data*/
    private Handler handlerofficer = new Handler(msg -> {
        // Closes only pd2, which belongs to the officer fetch alone, so it does not clash with pd
        // used by getAakhyaList at the same time. The result code is not inspected: after a
        // failure officer_modelArrayList stays empty, and Anumodit then sends "0" and "".
        if (pd2 != null && pd2.isShowing()) {
            pd2.dismiss();
        }
        return false;
    });

    /*Action Accept or Reject*/
    private Handler handlerAR = new Handler(msg -> {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        if (msg.what == 1) {
            // Code 1 comes from Output "Pass" and code 3 from "Fail"; code 4 from a
            // NullPointerException has no branch, so it only closes the progress dialog.
            showCommonDialogfinish("डाटा सफलतापूर्वक अपडेट हो गया हैं |");
        } else if (msg.what == 2) {
            CommonUtility.CommonDialog(ctx, "", "Something is wrong please try again", true);
        } else if (msg.what == 3) {
            CommonUtility.CommonDialog(ctx, "", "कृपया निस्तारण आख्या दस्तावेज अपलोड करें!", true);
        }
        return false;
    });

    /*Action Reject To Lower Level*/
    private Handler handlerRL = new Handler(msg -> {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        if (msg.what == 1) {
            // Codes 1 and 3 come from the server's Output values "s" and "f"; code 2 is a network
            // or JSON error.
            showCommonDialogfinish("डाटा सफलतापूर्वक अपडेट हो गया हैं |");
        } else if (msg.what == 2) {
            CommonUtility.CommonDialog(ctx, "", "Something is wrong please try again", true);
        } else if (msg.what == 3) {
            CommonUtility.CommonDialog(ctx, "", "डाटा सफलतापूर्वक अपडेट नहीं हुआ  हैं |", true);
        }
        return false;
    });

    /*Other Action*/
    private Handler handlerOther = new Handler(msg -> {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        if (msg.what == 1) {
            // The message is proceedings_txt followed by a fixed suffix, so it names the action
            // that was pressed; code 1 means Output parsed to a number above zero.
            showCommonDialogfinish(proceedings_txt+" किया गया !");
        } else if (msg.what == 2) {
            CommonUtility.CommonDialog(ctx, "", "Something is wrong please try again", true);
        } else if (msg.what == 3) {
            CommonUtility.CommonDialog(ctx, "",proceedings_txt+" अपडेट नहीं हुआ हैं |", true);
        }
        return false;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ctx is the activity itself; dialogs, Volley and the handlers use it, and writeToFile
        // casts it to FragmentActivity.
        ctx=this;

        setContentView(R.layout.activity_anubhago__se__prapt__aakhya__anumodan__m__list_);

        // Must run before the docflag check below, because addToolbar is where ll_attechment_menu
        // is found; that check shows or hides it.
        addToolbar();

        listView = (ListView) findViewById(R.id.list_view);
        btn_change_status = (Button)findViewById(R.id.btn_change_status);
        TextView tv_text = (TextView) findViewById(R.id.tv_text);

        /*Views for M Office user's Anumodan option*/
        btn_action_a = (Button)findViewById(R.id.btn_action_a);
        btn_action_r = (Button)findViewById(R.id.btn_action_r);
        btn_action_rl = (Button)findViewById(R.id.btn_action_rl);
        ll_anumodan = (LinearLayout) findViewById(R.id.ll_anumodan);
        ll_feedback = (LinearLayout) findViewById(R.id.ll_feedback);

        // The stored user id and user type are read here. userId is sent as userid, parm1, UserId
        // or updatedBy, and userType picks whether the post list is loaded.
        userId = PreferenceConnector.readString(ctx, "userId", "userId");
        userType = PreferenceConnector.readString(ctx, "userType", "userType");

        Intent intent = getIntent();
        // All context comes from the Intent: a_id is sent as actionId or ActionId, aakhya_id only
        // by the return-to-section call, and forwordId is only passed on to the next screen.
        complaintCode = intent.getStringExtra("ComplaintCode");
        sourceValue = intent.getStringExtra("sourceValue");
        isForwordId = intent.getStringExtra("isForwordId");
        forwordId = intent.getStringExtra("forwordId");
        docflagUser = intent.getStringExtra("docflag");
        a_id = intent.getStringExtra("a_id");
        aakhya_id = intent.getStringExtra("aakhya_id");
        act = intent.getStringExtra("Act");
        mangoKeyApp = intent.getStringExtra("mangoKeyApp");
        comp_type=intent.getStringExtra("comp_type");

        // Only the exact value "C" selects the feedback layout; any other Act value shows the
        // approve and return buttons.
        if (act.equals("C")) {
            ll_anumodan.setVisibility(View.GONE);
            ll_feedback.setVisibility(View.VISIBLE);
        } else {
            ll_feedback.setVisibility(View.GONE);
            ll_anumodan.setVisibility(View.VISIBLE);
        }

        // The docflag extra must be present for the same reason; "1" shows the attachment menu and
        // any other value hides it.
        if (docflagUser.equals("1")) {
            ll_attechment_menu.setVisibility(View.VISIBLE);
            tv_text.setText("नवीनतम आख्या हरे रंग से दर्शायी गईं हैं |");
        } else {
            ll_attechment_menu.setVisibility(View.GONE);
            tv_text.setText("नवीनतम आख्या हरे रंग से दर्शायी गईं हैं |");
        }

        // Created before any fetch starts, because worker threads append to these lists as soon as
        // responses arrive.
        aAFArrayList = new ArrayList<>();
        post_modelArrayList = new ArrayList<>();
        order_modelArrayList = new ArrayList<>();
        officer_modelArrayList = new ArrayList<>();

//Fetch aakhya list..................................................................................
        if (ConnectivityReceiver.isConnected()) {
            getAakhyaList();
        } else {
            showCommonDialog("No Internet connection");
        }

//Fetch forwarder officer list.......................................................................
        if (officer_modelArrayList.size() > 0) {
            officer_modelArrayList.clear();
        }
        // Runs in parallel with the report-list fetch and has its own progress dialog, pd2, so
        // that the two dialogs stay apart.
        getforworderOfficer();

        /*Complaint Change Status Dialog Box*/
        btn_change_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For act "C" the feedback screen gets no docflag or aakhya_id; every other act
                // goes to MAK_Activity with both.
                if (act.equals("C")) {//Call Feedback Action Activity
                    Intent actionIntent = new Intent(ctx, FeedbackFourth_Action_Activity.class);
                    actionIntent.putExtra("ComplaintCode", complaintCode);
                    actionIntent.putExtra("sourceValue", sourceValue);
                    actionIntent.putExtra("forwordId", forwordId);
                    actionIntent.putExtra("a_id", a_id);
                    startActivity(actionIntent);
                } else {
                    Intent actionIntent = new Intent(ctx, MAK_Activity.class);
                    actionIntent.putExtra("ComplaintCode", complaintCode);
                    actionIntent.putExtra("sourceValue", sourceValue);
                    actionIntent.putExtra("forwordId", forwordId);
                    actionIntent.putExtra("docflag", docflagUser);
                    actionIntent.putExtra("a_id", a_id);
                    actionIntent.putExtra("aakhya_id", aakhya_id);
                    startActivity(actionIntent);
                }
            }
        });

        /*M Office user can accept and reject complaint with different categories*/
        btn_action_a.setOnClickListener(this);
        btn_action_r.setOnClickListener(this);
        btn_action_rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // "A" submits at once through Anumodit with a fixed remark; "R" and "RL" open the remark
        // dialog first. proceedings_txt is set first because handlerOther's messages read it.
        switch (v.getId()){

            case R.id.btn_action_a: //Accept Complaint...
                btnAction = "A";
                proceedings_txt = "अनुमोदित";
                Anumodit();
                break;

            case R.id.btn_action_r: //Reject Complaint...
                btnAction = "R";
                proceedings_txt = "आपत्ति के साथ वापस";
                changeStatusViewDialog();
                break;

            case R.id.btn_action_rl: //Reject Complaint to Low Level...
                btnAction = "RL";
                proceedings_txt = "आपत्ति/निर्देश के साथ अनुभाग को वापस";
                changeStatusViewDialog();
                break;
        }
    }

    public void addToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView squareTxt = (TextView) findViewById(R.id.tv_toolbar);
        // The attachment menu is found here rather than in onCreate and given its click listener,
        // so onCreate must call addToolbar before using it.
        ll_attechment_menu = (LinearLayout) findViewById(R.id.ll_attechment_menu);
        squareTxt.setText("अधीनस्थ द्वारा प्राप्त आख्या");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));// set drawable icon
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Onclick of attachment get document file from mongo db server
        ll_attechment_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityReceiver.isConnected()) {
                    // Fetches the complaint-level document named by the Intent's comp_type and
                    // mangoKeyApp, not one tied to a particular list row.
                    getDoc(comp_type, mangoKeyApp, complaintCode);
                } else {
                    showCommonDialog("No Internet connection");
                }
            }
        });
    }

    /*Fetch Aakhya List*/
    public void getAakhyaList() {
        showDialog();

        // Unlike the POST calls, this one sends its values in the query string and no password;
        // parsing adds one ASPAAML_Model per element of Result.
        String url = AppLink.App_Url + "get-complaint-work-tree?userid="+userId+"&complaintcode="+complaintCode+"&api_key=YOUR_API_KEY";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // JSON parsing runs off the main thread, so results reach the UI only through
                // handlerAakhyaList and never touch views here.
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {

                            /*Get Array Response*/
                            String body = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            final JSONObject jsonObject = new JSONObject(body);
                            Log.e("Response", body);
                            // Every Result row must carry all the r_ keys read below; a missing
                            // key makes getString throw, which sends code 3, while rows already
                            // added stay in the list.
                            JSONArray jsonArray = jsonObject.getJSONArray("Result");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                ASPAAML_Model aSPAAFM = new ASPAAML_Model();
                                aSPAAFM.setSrNo(jsonObject1.getString("r_rownumber"));
                                aSPAAFM.setRefType(jsonObject1.getString("r_reftype"));
                                aSPAAFM.setOrderbyCd(jsonObject1.getString("r_orderbycd"));
                                aSPAAFM.setOrderDate(jsonObject1.getString("r_orderdate"));
                                aSPAAFM.setOrderDetail(jsonObject1.getString("r_ordertext"));
                                aSPAAFM.setAkhayaOff(jsonObject1.getString("r_akhayaoff"));
                                aSPAAFM.setAkhayaDate(jsonObject1.getString("r_akhayadate"));
                                aSPAAFM.setAkhaya(jsonObject1.getString("r_akhya"));
                                aSPAAFM.setaTTACHMENT(jsonObject1.getString("r_attachment"));
                                aSPAAFM.setActionId(jsonObject1.getString("r_actionid"));
                                aSPAAFM.setMongo_key(jsonObject1.getString("r_mongo_ref_key"));
                                aSPAAFM.setIsActive(jsonObject1.getString("r_isactive"));
                                // comp_type is not part of the row; it comes from the Intent, so
                                // every row gets the same value.
                                aSPAAFM.setComp_type(comp_type);

                                aAFArrayList.add(aSPAAFM);
                            }
                            handlerAakhyaList.sendEmptyMessage(1);
                        } catch (JSONException e) {
                            handlerAakhyaList.sendEmptyMessage(3);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handlerAakhyaList.sendEmptyMessage(4);
                            e.printStackTrace();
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
                // Any Volley failure, including the two-minute timeout, sends code 2; the HTTP
                // status is logged only when a response was received.
                handlerAakhyaList.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        });
        // 2 * 60 * 1000 gives a 120000 ms timeout with 0 retries, so the request is sent once; all
        // the other requests here use the same policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each call closes a pd that is still showing, then creates a new ProgressDialog in pd. The
     * handlers dismiss the dialog that pd points to when they run.
     */
    public void showDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    //     Method to get Document file from Mongo db server api to view attached document
    public void getDoc(String comp_type,String mangoKey,String complaint) {
        showDialog();
        // The path is App_Url + "get-doc/" + comp_type + "/id/" + key + "/" + complaint; comp_type
        // 1, key abc and complaint 123 give ".../get-doc/1/id/abc/123".
        String STRING_REQUEST = AppLink.App_Url +"get-doc/"+comp_type+"/id/"+mangoKey+"/"+complaint;
        Log.e("Document Url", STRING_REQUEST);

        request = new InputStreamVolleyRequest(Request.Method.GET, STRING_REQUEST,
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        // The byte response is examined on a worker thread, and only fields plus a
                        // handler message carry the result back.
                        Thread thread = new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    if (response != null) {
                                        ByteArrayInputStream getInputStream = new ByteArrayInputStream(response);
                                        // guessContentTypeFromStream reads the leading bytes and
                                        // resets; ByteArrayInputStream supports mark and reset,
                                        // which the method needs, and the result is null for an
                                        // unknown format.
                                        mimeType = URLConnection.guessContentTypeFromStream(getInputStream);
                                        if (mimeType == null) {
                                            // Falls back to the server's Content-Type header when
                                            // sniffing fails; if both are null, code 2 reports
                                            // that no attachment is available.
                                            mimeType = request.responseHeaders.get("Content-Type");
                                        }
                                        if (mimeType == null) {
                                            handler.sendEmptyMessage(2);
                                            return;
                                        }
                                        // The bytes and mimeType are assigned before the message is
                                        // sent, so the main-thread handler sees both when it calls
                                        // writeToFile.
                                        imageBytes=response;
                                        Log.e("Mime Type","==="+mimeType);
                                        handler.sendEmptyMessage(1);
                                    } else {
                                        handler.sendEmptyMessage(2);
                                    }
                                } catch (Exception e) {
                                    Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE");
                                    e.printStackTrace();
                                    // Any exception while sniffing is treated as a missing
                                    // document, not a network fault, so the user sees the
                                    // no-attachment message.
                                    handler.sendEmptyMessage(2);
                                }
                            }
                        });
                        thread.start();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Request errors and timeouts use code 3, which shows the slow-internet message
                // rather than the no-attachment one.
                handler.sendEmptyMessage(3);
            }
        }, null);
        // Reuses the queue from getRequestQueue when one exists, so the HurlStack is used only if
        // this is the first request of the screen.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx, new HurlStack());
        }
        requestQueue.add(request);
    }

    /**
     * mimeType holds a MIME type such as "application/pdf" or "image/jpeg" and is matched by substring.
     * The file is named "CNO" + complaintCode + extension; for example complaint 123 with
     * "image/png" gives "CNO123.png". If no branch matches, fileName stays empty.
     */
    public void writeToFile(byte[] fileBytes) throws IOException {
        String fileName = "";
        // Lower-case checks come first, so "application/pdf" matches the first branch, and
        // "image/jpeg" matches "jpeg" before "jpg" is tried; the upper-case branches catch values
        // such as "IMAGE/PNG".
        if (mimeType.contains("pdf") == true) {
            fileName = "CNO" + complaintCode + ".pdf";
        } else if (mimeType.contains("jpeg") == true) {
            fileName = "CNO" + complaintCode + ".jpeg";
        } else if (mimeType.contains("jpg") == true) {
            fileName = "CNO" + complaintCode + ".jpg";
        } else if (mimeType.contains("png") == true) {
            fileName = "CNO" + complaintCode + ".png";
        } else if (mimeType.contains("JPEG") == true) {
            fileName = "CNO" + complaintCode + ".jpeg";
        } else if (mimeType.contains("JPG") == true) {
            fileName = "CNO" + complaintCode + ".jpg";
        } else if (mimeType.contains("PNG") == true) {
            fileName = "CNO" + complaintCode + ".png";
        } else if (mimeType.contains("PDF") == true) {
            fileName = "CNO" + complaintCode + ".pdf";
        }

        // Only PDFs are written to disk; images stay in memory and go to the image fragment as
        // Base64 further down.
        if (mimeType.contains("pdf") == true || mimeType.contains("PDF") == true) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android Q on, the file goes into the app's cache directory. If a file with
                // that name already exists it is left untouched, and the viewer opens the existing
                // copy.
                File file = new File(ctx.getCacheDir(), fileName);

                if (!file.exists()) {
                    try {
                        file.createNewFile();
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            fos.write(fileBytes);
                        }

                        String createdToast = String.format("File %s has been created", fileName);
                        Toast.makeText(ctx, createdToast, Toast.LENGTH_SHORT).show();
                    } catch (IOException ex) {
                        String failedToast = String.format("File %s creation failed", fileName);
                        Toast.makeText(ctx, failedToast, Toast.LENGTH_SHORT).show();
                        file.delete();
                        // After a failed write the partial file is removed and the method returns,
                        // so the viewer never opens it.
                        return;
                    }
                }

            } else {

                // Below Q the file goes into a folder on shared external storage. When that folder
                // is not writable nothing is written, but the path is still passed to viewPdf
                // below.
                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root + "/Jansunwai-Off/UserDoc/userdoc");
                // mkdirs also creates Jansunwai-Off/UserDoc when it does not exist.
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                File file = new File(myDir, fileName);
                Log.e("write ", "" + myDir.canWrite());
                if (myDir.canWrite()) {
                    try {
                        file.createNewFile();
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            fos.write(fileBytes);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(ctx, String.format("File %s creation failed", fileName), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }

        if (mimeType.contains("pdf") == true || mimeType.contains("PDF") == true) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Q on only the bare file name is passed, while below Q the full external
                // path is; each viewer screen receives the form that matches where the file was
                // written.
                viewPdf(fileName);
            } else {
                String filePath = Environment.getExternalStorageDirectory().toString() + "/Jansunwai-Off/UserDoc/userdoc/" + fileName;
                viewPdf(filePath);
            }

        } else {

            // Base64.DEFAULT inserts line breaks into the output; the fragment receives the
            // encoded image together with its derived file name.
            String encodedImage = Base64.encodeToString(fileBytes, Base64.DEFAULT);

            // The cast holds because ctx is this activity, which is an AppCompatActivity and so a
            // FragmentActivity.
            FragmentManager fm = ((FragmentActivity) ctx).getSupportFragmentManager();
            ImageViewFragment imgFragment = new ImageViewFragment();
            Bundle args = new Bundle();
            args.putString("BitmapImage", encodedImage);
            args.putString("AkhyaDoc", "Doc");
            args.putString("fileName", fileName);
            imgFragment.setArguments(args);
            imgFragment.show(fm, "fragment_alert");

        }

    }

    public void viewPdf(String filePath) {
        // The same version test as in writeToFile, so the viewer chosen always matches the
        // location where the file was written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            Intent intent = new Intent(ctx, NewPdfViewerActivity.class);
            intent.putExtra("PATH", filePath);
            ctx.startActivity(intent);
        } else {

            Intent intent = new Intent(ctx, OldPdfViewActivity.class);
            intent.putExtra("PATH", filePath);
            ctx.startActivity(intent);
        }
    }

    //Common Dialog Box...
    public void showCommonDialog(String text) {
        // The Ok button also finishes this activity; it is used for the empty list and for every
        // no-connection case, including those raised from inside the action dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(text);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    //change status dialog box for all......
    public void changeStatusViewDialog() {
        // A fresh view is inflated on each call, and the spinner, layout and remark fields are
        // reassigned, so that later handler callbacks bind to the newest dialog.
        final androidx.appcompat.app.AlertDialog.Builder datBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        View v = getLayoutInflater().inflate(R.layout.action_dialogview_anumodan, null);
        datBuilder.setView(v);
        final androidx.appcompat.app.AlertDialog alertDialog = datBuilder.create();

        ImageView iv_exit = (ImageView) v.findViewById(R.id.iv_exit);
        spn_post = (Spinner) v.findViewById(R.id.spn_post);
        spn_order = (Spinner) v.findViewById(R.id.spn_order);
        ll_post = (LinearLayout) v.findViewById(R.id.ll_post);
        TextView heading = (TextView) v.findViewById(R.id.hed);
        et_aakhya = (EditText) v.findViewById(R.id.et_aakhya);
        Button save = (Button) v.findViewById(R.id.save);
        Button exit = (Button) v.findViewById(R.id.exit);

        // "R" hides the post row and "RL" keeps the layout's default; the AOFFICER check below
        // runs afterwards and makes the row visible again for either action.
        if (btnAction.equals("R")) {
            heading.setText("आपत्ति के साथ वापस");
            ll_post.setVisibility(View.GONE);
        }else if(btnAction.equals("RL")) {
            heading.setText("आपत्ति/निर्देश के साथ अनुभाग को वापस");
        }

        /*Clear previously loaded orders*/

        if (order_modelArrayList.size() > 0) {
            order_modelArrayList.clear();
        }

        // Posts are fetched only for AOFFICER users; for others the post spinner gets no adapter
        // in this dialog.
        if (userType.equals("AOFFICER")) {
            ll_post.setVisibility(View.VISIBLE);
            if (post_modelArrayList.size() > 0) {
                post_modelArrayList.clear();
            }
            /*Arraylist add Post null*/
            Post_Model post_model = new Post_Model();
            post_model.setValueId("0");
            post_model.setValueText("--कोई एक चयन करे--");
            post_modelArrayList.add(post_model);

//            Call Fetch Post Data Function.......................
            getPost();
        }

        /*Arraylist add Order null*/
        Order_Model order_model = new Order_Model();
        order_model.setValueId("0");
        order_model.setValueText("--कोई एक चयन करे--");
        order_modelArrayList.add(order_model);

//      Call get order function
        getOrder();

        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each save builds the officer list afresh, so a refused save leaves no ids behind.
                forwarderIds = "";
                String akhya = et_aakhya.getText().toString();

                // length() < 10 refuses the save, so a remark of 9 characters is refused and one
                // of exactly 10 is accepted; the same test guards every branch.
                if (btnAction.equals("R")) {

                    /*Recomposit and Reject*/
                    if (akhya.length() < 10) {
                        CommonUtility.CommonDialog(ctx, "", "कृपया आख्या/टिप्पणी 10 अक्षर से अधिक अंकित करें |", true);
                    } else {

//                    Call Action Accept or reject complaint function......................
                        Log.e("Array list size",""+officer_modelArrayList.size());

                        // One officer: its id becomes forwarderId, so id 11 gives forwarderId "11"
                        // and forwarderIds "11,". Several officers: forwarderId keeps its value,
                        // "0" at first, so all ids are joined, for example "11,12,".
                        if (officer_modelArrayList.size() == 1) {
                            Officer_Model data = officer_modelArrayList.get(0);
                            forwarderId = data.getValueId();
                        }

                        if (forwarderId.equals("0")) {
                            for (Officer_Model officer_data : officer_modelArrayList) {
                                forwarderIds = forwarderIds + officer_data.getValueId() + ",";
                            }
                        }else {
                            forwarderIds = forwarderIds+forwarderId + ",";
                        }

                        if (ConnectivityReceiver.isConnected()) {
                            // The action dialog is closed before the request so that the progress
                            // dialog is visible; with no connection it stays open, though
                            // showCommonDialog's Ok then closes the whole screen.
                            alertDialog.cancel();
                            addAakhyaAR(akhya);
                        } else {
                            showCommonDialog("No Internet connection");
                        }

                    }
                }else if(btnAction.equals("RL")) {
                    /*Recomposit and Reject to low level*/
                    if (akhya.length() < 10) {
                        CommonUtility.CommonDialog(ctx, "", "कृपया आख्या/टिप्पणी 10 अक्षर से अधिक अंकित करें |", true);
                    } else {

//                    Call Reject to Low Level function......................

                        if (ConnectivityReceiver.isConnected()) {
                            alertDialog.cancel();
                            addAakhyaRL(akhya);
                        } else {
                            showCommonDialog("No Internet connection");
                        }

                    }

                } else {
                    /*Post Level*/
                    if (post_id.equals("0")) {
                        CommonUtility.CommonDialog(ctx, "", "कृपया पद चुनें !", true);
                    } else if (akhya.length() < 10) {
                        CommonUtility.CommonDialog(ctx, "", "कृपया आख्या/टिप्पणी 10 अक्षर से अधिक अंकित करें |", true);
                    } else {

//                    Call Other Action function......................

                        if (ConnectivityReceiver.isConnected()) {
                            alertDialog.cancel();
                            addAakhyaOther(akhya);
                        } else {
                            showCommonDialog("No Internet connection");
                        }

                    }
                }
            }
        });

        // Make the dialog cover the whole activity
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Displaying the alert dialog
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    // Copy of request params without the password, for logging
    private static Map<String, String> withoutPassword(Map<String, String> params) {
        // Volley sends the same map that getParams returns, so removing the key from the original
        // would drop the password from the request; only this copy loses it.
        Map<String, String> copy = new HashMap<>(params);
        copy.remove("password");
        return copy;
    }

    //Fetch Post........................................................................................
    public void getPost() {

        showDialog();

        // Posts UserType and password; each Result row's ValueId and ValueText become a Post_Model
        // placed after the placeholder.
        String url = AppLink.App_Url + "GetPost";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {

                            /*Get Array Response*/
                            String body = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            final JSONObject jsonObject = new JSONObject(body);
                            Log.e("Response", body);
                            JSONArray jsonArray = jsonObject.getJSONArray("Result");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                Post_Model post_model = new Post_Model();
                                post_model.setValueId(jsonObject1.getString("ValueId"));
                                post_model.setValueText(jsonObject1.getString("ValueText"));

                                // Appended from the worker thread; the adapter is created only
                                // afterwards, on the main thread, in addPostSpn.
                                post_modelArrayList.add(post_model);
                            }

//                            Call post spinner.........
                            handlerPost.sendEmptyMessage(1);

                        } catch (JSONException e) {
                            handlerPost.sendEmptyMessage(3);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handlerPost.sendEmptyMessage(4);
                            e.printStackTrace();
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
                handlerPost.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        }) {
            //to pass parameter in post method we use getparams
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("UserType", userType);
                params.put("password", password);

                Log.e("Params", "" + withoutPassword(params));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }

    public void addPostSpn() {
        // ArrayAdapter shows each item through its toString; the adapter wraps the same list, so a
        // spinner position indexes post_modelArrayList directly.
        ArrayAdapter<Post_Model> dataAdapter = new ArrayAdapter<Post_Model>(this, android.R.layout.simple_spinner_dropdown_item, post_modelArrayList);
        spn_post.setAdapter(dataAdapter);

        spn_post.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Post_Model special_model = post_modelArrayList.get(position);
                // post_id is the only value the save check reads; choosing the placeholder sets it
                // back to "0".
                post_id = special_model.getValueId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    //Fetch Order........................................................................................
    public void getOrder() {

        showDialog();

        // bindDropDownHn serves several lists chosen by ProcName; this call and the officer fetch
        // use it with different procedures and parameters.
        String url = AppLink.App_Url + "bindDropDownHn";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {

                            /*Get Array Response*/
                            String body = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            final JSONObject jsonObject = new JSONObject(body);
                            Log.e("Response", body);
                            JSONArray jsonArray = jsonObject.getJSONArray("Result");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                Order_Model order_model = new Order_Model();
                                order_model.setValueId(jsonObject1.getString("ValueId"));
                                order_model.setValueText(jsonObject1.getString("ValueText"));

                                order_modelArrayList.add(order_model);
                            }

//                            Call order spinner.........
                            handlerOrder.sendEmptyMessage(1);

                        } catch (JSONException e) {
                            handlerOrder.sendEmptyMessage(3);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handlerOrder.sendEmptyMessage(4);
                            e.printStackTrace();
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
                handlerOrder.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        }) {
            //to pass parameter in post method we use getparams
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("ProcName", "proc_Order_templeUserAkyaAppFrd_mob");
                params.put("parm1",userId);
                params.put("parm2", "");
                params.put("parm3", "");
                params.put("password", password);

                Log.e("Params", "" + withoutPassword(params));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }

    public void addOrderSpn() {
        ArrayAdapter<Order_Model> dataAdapter = new ArrayAdapter<Order_Model>(this, android.R.layout.simple_spinner_dropdown_item, order_modelArrayList);
        // Same binding as addPostSpn; a spinner position indexes order_modelArrayList directly.
        spn_order.setAdapter(dataAdapter);

        spn_order.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Order_Model special_model = order_modelArrayList.get(position);
                order_id = special_model.getValueId();
                // Choosing a real order copies its trimmed text into the remark box, where it can
                // be edited and counts toward the 10-character minimum; the placeholder clears the
                // box.
                order_txt=special_model.getValueText().trim();

                if (!order_id.equals("0")) {
                    et_aakhya.setText(order_txt);
                }else {
                    et_aakhya.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    //Fetch Officer......................................................................................
    public void getforworderOfficer() {

        showDialog2();

        // Same endpoint as getOrder but with the officer procedure, passing the user id and
        // complaint code; rows become Officer_Models in officer_modelArrayList.
        String url = AppLink.App_Url + "bindDropDownHn";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {

                            /*Get Array Response*/
                            String body = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            final JSONObject jsonObject = new JSONObject(body);
                            Log.e("Response", body);
                            JSONArray jsonArray = jsonObject.getJSONArray("Result");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                Officer_Model officer_model = new Officer_Model();
                                officer_model.setValueId(jsonObject1.getString("ValueId"));
                                officer_model.setValueText(jsonObject1.getString("ValueText"));

                                officer_modelArrayList.add(officer_model);
                            }

                            // handlerofficer ignores the code and only closes pd2, so a failed
                            // fetch simply leaves the officer list empty.
                            handlerofficer.sendEmptyMessage(1);
                        } catch (JSONException e) {
                            handlerofficer.sendEmptyMessage(3);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handlerofficer.sendEmptyMessage(4);
                            e.printStackTrace();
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
                handlerofficer.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        }) {
            //to pass parameter in post method we use getparams
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("ProcName", "proc_GetComplaintMarkOfficeApp");
                params.put("parm1", userId);
                params.put("parm2", complaintCode);
                params.put("parm3", "");
                params.put("password", password);

                Log.e("Params", "" + withoutPassword(params));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }

    public void showDialog2() {
        // Unlike showDialog it does not close an earlier pd2 first; onCreate is its only caller.
        pd2 = new ProgressDialog(ctx);
        pd2.setMessage("Please wait.....");
        pd2.setCancelable(false);
        if (!pd2.isShowing()) {
            pd2.show();
        }
    }

    //Action Accept and Reject..............................................................
    public void addAakhyaAR(String akhya) {

        showDialog();

        // Shared by approval through Anumodit and by return with objection; btnAction tells the
        // server which one it is.
        String url = AppLink.App_Url + "ATRApproval";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {

                            /*Get Array Response*/
                            String body = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            final JSONObject jsonObject = new JSONObject(body);
                            Log.e("Response", body);
                            JSONArray jsonArray = jsonObject.getJSONArray("Result");
                            // Only the first Result row is read. Output "Pass" or "Fail" picks the
                            // message; any other value sends nothing, so the progress dialog stays
                            // up.
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            String msg = jsonObject1.getString("Output");

                            if (msg.equals("Pass")) {
                                handlerAR.sendEmptyMessage(1);
                            } else if (msg.equals("Fail")) {
                                handlerAR.sendEmptyMessage(3);
                            }

                        } catch (JSONException e) {
                            handlerAR.sendEmptyMessage(2);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handlerAR.sendEmptyMessage(4);
                            e.printStackTrace();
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
                handlerAR.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        }) {
            //to pass parameter in post method we use getparams
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("actionId", a_id);
                params.put("action", btnAction);
                params.put("remark", akhya);
                // forwarderId and forwarderIds are the values just built by Anumodit or by the "R"
                // save path.
                params.put("forwarderId",forwarderId);
                params.put("complaintCode",complaintCode);
                params.put("forwarderIds",forwarderIds);
                // The upload fields are sent empty and CmDoc as "0", so no document goes with the
                // approval from this screen.
                params.put("uploadRep", "");
                params.put("upload_Ext", "");
                params.put("uploadRepP", "");
                params.put("upload_ExtP", "");
                params.put("updatedBy", userId);
                params.put("CmDoc","0");
                params.put("password", password);

                Log.e("Params", "" + withoutPassword(params));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }

    //Reject to Low Level..............................................................
    public void addAakhyaRL(String akhya) {

        showDialog();

        // Sends the user, action, remark and AkhyaId; the first Result row's Output of "s" or "f"
        // picks code 1 or 3.
        String url = AppLink.App_Url + "ATRRejectToLowerLevelBySec";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {

                            /*Get Array Response*/
                            String body = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            final JSONObject jsonObject = new JSONObject(body);
                            Log.e("Response", body);
                            JSONArray jsonArray = jsonObject.getJSONArray("Result");
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            String msg = jsonObject1.getString("Output");

                            // Any other Output value sends no message, leaving the progress dialog
                            // showing.
                            if (msg.equals("s")) {
                                handlerRL.sendEmptyMessage(1);
                            } else if (msg.equals("f")) {
                                handlerRL.sendEmptyMessage(3);
                            }

                        } catch (JSONException e) {
                            handlerRL.sendEmptyMessage(2);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handlerRL.sendEmptyMessage(4);
                            e.printStackTrace();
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
                handlerRL.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        }) {
            //to pass parameter in post method we use getparams
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("UserId", userId);
                params.put("Action", btnAction);
                params.put("Remark", akhya);
                // aakhya_id comes straight from the Intent; this request has no complaint code or
                // forwarder ids.
                params.put("AkhyaId",aakhya_id);
                params.put("password", password);

                Log.e("Params", "" + withoutPassword(params));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }

    //Other Action......................................................................................
    public void addAakhyaOther(String akhya) {

        showDialog();

        String url = AppLink.App_Url + "AkhyaApprovalForward";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {

                            /*Get Array Response*/
                            String body = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            final JSONObject jsonObject = new JSONObject(body);
                            Log.e("Response", body);
                            JSONArray jsonArray = jsonObject.getJSONArray("Result");
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            // Output is read as an integer: "1" sends code 1 and "0" sends code 3.
                            int msg = Integer.parseInt(jsonObject1.getString("Output"));

                            if (msg > 0) {
                                handlerOther.sendEmptyMessage(1);
                            } else {
                                handlerOther.sendEmptyMessage(3);
                            }

                        } catch (JSONException e) {
                            handlerOther.sendEmptyMessage(2);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handlerOther.sendEmptyMessage(4);
                            e.printStackTrace();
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
                handlerOther.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        }) {
            //to pass parameter in post method we use getparams
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("UserId", userId);
                params.put("ComplaintCode", complaintCode);
                params.put("status",btnAction);
                params.put("Remark", akhya);
                // OrderByCD is sent empty and order_id is not sent, so the order spinner only
                // affects the remark text.
                params.put("OrderByCD", "");
                params.put("PostCD", post_id);
                params.put("ActionId",a_id);
                params.put("password", password);

                Log.e("Params", "" + withoutPassword(params));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }

    private RequestQueue getRequestQueue() {
        // Lazy creation means the queue exists only after the first request; getDoc checks the
        // same field, so the two never build separate queues.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // stop halts the queue's dispatcher threads, and setting the field to null lets a
            // later getRequestQueue or getDoc build a fresh queue.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    public void showCommonDialogfinish(String text) {
        // Used by all three success handlers. Ok opens Get_Aakhya_List_MOfficer_Activity and
        // finishes this one, so Back does not return to the complaint just acted on.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(text);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent intent = new Intent(ctx, Get_Aakhya_List_MOfficer_Activity.class);
                        startActivity(intent);
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    //Anumodan......................................................................................
    public void Anumodit() {

        // Builds forwarderId and forwarderIds from the officers fetched in onCreate, as described
        // on the R save path. If the officer fetch has not finished yet, the list is empty and "0"
        // and "" are sent. The list is built afresh on each call.
        forwarderIds = "";
        if (officer_modelArrayList.size() == 1) {
            Officer_Model data = officer_modelArrayList.get(0);
            forwarderId = data.getValueId();
        }

        if (forwarderId.equals("0")) {
            for (Officer_Model officer_data : officer_modelArrayList) {
                forwarderIds = forwarderIds + officer_data.getValueId() + ",";
            }
        }else {
            forwarderIds = forwarderIds+forwarderId + ",";
        }

        if (ConnectivityReceiver.isConnected()) {
            // The remark is fixed text equal to the label set for "A", so approval skips the
            // remark dialog and its 10-character check.
            addAakhyaAR("अनुमोदित");
        } else {
            // As elsewhere, this dialog's Ok closes the whole screen instead of staying for a
            // retry.
            showCommonDialog("No Internet connection");
        }
    }
}
