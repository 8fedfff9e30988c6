/*
 * Lets an officer write a report for one complaint, optionally dictate it or attach a photo or
 * PDF, state whether it was disposed as the applicant expected or pick a reason, and post it to
 * the server. Each of the three attachment routes (gallery, camera, PDF) ends by setting the
 * shared fields file, pathToOurFile and extension, and the path view shows the chosen file. On
 * save, the text, size and reason checks run first. With an attachment, a multipart upload runs
 * first and the key it returns is sent with the report; without one, the report is sent alone.
 * Server replies are parsed on worker threads, which send numbered messages to the main-thread
 * handler. The handler closes the progress dialog and shows the outcome. The reason list is
 * fetched once, kept in atrTypeAl, and reused on later taps.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.Upload_Doc_Second_Act;
import in.nic.up.jansunwai.igrsofficials.common.officer.adapter.AtrTypeAdapter;
import in.nic.up.jansunwai.igrsofficials.database.ComplaintHelper;
import in.nic.up.jansunwai.igrsofficials.model.AtrTypeModel;
import in.nic.up.jansunwai.igrsofficials.service.LogService;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;
import in.nic.up.jansunwai.igrsofficials.util.Utility;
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
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the choose, save and microphone buttons all go through one
 * onClick that switches on the view id.
 */
public class Helpline_Upload_Aakhya_Activity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private Context ctx;
    private EditText et_nistaran_akhya;
    /**
     * Text of the path view read at save time; an empty value makes the save go out with docFlag
     * "0" and no upload.
     */
    String filePath;

    private int REQUEST_CAMERA = 0;
    private int SELECT_FILE = 1;
    /**
     * Request code passed with the camera and storage permission request and matched again in
     * onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_MULTIPAL = 88;
    private String userChoosenTask;

    private static final int FILE_SELECT_CODE = 3;
    /**
     * The attachment that btnSaveClick measures, may replace with a smaller copy, and
     * addDataToServer uploads; set by the gallery, camera and PDF result handlers.
     */
    private File file;
    /**
     * Absolute path of the attachment; while it is empty, the size check and the multipart
     * document part are both skipped.
     */
    private String pathToOurFile = "";
    /**
     * Text after the last dot of pathToOurFile, recomputed by each attachment route.
     */
    private String extension;

    private Uri imageUri = null;
    /**
     * Path of the temp file the camera writes into; reset to empty before each capture so a failed
     * file creation leaves no stale path.
     */
    private String cameraFilePath = "";
    /**
     * Created lazily by getRequestQueue and shared by the upload, save and reason-list requests,
     * so onDestroy can stop them together.
     */
    private RequestQueue requestQueue;
    private TextView tv_nistaran_akhya_date, tv_cm_office_aakhya_path, tv_complaint_no;
    private Button btn_cm_aakhya_choose, btn_save_doc;

    private String complaintNo = "";
    private String password = AppLink.md5();
    private String forwardId = "";
    private String createdBy = "";
    /**
     * Status returned by the report save; also passed on to the follow-up document screen when
     * only the document failed.
     */
    private String actionId = "";
    /**
     * Today's date in dd/MM/yyyy form, sent as despDate.
     */
    private String desposeDate = "";
    /**
     * "1" when the path view shows a file, otherwise "0"; sent as docFlag by both requests and
     * chooses the save route.
     */
    private String Isdoc;
    /**
     * Passed in by the caller and sent unchanged as the flag parameter.
     */
    private String cmdType = "";
    /**
     * Holds only the most recently created progress dialog; the handler dismisses this one.
     */
    private ProgressDialog pd;

    private ImageButton microphoneButton;

    /**
     * Empty until a radio button is chosen, "1" for yes, "0" for no with no reason picked yet, and
     * the reason's id once one is picked from the list.
     */
    private String atrOk = "";
    private LinearLayout ll_disposeType, ll_disposeType_sh;
    private RadioGroup rg_dispose;
    private RadioButton rg_dispose_yes, rg_dispose_no;
    private TextView tv_dispose_type;
    private AtrTypeAdapter atrTypeAdapter;
    /**
     * Reason list from the server, filled once by getAtrType and reused by listItemAtrType on
     * later taps.
     */
    private ArrayList<AtrTypeModel> atrTypeAl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_helpline_upload_aakhya);
        addToolbar();
        // Starts LogService with this screen's simple class name as pageName.
        startService(new Intent(ctx, LogService.class).putExtra("pageName", ctx.getClass().getSimpleName()));
        atrTypeAl = new ArrayList<>();
        // Must follow setContentView, because it looks up views in the inflated layout and also
        // reads the intent extras.
        findViewById();

        // The combined camera and storage check runs only up to Android 10 (Q); newer versions
        // skip it here.
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            checkCameraStoragePermission();
        }
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping the shared queue keeps queued requests from being dispatched after the
            // screen is gone.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private RequestQueue getRequestQueue() {
        // The first caller creates the queue, and every later request reuses the same instance.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        return requestQueue;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; ids not listed here are ignored.
        int id = v.getId();
        if (id == R.id.btn_cm_aakhya_choose) {
            selectImage();
        } else if (id == R.id.btn_save_doc) {
            btnSaveClick();
        } else if (id == R.id.microphoneButton) {
            chooseLanguage();
        }

    }

    public void addToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is present for
        // hiding the default title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.tv_toolbar)).setText("आख्या अपलोड");
        // The back arrow closes only this screen, with no confirmation.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /*
     * Ui create
     * */
    public void findViewById() {
        // Binds the views, wires the listeners, reads the intent extras and fills the date; it
        // runs once from onCreate.
        et_nistaran_akhya = findViewById(R.id.et_nistaran_akhya);
        tv_nistaran_akhya_date = findViewById(R.id.tv_nistaran_akhya_date);
        tv_cm_office_aakhya_path = findViewById(R.id.tv_cm_office_aakhya_path);
        tv_complaint_no = findViewById(R.id.tv_complaint_no);
        btn_cm_aakhya_choose = findViewById(R.id.btn_cm_aakhya_choose);
        btn_save_doc = findViewById(R.id.btn_save_doc);
        microphoneButton = findViewById(R.id.microphoneButton);

        ll_disposeType_sh = findViewById(R.id.ll_disposeType_sh);
        ll_disposeType = findViewById(R.id.ll_disposeType);
        rg_dispose = findViewById(R.id.rg_dispose);
        rg_dispose_yes = findViewById(R.id.rg_dispose_yes);
        rg_dispose_no = findViewById(R.id.rg_dispose_no);
        tv_dispose_type = findViewById(R.id.tv_dispose_type);

        // "Yes" sets atrOk to "1", "no" to "0". Choosing "no" also resets the label, so a reason must
        // be picked again from the list.
        rg_dispose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rg_dispose_yes) {
                    ll_disposeType_sh.setVisibility(View.GONE);
                    atrOk = "1";
                } else {
                    ll_disposeType_sh.setVisibility(View.VISIBLE);
                    atrOk = "0";
                    tv_dispose_type.setText("--कोई एक चुनें--");
                }
            }
        });

        // The first tap fetches the reasons from the server, and the list is shown when the reply
        // arrives (message 8). Later taps open the cached list directly.
        ll_disposeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (atrTypeAl.size() > 0) {
                    listItemAtrType();
                } else {
                    getAtrType();
                }
            }
        });


        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra; such nulls reach the request maps and
        // checkParams turns them into "" for the report save.
        complaintNo = intent.getStringExtra("complaintCode");
        forwardId = intent.getStringExtra("forwardId");
        cmdType = intent.getStringExtra("cmdType");

        tv_complaint_no.setText(complaintNo);
        // Logged-in user id from preferences; if the key is missing, the literal default is used.
        createdBy = PreferenceConnector.readString(ctx, "userId", "userId");

        currentDate();

        btn_cm_aakhya_choose.setOnClickListener(this);
        btn_save_doc.setOnClickListener(this);
        microphoneButton.setOnClickListener(this);

        PackageManager pm = getPackageManager();
        // Asks the package manager which activities handle the speech-recognition intent; the
        // result decides whether the microphone is shown.
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        // The microphone is shown only when a speech recognizer is installed.
        if (activities.size() != 0) {
            this.microphoneButton.setVisibility(View.VISIBLE);

        } else {
            this.microphoneButton.setVisibility(View.GONE);
            Toast.makeText(this.ctx, "Voice input not support", Toast.LENGTH_LONG).show();

        }

    }

    /*
     * Current Date Get
     * */
    @SuppressLint("SimpleDateFormat")
    private void currentDate() {
        try {
            Calendar calendar = Calendar.getInstance();
            // Display form with the month abbreviated, shown to the user only.
            String strCurrentDate = new SimpleDateFormat("dd-MMM-yyyy").format(calendar.getTime());
            tv_nistaran_akhya_date.setText(strCurrentDate);

            // The same instant in numeric dd/MM/yyyy form; this is the value sent to the server.
            desposeDate = new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /*
     * Dialog box show for image select from gallery or camera
     * */
    private void selectImage() {
        // Choices are matched by their text in the click handler, so renaming an item means
        // updating its branch too.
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

    /*
     * intent for photo select from gallery
     * */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activityResultLauncherGallery.launch(intent);
    }

    /**
     * All result launchers are registered as field initializers, because registerForActivityResult
     * must be called before the activity reaches STARTED.
     */
    ActivityResultLauncher<Intent> activityResultLauncherGallery = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            onSelectFromGalleryResult(result.getData());
        }
    });

    /*
     * result for photo select from gallery
     * */
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        if (data != null) {
            try {
                // Decodes the picked content into a full-size bitmap through the content resolver.
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                final File folder = getFilesDir();
                // Every gallery pick is written to the same abc.jpg in internal storage, replacing
                // the previous one. It is re-encoded as JPEG at quality 100, so the attachment is
                // JPEG whatever the source format.
                file = new File(folder, "abc.jpg");
                OutputStream os = new FileOutputStream(file);
                bm.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.flush();
                os.close();
                pathToOurFile = file.getAbsolutePath();
                tv_cm_office_aakhya_path.setText(pathToOurFile);

            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // For ".../files/abc.jpg" the split on dots yields "jpg" as the last element.
                String[] fileArr = pathToOurFile.split("\\.");
                extension = fileArr[fileArr.length - 1];
            } catch (NullPointerException ex) {
                CommonUtility.CommonDialog(ctx, "", "Please select file from mobile storage.", true);
            }
        }
    }

    /**
     * Creates an empty temp file in the app's external pictures directory before the camera
     * starts. The path is kept in cameraFilePath, so the capture result is read from this file
     * rather than from the returned intent. The authority is the package name plus
     * file_provider_name and must match the provider declared for the app.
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
        if (photoFile != null) {
            cameraFilePath = photoFile.getAbsolutePath();
            imageUri = FileProvider.getUriForFile(Helpline_Upload_Aakhya_Activity.this, "in.nic.up.jansunwai.igrsofficials" + getString(R.string.file_provider_name), photoFile);
        }

        return imageUri;
    }

    private void cameraIntent() {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Tells the camera app to write the full image into the FileProvider URI, so the result
        // intent's data is not used.
        i.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri());
        activityResultLauncherImage.launch(i);
    }

    ActivityResultLauncher<Intent> activityResultLauncherImage = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            onCaptureImageResult(result.getData());
        }
    });

    private void onCaptureImageResult(Intent data) {
        try {
            // An empty path means the temp file could not be created, and nothing is changed.
            if (!cameraFilePath.isEmpty()) {
                Bitmap bmp = BitmapFactory.decodeFile(cameraFilePath);

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                // The attachment is the camera's own temp file in the app's external pictures
                // directory, so nothing is copied.
                file = new File(cameraFilePath);
                pathToOurFile = cameraFilePath;

                // For "photo_123.jpg" the split gives ["photo_123", "jpg"], so extension is "jpg".
                String[] fileArr = pathToOurFile.split("\\.");
                extension = fileArr[fileArr.length - 1];
                Log.e("File Extension = ", extension);
                tv_cm_office_aakhya_path.setText(pathToOurFile);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    private void pdfIntent() {
        Intent intent = new Intent();
        intent.setType("application/pdf");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits the picker to content that openInputStream can read.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activityResultLauncherPdf.launch(Intent.createChooser(intent, "फाइल चुनें"));
        } catch (android.content.ActivityNotFoundException ex) {
            // Raised when no app can handle the chooser intent; the user gets a snackbar instead.
            Snackbar.make(tv_complaint_no, "फाइल मैसेंजर इनस्टॉल करें", Snackbar.LENGTH_LONG).show();
        }
    }

    ActivityResultLauncher<Intent> activityResultLauncherPdf = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            onSelectPdfNew(result.getData());
        }
    });

    /**
     * A cancelled or empty result leaves the previous attachment in place.
     */
    private void onSelectPdfNew(Intent data) {
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                String fileName = getFileNameByUri(uri);
                onSelectPdf(uri, fileName);
            }
        }
    }

    @SuppressLint("Range")
    private String getFileNameByUri(Uri uri) {
        // Fallback name used when the provider returns no rows; it has no extension.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String pdfName = "IGRS_" + timeStamp + "_";
        ContentResolver contentResolver = getContentResolver();
        // The name is read only from a cursor with rows. Any returned cursor is closed.
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            pdfName = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
        }
        if (cursor != null) {
            cursor.close();
        }
        return pdfName;
    }

    private void onSelectPdf(final Uri uri, String fileName) {
        // The runnable is posted to the main looper, so the copy runs on the UI thread after the
        // current message. The later runOnUiThread therefore runs its body at once.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                try (InputStream iStream = getContentResolver().openInputStream(uri)) {
                    // The copy goes into the app's external "temp" directory; if that is
                    // unavailable (null), nothing is copied and the attachment is unchanged.
                    File cacheDirectory = getExternalFilesDir("temp");
                    if (iStream != null && cacheDirectory != null) {
                        // The provider's display name is reduced to a plain name inside the temp
                        // directory before writing, replacing any file of the same name.
                        file = fileInDirectory(cacheDirectory, fileName);
                        try (FileOutputStream outputStream = new FileOutputStream(file);
                             BufferedOutputStream bfo = new BufferedOutputStream(outputStream)) {
                            BufferedInputStream inputStream = new BufferedInputStream(iStream);

                            // Copies in 1 KB chunks until read returns -1 at end of stream.
                            byte[] data = new byte[1024];
                            int bytesRead = inputStream.read(data);

                            while (bytesRead > 0) {
                                bfo.write(data, 0, bytesRead);
                                bfo.flush();
                                bytesRead = inputStream.read(data);
                            }
                            bfo.close();
                            outputStream.close();
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The attachment fields are set only after the whole stream has
                                // been copied, so a failed copy leaves them as they were.
                                pathToOurFile = file.getAbsolutePath();
                                String[] fileArr = pathToOurFile.split("\\.");
                                extension = fileArr[fileArr.length - 1];
                                tv_cm_office_aakhya_path.setText(pathToOurFile);
                            }
                        });
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        mainHandler.post(myRunnable);
    }

    /**
     * Keeps only the last path segment of name, then requires the canonical result to lie strictly
     * inside directory. For "../x.pdf" the target is directory/x.pdf. For ".." the target resolves
     * to the parent, fails the prefix check and throws IOException, which the PDF copy catches.
     */
    private File fileInDirectory(File directory, String name) throws IOException {
        File target = new File(directory, new File(String.valueOf(name)).getName());
        if (!target.getCanonicalPath().startsWith(directory.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    @SuppressLint("NewApi")
    private void onSelectPdf(Intent data) {
        Uri uri = data.getData();
        Log.e("File Uri: ", uri.toString());
        try {
            pathToOurFile = getPath(Helpline_Upload_Aakhya_Activity.this, uri);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        try {
            String[] fileArr = pathToOurFile.split("\\.");
            extension = fileArr[fileArr.length - 1];
            file = new File(pathToOurFile);
            tv_cm_office_aakhya_path.setText(pathToOurFile);
            Log.e("extension ", extension);
        } catch (NullPointerException ex) {
            CommonUtility.CommonDialog(ctx, "", "Please select file from mobile storage.", true);
        }
    }

    public String getPath(Context context, Uri uri) throws URISyntaxException {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {"_data"};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    /**
     * Returns true only when all three permissions are already held; otherwise it starts the
     * system request and returns false, and the outcome arrives in onRequestPermissionsResult.
     */
    public boolean checkCameraStoragePermission() {
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum of the three checks is 0
        // only when all are granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                + ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Both branches issue the same request; no rationale is shown in either case.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)

                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||

                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_MULTIPAL);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_MULTIPAL);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_MULTIPAL: {
                // Results follow the order of the requested array: camera, write storage, read
                // storage. Any denial only shows a toast and blocks nothing.
                if (grantResults.length > 0) {
                    boolean camera = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writepermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean readpermission = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    if (!camera || !readpermission || !writepermission) {
                        Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();

                    }
                }
            }
        }
    }


    public void btnSaveClick() {
        String details = et_nistaran_akhya.getText().toString();
        // Whether a document is sent depends on the path view's text, while the MIME type comes
        // from pathToOurFile.
        filePath = tv_cm_office_aakhya_path.getText().toString();
        String mimeType = "";
        if (filePath.equals("")) {
            Isdoc = "0";
        } else {
            Isdoc = "1";
            mimeType = Utility.getMimeType(pathToOurFile);
        }

        double file_length = 0;
        if (!pathToOurFile.equals("")) {
            try {
                // Size in KB, for example 204800 bytes / 1024 = 200.0. At 150 KB or more the file
                // is passed through ValidationClass.saveBitmapToFile and measured again.
                file_length = (double) file.length() / 1024;
                if (file_length >= 150) {
                    file = ValidationClass.saveBitmapToFile(file);
                    file_length = (double) file.length() / 1024;
                }
            } catch (Exception ex) {
                Toast.makeText(ctx, "Document not found", Toast.LENGTH_LONG).show();
            }

        }

        // Checks run in this order, and the first failure shows a dialog and stops: text shorter
        // than 50 characters, attachment still 500 KB or more, then "no" chosen without a reason.
        if (details.length() < 50) {
            CommonUtility.CommonDialog(ctx, "", "निस्तारण आख्या विवरण 50 या 50 अक्षर से ज्यादा दर्ज करें|", true);
        } else if (!pathToOurFile.equals("") && file_length >= 500) {
            CommonUtility.CommonDialog(ctx, "", "\u092b\u093e\u0907\u0932 \u0915\u093e \u0938\u093e\u0907\u095b 500 kb \u0938\u0947 \u0905\u0927\u093f\u0915 \u0939\u0948 | \u092b\u093e\u0907\u0932 \u0915\u093e \u0938\u093e\u0907\u095b 500 kb \u0938\u0947 \u0905\u0927\u093f\u0915 \u0928 \u0939\u094b |", true);
        } else if (atrOk.equals("0")) {
            CommonUtility.CommonDialog(ctx, "", "कृपया आवेदक की अपेक्षा के अनुरूप निस्तारण न होने का कारण चुनें |", true);
        } else {
            // With a document, the upload must succeed first so its returned key can go with the
            // report; without one, the report is saved directly with an empty key.
            if (Isdoc.equals("1")) {
                addDataToServer(details, mimeType);
            } else {
                saveAakhya(details, "", 1);
            }

        }
    }

    public void addDataToServer(final String akhyaDetails, final String mimeType) {
        showDialog();
        // Read after btnSaveClick may have replaced file, so the part name matches the file
        // actually uploaded.
        final String fileName = file.getName();
        String url = AppLink.App_Url + "helpline-atr-doc";
        Log.e("Url", url);
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The raw response bytes are turned into a string with the platform
                        // default charset.
                        String resultResponse = new String(response.data);
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // Parsing runs on a new worker thread; results go back to the UI
                                // only through handler messages.
                                try {
                                    JSONObject result = new JSONObject(resultResponse);
                                    Log.e("Response", resultResponse);
                                    if (response != null) {
                                        String mongo_key = result.getString("Result");
                                        Log.e("mongo_key == ", mongo_key);
                                        // The key must be non-empty and not the text "null" in any
                                        // case; only then is the report saved with it.
                                        if (!mongo_key.isEmpty() && !mongo_key.equals("") && mongo_key != null && !mongo_key.equalsIgnoreCase("Null") && !mongo_key.equalsIgnoreCase("null")) {
                                            // res 2 tells saveAakhya not to open another progress
                                            // dialog, because the one from this upload is still
                                            // showing.
                                            saveAakhya(akhyaDetails, mongo_key, 2);
                                        } else {
                                            // Message 3: the upload replied but without a usable
                                            // key, which leads to the document-retry screen.
                                            handler.sendEmptyMessage(3);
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
                        };

                        Thread thread = new Thread(runnable);
                        thread.start();
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // Any transport or HTTP error is reported with message 2.
                        handler.sendEmptyMessage(2);
                        NetworkResponse response = error.networkResponse;
                        if (response != null)
                            Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Identifies the complaint and forwarder for the uploaded document; the report
                // text is not sent in this request.
                params.put("complaintCode", complaintNo);
                params.put("forwarderId", forwardId);
                params.put("docFlag", Isdoc);
                Log.e("Data Save", "" + params);
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The document part is added only when an attachment path is set.
                if (!pathToOurFile.equals("")) {
                    params.put("document", new DataPart(fileName, AppHelper.getFile(ctx, file, mimeType), mimeType));
                }
                Log.e("document params", "" + params);
                return params;
            }
        };

        // 120-second timeout with 0 retries, so the POST is sent only once.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(120 * 1000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //adding the request to volley
        getRequestQueue().add(multipartRequest);
    }

    /**
     * res 1 means a direct save with no document, which opens the progress dialog here. res 2
     * follows a document upload and reuses the dialog already showing.
     */
    public void saveAakhya(final String details, final String mongo_key, final int res) {
        if (res == 1) {
            showDialog();
        }
        String url = AppLink.App_Url + "helpline-save-akhya";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    Log.e("Response aakhya upload", response);

                                    if (response != null) {
                                        // Expects "Result" to be an array whose first object has a
                                        // numeric "status"; a value above 0 counts as saved and is
                                        // kept in actionId.
                                        JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                        JSONObject actionJO = jsonArray.getJSONObject(0);
                                        actionId = actionJO.getString("status");

                                        if (Integer.parseInt(actionId) > 0) {
                                            // Message 1 shows the success dialog, whose OK button
                                            // closes this screen.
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
                        };
                        Thread thread = new Thread(runnable);
                        thread.start();
                    }
                },
                new com.android.volley.Response.ErrorListener() {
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
                Map<String, String> params = new HashMap<>();
                params.put("complaintCode", complaintNo);
                params.put("forwarderId", forwardId);
                params.put("despDate", desposeDate);
                params.put("report", details);
                params.put("createdBy", createdBy);
                params.put("docFlag", Isdoc);
                params.put("flag", cmdType);
                // atrOK and atrtype both carry atrOk, which is "1" (yes) or the id of the picked reason.
                params.put("atrOK", atrOk);
                params.put("atrtype", atrOk);
                params.put("mangokey", mongo_key);
                params.put("imei", AppLink.getImei(ctx));
                // logged before the api key is added so the key stays out of the log
                Log.e("AAkhya params", "" + params);
                // api_key is added after the log line, just before the null check.
                params.put("api_key", "YOUR_API_KEY");
                // Intent extras, preferences or the IMEI helper may yield null, so every null
                // value is replaced with "" before the map is returned.
                return checkParams(params);
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120 * 1000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(stringRequest);
    }

    /**
     * Only values of existing keys are replaced, which is not a structural change to a HashMap, so
     * changing them while iterating over entrySet does not throw ConcurrentModificationException.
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
     * show progress bar
     */
    public void showDialog() {
        // Each call builds a new dialog and overwrites pd. The new instance is never showing yet,
        // so it is always shown, and only this latest one can be dismissed by the handler.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        if (!pd.isShowing())
            pd.show();
    }

    /**
     * Created during construction on the main thread, so it is bound to the main looper; worker
     * threads use it to get results back onto the UI.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message first closes the progress dialog; message 9 (reason list failed) does
            // only this.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // Codes in use: 1 saved, 2 failed, 3 document not saved, 8 reason list ready.
            if (msg.what == 1) {
                showCommonDialog("आख्या सफलता पूर्वक दर्ज हो गया हैं |");
            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "आख्या दर्ज नहीं हो पाया है कृपया दुबारा दर्ज करें |", true);
            } else if (msg.what == 3) {
                showCommonDialogDocNotSave("डॉक्यूमेंट दर्ज नहीं हो पाया है |");
            } else if (msg.what == 4) {
                showCommonDialog("उल्लेखित गवाह अन्य प्रकरण  का भी  गवाह है जो स्वीकार्य नहीं है");
            } else if (msg.what == 8) {
                listItemAtrType();
            }
            return false;
        }
    });

    /**
     * Non-cancelable, so the only way out is OK, which also finishes the activity.
     */
    public void showCommonDialog(String msg) {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Helpline_Upload_Aakhya_Activity.this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public void showCommonDialogDocNotSave(String msg) {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Helpline_Upload_Aakhya_Activity.this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Stores the complaint number and current actionId locally through
                        // ComplaintHelper. Only a positive result opens the follow-up document
                        // screen and closes this one; otherwise the dialog just closes.
                        ComplaintHelper complaintHelper = new ComplaintHelper(ctx);
                        long res = complaintHelper.addComplaint(complaintNo, actionId);
                        if (res > 0) {
                            Intent intent = new Intent(ctx, Upload_Doc_Second_Act.class);
                            intent.putExtra("complaintcode", complaintNo);
                            intent.putExtra("actionId", actionId);
                            startActivity(intent);
                            finish();
                        }

                    }
                });
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * The Hindi button uses the negative slot and English the positive one; both start recognition
     * with their own locale code.
     */
    public void chooseLanguage() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.ctx);
        alertDialogBuilder.setMessage("वॉइस टाइपिंग हेतु भाषा चुनें |");
        alertDialogBuilder.setNegativeButton("हिंदी", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                Helpline_Upload_Aakhya_Activity.this.startVoiceInput("hi_IN");
            }
        });
        alertDialogBuilder.setPositiveButton("English", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                Helpline_Upload_Aakhya_Activity.this.startVoiceInput("en_IN");
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);
    }

    private void startVoiceInput(String code) {
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        // The locale code ("hi_IN" or "en_IN") is passed as the recognition language with a
        // free-form language model.
        intent.putExtra("android.speech.extra.LANGUAGE", code);
        intent.putExtra("android.speech.extra.PROMPT", "कृपया बोलें");
        try {
            activityResultLauncherInput.launch(intent);
        } catch (ActivityNotFoundException exp) {
        }
    }

    String text = "";

    ActivityResultLauncher<Intent> activityResultLauncherInput = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // Only the first entry of the returned results is used.
            ArrayList<String> mVoiceInputData = result.getData().getStringArrayListExtra("android.speech.extra.RESULTS");
            // Each recognized phrase is appended after a space to the field's current text, so
            // typed text is kept. For example, "a" then "b" on an empty field gives " a b".
            text = et_nistaran_akhya.getText().toString() + " " + mVoiceInputData.get(0);
            et_nistaran_akhya.setText(text);
        }
    });

    public void getAtrType() {
        showDialog();
        // A GET request with the api key in the query string; there are no body parameters.
        String url = AppLink.App_Url + "get-disposal-type?api_key=" + "YOUR_API_KEY";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(final String responseGet) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The raw reply is passed through ChangeRequestUtf8.changeUtf8 before
                            // it is parsed as JSON.
                            String response = ChangeRequestUtf8.changeUtf8(responseGet);
                            JSONObject jsonObject = new JSONObject(response);

                            if (response != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                // Each entry gives one reason from r_valueid and r_valuetext,
                                // appended to the cached list.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                    AtrTypeModel atrTypeModel = new AtrTypeModel();
                                    atrTypeModel.setValueId(jsonObj.getString("r_valueid"));
                                    atrTypeModel.setValueText(jsonObj.getString("r_valuetext"));
                                    atrTypeAl.add(atrTypeModel);
                                }
                                // The list is shown from the handler on the main thread, because
                                // the dialog and adapter must be built there.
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
                };
                Thread thread = new Thread(runnable);
                thread.start();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(9);
                NetworkResponse response = error.networkResponse;
                if (response != null)
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
            }
        });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120 * 1000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        getRequestQueue().add(stringRequest);
    }

    public void listItemAtrType() {

        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Helpline_Upload_Aakhya_Activity.this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogLayout = inflater.inflate(R.layout.list_item_dialog, null);
        builder.setView(dialogLayout);
        final android.app.AlertDialog alertDialog = builder.create();

        ImageView close = dialogLayout.findViewById(R.id.iv_exit);
        TextView hed = dialogLayout.findViewById(R.id.hed);
        ListView list_item = dialogLayout.findViewById(R.id.list_item);

        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });

        hed.setText("निस्तारण न होने का कारण");

        // A new adapter over the cached list is built each time the dialog opens.
        atrTypeAdapter = new AtrTypeAdapter(ctx, atrTypeAl);
        list_item.setAdapter(atrTypeAdapter);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                alertDialog.cancel();
                AtrTypeModel atrTypeModel = atrTypeAl.get(position);
                // A picked reason replaces "0" with its id, which lets btnSaveClick pass the
                // reason check; the same id is sent as both atrOK and atrtype.
                atrOk = atrTypeModel.getValueId();
                tv_dispose_type.setText(atrTypeModel.getValueText());
            }
        });

        Window window = alertDialog.getWindow();
        // The dialog window is stretched to fill the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The dialog cannot be cancelled by back or by tapping outside; it closes only through the
        // close icon or by picking a reason.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }


}
