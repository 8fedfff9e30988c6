/*
 * Runs the road-grievance screens end to end under Robolectric, each test starting from a fresh
 * server and an officer session. Each test grants or denies fine location, builds
 * Marg_Grivance_List, and then calls its location and connection callbacks directly. The first
 * test follows one row to its photos and then to MargActionActivity, where saving writes an action
 * that the test reads back from the server's store. The second checks that an extra activity
 * result while loading still leaves two rows, and the third checks that a refused permission
 * leaves the list without an adapter.
 */
package in.nic.up.jansunwai.igrsofficials.marg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.text;
import static testsupport.Session.clickDialogOk;
import static testsupport.Session.idle;
import static testsupport.Session.logIn;
import static testsupport.Session.nextStarted;
import static testsupport.Session.waitForDialog;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.util.MargImageViewActivity;
import standin.StandInServer;
import testsupport.StandIn;

/** Road grievances: the list with the distance from the device, a complaint's photos, and the officer's action. */
@RunWith(RobolectricTestRunner.class)
public class RoadGrievanceJobTest {

    /**
     * The store behind this server is where the tests read back what the screens saved, through
     * store.table and store.first.
     */
    private StandInServer server;
    private Context ctx;

    @Before
    public void setUp() {
        // A new server for every test, so the single marg_actions row read at index 0 can only
        // have come from this test's save.
        server = StandIn.fresh();
        ctx = RuntimeEnvironment.getApplication();
        // Every screen below opens with this officer already logged in.
        logIn(server, ctx, "officer1", "Officer@123");
    }

    @Test
    public void theListShowsDistancesAndAnActionDisposesTheGrievance() throws Exception {
        // Granted before the activity is built, so the permission check that onConnected leads to
        // finds it; the third test shows the other branch.
        shadowOf((Application) ctx).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Marg_Grivance_List list = Robolectric.buildActivity(Marg_Grivance_List.class).setup().get();
        // The fix is delivered before onConnected, and the distances asserted below are measured
        // from it; the second test uses the same order.
        list.onLocationChanged(devicePosition());
        list.onConnected(null);
        final ListView lv = list.findViewById(R.id.anmark_list);
        // The list fills asynchronously, so the test polls until an adapter is set instead of
        // asserting right after setup.
        StandIn.waitFor("the road grievances", () -> lv.getAdapter() != null);
        assertEquals(2, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("51000101", text(row, R.id.complaint_no));
        // Exact strings pin the whole display format, unit suffix included; the two rows differ in
        // decimal places (0.53 and 7.3), so both are checked.
        assertEquals("0.53 (KM)", text(row, R.id.tv_distance));
        assertEquals("7.3 (KM)", text(lv.getAdapter().getView(1, null, lv), R.id.tv_distance));

        // getView with a null convertView inflates a fresh row, and clicking its image link starts
        // the photo screen, whose intent nextStarted takes.
        row.findViewById(R.id.tv_view_image).performClick();
        Intent toImages = nextStarted(list);
        assertEquals(MargImageViewActivity.class.getName(), toImages.getComponent().getClassName());
        // The activity is built from the captured intent, so it sees whatever complaint data the
        // row put into it.
        final MargImageViewActivity images = Robolectric.buildActivity(MargImageViewActivity.class, toImages).setup().get();
        final ListView photos = images.findViewById(R.id.list_view);
        StandIn.waitFor("the photos", () -> photos.getAdapter() != null);
        // The photo caption joins a label and a date, and the assertion fixes that exact format.
        assertEquals("गड्ढा - 10/12/2026", text(photos.getAdapter().getView(0, null, photos), R.id.text));

        // The same row view is reused; its report link opens the action screen and also finishes
        // the list, which the assertion on isFinishing confirms.
        row.findViewById(R.id.tv_aakhya).performClick();
        Intent toAction = nextStarted(list);
        assertEquals("51000101", toAction.getStringExtra("complaintCode"));
        assertEquals("14301", toAction.getStringExtra("forewordId"));
        assertTrue(list.isFinishing());

        // Built from the intent carrying complaintCode and forewordId, the two values the saved
        // action is matched against.
        MargActionActivity action = Robolectric.buildActivity(MargActionActivity.class, toAction).setup().get();
        ((EditText) action.findViewById(R.id.et_tipani)).setText("गड्ढा भरवा दिया गया है।");
        // Saving with a remark should store an action "D" under forwardid 14301 and move complaint
        // 51000101 to state "disposed", checked after the dialog appears.
        action.findViewById(R.id.btn_save).performClick();
        waitForDialog("कार्यवाही सफलतापूर्वक दर्ज हो गयी है |");
        JSONObject saved = server.store.table("marg_actions").get(0);
        assertEquals("D", saved.getString("action"));
        assertEquals("14301", saved.getString("forwardid"));
        assertEquals("disposed", server.store.first("marg_complaints", "ComplaintCode", "51000101").getString("state"));
        // Dismissing the dialog starts the list screen again, since the earlier one finished.
        clickDialogOk();
        assertEquals(Marg_Grivance_List.class.getName(), nextStarted(action).getComponent().getClassName());
    }

    @Test
    public void turningOnGpsWhileTheListLoadsLoadsItOnce() throws Exception {
        shadowOf((Application) ctx).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Marg_Grivance_List list = Robolectric.buildActivity(Marg_Grivance_List.class).setup().get();
        list.onLocationChanged(devicePosition());
        list.onConnected(null);
        // Request code 1 with RESULT_OK is the answer the list receives when GPS is turned on,
        // delivered here while the first load is still running.
        list.onActivityResult(1, Activity.RESULT_OK, null);
        final ListView lv = list.findViewById(R.id.anmark_list);
        // Both conditions are awaited so that the adapter exists and no progress dialog from a
        // second load is still open.
        StandIn.waitFor("the road grievances, with no progress dialog left", () -> lv.getAdapter() != null
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        // The extra second and idle give any late duplicate load time to land; a count still at 2
        // shows the list loaded once.
        Thread.sleep(1000);
        idle();
        assertEquals(2, lv.getAdapter().getCount());
    }

    @Test
    public void withoutLocationPermissionNothingIsLoaded() {
        shadowOf((Application) ctx).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Marg_Grivance_List list = Robolectric.buildActivity(Marg_Grivance_List.class).setup().get();
        // With the permission denied, onConnected asks for it, and Robolectric records that
        // request as a started activity with the REQUEST_PERMISSIONS action.
        list.onConnected(null);
        Intent request = shadowOf(list).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        // Request code 2 with grant result -1 (PackageManager.PERMISSION_DENIED) answers the
        // request as refused.
        list.onRequestPermissionsResult(2, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        idle();
        assertNull(((ListView) list.findViewById(R.id.anmark_list)).getAdapter());
    }

    /** The device's fix, as the location provider reports it. */
    private static Location devicePosition() {
        // Fixed coordinates keep the distances asserted in the first test the same on every run,
        // while the time is the current clock.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(26.8467);
        location.setLongitude(80.9462);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
