/*
 * Shows a list of action-taken report rows, one per AdhinasthModel, and lets the user open the
 * document attached to a row. getView binds each model's texts, colours the row by its atr type
 * and shows the document link only when the doc flag is 1. Tapping the link derives an authority
 * code from compNo and calls getDoc, which downloads the file with Volley. A background thread
 * then works out the MIME type and posts a code to the main-thread Handler, which dismisses the
 * progress dialog and then writes and opens the file, or shows a message dialog. The fields
 * request, mimeType, imageBytes and actionId carry state between these steps, and requestQueue is
 * static, so every adapter instance shares it.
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
import in.nic.up.jansunwai.igrsofficials.m_officer.model.AdhinasthModel;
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

public class AtrAdhinasthListAdapter extends BaseAdapter {
    /**
     * Created lazily on the first download from the application context, so the shared queue does
     * not keep a reference to the activity that made it.
     */
    private static RequestQueue requestQueue;

    /**
     * writeToFile casts this to FragmentActivity to show image documents, so an image download
     * needs the adapter built with such an activity.
     */
    public Context ctx;
    /**
     * Held by reference, not copied: getCount and each click read the caller's list as it is at
     * that moment.
     */
    public ArrayList<AdhinasthModel> arrayList;

    /**
     * Replaced on every showDialog call; the handler dismisses whichever dialog is current.
     */
    public ProgressDialog pd;

    /**
     * Download state is held in fields, so only one download is tracked at a time. A later tap
     * replaces request, mimeType, imageBytes and actionId before the handler reads them.
     */
    InputStreamVolleyRequest request;
    byte[] imageBytes;
    public String mimeType;
    /**
     * Used in the document URL, in the saved file name and, through its first one or two
     * characters, as the authority code; the click handler's substring(0, 2) needs at least two
     * characters.
     */
    public String compNo = "";
    /**
     * Set on each tap before the download starts and read later by writeToFile to name the file.
     */
    private String actionId = "";

    public AtrAdhinasthListAdapter(Context mContext, ArrayList<AdhinasthModel> list, String compNo) {

        this.ctx = mContext;
        this.arrayList = list;
        this.compNo = compNo;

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
        // The holder caches the row's views, so a recycled row skips findViewById.
        final ViewHolder holder;
        if(convertView==null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adhinasth_atr_list_item, null);
            holder = new ViewHolder();

            holder.tv_row_no = convertView.findViewById(R.id.tv_row_no);
            holder.tv_order_type = convertView.findViewById(R.id.tv_order_type);
            holder.tv_order_by_officer = convertView.findViewById(R.id.tv_order_by_officer);
            holder.tv_order_date = convertView.findViewById(R.id.tv_order_date);
            holder.tv_order = convertView.findViewById(R.id.tv_order);
            holder.tv_aakhya_officer = convertView.findViewById(R.id.tv_aakhya_officer);
            holder.tv_aakhya_date = convertView.findViewById(R.id.tv_aakhya_date);
            holder.tv_aakhya = convertView.findViewById(R.id.tv_aakhya);
            holder.tv_status = convertView.findViewById(R.id.tv_status);
            holder.ll_doc = convertView.findViewById(R.id.ll_doc);

            convertView.setTag(holder);

        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final AdhinasthModel model = arrayList.get(position);


        // Both branches set all eight colours because a recycled row keeps the colours of the
        // model it showed last.
        if(model.getAtr_type()==1){

            holder.tv_row_no.setTextColor(ctx.getResources().getColor(R.color.eight_color));
            holder.tv_order_type.setTextColor(ctx.getResources().getColor(R.color.eight_color));
            holder.tv_order_by_officer.setTextColor(ctx.getResources().getColor(R.color.eight_color));
            holder.tv_order_date.setTextColor(ctx.getResources().getColor(R.color.eight_color));
            holder.tv_order.setTextColor(ctx.getResources().getColor(R.color.eight_color));
            holder.tv_aakhya_officer.setTextColor(ctx.getResources().getColor(R.color.eight_color));
            holder.tv_aakhya_date.setTextColor(ctx.getResources().getColor(R.color.eight_color));
            holder.tv_aakhya.setTextColor(ctx.getResources().getColor(R.color.eight_color));

        }else{

            holder.tv_row_no.setTextColor(ctx.getResources().getColor(R.color.color_txt_black));
            holder.tv_order_type.setTextColor(ctx.getResources().getColor(R.color.color_txt_black));
            holder.tv_order_by_officer.setTextColor(ctx.getResources().getColor(R.color.color_txt_black));
            holder.tv_order_date.setTextColor(ctx.getResources().getColor(R.color.color_txt_black));
            holder.tv_order.setTextColor(ctx.getResources().getColor(R.color.color_txt_black));
            holder.tv_aakhya_officer.setTextColor(ctx.getResources().getColor(R.color.color_txt_black));
            holder.tv_aakhya_date.setTextColor(ctx.getResources().getColor(R.color.color_txt_black));
            holder.tv_aakhya.setTextColor(ctx.getResources().getColor(R.color.color_txt_black));
        }

        // Each value is appended to an HTML string, so any markup inside the model text is
        // rendered too; this two-argument fromHtml overload needs API 24 or later.
        holder.tv_row_no.setText(Html.fromHtml("<b>क्र.स. :</b> " + model.getRow_no(), Html.FROM_HTML_MODE_COMPACT));
        holder.tv_order_type.setText(Html.fromHtml("<b>सन्दर्भ का प्रकार :</b> " + model.getOrder_by_cd(), Html.FROM_HTML_MODE_COMPACT));
        holder.tv_order_by_officer.setText(Html.fromHtml("<b>आदेश देने वाले अधिकारी :</b> " + model.getOrder_by_post(), Html.FROM_HTML_MODE_COMPACT));
        holder.tv_order_date.setText(Html.fromHtml("<b>आदेश/आपत्ति दिनांक :</b> " + model.getOrder_date(), Html.FROM_HTML_MODE_COMPACT));
        holder.tv_order.setText(Html.fromHtml("<b>आदेश/आपत्ति :</b> " + model.getOrder_message(), Html.FROM_HTML_MODE_COMPACT));
        holder.tv_aakhya_officer.setText(Html.fromHtml("<b>आख्या देने वाले अधिकारी :</b> " + model.getAakhya_officer(), Html.FROM_HTML_MODE_COMPACT));
        holder.tv_aakhya_date.setText(Html.fromHtml("<b>आख्या दिनांक :</b> " + model.getAtr_date(), Html.FROM_HTML_MODE_COMPACT));
        holder.tv_aakhya.setText(Html.fromHtml("<b>आख्या :</b> " + model.getAakya_text(), Html.FROM_HTML_MODE_COMPACT));
        holder.tv_status.setText(Html.fromHtml("<b>स्थिति :</b> " + model.getCompstatus(), Html.FROM_HTML_MODE_COMPACT));


        // Visibility is set both ways for the same recycling reason as the colours.
        if(model.getDoc_flag()==1){
            holder.ll_doc.setVisibility(View.VISIBLE);
        }else{
            holder.ll_doc.setVisibility(View.GONE);
        }


        // A new listener is attached on every bind; it captures position and reads the model again
        // at click time, so it acts on whatever item the list then holds at that index.
        holder.ll_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AdhinasthModel mModel = arrayList.get(position);

                // Registering authority code: "14"/"41" prefixes, otherwise the first digit
                String off_type_cd = compNo.substring(0, 2);
                // For example, compNo "41230" gives "41", "14005" gives "14", and "52001" gives
                // "5".
                if (off_type_cd.equals("14")) {
                    off_type_cd = "14";
                } else if (off_type_cd.equals("41")) {
                    off_type_cd = "41";
                } else {
                    off_type_cd = compNo.substring(0, 1);
                }

                String mongoID = mModel.getMongo_key();

                // Stored in the field before the download, because writeToFile runs later from the
                // handler and has no other way to get it.
                actionId = String.valueOf(mModel.getAction_id());

                getDoc(off_type_cd, mongoID);

            }
        });


        return convertView;

    }

    /**
     * Built without an explicit Looper, so it runs on the thread that creates the adapter. Code 1
     * means the bytes and MIME type are ready. Code 2 comes from an empty response, an unknown
     * type or an exception. Code 3 comes from a Volley error.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The dialog is dismissed first, so every outcome clears the wait state before any
            // file work or message.
            if (pd != null && pd.isShowing())
                pd.dismiss();
            if (msg.what == 1)
                try {
                    // An IOException here is only printed, so the user sees no message for it.
                    writeToFile(imageBytes);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx,"","यहाँ कोई संलग्नक उपलब्ध नहीं है!",true);
            } else if (msg.what == 3)
                CommonUtility.CommonDialog(ctx,"","इंटरनेट धीमा है कृपया दुबारा प्रयास करें |",true);
            return false;
        }
    });


    /**
     * Builds the URL from the code, the document key and compNo. For example, "14", "abc" and
     * "14123" give App_Url + "get-doc-atr-mobile/14/abc/14123".
     */
    public void getDoc(String compRegAuth, String mongoID) {

        showDialog();

        String file_url = AppLink.App_Url + "get-doc-atr-mobile/" + compRegAuth + "/" + mongoID + "/"+compNo;
        Log.e("Document Url", file_url);
        // Assigned to the field before it is queued, because the response thread reads
        // request.responseHeaders through this field.
        request = new InputStreamVolleyRequest(Request.Method.GET, file_url, new Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
                // Type detection runs off the main thread; results reach the UI only through
                // handler messages.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (response != null) {

                                InputStream is = new ByteArrayInputStream(response);
                                // guessContentTypeFromStream inspects the leading bytes and
                                // returns null for unrecognised content; ByteArrayInputStream
                                // supports the mark and reset it needs.
                                mimeType = URLConnection.guessContentTypeFromStream(is);

                                if (mimeType == null) {
                                    // The server's Content-Type header is the fallback when the
                                    // bytes alone do not identify the type.
                                    mimeType = request.responseHeaders.get("Content-Type");
                                }
                                if (mimeType == null) {
                                    // With no type from either source, the file is treated as
                                    // unavailable.
                                    handler.sendEmptyMessage(2);
                                    return;
                                }
                                // The bytes are stored before code 1 is sent, so the handler reads
                                // this download's data.
                                imageBytes = response;
                                Log.e("Mime Type", "===" + mimeType);
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(2);
                            }
                        } catch (Exception e) {
                            Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE");
                            e.printStackTrace();
                            // Any failure while reading the response is reported the same way as a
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
                // Network and server errors get the separate code-3 message.
                handler.sendEmptyMessage(3);
            }
        }, null);

        // All downloads share one request queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx.getApplicationContext(), new HurlStack());
        }
        // Volley delivers both listener callbacks on the main thread; only the type detection is
        // moved to a worker.
        requestQueue.add(request);

    }


    /**
     * The file name is CNO + compNo + "_" + actionId + extension. For example, compNo "123" with
     * actionId "45" and a PDF type gives "CNO123_45.pdf". If mimeType matches none of the names,
     * fileName stays empty.
     */
    public void writeToFile(byte[] bytes) throws IOException {

        String fileName = "";

        // Lowercase names are checked before uppercase ones, and the first match wins. For
        // example, "application/pdf" gives ".pdf" and "image/jpeg" gives ".jpeg", while
        // "image/jpg" reaches the "jpg" branch.
        if (mimeType.contains("pdf")) {
            fileName = "CNO"+compNo+"_" + actionId + ".pdf";
        } else if (mimeType.contains("jpeg")) {
            fileName = "CNO"+compNo+"_" + actionId + ".jpeg";
        } else if (mimeType.contains("jpg")) {
            fileName = "CNO"+compNo+"_" + actionId + ".jpg";
        } else if(mimeType.contains("png")){
            fileName = "CNO"+compNo+"_" + actionId + ".png";
        }else if (mimeType.contains("JPEG")) {
            fileName = "CNO"+compNo+"_" + actionId + ".jpeg";
        } else if (mimeType.contains("JPG")) {
            fileName = "CNO"+compNo+"_" + actionId + ".jpg";
        } else if(mimeType.contains("PNG")){
            fileName = "CNO"+compNo+"_" + actionId + ".png";
        }

        else if (mimeType.contains("PDF")) {
            fileName = "CNO"+compNo+"_" + actionId + ".pdf";
        }

        // Only PDFs are written to disk; images are passed to the dialog as bytes.
        if (mimeType.contains("pdf")||mimeType.contains("PDF")) {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {

                // From Android Q on, the file goes to the app cache directory, which needs no
                // storage permission.
                File file = new File(ctx.getCacheDir(), fileName);

                // An existing cache file with the same name and size is kept and not rewritten.
                if (!file.exists() || file.length() != bytes.length) {
                    try {
                        // createNewFile returns false when the file already exists, but the stream
                        // below still overwrites it.
                        file.createNewFile();
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            fos.write(bytes);
                        }
                        Toast.makeText(ctx, String.format("File %s has been created", fileName), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        Toast.makeText(ctx, String.format("File %s creation failed", fileName), Toast.LENGTH_SHORT).show();
                        // The partial file is removed and the method returns, so the viewer never
                        // opens a broken PDF.
                        file.delete();
                        return;
                    }
                }

            }else {
                // Before Q the PDF goes to external storage. mkdirs also creates missing parent
                // folders.
                String path = Environment.getExternalStorageDirectory().toString();
                // The same folder path is rebuilt further down when viewPdf is called; the two
                // must stay equal.
                File file = new File(path + "/Jansunwai-Off/anumodanAtr");

                if (!file.exists()) {
                    file.mkdirs();
                }
                Log.e("write ", "" + file.canWrite());

                if (file.canWrite()) {
                    file = new File(file, fileName);
                    try {
                        // An IOException here shows a toast and returns before the viewer is
                        // opened.
                        file.createNewFile();
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            fos.write(bytes);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(ctx, String.format("File %s creation failed", fileName), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

            }
        }

        // A "pdf" or "PDF" match opens the PDF viewer. Every other type is shown in the image
        // dialog.
        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {

            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
                // On Q and later only the bare file name is passed, matching the cache file
                // written above; older versions get the full external path.
                viewPdf(fileName);
            }else{
                String path = Environment.getExternalStorageDirectory().toString();
                viewPdf(path+ "/Jansunwai-Off/anumodanAtr/"+fileName);
            }

        } else {

            // The image bytes travel to the dialog as a Base64 string under the "BitmapImage" key.
            String encoded = Base64.encodeToString(bytes, Base64.DEFAULT);

            // This cast throws ClassCastException if ctx is not a FragmentActivity.
            FragmentManager fm = ((FragmentActivity) ctx).getSupportFragmentManager();
            ImageViewFragment imgFragment = new ImageViewFragment();

            Bundle bundle = new Bundle();
            bundle.putString("BitmapImage", encoded);
            bundle.putString("AkhyaDoc", "Doc");
            bundle.putString("fileName",fileName);
            imgFragment.setArguments(bundle);

            imgFragment.show(fm, "fragment_alert");

        }

    }


    /**
     * Chooses the viewer activity with the same SDK check as writeToFile, so each viewer receives
     * the path form written for that version.
     */
    public void viewPdf(String file) {

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
            Intent intent = new Intent(ctx, NewPdfViewerActivity.class);
            intent.putExtra("PATH", file);
            ctx.startActivity(intent);
        }else{
            Intent intent = new Intent(ctx, OldPdfViewActivity.class);
            intent.putExtra("PATH", file);
            ctx.startActivity(intent);
        }

    }


    public void showDialog() {
        // A new dialog is created on each call and cannot be cancelled, so the user waits until
        // the handler dismisses it; a fresh dialog is never already showing.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }



    /**
     * Holds one row's views so getView can rebind a recycled row without looking them up again.
     */
    public class ViewHolder{

        public TextView tv_row_no, tv_order_type, tv_order_by_officer, tv_order_date, tv_order, tv_aakhya_officer,
                tv_aakhya_date, tv_aakhya, tv_status;

        public LinearLayout ll_doc;

    }

}
