/*
 * Lets an officer choose an action on one complaint's report and send it to the server. onCreate
 * reads the user's ids from preferences and the complaint context from the launching intent. It
 * shows only the action buttons allowed for that context and loads the complaint's officers into a
 * locked spinner. The save button checks the remark, the action and any image, builds a
 * comma-ended list of forwarder ids, and picks a submit path. Where a document is sent, it is
 * uploaded first and the returned key goes to the matching save request. Replies are parsed on
 * worker threads and reported by message code to main-thread handlers, which show the outcome.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anumodan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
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

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.model.Choose_Officer_Model;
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
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen's form state lives in fields. The save click writes action_id, forwarderIds, docFlag
 * and the image fields, and the request builders read them later in getParams and getByteData.
 * Volley calls those methods when it builds the request body, not when the request object is
 * created, so they see the values current at send time.
 */
public class Aakhya_Anumodan_Action_Activity extends AppCompatActivity {

    private Toolbar toolbar;
    private Context ctx;
    private LinearLayout ll_choose_officer, ll_doc, ll_cm_doc;
    private Spinner spn_officer, spn_action, spn_choose_officer;
    private TextView tv_doc, tv_cm_doc;
    private EditText et_aakhya;
    private Button btn_doc, btn_save, btn_cm_doc;
    private RadioGroup rb_action;
    private RadioButton rb_a, rb_r, rb_aol, swayam_ki_aakhya_se_anmodit_99999;

    /**
     * Category flag from the intent. The value "99999" switches the screen to its own set of
     * actions and to the 99999 save endpoints. It is read with equals in onCreate, so the intent
     * must carry it.
     */
    private String shreniflag;
    /**
     * forwordId, isForwordId, markedBy, CompType and makingType are overwritten from intent extras
     * in onCreate. action_id starts at "0", which the save click treats as no action chosen.
     * officer_id and choose_officer_id stay "0" until a spinner reports a selection.
     */
    private String forwordId = "0", isForwordId = "0", markedBy = "0", forwarderIds = "", CompType = "0", makingType = "", password = AppLink.md5(), officer_id = "0",
            choose_officer_id = "0", action_id = "0", AppForwarderIds = "";
    private String userId, level_id, post_id, department_id, choose_officer_txt, complaintCode, userType, a_id;
    /**
     * Backing lists for the two spinners. They are created in onCreate before any fetch, because
     * the fetch replies fill them.
     */
    private ArrayList<Officer_Model> officerArrayList;
    private ArrayList<Choose_Officer_Model> chooseOfficerArrayList;
    /**
     * The most recent progress dialog. Every handler dismisses whatever this field holds when a
     * reply arrives, so each request chain opens one dialog and relies on its final handler
     * message to close it.
     */
    private ProgressDialog pd;
    private Bundle bundle;
    private String compType_s;
    private Uri imageUri = null;
    /**
     * upload_btnclick records which document button opened the picker: 1 for the main document and
     * 2 for the second one.
     */
    private int upload_btnclick = 0, REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * imagePath is the local file behind the main document. The save click reads tv_doc to decide
     * whether a document was chosen, then uses imagePath for the size, the Base64 text and the
     * extension.
     */
    private String userChoosenTask, imagePath = "", imageExt = "", imageBase64 = "";
    private String imagePathCm = "", imageExtCm = "", imageBase64cm = "";
    /**
     * The file last produced by the gallery copy, the camera temp file or the size reduction on
     * save. The upload methods read its name and send this file.
     */
    File file;
    /**
     * Set when the camera is launched, before any photo exists, so the result handler knows which
     * file to read.
     */
    private String capturePath = "";
    /**
     * One queue per activity. It is created in onCreate and stopped in onDestroy.
     */
    private RequestQueue volleyQueue;
    private String sourceValue;
    private ImageButton microphoneButton;

    /**
     * Sent as the strings "1" or "0". The save click sets them to "1" when the matching document
     * path is present, and docFlag "1" is what routes a save through the upload step.
     */
    private String cmDoc = "0";
    private String docFlag = "0";

    /**
     * Read from the intent in onCreate. "1", together with certain CompType values, hides the
     * return action.
     */
    String checkRejection = "0";

    /*addToolbar*/

    public void addToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The default title is hidden because the screen title is set on tv_toolbar instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_toolbar = findViewById(R.id.tv_toolbar);
        tv_toolbar.setText("कार्यवाही");
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationIcon(upArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the screen without saving anything.
                finish();
            }
        });
    }

    /*addFindViewById*/

    private void addFindViewById() {

        // Binds the views and wires the microphone, both document buttons and save. It must run
        // after setContentView, because findViewById searches the inflated layout.
        ll_choose_officer = findViewById(R.id.ll_choose_officer);
        ll_doc = findViewById(R.id.ll_doc);
        ll_cm_doc = findViewById(R.id.ll_cm_doc);
        spn_officer = findViewById(R.id.spn_officer);
        spn_action = findViewById(R.id.spn_action);
        spn_choose_officer = findViewById(R.id.spn_choose_officer);
        tv_doc = findViewById(R.id.tv_doc);
        tv_cm_doc = findViewById(R.id.tv_cm_doc);
        et_aakhya = findViewById(R.id.et_aakhya);
        btn_doc = findViewById(R.id.btn_doc);
        btn_save = findViewById(R.id.btn_save);
        btn_cm_doc = findViewById(R.id.btn_cm_doc);
        rb_action = findViewById(R.id.rb_action);
        rb_a = findViewById(R.id.rb_a);
        rb_r = findViewById(R.id.rb_r);
        rb_aol = findViewById(R.id.rb_aol);
        swayam_ki_aakhya_se_anmodit_99999 = findViewById(R.id.swayam_ki_aakhya_se_anmodit_99999);
        microphoneButton = findViewById(R.id.microphoneButton);

        microphoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Voice input appends to the remark, after the user picks a language.
                chooseLanguage();
            }
        });

        btn_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Set before selectImage so the choice is known when the picker returns.
                upload_btnclick = 1;
                selectImage();
            }
        });

        btn_cm_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                upload_btnclick = 2;
                selectImage();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each save builds the officer list afresh, so a refused save leaves no ids behind.
                forwarderIds = "";

                // The text views hold the chosen paths, so empty text means no document. The real
                // paths are taken from imagePath and imagePathCm.
                String doc_path = tv_doc.getText().toString();
                String cm_doc_path = tv_cm_doc.getText().toString();
                double fileSizeInKB = 0;

                Log.e("doc path", doc_path);

                // Files of 150 KB or more go through ValidationClass.saveBitmapToFile, and the
                // size is measured again on the result, which replaces file. For a 300 KB photo
                // that comes back at 120 KB, fileSizeInKB ends at 120 and passes the 500 KB limit
                // checked below. A failure shows a toast and keeps the size measured before it.
                if (!doc_path.equals("")) {
                    try {
                        file = new File(imagePath);
                        fileSizeInKB = file.length() / 1024.0;
                        if (fileSizeInKB >= 150) {
                            file = ValidationClass.saveBitmapToFile(file);
                            fileSizeInKB = file.length() / 1024.0;
                        }
                    } catch (Exception e) {

                        Toast.makeText(ctx, "Document not found", Toast.LENGTH_LONG).show();

                    }

                }

                // -1 means no radio button is checked. Each action button maps to the code sent as
                // the action parameter: rb_a to "A", rb_r to "R", rb_aol to "AOL" and the 99999
                // button to "SKASA".
                int selectedId_action = rb_action.getCheckedRadioButtonId();
                if (selectedId_action == -1) {

                    CommonUtility.CommonDialog(ctx, "", "कार्यवाही का चयन करें |", true);

                    return;
                } else if (selectedId_action == R.id.rb_a) {

                    action_id = "A";

                } else if (selectedId_action == R.id.rb_r) {

                    action_id = "R";

                } else if (selectedId_action == R.id.rb_aol) {

                    action_id = "AOL";

                } else if (selectedId_action == R.id.swayam_ki_aakhya_se_anmodit_99999) {

                    action_id = "SKASA";

                }


                String et_aakhya_txt = et_aakhya.getText().toString();


                // Every check here returns before any request is built, so a refused save sends
                // nothing. The remark is required for every action.
                if (action_id.equals("0")) {

                    CommonUtility.CommonDialog(ctx, "", "कार्यवाही का चयन करें", true);
                    return;

                } else if (et_aakhya_txt.equals("")) {

                    CommonUtility.CommonDialog(ctx, "", "टिप्पणी भरें", true);
                    return;

                }


                // AOL hands the report to another officer. A real entry must be chosen in the
                // officer-choice spinner, whose placeholder has id "0". No document is sent on
                // this path even if one was picked.
                if (action_id.equals("AOL")) {

                    if (choose_officer_id.equals("0")) {

                        CommonUtility.CommonDialog(ctx, "", "अधिकारी का चयन करे", true);
                        return;
                    }

                    if (et_aakhya_txt.equals("")) {

                        CommonUtility.CommonDialog(ctx, "", "टिप्पणी भरें", true);
                        return;
                    }

                    // Only the locked officer's id is sent, with a trailing comma; an id of 45
                    // gives "45,".
                    forwarderIds += officer_id + ",";


                    // Goes to the karyalay endpoint, which also receives the chosen officer's id
                    // and label.
                    saveATRApprovalKaryal(et_aakhya_txt);

                } else if (action_id.equals("SKASA")) {

                    // SKASA path. A chosen document must be under 500 KB; exactly 500 KB or more
                    // is refused with a message and nothing is sent.
                    if (et_aakhya_txt.equals("")) {

                        CommonUtility.CommonDialog(ctx, "", "टिप्पणी भरें", Boolean.TRUE);

                    } else if (!doc_path.equals("") && fileSizeInKB >= 500) {

                        CommonUtility.CommonDialog(ctx, "", "फाइल का साइ\u095b 500 kb से अधिक है | फाइल का साइ\u095b 500 kb से अधिक न हो |", Boolean.TRUE);

                    } else {

                        // officer_id "0" means the officer spinner never reported an entry, so
                        // every loaded officer is forwarded: ids 11 and 12 give "11,12,". With an
                        // empty list, forwarderIds stays empty.
                        if (officer_id.equals("0")) {

                            for (Officer_Model officer : officerArrayList) {
                                forwarderIds += officer.getValueId() + ",";
                            }

                        } else {

                            forwarderIds += officer_id + ",";
                        }


                        // The extension is the text after the last dot of imagePath, so
                        // ".../abc.jpg" gives "jpg". A path with no dot yields the whole path.
                        if (!doc_path.equals("")) {
                            docFlag = "1";
                            imageBase64 = convertImageToString(imagePath);
                            String[] parts = imagePath.split("\\.");
                            imageExt = parts[parts.length - 1];
                        }

                        // The second document is read only when its text view shows a path, and it
                        // sets cmDoc to "1".
                        if (!cm_doc_path.equals("")) {
                            cmDoc = "1";
                            imageBase64cm = convertImageToString(imagePathCm);
                            String[] parts_cm = imagePathCm.split("\\.");
                            imageExtCm = parts_cm[parts_cm.length - 1];
                        }


                        // Only the main document decides the route. With a document, the upload
                        // runs first and its returned key feeds the save. Without one, the save
                        // goes out directly with an empty key, flag 1 to open its own dialog, and
                        // no extension.
                        if (docFlag.equals("1")) {

                            addDocumentSwayamKiAkhyaSeAnumodanToServer(et_aakhya_txt, imageExt);
                        } else {

                            saveSwayamKiAkhyaSeAnumodanATRApproval(et_aakhya_txt, "", 1, "");
                        }
                    }

                } else {

                    // Path for "A" and "R", with the same remark and 500 KB rules as SKASA.
                    if (et_aakhya_txt.equals("")) {

                        CommonUtility.CommonDialog(ctx, "", "टिप्पणी भरें", Boolean.TRUE);

                    } else if (!doc_path.equals("") && fileSizeInKB >= 500) {

                        CommonUtility.CommonDialog(ctx, "", "फाइल का साइ\u095b 500 kb से अधिक है | फाइल का साइ\u095b 500 kb से अधिक न हो |", Boolean.TRUE);

                    } else {

                        // Same forwarder rule as above: either the locked officer or every loaded
                        // officer, each followed by a comma.
                        if (officer_id.equals("0")) {

                            for (Officer_Model officer : officerArrayList) {
                                forwarderIds += officer.getValueId() + ",";
                            }

                        } else {

                            forwarderIds += officer_id + ",";
                        }


                        if (!doc_path.equals("")) {
                            docFlag = "1";
                            imageBase64 = convertImageToString(imagePath);
                            String[] parts = imagePath.split("\\.");
                            imageExt = parts[parts.length - 1];
                        }

                        if (!cm_doc_path.equals("")) {
                            cmDoc = "1";
                            imageBase64cm = convertImageToString(imagePathCm);
                            String[] parts_cm = imagePathCm.split("\\.");
                            imageExtCm = parts_cm[parts_cm.length - 1];
                        }


                        // Under the 99999 category this branch always uses the 99999 endpoint,
                        // which takes no document key. Otherwise a document routes through
                        // addDocumentToServer and its chained save. Without a document,
                        // saveATRApproval is called with flag 1 so it opens the progress dialog
                        // itself.
                        if (shreniflag.equals("99999")) {
                            Log.e("Save anumodan atr", "aaproval");
                            saveAnumodanATRApproval99999(et_aakhya_txt, "", 1, "");
                        } else if (docFlag.equals("1")) {
                            Log.e("add doc", "server");
                            addDocumentToServer(et_aakhya_txt, imageExt);
                        } else {
                            Log.e("Save atr ", "aaproval");
                            saveATRApproval(et_aakhya_txt, "", 1);
                        }

                    }
                }

            }
        });

    }

    /*onCreate*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ctx is this activity, which is used for dialogs, toasts and requests throughout.
        ctx = this;
        // The queue must exist before getOfficer runs further down.
        volleyQueue = Volley.newRequestQueue(ctx);
        setContentView(R.layout.activity_aakhya__anumodan__action_);

        addToolbar();
        addFindViewById();

        // Tells LogService which screen is open, by the simple class name.
        startService(new Intent(ctx, LogService.class).putExtra("pageName", ctx.getClass().getSimpleName()));

        // Each preference falls back to its own key name, so a missing value is sent to the server
        // as that literal text, for example "userId".
        userId = PreferenceConnector.readString(ctx, "userId", "userId");
        level_id = PreferenceConnector.readString(ctx, "userLevel", "userLevel");
        post_id = PreferenceConnector.readString(ctx, "postId", "postId");
        department_id = PreferenceConnector.readString(ctx, "departmentId", "departmentId");
        userType = PreferenceConnector.readString(ctx, "userType", "userType");

        Intent intent = getIntent();
        // The intent must supply these extras. shreniflag, CompType and checkRejection are
        // dereferenced with equals below, and a missing one throws NullPointerException.
        complaintCode = intent.getStringExtra("complaintCode");
        sourceValue = intent.getStringExtra("sourceValue");
        a_id = intent.getStringExtra("a_id");
        forwordId = intent.getStringExtra("forwordId");
        isForwordId = intent.getStringExtra("isForwordId");
        markedBy = intent.getStringExtra("markedBy");
        CompType = intent.getStringExtra("CompType");
        makingType = intent.getStringExtra("makingType");
        checkRejection = intent.getStringExtra("checkRejection");
        shreniflag = intent.getStringExtra("shreniflag");
        System.out.println("Shreni flag" + shreniflag);
        // The 99999 category offers only approve and the self-report approval. The return and AOL
        // options are hidden.
        if (shreniflag.equals("99999")) {
            swayam_ki_aakhya_se_anmodit_99999.setVisibility(View.VISIBLE);
            rb_r.setVisibility(View.GONE);
            rb_aol.setVisibility(View.GONE);
        } else {
            swayam_ki_aakhya_se_anmodit_99999.setVisibility(View.GONE);
            System.out.println("Comp Type : " + compType_s);
            System.out.println("Check Rejection Data : " + checkRejection);
            // The return action is hidden only when checkRejection is "1" and CompType is 1, 2, 3,
            // 5, 6, 7 or 8. For CompType "4" with checkRejection "1", or for any CompType with
            // checkRejection "0", rb_r stays visible.
            if ((CompType.equals("1") && checkRejection.equals("1")) ||
                    (CompType.equals("2") && checkRejection.equals("1")) ||
                    (CompType.equals("3") && checkRejection.equals("1")) ||
                    (CompType.equals("5") && checkRejection.equals("1")) ||
                    (CompType.equals("6") && checkRejection.equals("1")) ||
                    (CompType.equals("7") && checkRejection.equals("1")) ||
                    (CompType.equals("8") && checkRejection.equals("1"))) {

                rb_r.setVisibility(View.GONE);
            } else {
                rb_r.setVisibility(View.VISIBLE);
            }
            rb_aol.setVisibility(View.VISIBLE);
        }


        // The nested bundle must exist. Its CompType is kept in compType_s and handed back to the
        // list screen after a successful save.
        bundle = intent.getBundleExtra("bundle");
        compType_s = bundle.getString("CompType");

        if (CompType.equals("1")) {
            ll_cm_doc.setVisibility(View.GONE);
        } else {
            ll_cm_doc.setVisibility(View.GONE);
        }

        officerArrayList = new ArrayList<Officer_Model>();
        chooseOfficerArrayList = new ArrayList<Choose_Officer_Model>();


        // Starts the officer fetch. The reply fills the locked spinner asynchronously, so
        // officer_id can still be "0" if save is pressed before it arrives, and then every loaded
        // officer is forwarded.
        getOfficer();

        // action_id is still "0" here, so this hides the officer-choice row and shows the document
        // row.
        bindSpnActionData();

        // The default check is set before the listener below is registered, so the listener does
        // not fire for it. The lines after it apply the same remark and row visibility that the
        // listener gives rb_a.
        rb_a.setChecked(true);
        et_aakhya.setText("अनुमोदित");
        ll_choose_officer.setVisibility(View.GONE);

        if (shreniflag.equals("99999")) {
            ll_doc.setVisibility(View.GONE);
        } else {

            ll_doc.setVisibility(View.VISIBLE);
        }


        // Each switch resets the remark: approve and the self-report option prefill their text,
        // and the others clear it. Choosing AOL fetches the officer choices again each time it is
        // selected.
        rb_action.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.rb_a) {

                    et_aakhya.setText("अनुमोदित");

                    ll_choose_officer.setVisibility(View.GONE);

                    if (shreniflag.equals("99999")) {
                        ll_doc.setVisibility(View.GONE);
                    } else {

                        ll_doc.setVisibility(View.VISIBLE);
                    }
                    ll_cm_doc.setVisibility(View.GONE);

                } else if (checkedId == R.id.rb_aol) {

                    et_aakhya.setText("");

                    ll_choose_officer.setVisibility(View.VISIBLE);
                    ll_doc.setVisibility(View.GONE);
                    ll_cm_doc.setVisibility(View.GONE);

                    // The officer-choice spinner is rebound when this reply arrives, and the
                    // dialog opened here is closed by handlerChooseOfficer.
                    getChooseOfficer();

                } else if (checkedId == R.id.rb_r) {

                    et_aakhya.setText("");

                    ll_choose_officer.setVisibility(View.GONE);
                    ll_doc.setVisibility(View.GONE);

                    ll_cm_doc.setVisibility(View.GONE);

                } else if (checkedId == R.id.swayam_ki_aakhya_se_anmodit_99999) {

                    et_aakhya.setText("स्वयं की आख्या से अनुमोदन");
                    ll_choose_officer.setVisibility(View.GONE);
                    ll_doc.setVisibility(View.VISIBLE);
                    ll_cm_doc.setVisibility(View.GONE);
                } else {

                    et_aakhya.setText("");

                    ll_choose_officer.setVisibility(View.GONE);
                    ll_doc.setVisibility(View.VISIBLE);
                    ll_cm_doc.setVisibility(View.GONE);
                }

            }
        });

    }

    /*bindSpnActionData*/
    public void bindSpnActionData() {

        // The empty-code branch seeds the officer-choice list with a placeholder whose id is "0",
        // which the AOL check treats as no choice. Any code other than "" and "AOL", including the
        // initial "0", hides the choice row and shows the document row. "AOL" changes nothing
        // here.
        if (action_id.equals("")) {
            Choose_Officer_Model model = new Choose_Officer_Model();
            model.setValueId("0");
            model.setValueText("--कोई एक चयन करे--");
            chooseOfficerArrayList.add(model);

            addChooseOfficerSpn();
            ll_choose_officer.setVisibility(View.VISIBLE);
            ll_doc.setVisibility(View.GONE);

        } else if (!action_id.equals("AOL")) {

            ll_choose_officer.setVisibility(View.GONE);
            ll_doc.setVisibility(View.VISIBLE);

        }
    }

    /* Copy of the request params without the api key, for logging */
    private static Map<String, String> withoutApiKey(Map<String, String> params) {
        // Only the copy loses the key, so the logged map hides api_key while the map returned to
        // Volley still carries it.
        Map<String, String> copy = new HashMap<>(params);
        copy.remove("api_key");
        return copy;
    }

    /*getOfficer*/

    public void getOfficer() {
        // Opens the progress dialog that handlerOfficer closes on every outcome.
        showDialog();

        String url = AppLink.App_Url + "get-complaint-mark-officer-aol" +
                "?userid=" + userId + "&compcode=" + complaintCode + "&compType=" + CompType + "&api_key=" + "YOUR_API_KEY";

        // Logs only the part before the api_key parameter. indexOf always finds it, because the
        // URL built above always contains it.
        Log.e("Officer url = ", url.substring(0, url.indexOf("&api_key=")));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Parsing runs on a new thread, and results reach the main thread only through
                // handlerOfficer message codes: 1 parsed, 2 request failed, 3 bad JSON, 4 null
                // reply.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            String res = ChangeRequestUtf8.changeUtf8(response);

                            JSONObject jsonObject = new JSONObject(res);
                            Log.e("Response Action Officer", res);
                            if (res != null) {

                                // Each Result entry becomes an officer, with value_id as its id
                                // and value_text_u as its label, appended to officerArrayList.
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject json_obj = jsonArray.getJSONObject(i);
                                    Officer_Model model = new Officer_Model();
                                    model.setValueId(json_obj.getString("value_id"));
                                    model.setValueText(json_obj.getString("value_text_u"));
                                    officerArrayList.add(model);

                                }

                                handlerOfficer.sendEmptyMessage(1);

                            } else {
                                handlerOfficer.sendEmptyMessage(2);
                            }

                        } catch (JSONException e) {
                            handlerOfficer.sendEmptyMessage(3);
                            e.printStackTrace();

                        } catch (NullPointerException e) {
                            handlerOfficer.sendEmptyMessage(4);
                            e.printStackTrace();

                        }
                    }
                }).start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();
                handlerOfficer.sendEmptyMessage(2);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        });
        // A 120-second timeout with no retries, so the request is sent once and a timeout goes to
        // the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        volleyQueue.add(stringRequest);
    }

    /**
     * Created as a field, so it binds to the main thread's looper while the activity is
     * constructed. Every code closes the dialog, but only code 1 binds the spinner, which is then
     * disabled so the officer cannot be changed by hand.
     */
    private Handler handlerOfficer = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            if (msg.what == 1) {
                if (officerArrayList.size() > 1) {

                    addOfficerSpn();
                    spn_officer.setEnabled(false);
                } else {
                    addOfficerSpn();
                    spn_officer.setEnabled(false);
                }

            }
            return false;
        }
    });

    /*addOfficerSpn*/

    public void addOfficerSpn() {

        // ArrayAdapter labels each item with the model's toString. Once the adapter is set, the
        // spinner selects position 0 and the listener copies that officer's id into officer_id. An
        // empty list leaves officer_id at "0".
        ArrayAdapter arrayadapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, officerArrayList);
        spn_officer.setAdapter(arrayadapter);
        spn_officer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {

                Officer_Model model = officerArrayList.get(index);

                officer_id = model.getValueId();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /*getChooseOfficer*/

    public void getChooseOfficer() {

        // Called each time AOL is chosen, and each call opens a new progress dialog.
        showDialog();

        String url = AppLink.App_Url + "get-officer-for-office-panding" +
                "?userid=" + userId + "&level_id=" + level_id + "&post_id=" + post_id + "&department_id=" + department_id + "&api_key=" + "YOUR_API_KEY";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            String res = ChangeRequestUtf8.changeUtf8(response);

                            JSONObject jsonObject = new JSONObject(res);
                            Log.e("Response CHOOSE OFFICER", res);
                            if (res != null) {

                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                // Results go into a local list first, so this worker thread never
                                // changes the list the spinner's adapter reads.
                                final ArrayList<Choose_Officer_Model> fetched = new ArrayList<Choose_Officer_Model>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject json_obj = jsonArray.getJSONObject(i);
                                    Choose_Officer_Model model = new Choose_Officer_Model();
                                    model.setValueId(json_obj.getString("value_id"));
                                    model.setValueText(json_obj.getString("value_text_u"));
                                    fetched.add(model);

                                }

                                // The swap is posted before message 1 is sent to the same handler,
                                // and both run in order on the main looper. So the list already
                                // holds the new officers when addChooseOfficerSpn rebinds it.
                                // clear also drops any placeholder added by bindSpnActionData.
                                handlerChooseOfficer.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        chooseOfficerArrayList.clear();
                                        chooseOfficerArrayList.addAll(fetched);
                                    }
                                });
                                handlerChooseOfficer.sendEmptyMessage(1);

                            } else {
                                handlerChooseOfficer.sendEmptyMessage(2);
                            }

                        } catch (JSONException e) {
                            handlerChooseOfficer.sendEmptyMessage(3);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handlerChooseOfficer.sendEmptyMessage(4);
                            e.printStackTrace();

                        }
                    }
                }).start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handlerChooseOfficer.sendEmptyMessage(2);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        volleyQueue.add(stringRequest);
    }

    /**
     * Closes the dialog for every code and rebinds the choice spinner only on success. Failures
     * leave the previous choices in place.
     */
    private Handler handlerChooseOfficer = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            if (msg.what == 1) {
                addChooseOfficerSpn();

            }
            return false;
        }
    });

    /*addChooseOfficerSpn*/

    public void addChooseOfficerSpn() {

        // Both the id and the text are kept: the id is sent as officerpostid and the text as
        // officerpost in the karyalay request. The spinner's initial selection fills both from the
        // first entry.
        ArrayAdapter arrayadapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, chooseOfficerArrayList);
        spn_choose_officer.setAdapter(arrayadapter);
        spn_choose_officer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {

                Choose_Officer_Model model = chooseOfficerArrayList.get(index);

                choose_officer_id = model.getValueId();
                choose_officer_txt = model.getValueText();


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

/*select image*/

    private void selectImage() {
        // The labels are matched by text, so the strings in this array and in the comparisons
        // below must stay identical.
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("Add Photo!");

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Below API level R, an action runs only when checkPermission returns true. From R
                // on, the camera or gallery opens whatever that check returns.
                boolean result = CommonUtility.checkPermission(ctx);

                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        if (result)
                            cameraIntent();
                    } else {
                        cameraIntent();
                    }
                } else if (items[item].equals("Choose from Library")) {
                    userChoosenTask = "Choose from Library";
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        if (result)
                            galleryIntent();
                    } else {
                        galleryIntent();
                    }
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /*gallery Intent*/

    private void galleryIntent() {


        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activityResultLauncherGalleryAnu.launch(intent);

    }

    /**
     * Registered as a field initializer, before the activity starts, as registerForActivityResult
     * requires. A cancelled pick is ignored.
     */
    ActivityResultLauncher<Intent> activityResultLauncherGalleryAnu = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    onSelectFromGalleryResult(result.getData());
                }
            });

    /*on select from gallery*/

    private void onSelectFromGalleryResult(Intent data) {

        if (data != null) {
            try {
                // The picked image is decoded and rewritten as a JPEG at quality 100 to abc.jpg in
                // the app's internal files directory. Each pick replaces the previous copy, and
                // imagePath points at that copy.
                Bitmap bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                File directory = getFilesDir();
                file = new File(directory, "abc.jpg");
                OutputStream outStream = new FileOutputStream(file);
                bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                outStream.close();
                imagePath = file.getAbsolutePath();

                tv_doc.setText(imagePath);

            } catch (IOException e) {
                // A failed decode or write shows nothing to the user and leaves imagePath and
                // tv_doc as they were.
                e.printStackTrace();
            }

        }

    }

    /**
     * This creates an empty temp file in the app's own pictures directory and returns a
     * FileProvider URI for the camera app to write into. capturePath is set here, before capture, so
     * the result handler can read the file. The authority is the package name plus
     * file_provider_name and must match the provider declared for the app.
     */
    private Uri setImageUri() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "IGRS_" + timeStamp + "_";
        File storageDir = new File(String.valueOf(getExternalFilesDir(Environment.DIRECTORY_PICTURES)));
        try {
            // createTempFile inserts random characters before the .jpg suffix, so two captures in
            // the same second still get different names.
            file = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        capturePath = file.getAbsolutePath();
        if (file != null) {
            imageUri = FileProvider.getUriForFile(this,
                    "in.nic.up.jansunwai.igrsofficials" + getString(R.string.file_provider_name),
                    file);
        }
        return imageUri;

    }

    /*camera Intent*/

    private void cameraIntent() {

        // setImageUri runs before launch, so capturePath names the empty file the camera will
        // fill. EXTRA_OUTPUT makes the camera write into that file, which is why the result
        // handler reads the file and not the returned data.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri());
        activityResultLauncherImageAnu.launch(intent);

    }

    /**
     * Only RESULT_OK is handled. A cancelled capture leaves the empty temp file and the previous
     * imagePath.
     */
    ActivityResultLauncher<Intent> activityResultLauncherImageAnu = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    onCaptureImageResult(result.getData());
                }
            });

    /*oncapture photo*/

    private void onCaptureImageResult(Intent data) {

        try {
            // The file at capturePath is decoded as a check. If decoding returns null, compress
            // throws, the catch swallows the error, and imagePath stays unchanged.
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

    /*onRequestPermissionsResult*/

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 126 is handled. When the first permission is granted, the choice saved
        // in userChoosenTask is run again, so the picker opens without a second tap.
        if (requestCode == 126) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (userChoosenTask.equals("Take Photo"))
                    cameraIntent();
                else if (userChoosenTask.equals("Choose from Library"))
                    galleryIntent();
            }
        }
    }

    /*convertImageToString*/

    public String convertImageToString(String imagepath) {
        // Decodes the file and re-encodes it as a JPEG at quality 75, so the Base64 text is of the
        // recompressed image, not of the file's bytes. Base64.DEFAULT adds line breaks. Any
        // failure, including a path that does not decode, returns null.
        String encodedImage = null;
        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap bitmap = BitmapFactory.decodeFile(imagepath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
            byte[] imageBytes = baos.toByteArray();

            encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

        } catch (Exception e) {
            return null;
        }

        return encodedImage;
    }

    /*saveATRApprovalKaryal*/

    public void saveATRApprovalKaryal(String et_aakhya_txt) {
        // Opens the dialog that handlerKaryal closes.
        showDialog();
        String url = AppLink.App_Url + "atr-approval-karyalay";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            String res = ChangeRequestUtf8.changeUtf8(response);

                            JSONObject jsonObject = new JSONObject(res);
                            Log.e(" Atr Approval Karylaya", res);

                            if (res != null) {

                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                JSONObject json_obj = jsonArray.getJSONObject(0);

                                // Any status above 0 counts as success here, so 2 also shows the
                                // success dialog; 0 or below maps to code 2.
                                int status = Integer.parseInt(json_obj.getString("status"));

                                if (status > 0) {
                                    handlerKaryal.sendEmptyMessage(1);
                                } else {
                                    handlerKaryal.sendEmptyMessage(2);
                                }

                            } else {
                                handlerKaryal.sendEmptyMessage(2);
                            }

                        } catch (JSONException e) {
                            handlerKaryal.sendEmptyMessage(3);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handlerKaryal.sendEmptyMessage(4);
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();
                handlerKaryal.sendEmptyMessage(2);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                // officerpost and officerpostid come from the officer-choice spinner. forwarderids
                // holds the locked officer's id with a trailing comma.
                Map<String, String> params = new HashMap<>();

                params.put("action", action_id);
                params.put("remark", et_aakhya_txt);
                params.put("forwarderids", forwarderIds);
                params.put("officerpost", choose_officer_txt);
                params.put("officerpostid", choose_officer_id);
                params.put("updatedby", userId);
                params.put("compType", CompType);
                params.put("imei", AppLink.getImei(ctx));
                params.put("api_key", "YOUR_API_KEY");
                Log.e("AAkhya params", withoutApiKey(params) + "");
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        volleyQueue.add(stringRequest);
    }

    private Handler handlerKaryal = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Code 1 shows the dialog that returns to the list screen and code 2 shows a retry
            // message. Codes 3 and 4 only close the progress dialog.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            if (msg.what == 1) {

                showCommonDialog("आख्या अनुमोदन हेतु उच्च स्तर पर सफलतापूर्वक प्रेषित किया गया |");

            } else if (msg.what == 2) {

                CommonUtility.CommonDialog(ctx, "", " आख्या अनुमोदन हेतु उच्च स्तर पर प्रेषित नहीं हो पाया है कृपया दुबारा दर्ज करें |", true);

            }
            return false;
        }
    });

    /**
     * First step of the document path. It uploads file as a multipart POST to igrs-atr-doc with
     * the complaint code, forwordId, docFlag and CompType, then chains saveATRApproval with the
     * key from the reply. file must be set, because its name is read at once.
     */
    public void addDocumentToServer(String et_aakhya_txt, String extension) {

        showDialog();
        String fileName = file.getName();

        String url = AppLink.App_Url + "igrs-atr-doc";

        Log.e("Url", url);

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, url,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // Here Result is a single string key, not the array the other replies
                        // carry.
                        String resultResponse = new String(response.data);

                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                try {

                                    JSONObject jsonObject = new JSONObject(resultResponse);

                                    Log.e("Response Add Document", resultResponse);

                                    if (response != null) {
                                        // An empty key maps to code 2, whose message asks the
                                        // officer to upload the document. A missing Result field
                                        // throws JSONException and maps to code 3.
                                        String mongo_key = jsonObject.getString("Result");
                                        Log.e("mongo_key == ", mongo_key);
                                        if (!mongo_key.equals("") && mongo_key != null) {
                                            // Flag 2 keeps the upload's progress dialog open until
                                            // handler gets the save's reply. The call is made from
                                            // this worker thread.
                                            saveATRApproval(et_aakhya_txt, mongo_key, 2);
                                        } else {
                                            handler.sendEmptyMessage(2);
                                        }

                                    } else {
                                        handler.sendEmptyMessage(2);
                                    }

                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {

                                    handler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Upload failures use code 3, the general retry message.
                handler.sendEmptyMessage(3);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("complaintCode", complaintCode);
                params.put("forwarderId", forwordId);
                params.put("docFlag", docFlag);
                params.put("compType", CompType);

                Log.e("Data Save", params + "");

                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                // Called when the body is written. The document part is added only when imagePath
                // is set, and its bytes come from AppHelper.getFile.
                Map<String, DataPart> params = new HashMap<>();

                if (!imagePath.equals("")) {
                    // extension comes from the save click, e.g. "jpg".
                    params.put("document", new DataPart(fileName, AppHelper.getFile(ctx, file, extension), extension));
                }

                Log.e("document params", params + "");

                return params;
            }
        };

        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        volleyQueue.add(volleyMultipartRequest);


    }

    /*saveATRApproval*/

    public void saveATRApproval(String et_aakhya_txt, String mangokey, int dialog_flag) {
        // Flag 1 opens a dialog for a direct save. Flag 2 is used after an upload that has already
        // opened one.
        if (dialog_flag == 1) {
            showDialog();

        }

        System.out.println("appati ke sath wapas");

        String url = AppLink.App_Url + "igrs-approve-aakhya";

        Log.e("Igrs Approve Aakhya", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            String res = ChangeRequestUtf8.changeUtf8(response);

                            JSONObject jsonObject = new JSONObject(res);
                            Log.e("Save Atr Approval ", res);
                            if (res != null) {

                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                JSONObject json_obj = jsonArray.getJSONObject(0);

                                // Status 1 is success. 786 gets its own code, whose message says
                                // the complaint was already rejected and cannot be rejected again.
                                // Anything else maps to code 3.
                                String status = json_obj.getString("status");

                                int statusInt = Integer.parseInt(status);

                                if (statusInt == 1) {
                                    handler.sendEmptyMessage(1);

                                } else if (statusInt == 786) {
                                    handler.sendEmptyMessage(786);

                                } else {
                                    handler.sendEmptyMessage(3);
                                }

                            } else {
                                handler.sendEmptyMessage(3);
                            }

                        } catch (JSONException e) {
                            handler.sendEmptyMessage(3);
                            e.printStackTrace();

                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(4);
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(3);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // mangokey is empty for a direct save and holds the upload's key after a document
                // upload. forwarderId is the single id from the intent, and forwarderIds is the
                // comma list built on save.
                Map<String, String> params = new HashMap<>();

                params.put("action", action_id);
                params.put("remark", et_aakhya_txt);
                params.put("forwarderId", forwordId);
                params.put("complaintCode", complaintCode);
                params.put("forwarderIds", forwarderIds);
                params.put("docFlag", docFlag);
                params.put("cmDoc", cmDoc);
                params.put("userId", userId);
                params.put("mangokey", mangokey);
                params.put("compType", CompType);
                params.put("imei", AppLink.getImei(ctx));
                params.put("api_key", "YOUR_API_KEY");
                Log.e("AAkhya params", withoutApiKey(params) + "");
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        volleyQueue.add(stringRequest);
    }

    /*handler*/

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Shared by both upload methods and all three approval saves. Every code first closes
            // the progress dialog. Then 1 shows the success dialog, 2 asks for the document, 3 and
            // 4 show the same retry message, and 786 shows the already-rejected notice.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            if (msg.what == 1) {

                showCommonDialog("डेटा सफलता पूर्वक दर्ज हो गया हैं |");

            } else if (msg.what == 2) {

                CommonUtility.CommonDialog(ctx, "", "कृपया निस्तारण आख्या दस्तावेज अपलोड करें |", true);

            } else if (msg.what == 3) {

                CommonUtility.CommonDialog(ctx, "", "डेटा दर्ज नहीं हो पाया है कृपया दुबारा दर्ज करें |", true);

            } else if (msg.what == 4) {

                CommonUtility.CommonDialog(ctx, "", "डेटा दर्ज नहीं हो पाया है कृपया दुबारा दर्ज करें |", true);
            } else if (msg.what == 786) {

                CommonUtility.CommonDialog(ctx, "", "सन्दर्भ को पूर्व में अस्वीकृत किया जा चुका है, अत: पुन: अस्वीकृत नहीं किया जा सकता |", true);
            }
            return false;
        }
    });

    /*onResume*/

    @Override
    public void onResume() {

        super.onResume();


    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads, so requests still waiting in it are not
        // sent after the screen closes.
        if (volleyQueue != null) {
            volleyQueue.stop();
        }
        super.onDestroy();
    }

    /*showDialog*/

    public void showDialog() {


        // Builds a new dialog on every call and stores it in pd, replacing the previous reference.
        // The user cannot cancel it, so only a handler's dismiss closes it. It must run on the
        // main thread.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!(pd).isShowing())
            pd.show();
    }

    /*showCommonDialog*/

    public void showCommonDialog(String message) {

        // Cancelling is disabled, so the only way out is OK. OK opens the list screen with
        // compType_s and From "second" and finishes this activity.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        Intent intent = new Intent(ctx, Aakhya_Anumodan_List_Activity.class);
                        intent.putExtra("CompType", compType_s);
                        intent.putExtra("From", "second");
                        startActivity(intent);
                        finish();

                    }
                });

        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /*chooseLanguage*/

    public void chooseLanguage() {
        // The negative button starts Hindi recognition with hi_IN and the positive button starts
        // English with en_IN. Both close the dialog first.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage("वॉइस टाइपिंग हेतु भाषा चुनें |");

        builder.setNegativeButton("हिंदी", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                String lang = "hi_IN";
                startVoiceInput(lang);
            }
        });
        builder.setPositiveButton("English", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                String lang = "en_IN";
                startVoiceInput(lang);
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);

    }

    private static final int REQ_CODE_SPEECH_INPUT = 100;

    /**
     * Asks for free-form recognition in the given locale and shows a spoken prompt. The text
     * arrives in activityResultLauncherInputAnu.
     */
    private void startVoiceInput(String lang) {

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, lang);


        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "कृपया बोलें");
        try {
            activityResultLauncherInputAnu.launch(intent);
        } catch (ActivityNotFoundException a) {
            // no speech recognizer available; ignored
        }
    }

    /*from speech toText*/

    ActivityResultLauncher<Intent> activityResultLauncherInputAnu = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // Appends the top result after a space, so a prefilled remark is kept. An empty
                // field ends up with a leading space.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    String in_text = et_aakhya.getText().toString();
                    ArrayList<String> speechList = result.getData().getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    in_text = in_text + " " + speechList.get(0);
                    et_aakhya.setText(in_text);
                }
            });

    /**
     * Save for "A" and "R" under the 99999 category. It is a form POST without document fields.
     * Only status 1 counts as success; other statuses, request errors and bad JSON map to code 3,
     * and a null reply maps to code 4.
     */
    public void saveAnumodanATRApproval99999(String et_aakhya_txt, String mangokey, int dialog_flag, String imageExt) {
        if (dialog_flag == 1) {
            showDialog();

        }

        String url = AppLink.App_Url + "igrs-approve-anumodan-99999";
        Log.e("Anumodan 99999 Url :", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            String res = ChangeRequestUtf8.changeUtf8(response);

                            JSONObject jsonObject = new JSONObject(res);
                            Log.e("Save Atr Approval ", res);
                            if (res != null) {

                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                JSONObject json_obj = jsonArray.getJSONObject(0);

                                int status = Integer.parseInt(json_obj.getString("status"));

                                if (status == 1) {
                                    handler.sendEmptyMessage(1);

                                } else {
                                    handler.sendEmptyMessage(3);
                                }

                            } else {
                                handler.sendEmptyMessage(3);
                            }

                        } catch (JSONException e) {
                            handler.sendEmptyMessage(3);
                            e.printStackTrace();

                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(4);
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(3);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // This endpoint receives the action, remark, complaint, forwarder list, user and
                // device id, but no document key or flags.
                params.put("action", action_id);
                params.put("remark", et_aakhya_txt);
                params.put("complaintCode", complaintCode);
                params.put("forwarderIds", forwarderIds);
                params.put("userId", userId);
                params.put("imei", AppLink.getImei(ctx));
                params.put("api_key", "YOUR_API_KEY");
                Log.e("AAkhya params", withoutApiKey(params) + "");
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        volleyQueue.add(stringRequest);
    }

    /**
     * The same upload as addDocumentToServer, to the same endpoint with the same fields. Here the
     * returned key is chained into the SKASA save together with the extension. file must be set
     * before the call, because its name is logged at once.
     */
    public void addDocumentSwayamKiAkhyaSeAnumodanToServer(String et_aakhya_txt, String extension) {
        Log.e("swayam ki aakhya", "document");
        showDialog();
        String fileName = file.getName();

        String url = AppLink.App_Url + "igrs-atr-doc";

        Log.e("Url", url);

        Log.e("fileName", fileName);
        Log.e("file", file.toString());
        Log.e("Mime Type", extension);

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, url,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);

                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                try {

                                    JSONObject jsonObject = new JSONObject(resultResponse);

                                    Log.e("Response Add Document", resultResponse);

                                    if (response != null) {
                                        String mongo_key = jsonObject.getString("Result");
                                        Log.e("mongo_key == ", mongo_key);
                                        if (!mongo_key.equals("") && mongo_key != null) {
                                            // Same as the non-SKASA chain. Flag 2 keeps the save
                                            // step from building a dialog on this worker thread,
                                            // and the extension is forwarded as imgExt.
                                            saveSwayamKiAkhyaSeAnumodanATRApproval(et_aakhya_txt, mongo_key, 2, extension);
                                        } else {
                                            handler.sendEmptyMessage(2);
                                        }

                                    } else {
                                        handler.sendEmptyMessage(2);
                                    }

                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {

                                    handler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(3);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("complaintCode", complaintCode);
                params.put("forwarderId", forwordId);
                params.put("docFlag", docFlag);
                params.put("compType", CompType);

                Log.e("Data Save", params + "");

                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();

                if (!imagePath.equals("")) {
                    params.put("document", new DataPart(fileName, AppHelper.getFile(ctx, file, extension), extension));
                }

                Log.e("document params", params + "");

                return params;
            }
        };

        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        volleyQueue.add(volleyMultipartRequest);


    }

    /*saveSwayamKiAkhyaSeAnumodanATRApproval*/

    public void saveSwayamKiAkhyaSeAnumodanATRApproval(String et_aakhya_txt, String mangokey, int dialog_flag, String imageExt) {
        // Final SKASA step. It is called with flag 1 and no key for a remark-only save, or with
        // flag 2, the upload key and the extension after an upload.
        Log.e("swayam ki aakhya", "Data");
        if (dialog_flag == 1) {
            showDialog();

        }

        String url = AppLink.App_Url + "igrs-approve-swayam-ki-aakhya-se-anumodan-99999";
        Log.e("Swayam ki 99999 Url :", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            String res = ChangeRequestUtf8.changeUtf8(response);

                            JSONObject jsonObject = new JSONObject(res);
                            Log.e("Save Atr Approval ", res);
                            if (res != null) {

                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                JSONObject json_obj = jsonArray.getJSONObject(0);

                                // Only status 1 shows the success dialog that returns to the list.
                                // Every other status is reported as code 3.
                                int status = Integer.parseInt(json_obj.getString("status"));

                                if (status == 1) {
                                    handler.sendEmptyMessage(1);

                                } else {
                                    handler.sendEmptyMessage(3);
                                }

                            } else {
                                handler.sendEmptyMessage(3);
                            }

                        } catch (JSONException e) {
                            handler.sendEmptyMessage(3);
                            e.printStackTrace();

                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(4);
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(3);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // Same fields as saveATRApproval, plus imgExt, which is empty for a remark-only
                // save.
                params.put("action", action_id);
                params.put("remark", et_aakhya_txt);
                params.put("forwarderId", forwordId);
                params.put("complaintCode", complaintCode);
                params.put("forwarderIds", forwarderIds);
                params.put("docFlag", docFlag);
                params.put("cmDoc", cmDoc);
                params.put("userId", userId);
                params.put("mangokey", mangokey);
                params.put("compType", CompType);
                params.put("imei", AppLink.getImei(ctx));
                params.put("api_key", "YOUR_API_KEY");
                params.put("imgExt", imageExt);
                Log.e("AAkhya params", withoutApiKey(params) + "");
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        volleyQueue.add(stringRequest);
    }


}
