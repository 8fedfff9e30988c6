/*
 * Lists the work-tree entries the server returns for one complaint and lets the user either refer
 * the complaint back or mark it satisfactory, with a remark that is typed or dictated. onCreate
 * reads the complaint details from the intent, then getAakhyaList fetches JSON, parses it on a
 * plain thread and hands a result code to handler1 on the main thread, which binds the list. The
 * status form posts through feedbackEntry, whose outcome arrives at the feedbackEntry handler. The
 * attachment link runs getDoc, whose download thread sets mimeType and imageBytes before messaging
 * handler, which then calls writeToFile to save and show a PDF or image. All three requests share
 * one lazily built queue and the progress dialog pd, which each handler dismisses.
 */
package in.nic.up.jansunwai.igrsofficials.feedback;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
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

import com.android.volley.AuthFailureError;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackSecond_AtrTree_Activity extends AppCompatActivity {
    /**
     * Shared by all three requests: whichever method runs first creates it, later ones reuse it,
     * and onDestroy stops and clears it.
     */
    private RequestQueue requestQueue;

    private Toolbar toolbar;
    private Context ctx;
    private Bundle bundle;
    private String password = AppLink.md5();
    /**
     * Replaced by every showDialog call; each handler dismisses whatever dialog this currently
     * holds, so only the most recent one can be closed by them.
     */
    private ProgressDialog pd;

    /**
     * Created empty in onCreate just before the first fetch; the parse thread appends to it and
     * handler1 reads it only after message 1 arrives.
     */
    private ArrayList<A_A_F_Model> aAFArrayList;
    private ListView listView;

    private Button btn_change_status;
    private EditText et_tipani;
    private LinearLayout ll_attechment_menu;

    /**
     * The two forward ids come unchanged from the intent and go back in the POST; spnStatusValue
     * holds "0" until the spinner sets "C" or "B".
     */
    private String isForwordId, forwordId, spnStatusValue = "0", docflagUser;
    /**
     * compType comes from the nested bundle extra; mangokeyApp, compType and complaintCode
     * together form the attachment URL in getDoc.
     */
    private String compType, mangokeyApp, sourceValue, userId, complaintCode, comp_status;

    /**
     * Matched in onActivityResult to recognise the reply from the speech recogniser.
     */
    private static final int REQ_CODE_SPEECH_INPUT = 100;

    /**
     * Set by the download thread in getDoc before it sends message 1, and read by writeToFile on
     * the main thread, so the message order keeps the read after the write.
     */
    private String mimeType;
    byte[] imageBytes;
    /**
     * Kept as a field so the download thread can read the Content-Type header the request captured
     * when the stream gives no type.
     */
    InputStreamVolleyRequest request;

    private ImageButton microphoneButton;

    /**
     * Switched to "Yes" after a status 1 or 2 reply from the server and back to "No" after a
     * failure reply.
     */
    private String successfulAdd = "No";

    /**
     * Built with no Looper during construction on the main thread, so its callback runs there; the
     * parse thread in getAakhyaList sends it only integer codes.
     */
    private Handler handler1 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
            // Code 1 (list parsed) shows the list; 2 (network error) and 3 or 4 (bad reply) show
            // a dialog.
            if (msg.what == 1) {
                // An empty Result array still arrives as code 1 and lands here; that dialog's OK
                // button closes the activity.
                if (aAFArrayList.size() > 0) {
                    AAFM_Adapter adapter = new AAFM_Adapter(ctx, complaintCode, aAFArrayList);
                    listView.setAdapter(adapter);
                } else {
                    showCommonDialog("कोई भी अधीनस्थ द्वारा प्रेषित आख्या नहीं हैं |");
                }
            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "", true);
            } else if (msg.what == 3 || msg.what == 4) {
                CommonUtility.CommonDialog(ctx, "", "कृपया दुबारा प्रयास करें |", true);
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // extra here.
            return false;
        }
    });

    /**
     * Receives the outcome of feedbackEntry: codes 1 and 3 are the two successful status changes,
     * 2 and 4 are failures that keep the activity open.
     */
    private Handler feedbackEntry = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
            if (msg.what == 1) {
                // The success dialog's OK button opens the complaint list screen and finishes this
                // one, so the user cannot submit twice from this screen.
                showCommonDialogFinal("शिकायत को पुनः संदर्भित कर दिया गया है |");
                successfulAdd = "Yes";
            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "शिकायत संतोषजनक श्रेणी में परिवर्तित नहीं हुआ है| कृपया दुबारा प्रयास करें", true);
                successfulAdd = "No";
            } else if (msg.what == 3) {
                showCommonDialogFinal("शिकायत को संतोषजनक श्रेणी में परिवर्तित कर दिया गया है |");
                successfulAdd = "Yes";
            } else if (msg.what == 4) {
                CommonUtility.CommonDialog(ctx, "", "शिकायत संतोषजनक श्रेणी में परिवर्तित नहीं हुआ है| कृपया दुबारा प्रयास करें ", true);
                successfulAdd = "No";
            }
            return false;
        }
    });

    /**
     * Receives the attachment download outcome: 1 means imageBytes and mimeType are ready, 2 means
     * nothing usable came back, 3 means the request itself failed.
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
                try {
                    // An IOException from writeToFile is only printed; the user sees no message.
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
        }
    });

    /**
     * Must run after setContentView, because it looks up the toolbar views, and before onCreate
     * sets the attachment link's visibility, because it binds ll_attechment_menu.
     */
    public void addToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_toolbar = (TextView) findViewById(R.id.tv_toolbar);
        ll_attechment_menu = (LinearLayout) findViewById(R.id.ll_attechment_menu);
        tv_toolbar.setText("अधीनस्थ द्वारा प्राप्त आख्या");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_attechment_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three values are read at click time, after onCreate has filled them from the
                // intent.
                getDoc(compType, mangokeyApp, complaintCode);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_utsafal_);
        // Starts LogService with this activity's simple class name as the page name.
        startService(new Intent(ctx, LogService.class).putExtra("pageName", ctx.getClass().getSimpleName()));
        addToolbar();

        listView = (ListView) findViewById(R.id.list_view);
        btn_change_status = (Button) findViewById(R.id.btn_change_status);

        TextView tv_text = (TextView) findViewById(R.id.tv_text);

        // Falls back to the literal "userId" when nothing has been stored under that key.
        userId = PreferenceConnector.readString(ctx, "userId", "userId");

        Intent intent = getIntent();
        complaintCode = intent.getStringExtra("ComplaintCode");
        sourceValue = intent.getStringExtra("sourceValue");
        isForwordId = intent.getStringExtra("isForwordId");
        forwordId = intent.getStringExtra("forwordId");
        docflagUser = intent.getStringExtra("docflag");
        mangokeyApp = intent.getStringExtra("mangokeyApp");

        bundle = intent.getBundleExtra("bundle");
        // The caller must supply a "bundle" extra carrying CompType; without it bundle is null and
        // this call throws NullPointerException.
        compType = bundle.getString("CompType");

        // The "docflag" extra is required here too; only the exact value "1" shows the attachment
        // link, and any other value hides it.
        if (docflagUser.equals("1")) {
            ll_attechment_menu.setVisibility(View.VISIBLE);
            tv_text.setText("शिकायतकर्ता द्वारा दिये गये संलग्नक देखें|");
        } else {
            ll_attechment_menu.setVisibility(View.GONE);
            tv_text.setText("शिकायतकर्ता द्वारा कोई भी संलग्नक नहीं है |");
        }

        aAFArrayList = new ArrayList<>();
        // Starts the first network call before the button listener is attached; the progress
        // dialog blocks input until a handler dismisses it.
        getAakhyaList();

        btn_change_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStatusViewDialog();
            }
        });
    }

    /**
     * Sends one GET, fills aAFArrayList on a worker thread so JSON parsing stays off the main
     * thread, and reports through handler1 with 1 for parsed, 2 for network error, 3 for bad JSON
     * and 4 for a null value.
     */
    public void getAakhyaList() {
        showDialog();
        String url = AppLink.App_Url + "get-complaint-work-tree-fb?UserId=" + userId + "&ComplaintCode=" + complaintCode + "&api_key=" + "YOUR_API_KEY";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            // StringRequest decodes the body with the charset from the response
                            // headers, which defaults to ISO-8859-1 when none is given; encoding
                            // back to ISO-8859-1 recovers the raw bytes, which are then read as
                            // UTF-8 so Hindi text is not garbled.
                            String str = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            JSONObject jsonObject = new JSONObject(str);
                            Log.e("Response", str);

                            // A missing "Result" key, or any missing field inside an element,
                            // throws JSONException and sends code 3.
                            JSONArray jsonArray = jsonObject.getJSONArray("Result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                A_A_F_Model aAFListModel = new A_A_F_Model();
                                aAFListModel.setSrNO(jsonObject1.getString("r_srno"));
                                aAFListModel.setOrderTypeCD(jsonObject1.getString("r_ordertypecd"));
                                aAFListModel.setOrderByPostName(jsonObject1.getString("r_orderbypostname"));
                                aAFListModel.setOrderDate(jsonObject1.getString("r_orderdate"));
                                aAFListModel.setApp_Remark(jsonObject1.getString("r_app_remark"));
                                aAFListModel.setAkhyaOfficer(jsonObject1.getString("r_akhyaofficer"));
                                aAFListModel.setCreatedDate(jsonObject1.getString("r_createddate"));
                                aAFListModel.setAkhaya(jsonObject1.getString("r_akhaya"));
                                aAFListModel.setDocflag(jsonObject1.getString("r_docflag"));
                                aAFListModel.setActionId(jsonObject1.getString("r_actionid"));
                                aAFListModel.setIsActive(jsonObject1.getString("r_isactive"));
                                aAFListModel.setMango_key(jsonObject1.getString("r_mongokey"));

                                // Each model carries the complaint type the adapter needs, taken
                                // from the activity rather than from the reply.
                                aAFListModel.setCompType(compType);

                                aAFArrayList.add(aAFListModel);
                            }
                            // Sent after the whole loop, so the handler never sees a partly built
                            // list.
                            handler1.sendEmptyMessage(1);
                        } catch (JSONException e) {
                            handler1.sendEmptyMessage(3);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handler1.sendEmptyMessage(4);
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
                handler1.sendEmptyMessage(2);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }

            }
        });
        // A 120000 ms (120 s) timeout with 0 retries means a single attempt; the backoff
        // multiplier has no effect without retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Builds a full-screen form with a status spinner, a remark box and a microphone button; Save
     * validates the form and hands off to feedbackEntry.
     */
    public void changeStatusViewDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.change_status_feedback_dialogview, null);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();

        ImageView iv_exit = (ImageView) dialogView.findViewById(R.id.iv_exit);
        Spinner spn_status = (Spinner) dialogView.findViewById(R.id.spn_status);
        // Stored in a field because onActivityResult writes the dictated text into it, so
        // dictation can land only after this dialog has been built.
        et_tipani = (EditText) dialogView.findViewById(R.id.et_tipani);
        Button save = (Button) dialogView.findViewById(R.id.save);
        Button exit = (Button) dialogView.findViewById(R.id.exit);

        microphoneButton = (ImageButton) dialogView.findViewById(R.id.microphoneButton);
        microphoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseLanguage();
            }
        });

        // The two arrays run in parallel by index: choosing entry 2 sets spnStatusValue to "B" and
        // entry 1 sets "C", while entry 0 keeps the "0" that Save rejects.
        final String[] text_Show = {"--कोई एक चयन करे--", "पुनः संदर्भित करें |", "संतोषजनक में परिवर्तित करें |"};
        String[] Feedback_Id_Show = new String[]{"0", "C", "B"};

        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, text_Show);
        spn_status.setAdapter(arrayAdapter);
        spn_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spnStatusValue = Feedback_Id_Show[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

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
                String tipaniStr = et_tipani.getText().toString();

                // The type is checked before the remark, and the remark must be non-empty; a
                // dictated remark always begins with a space, so it passes.
                if (spnStatusValue.equals("0")) {
                    CommonUtility.CommonDialog(ctx, "", "कृपया स्थिति परिवर्तन का प्रकार चुने", true);
                } else if (tipaniStr.equals("")) {
                    CommonUtility.CommonDialog(ctx, "", "कृपया टिप्पणी भरें |", true);
                } else {
                    feedbackEntry(tipaniStr);
                }
                // The form closes in every branch, so after a validation message the user must
                // reopen it and the typed remark is lost.
                alertDialog.dismiss();
            }
        });
        // Applied before show so the dialog opens at full screen width and height.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * POSTs the chosen status code and remark as form fields and reports through the feedbackEntry
     * handler, sending 2 for network errors, bad JSON or null values.
     */
    public void feedbackEntry(final String tipaniStr) {
        showDialog();

        String url = AppLink.App_Url + "user-feedback-revert";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            String str = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            JSONObject jsonObject = new JSONObject(str);
                            Log.e("Response", str);
                            JSONArray jsonArray = jsonObject.getJSONArray("Result");
                            if (jsonArray.length() == 0) {
                                feedbackEntry.sendEmptyMessage(2);
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String status = jsonObject1.getString("status");

                                // Status "1" maps to message 1 and "2" to message 3; anything else
                                // maps to 4. One message is sent per element of Result; an
                                // empty array sends message 2 instead.
                                if (status.equals("1")) {
                                    feedbackEntry.sendEmptyMessage(1);
                                } else if (status.equals("2")) {
                                    feedbackEntry.sendEmptyMessage(3);
                                } else {
                                    feedbackEntry.sendEmptyMessage(4);
                                }
                            }
                        } catch (JSONException e) {
                            feedbackEntry.sendEmptyMessage(2);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            feedbackEntry.sendEmptyMessage(2);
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
                feedbackEntry.sendEmptyMessage(2);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        }) {
            // Volley calls this when it builds the request body, so the fields carry
            // spnStatusValue and the ids as they stand at that moment.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();

                params.put("complaintcode", complaintCode);
                params.put("sourcevalue", sourceValue);
                params.put("feedbackcode", spnStatusValue);
                params.put("remark", tipaniStr);
                params.put("userid", userId);
                params.put("isforwardid", isForwordId);
                params.put("forwardid", forwordId);
                // The previous status is always sent as "B", whatever the complaint held before.
                params.put("oldfeedbackcode", "B");
                params.put("imei", AppLink.getImei(ctx));
                // logged before the api key is added so the key stays out of the log
                Log.e("Params", "" + params);
                params.put("api_key", "YOUR_API_KEY");
                return params;
            }
        };

        // Same single-attempt, 120 s policy as the list fetch.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(stringRequest);

    }

    /**
     * Creates a new, non-cancelable dialog each time, so the user waits until a handler dismisses
     * it.
     */
    public void showDialog() {
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Downloads the attachment as raw bytes; for example CompType "1", key "k" and complaint "123"
     * give App_Url + "get-doc/1/id/k/123".
     */
    public void getDoc(String CompType, String mango_key, final String complaint_code) {
        showDialog();
        String url = AppLink.App_Url + "get-doc/" + CompType + "/id/" + mango_key + "/" + complaint_code;
        Log.e("Document Url", url);
        request = new InputStreamVolleyRequest(Request.Method.GET, url, new Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (response != null) {
                                ByteArrayInputStream bais = new ByteArrayInputStream(response);
                                // Guesses the type from the first bytes of the data; when that
                                // returns null, the Content-Type header is tried next, and if both
                                // are null code 2 is sent.
                                mimeType = URLConnection.guessContentTypeFromStream(bais);
                                if (mimeType == null) {
                                    mimeType = request.responseHeaders.get("Content-Type");
                                }
                                if (mimeType == null) {
                                    handler.sendEmptyMessage(2);
                                    return;
                                }
                                // Assigned before code 1 is sent, so writeToFile never reads a
                                // stale or missing array.
                                imageBytes = response;
                                Log.e("Mime Type", "===" + mimeType);
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(2);
                            }
                        } catch (Exception e) {
                            Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE");
                            e.printStackTrace();
                            handler.sendEmptyMessage(2);
                        }
                    }
                }).start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // A failed request shows the slow-internet message rather than the no-attachment
                // one.
                handler.sendEmptyMessage(3);
            }
        }, null);

        if (requestQueue == null) {
            // The explicit HurlStack is used only when this call creates the queue; a queue
            // already built by another request is reused as it is.
            requestQueue = Volley.newRequestQueue(ctx, new HurlStack());
        }
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads; clearing the field means any later
        // request would have to build a new one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Chooses a file name from the MIME type, saves PDFs to storage and opens them in a viewer,
     * and shows any other type in an image fragment without saving it.
     */
    public void writeToFile(byte[] imageBytes) throws IOException {
        String fileName = "";

        // Matching is by substring on the MIME type, e.g. "application/pdf" with complaint code
        // 123 gives "CNO123.pdf". A type matching none of these leaves fileName empty.
        if (mimeType.contains("pdf")) {
            fileName = "CNO" + complaintCode + ".pdf";
        } else if (mimeType.contains("jpeg")) {
            fileName = "CNO" + complaintCode + ".jpeg";
        } else if (mimeType.contains("jpg")) {
            fileName = "CNO" + complaintCode + ".jpg";
        } else if (mimeType.contains("png")) {
            fileName = "CNO" + complaintCode + ".png";
        } else if (mimeType.contains("JPEG")) {
            fileName = "CNO" + complaintCode + ".jpeg";
        } else if (mimeType.contains("JPG")) {
            fileName = "CNO" + complaintCode + ".jpg";
        } else if (mimeType.contains("PNG")) {
            fileName = "CNO" + complaintCode + ".png";
        } else if (mimeType.contains("PDF")) {
            fileName = "CNO" + complaintCode + ".pdf";
        }

        // On Android 10 (Q) and later the PDF goes to the app's cache directory; older versions
        // write to a folder under external storage.
        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File file = new File(ctx.getCacheDir(), fileName);
                // If a file with this name already exists from an earlier view, it is kept and not
                // rewritten.
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                        //write the bytes in file
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            fos.write(imageBytes);
                        }
                        Toast.makeText(ctx, String.format("File %s has been created", fileName), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        Toast.makeText(ctx, String.format("File %s creation failed", fileName), Toast.LENGTH_SHORT).show();
                        // A partly written file is deleted so the existence check does not keep it
                        // on the next attempt.
                        file.delete();
                        return;
                    }
                }
            } else {
                String root = Environment.getExternalStorageDirectory().toString();
                File folder = new File(root + "/Jansunwai-Off/UserDoc/userdocfb");
                if (!folder.exists()) {
                    // mkdirs also creates any missing parent folders.
                    folder.mkdirs();
                }
                Log.e("write ", "" + folder.canWrite());
                // The write happens only when the folder reports it is writable.
                if (folder.canWrite()) {
                    File myFile = new File(folder, fileName);
                    try {
                        // createNewFile returns false when the file already exists; the stream
                        // below then truncates and overwrites it, so this path always stores the
                        // newest bytes.
                        myFile.createNewFile();
                        try (FileOutputStream fileOutPutStream = new FileOutputStream(myFile)) {
                            fileOutPutStream.write(imageBytes);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(ctx, String.format("File %s creation failed", fileName), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }

        // A "pdf" or "PDF" match opens the viewer. Any other type goes to the image fragment.
        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10 and later pass only the file name, while older versions pass the full
                // external path; viewPdf uses the same SDK check, so each viewer gets the form it
                // was saved under.
                viewPdf(fileName);
            } else {
                String root = Environment.getExternalStorageDirectory().toString();
                viewPdf(root + "/Jansunwai-Off/UserDoc/userdocfb/" + fileName);
            }
        } else {
            // Flag 0 is Base64.DEFAULT, which puts line breaks into the output; the image travels
            // to the fragment as this string in its arguments.
            String encodedString = Base64.encodeToString(imageBytes, 0);
            // The cast holds because ctx is this activity, and AppCompatActivity extends
            // FragmentActivity.
            FragmentManager fm = ((FragmentActivity) ctx).getSupportFragmentManager();
            ImageViewFragment alertDialog = new ImageViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("BitmapImage", encodedString);
            bundle.putString("AkhyaDoc", "Doc");
            bundle.putString("fileName", fileName);
            alertDialog.setArguments(bundle);
            alertDialog.show(fm, "fragment_alert");
        }
    }

    /**
     * Picks the viewer activity with the same Android 10 threshold writeToFile used, and passes
     * the name or path it receives as the "PATH" extra.
     */
    public void viewPdf(String fileName) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            Intent intent = new Intent(ctx, NewPdfViewerActivity.class);
            intent.putExtra("PATH", fileName);
            ctx.startActivity(intent);
        } else {
            Intent intent = new Intent(ctx, OldPdfViewActivity.class);
            intent.putExtra("PATH", fileName);
            ctx.startActivity(intent);
        }
    }

    /**
     * Not cancelable by back or an outside touch, so OK is the only way out, and it closes the
     * activity.
     */
    public void showCommonDialog(String message) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });
        android.app.AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * On OK, opens the complaint list for the same complaint type and finishes this activity, so
     * back does not return here.
     */
    public void showCommonDialogFinal(String message) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent intent = new Intent(ctx, FeedbackSecond_CompList_Activity.class);
                        intent.putExtra("CompType", compType);
                        startActivity(intent);
                        finish();
                    }
                });
        android.app.AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * Hindi is on the negative button and English on the positive; each starts recognition with
     * the locale tag "hi_IN" or "en_IN".
     */
    public void chooseLanguage() {
        AlertDialog.Builder languageDialogBuilder = new AlertDialog.Builder(ctx);
        languageDialogBuilder.setMessage("वॉइस टाइपिंग हेतु भाषा चुनें |");
        languageDialogBuilder.setNegativeButton("हिंदी", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startVoiceInput("hi_IN");
            }
        });
        languageDialogBuilder.setPositiveButton("English", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startVoiceInput("en_IN");
            }
        });
        AlertDialog languageDialog = languageDialogBuilder.create();
        languageDialog.show();
        languageDialog.setCanceledOnTouchOutside(false);

    }

    // Showing google speech input dialog
    private void startVoiceInput(String langCode) {
        // Asks for free-form recognition in the chosen locale; if no activity can handle the
        // intent, the ActivityNotFoundException is caught and nothing is shown.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, langCode);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "कृपया बोलें");
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
        }
    }

    // Receiving speech input
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the speech request code is handled; a cancelled or failed recognition leaves the
        // remark as it was.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    // The first entry is the recogniser's best match, and it replaces any typed
                    // remark; saying "hello" sets the box to " hello".
                    String text = " " + result.get(0);
                    et_tipani.setText(text);
                }
                break;
            }

        }
    }

}
