/*
 * Shows the reports that subordinates filed on one complaint, lets the officer open the
 * complaint's attachment, and passes the complaint's details on to the action screen. onCreate
 * reads the complaint's identifiers from the launching Intent, starts a rejection check whose
 * reply is stored in checkRejection, and requests the complaint's work tree; both replies are
 * parsed on new worker threads. The work-tree parse fills aAFArrayList and posts a code to
 * listHandler, which binds AAFM_Adapter_Sh on the main thread or shows a dialog. Tapping the
 * attachment menu runs getDoc, whose worker posts to handler, which then calls writeToFile to save
 * and open a PDF or to show an image in a dialog fragment.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anumodan;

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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.anumodan.shailendraadapter.AAFM_Adapter_Sh;
import in.nic.up.jansunwai.igrsofficials.m_officer.model.A_A_F_Model;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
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
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Aakhya_Anumodan_Adhinasth_List extends AppCompatActivity {
    private Button btn_change_status;
    /**
     * Rows of the work tree. onCreate creates the list before getAakhyaList runs, the worker
     * thread adds to it, and listHandler reads it only after message 1, once the loop has
     * finished.
     */
    private ArrayList<A_A_F_Model> aAFArrayList;
    private Context ctx;
    private ListView listView;
    private Toolbar toolbar;
    /**
     * Apart from password, which the constructor sets from AppLink.md5(), these are copied from
     * the launching Intent in onCreate, and most are forwarded unchanged to the action screen.
     */
    private String complaintCode, sourceValue, a_id, forwordId, userId, isForwordId, password;
    /**
     * makingType starts as an empty string, but onCreate replaces it with the Intent extra, which
     * getStringExtra returns as null when the extra is absent.
     */
    private String spnStatusValue = "0", successfulAdd = "No", makingType = "";
    private LinearLayout ll_attechment_menu;
    /**
     * Set by getDoc's worker thread and read by writeToFile. It picks the file extension and
     * decides whether the bytes go to a PDF viewer or to the image fragment.
     */
    private String mimeType;
    /**
     * Kept as a field so the response listener can read its responseHeaders when sniffing the
     * bytes gives no type.
     */
    InputStreamVolleyRequest request;
    private String docflagUser, shreniflag, markedBy, CompType;
    private Bundle extraBundle;
    /**
     * Body of the last downloaded attachment, which handler passes to writeToFile on message 1.
     */
    byte[] imageBytes;
    /**
     * One reference shared by both the list request and the document request. showDialog replaces
     * it on each call, so the handlers can only dismiss the latest dialog.
     */
    private ProgressDialog pd;
    /**
     * Attachment key from the Intent, used as the key segment of the getDoc URL.
     */
    public String mango_key_app, strImage;
    /**
     * Holds "0" until the rejection check's worker stores the reply's status. The action button
     * reads it when tapped, so a tap before the reply arrives sends "0".
     */
    String checkRejection = "0";

    /**
     * Runs before onCreate, so password is set before any view or Intent data exists.
     */
    public Aakhya_Anumodan_Adhinasth_List() {
        password = AppLink.md5();
    }

    /**
     * Must run after setContentView, because it looks up the toolbar views. It also assigns
     * ll_attechment_menu, which onCreate shows or hides right after.
     */
    public void addToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_toolbar = (TextView) findViewById(R.id.tv_toolbar);
        ll_attechment_menu = findViewById(R.id.ll_attechment_menu);
        tv_toolbar.setText("अधीनस्थ द्वारा प्राप्त आख्या");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ll_attechment_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CompType, mango_key_app and complaintCode are read in onCreate after this
                // listener is set, and a click can only be delivered once onCreate has returned,
                // so they are filled in by then.
                getDoc(CompType, mango_key_app, complaintCode);
            }
        });
    }

    /**
     * The order matters: addToolbar assigns ll_attechment_menu before the docflag check uses it,
     * and aAFArrayList is created before getAakhyaList starts filling it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_aakhya__anumodan__adhinasth__list);
        addToolbar();
        listView = findViewById(R.id.list_view);

        btn_change_status = findViewById(R.id.btn_change_status);
        TextView tv_text = (TextView) findViewById(R.id.tv_text);
        userId = PreferenceConnector.readString(ctx, "userId", "userId");
        Intent intent = getIntent();
        complaintCode = intent.getStringExtra("ComplaintCode");
        sourceValue = intent.getStringExtra("sourceValue");
        a_id = intent.getStringExtra("a_id");
        forwordId = intent.getStringExtra("forwordId");
        docflagUser = intent.getStringExtra("docflag");
        isForwordId = intent.getStringExtra("isForwordId");
        markedBy = intent.getStringExtra("markedBy");
        CompType = intent.getStringExtra("CompType");
        makingType = intent.getStringExtra("makingType");
        mango_key_app = intent.getStringExtra("mango_key_app");
        // Uses only complaintCode, forwordId and CompType, which are already read. Its reply
        // arrives asynchronously and only updates checkRejection, so the rest of onCreate does not
        // wait for it.
        checkComplaintAlreadyRejectedOrNot(complaintCode, forwordId, CompType);
        shreniflag = intent.getStringExtra("shreniflag");
        extraBundle = intent.getBundleExtra("bundle");


        // The docflag extra must be present, since equals is called on it. "1" shows the
        // attachment menu and any other value hides it.
        if (docflagUser.equals("1")) {
            ll_attechment_menu.setVisibility(View.VISIBLE);
            tv_text.setText("नवीनतम आख्या हरे रंग से दर्शायी गईं हैं |");
        } else {
            ll_attechment_menu.setVisibility(View.GONE);
            tv_text.setText("नवीनतम आख्या हरे रंग से दर्शायी गईं हैं |");
        }

        aAFArrayList = new ArrayList<>();
        getAakhyaList();

        // The Intent is built at tap time rather than in onCreate, so checkRejection carries
        // whatever the rejection check has stored by then.
        btn_change_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ctx, Aakhya_Anumodan_Action_Activity.class);
                intent.putExtra("complaintCode", complaintCode);
                intent.putExtra("sourceValue", sourceValue);
                intent.putExtra("forwordId", forwordId);
                intent.putExtra("a_id", a_id);
                intent.putExtra("isForwordId", isForwordId);
                intent.putExtra("markedBy", markedBy);
                intent.putExtra("CompType", CompType);
                intent.putExtra("makingType", makingType);
                intent.putExtra("shreniflag", shreniflag);
                intent.putExtra("bundle", extraBundle);
                intent.putExtra("checkRejection", checkRejection);
                startActivity(intent);
            }
        });
    }

    /**
     * This handler is created while the activity is constructed on the main thread, so its
     * callback runs there. Worker threads post here to touch views. 1 means parsed, 2 means
     * network error, 3 means a JSON error and 4 means a null error. Codes 2, 3 and 4 dismiss the
     * progress dialog and show the common error dialog.
     */
    private Handler listHandler = new Handler(new Handler.Callback() {
        // The progress dialog is dismissed before branching, so every result code clears it.
        @Override
        public boolean handleMessage(Message message) {
            if (pd != null && pd.isShowing())
                pd.dismiss();

            if (message.what == 1) {
                // An empty Result array still posts 1, so the empty case is handled here. The
                // dialog's Ok button finishes the activity.
                if (aAFArrayList.size() > 0) {
                    AAFM_Adapter_Sh adapter = new AAFM_Adapter_Sh(ctx, complaintCode, shreniflag, aAFArrayList);
                    listView.setAdapter(adapter);
                } else {
                    showCommonDialog("कोई भी अधीनस्थ द्वारा प्रेषित आख्या नहीं हैं |");
                }

            } else if (message.what == 2 || message.what == 3 || message.what == 4) {
                CommonUtility.CommonDialog(ctx, "", "", true);
            }
            // Returning false lets Handler.handleMessage run as well, and this plain Handler does
            // not override it.
            return false;
        }
    });

    /**
     * Sends a GET for the complaint's work tree with userId and complaintCode as query parameters.
     * Volley delivers the reply on the main thread, and it is parsed on a new thread. The results
     * reach the views only through listHandler.
     */
    public void getAakhyaList() {
        showDialog();
        String url = AppLink.App_Url + "get-complaint-work-tree?" +
                "userid=" + userId + "&" +
                "complaintcode=" + complaintCode;
        Log.e("Get Akkhya List Url", url);
        // api_key is added after the URL is logged, so the log line shows the URL without it.
        url = url + "&api_key=" + "YOUR_API_KEY";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    String decoded = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject jsonObject = new JSONObject(decoded);
                                    Log.e("Response Aakhya List", decoded);
                                    if (decoded != null) {
                                        // The reply must be an object with a "Result" array. If
                                        // the array is missing, getJSONArray throws JSONException,
                                        // which posts 3.
                                        JSONArray jsonArrayMain = jsonObject.getJSONArray("Result");

                                        // Each element must carry every r_ key read below. A
                                        // missing key makes getString throw, which ends the loop
                                        // and posts 3, while the rows added before it stay in
                                        // aAFArrayList.
                                        for (int i = 0; i < jsonArrayMain.length(); i++) {
                                            JSONObject jsonChild = jsonArrayMain.getJSONObject(i);
                                            A_A_F_Model a_a_f_model = new A_A_F_Model();
                                            a_a_f_model.setSrNO(jsonChild.getString("r_rownumber"));
                                            a_a_f_model.setOrderTypeCD(jsonChild.getString("r_reftype"));
                                            a_a_f_model.setOrderByPostName(jsonChild.getString("r_orderbycd"));
                                            a_a_f_model.setOrderDate(jsonChild.getString("r_orderdate"));
                                            a_a_f_model.setApp_Remark(jsonChild.getString("r_ordertext"));
                                            a_a_f_model.setAkhyaOfficer(jsonChild.getString("r_akhayaoff"));
                                            a_a_f_model.setCreatedDate(jsonChild.getString("r_akhayadate"));
                                            a_a_f_model.setAkhaya(jsonChild.getString("r_akhya"));
                                            a_a_f_model.setDocflag(jsonChild.getString("r_docflag"));
                                            a_a_f_model.setActionId(jsonChild.getString("r_actionid"));
                                            a_a_f_model.setIsActive(jsonChild.getString("r_isactive"));
                                            a_a_f_model.setMango_key(jsonChild.getString("r_mongo_ref_key"));
                                            // The type comes from the Intent, not from the row, so
                                            // every row gets the same complaint type.
                                            a_a_f_model.setCompType(CompType);
                                            aAFArrayList.add(a_a_f_model);
                                        }
                                        // Posted only after the loop ends, so listHandler sees the
                                        // full list.
                                        listHandler.sendEmptyMessage(1);
                                    } else {
                                        listHandler.sendEmptyMessage(2);
                                    }
                                } catch (final JSONException e) {
                                    listHandler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                } catch (NullPointerException npe) {
                                    listHandler.sendEmptyMessage(4);
                                    npe.printStackTrace();
                                }
                            }
                        }).start();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        // Any Volley failure, such as a timeout or an HTTP error status, posts 2.
                        // The status code is logged only when a response was received.
                        listHandler.sendEmptyMessage(2);
                        NetworkResponse networkResponse = volleyError.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }
                });
        // 120000 ms is a two-minute timeout. With zero retries, a slow server fails once instead
        // of getting the request again, and the backoff multiplier has no effect.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new RequestQueue is created on every call, not shared across calls.
        RequestQueue requestQueue = Volley.newRequestQueue(ctx);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds a new non-cancelable dialog on each call and overwrites pd. A dialog that was just
     * built is not showing yet, so show always runs.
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
     * Downloads the attachment at get-doc/{type}/id/{key}/{complaint}. It stores the bytes in
     * imageBytes and its MIME type in mimeType for writeToFile.
     */
    public void getDoc(String type, String mango_key, String compNo) {
        showDialog();
        // For example, type "X", key "K" and complaint "123" give App_Url + "get-doc/X/id/K/123".
        String url = AppLink.App_Url + "get-doc/" + type + "/id/" + mango_key + "/" + compNo;
        Log.e("Akhya Anumodan Document Url", url);
        request = new InputStreamVolleyRequest(Request.Method.GET, url, new Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
                new Thread(new Runnable() {
                    public void run() {

                        try {
                            if (response != null) {
                                ByteArrayInputStream is = new ByteArrayInputStream(response);
                                // Reads the leading bytes to recognise a known file signature.
                                // This needs mark/reset, which ByteArrayInputStream supports.
                                mimeType = URLConnection.guessContentTypeFromStream(is);
                                if (mimeType == null) {
                                    // Falls back to the server's Content-Type header. If the
                                    // header is also absent, mimeType stays null and message 2
                                    // follows.
                                    mimeType = request.responseHeaders.get("Content-Type");
                                }
                                if (mimeType == null) {
                                    // Message 2 makes handler show the "no attachment available"
                                    // dialog.
                                    handler.sendEmptyMessage(2);
                                    return;
                                }
                                // mimeType and imageBytes are set on the worker thread and read on
                                // the main thread only after message 1.
                                imageBytes = response;
                                Log.e("Mime Type", "===" + mimeType);
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(2);
                            }
                        } catch (Exception e) {
                            Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE");
                            e.printStackTrace();
                            // Any exception while reading the bytes is reported the same way as a
                            // missing attachment.
                            handler.sendEmptyMessage(2);
                        }
                    }
                }).start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // A network failure posts 3, which shows the "internet is slow, please try again"
                // dialog instead of the no-attachment one.
                handler.sendEmptyMessage(3);
            }
        }, null);

        RequestQueue mRequestQueue;
        // Use HttpURLConnection as the HTTP client.
        mRequestQueue = Volley.newRequestQueue(ctx, new HurlStack());
        mRequestQueue.add(request);
    }

    /**
     * The main-thread side of getDoc. Code 1 saves or displays imageBytes, 2 reports that there is
     * no attachment, and 3 reports a slow network. Like listHandler, it is created with the
     * activity on the main thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            if (message.what == 1) {
                try {
                    // Runs on the main thread, so the file I/O happens there and the Toasts inside
                    // can be shown directly.
                    writeToFile(imageBytes);

                } catch (IOException e) {
                    // An IOException from writeToFile is only logged, and the user sees no message
                    // for it.
                    e.printStackTrace();
                }
            } else if (message.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "यहाँ कोई संलग्नक उपलब्ध नहीं है!", true);
            } else if (message.what == 3) {
                CommonUtility.CommonDialog(ctx, "", "इंटरनेट धीमा है कृपया दुबारा प्रयास करें |", true);
            }
            return false;
        }
    });

    /**
     * mimeType must be non-null here. The name is "CNO" + complaintCode + extension, e.g.
     * mimeType "application/pdf" with complaint 123 gives "CNO123.pdf". contains() is
     * case-sensitive, so both cases are listed. If no branch matches, fileName stays "".
     */
    public void writeToFile(byte[] bytes) throws IOException {
        // Another example: "image/png" with complaint 45 gives "CNO45.png". "jpeg" is tested
        // before "jpg", and neither string contains the other.
        String fileName = "";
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


        // Only PDFs are written to disk. Images skip this block and are shown from the bytes
        // further down.
        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {
            // VERSION_CODES.Q is API level 29.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Q and above: write into the app cache directory
                File path = ctx.getCacheDir();
                File myFile = new File(path, fileName);
                // A file already present under this name is left as it is and reused.
                if (!myFile.exists()) {
                    try {
                        myFile.createNewFile();
                        try (FileOutputStream fos = new FileOutputStream(myFile)) {
                            fos.write(bytes);
                        }
                        Toast.makeText(ctx, String.format("File %s has been created", fileName), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        Toast.makeText(ctx, String.format("File %s creation failed", fileName), Toast.LENGTH_SHORT).show();
                        // On a failed write the partly created file is removed and the method
                        // returns before any viewer opens.
                        myFile.delete();
                        return;
                    }
                }
            } else {
                // Older versions: write into external storage
                File file;
                String applicationName = "Jansunwai-Off";
                String classTypeFolder = "UserDoc", classType = "userdocfa";
                File exportDir;
                String rootPath = Environment.getExternalStorageDirectory().toString();
                // For example, complaint 123 gives root +
                // "/Jansunwai-Off/UserDoc/userdocfa/CNO123.pdf". The viewer branch below builds
                // the same path again.
                exportDir = new File(rootPath + File.separator + applicationName + "/" + classTypeFolder + "/" + classType);

                // mkdirs also creates any missing parent folders. If the directory still cannot
                // be written, canWrite is false and nothing is written.
                if (!exportDir.exists()) {
                    exportDir.mkdirs();
                }
                Log.e("write ", exportDir.canWrite() + "");
                if (exportDir.canWrite()) {
                    file = new File(exportDir, fileName);
                    try {
                        // createNewFile returns false when the file exists. FileOutputStream then
                        // truncates it, so this branch replaces an earlier copy.
                        file.createNewFile();
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            out.write(bytes);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(ctx, String.format("File %s creation failed", fileName), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }
        // The viewer is opened even when the write above was skipped.
        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Only the bare file name is passed as PATH here, while the older branch passes
                // the full external-storage path.
                viewPdf(fileName);
            } else {
                // This must match exportDir plus fileName from the write above, or the viewer will
                // open a different location.
                String path = Environment.getExternalStorageDirectory().toString() + "/Jansunwai-Off/UserDoc/userdocfa/" + fileName;
                viewPdf(path);
            }
        } else {
            // Images are not saved. The bytes are Base64-encoded into the fragment's arguments,
            // and the cast works because this activity is an AppCompatActivity, which is a
            // FragmentActivity.
            String encodedImage = Base64.encodeToString(bytes, Base64.DEFAULT);
            FragmentManager fm = ((FragmentActivity) ctx).getSupportFragmentManager();
            ImageViewFragment alert = new ImageViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("BitmapImage", encodedImage);
            bundle.putString("AkhyaDoc", "Doc");
            bundle.putString("fileName", fileName);
            alert.setArguments(bundle);
            alert.show(fm, "fragment_alert");
        }
    }

    /**
     * Chooses the viewer with the same SDK check as writeToFile, so each viewer gets the path form
     * that its branch produced.
     */
    public void viewPdf(String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent intent = new Intent(ctx, NewPdfViewerActivity.class);
            intent.putExtra("PATH", path);
            ctx.startActivity(intent);
        } else {
            Intent intent = new Intent(ctx, OldPdfViewActivity.class);
            intent.putExtra("PATH", path);
            ctx.startActivity(intent);
        }
    }

    /**
     * Used when the work tree has no rows. The dialog cannot be dismissed by back or by touching
     * outside it, and Ok closes it and finishes the activity.
     */
    public void showCommonDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }


    // Check Th compalint is already rejected or not
    public void checkComplaintAlreadyRejectedOrNot(
            final String c_complaintCode,
            final String c_forwardid,
            final String c_complaintType
    ) {

        // POSTs the complaint code, forward id and complaint type as form parameters, and stores
        // the first Result element's status in checkRejection from a worker thread. Failures are
        // only logged and show no dialog or progress, so checkRejection keeps its earlier value,
        // "0" at start.
        Log.e("Check Rejection", "Data");
        String url = AppLink.App_Url + "check-rejection-anumodan";
        Log.e("check rejection Url :", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    String decoded = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject jsonObject = new JSONObject(decoded);
                                    Log.e("check rejection status ", decoded);
                                    if (decoded != null) {
                                        JSONArray jsonArrayMain = jsonObject.getJSONArray("Result");
                                        // Only the first element is read. An empty array makes
                                        // getJSONObject(0) throw JSONException, which is caught
                                        // and logged.
                                        JSONObject jsonChild = jsonArrayMain.getJSONObject(0);
                                        String result = jsonChild.getString("status");
                                        Log.e("Check Rejection : ", result);
                                        checkRejection = result;
                                        Log.e("Check Rejection Data", result);
                                    }
                                } catch (final JSONException e) {
                                    e.printStackTrace();
                                } catch (NullPointerException npe) {
                                    npe.printStackTrace();
                                }


                            }
                        }).start();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        NetworkResponse networkResponse = volleyError.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }
                }) {
            // Volley calls this to build the form-encoded POST body. The map is logged before
            // api_key is added, so the log leaves it out.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("p_complaintcode", c_complaintCode);
                params.put("p_forwardid", c_forwardid);
                params.put("p_compType", c_complaintType);
                Log.e("Check Rejection:", params + "");
                params.put("api_key", "YOUR_API_KEY");
                return params;
            }
        };
        // Same two-minute, no-retry policy as the list request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(ctx);
        requestQueue.add(stringRequest);
    }
}
