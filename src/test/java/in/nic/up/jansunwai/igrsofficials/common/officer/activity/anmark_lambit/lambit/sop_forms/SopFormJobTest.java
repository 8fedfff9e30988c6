/*
 * Robolectric tests that build each SOP form activity, tick radio buttons in a chosen order
 * through check, and assert which sections turn VISIBLE or GONE and what a save click prints to
 * System.out. Many tests answer a question and then overturn it, to show that the forms both hide
 * the dependent sections and blank the answers those sections held. A blanked answer shows in the
 * printout as its label followed directly by the line separator. Output is captured by swapping
 * System.out for a UTF-8 PrintStream over a byte buffer and restoring it in a finally block. The
 * last test checks DistrictAdapter's row binding on its own and uses a form only as the Context.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit.sop_forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Session.idle;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit.sop_forms.adapters.DistrictAdapter;
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit.sop_forms.models.DistrictModel;

/**
 * The gram-samaj land form (one of the six SOP forms, which the host starts): its parts show and hide as the
 * answers go, and save prints the answers.
 */
@RunWith(RobolectricTestRunner.class)
public class SopFormJobTest {

    /**
     * Appending END to an expected label pins the value as empty: "label : " + END matches only
     * when nothing follows the label on that printed line.
     */
    private static final String END = System.lineSeparator();

    /**
     * Checks the radios in argument order and calls idle() after each one, so the form's listeners
     * see the answers in the order a user would give them. A later radio in the same RadioGroup
     * unchecks an earlier one.
     */
    private static void check(Activity f, int... radios) {
        for (int radio : radios) {
            ((RadioButton) f.findViewById(radio)).setChecked(true);
            idle();
        }
    }

    /**
     * Returns the raw visibility constant, so callers compare it with View.VISIBLE or View.GONE; a
     * view left INVISIBLE would match neither.
     */
    private static int shown(Activity f, int view) {
        return f.findViewById(view).getVisibility();
    }

    /** What a tap on save prints. */
    private static String saved(Activity f) throws Exception {
        // The real stream is kept so it can be put back even when the click throws; without the
        // restore, later tests would print into this buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush and UTF-8 encoding make the Devanagari labels decode intact when the buffer is
        // read back with toString("UTF-8").
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            f.findViewById(R.id.btn_save).performClick();
        } finally {
            System.setOut(out);
        }
        // Decoded with the same charset the PrintStream used to write it.
        return printed.toString("UTF-8");
    }

    @Test
    public void gramSamajFormShowsItsPartsAsAnswered() throws Exception {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before any radio is checked.
        GramSamajKiZameenForm f = Robolectric.buildActivity(GramSamajKiZameenForm.class).setup().get();
        assertEquals("राजस्व विभाग", ((TextView) f.findViewById(R.id.tv_toolbar)).getText().toString());
        // Part two stays hidden until the part-one answers lead to it.
        assertEquals(View.GONE, shown(f, R.id.linearLayout_bhag2));

        // A "no" to the first question opens its own branch, and save stays hidden until the last
        // part is answered.
        check(f, R.id.rb_shrenee12_no_bhag1);
        assertEquals(View.VISIBLE, shown(f, R.id.ll_shrenee12_no_bhag1));
        assertEquals(View.GONE, shown(f, R.id.ll_shrenee12_yes_bhag1));
        assertEquals(View.GONE, shown(f, R.id.btn_save));
        // rb_shrenee121_yes_bhag1 is the answer that reveals part two and closes the shrenee121
        // "no" branch.
        check(f, R.id.rb_shrenee121_yes_bhag1);
        assertEquals(View.VISIBLE, shown(f, R.id.linearLayout_bhag2));
        assertEquals(View.GONE, shown(f, R.id.ll_shrenee121_no_bhag1));

        check(f, R.id.rb_jaach_ke_uprant_avedh_kabza_no);
        assertEquals(View.VISIBLE, shown(f, R.id.linearLayout_jaanch_ke_uprant_avedh_kabza_no));
        assertEquals(View.VISIBLE, shown(f, R.id.linearLayout_bhag3));
        // Switching the same question from no to yes swaps the branch shown and hides part three
        // again, until rb_muktkarayi_gayi_bhoomi_yes brings it back.
        check(f, R.id.rb_jaach_ke_uprant_avedh_kabza_yes);
        assertEquals(View.VISIBLE, shown(f, R.id.linearLayout_jaanch_ke_uprant_avedh_kabza_yes));
        assertEquals(View.GONE, shown(f, R.id.linearLayout_jaanch_ke_uprant_avedh_kabza_no));
        assertEquals(View.GONE, shown(f, R.id.linearLayout_bhag3));
        check(f, R.id.rb_muktkarayi_gayi_bhoomi_yes);
        assertEquals(View.VISIBLE, shown(f, R.id.ll_muktkarayi_gayi_bhoomi_yes));
        assertEquals(View.VISIBLE, shown(f, R.id.linearLayout_bhag3));

        // Clicking the date field opens a DatePickerDialog. Picker months are zero-based, so month
        // 11 shows as 12 in the day-month-year text, and day 5 is padded to 05.
        f.findViewById(R.id.tv_hearing_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 11, 5);
        // Only the positive button delivers the picked date to the form's listener, and idle()
        // then lets the text update.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("05-12-2026", ((TextView) f.findViewById(R.id.tv_hearing_date)).getText().toString());

        check(f, R.id.rb_bhag3_maang_no);
        assertEquals(View.VISIBLE, shown(f, R.id.avshesh_bindu_ke_sambandh_me_linearlayout_bhag3));
        // A "yes" to krut karyvahi hides the reason field and, as the last required answer, shows
        // save.
        check(f, R.id.rb_krut_karyvahi_bhag3_yes);
        assertEquals(View.GONE, shown(f, R.id.avgat_nahi_karaye_jane_ka_karan_bhag3));
        assertEquals(View.VISIBLE, shown(f, R.id.btn_save));

        // The same capture as saved(), written out inline.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            f.findViewById(R.id.btn_save).performClick();
        } finally {
            System.setOut(out);
        }
        // All three asserted lines come from the answers chosen above, one from each part that is
        // shown.
        assertTrue(printed.toString("UTF-8").contains("maang nishedhit Radio : no"));
        assertTrue(printed.toString("UTF-8").contains("kya shikayat maang stur Radio : yes"));
        assertTrue(printed.toString("UTF-8").contains("कृत कार्यवाही से अवगत करा दिया गया है ? yes"));
    }

    @Test
    public void abhilekhFormDropsPartTwoWhenTheFirstAnswerChangesAndSavesPartThree() throws Exception {
        Abhilekho_Me_Farzi_Pravishti_Form f = Robolectric.buildActivity(Abhilekho_Me_Farzi_Pravishti_Form.class).setup().get();
        // Part one is answered so that part two opens, and rb_farzi_pravishti_no_bhag2 is the
        // part-two answer that leads on to part three.
        check(f, R.id.rb_shrenee12_no_bhag1, R.id.rb_shrenee121_yes_bhag1, R.id.rb_farzi_pravishti_no_bhag2);
        check(f, R.id.rb_bhag3_maang_yes, R.id.rb_krut_karyvahi_bhag3_yes);
        assertTrue(saved(f).contains("krut karyavahi radio value yes" + END));

        // Flipping the first answer to yes hides part three and blanks the part-two and part-three
        // answers, so both labels below end with nothing.
        check(f, R.id.rb_shrenee12_yes_bhag1);
        assertEquals(View.GONE, shown(f, R.id.linearLayout_bhag3));
        String out = saved(f);
        assertTrue(out.contains("abhilekh parkikshan farzi pravishti radio value : " + END));
        assertTrue(out.contains("krut karyavahi radio value " + END));
    }

    @Test
    public void amalDaramadFormHidesAndClearsWhatALaterAnswerDrops() throws Exception {
        AmalDaramadForm f = Robolectric.buildActivity(AmalDaramadForm.class).setup().get();
        // A "no" to the first question alone leaves the shrenee121 "no" branch hidden, because
        // that branch depends on the next question.
        check(f, R.id.rb_shrenee12_no_bhag1);
        assertEquals(View.GONE, shown(f, R.id.ll_shrenee121_no_bhag1));
        check(f, R.id.rb_shrenee121_yes_bhag1, R.id.rb_court_order_rajsava_bhag2);
        check(f, R.id.rb_court_order_common_namantran_yes_bhag2, R.id.rb_bhag3_maang_yes);
        check(f, R.id.rb_krut_karyvahi_bhag3_yes);
        assertEquals(View.VISIBLE, shown(f, R.id.btn_save));
        // Changing the demand answer to no hides save and the reason field, so the earlier krut
        // karyvahi answer no longer completes the form.
        check(f, R.id.rb_bhag3_maang_no);
        assertEquals(View.GONE, shown(f, R.id.btn_save));
        assertEquals(View.GONE, shown(f, R.id.avgat_nahi_karaye_jane_ka_karan_bhag3));

        // Re-answering krut karyvahi after another court-order choice still leaves save hidden, so
        // that choice keeps the form incomplete.
        check(f, R.id.rb_krut_karyvahi_bhag3_yes, R.id.rb_court_order_other_bhag2);
        assertEquals(View.GONE, shown(f, R.id.btn_save));

        // rb_shrenee121_no_bhag1 blanks the court-order question, its sub-answer and the
        // part-three answer in the printout.
        check(f, R.id.rb_shrenee121_no_bhag1);
        String out = saved(f);
        assertTrue(out.contains("किस न्यायालय के आदेश का अमल दरामद किया जाना है ? : " + END));
        assertTrue(out.contains("समाहित हो गया हैं ? " + END));
        assertTrue(out.contains("कृत कार्यवाही से अवगत करा दिया गया है ? " + END));
    }

    @Test
    public void bhrashtacharFormSavesTheSubAnswerAndNoInventedOnes() throws Exception {
        BhrasthaChar f = Robolectric.buildActivity(BhrasthaChar.class).setup().get();
        check(f, R.id.rb_shrenee12_no_bhag1, R.id.rb_shrenee121_yes_bhag1, R.id.rb_shikayatkarta_samanyanagrik);
        // rb_shrenee121_no_bhag1 comes last, so it overturns the complainant-type, affidavit and
        // inquiry answers given before it.
        check(f, R.id.rb_sapathpatra_sakshay_yes, R.id.rb_jachkigayi_yes, R.id.rb_shrenee121_no_bhag1);
        assertEquals(View.GONE, shown(f, R.id.ll_sapathpatra_sakshay_yes));
        // Each sub-answer prints as an empty value rather than as a value the user never chose.
        String out = saved(f);
        assertTrue(out.contains("kya shikayat maang stur Radio : no" + END));
        assertTrue(out.contains("Sapath patra or sakshya Radio Value : " + END));
        assertTrue(out.contains("MP/MLA/ : " + END));
        assertTrue(out.contains("jach ki gayi : " + END));
    }

    @Test
    public void paimaishFormSavesEveryPartAndClearsWhatAnAnswerDrops() throws Exception {
        PaimaishSmabandhiPrakranForm f = Robolectric.buildActivity(PaimaishSmabandhiPrakranForm.class).setup().get();
        // The measurement path is answered fully here, down to possession and both part-three
        // questions.
        check(f, R.id.rb_shrenee12_no_bhag1, R.id.rb_shrenee121_yes_bhag1, R.id.rb_sabhi_paksh_paimaish_hetu_yes);
        check(f, R.id.rb_paimaish_ki_gayi_yes, R.id.rb_paimaish_ke_baad_yes, R.id.rb_sambandhit_kabza_yes);
        check(f, R.id.rb_bhag3_maang_yes, R.id.rb_krut_karyvahi_bhag3_yes);
        String out = saved(f);
        assertTrue(out.contains("kya shikayat maang stur Radio : yes" + END));
        assertTrue(out.contains("bhag3 krut karyavahi : yes" + END));

        // The second round takes the no-measurement path, so the possession answer from the first
        // round is blanked while the revenue-court answer is printed.
        check(f, R.id.rb_sabhi_paksh_paimaish_hetu_no, R.id.rb_sambandhit_vaad_no, R.id.rb_rajsvanyayalya_vaad_yes);
        check(f, R.id.rb_bhag3_maang_no, R.id.rb_krut_karyvahi_bhag3_yes);
        out = saved(f);
        assertTrue(out.contains("Sambandhit kabza : " + END));
        assertTrue(out.contains("Rajsv nyayalya vaad : yes" + END));

        // A "no" to shrenee121 hides part three and clears both dispute answers as well as the
        // demand answer.
        check(f, R.id.rb_shrenee121_no_bhag1);
        assertEquals(View.GONE, shown(f, R.id.linearLayout_bhag3));
        out = saved(f);
        assertTrue(out.contains("kya shikayat maang stur Radio : no" + END));
        assertTrue(out.contains("Sambandhit vaad : " + END));
        assertTrue(out.contains("Rajsv nyayalya vaad : " + END));
    }

    @Test
    public void paimaishFormDropsThePossessionAnswerWhenAfterMeasurementTurnsNo() throws Exception {
        PaimaishSmabandhiPrakranForm f = Robolectric.buildActivity(PaimaishSmabandhiPrakranForm.class).setup().get();
        check(f, R.id.rb_shrenee12_no_bhag1, R.id.rb_shrenee121_yes_bhag1, R.id.rb_sabhi_paksh_paimaish_hetu_yes);
        check(f, R.id.rb_paimaish_ki_gayi_yes, R.id.rb_paimaish_ke_baad_yes, R.id.rb_sambandhit_kabza_yes);
        ((EditText) f.findViewById(R.id.et_sambandhitkabza_vivran)).setText("kabza diya gaya");
        check(f, R.id.rb_paimaish_ke_baad_no);
        // RadioGroup returns -1 when no button is checked, so the possession answer was cleared
        // and not just hidden.
        assertEquals(-1, ((RadioGroup) f.findViewById(R.id.rg_sambandhit_kabza)).getCheckedRadioButtonId());
        String out = saved(f);
        assertTrue(out.contains("Sambandhit kabza : " + END));
        assertTrue(out.contains("sambandhit kabza vivran : " + END));
    }

    @Test
    public void patteFormClearsPartsTwoAndThreeAndPrintsOneAnswerALine() throws Exception {
        PatteKiBhoomiParKabza f = Robolectric.buildActivity(PatteKiBhoomiParKabza.class).setup().get();
        check(f, R.id.rb_shrenee12_no_bhag1, R.id.rb_shrenee121_yes_bhag1);
        // rb_sthaliya_jach_patte_par_kabja_avanti is the findings choice that leads to the
        // possession and DM/SSP/SP questions.
        check(f, R.id.rb_sthaliya_jach_patte_par_kabja_avanti, R.id.rb_avantiKoPatteParKabza_yes);
        check(f, R.id.rb_kabza_dmsspsp_yes, R.id.rb_bhag3_maang_yes, R.id.rb_krut_karyvahi_bhag3_yes);
        String out = saved(f);
        // The mobile-number field is never filled, so it prints empty even on a complete save.
        assertTrue(out.contains("Adhikari Mobile no : " + END));
        assertTrue(out.contains("Avanti ko patte par kabza dilaya gaya RadioValue : yes" + END));

        // Choosing the other findings answer drops the DM/SSP/SP answer given under the first one.
        check(f, R.id.rb_sthaliya_jach_patte_par_kabja_avedh);
        assertTrue(saved(f).contains("Dm/SSp/sp : " + END));

        check(f, R.id.rb_sthaliya_jach_patte_par_kabja_avanti, R.id.rb_avantiKoPatteParKabza_yes);
        // A "yes" to the first question hides part three, yet save stays visible, so this path
        // needs no part-three answers.
        check(f, R.id.rb_kabza_dmsspsp_no, R.id.rb_shrenee12_yes_bhag1);
        assertEquals(View.GONE, shown(f, R.id.linearLayout_bhag3));
        assertEquals(View.VISIBLE, shown(f, R.id.btn_save));
        out = saved(f);
        assertTrue(out.contains("Avanti ko patte par kabza dilaya gaya RadioValue : " + END));
        assertTrue(out.contains("Dm/SSp/sp : " + END));
        assertTrue(out.contains("कृत कार्यवाही से अवगत करा दिया गया है ? " + END));
    }

    @Test
    public void patteFormDistrictRowShowsTheDistrictItsPositionHolds() {
        // Three models with only the English name set, added in this order.
        ArrayList<DistrictModel> districts = new ArrayList<>();
        for (String name : new String[]{"Lucknow", "Kanpur Nagar", "Ayodhya"}) {
            DistrictModel d = new DistrictModel();
            d.setDistrictName_e(name);
            districts.add(d);
        }
        PatteKiBhoomiParKabza f = Robolectric.buildActivity(PatteKiBhoomiParKabza.class).setup().get();
        DistrictAdapter adapter = new DistrictAdapter(f, districts);
        // getView with a null convertView inflates a fresh row; the ListView is only the parent
        // passed for inflation.
        View row = adapter.getView(0, null, new ListView(f));
        // Position 0 yields Ayodhya, the third model added, and the row text and getItem(0) agree
        // on it.
        assertEquals("Ayodhya", ((TextView) row.findViewById(R.id.company)).getText().toString());
        assertEquals("Ayodhya", ((DistrictModel) adapter.getItem(0)).getDistrictName_e());
    }
}
