/*
 * Lists complaint action reports, one row per AtrListModel, and lets an officer open a complaint's
 * attached document or approve or return the report. A row tap stores the complaint number in
 * compNo and then calls getDoc or changeStatus. Both network paths show the progress dialog, use
 * one static Volley queue, and report back to handler with a numeric code from 1 to 5. Code 1
 * leads to writeToFile, which reads mimeType, imageBytes and compNo, so these must be set before
 * that message is sent. A saved approval ends in CommonDialog, whose OK button reopens the
 * approval list with the filter values given to the constructor.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import in.nic.up.jansunwai.igrsofficials.m_officer.activity.atrs_approve.AtrsAnumodanListActivity;
import in.nic.up.jansunwai.igrsofficials.m_officer.activity.atrs_approve.CmOfficeAakhyaAnumodanListActivity;
import in.nic.up.jansunwai.igrsofficials.m_officer.model.AtrListModel;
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
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click handlers and network callbacks write compNo, mimeType, imageBytes and request, and handler
 * reads them later, so a second download started before the first finishes overwrites the first
 * one's values.
 */
public class AtrListAdapter extends BaseAdapter {
    /**
     * Static, so every adapter instance shares it. It is built lazily by whichever of getDoc or
     * approve runs first.
     */
    private static RequestQueue requestQueue;
    public ArrayList<AtrListModel> arrayList;
    public ProgressDialog pd;
    public Context ctx;
    /**
     * Bytes of the last document downloaded. The background thread sets them just before it sends
     * code 1.
     */
    byte[] imageBytes;
    /**
     * Complaint number of the last tapped row. writeToFile uses it to build the file name.
     */
    public String compNo = "";
    /**
     * Content type of the last download. It is sniffed from the bytes and falls back to the
     * response header.
     */
    public String mimeType;
    /**
     * Kept as a field so the background thread in getDoc can read the headers of this same
     * request.
     */
    InputStreamVolleyRequest request;
    /**
     * Holds "0", "A" or "R" from the status spinner. "0" means nothing is chosen, and save refuses
     * to proceed.
     */
    String spnStatusValue = "0";
    /**
     * Listing filters. This class reads them only to rebuild the Bundle in CommonDialog's OK
     * handler.
     */
    private String complaintCode = "0",
            from_date = "",
            to_date = "",
            departmentId = "0",
            categoryId = "0",
            sourceId = "0",
            shortById = "0",
            userId = "";

    /**
     * Keeps a reference to the caller's list without copying it, so getCount and getView always
     * see its current contents.
     */
    public AtrListAdapter(Context ctx,
                          ArrayList<AtrListModel> arrayList,
                          String complaintCode,
                          String from_date,
                          String to_date,
                          String departmentId,
                          String categoryId,
                          String sourceId,
                          String shortById,
                          String userId) {

        this.ctx = ctx;
        this.arrayList = arrayList;
        this.complaintCode = complaintCode;
        this.from_date = from_date;
        this.to_date = to_date;
        this.userId = userId;
        this.departmentId = departmentId;
        this.categoryId = categoryId;
        this.sourceId = sourceId;
        this.shortById = shortById;
    }

    @Override
    public int getCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // Always returns null, so callers must read rows from arrayList directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // ViewHolder pattern: views are looked up once per inflated row and reused when Android
        // recycles the view.
        ViewHolder holder;
        if (view == null) {
            LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
            view = mInflater.inflate(R.layout.atr_list_item, null);
            holder = new ViewHolder();
            holder.tv_row_no = view.findViewById(R.id.tv_row_no);
            holder.tv_complaint_no = view.findViewById(R.id.tv_complaint_no);
            holder.tv_date = view.findViewById(R.id.tv_date);
            holder.tv_department = view.findViewById(R.id.tv_department);
            holder.tv_user_name = view.findViewById(R.id.tv_user_name);
            holder.tv_recomm = view.findViewById(R.id.tv_recomm);
            holder.tv_complaint_details = view.findViewById(R.id.tv_complaint_details);
            holder.tv_officer = view.findViewById(R.id.tv_officer);
            holder.tv_karywahi = view.findViewById(R.id.tv_karywahi);
            holder.tv_aakhya = view.findViewById(R.id.tv_aakhya);

            holder.ll_doc = view.findViewById(R.id.ll_doc);
            holder.ll_recomm = view.findViewById(R.id.ll_recomm);

            // The tag carries the holder, so a recycled view skips every findViewById call.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        AtrListModel model = arrayList.get(position);
        // Row numbers are 1-based: position 0 shows "(1)".
        holder.tv_row_no.setText("(" + (position + 1) + ") सन्दर्भ संख्या : ");
        holder.tv_complaint_no.setText(String.valueOf(model.getComplaintscode()));
        holder.tv_date.setText(model.getCreateddate());

        // These model fields hold HTML markup, so they are rendered through Html.fromHtml rather
        // than shown as raw text.
        holder.tv_department.setText(Html.fromHtml(model.getCategory_department(), Html.FROM_HTML_MODE_COMPACT));
        holder.tv_user_name.setText(Html.fromHtml(model.getBfy_detail(), Html.FROM_HTML_MODE_COMPACT));
        holder.tv_officer.setText(Html.fromHtml(model.getRemarks(), Html.FROM_HTML_MODE_COMPACT));
        holder.tv_complaint_details.setText(Html.fromHtml(model.getApp_reliefdesired(), Html.FROM_HTML_MODE_COMPACT));


        // An is_recomm of 0 hides the recommendation block, and any other value shows it. Both
        // branches set visibility explicitly because a recycled row would otherwise keep the
        // previous row's state.
        if (model.getIs_recomm() == 0) {
            holder.ll_recomm.setVisibility(View.GONE);
        } else {
            holder.ll_recomm.setVisibility(View.VISIBLE);
            holder.tv_recomm.setText(Html.fromHtml(model.getRecom_detail(), Html.FROM_HTML_MODE_COMPACT));
        }

        // The document link shows only when doc_flag is exactly "1". doc_flag must be non-null
        // here, since equals is called on it.
        if (model.getDoc_flag().equals("1")) {
            holder.ll_doc.setVisibility(View.VISIBLE);
        } else {
            holder.ll_doc.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind, so a recycled view acts on the row it now shows.
        holder.ll_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is read again at click time, and compNo is set before getDoc so that
                // writeToFile later names the file after this complaint.
                AtrListModel model = arrayList.get(position);
                compNo = String.valueOf(model.getComplaintscode());
                String compType = String.valueOf(model.getComp_type());
                String mongo_key = model.getMongo_key();
                // The document URL is built from compType, mongo_key and the complaint number.
                getDoc(compType, mongo_key, compNo);
            }
        });

        holder.tv_karywahi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AtrListModel model = arrayList.get(position);
                compNo = String.valueOf(model.getComplaintscode());
                // Opens the approve/return dialog for this complaint.
                changeStatus(compNo);
            }
        });

        holder.tv_aakhya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AtrListModel model = arrayList.get(position);
                compNo = String.valueOf(model.getComplaintscode());
                Bundle bundle = new Bundle();
                bundle.putString("complaintCode", compNo);
                // Opens the report list for this single complaint, passing its number under
                // "complaintCode".
                ctx.startActivity(new Intent(ctx, AtrsAnumodanListActivity.class).putExtras(bundle));
            }
        });

        return view;
    }

    /**
     * Example: compType "1", mongo_key "k9", complaintNo "4001" gives App_Url +
     * "get-doc/1/id/k9/4001". All calls share one request queue.
     */
    public void getDoc(String compType, String mongo_key, String complaintNo) {

        // The dialog is shown before the request is queued. handler dismisses it whichever result
        // code arrives.
        showDialog();
        String url = AppLink.App_Url + "get-doc/" + compType + "/id/" + mongo_key + "/" + complaintNo;
        Log.e("Document Url", url);
        request = new InputStreamVolleyRequest(Request.Method.GET, url,
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(final byte[] response) {
                        // Type detection runs off the thread Volley delivers on. The result is
                        // handed back through handler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (response != null) {
                                        // Read Mime Type
                                        InputStream is = new ByteArrayInputStream(response);
                                        // Sniffs the leading bytes. ByteArrayInputStream supports
                                        // mark/reset, which this call needs, and the call returns
                                        // null for content it cannot recognise.
                                        mimeType = URLConnection.guessContentTypeFromStream(is);
                                        if (mimeType == null) {
                                            // Falls back to the Content-Type header the server
                                            // sent.
                                            mimeType = request.responseHeaders.get("Content-Type");
                                        }
                                        if (mimeType == null) {
                                            // No type can be found, so code 2 is sent and
                                            // imageBytes keeps its old value.
                                            handler.sendEmptyMessage(2);
                                            return;
                                        }

                                        // Set before code 1 is sent, so handler reads the bytes of
                                        // this response.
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
                // Any Volley failure, such as a timeout or no connection, becomes code 3.
                handler.sendEmptyMessage(3);
            }
        }, null);

        // When getDoc creates the shared queue, it builds it on HurlStack with the application
        // context, so the queue does not hold the Activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx.getApplicationContext(), new HurlStack());
        }
        requestQueue.add(request);
    }

    /**
     * Built without an explicit Looper, so it runs on the looper of the thread that constructs the
     * adapter. Messages from the worker threads arrive there, where dialogs and Toasts can be
     * shown.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The progress dialog is dismissed first for every code, so each request path must
            // send exactly one message to close it.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                try {
                    // Code 1: save and show the downloaded document.
                    writeToFile(imageBytes);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "यहाँ कोई संलग्नक उपलब्ध नहीं है!", true);
            } else if (msg.what == 3) {
                CommonUtility.CommonDialog(ctx, "", "इंटरनेट धीमा है कृपया दुबारा प्रयास करें |", true);
            } else if (msg.what == 4) {
                // Code 4 uses this class's CommonDialog, whose OK reopens the list activity. The
                // other codes use CommonUtility's dialog instead.
                CommonDialog(ctx, "", "कार्यवाही सफलतापूर्वक सुरक्षित हो गया है ।",
                        true);
            } else if (msg.what == 5) {
                CommonUtility.CommonDialog(ctx, "", "कार्यवाही सुरक्षित नहीं हो पाया है , कृपया दुबारा प्रयास करें ।",
                        true);
            }
            return false;
        }
    });

    /**
     * Picks the extension by substring checks in order: pdf, jpeg, jpg, png, then their upper-case
     * forms. For example, mimeType "application/pdf" with compNo "4001" gives "CNO4001.pdf", and
     * "image/png" gives "CNO4001.png". If no check matches, fileName stays empty.
     */
    public void writeToFile(byte[] imageBytes) throws IOException {
        String extension = "";
        String fileName = "";
        // "image/jpeg" matches the jpeg branch here, before the jpg check is ever reached.
        if (mimeType.contains("pdf")) {
            extension = "pdf";
            fileName = "CNO" + compNo + "." + extension;
        } else if (mimeType.contains("jpeg")) {
            extension = "jpeg";
            fileName = "CNO" + compNo + "." + extension;
        } else if (mimeType.contains("jpg")) {
            extension = "jpg";
            fileName = "CNO" + compNo + "." + extension;
        } else if (mimeType.contains("png")) {
            extension = "png";
            fileName = "CNO" + compNo + "." + extension;
        } else if (mimeType.contains("JPEG")) {
            extension = "jpeg";
            fileName = "CNO" + compNo + "." + extension;
        } else if (mimeType.contains("JPG")) {
            extension = "jpg";
            fileName = "CNO" + compNo + "." + extension;
        } else if (mimeType.contains("PNG")) {
            extension = "png";
            fileName = "CNO" + compNo + "." + extension;
        } else if (mimeType.contains("PDF")) {
            extension = "pdf";
            fileName = "CNO" + compNo + "." + extension;
        }

        // Only PDFs are written to storage. Images are passed to the viewer in memory below.
        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Android 10 and above, the PDF goes to the app's private cache directory,
                // which needs no storage permission.
                File file = new File(ctx.getCacheDir(), fileName);

                // An existing file with the same name is left as it is and not rewritten, so the
                // first copy cached for a complaint is the one shown.
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                        try (FileOutputStream fileOutPutStream = new FileOutputStream(file)) {
                            fileOutPutStream.write(imageBytes);
                        }

                        Toast.makeText(ctx,
                                String.format("File %s has been created", fileName),
                                Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        // The partial file is deleted so a later attempt does not find it and skip
                        // writing.
                        file.delete();
                        Toast.makeText(ctx,
                                String.format("File %s creation failed", fileName),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            } else {
                // Below Android 10, the file goes to a shared folder on external storage.
                // FileOutputStream truncates, so each download replaces the earlier copy.
                String baseDir = android.os.Environment.getExternalStorageDirectory().toString();
                File sdCardDir = new File(baseDir + "/Jansunwai-Off/anumodan");
                if (!sdCardDir.exists()) {
                    sdCardDir.mkdirs();
                }

                Log.e("write ", "" + sdCardDir.canWrite());
                // If the folder is not writable, nothing is written, but the code below still
                // opens the viewer with the path.
                if (sdCardDir.canWrite()) {
                    File file = new File(sdCardDir, fileName);
                    try {
                        file.createNewFile();
                        try (FileOutputStream fileOutPutStream = new FileOutputStream(file)) {
                            fileOutPutStream.write(imageBytes);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(ctx,
                                String.format("File %s creation failed", fileName),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }

        // On Android 10 and above the viewer gets the bare file name, which was written into the
        // cache directory. Older versions get the full external path.
        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                viewPdf(fileName);
            } else {
                String pdfPath = Environment.getExternalStorageDirectory().toString()
                        + "/Jansunwai-Off/anumodan/" + fileName;
                viewPdf(pdfPath);
            }
        } else {
            // Image bytes are passed to the fragment as a Base64 string in its arguments, with no
            // file written.
            final String encodedImage = Base64.encodeToString(imageBytes,
                    Base64.DEFAULT);
            // ctx must be a FragmentActivity here, or the cast throws ClassCastException.
            FragmentActivity fragmentActivity = (FragmentActivity) ctx;
            FragmentManager fm = fragmentActivity.getSupportFragmentManager();
            ImageViewFragment imgFragment = new ImageViewFragment();
            Bundle args = new Bundle();
            args.putString("BitmapImage", encodedImage);
            args.putString("AkhyaDoc", "Doc");
            args.putString("fileName", fileName);
            imgFragment.setArguments(args);
            imgFragment.show(fm, "fragment_alert");
        }
    }

    /**
     * Both viewer activities take the location under the "PATH" extra. The API level picks the
     * viewer, matching the way writeToFile chose the location.
     */
    public void viewPdf(String fileName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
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
     * A new dialog is made on every call and replaces pd, so handler dismisses only the latest
     * one. It cannot be cancelled, so the user waits for a result code.
     */
    public void showDialog() {
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        if (!pd.isShowing())
            pd.show();
    }

    /**
     * Builds the decision dialog for one complaint. Save checks the status and remark, then calls
     * approve, and the outcome arrives later through handler.
     */
    public void changeStatus(String compNo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View dialogView = inflater.inflate(R.layout.atrs_anumodan_dialogview, null);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        final ImageView close = dialogView.findViewById(R.id.iv_exit);
        final Spinner spn_status = dialogView.findViewById(R.id.spn_status);
        final EditText et_tipani = dialogView.findViewById(R.id.et_tipani);

        final Button save = dialogView.findViewById(R.id.save);
        final Button exit = dialogView.findViewById(R.id.exit);
        ImageButton microphoneButton = dialogView.findViewById(R.id.microphoneButton);
        // The voice-input button in the shared layout is hidden for this dialog.
        microphoneButton.setVisibility(View.GONE);

        // Parallel arrays: the selected spinner index picks the code sent to the server. For
        // example, position 1 shows the approve label and gives "A".
        final String[] actualValues = {"0", "A", "R"};
        final String[] labels = {
                "--कोई एक चयन करे--",
                "अनुमोदित",
                "आपत्ति के साथ वापस"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(ctx,
                android.R.layout.simple_spinner_dropdown_item, labels);
        spn_status.setAdapter(adapter);
        spn_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The remark box is prefilled to match the choice. The officer can still edit it,
                // and choosing position 0 clears it.
                spnStatusValue = actualValues[position];
                if (spnStatusValue.equals("A")) {
                    et_tipani.setText("अनुमोदित");
                } else if (spnStatusValue.equals("R")) {
                    et_tipani.setText("आपत्ति के साथ वापस");
                } else {
                    et_tipani.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tipni = et_tipani.getText().toString();
                // Both checks must pass: a non-zero action and a non-empty remark.
                if (spnStatusValue.equals("0")) {
                    CommonUtility.CommonDialog(ctx, "", "कृपया कार्यवाही चुने", true);
                } else if (tipni.equals("")) {
                    CommonUtility.CommonDialog(ctx, "", "कृपया टिप्पणी भरें |", true);
                } else {
                    // This userId is read from preferences, defaulting to "userId" when unset. It
                    // shadows the constructor's userId field inside this handler.
                    String userId = PreferenceConnector.readString(ctx,
                            "userId", "userId");
                    approve(spnStatusValue, tipni,
                            compNo, userId);

                    // The dialog closes right after the request is queued. Success or failure is
                    // reported by handler.
                    alertDialog.dismiss();
                }
            }
        });

        // The dialog fills the screen and ignores touches outside it, so only the close, exit or
        // save buttons end it.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Posts the decision as form fields and maps the reply to code 4 (status 1), 5 (any other
     * status) or 3 (network or parse failure).
     */
    private void approve(String action, String remark, String complaintcode,
                         String userId) {
        showDialog();
        String url = AppLink.App_Url + "save-atr-approval";
        Log.e("Final Url for otp", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A StringRequest decodes the body as ISO-8859-1 when the
                                    // response names no charset. Re-encoding with ISO-8859-1 and
                                    // decoding as UTF-8 restores multibyte text such as Hindi.
                                    String result = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                                    JSONObject jsonObj = new JSONObject(result);
                                    Log.e("Response", result);
                                    // Expects a reply shaped like {"Result":[{"status":"1"}]}.
                                    // Only the first array element is read, and its status string
                                    // is parsed as an int.
                                    JSONArray jsonArray = jsonObj.getJSONArray("Result");
                                    JSONObject object = jsonArray.getJSONObject(0);
                                    int status = Integer.parseInt(object.getString("status"));
                                    if (status == 1) {
                                        handler.sendEmptyMessage(4);
                                    } else {
                                        handler.sendEmptyMessage(5);
                                    }
                                } catch (JSONException e) {
                                    // A malformed reply, or one missing Result or status, is
                                    // reported the same way as a network failure.
                                    handler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(3);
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
                handler.sendEmptyMessage(3);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // These fields are form-encoded into the POST body.
                Map<String, String> params = new HashMap<>();
                params.put("action", action);
                params.put("remark", remark);
                params.put("complaintcode", complaintcode);
                params.put("updatedby", userId);

                Log.e("department params", "" + params);
                params.put("api_key", "YOUR_API_KEY");
                return params;
            }
        };
        // A timeout of 2 * 60 * 1000 = 120000 ms with 0 retries, so a slow save is never sent a
        // second time by Volley.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                2 * 60 * 1000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // When approve creates the shared queue first, it uses Volley's default network stack
        // instead of HurlStack.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Caches the row's views. getView stores it in the view tag.
     */
    public class ViewHolder {
        public TextView tv_row_no, tv_complaint_no, tv_date, tv_department, tv_user_name, tv_recomm,
                tv_complaint_details, tv_officer, tv_karywahi, tv_aakhya;
        public LinearLayout ll_doc;
        public LinearLayout ll_recomm;
    }

    /**
     * The button and its action are added only when ok is non-null. OK starts the approval list
     * with the stored filters and finishes the current screen, so ctx must be an Activity.
     */
    public void CommonDialog(Context context, String Title, String Message, Boolean ok) {
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context)
                .create();
        alertDialog.setTitle(Title);
        alertDialog.setMessage(Message);
        if (ok != null) {
            alertDialog.setButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(
                                DialogInterface dialog, int which) {
                            Bundle bundle = new Bundle();
                            bundle.putString("complaintCode", complaintCode);
                            bundle.putString("from_date", from_date);
                            bundle.putString("to_date", to_date);
                            bundle.putString("departmentId", departmentId);
                            bundle.putString("categoryId", categoryId);
                            bundle.putString("sourceId", sourceId);
                            bundle.putString("shortById", shortById);
                            bundle.putString("userId", String.valueOf(userId));
                            ctx.startActivity(new Intent(ctx, CmOfficeAakhyaAnumodanListActivity.class).putExtras(bundle));
                            ((Activity) ctx).finish();
                        }
                    });
        }
        // Touches outside the dialog do not close it, so the user has to press OK to continue.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
