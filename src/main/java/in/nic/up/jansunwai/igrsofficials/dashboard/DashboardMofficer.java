/*
 * Runs the home screen for an officer session: it checks the stored login, opens the home fragment
 * that suits the officer's post, and wires a bottom navigation bar and a side drawer to other
 * screens. Session values come from PreferenceConnector, and logout writes each of those keys back
 * to its own name, which is the same pair onCreate uses when reading. Each time the screen
 * resumes, a chain runs: getTotalCount, then handlerTotal, then getTotalCountFeedback, then
 * handlerTotalFb, which updates the drawer badges. Each network response is parsed on a new worker
 * thread and posted to a Handler on the main thread. Only these handlers touch the two count
 * lists.
 */
package in.nic.up.jansunwai.igrsofficials.dashboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.beautycoder.pflockscreen.security.PFResult;
import com.beautycoder.pflockscreen.viewmodels.PFPinCodeViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.MainActivity;
import in.nic.up.jansunwai.igrsofficials.common.ProfileActivity;
import in.nic.up.jansunwai.igrsofficials.common.officer.report.User_Login_Status_Report;
import in.nic.up.jansunwai.igrsofficials.dashboard_fragment.MOfficer_All_Complaint_HomeFragment;
import in.nic.up.jansunwai.igrsofficials.dashboard_fragment.MOfficer_HomeFragment;
import in.nic.up.jansunwai.igrsofficials.feedback.FeedbackActivity;
import in.nic.up.jansunwai.igrsofficials.m_officer.activity.anumodan.Get_Aakhya_List_MOfficer_Activity;
import in.nic.up.jansunwai.igrsofficials.m_officer.activity.atrs_approve.CmOfficeAakhyaAnumodanActivity;
import in.nic.up.jansunwai.igrsofficials.m_officer.report.Anubhagawar_lambit_Report;
import in.nic.up.jansunwai.igrsofficials.model.TotalCount;
import in.nic.up.jansunwai.igrsofficials.model.TotalCountFeedback;
import in.nic.up.jansunwai.igrsofficials.pinlock.PreferencesSettings;
import in.nic.up.jansunwai.igrsofficials.search_complaint.Search_Complaint_Activity;
import in.nic.up.jansunwai.igrsofficials.service.LogService;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that hosts the officer dashboard. Fragments are swapped in R.id.flContent, and the
 * drawer's action views act as count badges.
 */
public class DashboardMofficer extends AppCompatActivity {
    /**
     * Shared by the four requests. It is built on first use by getRequestQueue and dropped in
     * onDestroy.
     */
    private RequestQueue requestQueue;

    private Toolbar toolbar;
    private Context ctx;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Rows from get-rowcount. handlerTotal appends to this list on the main thread, and onResume
     * clears it before each new fetch.
     */
    private ArrayList<TotalCount> totalCountArrayList;
    /**
     * Rows from get-row-count-feedback. handlerTotal clears this list just before it starts the
     * feedback request, so one resume never adds to the last resume's rows.
     */
    private ArrayList<TotalCountFeedback> arrayListTotalFb;
    public BottomNavigationView bottomNavigationView;
    private NavigationView navigationView;

    /**
     * Permission results with this request code are handled in onRequestPermissionsResult. Results
     * with any other code are ignored there.
     */
    public static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 127;
    private String userType, userLevel;
    private String user_id;
    private String isFirstTime;
    private String userName;

    /**
     * Holds "0" only until onCreate reads the stored post id. onCreate, and the home item in
     * selectDrawerItem, compare the parsed value with 113 to choose the home fragment.
     */
    private String postid="0";

    private String searchType;

    private int intUserLevel;

    /**
     * Counts taps on the drawer's hamburger icon that the toggle consumed in
     * onOptionsItemSelected.
     */
    private int toggleClicks = 0;

    /**
     * Built without an explicit Looper in a field initializer, so it binds to the thread that
     * creates the activity, the main thread. Worker threads in updateUser post to it.
     */
    private Handler installHandler = new Handler(new Handler.Callback() {
        @SuppressLint("NewApi")
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Code 1 means the server returned Result > 0. The first-run key "yes" is set to "no",
            // so later launches skip updateUser. Example: Result 1 leads to message 1, the key
            // becomes "no", and the next onCreate sees isFirstTime "no".
            if (msg.what == 1) {
                PreferenceConnector.writeString(ctx, "yes", "no");
            } else if (msg.what == 2) {
                // Code 2 covers a non-positive Result, a JSON or null error, and a network error.
                // The key stays "yes", so the install report is sent again on the next launch.
                PreferenceConnector.writeString(ctx, "yes", "yes");
            }
            return false;
        }
    });

    private Handler updateHandler = new Handler(new Handler.Callback() {
        @SuppressLint("NewApi")
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            return false;
        }
    });

    /**
     * Main-thread end of getTotalCount. Codes 2, 3 and 4 (network, JSON and null errors) fall
     * through without changes, so the badges keep their last state.
     */
    private Handler handlerTotal = new Handler(new Handler.Callback() {
        @SuppressLint("NewApi")
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                // msg.obj is the fresh ArrayList built on the worker thread. It is handed over
                // whole, so the worker never touches the shared list.
                totalCountArrayList.addAll((ArrayList<TotalCount>) msg.obj);
                // With an empty Result array nothing more happens, and the feedback request is not
                // sent either.
                if (totalCountArrayList.size() > 0) {
                    String aakhayaCount;
                    // Only the first row is used for the approval badge. Any further rows stay in
                    // the list unused here.
                    aakhayaCount = totalCountArrayList.get(0).getaTHYAPRAPT();
                    initializeCountDrawer(aakhayaCount);
                    // The feedback fetch starts only after the main counts arrive, so the two
                    // requests never overlap within one resume.
                    arrayListTotalFb.clear();
                    getTotalCountFeedback();
                }
            }
            return false;
        }
    });
    /**
     * Main-thread end of getTotalCountFeedback. It handles code 1 (rows parsed) and code 3 (JSON
     * error). Codes 2 and 4 change nothing.
     */
    private Handler handlerTotalFb = new Handler(new Handler.Callback() {
        @SuppressLint("NewApi")
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                arrayListTotalFb.addAll((ArrayList<TotalCountFeedback>) msg.obj);
                if (arrayListTotalFb.size() > 0) {
                    TotalCountFeedback totalCountFeedback = arrayListTotalFb.get(0);
                    // Adds the three counts of the first row. Each field must hold a plain decimal
                    // integer string, because parseInt runs here on the main thread. Example: "2",
                    // "1" and "4" give 7, and the badge shows "(7)".
                    int total = Integer.parseInt(totalCountFeedback.getFeedcounts()) + Integer.parseInt(totalCountFeedback.getPropCount()) + Integer.parseInt(totalCountFeedback.getaTRSOUNT());
                    initializeCountDrawerFb(total);
                }
            } else if (msg.what == 3) {
                // A malformed feedback response sets the key "n" to "y".
                PreferenceConnector.writeString(ctx, "n", "y");
            }
            return false;
        }
    });
    /**
     * Static, so the fields hold the views of the most recently created instance of this activity.
     * They are assigned in onCreate.
     */
    public static TextView tv_dashboard_officer;
    public static TextView tv_dashboard_all;

    /**
     * Numeric form of the stored user id. It chooses which drawer items are visible here and in
     * the bottom navigation listener.
     */
    public int userId;

    private TextView feedback;

    private TextView anumodan;

    private TextView anmark;

    /**
     * Order matters. The session check must come before any parseInt of stored values. The drawer
     * views and count lists must exist before onResume starts the count chain.
     */
    @SuppressLint("UnsafeIntentLaunch")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.ctx = DashboardMofficer.this;
        setContentView(R.layout.activity_dashboard__m__officer__navigation__drawer);
        TextView nav_text = findViewById(R.id.tv_toolbar);
        tv_dashboard_officer = findViewById(R.id.tv_dashboard_officer);
        tv_dashboard_all = findViewById(R.id.tv_dashboard_all);

        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // LogService receives this class's simple name as "pageName" each time the screen is
        // created.
        startService(new Intent(ctx, LogService.class).putExtra("pageName", ctx.getClass().getSimpleName()));

        // Each read passes the key's own name as its default value. After logout, every one of
        // these fields equals its key name.
        userType = PreferenceConnector.readString(ctx, "userType", "userType");
        userLevel = PreferenceConnector.readString(ctx, "userLevel", "userLevel");
        user_id = PreferenceConnector.readString(ctx, "userId", "userId");
        isFirstTime = PreferenceConnector.readString(ctx, "yes", "yes");
        userName = PreferenceConnector.readString(ctx, "user_name", "user_name");
        postid = PreferenceConnector.readString(ctx, "postId", "postId");
        String loginFlag = PreferenceConnector.readString(ctx, "no", "no");


        // Key "no" keeps its default "no" until something writes another value, and logout resets
        // it to "no". In that state the session is cleared and the login screen is opened.
        // finish() does not end this method, so it returns here.
        if (loginFlag.equalsIgnoreCase("no")) {
            logout(this);
            startActivity(new Intent(ctx, MainActivity.class));
            finish();
            return;
        }

        // The early return above keeps a logged-out state away from this line. In that state
        // userLevel would be the text "userLevel", and parseInt would throw.
        intUserLevel = Integer.parseInt(userLevel);

        // The first-run flag stays "yes" until installHandler receives code 1. Until then, every
        // launch sends the install report again.
        if (isFirstTime.equals("yes")) {
            updateUser();
        }

        // Below Android 11 (R), storage and phone permissions are requested first. The folders are
        // created in both branches. If permissions are granted later, onRequestPermissionsResult
        // creates them again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            CommonUtility.checkPermissionStorageAndPhone(ctx);
            createFolder();
        } else {
            createFolder();
        }


        // Runs on every creation, unlike updateUser. Its outcome codes go to updateHandler.
        updateUserLogin();

        searchType = getIntent().getStringExtra("SearchType");
        Log.e("SearchType", searchType);

        // Assumes the stored "userId" is numeric. The early logout return keeps the reset value
        // "userId" from reaching parseInt.
        userId = Integer.parseInt(user_id);

        // The approval and feedback items are hidden only for user id 221896 when that id is not
        // in AppLink.values. Every other id shows them.
        if (AppLink.values.contains(userId)) {
            showItem();
        } else if (userId == 221896) {
            hideItem();
        } else {
            showItem();
        }

        bottomNavigationView = findViewById(R.id.navigation);

        // Post id 113 hides the first bottom tab and opens the all-complaints fragment. Any other
        // post opens the regular officer home fragment.
        if (Integer.parseInt(postid) == 113) {
            bottomNavigationView.getMenu().getItem(0).setVisible(false);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.flContent, MOfficer_All_Complaint_HomeFragment.newInstance());
            transaction.commit();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.flContent,
                    MOfficer_HomeFragment.newInstance());
            transaction.commit();
        }

        // Each tap replaces the fragment in flContent. Returning true tells the bar to mark the
        // tapped item as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Fragment fragment;
                switch (item.getItemId()) {
                    case R.id.action_item1:
                        // Both branches open the same home fragment. Only ids outside
                        // AppLink.values have their drawer item visibility checked again.
                        if (AppLink.values.contains(userId)) {
                            fragment = MOfficer_HomeFragment.newInstance();
                        } else {
                            fragment = MOfficer_HomeFragment.newInstance();
                            if (userId == 221896) {
                                hideItem();
                            } else {
                                showItem();
                            }
                        }
                        break;
                    case R.id.action_item2:
                        fragment = MOfficer_All_Complaint_HomeFragment.newInstance();
                        break;
                    default:
                        fragment = null;
                        break;
                }

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.flContent, fragment);
                transaction.commit();
                return true;
            }
        });

        // These keys are read only for display, in the toolbar and the drawer header. After a
        // reset they show their key names.
        String user_name = PreferenceConnector.readString(ctx, "name", "name");
        String user_post = PreferenceConnector.readString(ctx, "postName", "postName");
        String user_email_id = PreferenceConnector.readString(ctx, "email", "email");
        nav_text.setText(user_name + " " + user_post);

        /*
        For drawer
         */
        navigationView = findViewById(R.id.nvView);
        // The toggle depends on the toolbar set above, which provides the hamburger icon.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = setupDrawerToggle();

        drawerLayout.addDrawerListener(drawerToggle);

        /*
        For drawer header
        */
        View header = navigationView.getHeaderView(0);
        TextView officer_name = header.findViewById(R.id.nv_header_name);
        TextView post_name = header.findViewById(R.id.nv_header_post_name);
        TextView officer_email = header.findViewById(R.id.nv_header_email);

        officer_name.setText("अधिकारी का नाम - " + user_name);
        post_name.setText("अधिकारी का पद - " + user_post);
        officer_email.setText("ई-मेल आईडी - " + user_email_id);

        // The listener must be attached before the first menu item is marked checked. Otherwise
        // taps would reach no handler.
        setupDrawerContent(navigationView);
        navigationView.getMenu().getItem(0).setChecked(true);


        // The action views of these two drawer items are TextViews used as count badges.
        // initializeCountDrawer and initializeCountDrawerFb style and fill them later, once the
        // counts arrive.
        anumodan = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.aakhya_anumodan));
        feedback = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.feedback_shrenikaran));

        // Created last in onCreate and before onResume. getTotalCount's handler appends to them,
        // so they must not be null when the first response arrives.
        totalCountArrayList = new ArrayList<>();
        arrayListTotalFb = new ArrayList<>();

    }

    public void forceUpdate() {
        PackageManager packageManager = this.getPackageManager();
        try {
            packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates two folders under the external storage root: Jansunwai-Off/UserDoc and
     * Jansunwai-Off/aakhyaATR. mkdirs also creates the missing parent.
     */
    public void createFolder() {
        File sd = Environment.getExternalStorageDirectory();
        String path = sd.toString();
        File userDocFolder = new File(path + "/Jansunwai-Off/UserDoc");
        // mkdirs returns false when the folder already exists or cannot be made. The result is not
        // checked, so calling this again changes nothing.
        userDocFolder.mkdirs();
        File aakhyaAtrFolder = new File(path + "/Jansunwai-Off/aakhyaATR");
        aakhyaAtrFolder.mkdirs();
    }

    private ActionBarDrawerToggle setupDrawerToggle() {
        // NOTE: Make sure you pass in a valid toolbar reference.  ActionBarDrawToggle() does not require it
        // and will not render the hamburger icon without it.
        return new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * The toggle consumes taps on the home icon, which open or close the drawer. Other items fall
     * through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (drawerToggle.onOptionsItemSelected(item)) {
            ++toggleClicks;
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each drawer item either opens its own activity or, in the default case, swaps a fragment
     * through selectDrawerItem. Every path returns true, so the tapped item is treated as handled.
     */
    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.aakhya_anumodan:
                                Intent intent = new Intent(ctx, CmOfficeAakhyaAnumodanActivity.class);
                                startActivity(intent);
                                return true;
                            case R.id.menu_aakhya_prapt_anumodan_hetu_lambit:
                                startActivity(new Intent(ctx, Get_Aakhya_List_MOfficer_Activity.class));
                                return true;
                            case R.id.feedback_shrenikaran:
                                Intent feedback = new Intent(ctx, FeedbackActivity.class);
                                startActivity(feedback);
                                return true;
                            case R.id.search_complaint:
                                Intent i = new Intent(DashboardMofficer.this, Search_Complaint_Activity.class);
                                startActivity(i);
                                return true;
                            case R.id.anubhagawar_report:
                                Intent in_anubhagawar_report = new Intent(DashboardMofficer.this, Anubhagawar_lambit_Report.class);
                                startActivity(in_anubhagawar_report);
                                return true;
                            case R.id.user_login_status_report:
                                Intent in_user_login_status_report = new Intent(DashboardMofficer.this, User_Login_Status_Report.class);
                                startActivity(in_user_login_status_report);
                                return true;
                            case R.id.update_profile:
                                Intent in_update_profile = new Intent(DashboardMofficer.this, ProfileActivity.class);
                                startActivity(in_update_profile);
                                return true;
                            // Logout clears the stored session, opens the login screen and
                            // finishes this activity, so Back cannot return here.
                            case R.id.logout:
                                logout(DashboardMofficer.this);
                                Intent in_logout = new Intent(ctx, MainActivity.class);
                                startActivity(in_logout);
                                finish();
                                drawerLayout.closeDrawers();
                                return true;
                            // Items without their own case, such as the home item, are passed to
                            // selectDrawerItem, which swaps the content fragment and closes the
                            // drawer.
                            default:
                                selectDrawerItem(menuItem);
                                return true;
                        }
                    }
                });
    }

    /**
     * Static so that any AppCompatActivity can end a session. It writes 28 keys back to their own
     * names and then removes the PIN.
     */
    static void logout(AppCompatActivity ctx) {
        PreferenceConnector.writeString(ctx, "email", "email");
        PreferenceConnector.writeString(ctx, "mobile_no", "mobile_no");
        PreferenceConnector.writeString(ctx, "name", "name");
        PreferenceConnector.writeString(ctx, "postId", "postId");
        PreferenceConnector.writeString(ctx, "postName", "postName");
        PreferenceConnector.writeString(ctx, "userId", "userId");
        PreferenceConnector.writeString(ctx, "userLevel", "userLevel");
        PreferenceConnector.writeString(ctx, "userType", "userType");
        PreferenceConnector.writeString(ctx, "departmentId", "departmentId");
        PreferenceConnector.writeString(ctx, "zoneId", "zoneId");
        PreferenceConnector.writeString(ctx, "pin", "pin");
        PreferenceConnector.writeString(ctx, "after_login", "after_login");
        PreferenceConnector.writeString(ctx, "dm_userid", "dm_userid");
        PreferenceConnector.writeString(ctx, "nodal_mobile_no", "nodal_mobile_no");
        PreferenceConnector.writeString(ctx, "office_id", "office_id");
        PreferenceConnector.writeString(ctx, "division_id", "division_id");
        PreferenceConnector.writeString(ctx, "district_id", "district_id");
        PreferenceConnector.writeString(ctx, "tehsil_id", "tehsil_id");
        PreferenceConnector.writeString(ctx, "block_id", "block_id");
        PreferenceConnector.writeString(ctx, "thana_id", "thana_id");
        // Restoring "yes" makes the next successful login send the install report again through
        // updateUser.
        PreferenceConnector.writeString(ctx, "yes", "yes");
        PreferenceConnector.writeString(ctx, "user_name", "user_name");
        PreferenceConnector.writeString(ctx, "user_password", "user_password");
        PreferenceConnector.writeString(ctx, "device_email", "device_email");
        PreferenceConnector.writeString(ctx, "device_mobile", "device_mobile");
        PreferenceConnector.writeString(ctx, "imei_no", "imei_no");
        PreferenceConnector.writeString(ctx, "mac_id", "mac_id");
        // Setting "no" to "no" is the state that makes onCreate log out and redirect to
        // MainActivity.
        PreferenceConnector.writeString(ctx, "no", "no");
        deletePin(ctx);
    }

    /**
     * Clears PreferencesSettings, then asks the PIN library's view model to delete the stored PIN.
     */
    private static void deletePin(AppCompatActivity ctx) {
        PreferencesSettings.clearData(ctx);
        PFPinCodeViewModel pfPinCodeViewModel = new PFPinCodeViewModel();
        // The LiveData is observed with the activity as lifecycle owner. The callback only logs
        // the Boolean result.
        pfPinCodeViewModel.delete().observe(ctx, new Observer<PFResult<Boolean>>() {
            @Override
            public void onChanged(PFResult<Boolean> booleanPFResult) {
                Log.e("hellllllllllllllllll", String.valueOf(booleanPFResult.getResult()) + "");
            }
        });
    }

    /**
     * Looks the NavigationView up again rather than using the field, so it works before the field
     * is assigned in onCreate. It hides the approval and feedback items.
     */
    private void hideItem() {
        navigationView = (NavigationView) findViewById(R.id.nvView);
        Menu nav_Menu = navigationView.getMenu();
        nav_Menu.findItem(R.id.aakhya_anumodan).setVisible(false);
        nav_Menu.findItem(R.id.feedback_shrenikaran).setVisible(false);
    }

    /**
     * Counterpart of hideItem. It also looks the view up, because onCreate calls it before
     * navigationView is assigned.
     */
    private void showItem() {
        navigationView = (NavigationView) findViewById(R.id.nvView);
        Menu nav_Menu = navigationView.getMenu();
        nav_Menu.findItem(R.id.aakhya_anumodan).setVisible(true);
        nav_Menu.findItem(R.id.feedback_shrenikaran).setVisible(true);
    }

    /**
     * Picks a home fragment for the tapped drawer item, using the same post 113 rule as onCreate.
     * It then replaces flContent, marks the item checked, copies its title and closes the drawer.
     */
    public void selectDrawerItem(MenuItem menuItem) {
        Class fragmentClass = null;
        Fragment fragment = null;
        switch (menuItem.getItemId()) {
            // Post id 113 gets the all-complaints home. Every other post gets the regular home.
            case R.id.home:
                if (Integer.parseInt(postid) == 113) {
                    fragment = new MOfficer_All_Complaint_HomeFragment();
                } else {
                    fragment = new MOfficer_HomeFragment();
                }
                break;
        }

        try {

            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Insert the fragment by replacing any existing fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.flContent, fragment).commit();

        menuItem.setChecked(true);
        setTitle(menuItem.getTitle());
        drawerLayout.closeDrawers();
    }

    /**
     * Back closes an open drawer first. Only with the drawer closed does it ask for confirmation
     * before leaving.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            // The Hindi message asks whether to leave the application. Neither a back press nor a
            // touch outside can dismiss the dialog, so the user must pick a button.
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("क्या आप एप्लिकेशन से बाहर जाना चाहते हैं ?")
                    .setCancelable(false)
                    .setPositiveButton("हाँ", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setNegativeButton("नहीं", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            final AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Reports the app install for this user with a PUT. The outcome is stored through installHandler as
     * the first-run flag.
     */
    public void updateUser() {
        // Sends app_inst=1 and the stored user id as query parameters on a PUT with no body.
        String final_url = AppLink.App_Url + "user-app-install?app_inst=1&userid=" + user_id;
        Log.e("Final Url for otp", final_url);

        StringRequest strReqt = new StringRequest(Request.Method.PUT, final_url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String responses) {

                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Volley's StringRequest decodes the body as ISO-8859-1 when
                                    // the response names no charset. Encoding back to ISO-8859-1
                                    // recovers the raw bytes, which are then read as UTF-8.
                                    String response = new String(responses.getBytes(
                                            "ISO-8859-1"), "UTF-8");
                                    JSONObject jo = new JSONObject(response);
                                    Log.e("Response", response);
                                    int Result = jo.getInt("Result");
                                    // Any Result above zero counts as recorded. Zero or a negative
                                    // value is treated like a failure.
                                    if (Result > 0) {
                                        installHandler.sendEmptyMessage(1);
                                    } else {
                                        installHandler.sendEmptyMessage(2);
                                    }
                                } catch (JSONException e) {
                                    // A missing or non-integer "Result" raises JSONException and
                                    // sends code 2, so the report is retried on the next launch.
                                    installHandler.sendEmptyMessage(2);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    installHandler.sendEmptyMessage(2);
                                    e.printStackTrace();
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                // Network errors and HTTP error statuses both send code 2. The status code is
                // logged only when a response arrived.
                installHandler.sendEmptyMessage(2);
                NetworkResponse networkResponse = volleyError.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }

            }
        }) {

            // The "api-key" header is added to this request only.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("api-key", "YOUR_API_KEY");
                Log.e("headers ", headers.keySet() + "");
                return headers;
            }
        };
        // 120 second timeout and zero retries: a slow or failed call is sent exactly once.
        strReqt.setRetryPolicy(new DefaultRetryPolicy(120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request queue is built once per screen and stopped in onDestroy.
        getRequestQueue().add(strReqt);
    }

    /**
     * Only request code 127 is handled. Results for any other code are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                // Every permission starts as granted and is then overwritten by the actual
                // results. A permission that was not part of this request therefore counts as
                // granted. Example: a request for READ_PHONE_STATE alone that was denied sets only
                // that entry to denied, so the else branch runs.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                // An empty results array, which happens when the request was interrupted, skips
                // all handling.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    // All three must be granted before the folders are created.
                    if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        createFolder();
                    } else {
                        Log.d("permission", "Some permissions are not granted ask again ");

                        // When the system still allows asking, an explanation dialog can
                        // re-request the permissions. After "don't ask again" all three return
                        // false, and only a toast is shown.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                            showDialogOK("Write external storage and read phone state Services Permission required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    CommonUtility.checkPermissionStorageAndPhone(ctx);
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    break;
                                            }
                                        }
                                    });
                        } else {
                            // Long toast pointing the user to the system settings, since the app
                            // can no longer request these permissions itself.
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * The same listener serves both buttons. It tells them apart by the "which" argument, so in
     * the permission dialog above only BUTTON_POSITIVE asks again.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    /**
     * Reports a login for the stored user id on every creation of this screen. The response has to
     * carry a "Result" array whose first object has "r_output".
     */
    public void updateUserLogin() {
        String final_url = AppLink.App_Url + "get/user-login-update?userid=" + user_id;
        Log.e("Final Url for otp", final_url);

        StringRequest strReqt = new StringRequest(Request.Method.GET, final_url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String responses) {

                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String response = new String(responses.getBytes(
                                            "ISO-8859-1"), "UTF-8");
                                    JSONObject jo = new JSONObject(response);
                                    Log.e("Response", response);
                                    // An empty array makes getJSONObject(0) throw JSONException,
                                    // which sends code 3.
                                    JSONArray jsonArray = jo.getJSONArray("Result");
                                    JSONObject sysObj = jsonArray.getJSONObject(0);
                                    // The value is read but not kept. Its presence is what leads
                                    // to code 1.
                                    sysObj.getString("r_output");
                                    updateHandler.sendEmptyMessage(1);
                                } catch (JSONException e) {
                                    // Codes sent to updateHandler: 1 success, 2 network error, 3
                                    // JSON error, 4 null. They mirror the codes used by the count
                                    // handlers.
                                    updateHandler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    updateHandler.sendEmptyMessage(4);
                                    e.printStackTrace();
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                // Same status logging as the other requests. Here the error code is 2.
                updateHandler.sendEmptyMessage(2);
                NetworkResponse networkResponse = volleyError.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }

            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("api-key", "YOUR_API_KEY");
                Log.e("headers ", headers.keySet() + "");
                return headers;
            }
        };
        strReqt.setRetryPolicy(new DefaultRetryPolicy(120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(strReqt);
    }

    /**
     * Parses rows on a worker thread and hands them to handlerTotal, which appends them to
     * totalCountArrayList on the main thread. Callers must clear the list first, as onResume does.
     */
    public void getTotalCount() {
        // Unlike updateUser and updateUserLogin, this request carries the key as the "api_key"
        // query parameter instead of a header.
        String final_url = AppLink.App_Url + "get-rowcount?userid=" + user_id;
        Log.e("Final Url for otp", final_url);
        // Appended after the log line, so the logged URL does not include the key.
        final_url = final_url + "&api_key=YOUR_API_KEY";

        StringRequest strReqt = new StringRequest(Request.Method.GET, final_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String responses) {

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String response = new String(responses.getBytes("ISO-8859-1"), "UTF-8");
                            JSONObject jo = new JSONObject(response);
                            Log.e("Response", response);
                            JSONArray jsonArray = jo.getJSONArray("Result");
                            // Rows are gathered in a local list and handed over whole, so the
                            // shared list is changed only on the main thread.
                            ArrayList<TotalCount> rows = new ArrayList<>();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject sysObj = jsonArray.getJSONObject(i);

                                TotalCount totalCount = new TotalCount();
                                totalCount.setuNMARK(sysObj.getString("totalunmark"));
                                totalCount.setaTHYAPRAPT(sysObj.getString("totalakhayapapt_r"));
                                totalCount.setLambit(sysObj.getString("totalpol_r"));

                                rows.add(totalCount);
                            }
                            // obtainMessage carries the list in msg.obj under code 1. A Result
                            // array with zero rows still sends code 1, but with an empty list.
                            handlerTotal.obtainMessage(1, rows).sendToTarget();
                        } catch (JSONException e) {
                            handlerTotal.sendEmptyMessage(3);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handlerTotal.sendEmptyMessage(4);
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                // Code 2 reaches handlerTotal, which ignores it. The feedback request is then not
                // started for this resume.
                handlerTotal.sendEmptyMessage(2);
                NetworkResponse networkResponse = volleyError.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }

            }
        }

        );
        strReqt.setRetryPolicy(new DefaultRetryPolicy(120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(strReqt);
    }

    /**
     * Styles the approval item's badge TextView: vertical centring, bold, and the six_color
     * resource. The count is the first row's value of totalakhayapapt_r.
     */
    private void initializeCountDrawer(String aakhayaCount) {
        anumodan.setGravity(Gravity.CENTER_VERTICAL);
        anumodan.setTypeface(null, Typeface.BOLD);
        anumodan.setTextColor(getResources().getColor(R.color.six_color));
        if (aakhayaCount.equals("0")) {
            anumodan.setText("");
        } else {
            anumodan.setText("");
        }
    }

    /**
     * Second link of the resume chain. It is started only by handlerTotal after the main counts
     * arrive.
     */
    public void getTotalCountFeedback() {
        String final_url = AppLink.App_Url + "get-row-count-feedback?userid=" + user_id;
        Log.e("Final Url for otp", final_url);
        // Key sent as a query parameter, as in getTotalCount. The logged URL omits it.
        final_url = final_url + "&api_key=YOUR_API_KEY";

        StringRequest strReqt = new StringRequest(Request.Method.GET, final_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String responses) {

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String response = new String(responses.getBytes("ISO-8859-1"), "UTF-8");
                            JSONObject jo = new JSONObject(response);
                            Log.e("Response", response);
                            JSONArray jsonArray = jo.getJSONArray("Result");
                            ArrayList<TotalCountFeedback> rows = new ArrayList<>();

                            // Maps feedbackcount, feedbackpreposed and feedbackatrs into one
                            // TotalCountFeedback per row. handlerTotalFb adds these three numbers
                            // together.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject sysObj = jsonArray.getJSONObject(i);

                                TotalCountFeedback totalCountFb = new TotalCountFeedback();
                                totalCountFb.setFeedcounts(sysObj.getString("feedbackcount"));
                                totalCountFb.setPropCount(sysObj.getString("feedbackpreposed"));
                                totalCountFb.setaTRSOUNT(sysObj.getString("feedbackatrs"));

                                rows.add(totalCountFb);
                            }
                            // Code 1 with the parsed rows. A JSON error sends code 3, which writes
                            // the "n" key in handlerTotalFb.
                            handlerTotalFb.obtainMessage(1, rows).sendToTarget();
                        } catch (JSONException e) {
                            handlerTotalFb.sendEmptyMessage(3);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handlerTotalFb.sendEmptyMessage(4);
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                handlerTotalFb.sendEmptyMessage(2);
                NetworkResponse networkResponse = volleyError.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }

            }
        }
        );
        strReqt.setRetryPolicy(new DefaultRetryPolicy(120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(strReqt);
    }

    /**
     * Builds the queue on first use. After onDestroy has set the field to null, the next call
     * builds a new queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        return requestQueue;
    }

    /**
     * Stopping the queue before super.onDestroy ends pending dispatch for this screen. Responses
     * then no longer reach the handlers.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Runs after onCreate and again each time the user returns from a screen opened from the
     * drawer, so the badges refresh. Both branches fetch, and a non-empty list is cleared first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The list is cleared before the fetch because handlerTotal appends and reads row 0.
        // Without clearing, stale rows from an earlier resume would stay first.
        if (totalCountArrayList.size() > 0) {
            totalCountArrayList.clear();
            getTotalCount();
        } else {
            getTotalCount();
        }
    }

    /**
     * Fills the feedback badge with the sum from handlerTotalFb.
     */
    private void initializeCountDrawerFb(int feedcount) {
        feedback.setGravity(Gravity.CENTER_VERTICAL);
        feedback.setTypeface(null, Typeface.BOLD);
        feedback.setTextColor(getResources().getColor(R.color.six_color));
        // A zero total shows no badge text. Any other total is shown in parentheses, for example 7
        // as "(7)".
        if (feedcount == 0) {
            feedback.setText("");
        } else {
            feedback.setText("(" + feedcount + ")");
        }
    }
}
