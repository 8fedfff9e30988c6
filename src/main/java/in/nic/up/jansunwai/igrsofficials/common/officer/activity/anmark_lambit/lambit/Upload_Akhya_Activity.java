/*
 * Collects an officer's disposal report for one complaint, optionally with a photo or PDF, checks
 * it, and posts it to the server. onCreate reads the intent extras, binds the views and asks the
 * server which witness sections to show. Each network call hands its response to a new background
 * thread, which fills shared fields or lists and then posts an integer code to `handler` or
 * `vaadHandler`. Those handlers run on the main thread, dismiss the shared progress dialog `pd`,
 * and then update the screen. Saving uploads the document first when one is attached and passes
 * the key returned by the server into the report request. Location is picked in the order
 * district, tehsil, village, plot, and each pick resets the levels below it.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.Upload_Doc_Second_Act;
import in.nic.up.jansunwai.igrsofficials.common.officer.adapter.AtrTypeAdapter;
import in.nic.up.jansunwai.igrsofficials.common.officer.adapter.GataAdapter;
import in.nic.up.jansunwai.igrsofficials.common.officer.adapter.marking_adapter.DistrictAdapter;
import in.nic.up.jansunwai.igrsofficials.common.officer.adapter.marking_adapter.TehshilAdapter;
import in.nic.up.jansunwai.igrsofficials.database.ComplaintHelper;
import in.nic.up.jansunwai.igrsofficials.model.AtrTypeModel;
import in.nic.up.jansunwai.igrsofficials.model.GataModel;
import in.nic.up.jansunwai.igrsofficials.model.ReportDistrictModel;
import in.nic.up.jansunwai.igrsofficials.model.ReportTehsilModel;
import in.nic.up.jansunwai.igrsofficials.service.LogService;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;
import in.nic.up.jansunwai.igrsofficials.util.ValidationClass;
import in.nic.up.jansunwai.igrsofficials.util.XMLParser;
import in.nic.up.jansunwai.igrsofficials.volley_multipart_request.AppHelper;
import in.nic.up.jansunwai.igrsofficials.volley_multipart_request.VolleyMultipartRequest;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Implements View.OnClickListener so that every view registered with setOnClickListener(this) (the
 * two document buttons, the disposal date, the save button, the three location rows and the plot
 * lookup button) is routed through the single onClick switch below.
 */
public class Upload_Akhya_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Both handlers are built in onCreate on the main thread, so their callbacks run there.
     * Background parsing threads use them only to post integer codes. `handler` serves the
     * witness, lookup and save flows. `vaadHandler` serves only the case-number check.
     */
    private Handler handler, vaadHandler;

    private Context ctx;
    private Toolbar toolbar;

    private EditText et_nistaran_akhya, et_hearing_officer_name, et_hearing_officer_post, et_hearing_officer_mobile, et_hearing_person_name,
            et_hearing_person_mobile, et_first_witness_name, et_first_witness_mobile, et_second_witness_name, et_second_witness_mobile, et_contact_person_info,
            et_abhiyan_team, et_vaad_no;
    private TextView tv_complaint_no, tv_cm_office_txt, tv_cm_office_aakhya_path, tv_cm_antrit_path, tv_nistaran_akhya_date, tv_hearing_date, tv_dispose_type,
            tv_district, tv_tehsil, tv_village;
    private Button btn_cm_aakhya_choose, btn_cm_antrit_doc_choose, btn_save_doc, btn_gata_details;
    private ImageButton microphoneButton;
    private LinearLayout layout_witness, layout_hearing_officer, ll_location, ll_shikayatkarta, ll_sh_witness_details, ll_disposeType, ll_disposeType_sh, ll_district, ll_tehsil, ll_village,ll_vaad_no;
    private RadioGroup rg_witness, rg_abhiyan, rg_dispose;
    private RadioButton rb_yes, rb_no, rb_abhiyan_yes, rb_abhiyan_no, rg_dispose_no, rg_dispose_yes;

    private Spinner spn_gata_details;
    private EditText et_gatano;

    private DatePickerDialog datePickerDialog, datePickerDialogHearing;
    private SimpleDateFormat dateFormatter;
    private ProgressDialog pd;
    private AtrTypeAdapter atrTypeAdapter;

    /**
     * The document to upload. The gallery, camera and PDF result handlers each replace it, and
     * btnSaveClick may replace it again with the compressed file from
     * ValidationClass.saveBitmapToFile.
     */
    private File file;
    /**
     * filePath is read from the path label at save time and decides docFlag and whether a
     * multipart part is attached. vaadNo keeps the last CaseAutoNumber parsed from the case
     * lookup.
     */
    String filePath, vaadNo;
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * An empty string means no document was picked. It is set only after a selection succeeds, and
     * btnSaveClick checks it before measuring the file size.
     */
    private String pathToOurFile = "";
    private final static int FILE_SELECT_CODE = 3;
    /**
     * Lookup results filled on background threads and read by the list dialogs after the handler's
     * code arrives. Villages reuse ReportTehsilModel so that they can share TehshilAdapter with
     * tehsils.
     */
    private ArrayList<ReportDistrictModel> districtAl = new ArrayList<>();
    private ArrayList<ReportTehsilModel> tehsilAl = new ArrayList<>(), villageAl = new ArrayList<>();
    private ArrayList<GataModel> gataAl = new ArrayList<>();
    /**
     * Created in onCreate. It is never cleared, so once the disposal types load, later taps on the
     * reason row show the cached list instead of fetching again.
     */
    private ArrayList<AtrTypeModel> atrTypeAl;

    /**
     * Holds the report text after a voice result is appended. It is kept in a field because the
     * launcher lambda writes it.
     */
    String text = "";
    private String extension, userChoosenTask;
    /**
     * Both are set by setImageUri just before the camera launches. An empty cameraFilePath tells
     * onCaptureImageResult that there is no photo file to take.
     */
    private Uri imageUri = null;
    private String cameraFilePath = "";
    /**
     * Form state that is sent to the server. "0" and "" act as "not chosen". witness holds the
     * server's p_case value. flag becomes "1" when the witness answer is yes. abhiyan becomes "1"
     * when a team is named. atrOk is "1" for the yes disposal answer, or else the chosen reason
     * id. The district, tehsil, village and plot fields are filled by the location cascade.
     */
    private String Isdoc, complaintNo = "", forwardId = "", createdBy = "", actionId = "", witness = "0", officerName = "", officerPost = "", officerMobile = "", hearingDate = "", aplicantName = "", aplicantMobile = ""
            , isRelated = "Y", aTRViewFlag = "1", flag = "0", firstwitnessName = "", fistwitnessMobile = "", secondwitnessName = "", secondwitnessMobile = "",
            sikayatKarta = "", abhiyan = "0", abhiyanTeam = "", atrOk = "", districtId = "0", tehsilId = "0", villageId = "0", gataNo = "0", khasra_no = "0", khata_no = "0", area = "0", unumber = "",
            name = "",mongokey = "NA", compType= "0";

    /**
     * Sent as isgata_flag. It is "1" only while the selected plot row has a khata number other
     * than "0".
     */
    private String is_gata_flag = "0";

    /**
     * Created lazily by getRequestQueue and shared by every request on this screen. onDestroy
     * stops it.
     */
    private RequestQueue volleyQueue;


    /**
     * Request code that onRequestPermissionsResult matches to find the camera and storage request
     * made by checkCameraStoragePermission.
     */
    public static final int MY_PERMISSIONS_REQUEST_MULTIPAL = 88;
    private static final int REQ_CODE_SPEECH_INPUT = 100;


    /**
     * The launchers are registered as field initializers so that they exist before the activity
     * starts, which the Activity Result API requires. Each one forwards only RESULT_OK results, so
     * a cancelled picker leaves the previous selection in place.
     */
    ActivityResultLauncher<Intent> activityResultLauncherGallery = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    onSelectFromGalleryResult(result.getData());
                }
            });

    /**
     * The camera writes to the EXTRA_OUTPUT uri set in cameraIntent. onCaptureImageResult
     * therefore reads the file at cameraFilePath and does not use the returned intent's data.
     */
    ActivityResultLauncher<Intent> activityResultLauncherImage = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    onCaptureImageResult(result.getData());
                }
            });

    /**
     * Receives the chooser result from pdfIntent and passes the intent on, so that onSelectPdfNew
     * can pull the content uri and copy the file.
     */
    ActivityResultLauncher<Intent> activityResultLauncherPdf = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    System.out.println("Result Get Data : "+result.getData());
                    onSelectPdfNew(result.getData());
                }
            });

    /**
     * Hides the default action bar title in favour of the custom toolbar TextView. The back arrow
     * finishes the activity without saving anything.
     */
    public void addToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv = (TextView) findViewById(R.id.tv_toolbar);
        tv.setText("आख्या अपलोड");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Binds every view and attaches the listeners. It must run after complaintNo is read from the
     * intent, because it inspects the first character. An empty complaint number would make
     * substring(0, 1) throw.
     */
    public void findViewById() {
        et_nistaran_akhya = (EditText) findViewById(R.id.et_nistaran_akhya);
        tv_nistaran_akhya_date = (TextView) findViewById(R.id.tv_nistaran_akhya_date);
        tv_cm_office_txt = (TextView) findViewById(R.id.tv_cm_office_txt);
        tv_cm_office_aakhya_path = (TextView) findViewById(R.id.tv_cm_office_aakhya_path);
        tv_cm_antrit_path = (TextView) findViewById(R.id.tv_cm_antrit_path);
        tv_complaint_no = (TextView) findViewById(R.id.tv_complaint_no);
        btn_cm_aakhya_choose = (Button) findViewById(R.id.btn_cm_aakhya_choose);
        btn_cm_antrit_doc_choose = (Button) findViewById(R.id.btn_cm_antrit_doc_choose);
        btn_save_doc = (Button) findViewById(R.id.btn_save_doc);
        microphoneButton = (ImageButton) findViewById(R.id.microphoneButton);
        layout_witness = (LinearLayout) findViewById(R.id.layout_witness);
        ll_sh_witness_details = (LinearLayout) findViewById(R.id.ll_sh_witness_details);
        layout_hearing_officer = (LinearLayout) findViewById(R.id.layout_hearing_officer);
        ll_shikayatkarta = (LinearLayout) findViewById(R.id.ll_shikayatkarta);
        ll_disposeType_sh = (LinearLayout) findViewById(R.id.ll_disposeType_sh);
        ll_disposeType = (LinearLayout) findViewById(R.id.ll_disposeType);
        ll_vaad_no = (LinearLayout) findViewById(R.id.ll_vaad_no);
        et_vaad_no = (EditText) findViewById(R.id.et_vaad_number);
        // Each time the case-number field loses focus, getVadNo checks the typed number with the
        // server. The save button stays disabled for reason "6" until that check returns code 1.
        et_vaad_no.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // code to execute when EditText loses focus
                    System.out.println("Focus not Available");
                    getVadNo();
                }
            }
        });
        rg_witness = (RadioGroup) findViewById(R.id.rg_witness);
        rb_yes = (RadioButton) findViewById(R.id.rb_yes);
        rb_no = (RadioButton) findViewById(R.id.rb_no);
        rg_abhiyan = (RadioGroup) findViewById(R.id.rg_abhiyan);
        rb_abhiyan_yes = (RadioButton) findViewById(R.id.rb_abhiyan_yes);
        rb_abhiyan_no = (RadioButton) findViewById(R.id.rb_abhiyan_no);
        rg_dispose = (RadioGroup) findViewById(R.id.rg_dispose);
        rg_dispose_yes = (RadioButton) findViewById(R.id.rg_dispose_yes);
        rg_dispose_no = (RadioButton) findViewById(R.id.rg_dispose_no);
        et_first_witness_name = (EditText) findViewById(R.id.et_first_witness_name);
        et_first_witness_mobile = (EditText) findViewById(R.id.et_first_witness_mobile);
        et_second_witness_name = (EditText) findViewById(R.id.et_second_witness_name);
        et_second_witness_mobile = (EditText) findViewById(R.id.et_second_witness_mobile);
        et_hearing_officer_name = (EditText) findViewById(R.id.et_hearing_officer_name);
        et_hearing_officer_post = (EditText) findViewById(R.id.et_hearing_officer_post);
        et_hearing_officer_mobile = (EditText) findViewById(R.id.et_hearing_officer_mobile);
        et_hearing_person_name = (EditText) findViewById(R.id.et_hearing_person_name);
        et_hearing_person_mobile = (EditText) findViewById(R.id.et_hearing_person_mobile);
        et_contact_person_info = (EditText) findViewById(R.id.et_contact_person_info);
        et_abhiyan_team = (EditText) findViewById(R.id.et_abhiyan_team);
        tv_hearing_date = (TextView) findViewById(R.id.tv_hearing_date);
        tv_dispose_type = (TextView) findViewById(R.id.tv_dispose_type);
        ll_location = (LinearLayout) findViewById(R.id.ll_location);
        ll_district = (LinearLayout) findViewById(R.id.ll_district);
        ll_district.setOnClickListener(this);
        ll_tehsil = (LinearLayout) findViewById(R.id.ll_tehsil);
        ll_tehsil.setOnClickListener(this);
        ll_village = (LinearLayout) findViewById(R.id.ll_village);
        ll_village.setOnClickListener(this);
        tv_district = (TextView) findViewById(R.id.tv_district);
        tv_tehsil = (TextView) findViewById(R.id.tv_tehsil);
        tv_village = (TextView) findViewById(R.id.tv_village);
        et_gatano = (EditText) findViewById(R.id.et_gatano);
        btn_gata_details =(Button) findViewById(R.id.btn_gata_details);
        btn_gata_details.setOnClickListener(this);
        spn_gata_details = (Spinner) findViewById(R.id.spn_gata_details);


        // The first character of the complaint number selects the view flag sent as viewflag. For
        // example, "3…" gives "0" and shows the hearing-officer fields, while any other leading
        // digit gives "1" and hides them.
        if (complaintNo.substring(0, 1).equals("3")) {
            aTRViewFlag = "0";
            layout_hearing_officer.setVisibility(View.VISIBLE);
        } else {
            aTRViewFlag = "1";
            layout_hearing_officer.setVisibility(View.GONE);
        }

        microphoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseLanguage();
            }
        });

        // Choosing yes sets flag to "1", which makes btnSaveClick demand both witness names and
        // numbers. Choosing no hides the sections and returns the stored witness values and
        // location ids to their defaults, so the request sends "0" ids.
        rg_witness.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_yes) {
                    flag = "1";
                    ll_sh_witness_details.setVisibility(View.VISIBLE);
                    ll_location.setVisibility(View.VISIBLE);
                } else {
                    flag = "0";
                    ll_sh_witness_details.setVisibility(View.GONE);
                    ll_location.setVisibility(View.GONE);
                    firstwitnessName = "";
                    fistwitnessMobile = "";
                    secondwitnessName = "";
                    secondwitnessMobile = "";
                    districtId = "0";
                    tehsilId = "0";
                    villageId = "0";
                }

            }
        });

        // Only the yes choice makes the team field visible and required. abhiyan mirrors the
        // choice as "1" or "0" in the save request.
        rg_abhiyan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (i == R.id.rb_abhiyan_yes) {
                    abhiyan = "1";
                    et_abhiyan_team.setVisibility(View.VISIBLE);
                } else {
                    abhiyan = "0";
                    et_abhiyan_team.setVisibility(View.GONE);
                }
            }
        });

        // Yes sets atrOk to "1" and hides the reason picker. No sets atrOk to "0" and resets the
        // label, which blocks saving until a reason is chosen from listItemAtrType, because "0"
        // fails the last validation step.
        rg_dispose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rg_dispose_yes) {
                    ll_disposeType_sh.setVisibility(View.GONE);
                    atrOk = "1";
                } else {
                    ll_disposeType_sh.setVisibility(View.VISIBLE);
                    atrOk = "0";
                    tv_dispose_type.setText("--कोई एक चुनें--");
                }
            }
        });

        // Unlike the disposal date, the hearing date accepts any day, past or future.
        tv_hearing_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialogHearing.show();
            }
        });

        // The first tap fetches the types through getAtrType, whose success code 8 opens the list.
        // Later taps reuse the cached list. If the server returned no rows, the list stays empty
        // and the next tap fetches again.
        ll_disposeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (atrTypeAl.size() > 0) {
                    listItemAtrType();
                } else {
                    getAtrType();
                }
            }
        });

        // Copies the chosen plot's fields into the values sent by saveAakhya. A Spinner with a
        // non-empty adapter has its first row selected, so binding results through handler code 13
        // also fills these values from row 0.
        spn_gata_details.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                GataModel gm = gataAl.get(i);
                khasra_no = gm.getKhasra_no();
                khata_no = gm.getKhata_number();
                area = gm.getArea();
                unumber = gm.getuNumber();
                name = gm.getName();
                Log.e("Gata Details",khasra_no + "," + khata_no +  ",," + name + "," + area + "," + unumber);
                // A khata number of "0" counts as no plot. For example, "0" gives is_gata_flag
                // "0", and "123" gives "1".
                if(!khata_no.equals("0")){
                    is_gata_flag = "1";
                }else{
                    is_gata_flag = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * The order matters. Extras are read before findViewById because it uses complaintNo. The date
     * label is filled after the views are bound. The handlers are created before any response can
     * arrive on a background thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_upload__akhya_);
        addToolbar();
        // Starts LogService with this screen's simple class name as pageName.
        startService(new Intent(ctx, LogService.class).putExtra("pageName", ctx.getClass().getSimpleName()));
        Intent intent = getIntent();
        complaintNo = intent.getStringExtra("ComplaintNo");
        forwardId = intent.getStringExtra("forwardId");
        // getStringExtra returns null for a missing extra. checkParams later replaces such nulls
        // with "" in the save request.
        compType = intent.getStringExtra("compType");

        atrTypeAl = new ArrayList<>();
        findViewById();
        currentDate();
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        setDateTimeField();
        setDateTimeFieldHearing();
        tv_complaint_no.setText(complaintNo);
        // Falls back to the literal "userId" when no user id is stored.
        createdBy = PreferenceConnector.readString(ctx, "userId", "userId");

        btn_cm_aakhya_choose.setOnClickListener(this);
        btn_cm_antrit_doc_choose.setOnClickListener(this);
        tv_nistaran_akhya_date.setOnClickListener(this);
        btn_save_doc.setOnClickListener(this);

        // Queried at once, so that the witness and complainant sections appear according to the
        // server's case type while the form is being filled.
        getWitness(complaintNo);
        PackageManager pm = getPackageManager();
        // Shows the microphone only if some installed activity handles ACTION_RECOGNIZE_SPEECH.
        // Otherwise it hides the button and shows a toast.
        List activities = pm.queryIntentActivities(new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() != 0) {
            microphoneButton.setVisibility(View.VISIBLE);
        } else {
            microphoneButton.setVisibility(View.GONE);
            Toast.makeText(ctx, "Voice input not support", Toast.LENGTH_LONG).show();
        }

        // The runtime camera and storage request is made only below API 30.
        if(Build.VERSION.SDK_INT < 30){
            checkCameraStoragePermission();
        }

        // Every message first dismisses pd, then acts on its code. 1 shows the success dialog,
        // which finishes the activity. 2 is a save error. 3 sends the user to the second upload
        // screen. 4 is the witness conflict. 5 and 6 reveal the witness sections. 7 resets
        // witness. 8, 10, 11 and 12 open pick lists. 9 only dismisses the dialog. 13 binds the
        // plot spinner.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (pd != null) {
                    if (pd.isShowing())
                        pd.dismiss();
                }

                if (msg.what == 1) {
                    showCommonDialog("आख्या सफलता पूर्वक दर्ज हो गया हैं |");
                } else if (msg.what == 2) {
                    CommonUtility.CommonDialog(ctx, "", "आख्या दर्ज नहीं हो पाया है कृपया दुबारा दर्ज करें |", true);
                } else if (msg.what == 3) {
                    showCommonDialogDocNotSave("डॉक्यूमेंट दर्ज नहीं हो पाया है |");
                }
                else if (msg.what == 4) {
                    showCommonDialog("उल्लेखित गवाह अन्य प्रकरण  का भी  गवाह है जो स्वीकार्य नहीं है");
                }else if (msg.what == 5) {

                    layout_witness.setVisibility(View.VISIBLE);

                }
                else if (msg.what == 6) {

                    layout_witness.setVisibility(View.VISIBLE);
                    ll_shikayatkarta.setVisibility(View.VISIBLE);

                }
                else if (msg.what == 7) {

                    witness = "0";

                }
                else if (msg.what == 8) {
                    listItemAtrType();
                }
                else if (msg.what == 9) {
                }
                else if (msg.what == 10) {
                    listItemDistrict();
                }
                else if (msg.what == 11) {
                    listItemTehshil();
                }
                else if (msg.what == 12) {
                    listItemVillage();
                }
                else if (msg.what == 13) {
                    // The adapter is rebuilt here on the main thread, because the background
                    // thread only filled gataAl.
                    GataAdapter gataAdapter = new GataAdapter(ctx, gataAl);
                    spn_gata_details.setAdapter(gataAdapter);
                }
                // Returning false lets Handler also call its own handleMessage, which is empty
                // here. The message is not consumed in any other way.
                return false;
            }
        });


        // Handles the case-number check. 1 enables saving. 2 (no records) and 3 (number mismatch)
        // clear the field and keep saving disabled. 9 only dismisses the progress dialog.
        vaadHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (pd != null) {
                    if (pd.isShowing())
                        pd.dismiss();
                }

                if (msg.what == 1) {
                    btn_save_doc.setEnabled(true);
                    CommonUtility.CommonDialog(ctx, "", "वाद संख्या सफलतापूर्व मान्य हो गया है | |", true);
                } else if (msg.what == 2) {
                    et_vaad_no.setText("");
                    btn_save_doc.setEnabled(false);
                    CommonUtility.CommonDialog(ctx, "", "वाद संख्या अमान्य है |", true);
                } else if (msg.what == 3) {
                    et_vaad_no.setText("");
                    btn_save_doc.setEnabled(false);
                    showCommonDialogDocNotSave("वाद संख्या मान्य नहीं हो पाया है |");
                }


                return false;
            }
        });
    }


    /**
     * Fills the disposal date label with today in dd-MM-yyyy. It uses a default-locale formatter,
     * while dateFormatter uses Locale.US.
     */
    private void currentDate() {
        try {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = df.format(c.getTime());
            tv_nistaran_akhya_date.setText(formattedDate);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the disposal date picker, which opens on the day the screen was created. A date
     * before that day is rejected with a dialog, and the label keeps its old value.
     */
    private void setDateTimeField() {
        final Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(ctx, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // compare whole dates as yyyyMMdd numbers so a later month with an earlier day is accepted
                int picked = year * 10000 + monthOfYear * 100 + dayOfMonth;
                // Calendar.MONTH is zero-based like monthOfYear, so both sides encode the month
                // the same way. For example, month index 5, day 1 gives Y*10000+501. Against today
                // at month index 4, day 30 (Y*10000+430), the pick is accepted.
                int today = newCalendar.get(Calendar.YEAR) * 10000 + newCalendar.get(Calendar.MONTH) * 100 + newCalendar.get(Calendar.DATE);
                if (today <= picked) {
                    newDate.set(year, monthOfYear, dayOfMonth);
                    tv_nistaran_akhya_date.setText(dateFormatter.format(newDate.getTime()));
                } else {
                    CommonUtility.CommonDialog(ctx, "", "आज से पीछे का दिनांक मान्य नहीं |", true);
                }
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DATE));
    }

    /**
     * Builds the hearing date picker. It writes the chosen day through dateFormatter with no range
     * check.
     */
    private void setDateTimeFieldHearing() {
        final Calendar newCalendar = Calendar.getInstance();
        datePickerDialogHearing = new DatePickerDialog(ctx, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                tv_hearing_date.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DATE));
    }

    /**
     * Central click router for views registered with this activity as listener. Both document
     * buttons open the same chooser and fill the same path label. District, tehsil and village
     * rows clear their list before fetching, so a list is never appended twice.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_cm_aakhya_choose:
                selectImage();
                break;
            case R.id.btn_cm_antrit_doc_choose:
                selectImage();
                break;
            case R.id.tv_nistaran_akhya_date:
                datePickerDialog.show();
                break;

            case R.id.btn_save_doc:
                btnSaveClick();
                break;

            case R.id.ll_district:

                // Districts are fetched again on every tap. Unlike disposal types, they are not
                // cached.
                if (districtAl.size() > 0) {
                    districtAl.clear();
                }
                getDistrict();
                break;

            case R.id.ll_tehsil:

                if (tehsilAl.size() > 0) {
                    tehsilAl.clear();
                }
                // "0" means no district has been chosen yet, because districtId starts as "0" and
                // is reset to it when witness is answered no.
                if (districtId.equals("0")) {
                    CommonUtility.CommonDialog(ctx, "", "पहले जनपद चुनें", true);
                } else {
                    getTehsil(districtId);
                }

                break;

            case R.id.ll_village:

                if (villageAl.size() > 0) {
                    villageAl.clear();
                }
                if (tehsilId.equals("0") || districtId.equals("0")) {
                    CommonUtility.CommonDialog(ctx, "", "पहले जनपद और तहसील चुनें", true);
                } else {
                    getVillageForAbmp();
                }

                break;

            case R.id.btn_gata_details:

                // The plot number typed in the field is stored in gataNo before the empty check.
                // It is also what saveAakhya sends as gatano.
                gataNo = et_gatano.getText().toString();

                if(gataNo.isEmpty()){
                    CommonUtility.CommonDialog(ctx, "", "गाटा नंबर दर्ज करें", true);
                }else{

                    // The spinner is emptied before the request, so rows from an earlier plot
                    // number are never shown next to the new results.
                    if(gataAl.size() > 0){
                        gataAl.clear();
                        GataAdapter gataAdapter = new GataAdapter(ctx, gataAl);
                        spn_gata_details.setAdapter(gataAdapter);
                    }

                    getGataDetails(gataNo);

                }
                break;

        }
    }


    /**
     * Offers camera, gallery or PDF, and matches the chosen label by text. userChoosenTask records
     * the choice, and Cancel only dismisses.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Browse Pdf", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    cameraIntent();
                } else if (items[item].equals("Choose from Gallery")) {
                    userChoosenTask = "Choose from Gallery";
                    galleryIntent();
                } else if (items[item].equals("Browse Pdf")) {
                    userChoosenTask = "Browse Pdf";
                    pdfIntent();

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }

            }
        });
        builder.show();
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activityResultLauncherGallery.launch(intent);
    }

    /**
     * Decodes the picked image and writes it as quality-100 JPEG to the fixed name abc.jpg in
     * internal storage. Each gallery pick therefore overwrites the previous one. An IOException is
     * logged and leaves pathToOurFile unchanged.
     */
    private void onSelectFromGalleryResult(Intent data) {
        if (data != null) {

            try {
                Bitmap bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                File directory = getFilesDir();
                file = new File(directory, "abc.jpg");
                OutputStream fos = new FileOutputStream(file);
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                pathToOurFile = file.getAbsolutePath();
                tv_cm_office_aakhya_path.setText(pathToOurFile);
            } catch (IOException e) {
                e.printStackTrace();
            }

            try{
                // The extension is the text after the last dot of the full path. For example,
                // ".../files/abc.jpg" splits into [".../files/abc", "jpg"], which gives "jpg".
                String[] parts = pathToOurFile.split("\\.");
                extension = parts[parts.length - 1];
            }catch (NullPointerException n){
                CommonUtility.CommonDialog(ctx, "","Please select file from mobile storage.", true);
            }

        }
    }
    /**
     * Creates a unique file in the app's external pictures folder. createTempFile adds random
     * digits after the IGRS_timestamp_ prefix. The uri is built through the FileProvider whose
     * authority is the package name plus the file_provider_name string, so it must match the
     * provider declared in the manifest.
     */
    private Uri setImageUri() {

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "IGRS_" + timeStamp + "_";
        File storageDir = new File(String.valueOf(getExternalFilesDir(Environment.DIRECTORY_PICTURES)));
        File photoFile = null;
        cameraFilePath = "";
        try {
            photoFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If file creation failed, cameraFilePath stays "" and the method returns whatever
        // imageUri held before.
        if (photoFile != null) {
            cameraFilePath = photoFile.getAbsolutePath();
            imageUri = FileProvider.getUriForFile(this, "in.nic.up.jansunwai.igrsofficials" + getString(R.string.file_provider_name), photoFile);

        }
        return imageUri;
    }

    /**
     * Passes the FileProvider uri as EXTRA_OUTPUT, so the camera app writes the full-size photo
     * into the file prepared by setImageUri.
     */
    private void cameraIntent() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri());
        activityResultLauncherImage.launch(intent);
    }

    /**
     * Adopts the file the camera wrote as the document. If the photo cannot be decoded, compress
     * throws before file or pathToOurFile change, and the exception is only logged.
     */
    private void onCaptureImageResult(Intent data) {
        try {
            if (!cameraFilePath.isEmpty()) {
                Bitmap bitmap = BitmapFactory.decodeFile(cameraFilePath);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                file = new File(cameraFilePath);
                pathToOurFile = cameraFilePath;
                // For example, a temp name ending "_1234.jpg" gives extension "jpg". That
                // extension is later passed to AppHelper.getFile and DataPart.
                String[] parts = pathToOurFile.split("\\.");
                extension = parts[parts.length - 1];
                Log.e("File Extension = ", extension);
                tv_cm_office_aakhya_path.setText(pathToOurFile);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens a chooser limited to openable application/pdf content. With no matching app, it shows
     * a Snackbar instead of crashing.
     */
    private void pdfIntent() {
        Intent intent = new Intent();
        intent.setType("application/pdf");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            activityResultLauncherPdf.launch(Intent.createChooser(intent, "फाइल चुनें"));
        } catch (ActivityNotFoundException ex) {
            Snackbar.make(tv_complaint_no, "फाइल मैसेंजर इनस्टॉल करें", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * A null intent or null uri is ignored, which leaves any earlier selection in place.
     */
    private void onSelectPdfNew(Intent data) {
        System.out.println("PDF Get Data : "+data);
        if (data != null) {
            System.out.println("PDF Data : "+data);
                Uri uri = data.getData();
             if(uri!=null) {
                 String FileName = getFileNameByUri(uri);
                 System.out.println("File Name : "+data);
                 onSelectPdf(uri, FileName);
             }
        }
    }

    /**
     * Starts with an IGRS_timestamp_ name that has no extension. The provider's DISPLAY_NAME
     * replaces it when the query returns at least one row. getColumnIndexOrThrow throws if that
     * column is absent.
     */
    private String getFileNameByUri(Uri uri) {
        String filename = "";
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        filename = "IGRS_" + timeStamp + "_";

        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            filename = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
        }
        if (cursor != null) {
            cursor.close();
        }
        return filename;
    }

    /**
     * Posts the copy to the main looper, so it runs after this call returns, on the main thread.
     * The picked content is copied into the app's external "temp" folder under its display name,
     * then adopted as the document.
     */
    private void onSelectPdf(Uri uri, String FileName) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                System.out.println("PDF URI Data : "+uri);
                System.out.println("PDF FileName Data : "+FileName);
                FileOutputStream fileOutputStream = null;
                InputStream in = null;
                try {
                    in = getContentResolver().openInputStream(uri);
                    File pdfPath = getExternalFilesDir("temp");
                    if (in == null || pdfPath == null) return;
                    // getName keeps only the last path segment, so a display name like "a/b.pdf"
                    // becomes "b.pdf". The canonical-path check then stops a name such as ".."
                    // from resolving outside the temp folder. In that case the method returns
                    // without changing the selection.
                    file = new File(pdfPath, new File(String.valueOf(FileName)).getName());
                    if (!file.getCanonicalPath().startsWith(pdfPath.getCanonicalPath() + File.separator)) return;

                    System.out.println("PDF Get File Name : "+file);

                    final byte[] buffer = new byte[1024];
                    int read;
                    fileOutputStream = new FileOutputStream(file);
                    final BufferedInputStream inputStream = new BufferedInputStream(in);
                    final BufferedOutputStream outputStream = new BufferedOutputStream(fileOutputStream);

                    // read returns -1 at end of stream, which ends the loop. Each chunk of up to
                    // 1024 bytes is flushed straight to the file.
                    while ((read = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, read);
                        outputStream.flush();
                    }
                    outputStream.close();
                    fileOutputStream.close();

                    // This code is already on the main thread, so runOnUiThread runs the block
                    // immediately. The path label and extension change only after the whole copy
                    // has finished.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pathToOurFile = file.getAbsolutePath();
                            System.out.println("PDF Get Path File : "+pathToOurFile);
                            String[] parts = pathToOurFile.split("\\.");
                            extension = parts[parts.length - 1];
                            tv_cm_office_aakhya_path.setText(pathToOurFile);

                        }
                    });

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (in != null) in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (fileOutputStream != null) fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is non-zero exactly when at
     * least one of the three is missing. For example, camera granted and both storage permissions
     * denied gives -2. Both branches request the same three permissions and return false.
     */
    public boolean checkCameraStoragePermission() {

        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int file_permission_write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int file_permission_read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (camera + file_permission_write + file_permission_read != 0) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                    ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_MULTIPAL);
                return false;

            }
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_MULTIPAL);
            return false;
        }


        return true;


    }

    /**
     * Reads the results in the order they were requested: camera, write, read. Any denial only
     * shows a toast, and nothing else on the screen is blocked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            case MY_PERMISSIONS_REQUEST_MULTIPAL: {

                if (grantResults.length > 0) {
                    boolean cameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writeStoragePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean readPermission = grantResults[2] == PackageManager.PERMISSION_GRANTED;

                    if (!cameraPermission || !readPermission || !writeStoragePermission) {
                        Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
        }
    }


    /**
     * Gathers the form into fields, measures and shrinks the document, then runs the checks in
     * order. The first failing check shows its dialog and stops. Only when all checks pass does it
     * choose between uploading first or saving the report directly.
     */
    public void btnSaveClick() {

        String akhyaDetails = et_nistaran_akhya.getText().toString();
        String despDate = tv_nistaran_akhya_date.getText().toString();

        officerName = et_hearing_officer_name.getText().toString();
        officerPost = et_hearing_officer_post.getText().toString();
        officerMobile = et_hearing_officer_mobile.getText().toString();
        hearingDate = tv_hearing_date.getText().toString();
        aplicantName = et_hearing_person_name.getText().toString();
        aplicantMobile = et_hearing_person_mobile.getText().toString();
        firstwitnessName = et_first_witness_name.getText().toString();
        fistwitnessMobile = et_first_witness_mobile.getText().toString();
        secondwitnessName = et_second_witness_name.getText().toString();
        secondwitnessMobile = et_second_witness_mobile.getText().toString();
        sikayatKarta = et_contact_person_info.getText().toString();
        abhiyanTeam = et_abhiyan_team.getText().toString();

        filePath = tv_cm_office_aakhya_path.getText().toString();

        // docFlag follows the path label, not pathToOurFile. Any path shown in the label counts as
        // an attached document.
        if (filePath.equals("")) {
            Isdoc = "0";
        } else {
            Isdoc = "1";
        }


        // Size in KB, compressed at 150 KB or more. For example, 204800 bytes is 200.0 KB, so
        // ValidationClass.saveBitmapToFile runs and the file is measured again. If it still
        // measures 500 KB or more (512000 bytes or more), the size check below blocks saving.
        double length = 0;
        if (!pathToOurFile.equals("")) {
            try {
                length = file.length() / 1024.0;//in kilobytes
                    if (length >= 150) {

                        file = ValidationClass.saveBitmapToFile(file);
                            length = file.length() / 1024.0;

                    }
            } catch (Exception e) {
                Toast.makeText(ctx, "Document not found", Toast.LENGTH_LONG).show();

            }
        }


        // witness "2" is the p_case value that also revealed the complainant contact section
        // through handler code 6, so that field is required only then.
        if (witness.equals("2") && sikayatKarta.equals("")) {

            CommonUtility.CommonDialog(ctx, "", "निस्तारण स्थल पर शिकायतकर्ता से सम्पर्क स्थिति भरे |", true);
        } else if (flag.equals("1") && firstwitnessName.equals("")) {

            CommonUtility.CommonDialog(ctx, "", "प्रथम गवाह का नाम  भरें |", true);
        } else if (flag.equals("1") && fistwitnessMobile.equals("")) {

            CommonUtility.CommonDialog(ctx, "", "प्रथम गवाह का मोबाइल न0 भरें |", true);
        } else if (flag.equals("1") && secondwitnessName.equals("")) {

            CommonUtility.CommonDialog(ctx, "", "द्वितीय गवाह का नाम  भरें |", true);
        } else if (flag.equals("1") && secondwitnessMobile.equals("")) {

            CommonUtility.CommonDialog(ctx, "", "द्वितीय गवाह का मोबाइल न0 भरें |", true);
        } else if (abhiyan.equals("1") && abhiyanTeam.equals("")) {

            CommonUtility.CommonDialog(ctx, "", "गठित टीम संख्या दर्ज करें |", true);
        } else if (akhyaDetails.length() <50) {
            CommonUtility.CommonDialog(ctx, "", "निस्तारण आख्या विवरण 50 या 50 अक्षर से ज्यादा दर्ज करें|", true);

        }
        else if (despDate.isEmpty()) {

            CommonUtility.CommonDialog(ctx, "", "कृपया निस्तारण दिनांक डाले |", true);
        }


        else if (!pathToOurFile.equals("") && length >= 500) {

            CommonUtility.CommonDialog(ctx, "", "फाइल का साइज़ 500 kb से अधिक है |" +
                    " फाइल का साइज़ 500 kb से अधिक न हो |", true);
        } else if (atrOk.equals("") || atrOk.equals("0")) {

            CommonUtility.CommonDialog(ctx, "", "कृपया आवेदक की अपेक्षा के अनुरूप निस्तारण न होने का कारण चुनें |", true);
        } else {

            // With a document, the report is saved only from the upload's success callback, using
            // the key the server returns. Without one, it is saved at once with an empty key and
            // callType 1.
            if (Isdoc.equals("1")) {
                addDocumentToServer(despDate, akhyaDetails, extension);

            } else {
                saveAakhya(despDate, akhyaDetails,"",1);
            }
        }
    }


    /**
     * Sends the document as a multipart POST together with the complaint code, forwarder id, doc
     * flag and complaint type. The response is parsed on a new thread. A usable Result key
     * continues into saveAakhya with callType 2, which keeps the progress dialog opened here.
     */
    public void addDocumentToServer(final String despDate, final String akhyaDetails, final String extension) {
        showDialog();
        // The file name is captured once here. It names the multipart part even though getByteData
        // reads the file later.
        final String imagename = file.getName();

        String url = AppLink.App_Url + "igrs-atr-doc";
        Log.e("Url", url);
        Log.e("Rohan", imagename);
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                final String resultResponse = new String(response.data);
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jobj = new JSONObject(resultResponse);
                            Log.e("Response", resultResponse);
                            if (response != null) {
                                mongokey = jobj.getString("Result");
                                Log.e("mongo_key == ", mongokey);
                                // getString returns "null" for a JSON null value, so the
                                // equalsIgnoreCase test treats it like an empty key and reports
                                // code 2 instead of saving.
                                if(mongokey.equals("")||mongokey==null||mongokey.equalsIgnoreCase("null")){
                                    handler.sendEmptyMessage(2);
                                }else {
                                    saveAakhya(despDate, akhyaDetails, mongokey, 2);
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
                });
                t.start();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Any transport or HTTP failure of the upload also posts code 3.
                handler.sendEmptyMessage(3);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("complaintCode", complaintNo);
                params.put("forwarderId", forwardId);
                params.put("docFlag", Isdoc);
                params.put("compType",compType);
                Log.e("Data Save", "" + params);
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();

                // The part is attached only when the path label is non-empty, which matches the
                // docFlag value sent in getParams.
                if (!filePath.equals("")) {
                    params.put("document", new DataPart(imagename, AppHelper.getFile(ctx, file, extension), extension));
                }

                Log.e("document params", "" + params);

                return params;
            }
        };

        // A two-minute timeout with zero retries. A slow upload is therefore attempted once and
        // then reported as failed. The same policy is used by every request here except the
        // case-number lookup.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(multipartRequest);
    }


    /**
     * Posts the whole report. callType 1 means a direct save that needs its own progress dialog.
     * callType 2 means the upload path already shows one. The mongokey parameter shadows the
     * field, so the direct path sends "".
     */
    public void saveAakhya(final String despDate, final String akhyaDetails, final String mongokey, final int callType) {
        if(callType==1) {
            showDialog();
        }

        // The case number is read when the request is built. On the upload path that happens on
        // the upload's background thread.
        final String  vNo = et_vaad_no.getText().toString();
        System.out.println("Vaad No text field : "+vNo);

        String url = AppLink.App_Url + "upload-akhya-shikatkarta";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    String rString = response;
                                    rString = ChangeRequestUtf8.changeUtf8(rString);
                                    JSONObject jobj = new JSONObject(rString);
                                    Log.e("Response aakhya upload", rString);
                                    if (response != null) {
                                        JSONArray jArray = jobj.getJSONArray("Result");
                                        // Only the first element of Result is read. Its status "1"
                                        // means saved (code 1), "Witness" means a witness conflict
                                        // (code 4), and any other value, including "", posts code
                                        // 2.
                                        JSONObject jObj = jArray.getJSONObject(0);
                                        actionId = jObj.getString("status");

                                        if (actionId.equals("")) {
                                            handler.sendEmptyMessage(2);
                                        }
                                        else if (actionId.equals("Witness")) {
                                            handler.sendEmptyMessage(4);
                                        }
                                        else if (actionId.equals("1")) {
                                            handler.sendEmptyMessage(1);
                                        }
                                        else {
                                            handler.sendEmptyMessage(2);
                                        }
                                    } else {
                                        handler.sendEmptyMessage(2);
                                    }
                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(2);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(2);
                                    e.printStackTrace();
                                }


                            }
                        });
                        t.start();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        handler.sendEmptyMessage(2);
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("actionid", "0");
                params.put("complaintcode", complaintNo);
                params.put("forwardid", forwardId);
                params.put("name", name);
                params.put("gatano", gataNo);
                params.put("khasra_no", khasra_no);
                params.put("khata_no", khata_no);
                params.put("area", area);
                params.put("unumber", unumber);

                params.put("districtId", districtId);
                params.put("tehsilId", tehsilId);
                params.put("villageId", villageId);
                params.put("act_officername", officerName);
                params.put("act_officerpost", officerPost);
                params.put("act_officermobile", officerMobile);
                params.put("act_hearingdate", hearingDate);
                params.put("act_aplicantmob", aplicantMobile);
                params.put("act_aplicantname", aplicantName);
                params.put("act_desdate", despDate);
                params.put("report", akhyaDetails);
                params.put("isrelated", isRelated);
                params.put("viewflag", aTRViewFlag);
                params.put("docflag", Isdoc);
                params.put("cmdoc", "0");
                params.put("flag", flag);
                params.put("duplicatecode", "0");
                params.put("sikayatkarta", sikayatKarta);
                params.put("abhiyan", abhiyan);
                params.put("abhiyanteam", abhiyanTeam);
                params.put("atrtype",atrOk);
                params.put("atrok", atrOk);
                params.put("ipaddress", "0.0.0.0");
                params.put("isgata_flag", is_gata_flag );
                params.put("vadno" , vNo);
                params.put("createdby", createdBy);
                params.put("mongokey",mongokey);
                params.put("compType",compType);
                params.put("imei", AppLink.getImei(ctx));


                Log.e("AAkhya params", "" + params);
                // the key is added after logging so it never reaches the log
                params.put("api_key", "YOUR_API_KEY");
                // checkParams replaces null values with "". For example, a compType extra missing
                // from the intent is sent as an empty string.
                return checkParams(params);

            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        RequestQueue queue = getRequestQueue();
        queue.add(postRequest);

    }

    /**
     * Built once, from the application context, so the queue does not hold a reference to this
     * activity.
     */
    private RequestQueue getRequestQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return volleyQueue;
    }

    @Override
    protected void onDestroy() {
        // Stops the shared queue's dispatchers when the screen is destroyed. Requests still queued
        // are not processed after that.
        if (volleyQueue != null) {
            volleyQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Setting a new value for a key already present is not a structural change to the HashMap, so
     * the iterator stays valid. For example, {"forwardid": null} becomes {"forwardid": ""}.
     */
    private Map<String, String> checkParams(Map<String, String> map) {
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> pairs = it.next();
            if (pairs.getValue() == null) {
                map.put(pairs.getKey(), "");
            }
        }
        return map;
    }

    /**
     * Every call builds a new, non-cancelable dialog and overwrites pd. The handlers therefore
     * dismiss only the dialog that was opened last.
     */
    public void showDialog() {
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * Non-cancelable message dialog whose OK button closes this screen. It is used for a
     * successful save and for the witness conflict.
     */
    public void showCommonDialog(String msg) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });
        final android.app.AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * On OK, records the complaint and actionId in the local ComplaintHelper store. If the
     * returned row id is positive, it opens Upload_Doc_Second_Act with both values and finishes.
     * Otherwise it only closes the dialog.
     */
    public void showCommonDialogDocNotSave(String msg) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        ComplaintHelper helper = new ComplaintHelper(ctx);
                        long complaintId = helper.addComplaint(complaintNo,actionId);
                        if (complaintId > 0) {
                            Intent intent = new Intent(ctx, Upload_Doc_Second_Act.class);
                            intent.putExtra("complaintcode", complaintNo);
                            intent.putExtra("actionId", actionId);
                            startActivity(intent);
                            finish();
                        }


                    }
                });
        final android.app.AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }


    /**
     * The negative button starts recognition with the hi_IN locale, and the positive button with
     * en_IN.
     */
    public void chooseLanguage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage("वॉइस टाइपिंग हेतु भाषा चुनें |");
        builder.setNegativeButton("हिंदी", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startVoiceInput("hi_IN");

            }
        });
        builder.setPositiveButton("English", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startVoiceInput("en_IN");

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Requests free-form recognition in the chosen locale. If no recognizer handles the intent,
     * the exception is swallowed and nothing happens.
     */
    private void startVoiceInput(String language) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "कृपया बोलें");
        try {
            activityResultLauncherInput.launch(intent);
        } catch (ActivityNotFoundException a) {
        }
    }


    // Create an ActivityResultLauncher with a single generic type of ActivityResult
    ActivityResultLauncher<Intent> activityResultLauncherInput = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Appends only the first recognized phrase to the existing report text, with a
                // space between them. For example, "abc" plus a result of "def" gives "abc def".
                // An empty field gets a leading space.
                if (result.getResultCode() == Activity.RESULT_OK) {

                    ArrayList<String> thingsYouSaid = result.getData().getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    text = et_nistaran_akhya.getText().toString() + " " + thingsYouSaid.get(0);

                    et_nistaran_akhya.setText(text);

                }

            });

    /**
     * Asks the server for the complaint's witness case. p_case "1" reveals the witness section
     * (code 5). "2" also reveals the complainant contact section (code 6). Any other value, a
     * parse error or a network error leaves witness as "0" (code 7).
     */
    public void getWitness(final String complaintCode) {
        showDialog();

        String url_id = AppLink.App_Url + "get-witness?complaintcode=" + complaintCode + "&api_key=" + "YOUR_API_KEY";
        StringRequest postRequest = new StringRequest(Request.Method.GET, url_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {

                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    String rString = response;
                                    rString = ChangeRequestUtf8.changeUtf8(rString);
                                    JSONObject jobj = new JSONObject(rString);

                                    if (response != null) {
                                        JSONArray jArray = jobj.getJSONArray("Result");
                                        JSONObject jObj = jArray.getJSONObject(0);
                                        // witness is assigned on the background thread before the
                                        // code is posted. btnSaveClick later compares it with "2".
                                        witness = jObj.getString("p_case");

                                        if (witness.equals("1")) {
                                            handler.sendEmptyMessage(5);
                                        }
                                        else if (witness.equals("2")) {
                                            handler.sendEmptyMessage(6);
                                        } else {
                                            handler.sendEmptyMessage(7);
                                        }

                                    } else {
                                        handler.sendEmptyMessage(7);
                                    }
                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(7);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(7);
                                    e.printStackTrace();
                                }
                            }
                        });
                        t.start();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        handler.sendEmptyMessage(7);
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }
                });
        postRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        RequestQueue queue = getRequestQueue();
        queue.add(postRequest);


    }


    /**
     * Loads the disposal reason list into atrTypeAl and posts code 8 to open it. Every failure
     * posts code 9, which only dismisses the progress dialog.
     */
    public void getAtrType() {
        showDialog();
        String url_id = AppLink.App_Url + "get-disposal-type?api_key=" + "YOUR_API_KEY";
        StringRequest postRequest = new StringRequest(Request.Method.GET, url_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {

                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    String rString = response;
                                    rString = ChangeRequestUtf8.changeUtf8(rString);
                                    JSONObject jobj = new JSONObject(rString);

                                    if (response != null) {
                                        JSONArray jArray = jobj.getJSONArray("Result");
                                        // Rows are appended and the list is not cleared first. The
                                        // cache in ll_disposeType's click handler means this
                                        // normally runs only while the list is empty.
                                        for (int i = 0; i < jArray.length(); i++) {
                                            JSONObject jObj = jArray.getJSONObject(i);
                                            AtrTypeModel atm = new AtrTypeModel();
                                            atm.setValueId(jObj.getString("r_valueid"));
                                            atm.setValueText(jObj.getString("r_valuetext"));
                                            atrTypeAl.add(atm);

                                        }
                                        handler.sendEmptyMessage(8);
                                    } else {
                                        handler.sendEmptyMessage(9);
                                    }
                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(9);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(9);
                                    e.printStackTrace();
                                }
                            }
                        });
                        t.start();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        handler.sendEmptyMessage(9);
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }
                });
        postRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        RequestQueue queue = getRequestQueue();
        queue.add(postRequest);


    }


    /**
     * Shows the reasons in a full-screen dialog that closes only through the exit icon or a pick.
     * Picking id "6" hides nothing but shows the case-number field and disables saving until
     * vaadHandler reports a match. Any other id clears that field and re-enables saving.
     */
    public void listItemAtrType() {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        final View v = getLayoutInflater().inflate(R.layout.list_item_dialog, null);
        builder.setView(v);
        final android.app.AlertDialog alertDialog = builder.create();

        ImageView iv_exit = (ImageView) v.findViewById(R.id.iv_exit);
        TextView tv_hed = (TextView) v.findViewById(R.id.hed);

        ListView listView = (ListView) v.findViewById(R.id.list_item);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        tv_hed.setText("निस्तारण न होने का कारण");


        atrTypeAdapter = new AtrTypeAdapter(ctx, atrTypeAl);
        listView.setAdapter(atrTypeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                alertDialog.cancel();
                AtrTypeModel atm = atrTypeAl.get(position);
                atrOk = atm.getValueId();
                if (atrOk.equals("6")) {
                    System.out.println("Atk Ok "+atrOk);
                    btn_save_doc.setEnabled(false);
                    ll_vaad_no.setVisibility(View.VISIBLE);
                }else{
                    et_vaad_no.setText("");
                    ll_vaad_no.setVisibility(View.GONE);
                    btn_save_doc.setEnabled(true);
                }

                tv_dispose_type.setText(atm.getValueText());

            }
        });
        alertDialog.getWindow().setLayout(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT);
        alertDialog.setCancelable(false);
        alertDialog.show();


    }

    /**
     * Fetches districts with fixed query parameters. Success posts code 10, which opens
     * listItemDistrict. Failures post code 9.
     */
    public void getDistrict() {

        String url_id = AppLink.App_Url + "bind-dropdown-hn/get-distict?param1=9" + "&param2=0&param3=0" + "&api_key=" + "YOUR_API_KEY";
        showDialog();
        StringRequest postRequest = new StringRequest(Request.Method.GET, url_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {

                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    String rString = response;
                                    rString = ChangeRequestUtf8.changeUtf8(rString);
                                    JSONObject jobj = new JSONObject(rString);
                                    Log.e("Response", rString);
                                    if (response != null) {
                                        JSONArray jArray = jobj.getJSONArray("Result");
                                        for (int i = 0; i < jArray.length(); i++) {
                                            JSONObject jObj = jArray.getJSONObject(i);
                                            ReportDistrictModel district = new ReportDistrictModel();
                                            district.setValueId(jObj.getString("r_valueid"));
                                            district.setValueText(jObj.getString("r_valuetext"));
                                            districtAl.add(district);
                                        }
                                        handler.sendEmptyMessage(10);

                                    } else {
                                        handler.sendEmptyMessage(9);
                                    }
                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(9);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(9);
                                    e.printStackTrace();
                                }
                            }
                        });
                        t.start();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        handler.sendEmptyMessage(9);
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }
                });
        postRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        RequestQueue queue = getRequestQueue();
        queue.add(postRequest);


    }

    /**
     * Picking a district stores its id and label. When tehsils or villages were loaded before, it
     * clears them and resets their ids to "0", so a stale tehsil or village from another district
     * cannot be sent.
     */
    public void listItemDistrict() {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        final View v = getLayoutInflater().inflate(R.layout.list_item_dialog, null);
        builder.setView(v);
        final android.app.AlertDialog alertDialog = builder.create();
        ImageView iv_exit = (ImageView) v.findViewById(R.id.iv_exit);
        TextView tv_hed = (TextView) v.findViewById(R.id.hed);
        ListView listView = (ListView) v.findViewById(R.id.list_item);


        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        tv_hed.setText("जनपद चुनें");

        DistrictAdapter districtAdapter = new DistrictAdapter(ctx, districtAl);
        listView.setAdapter(districtAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReportDistrictModel district = districtAl.get(position);
                districtId = district.getValueId();
                tv_district.setText(district.getValueText());
                alertDialog.cancel();
                if (tehsilAl.size() > 0) {
                    tehsilAl.clear();
                    tehsilId = "0";
                    tv_tehsil.setText("--तहसील चयन करें--");
                }
                if (villageAl.size() > 0) {
                    villageAl.clear();
                    villageId = "0";
                    tv_village.setText("--ग्राम चयन करें--");
                }

            }
        });
        alertDialog.getWindow().setLayout(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Fetches tehsils for the given district. Unlike the other lookups, this one reads the
     * value_id and value_text_u keys. Success posts code 11.
     */
    public void getTehsil(String districtCode) {
        String url_id = AppLink.App_Url + "tehsil-district-wise?DistrictId=" + districtCode;
        Log.e("Final Url for otp", url_id);
        // the key is appended after logging so it never reaches the log
        url_id = url_id + "&api_key=" + "YOUR_API_KEY";
        showDialog();
        StringRequest postRequest = new StringRequest(Request.Method.GET, url_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {

                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    String rString = response;
                                    rString = ChangeRequestUtf8.changeUtf8(rString);
                                    JSONObject jobj = new JSONObject(rString);
                                    Log.e("Response", rString);
                                    if (response != null) {
                                        JSONArray jArray = jobj.getJSONArray("Result");
                                        for (int i = 0; i < jArray.length(); i++) {
                                            JSONObject jObj = jArray.getJSONObject(i);
                                            ReportTehsilModel tehsil = new ReportTehsilModel();
                                            tehsil.setValueId(jObj.getString("value_id"));
                                            tehsil.setValueText(jObj.getString("value_text_u"));
                                            tehsilAl.add(tehsil);
                                        }
                                        handler.sendEmptyMessage(11);

                                    } else {
                                        handler.sendEmptyMessage(9);
                                    }
                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(9);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(9);
                                    e.printStackTrace();
                                }
                            }
                        });
                        t.start();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        handler.sendEmptyMessage(9);
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }
                });
        postRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        RequestQueue queue = getRequestQueue();
        queue.add(postRequest);


    }

    /**
     * Picking a tehsil stores its id and clears any loaded villages, resetting villageId to "0".
     */
    public void listItemTehshil() {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        final View v = getLayoutInflater().inflate(R.layout.list_item_dialog, null);
        builder.setView(v);
        final android.app.AlertDialog alertDialog = builder.create();
        ImageView iv_exit = (ImageView) v.findViewById(R.id.iv_exit);
        TextView tv_hed = (TextView) v.findViewById(R.id.hed);
        ListView listView = (ListView) v.findViewById(R.id.list_item);


        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        tv_hed.setText("तहसील चुनें");

        TehshilAdapter tehshilAdapter = new TehshilAdapter(ctx, tehsilAl);
        listView.setAdapter(tehshilAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReportTehsilModel tehsil = tehsilAl.get(position);
                tehsilId = tehsil.getValueId();
                tv_tehsil.setText(tehsil.getValueText());
                alertDialog.cancel();
                if (villageAl.size() > 0) {
                    villageAl.clear();
                    villageId = "0";
                    tv_village.setText("--ग्राम चयन करें--");
                }
            }
        });
        alertDialog.getWindow().setLayout(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Uses the current districtId and tehsilId fields rather than parameters. onClick calls it
     * only after checking that both are not "0". Success posts code 12.
     */
    public void getVillageForAbmp() {
        String url_id = AppLink.App_Url + "bind-dropdown-hn/get-tehsil-district-for-abmp?param1=" + districtId + "&param2=" + tehsilId + "&param3=0";
        Log.e("Final Url for otp", url_id);
        // the key is appended after logging so it never reaches the log
        url_id = url_id + "&api_key=" + "YOUR_API_KEY";
        showDialog();
        StringRequest postRequest = new StringRequest(Request.Method.GET, url_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {

                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    String rString = response;
                                    rString = ChangeRequestUtf8.changeUtf8(rString);
                                    JSONObject jobj = new JSONObject(rString);
                                    Log.e("Response", rString);
                                    if (response != null) {
                                        JSONArray jArray = jobj.getJSONArray("Result");
                                        for (int i = 0; i < jArray.length(); i++) {
                                            JSONObject jObj = jArray.getJSONObject(i);
                                            ReportTehsilModel village = new ReportTehsilModel();
                                            village.setValueId(jObj.getString("r_valueid"));
                                            village.setValueText(jObj.getString("r_valuetext"));
                                            villageAl.add(village);
                                        }
                                        handler.sendEmptyMessage(12);

                                    } else {
                                        handler.sendEmptyMessage(9);
                                    }
                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(9);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(9);
                                    e.printStackTrace();
                                }
                            }
                        });
                        t.start();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        handler.sendEmptyMessage(9);
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }
                });
        postRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        RequestQueue queue = getRequestQueue();
        queue.add(postRequest);


    }


    /**
     * Picking a village also discards any earlier plot lookup: the spinner is emptied and the plot
     * fields go back to their defaults, because plots belong to one village.
     */
    public void listItemVillage() {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        final View v = getLayoutInflater().inflate(R.layout.list_item_dialog, null);
        builder.setView(v);
        final android.app.AlertDialog alertDialog = builder.create();


        ImageView iv_exit = (ImageView) v.findViewById(R.id.iv_exit);
        TextView tv_hed = (TextView) v.findViewById(R.id.hed);
        ListView listView = (ListView) v.findViewById(R.id.list_item);

        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        tv_hed.setText("ग्राम चुनें");

        TehshilAdapter tehshilAdapter = new TehshilAdapter(ctx, villageAl);
        listView.setAdapter(tehshilAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReportTehsilModel village = villageAl.get(position);
                villageId = village.getValueId();
                tv_village.setText(village.getValueText());

                if(gataAl.size() > 0){
                    gataAl.clear();
                    GataAdapter gataAdapter = new GataAdapter(ctx, gataAl);
                    spn_gata_details.setAdapter(gataAdapter);
                }
                gataNo = "";
                et_gatano.setText("");
                khasra_no = "0";
                khata_no = "0";
                area = "0";
                unumber = "0";
                name = "";

                alertDialog.cancel();
            }
        });
        alertDialog.getWindow().setLayout(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Queries plot details for the current village and the typed plot number as XML. Each
     * plot_detail element becomes a GataModel appended to gataAl. Any exception, including a parse
     * failure, posts code 9.
     */
    public void getGataDetails(String gataNo) {
        String api_key = "apikey";
        String url_id = AppLink.App_Url + "WS_AntiBhuMafia/service?village=" + villageId + "&gata=" + gataNo + "&api_key=" + api_key + "&type=xml&get=plot_detail";
        Log.e("Final Url for otp", url_id);
        showDialog();
        StringRequest postRequest = new StringRequest(Request.Method.GET, url_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {

                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    Log.e("Response", response);
                                    if (response != null) {
                                        XMLParser xmlParser = new XMLParser();

                                        NodeList nl = xmlParser.getDomElement(response).getElementsByTagName("plot_detail");

                                        for (int i = 0; i < nl.getLength(); i++) {
                                            Element e = (Element) nl.item(i);
                                            GataModel gm = new GataModel();
                                            gm.setKhasra_no(xmlParser.getValue(e, "khasra_no"));
                                            gm.setKhata_number(xmlParser.getValue(e, "khata_number"));
                                            gm.setArea(xmlParser.getValue(e, "area"));
                                            gm.setName(xmlParser.getValue(e, "name"));
                                            gm.setFasli(xmlParser.getValue(e, "fasli"));
                                            gm.setuNumber(xmlParser.getValue(e, "uNumber"));
                                            gataAl.add(gm);
                                        }
                                        handler.sendEmptyMessage(13);

                                    } else {
                                        handler.sendEmptyMessage(9);
                                    }
                                } catch (Exception e) {
                                    handler.sendEmptyMessage(9);
                                }
                            }
                        });
                        t.start();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        handler.sendEmptyMessage(9);
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }
                });
        postRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        RequestQueue queue = getRequestQueue();
        queue.add(postRequest);


    }


    /**
     * Validates the typed case number with a SOAP POST. The response is parsed on a background
     * thread. A record whose CaseAutoNumber equals the typed text enables saving through
     * vaadHandler. This request keeps Volley's default retry policy.
     */
    public void getVadNo() {
        showDialog();
        RequestQueue queue = getRequestQueue();
        String url = AppLink.App_Url + "rcms_service.asmx?op=Get_CaseDetail";

        // the typed case number is escaped so it cannot alter the SOAP envelope
        String request_body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><Get_CaseDetail xmlns=\"http://rcms.example\"><Case_Autonogen>"
                + TextUtils.htmlEncode(et_vaad_no.getText().toString()) + "</Case_Autonogen></Get_CaseDetail></soap:Body></soap:Envelope>";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {

                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.e("Response", response);
                                    if (response != null) {

                                        try{
                                        XmlPullParser parser = Xml.newPullParser();
                                        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);

                                        parser.setInput(new StringReader(response));
                                        JSONObject vaadJsonObj = parseXml(parser);
                                          String jsonString = vaadJsonObj.toString();

                                        // No Records elements posts code 2. With several records,
                                        // one code is posted per record, and vaadNo ends with the
                                        // last one.
                                        JSONArray vaadjsonArray = vaadJsonObj.getJSONArray("Records");
                                        if(vaadjsonArray.length()>0){
                                            for (int i=0;i<vaadjsonArray.length();i++) {

                                                JSONObject child_obj = vaadjsonArray.getJSONObject(i);

                                                 vaadNo = child_obj.getString("CaseAutoNumber");

                                                // The comparison is exact and case-sensitive. For
                                                // example, typed "AB12" against a returned "ab12"
                                                // posts code 3.
                                                if(et_vaad_no.getText().toString().equals(vaadNo)){
                                                    vaadHandler.sendEmptyMessage(1);
                                                    et_vaad_no.setText(vaadNo);
                                                }else{
                                                    vaadHandler.sendEmptyMessage(3);
                                                }

                                            }
                                        }else{
                                            vaadHandler.sendEmptyMessage(2);
                                        }

                                        System.out.println("vaad data "+jsonString);
                                        }catch(XmlPullParserException | IOException | JSONException e){
                                            e.printStackTrace();
                                            vaadHandler.sendEmptyMessage(9);
                                        }

                                    } else {
                                        vaadHandler.sendEmptyMessage(9);
                                    }
                                } catch (Exception e) {
                                    vaadHandler.sendEmptyMessage(9);
                                }
                            }
                        });
                        t.start();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("SOAPError", error.toString());
                        vaadHandler.sendEmptyMessage(9);
                    }
                }) {

            // Volley's StringRequest is given the SOAP envelope as its raw body, instead of form
            // parameters.
            @Override
            public byte[] getBody() {
                // getBytes() uses the platform default charset, which on Android is UTF-8,
                // matching the declared content type.
                return request_body.getBytes();
            }


            @Override
            public String getBodyContentType() {
                return "text/xml; charset=utf-8";
            }

        };
        queue.add(stringRequest);

    }

    /**
     * Walks the whole document and turns each Records element into one JSON object inside
     * {"Records": [...]}. With namespace processing off, getName returns names as written, so the
     * element must appear unprefixed as "Records" to match.
     */
    private JSONObject parseXml(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {
        JSONObject vaadData = new JSONObject();
        JSONArray vaadRecordsArray = new JSONArray();

            int eventType = parser.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && "Records".equals(parser.getName())) {
                    // parseRecord consumes the parser up to the matching end tag of Records, so
                    // the outer loop continues after that record.
                    JSONObject record = parseRecord(parser);
                    vaadRecordsArray.put(record);
                }
                eventType = parser.next();
            }

            vaadData.put("Records", vaadRecordsArray);
            return vaadData;

    }

    /**
     * Reads a flat record. Each child start tag's text becomes one key. nextText moves to that
     * child's end tag, and the loop ends at the first end tag it meets, which is the end of
     * Records. For example, <Records><CaseAutoNumber>X</CaseAutoNumber></Records> gives
     * {"CaseAutoNumber":"X"}.
     */
    private JSONObject parseRecord(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {
        JSONObject vaadRecord = new JSONObject();

            int eventType = parser.next();
            while (eventType != XmlPullParser.END_TAG) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    // nextText throws XmlPullParserException if a child holds nested elements.
                    // getVadNo catches that exception and posts code 9.
                    String tagtext = parser.nextText();
                    System.out.println("Tag Name"+tagName);
                    System.out.println("Tag text"+tagtext);
                    vaadRecord.put(tagName, tagtext);
                }
                eventType = parser.next();
            }
            return vaadRecord;

    }



}
