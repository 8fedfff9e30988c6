/*
 * Lists helpline ATR entries and lets the user open a row's status tree, its approval screen or
 * its attached document. A tap on the document icon stores that row's complaint code and action id
 * in fields, shows a progress dialog and queues a Volley GET. A worker thread sniffs the returned
 * bytes for a MIME type and posts a result code to handler. handler dismisses the dialog and then
 * either calls writeToFile or shows an error dialog. writeToFile names the file from compNo,
 * actionId and mimeType, saves PDFs to storage and opens a viewer, or shows any other type in an
 * image fragment.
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
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.atrapprovel.HelplineAtrTreeActivity;
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.atrapprovel.Helpline_AtrApprovel_Activity;
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.model.AtrList;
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
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Adapter for the helpline ATR list. Each row shows one AtrList and offers three actions: view
 * status, approve and open document. The fields compNo, actionId, mimeType and imageBytes are shared
 * across all rows and hold the values of the most recent document request.
 */
public class ATRListAdapter extends BaseAdapter {

    /**
     * Used for intents, dialogs, toasts and the cache directory, and cast to FragmentActivity when
     * an image is shown, so it must be a FragmentActivity for image documents to open.
     */
    public Context ctx;
    public ArrayList<AtrList> arrayList;
    public String compType;
    public String aStatus;
    /**
     * compNo is rewritten on every bind and on every document tap; getDoc and writeToFile use
     * whatever value it holds when they run.
     */
    public String docflag, compNo = "";
    public ProgressDialog pd;
    public String userLevel, complaintCode, app_status;
    /**
     * The worker thread reads response headers from the request stored here, which is the one most
     * recently created by getDoc.
     */
    InputStreamVolleyRequest request;
    public String mimeType;
    byte[] imageBytes;
    public String strImage;
    public Bitmap decodedByte;
    public String actionId;


    public ATRListAdapter(final Context ctx, ArrayList<AtrList> arrayList, String compType) {
        this.ctx = ctx;
        this.arrayList = arrayList;
        this.compType = compType;
        // Falls back to the text "userLevel" when no value is saved under that key.
        userLevel = PreferenceConnector.readString(ctx, "userLevel", "userLevel");
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null here, and getItemId returns 0, for every position; getView and the click
        // listeners read rows from arrayList directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches a row's child views and is stored as the row's tag, so a recycled convertView skips
     * the findViewById lookups.
     */
    public class ViewHolder {
        public TextView complaint_no, createdDate, tv_department, tv_details, tv_user_details, tv_category, tv_tree, l1_se_special_close;
        public LinearLayout btn_approve, btn_view_status, ll_doc_sh;
        public ImageView iv_doc;
        public View id_view;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A row is inflated only when no recycled view is offered; with a null root, the layout
        // params of the row's root element are not applied.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.helpline_atr_row, null);
            holder = new ViewHolder();
            holder.complaint_no = (TextView) convertView.findViewById(R.id.complaint_no);
            holder.createdDate = (TextView) convertView.findViewById(R.id.createdDate);
            holder.tv_department = (TextView) convertView.findViewById(R.id.tv_department);
            holder.tv_details = (TextView) convertView.findViewById(R.id.tv_details);
            holder.tv_user_details = (TextView) convertView.findViewById(R.id.tv_user_details);
            holder.tv_category = (TextView) convertView.findViewById(R.id.tv_category);
            holder.tv_tree = (TextView) convertView.findViewById(R.id.tv_tree);
            holder.btn_approve = (LinearLayout) convertView.findViewById(R.id.btn_approve);
            holder.btn_view_status = (LinearLayout) convertView.findViewById(R.id.btn_view_status);
            holder.ll_doc_sh = (LinearLayout) convertView.findViewById(R.id.ll_doc_sh);
            holder.iv_doc = (ImageView) convertView.findViewById(R.id.iv_doc);
            holder.id_view = (View) convertView.findViewById(R.id.id_view);
            holder.l1_se_special_close = (TextView) convertView.findViewById(R.id.l1_se_special_close);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AtrList atrList = arrayList.get(position);
        System.out.println("Atr List Shreni flag, " + atrList.getShreniflag());
        holder.l1_se_special_close = (TextView) convertView.findViewById(R.id.l1_se_special_close);
        // The label shows only when shreniflag is exactly "99999". The else branch is needed
        // because a recycled row keeps the visibility set for its previous item, and a null
        // shreniflag would throw here.
        if (atrList.getShreniflag().equals("99999")) {
            holder.l1_se_special_close.setVisibility(View.VISIBLE);
        } else
            holder.l1_se_special_close.setVisibility(View.GONE);
        // The field takes the code of the row bound last, so the document listener resets it
        // before each download.
        compNo = atrList.getComplaintscode();


        // The number is one-based, so position 0 with code "123" shows "(1) 123".
        holder.complaint_no.setText("(" + (position + 1) + ")" + " " + compNo);

        String created_date = atrList.getCreateddate();
        holder.createdDate.setText(created_date);
        String department_name = atrList.getDepartmentnameU();
        String category_name = atrList.getCategorynameU();

        holder.tv_department.setText(department_name);
        holder.tv_category.setText(category_name);
        String complaint_details = atrList.getAppReliefdesired();
        holder.tv_details.setText(complaint_details);
        holder.tv_user_details.setText(atrList.getBfyName());
        // The complaint tree arrives as HTML and is rendered with compact spacing between blocks.
        holder.tv_tree.setText(Html.fromHtml(atrList.getComplaintTree(), Html.FROM_HTML_MODE_COMPACT));

        // The document icon area shows only when atr_doc_flag is "1"; it is hidden otherwise so
        // recycled rows do not keep a stale icon.
        if(atrList.getAtr_doc_flag().equals("1")){
        holder.ll_doc_sh.setVisibility(View.VISIBLE);}
        else{
            holder.ll_doc_sh.setVisibility(View.GONE);
        }

        // Both buttons send the same four extras and always pass compType "9", whatever value the
        // adapter was built with.
        holder.btn_view_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is looked up again at click time through the position captured when the
                // view was bound.
                AtrList atrList = arrayList.get(position);
                Intent intent = new Intent(ctx, HelplineAtrTreeActivity.class);
                intent.putExtra("ComplaintCode", atrList.getComplaintscode());
                intent.putExtra("forwardId", atrList.getForwardedid());
                intent.putExtra("compType", "9");
                intent.putExtra("shreniflag", atrList.getShreniflag());
                ctx.startActivity(intent);

            }
        });

        holder.btn_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AtrList atrList = arrayList.get(position);
                Intent intent = new Intent(ctx, Helpline_AtrApprovel_Activity.class);
                intent.putExtra("ComplaintCode", atrList.getComplaintscode());
                intent.putExtra("forwardId", atrList.getForwardedid());
                intent.putExtra("compType", "9");
                intent.putExtra("shreniflag", atrList.getShreniflag());
                ctx.startActivity(intent);
            }
        });

        holder.iv_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AtrList atrList = arrayList.get(position);
                // actionId and compNo are stored in fields because the download finishes later
                // and writeToFile builds the file name from them.
                actionId = atrList.getActionid();
                // use the clicked row's complaint, not the last one bound
                compNo = atrList.getComplaintscode();
                // compNo is set just above because getDoc builds its URL from that field.
                getDoc("9", atrList.getMangokey());
            }
        });
        return convertView;
    }

    public void getDoc(String compType, String mangoKey) {
        // The dialog is not cancelable and is dismissed only by handler, so every path below must
        // send a message.
        showDialog();
        // With mangoKey "k1" and compNo "123" the URL ends in "get-doc-atr-mobile/9/k1/123".
        String GET_COMP_IMG = AppLink.App_Url + "get-doc-atr-mobile/" + compType + "/" + mangoKey + "/" + compNo;
        Log.e("Document Url", GET_COMP_IMG);
        request = new InputStreamVolleyRequest(Request.Method.GET, GET_COMP_IMG,
                new com.android.volley.Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(final byte[] response) {
                        // Detect the MIME type of the downloaded bytes off the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (response != null) {
                                        // wrap the byte array in a stream for MIME sniffing
                                        InputStream in = new ByteArrayInputStream(response);
                                        // guessContentTypeFromStream looks only at the leading
                                        // bytes and returns null when it knows no matching
                                        // signature, in which case the Content-Type header is used
                                        // instead.
                                        mimeType = URLConnection.guessContentTypeFromStream(in);
                                        if (mimeType == null) {
                                            mimeType = request.responseHeaders.get("Content-Type");
                                        }
                                        if (mimeType == null) {
                                            // Code 2 is sent when neither the bytes nor the header
                                            // give a type, as well as for an empty response or any
                                            // exception.
                                            handler.sendEmptyMessage(2);
                                            return;
                                        }
                                        // imageBytes is assigned before code 1 is posted, so
                                        // handler reads the bytes of this response.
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
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Code 3 covers any Volley failure, such as a timeout or an error status.
                handler.sendEmptyMessage(3);

            }
        }, null);
        // One request queue is created on the first download and reused afterwards.
        if (mRequestQueue == null) {
            // The queue is static, so every adapter instance shares it. It is built from the
            // application context, so it does not keep the adapter's activity alive.
            mRequestQueue = Volley.newRequestQueue(ctx.getApplicationContext(), new HurlStack());
        }
        mRequestQueue.add(request);
    }

    private static RequestQueue mRequestQueue;

    /**
     * The handler is tied to the looper of the thread that creates the adapter, so the worker
     * thread's result codes are handled there. Code 1 writes and opens the file, code 2 and code 3
     * each show a fixed message dialog, and any other code only dismisses the dialog.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // The dialog is dismissed before any code is handled, including unknown ones.
            if (pd != null && pd.isShowing())
                pd.dismiss();
            if (msg.what == 1) {
                try {
                    // An IOException is only logged, so the user sees no message.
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
     * The file name is "CNO" + compNo + "_" + actionId + an extension chosen from the MIME text.
     * For example, compNo "123", actionId "45" and "application/pdf" give "CNO123_45.pdf". If no
     * branch matches, filename stays empty.
     */
    public void writeToFile(byte[] byteArray) throws IOException {

        String filename = "";
        // contains is case-sensitive, so lowercase and uppercase spellings are checked separately.
        // "image/jpeg" matches "jpeg" before the "jpg" test is reached, and a mixed-case type such
        // as "Pdf" matches no branch.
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

        // Only PDFs are written to storage; every other type is shown from the bytes in memory.
        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {

            // From Android Q on, the file goes into the app's cache directory, which needs no
            // storage permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File file = new File(ctx.getCacheDir(), filename);
                // An existing file with the same name is not rewritten. A second download for the
                // same compNo and actionId therefore opens the earlier contents.
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            fos.write(byteArray);
                        }
                        Toast.makeText(ctx, String.format("File %s has been created", filename), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        // A failed write deletes the partial file and returns before any viewer
                        // opens.
                        file.delete();
                        Toast.makeText(ctx, String.format("File %s creation failed", filename), Toast.LENGTH_SHORT).show();

                        return;
                    }
                }

            } else {
                // Below Q the file goes under external storage. mkdirs creates any missing
                // parent folders as well.
                String path = Environment.getExternalStorageDirectory().toString();
                File dir = new File(path + "/Jansunwai-Off/aakhyaATR/aakhya");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                Log.e("write ", dir.canWrite() + "");
                // When the directory cannot be written, nothing is saved, but the code still goes
                // on to open the viewer for that path.
                if (dir.canWrite()) {
                    File file = new File(dir, filename);
                    try {
                        file.createNewFile();
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            fos.write(byteArray);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        file.delete();
                        Toast.makeText(ctx, String.format("File %s creation failed", filename), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }

        }
        // On Android Q and later only the file name is passed to viewPdf; on older versions the
        // full external storage path is passed.
        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                viewPdf(filename);
            } else {
                String path = Environment.getExternalStorageDirectory().toString();
                viewPdf(path + "/Jansunwai-Off/aakhyaATR/aakhya/" + filename);
            }

        } else if (!mimeType.contains("pdf")) {
            //do image stuff
            String encodedImage = android.util.Base64.encodeToString(byteArray, android.util.Base64.DEFAULT);
            FragmentManager fm = ((FragmentActivity) ctx).getSupportFragmentManager();
            ImageViewFragment alertDialog = new ImageViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("BitmapImage", encodedImage);
            bundle.putString("AkhyaDoc", "Doc");
            bundle.putString("fileName", filename);
            alertDialog.setArguments(bundle);
            alertDialog.show(fm, "fragment_alert");

        }
    }

    public void viewPdf(String path) {
        // The viewer is chosen by the same SDK test writeToFile uses to decide where the PDF is
        // saved.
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
        // Each call makes a new dialog and replaces pd, so handler dismisses only the dialog from
        // the latest call.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }
}
