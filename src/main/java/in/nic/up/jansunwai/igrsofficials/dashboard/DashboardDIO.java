/*
 * Sets up the district dashboard. It logs the page visit, sends the user to the login screen when
 * no session flag is stored, fills the toolbar and drawer header from saved preferences, and
 * places HomeDioFragment in flContent. The drawer items open the password reset screen, log out,
 * or reload the home fragment. The inherited report FAB is wired through the base class, which
 * reads the ctx and navigationView set here. Back presses go through confirmExit, which
 * DashboardSofficer also calls.
 */
package in.nic.up.jansunwai.igrsofficials.dashboard;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.MainActivity;
import in.nic.up.jansunwai.igrsofficials.dashboard_fragment.HomeDioFragment;
import in.nic.up.jansunwai.igrsofficials.dio.ResetPassword;
import in.nic.up.jansunwai.igrsofficials.service.LogService;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

/**
 * District (DIO, ADMIN level 6) dashboard: a drawer with home, reset password and logout, the
 * district magistrate's figures (HomeDioFragment) in flContent, and the officer's evaluation-report FAB.
 */
public class DashboardDIO extends MulyankanFabActivity {
    private Toolbar toolbar;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first because the base class sets the previous-month value and
        // the month and year lists that the report FAB relies on.
        super.onCreate(savedInstanceState);
        // ctx is the base class's field, and its report requests and progress dialog read it, so
        // it has to be set before the FAB is used.
        ctx = this;
        setContentView(R.layout.activity_dashboard_dio_main_navigation__drawer);
        TextView toolbarTitle = findViewById(R.id.tv_toolbar);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // LogService receives the simple class name, here "DashboardDIO", as pageName.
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
        }

        String name = PreferenceConnector.readString(ctx, "name", "name");
        String postName = PreferenceConnector.readString(ctx, "postName", "postName");
        String email = PreferenceConnector.readString(ctx, "email", "email");
        // Each preference default is its own key name, so a missing name and post show as "name
        // postName".
        toolbarTitle.setText(name + " " + postName);

        // navigationView is also the base class field that anchors its network-failure Snackbar.
        navigationView = findViewById(R.id.nvView);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle replaces the up arrow enabled above with the drawer icon and opens or closes
        // the drawer from the toolbar.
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
        // Item 0 is checked so the drawer starts on home, which matches the fragment added below.
        navigationView.getMenu().getItem(0).setChecked(true);
        // This call must come after setContentView because it looks up fab_l in this layout.
        setupReportFab();

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.flContent, new HomeDioFragment()).commit();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState runs after the drawer's saved open or closed state is restored, so the icon
        // matches that state.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the toolbar's home button to open or close the drawer, and every
        // other item goes to the superclass.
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
                            case R.id.reset_password:
                                Intent intent = new Intent(ctx, ResetPassword.class);
                                startActivity(intent);
                                drawerLayout.closeDrawers();
                                return true;
                            // After the logout call, MainActivity is started and this screen is
                            // finished, so Back cannot return to the dashboard.
                            case R.id.logout:
                                DashboardMofficer.logout(DashboardDIO.this);
                                Intent main = new Intent(ctx, MainActivity.class);
                                startActivity(main);
                                finish();
                                drawerLayout.closeDrawers();
                                return true;
                            // Any item other than reset password and logout counts as home. It
                            // replaces flContent with a new HomeDioFragment and checks the item.
                            default:
                                // home
                                getSupportFragmentManager().beginTransaction().replace(R.id.flContent, new HomeDioFragment()).commit();
                                item.setChecked(true);
                                drawerLayout.closeDrawers();
                                return true;
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        confirmExit(this, drawerLayout);
    }

    /** Back closes the drawer, or asks before leaving the app. */
    static void confirmExit(final AppCompatActivity activity, DrawerLayout drawerLayout) {
        // An open drawer is closed first, so Back never leaves the app while the drawer is
        // showing.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            // The dialog is not cancelable and ignores outside touches, so only its two buttons
            // close it. The positive button finishes the activity that was passed in, and the
            // negative button only cancels the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("क्या आप एप्लिकेशन से बाहर जाना चाहते हैं ?")
                    .setCancelable(false)
                    .setPositiveButton("हाँ", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            activity.finish();
                        }
                    })
                    .setNegativeButton("नहीं", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.setCanceledOnTouchOutside(false);
            alert.show();
        }
    }
}
