/*
 * Lists complaint rows (code with marking type, creation date, department and category, relief
 * desired, officer) and, when asked, fetches and opens one complaint's attachment. viewAttachments
 * posts the complaint code to GetAttachmenttype and parses the reply on a new thread, which
 * reports back through handler messages: 1 to open, 2 for no attachment, 3 for an error. A pdf
 * type makes the handler start DownloadFile, which saves into the folder from getFolder and then
 * calls viewPdf. Any other type calls getImageDoc, whose base64 result in strImage the handler
 * decodes for ImageViewActivity. The fields compNo, ext and strImage carry state between these
 * steps, so overlapping requests would share them.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.m_officer.model.FCSL_Model;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.FileDownloader;
import in.nic.up.jansunwai.igrsofficials.util.ImageViewActivity;
import in.nic.up.jansunwai.igrsofficials.util.NewPdfViewerActivity;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FCSL_Adapter extends BaseAdapter {
    /**
     * Static, so every adapter instance sends through one queue, created lazily from the
     * application context on the first request.
     */
    private static RequestQueue queue;

    public Context ctx;
    public String strImage,docflag,aStatus,ext,compNo,forwardId,app_status;
    public Bitmap decodedByte;
    public ProgressDialog pd;
    /**
     * Computed once per adapter and sent with both POST requests and in the PDF download URL.
     */
    public String password = AppLink.md5();
    byte[] imageBytes;

    public ArrayList<FCSL_Model> arrayList;

    public FCSL_Adapter(Context ctx, ArrayList<FCSL_Model> arrayList) {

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

    /**
     * Holds one row's TextViews so that recycled rows are rebound without new lookups.
     */
    public class ViewHolder {

        public TextView tv_officer,tv_details, complaint_no, createdDate, tv_department;

    }

    @Override

    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;


        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            convertView = inflater.inflate(R.layout.galm_list_item, null);

            holder = new ViewHolder();


            holder.complaint_no =  convertView.findViewById(R.id.complaint_no);

            holder.createdDate = convertView.findViewById(R.id.createdDate);

            holder.tv_department = convertView.findViewById(R.id.tv_department);

            holder.tv_details = convertView.findViewById(R.id.tv_details);

            holder.tv_officer = convertView.findViewById(R.id.tv_officer);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        FCSL_Model fcsl_model = arrayList.get(position);

        // The row's code is kept local so binding rows does not touch the compNo field.
        String compNo = fcsl_model.getComplaintCode();

        String str_marking_Type = fcsl_model.getMarking_Type();

        // A code "C123" with marking type "A" is shown as "C123(A)".
        holder.complaint_no.setText(compNo +"(" + str_marking_Type+")");

        String str_created_date = fcsl_model.getCreatedDate();

        holder.createdDate.setText(str_created_date);

        String str_department_name = fcsl_model.getDepartmentName();

        String str_category_name = fcsl_model.getCategoryName();

        // String concatenation turns a null department or category into the text "null" instead of
        // failing.
        holder.tv_department.setText(str_department_name+" "+str_category_name);

        String str_detail = fcsl_model.getApp_ReliefDesired();

        holder.tv_details.setText(str_detail);

        String str_officer = fcsl_model.getOfficer();

        holder.tv_officer.setText(str_officer);

        return convertView;

    }


    /**
     * Shows the progress dialog and queues a POST of complaintCode and password; the dialog stays
     * up until the handler or DownloadFile dismisses it.
     */
    public void viewAttachments(final String complaint_no) {

        // The PDF download and viewer use compNo, so it must match the requested complaint
        compNo = complaint_no;

        showDialog();

        String url = AppLink.App_Url+"GetAttachmenttype";

        Log.e("Final Url for otp", url);

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {

                        // Volley calls this listener on the main thread, so parsing moves to a
                        // worker thread and only handler messages return the outcome.
                        Thread thread = new Thread(new Runnable() {

                            @Override
                            public void run() {

                                try {

                                    JSONObject jobj = new JSONObject(response);

                                    Log.e("Response", response);

                                    if (response != null) {
                                        JSONArray jsonArray= jobj.getJSONArray("Result");

                                        // An empty Result array is treated as no attachment
                                        // (message 2).
                                        if (jsonArray.length()==0) {
                                            handler.sendEmptyMessage(2);
                                        }
                                        else {
                                            JSONObject c = jsonArray.getJSONObject(0);
                                            // "0" means no attachment, "pdf" or "PDF" leads to a
                                            // download, and any other value, such as "jpg", queues
                                            // a second request through getImageDoc from this
                                            // worker thread with the dialog still showing.
                                            ext = c.getString("AttachmentType");

                                            if (ext.equals("0"))
                                            {handler.sendEmptyMessage(2);}
                                            else if (ext.equals("pdf") || ext.equals("PDF"))
                                            {

                                                handler.sendEmptyMessage(1);

                                            }
                                            else getImageDoc(complaint_no);
                                        }
                                    } else {handler.sendEmptyMessage(3);}
                                } catch (final JSONException e) {
                                    // A missing Result array or AttachmentType key lands here and
                                    // is shown as the retry message.
                                    handler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                } catch (final NullPointerException e) {
                                    handler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                }
                            }});
                        thread.start();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // Any network failure or timeout sends message 3, and the status code is
                        // logged only when the server actually replied.
                        handler.sendEmptyMessage(3);
                        NetworkResponse response = error.networkResponse;
                        if (response != null) {
                            Log.e("Volley","Error. HTTP Status Code:"+response.statusCode);
                        }}}) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("complaintCode",complaint_no);
                params.put("password",password);
                return params;
            }
        };
        // A 120000 ms timeout with 0 retries gives a single attempt that can wait up to two
        // minutes.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (queue == null) {
            queue = Volley.newRequestQueue(ctx.getApplicationContext());
        }
        queue.add(postRequest);
    }

    /**
     * Built with the looper of the thread that constructs the adapter, so the dialogs and activity
     * launches below run on that thread, not on the worker threads that send the messages.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message first closes the progress dialog, so both the success and failure
            // paths leave no spinner behind.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what==1){
                // Message 1 comes from both the PDF path and the image path, and ext, which still
                // holds the attachment type, decides which one runs.
                if (ext.equals("pdf") || ext.equals("PDF"))
                {
                    // The second argument is the file name; for compNo "123" the file is saved as
                    // aakhya123.pdf, which viewPdf later rebuilds.
                    new DownloadFile().execute(AppLink.App_Url+"GetPdfDocument?complaintCode="+compNo+"&password="+password, "aakhya" + compNo + ".pdf");

                }
                else {
                    // Decodes the base64 string from GetImageDocument and passes the value
                    // returned by ImageViewActivity.keep as the extra, rather than the bytes
                    // themselves.
                    imageBytes = Base64.decode(strImage, Base64.DEFAULT);
                    Intent intent = new Intent(ctx, ImageViewActivity.class);
                    intent.putExtra("BitmapImage", ImageViewActivity.keep(ctx, imageBytes));
                    ctx.startActivity(intent);
                }
            }else if (msg.what == 2){
                // Message 2 shows the no-attachment dialog.
                CommonUtility.CommonDialog(ctx, "", "यहाँ कोई संलग्नक उपलब्ध नहीं है!", true);
            }
            else if (msg.what == 3){
                // Message 3 shows the slow-internet retry dialog for parse errors, network errors
                // and failed downloads.
                CommonUtility.CommonDialog(ctx, "", "इंटरनेट धीमा है कृपया दुबारा प्रयास करें |", true);
            }
            // Returning false also lets the Handler run its own handleMessage, which does nothing
            // by default.
            return false;
        }
    });

    /**
     * Creates the Jansunwai-Off/aakhya folder under the external storage root on first use and
     * returns it either way.
     */
    public File getFolder() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "Jansunwai-Off/aakhya");
        if (!file.exists()) {
            file.mkdirs();
        }
        return  file;
    }

    /**
     * Rebuilds the same path that getFolder and DownloadFile produce for compNo.
     */
    public void viewPdf(){
        // If this path and the one DownloadFile writes to ever differ, the viewer receives a path
        // with no file behind it.
        String path =Environment.getExternalStorageDirectory().toString()+"/Jansunwai-Off/aakhya"+"/aakhya"+compNo+".pdf";
        Intent intent = new Intent(ctx, NewPdfViewerActivity.class);
        intent.putExtra("PATH", path);
        ctx.startActivity(intent);
    }

    private class DownloadFile extends AsyncTask<String, Void, Void> {
        /**
         * Stays false when createNewFile throws, so onPostExecute then reports the retry message.
         */
        private boolean downloaded;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The handler has already closed the earlier dialog before execute, so this shows a
            // new one for the download.
            showDialog();
        }
        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];

            File folder= getFolder();
            folder.mkdir();
            File pdfFile = new File(folder, fileName);

            try {
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            // Success needs both a true result from FileDownloader and a non-empty file, so a
            // 0-byte download counts as a failure.
            downloaded = FileDownloader.downloadFile(fileUrl, pdfFile) && pdfFile.length() > 0;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            // Runs on the main thread, so the PDF viewer can be launched directly.
            if (downloaded) {
                viewPdf();
            } else {
                handler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * Posts the same complaintCode and password to GetImageDocument; on success it stores the
     * base64 image in strImage and sends message 1.
     */
    public void getImageDoc(final String complaint_no) {

        String url = AppLink.App_Url+"GetImageDocument";

        Log.e("Final Url for otp", url);

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {

                        Thread thread = new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    // If Volley decoded the body as ISO-8859-1, re-reading those
                                    // bytes as UTF-8 recovers the original text; pure ASCII passes
                                    // through unchanged.
                                    String strJson = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                                    JSONObject jobj = new JSONObject(strJson);
                                    Log.e("Response", strJson);
                                    JSONArray jsonArray= jobj.getJSONArray("Result");
                                    if (jsonArray.length()==0) {
                                        handler.sendEmptyMessage(2);
                                    }
                                    else {
                                        JSONObject c = jsonArray.getJSONObject(0);
                                        strImage = c.getString("MsgResult");
                                        // An empty MsgResult means no image, so it is reported as
                                        // message 2 instead of being decoded.
                                        if (strImage.equals(""))
                                        {handler.sendEmptyMessage(2);}
                                        else {
                                            handler.sendEmptyMessage(1);
                                        }
                                    }
                                } catch (final JSONException e) {
                                    handler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                } catch (final NullPointerException e) {
                                    handler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }});
                        thread.start();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        handler.sendEmptyMessage(3);
                        NetworkResponse response = error.networkResponse;
                        if (response != null) {
                            Log.e("Volley","Error. HTTP Status Code:"+response.statusCode);
                        }}}) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("complaintCode",complaint_no);
                params.put("password",password);
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (queue == null) {
            queue = Volley.newRequestQueue(ctx.getApplicationContext());
        }
        queue.add(postRequest);
    }

    /**
     * Replaces pd with a new dialog on each call; because it cannot be cancelled, only the handler
     * or DownloadFile closes it.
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
