/*
 * Shows the S-officer dashboard. It runs the same session check and toolbar and drawer setup as
 * the district dashboard, then inflates the home layout into flContent and fetches four complaint
 * figures from get-dashboard-sofficer. getDashboard sends the request through a Volley queue that
 * is built on first use, parses the reply on a worker thread into dashboardModel, and signals the
 * main-thread handler. The handler dismisses the progress dialog and then either fills the four
 * TextViews or shows a Snackbar. Choosing home in the drawer repeats the fetch, the
 * returned-complaints item opens Comp_Type_Selection_Activity, and logout goes back to
 * MainActivity.
 */
package in.nic.up.jansunwai.igrsofficials.dashboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.MainActivity;
import in.nic.up.jansunwai.igrsofficials.s_officer.activity.complaint_rejected_by_upper_level.Comp_Type_Selection_Activity;
import in.nic.up.jansunwai.igrsofficials.s_officer.model.DashboardModel;
import in.nic.up.jansunwai.igrsofficials.service.LogService;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * S-officer dashboard: a drawer with home, the complaints returned from the upper level and
 * logout; home shows the user's total, marked, unmarked and disposed complaints.
 */
public class DashboardSofficer extends AppCompatActivity {
    /**
     * getDashboard builds this queue on first use, and onDestroy stops and clears it.
     */
    private RequestQueue requestQueue;
    private Context ctx;
    private NavigationView navigationView;
    private Toolbar toolbar;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private ProgressDialog pd;
    /**
     * Read from preferences in onCreate. A missing value falls back to the literal "userId", and
     * that text is then sent as the userid parameter.
     */
    private String userId;
    /**
     * Written on the worker thread before message 1 is sent, and read only by the handler after
     * that message arrives.
     */
    private DashboardModel dashboardModel;
    /**
     * These point into the home layout, and only the handler fills them, on success.
     */
    private TextView tv_total_complaint, tv_total_agrsharit, tv_total_anmark, tv_total_dispose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_dashboard_s_officer_navigation__drawer);
        TextView toolbarTitle = findViewById(R.id.tv_toolbar);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Intent in = new Intent(ctx, LogService.class);
        in.putExtra("pageName", ctx.getClass().getSimpleName());
        startService(in);

        // "no" holding its own name means no session: it was never set, or logout reset it.
        String loginFlag = PreferenceConnector.readString(ctx, "no", "no");
        if (loginFlag.equalsIgnoreCase("no")) {
            DashboardMofficer.logout(this);
            Intent i = new Intent(ctx, MainActivity.class);
            startActivity(i);
            finish();
            // Returning here stops a screen with no session from inflating home and sending the
            // dashboard request.
            return;
        }
        userId = PreferenceConnector.readString(ctx, "userId", "userId");
        String name = PreferenceConnector.readString(ctx, "name", "name");
        String postName = PreferenceConnector.readString(ctx, "postName", "postName");
        String email = PreferenceConnector.readString(ctx, "email", "email");
        toolbarTitle.setText(name + " " + postName);

        navigationView = findViewById(R.id.nvView);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        View header = navigationView.getHeaderView(0);
        TextView tv_officer_name = (TextView) header.findViewById(R.id.nv_header_name);
        TextView tv_officer_post = (TextView) header.findViewById(R.id.nv_header_post_name);
        TextView tv_officer_email = (TextView) header.findViewById(R.id.nv_header_email);
        tv_officer_name.setText("अधिकारी का नाम - " + name);
        tv_officer_post.setText("अधिकारी का पद - " + postName);
        tv_officer_email.setText("ई-मेल आईडी - " + email);
        setupDrawerContent(navigationView);
        navigationView.getMenu().getItem(0).setChecked(true);

        // Home: the four figures, inflated into flContent.
        FrameLayout flContent = findViewById(R.id.flContent);
        // With attachToRoot set to true, inflate returns flContent itself rather than the inflated
        // layout. The lookups below still work because findViewById searches descendants.
        View home = getLayoutInflater().inflate(R.layout.fragment_home_dashboard_sofficer, flContent, true);
        tv_total_complaint = home.findViewById(R.id.tv_total_complaint);
        tv_total_agrsharit = home.findViewById(R.id.tv_total_agrsharit);
        tv_total_anmark = home.findViewById(R.id.tv_total_anmark);
        tv_total_dispose = home.findViewById(R.id.tv_total_dispose);
        // The first fetch starts only after the four TextViews are assigned, because the handler
        // writes to them.
        getDashboard();
    }

    /**
     * GET get-dashboard-sofficer: Result[0] holds the user's totalref, markref, unmarkref and
     * disposeref.
     */
    public void getDashboard() {
        // userId is appended to the query string as it is, without URL encoding.
        String url = AppLink.App_Url + "get-dashboard-sofficer?userid=" + userId + "&api_key=" + "YOUR_API_KEY";
        // Only the part before "&api_key=" is logged, so the key stays out of the log. The URL
        // must contain that marker, or substring throws.
        Log.e("Final Url for otp", url.substring(0, url.indexOf("&api_key=")));
        // The handler dismisses this dialog whatever the outcome.
        showDialog();
        StringRequest getRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // Parsing runs on a new thread, off the main thread, and every view update
                        // waits for the handler message.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String result = ChangeRequestUtf8.changeUtf8(response);
                                    Log.e("Response", result);
                                    JSONArray jsonArray = new JSONObject(result).getJSONArray("Result");
                                    // Only the first entry of Result is read. An empty array, a
                                    // missing key or a non-object entry throws JSONException,
                                    // which ends in message 3.
                                    JSONObject object = jsonArray.getJSONObject(0);
                                    dashboardModel = new DashboardModel(object.getString("totalref"), object.getString("markref"),
                                            object.getString("unmarkref"), object.getString("disposeref"));
                                    // The message is sent after dashboardModel is assigned, so the
                                    // handler reads the new model.
                                    handler.sendEmptyMessage(1);
                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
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
                // Network failures and HTTP errors both send message 2.
                handler.sendEmptyMessage(2);
            }
        });
        // 120000 ms is a two-minute timeout, and with 0 retries each request is sent only once.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(getRequest);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping halts the queue's dispatchers, and clearing the field makes any later
            // getDashboard call build a fresh queue.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * The handler is created while the activity is built on the main thread, so it uses the main
     * Looper and handleMessage may touch views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            // Every message dismisses the dialog, so a failure does not leave it blocking the
            // screen.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                tv_total_complaint.setText(dashboardModel.getTotalRef());
                tv_total_agrsharit.setText(dashboardModel.getMarkRef());
                tv_total_anmark.setText(dashboardModel.getUnMarkRef());
                tv_total_dispose.setText(dashboardModel.getDisposeRef());
            } else {
                Snackbar.make(navigationView, "Slow Internet connection please try again", Snackbar.LENGTH_LONG).show();
            }
            return false;
        }
    });

    public void showDialog() {
        // Each call creates a new dialog, so the isShowing check always passes. pd keeps only the
        // latest dialog, and that is the one the handler dismisses.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState runs after the drawer's state is restored, so the drawer icon matches whether
        // the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the toolbar's drawer button, and other items fall through to the
        // superclass.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        switch (item.getItemId()) {
                            // menu_uch opens the selection screen for complaints returned from the
                            // upper level. finish is not called here, so the dashboard stays on
                            // the back stack.
                            case R.id.menu_uch:
                                Intent intent = new Intent(ctx, Comp_Type_Selection_Activity.class);
                                startActivity(intent);
                                drawerLayout.closeDrawers();
                                return true;
                            // Logout works as in DashboardDIO: the shared logout call, then
                            // MainActivity, then finish so Back cannot return here.
                            case R.id.logout:
                                DashboardMofficer.logout(DashboardSofficer.this);
                                Intent main = new Intent(ctx, MainActivity.class);
                                startActivity(main);
                                finish();
                                drawerLayout.closeDrawers();
                                return true;
                            // Any other item counts as home. It checks the item, closes the drawer
                            // and fetches the figures again behind a new progress dialog.
                            default:
                                // home: the figures are read again
                                item.setChecked(true);
                                drawerLayout.closeDrawers();
                                getDashboard();
                                return true;
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back uses the same behaviour as the district dashboard: it closes the drawer first, then
        // asks for confirmation before finishing.
        DashboardDIO.confirmExit(this, drawerLayout);
    }
}
