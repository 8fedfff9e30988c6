/*
 * Drives a three-part Android form screen in which each radio answer shows or hides follow-up
 * sections and blanks answers that no longer apply. onCreate inflates the layout and then runs
 * addToolbar and findById, which looks up every view and registers one listener per radio group
 * plus the save click. The part 1 answers decide whether part 2 opens, part 2 answers that end a
 * branch open part 3, and part 3 action answers show the save button, whose click prints every
 * value through checkValidataion. Listeners call clearCheck on lower groups, so the reset code
 * after each call must undo what those groups' listeners do on -1.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit.sop_forms;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.nic.up.jansunwai.igrsofficials.R;

/**
 * Keeps every form view as a field so that listeners registered in findById can show, hide and
 * blank views in other parts. All fields must be assigned before any listener fires.
 */
public class Abhilekho_Me_Farzi_Pravishti_Form extends AppCompatActivity {

    private Context ctx;
    private Toolbar toolbar;
    /**
     * Part 1 containers: the yes and no detail layouts of the first category question, and the
     * detail layout shown when the 12-T answer is not yes.
     */
    LinearLayout
    /*Bhag 1*/
    ll_shrenee12_yes_bhag1,
    ll_shrenee12_no_bhag1,
    /*
    * 12-T Radio*/
    ll_shrenee121_no_bhag1;

    /*Bhag2*/
    LinearLayout linearLayout_bhag2,
    /*linear layout of farzi pravishti Common*/  linearLayout_farzi_pravishti_common_bhag2,
    /*linear layout of farzi pravishti YES*/  linearLayout_farzi_pravishti_yes_bhag2,
    /*linear layout of farzi pravishti NO*/  linearLayout_farzi_pravishti_no_bhag2,
    /*linear layout suddhikaran YES*/  linearLayout_suddhikaran_karya_yes_bhag2,
    /*linear layout suddhikaran No*/  linearLayout_suddhikaran_karya_no_bhag2,
    /*linear layout suddhikaran prakriyadheen*/  linearLayout_suddhikaran_karya_prakriyadheen_bhag2,
    /*linear layout suddhikaran ki parkiya Yes*/  linearLayout_suddhikaran_ki_prakriya_yes_bhag2,
    /*linear layout suddhikaran ki parkiya No*/  linearLayout_suddhikaran_ki_prakriya_no_bhag2,
    /*linear layout suddhikaran saksham Yes*/  linear_layout_suddhikaran_saksham_vaad_yes,
    /*linear layout suddhikaran  saksham No*/  linear_layout_suddhikaran_saksham_vaad_no;
    /**
     * Offers the seven labels in items. checkValidataion reads its selected item.
     */
    Spinner spinner_shrenee12_yes_bhag1;

    /*Bhag 3*/
    LinearLayout linearLayout_bhag3;

    /*avshesh bindu ke sambandh me bhag 3*/
    LinearLayout avshesh_bindu_ke_sambandh_me_linearlayout_bhag3;

    /*kruit karyavahi linear layout*/
    LinearLayout linearLayout_krut_karyavahi;

    /*karyavahi ke sambandh me linear layout*/
    LinearLayout avgat_nahi_karaye_jane_ka_karan_bhag3;

    /*Bhag 1*/
    RadioGroup rg_shrenee12_bhag1, rg_shrenee121_bhag1/*kya shikayat maang stur Radio*/;
    /**
     * Included part 3 form. Every listener that shows or hides part 3 sets this view together with
     * linearLayout_bhag3, and the part 3 views are looked up inside it.
     */
    View sop_bhag3_form;

    /*Bhag 1 and Bhag 2*/
    EditText et_shrenee12_T_yes_bhag1,
    et_shrenee121_bhag1,

    et_parikshanKartaName,  et_padName,  et_mobileNo,  et_sambandhitKaryalayName,

    et_farzi_pravishti_no_vivran_bhag2,/*fazi pravisti no me*/

    et_suddhikaran_ka_karya_reason_no,  et_suddhikaran_ka_karya_vivran_prakriyadheen,

    et_saksham_nyayalya_ka_naam_bhag2,  et_saksham_vaad_number_bhag2,

    et_suddhikaran_saksham_vaad_nyaylya_ka_naam_yes,  et_suddhikaran_saksham_vaad_rccms_yes,  et_suddhikaran_saksham_vaad_reson_no;

    /**
     * From rg_farzi_pravishti_bhag2 on, each group's listener clears every group declared after it
     * here, so a changed answer starts the deeper questions over. The prakran group's listener
     * clears nothing.
     */
    RadioGroup /*prakran ka prakar*/  rg_prakran_ka_prakar_bhag2,
    /*farzi pravishti*/  rg_farzi_pravishti_bhag2,
    /*suddhikaran karya*/  rg_suddhikaran_karya_bhag2,
    /*suddhikaran ki prakriya*/  rg_suddhikaran_ki_prakriya_bhag2,
    /*suddhikaran saksham vaad*/  rg_suddhikaran_saksham_vaad;

    /*Bhag 3*/
    EditText et_avshesh_bindu_ke_sambandh_me_bhag3,  et_avagat_naghi_karaye_jane_ka_karan_bhag3;

    /*Bhag 3*/
    RadioGroup rg_bahg3_maang,  rg_krut_karyavahi_bhag3;

    /**
     * Shows the chosen report path. The 12-T no branch blanks it and checkValidataion prints it.
     */
    TextView tv_aakhya_path_bhag3;
    Button btn_aakhya_choose_bhag3;
    /**
     * Save button: shown by part 1 yes, by 12-T no and by any part 3 action answer, and hidden by
     * part 1 no, 12-T yes and farzi pravishti yes.
     */
    Button btn_save;

    /*Spinner items for Bhag 1*/
    String[] items = new String[]{"सूचना के अधिकार से सम्बन्धित मामले",

            "मा० न्यायालय में विचाराधीन / स्थगित प्रकरण","मा० न्यायालय के क्षेत्राधिकार में है","राजस्व न्यायालय में वाद विचाराधीन / स्थगित है","सुझाव  / नीति विषयक","आर्थिक सहायता / नौकरी दिए जाने की मांग","सरकारी सेवकों के सेवा सम्बन्धी प्रकरण"};

    /**
     * Radio answers are kept as strings, with "" meaning unanswered. Groups with an else branch
     * turn the -1 from clearCheck into "no", and groups without one keep their last string. For
     * that reason every reset assigns "" itself after the clearCheck call.
     */
    String prakranKaPrakarRadioValue = "";
    String abhilekhPrikshanFarziPravishtiRadioValue = "";
    String abhilekhSuddhikaranKaryaPurnaRadioValue = "";
    String abhilekhSuddhikaranPrakriyaPrakarRadioValue = "";
    String abhilekhSakshamvaadRadioValue = "";

    /*Bhag 1*/
    String shrenee12_bhag1 = "";
    /**
     * Set to "yes" or "no" by the 12-T listener and back to "" by the part 1 listener after it
     * clears the 12-T group.
     */
    String shrenee121_bhag1 = "";
    /*Bhag 3*/
    String maang_bhag3_radioValue = "";
    String krut_karyavahi_bhag3_radioValue = "";

    /**
     * Must run after setContentView, since the toolbar and its title view are looked up in the
     * inflated layout. setSupportActionBar makes getSupportActionBar non-null for the next line.
     * The back arrow calls finish, which ends the activity without running checkValidataion.
     */
    public void addToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_toolbar = (TextView) findViewById(R.id.tv_toolbar);
        tv_toolbar.setText("राजस्व विभाग");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Looks up every view and wires the listeners. Listeners refer to fields assigned further
     * down, which works because none fires before this method returns; a programmatic check placed
     * earlier in the method would reach null fields.
     */
    public void findById() {

        linearLayout_bhag3 = (LinearLayout) findViewById(R.id.linearLayout_bhag3);

        /*add layout*/
        sop_bhag3_form = findViewById(R.id.sop_bhag3_form);
        // Part 3 starts hidden. Only part 2 answers that end a branch show it again.
        linearLayout_bhag3.setVisibility(View.GONE);

        /*anmark linear layout add*/
        View sop_bhag1_form = findViewById(R.id.sop_bhag1_form);


          /*bhag 1*/
        /*क्या माँग श्रेणी 1 रिसिट हैं*/
        rg_shrenee12_bhag1 = (RadioGroup) sop_bhag1_form.findViewById(R.id.rg_shrenee12_bhag1);
        // Part 1 views are looked up inside the included part 1 view, which limits the search to
        // that subtree.
        ll_shrenee12_yes_bhag1 =  (LinearLayout) sop_bhag1_form.findViewById(R.id.ll_shrenee12_yes_bhag1);
        ll_shrenee12_no_bhag1 = (LinearLayout) sop_bhag1_form.findViewById(R.id.ll_shrenee12_no_bhag1);
        spinner_shrenee12_yes_bhag1 = (Spinner) sop_bhag1_form.findViewById(R.id.spinner_shrenee12_yes_bhag1);
        et_shrenee12_T_yes_bhag1  = (EditText) sop_bhag1_form.findViewById(R.id.et_shrenee12_T_yes_bhag1);

        /*Spinner adapter*/
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
        // The constructor's row layout styles the closed spinner, and this resource styles the
        // rows of the open list.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_shrenee12_yes_bhag1.setAdapter(adapter);
        /*Yes or No Btn Action*/
        rg_shrenee12_bhag1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // clearCheck runs first so that what it triggers in the 12-T listener is
                // overwritten below. The -1 call takes the 12-T else branch, which shows the 12-T
                // detail and the save button, sets "no" and resets all of parts 2 and 3. For
                // example, choosing no here then ends with save hidden, shrenee12_bhag1 "no" and
                // shrenee121_bhag1 "".
                rg_shrenee121_bhag1.clearCheck();
                // Any id other than the yes button, including -1, takes the no path.
                if (i == R.id.rb_shrenee12_yes_bhag1) {

                    ll_shrenee12_yes_bhag1.setVisibility(View.VISIBLE);
                    ll_shrenee12_no_bhag1.setVisibility(View.GONE);
                    btn_save.setVisibility(View.VISIBLE);
                    shrenee12_bhag1 = "yes";
                    // Branches blank the text fields of layouts they hide, because
                    // checkValidataion prints hidden fields too and they should then read as
                    // empty.
                    et_shrenee121_bhag1.setText("");
                } else {

                    ll_shrenee12_yes_bhag1.setVisibility(View.GONE);
                    ll_shrenee12_no_bhag1.setVisibility(View.VISIBLE);
                    btn_save.setVisibility(View.GONE);
                    shrenee12_bhag1 = "no";
                    et_shrenee12_T_yes_bhag1.setText("");

                }
                /*bag 1 done*/
                shrenee121_bhag1 = "";
                // Whatever part 1 answer was chosen, the 12-T detail and part 2 end hidden until
                // the 12-T group gets a new answer.
                ll_shrenee121_no_bhag1.setVisibility(View.GONE);
                /*bag 2 done*/
                linearLayout_bhag2.setVisibility(View.GONE);
            }
        });
         /*क्या शिकायत मांग श्रेणी 12-T  है?*/
        rg_shrenee121_bhag1 = (RadioGroup) sop_bhag1_form.findViewById(R.id.rg_shrenee121_bhag1);
        ll_shrenee121_no_bhag1 = (LinearLayout) sop_bhag1_form.findViewById(R.id.ll_shrenee121_no_bhag1);
        et_shrenee121_bhag1 = (EditText) sop_bhag1_form.findViewById(R.id.et_shrenee121_bhag1);
        // btn_save comes from the activity layout, outside the part 1 view, and part 1 and part 3
        // listeners both change its visibility.
        btn_save = (Button) findViewById(R.id.btn_save);

        /*Yes or No Btn Action*/
        rg_shrenee121_bhag1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Yes opens part 2 and hides part 3 and the save button, which the later part 2
                // and part 3 answers bring back.
                if (i == R.id.rb_shrenee121_yes_bhag1) {

                    ll_shrenee121_no_bhag1.setVisibility(View.GONE);
                    shrenee121_bhag1 = "yes";
                    et_shrenee121_bhag1.setText("");
                    btn_save.setVisibility(View.GONE);
                    linearLayout_bhag2.setVisibility(View.VISIBLE);
                    linearLayout_bhag3.setVisibility(View.GONE);
                    sop_bhag3_form.setVisibility(View.GONE);




                } else {

                    /*bhag1 Done*/
                    ll_shrenee121_no_bhag1.setVisibility(View.VISIBLE);
                    // No closes part 2 and shows save, then resets every part 2 and part 3 group,
                    // string and field so that the hidden answers print as empty.
                    btn_save.setVisibility(View.VISIBLE);
                    shrenee121_bhag1 = "no";
                    linearLayout_bhag2.setVisibility(View.GONE);


                        /*bhag2 Done*/
                        // clearCheck first replays the checked answer to the listener, then sends
                        // -1, so the two values are reset after it. The farzi pravishti clearCheck
                        // runs that listener's trailing reset of the suddhikaran groups.
                        rg_prakran_ka_prakar_bhag2.clearCheck();
                        rg_farzi_pravishti_bhag2.clearCheck();
                        // Set after the clearCheck calls, because the prakran listener ignores -1
                        // and would keep the old type. A replayed farzi pravishti answer would
                        // also leave its string set, since that listener has no branch for -1.
                        prakranKaPrakarRadioValue = "";
                        abhilekhPrikshanFarziPravishtiRadioValue= "";
                        et_parikshanKartaName.setText("");
                        et_padName.setText("");
                        et_mobileNo.setText("");
                        et_sambandhitKaryalayName.setText("");
                        et_farzi_pravishti_no_vivran_bhag2.setText("");
                        et_suddhikaran_ka_karya_reason_no.setText("");
                        et_suddhikaran_ka_karya_vivran_prakriyadheen.setText("");
                        et_saksham_nyayalya_ka_naam_bhag2.setText("");
                        et_saksham_vaad_number_bhag2.setText("");
                        et_suddhikaran_saksham_vaad_nyaylya_ka_naam_yes.setText("");
                        et_suddhikaran_saksham_vaad_rccms_yes.setText("");
                        et_suddhikaran_saksham_vaad_reson_no.setText("");

                    // Clearing this group runs its own listener. Its -1 call ends by clearing the
                    // prakriya and saksham vaad groups, and the strings are set to "" after each
                    // clearCheck because such calls may set them.
                    rg_suddhikaran_karya_bhag2.clearCheck();
                    abhilekhSuddhikaranKaryaPurnaRadioValue = "";
                    linearLayout_suddhikaran_karya_yes_bhag2.setVisibility(View.GONE);
                    linearLayout_suddhikaran_karya_no_bhag2.setVisibility(View.GONE);
                    linearLayout_suddhikaran_karya_prakriyadheen_bhag2.setVisibility(View.GONE);
                        et_suddhikaran_ka_karya_vivran_prakriyadheen.setText("");
                        et_suddhikaran_ka_karya_reason_no.setText("");
                        et_suddhikaran_ka_karya_reason_no.setText("");

                    rg_suddhikaran_ki_prakriya_bhag2.clearCheck();
                    abhilekhSuddhikaranPrakriyaPrakarRadioValue = "";
                    linearLayout_suddhikaran_ki_prakriya_yes_bhag2.setVisibility(View.GONE);
                    et_saksham_nyayalya_ka_naam_bhag2.setText("");
                    et_saksham_vaad_number_bhag2.setText("");
                    // The saksham vaad listener sends -1 to its else branch, which sets "no" and
                    // shows the no layout. The lines after it undo both.
                    rg_suddhikaran_saksham_vaad.clearCheck();
                    abhilekhSakshamvaadRadioValue ="";

                        et_suddhikaran_saksham_vaad_reson_no.setText("");
                        et_suddhikaran_saksham_vaad_nyaylya_ka_naam_yes.setText("");
                        et_suddhikaran_saksham_vaad_rccms_yes.setText("");
                    linear_layout_suddhikaran_saksham_vaad_yes.setVisibility(View.GONE);
                    linear_layout_suddhikaran_saksham_vaad_no.setVisibility(View.GONE);

                  /*Bhag 3 Parts*/
                    rg_bahg3_maang.clearCheck();
                    // Clearing the maang group above already took its else branch, which shows the
                    // remaining-points and action layouts inside part 3 and clears this group.
                    // This second clear again sets krut karyavahi to "no" and shows save, so both
                    // strings are set to "" next and part 3 is hidden below.
                    rg_krut_karyavahi_bhag3.clearCheck();
                    et_avshesh_bindu_ke_sambandh_me_bhag3.setText("");
                    et_avagat_naghi_karaye_jane_ka_karan_bhag3.setText("");
                    maang_bhag3_radioValue ="";
                    krut_karyavahi_bhag3_radioValue ="";
                    tv_aakhya_path_bhag3.setText("");
                    // Hidden last, because the replayed bhag 2 answers above may show bhag 3.
                    linearLayout_bhag3.setVisibility(View.GONE);
                    sop_bhag3_form.setVisibility(View.GONE);

                }
            }
        });

        /*bhag 2 */
        linearLayout_bhag2 = (LinearLayout) findViewById(R.id.linearLayout_bhag2);
        rg_prakran_ka_prakar_bhag2 = (RadioGroup)findViewById(R.id.rg_prakran_ka_prakar_bhag2);
        // Only records the case type and shows or hides nothing. A -1 from clearCheck leaves the
        // last string, so callers reset prakranKaPrakarRadioValue themselves.
        rg_prakran_ka_prakar_bhag2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (i == R.id.rb_prakran_ka_prakar_farzi_pravishti_bhag2) {
                    System.out.println("Farzi Pravishti");
                    prakranKaPrakarRadioValue = "Farzi Pravishti";
                } else if (i == R.id.rb_prakran_ka_prakar_abhilekhiye_truti_bhag2) {
                    System.out.println("Abhilekhiye Truti");
                    prakranKaPrakarRadioValue = "Abhilekhiye Truti";
                } else if (i == R.id.rb_prakran_ka_prakar_lope_bhag2) {
                    System.out.println("Lope");
                    prakranKaPrakarRadioValue = "Lope";
                }
            }
        });

        /*Farzi pravishti*/
        rg_farzi_pravishti_bhag2 = (RadioGroup) findViewById(R.id.rg_farzi_pravishti_bhag2);
        // Detail layouts for the farzi pravishti answer: a common one shown for yes and no, plus
        // one for each of yes and no. Prakriyadheen shows only the no layout.
        linearLayout_farzi_pravishti_common_bhag2 = (LinearLayout)findViewById(R.id.linearLayout_farzi_pravishti_common_bhag2);
        linearLayout_farzi_pravishti_yes_bhag2 = (LinearLayout)findViewById(R.id.linearLayout_farzi_pravishti_yes_bhag2);
        linearLayout_farzi_pravishti_no_bhag2 = (LinearLayout)findViewById(R.id.linearLayout_farzi_pravishti_no_bhag2);

        et_parikshanKartaName = (EditText)findViewById(R.id.et_farzi_pravishti_parikshankarta_ka_naam);
        et_padName = (EditText)findViewById(R.id.et_farzi_pravishti_pad_naam);
        et_mobileNo = (EditText)findViewById(R.id.et_farzi_pravishti_mobile_no);
        et_sambandhitKaryalayName = (EditText)findViewById(R.id.et_farzi_pravishti_karyalay_name);
        et_farzi_pravishti_no_vivran_bhag2 = (EditText)findViewById(R.id.et_farzi_pravishti_no_vivran_bhag2);
        // Each answer picks which part 2 detail layouts show: no and prakriyadheen open part 3,
        // while yes closes part 3 and the save button. Whatever the id, -1 included, the tail then
        // clears the suddhikaran karya, prakriya and saksham vaad groups with their strings,
        // fields and layouts.
        rg_farzi_pravishti_bhag2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (i == R.id.rb_farzi_pravishti_yes_bhag2) {
                   System.out.println("Farzi Pravishti yes");
                   abhilekhPrikshanFarziPravishtiRadioValue = "yes";
                   // Yes hides the no layout, so its vivran text is blanked.
                   et_farzi_pravishti_no_vivran_bhag2.setText("");

                    linearLayout_farzi_pravishti_common_bhag2.setVisibility(View.VISIBLE);
                    linearLayout_farzi_pravishti_yes_bhag2.setVisibility(View.VISIBLE);
                    linearLayout_farzi_pravishti_no_bhag2.setVisibility(View.GONE);

                    // Hiding part 3 here does not clear its answers. In this file only the 12-T no
                    // branch resets all of them.
                    linearLayout_bhag3.setVisibility(View.GONE);
                    sop_bhag3_form.setVisibility(View.GONE);

                    btn_save.setVisibility(View.GONE);

                }else if(i == R.id.rb_farzi_pravishti_no_bhag2){

                    System.out.println("Farzi Pravishti no");
                    abhilekhPrikshanFarziPravishtiRadioValue = "no";

                    // No hides the yes layout and blanks et_sambandhitKaryalayName, while the
                    // common layout and the other examiner fields stay as they are.
                    et_sambandhitKaryalayName.setText("");
                    linearLayout_farzi_pravishti_common_bhag2.setVisibility(View.VISIBLE);
                    linearLayout_farzi_pravishti_yes_bhag2.setVisibility(View.GONE);
                    linearLayout_farzi_pravishti_no_bhag2.setVisibility(View.VISIBLE);

                    linearLayout_bhag3.setVisibility(View.VISIBLE);
                    sop_bhag3_form.setVisibility(View.VISIBLE);

                }else if(i == R.id.rb_farzi_pravishti_prakriyadheen_bhag2){

                    System.out.println("Farzi Pravishti prakriyadheen");
                    abhilekhPrikshanFarziPravishtiRadioValue = "prakriyadheen";

                    // Prakriyadheen hides both the common and yes layouts, so all four examiner
                    // fields are blanked. It reuses the no layout, so the vivran text is kept.
                    et_parikshanKartaName.setText("");
                    et_padName.setText("");
                    et_mobileNo.setText("");
                    et_sambandhitKaryalayName.setText("");
                    linearLayout_farzi_pravishti_common_bhag2.setVisibility(View.GONE);
                    linearLayout_farzi_pravishti_yes_bhag2.setVisibility(View.GONE);
                    linearLayout_farzi_pravishti_no_bhag2.setVisibility(View.VISIBLE);

                    linearLayout_bhag3.setVisibility(View.VISIBLE);
                    sop_bhag3_form.setVisibility(View.VISIBLE);
                }

                /*bhag2 for suddhikaran Karya*/
                rg_suddhikaran_karya_bhag2.clearCheck();
                // Runs on every call, so switching between yes, no and prakriyadheen starts the
                // suddhikaran questions over.
                abhilekhSuddhikaranKaryaPurnaRadioValue = "";
                linearLayout_suddhikaran_karya_yes_bhag2.setVisibility(View.GONE);
                linearLayout_suddhikaran_karya_no_bhag2.setVisibility(View.GONE);
                linearLayout_suddhikaran_karya_prakriyadheen_bhag2.setVisibility(View.GONE);
                et_suddhikaran_ka_karya_vivran_prakriyadheen.setText("");
                et_suddhikaran_ka_karya_reason_no.setText("");
                et_suddhikaran_ka_karya_reason_no.setText("");
                /*suddhikaran ki prakriya*/
                rg_suddhikaran_ki_prakriya_bhag2.clearCheck();
                abhilekhSuddhikaranPrakriyaPrakarRadioValue = "";
                linearLayout_suddhikaran_ki_prakriya_yes_bhag2.setVisibility(View.GONE);
                et_saksham_nyayalya_ka_naam_bhag2.setText("");
                et_saksham_vaad_number_bhag2.setText("");
                rg_suddhikaran_saksham_vaad.clearCheck();
                abhilekhSakshamvaadRadioValue ="";
                et_suddhikaran_saksham_vaad_reson_no.setText("");
                et_suddhikaran_saksham_vaad_nyaylya_ka_naam_yes.setText("");
                et_suddhikaran_saksham_vaad_rccms_yes.setText("");
                linear_layout_suddhikaran_saksham_vaad_yes.setVisibility(View.GONE);
                linear_layout_suddhikaran_saksham_vaad_no.setVisibility(View.GONE);
            }
        });

        /*suddhikaran Karya Puna valid hogi Ka*/
        rg_suddhikaran_karya_bhag2 = (RadioGroup) findViewById(R.id.rg_suddhikaran_karya_bhag2);
        linearLayout_suddhikaran_karya_yes_bhag2 = (LinearLayout) findViewById(R.id.linearLayout_suddhikaran_karya_yes_bhag2);
        linearLayout_suddhikaran_karya_no_bhag2 = (LinearLayout) findViewById(R.id.linearLayout_suddhikaran_karya_no_bhag2 );
        linearLayout_suddhikaran_karya_prakriyadheen_bhag2 = (LinearLayout) findViewById(R.id.linearLayout_suddhikaran_karya_prakriyadheen_bhag2);
        et_suddhikaran_ka_karya_reason_no = (EditText)findViewById(R.id.et_suddhikaran_ka_karya_reason_no);
        et_suddhikaran_ka_karya_vivran_prakriyadheen = (EditText)findViewById(R.id.et_suddhikaran_ka_karya_vivran_prakriyadheen);
        // Yes opens its detail layout and closes part 3. No and prakriyadheen each open their own
        // text layout and part 3. Any call, -1 included, then clears the prakriya and saksham vaad
        // questions.
        rg_suddhikaran_karya_bhag2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (i == R.id.rb_suddhikaran_karya_yes_bhag2) {
                    abhilekhSuddhikaranKaryaPurnaRadioValue = "yes";
                    et_suddhikaran_ka_karya_vivran_prakriyadheen.setText("");
                    et_suddhikaran_ka_karya_reason_no.setText("");

                    linearLayout_suddhikaran_karya_yes_bhag2.setVisibility(View.VISIBLE);
                    linearLayout_suddhikaran_karya_no_bhag2.setVisibility(View.GONE);
                    linearLayout_suddhikaran_karya_prakriyadheen_bhag2.setVisibility(View.GONE);

                    linearLayout_bhag3.setVisibility(View.GONE);
                    sop_bhag3_form.setVisibility(View.GONE);
                }else if(i == R.id.rb_suddhikaran_karya_no_bhag2){
                    // No keeps its reason field and blanks only the prakriyadheen text; the
                    // prakriyadheen branch does the reverse.
                    abhilekhSuddhikaranKaryaPurnaRadioValue = "no";
                    et_suddhikaran_ka_karya_vivran_prakriyadheen.setText("");
                    linearLayout_suddhikaran_karya_yes_bhag2.setVisibility(View.GONE);
                    linearLayout_suddhikaran_karya_no_bhag2.setVisibility(View.VISIBLE);
                    /*Bhag 3 Yes*/
                    linearLayout_bhag3.setVisibility(View.VISIBLE);
                    sop_bhag3_form.setVisibility(View.VISIBLE);
                    linearLayout_suddhikaran_karya_prakriyadheen_bhag2.setVisibility(View.GONE);
                }
                else if(i == R.id.rb_suddhikaran_karya_prakriyadheen_bhag2){
                    abhilekhSuddhikaranKaryaPurnaRadioValue = "prakriyadheen";
                    et_suddhikaran_ka_karya_reason_no.setText("");
                    linearLayout_suddhikaran_karya_yes_bhag2.setVisibility(View.GONE);
                    linearLayout_suddhikaran_karya_no_bhag2.setVisibility(View.GONE);
                    linearLayout_suddhikaran_karya_prakriyadheen_bhag2.setVisibility(View.VISIBLE);
                    /*BHag 3 YES*/
                    linearLayout_bhag3.setVisibility(View.VISIBLE);
                    sop_bhag3_form.setVisibility(View.VISIBLE);
                }
                rg_suddhikaran_ki_prakriya_bhag2.clearCheck();
                abhilekhSuddhikaranPrakriyaPrakarRadioValue = "";
                linearLayout_suddhikaran_ki_prakriya_yes_bhag2.setVisibility(View.GONE);
                et_saksham_nyayalya_ka_naam_bhag2.setText("");
                et_saksham_vaad_number_bhag2.setText("");
                rg_suddhikaran_saksham_vaad.clearCheck();
                abhilekhSakshamvaadRadioValue ="";
                et_suddhikaran_saksham_vaad_reson_no.setText("");
                et_suddhikaran_saksham_vaad_nyaylya_ka_naam_yes.setText("");
                et_suddhikaran_saksham_vaad_rccms_yes.setText("");
                linear_layout_suddhikaran_saksham_vaad_yes.setVisibility(View.GONE);
                linear_layout_suddhikaran_saksham_vaad_no.setVisibility(View.GONE);
            }
        });

        /*suddhikaran Ki prakriya*/
        linearLayout_suddhikaran_ki_prakriya_yes_bhag2= (LinearLayout) findViewById(R.id.linearLayout_suddhikaran_ki_prakriya_yes_bhag2);
        rg_suddhikaran_ki_prakriya_bhag2 = (RadioGroup) findViewById(R.id.rg_suddhikaran_ki_prakriya_bhag2);
        et_saksham_nyayalya_ka_naam_bhag2 = (EditText) findViewById(R.id.et_saksham_nyayalya_ka_naam_bhag2);
        et_saksham_vaad_number_bhag2 = (EditText) findViewById(R.id.et_saksham_vaad_number_bhag2);
        // Both answers open part 3, from which a part 3 action answer shows save. Yes stores
        // "saksham nyayalya" and opens the court name and number fields. No stores "prashashnik
        // prarthna patra" and blanks those fields.
        rg_suddhikaran_ki_prakriya_bhag2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_suddhikaran_ki_prakriya_yes_bhag2) {
                    System.out.println("saksham");
                    abhilekhSuddhikaranPrakriyaPrakarRadioValue = "saksham nyayalya";
                    linearLayout_suddhikaran_ki_prakriya_yes_bhag2.setVisibility(View.VISIBLE);
                    linearLayout_bhag3.setVisibility(View.VISIBLE);
                    sop_bhag3_form.setVisibility(View.VISIBLE);
                }  else  if(i == R.id.rb_suddhikaran_ki_prakriya_no_bhag2){
                    System.out.println("saksham");
                    et_saksham_nyayalya_ka_naam_bhag2.setText("");
                    et_saksham_vaad_number_bhag2.setText("");
                    abhilekhSuddhikaranPrakriyaPrakarRadioValue = "prashashnik prarthna patra";
                    linearLayout_suddhikaran_ki_prakriya_yes_bhag2.setVisibility(View.GONE);
                    /*Bhag 3 Yes*/
                    linearLayout_bhag3.setVisibility(View.VISIBLE);
                    sop_bhag3_form.setVisibility(View.VISIBLE);
                }

                /*Label Destroy*/
                rg_suddhikaran_saksham_vaad.clearCheck();
                // The saksham vaad -1 call just set "no" and showed its no layout. These lines
                // restore the empty state.
                abhilekhSakshamvaadRadioValue ="";
                et_suddhikaran_saksham_vaad_reson_no.setText("");
                et_suddhikaran_saksham_vaad_nyaylya_ka_naam_yes.setText("");
                et_suddhikaran_saksham_vaad_rccms_yes.setText("");
                linear_layout_suddhikaran_saksham_vaad_yes.setVisibility(View.GONE);
                linear_layout_suddhikaran_saksham_vaad_no.setVisibility(View.GONE);
            }
        });



        /*suddhikaran Prstaut vad*/
        rg_suddhikaran_saksham_vaad = (RadioGroup) findViewById(R.id.rg_suddhikaran_saksham_vaad);
        linear_layout_suddhikaran_saksham_vaad_yes = (LinearLayout) findViewById(R.id.linear_layout_suddhikaran_saksham_vaad_yes);
        linear_layout_suddhikaran_saksham_vaad_no = (LinearLayout) findViewById(R.id.linear_layout_suddhikaran_saksham_vaad_no);
        et_suddhikaran_saksham_vaad_nyaylya_ka_naam_yes = (EditText) findViewById(R.id.et_suddhikaran_saksham_vaad_nyaylya_ka_naam_yes);
        et_suddhikaran_saksham_vaad_rccms_yes = (EditText) findViewById(R.id.et_suddhikaran_saksham_vaad_rccms_yes);
        et_suddhikaran_saksham_vaad_reson_no = (EditText) findViewById(R.id.et_suddhikaran_saksham_vaad_reson_no);
        // Only the yes button takes the first branch. A no click and the -1 from clearCheck both
        // take the else branch, which is why every caller that clears this group resets the string
        // and hides both layouts afterwards.
        rg_suddhikaran_saksham_vaad.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (i == R.id.rb_suddhikaran_saksham_vaad_yes) {
                    abhilekhSakshamvaadRadioValue = "yes";
                    et_suddhikaran_saksham_vaad_reson_no.setText("");
                    linear_layout_suddhikaran_saksham_vaad_yes.setVisibility(View.VISIBLE);
                    linear_layout_suddhikaran_saksham_vaad_no.setVisibility(View.GONE);


                } else  {
                    abhilekhSakshamvaadRadioValue = "no";
                    et_suddhikaran_saksham_vaad_nyaylya_ka_naam_yes.setText("");
                    et_suddhikaran_saksham_vaad_rccms_yes.setText("");
                    linear_layout_suddhikaran_saksham_vaad_yes.setVisibility(View.GONE);
                    linear_layout_suddhikaran_saksham_vaad_no.setVisibility(View.VISIBLE);

                }
            }
        });

        /*bhag3*/
        /*avshesh bindu ke sambandh me*/
        rg_bahg3_maang = (RadioGroup)sop_bhag3_form.findViewById(R.id.rg_bahg3_maang);
        // Part 3 views are looked up inside sop_bhag3_form, the included part 3 view.
        avshesh_bindu_ke_sambandh_me_linearlayout_bhag3 =(LinearLayout) sop_bhag3_form.findViewById(R.id.avshesh_bindu_ke_sambandh_me_linearlayout_bhag3);
        et_avshesh_bindu_ke_sambandh_me_bhag3 = (EditText)sop_bhag3_form.findViewById(R.id.et_avshesh_bindu_ke_sambandh_me_bhag3);
        linearLayout_krut_karyavahi = (LinearLayout)sop_bhag3_form.findViewById(R.id.linearLayout_krut_karyavahi);
        /*file*/
        tv_aakhya_path_bhag3 =(TextView)sop_bhag3_form.findViewById(R.id.tv_aakhya_path_bhag3);
        btn_aakhya_choose_bhag3 = (Button)sop_bhag3_form.findViewById(R.id.btn_aakhya_choose_bhag3);
        // Yes hides the remaining-points layout and blanks its text. Any other id, -1 included,
        // shows it. Every branch shows the action layout.
        rg_bahg3_maang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (i == R.id.rb_bhag3_maang_yes) {
                    avshesh_bindu_ke_sambandh_me_linearlayout_bhag3.setVisibility(View.GONE);
                    linearLayout_krut_karyavahi.setVisibility(View.VISIBLE);
                    et_avshesh_bindu_ke_sambandh_me_bhag3.setText("");
                    maang_bhag3_radioValue = "yes";

                }else{
                    avshesh_bindu_ke_sambandh_me_linearlayout_bhag3.setVisibility(View.VISIBLE);
                    linearLayout_krut_karyavahi.setVisibility(View.VISIBLE);
                    maang_bhag3_radioValue = "no";

                }
                // This clearCheck sends -1 to the action listener, whose else branch shows the
                // reason layout and the save button and sets "no". The string is reset to "" next,
                // while those two views stay as that branch left them.
                rg_krut_karyavahi_bhag3.clearCheck();
                krut_karyavahi_bhag3_radioValue = "";
                /*avagat_nahi_karaye_jane_ka_karan*/
                et_avagat_naghi_karaye_jane_ka_karan_bhag3.setText("");
            }
        });

        /*kruit karyavahi*/
        /*btn save*/
        rg_krut_karyavahi_bhag3 =(RadioGroup)sop_bhag3_form.findViewById(R.id.rg_krut_karyavahi_bhag3);
        avgat_nahi_karaye_jane_ka_karan_bhag3 = (LinearLayout)sop_bhag3_form.findViewById(R.id.avgat_nahi_karaye_jane_ka_karan_bhag3);
        et_avagat_naghi_karaye_jane_ka_karan_bhag3 = (EditText) findViewById(R.id.et_avagat_naghi_karaye_jane_ka_karan_bhag3);
        // Any answer, -1 included, shows the save button. Only yes hides the reason layout and
        // blanks its text.
        rg_krut_karyavahi_bhag3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_krut_karyvahi_bhag3_yes) {
                    avgat_nahi_karaye_jane_ka_karan_bhag3.setVisibility(View.GONE);
                    btn_save.setVisibility(View.VISIBLE);
                    et_avagat_naghi_karaye_jane_ka_karan_bhag3.setText("");
                    krut_karyavahi_bhag3_radioValue = "yes";
                }else{
                    avgat_nahi_karaye_jane_ka_karan_bhag3.setVisibility(View.VISIBLE);
                    btn_save.setVisibility(View.VISIBLE);
                    krut_karyavahi_bhag3_radioValue = "no";
                }
            }
        });

        /*After Btn*/
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click only calls checkValidataion.
                checkValidataion();
            }
        });
    }


    /**
     * Prints each part 1, 2 and 3 answer and text field with a label to standard output, in form
     * order. It checks no value and changes no state. Hidden branches print as "" because the
     * listeners blank them, while the spinner prints its selected label even when part 1 was
     * answered no.
     */
    public void checkValidataion(){

        /*check bhag 1*/
        System.out.println("maang nishedhit Radio : " + shrenee12_bhag1);
        System.out.println("et nishedit vishay ka vivran : " + et_shrenee12_T_yes_bhag1.getText().toString());
        // getSelectedItem is not null here: the adapter set in findById holds seven labels, and
        // setting a non-empty adapter selects the first one.
        System.out.println("Spinner selected Item : " + spinner_shrenee12_yes_bhag1.getSelectedItem().toString());

        System.out.println("kya shikayat maang stur Radio : " + shrenee121_bhag1);
        System.out.println("maang nishedhit Radio : " + et_shrenee121_bhag1.getText().toString());

        /*check bhag 2*/
        System.out.println("prakran ka prakar : " + prakranKaPrakarRadioValue);
        System.out.println("abhilekh parkikshan farzi pravishti radio value : " + abhilekhPrikshanFarziPravishtiRadioValue);

        System.out.println("parkishan kartan name : " + et_parikshanKartaName.getText().toString());
        System.out.println("pad name : " + et_padName.getText().toString());
        System.out.println("mobile no : " + et_mobileNo.getText().toString());
        System.out.println("sambandhit karyalay " + et_sambandhitKaryalayName.getText().toString());
        System.out.println("farzi pravishti vivran " + et_farzi_pravishti_no_vivran_bhag2.getText().toString());

        System.out.println("abhilek suddhikaran ka karya purna radio value " + abhilekhSuddhikaranKaryaPurnaRadioValue);
        System.out.println("abhilek suddhikaran karya purna Reason No " + et_suddhikaran_ka_karya_reason_no.getText().toString());
        System.out.println("abhilek suddhikaran karya purna Vivran No " + et_suddhikaran_ka_karya_vivran_prakriyadheen.getText().toString());

        System.out.println("abhilekh suddhikaran ki prakriya Radio Value " + abhilekhSuddhikaranPrakriyaPrakarRadioValue);
        System.out.println("saksham nyayalya name " + et_saksham_nyayalya_ka_naam_bhag2.getText().toString());
        System.out.println("saksham nyayalya vaad number " + et_saksham_vaad_number_bhag2.getText().toString());

        System.out.println("abhilekh vaad saksham nyaylaya radio value " + abhilekhSakshamvaadRadioValue);
        System.out.println("vaad sakhsham nyayalya me darz name " + et_suddhikaran_saksham_vaad_nyaylya_ka_naam_yes.getText().toString());
        System.out.println("vaad sakhsham nyayalya me darz vaad number " + et_suddhikaran_saksham_vaad_rccms_yes.getText().toString() );
        System.out.println("vaad sakhsham nyayalya me darz reason" + et_suddhikaran_saksham_vaad_reson_no.getText().toString());

        /*check bhag 3*/
        System.out.println("maang bhag 3 radio value " + maang_bhag3_radioValue);
        System.out.println("avshesh bindu ke sambandh me " + et_avshesh_bindu_ke_sambandh_me_bhag3.getText().toString());
        System.out.println("krut karyavahi radio value " + krut_karyavahi_bhag3_radioValue);
        System.out.println("avagat nahi karaye jane ka karan " + et_avagat_naghi_karaye_jane_ka_karan_bhag3.getText().toString());
        System.out.println("aakhya path " + tv_aakhya_path_bhag3.getText().toString());

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before addToolbar and findById, because both look views up in
        // that layout. The form responds to input only after findById has wired the listeners.
        super.onCreate(savedInstanceState);

        ctx = this;
        setContentView(R.layout.activity_abhilekho_me_farzi_pravishti_form);
        addToolbar();
        findById();
    }
}
