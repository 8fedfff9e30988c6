/*
 * Shows complaint search results as list rows and fetches each complaint's attachment on demand.
 * getView binds a Search_Complaint_Model to a recycled row. The document link calls getDoc, which
 * queues a Volley GET, and a worker thread detects the MIME type. The worker hands the bytes and
 * type to handler through the imageBytes and mimeType fields, and handler then calls writeToFile.
 * writeToFile saves PDFs and opens them in a viewer, and shows any other type in an image dialog.
 * compNo is set by the click just before getDoc, and writeToFile reads it later, so file names
 * follow the most recently clicked row.
 */
package in.nic.up.jansunwai.igrsofficials.search_complaint;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import android.widget.TableRow;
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

public class Search_Complaint_List_Adapter extends BaseAdapter {
    /**
     * Static, so every adapter instance sends requests through one queue. It is built lazily in
     * getDoc from the application context, which keeps it from holding an activity.
     */
    private static RequestQueue mRequestQueue;
    public Context ctx;
    public ArrayList<Search_Complaint_Model> arrayList;
    /**
     * Set by both row click listeners. It is read later by writeToFile to build the file name.
     */
    public String compNo;
    /**
     * Kept as a field so the worker thread in getDoc can read the response headers when byte
     * sniffing finds no type.
     */
    InputStreamVolleyRequest request;
    /**
     * Written on the worker thread before message 1 is sent, and read by handler on its own
     * thread.
     */
    byte[] imageBytes;
    private String mimeType;
    public String strImage;
    /**
     * Replaced on every showDialog call. handler closes whichever dialog is current.
     */
    public ProgressDialog pd;

    /**
     * Runs on the looper of the thread that constructs the adapter. what 1 means imageBytes and
     * mimeType are ready, 2 means no attachment came back, and 3 means the request failed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // The dialog is closed before any branch, so success, no-attachment and failure all
            // clear it.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            if (msg.what == 1) {

                try {
                    writeToFile(imageBytes);
                } catch (IOException e) {
                    // A failure to write is only printed; the user sees no message for it.
                    e.printStackTrace();
                }

            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "यहाँ कोई संलग्नक उपलब्ध नहीं है!", true);
            } else if (msg.what == 3) {
                CommonUtility.CommonDialog(ctx, "", "इंटरनेट धीमा है कृपया दुबारा प्रयास करें |", true);
            }
            // Returning false lets Handler also run its own handleMessage after this callback.
            return false;
        }
    });

    /**
     * ctx must be able to start activities, and must be a FragmentActivity for the image branch of
     * writeToFile, which casts it. The list is kept by reference, so later changes to it change
     * getCount and the rows.
     */
    public Search_Complaint_List_Adapter(Context context, ArrayList<Search_Complaint_Model> arrayList) {
        ctx = context;
        this.arrayList = arrayList;
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public int getCount() {
        return this.arrayList.size();
    }

    /**
     * Reuses convertView when given one. Its ViewHolder lookups then come from the tag, and
     * findViewById runs once per inflated row.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_complaint, null);
            viewHolder = new ViewHolder();

            viewHolder.tv_user_name = convertView.findViewById(R.id.tv_user_name);
            viewHolder.tv_complaint_no = (TextView) convertView.findViewById(R.id.tv_complaint_no);
            viewHolder.tv_bar_code = (TextView) convertView.findViewById(R.id.tv_bar_code);
            viewHolder.tv_email = (TextView) convertView.findViewById(R.id.tv_email);
            viewHolder.tv_mobile_no = (TextView) convertView.findViewById(R.id.tv_mobile_no);
            viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.tv_complaint_details = (TextView) convertView.findViewById(R.id.tv_complaint_details);
            viewHolder.tv_doc = (TextView) convertView.findViewById(R.id.tv_doc);
            viewHolder.tv_aakhya = (TextView) convertView.findViewById(R.id.tv_aakhya);
            viewHolder.tr_barcode = convertView.findViewById(R.id.tr_barcode);
            viewHolder.tr_email = convertView.findViewById(R.id.tr_email);
            viewHolder.tr_mobile = convertView.findViewById(R.id.tr_mobile);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Search_Complaint_Model model = this.arrayList.get(position);

        // OR-ing the underline flag gives the same result on a recycled row, so repeated binds are
        // harmless.
        viewHolder.tv_complaint_no.setPaintFlags(viewHolder.tv_complaint_no.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        viewHolder.tv_user_name.setText(":  " + model.getBfy_Name());
        viewHolder.tv_complaint_no.setText(model.getComplaintCode());

        // barCode, email, mobile and docFlag must be non-null, since equals is called on each. An
        // empty string hides the matching row.
        if (model.getBarCode().equals("")) {
            viewHolder.tr_barcode.setVisibility(View.GONE);
        } else {
            // VISIBLE is set again here because a recycled row may have been hidden by an earlier
            // item.
            viewHolder.tr_barcode.setVisibility(View.VISIBLE);
            viewHolder.tv_bar_code.setText(":  " + model.getBarCode());
        }

        if (model.getbFY_Email().equals("")) {
            viewHolder.tr_email.setVisibility(View.GONE);
        } else {
            viewHolder.tr_email.setVisibility(View.VISIBLE);
            viewHolder.tv_email.setText(":  " + model.getbFY_Email());
        }

        if (model.getBfy_Mob().equals("")) {
            viewHolder.tr_mobile.setVisibility(View.GONE);
        } else {
            viewHolder.tr_mobile.setVisibility(View.VISIBLE);
            viewHolder.tv_mobile_no.setText(":  " + model.getBfy_Mob());
        }

        viewHolder.tv_address.setText(":  " + model.getbFY_ADRESS());
        viewHolder.tv_date.setText(":  " + model.getCreatedDate());
        viewHolder.tv_complaint_details.setText(model.getApp_ReliefDesired());

        // Only the exact value "0" hides the document link; any other value, including "", shows
        // it.
        if (model.getDocFlag().equals("0")) {
            viewHolder.tv_doc.setVisibility(View.GONE);
        } else {
            viewHolder.tv_doc.setVisibility(View.VISIBLE);
        }

        viewHolder.tv_aakhya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The model is looked up again from arrayList at click time, using the position
                // captured when the row was bound.
                final Search_Complaint_Model model = arrayList.get(position);
                compNo = model.getComplaintCode();
                Intent intent = new Intent(ctx, Search_Complint_Details_activity.class);
                intent.putExtra("ComplaintNo", compNo);
                // Passes the static btnClick of Search_Complaint_List_Activity as it stands at the
                // moment of the click.
                intent.putExtra("BtnClick", Search_Complaint_List_Activity.btnClick);
                ctx.startActivity(intent);
            }
        });

        viewHolder.tv_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Search_Complaint_Model model = arrayList.get(position);

                compNo = model.getComplaintCode();
                // The complaint type for the URL comes from the complaint number, not from the
                // model's cType field.
                String cType = Utility.compType(String.valueOf(compNo));
                String mongoKey = model.getMongokey();
                getDoc(cType, mongoKey, compNo);

            }
        });
        return convertView;
    }

    public class ViewHolder { // class for activity UI object
        public TextView tv_user_name;
        public TextView tv_complaint_no;
        public TextView tv_bar_code;
        public TextView tv_email;
        public TextView tv_mobile_no;
        public TextView tv_address;
        public TextView tv_date;
        public TextView tv_complaint_details;
        public TextView tv_doc;
        public TextView tv_aakhya;
        public TableRow tr_barcode, tr_email, tr_mobile;
    }

    /**
     * Shows the progress dialog, then queues the request. Every outcome ends in a handler message:
     * 1 or 2 from the worker thread, or 3 from the error listener.
     */
    public void getDoc(String cType, String mongoKey, String complaintNo) {
        showDialog();

        // With cType "A", mongoKey "k1" and complaintNo "123", this gives App_Url +
        // "get-doc/A/id/k1/123".
        String url = AppLink.App_Url + "get-doc/" + cType + "/id/" + mongoKey + "/" + complaintNo;

        Log.e("Document Url", url);

        request = new InputStreamVolleyRequest(Request.Method.GET, url,
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(final byte[] response) {
                        // Type detection runs off the volley callback. The result goes back to
                        // handler through the imageBytes and mimeType fields.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (response != null) {
                                        ByteArrayInputStream bis = new ByteArrayInputStream(response);
                                        // Sniffs the type from the leading bytes of the body. It
                                        // returns null for content it does not recognise, and the
                                        // Content-Type header is then tried.
                                        mimeType = URLConnection.guessContentTypeFromStream(bis);
                                        if (null == mimeType)
                                            mimeType = request.responseHeaders.get("Content-Type");
                                        if (null == mimeType) {
                                            handler.sendEmptyMessage(2);
                                            return;
                                        }

                                        // Stored before message 1 is sent, so handler never reads
                                        // an older array for this response.
                                        imageBytes = response;

                                        Log.e("Mime Type", "===" + mimeType);
                                        handler.sendEmptyMessage(1);
                                    } else {
                                        handler.sendEmptyMessage(2);
                                    }
                                } catch (Exception e) {
                                    Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE");
                                    e.printStackTrace();
                                    // Any exception here is reported as "no attachment" (2), not
                                    // as a network failure (3).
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
                // Volley errors, including timeouts, show the slow-internet message.
                handler.sendEmptyMessage(3);
            }
        }, null);

        // All downloads share one request queue.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(ctx.getApplicationContext(), new HurlStack());
        }
        mRequestQueue.add(request);
    }

    /**
     * Expects mimeType to be non-null. The name is "CNO" + compNo plus an extension from the MIME type,
     * e.g. "application/pdf" with compNo "123" gives "CNO123.pdf". Lowercase matches are tried
     * before uppercase. If nothing matches, fileName stays "".
     */
    public void writeToFile(byte[] data) throws IOException {

        String fileName = "";

        // The order matters only for types that would match more than one test. The first match
        // decides the extension.
        if (mimeType.contains("pdf")) {
            String file = "CNO" + compNo;
            fileName = file + ".pdf";
        } else if (mimeType.contains("jpeg")) {
            String file = "CNO" + compNo;
            fileName = file + ".jpeg";
        } else if (mimeType.contains("jpg")) {
            String file = "CNO" + compNo;
            fileName = file + ".jpg";
        } else if (mimeType.contains("png")) {
            String file = "CNO" + compNo;
            fileName = file + ".png";
        } else if (mimeType.contains("JPEG")) {
            String file = "CNO" + compNo;
            fileName = file + ".jpeg";
        } else if (mimeType.contains("JPG")) {
            String file = "CNO" + compNo;
            fileName = file + ".jpg";
        } else if (mimeType.contains("PNG")) {
            String file = "CNO" + compNo;
            fileName = file + ".png";
        } else if (mimeType.contains("PDF")) {
            String file = "CNO" + compNo;
            fileName = file + ".pdf";
        }

        // only PDFs are saved to storage; images are shown straight from memory
        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {
            // On API 29 and above the PDF goes into the app cache directory. If a file with that
            // name already exists, it is not rewritten and the cached copy is shown.
            if (Build.VERSION.SDK_INT >= 29) {
                File file1 = new File(ctx.getCacheDir(), fileName);
                if (!file1.exists()) {
                    try {
                        file1.createNewFile();
                        //write the bytes in file
                        try (FileOutputStream outStream = new FileOutputStream(file1)) {
                            outStream.write(data);
                        }
                        Toast.makeText(ctx, String.format("File %s has been created", fileName), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        // The partial file is deleted so the next attempt does not find it and
                        // skip writing.
                        file1.delete();
                        Toast.makeText(ctx, String.format("File %s creation failed", fileName), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            } else {

                // Below API 29 the PDF goes under external storage. When the directory cannot be
                // written, nothing is saved and no message is shown, but the code still goes on to
                // viewPdf.
                String path = Environment.getExternalStorageDirectory().toString();

                // mkdirs also creates "Jansunwai-Off" when it does not exist yet.
                File d = new File(path + "/Jansunwai-Off/search");

                if (!d.exists()) {
                    d.mkdirs();

                }
                Log.e("write ", "" + d.canWrite());
                if (d.canWrite()) {
                    try {
                        File file = new File(d, fileName);
                        file.createNewFile();
                        //write the bytes in file
                        try (FileOutputStream outStream = new FileOutputStream(file)) {
                            outStream.write(data);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(ctx, String.format("File %s creation failed", fileName), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }

        // "pdf" or "PDF" opens the PDF viewer; any other type is passed to the image dialog as
        // Base64.
        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {
            if (Build.VERSION.SDK_INT >= 29) {
                // On API 29 and above only the bare file name is passed, while the older branch
                // passes a full path. The meaning of the PATH extra therefore depends on the
                // version.
                viewPdf(fileName);
            } else {
                viewPdf(Environment.getExternalStorageDirectory().toString() + "/Jansunwai-Off/search/" + fileName);
            }
        } else {
            // DEFAULT encoding inserts line breaks into the string. The image bytes are never
            // written to disk.
            String base64DocString = Base64.encodeToString(data, Base64.DEFAULT);

            // Throws ClassCastException if ctx is not a FragmentActivity.
            FragmentManager fm = ((FragmentActivity) ctx).getSupportFragmentManager();
            ImageViewFragment alert = new ImageViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("BitmapImage", base64DocString);
            bundle.putString("AkhyaDoc", "Doc");
            bundle.putString("fileName", fileName);
            alert.setArguments(bundle);
            alert.show(fm, "fragment_alert");
        }
    }

    /**
     * Chooses the viewer activity by API level. Both viewers receive the given string under the
     * PATH extra.
     */
    public void viewPdf(String pdfFile) {

        if (Build.VERSION.SDK_INT >= 29) {
            Intent i = new Intent(ctx, NewPdfViewerActivity.class);
            i.putExtra("PATH", pdfFile);
            ctx.startActivity(i);
        } else {
            Intent intent = new Intent(ctx, OldPdfViewActivity.class);
            intent.putExtra("PATH", pdfFile);
            ctx.startActivity(intent);
        }

    }

    private void showDialog() {
        // Each call replaces pd with a new dialog. It is not cancelable, so only handler closes
        // it.
        pd = new ProgressDialog(this.ctx);
        pd.setMessage("Please wait....");
        pd.setCancelable(false);
        // A freshly built dialog is never showing yet, so show always runs here.
        if (!pd.isShowing())
            pd.show();
    }
}
