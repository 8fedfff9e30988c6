/*
 * Runs a multi-part questionnaire screen in which radio answers show or hide follow-up panels and
 * the save button. onCreate loads the layout, sets up the toolbar, looks up every view and
 * attaches its listener in findViewById(), and then builds the hearing date picker. Each radio
 * listener shows one follow-up panel and hides its sibling. Several listeners also toggle the
 * shared part-two and part-three containers and the save button, so what is visible depends on
 * which answer was given last. A few answers are copied into "yes"/"no"/"" string fields, and
 * pressing save passes these and the text inputs to checkValidataion, which only prints them.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit.sop_forms;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.nic.up.jansunwai.igrsofficials.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Every view is kept in a field because the listeners read views that are looked up later in the
 * same findViewById() method. No listener can run before that method returns, so every field is
 * set by the time a tap arrives.
 */
public class GramSamajKiZameenForm extends AppCompatActivity {

    private Toolbar toolbar;
    //bhag1
    RadioGroup rg_shrenee12_bhag1,rg_shrenee121_bhag1;
    /**
     * linearLayout_bhag2 is shown or hidden by both part-one radio listeners, and the one that
     * fires last decides its state.
     */
    LinearLayout  ll_shrenee12_yes_bhag1,ll_shrenee12_no_bhag1,linearLayout_bhag2,ll_shrenee121_no_bhag1;
    EditText et_shrenee12_T_yes_bhag1,et_shrenee121_bhag1;
    Spinner spinner_shrenee12_yes_bhag1;

    //jaanch ke uprant avedh kabza ka kram
    Button btn_save;
    /**
     * These groups belong to the middle section. Their listeners each write the shared part-three
     * container linearLayout_bhag3, so its visibility follows the most recent answer among them.
     */
    RadioGroup rg_jaach_ke_uprant_avedh_kabza, rg_avedh_kabza_ka_prakar,rg_remove_atikraman_hatane_me_kanoon,rg_saksham_nyayalya_me_uchit_vaad, rg_gramsamaj_mukt, rg_muktkarayi_gayi_bhoomi,rg_atikraman_nahi_karaye_jane_ka_karan;
    LinearLayout linearLayout_jaanch_ke_uprant_avedh_kabza_yes, linearLayout_jaanch_ke_uprant_avedh_kabza_no, linearLayout_avedh_kabza_ka_prakar_yes, linearLayout_avedh_kabza_ka_prakar_no, ll_remove_atikraman_hatane_me_kanoon_yes, ll_remove_atikraman_hatane_me_kanoon_no,ll_saksham_nyayalya_me_uchit_vaad_yes,
            ll_saksham_nyayalya_me_uchit_vaad_no, linearLayout_bhag3,linearLayout_jaanch_ke_uprant_avedh_kabza_common, ll_gramsamaj_mukt_yes,
            ll_gramsamaj_mukt_no,ll_muktkarayi_gayi_bhoomi_yes,ll_muktkarayi_gayi_bhoomi_no,
            ll_atikraman_nahi_karaye_jane_ka_karan_yes,ll_atikraman_nahi_karaye_jane_ka_karan_no;
    //bhag3
    RadioGroup rg_bahg3_maang,rg_krut_karyavahi_bhag3;
    LinearLayout avshesh_bindu_ke_sambandh_me_linearlayout_bhag3,linearLayout_krut_karyavahi
            ,avgat_nahi_karaye_jane_ka_karan_bhag3;
    EditText et_avshesh_bindu_ke_sambandh_me_bhag3
            ,et_avagat_naghi_karaye_jane_ka_karan_bhag3
            ,et_jaanch_ke_uprant_avedh_kabza_no;
    TextView tv_aakhya_path_bhag3,tv_hearing_date;
    Button btn_aakhya_choose_bhag3;
    //hearing date picker
    private DatePickerDialog datePickerDialogHearing;
    /**
     * Assigned in onCreate before the date dialog can be shown, so onDateSet always finds it set.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Holds the activity itself. It must be assigned before setDateTimeFieldHearing, which passes
     * it to the dialog constructor.
     */
    private Context ctx;

    /**
     * Stays "" until the first part-one answer, then becomes "yes" or "no". The first listener
     * also resets shrenee121_bhag1 to "" whenever this answer changes.
     */
    String shrenee12_bhag1 = "";
    String shrenee121_bhag1 = "";
    /**
     * Spinner entries in display order, so a position maps to the string at that index. The list
     * is non-empty, so the first entry is selected by default and getSelectedItem has a value at
     * save time.
     */
    String[] items = new String[]{
            "सूचना के अधिकार से सम्बन्धित मामले"
            , "मा० न्यायालय में विचाराधीन / स्थगित प्रकरण"
            ,"मा० न्यायालय के क्षेत्राधिकार में है"
            ,"राजस्व न्यायालय में वाद विचाराधीन / स्थगित है"
            ,"सुझाव  / नीति विषयक"
            ,"आर्थिक सहायता / नौकरी दिए जाने की मांग"
            ,"सरकारी सेवकों के सेवा सम्बन्धी प्रकरण"
    };

    /**
     * Set by the part-three listeners and read only by checkValidataion. "" means the question has
     * not been answered or was reset by the listener above it.
     */
    String maang_bhag3_radioValue = "";
    String krut_karyavahi_bhag3_radioValue = "";

    /**
     * ToolBar Code
     * */
    public void addToolbar() {

        // setSupportActionBar must run before getSupportActionBar on the next lines, or the bar
        // would not be attached yet.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The default title is hidden so that the text written into tv_toolbar is the only heading
        // shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView)findViewById(R.id.tv_toolbar)).setText("राजस्व विभाग");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the screen directly. Nothing entered is kept, because no answer is
                // written anywhere outside this activity.
                finish();
            }
        });
    }
    /**
     * findViewById
     * */
    public void findViewById() {
        //bhag1
        View view_bhag1 = findViewById(R.id.sop_bhag1_form);
        // The part-one views are searched inside the included sop_bhag1_form subtree, so their ids
        // resolve within that section.
        rg_shrenee12_bhag1 = (RadioGroup)view_bhag1.findViewById(R.id.rg_shrenee12_bhag1);
        ll_shrenee12_yes_bhag1 = (LinearLayout)view_bhag1.findViewById(R.id.ll_shrenee12_yes_bhag1);
        ll_shrenee12_no_bhag1 = (LinearLayout)view_bhag1.findViewById(R.id.ll_shrenee12_no_bhag1);
        spinner_shrenee12_yes_bhag1 = (Spinner)view_bhag1.findViewById(R.id.spinner_shrenee12_yes_bhag1);
        et_shrenee12_T_yes_bhag1 = (EditText)view_bhag1.findViewById(R.id.et_shrenee12_T_yes_bhag1);
        // Wraps the fixed items array with the platform's simple spinner layouts for the closed
        // view and for the drop-down rows.
        ArrayAdapter adapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        spinner_shrenee12_yes_bhag1.setAdapter(adapter);
        rg_shrenee12_bhag1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A "yes" shows the detail panel and the save button, so the form can be saved
                // right after this answer. Any other id, including -1 from a cleared group, takes
                // the "no" path.
                if (checkedId ==  R.id.rb_shrenee12_yes_bhag1){
                    ll_shrenee12_yes_bhag1.setVisibility(View.VISIBLE);
                    ll_shrenee12_no_bhag1.setVisibility(View.GONE);
                    btn_save.setVisibility(View.VISIBLE);
                    shrenee12_bhag1 = "yes";
                    // Clears the opposite branch's text box, so switching answers does not leave
                    // stale input behind in the hidden panel.
                    et_shrenee121_bhag1.setText("");
                }else {
                    ll_shrenee12_yes_bhag1.setVisibility(View.GONE);
                    ll_shrenee12_no_bhag1.setVisibility(View.VISIBLE);
                    btn_save.setVisibility(View.GONE);
                    shrenee12_bhag1 = "no";
                    // Same idea for the "yes" branch's text box when the answer flips to "no".
                    et_shrenee12_T_yes_bhag1.setText("");
                }
                // clearCheck reports -1 to the second group's listener, which matches neither of
                // its branches and so changes nothing. That is why the lines below reset its
                // value, its panel and part two explicitly.
                rg_shrenee121_bhag1.clearCheck();
                shrenee121_bhag1 = "";
                ll_shrenee121_no_bhag1.setVisibility(View.GONE);
                linearLayout_bhag2.setVisibility(View.GONE);
            }
        });
        rg_shrenee121_bhag1 = (RadioGroup) view_bhag1.findViewById(R.id.rg_shrenee121_bhag1);
        ll_shrenee121_no_bhag1 = (LinearLayout)view_bhag1.findViewById(R.id.ll_shrenee121_no_bhag1);
        et_shrenee121_bhag1 = (EditText)view_bhag1.findViewById(R.id.et_shrenee121_bhag1);
        rg_shrenee121_bhag1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // "Yes" hides save and opens part two, so saving now waits for the later answers
                // that show the button again.
                if (checkedId ==  R.id.rb_shrenee121_yes_bhag1){
                    ll_shrenee121_no_bhag1.setVisibility(View.GONE);
                    shrenee121_bhag1 = "yes";
                    et_shrenee121_bhag1.setText("");
                    btn_save.setVisibility(View.GONE);
                    linearLayout_bhag2.setVisibility(View.VISIBLE);
                }else if (checkedId == R.id.rb_shrenee121_no_bhag1) {
                    ll_shrenee121_no_bhag1.setVisibility(View.VISIBLE);
                    btn_save.setVisibility(View.VISIBLE);
                    shrenee121_bhag1 = "no";
                    linearLayout_bhag2.setVisibility(View.GONE);
                }
            }
        });
        // Looked up after the listeners that use it are attached. This is harmless because those
        // listeners run only on user taps, after this method has finished.
        btn_save = (Button)findViewById(R.id.btn_save);
        linearLayout_bhag2 = (LinearLayout) findViewById(R.id.linearLayout_bhag2);

        //       jaanch ke uprant avedh kabza ka kram
        rg_jaach_ke_uprant_avedh_kabza = (RadioGroup) findViewById(R.id.rg_jaach_ke_uprant_avedh_kabza);
             linearLayout_jaanch_ke_uprant_avedh_kabza_yes =(LinearLayout) findViewById(R.id.linearLayout_jaanch_ke_uprant_avedh_kabza_yes);
            linearLayout_jaanch_ke_uprant_avedh_kabza_no = (LinearLayout) findViewById(R.id.linearLayout_jaanch_ke_uprant_avedh_kabza_no);
        linearLayout_jaanch_ke_uprant_avedh_kabza_common = (LinearLayout) findViewById(R.id.linearLayout_jaanch_ke_uprant_avedh_kabza_common);
        rg_jaach_ke_uprant_avedh_kabza.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A "yes" here hides part three. "No", or any other id, shows the text panel for
                // that case together with part three.
                if (checkedId == R.id.rb_jaach_ke_uprant_avedh_kabza_yes) {
                    System.out.println("jaach ke uprant avedh kabza yes");
                    linearLayout_jaanch_ke_uprant_avedh_kabza_yes.setVisibility(View.VISIBLE);
                    linearLayout_jaanch_ke_uprant_avedh_kabza_no.setVisibility(View.GONE);
                    linearLayout_bhag3.setVisibility(View.GONE);
                } else {
                    System.out.println("jaach ke uprant avedh kabza no");
                    linearLayout_jaanch_ke_uprant_avedh_kabza_yes.setVisibility(View.GONE);
                    linearLayout_jaanch_ke_uprant_avedh_kabza_no.setVisibility(View.VISIBLE);
                    linearLayout_bhag3.setVisibility(View.VISIBLE);

                }
            }
        });
        tv_hearing_date = (TextView) findViewById(R.id.tv_hearing_date);
        tv_hearing_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built in setDateTimeFieldHearing, which onCreate calls after this
                // method, so it exists before any tap can reach this line.
                datePickerDialogHearing.show();
            }
        });
        rg_avedh_kabza_ka_prakar = (RadioGroup) findViewById(R.id.rg_avedh_kabza_ka_prakar);
             linearLayout_avedh_kabza_ka_prakar_yes = (LinearLayout) findViewById(R.id.linearLayout_avedh_kabza_ka_prakar_yes);
            linearLayout_avedh_kabza_ka_prakar_no = (LinearLayout) findViewById(R.id.linearLayout_avedh_kabza_ka_prakar_no);
        rg_avedh_kabza_ka_prakar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Toggles only this question's two panels. The "no" panel is also driven by the
                // next group's listener, so either question can change it.
                if (checkedId == R.id.rb_avedh_kabza_ka_prakar_yes) {
                    linearLayout_avedh_kabza_ka_prakar_yes.setVisibility(View.VISIBLE);
                    linearLayout_avedh_kabza_ka_prakar_no.setVisibility(View.GONE);
                } else {
                    linearLayout_avedh_kabza_ka_prakar_yes.setVisibility(View.GONE);
                    linearLayout_avedh_kabza_ka_prakar_no.setVisibility(View.VISIBLE);

                }
            }
        });

        rg_remove_atikraman_hatane_me_kanoon = (RadioGroup) findViewById(R.id.rg_remove_atikraman_hatane_me_kanoon);
            ll_remove_atikraman_hatane_me_kanoon_yes = (LinearLayout) findViewById(R.id.ll_remove_atikraman_hatane_me_kanoon_yes);
             ll_remove_atikraman_hatane_me_kanoon_no = (LinearLayout) findViewById(R.id.ll_remove_atikraman_hatane_me_kanoon_no);
        rg_remove_atikraman_hatane_me_kanoon.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Besides its own panels, a "yes" shows the "no" panel of the previous question,
                // and any other answer hides that panel and part three.
                if (checkedId == R.id.rb_remove_atikraman_hatane_me_kanoon_yes) {
                    ll_remove_atikraman_hatane_me_kanoon_yes.setVisibility(View.VISIBLE);
                    ll_remove_atikraman_hatane_me_kanoon_no.setVisibility(View.GONE);
                    linearLayout_avedh_kabza_ka_prakar_no.setVisibility(View.VISIBLE);

                } else {
                    ll_remove_atikraman_hatane_me_kanoon_yes.setVisibility(View.GONE);
                    ll_remove_atikraman_hatane_me_kanoon_no.setVisibility(View.VISIBLE);
                    linearLayout_avedh_kabza_ka_prakar_no.setVisibility(View.GONE);
                    linearLayout_bhag3.setVisibility(View.GONE);

                }
            }
        });
        rg_saksham_nyayalya_me_uchit_vaad = (RadioGroup) findViewById(R.id.rg_saksham_nyayalya_me_uchit_vaad);
            ll_saksham_nyayalya_me_uchit_vaad_yes = (LinearLayout) findViewById(R.id.ll_saksham_nyayalya_me_uchit_vaad_yes);
          ll_saksham_nyayalya_me_uchit_vaad_no = (LinearLayout) findViewById(R.id.ll_saksham_nyayalya_me_uchit_vaad_no);
        rg_saksham_nyayalya_me_uchit_vaad.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both answers show the "no" panel and part three, and only the "yes" panel
                // differs. Part three therefore appears whichever way this question is answered.
                if (checkedId == R.id.rb_saksham_nyayalya_me_uchit_vaad_yes) {
                    ll_saksham_nyayalya_me_uchit_vaad_yes.setVisibility(View.VISIBLE);
                    ll_saksham_nyayalya_me_uchit_vaad_no.setVisibility(View.VISIBLE);
                    linearLayout_bhag3.setVisibility(View.VISIBLE);
                } else {
                    ll_saksham_nyayalya_me_uchit_vaad_yes.setVisibility(View.GONE);
                    ll_saksham_nyayalya_me_uchit_vaad_no.setVisibility(View.VISIBLE);
                    linearLayout_bhag3.setVisibility(View.VISIBLE);

                }
            }
        });

        rg_gramsamaj_mukt = (RadioGroup) findViewById(R.id.rg_gramsamaj_mukt);
        ll_gramsamaj_mukt_no = (LinearLayout) findViewById(R.id.ll_gramsamaj_mukt_no);
        ll_gramsamaj_mukt_yes = (LinearLayout) findViewById(R.id.ll_gramsamaj_mukt_yes);
        rg_gramsamaj_mukt.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A "no" here also hides part three, while "yes" leaves part three as earlier
                // answers set it.
                if (checkedId == R.id.rb_gramsamaj_mukt_yes) {
                    System.out.println("Gram samaj mukt yes");
                    ll_gramsamaj_mukt_yes.setVisibility(View.VISIBLE);
                    ll_gramsamaj_mukt_no.setVisibility(View.GONE);
                } else {
                    System.out.println("Gram samaj mukt no");
                    ll_gramsamaj_mukt_yes.setVisibility(View.GONE);
                    ll_gramsamaj_mukt_no.setVisibility(View.VISIBLE);
                    linearLayout_bhag3.setVisibility(View.GONE);
                }
            }
        });

        rg_muktkarayi_gayi_bhoomi = (RadioGroup) findViewById(R.id.rg_muktkarayi_gayi_bhoomi);
        ll_muktkarayi_gayi_bhoomi_no = (LinearLayout) findViewById(R.id.ll_muktkarayi_gayi_bhoomi_no);
        ll_muktkarayi_gayi_bhoomi_yes = (LinearLayout) findViewById(R.id.ll_muktkarayi_gayi_bhoomi_yes);
        rg_muktkarayi_gayi_bhoomi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Either answer shows part three. The two branches differ only in which follow-up
                // panel is visible.
                if (checkedId == R.id.rb_muktkarayi_gayi_bhoomi_yes) {
                    ll_muktkarayi_gayi_bhoomi_yes.setVisibility(View.VISIBLE);
                    ll_muktkarayi_gayi_bhoomi_no.setVisibility(View.GONE);
                    linearLayout_bhag3.setVisibility(View.VISIBLE);
                } else {
                    ll_muktkarayi_gayi_bhoomi_yes.setVisibility(View.GONE);
                    ll_muktkarayi_gayi_bhoomi_no.setVisibility(View.VISIBLE);
                    linearLayout_bhag3.setVisibility(View.VISIBLE);

                }
            }
        });

        rg_atikraman_nahi_karaye_jane_ka_karan = (RadioGroup) findViewById(R.id.rg_atikraman_nahi_karaye_jane_ka_karan);
        ll_atikraman_nahi_karaye_jane_ka_karan_yes = (LinearLayout) findViewById(R.id.ll_atikraman_nahi_karaye_jane_ka_karan_yes);
        ll_atikraman_nahi_karaye_jane_ka_karan_no = (LinearLayout) findViewById(R.id.ll_atikraman_nahi_karaye_jane_ka_karan_no);
        rg_atikraman_nahi_karaye_jane_ka_karan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same pattern as the previous group: either answer shows part three and picks one
                // follow-up panel.
                if (checkedId == R.id.rb_atikraman_nahi_karaye_jane_ka_karan_yes) {
                    ll_atikraman_nahi_karaye_jane_ka_karan_yes.setVisibility(View.VISIBLE);
                    ll_atikraman_nahi_karaye_jane_ka_karan_no.setVisibility(View.GONE);
                    linearLayout_bhag3.setVisibility(View.VISIBLE);
                } else {
                    ll_atikraman_nahi_karaye_jane_ka_karan_yes.setVisibility(View.GONE);
                    ll_atikraman_nahi_karaye_jane_ka_karan_no.setVisibility(View.VISIBLE);
                    linearLayout_bhag3.setVisibility(View.VISIBLE);
                }
            }
        });

        // Assigned after all the listeners that write it. It is set before any of them can fire.
        linearLayout_bhag3 = (LinearLayout)findViewById(R.id.linearLayout_bhag3);
        //bhag3
        View view_bhag3 = findViewById(R.id.sop_bhag3_form);
        // The part-three views are searched inside the included sop_bhag3_form subtree.
        rg_bahg3_maang = (RadioGroup) view_bhag3.findViewById(R.id.rg_bahg3_maang);
        avshesh_bindu_ke_sambandh_me_linearlayout_bhag3 = (LinearLayout)view_bhag3.findViewById(R.id.avshesh_bindu_ke_sambandh_me_linearlayout_bhag3);
        et_avshesh_bindu_ke_sambandh_me_bhag3 = (EditText) view_bhag3.findViewById(R.id.et_avshesh_bindu_ke_sambandh_me_bhag3);
        linearLayout_krut_karyavahi = (LinearLayout)view_bhag3.findViewById(R.id.linearLayout_krut_karyavahi);
        tv_aakhya_path_bhag3 = (TextView)view_bhag3.findViewById(R.id.tv_aakhya_path_bhag3);
        btn_aakhya_choose_bhag3 = (Button)view_bhag3.findViewById(R.id.btn_aakhya_choose_bhag3);
        rg_bahg3_maang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both answers show the action panel. Only "no" keeps the remarks panel visible,
                // and "yes" also empties its text.
                if (checkedId ==  R.id.rb_bhag3_maang_yes){
                    avshesh_bindu_ke_sambandh_me_linearlayout_bhag3.setVisibility(View.GONE);
                    linearLayout_krut_karyavahi.setVisibility(View.VISIBLE);
                    et_avshesh_bindu_ke_sambandh_me_bhag3.setText("");
                    maang_bhag3_radioValue = "yes";
                } else
                {
                    avshesh_bindu_ke_sambandh_me_linearlayout_bhag3.setVisibility(View.VISIBLE);
                    linearLayout_krut_karyavahi.setVisibility(View.VISIBLE);
                    maang_bhag3_radioValue = "no";
                }
                // clearCheck makes the action group's listener run with -1, which takes its else
                // branch, sets the value to "no" and shows the reason panel and save. The two
                // lines that follow must stay after it, so that the value ends as "" and the
                // reason text is cleared.
                rg_krut_karyavahi_bhag3.clearCheck();
                krut_karyavahi_bhag3_radioValue = "";
                et_avagat_naghi_karaye_jane_ka_karan_bhag3.setText("");
            }
        });
        rg_krut_karyavahi_bhag3 = (RadioGroup) view_bhag3.findViewById(R.id.rg_krut_karyavahi_bhag3);
        avgat_nahi_karaye_jane_ka_karan_bhag3 = (LinearLayout)view_bhag3.findViewById(R.id.avgat_nahi_karaye_jane_ka_karan_bhag3);
        // Searched from the activity root rather than view_bhag3, so the id must be unique across
        // the whole layout.
        et_avagat_naghi_karaye_jane_ka_karan_bhag3 = (EditText)findViewById(R.id.et_avagat_naghi_karaye_jane_ka_karan_bhag3);
        rg_krut_karyavahi_bhag3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both answers make save visible, so answering this last question always allows
                // saving. Only "no" keeps the reason panel open.
                if (checkedId ==  R.id.rb_krut_karyvahi_bhag3_yes){
                    avgat_nahi_karaye_jane_ka_karan_bhag3.setVisibility(View.GONE);
                    btn_save.setVisibility(View.VISIBLE);
                    et_avagat_naghi_karaye_jane_ka_karan_bhag3.setText("");
                    krut_karyavahi_bhag3_radioValue = "yes";
                }else {
                    avgat_nahi_karaye_jane_ka_karan_bhag3.setVisibility(View.VISIBLE);
                    btn_save.setVisibility(View.VISIBLE);
                    krut_karyavahi_bhag3_radioValue = "no";
                }
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save performs no checks of its own and only forwards to checkValidataion.
                checkValidataion();
            }
        });
    }
    /**
     * Prints the entered form values
     * */
    public void checkValidataion() {
        // Prints the part-one string fields, the text boxes and the spinner choice, whether or not
        // their panels are visible. A hidden box usually prints "" because the listeners clear it
        // when the answer flips.
        System.out.println("maang nishedhit Radio : "+shrenee12_bhag1);
        System.out.println("et nishedit vishay ka vivran : "+et_shrenee12_T_yes_bhag1.getText().toString());
        // The spinner always has a selection because its adapter holds the seven fixed entries.
        System.out.println("Spinner selected Item : "+spinner_shrenee12_yes_bhag1.getSelectedItem().toString());
        System.out.println("kya shikayat maang stur Radio : "+shrenee121_bhag1);
        System.out.println("maang nishedhit Radio : "+et_shrenee121_bhag1.getText().toString());
        // Prints the part-three answers. These are "" when unanswered or after the "maang" answer
        // reset the action question.
        System.out.println("C.1- क्या मांग / शिकायत में उल्लिखित समस्त बिन्दुओ का उत्तर उपरोक्त आख्या में समाहित हो गया हैं ? "+maang_bhag3_radioValue);
        System.out.println("C1.2 क्या शिकायतकर्ता को कृत कार्यवाही से अवगत करा दिया गया है ? "+krut_karyavahi_bhag3_radioValue);
        System.out.println("C1.1 अवशेष बिन्दुओं के सम्बन्ध में तथा अन्य विशेष टिपण्णी ( यदि कोई हो )अंकित करें " +et_avshesh_bindu_ke_sambandh_me_bhag3.getText().toString());
        System.out.println("C1.2.1 अवगत नहीं कराए जाने का कारण "+et_avagat_naghi_karaye_jane_ka_karan_bhag3.getText().toString());
        // Prints whatever text tv_aakhya_path_bhag3 currently shows.
        System.out.println("tv_aakhya_path_bhag3 "+tv_aakhya_path_bhag3.getText().toString());
    }

    /**
     * DatePicker Start
     * */
    private void setDateTimeFieldHearing() {
        // The dialog opens on the current date, read once when onCreate runs.
        Calendar newCalendar = Calendar.getInstance();
        datePickerDialogHearing = new DatePickerDialog(ctx, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // DatePicker months are zero-based, matching Calendar.set. For example, month
                // index 2 with day 5 is stored as the third month and formatted with dateFormatter
                // as "05-03-" followed by the year.
                newDate.set(year, monthOfYear, dayOfMonth);
                tv_hearing_date.setText(dateFormatter.format(newDate.getTime()));
            }
        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before setDateTimeFieldHearing, which hands ctx to the dialog.
        ctx= GramSamajKiZameenForm.this;
        // The layout must be set before addToolbar and findViewById, because both look up views in
        // it.
        setContentView(R.layout.activity_shreni1);
        addToolbar();
        findViewById();
        // Locale.US keeps the digits in the dd-MM-yyyy output ASCII whatever the device locale is.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
        // Runs last, after tv_hearing_date and dateFormatter exist, because its callback uses
        // both.
        setDateTimeFieldHearing();
    }
}
