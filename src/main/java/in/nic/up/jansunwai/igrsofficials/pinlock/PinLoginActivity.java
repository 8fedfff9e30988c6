/*
 * Gates entry to the officer dashboards behind a 4-digit PIN or fingerprint screen from the
 * pflockscreen library. onCreate reads the stored user type and level, then asks the PIN view
 * model whether an encryption key exists. That answer picks create mode or login mode for the
 * fragment placed in the container. A newly created code is saved through PreferencesSettings, and
 * both creation and successful login lead to showMainFragment, which waits briefly behind a
 * progress dialog before opening the dashboard that matches the user type. The left button offers
 * logout, which resets the login preferences, clears the saved code and key, and returns to
 * MainActivity.
 */
package in.nic.up.jansunwai.igrsofficials.pinlock;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.lifecycle.Observer;

import com.beautycoder.pflockscreen.PFFLockScreenConfiguration;
import com.beautycoder.pflockscreen.fragments.PFLockScreenFragment;
import com.beautycoder.pflockscreen.security.PFResult;
import com.beautycoder.pflockscreen.viewmodels.PFPinCodeViewModel;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.MainActivity;
import in.nic.up.jansunwai.igrsofficials.dashboard.DashboardDIO;
import in.nic.up.jansunwai.igrsofficials.dashboard.DashboardMofficer;
import in.nic.up.jansunwai.igrsofficials.dashboard.DashboardOfficer;
import in.nic.up.jansunwai.igrsofficials.dashboard.DashboardSofficer;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

public class PinLoginActivity extends AppCompatActivity {

    /**
     * Read once in onCreate and consulted only when routing in showMainFragment, so a role change
     * made elsewhere while this screen is open is not seen.
     */
    private String userType,levelId;
    private Context ctx;
    private ProgressDialog pd;
    /**
     * Delay in milliseconds between a successful PIN step and leaving for the dashboard, during
     * which the progress dialog stays up.
     */
    private static int SPLASH_TIME_OUT = 1000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_pin_login);

        // The third argument equals the key name, and logout writes that same string back for each
        // key, so after a logout this reads "userType", which matches no role test in
        // showMainFragment and routes to DashboardOfficer.
        userType = PreferenceConnector.readString(ctx, "userType", "userType");
        PreferenceConnector.readString(ctx, "user_name", "user_name");
        levelId = PreferenceConnector.readString(ctx, "userLevel", "userLevel");

        pd = new ProgressDialog(ctx);
        pd = new ProgressDialog(ctx);
        // Made non-cancelable so the user cannot dismiss it during the delayed hand-off; the
        // delayed task in showMainFragment dismisses it.
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);

        showLockScreenFragment();
    }

    /**
     * Attached in both modes; it receives the encoded form of a newly created code, which is
     * stored before moving on so later launches can verify against it.
     */
    private final PFLockScreenFragment.OnPFLockScreenCodeCreateListener mCodeCreateListener = new PFLockScreenFragment.OnPFLockScreenCodeCreateListener() {

        @Override
        public void onCodeCreated(String encodedCode) {
            Toast.makeText(ctx, "Pin created", Toast.LENGTH_SHORT).show();
            PreferencesSettings.saveToPref(ctx, encodedCode);
            showMainFragment();
        }

        @Override
        public void onNewCodeValidationFailed() {
            Toast.makeText(ctx, "Pin validation error", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Attached only when a PIN already exists; PIN and fingerprint success share the same
     * hand-off, while failures just show a toast and leave the screen up for another try.
     */
    private final PFLockScreenFragment.OnPFLockScreenLoginListener mLoginListener = new PFLockScreenFragment.OnPFLockScreenLoginListener() {

        @Override
        public void onCodeInputSuccessful() {
            showMainFragment();
        }

        @Override
        public void onFingerprintSuccessful() {
            showMainFragment();
        }

        @Override
        public void onPinLoginFailed() {
            Toast.makeText(ctx, "Pin incorrect.", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFingerprintLoginFailed() {
            Toast.makeText(ctx, "Fingerprint not match", Toast.LENGTH_SHORT).show();
        }
    };

    private void showLockScreenFragment() {
        final PFPinCodeViewModel pinCodeViewModel = new PFPinCodeViewModel();
        // The lookup is asynchronous; the fragment is built only once a non-null, error-free
        // answer arrives, so on error the container stays empty apart from the toast.
        pinCodeViewModel.isPinCodeEncryptionKeyExist().observe(this, new Observer<PFResult<Boolean>>() {
            @Override
            public void onChanged(PFResult<Boolean> result) {
                if (result == null) {
                    return;
                }

                if (result.getError() != null) {
                    Toast.makeText(PinLoginActivity.this, "Can not get pin code info", Toast.LENGTH_SHORT).show();
                    return;
                }

                showLockScreenFragment(result.getResult());
            }
        });
    }

    /**
     * pinExists is true when a key exists. It sets auth mode, the login title and the saved
     * PIN.
     */
    private  void showLockScreenFragment(final boolean pinExists) {
        // Codes are four digits and must be typed twice when created; the left button is wired in
        // both modes to the logout prompt.
        final PFFLockScreenConfiguration.Builder builder = new PFFLockScreenConfiguration.Builder(this)
                .setTitle(pinExists ? "Login with your pin code or fingerprint" : "Create 4 digit Pin")
                .setCodeLength(4)
                .setLeftButton("Can't remeber")
                .setNewCodeValidation(true)
                .setNewCodeValidationTitle("Please input code again")
                .setUseFingerprint(true);


        final PFLockScreenFragment fragment = new PFLockScreenFragment();
        fragment.setOnLeftButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                pinchange();
            }
        });

        builder.setMode(pinExists
                ? PFFLockScreenConfiguration.MODE_AUTH
                : PFFLockScreenConfiguration.MODE_CREATE);

        if (pinExists) {
            // Verification compares against the encoded code saved at creation; if none was saved,
            // getCode yields an empty string.
            fragment.setEncodedPinCode(PreferencesSettings.getCode(this));
            fragment.setLoginListener(mLoginListener);
        }

        fragment.setConfiguration(builder.build());
        fragment.setCodeCreateListener(mCodeCreateListener);
        // replace drops any earlier lock fragment in the container, so a repeated callback does
        // not stack screens.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_view, fragment).commit();
    }

    private void showMainFragment(){
        // Guarded so a second success callback before the delay ends does not show the dialog
        // twice; each call still posts its own delayed routing.
        if (!pd.isShowing()) {
            pd.show();
        }
        // The Handler binds to the calling thread's looper, here the main thread, so the routing
        // below runs on the UI thread after SPLASH_TIME_OUT.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }

                // Roles are tested in order: MOFFICER, then ADMIN at level "6", then SOFFICER;
                // anything else, including ADMIN at another level such as "3", opens
                // DashboardOfficer. finishAffinity in each branch removes this screen from the
                // back stack.
                if (userType.equals("MOFFICER")) {
                    Intent i = new Intent(ctx, DashboardMofficer.class);
                    i.putExtra("SearchType", "main");
                    startActivity(i);
                    finishAffinity();


                }else if (userType.equals("ADMIN") && levelId.equals("6")) {
                    Intent i = new Intent(ctx, DashboardDIO.class);
                    i.putExtra("SearchType", "main");
                    startActivity(i);
                    finishAffinity();

                } else if (userType.equals("SOFFICER")) {
                    Intent i = new Intent(ctx, DashboardSofficer.class);
                    i.putExtra("SearchType", "main");
                    startActivity(i);

                    finishAffinity();

                }else {
                    Intent i = new Intent(ctx, DashboardOfficer.class);
                    i.putExtra("SearchType", "main");

                    startActivity(i);

                    finishAffinity();
                }

            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * Overwrites each login-related entry with a string equal to its own key, then removes the
     * saved PIN code and asks the view model to delete the key.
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
     * Runs from the lock screen's left button. Confirming clears the saved code, resets the
     * session through logout and restarts at MainActivity with the task cleared; the other button
     * only closes the dialog, and setCancelable(false) keeps it from closing any other way.
     */
    public void pinchange() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(ctx, null));
        alertDialogBuilder.setTitle("पिन अपडेट");
        alertDialogBuilder
                .setMessage("पिन अपडेट करने के लिए कृपया लॉग आउट करें एवं दुबारा पिन बनाये।")
                .setCancelable(false)
                .setPositiveButton("लॉग आउट करें", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // clearData runs here and again inside deletePin; both calls wipe the
                        // whole settings_pref file.
                        PreferencesSettings.clearData(ctx);
                        logout();

                        Intent mainmenu = new Intent(ctx, MainActivity.class);
                        startActivity(mainmenu);
                        finishAffinity();
                    }
                });

        alertDialogBuilder.setNegativeButton("अभी नहीं", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Wipes settings_pref first, then requests deletion of the key; the outcome is only written to
     * the log and does not change the flow.
     */
    private void deletePin() {
        PreferencesSettings.clearData(ctx);

        final PFPinCodeViewModel pinCodeViewModel = new PFPinCodeViewModel();
        pinCodeViewModel.delete().observe(this, new Observer<PFResult<Boolean>>() {
            @Override
            public void onChanged(PFResult<Boolean> result) {
                Log.e("hellllllllllllllllll",""+String.valueOf(result.getResult()));

            }
        });
    }

}
