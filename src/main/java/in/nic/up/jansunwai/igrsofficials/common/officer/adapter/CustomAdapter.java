/*
 * Binds a list of Agrsharit_Vivran_Model rows to an order-and-report layout and, when a row's
 * attachment panel is tapped, downloads that attachment and opens it. A tap calls getDoc, which
 * shows a progress dialog and queues a Volley GET request. The response is typed on a worker
 * thread and handed back through handler, whose message code chooses between writeToFile and an
 * error dialog. writeToFile names the file and, for PDFs, stores it, then opens a PDF viewer
 * activity or an image fragment. The steps share the fields mimeType, imageBytes, actionId and pd,
 * so each new tap overwrites what the previous one left.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import in.nic.up.jansunwai.igrsofficials.model.Agrsharit_Vivran_Model;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.ImageViewFragment;
import in.nic.up.jansunwai.igrsofficials.util.NewPdfViewerActivity;
import in.nic.up.jansunwai.igrsofficials.util.OldPdfViewActivity;
import in.nic.up.jansunwai.igrsofficials.util.Utility;
import in.nic.up.jansunwai.igrsofficials.volley_multipart_request.InputStreamVolleyRequest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;

public class CustomAdapter extends BaseAdapter {

    public Context ctx;
    public ProgressDialog pd;
    /**
     * Set on the download worker thread before message 1 is sent, and read by writeToFile on the
     * handler's thread; a null result ends the download with message 2 instead.
     */
    public String mimeType;
    public String strImage;
    /**
     * The complaint number is fixed at construction; it is both the last URL segment in getDoc and
     * part of every saved file name.
     */
    public String compNo = "";
    String mongo_key;
    public String actionId;
    public String password = AppLink.md5();
    /**
     * Raw response body of the latest download, kept in a field because the handler message
     * carries no payload.
     */
    byte[] imageBytes;
    public ArrayList<Agrsharit_Vivran_Model> arrayList;
    InputStreamVolleyRequest request;
    /**
     * Static, so it outlives any single adapter instance; it is built from the application context
     * rather than from ctx.
     */
    private static RequestQueue sRequestQueue;
    /**
     * Download results come back through this handler so that file and UI work run on the
     * constructing thread's looper. Codes: 1 = imageBytes and mimeType are ready, 2 = null response or
     * processing error, 3 = Volley network error.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // The dialog is dismissed for every message code, so success and both failure paths
            // release the blocking dialog opened by showDialog.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                try {
                    // Runs on the handler's looper because it shows Toasts, a fragment or an
                    // activity; an IOException here is only logged.
                    writeToFile(imageBytes);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "यहाँ कोई संलग्नक उपलब्ध नहीं है!", true);
            } else if (msg.what == 3) {

                CommonUtility.CommonDialog(ctx, "", "इंटरनेट धीमा है कृपया दुबारा प्रयास करें |", true);
            }
            // Returning false lets Handler.handleMessage run as well after this callback.
            return false;
        }
    });

    public CustomAdapter(Context ctx, String compNo, ArrayList<Agrsharit_Vivran_Model> arrayList) {
        this.ctx = ctx;
        this.arrayList = arrayList;
        this.compNo = compNo;
    }

    @Override
    public int getCount() {
        // One row per model; arrayList must be non-null.
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // getView reads arrayList directly rather than going through this method.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled row reuses the ViewHolder stored as its tag, which avoids repeated
        // findViewById calls; a new row is inflated and tagged once.
        if (convertView == null) {

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_adhinasth_aakhya, null);

            holder = new ViewHolder();
            holder.complaint_type = (TextView) convertView.findViewById(R.id.complaint_type);
            holder.order_officer = (TextView) convertView.findViewById(R.id.order_officer);
            holder.orderDate = (TextView) convertView.findViewById(R.id.orderDate);
            holder.tv_order = (TextView) convertView.findViewById(R.id.tv_order);
            holder.aakhya_order_officer = (TextView) convertView.findViewById(R.id.aakhya_order_officer);
            holder.aakhya_date = (TextView) convertView.findViewById(R.id.aakhya_date);
            holder.tv_aakhya = (TextView) convertView.findViewById(R.id.tv_aakhya);
            holder.ll_aatechment = (LinearLayout) convertView.findViewById(R.id.ll_aatechment);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Agrsharit_Vivran_Model model = arrayList.get(position);

        String refType = model.getRefType();
        holder.complaint_type.setText(" " + refType);


        String orderbyCd = model.getOrderbyCd();
        holder.order_officer.setText(" " + orderbyCd);

        String orderDate = model.getOrderDate();
        holder.orderDate.setText(" " + orderDate);

        // Only the order detail passes through Utility.replaceChar before display; the other
        // fields are shown as returned by the model.
        String orderDetail = Utility.replaceChar(model.getOrderDetail());
        holder.tv_order.setText(" " + orderDetail);


        String akhayaOff = model.getAkhayaOff();
        holder.aakhya_order_officer.setText(" " + akhayaOff);

        String akhayaDate = model.getAkhayaDate();
        holder.aakhya_date.setText(" " + akhayaDate);


        String akhaya = model.getAkhaya();
        holder.tv_aakhya.setText(akhaya);

        String attachment = model.getaTTACHMENT1();
        // These assignments run for every bound row, so after scrolling these fields hold the
        // values of the last row bound, not of any row the user tapped.
        actionId = model.getactionId();
        mongo_key = model.getMongo_key();


        // Only the exact string "1" shows the attachment panel, and getaTTACHMENT1 must not return
        // null here. Because views are recycled, the GONE branch is needed to hide a panel left
        // visible by an earlier row.
        if (attachment.equals("1")) {
            holder.ll_aatechment.setVisibility(View.VISIBLE);
        } else {
            holder.ll_aatechment.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so the captured position always matches the row
        // currently shown in a recycled view.
        holder.ll_aatechment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read at click time so that actionId, later used in the file name, matches
                // the tapped row.
                final Agrsharit_Vivran_Model model = arrayList.get(position);
                actionId = model.getactionId();
                mongo_key = model.getMongo_key();
                String comp_type = model.getComp_type();
                // The row's comp_type becomes the document-type segment of the download URL.
                getDoc(comp_type, mongo_key);
            }

        });
        return convertView;
    }

    public void getDoc(String doc_type, String mongo_key) {
        showDialog();
        // For example, doc_type "A", mongo_key "k1" and compNo "123" give App_Url followed by
        // "get-doc-atr-mobile/A/k1/123".
        String url = AppLink.App_Url + "get-doc-atr-mobile/" + doc_type + "/" + mongo_key + "/" + compNo;
        Log.e("Document Url", url);
        request = new InputStreamVolleyRequest(Request.Method.GET, url,
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {

                        // onResponse runs on the main thread, so MIME detection moves to a worker
                        // thread; its results come back only through handler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (response != null) {
                                        ByteArrayInputStream bais = new ByteArrayInputStream(response);
                                        // guessContentTypeFromStream inspects the leading bytes
                                        // and needs a stream that supports mark/reset, which
                                        // ByteArrayInputStream does. When the bytes are not
                                        // recognised it returns null, and the server's
                                        // Content-Type header is used instead.
                                        mimeType = URLConnection.guessContentTypeFromStream(bais);
                                        if (mimeType == null)
                                            mimeType = request.responseHeaders.get("Content-Type");
                                        if (mimeType == null) {
                                            handler.sendEmptyMessage(2);
                                            return;
                                        }
                                        // imageBytes is set before message 1 is sent, so
                                        // writeToFile reads the new data.
                                        imageBytes = response;
                                        Log.e("Mime Type", "===" + mimeType);
                                        handler.sendEmptyMessage(1);

                                    } else {
                                        handler.sendEmptyMessage(2);
                                    }
                                } catch (Exception e) {

                                    // Any exception during detection is reported as code 2, the
                                    // no-attachment dialog, not as a network error.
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
                // Volley failures such as timeouts, connection errors and HTTP error statuses all
                // map to code 3.
                handler.sendEmptyMessage(3);
            }

        }, null);
        // One request queue is shared by all calls.
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(ctx.getApplicationContext(), new HurlStack());
        }
        sRequestQueue.add(request);

    }

    /**
     * Names the file CNO{compNo}_{actionId}.{suffix}. For example, compNo "123", actionId "45"
     * and mimeType "application/pdf" give "CNO123_45.pdf". The checks are substring matches on the MIME
     * text, in order; if none matches, filename stays "".
     */
    public void writeToFile(byte[] data) throws IOException {
        String filename = "";
        if (mimeType.contains("pdf")) {
            filename = "CNO" + compNo + "_" + actionId + ".pdf";
        } else if (mimeType.contains("jpeg")) {
            filename = "CNO" + compNo + "_" + actionId + ".jpeg";
        } else if (mimeType.contains("jpg")) {
            filename = "CNO" + compNo + "_" + actionId + ".jpg";
        } else if (mimeType.contains("png")) {
            filename = "CNO" + compNo + "_" + actionId + ".png";
        } else if (mimeType.contains("JPEG")) {
            filename = "CNO" + compNo + "_" + actionId + ".jpeg";
        } else if (mimeType.contains("JPG")) {
            filename = "CNO" + compNo + "_" + actionId + ".jpg";
        } else if (mimeType.contains("PNG")) {
            filename = "CNO" + compNo + "_" + actionId + ".png";
        } else if (mimeType.contains("PDF")) {
            filename = "CNO" + compNo + "_" + actionId + ".pdf";
        }

        // Only PDFs are written to storage; image data stays in memory and is passed on as Base64
        // text.
        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Q and above the PDF goes into the app's own cache directory, which needs no
                // storage permission.
                File file = new File(ctx.getCacheDir(), filename);
                // An existing file with the same name is kept and not rewritten, so a repeat tap
                // on the same attachment opens the cached copy.
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                        // write the bytes in file
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            fos.write(data);
                        }
                        Toast.makeText(ctx, String.format("File %s has been created", filename), Toast.LENGTH_SHORT).show();

                    } catch (IOException e) {
                        // A partly written file is deleted so that the exists check above will not
                        // later treat it as complete, and the viewer is not opened.
                        file.delete();
                        Toast.makeText(ctx, String.format("File %s creation failed", filename), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            } else {
                // Below Q the file goes to shared storage under Jansunwai-Off/aakhyaATR. mkdirs
                // creates any missing parent folders, and the file is written only if the
                // directory ends up writable.
                String string = Environment.getExternalStorageDirectory().toString();
                File dir = new File(string + "/Jansunwai-Off/" + "aakhyaATR");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                Log.e("write ", dir.canWrite() + "");
                // When the directory is not writable nothing is written, but the viewer below is
                // still started with the expected path.
                if (dir.canWrite()) {
                    File f = new File(dir, filename);
                    try {
                        f.createNewFile();
                        // write the bytes in file
                        try (FileOutputStream fos = new FileOutputStream(f)) {
                            fos.write(data);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        Toast.makeText(ctx, String.format("File %s creation failed", filename), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }

        // On Q and above viewPdf gets only the file name, which matches the cache-directory file
        // written above; below Q it gets the full shared-storage path.
        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                viewPdf(filename);
            } else {
                viewPdf(Environment.getExternalStorageDirectory().toString() + "/Jansunwai-Off/aakhyaATR/" + filename);
            }
        } else {
            // Non-PDF data, including a type that none of the checks matched, is shown as an
            // image: the bytes are Base64-encoded into the fragment's arguments along with the
            // file name.
            String imagefile = Base64.encodeToString(data, Base64.DEFAULT);

            // ctx must be a FragmentActivity here, or the cast fails.
            FragmentManager fm = ((FragmentActivity) ctx).getSupportFragmentManager();
            ImageViewFragment alertDialog = new ImageViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("BitmapImage", imagefile);
            bundle.putString("AkhyaDoc", "Doc");
            bundle.putString("fileName", filename);
            alertDialog.setArguments(bundle);
            alertDialog.show(fm, "fragment_alert");
        }

    }

    public void viewPdf(String pdfName) {

        // The viewer activity is chosen by the same SDK check as in writeToFile, so each activity
        // receives the PATH form that matches where the file was written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent intent = new Intent(ctx, NewPdfViewerActivity.class);
            intent.putExtra("PATH", pdfName);
            ctx.startActivity(intent);

        } else {
            Intent intent = new Intent(ctx, OldPdfViewActivity.class);
            intent.putExtra("PATH", pdfName);
            ctx.startActivity(intent);
        }
    }

    public void showDialog() {
        // A new dialog is created on each call and replaces pd, so the handler dismisses the most
        // recent one. It is not cancelable, which leaves the user waiting until a handler message
        // arrives.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * Caches a row's views; getView stores it as that row's tag.
     */
    public class ViewHolder {

        TextView complaint_type, order_officer, orderDate, tv_order, aakhya_order_officer, aakhya_date, tv_aakhya;
        LinearLayout ll_aatechment;
    }

}
