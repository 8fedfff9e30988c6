/*
 * Lists the order and report entries of one complaint, one row per HelplineAgrsharitVivranModel,
 * each showing order type, ordering officer, dates, remark and report text, with an attachment bar
 * when the row's docflag is "1". Tapping that bar calls getDoc, which shows a progress dialog and
 * fetches the document bytes over Volley. A worker thread sniffs the type and posts to the
 * handler, which dismisses the dialog. The handler then either calls writeToFile, which saves PDFs
 * and opens a viewer activity or shows images in a fragment, or shows an error dialog. The fields
 * actionId, mimeType, imageBytes and pd carry state between these steps, so they run in that
 * order.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.adapter;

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

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.model.HelplineAgrsharitVivranModel;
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

public class HelplineAgrsharitAdapter extends BaseAdapter {
    /**
     * Replaced by every showDialog call; the handler dismisses whichever dialog this field holds
     * when a result arrives.
     */
    public ProgressDialog pd;
    public Context ctx;
    public ArrayList<HelplineAgrsharitVivranModel> arrayList;

    public String mimeType;
    /**
     * Written by every getView, by each click and by message 1, and read by writeToFile for the
     * file name.
     */
    public String actionId;
    /**
     * Last downloaded response, set on the worker thread before message 1 is sent.
     */
    byte[] imageBytes;
    /**
     * Used both in the download URL and in the saved file name; the constructor overwrites the
     * empty default.
     */
    public String strImage, compNo = "";
    /**
     * Kept as a field so the worker thread can read its responseHeaders when sniffing fails.
     */
    InputStreamVolleyRequest request;
    /**
     * Static, so one queue serves every instance of this adapter.
     */
    private static RequestQueue requestQueue;

    public String password = AppLink.md5();

    /**
     * Bound to the Looper of the thread that builds the adapter, so file writes, toasts and
     * dialogs run there. Codes: 1 = bytes ready in imageBytes/mimeType, 2 = no attachment or decode
     * failure, 3 = network error.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // The dialog is closed before any branch, so it also goes away on errors.
            if (pd != null) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
            if (msg.what == 1) {
                // msg.obj is the actionId captured when getDoc started, so the file name matches
                // the tapped row even if getView overwrote the field meanwhile.
                actionId = (String) msg.obj;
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
            // Returning false lets the Handler fall through to its own handleMessage, which adds
            // nothing since it is not overridden here.
            return false;
        }
    });


    public HelplineAgrsharitAdapter(Context ctx , String CompNo, ArrayList<HelplineAgrsharitVivranModel> arrayList) {
        this.ctx = ctx;
        this.arrayList = arrayList;
        this.compNo = CompNo;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows read arrayList by position directly, so no item or id is ever returned.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated and its views looked up once; recycled rows reuse the holder
        // stored as the tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.list_item_adhinasth_aakhya, null, false);

            holder = new ViewHolder();
            holder.complaint_type = (TextView) convertView.findViewById(R.id.complaint_type);
            holder.order_officer = (TextView) convertView.findViewById(R.id.order_officer);
            holder.orderDate = (TextView) convertView.findViewById(R.id.orderDate);
            holder.tv_order = (TextView) convertView.findViewById(R.id.tv_order);
            holder.aakhya_order_officer = (TextView) convertView.findViewById(R.id.aakhya_order_officer);
            holder.aakhya_date = (TextView) convertView.findViewById(R.id.aakhya_date);
            holder.tv_aakhya = (TextView) convertView.findViewById(R.id.tv_aakhya);
            holder.ll_aatechment = (LinearLayout) convertView.findViewById(R.id.ll_aatechment);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HelplineAgrsharitVivranModel vivranModel = arrayList.get(position);

        String orderTypeCd = vivranModel.getOrderTypeCD();
        // Each value gets a leading space; a null getter result shows as " null" because string
        // concatenation turns null into that text.
        holder.complaint_type.setText(" " + orderTypeCd);
        String orderBy = vivranModel.getOrderByPostName();
        holder.order_officer.setText(" " + orderBy);
        String orderDate = vivranModel.getOrderDate();
        holder.orderDate.setText(" " + orderDate);
        String app_Remark = vivranModel.getApp_Remark();
        holder.tv_order.setText(" " + app_Remark);
        String akhyaOfficer = vivranModel.getAkhyaOfficer();
        holder.aakhya_order_officer.setText(" " + akhyaOfficer);
        String createdDate = vivranModel.getCreatedDate();
        holder.aakhya_date.setText(" " + createdDate);
        String aakhya = vivranModel.getAkhaya();
        // The report text is the one field not prefixed with a space.
        holder.tv_aakhya.setText(Utility.replaceChar(aakhya));
        String docflag = vivranModel.getDocflag();
        // Every bound row overwrites this shared field, so after a scroll it holds the last row
        // rendered, not any particular one.
        actionId= vivranModel.getActionId();
        // Only the exact string "1" shows the bar; every other value hides it, which also resets
        // recycled rows that were visible.
        if (docflag.equals("1")) {
            holder.ll_aatechment.setVisibility(View.VISIBLE);
        } else {
            holder.ll_aatechment.setVisibility(View.GONE);
        }

        // A new listener is set on every bind so a recycled view captures its current position.
        holder.ll_aatechment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelplineAgrsharitVivranModel vivranModel = arrayList.get(position);
                // actionId is a shared field overwritten by every getView, so it is reset to the
                // clicked row here; writeToFile builds the file name from it.
                actionId=vivranModel.getActionId();
                String mongoKey = vivranModel.getMongo_key();
                String fileType = "9";
                getDoc(fileType,mongoKey);
            }
        });

        return convertView;
    }

    public void getDoc(String comptype,String mongoKey) {
        System.out.println("Amit comptype : "+comptype);

        // The dialog goes up before the request so the handler always has one to dismiss.
        showDialog();
        // Captured now because the field can change before the response comes back.
        final String docActionId = actionId;
        // For example comptype "9", mongoKey "abc" and compNo "123" give App_Url +
        // "get-doc-atr-mobile/9/abc/123".
        String url = AppLink.App_Url + "get-doc-atr-mobile/" + comptype + "/" + mongoKey + "/" + compNo;
        Log.e("Document Url", url);

        request = new InputStreamVolleyRequest(Request.Method.GET, url, new Response.Listener<byte[]>() {
            @Override
            public void onResponse(final byte[] response) {

                // Sniffing and handing off happen on a worker thread; mimeType and imageBytes are
                // assigned before message 1 is sent, so the handler always sees both set.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (response != null) {

                                ByteArrayInputStream bis = new ByteArrayInputStream(response);
                                // This reads only the leading bytes and returns null when no known
                                // signature matches; ByteArrayInputStream supports the mark and
                                // reset this needs.
                                mimeType = URLConnection.guessContentTypeFromStream(bis);
                                if (mimeType == null) {
                                    // The server's Content-Type header is the fallback when the
                                    // bytes alone do not reveal a type.
                                    mimeType = request.responseHeaders.get("Content-Type");
                                }
                                if (mimeType == null) {
                                    handler.sendEmptyMessage(2);
                                    return;
                                }
                                imageBytes = response;
                                Log.e("Mime Type", "===" + mimeType);
                                handler.sendMessage(handler.obtainMessage(1, docActionId));
                            } else {
                                handler.sendEmptyMessage(2);
                            }
                        } catch (final Exception e) {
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
                // Every Volley failure, including timeouts, ends in code 3, the slow-internet
                // dialog.
                handler.sendEmptyMessage(3);
            }
        }, null);

        // One request queue is built on first use and reused by later calls.
        if (requestQueue == null) {
            // The application context keeps the static queue from holding an activity.
            requestQueue = Volley.newRequestQueue(ctx.getApplicationContext(), new HurlStack());
        }
        requestQueue.add(request);
    }

    /**
     * Runs on the handler's thread after message 1; getDoc never sends that message with mimeType
     * null.
     */
    public void writeToFile(byte[] data) throws IOException {

        // The name is "CNO" + compNo + "_" + actionId + extension, e.g. compNo "123", actionId
        // "45" and a PDF give "CNO123_45.pdf". If mimeType matches no branch, the name stays empty.
        String fileName = "";
        // contains is case-sensitive, so the upper-case branches catch types such as "image/PNG";
        // "image/jpeg" matches "jpeg", not "jpg".
        if (mimeType.contains("pdf")) {
            fileName = "CNO" + compNo + "_" + actionId + ".pdf";
        } else if (mimeType.contains("jpeg")) {
            fileName = "CNO" + compNo + "_" + actionId + ".jpeg";
        } else if (mimeType.contains("jpg")) {
            fileName = "CNO" + compNo + "_" + actionId + ".jpg";
        } else if (mimeType.contains("png")) {
            fileName = "CNO" + compNo + "_" + actionId + ".png";
        }else if (mimeType.contains("JPEG")) {
            fileName = "CNO" + compNo + "_" + actionId + ".jpeg";
        } else if (mimeType.contains("JPG")) {
            fileName = "CNO" + compNo + "_" + actionId + ".jpg";
        } else if (mimeType.contains("PNG")) {
            fileName = "CNO" + compNo + "_" + actionId + ".png";
        }else if (mimeType.contains("PDF")) {
            fileName = "CNO" + compNo + "_" + actionId + ".pdf";
        }

        // Only PDFs are written to disk; images go to the fragment straight from memory.
        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {
            // On Android 10 and later the file goes to the app's cache directory, which needs no
            // storage permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File file = new File(ctx.getCacheDir(), fileName);
                // An existing file with the same compNo and actionId is not rewritten, and that
                // copy is opened.
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            out.write(data);
                        }
                        Toast.makeText(ctx, String.format("File %s has been created", fileName),
                                Toast.LENGTH_SHORT).show();

                    } catch (IOException exception) {
                        Toast.makeText(ctx, String.format("File %s creation failed", fileName),
                                Toast.LENGTH_SHORT).show();
                        // A partial file is removed and the viewer is not opened.
                        file.delete();
                        return;
                    }
                }
            } else {
                File myDir;
                // Before Android 10 the PDF goes under shared external storage, which needs write
                // permission.
                String root = Environment.getExternalStorageDirectory().toString();

                // mkdirs also creates any missing parent directories.
                myDir = new File(root + "/Jansunwai-Off/aakhyaATR/" + "aakhya");
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                Log.e("write ", "" + myDir.canWrite());
                // The file is written only when the directory is writable.
                if (myDir.canWrite()) {
                    File file = new File(myDir, fileName);
                    try {
                        // createNewFile just returns false for an existing file, and
                        // FileOutputStream then overwrites it, so this branch always rewrites.
                        file.createNewFile();
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            out.write(data);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        }

        // A "pdf" or "PDF" match opens the PDF viewer; every other type goes to the image
        // fragment.
        if (mimeType.contains("pdf") || mimeType.contains("PDF")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10 and later get only the bare file name; older versions get the full
                // external path, built like myDir.
                viewPdf(fileName);
            } else {
                String rootPath = Environment.getExternalStorageDirectory().toString() + "/Jansunwai-Off/aakhyaATR/aakhya/";
                viewPdf(rootPath + fileName);
            }
        } else {
            // The bytes are Base64-encoded so they can travel as a String in the fragment's
            // arguments.
            String base64Image = Base64.encodeToString(data, Base64.DEFAULT);
            // The adapter must be built with a FragmentActivity context, or this cast throws
            // ClassCastException.
            FragmentManager fm = ((FragmentActivity) ctx).getSupportFragmentManager();
            ImageViewFragment imageViewFragment = new ImageViewFragment();
            Bundle args = new Bundle();
            args.putString("BitmapImage", base64Image);
            args.putString("AkhyaDoc", "Doc");
            args.putString("fileName", fileName);
            imageViewFragment.setArguments(args);
            imageViewFragment.show(fm, "fragment_alert");
        }
    }

    public void viewPdf(String path) {
        // Uses the same SDK check as writeToFile, so each viewer gets the path format written for
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent intent = new Intent(ctx, NewPdfViewerActivity.class);
            intent.putExtra("PATH", path);
            ctx.startActivity(intent);
        } else {
            Intent intent = new Intent(ctx, OldPdfViewActivity.class);
            intent.putExtra("PATH", path);
            ctx.startActivity(intent);
        }

    }

    public void showDialog() {
        // Not cancelable, so the user waits until the handler dismisses it.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        if (!pd.isShowing())
            pd.show();
    }

    /**
     * Holds the row's views so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder {
        TextView complaint_type;
        TextView order_officer;
        TextView orderDate;
        TextView tv_aakhya;
        TextView tv_order;
        TextView aakhya_order_officer;
        TextView aakhya_date;
        LinearLayout ll_aatechment;
    }
}
