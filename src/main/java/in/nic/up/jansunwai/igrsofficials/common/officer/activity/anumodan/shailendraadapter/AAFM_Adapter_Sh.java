/*
 * Binds a list of A_A_F_Model records to rows that show order and report details, and fetches a
 * row's attached document when its attachment area is tapped. A tap calls getDoc, which shows a
 * blocking progress dialog and queues a Volley GET. The response bytes are type-sniffed on a
 * worker thread, and a handler on the adapter's thread then dismisses the dialog and either calls
 * writeToFile or shows an error dialog. writeToFile names the file from compNo, actionId and
 * mimeType, saves PDFs and opens a PDF viewer activity, and shows any other type in an
 * ImageViewFragment. The steps pass data through instance fields: the click sets actionId, the
 * worker thread sets mimeType and imageBytes, showDialog sets pd, and the handler reads them
 * later.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anumodan.shailendraadapter;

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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.m_officer.model.A_A_F_Model;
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

public class AAFM_Adapter_Sh extends BaseAdapter {

    /**
     * Used for inflating colours, dialogs, toasts and starting activities; writeToFile also casts
     * it to FragmentActivity, so non-PDF documents need an activity of that type here.
     */
    public Context ctx;
    public ArrayList<A_A_F_Model> arrayList;
    /**
     * Goes into both the document URL and every saved file name.
     */
    public String compNo;
    /**
     * Only the default; the constructor always overwrites it with the caller's value.
     */
    public String shreniflag = "99999";
    /**
     * Written by the download worker thread and read by writeToFile on the handler's thread; it
     * picks both the file extension and the PDF or image branch.
     */
    public String mimeType;
    /**
     * Holds the last downloaded body between the worker thread and the handler message that passes
     * it to writeToFile.
     */
    byte[] imageBytes;
    /**
     * Kept as a field so the worker thread can fall back to the response headers stored on the
     * request.
     */
    InputStreamVolleyRequest request;
    public ProgressDialog pd;
    public String password = AppLink.md5();
    public String actionId;
    /**
     * Static, so one queue is shared by every instance of this adapter.
     */
    private static RequestQueue requestQueue;


    /**
     * The list is stored as given, so later changes to it show up after the view is refreshed.
     */
    public AAFM_Adapter_Sh(Context context, String compNo, String shreniFlag, ArrayList<A_A_F_Model> listData) {
        this.ctx = context;
        this.arrayList = listData;
        this.compNo = compNo;
        this.shreniflag = shreniFlag;
    }

    @Override
    public int getCount() {
        // One row per model in arrayList.
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows read arrayList directly, so getItem is not needed for binding here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View row = view;
        final ViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the holder stored
        // in the tag is reused.
        if (row == null) {
            row = LayoutInflater.from((viewGroup.getContext())).inflate(R.layout.list_item_adhinasth_aakhya, null);
            holder = new ViewHolder();
            holder.complaint_type = (TextView) row.findViewById(R.id.complaint_type);
            holder.order_officer = (TextView) row.findViewById(R.id.order_officer);
            holder.orderDate = (TextView) row.findViewById(R.id.orderDate);
            holder.tv_order = (TextView) row.findViewById(R.id.tv_order);
            holder.aakhya_order_officer = (TextView) row.findViewById(R.id.aakhya_order_officer);
            holder.aakhya_date = (TextView) row.findViewById(R.id.aakhya_date);
            holder.tv_aakhya = (TextView) row.findViewById(R.id.tv_aakhya);
            holder.ll_aatechment = (LinearLayout) row.findViewById(R.id.ll_aatechment);
            holder.l1_se_special_close = (TextView) row.findViewById(R.id.l1_se_special_close);
            // The decision is made only when a row is inflated, so recycled rows keep it; this
            // matches the data as long as shreniflag is not changed after rows are built.
            if (shreniflag.equals("99999")) {
                holder.l1_se_special_close.setVisibility(View.VISIBLE);
            } else {
                holder.l1_se_special_close.setVisibility(View.GONE);
            }

            row.setTag(holder);
        } else {
            // view already defined, retrieve view holder
            holder = (ViewHolder) row.getTag();
        }
        A_A_F_Model model = arrayList.get(position);
        String complaintType = model.getOrderTypeCD();
        // Most fields get a leading space so they sit apart from their labels; the report text
        // below is the one set without it.
        holder.complaint_type.setText(" " + complaintType);

        String orderByPostName = model.getOrderByPostName();
        // The officer post name may contain HTML, so it is turned into plain text; this overload
        // of fromHtml needs API 24 or higher.
        String orderByPostText = Html.fromHtml(orderByPostName, Html.FROM_HTML_MODE_LEGACY).toString();
        holder.order_officer.setText(" " + orderByPostText);

        String orderDate = model.getOrderDate();
        holder.orderDate.setText(" " + orderDate);

        String appRemark = model.getApp_Remark();
        // Both remark texts pass through Utility.replaceChar before display.
        String app_Remark = Utility.replaceChar(appRemark);
        holder.tv_order.setText(" " + app_Remark);

        String akhyaOfficer = model.getAkhyaOfficer();
        holder.aakhya_order_officer.setText(" " + akhyaOfficer);

        String createdDate = model.getCreatedDate();
        holder.aakhya_date.setText(" " + createdDate);

        String akhaya = model.getAkhaya();
        String akhayaStr = Utility.replaceChar(akhaya);
        holder.tv_aakhya.setText(akhayaStr);

        final String docFlag = model.getDocflag();

        // Only a docflag of exactly "1" shows the attachment area; any other value hides it.
        if (docFlag.equals("1")) {
            holder.ll_aatechment.setVisibility(View.VISIBLE);
        } else {
            holder.ll_aatechment.setVisibility(View.GONE);
        }
        // A new listener is set on each bind so that a recycled row opens the document of its
        // current position, not the one it showed before.
        holder.ll_aatechment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String compType, mangoKey;
                A_A_F_Model model = arrayList.get(position);
                compType = model.getCompType();
                mangoKey = model.getMango_key();
                // the saved file name is built from the clicked row's action id
                actionId = model.getActionId();
                getDoc(compType, mangoKey);
            }
        });
        String isActive = model.getIsActive();
        // Every text field is set in both branches, so a recycled row never keeps the colour of
        // its previous model.
        if (isActive.equals("yes")) {
            holder.complaint_type.setTextColor(ContextCompat.getColor(ctx, R.color.colorAccent));
            holder.order_officer.setTextColor(ContextCompat.getColor(ctx, R.color.colorAccent));
            holder.orderDate.setTextColor(ContextCompat.getColor(ctx, R.color.colorAccent));
            holder.tv_order.setTextColor(ContextCompat.getColor(ctx, R.color.colorAccent));
            holder.aakhya_order_officer.setTextColor(ContextCompat.getColor(ctx, R.color.colorAccent));
            holder.aakhya_date.setTextColor(ContextCompat.getColor(ctx, R.color.colorAccent));
            holder.tv_aakhya.setTextColor(ContextCompat.getColor(ctx, R.color.colorAccent));
        } else {
            holder.complaint_type.setTextColor(ContextCompat.getColor(ctx, R.color.text_gray));
            holder.order_officer.setTextColor(ContextCompat.getColor(ctx, R.color.text_gray));
            holder.orderDate.setTextColor(ContextCompat.getColor(ctx, R.color.text_gray));
            holder.tv_order.setTextColor(ContextCompat.getColor(ctx, R.color.text_gray));
            holder.aakhya_order_officer.setTextColor(ContextCompat.getColor(ctx, R.color.text_gray));
            holder.aakhya_date.setTextColor(ContextCompat.getColor(ctx, R.color.text_gray));
            holder.tv_aakhya.setTextColor(ContextCompat.getColor(ctx, R.color.text_gray));

        }

        return row;
    }

    /**
     * Caches the row's views so findViewById runs once per inflated row, not on every bind.
     */
    public class ViewHolder {

        TextView complaint_type;
        TextView order_officer;
        TextView orderDate;
        TextView tv_order;
        TextView aakhya_order_officer;
        TextView aakhya_date;
        TextView tv_aakhya;
        LinearLayout ll_aatechment;
        TextView l1_se_special_close;
    }

    /**
     * Worker threads report back through this handler, so file writing, Toasts, dialogs and
     * fragments all run on the looper of the thread that built the adapter. The message codes are:
     * 1 means imageBytes and mimeType are ready, 2 means there was no body or parsing failed, and 3
     * means a Volley error.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The dialog is closed before any outcome is handled, so the user is unblocked on
            // success, empty body and network error alike.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                try {
                    // An IOException from writeToFile is only logged, and no dialog is shown for
                    // it.
                    writeToFile(imageBytes);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 2) {
                // Message 2 shows a fixed dialog with no title.
                CommonUtility.CommonDialog(ctx, "",
                        "\u092f\u0939\u093e\u0901 \u0915\u094b\u0908 \u0938\u0902\u0932\u0917\u094d\u0928\u0915 \u0909\u092a\u0932\u092c\u094d\u0927 \u0928\u0939\u0940\u0902 \u0939\u0948!",
                        true);
            } else if (msg.what == 3) {
                // Message 3 shows a different fixed dialog for Volley errors.
                CommonUtility.CommonDialog(ctx, "",
                        "\u0907\u0902\u091f\u0930\u0928\u0947\u091f \u0927\u0940\u092e\u093e \u0939\u0948 \u0915\u0943\u092a\u092f\u093e \u0926\u0941\u092c\u093e\u0930\u093e \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902 |",
                        true);
            }
            // Returning false leaves the message to the Handler's own handleMessage as well, which
            // does nothing here.
            return false;
        }
    });

    /**
     * For example, compType "1", mangoKey "abc" and compNo "123" request App_Url +
     * "get-doc-atr-mobile/1/abc/123".
     */
    public void getDoc(String compType, String mangoKey) {
        // The dialog cannot be cancelled, so it stays up until the handler gets one of its three
        // messages.
        showDialog();
        String url = AppLink.App_Url + "get-doc-atr-mobile/" + compType + "/" + mangoKey + "/" + compNo;
        Log.e("Document Url", url);
        request = new InputStreamVolleyRequest(Request.Method.GET, url, new Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
                // Volley delivers onResponse on the main thread, so MIME sniffing runs on a
                // separate thread and reports back only through handler messages.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (response != null) {
                                ByteArrayInputStream ins = new ByteArrayInputStream(response);
                                // This sniffs the MIME type, such as "application/pdf", from the
                                // leading bytes, and the response header is used only when
                                // sniffing gives null.
                                mimeType = URLConnection.guessContentTypeFromStream(ins);
                                if (mimeType == null) {
                                    // If the stored headers have no Content-Type entry, this is
                                    // still null and the check below reports message 2.
                                    mimeType = request.responseHeaders.get("Content-Type");
                                }
                                if (mimeType == null) {
                                    handler.sendEmptyMessage(2);
                                    return;
                                }
                                // imageBytes and mimeType must both be set before message 1 is
                                // sent, because the handler reads them as soon as that message
                                // arrives.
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Every Volley failure becomes message 3, which the handler shows as a retry
                // dialog.
                handler.sendEmptyMessage(3);
            }
        }, null);
        // The request queue is built once with its own HurlStack and reused for later calls.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx.getApplicationContext(), new HurlStack());
        }
        // The response listeners hold this adapter, so the result comes back to this instance even
        // though the queue is shared.
        requestQueue.add(request);
    }

    public void writeToFile(byte[] data) throws IOException {
        // The file name is "CNO" + compNo + "_" + actionId + extension. For example, compNo
        // "123", actionId "45" and mimeType "application/pdf" give "CNO123_45.pdf". If mimeType
        // matches none of these checks, the name stays empty.
        String fileName = "";
        // contains is case-sensitive, so lower-case subtypes are tested first and upper-case forms
        // after; "image/jpeg" gives ".jpeg" and "image/png" gives ".png".
        if (mimeType.contains("pdf")) {
            fileName = "CNO" + compNo + "_" + actionId + ".pdf";
        } else if (mimeType.contains("jpeg")) {
            fileName = "CNO" + compNo + "_" + actionId + ".jpeg";
        } else if (mimeType.contains("jpg")) {
            fileName = "CNO" + compNo + "_" + actionId + ".jpg";
        } else if (mimeType.contains("png")) {
            fileName = "CNO" + compNo + "_" + actionId + ".png";
        } else if (mimeType.contains("JPEG")) {
            fileName = "CNO" + compNo + "_" + actionId + ".jpeg";
        } else if (mimeType.contains("JPG")) {
            fileName = "CNO" + compNo + "_" + actionId + ".jpg";
        } else if (mimeType.contains("PNG")) {
            fileName = "CNO" + compNo + "_" + actionId + ".png";
        } else if (mimeType.contains("PDF")) {
            fileName = "CNO" + compNo + "_" + actionId + ".pdf";
        }
        String filePath = "";
        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {
            // From Android 10 (API 29) the PDF goes to the app's cache directory; older versions
            // write to a folder on shared external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File file = new File(ctx.getCacheDir(), fileName);
                // An existing cache file with the same name is reused as it is, so a repeat
                // download of the same compNo and actionId is not rewritten.
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            out.write(data);
                        }
                        Toast.makeText(ctx, String.format("File %s has been created", fileName), Toast.LENGTH_SHORT).show();
                    } catch (IOException e1) {
                        Toast.makeText(ctx, String.format("File %s creation failed", fileName), Toast.LENGTH_SHORT).show();
                        // A partial file is removed on failure so the exists check above does not
                        // reuse it later.
                        file.delete();
                        return;
                    }
                }
            } else {

                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root + "/Jansunwai-Off/aakhyaATR/aakhyaatrf");
                if (!myDir.exists()) {
                    // The whole folder path is created on first use; mkdirs makes any missing
                    // parents.
                    myDir.mkdirs();
                }
                Log.e("write ", myDir.canWrite() + "");
                // The file is written only when the folder can be written to.
                if (myDir.canWrite()) {
                    File file = new File(myDir, fileName);
                    try {
                        file.createNewFile();
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            out.write(data);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(ctx, String.format("File %s creation failed", fileName), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }

        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On API 29 and higher only the bare file name is passed, not a full path.
                filePath = fileName;
            } else {
                filePath = Environment.getExternalStorageDirectory().toString() + "/Jansunwai-Off/aakhyaATR/aakhyaatrf/" + fileName;
            }

            // The same path rule is applied here as in the save step above, so the viewer gets the
            // name or path where the PDF was written.
            viewPdf(filePath);
        } else {
            // Image bytes are not written to disk; they are Base64-encoded and passed to the
            // fragment in its arguments.
            String encodedImage = Base64.encodeToString(data, Base64.DEFAULT);

            // Throws ClassCastException if ctx is not a FragmentActivity.
            FragmentManager fm = ((FragmentActivity) ctx).getSupportFragmentManager();
            ImageViewFragment imageViewFragment = new ImageViewFragment();
            Bundle bundel = new Bundle();
            bundel.putString("BitmapImage", encodedImage);
            bundel.putString("AkhyaDoc", "Doc");
            bundel.putString("fileName", fileName);
            imageViewFragment.setArguments(bundel);
            imageViewFragment.show(fm, "fragment_alert");
        }
    }

    /**
     * The parameter holds a bare file name on API 29 and higher, and a full external storage path
     * below that.
     */
    public void viewPdf(String fileName) {

        // The viewer activity is picked with the same API 29 check that writeToFile uses for
        // storage, so each viewer gets the form of path it was built for.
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

    public void showDialog() {
        // A new dialog is made on each call and stored in pd, so the handler dismisses the one
        // from the latest request.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }
}
