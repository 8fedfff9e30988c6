package in.nic.up.jansunwai.igrsofficials.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Session.clickDialogOk;
import static testsupport.Session.logIn;
import static testsupport.Session.waitForDialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.dashboard.DashboardOfficer;
import standin.StandInServer;
import testsupport.StandIn;

/** The drawer's profile screen: details load, a save asks for the OTP sent to the nodal mobile, then stores the change. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.fresh();
        // Logging in here means every test opens the drawer as officer1 with that user's seeded
        // profile.
        logIn(server, RuntimeEnvironment.getApplication(), "officer1", "Officer@123");
    }

    /** Opens the profile from the dashboard's drawer and waits for its details. */
    private ProfileActivity open() {
        DashboardOfficer d = Robolectric.buildActivity(DashboardOfficer.class,
                new Intent().putExtra("SearchType", "main")).setup().get();
        ((NavigationView) d.findViewById(R.id.nvView)).getMenu().performIdentifierAction(R.id.update_profile, 0);
        // Robolectric records the drawer's startActivity call without launching it, so the profile
        // screen is built from the recorded intent.
        Intent intent = shadowOf(d).getNextStartedActivity();
        ProfileActivity p = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        EditText nodalMobile = p.findViewById(R.id.et_mobile_n);
        // The nodal mobile matching the seed value marks the end of the asynchronous details load;
        // reading fields before that would see empty text.
        StandIn.waitFor("profile details", () -> "9415001001".equals(nodalMobile.getText().toString()));
        return p;
    }

    /** Opens the profile, changes the nodal officer and presses save. */
    private ProfileActivity openAndSave() {
        ProfileActivity p = open();
        EditText nodalMobile = p.findViewById(R.id.et_mobile_n);
        assertEquals("Ram Prasad", ((EditText) p.findViewById(R.id.et_name_e)).getText().toString());
        assertEquals("श्याम लाल", ((EditText) p.findViewById(R.id.et_name_n_h)).getText().toString());
        ((EditText) p.findViewById(R.id.et_name_n_e)).setText("Sita Devi");
        nodalMobile.setText("9415009999");
        p.findViewById(R.id.btn_save).performClick();
        // The wait is on the SMS row rather than on the dialog, because the tests need the message
        // text to learn the OTP.
        StandIn.waitFor("OTP SMS", () -> !server.store.where("sms", "mobileNumber", "9415009999").isEmpty());
        return p;
    }

    private static void enterOtp(Dialog otpDialog, String otp) {
        ((EditText) otpDialog.findViewById(R.id.et_pin)).setText(otp);
        otpDialog.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void theRightOtpSavesTheChangedDetails() {
        ProfileActivity p = openAndSave();
        Dialog otpDialog = ShadowDialog.getLatestDialog();
        List<JSONObject> sms = server.store.where("sms", "mobileNumber", "9415009999");
        // Takes the five digits after "(OTP) "; a message containing "(OTP) 12345" yields group(1)
        // "12345".
        Matcher otp = Pattern.compile("\\(OTP\\) (\\d{5})").matcher(sms.get(0).optString("message"));
        assertTrue(otp.find());
        enterOtp(otpDialog, otp.group(1));
        waitForDialog("सफलतापूर्वक प्रोफाइल संशोधित हो गया हैं |");
        JSONObject row = server.store.first("user_master", "userid", "1001");
        assertEquals("Sita Devi", row.optString("nodal_name"));
        assertEquals("9415009999", row.optString("nodal_mob"));
        // The new nodal mobile must reach both the user_master row and the users row for the same
        // user.
        assertEquals("9415009999", server.store.first("users", "r_userid", "1001").optString("r_nodalmob"));
        EditText nodalName = p.findViewById(R.id.et_name_n_e);
        // Clearing the field before dismissing the dialog proves that the later "Sita Devi" comes
        // from a reload, not from leftover input.
        nodalName.setText("");
        clickDialogOk();
        StandIn.waitFor("details reloaded", () -> "Sita Devi".equals(nodalName.getText().toString()));
    }

    @Test
    public void aWrongOtpIsRefused() {
        openAndSave();
        enterOtp(ShadowDialog.getLatestDialog(), "00000");
        waitForDialog("आपका OTP गलत हैं |");
        // The nodal name still holding its seeded value shows that the refused OTP saved nothing.
        assertEquals("Shyam Lal", server.store.first("user_master", "userid", "1001").optString("nodal_name"));
    }

    @Test
    public void anOtpThatCannotBeSentKeepsTheEditsAndOffersToResend() {
        ProfileActivity p = open();
        EditText nodalName = p.findViewById(R.id.et_name_n_e);
        nodalName.setText("Sita Devi");
        ((EditText) p.findViewById(R.id.et_mobile_n)).setText("");
        p.findViewById(R.id.btn_save).performClick();
        // The OTP dialog is captured before the error dialog appears, because getLatestDialog
        // would then return the error dialog instead.
        Dialog otpDialog = ShadowDialog.getLatestDialog();
        waitForDialog("Some thing is wrong please try again !");
        clickDialogOk();
        // The resend link is expected to become visible only after the error is dismissed.
        StandIn.waitFor("the resend link", () -> otpDialog.findViewById(R.id.tv_resend_otp).getVisibility() == View.VISIBLE);
        assertEquals("Sita Devi", nodalName.getText().toString());
    }
}
