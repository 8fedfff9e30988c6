/*
 * Loads the tree of reports filed on one complaint and lists them, lets the user open the
 * complainant's attachment, and lets the user change the complaint's feedback status with a remark
 * that can be typed or dictated. Each network call opens a progress dialog, sends a Volley
 * request, parses the reply on a new worker thread and posts an integer code to a Handler built on
 * the main thread. That Handler closes the dialog and updates the screen. State is shared through
 * fields: the intent extras, spnStatusValue and et_tipani link the status dialogs to the POST
 * bodies and speech results, mimeType and imageBytes pass a download to writeToFile, and
 * requestQueue is shared by all requests until onDestroy.
 */
package in.nic.up.jansunwai.igrsofficials.feedback;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.m_officer.adapter.AAFM_Adapter;
import in.nic.up.jansunwai.igrsofficials.m_officer.model.A_A_F_Model;
import in.nic.up.jansunwai.igrsofficials.service.LogService;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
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

public class FeedbackFirst_AtrTree_Activity extends AppCompatActivity
{
    private RequestQueue requestQueue;
    /**
     * Intent extras and preference values are read once in onCreate and later sent in the
     * status-change POST bodies. spnStatusValue starts at "0", the code Save rejects, and the
     * spinner of whichever dialog was used last overwrites it.
     */
    private String userId,userType,forwordId,mangokeyApp,mimeType,complaintCode,sourceValue,isForwordId,
            spnStatusValue="0",successfulAdd="No",comp_status,docflagUser,compType;

    /**
     * Rows parsed from the work-tree reply. The worker thread adds to it, and handler1 reads it
     * only after message 1 is queued, so the message queue orders the writes before the read.
     */
    private ArrayList<A_A_F_Model> aAFArrayList;
    private Context ctx;
    private ListView listView;
    private ImageButton microphoneButton;
    /**
     * Rebound each time a status dialog is built, so onActivityResult writes speech into the
     * remark field of the dialog opened last.
     */
    private EditText et_tipani;
    /**
     * Holds the progress dialog from the latest showDialog call, and every handler dismisses the
     * dialog held here when its message arrives.
     */
    private ProgressDialog pd;
    /**
     * Request code that onActivityResult matches to pick out speech recognizer results.
     */
    private static final int REQ_CODE_SPEECH_INPUT = 100;

    private Toolbar toolbar;
    /**
     * Attachment entry. addToolbar finds it, and onCreate calls addToolbar before setting this
     * view's visibility from the docflag extra.
     */
    private LinearLayout ll_attechment_menu;
    /**
     * Bundle extra named "bundle". onCreate reads only its "CompType" value.
     */
    private android.os.Bundle compBundle;
    private Button btn_change_status;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_adhinasth__feedback__aaakhya__list__m_);
        // addToolbar must run first because it looks up ll_attechment_menu, which the docflag
        // branch below uses.
        addToolbar();
        // Starts LogService with this screen's simple class name as "pageName".
        Intent LogService=new Intent(ctx, LogService.class).
                putExtra("pageName",ctx.getClass().getSimpleName());
        startService(LogService);
        listView = findViewById(R.id.list_view);
        btn_change_status=findViewById(R.id.btn_change_status);
        TextView tv_text= findViewById(R.id.tv_text);
        // The third argument is the default, so a missing preference gives back the key text
        // itself. For example, userType becomes "userType", which then takes the non-officer
        // branch of the status button.
        userId = PreferenceConnector.readString(ctx, "userId", "userId");
        userType = PreferenceConnector.readString(ctx, "userType", "userType");
        Intent intent = getIntent();
        complaintCode = intent.getStringExtra("ComplaintCode");
        sourceValue = intent.getStringExtra("sourceValue");
        isForwordId = intent.getStringExtra("isForwordId");
        forwordId = intent.getStringExtra("forwordId");
        comp_status = intent.getStringExtra("comp_status");
        docflagUser = intent.getStringExtra("docflag");
        mangokeyApp=intent.getStringExtra("mangokeyApp");
        compBundle = intent.getBundleExtra("bundle");
        compType=compBundle.getString("CompType");
        // Only the exact string "1" shows the attachment menu. Any other value hides it and shows
        // the no-attachment text instead.
        if(docflagUser.equals("1"))
        {
            ll_attechment_menu.setVisibility(View.VISIBLE);
            tv_text.setText("शिकायतकर्ता द्वारा दिये गये संलग्नक देखें|");
        }
        else{
            ll_attechment_menu.setVisibility(View.GONE);
            tv_text.setText("शिकायतकर्ता द्वारा कोई भी संलग्नक नहीं है |");
        }
        // The list is created before getAakhyaList so the worker thread has a list to add rows to.
        aAFArrayList = new ArrayList<>();
        getAakhyaList();
        btn_change_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact userType "OFFICER" gets the dialog that posts to the -o endpoint.
                // Every other value uses the other dialog.
                if(userType.equals("OFFICER")){changeStatusViewDialogO();}
                else{changeStatusViewDialogM();}
            }
        });
    }

    // Add Toolbar---------------------------------------------------------------------------------------------------
    public void addToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv= findViewById(R.id.tv_toolbar);
        ll_attechment_menu= findViewById(R.id.ll_attechment_menu);
        tv.setText("अधीनस्थ द्वारा प्राप्त आख्या");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A tap downloads the complainant's document using compType, mangokeyApp and
        // complaintCode. These are filled in onCreate after addToolbar returns, but a tap can only
        // come once onCreate has finished.
        ll_attechment_menu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                getDoc(compType,mangokeyApp,complaintCode);
            }
        });
    }

    /**
     * Fetches the work-tree rows for complaintCode with a GET and shows them through handler1.
     * handler1 closes the progress dialog opened here whenever a message reaches it.
     */
    public void getAakhyaList() {
        showDialog();
        String url = AppLink.App_Url + "get-complaint-work-tree-fb?UserId=" + userId + "&ComplaintCode="
                + complaintCode+"&api_key=YOUR_API_KEY";
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Parsing runs on a new thread so the main thread is not blocked. Results
                        // reach the views only through handler1, whose Handler was built on the
                        // main thread.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    A_A_F_Model a_a_f_model;
                                    // StringRequest decodes the body with the charset named in the
                                    // response headers and falls back to ISO-8859-1. When it fell
                                    // back, encoding as ISO-8859-1 gives back the raw bytes so
                                    // they can be decoded as UTF-8, which keeps Devanagari text
                                    // readable.
                                    String responseText = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                                    org.json.JSONObject object = new org.json.JSONObject(responseText);
                                    android.util.Log.e("Response", responseText);
                                    // A missing "Result" key, or a missing key in any row, throws
                                    // JSONException and stops the parse with message 3. Rows
                                    // already added stay in the list.
                                    org.json.JSONArray Result = object.getJSONArray("Result");
                                    for (int i = 0; i < Result.length(); i++) {
                                        org.json.JSONObject obj = Result.getJSONObject(i);
                                        a_a_f_model = new A_A_F_Model();
                                        String SR_NO = obj.getString("r_srno");
                                        String r_ordertypecd = obj.getString("r_ordertypecd");
                                        String r_orderbypostname = obj.getString("r_orderbypostname");
                                        String r_orderdate = obj.getString("r_orderdate");
                                        String r_app_remark = obj.getString("r_app_remark");
                                        String r_akhyaofficer = obj.getString("r_akhyaofficer");
                                        String r_createddate = obj.getString("r_createddate");
                                        String r_akhaya = obj.getString("r_akhaya");
                                        String r_docflag = obj.getString("r_docflag");
                                        String r_actionid = obj.getString("r_actionid");
                                        String r_isactive = obj.getString("r_isactive");
                                        String r_mangokey=obj.getString("r_mongokey");
                                        a_a_f_model.setSrNO(SR_NO);
                                        a_a_f_model.setOrderTypeCD(r_ordertypecd);
                                        a_a_f_model.setOrderByPostName(r_orderbypostname);
                                        a_a_f_model.setOrderDate(r_orderdate);
                                        a_a_f_model.setApp_Remark(r_app_remark);
                                        a_a_f_model.setAkhyaOfficer(r_akhyaofficer);
                                        a_a_f_model.setCreatedDate(r_createddate);
                                        a_a_f_model.setAkhaya(r_akhaya);
                                        a_a_f_model.setDocflag(r_docflag);
                                        a_a_f_model.setActionId(r_actionid);
                                        a_a_f_model.setIsActive(r_isactive);
                                        a_a_f_model.setMango_key(r_mangokey);
                                        // compType comes from the launching bundle, not from the
                                        // row, so every row carries the same value.
                                        a_a_f_model.setCompType(compType);
                                        aAFArrayList.add(a_a_f_model);
                                    }
                                    // Sent only after all rows are added. handler1 then chooses
                                    // between the adapter and the empty-list dialog from the list
                                    // size.
                                    handler1.sendEmptyMessage(1);
                                } catch (org.json.JSONException e) {
                                    // Messages 3 and 4 dismiss the progress dialog and show an
                                    // error message, and no adapter is set.
                                    handler1.sendEmptyMessage(3);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler1.sendEmptyMessage(4);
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
                // Network failures and HTTP error statuses both send message 2. The status code is
                // only logged when Volley received a response.
                handler1.sendEmptyMessage(2);
                com.android.volley.NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    android.util.Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        });
        // A 120000 ms (two minute) timeout with 0 retries: the request is sent once, and a timeout
        // reaches the error listener as message 2.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }

    /**
     * Runs on the main thread because it is created while the activity's fields are initialised.
     * It dismisses the progress dialog before handling any code.
     */
    private Handler handler1 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                // An empty "Result" array still sends message 1. It ends in the else branch, and
                // that dialog's OK button closes the screen.
                if(aAFArrayList.size()>0){
                    // The adapter gets the list itself along with complaintCode.
                    AAFM_Adapter listAdapter = new AAFM_Adapter(ctx,complaintCode,aAFArrayList);
                    listView.setAdapter(listAdapter);
                }
                else{
                    showCommonDialog("कोई भी अधीनस्थ द्वारा प्रेषित आख्या नहीं हैं |");
                }
            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "कृपया इन्टरनेट कनेक्शन चेक करें |", true);
            } else if (msg.what == 3 || msg.what == 4) {
                CommonUtility.CommonDialog(ctx, "", "कृपया दुबारा प्रयास करें |", true);
            }
            return false;
        }
    });

    /**
     * Builds the full-screen status dialog for non-officer users, whose Save posts through
     * feedbackEntry. It shares its layout, checks and spinner codes with changeStatusViewDialogO,
     * and differs only in the third label and the method Save calls.
     */
    public void changeStatusViewDialogM() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.change_status_feedback_dialogview, null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        ImageView iv_Exit = view.findViewById(R.id.iv_exit);
        Spinner spn_status = view.findViewById(R.id.spn_status);
        // Stored in fields rather than locals so onActivityResult can fill the remark with
        // recognised speech.
        et_tipani = view.findViewById(R.id.et_tipani);
        Button btnSave = view.findViewById(R.id.save);
        Button btnExit = view.findViewById(R.id.exit);
        microphoneButton = view.findViewById(R.id.microphoneButton);
        microphoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseLanguage();
            }
        });
        // states and status_code are parallel arrays. Position 0 is the prompt and maps to "0",
        // position 1 maps to "C" and position 2 maps to "B". For example, picking the third item
        // sets spnStatusValue to "B".
        final String[] states = new String[]{"--कोई एक चयन करे--","पुनः संदर्भित करें |","संतोषजनक में परिवर्तित करें|"};
        final String[] status_code = new String[]{"0","C","B"};
        spn_status.setAdapter(new ArrayAdapter(FeedbackFirst_AtrTree_Activity.this, android.R.layout.simple_spinner_dropdown_item, states));
        spn_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Writes the shared field that both the Save check and getParams read.
                spnStatusValue = status_code[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        iv_Exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tipani=et_tipani.getText().toString();
                // Each failed check shows a message and then falls through to the dismiss below.
                // An invalid entry therefore closes the dialog, and the user must open it again.
                if(spnStatusValue.equals("0")){
                    CommonUtility.CommonDialog(ctx, "", "कृपया स्थिति परिवर्तन का प्रकार चुने", true);
                }
                else if(tipani.equals("")){
                    CommonUtility.CommonDialog(ctx, "", "कृपया टिप्पणी भरें |", true);
                }
                else{
                    feedbackEntry(tipani);
                }
                alertDialog.dismiss();
            }
        });
        // Applied after create and before show, so the dialog window fills the screen.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Officer version of the status dialog: the same layout, codes and checks, a different third
     * label, and a Save that posts through feedbackEntryOfficer.
     */
    public void changeStatusViewDialogO() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.change_status_feedback_dialogview, null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        ImageView iv_Exit = view.findViewById(R.id.iv_exit);
        Spinner spn_status = view.findViewById(R.id.spn_status);
        et_tipani = view.findViewById(R.id.et_tipani);
        Button btnSave = view.findViewById(R.id.save);
        Button btnExit = view.findViewById(R.id.exit);
        microphoneButton = view.findViewById(R.id.microphoneButton);
        microphoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseLanguage();
            }
        });
        // Only the label text differs from the other dialog. The codes "0", "C" and "B" are the
        // same, so the two dialogs send different requests only through their endpoint.
        final String[] states = new String[]{"--कोई एक चयन करे--","पुनः संदर्भित करें |","संतोषजनक में परिवर्तन हेतु प्रस्तावित करें |"};
        final String[] status_code = new String[]{"0","C","B"};
        spn_status.setAdapter(new ArrayAdapter(FeedbackFirst_AtrTree_Activity.this, android.R.layout.simple_spinner_dropdown_item, states));
        spn_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spnStatusValue = status_code[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        iv_Exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tipani=et_tipani.getText().toString();
                if(spnStatusValue.equals("0")){
                    CommonUtility.CommonDialog(ctx, "", "कृपया स्थिति परिवर्तन का प्रकार चुने", true);
                }
                else if(tipani.equals("")){
                    CommonUtility.CommonDialog(ctx, "", "कृपया टिप्पणी भरें |", true);
                }
                else{
                    feedbackEntryOfficer(tipani);
                }
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * POSTs the status change to user-feedback-revert and reports the outcome through the Handler
     * field of the same name.
     */
    public void feedbackEntry(final String tipani) {
        showDialog();
        String url = AppLink.App_Url + "user-feedback-revert";
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    // Same ISO-8859-1 to UTF-8 re-decoding as in getAakhyaList.
                                    String responseText = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                                    org.json.JSONObject object = new org.json.JSONObject(responseText);
                                    android.util.Log.e("Response", responseText);
                                    org.json.JSONArray Result = object.getJSONArray("Result");
                                    // One message is sent per Result element. Status "1" becomes
                                    // message 1 and status "2" becomes message 3, and both are
                                    // success paths. Any other status becomes message 4. An empty
                                    // array sends message 2.
                                    if (Result.length() == 0) {
                                        feedbackEntry.sendEmptyMessage(2);
                                    }
                                    for (int i = 0; i < Result.length(); i++) {
                                        org.json.JSONObject obj = Result.getJSONObject(i);
                                        String status=obj.getString("status");
                                        if(status.equals("1")){
                                            feedbackEntry.sendEmptyMessage(1);
                                        }
                                        else if(status.equals("2")){
                                            feedbackEntry.sendEmptyMessage(3);
                                        }
                                        else{
                                            feedbackEntry.sendEmptyMessage(4);
                                        }
                                    }
                                } catch (org.json.JSONException e) {
                                    // A malformed body, or a row without "status", also ends in
                                    // message 2, the same as an empty array.
                                    feedbackEntry.sendEmptyMessage(2);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    feedbackEntry.sendEmptyMessage(2);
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
                // Network and HTTP errors report message 2, which the handler shows as a failed
                // change.
                feedbackEntry.sendEmptyMessage(2);
                com.android.volley.NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    android.util.Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("complaintcode", complaintCode);
                params.put("sourcevalue", sourceValue);
                params.put("feedbackcode", spnStatusValue);
                params.put("remark", tipani);
                params.put("userid", userId);
                params.put("isforwardid", isForwordId);
                params.put("forwardid", forwordId);
                params.put("oldfeedbackcode", comp_status);
                params.put("imei", AppLink.getImei(ctx));
                params.put("api_key", "YOUR_API_KEY");
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }
    /**
     * Maps codes to dialogs. Codes 1 and 3 show a final dialog whose OK moves to the complaint
     * list, and set successfulAdd to "Yes". Codes 2 and 4 show an error dialog and set it to "No".
     * Each "Result" row sends its own message, so several rows can raise several dialogs.
     */
    private Handler feedbackEntry = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                showCommonDialogFinal("शिकायत को पुनः संदर्भित कर दिया गया है |");
                successfulAdd="Yes";
            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "शिकायत संतोषजनक श्रेणी में परिवर्तित नहीं हुआ है| कृपया दुबारा प्रयास करें", true);
                successfulAdd="No";
            } else if (msg.what == 3) {
                showCommonDialogFinal("शिकायत को संतोषजनक श्रेणी में परिवर्तित कर दिया गया है |");
                successfulAdd="Yes";
            }
            else if (msg.what == 4) {
                CommonUtility.CommonDialog(ctx, "", "शिकायत संतोषजनक श्रेणी में परिवर्तित नहीं हुआ है| कृपया दुबारा प्रयास करें ", true);
                successfulAdd="No";
            }
            return false;
        }
    });

    /**
     * Same as feedbackEntry except for the user-feedback-revert-o endpoint and the feedbackEntryo
     * handler. A change to the parsing or the parameters has to be made in both methods.
     */
    public void feedbackEntryOfficer(final String tipani) {
        showDialog();
        String url = AppLink.App_Url + "user-feedback-revert-o";
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String responseText = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                                    org.json.JSONObject object = new org.json.JSONObject(responseText);
                                    android.util.Log.e("Response", responseText);
                                    org.json.JSONArray Result = object.getJSONArray("Result");
                                    if (Result.length() == 0) {
                                        feedbackEntryo.sendEmptyMessage(2);
                                    }
                                    for (int i = 0; i < Result.length(); i++) {
                                        org.json.JSONObject obj = Result.getJSONObject(i);
                                        String status=obj.getString("status");
                                        if(status.equals("1")){
                                            feedbackEntryo.sendEmptyMessage(1);
                                        }
                                        else if(status.equals("2")){
                                            feedbackEntryo.sendEmptyMessage(3);
                                        }
                                        else{
                                            feedbackEntryo.sendEmptyMessage(4);
                                        }
                                    }
                                } catch (org.json.JSONException e) {
                                    feedbackEntryo.sendEmptyMessage(2);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    feedbackEntryo.sendEmptyMessage(2);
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
                feedbackEntryo.sendEmptyMessage(2);
                com.android.volley.NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    android.util.Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("complaintcode", complaintCode);
                params.put("sourcevalue", sourceValue);
                params.put("feedbackcode", spnStatusValue);
                params.put("remark", tipani);
                params.put("userid", userId);
                params.put("isforwardid", isForwordId);
                params.put("forwardid", forwordId);
                params.put("oldfeedbackcode", comp_status);
                params.put("imei", AppLink.getImei(ctx));
                params.put("api_key", "YOUR_API_KEY");
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }
    /**
     * Uses the same code-to-dialog mapping as the feedbackEntry handler.
     */
    private Handler feedbackEntryo= new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                showCommonDialogFinal("शिकायत को पुनः संदर्भित कर दिया गया है |");
                successfulAdd="Yes";
            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "शिकायत संतोषजनक श्रेणी में परिवर्तित नहीं हुआ है| कृपया दुबारा प्रयास करें", true);
                successfulAdd="No";
            } else if (msg.what == 3) {
                showCommonDialogFinal("शिकायत को संतोषजनक श्रेणी में परिवर्तित कर दिया गया है |");
                successfulAdd="Yes";
            }
            else if (msg.what == 4) {
                CommonUtility.CommonDialog(ctx, "", "शिकायत संतोषजनक श्रेणी में परिवर्तित नहीं हुआ है| कृपया दुबारा प्रयास करें ", true);
                successfulAdd="No";
            }
            return false;
        }
    });

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Creates a new non-cancelable progress dialog on each call and stores it in pd, replacing the
     * reference to any earlier one.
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
     * Kept as a field so the worker thread in getDoc can read this request's responseHeaders after
     * the reply arrives.
     */
    InputStreamVolleyRequest request;

    /**
     * Downloads one attachment as raw bytes from a path built from its three arguments. For
     * example, compType "X", key "k" and code "123" give get-doc/X/id/k/123 after App_Url. The
     * bytes and their detected type then reach writeToFile through handler.
     */
    public void getDoc(String compType,String mango_key,String complaintCode)
    {

        showDialog();
        String url = AppLink.App_Url + "get-doc/"+compType+"/id/"+mango_key+"/"+complaintCode;
        Log.e("Document Url",url);
        request = new InputStreamVolleyRequest(Request.Method.GET, url,
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(final byte[] response) {
                        // Type detection runs off the main thread. It passes its results through
                        // the mimeType and imageBytes fields, which are set before message 1 is
                        // sent.
                        final Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (response != null)
                                    {
                                        ByteArrayInputStream bs = new ByteArrayInputStream(response);
                                        // The type is guessed from the leading bytes of the
                                        // content. The method returns null for types it does not
                                        // recognise, and then the Content-Type response header is
                                        // used instead. mimeType may therefore be a full MIME type such
                                        // as "application/pdf".
                                        mimeType = URLConnection.guessContentTypeFromStream(bs);
                                        if (mimeType == null) {
                                            mimeType = request.responseHeaders.get("Content-Type");
                                        }
                                        // If neither the content signature nor a Content-Type
                                        // header gives a type, the download is reported as having
                                        // no attachment (message 2).
                                        if (mimeType == null) {
                                            handler.sendEmptyMessage(2);
                                            return;
                                        }
                                        imageBytes = response;
                                        Log.e("Mime Type","==="+mimeType);
                                        handler.sendEmptyMessage(1);
                                    }
                                    else{
                                        handler.sendEmptyMessage(2);
                                    }
                                } catch (Exception e) {
                                    Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE");
                                    e.printStackTrace();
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
                // Volley errors, timeouts included, send message 3, which shows the
                // slow-connection message instead of the no-attachment one.
                handler.sendEmptyMessage(3);
            }
        }, null);
        // The request queue is built once per screen and stopped in onDestroy.
        if (requestQueue == null) {
            // getAakhyaList in onCreate has normally already built the queue through
            // getRequestQueue, so this branch usually finds it non-null and no HurlStack queue is
            // made.
            requestQueue = Volley.newRequestQueue(ctx, new HurlStack());
        }
        requestQueue.add(request);
    }

    /**
     * Builds the shared queue on first use with Volley's default stack. The list and status
     * requests go through it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        return requestQueue;
    }

    /**
     * Stopping the queue halts its dispatch threads, and clearing the field lets a later call
     * build a new queue.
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
     * Last downloaded attachment. getDoc's worker thread writes it, and handler reads it on
     * message 1.
     */
    byte[] imageBytes;

    /**
     * Handles getDoc results: 1 saves and opens the file, 2 reports no attachment, 3 reports a
     * slow connection. An IOException from writeToFile is only printed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                try {
                    writeToFile(imageBytes);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "यहाँ कोई संलग्नक उपलब्ध नहीं है!", true);
            }
            else if (msg.what == 3) {
                CommonUtility.CommonDialog(ctx, "", "इंटरनेट धीमा है कृपया दुबारा प्रयास करें |", true);
            }
            return false;
        }
    });
    public String strImage;

    /**
     * The file name comes from the first pattern mimeType contains. Example: mimeType "image/jpeg" with
     * complaintCode "123" gives "CNO123.jpeg". "jpeg" is tested before "jpg". If no pattern
     * matches, filename stays "".
     */
    public void writeToFile(byte[] imageBytes) throws IOException {
        String filename = "";
        if (mimeType.contains("pdf")) {
            filename = "CNO" + complaintCode + ".pdf";
        } else if (mimeType.contains("jpeg")) {
            filename = "CNO" + complaintCode + ".jpeg";
        } else if (mimeType.contains("jpg")) {
            filename = "CNO" + complaintCode + ".jpg";
        } else if (mimeType.contains("png")) {
            filename = "CNO" + complaintCode + ".png";
        } else if (mimeType.contains("JPEG")) {
            filename = "CNO" + complaintCode + ".jpeg";
        } else if (mimeType.contains("JPG")) {
            filename = "CNO" + complaintCode + ".jpg";
        } else if (mimeType.contains("PNG")) {
            filename = "CNO" + complaintCode + ".png";
        } else if (mimeType.contains("PDF")) {
            filename = "CNO" + complaintCode + ".pdf";
        }
        // PDFs are saved before viewing: from Android Q onward into the app cache directory, and
        // on earlier versions into a folder under external storage.
        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                File pdfFile = new File(ctx.getCacheDir(), filename);
                // An existing cache file with the same name is used as it is. A second download
                // for the same complaint therefore does not replace it.
                if (!pdfFile.exists()) {
                    try {
                        pdfFile.createNewFile();
                        try (FileOutputStream fos = new FileOutputStream(pdfFile)) {
                            fos.write(imageBytes);
                        }
                        String msg = String.format("File %s has been created", filename);
                        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        String msg = String.format("File %s creation failed", filename);
                        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                        // On failure the partly created file is deleted and the viewer is not
                        // opened.
                        pdfFile.delete();
                        return;
                    }
                }
            } else {
                // The folder path is built from the external storage root. The same path text is
                // built again below when the viewer opens, so the two must stay in step.
                String path = Environment.getExternalStorageDirectory().toString();
                File folder = new File(path + "/Jansunwai-Off/UserDoc/userdocfa");
                if (!folder.exists())
                {
                    // mkdirs also creates any missing parent folders.
                    folder.mkdirs();
                }
                Log.e("write ", "" + folder.canWrite());
                if (folder.canWrite()) {
                    File pdfFile = new File(folder, filename);
                    try {
                        // Here an existing file is overwritten, since the stream is opened without
                        // append.
                        pdfFile.createNewFile();
                        try (FileOutputStream fos = new FileOutputStream(pdfFile)) {
                            fos.write(imageBytes);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(ctx, String.format("File %s creation failed", filename), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }
        // A "pdf" or "PDF" match opens the viewer. Any other mimeType goes to the image fragment below.
        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                // From Q onward only the bare file name is passed to viewPdf. On older versions
                // the full external path is passed.
                viewPdf(filename);
            } else {
                String path = Environment.getExternalStorageDirectory().toString();
                viewPdf(path + "/Jansunwai-Off/UserDoc/userdocfa/" + filename);
            }
        } else {
            // Flag 0 is Base64.DEFAULT, which inserts line breaks into the text. The fragment gets
            // it under "BitmapImage" along with the file name, which is "" for a type such as
            // "image/gif" that matches no pattern.
            String base64Image = Base64.encodeToString(imageBytes, 0);
            // The cast works because ctx is this activity, and AppCompatActivity extends
            // FragmentActivity.
            FragmentManager fm = ((FragmentActivity) ctx).getSupportFragmentManager();
            ImageViewFragment alertDialog = new ImageViewFragment();
            android.os.Bundle fargeBundle = new android.os.Bundle();
            fargeBundle.putString("BitmapImage", base64Image);
            fargeBundle.putString("AkhyaDoc", "Doc");
            fargeBundle.putString("fileName",filename);
            alertDialog.setArguments(fargeBundle);
            alertDialog.show(fm, "fragment_alert");
        }
    }

    /**
     * Opens NewPdfViewerActivity from Android Q onward and OldPdfViewActivity before it, passing
     * the argument under "PATH". writeToFile passes a bare name or a full path to match.
     */
    public void viewPdf(String file) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            Intent intent = new Intent(ctx, NewPdfViewerActivity.class);
            intent.putExtra("PATH", file);
            ctx.startActivity(intent);
        } else {
            Intent intent = new Intent(ctx, OldPdfViewActivity.class);
            intent.putExtra("PATH", file);
            ctx.startActivity(intent);
        }
    }

    /**
     * Non-cancelable message whose only button closes this screen. It is used when the work tree
     * has no rows.
     */
    public void showCommonDialog(String msg){
        final android.app.AlertDialog.Builder alertbox = new android.app.AlertDialog.Builder(this);
        alertbox.setMessage(msg).setCancelable( false )
                .setPositiveButton( "Ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface arg0, int arg1) {
                        arg0.cancel();
                        finish();
                    }
                } );
        android.app.AlertDialog alertDialog = alertbox.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
    /**
     * Non-cancelable message shown after a successful status change. OK opens
     * FeedbackFirst_CompList_Activity with the same CompType and From "second", then closes this
     * screen.
     */
    public void showCommonDialogFinal(String msg){
        final android.app.AlertDialog.Builder alertbox = new android.app.AlertDialog.Builder(this);
        alertbox.setMessage(msg).setCancelable( false )
                .setPositiveButton( "Ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface arg0, int arg1) {
                        arg0.cancel();
                        Intent intent=new Intent(ctx, FeedbackFirst_CompList_Activity.class);
                        intent.putExtra("CompType",compType);
                        intent.putExtra("From","second");
                        startActivity(intent);
                        finish();
                    }
                } );

        android.app.AlertDialog alertDialog = alertbox.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
    /**
     * Asks which language to use for recognition: the negative button starts Hindi ("hi_IN") and
     * the positive button starts English ("en_IN").
     */
    public void chooseLanguage()
    {
        final AlertDialog.Builder dialog1 = new AlertDialog.Builder(ctx);
        dialog1.setMessage("वॉइस टाइपिंग हेतु भाषा चुनें |");
        dialog1.setNegativeButton("हिंदी",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startVoiceInput("hi_IN");
                    }
                });

        dialog1.setPositiveButton("English",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startVoiceInput("en_IN");
                    }
                });
        AlertDialog alertDialog = dialog1.create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Launches the platform speech recognizer in free-form mode with the chosen locale. The result
     * returns to onActivityResult under REQ_CODE_SPEECH_INPUT.
     */
    private void startVoiceInput(String language) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "कृपया बोलें");
        try {
            // If no app handles the recognition intent, the exception is caught and nothing is
            // shown.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // Only a RESULT_OK reply to the speech request changes the form. Cancelled
                // recognition leaves the remark as it was.
                if (resultCode == RESULT_OK) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String speek = " ";
                    // The first match replaces the remark text and gets a leading space. For
                    // example, a result "hello" sets the field to " hello" and discards anything
                    // typed before.
                    speek = speek + result.get(0);
                    et_tipani.setText(speek);
                }
                break;
            }
        }
    }

}
