/*
 * Tests for a report whose document never reached the server, kept as a row in ComplaintHelper's
 * local database. The first test seeds that row directly. It then walks from the type screen
 * through Upload_Doc_First_Act's list into Upload_Doc_Second_Act, uploads a PDF, and checks the
 * forwarding record, the stored bytes and the emptied local table. The second test makes the
 * report screen's upload fail with a text file, then checks that the complaint is kept locally,
 * the second upload screen is opened for it, and the server leaves it pending. Screens, files and
 * the file picker come from PendingComplaintsJobTest's static helpers.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit;

import static in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit.PendingComplaintsJobTest.REPORT;
import static in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit.PendingComplaintsJobTest.forwarding;
import static in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit.PendingComplaintsJobTest.pdf;
import static in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit.PendingComplaintsJobTest.pickPdf;
import static in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit.PendingComplaintsJobTest.reportScreen;
import static in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit.PendingComplaintsJobTest.started;
import static in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit.PendingComplaintsJobTest.typeScreen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Session.clickDialogOk;
import static testsupport.Session.logIn;
import static testsupport.Session.waitForDialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit.LambitCompTypeActivity;
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit.Upload_Akhya_Activity;
import in.nic.up.jansunwai.igrsofficials.database.ComplaintHelper;
import in.nic.up.jansunwai.igrsofficials.database.ComplaintModel;
import standin.StandInServer;
import testsupport.StandIn;

/**
 * The incomplete-report upload: a report whose document did not go up is kept in the phone's database; the type
 * screen then offers the incomplete-upload list, and the document is uploaded for that report.
 */
@RunWith(RobolectricTestRunner.class)
public class IncompleteUploadJobTest {

    private StandInServer server;
    /**
     * The application context, needed both to log in and to open ComplaintHelper's local database.
     */
    private Context ctx;

    @Before
    public void setUp() {
        server = StandIn.fresh();
        ctx = RuntimeEnvironment.getApplication();
        logIn(server, ctx, "officer1", "Officer@123");
    }

    @Test
    public void documentUploadedForTheKeptReport() throws Exception {
        // 46000017's report was saved without its document; the phone kept it as the report screen does
        new ComplaintHelper(ctx).addComplaint("46000017", "");
        // The type screen is expected to show its document-upload section because a kept report
        // now exists.
        LambitCompTypeActivity type = typeScreen();
        assertEquals(View.VISIBLE, type.findViewById(R.id.ll_doc_upload).getVisibility());
        type.findViewById(R.id.btn_doc_upload).performClick();
        // started returns the intent the type screen fired for Upload_Doc_First_Act, from which
        // the list screen is built.
        Upload_Doc_First_Act first = Robolectric.buildActivity(Upload_Doc_First_Act.class, started(type, Upload_Doc_First_Act.class)).setup().get();
        ListView lv = first.findViewById(R.id.list_view);
        // Exactly one row, matching the single complaint seeded above.
        assertEquals(1, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("46000017", ((TextView) row.findViewById(R.id.tv_complaint_no)).getText().toString());
        row.findViewById(R.id.btn_upload_file).performClick();

        // The row's upload button passes the complaint code on as the "complaintcode" extra, which
        // the second screen shows below.
        Intent i = started(first, Upload_Doc_Second_Act.class);
        assertEquals("46000017", i.getStringExtra("complaintcode"));
        Upload_Doc_Second_Act second = Robolectric.buildActivity(Upload_Doc_Second_Act.class, i).setup().get();
        assertEquals("46000017", ((TextView) second.findViewById(R.id.tv_complaint_no)).getText().toString());
        File doc = pdf("baad-me.pdf", 0);
        pickPdf(second, R.id.btn_cm_aakhya_choose, R.id.tv_cm_office_aakhya_path, "baad-me.pdf", doc);
        second.findViewById(R.id.btn_save_doc).performClick();
        waitForDialog("डॉक्यूमेंट सफलता पूर्वक दर्ज हो गया है |");

        JSONObject report = forwarding(server, "46000017");
        assertEquals("1", report.getString("r_attachment"));
        // The uploaded bytes, stored under the key that the forwarding row's r_mongo_ref_key
        // names, must equal the file's bytes exactly.
        assertArrayEquals(Files.readAllBytes(doc.toPath()), server.store.documents.get(report.getString("r_mongo_ref_key")).data);
        // A successful upload removes the kept row, so the incomplete list would now be empty.
        assertEquals(0, new ComplaintHelper(ctx).getAllComplaint().size());
        clickDialogOk();
        // Dismissing the success dialog returns to the list screen.
        assertEquals(Upload_Doc_First_Act.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedDocumentKeepsTheComplaintForLater() throws Exception {
        // reportScreen opens the report screen for complaint 46000009 under complaint type "4".
        Upload_Akhya_Activity u = reportScreen(server, "4", "46000009");
        ((EditText) u.findViewById(R.id.et_nistaran_akhya)).setText(REPORT);
        ((RadioButton) u.findViewById(R.id.rg_dispose_yes)).setChecked(true);
        // A .txt file picked where a PDF is expected leads to the failure dialog that the next
        // steps wait for.
        pickPdf(u, R.id.btn_cm_aakhya_choose, R.id.tv_cm_office_aakhya_path, "notes.txt", pdf("notes.txt", 0));
        u.findViewById(R.id.btn_save_doc).performClick();
        waitForDialog("डॉक्यूमेंट दर्ज नहीं हो पाया है |");
        clickDialogOk();

        // The refused upload leaves exactly this complaint as the first row in the local table.
        ComplaintModel kept = new ComplaintHelper(ctx).getAllComplaint().get(0);
        assertEquals("46000009", kept.getComplaint_code());
        // After the failure, the app moves straight to the second upload screen so the document
        // can be added later.
        Intent next = started(u, Upload_Doc_Second_Act.class);
        assertEquals("46000009", next.getStringExtra("complaintcode"));
        // The server keeps the complaint pending, since its document never arrived.
        assertEquals("pending", server.store.first("complaints", "complaintcode", "46000009").getString("state"));
    }
}
