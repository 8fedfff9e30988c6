/*
 * Fetches from get-user-login-status the users matching the filters passed in the Intent, and
 * lists each with name, post, department, level, mobile number and last login. onCreate reads the
 * extras and makes the first request. getLoginStatus sends a GET; a worker thread turns the JSON
 * Result array into LoginStatusModel rows; the handler, on the main thread, then fills loginAl and
 * sets a fresh LoginStatusAdapter. loginAl is replaced only when rows come back: an empty result
 * ends the screen through showCommonDialog, and any failure shows a Snackbar.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.report;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

import java.util.ArrayList;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;

/**
 * The users of the level, district or division, department and user type chosen in User_Login_Status_Report, with
 * their last login; tv_aarohi switches the order of the last login between newest first ("desc") and oldest first.
 */
public class Login_Status_Details_Report extends AppCompatActivity {

    private Context ctx;
    private Toolbar toolbar;
    private ProgressDialog pd;
    private ListView list_view;
    private TextView tv_total, tv_aarohi;
    private ArrayList<LoginStatusModel> loginAl;
    /**
     * All seven values come from the Intent extras and go into the query string as they are; only
     * orderBy changes afterwards.
     */
    private String levelId, districtId, departmentId, userType, orderBy, divisionId, tehsilId;
    /**
     * Created on the first request and reused, so repeated reloads share one queue; onDestroy
     * stops it.
     */
    private RequestQueue requestQueue;

    public void addToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.tv_toolbar)).setText("उपयोगकर्ता लॉगिन स्थिति");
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
        setContentView(R.layout.activity_login__status__details__report);
        addToolbar();
        list_view = findViewById(R.id.list_view);
        tv_total = findViewById(R.id.tv_total);
        tv_aarohi = findViewById(R.id.tv_aarohi);

        Intent intent = getIntent();
        levelId = intent.getStringExtra("LevelId");
        districtId = intent.getStringExtra("DistrictId");
        departmentId = intent.getStringExtra("DepartmentId");
        userType = intent.getStringExtra("UserType");
        orderBy = intent.getStringExtra("OrderBy");
        divisionId = intent.getStringExtra("DivisionId");
        tehsilId = intent.getStringExtra("TehsilId");

        tv_aarohi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle has two states: "desc" becomes "asc", and any other value, "asc"
                // included, becomes "desc".
                orderBy = orderBy.equals("desc") ? "asc" : "desc";
                getLoginStatus();
            }
        });
        // loginAl must exist before getLoginStatus runs, since the handler clears and refills it
        // and the adapter reads it.
        loginAl = new ArrayList<>();
        getLoginStatus();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers so that no queued request is sent after the screen closes.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    public void getLoginStatus() {
        // The progress dialog stays up until the handler's first message, whichever outcome that
        // message reports.
        showDialog();
        String url = AppLink.App_Url + "get-user-login-status?levelid=" + levelId + "&districtid=" + districtId + "&divisionid=" + divisionId
                + "&tehsilid=" + tehsilId + "&departmentid=" + departmentId + "&usertype=" + userType + "&orderby=" + orderBy + "&api_key=YOUR_API_KEY";
        Log.e("Login status Url", url);
        // Volley calls this listener on the main thread, so the parsing is moved to a new thread
        // and the results come back through handler.
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The body passes through ChangeRequestUtf8.changeUtf8 before
                                    // parsing. A missing Result key, or any missing r_ field in
                                    // any entry, throws JSONException and the whole load fails as
                                    // message 2.
                                    String result = ChangeRequestUtf8.changeUtf8(response);
                                    Log.e("Response", result);
                                    JSONArray jsonArray = new JSONObject(result).getJSONArray("Result");
                                    // Rows are collected in a local list, not in loginAl, so the
                                    // adapter never sees a half-built list while the worker runs.
                                    ArrayList<LoginStatusModel> rows = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jo = jsonArray.getJSONObject(i);
                                        LoginStatusModel model = new LoginStatusModel();
                                        model.r_name = jo.getString("r_name");
                                        model.r_postname = jo.getString("r_postname");
                                        model.r_depname = jo.getString("r_depname");
                                        model.r_mobileno = jo.getString("r_mobileno");
                                        model.r_levelname = jo.getString("r_levelname");
                                        model.r_lastlogindate = jo.getString("r_lastlogindate");
                                        rows.add(model);
                                    }
                                    // The rows travel in msg.obj; an empty list still counts as
                                    // success and is dealt with in the handler.
                                    Message msg = handler.obtainMessage(1, rows);
                                    handler.sendMessage(msg);
                                } catch (JSONException e) {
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
                        // Network errors and HTTP error statuses both end as message 2; when a
                        // response exists, its status code is only logged.
                        handler.sendEmptyMessage(2);
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }
                });
        // A 120-second timeout with zero retries and a multiplier of 1, so a slow request is never
        // sent twice.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1f));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(request);
    }

    /** 1 the rows (in msg.obj), 2 failure. */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        @SuppressWarnings("unchecked")
        public boolean handleMessage(Message msg) {
            // The handler is built without a Looper argument while the activity is constructed, so
            // it runs on the main thread and may touch the views. Every message first closes the
            // progress dialog.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                ArrayList<LoginStatusModel> rows = (ArrayList<LoginStatusModel>) msg.obj;
                // With no rows, loginAl is left as it was and the dialog's OK closes the screen,
                // even when this was a reorder of a list already shown.
                if (rows.size() > 0) {
                    loginAl.clear();
                    loginAl.addAll(rows);
                    tv_total.setText("कुल उपयोगकर्ता : " + loginAl.size());
                    // The label follows orderBy as it was sent, so it always matches the order of
                    // the rows just shown.
                    tv_aarohi.setText(orderBy.equals("desc") ? "अंतिम लॉगिन : नवीनतम पहले" : "अंतिम लॉगिन : पुराने पहले");
                    list_view.setAdapter(new LoginStatusAdapter());
                } else {
                    showCommonDialog("कोई भी उपयोगकर्ता उपलब्ध नहीं है |");
                }
            } else if (msg.what == 2) {
                Snackbar.make(list_view, "Something is wrong please try after some time", Snackbar.LENGTH_LONG).show();
            }
            // Returning false lets the Handler's own handleMessage run as well, and that does
            // nothing here.
            return false;
        }
    });

    public void showDialog() {
        // Each call makes a new dialog, and pd tracks only the latest one, which is the one the
        // handler dismisses.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    public void showCommonDialog(String msg) {
        AlertDialog.Builder mAlert = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so the only way out is OK, which also finishes the
        // activity.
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

    /** One user's row; the fields are the JSON keys. */
    public static class LoginStatusModel {
        /**
         * Plain public fields, filled once per row on the worker thread and read by the adapter.
         */
        public String r_name, r_postname, r_depname, r_mobileno, r_levelname, r_lastlogindate;
    }

    /**
     * The inner adapter reads loginAl directly, so it always shows that list's current contents.
     */
    private class LoginStatusAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return loginAl.size();
        }

        @Override
        public Object getItem(int position) {
            return loginAl.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // list_item_user_login_report is inflated only when no row is recycled. All six fields
            // are set on every call, so a reused row shows no stale text.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user_login_report, parent, false);
            }
            LoginStatusModel model = loginAl.get(position);
            ((TextView) view.findViewById(R.id.tv_user_name)).setText(model.r_name);
            ((TextView) view.findViewById(R.id.tv_post)).setText(model.r_postname);
            ((TextView) view.findViewById(R.id.tv_department)).setText(model.r_depname);
            ((TextView) view.findViewById(R.id.tv_officer_level)).setText(model.r_levelname);
            ((TextView) view.findViewById(R.id.tv_mobile)).setText(model.r_mobileno);
            ((TextView) view.findViewById(R.id.tv_login_date)).setText(model.r_lastlogindate);
            return view;
        }
    }
}
