/*
 * Shows a list of ASPAAML_Model rows, each giving an order and its report, and downloads and opens
 * the attachment of a row when it is tapped. getView fills recycled row views and colours each row
 * by its active flag. A tap calls getDoc, which shows a progress dialog and queues a Volley GET;
 * the response is checked for a type on a worker thread, and the result is posted as a message
 * code (1, 2 or 3) to the Handler. On code 1 the Handler calls writeToFile, which saves a PDF and
 * opens a viewer, or shows an image in a dialog fragment. The steps pass data through the
 * actionId, mimeType, imageBytes, request and pd fields rather than through arguments.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.adapter;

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
import in.nic.up.jansunwai.igrsofficials.m_officer.model.ASPAAML_Model;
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
import java.net.URLConnection;
import java.util.ArrayList;

public class ASPAAML_Adapter extends BaseAdapter {
    /**
     * Static and created lazily in getDoc, so every adapter instance shares one queue.
     */
    private static RequestQueue mRequestQueue;
    public Context ctx;
    public ArrayList<ASPAAML_Model> arrayList;
    public String password = AppLink.md5();
    public ProgressDialog pd;
    /**
     * compNo is fixed by the constructor and used in both the request URL and the saved file name;
     * mimeType and actionId are overwritten on each tap.
     */
    public String strImage, compNo, mimeType, actionId;
    /**
     * Kept as a field so the worker thread in getDoc can read this request's response headers
     * after the body arrives.
     */
    InputStreamVolleyRequest request;
    byte[] imageBytes;

    /**
     * Built without an explicit Looper, so messages run on the thread that constructed the
     * adapter; the worker thread in getDoc never touches the UI itself and only posts a code here.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // The dialog is dismissed for every code, so any outcome of a download closes the wait
            // screen.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) // Success
            {
                try {
                    // mimeType cannot be null here, because getDoc sends code 2 instead of 1 when
                    // no type is found.
                    writeToFile(imageBytes);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 2) // No Data
            {
                CommonUtility.CommonDialog(ctx, "", "यहाँ कोई संलग्नक उपलब्ध नहीं है!", true);
            } else if (msg.what == 3) // Internet Problem
            {
                CommonUtility.CommonDialog(ctx, "", "इंटरनेट धीमा है कृपया दुबारा प्रयास करें |", true);
            }
            return false;
        }
    });

    public ASPAAML_Adapter(Context ctx, String compno, ArrayList<ASPAAML_Model> arrayList) {
        this.ctx = ctx;
        this.arrayList = arrayList;
        this.compNo = compno;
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

        // Rows are recycled: a new view is inflated and its holder tagged only when convertView is
        // null, and otherwise the holder is read back from the tag.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_adhinasth_aakhya, null);

            holder = new ViewHolder();
            holder.complaint_type = convertView.findViewById(R.id.complaint_type);
            holder.order_officer = convertView.findViewById(R.id.order_officer);
            holder.orderDate = convertView.findViewById(R.id.orderDate);
            holder.tv_order = convertView.findViewById(R.id.tv_order);
            holder.aakhya_order_officer = convertView.findViewById(R.id.aakhya_order_officer);
            holder.aakhya_date = convertView.findViewById(R.id.aakhya_date);
            holder.tv_aakhya = convertView.findViewById(R.id.tv_aakhya);
            holder.ll_aatechment = convertView.findViewById(R.id.ll_aatechment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ASPAAML_Model obj = arrayList.get(position);

        String ref_type = obj.getRefType();
        holder.complaint_type.setText(" " + ref_type);

        String order_officer = obj.getOrderbyCd();
        holder.order_officer.setText(" " + order_officer);

        String order_date = obj.getOrderDate();
        holder.orderDate.setText(" " + order_date);

        String order = obj.getOrderDetail();
        holder.tv_order.setText(" " + order);

        String aakhya_officer = obj.getAkhayaOff();
        holder.aakhya_order_officer.setText(" " + aakhya_officer.trim());

        String aakhya_date = obj.getAkhayaDate();
        holder.aakhya_date.setText(" " + aakhya_date);

        String aakahya = obj.getAkhaya();
        holder.tv_aakhya.setText(aakahya);

        String attechment = obj.getaTTACHMENT();
        // Only the exact string "1" shows the attachment strip. Both branches set visibility so a
        // recycled row does not keep the previous row's state.
        if (attechment.equals("1")) {
            holder.ll_aatechment.setVisibility(View.VISIBLE);
        } else {
            holder.ll_aatechment.setVisibility(View.GONE);
        }

        // The listener re-reads the row and sets actionId on tap, so the saved file name uses the
        // tapped row's action id.
        holder.ll_aatechment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ASPAAML_Model aspaaml_model = arrayList.get(position);
                actionId = aspaaml_model.getActionId();
                getDoc(aspaaml_model.getComp_type(), aspaaml_model.getMongo_key());
                Log.e("Complaint Code", compNo);
                Log.e("Auction Id", actionId);
            }
        });

        // Only the exact value "yes" gives the accent colour; any other value gives gray. As with
        // visibility, both branches are needed because views are reused.
        if (obj.getIsActive().equals("yes")) {
            Log.e("Date", aakhya_date);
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

        return convertView;
    }

    /**
     * Holds the looked-up child views of one row so getView avoids calling findViewById on reused
     * rows.
     */
    public class ViewHolder {
        TextView complaint_type, order_officer, orderDate, tv_order, aakhya_order_officer, aakhya_date, tv_aakhya;
        LinearLayout ll_aatechment;
    }

    public void getDoc(String compType, String mkey) {

        // The dialog is shown before the request is queued; the Handler dismisses it when any
        // message code arrives.
        showDialog();

        // For example, compType "A", mkey "k1" and compNo "123" give App_Url followed by
        // "get-doc-atr-mobile/A/k1/123".
        String Url = AppLink.App_Url + "get-doc-atr-mobile/" + compType + "/" + mkey + "/" + compNo;
        Log.e("Document Url", Url);

        request = new InputStreamVolleyRequest(Request.Method.GET, Url,
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {


                        // The type check runs on a new thread, and its outcome returns to the UI
                        // only through handler messages.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (response != null) {

                                        ByteArrayInputStream bais = new ByteArrayInputStream(response);
                                        // The type is first guessed from the leading bytes of the
                                        // body. The Content-Type header is used only if the guess
                                        // fails, and code 2 is sent if both give nothing.
                                        mimeType = URLConnection.guessContentTypeFromStream(bais);
                                        if (mimeType == null) {
                                            mimeType = request.responseHeaders.get("Content-Type");
                                        }
                                        if (mimeType == null) {
                                            handler.sendEmptyMessage(2);
                                            return;
                                        }

                                        // imageBytes and mimeType are stored before message 1 is sent,
                                        // because the handler reads both fields rather than the
                                        // message.
                                        imageBytes = response;
                                        Log.e("Mime Type", "===" + mimeType);
                                        handler.sendEmptyMessage(1);

                                    } else {
                                        handler.sendEmptyMessage(2);
                                    }

                                } catch (Exception e) {
                                    Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE");
                                    e.printStackTrace();
                                    // Any exception while checking the body is reported as no data
                                    // (code 2), not as a network problem.
                                    handler.sendEmptyMessage(2);
                                }

                            }
                        }).start();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Network or server failures send code 3, which shows the slow-internet dialog.
                handler.sendEmptyMessage(3);
            }
        }, null);

        // All document fetches share one request queue.
        if (mRequestQueue == null) {
            // The application context is used so the long-lived static queue does not keep a
            // reference to the activity.
            mRequestQueue = Volley.newRequestQueue(ctx.getApplicationContext(),
                    new HurlStack());
        }
        mRequestQueue.add(request);

    }

    public void writeToFile(byte[] data) throws IOException {
        // The name is built from the complaint and action ids. For example, compNo "123",
        // actionId "45" and a PDF type give "CNO123_45.pdf". The "jpeg" check comes before "jpg".
        // fileName stays "" when no listed type matches.
        String fileName = "";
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

        // Only PDFs are written to storage; images are handed to the viewer from memory below.
        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {

                // On Q and later the file goes to the app cache. It is written only if no file of
                // that name exists, so a second tap on the same action reuses the saved copy.
                File file = new File(ctx.getCacheDir(), fileName);
                if (!file.exists()) {
                    try {
                        file.createNewFile();

                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            fos.write(data);
                        }
                        Toast.makeText(ctx, String.format("File %s has been created", fileName), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        Toast.makeText(ctx, String.format("File %s creation failed", fileName), Toast.LENGTH_SHORT).show();
                        // A partly written file is deleted so a later tap does not find it and
                        // skip the write.
                        file.delete();
                        return;
                    }
                }
            } else {
                // Below Q the file goes to a folder on external storage, and it is written only if
                // that folder is writable. No existence check is made, so the file is rewritten on
                // each tap.
                String path_ext = Environment.getExternalStorageDirectory().toString();
                File folder = new File(path_ext + "/Jansunwai-Off/aakhyaATR/aakhyaatr");
                if (!folder.exists())
                    folder.mkdirs();
                Log.e("write ", "" + folder.canWrite());
                if (folder.canWrite()) {

                    File file = new File(folder, fileName);
                    try {
                        file.createNewFile();
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            fos.write(data);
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

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                // On Q and later only the bare file name is passed, while older versions pass the
                // full external path built the same way as in the save step.
                viewPdf(fileName);
            } else {
                viewPdf(Environment.getExternalStorageDirectory().toString() + ("/Jansunwai-Off/aakhyaATR/aakhyaatr/") + fileName);
            }

        } else {
            // Images are passed to the fragment as a Base64 string in its arguments. The cast
            // requires ctx to be a FragmentActivity.
            String image_String = Base64.encodeToString(data, Base64.DEFAULT);
            FragmentManager fm = ((FragmentActivity) ctx).getSupportFragmentManager();
            ImageViewFragment dialogFragment = new ImageViewFragment();
            Bundle bd = new Bundle();
            bd.putString("BitmapImage", image_String);
            bd.putString("AkhyaDoc", "Doc");
            bd.putString("fileName", fileName);
            dialogFragment.setArguments(bd);
            dialogFragment.show(fm, "fragment_alert");
        }
    }

    /**
     * Both viewers receive the value under the "PATH" extra; the activity is chosen by the same
     * SDK check used when saving.
     */
    public void viewPdf(String fileName) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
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
        // A new non-cancellable dialog is created on each call, so the user cannot dismiss it; it
        // stays until the Handler closes it.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        if (!pd.isShowing())
            pd.show();

    }

}
