/*
 * Shows a list of pending complaint records as rows and lets the officer open each complaint's
 * marking tree or its attached document. getView binds each model's fields to a recycled row and
 * sets two click handlers. The document button runs getDoc, which fetches the bytes through a
 * shared Volley queue and detects their type on a worker thread. That thread posts a message code
 * to handler, which closes the progress dialog and then either saves and opens the document
 * through writeToFile or shows a message. The download steps pass results to each other through
 * instance fields such as compNo, mimeType, imageBytes and request.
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
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit.LambitMarkingTreeActivity;
import in.nic.up.jansunwai.igrsofficials.model.Lambit_Complaint_List_Model;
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

public class MyAdapter extends BaseAdapter {

    /**
     * Every getView bind and every button click overwrites this field, and writeToFile builds the
     * file name from whatever value it holds at that moment.
     */
    public String compNo = "";
    public String password = AppLink.md5();
    public String strImage;
    public Bitmap decodedByte;
    Integer sopFlag;
    /**
     * Click handlers fill these from the row model just before use. mimeType is written on the
     * download worker thread before message 1 is sent, and writeToFile reads it inside handler.
     */
    public String mimeType, compType, docMongoKey, docflag, app_status, aStatus, forwardId,isAutoForwarded, feedbackStatus;
    public ProgressDialog pd;
    public Context ctx;
    public ArrayList<Lambit_Complaint_List_Model> arrayList;
    /**
     * Holds the last downloaded body from the time the worker thread checks it until handler's
     * message 1 passes it to writeToFile.
     */
    byte[] imageBytes;
    /**
     * Kept as a field so the worker thread can still read responseHeaders from it after the body
     * has arrived.
     */
    InputStreamVolleyRequest request;
    /**
     * Static, so a single queue serves every adapter instance. getDoc creates it the first time it
     * is needed.
     */
    private static RequestQueue mRequestQueue;


    public MyAdapter(Context ctx, ArrayList<Lambit_Complaint_List_Model> arrayList) {
        this.ctx = ctx;
        this.arrayList = arrayList;

    }

    @Override
    public int getCount() {
        // The row count comes straight from the backing list, so whoever changes arrayList must
        // call notifyDataSetChanged for the list to redraw.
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
        // Rows are recycled. A new row is inflated and its views are looked up once and stored in
        // the tag. A reused convertView gives back its holder, so findViewById does not run again.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // With a null root, the layout_ attributes on the item layout's root are not applied
            // when it is inflated.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item, null);
            viewHolder = new ViewHolder();
            viewHolder.complaint_no = (TextView) convertView.findViewById(R.id.complaint_no);
            viewHolder.createdDate = (TextView) convertView.findViewById(R.id.createdDate);
            viewHolder.tv_department = (TextView) convertView.findViewById(R.id.tv_department);
            viewHolder.tv_details = (TextView) convertView.findViewById(R.id.tv_details);
            viewHolder.tv_user_details = (TextView) convertView.findViewById(R.id.tv_user_details);
            viewHolder.tv_tipani = (TextView) convertView.findViewById(R.id.tv_tipani);
            viewHolder.tv_order_officer = (TextView) convertView.findViewById(R.id.tv_order_officer);
            viewHolder.tv_order = (TextView) convertView.findViewById(R.id.tv_order);
            viewHolder.btn_doc = (LinearLayout) convertView.findViewById(R.id.btn_doc);
            viewHolder.btn_view_status = (LinearLayout) convertView.findViewById(R.id.btn_view_status);
            viewHolder.id_view = convertView.findViewById(R.id.id_view);
            viewHolder.tv_nistaritDate = (TextView) convertView.findViewById(R.id.nistaritDate);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Lambit_Complaint_List_Model model = arrayList.get(position);

        compNo = model.getComplaintCode();
        String ordertypecd = model.getOrderTypeCD();
        // For example, a complaint code of 123 with order type A appears as "123(A)".
        viewHolder.complaint_no.setText(compNo + "(" + ordertypecd + ")");

        String strDate = model.getCreatedDate();
        viewHolder.createdDate.setText(strDate);
        String depatmentname = model.getDepartmentName();
        String categoryName = model.getCategoryName();
        viewHolder.tv_department.setText(depatmentname + " " + categoryName);

        String reliefDesired = Utility.replaceChar(model.getApp_ReliefDesired());
        viewHolder.tv_details.setText(reliefDesired);
        String bfy_Name = Utility.replaceChar(model.getBfy_Name());
        viewHolder.tv_user_details.setText(bfy_Name);
        String orderby = Utility.replaceChar(model.getOrderby());
        viewHolder.tv_order_officer.setText(orderby);

        String tippany = Utility.replaceChar(model.getRemarks());
        viewHolder.tv_tipani.setText(tippany);
        String remarks = Utility.replaceChar(model.getRemarks());
        viewHolder.tv_order.setText(remarks);
        String Stringfinaldate = model.getRtargetdate();
        viewHolder.tv_nistaritDate.setText(Stringfinaldate);
        // Each bind overwrites these fields, so afterwards they describe the last row drawn rather
        // than any clicked row. For that reason the click handlers read the model again.
        docflag = model.getDocflag();
        app_status = model.getApp_Status();
        aStatus = model.getAstatus();
        forwardId = model.getForwardId();
        feedbackStatus = model.getFeedbackStatus();
        compType = model.getCompType();
        docMongoKey = model.getCom_mongo_key();


        // docflag must not be null. The value "1" shows the document button and its divider. Any
        // other value hides both with GONE, so they take no space in the row.
        if (docflag.equals("1")) {
            viewHolder.btn_doc.setVisibility(View.VISIBLE);
            viewHolder.id_view.setVisibility(View.VISIBLE);
        } else {
            viewHolder.btn_doc.setVisibility(View.GONE);
            viewHolder.id_view.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind because a recycled row view would otherwise keep a
        // listener tied to the position it showed before.
        viewHolder.btn_view_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is read again at click time from the position this listener captured,
                // so the extras below belong to the tapped row.
                Lambit_Complaint_List_Model model = arrayList.get(position);

                compNo = model.getComplaintCode();
                app_status = model.getApp_Status();
                aStatus = model.getAstatus();
                forwardId = model.getForwardId();
                feedbackStatus = model.getFeedbackStatus();
                compType = model.getCompType();
                sopFlag = model.getSopFlag();

                Intent intent = new Intent(ctx, LambitMarkingTreeActivity.class);
                intent.putExtra("ComplaintCode", compNo);
                intent.putExtra("aStatus", aStatus);
                intent.putExtra("app_status", app_status);
                intent.putExtra("forwardId", forwardId);
                intent.putExtra("feedbackStatus", feedbackStatus);
                intent.putExtra("compType", compType);
                intent.putExtra("isAutoForwarded", model.getIsAutoForwarded());
                intent.putExtra("isSpecialClose", model.getIsspecialclose());
                // getSopFlag must return a non-null Integer here, because toString is called on it
                // directly.
                intent.putExtra("sopFlag",sopFlag.toString());
                ctx.startActivity(intent);

            }

        });


        viewHolder.btn_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Lambit_Complaint_List_Model model = arrayList.get(position);
                compNo = model.getComplaintCode();
                compType = model.getCompType();
                docMongoKey = model.getCom_mongo_key();
                // The code, type and storage key read just above are passed to getDoc, which shows
                // a dialog and starts the download.
                MyAdapter.this.getDoc(compType, docMongoKey, compNo);

            }
        });

        return convertView;

    }


    /**
     * Shows a blocking progress dialog, then queues a GET for the raw document bytes. The response
     * and error listeners both end by sending a message code (1, 2 or 3) to handler, which is the
     * only place the dialog is closed.
     */
    public void getDoc(String compTyoe, String mongo_key, final String comno) {

        showDialog();

        // For example, with type A, key k1 and complaint 123 the path becomes App_Url followed by
        // "get-doc/A/id/k1/123".
        String fltURL = AppLink.App_Url + "get-doc/" + compTyoe + "/id/" + mongo_key + "/" + comno;

        Log.e("Document Url", fltURL);

        request = new InputStreamVolleyRequest(Request.Method.GET, fltURL, new Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
                // Volley calls onResponse on the main thread, so the type sniffing runs on a
                // separate thread and reports back through handler.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (response != null) {
                                final ByteArrayInputStream bais = new ByteArrayInputStream(response);
                                // guessContentTypeFromStream inspects only the first bytes of the
                                // stream, so it recognises a format by its header signature. For
                                // unrecognised content it returns null.
                                mimeType = URLConnection.guessContentTypeFromStream(bais);
                                if (mimeType == null) {
                                    // Sniffing the leading bytes can give no type; the server's
                                    // Content-Type header is used instead, so mimeType may be a full
                                    // MIME string such as "application/pdf".
                                    mimeType = request.responseHeaders.get("Content-Type");
                                }
                                if (mimeType == null) {
                                    handler.sendEmptyMessage(2);
                                    return;
                                }
                                imageBytes = response;
                                Log.e("Mime Type", "===" + mimeType);

                                // handler was built on the thread that created the adapter, so
                                // the write, toast and dialog work in handleMessage runs there,
                                // not on this worker thread.
                                handler.sendEmptyMessage(1);//document received, write and show it

                            } else {
                                handler.sendEmptyMessage(2);//no document in the response
                            }
                        } catch (Exception e) {
                            // an error occured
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
                // A network or server failure sends code 3, so handler shows the retry message
                // instead of the no-attachment one.
                handler.sendEmptyMessage(3);
            }
        }, null);

        // All document fetches share one request queue.
        if (mRequestQueue == null) {
            // The application context is used so the static queue does not hold on to the
            // Activity. HurlStack performs the requests over HttpURLConnection.
            mRequestQueue = Volley.newRequestQueue(ctx.getApplicationContext(), new HurlStack());
        }
        mRequestQueue.add(request);

    }

    /**
     * Picks a file extension from mimeType and then takes one of two routes. PDFs are written to
     * storage and opened in a viewer activity. Any other type is base64-encoded and shown in an
     * ImageViewFragment without being written.
     */
    public void writeToFile(byte[] data) throws IOException {
        String fName = "";

        // Checks run in order on substrings. For example, "image/jpeg" with compNo 123 gives
        // "CNO123.jpeg", and "application/pdf" gives "CNO123.pdf". The upper-case branches cover
        // types reported in capitals.
        if (mimeType.contains("pdf")) {
            fName = "CNO" + compNo + ".pdf";
        } else if (mimeType.contains("jpeg")) {
            fName = "CNO" + compNo + ".jpeg";
        } else if (mimeType.contains("jpg")) {
            fName = "CNO" + compNo + ".jpg";
        } else if (mimeType.contains("png")) {
            fName = "CNO" + compNo + ".png";
        } else if (mimeType.contains("JPEG")) {
            fName = "CNO" + compNo + ".jpeg";
        } else if (mimeType.contains("JPG")) {
            fName = "CNO" + compNo + ".jpg";
        } else if (mimeType.contains("PNG")) {
            fName = "CNO" + compNo + ".png";
        } else if (mimeType.contains("PDF")) {
            fName = "CNO" + compNo + ".pdf";
        }

        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {

            // From Android 10 on, the file goes to the app's private cache directory. Older
            // versions write to a folder on shared external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File intFile = new File(ctx.getCacheDir(), fName);
                // A file that already exists under this name is reused as it is: it is not
                // rewritten and no toast appears.
                if (!intFile.exists()) {
                    try {
                        intFile.createNewFile();
                        try (FileOutputStream fo = new FileOutputStream(intFile)) {
                            fo.write(data);
                        }

                        Toast.makeText(ctx, String.format("File %s has been created", fName), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        Toast.makeText(ctx, String.format("File %s creation failed", fName), Toast.LENGTH_SHORT).show();
                        // The partly written file is removed and the method returns, so the viewer
                        // is not started on an incomplete PDF.
                        intFile.delete();
                        return;
                    }
                }

            } else {

                String root = Environment.getExternalStorageDirectory().toString();
                File dir = new File(root + "/Jansunwai-Off/lambit");

                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // If the folder cannot be written, nothing is saved, yet the code still continues
                // to the viewer call below with the full path.
                boolean mStatus = dir.canWrite();
                Log.e("write ", mStatus + "");
                if (mStatus) {
                    File file = new File(dir, fName);

                    try {
                        // createNewFile does nothing when the file already exists, and
                        // FileOutputStream truncates it, so on these versions each download
                        // overwrites the earlier copy.
                        file.createNewFile();
                        try (FileOutputStream fileOut = new FileOutputStream(file)) {
                            fileOut.write(data);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }


                }

            }

        }

        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Android 10 and later only the bare file name is passed. The older route
                // passes the full external-storage path that was written above.
                viewPdf(fName);
            } else {
                viewPdf(Environment.getExternalStorageDirectory().toString() + "/Jansunwai-Off/lambit/" + fName);
            }


        } else {
            // Images are never saved to disk here. The bytes go to the fragment as a base64
            // string, together with the file name picked above.
            String encodedImage = Base64.encodeToString(data, Base64.DEFAULT);

            // ctx must be a FragmentActivity, otherwise this cast throws. The adapter therefore
            // has to be built with an activity context.
            FragmentManager fm = ((FragmentActivity) ctx).getSupportFragmentManager();
            ImageViewFragment alertDialog = new ImageViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("BitmapImage", encodedImage);
            bundle.putString("AkhyaDoc", "Doc");
            bundle.putString("fileName", fName);
            alertDialog.setArguments(bundle);
            alertDialog.show(fm, "fragment_alert");
        }
    }

    /**
     * The viewer activity depends on the API level and matches the kind of path writeToFile
     * passes: a cache file name on Android 10 and later, a full path before that.
     */
    public void viewPdf(String filename) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent intent = new Intent(ctx, NewPdfViewerActivity.class);
            intent.putExtra("PATH", filename);
            ctx.startActivity(intent);
        } else {
            Intent intent = new Intent(ctx, OldPdfViewActivity.class);
            intent.putExtra("PATH", filename);
            ctx.startActivity(intent);
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // The dialog is closed first for every code, since showDialog made it non-cancellable
            // and nothing else dismisses it.
            if (pd != null) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }

            // Code 1 means bytes and a type are ready. Code 2 means the body was empty, no type
            // could be found, or sniffing threw. Code 3 means Volley reported an error.
            if (msg.what == 1) {
                try {

                    writeToFile(imageBytes);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "यहाँ कोई संलग्नक उपलब्ध नहीं है!", true);

            } else if (msg.what == 3) {
                CommonUtility.CommonDialog(ctx, "", "इंटरनेट धीमा है कृपया दुबारा प्रयास करें |", true);
            }


            // Returning false lets Handler.handleMessage run as well, and for a plain Handler that
            // method does nothing.
            return false;
        }
    });

    public void showDialog() {

        // Each call makes a fresh dialog. It is not cancellable, so it stays up until handler
        // dismisses it.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * Caches the row's child views in the row's tag, so recycled rows skip the lookups.
     */
    public class ViewHolder {
        public TextView complaint_no, createdDate, tv_department, tv_details, tv_user_details, tv_tipani, tv_order_officer, tv_order, tv_nistaritDate;
        public LinearLayout btn_doc, btn_view_status;
        public View id_view;
    }
}
