/*
 * Lets an officer act on a helpline complaint's action report: it loads the officers linked to the
 * complaint, takes a remark typed or dictated by speech, and posts it with the chosen action. The
 * action is "A", "R" or, when the shreniflag extra is "99999", "SKASA" with an optional photo
 * uploaded first. onCreate reads the user from preferences and the complaint from intent extras,
 * then fetches the officer list. The save button validates the form and routes to aakhyaApprovel,
 * or for "SKASA" to the upload and then saveSwayamKiAkhyaSeAnumodanATRApproval. Each network reply
 * is parsed on a new worker thread, which reports an integer code to one of two main-thread
 * Handlers that dismiss the progress dialog and show the outcome. Fields such as action_id,
 * officer_id, forwarderIds, imagePath, file and imageExt carry state between these steps.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.atrapprovel;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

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
import in.nic.up.jansunwai.igrsofficials.model.Officer_Model;
import in.nic.up.jansunwai.igrsofficials.service.LogService;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;
import in.nic.up.jansunwai.igrsofficials.util.ValidationClass;
import in.nic.up.jansunwai.igrsofficials.volley_multipart_request.AppHelper;
import in.nic.up.jansunwai.igrsofficials.volley_multipart_request.VolleyMultipartRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Helpline_AtrApprovel_Activity extends AppCompatActivity {
    /**
     * Sent as the api_key parameter of the officer-list GET and of both approval posts; the
     * multipart document upload does not include it.
     */
    private static final String API_KEY = "YOUR_API_KEY";
    private Toolbar toolbar;
    private Context ctx;
    private EditText et_aakhya;
    private Button btn_save;
    private Spinner spn_officer;
    private RadioButton swayam_se_anmodit;
    /**
     * rb_a and rb_r pick actions "A" and "R"; onCreate decides from shreniflag whether rb_r or
     * swayam_se_anmodit is visible.
     */
    private RadioButton rb_r,rb_a;
    private RadioGroup rb_action;
    private LinearLayout ll_doc;
    private TextView tv_doc;
    private Button btn_doc;
    private ProgressDialog pd;
    private ImageButton microphoneButton;
    /**
     * Matched in onActivityResult for speech results only; camera and gallery results come back
     * through the two ActivityResultLauncher fields instead.
     */
    private static final int REQ_CODE_SPEECH_INPUT = 100;
    private int upload_btnclick = 0;
    private String userChoosenTask;
    private int REQUEST_CAMERA = 0;
    private int SELECT_FILE = 1;
    /**
     * imagePath is set only after a captured photo decodes or a gallery image is saved, while
     * capturePath is set before the camera starts so the result handler knows which file the
     * camera wrote.
     */
    private String imagePath = "";
    private String capturePath = "";
    private String imageExt = "";
    private Uri imageUri = null;
    /**
     * Shared by setImageUri, the gallery handler, the size check in the save handler and the
     * upload; whichever of these assigned it last decides which file is sent.
     */
    File file;
    /**
     * Becomes "1" once a document has been encoded for a "SKASA" save, which routes the save
     * through the upload; choosing rb_a resets it to "0".
     */
    private String docFlag="0";
    private String imageBase64="";

    private String complaintCode,forwordId,CompType,userId, post_id, level_id, userType;
    /**
     * officer_id "0" means no officer picked yet and blocks a non-"SKASA" save; action_id starts
     * as "A", so a save without touching the radio group takes the plain approval path.
     */
    private String department_id,officer_id="0",action_id="A",forwarderIds="";
    private String shreniflag;
    /**
     * Filled from a worker thread in getOfficerList and read on the main thread after the handler
     * gets code 1; its order is the spinner order, so a spinner position indexes the same officer
     * here.
     */
    private ArrayList<Officer_Model> officerArrayList = new ArrayList<>();
    private RequestQueue requestQueue;
    /**
     * The back arrow in the toolbar finishes the activity without sending anything.
     */
    public void addToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbarTitle = (TextView) findViewById(R.id.tv_toolbar);
        toolbarTitle.setText("कार्यवाही");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Needs setContentView to have run, since every lookup targets views of
     * activity_helpline_atr_approvel; onCreate calls it right after addToolbar.
     */
    private void addFindViewById() {
        spn_officer = (Spinner) findViewById(R.id.spn_officer);
        et_aakhya = (EditText) findViewById(R.id.et_aakhya);
        btn_save = (Button) findViewById(R.id.btn_save);
        rb_action = findViewById(R.id.rb_action);
        rb_a = findViewById(R.id.rb_a);
        rb_r = findViewById(R.id.rb_r);
        swayam_se_anmodit = findViewById(R.id.swayam_se_anmodit);

        ll_doc = findViewById(R.id.ll_doc);
        tv_doc = findViewById(R.id.tv_doc);
        btn_doc = findViewById(R.id.btn_doc);
        microphoneButton = (ImageButton)findViewById(R.id.microphoneButton);


        microphoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseLanguage();
            }
        });


        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each save builds the officer list afresh, so a refused save leaves no ids behind.
                forwarderIds = "";
                String aakhya=et_aakhya.getText().toString();

                Log.e("Helpline Action Id : ", action_id);

                // The "SKASA" path checks only the remark and the document size; the officer
                // selection is not checked here, unlike the other actions.
                if(action_id.equals("SKASA")){
                    String  tv_doc_addr = tv_doc.getText().toString();
                    double file_size = 0;
                    // Sizes are in KB: a 300,000-byte photo gives 300000 / 1024.0 = 292.97, which
                    // is at least 150, so the file is replaced by the result of
                    // ValidationClass.saveBitmapToFile and measured again. If any exception is
                    // thrown, a toast shows and file_size keeps the value it had reached.
                    if(!tv_doc_addr.equals("")) {
                        try {
                            file = new File(imagePath);

                            // file size calculation
                            file_size = file.length() / 1024.0;
                            if (file_size >= 150) {
                                // save compress image in file folder
                                file = ValidationClass.saveBitmapToFile(file);

                                // again check file size
                                file_size = file.length() / 1024.0;
                            }
                        } catch (Exception e) {
                            Toast.makeText(ctx, "Document not found", Toast.LENGTH_LONG).show();
                        }
                    }

                    // Checks run in order, remark first, then size: a file still 600,000 bytes
                    // after compression is 585.9 KB, so it is refused with a dialog and no request
                    // is sent.
                    if(aakhya.equals("")) {
                        CommonUtility.CommonDialog(ctx, "","टिप्पणी भरें", true);
                    }else if(!tv_doc_addr.equals("") && file_size >= 500) {
                        CommonUtility.CommonDialog(ctx, "","फाइल का साइ\u095b 500 kb से अधिक है | फाइल का साइ\u095b 500 kb से अधिक न हो |", true);
                    }else{

                        // forwarderIds is built from every loaded officer's value id in list
                        // order, not from the spinner selection.
                        if(officerArrayList != null && officerArrayList.size() > 0) {
                            for (Officer_Model obj: officerArrayList) {
                                forwarderIds = forwarderIds + obj.getValueId();
                            }
                        }

                        // The extension is the text after the last dot of the path:
                        // "/data/files/abc.jpg" splits on "." into "/data/files/abc" and "jpg",
                        // giving "jpg". imageExt then goes into both the upload part and the
                        // imgExt parameter.
                        if(!tv_doc_addr.equals("")) {
                            docFlag = "1";
                            imageBase64 = convertImageToString(imagePath);

                            String extSplit[] = imagePath.split("\\.");
                            imageExt = extSplit[extSplit.length - 1];
                        }


                        // With docFlag "1" the document is uploaded first and the upload reply
                        // triggers the approval post; otherwise the approval is posted directly
                        // with an empty storage key and flag 1, so it shows its own progress
                        // dialog.
                        if(docFlag.equals("1")) {
                            Log.e("Flags if part :", docFlag);
                            addDocumentSwayamKiAkhyaSeAnumodanToServer(aakhya, imageExt);
                        }else {
                            Log.e("Flags else part :", docFlag);
                            saveSwayamKiAkhyaSeAnumodanATRApproval(aakhya, "",1);
                        }
                    }
                }else{

                    // For "A" and "R" the officer ids are gathered before the remark and officer
                    // checks run.
                    if(officerArrayList != null && officerArrayList.size() > 0) {
                        for (Officer_Model obj: officerArrayList) {
                            forwarderIds = forwarderIds + obj.getValueId();
                        }
                    }

                    // The remark is checked before the officer, so a blank remark shows the first
                    // dialog even when no officer is selected.
                    if (aakhya.equals("")) {
                        CommonUtility.CommonDialog(ctx, "Error", "कृपया टिपण्णी दर्ज करें", true);
                    } else if (officer_id.equals("0")) {
                        CommonUtility.CommonDialog(ctx, "Error", "कृपया अधिकारी का चयन करें", true);
                    } else {

                        aakhyaApprovel(aakhya);
                    }
                }
            }
        });
        btn_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload_btnclick=1;
                selectImage();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first because dialogs, preferences, the request queue and the log service started
        // below all take ctx.
        ctx = this;
        setContentView(R.layout.activity_helpline_atr_approvel);
        addToolbar();
        addFindViewById();
        // Starts LogService with this activity's simple class name as the pageName extra.
        startService(new Intent(ctx, LogService.class).putExtra("pageName", ctx.getClass().getSimpleName()));


        userId = PreferenceConnector.readString(ctx, "userId", "userId");
        level_id = PreferenceConnector.readString(ctx, "userLevel", "userLevel");
        post_id = PreferenceConnector.readString(ctx, "postId", "postId");
        department_id = PreferenceConnector.readString(ctx, "departmentId", "departmentId");
        userType = PreferenceConnector.readString(ctx, "userType", "userType");

        // complaintCode goes into all four requests, while forwordId and CompType are used only by
        // the document upload.
        Intent i = getIntent();
        complaintCode = i.getStringExtra("ComplaintCode");
        forwordId=i.getStringExtra("forwardId");
        CompType=i.getStringExtra("compType");
        System.out.println("Complaint Type :"+CompType);
        shreniflag = i.getStringExtra("shreniflag");
        System.out.println("Shreni Flag"+shreniflag);
        // With "99999" the "SKASA" choice replaces rb_r, so the screen offers "A" or "SKASA";
        // otherwise it offers "A" or "R".
        if(shreniflag.equals("99999")){
            swayam_se_anmodit.setVisibility(View.VISIBLE);
            rb_r.setVisibility(View.GONE);
        }else {
            swayam_se_anmodit.setVisibility(View.GONE);
            rb_r.setVisibility(View.VISIBLE);
        }

        // The officer list request starts before the radio listener is attached, and its reply
        // arrives later through the handler.
        getOfficerList();

        // Selecting "SKASA" shows the document area; "A" hides it and also clears tv_doc and
        // docFlag, so a document picked earlier is dropped from the next save.
        rb_action.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_a) {
                    action_id = "A";
                    ll_doc.setVisibility(View.GONE);
                    tv_doc.setText("");
                    docFlag="0";
                }else if(checkedId==R.id.swayam_se_anmodit)
                {
                    action_id = "SKASA";
                    ll_doc.setVisibility(View.VISIBLE);
                }else if (checkedId == R.id.rb_r) {
                    action_id = "R";
                    ll_doc.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Calls the officer-marking endpoint with the user id and complaint code as query values. Each
     * "Result" entry becomes an Officer_Model appended to officerArrayList, and the outcome
     * reaches the handler as code 1 (parsed), 2 (parse or network error) or 3.
     */
    public void getOfficerList() {
        showDialog();
        String url = AppLink.App_Url + "get-officer-marking-for-subordinats?userid=" + userId + "&complaintcode=" + complaintCode + "&api_key=" + API_KEY;
        // the api key is kept out of the log
        Log.e("Final Url for otp", url.replace(API_KEY, "***"));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // Parsing runs on a new thread so the main thread is not held; views are touched
                // afterwards only by the handler, which runs on the main thread.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String strResp = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject obj = new JSONObject(strResp);
                            Log.e("Response yyyyyyy ", strResp);
                            if (strResp != null) {
                                // Each entry must carry "value_id" and "value_text_u"; a missing
                                // key throws JSONException and the load is reported as failed with
                                // code 2, possibly after some officers were already added.
                                JSONArray array = obj.getJSONArray("Result");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject officerObj = array.getJSONObject(i);
                                    Officer_Model model = new Officer_Model();
                                    model.setValueId(officerObj.getString("value_id"));
                                    model.setValueText(officerObj.getString("value_text_u"));
                                    officerArrayList.add(model);
                                }
                                handler.sendEmptyMessage(1);
                            }else {
                                handler.sendEmptyMessage(3);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(2);
                            e.printStackTrace();
                        }catch (NullPointerException e) {
                            handler.sendEmptyMessage(2);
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
                handler.sendEmptyMessage(2);
                NetworkResponse response = error.networkResponse;
                if (response != null)
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
            }
        });
        // A 120000 ms timeout with 0 retries, so a slow request is sent once and fails after two
        // minutes rather than being repeated.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }
    /**
     * Handler(Callback) with no Looper binds to the Looper of the thread that creates the
     * activity, the main thread, so the callback may update views. Codes: 1 officer list ready, 2
     * network or parse failure, 3 null reply, 4 approval saved, 5 approval refused by the server.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every code dismisses the current progress dialog first, so the blocking dialog from
            // showDialog ends on any outcome.
            if (pd != null && pd.isShowing())
                pd.dismiss();
            // An empty list shows the local CommonDialog, whose OK closes the screen.
            if (msg.what == 1) {
                if (officerArrayList.size() == 0) {
                    CommonDialog("इस सन्दर्भ संख्या से संबन्धित कोई भी अग्रसारित विवरण उपलब्ध नहीं हैं |");
                } else {
                    addOfficerSpn();
                }
            }else if (msg.what == 2) {
                Snackbar.make(et_aakhya, "Slow Internet connection please try again", Snackbar.LENGTH_LONG).show();

            }else if (msg.what == 3) {
                Snackbar.make(et_aakhya, "null value", Snackbar.LENGTH_LONG).show();
            }else if (msg.what == 4) {
                // Code 4 is sent by both aakhyaApprovel and
                // saveSwayamKiAkhyaSeAnumodanATRApproval.
                CommonDialog("सन्दर्भ सफलतापूर्वक अनुमोदित कर दि गई हैं |");
            }else if (msg.what == 5) {
                CommonUtility.CommonDialog(ctx, "Fail", "सन्दर्भ अनुमोदित नहीं हो पाया है |",true);
            }
            return false;
        }
    });

    /**
     * The adapter shows officerArrayList directly, so spinner position i is list index i.
     */
    public void addOfficerSpn() {
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, officerArrayList);
        spn_officer.setAdapter(adapter);
        spn_officer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // officer_id changes only through this listener, so it stays "0" until the spinner
                // reports a selection.
                Officer_Model obj=officerArrayList.get(position);
                officer_id = obj.getValueId();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Hindi is on the negative button and English on the positive; touching outside the dialog
     * does not close it.
     */
    public void chooseLanguage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage("वॉइस टाइपिंग हेतु भाषा चुनें |");

        // Add the negative button for Hindi
        builder.setNegativeButton("हिंदी", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The locale tag is passed on as RecognizerIntent.EXTRA_LANGUAGE.
                startVoiceInput("hi_IN");
            }
        });

        // Add the positive button for English
        builder.setPositiveButton("English", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startVoiceInput("en_IN");
            }
        });

        // Create and show the dialog
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    // Start voice input with the selected language
    private void startVoiceInput(String language) {
        // Launches the system speech recognizer in free-form mode; its result comes back to
        // onActivityResult under REQ_CODE_SPEECH_INPUT.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        // Set the selected language for voice input
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);

        // Customize prompt message
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "कृपया बोलें");

        // With no recognizer installed, the exception is swallowed and nothing is shown.
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            // no speech recognizer available
        }
    }

    // Handle voice input result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first, top-ranked match is used, appended after a space: current text "road
        // repaired" and result "today" give "road repaired today", and an empty field gets a
        // leading space. A null result list throws and is caught.
        if (requestCode == REQ_CODE_SPEECH_INPUT) {
            if (resultCode == RESULT_OK) {
                try {
                    String currentText = et_aakhya.getText().toString();
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String updatedText = currentText + " " + result.get(0);
                    et_aakhya.setText(updatedText);
                } catch (Error e) {
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts the remark and action ("A" or "R") as form fields to the helpline ATR approval
     * endpoint. Status "1" in the first "Result" entry maps to handler code 4, any other status to
     * 5, and parse or network errors to 2.
     */
    public void aakhyaApprovel(final String aakhya) {
        showDialog();
        final String url_approval = AppLink.App_Url + "helpline-atr-approval";
        Log.e("Helopline atr Url", url_approval);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_approval, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String strResp = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject obj = new JSONObject(strResp);
                            Log.e("Response xxxxxxx", strResp);
                            if (strResp != null) {
                                JSONArray array = obj.getJSONArray("Result");
                                JSONObject resultObj = array.getJSONObject(0);
                                String status = resultObj.getString("status");
                                if(status.equals("1")){
                                    handler.sendEmptyMessage(4);
                                }else{
                                    handler.sendEmptyMessage(5);
                                }
                            } else {
                                handler.sendEmptyMessage(3);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(2);
                            e.printStackTrace();
                        }catch (NullPointerException e) {
                            handler.sendEmptyMessage(2);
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
                handler.sendEmptyMessage(2);
                NetworkResponse response = error.networkResponse;
                if (response != null)
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> postParam = new HashMap<>();
                postParam.put("action", action_id);
                postParam.put("remark", aakhya);
                postParam.put("complaintCode", complaintCode);
                postParam.put("forwarderids", forwarderIds);
                // Plain approvals carry no document, so cmdoc is "0" and mongokey is the fixed
                // "NA" instead of an upload key.
                postParam.put("cmdoc", "0");
                postParam.put("updatedby", userId);
                postParam.put("mongokey", "NA");
                // logged before the api key is added
                Log.e("AAkhya params", "" + postParam);
                postParam.put("api_key", API_KEY);
                return postParam;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }
    /**
     * Creates a new non-cancelable ProgressDialog on each call and stores it in pd; the handlers
     * dismiss only the one pd points to.
     */
    public void showDialog() {
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing())
            pd.show();
    }
    /**
     * Its OK button finishes the activity, so it is used for outcomes after which the screen has
     * nothing left to do: a saved approval or an empty officer list.
     */
    public void CommonDialog(String message) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ctx);
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Offers camera, gallery or cancel; the chosen branch is picked by comparing the item label
     * text.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The permission result matters only below Android 11 (VERSION_CODES.R, API 30).
                // Below R a false result means the choice does nothing, while from R on the camera
                // or gallery opens without the check.
                boolean result = CommonUtility.checkPermission(ctx);
                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

                        if (result)
                            cameraIntent();
                    }else {
                        cameraIntent();
                    }
                } else if (items[item].equals("Choose from Library")) {
                    userChoosenTask = "Choose from Library";
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

                        if (result)
                            galleryIntent();
                    }else {
                        galleryIntent();
                    }
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * The photo file is named "IGRS_" plus a yyyyMMdd_HHmmss stamp, then a number and ".jpg" added
     * by createTempFile. capturePath points at it before the camera runs.
     */
    private Uri setImageUri() {
        // Store image in the app's external pictures folder

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "IGRS_" + timeStamp + "_";
        // App-specific external pictures folder from getExternalFilesDir.
        File storageDir = new File(String.valueOf(getExternalFilesDir(Environment.DIRECTORY_PICTURES)));
        try {
            // createTempFile inserts a unique number between prefix and suffix, so two captures in
            // the same second still get distinct files.
            file = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
            imageUri = null;
        }
        if (file != null) {
            capturePath = file.getAbsolutePath();
            // The FileProvider authority is the package name joined with the file_provider_name
            // string resource; it must match the provider declared for the app, or getUriForFile
            // throws.
            imageUri = FileProvider.getUriForFile(Helpline_AtrApprovel_Activity.this, "in.nic.up.jansunwai.igrsofficials" + getString(R.string.file_provider_name), file);
        }
        return imageUri;
    }

    /**
     * setImageUri runs before the launch so capturePath already names the target file when the
     * result arrives; if file creation failed, EXTRA_OUTPUT is null.
     */
    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri());
        activityResultLauncherImageAnu.launch(intent);
    }
    /**
     * The camera writes to capturePath through EXTRA_OUTPUT, so the returned intent is not read.
     * tv_doc is set only if the file decodes to a bitmap; a failed decode throws and leaves tv_doc
     * unchanged.
     */
    private void onCaptureImageResult(Intent data) {
        try {
            if (!capturePath.isEmpty()) {
                Bitmap thumbnail = BitmapFactory.decodeFile(capturePath);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                imagePath = capturePath;
                tv_doc.setText(imagePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Registered as a field initializer, which meets the rule that registerForActivityResult is
     * called before the activity starts; a capture that does not return RESULT_OK leaves imagePath
     * and tv_doc unchanged.
     */
    ActivityResultLauncher<Intent> activityResultLauncherImageAnu = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    // There are no request codes
                    Intent data = result.getData();
                    onCaptureImageResult(data);
                }
            });

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activityResultLauncherGalleryAnu.launch(intent);
    }

    ActivityResultLauncher<Intent> activityResultLauncherGalleryAnu = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // A cancelled pick is ignored, leaving any earlier document in place.
                if (result.getResultCode() == RESULT_OK) {
                    // There are no request codes
                    Intent data = result.getData();
                    onSelectFromGalleryResult(data);
                }
            });


    /**
     * The picked image is decoded and written again as JPEG at quality 100 into the app's files
     * folder, so later steps work from a file path instead of a content Uri. A null intent or an
     * IOException leaves imagePath and tv_doc unchanged.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                File folder = getFilesDir();
                // The fixed name means each gallery pick overwrites the previous copy.
                file = new File(folder, "abc.jpg");
                FileOutputStream out = new FileOutputStream(file);
                bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                imagePath = file.getAbsolutePath();
                tv_doc.setText(imagePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes the file, encodes it again as JPEG at quality 75 and returns Base64 with DEFAULT
     * flags, which inserts line breaks; any failure, such as a file that does not decode, returns
     * null.
     */
    public  String convertImageToString(String path) {
        String encodedImage = null;
        try {

            Bitmap bm = BitmapFactory.decodeFile(path);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 75, baos); //bm is the bitmap object
            byte[] b = baos.toByteArray();
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        } catch (Exception e) {
        }
        return encodedImage;
    }

    /**
     * Sends the complaint fields and the document as a multipart POST. The "Result" string in the
     * reply is the storage key passed to saveSwayamKiAkhyaSeAnumodanATRApproval with flag 2, so
     * the progress dialog shown here stays up until that second request finishes.
     */
    public void addDocumentSwayamKiAkhyaSeAnumodanToServer(final String aakhya,
                                                           String imageExt) {
        System.out.println("Tester add docment helpline");
        showDialog();
        // Takes the name from whatever file holds at call time; the save handler has just assigned
        // it from imagePath or from the compressed copy.
        final String Filename = file.getName();

        final String url_upload = AppLink.App_Url + "igrs-atr-doc";
        Log.e("helpline swayam doc Url", url_upload);
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, url_upload, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                // The raw body is decoded with the platform default charset rather than through
                // ChangeRequestUtf8 like the other replies.
                String resultResponse = new String(response.data);
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject obj = new JSONObject(resultResponse);
                            Log.e("Response Add Document", resultResponse);
                            if (response != null) {
                                // A missing "Result" key throws JSONException and is reported as
                                // code 3; a non-empty key continues to the approval post, and an
                                // empty one is reported as code 2.
                                String mongokey = obj.getString("Result");
                                Log.e("mongo_key == ", mongokey);
                                if (!mongokey.equals("")&& mongokey!=null) {
                                    saveSwayamKiAkhyaSeAnumodanATRApproval(aakhya, mongokey, 2);
                                } else {
                                    handlerforSwayamKiAakhyaSeAnumodan.sendEmptyMessage(2);
                                }
                            } else {
                                handlerforSwayamKiAakhyaSeAnumodan.sendEmptyMessage(2);
                            }
                        } catch (JSONException e) {
                            handlerforSwayamKiAakhyaSeAnumodan.sendEmptyMessage(3);
                            e.printStackTrace();
                        }catch (NullPointerException e) {
                            handlerforSwayamKiAakhyaSeAnumodan.sendEmptyMessage(3);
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
                handlerforSwayamKiAakhyaSeAnumodan.sendEmptyMessage(3);
                NetworkResponse response = error.networkResponse;
                if (response != null)
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Text fields of the multipart body; docFlag is "1" here because the save handler
                // sets it before calling.
                Map<String, String> postParam = new HashMap<>();
                postParam.put("complaintCode", complaintCode);
                postParam.put("forwarderId", forwordId);
                postParam.put("docFlag", docFlag);
                postParam.put("compType", CompType);
                Log.e("Data Save", "" + postParam);
                return postParam;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                if(!imagePath.equals("")) {
                    // The part is named "document" and is built from Filename, the bytes
                    // AppHelper.getFile returns for file, and imageExt; with an empty imagePath no
                    // part is added.
                    params.put("document", new VolleyMultipartRequest.DataPart(Filename, AppHelper.getFile(ctx, file, imageExt), imageExt));
                }
                Log.e("document params",""+ params);
                return params;
            }
        };
        // The same single-attempt, two-minute policy as the other requests.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(multipartRequest);
    }

    // स्वयं की आख्या से अनुमोदित ATR अनुमोदन 99999

    private Handler handlerforSwayamKiAakhyaSeAnumodan = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Serves only the document upload: code 2 (empty key or no reply) and code 3 (parse or
            // network failure) each show a CommonUtility dialog, and the approval that follows
            // reports through handler instead.
            if (pd != null && pd.isShowing())
                pd.dismiss();
            if (msg.what == 1) {
                CommonDialog("सन्दर्भ सफलतापूर्वक अनुमोदित कर दि गई हैं |");
            }
            else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "","कृपया निस्तारण आख्या दस्तावेज अपलोड करें |",true);
            }
            else if (msg.what == 3) {
                CommonUtility.CommonDialog(ctx, "","डेटा दर्ज नहीं हो पाया है कृपया दुबारा दर्ज करें |",true);
            }
            else if (msg.what == 4) {
                CommonUtility.CommonDialog(ctx, "","डेटा दर्ज नहीं हो पाया है कृपया दुबारा दर्ज करें |",true);
            }
            return false;
        }
    });
    /**
     * Posts the "SKASA" approval with the remark, officer ids, storage key (empty when no
     * document) and imgExt. Flag 1 shows a progress dialog, while flag 2 reuses the one opened by
     * the upload. Status "1" in the first "Result" entry maps to handler code 4, any other status
     * to 5.
     */
    public void saveSwayamKiAkhyaSeAnumodanATRApproval(final String aakhya, String mangokey, int flag) {
        if(flag==1) {
            showDialog();
        }
        final String url_approval = AppLink.App_Url + "helpline-atr-approval-swayam-ki-aakhya-99999";
        Log.e("Helpline swayam ki Url", url_approval);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_approval, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String strResp = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject obj = new JSONObject(strResp);
                            Log.e("Response xxxxxxx", strResp);
                            if (strResp != null) {
                                JSONArray array = obj.getJSONArray("Result");
                                JSONObject resultObj = array.getJSONObject(0);
                                String status = resultObj.getString("status");
                                if(status.equals("1")){
                                    handler.sendEmptyMessage(4);
                                }else{
                                    handler.sendEmptyMessage(5);
                                }
                            } else {
                                handler.sendEmptyMessage(3);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(2);
                            e.printStackTrace();
                        }catch (NullPointerException e) {
                            handler.sendEmptyMessage(2);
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
                handler.sendEmptyMessage(2);
                NetworkResponse response = error.networkResponse;
                if (response != null)
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> postParam = new HashMap<>();
                postParam.put("action", action_id);
                postParam.put("remark", aakhya);
                postParam.put("complaintCode", complaintCode);
                postParam.put("forwarderids", forwarderIds);
                postParam.put("updatedby", userId);
                postParam.put("mongokey", mangokey);
                // imgExt is read from the imageExt field, which the save handler sets when a
                // document is chosen.
                postParam.put("imgExt", imageExt);
                // p_ip is filled from AppLink.getImei.
                postParam.put("p_ip", AppLink.getImei(ctx));
                // logged before the api key is added
                Log.e("AAkhya params", "" + postParam);
                postParam.put("api_key", API_KEY);
                return postParam;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }

    /**
     * One queue is created lazily and shared by all four request types, so onDestroy has a single
     * queue to stop.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so requests still pending are not processed
        // after the screen is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
