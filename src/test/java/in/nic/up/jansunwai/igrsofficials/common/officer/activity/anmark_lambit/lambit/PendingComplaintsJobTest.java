/*
 * Robolectric tests follow an officer's pending complaints from the dashboard drawer through the
 * type screen, the paged list and the work tree to the screens the tree's menu opens, and check
 * both the views and the StandInServer store. The public static helpers chain (typeScreen, list,
 * tree, menu, reportScreen), so each test can start at the screen it needs, and started() and
 * menu() consume recorded intents in order. Picked documents pass through DocProvider and the
 * shadow content resolver, and pdf() builds them from the seed PDF at a chosen size. Server-side
 * checks read, through forwarding(), the work_tree row named by the complaint's current forwardid.
 * Some tests make routes fail or refuse for part of the test.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Session.clickDialogOk;
import static testsupport.Session.complaint;
import static testsupport.Session.dialogMessage;
import static testsupport.Session.idle;
import static testsupport.Session.logIn;
import static testsupport.Session.pleaseWait;
import static testsupport.Session.shows;
import static testsupport.Session.waitForDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.dashboard.DashboardOfficer;
import in.nic.up.jansunwai.igrsofficials.util.ImageViewFragment;
import in.nic.up.jansunwai.igrsofficials.util.NewPdfViewerActivity;
import standin.StandInServer;
import testsupport.ReadOnlyProvider;
import testsupport.StandIn;

/**
 * Pending complaints of an officer: the type, the paged list, the work tree with its attachments, and the tree's
 * menu: a report with its document, the negative-news report, not for this office, and special close.
 */
@RunWith(RobolectricTestRunner.class)
public class PendingComplaintsJobTest {

    /**
     * More than 50 chars, so it passes the 50-character minimum that
     * shortReportAndTooBigFileAreRefused enforces; tests also find the saved report's tree row by
     * this exact text.
     */
    public static final String REPORT = "स्थलीय जांच की गई, ग्राम सभा की भूमि से अवैध कब्जा हटवा दिया गया है तथा आवेदक को अवगत करा दिया गया है।";

    private StandInServer server;
    private Context ctx;

    @Before
    public void setUp() {
        // Each test gets its own server from StandIn.fresh(), so counts such as the pending total
        // below are taken against that test's data.
        server = StandIn.fresh();
        ctx = RuntimeEnvironment.getApplication();
        // Logged in before any screen is built; pending complaints are later counted under
        // pending_userid 1001.
        logIn(server, ctx, "officer1", "Officer@123");
    }

    /** The type screen as the officer's dashboard opens it (drawer item "lambit"). */
    public static LambitCompTypeActivity typeScreen() {
        // The dashboard is built with SearchType "main"; the lambit drawer item is fired through
        // the menu rather than a click, and started() skips anything else the dashboard started
        // before the type screen.
        DashboardOfficer d = Robolectric.buildActivity(DashboardOfficer.class, new Intent().putExtra("SearchType", "main")).setup().get();
        ((NavigationView) d.findViewById(R.id.nvView)).getMenu().performIdentifierAction(R.id.lambit, 0);
        return Robolectric.buildActivity(LambitCompTypeActivity.class, started(d, LambitCompTypeActivity.class)).setup().get();
    }

    /** The list screen as the type screen opens it, with its first page loaded. */
    public static LambitComplaintListActivity list(String compType) {
        LambitComplaintListActivity a = Robolectric.buildActivity(LambitComplaintListActivity.class,
                new Intent().putExtra("CompType", compType).putExtra("From", "first")).setup().get();
        // The wait ends on the adapter or on this exact empty-list message, so list() also returns
        // for a type with nothing pending.
        StandIn.waitFor("the list", () -> ((ListView) a.findViewById(R.id.anmark_list)).getAdapter() != null
                || "सन्दर्भ उपलब्ध नहीं हैं |".equals(dialogMessage()));
        return a;
    }

    /** The tree screen of a row, opened by the row's button with the extras that MyAdapter puts. */
    public static LambitMarkingTreeActivity tree(LambitComplaintListActivity list, String code) {
        ListView lv = list.findViewById(R.id.anmark_list);
        View row = null;
        // The loop stops at the first row whose number starts with the code; with no match row
        // stays null, and the assertion below names the code.
        for (int i = 0; i < lv.getAdapter().getCount() && row == null; i++) {
            View r = lv.getAdapter().getView(i, null, lv);
            if (((TextView) r.findViewById(R.id.complaint_no)).getText().toString().startsWith(code)) row = r;
        }
        assertNotNull(code + " is listed", row);
        row.findViewById(R.id.btn_view_status).performClick();
        LambitMarkingTreeActivity t = Robolectric.buildActivity(LambitMarkingTreeActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Loading counts as done once list_agrsharit has an adapter, whose rows are the
        // complaint's work_tree entries.
        StandIn.waitFor("the tree", () -> ((ListView) t.findViewById(R.id.list_agrsharit)).getAdapter() != null);
        return t;
    }

    /** Opens the tree's menu and taps one item; returns the screen that it starts. */
    public static Intent menu(LambitMarkingTreeActivity t, int item) {
        // An item must be VISIBLE, not only present, before it is tapped, because items can be
        // laid out INVISIBLE, as layoutFabEdit is in specialClose.
        t.findViewById(R.id.fabSetting).performClick();
        assertEquals(View.VISIBLE, t.findViewById(item).getVisibility());
        t.findViewById(item).performClick();
        idle();
        // Returns the next recorded intent, or null if none was recorded; intents started earlier
        // and not yet taken would come first.
        return shadowOf(t).getNextStartedActivity();
    }

    /** The row of the tree that shows this report text. */
    static View treeRow(LambitMarkingTreeActivity t, String report) {
        ListView lv = t.findViewById(R.id.list_agrsharit);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View r = lv.getAdapter().getView(i, null, lv);
            // Matching is by equal text, and null is returned when no row has it, which lets wait
            // conditions poll with treeRow(...) != null.
            if (((TextView) r.findViewById(R.id.tv_aakhya)).getText().toString().equals(report)) return r;
        }
        return null;
    }

    /** Waits for the screen to start that activity (passing over the other intents started before it). */
    public static Intent started(Activity a, Class<?> screen) {
        // A one-slot array lets the lambda store its find, since locals used in a lambda must be
        // effectively final.
        Intent[] found = new Intent[1];
        StandIn.waitFor(screen.getSimpleName(), () -> {
            // Each poll takes started intents one by one until one names the screen; the ones
            // before it are removed and lost, while intents after the match stay queued.
            for (Intent i = shadowOf(a).getNextStartedActivity(); i != null && found[0] == null; i = shadowOf(a).getNextStartedActivity()) {
                // Intents without a component, such as implicit ones, are passed over.
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The forwarding of the complaint in the work tree that its current forward id names. */
    public static JSONObject forwarding(StandInServer server, String code) {
        // optString gives "" when the complaint has no forwardid, which then matches only a
        // work_tree row whose own forwardid is missing or empty; null comes back when no row
        // matches.
        String fid = complaint(server, code).optString("forwardid");
        for (JSONObject t : server.store.where("work_tree", "complaintcode", code)) {
            if (fid.equals(t.optString("forwardid"))) return t;
        }
        return null;
    }

    /** The names of the documents that the picker hands back (their bytes are registered with the resolver). */
    public static class DocProvider extends ReadOnlyProvider {
        /**
         * Static, so files put by one test stay for later ones; keys are names, and putting a name
         * again replaces the file, as happens with "aakhya.pdf", which several tests put.
         */
        static final Map<String, File> FILES = new HashMap<>();

        static Uri put(String name, File file) {
            FILES.put(name, file);
            // The authority must be the one pickPdf registers the provider under.
            return Uri.parse("content://pending.test.docs/" + name);
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // One row per query: the display name is the last path segment and the size is the
            // file's real length, e.g. the seed plus 614400 bytes for pdf(name, 600).
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            c.addRow(new Object[]{uri.getLastPathSegment(), FILES.get(uri.getLastPathSegment()).length()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as PDF, whatever the file holds.
            return "application/pdf";
        }
    }

    /** A PDF of about the given size (the seed's small PDF, padded with a comment). */
    public static File pdf(String name, int kb) throws Exception {
        // The copy goes to the app's cache dir as "picked-" plus the name, so the same name
        // overwrites the earlier copy.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked-" + name);
        // The seed is read by a path relative to the working directory the tests run in.
        Files.write(f.toPath(), Files.readAllBytes(new File("stubs/server/data/docs/pending_cdoc_4601.pdf").toPath()));
        // kb of 0 or 1 leaves the seed as is; for kb = 600 the pad is 600 × 1024 = 614400 bytes.
        if (kb > 1) {
            try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
                r.seek(r.length());
                byte[] pad = new byte[kb * 1024];
                java.util.Arrays.fill(pad, (byte) ' ');
                // The pad starts with '%' and is otherwise spaces, so the added bytes form one PDF
                // comment after the seed's end.
                pad[0] = '%';
                r.write(pad);
            }
        }
        return f;
    }

    /** Taps the choose button, picks "Browse Pdf" and hands back the file as the picker would. */
    public static void pickPdf(Activity a, int chooseButton, int pathView, String name, File file) {
        // Registering on every call keeps the provider present under "pending.test.docs" whichever
        // test picks first.
        Robolectric.setupContentProvider(DocProvider.class, "pending.test.docs");
        a.findViewById(chooseButton).performClick();
        idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        idle();
        // The picker request is taken as it was recorded, so the result below goes back with its
        // request code.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri uri = DocProvider.put(name, file);
        // The resolver serves a new stream over the file each time the app opens the URI, while
        // DocProvider's query gives its name and size.
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new java.io.FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        // The result carries the content URI as its data, in the form a document picker returns.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        // Picking counts as done when the path view's text ends with the file's name.
        StandIn.waitFor("the picked file", () -> ((TextView) a.findViewById(pathView)).getText().toString().endsWith(name));
    }

    /** The report screen as the tree's menu opens it. */
    public static Upload_Akhya_Activity reportScreen(StandInServer server, String compType, String code) {
        LambitMarkingTreeActivity t = tree(list(compType), code);
        // For a type "4" complaint the save item opens Upload_Akhya_Activity; for 16000014 of type
        // "1" the same item opens NegativeNews_Upload_Akhya_Activity.
        Intent i = menu(t, R.id.layoutFabSave);
        assertEquals(Upload_Akhya_Activity.class.getName(), i.getComponent().getClassName());
        Upload_Akhya_Activity u = Robolectric.buildActivity(Upload_Akhya_Activity.class, i).setup().get();
        // idle() lets work posted during setup run before the test reads the screen's blocks.
        idle();
        return u;
    }

    @Test
    public void pendingListToTheTreeAndItsAttachment() throws Exception {
        LambitCompTypeActivity type = typeScreen();
        StandIn.waitFor("the types", () -> type.findViewById(R.id.rb_online_complaint).getVisibility() == View.VISIBLE);
        // The document block stays hidden on this screen, and choosing online complaints makes the
        // search start the list with CompType "4".
        assertEquals(View.GONE, type.findViewById(R.id.ll_doc_upload).getVisibility());
        ((RadioButton) type.findViewById(R.id.rb_online_complaint)).setChecked(true);
        type.findViewById(R.id.btn_search).performClick();
        Intent i = shadowOf(type).getNextStartedActivity();
        assertEquals("4", i.getStringExtra("CompType"));

        // The expected total is counted from the store: complaints in state "pending" for user
        // 1001 of type "4". More than 10 are needed so that a second page exists; with 13, for
        // example, page 2 would hold 3 rows.
        int pending = 0;
        for (JSONObject c : server.store.table("complaints")) {
            if ("pending".equals(c.optString("state")) && "1001".equals(c.optString("pending_userid")) && "4".equals(c.optString("comptype"))) pending++;
        }
        assertTrue(pending > 10);
        LambitComplaintListActivity list = Robolectric.buildActivity(LambitComplaintListActivity.class, i).setup().get();
        ListView lv = list.findViewById(R.id.anmark_list);
        StandIn.waitFor("page 1", () -> lv.getAdapter() != null);
        assertEquals(10, lv.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_footer).getVisibility());
        list.findViewById(R.id.buttonnext).performClick();
        // The current page is read from tv_current, which shows "2" after next and "1" after prev.
        StandIn.waitFor("page 2", () -> "2".equals(((TextView) list.findViewById(R.id.tv_current)).getText().toString()));
        assertEquals(pending - 10, ((ListView) list.findViewById(R.id.anmark_list)).getAdapter().getCount());
        list.findViewById(R.id.buttonprev).performClick();
        StandIn.waitFor("page 1 again", () -> "1".equals(((TextView) list.findViewById(R.id.tv_current)).getText().toString()));

        View first = lv.getAdapter().getView(0, null, lv);
        assertTrue(((TextView) first.findViewById(R.id.complaint_no)).getText().toString().startsWith("46000001"));
        // The row's doc button starts the viewer, and the file named by PATH in the cache dir
        // holds the same bytes as the server document cdoc4601.
        first.findViewById(R.id.btn_doc).performClick();
        Intent viewer = started(list, NewPdfViewerActivity.class);
        assertArrayEquals(server.store.documents.get("cdoc4601").data,
                Files.readAllBytes(new File(list.getCacheDir(), viewer.getStringExtra("PATH")).toPath()));

        LambitMarkingTreeActivity t = tree(list, "46000001");
        // The tree shows one row per work_tree entry of the complaint.
        assertEquals(server.store.where("work_tree", "complaintcode", "46000001").size(),
                ((ListView) t.findViewById(R.id.list_agrsharit)).getAdapter().getCount());
        View reported = treeRow(t, "प्रकरण उप जिलाधिकारी सदर को जांच हेतु अग्रसारित किया गया।");
        // The row with this report has its attachment link shown, and tapping it opens the
        // attachment as an ImageViewFragment.
        assertEquals(View.VISIBLE, reported.findViewById(R.id.ll_aatechment).getVisibility());
        reported.findViewById(R.id.ll_aatechment).performClick();
        StandIn.waitFor("the photo", () -> ((FragmentActivity) t).getSupportFragmentManager().findFragmentByTag("fragment_alert") instanceof ImageViewFragment);
    }

    @Test
    public void aFailedFirstPageSaysSo() {
        // With this route down the first page fails; the list screen shows the slow-connection
        // note and stays open.
        StandIn.down("get-grievance-office-level");
        LambitComplaintListActivity list = Robolectric.buildActivity(LambitComplaintListActivity.class,
                new Intent().putExtra("CompType", "4").putExtra("From", "first")).setup().get();
        StandIn.waitFor("the note", () -> shows(list, "Slow Internet connection please try again"));
        assertFalse(list.isFinishing());
    }

    @Test
    public void reportWithDocumentShowsInTheTreeAndDownloads() throws Exception {
        Upload_Akhya_Activity u = reportScreen(server, "4", "46000001");
        assertEquals("46000001", ((TextView) u.findViewById(R.id.tv_complaint_no)).getText().toString());
        // No witness block for this complaint; witnessesAndPlaceWhenAskedForThem shows one for
        // 46000002.
        assertEquals(View.GONE, u.findViewById(R.id.layout_witness).getVisibility());
        ((EditText) u.findViewById(R.id.et_nistaran_akhya)).setText(REPORT);
        ((RadioButton) u.findViewById(R.id.rg_dispose_yes)).setChecked(true);
        // kb 0 gives the unpadded seed, well under the 500 KB limit checked elsewhere.
        File doc = pdf("aakhya.pdf", 0);
        pickPdf(u, R.id.btn_cm_aakhya_choose, R.id.tv_cm_office_aakhya_path, "aakhya.pdf", doc);
        u.findViewById(R.id.btn_save_doc).performClick();
        waitForDialog("आख्या सफलता पूर्वक दर्ज हो गया हैं |");

        // The saved report lands on the forwarding row: its text, attachment flag "1", atrok "1",
        // and a document under r_mongo_ref_key holding the picked file's bytes.
        JSONObject row = forwarding(server, "46000001");
        assertEquals(REPORT, row.getString("r_akhya"));
        assertEquals("1", row.getString("r_attachment"));
        assertEquals("1", row.getJSONObject("atr").getString("atrok"));
        assertArrayEquals(Files.readAllBytes(doc.toPath()), server.store.documents.get(row.getString("r_mongo_ref_key")).data);
        assertEquals("aakhya_uploaded", complaint(server, "46000001").getString("state"));
        clickDialogOk();
        // OK on the success message finishes the report screen.
        assertTrue(u.isFinishing());

        // Only page 1 is checked for 46000001 no longer being listed.
        LambitComplaintListActivity list = list("4");
        ListView lv = list.findViewById(R.id.anmark_list);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            assertFalse(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.complaint_no)).getText().toString().startsWith("46000001"));
        }
        // 46000001 has left the list, so the tree is built straight from the extras a row would
        // pass.
        LambitMarkingTreeActivity t = Robolectric.buildActivity(LambitMarkingTreeActivity.class, new Intent()
                .putExtra("ComplaintCode", "46000001").putExtra("forwardId", "9101").putExtra("compType", "4")
                .putExtra("isAutoForwarded", "0").putExtra("feedbackStatus", "P").putExtra("isSpecialClose", "0").putExtra("sopFlag", "0"))
                .setup().get();
        StandIn.waitFor("the tree", () -> treeRow(t, REPORT) != null);
        treeRow(t, REPORT).findViewById(R.id.ll_aatechment).performClick();
        // Now the attachment opens the PDF viewer with exactly the bytes that were picked.
        Intent viewer = started(t, NewPdfViewerActivity.class);
        assertArrayEquals(Files.readAllBytes(doc.toPath()),
                Files.readAllBytes(new File(t.getCacheDir(), viewer.getStringExtra("PATH")).toPath()));
    }

    @Test
    public void negativeNewsReportNeedsItsDocument() throws Exception {
        LambitMarkingTreeActivity t = tree(list("1"), "16000014");
        Intent i = menu(t, R.id.layoutFabSave);
        assertEquals(NegativeNews_Upload_Akhya_Activity.class.getName(), i.getComponent().getClassName());
        NegativeNews_Upload_Akhya_Activity n = Robolectric.buildActivity(NegativeNews_Upload_Akhya_Activity.class, i).setup().get();
        ((EditText) n.findViewById(R.id.et_nistaran_akhya)).setText(REPORT);
        ((RadioButton) n.findViewById(R.id.rb_negativenews_yes)).setChecked(true);
        // With the yes choice, ll_sampadakpatr stays hidden and only the report's document is
        // picked.
        assertEquals(View.GONE, n.findViewById(R.id.ll_sampadakpatr).getVisibility());
        pickPdf(n, R.id.btn_cm_aakhya_choose, R.id.tv_cm_office_aakhya_path, "news.pdf", pdf("news.pdf", 0));
        n.findViewById(R.id.btn_save_doc).performClick();
        // No dialog is awaited; the save counts as done when the store shows "aakhya_uploaded".
        StandIn.waitFor("saved", () -> "aakhya_uploaded".equals(complaint(server, "16000014").optString("state")));
        JSONObject row = forwarding(server, "16000014");
        assertEquals(REPORT, row.getString("r_akhya"));
        assertEquals("1", row.getString("r_attachment"));
        // On this path atr holds act_officername "1" and act_officerpost "0".
        assertEquals("1", row.getJSONObject("atr").getString("act_officername"));
        assertEquals("0", row.getJSONObject("atr").getString("act_officerpost"));
    }

    @Test
    public void aReportTheServerRefusesWithAStatusOfItsOwnSaysSo() throws Exception {
        // getAndSet(false) makes a handler answer status "0" only on the first call after refused
        // is set to true, and later calls get null. Setting it true before each save gives each
        // screen exactly one refusal.
        AtomicBoolean refused = new AtomicBoolean(true);
        for (String route : new String[]{"upload-akhya-shikatkarta", "negativenews-upload-akhya-shikatkarta"}) {
            server.route(route, req -> refused.getAndSet(false)
                    ? StandInServer.Answer.result(new JSONArray().put(new JSONObject().put("status", "0"))) : null);
        }
        // The finally clears refused so the handlers stop refusing even when an assertion fails
        // midway.
        try {
            Activity report = reportScreen(server, "4", "46000008");
            ((RadioButton) report.findViewById(R.id.rg_dispose_yes)).setChecked(true);
            Activity news = Robolectric.buildActivity(NegativeNews_Upload_Akhya_Activity.class,
                    menu(tree(list("1"), "16000014"), R.id.layoutFabSave)).setup().get();
            ((RadioButton) news.findViewById(R.id.rb_negativenews_yes)).setChecked(true);
            // Both screens go through the same steps; only their yes radios, set above, differ.
            for (Activity a : new Activity[]{report, news}) {
                refused.set(true);
                ((EditText) a.findViewById(R.id.et_nistaran_akhya)).setText(REPORT);
                pickPdf(a, R.id.btn_cm_aakhya_choose, R.id.tv_cm_office_aakhya_path, "aakhya.pdf", pdf("aakhya.pdf", 0));
                a.findViewById(R.id.btn_save_doc).performClick();
                waitForDialog("आख्या दर्ज नहीं हो पाया है कृपया दुबारा दर्ज करें |");
                // pleaseWait() is false once the refusal message shows.
                assertFalse(pleaseWait());
            }
        } finally {
            refused.set(false);
        }
    }

    @Test
    public void notForThisOfficeReturnsTheComplaint() {
        LambitMarkingTreeActivity t = tree(list("4"), "46000006");
        // For 46000006 the edit item opens NotForOfficeAct, whose remark form is the latest
        // dialog.
        Intent i = menu(t, R.id.layoutFabEdit);
        NotForOfficeAct n = Robolectric.buildActivity(NotForOfficeAct.class, i).setup().get();
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_txt)).setText("यह सन्दर्भ इस कार्यालय से सम्बन्धित नहीं है, विकास विभाग से सम्बन्धित है।");
        d.findViewById(R.id.save).performClick();
        waitForDialog("शिकायत सफलता पूर्वक प्रेषित अधिकारी को वापस कर दी गयी है|");
        assertEquals("returned", complaint(server, "46000006").optString("state"));
        clickDialogOk();
        // OK sends the officer back to the pending list of the same type, CompType "4".
        Intent back = shadowOf(n).getNextStartedActivity();
        assertEquals(LambitComplaintListActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("4", back.getStringExtra("CompType"));
    }

    @Test
    public void specialClose() {
        LambitMarkingTreeActivity t = tree(list("4"), "46000003");
        t.findViewById(R.id.fabSetting).performClick();
        // For 46000003 the edit item is present but INVISIBLE, so menu(), which requires VISIBLE,
        // is not used here.
        assertEquals(View.INVISIBLE, t.findViewById(R.id.layoutFabEdit).getVisibility());
        t.findViewById(R.id.layoutSplClose).performClick();
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) d.findViewById(R.id.rg_dispose_no)).setChecked(true);
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_disposeType_sh).getVisibility());
        ((RadioButton) d.findViewById(R.id.rg_dispose_yes)).setChecked(true);
        ((EditText) d.findViewById(R.id.et_spl_aakhya)).setText("आवेदक की समस्या का समाधान कर दिया गया है।");
        d.findViewById(R.id.btn_spl_save).performClick();
        waitForDialog("शिकायत स्पेशल क्लोज हो गया हैं |");
        // Special close leaves state "special_closed", the text in r_akhya, and p_atrok "1".
        assertEquals("special_closed", complaint(server, "46000003").optString("state"));
        JSONObject row = forwarding(server, "46000003");
        assertEquals("आवेदक की समस्या का समाधान कर दिया गया है।", row.optString("r_akhya"));
        assertEquals("1", row.optJSONObject("atr").optString("p_atrok"));
    }

    // ---- branches of the report screen

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding: a PDF is no picture, so the shrinking keeps its size
    public void shortReportAndTooBigFileAreRefused() throws Exception {
        Upload_Akhya_Activity u = reportScreen(server, "4", "46000007");
        ((RadioButton) u.findViewById(R.id.rg_dispose_yes)).setChecked(true);
        ((EditText) u.findViewById(R.id.et_nistaran_akhya)).setText("जांच की गई।");
        u.findViewById(R.id.btn_save_doc).performClick();
        assertEquals("निस्तारण आख्या विवरण 50 या 50 अक्षर से ज्यादा दर्ज करें|", dialogMessage());

        ((EditText) u.findViewById(R.id.et_nistaran_akhya)).setText(REPORT);
        // A 600 KB pad takes the file past the 500 KB limit, and the message names that limit.
        pickPdf(u, R.id.btn_cm_aakhya_choose, R.id.tv_cm_office_aakhya_path, "big.pdf", pdf("big.pdf", 600));
        u.findViewById(R.id.btn_save_doc).performClick();
        assertEquals("फाइल का साइज़ 500 kb से अधिक है | फाइल का साइज़ 500 kb से अधिक न हो |", dialogMessage());
        // Neither refusal saved anything: the complaint is still "pending" and r_akhya is empty.
        assertEquals("pending", complaint(server, "46000007").optString("state"));
        assertEquals("", forwarding(server, "46000007").optString("r_akhya"));
    }

    @Test
    public void witnessesAndPlaceWhenAskedForThem() {
        Upload_Akhya_Activity u = reportScreen(server, "4", "46000002");
        // For 46000002 the witness block shows once the screen has loaded, while the complainant
        // block stays hidden.
        StandIn.waitFor("the witness block", () -> u.findViewById(R.id.layout_witness).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, u.findViewById(R.id.ll_shikayatkarta).getVisibility());
        ((RadioButton) u.findViewById(R.id.rb_yes)).setChecked(true);
        // Answering yes also shows the place block ll_location.
        assertEquals(View.VISIBLE, u.findViewById(R.id.ll_location).getVisibility());
        ((EditText) u.findViewById(R.id.et_nistaran_akhya)).setText(REPORT);
        ((RadioButton) u.findViewById(R.id.rg_dispose_yes)).setChecked(true);
        u.findViewById(R.id.btn_save_doc).performClick();
        // Saving with no witness names is refused with the first-witness message.
        assertEquals("प्रथम गवाह का नाम  भरें |", dialogMessage());

        // District, tehsil and village are picked in that order, each from its own list dialog.
        pick(u, R.id.ll_district, "लखनऊ");
        pick(u, R.id.ll_tehsil, "सदर");
        pick(u, R.id.ll_village, "चिनहट");
        ((EditText) u.findViewById(R.id.et_gatano)).setText("101");
        // The plot lookup for number 101 fills the spinner with 2 entries before saving.
        u.findViewById(R.id.btn_gata_details).performClick();
        Spinner gata = u.findViewById(R.id.spn_gata_details);
        StandIn.waitFor("the plots", () -> gata.getAdapter() != null && gata.getAdapter().getCount() == 2);
        idle();
        ((EditText) u.findViewById(R.id.et_first_witness_name)).setText("रामू");
        ((EditText) u.findViewById(R.id.et_first_witness_mobile)).setText("9839000011");
        ((EditText) u.findViewById(R.id.et_second_witness_name)).setText("श्यामू");
        ((EditText) u.findViewById(R.id.et_second_witness_mobile)).setText("9839000012");
        u.findViewById(R.id.btn_save_doc).performClick();
        waitForDialog("आख्या सफलता पूर्वक दर्ज हो गया हैं |");
        // The place and plot reach atr: flag "1", villageId "111", khasra_no "101" and isgata_flag
        // "1".
        JSONObject atr = forwarding(server, "46000002").optJSONObject("atr");
        assertEquals("1", atr.optString("flag"));
        assertEquals("111", atr.optString("villageId"));
        assertEquals("101", atr.optString("khasra_no"));
        assertEquals("1", atr.optString("isgata_flag"));

        // 46000004 shows the complainant block instead, and saving without its contact status is
        // refused.
        Upload_Akhya_Activity complainant = reportScreen(server, "4", "46000004");
        StandIn.waitFor("the complainant block", () -> complainant.findViewById(R.id.ll_shikayatkarta).getVisibility() == View.VISIBLE);
        ((EditText) complainant.findViewById(R.id.et_nistaran_akhya)).setText(REPORT);
        ((RadioButton) complainant.findViewById(R.id.rg_dispose_yes)).setChecked(true);
        complainant.findViewById(R.id.btn_save_doc).performClick();
        assertEquals("निस्तारण स्थल पर शिकायतकर्ता से सम्पर्क स्थिति भरे |", dialogMessage());
    }

    /** Taps a place picker and picks the row with this text in its list dialog. */
    static void pick(Activity a, int picker, String text) {
        a.findViewById(picker).performClick();
        // The condition clicks the matching row itself and only then returns true, so the click
        // happens once; a dialog not yet shown, not yet filled or lacking the text makes it poll
        // again.
        StandIn.waitFor("the list of " + text, () -> {
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            ListView l = d == null ? null : d.findViewById(R.id.list_item);
            // isShowing() is checked so that an earlier, dismissed list dialog is not used.
            if (l == null || l.getAdapter() == null || !d.isShowing()) return false;
            for (int i = 0; i < l.getAdapter().getCount(); i++) {
                if (((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.company)).getText().toString().equals(text)) {
                    l.performItemClick(null, i, i);
                    return true;
                }
            }
            return false;
        });
        idle();
    }

    @Test
    public void reasonSixNeedsACheckedCaseNumber() {
        Upload_Akhya_Activity u = reportScreen(server, "4", "46000008");
        ((EditText) u.findViewById(R.id.et_nistaran_akhya)).setText(REPORT);
        ((RadioButton) u.findViewById(R.id.rg_dispose_no)).setChecked(true);
        // "No" shows the reason block; saving without a reason is refused and the complaint stays
        // "pending".
        assertEquals(View.VISIBLE, u.findViewById(R.id.ll_disposeType_sh).getVisibility());
        u.findViewById(R.id.btn_save_doc).performClick();
        assertEquals("कृपया आवेदक की अपेक्षा के अनुरूप निस्तारण न होने का कारण चुनें |", dialogMessage());
        assertEquals("pending", complaint(server, "46000008").optString("state"));
        // This reason shows the case number block and disables save until a number passes the
        // check.
        pick(u, R.id.ll_disposeType, "प्रकरण राजस्व न्यायालय में विचाराधीन है");
        assertEquals(View.VISIBLE, u.findViewById(R.id.ll_vaad_no).getVisibility());
        assertFalse(u.findViewById(R.id.btn_save_doc).isEnabled());

        EditText vaad = u.findViewById(R.id.et_vaad_number);
        vaad.setText("T999");
        // Focus in and then out starts the check of the case number.
        vaad.requestFocus();
        vaad.clearFocus();
        // "T999" is rejected and save stays disabled.
        waitForDialog("वाद संख्या अमान्य है |");
        assertFalse(u.findViewById(R.id.btn_save_doc).isEnabled());

        // With rcms_service.asmx down, the check shows a ProgressDialog that closes without
        // enabling save.
        StandIn.down("rcms_service.asmx");
        vaad.setText("T202600112233");
        vaad.requestFocus();
        vaad.clearFocus();
        android.app.Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof android.app.ProgressDialog);
        StandIn.waitFor("the failed check to end", () -> !wait.isShowing());
        assertFalse(u.findViewById(R.id.btn_save_doc).isEnabled());
        // After StandIn.up() the same number is checked again, is accepted, and save becomes
        // enabled.
        StandIn.up();

        vaad.setText("T202600112233");
        vaad.requestFocus();
        vaad.clearFocus();
        waitForDialog("वाद संख्या सफलतापूर्व मान्य हो गया है | |");
        assertTrue(u.findViewById(R.id.btn_save_doc).isEnabled());
        u.findViewById(R.id.btn_save_doc).performClick();
        waitForDialog("आख्या सफलता पूर्वक दर्ज हो गया हैं |");
        JSONObject atr = forwarding(server, "46000008").optJSONObject("atr");
        // The report is saved with atrok "6" and the checked case number as vadno.
        assertEquals("6", atr.optString("atrok"));
        assertEquals("T202600112233", atr.optString("vadno"));
    }
}
