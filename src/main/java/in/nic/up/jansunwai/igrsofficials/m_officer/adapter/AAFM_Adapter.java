/*
 * Shows a list of orders and their reports (आख्या), one row per A_A_F_Model, and lets the user
 * open a row's attachment. Tapping a row's attachment link stores the row's action id, shows a
 * progress dialog and sends a Volley GET through one static request queue. The byte response goes
 * to a worker thread, which works out the MIME type and reports back with message 1, 2 or 3 to a
 * Handler. That Handler runs on the looper of the thread that built the adapter. The Handler
 * closes the dialog and then either saves and opens the file or shows an error dialog. The fields
 * mimeType, imageBytes, actionId, request and pd carry state for the latest tap between these
 * steps.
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
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;

public class AAFM_Adapter extends BaseAdapter {
    /**
     * Static, so every adapter instance shares the same queue; getDoc creates it on first use.
     */
    private static RequestQueue requestQueue;

    public Context ctx;
    public ArrayList<A_A_F_Model> arrayList;
    public String compNo;
    public String shreniflag="99999";
    public String password= AppLink.md5();
    public ProgressDialog pd;
    /**
     * Kept as a field so the worker thread can read the latest request's response headers when
     * sniffing finds no type.
     */
    InputStreamVolleyRequest request;
    /**
     * Written by the worker thread in getDoc and read by writeToFile to pick the extension and
     * whether to save a PDF or show an image.
     */
    public String mimeType;
    /**
     * Body of the latest downloaded attachment, handed from the worker thread to the Handler.
     */
    byte[] imageBytes;
    /**
     * actionId is set to the tapped row's action id, and writeToFile builds file names from it.
     */
    public String actionId;


    /**
     * compNo is used both in the download URL and in saved file names. The list reference is kept
     * as given and read directly by getCount and getView.
     */
    public  AAFM_Adapter(Context ctx, String compNo, ArrayList<A_A_F_Model> arrayList) {
        this.ctx = ctx;
        this.arrayList = arrayList;
        this.compNo = compNo;
    }

   //----- write file---
    private Handler handler = new Handler(new Handler.Callback() {

        // Message 1 means bytes and type are ready, 2 means no usable attachment, and 3 means the
        // request failed. Returning false lets the Handler's own handleMessage run afterwards.
        @Override
        public boolean handleMessage(Message message) {

            // Runs for every message so the non-cancelable dialog from showDialog is always
            // closed, whatever the outcome.
            if(pd!=null &&pd.isShowing()){

                pd.dismiss();
            }

            // mimeType and imageBytes are set on the worker thread before message 1 is sent, so they
            // are filled when this runs.
            if(message.what == 1){

                try {
                    writeToFile(imageBytes);
                } catch (IOException e) {

                    // An IOException is only logged; the user sees no dialog for it.
                    e.printStackTrace();
                }

            }else if(message.what == 2){

                // Message 2 tells the user no attachment is available here.
                CommonUtility.CommonDialog(ctx,"","यहाँ कोई संलग्नक उपलब्ध नहीं है!",true);

            }else if(message.what == 3){

                // Message 3 is sent on a Volley error and asks the user to retry because the
                // connection is slow.
                CommonUtility.CommonDialog(ctx,"","इंटरनेट धीमा है कृपया दुबारा प्रयास करें |",true);
            }

            return false;
        }
    });

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null and getItemId returns 0, so callers must read rows from arrayList by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            // A new row is inflated only when there is no recycled view; the holder is stored as
            // the view's tag so later binds skip findViewById.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_adhinasth_aakhya, null);
            viewHolder = new ViewHolder();

            viewHolder.complaint_type = (TextView) convertView.findViewById(R.id.complaint_type);
            viewHolder.order_officer = (TextView) convertView.findViewById(R.id.order_officer);
            viewHolder.orderDate = (TextView) convertView.findViewById(R.id.orderDate);
            viewHolder.tv_order =  convertView.findViewById(R.id.tv_order);
            viewHolder.aakhya_order_officer = (TextView) convertView.findViewById(R.id.aakhya_order_officer);
            viewHolder.aakhya_date = (TextView) convertView.findViewById(R.id.aakhya_date);
            viewHolder.tv_aakhya = (TextView) convertView.findViewById(R.id.tv_aakhya);
            viewHolder.ll_aatechment =  convertView.findViewById(R.id.ll_aatechment);
            viewHolder.l1_se_special_close = (TextView) convertView.findViewById(R.id.l1_se_special_close);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        final A_A_F_Model md= arrayList.get(position);

        //--Complaint type
        String type = md.getOrderTypeCD();
        // Most fields get a leading space so they sit apart from the label beside them; the report
        // text at tv_aakhya does not.
        viewHolder.complaint_type.setText(" " +type);

        //--Complaint order by
        String order = md.getOrderByPostName();
        viewHolder.order_officer.setText(" " +order);

        //--order date
        String order_Date = md.getOrderDate();
        viewHolder.orderDate.setText(" " +order_Date);

        //--अधीनस्थ का आदेश--
        String order_tv = md.getApp_Remark();
        String orderText = Utility.replaceChar(order_tv);
        viewHolder.tv_order.setText(" " +orderText);

        //----आख्या आदेशकर्ता ---
        String akhaya = md.getAkhyaOfficer();
        viewHolder.aakhya_order_officer.setText(" " +akhaya);

        //----आख्या दिनांक: ---
        String aakhyadate = md.getCreatedDate();
        viewHolder.aakhya_date.setText(" " +aakhyadate);

        //----आख्या:---
        String  aakhya = md.getAkhaya();
        String  aakhyaText = Utility.replaceChar(aakhya);
        viewHolder.tv_aakhya.setText(aakhyaText);

        ///---Check Attatchment
        String docflag = md.getDocflag();

        // docflag must be non-null, since equals is called on it. Only the exact string "1" shows
        // the attachment link, and both branches set visibility so a recycled row does not keep
        // its old state.
        if(docflag.equals("1")){

            viewHolder.ll_aatechment.setVisibility(View.VISIBLE);
        }else {
            viewHolder.ll_aatechment.setVisibility(View.GONE);
        }


        // The listener is set again on every bind, replacing the one from the row the view was
        // recycled from. It reads the row from arrayList at click time using this bind's position.
        viewHolder.ll_aatechment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                A_A_F_Model md= arrayList.get(position);
                String compType = md.getCompType();
                String mangokey = md.getMango_key();
                // Stored before getDoc because writeToFile, which runs later from the Handler,
                // builds the file name from this field.
                actionId = md.getActionId();

                getDoc(compType,mangokey);
            }
        });


        //----highlight active entries----
        if((md.getIsActive()).equals("yes")){

            // When isActive is "yes", all seven text fields turn accent-coloured, otherwise gray.
            // Both branches set every colour so recycled views never keep the previous row's
            // colour.
            viewHolder.complaint_type.setTextColor(ContextCompat.getColor(ctx, R.color.colorAccent));
            viewHolder.order_officer.setTextColor(ContextCompat.getColor(ctx, R.color.colorAccent));
            viewHolder.orderDate.setTextColor(ContextCompat.getColor(ctx, R.color.colorAccent));
            viewHolder.tv_order.setTextColor(ContextCompat.getColor(ctx, R.color.colorAccent));
            viewHolder.aakhya_order_officer.setTextColor(ContextCompat.getColor(ctx, R.color.colorAccent));
            viewHolder.aakhya_date.setTextColor(ContextCompat.getColor(ctx, R.color.colorAccent));
            viewHolder.tv_aakhya.setTextColor(ContextCompat.getColor(ctx, R.color.colorAccent));

        }else{

            viewHolder.complaint_type.setTextColor(ContextCompat.getColor(ctx, R.color.text_gray));
            viewHolder.order_officer.setTextColor(ContextCompat.getColor(ctx, R.color.text_gray));
            viewHolder.orderDate.setTextColor(ContextCompat.getColor(ctx, R.color.text_gray));
            viewHolder.tv_order.setTextColor(ContextCompat.getColor(ctx, R.color.text_gray));
            viewHolder.aakhya_order_officer.setTextColor(ContextCompat.getColor(ctx, R.color.text_gray));
            viewHolder.aakhya_date.setTextColor(ContextCompat.getColor(ctx, R.color.text_gray));
            viewHolder.tv_aakhya.setTextColor(ContextCompat.getColor(ctx, R.color.text_gray));

        }

        return convertView;
    }


    //------------Get Attatchment------
    public void getDoc(String compType,String mangokey){

        // Opened before the request; the Handler closes it for any of messages 1, 2 or 3.
        showDialog();

        // Parts are joined as given, without encoding. For example, compType "2", mangokey "abc"
        // and compNo "123" give App_Url + "get-doc-atr-mobile/2/abc/123".
        String url=AppLink.App_Url+"get-doc-atr-mobile/"+compType+"/"+mangokey+"/"+this.compNo;

        Log.e("Document Url", url);

        // The request delivers the raw response body as a byte[]; the last constructor argument is
        // passed as null.
        request = new InputStreamVolleyRequest(Request.Method.GET, url,

                new Response.Listener<byte[]>() {

                    @Override
                    public void onResponse(byte[] response) {

                        // Type sniffing runs on a new thread, and its result reaches the UI only
                        // through Handler messages, never by touching views here.
                        Thread thread=  new  Thread( new Runnable(){

                            @Override
                            public  void  run () {

                                try {

                                    if (response!=null) {

                                        InputStream is = new ByteArrayInputStream(response);

                                        //for other mime type as well
                                        mimeType = URLConnection.guessContentTypeFromStream(is);

                                        // When sniffing the leading bytes gives no type, the
                                        // response's Content-Type header from the request is used
                                        // instead; if both are missing the user gets message 2.
                                        if(mimeType==null)
                                            mimeType =  request.responseHeaders.get("Content-Type");
                                        if(mimeType==null){
                                            handler.sendEmptyMessage(2);
                                            return;
                                        }

                                        imageBytes = response;
                                        Log.e("Mime Type","==="+mimeType);
                                        handler.sendEmptyMessage(1);

                                    }else{

                                        handler.sendEmptyMessage(2);
                                    }

                                } catch (Exception e) {

                                    Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE");
                                    e.printStackTrace();
                                    // Any exception while sniffing is treated the same as a
                                    // missing attachment.
                                    handler.sendEmptyMessage(2);
                                }
                            }
                        });

                        thread.start();
                    }

                },new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();
                handler.sendEmptyMessage(3);

            }

        },null);

        // All downloads share one request queue.
        if (requestQueue == null) {
            // Built from the application context, so the shared static queue does not keep a
            // reference to the activity passed as ctx.
            requestQueue = Volley.newRequestQueue(ctx.getApplicationContext(), new HurlStack());
        }
        requestQueue.add(request);

    }


    /**
     * The file name is "CNO" + compNo + "_" + actionId + extension. For example, compNo "123",
     * actionId "45" and a PDF give "CNO123_45.pdf". The matches are case-sensitive, so upper-case
     * variants are listed separately. An unmatched type gives an empty name.
     */
    public void writeToFile(byte[] imageBytes) throws IOException {

        String fileName;

        // Matching is a substring test on the MIME type. For example, "application/pdf" contains
        // "pdf" and gets ".pdf", and "image/png" contains "png" and gets ".png".
        if(mimeType.contains("pdf")){

            fileName = "CNO"+compNo+"_"+actionId+".pdf";

        }else if(mimeType.contains("jpeg")){

            fileName = "CNO"+compNo+"_"+actionId+".jpeg";

        }else if(mimeType.contains("jpg")){

            fileName = "CNO"+compNo+"_"+actionId+".jpg";

        }else if(mimeType.contains("png")){

            fileName = "CNO"+compNo+"_"+actionId+".png";

        }else if(mimeType.contains("JPEG")){

            fileName = "CNO"+compNo+"_"+actionId+".jpeg";

        }else if(mimeType.contains("JPG")){

            fileName = "CNO"+compNo+"_"+actionId+".jpg";

        }else if(mimeType.contains("PNG")) {

            fileName = "CNO"+compNo+"_"+actionId+".png";

        }else if(mimeType.contains("PDF")) {

            fileName = "CNO"+compNo+"_"+actionId+".pdf";

        }else{

            fileName="";
        }


        // Only PDFs are written to storage; images are passed in memory to ImageViewFragment
        // further down.
        if(mimeType.contains("pdf")||(mimeType.contains("PDF"))){

            // From Android Q on, the file goes in the app's cache directory. If a file with that
            // name already exists it is not rewritten, and the viewer opens the earlier copy.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                File file = new File(ctx.getCacheDir(), fileName);

                if (!file.exists()) {

                    try {
                        file.createNewFile();

                        //Write the bytes in file
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            fos.write(imageBytes);
                        }

                        Toast.makeText(ctx, String.format("File %s has been created", fileName), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {

                        Toast.makeText(ctx, String.format("File %s creation failed", fileName), Toast.LENGTH_SHORT).show();
                        // On a write failure the partial file is removed, and the method returns
                        // before any viewer is opened.
                        file.delete();
                        return;
                    }
                }

            } else {

                String path = Environment.getExternalStorageDirectory().toString();
                // Below Q the PDF goes under a fixed folder on external storage, and mkdirs
                // creates any missing parent folders.
                File createPdf = new File(path + "/Jansunwai-Off/aakhyaATR/aakhyaatrf");

                if (!createPdf.exists()) {
                    createPdf.mkdirs();
                }

                Log.e("write ", "" + createPdf.canWrite());

                if (createPdf.canWrite()) {

                    File file = new File(createPdf, fileName);

                    try {

                        // Unlike the Q branch, an existing file here is overwritten, because
                        // FileOutputStream truncates it before writing.
                        file.createNewFile();

                        //Write the bytes in file
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            fos.write(imageBytes);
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

            // The same SDK threshold as the save step. Q and later pass only the file name,
            // because the file sits in the cache directory, while older versions pass the full
            // external path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                viewPdf(fileName);

            } else {

                String path = Environment.getExternalStorageDirectory().toString() + "/Jansunwai-Off/aakhyaATR/aakhyaatrf/" + fileName;

                viewPdf(path);
            }

        } else {

            // A non-PDF attachment is Base64-encoded and sent in the fragment's arguments under
            // "BitmapImage", together with the file name, which is empty for an unmatched type.
            String res = Base64.encodeToString(imageBytes, Base64.DEFAULT);

            // ctx must be a FragmentActivity here, or the cast throws ClassCastException.
            FragmentManager fm = ((FragmentActivity) ctx).getSupportFragmentManager();
            ImageViewFragment imgFragment = new ImageViewFragment();

            Bundle args = new Bundle();
            args.putString("BitmapImage",res);
            args.putString("AkhyaDoc","Doc");
            args.putString("fileName",fileName);
            imgFragment.setArguments(args);
            imgFragment.show(fm, "fragment_alert");


        }
    }


    /**
     * Picks the viewer activity on the same SDK threshold writeToFile used, so the "PATH" extra
     * matches the form that branch produced: a bare name from Q on, a full path before.
     */
    public void viewPdf(String path) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){

            Intent i = new Intent(ctx,NewPdfViewerActivity.class);
            i.putExtra("PATH",path);
            ctx.startActivity(i);

        }else {

            Intent i = new Intent(ctx,OldPdfViewActivity.class);
            i.putExtra("PATH",path);
            ctx.startActivity(i);
        }

    }


    /**
     * Each call makes a new dialog and stores it in pd. It cannot be cancelled, so it stays until
     * the Handler dismisses it.
     */
    public void showDialog(){

        pd=new ProgressDialog(ctx);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        if(!pd.isShowing()){

            pd.show();
        }
    }


    /**
     * Holds the row's views, found once when the row is inflated and reused on every later bind of
     * that view.
     */
    public class ViewHolder {
        TextView complaint_type; //---शिकायत ctype
        TextView order_officer;// ---आदेश कर्ता
        TextView orderDate; //---दिनांक
        TextView tv_order; //अधीनस्थ का आदेश
        TextView aakhya_order_officer; //------- आख्या आदेशकर्ता
        TextView aakhya_date; //आख्या दिनांक:
        TextView tv_aakhya; //आख्या:
        TextView l1_se_special_close;
        LinearLayout ll_aatechment;
    }
}
