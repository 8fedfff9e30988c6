/*
 * Walks the officer's defaulter drill-down through three screens. After logging in against a fresh
 * server, it clicks the defaulter figure in the third row of the home tab and checks the intent
 * that click started. It then builds the office-wise activity from that intent and reads its
 * table, clicks an office, and builds the department-wise activity from the next intent. Each
 * screen loads its data asynchronously, so a table is read only after StandIn.waitFor sees the row
 * count it expects.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.defaltar_officer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Session.logIn;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.dashboard_fragment.OfficerHomeFragment;
import in.nic.up.jansunwai.igrsofficials.dashboard.DashboardOfficer;
import in.nic.up.jansunwai.igrsofficials.m_officer.defalter.DefalterListSecondActivity;
import testsupport.StandIn;

/** A row's defaulter figure on the home tab opens the office-wise table, whose office opens the department-wise one. */
@RunWith(RobolectricTestRunner.class)
public class OfficeWiseDefaulterJobTest {

    @Before
    public void setUp() {
        logIn(StandIn.fresh(), RuntimeEnvironment.getApplication(), "officer1", "Officer@123");
        // The field outlives any one activity, so without this reset a kind left by an earlier run
        // could carry into this test.
        OfficerHomeFragment.RefetypeID = "0"; // the home tab keeps the last kind in a static field
    }

    /**
     * Assumes the child at row is a TableRow and its child at column is a TextView. A wrong layout
     * throws ClassCastException, and an index out of range makes getChildAt return null, which
     * fails with a NullPointerException.
     */
    static String cell(TableLayout table, int row, int column) {
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    @Test
    public void officeWiseThenDepartmentWiseDefaulters() {
        DashboardOfficer d = Robolectric.buildActivity(DashboardOfficer.class,
                new Intent().putExtra("SearchType", "main")).setup().get();
        ListView list = d.findViewById(R.id.complaintTypeList);
        // The adapter is only set once the home tab's rows have loaded, so calling getView before
        // this would dereference null.
        StandIn.waitFor("home tab rows", () -> list.getAdapter() != null);
        // row 3: सम्पूर्ण समाधान दिवस (type 3), the only type whose offices a level-5 officer can open
        list.getAdapter().getView(2, null, list).findViewById(R.id.tv_defaulter).performClick();
        Intent office = shadowOf(d).getNextStartedActivity();
        assertEquals("3", office.getStringExtra("compType"));

        Defaltar_Officer_List_Activity offices = Robolectric.buildActivity(Defaltar_Officer_List_Activity.class, office).setup().get();
        TableLayout table = offices.findViewById(R.id.table_layout);
        // Three children means a header at index 0 and two office rows, so index 1 is the first
        // office and index 2 is the second.
        StandIn.waitFor("office table", () -> table.getChildCount() == 3);
        assertEquals("तहसील स्तर", cell(table, 1, 0));
        // Columns 1 to 4 of the first office are joined with single spaces, so the four figures
        // are compared in one assertion.
        assertEquals("1 0 0 1", cell(table, 1, 1) + " " + cell(table, 1, 2) + " " + cell(table, 1, 3) + " " + cell(table, 1, 4));
        assertEquals("1", cell(table, 2, 1));

        ((TableRow) table.getChildAt(1)).getChildAt(0).performClick();
        Intent dept = shadowOf(offices).getNextStartedActivity();
        assertEquals("25", dept.getStringExtra("cd"));
        // The department screen receives the clicked row's office name as title2.
        assertEquals("तहसील स्तर", dept.getStringExtra("title2"));

        DefalterListSecondActivity depts = Robolectric.buildActivity(DefalterListSecondActivity.class, dept).setup().get();
        TableLayout table2 = depts.findViewById(R.id.table_layout);
        // As with the office table, the count includes a header row, so row 1 is the first
        // department.
        StandIn.waitFor("department table", () -> table2.getChildCount() == 3);
        assertEquals("राजस्व विभाग", cell(table2, 1, 0));
        assertEquals("1", cell(table2, 1, 2));
    }
}
