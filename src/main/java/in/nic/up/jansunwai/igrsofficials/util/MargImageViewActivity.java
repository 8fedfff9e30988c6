/*
 * Loads one complaint's photos and lists them. onCreate reads complaintCode and calls getImages,
 * which shows a progress dialog and posts a Volley form request. A new background thread parses
 * the reply into imageAl and reports the outcome to a main-thread Handler by message code. The
 * handler closes the dialog and then sets the adapter or tells the user. ImageAdapter reads
 * imageAl by position and decodes each photo as its row is drawn.
 */
package in.nic.up.jansunwai.igrsofficials.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import in.nic.up.jansunwai.igrsofficials.R;

/**
 * The photos of one road complaint (extra complaintCode), from GetMargImages: each row shows the picture (base64 in
 * ImageData) and its name.
 */
public class MargImageViewActivity extends AppCompatActivity {
    private RequestQueue requestQueue;

    private Context ctx;
    private Toolbar toolbar;
    private ProgressDialog pd;
    private ListView list_view;
    private String complaintCode;
    /**
     * Each entry is {ImageName, ImageData}. The parse thread fills it, and the adapter reads it
     * only after message 1 reaches the main thread. It is never cleared, and getImages runs once
     * per onCreate.
     */
    private final ArrayList<String[]> imageAl = new ArrayList<>();

    /**
     * Makes the toolbar the action bar with its default title hidden, sets the screen's own title
     * text and makes the back arrow finish the activity.
     */
    public void addToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.tv_toolbar)).setText("मार्ग सन्दर्भ की फोटो");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_marg_image_view);
        addToolbar();
        list_view = (ListView) findViewById(R.id.list_view);
        complaintCode = getIntent().getStringExtra("complaintCode");
        getImages();
    }

    /**
     * Needs ctx and complaintCode, so onCreate assigns both before calling it. The queue is
     * created on first use and reused after that.
     */
    public void getImages() {
        showDialog();
        String url = AppLink.App_Url_marg + "GetMargImages";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // Parsing the reply, base64 image strings included, runs off the main thread.
                // Results reach the views only through handler messages, because views may only be
                // touched on the main thread.
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            String result = ChangeRequestUtf8.changeUtf8(response);
                            // Expects a top-level object with a "Result" array. A missing key or
                            // field throws JSONException and sends message 2 instead of 1, and
                            // rows added before the failure stay in imageAl.
                            JSONArray array = new JSONObject(result).getJSONArray("Result");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jo = array.getJSONObject(i);
                                imageAl.add(new String[]{jo.getString("ImageName"), jo.getString("ImageData")});
                            }
                            handler.sendEmptyMessage(1);
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(2);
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
                // Network errors and timeouts also end as message 2.
                handler.sendEmptyMessage(2);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("ComplaintCode", complaintCode);
                params.put("password", "API_PASSWORD_PLACEHOLDER");
                Log.e("Params ", "" + params);
                return params;
            }
        };
        // A single attempt with a 120 s timeout; with zero retries the backoff multiplier has no
        // effect.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1f));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers and drops the reference, so this screen's queue processes
        // no further requests once the screen is gone.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /** 1 the photos (none: a dialog that closes the screen), 2 failure. */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each outcome first closes the progress dialog that showDialog opened.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                if (imageAl.size() > 0) {
                    list_view.setAdapter(new ImageAdapter());
                } else {
                    showCommonDialog("कोई फोटो उपलब्ध नहीं है |");
                }
            } else if (msg.what == 2) {
                Snackbar.make(list_view, "Something is wrong please try after some time", Snackbar.LENGTH_LONG).show();
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    /**
     * Each call creates a new non-cancellable dialog and stores it in pd, which the handler later
     * dismisses.
     */
    public void showDialog() {
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * The only way out of this dialog is Ok, which also finishes the activity.
     */
    public void showCommonDialog(String msg) {
        AlertDialog.Builder mAlert = new AlertDialog.Builder(this);
        mAlert.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });
        AlertDialog alert = mAlert.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * Reuses the row view that the ListView passes back and fills it from imageAl at that
     * position. Every call decodes the photo from base64 again, on the main thread.
     */
    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return imageAl.size();
        }

        @Override
        public Object getItem(int position) {
            return imageAl.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.marg_image_view, parent, false);
            }
            String[] image = imageAl.get(position);
            byte[] bytes = Base64.decode(image[1], Base64.DEFAULT);
            ((ImageView) view.findViewById(R.id.image_view)).setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            ((TextView) view.findViewById(R.id.text)).setText(image[0]);
            return view;
        }
    }
}
