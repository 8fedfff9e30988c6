/*
 * Shows a list of helpline complaint records as rows and, when a row's status button is tapped,
 * opens a details screen with that row's values passed as intent extras. It can also fetch and
 * display a complaint attachment. getDoc shows a progress dialog and queues a Volley GET. A worker
 * thread then works out the MIME type and posts a code to handler, which dismisses the dialog and
 * calls writeToFile. writeToFile saves PDFs to disk and opens them in a viewer, or shows other
 * types in an image fragment. The steps pass compNo, mimeType and imageBytes through shared
 * fields, so compNo must hold the intended complaint code when getDoc and writeToFile run.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.activity.Helpline_Lambit_Complaint_Details_Activity;
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.model.HelplineLambitListModel;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.ImageViewFragment;
import in.nic.up.jansunwai.igrsofficials.util.NewPdfViewerActivity;
import in.nic.up.jansunwai.igrsofficials.util.OldPdfViewActivity;
import in.nic.up.jansunwai.igrsofficials.volley_multipart_request.InputStreamVolleyRequest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;

public class HelplineLambitAdapter extends BaseAdapter {

    /**
     * Held by reference; getCount and getView read this list directly, so changes to it appear on
     * the next redraw.
     */
    public ArrayList<HelplineLambitListModel> arrayList;
    public ProgressDialog pd;
    public Context ctx;
    /**
     * Reassigned by getView for every row bound and by each status click. getDoc puts it in the
     * request URL and writeToFile puts it in the file name.
     */
    public String compNo = "";
    public String password = AppLink.md5();
    /**
     * Filled from the tapped row by the status listener just before it builds the intent.
     */
    public String docflag, app_status, aStatus, forwardId, feedbackStatus, docMongoKey, compType;

    /**
     * Created without a Looper, so it runs on the thread that built the adapter. getDoc's worker
     * thread posts here so that the dialogs, toasts and activity launches happen on that thread.
     * Code 1 means imageBytes and mimeType are ready, code 2 means there is no attachment or it could
     * not be read, and code 3 means the network request failed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The dialog is dismissed first whatever the code, so every outcome of getDoc ends the
            // wait.
            if (pd != null) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
            if (msg.what == 1) {
                try {
                    // writeToFile handles most write failures itself with a toast; anything that
                    // escapes is only printed here.
                    writeToFile(imageBytes);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "यहाँ कोई संलग्नक उपलब्ध नहीं है!", true);
            } else if (msg.what == 3) {
                CommonUtility.CommonDialog(ctx, "", "इंटरनेट धीमा है कृपया दुबारा प्रयास करें |", true);
            }
            // Returning false leaves the message unconsumed, so Handler's own handleMessage also
            // runs.
            return false;
        }
    });
    InputStreamVolleyRequest request;
    /**
     * Static, so one queue is shared by every adapter instance. getDoc creates it lazily from the
     * application context so that it does not hold on to an activity.
     */
    private static RequestQueue mQueue;
    /**
     * Written on the worker thread in getDoc and read by writeToFile on the handler's thread.
     */
    public String mimeType;
    public String strImage;
    public Bitmap decodedByte;
    byte[] imageBytes;

    public HelplineLambitAdapter(Context ctx, ArrayList<HelplineLambitListModel> arrayList) {
        this.ctx = ctx;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // With no recycled view, the row is inflated and its child views are cached in a
        // ViewHolder stored as the tag. Recycled rows reuse the holder instead of looking the
        // views up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item, null);
            viewHolder = new ViewHolder();

            viewHolder.complaint_no = convertView.findViewById(R.id.complaint_no);
            viewHolder.createdDate = convertView.findViewById(R.id.createdDate);
            viewHolder.tv_department = convertView.findViewById(R.id.tv_department);
            viewHolder.tv_details = convertView.findViewById(R.id.tv_details);
            viewHolder.tv_user_details = convertView.findViewById(R.id.tv_user_details);
            viewHolder.tv_tipani = convertView.findViewById(R.id.tv_tipani);
            viewHolder.tv_order_officer = convertView.findViewById(R.id.tv_order_officer);
            viewHolder.tv_order = convertView.findViewById(R.id.tv_order);
            viewHolder.btn_doc = convertView.findViewById(R.id.btn_doc);
            viewHolder.btn_view_status = convertView.findViewById(R.id.btn_view_status);
            viewHolder.id_view = convertView.findViewById(R.id.id_view);
            viewHolder.tv_nistaitDate = convertView.findViewById(R.id.nistaritDate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }


        final HelplineLambitListModel helplineLambitListModel = arrayList.get(position);
        // Because this runs for every bound row, compNo ends up holding the code of the last row
        // drawn, not necessarily the one the user touched.
        compNo = helplineLambitListModel.getComplaintCode();
        String marking_Type = helplineLambitListModel.getMarking_Type();
        // For example, complaint code "123" with marking type "A" is shown as "123(A)".
        viewHolder.complaint_no.setText(compNo + "(" + marking_Type + ")");

        String createdDate = helplineLambitListModel.getCreatedDate();
        viewHolder.createdDate.setText(createdDate);
        String deptName = helplineLambitListModel.getDepartmentName();
        String catName = helplineLambitListModel.getCategoryName();
        viewHolder.tv_department.setText(deptName + " " + catName);
        String reliefDesired = helplineLambitListModel.getApp_ReliefDesired();
        viewHolder.tv_details.setText(reliefDesired);
        viewHolder.tv_user_details.setText(helplineLambitListModel.getBfy_Name());
        viewHolder.tv_order_officer.setText(helplineLambitListModel.getOrderby());
        String tipani = helplineLambitListModel.getRemarks();
        viewHolder.tv_tipani.setText(tipani);
        viewHolder.tv_order.setText(helplineLambitListModel.getOfficer());
        String rTargetDate = helplineLambitListModel.getRTargetDate();
        viewHolder.tv_nistaitDate.setText(rTargetDate);
        // The document button and its divider are hidden on every row, and no listener is attached
        // to btn_doc here.
        viewHolder.btn_doc.setVisibility(View.GONE);
        viewHolder.id_view.setVisibility(View.GONE);
        // A fresh listener is set on each bind. It captures the final position and rereads the row
        // from arrayList at click time.
        viewHolder.btn_view_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final HelplineLambitListModel helplineLambitListModel1 = arrayList.get(position);
                docflag = helplineLambitListModel1.getDocflag();
                app_status = helplineLambitListModel1.getApp_Status();
                aStatus = helplineLambitListModel1.getAstatus();
                forwardId = helplineLambitListModel1.getForwardId();
                feedbackStatus = helplineLambitListModel1.getFeedbackStatus();
                compType = helplineLambitListModel1.getComp_type();
                docMongoKey = helplineLambitListModel1.getMango_key();
                compNo = helplineLambitListModel1.getComplaintCode();

                Intent i = new Intent(ctx, Helpline_Lambit_Complaint_Details_Activity.class);
                i.putExtra("ComplaintCode", compNo);
                i.putExtra("aStatus", aStatus);
                i.putExtra("app_status", app_status);
                i.putExtra("forwardId", forwardId);
                i.putExtra("feedbackStatus", feedbackStatus);
                // The compType extra is sent as the fixed value "9".
                i.putExtra("compType", "9");
                String isAutoForwarded = helplineLambitListModel1.getIsAutoForwarded();
                i.putExtra("isAutoForwarded", isAutoForwarded);
                ctx.startActivity(i);
            }
        });

        return convertView;
    }

    /**
     * Caches a row's child views so that getView can rebind a recycled row without calling
     * findViewById again.
     */
    public class ViewHolder {
        public TextView complaint_no, createdDate, tv_department, tv_details, tv_user_details, tv_order, tv_order_officer, tv_tipani;
        public TextView tv_nistaitDate;
        public LinearLayout btn_doc, btn_view_status;
        public View id_view;
    }
    /**
     * Downloads one attachment asynchronously and returns at once. For example, docType "pdf", key
     * "k1" and compNo "123" request App_Url + "get-doc/pdf/id/k1/123". The result arrives later
     * through handler, and showing an image needs ctx to be a FragmentActivity.
     */
    public void getDoc(String docType, String mangoKey) {
        showDialog();
        final String URL = AppLink.App_Url + "get-doc/" + docType + "/id/" + mangoKey + "/" + compNo;
        Log.e("Document Url", URL);
        request = new InputStreamVolleyRequest(Request.Method.GET, URL,
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(final byte[] response) {

                        // The response is inspected on a separate thread and then handed back to
                        // handler by message code.
                        Thread t = new Thread(new Runnable() {
                            public void run() {
                                try {
                                    if (response != null) {
                                        InputStream is = new ByteArrayInputStream(response);
                                        // guessContentTypeFromStream checks the leading bytes for
                                        // known file signatures and returns null when none match.
                                        // The Content-Type header kept on the request is then used
                                        // instead.
                                        mimeType = URLConnection.guessContentTypeFromStream(is);
                                        if (mimeType == null) {
                                            mimeType = request.responseHeaders.get("Content-Type");
                                        }
                                        if (mimeType == null) {
                                            // If neither the bytes nor the header give a type, the
                                            // download is reported as having no attachment.
                                            handler.sendEmptyMessage(2);
                                            return;
                                        }

                                        // This must be set before message 1 is sent, because
                                        // handler reads the field rather than taking the bytes
                                        // from the message.
                                        imageBytes = response;

                                        Log.e("Mime Type", "===" + mimeType);

                                        handler.sendEmptyMessage(1);
                                    } else {
                                        handler.sendEmptyMessage(2);
                                    }

                                } catch (Exception e) {
                                    // Any exception, including one from the header lookup, still
                                    // posts code 2, so the dialog is dismissed.
                                    Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE");
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(2);
                                }
                            }
                        });
                        t.start();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Volley failures such as timeouts or server errors post code 3, the slow-network
                // message.
                handler.sendEmptyMessage(3);
            }
        }, null);
        // The queue is created only on the first download and reused after that.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(ctx.getApplicationContext(), new HurlStack());
        }
        mQueue.add(request);
    }

    /**
     * Runs on the handler's thread after code 1, which is only sent once mimeType is non-null. The
     * extension comes from a substring match, lower case first: "application/pdf" with compNo
     * "123" gives "CNO123.pdf". If no case matches, filename stays empty.
     */
    public void writeToFile(byte[] imageBytes) throws IOException {
        String filename = "";
        if (mimeType.contains("pdf")) {
            filename = "CNO" + compNo + ".pdf";
        } else if (mimeType.contains("jpeg")) {
            filename = "CNO" + compNo + ".jpeg";
        } else if (mimeType.contains("jpg")) {
            filename = "CNO" + compNo + ".jpg";
        } else if (mimeType.contains("png")) {
            filename = "CNO" + compNo + ".png";
        } else if (mimeType.contains("JPEG")) {
            filename = "CNO" + compNo + ".jpeg";
        } else if (mimeType.contains("JPG")) {
            filename = "CNO" + compNo + ".jpg";
        } else if (mimeType.contains("PNG")) {
            filename = "CNO" + compNo + ".png";
        } else if (mimeType.contains("PDF")) {
            filename = "CNO" + compNo + ".pdf";
        }
        // Only PDFs are written to disk; other types go to the image fragment straight from
        // memory.
        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                // On Android Q and later the PDF goes into the app's own cache directory rather
                // than shared external storage.
                File mediaFile = new File(ctx.getCacheDir(), filename);

                // An existing file with the same name is kept and not rewritten, so a file cached
                // earlier for that complaint code is reused.
                if (!mediaFile.exists()) {
                    try {

                        mediaFile.createNewFile();

                        try (FileOutputStream outputStream = new FileOutputStream(mediaFile)) {
                            outputStream.write(imageBytes);
                        }

                        Toast.makeText(ctx, String.format("File %s has been created", filename), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        Toast.makeText(ctx, String.format("File %s creation failed", filename), Toast.LENGTH_SHORT).show();
                        // The partial file is deleted so that the exists check above does not skip
                        // the write on the next attempt.
                        mediaFile.delete();
                        return;
                    }
                }

            } else {
                // Below Android Q the file goes into a folder on external storage, created if it
                // is missing.
                String extr = Environment.getExternalStorageDirectory().toString();
                File mFolder = new File(extr + "/Jansunwai-Off/lambit" + "/lambit");
                if (!mFolder.exists()) {
                    mFolder.mkdirs();
                }
                Log.e("write ", "" + mFolder.canWrite());
                // If the folder cannot be written, nothing is saved, but viewPdf below is still
                // called with the path.
                if (mFolder.canWrite()) {

                    File f = new File(mFolder, filename);
                    try {
                        f.createNewFile();
                        try (FileOutputStream fos = new FileOutputStream(f)) {
                            fos.write(imageBytes);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(ctx, String.format("File %s creation failed", filename), Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
            }

        }

        // On Q and later only the bare file name is passed, matching the file saved in the cache
        // directory. Older versions pass the absolute external path used above.
        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                viewPdf(filename);
            } else {
                viewPdf(Environment.getExternalStorageDirectory().toString() + "/Jansunwai-Off/lambit" + "/lambit" + "/" + filename);
            }
        } else {
            // Images are handed to the fragment as a Base64 string in its arguments, and the cast
            // below throws ClassCastException unless ctx is a FragmentActivity.
            String strImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

            FragmentManager fm = ((FragmentActivity) ctx).getSupportFragmentManager();
            ImageViewFragment alertDialog = new ImageViewFragment();
            Bundle args = new Bundle();
            args.putString("BitmapImage", strImage);
            args.putString("AkhyaDoc", "Doc");
            args.putString("fileName", filename);
            alertDialog.setArguments(args);
            alertDialog.show(fm, "fragment_alert");
        }
    }

    /**
     * Chooses the viewer activity by SDK level, matching how writeToFile saved the file:
     * NewPdfViewerActivity gets a cache file name, and OldPdfViewActivity gets a full external
     * path.
     */
    public void viewPdf(String fileName) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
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
     * Each call replaces pd with a new dialog, which handler dismisses later. It is not
     * cancelable, so the user waits until getDoc's result arrives.
     */
    public void showDialog() {
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }
}
