/*
 * Shows complaint rows in a list and, for a complaint code, fetches and opens its attachment.
 * getView binds each row from arrayList and opens Helpline_Unmark_Comp_Details_Activity when the
 * status button is tapped. viewAttachments asks the server for the attachment type on a worker
 * thread. A PDF is then saved by DownloadFile and opened by viewPdf, and any other type is fetched
 * as Base64 by getImageDoc and shown in ImageViewActivity. Worker threads report to handler with
 * code 1 (ready), 2 (nothing attached) or 3 (error), and the steps share attachmentCode, ext,
 * strImage, compNo and pd, which viewAttachments must set up first.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.adapter;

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
import android.widget.LinearLayout;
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
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.activity.Helpline_Unmark_Comp_Details_Activity;
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.model.UnmarkListHelplineModel;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.FileDownloader;
import in.nic.up.jansunwai.igrsofficials.util.ImageViewActivity;
import in.nic.up.jansunwai.igrsofficials.util.NewPdfViewerActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpLineAnmarkAdapter extends BaseAdapter {
    /**
     * Used for ProgressDialog, starting activities and creating the request queue, so it has to be
     * a context that can show dialogs, such as an Activity.
     */
    public Context ctx;
    public ArrayList<UnmarkListHelplineModel> arrayList;
    /**
     * Holds the decoded image and is set only in handler's image branch.
     */
    byte[] imageBytes;
    public String compNo = "";
    /**
     * Attachment type from the first element of the GetAttachmenttype result; handler reads it
     * later to choose between the PDF and image branches.
     */
    public String ext;
    /**
     * Replaced on each showDialog call; handler and DownloadFile.onPostExecute dismiss whichever
     * dialog it points to at that moment.
     */
    public ProgressDialog pd;
    public Bitmap decodedByte;
    /**
     * Base64 text from GetImageDocument, decoded in handler.
     */
    public String strImage;
    /**
     * Computed once when the adapter is built and sent with both POST requests and in the PDF
     * download query string.
     */
    public String password = AppLink.md5();

    /**
     * These four are overwritten on every getView call, so they hold the last bound row's values;
     * the click listener reads its own copies from the model.
     */
    public String docflag;
    public String app_status;
    public String aStatus;
    public String forwardId;
    /**
     * Set by viewAttachments and read later by handler for the download URL and file name and by
     * DownloadFile to restore compNo.
     */
    private String attachmentCode;
    /**
     * Static, so one queue serves every adapter instance.
     */
    private static RequestQueue requestQueue;

    /**
     * Created lazily on the first call; synchronized so two threads cannot each create a queue.
     * The application context keeps the long-lived queue from holding an activity.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public HelpLineAnmarkAdapter(Context mCtx, ArrayList<UnmarkListHelplineModel> arrayList) {
        ctx = mCtx;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        // One row per element of arrayList.
        return arrayList.size();
    }

    /**
     * getItem and getItemId return placeholders; getView and the click listener read rows straight
     * from arrayList by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Reuses the row and its ViewHolder when convertView is given, so the findViewById lookups run
     * once per inflated row. Because a recycled row keeps the previous row's state, every text and
     * visibility is set again on each bind.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.anmark_list_item, null);
            holder = new ViewHolder();
            holder.complaint_no = convertView.findViewById(R.id.complaint_no);
            holder.createdDate = convertView.findViewById(R.id.createdDate);
            holder.tv_department =  convertView.findViewById(R.id.tv_department);
            holder.tv_details =  convertView.findViewById(R.id.tv_details);
            holder.tv_feedback =  convertView.findViewById(R.id.tv_feedback);
            holder.btn_doc =  convertView.findViewById(R.id.btn_doc);
            holder.btn_view_status =  convertView.findViewById(R.id.btn_view_status);
            holder.id_view =  convertView.findViewById(R.id.id_view);
            holder.nistaritDate=  convertView.findViewById(R.id.nistaritDate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UnmarkListHelplineModel model = arrayList.get(position);

        // Every bind overwrites this shared field. The attachment download keeps its own copy of the
        // requested code and sets this field back to it just before viewPdf.
        compNo = model.getComplaintCode();
        String complType = model.getOrderTypeCD();
        String serialNo = model.getRowNumber();

        // Row number, code and order type are joined, for example "3", "40012" and "9" give "(3)
        // 40012(9)".
        holder.complaint_no.setText("(" + serialNo + ") " + compNo + "(" + complType + ")");


        String createdDate = model.getCreatedDate();
        holder.createdDate.setText(createdDate);

        String depName = model.getDepartmentName();
        String catName = model.getCategoryName();
        holder.tv_department.setText(depName + " " + catName);

        String tvDetails = model.getApp_ReliefDesired();
        holder.tv_details.setText(tvDetails);

         docflag = model.getDocflag();
         app_status = model.getApp_Status();
         aStatus = model.getAstatus();
         forwardId = model.getForwardId();

        String nistaritDate = model.getTargetDate();
        holder.nistaritDate.setText(nistaritDate);

        String remark = model.getRemarks();
        // An empty remark hides the feedback text; both branches set visibility, since a recycled
        // row may carry the other state.
        if (remark.equals("")) {
            holder.tv_feedback.setVisibility(View.GONE);
        } else {
            holder.tv_feedback.setVisibility(View.VISIBLE);
            holder.tv_feedback.setText(remark);
        }
        // The document button and divider are hidden for every row, and no listener is set on
        // btn_doc here.
        holder.btn_doc.setVisibility(View.GONE);
        holder.id_view.setVisibility(View.GONE);

        // A fresh listener each bind replaces the old one, so a recycled row opens the complaint
        // at its current position.
        holder.btn_view_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the model again at click time, so it reflects arrayList's content then,
                // not the values bound earlier.
                UnmarkListHelplineModel model = arrayList.get(position);

                String complaintCode = model.getComplaintCode();
                String docflag = model.getDocflag();
                String status = model.getApp_Status();
                String astatus = model.getAstatus();
                String forwardId = model.getForwardId();
                String isAutoForwarded = model.getIsAutoForwarded();
                String targetDate = model.getTargetDate();
                model.getOrderTypeCD();
                String isSplClose = model.getIsSplClose();

                Intent intent = new Intent(ctx, Helpline_Unmark_Comp_Details_Activity.class);
                intent.putExtra("ComplaintCode",complaintCode);
                intent.putExtra("forwardId",forwardId);
                // CompType is always "9", whatever getOrderTypeCD returns.
                intent.putExtra("CompType","9");
                intent.putExtra("targetDate",targetDate);
                intent.putExtra("isAutoForwarded",isAutoForwarded);
                intent.putExtra("isSplClose",isSplClose);
                intent.putExtra("docflag",docflag);
                intent.putExtra("app_status",status);
                intent.putExtra("aStatus",astatus);
                ctx.startActivity(intent);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public TextView complaint_no, createdDate, tv_department, tv_details, tv_feedback,nistaritDate;
        public LinearLayout btn_view_status,btn_doc,ll_tipani;
        public View id_view;
    }

    /**
     * Shows the progress dialog and posts the complaint code to GetAttachmenttype. The dialog
     * stays up until handler receives a message, including across the second request made by
     * getImageDoc.
     */
    public void viewAttachments(final String complaintCode) {
        showDialog();
        // Must be set before the request, since handler and DownloadFile read it later; a second
        // call before the first finishes replaces it.
        attachmentCode = complaintCode;
        String cUrl = AppLink.App_Url + "GetAttachmenttype";
        Log.e("Final Url for otp", cUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, cUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // Volley delivers onResponse on the main thread; parsing moves to a new
                        // thread, and results reach the UI only through handler messages.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A null response or missing field ends in the
                                    // NullPointerException catch below and sends code 3.
                                    String responceString = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject jsonObject = new JSONObject(responceString);
                                    Log.e("Response", responceString);

                                    if (responceString != null) {
                                        JSONArray jArray = jsonObject.getJSONArray("Result");
                                        // Trace: an empty Result sends 2; a first element with
                                        // AttachmentType "0" sends 2; "pdf" or "PDF" sends 1 and
                                        // handler downloads; any other value, such as "jpg", calls
                                        // getImageDoc and sends nothing yet.
                                        if (jArray.length() == 0) {
                                            handler.sendEmptyMessage(2);
                                        } else if (jArray.length() > 0) {
                                            // Only the first element of Result is used.
                                            JSONObject jObj = jArray.getJSONObject(0);
                                            ext = jObj.getString("AttachmentType");
                                            if (ext.equals("0")) {
                                                handler.sendEmptyMessage(2);
                                            } else if (ext.equals("pdf") || ext.equals("PDF")) {
                                                handler.sendEmptyMessage(1);
                                            } else {
                                                // ext keeps its non-PDF value, which sends handler
                                                // to the image branch when getImageDoc later reports
                                                // 1.
                                                getImageDoc(complaintCode);
                                            }
                                        }
                                    } else {
                                        handler.sendEmptyMessage(3);
                                    }
                                } catch (JSONException e) {
                                    // A body that is not JSON or lacks "Result" or
                                    // "AttachmentType" lands here and shows the slow-internet
                                    // dialog.
                                    handler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and the 120 s timeout send code 3; the HTTP status is logged
                // only when the server answered.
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
                // Posting parameters to server
                Map<String, String> params = new HashMap<String, String>();
                // Volley sends these as form fields in the POST body.
                params.put("complaintCode", complaintCode);
                params.put("password", password);
                return params;
            }
        };
        // 120000 ms timeout with 0 retries, so the POST is sent at most once. One request queue
        // is shared by all calls.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue req = getRequestQueue(ctx);
        req.add(stringRequest);
    }

    /**
     * Takes two arguments, the download URL and the file name. It shows its own dialog, downloads
     * off the UI thread and opens the viewer only on success.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * write visible to the UI-thread callback.
         */
        private boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            File folder = getFolder();

            File pdfFile = new File(folder, fileName);

            // If the file cannot be created, the download and the viewer are skipped and an error
            // is shown.
            try {
                // If the file already exists, createNewFile returns false without throwing, so the
                // download still goes ahead onto that file.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
                return null;
            }
            // A false result from FileDownloader marks the task failed, and the error dialog is
            // shown instead of the viewer.
            failed = !FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread and closes the dialog opened in onPreExecute.
            if (pd != null) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
            if (failed) {
                CommonUtility.CommonDialog(ctx, "", "फ़ाइल सहेजी नहीं जा सकी, कृपया दुबारा प्रयास करें |", true);
                return;
            }
            // getView may have overwritten compNo while the download ran, so it is reset to the
            // requested code before viewPdf builds the path.
            compNo = attachmentCode;
            viewPdf();
        }
    }

    /**
     * Returns external storage plus "Jansunwai-Off/aakhya"; mkdirs creates any missing parent
     * folders. DownloadFile calls it on its background thread.
     */
    public File getFolder() {
        File folder = new File(Environment.getExternalStorageDirectory().getPath(), "Jansunwai-Off/aakhya");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /**
     * Example: for attachmentCode "5", DownloadFile writes .../Jansunwai-Off/aakhya/aakhya5.pdf,
     * and with compNo "5" this passes that same path as PATH. Called anywhere else, it uses the
     * compNo of the last bound row.
     */
    public void viewPdf() {
        // Has to name the same file that DownloadFile wrote: the getFolder folder plus "aakhya"
        // + compNo + ".pdf".
        String path = Environment.getExternalStorageDirectory().toString() + "/Jansunwai-Off/aakhya/aakhya" + compNo + ".pdf";
        Intent intent = new Intent(ctx, NewPdfViewerActivity.class);
        intent.putExtra("PATH", path);
        ctx.startActivity(intent);
    }

    /**
     * Opens no dialog of its own and relies on the one shown by viewAttachments; it stores the
     * Base64 text in strImage and sends 1, or 2 when nothing came back.
     */
    public void getImageDoc(final String complaintNo) {
        String cUrl = AppLink.App_Url + "GetImageDocument";
        Log.e("Final Url for otp", cUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, cUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String responceString = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject jsonObject = new JSONObject(responceString);
                                    Log.e("Response", responceString);

                                    if (responceString != null) {
                                        JSONArray jArray = jsonObject.getJSONArray("Result");
                                        if (jArray.length() == 0) {
                                            handler.sendEmptyMessage(2);
                                        } else if (jArray.length() > 0) {
                                            JSONObject jObj = jArray.getJSONObject(0);
                                            strImage = jObj.getString("MsgResult");
                                            // An empty MsgResult means nothing to show, so code 2
                                            // is sent.
                                            if (strImage.equals("")) {
                                                handler.sendEmptyMessage(2);
                                            } else {
                                                handler.sendEmptyMessage(1);
                                            }
                                        }
                                    } else {
                                        handler.sendEmptyMessage(3);
                                    }
                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(3);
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
                // Posting parameters to server
                Map<String, String> params = new HashMap<String, String>();
                params.put("complaintCode", complaintNo);
                params.put("password", password);
                return params;
            }
        };
        // Same policy as viewAttachments: one attempt with a 120 s timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue req = getRequestQueue(ctx);
        req.add(stringRequest);
    }

    /**
     * Built in a field initializer with the Callback-only constructor, so it is tied to the Looper
     * of the thread that constructs the adapter; worker threads post codes, and dialogs and
     * activities start on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Dismissed first for every code, which ends the dialog from viewAttachments whichever
            // path reported.
            if (pd != null) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
            // Both viewAttachments and getImageDoc send 1; ext tells whether a PDF or an image is
            // ready.
            if (msg.what == 1) {
                if (ext.equals("pdf") || ext.equals("PDF")) {
                    // The second argument must stay "aakhya" + attachmentCode + ".pdf", because viewPdf
                    // rebuilds the same file name from compNo, which is set to attachmentCode first.
                    new DownloadFile().execute(AppLink.App_Url + "MobileAppService.asmx/GetPdfDocument?complaintCode=" + attachmentCode + "&password=" + password, "aakhya" + attachmentCode + ".pdf");
                } else {
                    // The decoded bytes reach ImageViewActivity through a file in the cache.
                    imageBytes = Base64.decode(strImage, Base64.DEFAULT);
                    Intent intent = new Intent(ctx, ImageViewActivity.class);
                    intent.putExtra("BitmapImage", ImageViewActivity.keep(ctx, imageBytes));
                    ctx.startActivity(intent);
                }

            } else if (msg.what == 2) {
                // Code 2 means no attachment: an empty result, type "0" or an empty image string.
                CommonUtility.CommonDialog(ctx, "", "यहाँ कोई संलग्नक उपलब्ध नहीं है!", true);
            } else if (msg.what == 3) {
                // Code 3 covers network errors, timeouts and responses that fail to parse.
                CommonUtility.CommonDialog(ctx, "", "इंटरनेट धीमा है कृपया दुबारा प्रयास करें |", true);
            }
            // Returning false lets Handler.handleMessage run as well, which does nothing here
            // since it is not overridden.
            return false;
        }
    });

    /**
     * Builds a new non-cancelable dialog on every call, so the back button cannot close it; only
     * handler or DownloadFile.onPostExecute dismiss it.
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
