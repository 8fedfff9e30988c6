/*
 * Binds Search_Complaint_Aakhya_Model rows to a list. f_flag picks one of two row layouts: "FA" or
 * "FD" show ATR details and an attachment link, and any other value shows a target-date layout.
 * Tapping the attachment runs getDoc, which shows a progress dialog and fetches the document bytes
 * with Volley. It then detects the MIME type on a worker thread and posts a result code to
 * handler. On the main thread, handler closes the dialog and either calls writeToFile or shows a
 * message dialog. writeToFile saves and opens PDFs through viewPdf, or shows images in
 * ImageViewFragment. The download steps pass their state through the fields request, mimeType,
 * imageBytes, docFetchKey and pd.
 */
package in.nic.up.jansunwai.igrsofficials.search_complaint;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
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

public class Search_Complaint_Aakhya_Adapter extends BaseAdapter {
    /**
     * Static, so one queue is shared by every adapter instance. It is created lazily from the
     * application context, so it does not keep an Activity alive.
     */
    private static RequestQueue mRequestQueue;
    public Context ctx;
    public String compNo;
    /**
     * The constructor replaces this initial list with the caller's list reference. Later changes
     * the caller makes to that list appear once the list view refreshes.
     */
    public ArrayList<Search_Complaint_Aakhya_Model> arrayList = new ArrayList<Search_Complaint_Aakhya_Model>();
    /**
     * Read in getView through equals, so it must be non-null. It is set only in the constructor
     * here, so every row of one adapter uses the same layout.
     */
    String f_flag;

    ////////////////////////Document related//////////////////////
    InputStreamVolleyRequest request;
    /**
     * These fields hold the state of the latest download. writeToFile reads mimeType and
     * docFetchKey from them instead of from parameters.
     */
    public String mimeType, docFetchKey, strImage;
    byte[] imageBytes;
    public ProgressDialog pd;

    public Search_Complaint_Aakhya_Adapter(Context context, String compNo, ArrayList<Search_Complaint_Aakhya_Model> arrayList, String f_flag) {
        this.ctx = context;
        this.compNo = compNo;
        this.arrayList = arrayList;
        this.f_flag = f_flag;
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
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row reuses the ViewHolder stored as its tag. Since f_flag never changes for
        // this adapter, the recycled row always has the layout the current branch expects.
        View row = view;
        ViewHolder holder;
        if (row == null) {
            holder = new ViewHolder();
            // The FA/FD layout binds the ATR date, ATR text and attachment container. The other
            // layout binds targetDate instead, so the holder fields that belong to the unused
            // layout stay null.
            if (f_flag.equals("FA") || f_flag.equals("FD")) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                row = inflater.inflate(R.layout.list_item_search_complaint_aakhya, null);
                holder.complaint_type = (TextView) row.findViewById(R.id.complaint_type);
                holder.order_officer = (TextView) row.findViewById(R.id.order_officer);
                holder.orderDate = (TextView) row.findViewById(R.id.orderDate);
                holder.tv_order = (TextView) row.findViewById(R.id.tv_order);
                holder.aakhya_order_officer = (TextView) row.findViewById(R.id.aakhya_order_officer);
                holder.aakhya_date = (TextView) row.findViewById(R.id.aakhya_date);
                holder.tv_aakhya = (TextView) row.findViewById(R.id.tv_aakhya);
                holder.tv_status = (TextView) row.findViewById(R.id.tv_status);
                holder.ll_aatechment = row.findViewById(R.id.ll_aatechment);
            } else {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                row = inflater.inflate(R.layout.list_item_search_complaint_aakhya_off, null);
                holder.complaint_type = (TextView) row.findViewById(R.id.complaint_type);
                holder.order_officer = (TextView) row.findViewById(R.id.order_officer);
                holder.orderDate = (TextView) row.findViewById(R.id.orderDate);
                holder.tv_order = (TextView) row.findViewById(R.id.tv_order);
                holder.aakhya_order_officer = (TextView) row.findViewById(R.id.aakhya_order_officer);
                holder.targetDate = (TextView) row.findViewById(R.id.targetDate);
                holder.tv_status = (TextView) row.findViewById(R.id.tv_status);
            }
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();

        }

        if (f_flag.equals("FA") || f_flag.equals("FD")) {
            Search_Complaint_Aakhya_Model item = arrayList.get(position);

            String complaint_type = item.getOrderTypeCD();
            holder.complaint_type.setText(" " + complaint_type);

            String order_officer = item.getOrderByOfficer();
            holder.order_officer.setText(" " + order_officer);

            String orderDate = item.getOrderDate();
            holder.orderDate.setText(" " + orderDate);

            String tv_order = item.getAadesh();
            holder.tv_order.setText(" " + tv_order);

            String aakhya_order_officer = item.getOfficer();
            holder.aakhya_order_officer.setText(" " + aakhya_order_officer);

            String aakhya_date = item.getaTRSDate();
            holder.aakhya_date.setText(" " + aakhya_date);

            String tv_aakhya = item.getaTRSDetail();

            // A null or empty ATR detail clears the view. Otherwise the text goes through
            // Utility.replaceChar and is then trimmed before display.
            if (tv_aakhya != null && !tv_aakhya.equals("")) {
                holder.tv_aakhya.setText(Utility.replaceChar(tv_aakhya).trim());
            } else {
                holder.tv_aakhya.setText("");
            }
            String docflag = item.getDocflag();
            // Status is parsed as HTML in compact mode. The two-argument Html.fromHtml requires
            // API 24 or later.
            holder.tv_status.setText(Html.fromHtml(" " + item.getStatuss(), Html.FROM_HTML_MODE_COMPACT));
            // An attachment flag of "0" or empty hides the link, and any other value shows it. The
            // flag must be non-null, because equals is called on it.
            if (docflag.equals("0") || docflag.equals("")) {
                holder.ll_aatechment.setVisibility(View.GONE);
            } else {
                holder.ll_aatechment.setVisibility(View.VISIBLE);
            }

            // A listener is set on every bind, so a recycled row opens the document for its
            // current position. It sends the row's mongokey and the complaint type derived from
            // compNo to getDoc.
            holder.ll_aatechment.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Search_Complaint_Aakhya_Model model = arrayList.get(position);
                    String docFetchKey = model.getMongokey();
                    String compType = Utility.compType(compNo);
                    getDoc(compType, docFetchKey);
                }
            });
        } else {
            Search_Complaint_Aakhya_Model item = arrayList.get(position);

            String complaint_type = item.getOrderTypeCD();
            holder.complaint_type.setText(" " + complaint_type);

            String order_officer = item.getOrderByOfficer();
            holder.order_officer.setText(" " + order_officer);

            String orderDate = item.getOrderDate();
            holder.orderDate.setText(" " + orderDate);

            String tv_order = item.getAadesh();
            holder.tv_order.setText(" " + tv_order);

            String aakhya_order_officer = item.getOfficer();
            holder.aakhya_order_officer.setText(" " + aakhya_order_officer);

            String targetDate = item.getaTRSDate();
            holder.targetDate.setText(" " + targetDate);

            // In this layout the status is shown as plain text, so HTML markup in it is not
            // rendered.
            holder.tv_status.setText(" " + item.getStatuss());
        }

        return row;
    }

    public class ViewHolder {
        TextView complaint_type;
        TextView order_officer;
        TextView orderDate;
        TextView tv_order;
        TextView aakhya_order_officer;
        TextView aakhya_date;
        TextView tv_aakhya;
        TextView tv_status;
        TextView targetDate;
        LinearLayout ll_aatechment;
    }

    //******************************* DOWNLOAD DOCUMENT ********************************

    public void getDoc(String compType, String docFetchKey) {
        // The dialog is shown before the request is queued. handler dismisses it for every
        // outcome: success, empty body and network error.
        showDialog();
        this.docFetchKey = docFetchKey;
        // For example, compType "A", key "k1" and compNo "123" give App_Url followed by
        // "get-doc-atr-mobile/A/k1/123".
        String url = AppLink.App_Url + "get-doc-atr-mobile" + "/" + compType + "/" + docFetchKey + "/" + compNo;
        Log.e("Document Url", url);
        request = new InputStreamVolleyRequest(Request.Method.GET, url,
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(final byte[] response) {
                        // MIME sniffing runs off the main thread. Results go through the mimeType and
                        // imageBytes fields, which are written before the message is sent. Message
                        // codes are 1 = bytes ready, 2 = no body or processing failed, and 3 =
                        // network error.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (response != null) {
                                        ByteArrayInputStream bis = new ByteArrayInputStream(response);
                                        // The stream guess looks at the leading bytes and yields
                                        // null for unrecognised content. In that case the
                                        // Content-Type response header captured by the request is
                                        // used instead.
                                        mimeType = URLConnection.guessContentTypeFromStream(bis);
                                        if (mimeType == null) {
                                            mimeType = request.responseHeaders.get("Content-Type");
                                        }
                                        if (mimeType == null) {
                                            handler.sendEmptyMessage(2);
                                            return;
                                        }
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
                        });
                        thread.start();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        handler.sendEmptyMessage(3);
                    }
                }, null);
        // All downloads share one request queue.
        if (mRequestQueue == null) {
            // ctx.getApplicationContext() is used so the static queue never holds onto the
            // adapter's Activity.
            mRequestQueue = Volley.newRequestQueue(ctx.getApplicationContext(), new HurlStack());
        }
        mRequestQueue.add(request);
    }

    @SuppressLint("NewApi")
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
            if (msg.what == 1) {

                try {
                    // writeToFile can throw IOException. It is only logged here, so a failure
                    // after the dialog closes shows nothing further to the user.
                    writeToFile(imageBytes);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "यहाँ कोई संलग्नक उपलब्ध नहीं है!", true);
            } else if (msg.what == 3) {
                CommonUtility.CommonDialog(ctx, "", "इंटरनेट धीमा है कृपया दुबारा प्रयास करें |", true);
            }
            // Returning false lets Handler.handleMessage run as well, and its default does
            // nothing.
            return false;
        }
    });


    @SuppressLint("NewApi")
    public void writeToFile(byte[] imageBytes) throws IOException {
        String file_name = "";
        // Lower-case checks run before upper-case ones. For example, "application/pdf" with compNo
        // "123" and key "k1" gives "CNO123_k1.pdf", and "image/png" gives the .png name. A type
        // matching none of these leaves file_name empty.
        if (mimeType.contains("pdf")) {
            file_name = "CNO" + compNo + "_" + docFetchKey + ".pdf";
        } else if (mimeType.contains("jpeg")) {
            file_name = "CNO" + compNo + "_" + docFetchKey + ".jpeg";
        } else if (mimeType.contains("jpg")) {
            file_name = "CNO" + compNo + "_" + docFetchKey + ".jpg";
        } else if (mimeType.contains("png")) {
            file_name = "CNO" + compNo + "_" + docFetchKey + ".png";
        } else if (mimeType.contains("JPEG")) {
            file_name = "CNO" + compNo + "_" + docFetchKey + ".jpeg";
        } else if (mimeType.contains("JPG")) {
            file_name = "CNO" + compNo + "_" + docFetchKey + ".jpg";
        } else if (mimeType.contains("PNG")) {
            file_name = "CNO" + compNo + "_" + docFetchKey + ".png";
        } else if (mimeType.contains("PDF")) {
            file_name = "CNO" + compNo + "_" + docFetchKey + ".pdf";
        }
        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {
            // On Android Q and later the PDF goes into the app cache directory. It is written only
            // if no file with that name exists, so reopening the same key reuses the cached copy.
            // On a write failure, the partial file is deleted and the method returns before
            // viewing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File pdfFile = new File(ctx.getCacheDir(), file_name);
                if (!pdfFile.exists()) {

                    try {
                        pdfFile.createNewFile();
                        try (FileOutputStream out = new FileOutputStream(pdfFile)) {
                            out.write(imageBytes);
                        }
                        Toast.makeText(ctx, String.format("File %s has been created", file_name), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        pdfFile.delete();
                        Toast.makeText(ctx, String.format("File %s creation failed", file_name), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }else{

            // Below Q the file goes to a fixed folder on external storage, which is created with
            // any missing parents. An existing file is truncated and rewritten, because
            // FileOutputStream opens it fresh. If the folder is not writable, the write is skipped
            // and the viewer below still receives the path.
            String sdPath = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(sdPath + "/Jansunwai-Off/aakhyaATR/aakhyaatrf");

            if (!myDir.exists()) {
                // mkdirs also creates any missing parent folders.
                myDir.mkdirs();
            }

            Log.e("write ", myDir.canWrite() + "");

            if (myDir.canWrite()) {
                File file = new File(myDir, file_name);
                try {
                    file.createNewFile();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(imageBytes);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(ctx, String.format("File %s creation failed", file_name), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            }
        }

        // On Q and later only the bare file name is handed on, matching the cache-dir copy. Older
        // versions get the full external path.
        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                viewPdf(file_name);
            } else {
                String sdPath = Environment.getExternalStorageDirectory().toString();
                String PATH = sdPath + "/Jansunwai-Off/aakhyaATR/aakhyaatrf" + "/" + file_name;
                viewPdf(PATH);
            }
        } else {
            // Non-PDF bytes are passed to ImageViewFragment in memory as Base64, together with the
            // file name and a "Doc" marker. ctx must be a FragmentActivity, otherwise the cast
            // throws ClassCastException.
            String base64DocString = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            FragmentManager fm = ((FragmentActivity) ctx).getSupportFragmentManager();
            ImageViewFragment alertDialog = new ImageViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("BitmapImage", base64DocString);
            bundle.putString("AkhyaDoc", "Doc");
            bundle.putString("fileName", file_name);
            alertDialog.setArguments(bundle);
            alertDialog.show(fm, "fragment_alert");
        }
    }

    /**
     * Uses the same Q check as writeToFile, so each viewer gets the kind of path that writeToFile
     * produced for it.
     */
    public void viewPdf(String s) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent intent = new Intent(ctx, NewPdfViewerActivity.class);
            intent.putExtra("PATH", s);
            ctx.startActivity(intent);
        } else {
            Intent intent = new Intent(ctx, OldPdfViewActivity.class);
            intent.putExtra("PATH", s);
            ctx.startActivity(intent);
        }
    }

    public void showDialog() {
        // A new dialog is made on each call and replaces the reference in pd. Because it is not
        // cancelable, only handler's dismiss closes it.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }
}
