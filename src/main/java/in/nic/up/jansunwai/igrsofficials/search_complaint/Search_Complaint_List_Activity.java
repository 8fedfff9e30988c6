/*
 * Reads up to six search values and the BtnClick flag from the launching Intent, builds a GET
 * query string from them, and fetches the matching complaints with Volley. A worker thread parses
 * each Result element into a Search_Complaint_Model, adds it to searchAl, then signals handler
 * with 1 or 2. The handler runs on the main thread and shows the count and the list, a
 * nothing-found dialog, or a Snackbar. The worker adds every row before it sends 1, so the list is
 * complete by the time the handler reads it.
 */
package in.nic.up.jansunwai.igrsofficials.search_complaint;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;

/**
 * The complaints that match the search form's criteria (rows of Search_Complaint_List_Adapter). A row's report link
 * opens Search_Complint_Details_activity with the BtnClick value kept in btnClick.
 */
public class Search_Complaint_List_Activity extends AppCompatActivity {
    /**
     * Created on the first request and kept for reuse; onDestroy stops it and sets it null so its
     * dispatch threads end with the screen.
     */
    private RequestQueue requestQueue;

    /** The BtnClick extra this list was opened with; the adapter passes it on to the details screen. */
    public static String btnClick = "new";

    private Context ctx;
    private Toolbar toolbar;
    private ListView list_view;
    private TextView tv_total_complaint;
    private ProgressDialog pd;
    private ArrayList<Search_Complaint_Model> searchAl;
    /**
     * Any of these is null when its extra is absent; encode turns each null into an empty query
     * value.
     */
    private String complaintNo, mobileNo, emailId, barCode, oldComplaintNo, complaintType;

    public void addToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.tv_toolbar)).setText("खोजे गये सन्दर्भ");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_search__complaint__list_);
        addToolbar();
        list_view = findViewById(R.id.list_view);
        tv_total_complaint = findViewById(R.id.tv_total_complaint);

        Intent intent = getIntent();
        complaintNo = intent.getStringExtra("ComplaintNo");
        mobileNo = intent.getStringExtra("MobileNo");
        emailId = intent.getStringExtra("EmailId");
        barCode = intent.getStringExtra("Barcode");
        oldComplaintNo = intent.getStringExtra("OldcomplaintNo");
        complaintType = intent.getStringExtra("complaintType");
        // btnClick is static, so this overwrites the value the adapter reads; a missing extra sets
        // it to null, replacing the "new" default, and encode then sends an empty btnclick.
        btnClick = intent.getStringExtra("BtnClick");

        // Created empty before the request so the parse loop has a list to add to.
        searchAl = new ArrayList<>();
        getSearchComplaint();
    }

    /**
     * Percent-encodes one query value, for example "a b&c" becomes "a+b%26c"; null becomes "", and
     * because every Java platform must support UTF-8 the catch branch is not expected to run.
     */
    private String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public void getSearchComplaint() {
        showDialog();
        // Every parameter is sent even when empty, so a search by mobile number alone goes out as
        // complaintno=&mobileno=12345&emailid=… with the rest blank.
        String url = AppLink.App_Url + "get-search-complaint?complaintno=" + encode(complaintNo) + "&mobileno=" + encode(mobileNo)
                + "&emailid=" + encode(emailId) + "&barcode=" + encode(barCode) + "&oldcomplaintno=" + encode(oldComplaintNo)
                + "&comptype=" + encode(complaintType) + "&btnclick=" + encode(btnClick) + "&api_key=YOUR_API_KEY";
        Log.e("Search Url", url);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String result = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject jsobj = new JSONObject(result);
                                    Log.e("Response", result);
                                    JSONArray jsonArray = jsobj.getJSONArray("Result");
                                    // Each element must carry all twelve keys read below; a
                                    // missing one makes getString throw JSONException, which ends
                                    // the loop, leaves the rows added so far in searchAl, and
                                    // sends 2.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jo = jsonArray.getJSONObject(i);
                                        Search_Complaint_Model model = new Search_Complaint_Model();
                                        model.setComplaintCode(jo.getString("complaintCode"));
                                        model.setcType(jo.getString("cType"));
                                        model.setBfy_Name(jo.getString("bfy_Name"));
                                        model.setBarCode(jo.getString("barCode"));
                                        model.setbFY_Email(jo.getString("bFY_Email"));
                                        model.setBfy_Mob(jo.getString("bfy_Mob"));
                                        model.setbFY_ADRESS(jo.getString("bFY_ADRESS"));
                                        model.setBfy_DisttName(jo.getString("bfy_DisttName"));
                                        model.setApp_ReliefDesired(jo.getString("app_ReliefDesired"));
                                        model.setDocFlag(jo.getString("docFlag"));
                                        model.setCreatedDate(jo.getString("createdDate"));
                                        model.setMongokey(jo.getString("mongokey"));
                                        searchAl.add(model);
                                    }
                                    // An empty Result array still reaches this point and sends 1;
                                    // the handler then shows the nothing-found dialog instead of a
                                    // list.
                                    handler.sendEmptyMessage(1);
                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(2);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(2);
                                    e.printStackTrace();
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
                        // A network failure, timeout or HTTP error status sends 2 as well, which
                        // closes the progress dialog and shows the Snackbar.
                        handler.sendEmptyMessage(2);
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }
                });
        // 120000 ms timeout, 0 retries and a backoff multiplier of 1: the GET is made once and
        // waited on for up to two minutes before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1f));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /** 1 rows parsed (none: the "nothing found" dialog), 2 failure. */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The check covers a message arriving when pd was never created or has already been
            // dismissed.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                // For example, three parsed rows set the count label to 3 and attach the adapter;
                // zero rows leave the list empty and open a dialog whose Ok closes this screen.
                if (searchAl.size() > 0) {
                    tv_total_complaint.setText("कुल सन्दर्भ : " + searchAl.size());
                    list_view.setAdapter(new Search_Complaint_List_Adapter(ctx, searchAl));
                } else {
                    showCommonDialog("कोई भी सन्दर्भ उपलब्ध नहीं है |");
                }
            } else if (msg.what == 2) {
                // On failure the screen stays open with an empty list; the Snackbar needs a view
                // to anchor to, and list_view serves.
                Snackbar.make(list_view, "Something is wrong please try after some time", Snackbar.LENGTH_LONG).show();
            }
            return false;
        }
    });

    public void showDialog() {
        // Each call builds a new, non-cancelable dialog and overwrites pd, so the handler
        // dismisses only the latest one.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    public void showCommonDialog(String msg) {
        AlertDialog.Builder mAlert = new AlertDialog.Builder(this);
        // Back and outside touches do not close this dialog; Ok cancels it and finishes the
        // activity, so a search with no results never leaves an empty list on screen.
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
}
