/*
 * Binds a list of complaints sent to a higher level into list rows, and lets the officer open each
 * complaint's report or its attached document. Tapping a row's report link starts
 * AdhinasthSePraptAakhya with the complaint's identifiers. Tapping its document link posts the
 * complaint code to GetAttachmenttype, and the returned type chooses between a PDF download and a
 * second POST to GetImageDocument for Base64 image data. Responses are parsed on a new worker
 * thread, which reports back through a Handler with code 1 (show the document), 2 (nothing
 * attached) or 3 (request or parse failure). The fields compNo, ext and strImage carry state from
 * one step to the next, and the progress dialog in pd is shown when a step starts and dismissed by
 * the handler or the download task.
 */
package in.nic.up.jansunwai.igrsofficials.s_officer.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.TableRow;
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
import in.nic.up.jansunwai.igrsofficials.s_officer.activity.complaint_rejected_by_upper_level.AdhinasthSePraptAakhya;
import in.nic.up.jansunwai.igrsofficials.s_officer.model.ComplaintSentUpperLevel_List_Model;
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

public class ComplaintSentToUpper_List_Adapter extends BaseAdapter {
    /**
     * Static and created lazily from the application context on the first request, so every
     * adapter instance shares one Volley queue.
     */
    private static RequestQueue requestQueue;

    /**
     * Backing data, which getCount and getView read directly by position because getItem returns
     * null for every position.
     */
    public ArrayList<ComplaintSentUpperLevel_List_Model> arrayList;
    /**
     * compNo is overwritten by each report or document click and read later by the handler, the
     * download URL and viewPdf, so it always refers to the most recently clicked row.
     */
    public String compNo, act;
    public Context ctx;
    public ProgressDialog pd;
    /**
     * Sent as the password parameter with every service call and appended to the PDF download URL.
     */
    public String password = AppLink.md5();
    byte[] imageBytes;
    /**
     * Base64 text of an image attachment, set by getImageDoc's worker thread and decoded by the
     * handler on message 1.
     */
    public String strImage;
    /**
     * Attachment type from GetAttachmenttype, which the handler compares with pdf/PDF to choose
     * between downloading and showing an image, so it must be set before message 1 is sent.
     */
    private String ext;
    /**
     * Passed unchanged to the report screen as the CompType extra.
     */
    String compType;


    public ComplaintSentToUpper_List_Adapter(Context context, ArrayList<ComplaintSentUpperLevel_List_Model> arrayList,String compType) {
        super();
        this.ctx = context;
        this.arrayList = arrayList;
        this.compType = compType;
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
     * Holds the row's views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        public TextView tv_complaint_no, tv_user_name, tv_officer, tv_mobile_no, tv_doc, tv_department, tv_aakhya, tv_date, tv_complaint_details,
                tv_recevingofficer;
        public TableRow tr_barcode, tr_mobile, tr_email;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View v = convertView;
        if (v == null) {
            LayoutInflater li = LayoutInflater.from(parent.getContext());
            // Inflated with a null parent, so the root element's layout params from XML are not
            // applied against the list.
            v = li.inflate(R.layout.list_item_complaint_sent_to_upper_level, null);
            viewHolder = new ViewHolder();

            viewHolder.tv_user_name = (TextView) v.findViewById(R.id.tv_user_name);
            viewHolder.tv_complaint_no = (TextView) v.findViewById(R.id.tv_complaint_no);
            viewHolder.tv_officer = (TextView) v.findViewById(R.id.tv_officer);
            viewHolder.tv_recevingofficer = (TextView) v.findViewById(R.id.tv_recevingofficer);
            viewHolder.tv_mobile_no = (TextView) v.findViewById(R.id.tv_mobile_no);
            viewHolder.tv_department = (TextView) v.findViewById(R.id.tv_department);
            viewHolder.tv_date = (TextView) v.findViewById(R.id.tv_date);
            viewHolder.tv_complaint_details = (TextView) v.findViewById(R.id.tv_complaint_details);
            viewHolder.tv_doc = (TextView) v.findViewById(R.id.tv_doc);
            viewHolder.tv_aakhya = (TextView) v.findViewById(R.id.tv_aakhya);

            viewHolder.tr_barcode = (TableRow) v.findViewById(R.id.tr_barcode);
            viewHolder.tr_email = (TableRow) v.findViewById(R.id.tr_email);
            viewHolder.tr_mobile = (TableRow) v.findViewById(R.id.tr_mobile);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }


        ComplaintSentUpperLevel_List_Model model = arrayList.get(position);
        viewHolder.tv_user_name.setText(":  " + model.getBfy_Name());
        // Shows the code with the marking type in brackets; for example, code 101 with type A
        // gives ":  101(A)".
        viewHolder.tv_complaint_no.setText(":  " + model.getComplaintCode() + "(" + model.getMarking_Type() + ")");
        viewHolder.tv_date.setText(":  " + model.getCreatedDate());
        viewHolder.tv_department.setText(":  " + model.getDepartmentName() + "/" + model.getCategoryName());
        viewHolder.tv_mobile_no.setText(":  " + model.getBfy_mob());
        viewHolder.tv_complaint_details.setText(model.getApp_ReliefDesired());

        String str = model.getOfficer();
        // An empty officer text hides the view; otherwise the plain label is replaced by a bold
        // black HTML label before Html.fromHtml renders it.
        if (!str.equals("")) {
            viewHolder.tv_officer.setVisibility(View.VISIBLE);
            String boldLabel = "<font color='#000000'><b>" + "आदेश:-" + "</b></font>";
            String strCon = str.replace("आदेश:", boldLabel);
            viewHolder.tv_officer.setText(Html.fromHtml(strCon));
        } else {
            viewHolder.tv_officer.setVisibility(View.GONE);
        }

        String receivingOfficer = model.getReceivingOfficer();
        String updatedRemark = model.getUpdatedRemark();

        viewHolder.tv_recevingofficer.setText(receivingOfficer + ", " + updatedRemark);

        // Only the exact string "False" hides the document link; any other value, including
        // "false", leaves it visible.
        if (model.getDocFlag().equals("False")) {
            viewHolder.tv_doc.setVisibility(View.GONE);
        } else {
            viewHolder.tv_doc.setVisibility(View.VISIBLE);
        }


        // The listeners are set again on every bind, so the captured position matches the row now
        // shown and not the row the recycled view first held.
        viewHolder.tv_aakhya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ComplaintSentUpperLevel_List_Model complaintListModel = arrayList.get(position);
                compNo = complaintListModel.getComplaintCode();
                String actionId = complaintListModel.getActionId();
                String akhyaID = complaintListModel.getAkhyaID();
                String ForwardId = complaintListModel.getForwardId();

                Intent i = new Intent(ctx, AdhinasthSePraptAakhya.class);
                i.putExtra("ComplaintNo", compNo);
                i.putExtra("ActionId", actionId);
                i.putExtra("AkhyaID", akhyaID);
                i.putExtra("ForwardId", ForwardId);
                i.putExtra("CompType", compType);
                ctx.startActivity(i);
            }
        });

        // Starts the attachment lookup chain for this row's complaint code.
        viewHolder.tv_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ComplaintSentUpperLevel_List_Model complaintListModel = arrayList.get(position);
                compNo = complaintListModel.getComplaintCode();
                viewAttachments(compNo);
            }
        });

        return v;
    }


    /**
     * Created without an explicit Looper, so its messages run on the looper of the thread that
     * builds the adapter. Worker threads send only a what code, and the dialog is dismissed before
     * any branch runs.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                // The PDF is fetched from GetPdfDocument with the complaint code and password in
                // the query string, and saved as userdoc plus the code plus .pdf; for example,
                // code 123 gives userdoc123.pdf.
                if (ext.equals("pdf") || ext.equals("PDF")) {
                    String url = AppLink.App_Url + "IGRSAPP/WebServices/MobileAppOfficerService.asmx/GetPdfDocument?complaintCode=" + compNo + "&password=" + password;
                    String fileName = "userdoc" + compNo + ".pdf";
                    new DownloadFile().execute(url, fileName);
                } else {
                    // This branch is reached only after getImageDoc has stored a non-empty
                    // strImage. Flag 0 is Base64.DEFAULT, and the value returned by
                    // ImageViewActivity.keep is passed as the BitmapImage extra.
                    imageBytes = Base64.decode(strImage, 0);
                    Intent i = new Intent(ctx, ImageViewActivity.class);
                    i.putExtra("BitmapImage", ImageViewActivity.keep(ctx, imageBytes));
                    ctx.startActivity(i);
                }

            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "यहाँ कोई संलग्नक उपलब्ध नहीं है!", true);
            } else if (msg.what == 3) {
                CommonUtility.CommonDialog(ctx, "", "इंटरनेट धीमा है कृपया दुबारा प्रयास करें |", true);
            }
            // Returning false also hands the message to Handler.handleMessage, which is not
            // overridden here and does nothing.
            return false;
        }
    });

    /**
     * Shows the progress dialog and posts the complaint code. An empty Result array or a type of
     * "0" sends message 2, pdf/PDF sends message 1, and any other type calls getImageDoc while the
     * dialog stays open.
     */
    public void viewAttachments(final String compNo) {
        showDialog();
        String url = AppLink.App_Url + "IGRSAPP/WebServices/MobileAppOfficerService.asmx/GetAttachmenttype";
        Log.e("Final Url for otp", url);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(final String response) {
                // Parsing runs on a new thread rather than in the Volley callback, and results
                // reach the UI only through handler messages.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String changeUtf8 = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject reader = new JSONObject(changeUtf8);
                            Log.e("Response", changeUtf8);
                            if (changeUtf8 != null) {
                                JSONArray jsonArray = reader.getJSONArray("Result");
                                if (jsonArray.length() == 0) {
                                    // If there is no Data
                                    handler.sendEmptyMessage(2);
                                } else {
                                    JSONObject obj = jsonArray.getJSONObject(0);
                                    // Only the first element of Result is read.
                                    ext = obj.getString("AttachmentType");

                                    if (ext.equals("0")) {
                                        // If there is no Data
                                        handler.sendEmptyMessage(2);
                                    } else {
                                        if (ext.equals("pdf") || ext.equals("PDF")) {
                                            handler.sendEmptyMessage(1);
                                        } else {
                                            getImageDoc(compNo);
                                        }
                                    }
                                }
                            } else {
                                handler.sendEmptyMessage(3);
                            }
                        } catch (JSONException je) {
                            handler.sendEmptyMessage(3);
                            je.printStackTrace();
                        } catch (NullPointerException ne) {
                            handler.sendEmptyMessage(3);
                            ne.printStackTrace();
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
                        // Sends message 3 for any Volley failure, including a timeout, and also
                        // logs the HTTP status when the server did respond.
                        handler.sendEmptyMessage(3);
                        NetworkResponse response = error.networkResponse;
                        if (response != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                // Both values are sent as form parameters in the POST body.
                params.put("complaintCode", compNo);
                params.put("password", password);
                return params;
            }
        };
        // Sets a timeout of 120000 ms with zero retries.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Volley request policy, only one time request to avoid duplicate transaction
        // Adding request to request queue
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
        }
        requestQueue.add(strReq);
    }


    // Directory Making for Attachment Document.
    public File getFolder() {
        // Builds Jansunwai-Off/UserDoc under external storage and creates any missing parent
        // directories. The mkdirs result is not checked, so a failure shows up only when
        // createNewFile later throws.
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "Jansunwai-Off/UserDoc");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    // Start Intent and PDF View from Stored Location With File name.
    public void viewPdf() {
        // Rebuilds the same path that getFolder and DownloadFile use, so the folder name and the
        // userdoc-plus-code file pattern must be changed in all three places together.
        String file = android.os.Environment.getExternalStorageDirectory().toString() + "/Jansunwai-Off/UserDoc/userdoc" + compNo + ".pdf";
        Intent intent = new Intent(ctx, NewPdfViewerActivity.class);
        intent.putExtra("PATH", file);
        ctx.startActivity(intent);
    }

    // Getting Image Bytes from Server Here.
    public void getImageDoc(final String compNo) {
        // Called from viewAttachments' worker thread once the type is known not to be PDF. The
        // progress dialog from viewAttachments stays up until this request sends its message.
        String url = AppLink.App_Url + "IGRSAPP/WebServices/MobileAppOfficerService.asmx/GetImageDocument";
        Log.e("Final Url for otp", url);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(final String response) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String changeUtf8 = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject reader = new JSONObject(changeUtf8);
                            Log.e("Response", changeUtf8);
                            if (changeUtf8 != null) {
                                JSONArray jsonArray = reader.getJSONArray("Result");
                                if (jsonArray.length() == 0) {
                                    // If there is no Data
                                    handler.sendEmptyMessage(2);
                                } else {
                                    JSONObject obj = jsonArray.getJSONObject(0);
                                    // MsgResult holds the Base64 image text; an empty value means
                                    // there is no image and sends message 2.
                                    strImage = obj.getString("MsgResult");

                                    if (strImage.equals("")) {
                                        // If there is no Image then show this message.
                                        handler.sendEmptyMessage(2);
                                    } else {
                                        handler.sendEmptyMessage(1);
                                    }
                                }
                            } else {
                                handler.sendEmptyMessage(3);
                            }
                        } catch (JSONException je) {
                            handler.sendEmptyMessage(3);
                            je.printStackTrace();
                        } catch (NullPointerException ne) {
                            handler.sendEmptyMessage(3);
                            ne.printStackTrace();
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
                        NetworkResponse response = error.networkResponse;
                        if (response != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("complaintCode", compNo);
                params.put("password", password);
                return params;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Volley request policy, only one time request to avoid duplicate transaction
        // Adding request to request queue
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
        }
        requestQueue.add(strReq);
    }


    // Downloading File and Storing few.
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        /**
         * Set in doInBackground and read in onPostExecute, and AsyncTask makes the background
         * write visible on the UI thread.
         */
        private boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows a new dialog because the handler dismissed the earlier one before starting
            // this task.
            showDialog();
        }

        @Override
        protected Void doInBackground(String... strings) {
            // Expects exactly two arguments: the download URL first, then the file name inside the
            // UserDoc folder.
            String fileUrl = strings[0];
            String fileName = strings[1];
            File folder = getFolder();
            File pdfFile = new File(folder, fileName);

            try {
                // createNewFile returns false instead of throwing when the file already exists, so
                // an earlier download for the same complaint does not count as a failure.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
                return null;
            }
            // failed is the negation of the downloader's boolean result.
            failed = !FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // On failure it shows an error dialog and returns, so viewPdf runs only after a
            // successful download.
            if (failed) {
                CommonUtility.CommonDialog(ctx, "", "फ़ाइल सहेजी नहीं जा सकी, कृपया दुबारा प्रयास करें |", true);
                return;
            }
            viewPdf();
        }
    }

    public void showDialog() {
        // Each call makes a new non-cancelable dialog and stores it in pd, where the handler and
        // DownloadFile dismiss it. A new dialog is never already showing, so the check always
        // passes and the dialog is shown.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }
}
