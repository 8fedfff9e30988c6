/*
 * Lets an officer fill in and submit a report on one complaint. The report can carry witnesses, a
 * team number, hearing details, a reason for non-disposal and one attached image or file. onCreate
 * reads the complaint code, forward id, type and witness mode from the intent, wires the form
 * through findViewById and asks for camera and storage permission. The picker methods and
 * onActivityResult leave the chosen attachment in file, pathToOurFile, extension and the path
 * label. btnSaveClick validates the form and calls saveAakhya, which posts the fields and, when
 * the server returns an actionId and a file was chosen, calls addDocumentToServer. Every network
 * callback ends by sending a numbered message to handler, which clears the progress dialog and
 * shows the matching outcome on the main thread.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.thana_labal_officer.anmark_complaints;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.androidquery.AQuery;
import com.google.android.material.snackbar.Snackbar;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.Upload_Doc_Second_Act;
import in.nic.up.jansunwai.igrsofficials.common.officer.adapter.AtrTypeAdapter;
import in.nic.up.jansunwai.igrsofficials.database.ComplaintHelper;
import in.nic.up.jansunwai.igrsofficials.model.AtrTypeModel;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;
import in.nic.up.jansunwai.igrsofficials.util.Utility;
import in.nic.up.jansunwai.igrsofficials.util.ValidationClass;
import in.nic.up.jansunwai.igrsofficials.volley_multipart_request.AppHelper;
import in.nic.up.jansunwai.igrsofficials.volley_multipart_request.VolleyMultipartRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for submitting the report on one complaint: report text and date, optional witnesses, team
 * number, hearing details, a disposal reason and an attachment. It is posted to
 * UploadAkhyaShikatkarta. It expects the intent extras ComplaintCode, forwardId, CompType and
 * witness.
 */
public class Upload_Rajasw_Aakhya_Thana extends AppCompatActivity implements View.OnClickListener {
    private Context ctx;
    private Toolbar toolbar;
    private EditText et_nistaran_akhya, et_first_witness_name, et_first_witness_mobile, et_second_witness_name, et_second_witness_mobile, et_hearing_officer_name, et_hearing_officer_post,
            et_hearing_person_name,  et_hearing_person_mobile, et_contact_person_info,et_abhiyan_team,et_hearing_officer_mobile;
    private TextView tv_nistaran_akhya_date, tv_cm_office_txt, tv_cm_office_aakhya_path, tv_cm_antrit_path, tv_complaint_no,tv_hearing_date,tv_dispose_type;
    /**
     * Request code for the single combined camera and storage permission request, matched in
     * onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_MULTIPAL = 88;
    /**
     * Activity result codes: 0 for the camera and 1 for the gallery. They sit beside
     * FILE_SELECT_CODE 3 and REQ_CODE_SPEECH_INPUT 100, so onActivityResult can tell the four
     * sources apart.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    private String userChoosenTask;
    private Button btn_cm_aakhya_choose, btn_cm_antrit_doc_choose, btn_save_doc;
    private AQuery aQuery;
    /**
     * The attachment that will be sent. It is written by the three result handlers, may be
     * replaced by a smaller copy in btnSaveClick, and is read by addDocumentToServer.
     */
    private File file;
    /**
     * An empty pathToOurFile means no attachment was picked. extension is the text after the last
     * dot of that path and is sent with the multipart upload.
     */
    private String pathToOurFile = "", extension;
    /**
     * Snapshot of the path label taken at save time. An empty value makes IsDoc "0" and lets
     * saveAakhya report success without uploading.
     */
    String filePath;
    /**
     * Request state shared between the form and both requests. password comes from AppLink.md5()
     * and is sent with every POST. flag is "1" only while the witness radio is on "yes". atrOk
     * holds the chosen non-disposal reason id, and "0" means none chosen. aTRViewFlag is set from
     * the first digit of the complaint number.
     */
    private String complaintNo = "", password = AppLink.md5(), forwardId = "", createdBy = "", CompType = "",actionId = "";private RadioGroup rg_witness,rg_abhiyan,rg_dispose;private String witness = "0", Isdoc,officerName = "", officerPost = "", officerMobile = "", hearingDate = "", aplicantName = "", aplicantMobile = "",
            isRelated = "Y",aTRViewFlag = "1",flag = "0", firstwitnessName = "",fistwitnessMobile = "" ,secondwitnessName = "",secondwitnessMobile = "", sikayatKarta = "",abhiyan = "0",abhiyanTeam = "",atrOk = "";
    /**
     * Result code for the speech recogniser started by startVoiceInput.
     */
    private static final int REQ_CODE_SPEECH_INPUT = 100;private RadioButton rb_yes,rb_no,rb_abhiyan_yes,rb_abhiyan_no,rg_dispose_yes,rg_dispose_no;
    private ImageButton microphoneButton;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog datePickerDialog,datePickerDialogHearing;
    private LinearLayout layout_witness,ll_disposeType,ll_disposeType_sh,ll_sh_witness_details,layout_hearing_officer,ll_shikayatkarta;
    /**
     * pd always points at the most recently created progress dialog. atrTypeAl caches the reason
     * list so that the server is asked for it only while the list is empty.
     */
    private ProgressDialog pd;private AtrTypeAdapter atrTypeAdapter;private ArrayList<AtrTypeModel> atrTypeAl;
    /**
     * Created lazily by getRequestQueue and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    /**
     * Builds the Volley queue on first use and reuses the same queue for the save, upload and
     * reason-list requests.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        return requestQueue;
    }

    /**
     * Installs the toolbar with a fixed title and a back arrow that only finishes this activity,
     * so nothing entered in the form is kept.
     */
    public void addToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.tv_toolbar)).setText("आख्या अपलोड");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Binds the views and attaches the radio, click and date listeners. It reads complaintNo, so
     * onCreate must have filled it from the intent before calling this.
     */
    public void findViewById() {
        et_nistaran_akhya = findViewById(R.id.et_nistaran_akhya);
        tv_nistaran_akhya_date = findViewById(R.id.tv_nistaran_akhya_date);
        tv_cm_office_txt = findViewById(R.id.tv_cm_office_txt);
        tv_cm_office_aakhya_path = findViewById(R.id.tv_cm_office_aakhya_path);
        tv_cm_antrit_path = findViewById(R.id.tv_cm_antrit_path);
        tv_complaint_no = findViewById(R.id.tv_complaint_no);
        btn_cm_aakhya_choose = findViewById(R.id.btn_cm_aakhya_choose);
        btn_cm_antrit_doc_choose = findViewById(R.id.btn_cm_antrit_doc_choose);
        btn_save_doc = findViewById(R.id.btn_save_doc);
        microphoneButton = findViewById(R.id.microphoneButton);
        layout_witness = findViewById(R.id.layout_witness);
        ll_sh_witness_details = findViewById(R.id.ll_sh_witness_details);
        layout_hearing_officer = findViewById(R.id.layout_hearing_officer);
        ll_shikayatkarta = findViewById(R.id.ll_shikayatkarta);
        rg_witness = findViewById(R.id.rg_witness);
        rb_yes = findViewById(R.id.rb_yes);
        rb_no = findViewById(R.id.rb_no);
        rg_abhiyan = findViewById(R.id.rg_abhiyan);
        rb_abhiyan_yes = findViewById(R.id.rb_abhiyan_yes);
        rb_abhiyan_no = findViewById(R.id.rb_abhiyan_no);
        et_first_witness_name = findViewById(R.id.et_first_witness_name);
        et_first_witness_mobile = findViewById(R.id.et_first_witness_mobile);
        et_second_witness_name = findViewById(R.id.et_second_witness_name);
        et_second_witness_mobile = findViewById(R.id.et_second_witness_mobile);
        et_hearing_officer_name = findViewById(R.id.et_hearing_officer_name);
        et_hearing_officer_post = findViewById(R.id.et_hearing_officer_post);
        et_hearing_officer_mobile = findViewById(R.id.et_hearing_officer_mobile);
        et_hearing_person_name = findViewById(R.id.et_hearing_person_name);
        et_hearing_person_mobile = findViewById(R.id.et_hearing_person_mobile);
        et_contact_person_info = findViewById(R.id.et_contact_person_info);
        et_abhiyan_team = findViewById(R.id.et_abhiyan_team);
        tv_hearing_date = findViewById(R.id.tv_hearing_date);
        ll_disposeType_sh = findViewById(R.id.ll_disposeType_sh);
        ll_disposeType = findViewById(R.id.ll_disposeType);
        rg_dispose = findViewById(R.id.rg_dispose);
        rg_dispose_yes = findViewById(R.id.rg_dispose_yes);
        rg_dispose_no = findViewById(R.id.rg_dispose_no);
        tv_dispose_type = findViewById(R.id.tv_dispose_type);


        // Every change of the disposed radio resets atrOk to "0". After switching to "no", or back
        // again, a reason must be picked anew before saving passes.
        rg_dispose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rg_dispose_yes) {
                    ll_disposeType_sh.setVisibility(View.GONE);
                    atrOk = "0";
                } else {
                    // Switching to "no" shows the reason row and puts the placeholder text back,
                    // so a label from an earlier pick is not left standing against a reset atrOk.
                    ll_disposeType_sh.setVisibility(View.VISIBLE);
                    atrOk = "0";
                    tv_dispose_type.setText("--कोई एक चुनें--");
                }
            }
        });ll_disposeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reason list is fetched only while the cache is empty. Once getAtrType fills
                // it, handler message 8 opens the list, and later taps open it straight away.
                if(atrTypeAl.size()>0){
                    listItemAtrType();
                }else{
                    getAtrType();
                }
            }
        });

        // A complaint code whose first character is "3", for example "3001", gets ATRViewFlag "0"
        // and shows the hearing officer section. Any other first character sends "1" and hides it.
        if (complaintNo.substring(0, 1).equals("3")) {
            aTRViewFlag = "0";
            layout_hearing_officer.setVisibility(View.VISIBLE);
        } else {
            aTRViewFlag = "1";
            layout_hearing_officer.setVisibility(View.GONE);
        }
        microphoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseLanguage();
            }
        });

        // Choosing "no" clears the four witness values, so a later save sends them empty even if
        // the hidden fields still hold text.
        rg_witness.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_yes) {
                    flag = "1";
                    ll_sh_witness_details.setVisibility(View.VISIBLE);
                } else {
                    flag = "0";
                    ll_sh_witness_details.setVisibility(View.GONE);
                    firstwitnessName = "";
                    fistwitnessMobile = "";
                    secondwitnessName = "";
                    secondwitnessMobile = "";
                }
            }
        });rg_abhiyan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_abhiyan_yes) {
                    abhiyan = "1";
                    et_abhiyan_team.setVisibility(View.VISIBLE);
                } else {
                    abhiyan = "0";
                    et_abhiyan_team.setVisibility(View.GONE);
                }
            }
        });

        // The hearing date picker has no range check, unlike the report date picker.
        tv_hearing_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialogHearing.show();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_upload__rajasw__aakhya__thana);
        addToolbar();
        Intent intent = getIntent();
        // The four extras drive the rest of the screen. complaintNo sets the hearing section and
        // the upload fields, forwardId is posted as ForwarderId, CompType is handed back to the
        // list screen, and witness picks which sections show.
        complaintNo = intent.getStringExtra("ComplaintCode");
        forwardId = intent.getStringExtra("forwardId");
        CompType = intent.getStringExtra("CompType");
        witness = intent.getStringExtra("witness");
        // Created before findViewById, because the reason-row click listener reads its size.
        atrTypeAl = new ArrayList<>();

        findViewById();
        // currentDate fills in today as the default report date. dateFormatter must exist before
        // either picker callback formats a picked date.
        currentDate();
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        setDateTimeField();
        setDateTimeFieldHearing();

        // Witness mode "1" shows the witness section, and "2" also shows the complainant contact
        // field, which btnSaveClick then requires. Any other value is normalised to "0". The extra
        // is expected to be present.
        if (witness.equals("1")) {
            layout_witness.setVisibility(View.VISIBLE);
        }else if(witness.equals("2")){
            layout_witness.setVisibility(View.VISIBLE);
            ll_shikayatkarta.setVisibility(View.VISIBLE);
        } else {
            witness = "0";
        }

        aQuery = new AQuery(ctx);
        tv_complaint_no.setText(complaintNo);
        // User id stored at login, posted as CreatedBy. If it is missing, the literal default
        // "userId" is used.
        createdBy = PreferenceConnector.readString(ctx, "userId", "userId");
        btn_cm_aakhya_choose.setOnClickListener(this);
        btn_cm_antrit_doc_choose.setOnClickListener(this);
        tv_nistaran_akhya_date.setOnClickListener(this);
        btn_save_doc.setOnClickListener(this);

        // The microphone button is shown only if some installed app handles speech recognition.
        // Otherwise the user is told voice input is unavailable.
        PackageManager pm = getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() != 0) {
            microphoneButton.setVisibility(View.VISIBLE);
        } else {
            microphoneButton.setVisibility(View.GONE);
            Toast.makeText(ctx, "Voice input not support", Toast.LENGTH_LONG).show();
        }

        // Asks for permissions up front. The result is not awaited, and the pickers can be opened
        // either way.
        checkCameraStoragePermission();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so queued requests are not started after the
        // screen is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Puts today's date in the report date field in the same dd-MM-yyyy pattern the picker uses.
     * Saving is therefore possible without opening the picker.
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
    }//current date

    /**
     * The picker opens on the day this method ran. That same Calendar is the "today" used for the
     * comparison.
     */
    private void setDateTimeField() {
        final Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(ctx, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // compare whole dates so that only days before today are rejected
                int picked = year * 10000 + monthOfYear * 100 + dayOfMonth;
                int today = newCalendar.get(Calendar.YEAR) * 10000 + newCalendar.get(Calendar.MONTH) * 100 + newCalendar.get(Calendar.DAY_OF_MONTH);
                // Today itself is accepted because equal values pass. Only an earlier day shows
                // the refusal dialog and leaves the old text in place.
                if (today <= picked) {
                    newDate.set(year, monthOfYear, dayOfMonth);
                    tv_nistaran_akhya_date.setText(dateFormatter.format(newDate.getTime()));
                } else {
                    CommonUtility.CommonDialog(ctx, "","आज से पीछे का दिनांक मान्य नहीं |",true);
                }
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Any picked date is written to the hearing date field unchanged, whether past or future.
     */
    private void setDateTimeFieldHearing() {
        final Calendar newCalendar = Calendar.getInstance();
        datePickerDialogHearing = new DatePickerDialog(ctx, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                tv_hearing_date.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Both choose buttons open the same picker and fill the same path label, so a second pick
     * replaces the first and only one attachment is ever sent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cm_aakhya_choose:
                selectImage();
                break;
            case R.id.btn_cm_antrit_doc_choose:
                selectImage();
                break;
            case R.id.btn_save_doc:
                btnSaveClick();
                break;
            case R.id.tv_nistaran_akhya_date:
                datePickerDialog.show();
                break;
        }
    }

    /**
     * Offers camera, gallery or file browser. Each choice starts an activity whose answer comes
     * back through onActivityResult under its own request code.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Browse Pdf",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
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

    /**
     * Starts an image picker. The result goes to onSelectFromGalleryResult under SELECT_FILE.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * Starts the camera with no output URI, so onCaptureImageResult receives only the small bitmap
     * in the "data" extra.
     */
    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private static final int FILE_SELECT_CODE = 3;

    /**
     * Accepts any openable type, not only PDF, so the extension is taken from whatever path
     * getPath resolves.
     */
    private void pdfIntent() {
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(
                    Intent.createChooser(intent, "फाइल चुनें"),
                    FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            // Shown when no app can handle the file chooser. The attachment then stays as it was.
            Snackbar.make(tv_complaint_no, "फाइल मैसेंजर इनस्टॉल करें", Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the previous attachment, if any, is kept.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == REQUEST_CAMERA) {
                onCaptureImageResult(data);
            } else if (requestCode == FILE_SELECT_CODE) {
                onSelectPdf(data);
            } else if (requestCode == REQ_CODE_SPEECH_INPUT) {
                // The first recognised phrase, with a leading space, replaces the whole report
                // text rather than being appended to it.
                ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                String str = " " + text.get(0);
                et_nistaran_akhya.setText(str);
            }
        }
    }

    /**
     * Saves the camera thumbnail as a JPEG at quality 90 in the external storage root, named by
     * the current millisecond time, for example 123.jpg. That file becomes the attachment.
     */
    private void onCaptureImageResult(Intent data) {
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
            // These assignments run only if the write succeeded. On an IOException the earlier
            // attachment and path stay in place.
            file = destination;
            pathToOurFile = file.getAbsolutePath();
            tv_cm_office_aakhya_path.setText(pathToOurFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Takes the text after the last dot. For ".../123.jpg" the extension is "jpg".
            String[] filenameArray = pathToOurFile.split("\\.");
            extension = filenameArray[filenameArray.length - 1];
            Log.e("extension ", extension);
        } catch (NullPointerException e) {
            CommonUtility.CommonDialog(ctx, "", "Please select file from mobile storage.",true);
        }
    }

    /**
     * Each gallery pick is re-encoded as a JPEG at quality 100 into the same file, abc.jpg, in
     * app-private storage, overwriting any earlier gallery pick.
     */
    private void onSelectFromGalleryResult(Intent data) {

        if (data != null) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                final File dir = getFilesDir();
                file = new File(dir, "abc" + ".jpg");
                OutputStream fOut = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();
                pathToOurFile = file.getAbsolutePath();
                tv_cm_office_aakhya_path.setText(pathToOurFile);

            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                String[] filenameArray = pathToOurFile.split("\\.");
                extension = filenameArray[filenameArray.length - 1];
            } catch (NullPointerException e) {
                CommonUtility.CommonDialog(ctx, "", "Please select file from mobile storage.",true);
            }
        }
    }

    /**
     * Resolves the chosen file to a filesystem path through getPath and uses it directly as the
     * attachment.
     */
    private void onSelectPdf(Intent data) {
        // Get the Uri of the selected file
        Uri uri = data.getData();
        Log.e("File Uri: ", uri.toString());

        try {
            pathToOurFile = getPath(Upload_Rajasw_Aakhya_Thana.this, uri);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        try {
            // When getPath returns null, the split throws NullPointerException. The catch below
            // then handles that case.
            String[] filenameArray = pathToOurFile.split("\\.");
            extension = filenameArray[filenameArray.length - 1];
            file = new File(pathToOurFile);
            tv_cm_office_aakhya_path.setText(pathToOurFile);
            Log.e("extension ", extension);
        } catch (NullPointerException e) {
            // Restores pathToOurFile to the last good attachment, or to "" if there is none, so
            // the empty-path checks in btnSaveClick still hold.
            pathToOurFile = file != null ? file.getAbsolutePath() : "";
            CommonUtility.CommonDialog(ctx, "", "Please select file from mobile storage.",true);
        }
    }

    /**
     * A content URI is resolved through its "_data" column, and a file URI through its path. Any
     * other scheme, a query that fails or lacks that column, or an empty cursor gives null,
     * because exceptions are swallowed here.
     */
    public String getPath(Context context, Uri uri) throws URISyntaxException {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {"_data"};
            Cursor cursor = null;

            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                // Eat it
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    public boolean checkCameraStoragePermission() {
        // the sum is non-zero as soon as any of the three permissions is not granted
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                + ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Either way the rationale check goes, the same three permissions are requested with
            // code 88. The method returns false until all of them are granted, and the answer
            // arrives in onRequestPermissionsResult.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_MULTIPAL);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_MULTIPAL);
            }
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_MULTIPAL: {
                if (grantResults.length > 0) {
                    // Results come in the order requested: camera, then write storage, then read
                    // storage.
                    boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writestorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean readstorage = grantResults[2] == PackageManager.PERMISSION_GRANTED;

                    // A refusal only shows a toast. The pickers stay enabled.
                    if (!cameraAccepted || !readstorage || !writestorage) {
                        Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Reads every form field into the shared fields that saveAakhya's getParams reads later, then
     * runs the checks. Hidden sections are read too, so they send whatever text they hold, usually
     * empty.
     */
    public void btnSaveClick() {
        String Remark = et_nistaran_akhya.getText().toString();
        String Remarkdate = tv_nistaran_akhya_date.getText().toString();
         officerName = et_hearing_officer_name.getText().toString();
         officerPost = et_hearing_officer_post.getText().toString();
         officerMobile = et_hearing_officer_mobile.getText().toString();
         hearingDate = tv_hearing_date.getText().toString();
         aplicantName = et_hearing_person_name.getText().toString();
         aplicantMobile = et_hearing_person_mobile.getText().toString();
        // Witness fields are read only while witnesses are on. Otherwise they keep the empty
        // values set by the radio listener.
        if (flag.equals("1")) {
         firstwitnessName = et_first_witness_name.getText().toString();
         fistwitnessMobile = et_first_witness_mobile.getText().toString();
         secondwitnessName = et_second_witness_name.getText().toString();
         secondwitnessMobile = et_second_witness_mobile.getText().toString();
        }
         sikayatKarta = et_contact_person_info.getText().toString();
         abhiyanTeam = et_abhiyan_team.getText().toString();

        filePath = tv_cm_office_aakhya_path.getText().toString();

        // IsDoc follows the path label, not pathToOurFile.
        if (filePath.equals("")) {
            Isdoc = "0";
        } else {
            Isdoc = "1";
        }
        // calculate file size in KB
        double fileSize = 0.0;
        // Size is in KB, as bytes divided by 1024. A 768000-byte file gives 750 KB, so it is
        // passed through ValidationClass.saveBitmapToFile and measured again. If the new file is
        // still 500 KB or more, the last check refuses to save.
        if (!pathToOurFile.equals("")){
            try {
                fileSize = file.length() / 1024.0;
                if (fileSize >= 500) {
                    file = ValidationClass.saveBitmapToFile(file);
                    fileSize = file.length() / 1024.0;
                }
            } catch (Exception e) {
                // When there is no file object or the shrink step fails, only a toast is shown.
                // fileSize may then still hold 0 and not block saving.
                Toast.makeText(ctx, "Document not found", Toast.LENGTH_LONG).show();
            }
        }

        // Checks run in this order, and only the first failing one is shown: complainant contact
        // when witness is "2", all four witness fields when witnesses are on, team number when
        // abhiyan is on, a report of at least 5 characters ("abcd" is refused), a date, a reason
        // when not disposed, and a file under 500 KB.
        if(witness.equals("2") && sikayatKarta.equals("")){
            CommonUtility.CommonDialog(ctx, "","निस्तारण स्थल पर शिकायतकर्ता से सम्पर्क स्थिति भरे |",true);
        }else if(flag.equals("1") && firstwitnessName.equals("")){
            CommonUtility.CommonDialog(ctx, "","प्रथम गवाह का नाम  भरें |",true);
        }else if(flag.equals("1") && fistwitnessMobile.equals("")){
            CommonUtility.CommonDialog(ctx, "","प्रथम गवाह का मोबाइल न0 भरें |",true);
        }else if(flag.equals("1") && secondwitnessName.equals("")){
            CommonUtility.CommonDialog(ctx, "","द्वितीय गवाह का नाम  भरें |",true);
        }else if(flag.equals("1") && secondwitnessMobile.equals("")){
            CommonUtility.CommonDialog(ctx, "","द्वितीय गवाह का मोबाइल न0 भरें |",true);
        }else if(abhiyan.equals("1") && abhiyanTeam.equals("")){
            CommonUtility.CommonDialog(ctx, "","गठित टीम संख्या दर्ज करें |",true);
        }else if (Remark.length() < 5) {
            CommonUtility.CommonDialog(ctx, "","कृपया निस्तारण आख्या विवरण डालें |",true);
        } else if (Remarkdate.isEmpty()) {
            CommonUtility.CommonDialog(ctx, "","कृपया निस्तारण दिनांक डालें |",true);
        } else if (rg_dispose.getCheckedRadioButtonId() == R.id.rg_dispose_no && atrOk.equals("0")) {
            CommonUtility.CommonDialog(ctx, "","कृपया निस्तारण न होने का कारण चुनें |",true);
        }  else if (!pathToOurFile.equals("") && fileSize >= 500) {
            CommonUtility.CommonDialog(ctx, "","फाइल का साइ\u095b 500 kb से अधिक है | फाइल का साइ\u095b 500 kb से अधिक न हो |",true);
        } else {
            saveAakhya(Remarkdate, Remark);
        }
    }

    /**
     * Shows the progress dialog and posts the report. The response is parsed on a separate thread,
     * and every outcome is reported to handler, which dismisses the dialog.
     */
    public void saveAakhya(final String despDate, final String akhyaDetails) {
        showDialog();

        String AAKHYA_URL = AppLink.App_Url + "UploadAkhyaShikatkarta";
        StringRequest jsonReq = new StringRequest(Request.Method.POST,
                AAKHYA_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                // Parsing runs off the main thread. Results come back only as handler messages,
                // which the main-thread handler turns into dialogs.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String RepsoneEncoded = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject jsonObj = new JSONObject(RepsoneEncoded);
                            Log.e("Response aakhya upload", RepsoneEncoded);
                            if (RepsoneEncoded != null) {
                                // Only the first element of Result is read. An empty array or a
                                // missing ActionId key throws JSONException, which is reported as
                                // message 2.
                                JSONArray responseArray = jsonObj.getJSONArray("Result");
                                JSONObject jsonObject = responseArray.getJSONObject(0);
                                actionId = jsonObject.getString("ActionId");
                                // An empty ActionId is reported as a failure, and the value
                                // "Witness" as a witness already used in another case. With no file
                                // chosen this is success (message 1); otherwise the file is uploaded
                                // for the saved action id first.
                                if (actionId.equals("")) {
                                    handler.sendEmptyMessage(2);
                                }else if(actionId.equals("Witness")) {
                                    handler.sendEmptyMessage(4);
                                }else if (filePath.equals("")) {
                                    handler.sendEmptyMessage(1);
                                } else {
                                    // Runs on the parsing thread. The upload then reports through
                                    // its own messages, 1 or 3.
                                    addDocumentToServer();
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
                thread.start();

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Any network or HTTP error is reported as a failed save. The status code is only
                // logged.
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
                params.put("ComplaintCode", complaintNo);
                params.put("ForwarderId", forwardId);
                params.put("OfficerName",officerName);
                params.put("OfficerPost",officerPost);
                params.put("OfficerMobile",officerMobile);
                params.put("HearingDate",hearingDate);
                params.put("AplicantName",aplicantName);
                params.put("AplicantMobile",aplicantMobile);
                params.put("DespDate", despDate);
                params.put("Report", akhyaDetails);
                params.put("IsRelated", isRelated);
                params.put("CreatedBy", createdBy);
                params.put("ATRViewFlag", aTRViewFlag);
                params.put("IsDoc", Isdoc);
                params.put("CmDoc", "0");
                params.put("flag", flag);
                params.put("cmdType", "1");
                params.put("FistwitnessName", firstwitnessName);
                params.put("FistwitnessMobile", fistwitnessMobile);
                params.put("SecondwitnessName", secondwitnessName);
                params.put("SecondwitnessMobile", secondwitnessMobile);
                params.put("SikayatKarta",sikayatKarta);
                params.put("Abhiyan",abhiyan);
                params.put("AbhiyanTeam",abhiyanTeam);
                params.put("ATROK",atrOk);
                params.put("password", password);
                // log the parameters without the password
                Map<String, String> logParams = new HashMap<String, String>(params);
                logParams.remove("password");
                Log.e("AAkhya params", "" + logParams);
                // Replaces each null value with "" in place, for example a ForwarderId missing
                // from the intent. The returned map then holds only strings.
                checkParams(params);
                return params;
            }
        };
        // 120 second timeout with zero retries, so a save that times out is sent once and not
        // posted a second time.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
        // Adding request to request queue
        getRequestQueue().add(jsonReq);
    }

    /** Uploads the chosen file for the saved actionId: message 1 when stored, 3 when not. */
    public void addDocumentToServer() {
        // Sends the attachment as multipart data tied to the actionId returned by the save. The
        // server's Result value decides between message 1 and message 3.
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, AppLink.App_Url + "igrs-atr-doc", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    String mongokey = new JSONObject(new String(response.data)).getString("Result");
                    // A Result that is empty or the text "null" means the document was not stored,
                    // so message 3 is sent. Any other value counts as stored.
                    handler.sendEmptyMessage(mongokey.equals("") || mongokey.equalsIgnoreCase("null") ? 3 : 1);
                } catch (JSONException e) {
                    handler.sendEmptyMessage(3);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handler.sendEmptyMessage(3);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // compType is derived from the complaint code by Utility.compType. The intent's
                // CompType extra is not used here.
                params.put("complaintCode", complaintNo);
                params.put("actionId", actionId);
                params.put("docFlag", "1");
                params.put("compType", Utility.compType(complaintNo));
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The part is named "document" and carries the file name, the bytes read through
                // AppHelper.getFile and the extension.
                params.put("document", new DataPart(file.getName(), AppHelper.getFile(ctx, file, extension), extension));
                return params;
            }
        };
        // Same single-attempt policy as the save request.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        getRequestQueue().add(multipartRequest);
    }

    /**
     * Fills null values with empty strings inside the same map and returns that map.
     */
    private Map<String, String> checkParams(Map<String, String> map) {
        for (Map.Entry<String, String> pairs : map.entrySet()) {
            if (pairs.getValue() == null) {
                map.put(pairs.getKey(), "");
            }
        }
        return map;
    }

    /**
     * Created on the main thread with that thread's looper, so messages sent from the parsing
     * threads run here on the UI thread. Codes: 1 saved, 2 save failed, 3 document failed, 4
     * witness conflict, 8 reason list loaded, 9 reason list failed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Dismissed first, so every outcome, including message 9 which has no dialog of its
            // own, clears the spinner.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                showCommonDialog("आख्या सफलता पूर्वक दर्ज हो गया हैं |");
            }else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "आख्या दर्ज नहीं हो पाया है कृपया दुबारा दर्ज करें |", true);
            }else if (msg.what == 3) {
                showCommonDialogDocNotSave("डॉक्यूमेंट दर्ज नहीं हो पाया है |");
            }else if (msg.what == 4) {
                // A witness conflict uses the same dialog as success. Pressing OK goes back to the
                // complaint list.
                showCommonDialog("उल्लेखित गवाह अन्य प्रकरण  का भी  गवाह है जो स्वीकार्य नहीं है");
            }else if (msg.what == 8) {
                listItemAtrType();
            }else if (msg.what == 9) {
            }
            return false;
        }
    });

    /**
     * A new dialog is made on each call and stored in pd, so handler always dismisses the latest
     * one.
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
     * Pressing OK opens the complaint list with the original CompType and closes every activity in
     * this task below and including this one, so back does not return to the form.
     */
    public void showCommonDialog(String msg) {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                Intent intent = new Intent(ctx, T_Anmark_Complaint_List_Act.class);
                                intent.putExtra("CompType", CompType);
                                startActivity(intent);
                                finishAffinity();
                            }
                        });
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Shown for message 3. By then the report is saved under actionId but its file is not, and
     * both values are handed on.
     */
    public void showCommonDialogDocNotSave(String msg) {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                // The re-upload screen opens, and this one closes, only when the complaint and action id were
                                // stored (row id above 0); otherwise the dialog just disappears.
                                long rowId = new ComplaintHelper(ctx).addComplaint(complaintNo, actionId);
                                if (rowId > 0) {
                                    Intent intent = new Intent(ctx, Upload_Doc_Second_Act.class);
                                    intent.putExtra("complaintcode", complaintNo);
                                    intent.putExtra("actionId", actionId);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        });
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Hindi is the negative button and English the positive. Either choice starts recognition in
     * the matching locale, and the result lands in onActivityResult.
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
        AlertDialog alert = builder.create();
        alert.show();
        alert.setCanceledOnTouchOutside(false);
    }//end choose language

    /**
     * If no recogniser can be started, the exception is swallowed and nothing happens.
     */
    private void startVoiceInput(String language) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);   // "hi" for hindi from a list of supported languages
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "कृपया बोलें"); // (optional) text prompt to show to the user when asking them to speak
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException e) {

        }
    }
    /**
     * Loads the non-disposal reasons into the cached list. Message 8 then opens the picker, and
     * message 9 only dismisses the spinner.
     */
    public void getAtrType() {
        showDialog();
        String disposalTypeUrl = AppLink.App_Url + "GetDisposalType";
        StringRequest jsonReq = new StringRequest(Request.Method.POST,
                disposalTypeUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String RepsoneEncoded = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject jsonObj = new JSONObject(RepsoneEncoded);
                            if (RepsoneEncoded != null) {
                                JSONArray responseArray = jsonObj.getJSONArray("Result");
                                // Items are appended as they are parsed. If parsing fails part
                                // way, the items already added stay in the cache.
                                for (int i = 0; i < responseArray.length(); i++) {
                                    JSONObject jsonObject = responseArray.getJSONObject(i);
                                    AtrTypeModel type = new AtrTypeModel();
                                    type.setValueId(jsonObject.getString("ValueId"));
                                    type.setValueText(jsonObject.getString("ValueText"));
                                    atrTypeAl.add(type);
                                }
                                // Sent even when the array is empty. The picker then opens with no
                                // rows, and the next tap on the reason row fetches again.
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
                thread.start();

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(9);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The only parameter posted is the password, which the log below leaves out.
                params.put("password", password);
                // log the parameters without the password
                Map<String, String> logParams = new HashMap<String, String>(params);
                logParams.remove("password");
                Log.e("AAkhya params", "" + logParams);
                checkParams(params);
                return params;
            }
        };
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
        // Adding request to request queue
        getRequestQueue().add(jsonReq);
    }
    /**
     * Shows the cached reasons in a full-screen dialog. Tapping one stores its ValueId in atrOk
     * and its text in the label, while the exit icon closes the dialog and leaves the earlier
     * choice unchanged.
     */
    public void listItemAtrType() {
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.list_item_dialog, null);
        dialogBuilder.setView(dialogView);

        final android.app.AlertDialog alertDialog = dialogBuilder.create();
        ImageView iv_exit = dialogView.findViewById(R.id.iv_exit);
        TextView hed = dialogView.findViewById(R.id.hed);
        ListView list_item = dialogView.findViewById(R.id.list_item);

        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });
        hed.setText("निस्तारण न होने का कारण");
        // A new adapter is built on each opening, over the same cached list.
        atrTypeAdapter = new AtrTypeAdapter(ctx, atrTypeAl);
        list_item.setAdapter(atrTypeAdapter);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                alertDialog.cancel();
                AtrTypeModel type = atrTypeAl.get(position);
                atrOk = type.getValueId();
                tv_dispose_type.setText(type.getValueText());
            }
        });
        // The window size is set after create, so that the dialog fills the screen.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Back and outside taps do not close the dialog. Only the exit icon or a pick does.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
}
