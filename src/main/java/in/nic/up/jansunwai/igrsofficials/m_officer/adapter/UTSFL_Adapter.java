/*
 * Shows a list of complaint rows and, on request, fetches one complaint's attachment and opens it
 * in a viewer. viewAttachments posts the complaint code to GetAttachmenttype on a shared Volley
 * queue. A worker thread reads AttachmentType and either reports to handler with a code or chains
 * into getImageDoc for a Base64 image. handler closes the wait dialog on its own thread. For code
 * 1 it starts DownloadFile for a PDF or decodes strImage for an image, and codes 2 and 3 show
 * fixed message dialogs. The flow needs viewAttachments to set compNo and ext before handler reads
 * them, and needs viewPdf to rebuild the exact path DownloadFile writes.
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
import android.text.Html;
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
import in.nic.up.jansunwai.igrsofficials.m_officer.model.UTSFL_Model;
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
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List adapter for UTSFL_Model rows that can also fetch and open one complaint's attachment.
 * compNo, ext and strImage carry state from the network callbacks to the handler. getView
 * does not touch compNo.
 */
public class UTSFL_Adapter extends BaseAdapter {
    /**
     * Static and created lazily from the application context, so after the first request every
     * adapter instance uses the same queue.
     */
    private static RequestQueue requestQueue;

    public Context ctx;
    public ArrayList<UTSFL_Model> arrayList;
    public String compNo;
    public String aStatus;
    public String forwardId;
    public String docflag;
    public String app_status;
    /**
     * Computed once per adapter and sent with both POST requests and in the PDF download URL.
     */
    public String password = AppLink.md5();
    /**
     * ext decides in handler whether code 1 means a PDF download or an image. strImage holds the
     * Base64 text from GetImageDocument. Both are written on worker threads and read later on the
     * handler's thread.
     */
    public String ext, strImage;
    /**
     * Points at the dialog most recently created by showDialog; handler and
     * DownloadFile.onPostExecute dismiss only this one.
     */
    public ProgressDialog pd;
    public Bitmap decodedByte;


    /**
     * Keeps the caller's list by reference, not a copy, so getCount and getView read whatever that
     * list holds at the time.
     */
    public UTSFL_Adapter(Context ctx, ArrayList<UTSFL_Model> arrayList) {

        this.ctx = ctx;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        // Row count is the list size; a null list would throw here.
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // No row object is exposed: every position returns null here and getItemId returns 0 for
        // all of them.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Views are inflated and looked up only for a new row view; a recycled convertView brings
        // its ViewHolder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.utsfl_list_item, null);
            viewHolder = new ViewHolder();

            viewHolder.complaint_no = convertView.findViewById(R.id.complaint_no);
            viewHolder.tv_getDate = convertView.findViewById(R.id.tv_getDate);
            viewHolder.tv_department = convertView.findViewById(R.id.tv_department);
            viewHolder.tv_details = convertView.findViewById(R.id.tv_details);
            viewHolder.tv_comment = convertView.findViewById(R.id.tv_comment);
            viewHolder.tv_feedback = convertView.findViewById(R.id.tv_feedback);
            viewHolder.tv_bfyname = convertView.findViewById(R.id.tv_bfyname);
            viewHolder.tv_bfy_mobile = convertView.findViewById(R.id.tv_bfy_mobile);
            viewHolder.tv_feedbackDate = convertView.findViewById(R.id.tv_feedbackDate);
            viewHolder.tv_parstawit_date = convertView.findViewById(R.id.tv_parstawit_date);
            viewHolder.tv_sirOfficer = convertView.findViewById(R.id.tv_sirOfficer);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        UTSFL_Model model = arrayList.get(position);

        String compNo = model.getComplaintCode();
        String marking_Type = model.getMarking_Type();
        // Example: code C with marking type M is shown as "C(M)".
        viewHolder.complaint_no.setText(compNo+"("+marking_Type+")");

        String strGetDate = model.getComCreatedDate();
        viewHolder.tv_getDate.setText(strGetDate);

        String deptName = model.getDepartmentName();
        String categoryName = model.getCategoryName();
        // Department and category are joined by a single space, e.g. "D K".
        String dept = deptName + " " + categoryName;
        viewHolder.tv_department.setText(dept);

        String strComplaint = model.getApp_ReliefDesired();
        viewHolder.tv_details.setText(strComplaint);

        String feedBack = model.getFeedback();
        viewHolder.tv_feedback.setText(feedBack);

        String bfy_Name = model.getBfy_Name();
        viewHolder.tv_bfyname.setText(bfy_Name);

        String mob = model.getMob();
        viewHolder.tv_bfy_mobile.setText(mob);

        viewHolder.tv_parstawit_date.setText(model.getCreatedDate());

        viewHolder.tv_feedbackDate.setText(model.getFedCreatedDate());

        String remarks = model.getRemarks();
        // Recycled rows may arrive hidden or shown, so visibility is set in both branches. An
        // empty remarks string hides the comment line; a null one would throw here.
        if (!remarks.equals("")) {
            viewHolder.tv_comment.setVisibility(View.VISIBLE);
            String commentText = "प्रस्तावित टिप्पणी - " + remarks;
            // Wraps the fixed prefix in red bold font tags. replace acts on every match, including
            // any copy of the prefix inside the remarks, and Html.fromHtml also renders any markup
            // the remarks carry.
            String commentHtml = commentText.replace("प्रस्तावित टिप्पणी - ", "<font color='#FF0000'><b>प्रस्तावित टिप्पणी - </b></font>");
            viewHolder.tv_comment.setText(Html.fromHtml(commentHtml));
        } else {
            viewHolder.tv_comment.setVisibility(View.GONE);
        }

        // This line is always shown; whatever getSirOfficer returns is appended after a prefix
        // that gets the same red bold markup as the comment line.
        String strSirOfficer = "प्रस्तावित संतोषजनक सन्दर्भ - द्वारा -- " + model.getSirOfficer();
        String sirOfficerHtml = strSirOfficer.replace("प्रस्तावित संतोषजनक सन्दर्भ - द्वारा -- ", "<font color='#FF0000'><b>प्रस्तावित संतोषजनक सन्दर्भ - द्वारा -- </b></font>");
        viewHolder.tv_sirOfficer.setText(Html.fromHtml(sirOfficerHtml));


        return convertView;


    }

    /**
     * Holds the row's TextViews in the row view's tag so recycled rows skip findViewById.
     */
    public class ViewHolder {

        public TextView complaint_no, tv_getDate, tv_department,tv_details,tv_comment,tv_feedback,tv_bfyname,tv_bfy_mobile,tv_feedbackDate,tv_parstawit_date,tv_sirOfficer;
    }

    // View attachments

    public void viewAttachments(final String complaintNo) {

        // Stores the code for viewPdf and the download URL; getView does not overwrite it.
        compNo = complaintNo;
        // This dialog stays up through a chained getImageDoc request. handler dismisses it, and
        // for a PDF DownloadFile then shows its own.
        showDialog();
        String url = AppLink.App_Url + "GetAttachmenttype";

        Log.e("Final Url for otp",url);

        // Volley delivers onResponse on the main thread; parsing moves to a new thread and the
        // result returns only through handler messages.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(final String response) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Volley's StringRequest decodes a body as ISO-8859-1 when the
                            // response names no charset. Turning the text back into those bytes
                            // and reading them as UTF-8 recovers non-Latin text.
                            String json = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            JSONObject jsonObject = new JSONObject(json);
                            Log.e("Response", json);
                            JSONArray jsonArray = jsonObject.getJSONArray("Result");
                            // Code 2 is sent for an empty Result array, for AttachmentType "0",
                            // and in getImageDoc for an empty MsgResult.
                            if (jsonArray.length()==0){
                                // No data found
                                handler.sendEmptyMessage(2);
                            } else {
                                JSONObject jsonObjL = jsonArray.getJSONObject(0);
                                // Stored in the field because handler reads it later to choose
                                // between a PDF download and showing an image.
                                ext = jsonObjL.getString("AttachmentType");

                                // Only "pdf" and "PDF" count as PDF. Any other value except "0",
                                // such as "Pdf" or "jpg", is fetched as an image through
                                // getImageDoc.
                                if (ext.equals("0")){
                                    handler.sendEmptyMessage(2);
                                } else if (ext.equals("pdf")||ext.equals("PDF")){
                                    handler.sendEmptyMessage(1);
                                } else {
                                    // Called on this worker thread without sending a message, so
                                    // the wait dialog stays up until the image request answers.
                                    getImageDoc(complaintNo);
                                }

                            }

                        } catch (JSONException e) {
                            // A missing Result or AttachmentType key, a non-array Result, or
                            // malformed JSON all land here and send code 3.
                            handler.sendEmptyMessage(3);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(3);
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }


                    }
                });
                thread.start();


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors, timeouts and HTTP error statuses all send code 3; the status is
                // logged only when a response exists.
                error.printStackTrace();

                handler.sendEmptyMessage(3);

                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Form fields of the POST body: the complaint code and the password value computed
                // from AppLink.md5.
                params.put("complaintCode", complaintNo);
                params.put("password", password);

                return params;
            }
        };
        // 120,000 ms timeout with 0 retries, so a slow server gets two minutes and the POST is
        // never sent again. The 1.0 backoff multiplier has no effect without retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(120),
                0,
                1.0F));

        // All calls share one request queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
        }
        requestQueue.add(stringRequest);

    }

    //External storage folder for downloaded reports

    public File getFolder() {
        // The folder is the external storage root plus "Jansunwai-Off/aakhya", and mkdirs creates
        // any missing parents. If the folder cannot be made, createNewFile in DownloadFile throws
        // IOException, which ends as code 3.
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "Jansunwai-Off/aakhya");
        if (!file.exists()) {
            file.mkdirs();

        }

        return file;
    }
    //pdf View
    public void viewPdf() {
        // Must match getFolder plus the name DownloadFile receives. For compNo C the path is
        // <external storage>/Jansunwai-Off/aakhya/aakhyaC.pdf. compNo is read from the field, so
        // viewAttachments must have stored it first.
        String path = Environment.getExternalStorageDirectory().toString() + "/Jansunwai-Off/aakhya/aakhya" + compNo + ".pdf";
        Intent intent = new Intent(ctx, NewPdfViewerActivity.class);
        intent.putExtra("PATH", path);
        ctx.startActivity(intent);
    }

    /**
     * Holds the bytes decoded in handler for the most recent image shown.
     */
    byte[] imageBytes;
    //Fetch the image attachment as Base64
    public void getImageDoc(final String complaintNo) {

        // Second request of the image path. It is reached only from viewAttachments' worker thread
        // when ext is neither "0" nor PDF.
        String url = AppLink.App_Url + "GetImageDocument";

        Log.e("Final Url for otp",url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(final String response) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String json = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            JSONObject jsonObject = new JSONObject(json);
                            Log.e("Response", json);
                            JSONArray jsonArray = jsonObject.getJSONArray("Result");
                            if (jsonArray.length()==0){
                                // No data found
                                handler.sendEmptyMessage(2);
                            } else {
                                JSONObject jsonObjL = jsonArray.getJSONObject(0);
                                // MsgResult carries the image as Base64 text. An empty value sends
                                // code 2; anything else sends code 1 while ext still holds the
                                // non-PDF type.
                                strImage = jsonObjL.getString("MsgResult");
                                if (strImage.equals("")) {
                                    handler.sendEmptyMessage(2);
                                } else {
                                    handler.sendEmptyMessage(1);
                                }

                            }

                        } catch (JSONException e) {
                            handler.sendEmptyMessage(3);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(3);
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }


                    }
                });
                thread.start();


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

                handler.sendEmptyMessage(3);

                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("complaintCode", complaintNo);
                params.put("password", password);

                return params;
            }
        };
        // Same single 120 s attempt as viewAttachments, so the image path can wait up to about
        // four minutes across its two requests.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(120),
                0,
                1.0F));

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
        }
        requestQueue.add(stringRequest);

    }
    public void showDialog() {
        // A new dialog is created on each call, so isShowing is false here and the dialog is
        // always shown; the previous pd reference is replaced.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * Arguments are [0] download URL and [1] file name inside the aakhya folder. After the
     * background work the viewer is opened only if the file was downloaded.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {

        /**
         * Set in doInBackground and read in onPostExecute, which AsyncTask runs only after
         * doInBackground returns.
         */
        private boolean downloaded;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Replaces the dialog that handler has just dismissed, so a wait indicator covers the
            // download.
            showDialog();

        }

        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            File folder = getFolder();
            File pdfFile = new File(folder, fileName);
            try {
                // An IOException here, for example when the folder is missing, returns early with
                // downloaded still false, which becomes code 3.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            // Success needs both a true result from FileDownloader.downloadFile and a non-empty
            // file, so a zero-length file counts as failure.
            downloaded = FileDownloader.downloadFile(fileUrl, pdfFile) && pdfFile.length() > 0;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (downloaded) {
                viewPdf();
            } else {
                handler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * Built with the Looper of the thread that constructs the adapter, so the adapter must be
     * created on a thread that has one, normally the main thread. Worker threads and Volley
     * callbacks post here, so dialogs and activities start on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Every message first closes the wait dialog, so codes 2 and 3 end the wait just as
            // code 1 does.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }


            if (message.what == 1) {
                // ext still holds the value set in viewAttachments; on the image path it is the
                // non-PDF type that led to getImageDoc.
                if (ext.equals("pdf")||ext.equals("PDF")){
                    // Example: compNo C gives the file name aakhyaC.pdf, the same name viewPdf
                    // rebuilds. The URL repeats complaintCode and password as query parameters.
                    new DownloadFile().execute(AppLink.App_Url + "MobileAppService.asmx/GetPdfDocument?complaintCode=" + compNo + "&password=" + password, "aakhya" + compNo + ".pdf");
                } else {
                    // The decoded image reaches the viewer through a file in the cache; the intent carries its path.
                    imageBytes = Base64.decode(strImage, Base64.DEFAULT);
                    Intent intent = new Intent(ctx, ImageViewActivity.class);
                    intent.putExtra("BitmapImage", ImageViewActivity.keep(ctx, imageBytes));
                    ctx.startActivity(intent);
                }

            } else if (message.what == 2) {

                CommonUtility.CommonDialog(ctx, "", "यहाँ कोई संलग्नक उपलब्ध नहीं है!", true);

            } else if (message.what == 3) {

                CommonUtility.CommonDialog(ctx, "", "इंटरनेट धीमा है कृपया दुबारा प्रयास करें |", true);
            }
            // Returning false lets Handler run its own handleMessage as well, which does nothing
            // because this Handler is not subclassed.
            return false;
        }
    });

}
