/*
 * Runs the officer's main screen. onCreate reads the signed-in user's details from
 * PreferenceConnector and sends the user back to MainActivity when no session is stored; otherwise
 * it builds the toolbar, drawer header, drawer menu and bottom bar, and shows OfficerHomeFragment
 * in flContent. Drawer items start other activities, log out, or open a help PDF, while the bottom
 * bar swaps among three fragments. Each onResume fetches pending counts with Volley: the
 * getTotalCount result fills three drawer badges and then starts getTotalCountFeedback, whose
 * three numbers are summed into the feedback badge. Every response is parsed on a new worker
 * thread and handed back through a Handler built on the main thread, with message 1 for success, 2
 * for a network error, 3 for a JSON error and 4 for a NullPointerException.
 */
package in.nic.up.jansunwai.igrsofficials.dashboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.android.volley.AuthFailureError;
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
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.anmark.UnmarkCompTypeActivity;
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit.LambitCompTypeActivity;
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.anumodan.Aakhya_Anumodan_Activity;
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.defalter.Defalter_Comp_Type_Activity;
import in.nic.up.jansunwai.igrsofficials.common.officer.report.User_Login_Status_Report;
import in.nic.up.jansunwai.igrsofficials.dashboard_fragment.DashboardChartFragment;
import in.nic.up.jansunwai.igrsofficials.dashboard_fragment.OfficerHomeFragment;
import in.nic.up.jansunwai.igrsofficials.dashboard_fragment.TopTenDefaulterFragment;
import in.nic.up.jansunwai.igrsofficials.feedback.FeedbackActivity;
import in.nic.up.jansunwai.igrsofficials.marg.Marg_Grivance_List;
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
 * Officer dashboard. It provides a drawer whose items carry pending-count badges, a bottom bar
 * that swaps fragments in flContent, and (from MulyankanFabActivity) month/year lookups that open the assessment reports.
 */
public class DashboardOfficer extends MulyankanFabActivity {
    /**
     * Built on first use by getRequestQueue and shared by the login and both count requests;
     * onDestroy stops it and sets it back to null.
     */
    private RequestQueue requestQueue;
    private Toolbar toolbar;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private BottomNavigationView bottomNavigationView;
    /**
     * Action views of four drawer menu items, used as count badges; initializeCountDrawer fills
     * the first three and initializeCountDrawerFb the last.
     */
    private TextView anmark, lambit, anumodan,feedback;
    /**
     * Receives rows from handlerTotal, which appends rather than replaces, so onResume clears it
     * before each refetch; only index 0 is ever read.
     */
    private ArrayList<TotalCount> totalCountArrayList;
    /**
     * Refilled with each feedback response's rows by handlerTotalFb, which clears it first; only
     * index 0 is read.
     */
    private ArrayList<TotalCountFeedback> arrayListTotalFb;
    private String userType,searchType;
    private String userLevel,user_id,userName;
    private int intUserLevel;
    /**
     * Written by the worker thread in updateUserLogin and read by updateHandler on the main thread
     * after message 1, which is sent only after the write, so the read sees the new value.
     */
    String output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ctx is inherited and must be set before the first PreferenceConnector or Intent call
        // below that passes it.
        ctx = this;
        setContentView(R.layout.activity_dashboard_main_navigation__drawer);
        TextView toolbarTitle = findViewById(R.id.tv_toolbar);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        LinearLayout linearLayout = findViewById(R.id.ll_notification);
        linearLayout.setVisibility(View.VISIBLE);
        // Starts LogService with this screen's simple class name, "DashboardOfficer", as the
        // pageName extra.
        Intent in = new Intent(ctx, LogService.class);
        in.putExtra("pageName", ctx.getClass().getSimpleName());
        startService(in);
        // Each read passes the key itself as the third argument, and logout writes those same
        // key-name values back, so after a logout these fields hold their own key names.
        userType = PreferenceConnector.readString(ctx, "userType", "userType");
        userLevel = PreferenceConnector.readString(ctx, "userLevel", "userLevel");
        user_id = PreferenceConnector.readString(ctx, "userId", "userId");
        userName = PreferenceConnector.readString(ctx, "user_name", "user_name");

        String loginFlag = PreferenceConnector.readString(ctx, "no", "no");
        String postId = PreferenceConnector.readString(ctx, "postId", "postId");
        // Hides the marg_app drawer item; it also assigns the inherited navigationView field,
        // which the header setup below relies on.
        hideItem();
        if(userLevel.equals("6") || userLevel.equals("39") || userLevel.equals("40") || userLevel.equals("37") || userLevel.equals("28")) {
            if(postId.equals("9048") || postId.equals("217") || postId.equals("15057") || postId.equals("204") || postId.equals("123")) {
                hideItem();
            }

        }
        // "no" holding its own name means no session: it was never set, or logout reset it.
        // finish() only schedules the close, so onCreate returns right after it.
        if(loginFlag.equalsIgnoreCase("no")){
            logout();
            Intent i = new Intent(ctx,MainActivity.class);
            startActivity(i);
            finish();
            return;
        }

        // This parse sits after the session check because after a logout userLevel holds
        // "userLevel", which Integer.parseInt rejects with NumberFormatException.
        intUserLevel = Integer.parseInt(userLevel);
        Intent intent = getIntent();
        searchType = intent.getStringExtra("SearchType");
        // Below API 30 the storage and phone permission check runs before the folders are made;
        // from API 30 on the folders are made without it. onRequestPermissionsResult calls
        // createFolder again once all three permissions are granted.
        if(Build.VERSION.SDK_INT < 30) {
            CommonUtility.checkPermissionStorageAndPhone(ctx);
            createFolder();
        } else {
            createFolder();
        }

        // Reports this login to the server; updateHandler only logs the reply.
        updateUserLogin();
        String name = PreferenceConnector.readString(ctx, "name", "name");
        String postName = PreferenceConnector.readString(ctx, "postName", "postName");
        String email = PreferenceConnector.readString(ctx, "email", "email");

        toolbarTitle.setText(name + " " + postName);

        navigationView = findViewById(R.id.nvView);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = setupDrawerToggle();
        drawerLayout.addDrawerListener(drawerToggle);
        // The drawer header is header view 0; its three TextViews get the name, post and email
        // read above, each after a fixed label.
        View header = navigationView.getHeaderView(0);
        TextView tv_officer_name = (TextView) header.findViewById(R.id.nv_header_name);
        TextView tv_officer_post = (TextView) header.findViewById(R.id.nv_header_post_name);
        TextView tv_officer_email = (TextView) header.findViewById(R.id.nv_header_email);

        tv_officer_name.setText("अधिकारी का नाम - " + name);
        tv_officer_post.setText("अधिकारी का पद - " + postName);
        tv_officer_email.setText("ई-मेल आईडी - " + email);
        setupDrawerContent(navigationView);
        // Marks the first drawer item as checked at start.
        navigationView.getMenu().getItem(0).setChecked(true);
        // Each of these items must carry a TextView as its action view in the menu layout, or the
        // cast throws ClassCastException.
        anmark = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.anmark));
        lambit = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.lambit));
        anumodan = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.aakhya_anumodan));
        feedback = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.feedback_shrenikaran));
        totalCountArrayList = new ArrayList<>();
        arrayListTotalFb = new ArrayList<>();

        bottomNavigationView = findViewById(R.id.navigation);
        // Each of the three tabs creates a fresh fragment that replaces whatever is in flContent;
        // returning true lets the bar show the tapped item as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                Fragment fragment = null;
                switch (item.getItemId()) {
                    case R.id.action_item1:
                        fragment = OfficerHomeFragment.newInstance();
                        break;
                    case R.id.action_item2:
                        fragment = DashboardChartFragment.newInstance();
                        break;
                    case R.id.action_item3:
                        fragment = TopTenDefaulterFragment.newInstance();
                        break;
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.flContent, fragment);
                fragmentTransaction.commit();
                return true;
            }
        });
        setupReportFab();
        // Loads the home fragment at startup. This runs on every onCreate, including a recreation,
        // and replaces any fragment the manager restored.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.flContent, OfficerHomeFragment.newInstance());
        fragmentTransaction.commit();
    }


    /**
     * Looks up this app's own package with flags 0 and reads its versionName into a local.
     */
    public void forceUpdate() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String currentVersion = packageInfo.versionName;
    }

    /**
     * Makes Jansunwai-Off/UserDoc and Jansunwai-Off/aakhyaATR under the external storage root.
     * mkdirs also creates the Jansunwai-Off parent when it is missing, and its boolean result is
     * not checked, so folders that already exist cause no error.
     */
    public void createFolder() {
        String dir = Environment.getExternalStorageDirectory() + "/Jansunwai-Off/";
        File userDocFolder = new File(dir + "UserDoc");
        userDocFolder.mkdirs();

        String dir1 = Environment.getExternalStorageDirectory() + "/Jansunwai-Off";
        File aakhyaAtrFolder = new File(dir1+"/aakhyaATR");
        aakhyaAtrFolder.mkdirs();
    }


    /**
     * The toggle ties the drawer to the toolbar's navigation button; the two strings are its open
     * and close accessibility descriptions.
     */
    private ActionBarDrawerToggle setupDrawerToggle() {
        return new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle's icon with the drawer's open or closed state, which is only restored
        // after onCreate finishes.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the change so the toggle can reload its configuration-dependent resources.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Counts toolbar taps that the drawer toggle handled.
     */
    private int optionsItemCount = 0;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toggle consumes the home-button tap and opens or closes the drawer; all other items
        // fall through to the superclass.
        if (drawerToggle.onOptionsItemSelected(item)) {
            optionsItemCount++;
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setupDrawerContent(NavigationView navigationView) {
        // Listed items start their own activity and leave the drawer open behind it; logout and
        // help are handled specially, and anything else, including home, goes to selectDrawerItem.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.lambit:
                                Intent mainIntent = new Intent(ctx, LambitCompTypeActivity.class);
                                startActivity(mainIntent);
                                return true;
                            case R.id.aakhya_anumodan:
                                Intent intent1 = new Intent(ctx, Aakhya_Anumodan_Activity.class);
                                startActivity(intent1);
                                return true;
                            case R.id.anmark:
                                Intent intent2 = new Intent(ctx, UnmarkCompTypeActivity.class);
                                startActivity(intent2);
                                return true;
                            case R.id.feedback_shrenikaran:
                                Intent intent = new Intent(ctx, FeedbackActivity.class);
                                startActivity(intent);
                                return true;
                            case R.id.update_profile:
                                Intent intent6 = new Intent(ctx, ProfileActivity.class);
                                startActivity(intent6);
                                return true;
                            case R.id.deflter_unmark_complaint:
                                Intent intent7 = new Intent(ctx, Defalter_Comp_Type_Activity.class);
                                startActivity(intent7);
                                return true;
                            case R.id.user_login_status_report:
                                Intent intent8 = new Intent(ctx, User_Login_Status_Report.class);
                                startActivity(intent8);
                                return true;
                            case R.id.search_complaint:
                                Intent intent9 = new Intent(ctx, Search_Complaint_Activity.class);
                                startActivity(intent9);
                                return true;
                            case R.id.marg_app:
                                Intent intent10 = new Intent(ctx, Marg_Grivance_List.class);
                                startActivity(intent10);
                                return true;
                            case R.id.logout:
                                // The stored session is cleared first, so MainActivity and any
                                // later onCreate see the "no" flag; finish then removes this
                                // screen from the back stack.
                                logout();
                                Intent main = new Intent(ctx, MainActivity.class);
                                startActivity(main);
                                finish();
                                drawerLayout.closeDrawers();
                                return true;
                            case R.id.help:
                                // Opens App_Url plus "pdf/draft.pdf" in whatever app handles
                                // ACTION_VIEW for that URL; ActivityNotFoundException is not
                                // caught when no app does.
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(AppLink.App_Url + "pdf/draft.pdf")));
                                return true;
                            default:
                                selectDrawerItem(item);
                                return true;
                        }
                    }
                });
    }

    /**
     * Resets each session key by writing its own key name as its value, matching the defaults
     * onCreate reads back. The "no" key is the one that makes onCreate treat the app as logged
     * out, and deletePin then clears the PIN lock data.
     */
    private void logout() {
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

        PreferenceConnector.writeString(ctx, "yes", "yes");
        PreferenceConnector.writeString(ctx, "user_name", "user_name");
        PreferenceConnector.writeString(ctx, "user_password", "user_password");
        PreferenceConnector.writeString(ctx, "device_email", "device_email");
        PreferenceConnector.writeString(ctx, "device_mobile", "device_mobile");
        PreferenceConnector.writeString(ctx, "imei_no", "imei_no");
        PreferenceConnector.writeString(ctx, "mac_id", "mac_id");
        PreferenceConnector.writeString(ctx, "no", "no");
        PreferenceConnector.writeString(ctx, "mandi_id", "mandi_id");
        PreferenceConnector.writeString(ctx, "palika_id", "palika_id");
        deletePin();
    }

    /**
     * Clears PreferencesSettings and asks the PIN library to delete the stored code. The delete
     * result arrives as LiveData observed with this activity as lifecycle owner, and it is only
     * logged.
     */
    private void deletePin() {
        PreferencesSettings.clearData(ctx);
        PFPinCodeViewModel pinCodeViewModel = new PFPinCodeViewModel();
        pinCodeViewModel.delete().observe(this, new Observer<PFResult<Boolean>>() {
            @Override
            public void onChanged(PFResult<Boolean> result) {
                Log.e("hellllllllllllllllll",String.valueOf(result.getResult()) + "");
            }
        });
    }

    /**
     * Finds the NavigationView again on each call, so it works before onCreate has assigned
     * navigationView, and hides only the marg_app item.
     */
    private void hideItem()
    {   navigationView = findViewById(R.id.nvView);
        Menu nav_Menu = navigationView.getMenu();

        nav_Menu.findItem(R.id.marg_app).setVisible(false);

    }

    @SuppressLint("ResourceType")
    public void selectDrawerItem(MenuItem menuItem) {
        Fragment fragment = null;
        Class fragmentClass = null;
        switch (menuItem.getItemId()) {
            case R.id.home:
                fragment = new OfficerHomeFragment();
                bottomNavigationView.setSelectedItemId(R.id.action_item1);
                break;
            default:
                break;
        }

        // fragmentClass is never set, so this always fails and the fragment chosen above is used
        try {
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.flContent, fragment).commit();
        menuItem.setChecked(true);
        // Marks the item, copies its title to the activity title and closes the drawer.
        setTitle(menuItem.getTitle());
        drawerLayout.closeDrawers();
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press; otherwise the user must confirm leaving the app.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Neither the back key nor a touch outside closes this dialog, because both
            // setCancelable(false) and setCanceledOnTouchOutside(false) are set; only the positive
            // button finishes the activity.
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
                            // The negative button only closes the dialog, and the screen stays
                            // open.
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.setCanceledOnTouchOutside(false);
            alert.show();
        }
    }


    /**
     * The request code this handler answers; results that arrive with any other code are ignored.
     */
    public static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 127;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Nothing happens when grantResults is empty, which is how Android reports an interrupted
        // request.
        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            // Each of the three permissions starts as granted, so one that is absent from the
            // result arrays counts as granted, and the loop overwrites those that are present.
            // Example: a request for READ_PHONE_STATE alone that is denied leaves both storage
            // entries granted, so the check fails only on phone state.
            Map<String, Integer> perms = new HashMap<String, Integer>();
// Initial
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
// Fill with results
            if (grantResults.length > 0) {
                // The loop reads grantResults by position in permissions, so both arrays must have
                // the same length, as Android delivers them.
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // Check for permissions
                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    // With all three granted, the folders are made again.
                    createFolder();
                } else {
                    Log.d("permission", "Some permissions are not granted ask again ");
                    // permission is denied but may still be asked again, so explain the usage and ask again
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                        // Both dialog buttons share one listener; only the positive button asks
                        // again through CommonUtility.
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
                    }
                    // permission is denied and "never ask again" is checked
                    else {
                        Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }
        }
    }

    /**
     * One listener serves both buttons and tells them apart by its which argument, BUTTON_POSITIVE
     * or BUTTON_NEGATIVE.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    public void updateUserLogin() {
        // The key is sent both as a query parameter and as the api-key header returned by
        // getHeaders.
        String url = AppLink.App_Url + "user-login-update?userid=" + user_id + "&api_key=" + "YOUR_API_KEY";
        // Logs the URL only up to "&api_key=", so the key stays out of the log; indexOf always
        // finds that text because the URL is built with it just above.
        Log.e("Final Url for otp", url.substring(0, url.indexOf("&api_key=")));
        StringRequest getRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {

                        // Parsing runs on a new thread so the main thread is not blocked, and
                        // results go back only through updateHandler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Volley's StringRequest decodes a body as ISO-8859-1 when the
                                    // response names no charset. Turning the text back into those
                                    // bytes and decoding them as UTF-8 restores non-ASCII
                                    // characters that the server sent as UTF-8.
                                    String result = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                                    JSONObject jsonObj = new JSONObject(result);
                                    Log.e("Response", result);
                                    JSONArray resultArray = jsonObj.getJSONArray("Result");
                                    // Only the first element of "Result" is read; an empty array
                                    // makes getJSONObject(0) throw JSONException, which becomes
                                    // message 3.
                                    JSONObject jsonObject = resultArray.getJSONObject(0);
                                    output = jsonObject.getString("r_output");
                                    updateHandler.sendEmptyMessage(1);
                                } catch (JSONException e) {
                                    updateHandler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    updateHandler.sendEmptyMessage(4);
                                    e.printStackTrace();
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs on the main thread. updateHandler ignores message 2, and networkResponse is
                // null for failures with no HTTP reply, such as timeouts.
                error.printStackTrace();
                updateHandler.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("api-key", "YOUR_API_KEY");
                Log.e("headers ", headers.keySet() + "");
                return headers;
            }
        };
        // One attempt with a 120000 ms (two-minute) timeout and zero retries, so the backoff
        // multiplier never comes into play.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(getRequest);
    }

    /**
     * Built during construction on the main thread with no Looper argument, so it binds to the
     * main looper and its callback runs there; only message 1 is acted on, by logging output.
     */
    private Handler updateHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                Log.e("Update", output);
            }
            return false;
        }
    });

    public void getTotalCount() {
        String url = AppLink.App_Url + "get-rowcount?userid=" + user_id + "&api_key=" + "YOUR_API_KEY";
        Log.e("Final Url for otp", url.substring(0, url.indexOf("&api_key=")));
        StringRequest getRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String result = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                                    JSONObject jsonObj = new JSONObject(result);
                                    Log.e("Response", result);
                                    JSONArray jsonArray = jsonObj.getJSONArray("Result");
                                    // Rows go into a fresh list on the worker thread and reach the
                                    // main thread only inside the message, so totalCountArrayList
                                    // is never touched off the main thread.
                                    ArrayList<TotalCount> rows = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        TotalCount totalCount = new TotalCount();
                                        // Each row must supply totalunmark for the anmark badge,
                                        // totalakhayapapt_r for the anumodan badge and totalpol_r
                                        // for the lambit badge; a missing key throws JSONException
                                        // and becomes message 3.
                                        totalCount.setuNMARK(object.getString("totalunmark"));
                                        totalCount.setaTHYAPRAPT(object.getString("totalakhayapapt_r"));
                                        totalCount.setLambit(object.getString("totalpol_r"));
                                        rows.add(totalCount);
                                    }
                                    // obtainMessage(1, rows) carries the list to the handler as
                                    // msg.obj.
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
                        }).start();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handlerTotal.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        });
        getRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(getRequest);
    }

    /**
     * On message 1 it appends the rows, fills three drawer badges from the first row, and only
     * then starts the feedback request, so feedback is fetched once per successful count response.
     * An empty list, or messages 2 to 4, leave the badges unchanged and start no feedback request.
     */
    private Handler handlerTotal = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            String unmark, anumodan_total, lambit_total;
            if (msg.what == 1) {
                totalCountArrayList.addAll((ArrayList<TotalCount>) msg.obj);
                if (totalCountArrayList.size() > 0) {
                    TotalCount totalCount = totalCountArrayList.get(0);
                    unmark = totalCount.getuNMARK();
                    anumodan_total = totalCount.getaTHYAPRAPT();
                    lambit_total = totalCount.getLambit();
                    initializeCountDrawer(unmark, anumodan_total, lambit_total);
                    getTotalCountFeedback();
                }
            }
            return false;
        }
    });

    /**
     * Each badge shows its count in parentheses, or goes blank when the count is the string "0".
     * Example: unmark "12", anumodan_total "0" and lambit_total "5" give "(12)", an empty badge
     * and "(5)", all bold, vertically centred and in six_color.
     */
    private void initializeCountDrawer(String unmark, String anumodan_total, String lambit_total) {
        anmark.setGravity(Gravity.CENTER_VERTICAL);
        anmark.setTypeface(null, Typeface.BOLD);
        anmark.setTextColor(getResources().getColor(R.color.six_color));
        if(unmark.equals("0")) {
            anmark.setText("");
        }else {
            anmark.setText("("+unmark +")");
        }

        lambit.setGravity(Gravity.CENTER_VERTICAL);
        lambit.setTypeface(null, Typeface.BOLD);
        lambit.setTextColor(getResources().getColor(R.color.six_color));
        if(lambit_total.equals("0")) {
            lambit.setText("");
        }else {
            lambit.setText("(" + lambit_total + ")");
        }

        anumodan.setGravity(Gravity.CENTER_VERTICAL);
        anumodan.setTypeface(null, Typeface.BOLD);
        anumodan.setTextColor(getResources().getColor(R.color.six_color));
        if(anumodan_total.equals("0")) {
            anumodan.setText("");
        }else {
            anumodan.setText("(" + anumodan_total + ")");
        }
    }


    /**
     * The rows are parsed into a new list that replaces arrayListTotalFb on the main thread, so
     * repeated calls do not accumulate rows, and only the first row is used.
     */
    public void getTotalCountFeedback() {
        String url = AppLink.App_Url + "get-row-count-feedback?userid=" + user_id + "&api_key=" + "YOUR_API_KEY";
        Log.e("Final Url for otp", url.substring(0, url.indexOf("&api_key=")));
        StringRequest getRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String result = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                                    JSONObject jsonObj = new JSONObject(result);
                                    Log.e("Response", result);
                                    JSONArray jsonArray = jsonObj.getJSONArray("Result");
                                    // Each row must hold feedbackcount, feedbackpreposed and
                                    // feedbackatrs; a missing key throws JSONException and becomes
                                    // message 3.
                                    ArrayList<TotalCountFeedback> rows = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        TotalCountFeedback totalCountFb = new TotalCountFeedback();
                                        totalCountFb.setFeedcounts(object.getString("feedbackcount"));
                                        totalCountFb.setPropCount(object.getString("feedbackpreposed"));
                                        totalCountFb.setaTRSOUNT(object.getString("feedbackatrs"));
                                        rows.add(totalCountFb);
                                    }
                                    // The list reaches handlerTotalFb as msg.obj, so the UI list
                                    // changes only on the main thread.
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
                        }).start();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handlerTotalFb.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        });
        getRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(getRequest);
    }

    /**
     * Creates the queue on the first call, and again if onDestroy has already set it to null.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads so queued requests are not sent after
        // the activity is gone; setting it to null lets getRequestQueue build a new queue if asked
        // later.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Handles the feedback reply on the main thread. Message 1 replaces the list and sums the
     * first row, message 3 writes "y" under the preference key "n", and messages 2 and 4 change
     * nothing.
     */
    private Handler handlerTotalFb = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            String count_feedcounts,preposedPv, atrpresent;
            if (msg.what == 1) {
                arrayListTotalFb.clear();
                arrayListTotalFb.addAll((ArrayList<TotalCountFeedback>) msg.obj);
                if (arrayListTotalFb.size() > 0) {
                    TotalCountFeedback totalCountFb = arrayListTotalFb.get(0);
                    count_feedcounts = totalCountFb.getFeedcounts();
                    preposedPv = totalCountFb.getPropCount();
                    atrpresent = totalCountFb.getaTRSOUNT();
                    // The three counts must be integer strings, because Integer.parseInt throws
                    // NumberFormatException otherwise and nothing here catches it. Example: "3",
                    // "2" and "0" sum to 5, which the badge shows as "(5)".
                    int totalFeedbackCount = (Integer.parseInt(count_feedcounts))+(Integer.parseInt(preposedPv))+(Integer.parseInt(atrpresent));
                    initializeCountDrawerFb(totalFeedbackCount);
                }
            } else if (msg.what == 3) {
                PreferenceConnector.writeString(ctx, "n", "y");
            }
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        // Both branches refetch; the clear is needed because handlerTotal appends, and it keeps
        // get(0) on the newest row. onResume runs after onCreate and on every return to this
        // screen, so the badges refresh when the user comes back from a list activity.
        if(totalCountArrayList.size()>0){
            totalCountArrayList.clear();
            getTotalCount();
        }else {
            getTotalCount();
        }
    }

    /**
     * Same styling as the other badges; a total of 0 blanks the badge, and any other total shows
     * as "(total)".
     */
    private void initializeCountDrawerFb(int totalFeedbackCount) {
        feedback.setGravity(Gravity.CENTER_VERTICAL);
        feedback.setTypeface(null, Typeface.BOLD);
        feedback.setTextColor(getResources().getColor(R.color.six_color));
        if(totalFeedbackCount == 0) {
            feedback.setText("");
        }else {
            feedback.setText("("+totalFeedbackCount +")");
        }
    }
}
