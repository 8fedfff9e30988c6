package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit.sop_forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Session.idle;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import in.nic.up.jansunwai.igrsofficials.R;

/**
 * The gram-samaj land form (one of the six SOP forms, which the host starts): its parts show and hide as the
 * answers go, and save prints the answers.
 */
@RunWith(RobolectricTestRunner.class)
public class SopFormJobTest {

    private static void check(GramSamajKiZameenForm f, int radio) {
        ((RadioButton) f.findViewById(radio)).setChecked(true);
        idle();
    }

    private static int shown(GramSamajKiZameenForm f, int view) {
        return f.findViewById(view).getVisibility();
    }

    @Test
    public void gramSamajFormShowsItsPartsAsAnswered() throws Exception {
        GramSamajKiZameenForm f = Robolectric.buildActivity(GramSamajKiZameenForm.class).setup().get();
        assertEquals("राजस्व विभाग", ((TextView) f.findViewById(R.id.tv_toolbar)).getText().toString());
        assertEquals(View.GONE, shown(f, R.id.linearLayout_bhag2));

        check(f, R.id.rb_shrenee12_no_bhag1);
        assertEquals(View.VISIBLE, shown(f, R.id.ll_shrenee12_no_bhag1));
        assertEquals(View.GONE, shown(f, R.id.ll_shrenee12_yes_bhag1));
        assertEquals(View.GONE, shown(f, R.id.btn_save));
        check(f, R.id.rb_shrenee121_yes_bhag1);
        assertEquals(View.VISIBLE, shown(f, R.id.linearLayout_bhag2));
        assertEquals(View.GONE, shown(f, R.id.ll_shrenee121_no_bhag1));

        check(f, R.id.rb_jaach_ke_uprant_avedh_kabza_no);
        assertEquals(View.VISIBLE, shown(f, R.id.linearLayout_jaanch_ke_uprant_avedh_kabza_no));
        assertEquals(View.VISIBLE, shown(f, R.id.linearLayout_bhag3));
        check(f, R.id.rb_jaach_ke_uprant_avedh_kabza_yes);
        assertEquals(View.VISIBLE, shown(f, R.id.linearLayout_jaanch_ke_uprant_avedh_kabza_yes));
        assertEquals(View.GONE, shown(f, R.id.linearLayout_jaanch_ke_uprant_avedh_kabza_no));
        assertEquals(View.GONE, shown(f, R.id.linearLayout_bhag3));
        check(f, R.id.rb_muktkarayi_gayi_bhoomi_yes);
        assertEquals(View.VISIBLE, shown(f, R.id.ll_muktkarayi_gayi_bhoomi_yes));
        assertEquals(View.VISIBLE, shown(f, R.id.linearLayout_bhag3));

        f.findViewById(R.id.tv_hearing_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 11, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("05-12-2026", ((TextView) f.findViewById(R.id.tv_hearing_date)).getText().toString());

        check(f, R.id.rb_bhag3_maang_no);
        assertEquals(View.VISIBLE, shown(f, R.id.avshesh_bindu_ke_sambandh_me_linearlayout_bhag3));
        check(f, R.id.rb_krut_karyvahi_bhag3_yes);
        assertEquals(View.GONE, shown(f, R.id.avgat_nahi_karaye_jane_ka_karan_bhag3));
        assertEquals(View.VISIBLE, shown(f, R.id.btn_save));

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            f.findViewById(R.id.btn_save).performClick();
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString("UTF-8").contains("maang nishedhit Radio : no"));
        assertTrue(printed.toString("UTF-8").contains("kya shikayat maang stur Radio : yes"));
        assertTrue(printed.toString("UTF-8").contains("कृत कार्यवाही से अवगत करा दिया गया है ? yes"));
    }
}
