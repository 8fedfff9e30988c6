/*
 * Fetches the user's report list from get-akhya-list-mofficer in a single GET when the screen
 * opens. A worker thread fills three parallel lists, and control then returns to the main thread
 * through handler: 1 means parsed (a list is shown, or a closing dialog if it is empty), 2 a
 * network error and 3 a parse error. A tapped row passes its model fields and the matching entries
 * of mongoKeyList and isForwardIdList to Anubhago_Se_Prapt_Aakhya_Anumodan_M_List_Activity. The
 * lists are only appended to, and only once, from the fetch started in onCreate.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.activity.anumodan;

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
import android.widget.AdapterView;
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

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.m_officer.adapter.GALM_Adapter;
import in.nic.up.jansunwai.igrsofficials.m_officer.model.GALM_Model;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.ConnectivityReceiver;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;
import in.nic.up.jansunwai.igrsofficials.util.Utility;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The M office user's list of reports received from the sections and awaiting approval. A row
 * opens the report tree of that complaint with its approve / return actions.
 */
public class Get_Aakhya_List_MOfficer_Activity extends AppCompatActivity {
    /**
     * Created on the first fetch and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    private Context ctx;
    private ProgressDialog pd;
    private Toolbar toolbar;
    private ListView listView;
    private TextView tv_total;

    /**
     * One model per row; its index equals the ListView position used in the click handler.
     */
    private ArrayList<GALM_Model> galm_ArrayList;
    /** Per row, in the order of galm_ArrayList: mongo key of the complaint's document and isforwardid. */
    private ArrayList<String> mongoKeyList, isForwardIdList;
    /**
     * Read from preferences in onCreate and embedded in the request URL.
     */
    private String userId;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The progress dialog is closed before any outcome is shown.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                // The adapter is set only after the whole parse succeeded, so the three parallel
                // lists have equal length whenever a row can be tapped.
                if (galm_ArrayList.size() > 0) {
                    listView.setAdapter(new GALM_Adapter(ctx, galm_ArrayList));
                    // The total comes from row 0's totalcount field only; this server figure can
                    // be larger than the rows shown, since only page 1 is loaded.
                    tv_total.setText(galm_ArrayList.get(0).getOverall_count());
                } else {
                    // An empty result shows a dialog whose Ok closes the screen.
                    showCommonDialog("कोई सन्दर्भ उपलब्ध नहीं है");
                }
            } else if (msg.what == 2) {
                // Code 2 comes only from the Volley error listener, so this message covers network
                // and HTTP failures.
                CommonUtility.CommonDialog(ctx, "", "कृपया इंटरनेट कनैक्शन चेक करें |", true);
            } else if (msg.what == 3) {
                // Code 3 covers a reply that could not be re-decoded or parsed.
                CommonUtility.CommonDialog(ctx, "", "कुछ गलत हैं कृपया कुछ समय बाद प्रयास करें |", true);
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_get__aakhya__list__mofficer_);
        addToolbar();

        listView = findViewById(R.id.list_view);
        tv_total = findViewById(R.id.tv_total);

        // Falls back to the literal "userId" when nothing is stored under that key.
        userId = PreferenceConnector.readString(ctx, "userId", "userId");

        galm_ArrayList = new ArrayList<>();
        mongoKeyList = new ArrayList<>();
        isForwardIdList = new ArrayList<>();

        // The same position indexes galm_ArrayList, isForwardIdList and mongoKeyList, which were
        // filled in step.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GALM_Model galm = galm_ArrayList.get(position);
                String cCode = galm.getComplaintCode();
                Intent intent = new Intent(ctx, Anubhago_Se_Prapt_Aakhya_Anumodan_M_List_Activity.class);
                intent.putExtra("ComplaintCode", cCode);
                intent.putExtra("sourceValue", galm.getSourceId());
                intent.putExtra("isForwordId", isForwardIdList.get(position));
                intent.putExtra("forwordId", galm.getForwardId());
                intent.putExtra("docflag", galm.getDocflag());
                intent.putExtra("a_id", galm.getActionId());
                intent.putExtra("aakhya_id", galm.getAkhyaID());
                // Each row opens the next screen with Act fixed at "A", and comp_type is derived
                // from the complaint code by Utility.compType.
                intent.putExtra("Act", "A");
                intent.putExtra("comp_type", Utility.compType(cCode));
                intent.putExtra("mangoKeyApp", mongoKeyList.get(position));
                startActivity(intent);
            }
        });

        // Without a connection no request is made, and the dialog's Ok closes the screen.
        if (ConnectivityReceiver.isConnected()) {
            getAakhyaList();
        } else {
            showCommonDialog("No Internet connection");
        }
    }

    public void addToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv = findViewById(R.id.tv_toolbar);
        tv.setText("अनुभागों से प्राप्त आख्याएँ");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void getAakhyaList() {
        showDialog();

        // Only page 1 with a page size of 100 is requested, so rows past the first 100 are never
        // loaded here.
        String url = AppLink.App_Url + "get-akhya-list-mofficer?userid=" + userId + "&pageindex=1&pagesize=100&api_key=YOUR_API_KEY";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Volley decodes with ISO-8859-1 when no charset is given, so the
                            // bytes are decoded again as UTF-8 to get the Hindi text right.
                            String body = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            Log.e("Response", body);
                            JSONArray jsonArray = new JSONObject(body).getJSONArray("Result");
                            // Every field is read with getString, so one missing key aborts the
                            // whole parse with code 3 and no row is shown.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = jsonArray.getJSONObject(i);
                                GALM_Model galm = new GALM_Model();
                                galm.setOverall_count(json.getString("totalcount"));
                                galm.setRowNumber(json.getString("rownumber"));
                                galm.setComplaintId(json.getString("complaintid"));
                                galm.setForwardId(json.getString("forwardedid"));
                                galm.setComplaintCode(json.getString("complaintscode"));
                                galm.setSourceId(json.getString("sourceid"));
                                galm.setApp_ReliefDesired(json.getString("app_reliefdesired"));
                                galm.setDocflag(json.getString("rdocflag"));
                                galm.setDepartmentName(json.getString("departmentname_u"));
                                galm.setCategoryName(json.getString("categoryname_u"));
                                galm.setRecomm_View(json.getString("recomm_view"));
                                galm.setCreatedDate(json.getString("createddate"));
                                galm.setOfficer(json.getString("remarks"));
                                galm.setCommentBy(json.getString("commentby"));
                                galm.setMarking_Type(json.getString("markingtype"));
                                galm.setActionId(json.getString("actionid"));
                                galm.setAkhyaID(json.getString("akhyaid"));
                                // All three lists are appended in the same iteration, which keeps
                                // them aligned by index.
                                galm_ArrayList.add(galm);
                                mongoKeyList.add(json.getString("rmongokey"));
                                isForwardIdList.add(json.getString("isforwardid"));
                            }
                            // Sent even when the array is empty; handler then shows the
                            // nothing-to-list dialog.
                            handler.sendEmptyMessage(1);
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(3);
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            handler.sendEmptyMessage(3);
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Any Volley failure maps to code 2; the HTTP status is logged only when a
                // response arrived.
                handler.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        });
        // The timeout is 120000 ms with 0 retries, so a slow GET is not repeated.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Stopping halts pending dispatch when the screen closes; nulling it lets a later fetch
        // create a fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    public void showDialog() {
        // A new dialog is made on each call, and pd always refers to the latest one.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        pd.show();
    }

    /** Ok closes the screen: used when there is nothing to list. */
    public void showCommonDialog(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(text);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // The same closing Ok follows the no-connection message from onCreate, so
                        // an offline start also leaves this screen.
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }
}
