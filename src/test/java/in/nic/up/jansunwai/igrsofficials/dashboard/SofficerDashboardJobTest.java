/*
 * Tests the S-officer dashboard under Robolectric. With a logged-in S-officer, the dashboard shows
 * four home figures, its drawer opens the returned-complaints type screen, and logout goes to
 * MainActivity. With no session, it finishes straight away to MainActivity without showing a
 * progress dialog. There is no setUp, so each test seeds its own server through StandIn.fresh().
 */
package in.nic.up.jansunwai.igrsofficials.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.text;
import static testsupport.Session.idle;
import static testsupport.Session.logIn;
import static testsupport.Session.pref;

import android.content.Context;
import android.content.Intent;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.MainActivity;
import in.nic.up.jansunwai.igrsofficials.s_officer.activity.complaint_rejected_by_upper_level.Comp_Type_Selection_Activity;
import testsupport.StandIn;

/** The S-officer's dashboard after the PIN: the four figures, the returned-complaints item and logout. */
@RunWith(RobolectricTestRunner.class)
public class SofficerDashboardJobTest {

    /** Opens the dashboard as PinLoginActivity does for an S-officer and waits for the figures. */
    public static DashboardSofficer open() {
        DashboardSofficer d = Robolectric.buildActivity(DashboardSofficer.class, new Intent().putExtra("SearchType", "main")).setup().get();
        // Waits for the total to differ from "0", which means this dashboard shows "0" before its
        // figures arrive. A session with no complaints would never meet this condition.
        StandIn.waitFor("figures", () -> !text(d, R.id.tv_total_complaint).equals("0"));
        return d;
    }

    @Test
    public void homeFiguresDrawerAndLogout() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Seeds the server and logs in on one line. The test keeps no handle to the server because
        // it checks only screens and preferences.
        logIn(StandIn.fresh(), ctx, "sofficer1", "Sofficer@123");
        DashboardSofficer d = open();
        assertEquals("विजय सिंह अनुभाग अधिकारी", text(d, R.id.tv_toolbar));
        assertEquals("3", text(d, R.id.tv_total_complaint));
        assertEquals("2", text(d, R.id.tv_total_agrsharit));
        assertEquals("1", text(d, R.id.tv_total_anmark));
        assertEquals("1", text(d, R.id.tv_total_dispose));

        NavigationView nav = d.findViewById(R.id.nvView);
        nav.getMenu().performIdentifierAction(R.id.menu_uch, 0);
        assertEquals(Comp_Type_Selection_Activity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.logout, 0);
        // idle() lets the logout's queued work run before the started activity and the user id are
        // checked.
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        // The expected value is the key's own name, the same value the officer logout test reads
        // back after logout.
        assertEquals("userId", pref(ctx, "userId"));
    }

    @Test
    public void withoutASessionTheDashboardGoesToTheLoginScreenAndLoadsNothing() {
        // Seeds a server but logs nobody in, so the dashboard starts without a session.
        StandIn.fresh();
        DashboardSofficer d = Robolectric.buildActivity(DashboardSofficer.class, new Intent().putExtra("SearchType", "main")).create().get();
        assertTrue(d.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog()); // no progress dialog for a dashboard request
    }
}
