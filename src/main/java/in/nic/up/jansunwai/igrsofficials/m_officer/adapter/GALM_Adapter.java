/*
 * Binds a list of GALM_Model complaint rows into list rows and fetches a complaint's attachment on
 * request. viewAttachments posts the complaint code to GetAttachmenttype. A PDF type leads to a
 * download into external storage and then NewPdfViewerActivity. Any other type except "0" leads to
 * getImageDoc, whose Base64 result opens in ImageViewActivity. Responses are parsed on worker
 * threads and reported to a Handler as code 1 (attachment ready), 2 (none) or 3 (failure), and the
 * Handler dismisses the progress dialog and does the UI work. The fields ext, strImage, compNo and
 * pd carry state between these steps, so a second request overwrites them before the first is
 * shown.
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
import android.widget.CheckBox;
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
import in.nic.up.jansunwai.igrsofficials.m_officer.model.GALM_Model;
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

public class GALM_Adapter extends BaseAdapter {
    /**
     * Static, so every adapter instance shares one Volley queue, created lazily from the
     * application context by whichever request method runs first.
     */
    private static RequestQueue requestQueue;

    public ArrayList<GALM_Model> arrayList;
    public Context ctx;
    /**
     * Computed once per adapter and sent with both POST requests and inside the PDF download URL.
     */
    public String password = AppLink.md5();
    /**
     * compNo is written when an attachment is requested. The handler
     * and the PDF path read whichever value was written last.
     */
    public String ext, compNo, strImage, aStatus, docflag, app_status, forwardId;
    /**
     * Replaced by each showDialog call, so dismissal code only reaches the most recent dialog.
     */
    public ProgressDialog pd;
    /**
     * Holds the decoded image only between the handler's Base64 decode and the ImageViewActivity
     * launch.
     */
    byte[] imageBytes;
    public Bitmap decodedByte;

    public GALM_Adapter(Context context, ArrayList<GALM_Model> galm_models) {
        ctx = context;
        this.arrayList = galm_models;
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
        ViewHolder viewHolder;
        // Rows are recycled: a null convertView gets a new layout with its views cached in a
        // ViewHolder on the tag, otherwise the cached holder is reused. Every view below must
        // therefore be set on both branches of each condition, or a reused row shows the previous
        // item's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.galm_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.complaint_no = (TextView) convertView.findViewById(R.id.complaint_no);
            viewHolder.createdDate = (TextView) convertView.findViewById(R.id.createdDate);
            viewHolder.tv_department = (TextView) convertView.findViewById(R.id.tv_department);
            viewHolder.tv_details = (TextView) convertView.findViewById(R.id.tv_details);
            viewHolder.tv_officer = (TextView) convertView.findViewById(R.id.tv_officer);
            viewHolder.tv_recomm_view = (TextView) convertView.findViewById(R.id.tv_recomm_view);
            viewHolder.tv_recomm_view1 = (TextView) convertView.findViewById(R.id.tv_recomm_view1);
            viewHolder.tv_commented_by = (TextView) convertView.findViewById(R.id.tv_commented_by);
            viewHolder.cb = (CheckBox) convertView.findViewById(R.id.cb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GALM_Model galm_model = arrayList.get(position);

        String compNo = galm_model.getComplaintCode();
        String marking_Type = galm_model.getMarking_Type();
        // For example, code "C1" with marking type "T" shows as "C1(T)".
        viewHolder.complaint_no.setText(compNo + "(" + marking_Type + ")");

        String createdDate = galm_model.getCreatedDate();
        viewHolder.createdDate.setText(createdDate);

        String departmentName = galm_model.getDepartmentName();
        String categoryName = galm_model.getCategoryName();
        viewHolder.tv_department.setText(departmentName + " " + categoryName);

        String app_ReliefDesired = galm_model.getApp_ReliefDesired();
        viewHolder.tv_details.setText(app_ReliefDesired);

        String officer = galm_model.getOfficer();
        // An empty officer string hides the view. Otherwise the "आदेश:" label is wrapped in bold
        // black HTML before Html.fromHtml renders it.
        if (!officer.equals("")) {
            viewHolder.tv_officer.setVisibility(View.VISIBLE);
            String data = officer.replace("आदेश:", "<font color='#000000'><b>आदेश:-</b></font>");
            viewHolder.tv_officer.setText(Html.fromHtml(data));
        } else {
            viewHolder.tv_officer.setVisibility(View.GONE);
        }

        String commentBy = galm_model.getCommentBy();
        if (!commentBy.equals("")) {
            String str1 = "", str2 = "", str3 = "";
            // Given "A:-B:-C", the text is a bold "A :- " followed by "B :- C". With "A:-B", str3
            // stays empty and the result is "A :- B :- ". With no separator, str2 is empty too,
            // and any parts after the third are dropped.
            String[] arrString = commentBy.split(":-");
            if (arrString.length > 2) {
                str1 = arrString[0];
                str2 = arrString[1];
                str3 = arrString[2];
            } else {
                str1 = arrString[0];
                str2 = arrString.length > 1 ? arrString[1] : "";
            }
            String commentHtml = "<font color='#000000'><b>" + str1 + " :- </b>" + str2 + " :- " + str3 + "</font>";
            viewHolder.tv_commented_by.setText(Html.fromHtml(commentHtml));
        } else {
            // Cleared explicitly so a recycled row does not keep the previous item's comment.
            viewHolder.tv_commented_by.setText("");
        }

        String recomm_View = galm_model.getRecomm_View();
        // Both recommendation views are shown or hidden together, but only tv_recomm_view receives
        // the text.
        if (recomm_View.equals("")) {
            viewHolder.tv_recomm_view.setVisibility(View.GONE);
            viewHolder.tv_recomm_view1.setVisibility(View.GONE);
        } else {
            viewHolder.tv_recomm_view.setVisibility(View.VISIBLE);
            viewHolder.tv_recomm_view1.setVisibility(View.VISIBLE);
            viewHolder.tv_recomm_view.setText(recomm_View);
        }

        return convertView;
    }

    public void viewAttachments(final String compCode) {
        // the PDF download and viewer use compNo, so it must name the requested complaint
        compNo = compCode;
        // The dialog stays up until the handler gets a message, including while getImageDoc runs
        // for non-PDF types.
        showDialog();
        final String url = AppLink.App_Url + "GetAttachmenttype";
        Log.e("Final Url for otp", url);
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // Each response is parsed on a new thread, and results reach the UI only through
                // handler messages.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Volley's StringRequest decodes a body without a charset header as
                            // ISO-8859-1. Turning the string back into those bytes and decoding
                            // them as UTF-8 recovers Hindi and other non-Latin text.
                            String decode_response = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            JSONObject jsonObj = new JSONObject(decode_response);
                            Log.e("Response", decode_response);
                            JSONArray jsonArray = jsonObj.getJSONArray("Result");

                            // Only the first element of "Result" is read, and an empty array
                            // counts as no attachment.
                            if (jsonArray.length() == 0) {
                                handler.sendEmptyMessage(2);
                            } else {
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                // Kept in the field because the handler checks ext again to choose
                                // between the PDF download and image display.
                                ext = jsonObject.getString("AttachmentType");

                                // "0" means no attachment, and only "pdf" or "PDF" go to the
                                // download. Any other value is treated as an image and starts a
                                // second request from this worker thread.
                                if (ext.equals("0")) {
                                    handler.sendEmptyMessage(2);
                                } else if (ext.equals("pdf") || ext.equals("PDF")) {
                                    handler.sendEmptyMessage(1);
                                } else {
                                    getImageDoc(compCode);
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing key reports failure as code 3.
                            handler.sendEmptyMessage(3);
                            e.printStackTrace();
                        } catch (final NullPointerException e) {
                            handler.sendEmptyMessage(3);
                            e.printStackTrace();
                        } catch (final UnsupportedEncodingException e) {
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
                // Network errors and HTTP error statuses both end as code 3; the status code is
                // only logged.
                handler.sendEmptyMessage(3);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("complaintCode", compCode);
                params.put("password", password);
                return params;
            }
        };
        // A 120-second timeout with zero retries gives a single attempt that may wait up to two
        // minutes before onErrorResponse fires.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Created without a Looper argument, so messages are handled on the looper of the thread that
     * constructs the adapter. This lets worker threads hand dialog and activity work back to that
     * thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            // Dismissed first for every code, so the dialog closes whether the result is an
            // attachment, none or a failure.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            if (message.what == 1) {
                // Code 1 means an attachment is ready. PDF types start the download; otherwise
                // strImage, set by getImageDoc, is Base64-decoded.
                if (ext.equals("pdf") || ext.equals("PDF")) {
                    // For compNo "123" the target name is "aakhya123.pdf", the same name viewPdf
                    // later builds.
                    new DownloadFile().execute(AppLink.App_Url + "MobileAppService.asmx/" +
                            "GetPdfDocument?complaintCode=" + compNo + "&password=" + password,
                            "aakhya" + compNo + ".pdf");
                } else {

                    imageBytes = Base64.decode(strImage, Base64.DEFAULT);

                    Intent intent = new Intent(ctx, ImageViewActivity.class);
                    // The bytes are handed over through ImageViewActivity.keep, and its return
                    // value is what goes into the extra.
                    intent.putExtra("BitmapImage", ImageViewActivity.keep(ctx, imageBytes));
                    ctx.startActivity(intent);
                }
            } else if (message.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "यहाँ कोई संलग्नक उपलब्ध नहीं है!", true);
            } else if (message.what == 3) {
                CommonUtility.CommonDialog(ctx, "", "इंटरनेट धीमा है कृपया दुबारा प्रयास करें |", true);
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // by default.
            return false;
        }
    });

    /**
     * Arguments are the download URL followed by the target file name. The progress dialog covers
     * the download, and the viewer opens afterwards if the file was written.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {

        private boolean downloaded;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh dialog is needed because the handler dismissed the earlier one just before
            // starting this task.
            showDialog();
        }

        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];

            File folder = getFolder();
            File pdfFile = new File(folder, fileName);
            try {
                // A failure to create the file is only logged. The length check below still
                // catches a file that was never written.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // True only if the downloader reports success and a non-empty regular file exists.
            // AsyncTask runs onPostExecute after doInBackground finishes, so the value is set
            // before it is read there.
            downloaded = FileDownloader.downloadFile(fileUrl, pdfFile) && pdfFile.isFile() && pdfFile.length() > 0;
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
                // A failed download reuses the handler's code 3 message; the handler's dismiss
                // step finds the dialog already closed.
                handler.sendEmptyMessage(3);
            }
        }
    }

    public File getFolder() {
        File filePath;
        // viewPdf rebuilds this same directory as a string, so both paths must change together.
        filePath = new File(Environment.getExternalStorageDirectory().getPath(), "Jansunwai-Off/aakhya");
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        return filePath;
    }

    public void viewPdf() {
        // For example, compNo "123" gives "<external storage>/Jansunwai-Off/aakhya/aakhya123.pdf".
        String path = Environment.getExternalStorageDirectory().toString() + "/Jansunwai-Off/aakhya/aakhya" + compNo + ".pdf";

        Intent intent = new Intent(ctx, NewPdfViewerActivity.class);
        intent.putExtra("PATH", path);
        ctx.startActivity(intent);
    }

    /**
     * Requests the attachment as Base64 text. It is called from viewAttachments' worker thread
     * while that dialog is still showing, and reports through the same handler codes, with
     * strImage set before code 1 is sent.
     */
    public void getImageDoc(final String compCode) {
        final String url = AppLink.App_Url + "GetImageDocument";
        Log.e("Final Url for otp", url);
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String decode_response = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            JSONObject jsonObj = new JSONObject(decode_response);
                            Log.e("Response", decode_response);
                            JSONArray jsonArray = jsonObj.getJSONArray("Result");

                            if (jsonArray.length() == 0) {
                                handler.sendEmptyMessage(2);
                            } else {
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                strImage = jsonObject.getString("MsgResult");
                                // An empty MsgResult counts as no attachment.
                                if (strImage.equals("")) {
                                    handler.sendEmptyMessage(2);
                                } else {
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(3);
                            e.printStackTrace();
                        } catch (final NullPointerException e) {
                            handler.sendEmptyMessage(3);
                            e.printStackTrace();
                        } catch (final UnsupportedEncodingException e) {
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
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("complaintCode", compCode);
                params.put("password", password);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Each call builds a new non-cancelable dialog and stores it in pd. Only the handler or
     * onPostExecute close it, and only through that latest reference.
     */
    public void showDialog() {
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * Caches a row's views in the convertView tag so findViewById runs only when a row is first
     * inflated.
     */
    public class ViewHolder {
        public TextView complaint_no, createdDate, tv_department, tv_details, tv_officer, tv_recomm_view, tv_recomm_view1, tv_commented_by;
        public CheckBox cb;
    }
}
