/*
 * Shows one complaint, named by the ComplaintNo and BtnClick extras of the launching intent, in
 * two tabs whose fragments read the activity's public lists. onCreate requests the details at
 * once, while the reports are requested only when their tab is first clicked. Each Volley response
 * is parsed on a new background thread into detailAl or aakhyaAl, and that thread then posts a
 * code to handler. The handler runs on the main thread: it dismisses the progress dialog, then
 * shows a tab or a Snackbar. showTab builds a new fragment on every switch, so each tab is redrawn
 * from the current lists.
 */
package in.nic.up.jansunwai.igrsofficials.search_complaint;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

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

import java.util.ArrayList;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;

/**
 * One searched complaint in two tabs: tab_details (the complaint) and tab_aakhya (its orders and reports, rows of
 * Search_Complaint_Aakhya_Adapter; the rows' layout follows the complaint's status, "FA"/"FD" = reports received).
 */
public class Search_Complint_Details_activity extends AppCompatActivity {
    /**
     * Created by whichever request runs first and shared by both fetches; onDestroy stops it and
     * clears it.
     */
    private RequestQueue requestQueue;

    private Context ctx;
    private Toolbar toolbar;
    private ProgressDialog pd;
    private TextView tab_details, tab_aakhya;
    /**
     * Taken unchanged from the intent and sent with every request by baseParams.
     */
    public String complaintNo, btnClick;
    /**
     * Filled by the response threads and read by the fragments when they build their views; only
     * the first entry of detailAl is displayed.
     */
    public ArrayList<Search_Complaint_Model> detailAl = new ArrayList<>();
    public ArrayList<Search_Complaint_Aakhya_Model> aakhyaAl = new ArrayList<>();
    /**
     * Set only after the report response parses, so a failed or unanswered report fetch runs again
     * on the next click of the tab.
     */
    private boolean aakhyaLoaded = false;

    /**
     * Hides the action bar's own title so the tv_toolbar text is shown instead, and makes the back
     * arrow finish the activity.
     */
    public void addToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.tv_toolbar)).setText("सन्दर्भ का विवरण");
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
        setContentView(R.layout.activity_search__complint__details_activity);
        addToolbar();
        Intent intent = getIntent();
        complaintNo = intent.getStringExtra("ComplaintNo");
        btnClick = intent.getStringExtra("BtnClick");

        tab_details = findViewById(R.id.tab_details);
        tab_aakhya = findViewById(R.id.tab_aakhya);
        tab_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(R.id.tab_details);
            }
        });
        tab_aakhya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click fetches the reports rather than switching; the handler opens the
                // tab once they arrive, so it never opens before the data is there.
                if (aakhyaLoaded) {
                    showTab(R.id.tab_aakhya);
                } else {
                    getAakhya();
                }
            }
        });
        // onCreate does not call showTab itself; the details tab appears when the handler receives
        // code 1.
        getDetails();
    }

    /** Marks the chosen tab and shows its fragment in flContent. */
    public void showTab(int tabId) {
        // The chosen tab gets colorPrimary and the other turns gray; any id other than tab_details
        // counts as the report tab.
        tab_details.setBackgroundColor(tabId == R.id.tab_details ? getResources().getColor(R.color.colorPrimary) : Color.GRAY);
        tab_aakhya.setBackgroundColor(tabId == R.id.tab_aakhya ? getResources().getColor(R.color.colorPrimary) : Color.GRAY);
        Fragment fragment = tabId == R.id.tab_details ? new DetailsFragment() : new AakhyaFragment();
        // replace removes whatever fragment flContent held, so the new tab's view is rebuilt from
        // the lists every time.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fragment).commit();
    }

    private String baseParams() {
        // Both values are joined into the query as they are, without URL encoding.
        return "?complaintno=" + complaintNo + "&btnclick=" + btnClick + "&api_key=YOUR_API_KEY";
    }

    public void getDetails() {
        showDialog();
        String url = AppLink.App_Url + "get-search-complaint-details" + baseParams();
        Log.e("Details Url", url);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // Parsing runs off the main thread; results reach the views only through
                        // handler, never directly.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String result = ChangeRequestUtf8.changeUtf8(response);
                                    // The body must be an object holding a Result array. getString
                                    // throws when any listed field is missing, and that
                                    // JSONException is reported as code 2.
                                    JSONArray jsonArray = new JSONObject(result).getJSONArray("Result");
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
                                        detailAl.add(model);
                                    }
                                    // An empty Result array is also reported as failure: code 1 is
                                    // sent only when at least one record was added.
                                    handler.sendEmptyMessage(detailAl.size() > 0 ? 1 : 2);
                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(2);
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();
                    }
                }, errorListener);
        // Timeout of 120000 ms (two minutes), zero retries and a backoff multiplier of 1, so a
        // slow request is waited for once and never sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1f));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(request);
    }

    public void getAakhya() {
        showDialog();
        String url = AppLink.App_Url + "get-search-complaint-aakhya" + baseParams();
        Log.e("Aakhya Url", url);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String result = ChangeRequestUtf8.changeUtf8(response);
                                    JSONArray jsonArray = new JSONObject(result).getJSONArray("Result");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jo = jsonArray.getJSONObject(i);
                                        Search_Complaint_Aakhya_Model model = new Search_Complaint_Aakhya_Model();
                                        model.setSrNo(jo.getString("srNo"));
                                        model.setOrderTypeCD(jo.getString("orderTypeCD"));
                                        model.setOrderByOfficer(jo.getString("orderByOfficer"));
                                        model.setOrderDate(jo.getString("orderDate"));
                                        model.setApp_Status(jo.getString("app_Status"));
                                        model.setAadesh(jo.getString("aadesh"));
                                        model.setOfficer(jo.getString("officer"));
                                        model.setAct_IsRelated(jo.getString("act_IsRelated"));
                                        model.setOtherDepFlage(jo.getString("otherDepFlage"));
                                        model.setaTRSDate(jo.getString("aTRSDate"));
                                        model.setaTRSDetail(jo.getString("aTRSDetail"));
                                        model.setStatuss(jo.getString("statuss"));
                                        model.setDocflag(jo.getString("docflag"));
                                        model.setActionId(jo.getString("actionId"));
                                        model.setMongokey(jo.getString("mongokey"));
                                        model.setAbr(jo.getString("abr"));
                                        model.setIsActive(jo.getString("isActive"));
                                        model.setCompStatus(jo.getString("compStatus"));
                                        aakhyaAl.add(model);
                                    }
                                    // Unlike the details call, an empty report list still sends
                                    // code 3; AakhyaFragment then shows its no-reports text.
                                    handler.sendEmptyMessage(3);
                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(2);
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();
                    }
                }, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1f));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatching when the activity goes away; setting it to null
        // lets a later request build a fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Shared by both requests. Any network or HTTP failure posts code 2, and the HTTP status is
     * logged only when the server actually answered.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            error.printStackTrace();
            handler.sendEmptyMessage(2);
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null) {
                Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
            }
        }
    };

    /** 1 details loaded, 3 reports loaded, 2 failure. */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Closes the dialog that showDialog created most recently before acting on the code.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                showTab(R.id.tab_details);
            } else if (msg.what == 3) {
                // The flag is set here, on the main thread, so the tab's click listener sees it on
                // later clicks.
                aakhyaLoaded = true;
                showTab(R.id.tab_aakhya);
            } else if (msg.what == 2) {
                Snackbar.make(tab_details, "Something is wrong please try after some time", Snackbar.LENGTH_LONG).show();
            }
            return false;
        }
    });

    public void showDialog() {
        // Each call builds a new dialog and replaces pd, so the handler can close only the newest
        // one.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /** The complaint's own details. */
    public static class DetailsFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_search_complaint_details, container, false);
            // getActivity is cast to this activity, so the fragment works only when this activity
            // hosts it.
            Search_Complint_Details_activity activity = (Search_Complint_Details_activity) getActivity();
            // A fragment restored after a rotation comes before the reload fills detailAl; the
            // reload shows the tab again.
            if (activity.detailAl.isEmpty()) {
                return view;
            }
            // Only the first record is displayed; any later records in detailAl are ignored.
            Search_Complaint_Model model = activity.detailAl.get(0);
            ((TextView) view.findViewById(R.id.tv_complaint_no)).setText(model.getComplaintCode());
            ((TextView) view.findViewById(R.id.tv_user_name)).setText(model.getBfy_Name());
            ((TextView) view.findViewById(R.id.tv_mobile_no)).setText(model.getBfy_Mob());
            ((TextView) view.findViewById(R.id.tv_email)).setText(model.getbFY_Email());
            ((TextView) view.findViewById(R.id.tv_bar_code)).setText(model.getBarCode());
            ((TextView) view.findViewById(R.id.tv_address)).setText(model.getbFY_ADRESS());
            ((TextView) view.findViewById(R.id.tv_district)).setText(model.getBfy_DisttName());
            ((TextView) view.findViewById(R.id.tv_date)).setText(model.getCreatedDate());
            ((TextView) view.findViewById(R.id.tv_complaint_details)).setText(model.getApp_ReliefDesired());
            return view;
        }
    }

    /** The complaint's orders and reports. */
    public static class AakhyaFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_search_complaint_aakhya, container, false);
            Search_Complint_Details_activity activity = (Search_Complint_Details_activity) getActivity();
            // The list and the empty-state text share the layout; exactly one of them is used,
            // depending on whether reports exist.
            ListView list_view = view.findViewById(R.id.list_view);
            TextView tv_text = view.findViewById(R.id.tv_text);
            if (activity.aakhyaAl.size() > 0) {
                tv_text.setVisibility(View.GONE);
                // The compStatus of the first report decides the row layout of the whole adapter.
                String fFlag = activity.aakhyaAl.get(0).getCompStatus();
                list_view.setAdapter(new Search_Complaint_Aakhya_Adapter(activity, activity.complaintNo, activity.aakhyaAl, fFlag));
            } else {
                tv_text.setVisibility(View.VISIBLE);
                tv_text.setText("कोई आख्या उपलब्ध नहीं है |");
            }
            return view;
        }
    }
}
