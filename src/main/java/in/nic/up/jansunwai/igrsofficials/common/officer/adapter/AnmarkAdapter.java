/*
 * Shows unmarked complaint rows in a list, and each row has two buttons: one opens
 * UnmarkComplaintDetailsActivity with the row's fields as intent extras, and the other fetches the
 * row's document. getDoc shows a non-cancelable progress dialog and queues a Volley GET. The
 * response bytes are typed on a background thread, and the outcome goes back to handler as a
 * message code. The handler dismisses the dialog and then calls writeToFile or shows an error
 * dialog. writeToFile saves a PDF to disk and opens it through viewPdf, and shows any other type
 * in an ImageViewFragment dialog.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.anmark.UnmarkComplaintDetailsActivity;
import in.nic.up.jansunwai.igrsofficials.model.Anmark_Complaint_List_Model;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.ImageViewFragment;
import in.nic.up.jansunwai.igrsofficials.util.NewPdfViewerActivity;
import in.nic.up.jansunwai.igrsofficials.util.OldPdfViewActivity;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;
import in.nic.up.jansunwai.igrsofficials.util.Utility;
import in.nic.up.jansunwai.igrsofficials.volley_multipart_request.InputStreamVolleyRequest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Adapter for unmarked complaint rows. Each row can open the complaint details screen or download
 * and show its document. Download state (mimeType, imageBytes, complaintCode) lives on the adapter, so
 * only the most recent download's values are used when the handler runs.
 */
public class AnmarkAdapter extends BaseAdapter {
    public Context ctx;
    /**
     * compNo is rewritten on every bind, so it keeps the last bound row's code. userLevel is read
     * from preferences once, in the constructor.
     */
    public String compNo = "", compType, userLevel, strImage;
    /**
     * Holds the bytes of the latest document download, and these are what the handler passes to
     * writeToFile.
     */
    byte[] imageBytes;
    /**
     * The latest request. The worker thread reads its responseHeaders for the Content-Type
     * fallback, so that lookup sees whichever request getDoc created last.
     */
    InputStreamVolleyRequest request;
    /**
     * Because the queue is static, one queue is shared by every instance of the adapter. It is
     * built on the application context.
     */
    private static RequestQueue mRequestQueue;
    /**
     * showDialog creates a new dialog for each download, and the handler dismisses it whatever the
     * message code is.
     */
    public ProgressDialog pd;
    public Bitmap decodedByte;
    /**
     * docflag, app_status and aStatus are reassigned on every bind and so reflect the last bound
     * row; the click listeners read their values from the model instead. complaintCode is set when
     * a document button is clicked, and writeToFile uses it to name the saved file.
     */
    public String mimeType, complaintCode, docMongoKey, aStatus, app_status, docflag;

    /**
     * Holds a row's views so that a recycled row skips the findViewById lookups; it is stored in
     * the row's tag.
     */
    public class ViewHolder {
        public TextView complaint_no, createdDate, tv_department, tv_details, tv_order, tv_order_officer, tv_tipani, tv_user_details, tv_feedback, tv_nistaritDate;
        public LinearLayout btn_doc, ll_tipani;
        public LinearLayout btn_view_status;
        public View id_view;
    }

    public ArrayList<Anmark_Complaint_List_Model> arrayList;

    public AnmarkAdapter(Context ctx, ArrayList<Anmark_Complaint_List_Model> arrayList, String compType) {
        this.ctx = ctx;
        this.arrayList = arrayList;
        this.compType = compType;
        // The key name is also the default value, so an unset preference gives the string
        // "userLevel".
        userLevel = PreferenceConnector.readString(ctx, "userLevel", "userLevel");
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns null for every position and getItemId returns 0, which is why the click
        // listeners below read arrayList by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            convertView = layoutInflater.inflate(R.layout.anmark_list_item, null);
            holder = new ViewHolder();

            holder.complaint_no = convertView.findViewById(R.id.complaint_no);
            holder.createdDate = convertView.findViewById(R.id.createdDate);
            holder.tv_department = convertView.findViewById(R.id.tv_department);
            holder.tv_details = convertView.findViewById(R.id.tv_details);
            holder.tv_user_details = convertView.findViewById(R.id.tv_user_details);
            holder.tv_tipani = convertView.findViewById(R.id.tv_tipani);
            holder.tv_order_officer = convertView.findViewById(R.id.tv_order_officer);
            holder.tv_order = convertView.findViewById(R.id.tv_order);
            holder.btn_doc = convertView.findViewById(R.id.btn_doc);
            holder.ll_tipani = convertView.findViewById(R.id.ll_tipani);
            holder.btn_view_status = convertView.findViewById(R.id.btn_view_status);
            holder.id_view = convertView.findViewById(R.id.id_view);
            holder.tv_feedback = convertView.findViewById(R.id.tv_feedback);
            holder.tv_nistaritDate = convertView.findViewById(R.id.nistaritDate);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Anmark_Complaint_List_Model lclm = arrayList.get(position);
        compNo = lclm.getComplaintCode();
        String orderTypeCD = lclm.getOrderTypeCD();

        // The row number is one-based: position 0, code "123" and order type "A" give "(1)
        // 123(A)".
        holder.complaint_no.setText("(" + (position + 1) + ") " + compNo + "(" + orderTypeCD + ")");

        String createdDate = lclm.getCreatedDate();
        holder.createdDate.setText(createdDate);

        String departmentName = lclm.getDepartmentName();
        String categoryName = lclm.getCategoryName();
        String targetDate = lclm.getTargetDate();
        holder.tv_nistaritDate.setText(targetDate);
        // Department "D" and category "C" give "D -(C)", and the result is parsed as HTML.
        holder.tv_department.setText(Html.fromHtml(departmentName + " " + "-" + "(" + categoryName + ")", Html.FROM_HTML_MODE_COMPACT));

        String app_ReliefDesired = lclm.getApp_ReliefDesired();
        holder.tv_details.setText(app_ReliefDesired);

        holder.tv_order_officer.setText(Utility.replaceChar(lclm.getOrderby()));

        holder.tv_order.setText(Utility.replaceChar(lclm.getRemarks()));
        docflag = lclm.getDocflag();
        app_status = lclm.getApp_Status();
        aStatus = lclm.getAstatus();

        String appdeatil = Utility.replaceChar(lclm.getBfy_Name() + ", " + lclm.getBfy_Mob());
        holder.tv_user_details.setText(Html.fromHtml(appdeatil, Html.FROM_HTML_MODE_COMPACT));

        // getRecomm_View must not return null. Both branches set the visibility, so a recycled row
        // never keeps the previous row's remark section.
        if (!lclm.getRecomm_View().equals("")) {
            holder.ll_tipani.setVisibility(View.VISIBLE);
            holder.tv_tipani.setText(Html.fromHtml(Utility.replaceChar(lclm.getRecomm_View()), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.ll_tipani.setVisibility(View.GONE);
        }

        String feedbackStatus = lclm.getFeedbackStatus();
        // getFeedbackStatus must not return null. As with the remark section, visibility is set
        // both ways to reset recycled rows.
        if (feedbackStatus.equals("")) {
            holder.tv_feedback.setVisibility(View.GONE);
        } else {
            holder.tv_feedback.setVisibility(View.VISIBLE);
            holder.tv_feedback.setText(feedbackStatus);
        }

        // The listeners are replaced on every bind and capture this call's position, so a recycled
        // row always acts on the record it currently shows.
        holder.btn_view_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Anmark_Complaint_List_Model data = arrayList.get(position);
                String cCode = data.getComplaintCode();
                String docflag = data.getDocflag();
                String app_Status = data.getApp_Status();
                String astatus = data.getAstatus();
                String forwardid = data.getForwardId();
                String isAutoForwarded = data.getIsAutoForwarded();
                String app_GerievanceCategory = data.getApp_GerievanceCategory();
                String targetDate = data.getTargetDate();
                // OrderType is sent from getMarking_Type, while the row label above uses
                // getOrderTypeCD.
                String orderTypeCD = data.getMarking_Type();

                String createdDate = data.getCreatedDate();
                String isSpecialClose = data.getIsSpecialClose();

                System.out.println("Created Date : " + createdDate);
                System.out.println("Is Special Close : " + isSpecialClose);

                Intent intent = new Intent(ctx, UnmarkComplaintDetailsActivity.class);
                intent.putExtra("ComplaintCode", cCode);
                intent.putExtra("DocFlag", docflag);
                intent.putExtra("AppStatus", app_Status);
                intent.putExtra("Astatus", astatus);
                intent.putExtra("forwardId", forwardid);
                intent.putExtra("CompType", compType);
                intent.putExtra("IsAutoForwarded", isAutoForwarded);
                intent.putExtra("OrderType", orderTypeCD);
                intent.putExtra("app_GerievanceCategory", app_GerievanceCategory);
                intent.putExtra("targetDate", targetDate);
                intent.putExtra("createdDate", createdDate);
                intent.putExtra("isSpecialClose", isSpecialClose);
                ctx.startActivity(intent);
            }
        });

        holder.btn_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Anmark_Complaint_List_Model data = arrayList.get(position);
                Log.e("AnmarkAdapter constructore", data.getMangoKey());
                Log.e("AnmarkAdapter constructore", data.getDocflag());
                Log.e("AnmarkAdapter constructore", data.getComplaintCode());

                Log.e("AnmarkAdapter lclm constructore", lclm.getMangoKey());
                Log.e("AnmarkAdapter lclm constructore", lclm.getDocflag());
                Log.e("AnmarkAdapter lclm constructore", lclm.getComplaintCode());
                // complaintCode is stored on the adapter before getDoc runs, because writeToFile
                // needs it to name the file after the response arrives.
                complaintCode = data.getComplaintCode();
                String mango_key = data.getMangoKey();
                String docflag = data.getDocflag();
                Log.e("anmark complaint code", complaintCode);
                Log.e("anmark mango_key", mango_key);
                Log.e("anmark docflag", docflag);
                // Only a docflag of exactly "1" starts a download; any other value shows a toast
                // saying no document is available for this reference.
                if (docflag.equals("1"))
                    getDoc(compType, mango_key, complaintCode);
                else
                    Toast.makeText(ctx, "इस सन्दर्भ के सापेक्ष डॉक्यूमेंट उपलब्ध नहीं हैं", Toast.LENGTH_SHORT).show();
            }
        });

        return convertView;
    }


    /**
     * Shows the progress dialog, then requests the document bytes. Example: compType "C", key "K",
     * code "N" gives App_Url + "get-doc/C/id/K/N". The request queue is created once and reused.
     */
    public void getDoc(String compType, final String mango_key, final String complaint_no) {


        // The dialog is shown before the request is queued, so it is already up when any callback
        // runs, and it stays up until the handler dismisses it.
        showDialog();

        final String url = AppLink.App_Url + "get-doc/" + compType + "/id/" + mango_key + "/" + complaint_no;

        Log.e("Document Url", url);
        request = new InputStreamVolleyRequest(Request.Method.GET, url,
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        // Detect the MIME type off the main thread
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (response != null) {

                                        // ByteArrayInputStream supports mark and reset, which
                                        // guessContentTypeFromStream needs in order to peek at the
                                        // leading bytes without consuming them.
                                        ByteArrayInputStream bis = new ByteArrayInputStream(response);
                                        // Sniffs the leading bytes. A null result falls back to
                                        // the response Content-Type header. Either way mimeType holds a
                                        // MIME type string such as "application/pdf", not a file
                                        // extension.
                                        mimeType = URLConnection.guessContentTypeFromStream(bis);
                                        if (mimeType == null) {
                                            mimeType = request.responseHeaders.get("Content-Type");
                                        }
                                        // If neither source gives a type, message 2 reports that
                                        // no attachment is available, and imageBytes keeps its
                                        // earlier value.
                                        if (mimeType == null) {
                                            handler.sendEmptyMessage(2);
                                            return;
                                        }

                                        // imageBytes and mimeType are set before message 1 is posted,
                                        // because the handler reads them on its own thread.
                                        imageBytes = response;
                                        Log.e("Mime Type", "===" + mimeType);
                                        handler.sendEmptyMessage(1);

                                    } else {
                                        handler.sendEmptyMessage(2);
                                    }

                                } catch (Exception e) {
                                    Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE");
                                    e.printStackTrace();
                                    // Any exception while typing the bytes also ends in message 2,
                                    // so the progress dialog is still dismissed.
                                    handler.sendEmptyMessage(2);
                                }
                            }
                        });
                        thread.start();
                    }
                }, new com.android.volley.Response.ErrorListener() {


            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                error.printStackTrace();
                // A Volley error, such as a timeout or an HTTP failure, sends message 3, which
                // shows a dialog asking the user to retry on a slow connection.
                handler.sendEmptyMessage(3);
            }
        }, null);

        // The queue is created lazily on the first download. HurlStack does its networking through
        // HttpURLConnection.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(ctx.getApplicationContext(), new HurlStack());
        }
        mRequestQueue.add(request);

    }

    /**
     * The handler is bound to the looper of the thread that constructs the adapter, so when the
     * adapter is built on the UI thread, the dialog, the file write and the viewer launch all run
     * there. Code 1 means the document is ready, 2 means there is no attachment, and 3 means a
     * network error.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // The dialog is dismissed before the branch, so every outcome clears it.
            if (pd != null && pd.isShowing())
                pd.dismiss();

            if (msg.what == 1) {

                try {
                    // An IOException reaching this point is only printed; writeToFile catches its
                    // own write failures and shows a toast for them.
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
     * Builds the file name from mimeType and complaintCode. For example, "application/pdf" with
     * code "123" gives "CNO123.pdf", and "image/png" gives "CNO123.png". A type that matches none
     * of the checks, such as "image/gif", leaves fileName empty and is sent to the image dialog.
     */
    public void writeToFile(byte[] data) throws IOException {

        String fileName = "";


        // The lowercase checks run first; the uppercase ones catch types written in capitals, such
        // as "application/PDF".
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

        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {
            // On Android 10 and above the PDF goes into the app's cache directory, which needs no
            // storage permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File file = new File(ctx.getCacheDir(), fileName);
                // An existing file with the same name is not rewritten, and the cached copy is
                // opened as it is. On a failed write the partial file is deleted, and the method
                // returns before the viewer is opened.
                if (!file.exists()) {
                    try {
                        file.createNewFile();

                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            fos.write(data);
                        }
                        Toast.makeText(ctx, String.format("File %s has been created", fileName), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        Toast.makeText(ctx, String.format("File %s creation failed", fileName), Toast.LENGTH_SHORT).show();
                        file.delete();
                        return;
                    }
                }

            } else {
                // Before Android 10 the file goes under external storage in Jansunwai-Off/anmark.
                // mkdirs also creates missing parent directories, and the write happens only if that
                // directory is writable.
                File sd = Environment.getExternalStorageDirectory();
                File dir = new File(sd + "/" + "Jansunwai-Off" + "/anmark");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                if (dir.canWrite()) {
                    File file = new File(dir, fileName);
                    try {
                        file.createNewFile();

                        // data is the bytes that you get in your http repsonse.
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            fos.write(data);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(ctx, String.format("File %s creation failed", fileName), Toast.LENGTH_SHORT).show();
                        // A failed write returns before the viewer is opened. If the directory is
                        // not writable, the write is skipped with no message and the viewer step
                        // still runs.
                        return;
                    }
                }
            }

        }

        // A "pdf" or "PDF" match goes to the viewer. Every other type goes to the image dialog.
        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {
            // On Android 10 and above viewPdf gets only the file name, matching the cache file
            // written above; on older versions it gets the full external path used for the write.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                viewPdf(fileName);
            } else {
                String path = Environment.getExternalStorageDirectory().toString();
                viewPdf(path + "/Jansunwai-Off/anmark/" + fileName);
            }

        } else {
            // Images are passed to the dialog as a Base64 string in its arguments. ctx must be a
            // FragmentActivity here, because the cast throws otherwise.
            String encodedImage = Base64.encodeToString(data, Base64.DEFAULT);
            FragmentManager fm = ((FragmentActivity) ctx).getSupportFragmentManager();
            Bundle args = new Bundle();
            ImageViewFragment dialog = new ImageViewFragment();
            args.putString("BitmapImage", encodedImage);
            args.putString("AkhyaDoc", "Doc");
            args.putString("fileName", fileName);
            dialog.setArguments(args);
            dialog.show(fm, "fragment_alert");
        }

    }


    /**
     * Chooses the viewer activity with the same SDK check that writeToFile uses, and passes the
     * path in the "PATH" extra.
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

    public void showDialog() {
        // A new dialog is built on each call, so isShowing is false at this point and show runs
        // every time. setCancelable(false) leaves dismissal to the handler.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        if (!pd.isShowing())
            pd.show();
    }


}
