/*
 * Tests the defaulter reference screens, driven through Robolectric against a fresh server store
 * with user sub1 logged in. The type form's search button passes the complaint type and status to
 * the list screen as extras, and the list screen loads its rows in the background. Each test
 * therefore polls with StandIn.waitFor before it reads the adapter. The paging test adds rows to
 * the store so the list has two pages, takes the list endpoint down for one "next" tap, and checks
 * that the next tap still reaches page 2.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.defalter;

import static org.junit.Assert.assertEquals;
import static testsupport.Screens.text;
import static testsupport.Session.logIn;
import static testsupport.Session.nextStarted;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import in.nic.up.jansunwai.igrsofficials.R;
import standin.StandInServer;
import testsupport.StandIn;

/** Defaulter references: type and status, then the user's complaints past their target date. */
@RunWith(RobolectricTestRunner.class)
public class DefaulterReferencesJobTest {

    private StandInServer server;
    private Context ctx;

    @Before
    public void setUp() {
        // Each test starts from a new store, so the nine complaints the paging test adds do not
        // reach the other test.
        server = StandIn.fresh();
        ctx = RuntimeEnvironment.getApplication();
        // The login runs before any screen is built.
        logIn(server, ctx, "sub1", "Sub@123");
    }

    @Test
    public void theHelplineDefaultersOfTheUserAreListed() {
        Defalter_Comp_Type_Activity form = Robolectric.buildActivity(Defalter_Comp_Type_Activity.class).setup().get();
        // The search is made with the form's default choices, so the extras checked below are what
        // those defaults produce.
        form.findViewById(R.id.btn_search).performClick();
        Intent toList = nextStarted(form);
        assertEquals("9", toList.getStringExtra("CompType"));
        assertEquals("0", toList.getStringExtra("Status"));

        final Defalter_List_Activity list = Robolectric.buildActivity(Defalter_List_Activity.class, toList).setup().get();
        final ListView lv = list.findViewById(R.id.anmark_list);
        // The adapter is only set once the background load has answered, so reading it any earlier
        // would fail.
        StandIn.waitFor("the defaulters", () -> lv.getAdapter() != null);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("2", ((TextView) list.findViewById(R.id.tv_total_complaint)).getText().toString());
        // Passing a null convertView makes the adapter inflate a new row, whose views can then be
        // read.
        View first = lv.getAdapter().getView(0, null, lv);
        assertEquals("49000011(सामान्य)", ((TextView) first.findViewById(R.id.complaint_no)).getText().toString());
    }

    /** 11 defaulters: page 2 fails once, and the next tap on "next" asks for page 2 again. */
    @Test
    public void afterAFailedPageNextStillGoesToTheNextPage() throws Exception {
        // Row 49000011 serves as the template for the added complaints.
        JSONObject first = server.store.first("complaints", "complaintcode", "49000011");
        for (int i = 0; i < 9; i++) {
            // Parsing the template's text gives an independent copy, so changing complaintcode
            // leaves the original alone. The codes run from 49000100 to 49000108, which brings the
            // list from 2 to 11 defaulters.
            server.store.table("complaints").add(new JSONObject(first.toString()).put("complaintcode", "4900010" + i));
        }
        // The intent is built directly with the same extras the form produced in the first test.
        Intent toList = new Intent(ctx, Defalter_List_Activity.class).putExtra("CompType", "9").putExtra("Status", "0");
        Defalter_List_Activity list = Robolectric.buildActivity(Defalter_List_Activity.class, toList).setup().get();
        ListView lv = list.findViewById(R.id.anmark_list);
        // Page 1 shows 10 of the 11 rows, so page 2 should hold only 1.
        StandIn.waitFor("page 1", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 10);

        // Only the list request fails while the endpoint is down, so the first "next" tap gets no
        // page.
        StandIn.down("get-defaulter-reference-list");
        list.findViewById(R.id.buttonnext).performClick();
        // The failure counts as handled once the latest dialog is no longer showing.
        StandIn.waitFor("the failure", () -> !ShadowDialog.getLatestDialog().isShowing());
        StandIn.up();
        list.findViewById(R.id.buttonnext).performClick();
        // A single row means page 2 was asked for again, not page 3.
        StandIn.waitFor("page 2", () -> lv.getAdapter().getCount() == 1);
        // The page counter still reads 2, so the failed tap did not move it on.
        assertEquals("2", text(list, R.id.tv_current));
    }
}
