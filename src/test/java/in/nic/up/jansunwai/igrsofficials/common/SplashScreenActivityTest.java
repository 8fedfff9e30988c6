/*
 * Checks that the package's launcher intent points at SplashScreenActivity, and that building the
 * activity from that intent shows its logo and a visible progress bar.
 */
package in.nic.up.jansunwai.igrsofficials.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.nic.up.jansunwai.igrsofficials.R;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void launcherEntryStartsTheSplashScreenWithItsLayout() {
        StandIn.fresh();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();

        // isShown also requires every ancestor to be visible, which is a stricter check than the
        // progress bar's own visibility flag below.
        assertTrue(splash.findViewById(R.id.iv_nic).isShown());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progressBar).getVisibility());
    }
}
