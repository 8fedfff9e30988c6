/*
 * Lets the user attach one document to the complaint code passed in the intent and post it to the
 * server. The document comes from the camera, the gallery or a PDF picker. Each path copies it to
 * a local file and passes it to setChosenFile, which sets the file, path and extension that
 * btnSaveClick and addDocumentToServer then read. Saving checks the size and posts a multipart
 * request through one queue shared by all instances. The reply is parsed on a worker thread and
 * reported to the main-thread handler as message 1 (success) or 2 (failure). Success deletes the
 * local row and returns to Upload_Doc_First_Act.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.android.volley.toolbox.Volley;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.database.ComplaintHelper;
import in.nic.up.jansunwai.igrsofficials.service.LogService;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.Utility;
import in.nic.up.jansunwai.igrsofficials.util.ValidationClass;
import in.nic.up.jansunwai.igrsofficials.volley_multipart_request.AppHelper;
import in.nic.up.jansunwai.igrsofficials.volley_multipart_request.VolleyMultipartRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the missing document of a report whose document upload failed (a row of the local
 * complaint_without_doc table), then removes that row.
 */
public class Upload_Doc_Second_Act extends AppCompatActivity implements View.OnClickListener {

    private Context ctx;
    private Toolbar toolbar;
    private TextView tv_complaint_no, tv_cm_office_aakhya_path;
    private Button btn_cm_aakhya_choose, btn_save_doc;
    private ProgressDialog pd;
    private Handler handler;

    /**
     * The document to send. It is first a temp file made before camera capture, then whatever
     * setChosenFile sets, and after the size check possibly the file returned by
     * ValidationClass.saveBitmapToFile.
     */
    private File file;
    private Uri imageUri = null;
    /**
     * Static, so one queue built from the application context serves every instance of this
     * screen.
     */
    private static RequestQueue requestQueue;
    /**
     * pathToOurFile stays "" until a document is chosen, and btnSaveClick treats "" as nothing
     * chosen. extension is the text after the path's last dot.
     */
    private String complaintCode = "", actionId = "", extension = "", pathToOurFile = "";

    /**
     * The launchers are registered as field initializers, while the activity is being constructed,
     * because registerForActivityResult must be called before the activity reaches STARTED.
     */
    ActivityResultLauncher<Intent> activityResultLauncherGallery = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    onSelectFromGalleryResult(result.getData());
                }
            });

    /**
     * The capture result's data is ignored. The photo is read from the file handed to the camera
     * as EXTRA_OUTPUT.
     */
    ActivityResultLauncher<Intent> activityResultLauncherImage = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    onCaptureImageResult();
                }
            });

    /**
     * Only a result that carries a content Uri is handled. Cancelling leaves any earlier choice in
     * place.
     */
    ActivityResultLauncher<Intent> activityResultLauncherPdf = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && result.getData().getData() != null) {
                    onSelectPdf(result.getData().getData());
                }
            });

    /**
     * Hides the action bar title and shows the tv_toolbar text instead. The back arrow finishes
     * this screen. The content view must be set before this is called, because it looks up views
     * by id.
     */
    public void addToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_toolbar = findViewById(R.id.tv_toolbar);
        tv_toolbar.setText("अपूर्ण आख्या अपलोड");

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = Upload_Doc_Second_Act.this;
        setContentView(R.layout.activity_upload__doc__second_);
        // LogService is started with this screen's class name as pageName.
        startService(new Intent(ctx, LogService.class).putExtra("pageName", ctx.getClass().getSimpleName()));
        addToolbar();
        // Either extra may be null. A null actionId is sent as "" in getParams.
        complaintCode = getIntent().getStringExtra("complaintcode");
        actionId = getIntent().getStringExtra("actionId");

        tv_complaint_no = findViewById(R.id.tv_complaint_no);
        tv_cm_office_aakhya_path = findViewById(R.id.tv_cm_office_aakhya_path);
        btn_cm_aakhya_choose = findViewById(R.id.btn_cm_aakhya_choose);
        btn_save_doc = findViewById(R.id.btn_save_doc);
        tv_complaint_no.setText(complaintCode);
        btn_cm_aakhya_choose.setOnClickListener(this);
        btn_save_doc.setOnClickListener(this);

        // Built in onCreate on the main thread, so messages sent from the response worker thread
        // are handled on the UI thread. Message 1 means the server returned a key and 2 means any
        // failure. The progress dialog is dismissed in both cases.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                if (msg.what == 1) {
                    // The local row is removed only after a successful upload.
                    new ComplaintHelper(ctx).deleteComplaint(complaintCode);
                    showCommonDialog("डॉक्यूमेंट सफलता पूर्वक दर्ज हो गया है |");
                } else if (msg.what == 2) {
                    CommonUtility.CommonDialog(ctx, "", "डॉक्यूमेंट दर्ज नहीं हो पाया है कृपया दुबारा दर्ज करें |", true);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cm_aakhya_choose:
                selectImage();
                break;
            case R.id.btn_save_doc:
                btnSaveClick();
                break;
        }
    }

    /**
     * Options are told apart by comparing their label text, so a changed label needs its matching
     * comparison changed as well.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Browse Pdf", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    cameraIntent();
                } else if (items[item].equals("Choose from Gallery")) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    activityResultLauncherGallery.launch(intent);
                } else if (items[item].equals("Browse Pdf")) {
                    Intent intent = new Intent();
                    intent.setType("application/pdf");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    try {
                        // When no app can handle the PDF chooser, ActivityNotFoundException is
                        // caught and a toast is shown instead.
                        activityResultLauncherPdf.launch(Intent.createChooser(intent, "फाइल चुनें"));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(ctx, "फाइल मैसेंजर इनस्टॉल करें", Toast.LENGTH_LONG).show();
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void cameraIntent() {
        // The name is "IGRS_" plus a yyyyMMdd_HHmmss timestamp and "_". createTempFile then adds a
        // random part and ".jpg", so two captures in the same second still get distinct files.
        String imageFileName = "IGRS_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        try {
            file = File.createTempFile(imageFileName, ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            // The authority is the app package followed by the file_provider_name string. It must
            // equal the authority of the provider declared for the app, or getUriForFile throws
            // IllegalArgumentException.
            imageUri = FileProvider.getUriForFile(this, "in.nic.up.jansunwai.igrsofficials" + getString(R.string.file_provider_name), file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            activityResultLauncherImage.launch(intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void onCaptureImageResult() {
        // The camera can report OK without writing anything, so an empty file is not taken as the
        // choice.
        if (file != null && file.length() > 0) {
            setChosenFile(file);
        }
    }

    private void onSelectFromGalleryResult(Intent data) {
        if (data != null) {
            try {
                // The picked image is decoded in full and re-encoded as JPEG at quality 100 into
                // files/abc.jpg, so every gallery pick overwrites the same file.
                Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                File chosen = new File(getFilesDir(), "abc.jpg");
                try (OutputStream fos = new FileOutputStream(chosen)) {
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                }
                setChosenFile(chosen);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void onSelectPdf(Uri uri) {
        // A timestamped default name, replaced by the provider's display name when the query
        // returns a row.
        String fileName = "IGRS_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".pdf";
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                fileName = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
            }
            cursor.close();
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            File pdfPath = getExternalFilesDir("temp");
            // If the stream or the external temp folder is unavailable, nothing is chosen and no
            // message is shown.
            if (in == null || pdfPath == null) return;
            // getName keeps only the last path part of the display name, so the copy stays inside
            // the temp folder. An earlier copy with the same name is overwritten.
            File chosen = new File(pdfPath, new File(fileName).getName());
            try (OutputStream out = new FileOutputStream(chosen)) {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            setChosenFile(chosen);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: a path ending in files/abc.jpg gives extension "jpg". The full path is shown to the
     * user as the chosen file.
     */
    private void setChosenFile(File chosen) {
        file = chosen;
        pathToOurFile = file.getAbsolutePath();
        String[] parts = pathToOurFile.split("\\.");
        extension = parts[parts.length - 1];
        tv_cm_office_aakhya_path.setText(pathToOurFile);
    }

    public void btnSaveClick() {
        if (pathToOurFile.equals("")) {
            CommonUtility.CommonDialog(ctx, "", "कृपया डॉक्यूमेंट चुनें |", true);
            return;
        }
        // Size is measured in KB. A 120 KB file is sent as it is. Any file of 150 KB or more first
        // goes through ValidationClass.saveBitmapToFile and is measured again, so the 500 KB limit
        // applies to that result.
        double length = file.length() / 1024.0;
        if (length >= 150) {
            file = ValidationClass.saveBitmapToFile(file);
            length = file.length() / 1024.0;
        }
        if (length >= 500) {
            CommonUtility.CommonDialog(ctx, "", "फाइल का साइज़ 500 kb से अधिक है |" +
                    " फाइल का साइज़ 500 kb से अधिक न हो |", true);
        } else {
            addDocumentToServer();
        }
    }

    public void addDocumentToServer() {
        // The progress dialog opened here is closed only by the handler.
        showDialog();
        // The part's file name is fixed here, when the request is built.
        final String imagename = file.getName();
        String url = AppLink.App_Url + "igrs-atr-doc";
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                // The body is decoded with the platform default charset. Parsing runs on a new
                // thread, which reports back only through handler.
                final String resultResponse = new String(response.data);
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.e("Response", resultResponse);
                            String mongokey = new JSONObject(resultResponse).getString("Result");
                            // A "Result" that is empty or the text "null" counts as failure. A
                            // missing key or a non-JSON body throws JSONException, which is also
                            // reported as failure.
                            if (mongokey.equals("") || mongokey.equalsIgnoreCase("null")) {
                                handler.sendEmptyMessage(2);
                            } else {
                                handler.sendEmptyMessage(1);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(2);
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
                // Network errors, including the timeout set below, also end in message 2.
                handler.sendEmptyMessage(2);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("complaintCode", complaintCode);
                // docFlag is always "1", and compType is derived from complaintCode by
                // Utility.compType.
                params.put("actionId", actionId == null ? "" : actionId);
                params.put("docFlag", "1");
                params.put("compType", Utility.compType(complaintCode));
                Log.e("Data Save", "" + params);
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // One part named "document", carrying the bytes from AppHelper.getFile together
                // with the file name and extension.
                params.put("document", new DataPart(imagename, AppHelper.getFile(ctx, file, extension), extension));
                return params;
            }
        };
        // A 120-second timeout with zero retries, so Volley never sends a slow upload a second
        // time.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
        }
        requestQueue.add(multipartRequest);
    }

    /**
     * Not cancelable, so the user cannot leave before the handler answers.
     */
    public void showDialog() {
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        pd.show();
    }

    public void showCommonDialog(String msg) {
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this);
        alert.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent intent = new Intent(ctx, Upload_Doc_First_Act.class);
                        // CLEAR_TOP brings back an existing Upload_Doc_First_Act in the task and
                        // closes the screens above it. This screen also finishes itself.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
        final android.app.AlertDialog alertDialog = alert.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
