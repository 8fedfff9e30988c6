/*
 * Collects a typed or dictated report text of at least 50 characters, a date and an attached image
 * or PDF for one complaint, then posts them to the server in up to two Volley requests. The
 * complaint number, forward id and complaint type come from intent extras, and the two radio
 * groups set the strings later sent as act_officername and act_officerpost. Picking a file fills
 * the shared fields file, pathToOurFile and extension, which btnSaveClick reads to check the size
 * and build the upload. addDocumentToServer sends the file first and hands the returned key to
 * saveAakhya; both parse replies on worker threads and report through the main-thread handler,
 * which closes the progress dialog and shows the outcome.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit;

import android.annotation.SuppressLint;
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
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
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
import in.nic.up.jansunwai.igrsofficials.database.ComplaintHelper;
import in.nic.up.jansunwai.igrsofficials.service.LogService;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;
import in.nic.up.jansunwai.igrsofficials.util.ValidationClass;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are shared by the pickers, the checks in btnSaveClick and the two request
 * builders; all are written on the main thread except mongokey and actionId, which are set on the
 * response worker threads.
 */
public class NegativeNews_Upload_Akhya_Activity extends AppCompatActivity {
    /**
     * Created lazily by whichever request method runs first, and stopped and cleared in onDestroy,
     * so the upload and the save share one queue per activity instance.
     */
    private RequestQueue requestQueue;

    private Context ctx;

    //Toolbar
    private Toolbar toolbar;

    //Element variables
    private TextView tv_sambandhit_vibhag_ko_prati, tv_cm_office_txt, tv_nistaran_akhya_date, tv_cm_office_aakhya_path, tv_complaint_no;
    private EditText et_nistaran_akhya;
    private Button btn_cm_aakhya_choose, btn_save_doc;
    private RadioButton rb_negativenews_yes, rb_negativenews_no, rb_sampadakpatr_yes, rb_sampadakpatr_no;
    private ImageButton microphoneButton;
    private LinearLayout ll_sampadakpatr, ll_upload_aakhya;
    private RadioGroup rg_negativenews_yes_no, rg_sampadakpatr_yes_no, rg_dispose;

    /**
     * Starts as NA and is overwritten with the Result string of a parseable upload reply, which is
     * then passed to saveAakhya as its key.
     */
    private String mongokey = "NA";
    /**
     * compType is replaced by the intent extra in onCreate and sent with both requests;
     * is_gata_flag is never changed in this class and is sent as isgata_flag.
     */
    private String compType = "0", is_gata_flag = "0";
    /**
     * Absolute path of the currently chosen file; an empty string means nothing has been picked,
     * which btnSaveClick reports as the first validation error.
     */
    private String pathToOurFile = "";
    private String extension;
    private Uri imageUri = null;
    /**
     * Path of the temp file made for the camera; setImageUri resets it to empty before each
     * capture, so a failed file creation makes onCaptureImageResult skip the result.
     */
    private String cameraFilePath = "";

    private DatePickerDialog datePickerDialogHearing;
    private DatePickerDialog datePickerDialog;
    private SimpleDateFormat dateFormatter;
    private ProgressDialog pd;

    //document save
    private File file;
    private String userChoosenTask;
    /**
     * Set by btnSaveClick to 1 when the path label has text and 0 otherwise; it is sent as docFlag
     * and docflag and decides whether the document upload runs before the save.
     */
    private String Isdoc;
    String filePath;

    /**
     * actionId holds the status string of the last saveAakhya reply and is stored with the
     * complaint in showCommonDialogDocNotSave. rb_negative_news_value and rb_sampadak_patr_value
     * start at 2, so the save carries 2 and 2 if neither radio group is touched.
     */
    private String complaintNo = "", forwardId = "", createdBy = "", actionId = "", officerName = "",officerPost = "",officerMobile = "",
            hearingDate = "", aplicantName = "", aplicantMobile = "", isRelated = "Y", aTRViewFlag = "1", flag = "0",
            firstwitnessName = "", fistwitnessMobile = "", secondwitnessName = "", secondwitnessMobile = "", sikayatKarta = "",
            abhiyan = "0", abhiyanTeam = "", atrOk = "" , rb_negative_news_value = "2" , rb_sampadak_patr_value = "2";

    //Permissions
    public static final int MY_PERMISSIONS_REQUEST_MULTIPAL = 88;

    //Speech to text
    private static final int REQ_CODE_SPEECH_INPUT = 100;
    String text = "";

    /**
     * Registered as a field initializer because ActivityResult launchers must be registered before
     * the activity reaches STARTED; registering later throws IllegalStateException.
     */
    ActivityResultLauncher<Intent> activityResultLauncherInput = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            ArrayList<String> voiceInText = result.getData().getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Takes the first recognition result and appends it after a space to the field's
            // current text, so typed text is kept.
            text = et_nistaran_akhya.getText().toString() + " " + voiceInText.get(0);
            et_nistaran_akhya.setText(text);
        }
    });

    /**
     * A cancelled gallery pick returns a non-OK code and leaves the earlier selection, path label
     * and extension as they were.
     */
    ActivityResultLauncher<Intent> activityResultLauncherGallery = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            onSelectFromGalleryResult(result.getData());
        }
    });

    /**
     * A non-OK code, as when the user backs out of the camera, leaves the earlier file, path and
     * label unchanged even though a temp file was already created.
     */
    ActivityResultLauncher<Intent> activityResultLauncherImage = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            onCaptureImageResult(result.getData());
        }
    });

    /**
     * PDF picks go through onSelectPdfNew, which copies the content into app storage so the upload
     * can read it as a file.
     */
    ActivityResultLauncher<Intent> activityResultLauncherPdf = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            onSelectPdfNew(result.getData());
        }
    });

    /**
     * Puts a fixed title in the custom toolbar TextView instead of the action bar title; the back
     * arrow finishes the activity without saving anything.
     */
    public void addToolbar(){
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_toolbar = findViewById(R.id.tv_toolbar);
        tv_toolbar.setText("आख्या अपलोड");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Overloads Activity.findViewById with no arguments; it binds the widgets and installs the
     * listeners, so it must run after setContentView and before any code touches a view.
     */
    public void findViewById(){

        tv_sambandhit_vibhag_ko_prati = findViewById(R.id.tv_sambandhit_vibhag_ko_prati);
        tv_cm_office_txt = findViewById(R.id.tv_cm_office_txt);
        tv_nistaran_akhya_date = findViewById(R.id.tv_nistaran_akhya_date);
        et_nistaran_akhya = findViewById(R.id.et_nistaran_akhya);
        tv_cm_office_aakhya_path = findViewById(R.id.tv_cm_office_aakhya_path);
        tv_complaint_no = findViewById(R.id.tv_complaint_no);
        ll_sampadakpatr = findViewById(R.id.ll_sampadakpatr);
        ll_upload_aakhya = findViewById(R.id.ll_upload_aakhya);

        btn_cm_aakhya_choose = findViewById(R.id.btn_cm_aakhya_choose);
        btn_save_doc = findViewById(R.id.btn_save_doc);

        microphoneButton = findViewById(R.id.microphoneButton);

        rg_negativenews_yes_no = findViewById(R.id.rg_negativenews_yes_no);
        rb_negativenews_yes = findViewById(R.id.rb_negativenews_yes);
        rb_negativenews_no = findViewById(R.id.rb_negativenews_no);

        rg_sampadakpatr_yes_no = findViewById(R.id.rg_sampadakpatr_yes_no);
        rb_sampadakpatr_yes = findViewById(R.id.rb_sampadakpatr_yes);
        rb_sampadakpatr_no = findViewById(R.id.rb_sampadakpatr_no);

        Log.e("rb_negative_news_value",rb_negative_news_value);
        Log.e("rb_sampadak_patr_value",rb_sampadak_patr_value);

        microphoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseLanguage();
            }
        });

        // Choosing either answer here rewrites both submitted values, so an answer picked earlier
        // in the second group is discarded whenever the first group changes.
        rg_negativenews_yes_no.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Yes hides the second group and fixes the values at 1 and 0, so the save sends
                // act_officername=1 and act_officerpost=0.
                if(i==R.id.rb_negativenews_yes){
                    ll_sampadakpatr.setVisibility(View.GONE);
                    rb_negative_news_value = "1";
                    rb_sampadak_patr_value = "0";
                    tv_sambandhit_vibhag_ko_prati.setVisibility(View.VISIBLE);
                    tv_cm_office_txt.setVisibility(View.GONE);
                    Log.e("rb_negative_news_yes",rb_negative_news_value);
                }else{
                    // Any other checked id, including No, shows the second group again and resets
                    // both values to 2 until that group is answered.
                    ll_sampadakpatr.setVisibility(View.VISIBLE);
                    rb_negative_news_value = "2";
                    rb_sampadak_patr_value = "2";
                    tv_sambandhit_vibhag_ko_prati.setVisibility(View.GONE);
                    tv_cm_office_txt.setVisibility(View.VISIBLE);
                    Log.e("rb_negative_news_no",rb_negative_news_value);
                }
            }
        });

        // Yes in the second group gives act_officerpost=1 and anything else 2; the listener fires
        // only when the checked button changes.
        rg_sampadakpatr_yes_no.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(i==R.id.rb_sampadakpatr_yes){
                    rb_sampadak_patr_value = "1";
                    Log.e("rb_sampadak_patr_yes",rb_sampadak_patr_value);
                }else{
                    rb_sampadak_patr_value = "2";
                    Log.e("rb_sampadak_patr_no",rb_sampadak_patr_value);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_negative_news_upload_akhya);
        addToolbar();
        // Starts LogService with this screen's simple class name as pageName each time the
        // activity is created.
        ctx.startService(new Intent(ctx, LogService.class).putExtra("pageName", ctx.getClass().getSimpleName()));
        Intent i = getIntent();
        // getStringExtra returns null for a missing extra; checkParams later turns such nulls into
        // empty strings in the save request, but the upload request sends them unchanged.
        complaintNo = i.getStringExtra("ComplaintNo");
        forwardId = i.getStringExtra("forwardId");
        compType = i.getStringExtra("compType");
        // findViewById must run before currentDate and the setText below, since both write into
        // the bound views.
        findViewById();
        currentDate();

        tv_complaint_no.setText(complaintNo);
        // Falls back to the literal text userId when no stored user id exists; the value is sent
        // as createdby.
        createdBy = PreferenceConnector.readString(ctx, "userId","userId");

        // The listener body is empty, so tapping the date label keeps the date that currentDate
        // filled in.
        tv_nistaran_akhya_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        btn_cm_aakhya_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });

        btn_save_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSaveClick();
            }
        });
    }

    /**
     * Fills the date label with today's date as two-digit day, two-digit month and four-digit year
     * joined by hyphens, so the 5th of March shows as 05-03 followed by the year; this text
     * becomes act_desdate.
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
     * Builds, without showing, a date picker preset to today; the chosen date is written to the
     * label through dateFormatter.
     */
    private void setDateTimeField() {
        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(ctx, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // Year, month and day are each compared separately with today; with today the
                // 10th, picking the 9th of the same month fails the day test and shows the dialog
                // instead of changing the label.
                if (newCalendar.get(Calendar.YEAR) <= year && newCalendar.get(Calendar.MONTH) <= monthOfYear && newCalendar.get(Calendar.DAY_OF_MONTH) <= dayOfMonth) {
                    newDate.set(year, monthOfYear, dayOfMonth);
                    tv_nistaran_akhya_date.setText( dateFormatter.format(newDate.getTime()));
                } else {
                    CommonUtility.CommonDialog(ctx, "", "आज से पीछे का दिनांक मान्य नहीं |", true);
                }
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The negative button starts Hindi recognition and the positive button English, both with
     * Indian locale tags; touches outside the dialog do not close it.
     */
    public void chooseLanguage() {
        AlertDialog.Builder adb = new AlertDialog.Builder(ctx);
        adb.setMessage("वॉइस टाइपिंग हेतु भाषा चुनें |");
        adb.setNegativeButton("हिंदी", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startVoiceInput("hi_IN");
            }
        });

        adb.setPositiveButton("English", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startVoiceInput("en_IN");
            }
        });

        AlertDialog dialog = adb.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Requests free-form recognition in the given locale; the text comes back through
     * activityResultLauncherInput, which appends it to the report field.
     */
    private void startVoiceInput(String lang) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, lang);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "कृपया बोलें");
        // If no speech recognizer activity exists, the exception is caught and the tap has no
        // visible effect.
        try {
            activityResultLauncherInput.launch(intent);
        } catch (ActivityNotFoundException a) {

        }
    }

    /**
     * Offers three sources; each stores its label in userChoosenTask and launches its own picker,
     * whose launcher then fills file, pathToOurFile and extension.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Browse Pdf",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Entries are matched by their label text, so renaming an item in the array also
                // needs the matching branch renamed.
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

    //Gallery option for take image
    private void galleryIntent() {
        // ACTION_GET_CONTENT with an image MIME type lets any picker app answer, and the result is
        // a content Uri rather than a file path.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activityResultLauncherGallery.launch(intent);
    }

    private void onSelectFromGalleryResult(Intent data) {
        if (data != null) {
            try {
                // Decodes the picked image fully into memory and re-encodes it as JPEG at quality
                // 100 into app-private storage, so the upload reads a real file instead of the
                // content Uri.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                File filesDir = getFilesDir();
                // Every gallery pick writes to the same abc.jpg, so only the latest pick is kept.
                file = new File(filesDir, "abc" + ".jpg");
                OutputStream os = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.flush();
                os.close();
                String path = file.getAbsolutePath();
                pathToOurFile = path;
                tv_cm_office_aakhya_path.setText(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // Takes the text after the last dot as the extension; for the abc.jpg path this
                // gives jpg.
                String[] arrOfStr = pathToOurFile.split("\\.");
                extension = arrOfStr[arrOfStr.length - 1];
            } catch (NullPointerException n) {
                CommonUtility.CommonDialog(ctx, "", "Please select file from mobile storage.", true);
            }
        }
    }

    /**
     * Creates an empty, uniquely named IGRS_ timestamp jpg in the app's external Pictures folder
     * and exposes it through the FileProvider authority made of the package string plus the
     * file_provider_name resource.
     */
    private Uri setImageUri() {
        // Create a temporary image file in the app's external pictures directory
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "IGRS_" + timeStamp + "_";
        File storageDir = new File(String.valueOf(getExternalFilesDir(Environment.DIRECTORY_PICTURES)));
        File photoFile = null;
        cameraFilePath = "";
        try {
            // createTempFile adds random digits after the prefix, so two captures within the same
            // second still get separate files.
            photoFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If creation failed, cameraFilePath stays empty and the returned Uri is whatever imageUri
        // held before, null on the first attempt.
        if (photoFile != null) {
            cameraFilePath = photoFile.getAbsolutePath();
            imageUri = FileProvider.getUriForFile(NegativeNews_Upload_Akhya_Activity.this, "in.nic.up.jansunwai.igrsofficials" + getString(R.string.file_provider_name), photoFile);
        }
        return imageUri;
    }

    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full image to this Uri. setImageUri also sets cameraFilePath,
        // which onCaptureImageResult reads instead of the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri());
        activityResultLauncherImage.launch(intent);
    }

    private void onCaptureImageResult(Intent data) {
        try {
            // Acts only when setImageUri produced a path; otherwise the capture result is ignored.
            if (!cameraFilePath.isEmpty()) {
                // decodeFile returns null for a missing or unreadable image, and the compress call
                // then throws before any field is set, so the catch below leaves the previous
                // selection in place.
                Bitmap bitmap = BitmapFactory.decodeFile(cameraFilePath);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                file = new File(cameraFilePath);
                pathToOurFile = cameraFilePath;
                String[] arrOfStr = pathToOurFile.split("\\.");
                extension = arrOfStr[arrOfStr.length - 1];
                Log.e("File Extension = ", extension);
                tv_cm_office_aakhya_path.setText(pathToOurFile);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void pdfIntent() {
        Intent intent = new Intent();
        intent.setType("application/pdf");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits the choice to content that can be opened as a stream, which
        // onSelectPdf needs in order to copy it.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activityResultLauncherPdf.launch(Intent.createChooser(intent, "फाइल चुनें"));

        } catch (android.content.ActivityNotFoundException ex) {
            // Shown when no app can handle the chooser intent; the Snackbar is anchored to the
            // complaint number view.
            Snackbar.make(tv_complaint_no, "फाइल मैसेंजर इनस्टॉल करें", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Ignores a null intent or a missing Uri; otherwise resolves a display name and copies the
     * content.
     */
    private void onSelectPdfNew(Intent data) {
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null)
                onSelectPdf(uri, getFileNameByUri(uri));
        }
    }

    /**
     * Starts with an IGRS_ timestamp name and replaces it with the provider's DISPLAY_NAME when
     * the query returns a row; the fallback name carries no file suffix.
     */
    private String getFileNameByUri(Uri uri) {
        String filename = "";
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        filename = "IGRS_" + timeStamp + "_";
        Cursor myCursor = getContentResolver().query(uri, null, null, null, null);
        if (myCursor != null && (myCursor.getCount() > 0)) {
            myCursor.moveToFirst();
            // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no
            // DISPLAY_NAME column, and nothing in this method catches it.
            filename = myCursor.getString(myCursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
        }
        if (myCursor != null) {
            myCursor.close();
        }
        return filename;
    }

    private void onSelectPdf(Uri uri, String fileName) {
        // Posting to a main-looper Handler runs the copy on the main thread after the current
        // result callback returns, so the runOnUiThread call inside runs its block at once.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                InputStream myInput = null;
                FileOutputStream fos = null;
                try {
                    myInput = getContentResolver().openInputStream(uri);
                    File dir = getExternalFilesDir("temp"); // App-specific external "temp" directory
                    if (myInput != null && dir != null) {
                        // new File(fileName).getName() drops any directory part of the
                        // provider-supplied name before it is joined to the temp folder.
                        File target = new File(dir, new File(fileName).getName());
                        // The canonical-path test keeps the target inside the temp folder; a name
                        // resolving elsewhere aborts with FileNotFoundException, caught below, and
                        // the path, label and extension stay unchanged.
                        if (!target.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                            myInput.close();
                            throw new FileNotFoundException(fileName);
                        }
                        file = target;
                        fos = new FileOutputStream(file);
                        // Set input output stream
                        BufferedInputStream inputStream = new BufferedInputStream(myInput);
                        BufferedOutputStream outputStream = new BufferedOutputStream(fos);
                        // Copies in 1024-byte chunks until read stops returning bytes; an existing
                        // file with the same display name in the temp folder is overwritten.
                        byte[] data = new byte[1024];
                        int len = inputStream.read(data);
                        while (len > 0) {
                            outputStream.write(data, 0, len);
                            outputStream.flush();
                            len = inputStream.read(data);
                        }
                        outputStream.close();
                        fos.close();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Path, extension and label are set only after a complete copy; a
                                // picked report.pdf gives extension pdf.
                                pathToOurFile = file.getAbsolutePath();
                                String[] arrOfStr = pathToOurFile.split("\\.");
                                extension = arrOfStr[arrOfStr.length - 1];
                                tv_cm_office_aakhya_path.setText(pathToOurFile);
                            }
                        });
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block closes both streams again, covering the paths where an
                    // exception skipped the close calls above.
                    try {
                        if (myInput != null) myInput.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public boolean checkCameraStoragePermission() {
        int camera_permission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        int storage_permission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int read_storage_permission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum equals
        // PERMISSION_GRANTED only when all three are granted; camera granted with both storage
        // permissions denied sums to -2.
        if ((camera_permission + storage_permission + read_storage_permission) != PackageManager.PERMISSION_GRANTED) {
            // Whether or not a rationale would be shown, the same three permissions are requested
            // under MY_PERMISSIONS_REQUEST_MULTIPAL; false is returned at once and the answer
            // arrives in onRequestPermissionsResult.
            if (ActivityCompat.shouldShowRequestPermissionRationale(NegativeNews_Upload_Akhya_Activity.this, android.Manifest.permission.CAMERA) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(NegativeNews_Upload_Akhya_Activity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(NegativeNews_Upload_Akhya_Activity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(NegativeNews_Upload_Akhya_Activity.this,
                        new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_MULTIPAL
                );
            } else {
                ActivityCompat.requestPermissions(NegativeNews_Upload_Akhya_Activity.this,
                        new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_MULTIPAL
                );
            }
            return false;
        } else {
            return true;
        }
    }

    //Handles the result of the camera and storage permission request
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_MULTIPAL: {
                // An empty result array means the request was interrupted and nothing is shown;
                // any single denial among the three gives one toast.
                if (grantResults.length > 0) {
                    // Results follow the order of the request array: camera, write storage, read
                    // storage.
                    boolean cemeraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writeStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean readStorage = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    if (!cemeraPermission || !readStorage || !writeStorage) {
                        Toast.makeText(NegativeNews_Upload_Akhya_Activity.this, "permission denied", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    //Onclick button Save
    public void btnSaveClick() {
        final String nistaran_vivaran = et_nistaran_akhya.getText().toString();
        final String nistaran_date = tv_nistaran_akhya_date.getText().toString();
        // Isdoc is decided from the label text, while the checks below use pathToOurFile; the
        // pickers set both together.
        filePath = tv_cm_office_aakhya_path.getText().toString();
        if (filePath.equals("")) {
            Isdoc = "0";
        } else {
            Isdoc = "1";
        }

        // sizekb stays 0 when no file has been picked, so the 500 KB check cannot fire without a
        // file.
        double sizekb = 0;
        if (!pathToOurFile.equals("")) {
            try {
                // Size in kilobytes, so 307200 bytes gives 300.0; at 150 KB or more the file goes
                // through ValidationClass.saveBitmapToFile, the returned file replaces the chosen
                // one and is measured again.
                sizekb = file.length() / 1024.0;
                if (sizekb >= 150) {
                    file = ValidationClass.saveBitmapToFile(file);
                    sizekb = file.length() / 1024.0;
                }
            } catch (Exception e) {
                // If file is null or the reduction throws, only a toast is shown and the checks
                // below still run with the last measured size.
                Toast.makeText(ctx, "Document not found", Toast.LENGTH_LONG).show();
            }
        }
        // Checks run in this order and only the first failure is reported: no file, report under
        // 50 characters, empty date, then 500 KB or more after reduction; a 49-character report
        // with a valid file stops at the second check.
        if (pathToOurFile.equals("")) {
            CommonUtility.CommonDialog(ctx, "", "फाइल का चयन करे |", true);
        } else if (nistaran_vivaran.length() < 50) {
            CommonUtility.CommonDialog(ctx, "", "निस्तारण आख्या विवरण 50 या 50 अक्षर से ज्यादा दर्ज करें|", true);
        } else if (nistaran_date.isEmpty()) {
            CommonUtility.CommonDialog(ctx, "", "कृपया निस्तारण दिनांक डालें |", true);
        } else if (!pathToOurFile.equals("") && sizekb >= 500) {
            CommonUtility.CommonDialog(ctx, "", "फाइल का साइज़ 500 kb से अधिक है | फाइल का साइज़ 500 kb से अधिक न हो |", true);
        } else {
            // With a document the upload runs first and itself calls saveAakhya with calltype 2;
            // without one saveAakhya runs directly with an empty key and calltype 1, so it opens
            // its own progress dialog.
            if(Isdoc.equals("1")){
                addDocumentToServer(nistaran_date , nistaran_vivaran , extension);
            }else{
                saveAakhya(nistaran_date , nistaran_vivaran ,"", 1);
            }
        }
    }

    /**
     * Sends the file as a multipart POST with complaint code, forwarder id, docFlag and compType
     * fields; the progress dialog opened here stays up until the handler gets a message from this
     * request or the save that follows.
     */
    public void addDocumentToServer(final String despDate, final String report, String getExtension) {
        showDialog();
        final String pathName = file.getName();
        String url  = AppLink.App_Url  + "igrs-atr-doc";
        Log.e("Url", url);
        Log.e("File Name Data", pathName);
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, url,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // response.data is turned into text with the platform default charset
                        // before JSON parsing.
                        final String resultResponse = new String(response.data);
                        // Volley delivers this callback on the main thread; parsing and the
                        // follow-up save start on a separate thread and report back through
                        // handler.
                        Thread updateThread = new Thread(new Runnable() {
                            public void run() {
                                try {
                                    JSONObject result = new JSONObject(resultResponse);
                                    Log.e("Response", resultResponse);
                                    if(response!=null){
                                        // The server's Result string becomes mongokey; an empty
                                        // value or the text null sends message 2, otherwise the
                                        // report is saved with that key and calltype 2 so no
                                        // second progress dialog opens.
                                        mongokey = result.getString("Result");
                                        Log.e("mongo_key == ", mongokey);
                                        if (mongokey.equals("") || mongokey == null || mongokey.equalsIgnoreCase("null"))
                                            handler.sendEmptyMessage(2);
                                        else {
                                            saveAakhya(despDate, report, mongokey,2);
                                        }
                                    }else{
                                        handler.sendEmptyMessage(2);
                                    }
                                } catch (JSONException e) {
                                    // A reply that is not JSON or lacks Result sends message 3,
                                    // which leads to the document-not-saved dialog.
                                    handler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                } catch (NullPointerException ex) {
                                    handler.sendEmptyMessage(3);
                                    ex.printStackTrace();
                                }

                            }
                        });

                        updateThread.start();
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // Network errors and HTTP error statuses also send message 3; with zero
                        // retries set below, one failure ends the attempt.
                        handler.sendEmptyMessage(3);
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("complaintCode", complaintNo);
                params.put("forwarderId", forwardId);
                params.put("docFlag", Isdoc);
                params.put("compType", compType);
                Log.e("Data Save", "" + params);
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The document part is added only when the path label had text; otherwise the
                // request carries only the form fields.
                if(!filePath.equals("")){
                    params.put("document", new DataPart(pathName, AppHelper.getFile(ctx, file, getExtension), getExtension));
                }
                Log.e("document params", "" + params);
                return params;
            }
        };
        // 120-second timeout with zero retries, so a slow upload is not sent a second time by
        // Volley.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(volleyMultipartRequest);
    }

    /**
     * Posts the report with a fixed set of form fields; calltype 1 opens a progress dialog here,
     * while calltype 2 relies on the one opened by addDocumentToServer.
     */
    public void saveAakhya(final String despDate, final String report, final String mangokey, int calltype) {
        if (calltype == 1)
            showDialog();
        String url  = AppLink.App_Url  + "negativenews-upload-akhya-shikatkarta";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // Parsing runs off the main thread; every outcome, including malformed
                        // JSON or a missing Result array, reaches the user through handler message
                        // 1 or 2.
                        Thread updateThread = new Thread(new Runnable() {
                            public void run() {
                                try {
                                    String responseNew = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject jsonObject = new JSONObject(responseNew);
                                    Log.e("Response aakhya upload", responseNew);
                                    if (responseNew != null) {
                                        // Expects {"Result":[{"status":...}]}. A status of "1"
                                        // sends message 1, and an empty or any other status sends
                                        // message 2.
                                        JSONObject jsonObject1 = jsonObject.getJSONArray("Result").getJSONObject(0);
                                        actionId = jsonObject1.getString("status");
                                        if (actionId.equals("")) {
                                            handler.sendEmptyMessage(2);
                                        } else if (actionId.equals("1")){
                                            handler.sendEmptyMessage(1);
                                        } else {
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
                        updateThread.start();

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
                params.put("name", "");
                params.put("gatano", "");
                params.put("khasra_no", "");
                params.put("khata_no", "");
                params.put("area", "");
                params.put("unumber", "");
                params.put("districtId", "0");
                params.put("tehsilId", "0");
                params.put("villageId", "0");
                // The radio answers travel under these two officer keys; with neither group
                // touched both carry 2.
                params.put("act_officername", rb_negative_news_value);
                params.put("act_officerpost", rb_sampadak_patr_value);
                params.put("act_officermobile", "");
                params.put("act_hearingdate", "");
                params.put("act_aplicantmob", "");
                params.put("act_aplicantname", "");
                // act_desdate is the day-month-year text taken from the date label.
                params.put("act_desdate", despDate);
                params.put("report", report);
                params.put("isrelated", "");
                params.put("viewflag", "0");
                params.put("docflag", Isdoc);
                params.put("cmdoc", "0");
                params.put("flag", "0");
                params.put("duplicatecode", "0");
                params.put("sikayatkarta", "");
                params.put("abhiyan", "");
                params.put("abhiyanteam", "");
                params.put("atrtype", "0");
                params.put("atrok", "0");
                params.put("ipaddress", "0.0.0.0");
                params.put("isgata_flag", is_gata_flag);
                params.put("vadno", "0");
                params.put("createdby", createdBy);
                // Empty when no document was uploaded, otherwise the key from the upload reply.
                params.put("mongokey", mangokey);
                params.put("compType", compType);
                params.put("imei", AppLink.getImei(ctx));
                params.put("api_key", "YOUR_API_KEY");
                // Log the parameters without the API key
                Map<String, String> loggedParams = new HashMap<String, String>(params);
                loggedParams.remove("api_key");
                Log.e("AAkhya params", "" + loggedParams);
                // Every value passes through checkParams, so a null intent extra or preference
                // reaches the server as an empty string.
                return checkParams(params);
            }
        };

        // Same 120-second, no-retry policy as the document upload.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue ends its dispatcher threads, and clearing the field lets a request
        // method build a fresh queue if it runs again.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    private Map<String, String> checkParams(Map<String, String> map) {
        // Replaces null values with empty strings in place; put on a key already present makes no
        // structural change, so doing it inside the entry-set loop does not throw
        // ConcurrentModificationException.
        for (Map.Entry<String, String> pairs : map.entrySet()) {
            if (pairs.getValue() == null) {
                map.put(pairs.getKey(), "");
            }
        }
        return map;
    }

    /**
     * Created during construction on the main thread, so it is bound to the main looper and its
     * callback runs there even when worker threads send the messages.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each message first closes the progress dialog, then picks the text by code: 1 saved,
            // 2 save failed, 3 document not saved, 4 a separate message; any other code only
            // closes the dialog.
            if (pd != null && pd.isShowing())
                pd.dismiss();
            // Codes 1 and 4 use showCommonDialog, which finishes the activity on Ok; code 2 uses
            // CommonUtility.CommonDialog and code 3 the document-not-saved dialog.
            if (msg.what == 1) {
                showCommonDialog("आख्या सफलता पूर्वक दर्ज हो गया हैं |");
            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "आख्या दर्ज नहीं हो पाया है कृपया दुबारा दर्ज करें |", true);
            } else if (msg.what == 3) {
                showCommonDialogDocNotSave("डॉक्यूमेंट दर्ज नहीं हो पाया है |");
            } else if(msg.what == 4){
                showCommonDialog("उल्लेखित गवाह अन्य प्रकरण  का भी  गवाह है जो स्वीकार्य नहीं है");
            }else {
            }
            return false;
        }
    });

    /**
     * Creates a new non-cancelable dialog on each call and keeps only the latest in pd, which the
     * handler dismisses.
     */
    public void showDialog() {
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        if (!pd.isShowing())
            pd.show();
    }

    /**
     * Back presses and outside taps are disabled, so Ok is the only way out, and Ok cancels the
     * dialog and finishes the activity.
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
        android.app.AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * Used after a failed document upload; Ok stores complaintNo and actionId through
     * ComplaintHelper.addComplaint and, on a positive row id, opens Upload_Doc_Second_Act with
     * both values and finishes.
     */
    public void showCommonDialogDocNotSave(String msg) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // actionId is whatever the last save reply set, or the empty string if no
                        // save has replied yet in this instance.
                        long insertId = new ComplaintHelper(ctx).addComplaint(complaintNo, actionId);
                        // A row id of 0 or less closes the dialog and leaves the user on this
                        // screen with the form intact.
                        if (insertId > 0) {
                            Intent i = new Intent(ctx, Upload_Doc_Second_Act.class);
                            i.putExtra("complaintcode", complaintNo);
                            i.putExtra("actionId", actionId);
                            startActivity(i);
                            finish();
                        }
                    }
                });
        android.app.AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }
}
