/*
 * Runs a three-part Android form in which every radio answer is stored as "yes", "no" or "" in a
 * string field. Each listener shows the follow-up panel for the chosen answer and wipes the
 * answers that hang under the other choice. onCreate sets the layout, installs the toolbar and
 * then calls findById, which looks up every view and registers all listeners. Part one decides
 * whether part two (ll_bhag2) opens or the save button shows at once, answers in part two decide
 * when part three (sop_bhag3_form) appears, and the second part-three question brings save back.
 * Saving calls checkValidataion, which prints every answer to standard output.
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
 * The view fields are filled once in findById and then read by the listeners and by
 * checkValidataion, so nothing may touch them before onCreate has run findById.
 */
public class PaimaishSmabandhiPrakranForm extends AppCompatActivity {

    //variable declaration

    EditText et_shrenee121_bhag1,et_shrenee12_T_yes_bhag1;
    LinearLayout ll_shrenee12_yes_bhag1,ll_shrenee12_no_bhag1,ll_shrenee121_no_bhag1;
    /**
     * shrenee12_bhag1 starts as "no" before any tap. shrenee121_bhag1 starts empty and is set back
     * to "" whenever the first question is answered yes.
     */
    String shrenee12_bhag1="no",shrenee121_bhag1="";

    /**
     * The listeners hide and show btn_save many times, and its click is the only caller of
     * checkValidataion in this class.
     */
    Button btn_save,btn_aakhya_choose_bhag3;
    /**
     * One group per yes/no question. Each listener compares the checked id, and clearCheck reports
     * -1. A group whose listener uses a bare else (rg_shrenee12_bhag1, rg_bahg3_maang,
     * rg_krut_karyavahi_bhag3) runs that else branch for -1, while the others match no branch.
     */
    RadioGroup rg_shrenee12_bhag1,rg_shrenee121_bhag1,rg_bahg3_maang,rg_krut_karyavahi_bhag3,rg_sabhi_paksh_paimaish_hetu,rg_paimaish_ki_gayi,rg_sambandhit_vaad,rg_rajsvanyayalya_vaad,
            rg_paimaish_ke_baad,rg_sambandhit_kabza;
    /**
     * Follow-up panels in _yes/_no pairs. An answer shows one panel of its pair and hides the
     * other, and a reset usually hides both.
     */
    LinearLayout ll_bhag2,ll_sabhiPakshPaimaishHetu_yes,ll_sabhiPakshPaimaishHetu_no,ll_paimaishkigayi_yes,ll_paimaishkigayi_no,ll_sambandhit_vaad_yes,ll_sambandhit_vaad_no,
            ll_rajsvanyayalya_vaad_yes,ll_rajsvanyayalya_vaad_no,ll_paimaishkebaad_yes,ll_paimaishkebaad_no,ll_sambandhit_kabza_yes,ll_sambandhit_kabza_no;
    /**
     * Part-two text boxes. The officer and witness boxes are emptied only when the second part-one
     * question is answered no, and the rest are also emptied when the answer they belong to
     * switches.
     */
    EditText et_adhikari_date,et_adhikari_name,et_adhikari_padName,et_adhikari_mobileNo,et_witness1_name,et_witness1_mobile_no,et_witness1_stmt,
            et_witness2_name,et_witness2_mobile_no,et_witness2_stmt,et_paimaishkigayi_vivran,et_paimaishkigayi_reason,et_sambandhit_vaad_reason,
                et_rajsvanyayalya_vaadno,et_rajsvanyayalya_vaad_vivran,et_rajsvanyayalya_vaad_reason,et_paimaishkebaad_vivran_yes,et_paimaishkebaad_vivran_no,
            et_sambandhitkabza_vivran,et_sambandhitkabza_reason;
    /**
     * Seven labels for the part-one spinner, in dropdown order. checkValidataion prints the
     * selected label text itself, not its position.
     */
    String []items = {
            "सूचना के अधिकार से सम्बन्धित मामले",
            "मा० न्यायालय में विचाराधीन / स्थगित प्रकरण",
            "मा० न्यायालय के क्षेत्राधिकार में है",
            "राजस्व न्यायालय में वाद विचाराधीन / स्थगित है",
            "सुझाव  / नीति विषयक",
            "आर्थिक सहायता / नौकरी दिए जाने की मांग",
            "सरकारी सेवकों के सेवा सम्बन्धी प्रकरण"
    };
    Spinner spinner_shrenee12_yes_bhag1;
    /**
     * Part-two and part-three answer strings. Every one except rajsvanyayalya_vaadRadioValue
     * starts as "". That one has no initializer, so it holds null until a listener or a reset
     * writes it, and concatenation in checkValidataion then prints it as "null".
     */
    String rajsvanyayalya_vaadRadioValue,sabhiPakshPaimaishHetuRadioValue="",paimaishKiGayiRadioValue="",sambandhitVaadRadioValue="",paimaishkebaadRadioValue="",sambandhitKabzaRadioValue="",maang_bhag3_radioValue="",krut_karyavahi_bhag3_radioValue="";

    //import layout for bhag3
    View sop_bhag3_form;
    /**
     * linearLayout_bhag3 and sop_bhag3_form are always shown or hidden together by the listeners,
     * so keep them paired when adding a branch.
     */
    LinearLayout linearLayout_bhag3;
    boolean checkImageBhag3 = true;
    TextView tv_aakhya_path_bhag3;
    /**
     * ll_imageBhag3 appears once the second part-three question is answered. The avshesh panel
     * appears for any first-question answer other than yes, and the avgat reason panel for any
     * second-question answer other than yes.
     */
    LinearLayout ll_imageBhag3,avshesh_bindu_ke_sambandh_me_linearlayout_bhag3,linearLayout_krut_karyavahi,avgat_nahi_karaye_jane_ka_karan_bhag3;
    /**
     * et_avshesh_bindu_ke_sambandh_me_bhag3 is emptied on a yes to the first part-three question.
     * et_avagat_naghi_karaye_jane_ka_karan_bhag3 is emptied on any change to that question and on
     * a yes to the second.
     */
    EditText et_avshesh_bindu_ke_sambandh_me_bhag3,et_avagat_naghi_karaye_jane_ka_karan_bhag3;

    //end bhag3

    private Context ctx;
    private Toolbar toolbar;

    /**
     * Makes the layout's toolbar the action bar, replaces its built-in title with the tv_toolbar
     * text and adds a back arrow. It must run after setContentView, because it looks its views up
     * in that layout.
     */
    public void addToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Relies on the line above having installed the toolbar as the action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_toolbar = (TextView) findViewById(R.id.tv_toolbar);
        tv_toolbar.setText("राजस्व विभाग");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the activity straight away; nothing typed so far is saved first.
                finish();
            }
        });
    }


    /**
     * Looks up all views and wires all listeners in one pass. Several listeners use fields
     * assigned further down, such as ll_bhag2, et_adhikari_date and rg_krut_karyavahi_bhag3. That
     * works only because callbacks run on later taps, after this method returns, so any code that
     * checks a group from here must come after every lookup.
     */
    public void findById() {

        btn_save = findViewById(R.id.btn_save);
        //for bhag 1 sop
        View viewBhag1 =findViewById(R.id.sop_bhag1_form);
        //radio group
        rg_shrenee12_bhag1= viewBhag1.findViewById(R.id.rg_shrenee12_bhag1);
        // Like the group above, these are searched only inside viewBhag1, the included part-one
        // layout, not the whole screen.
        ll_shrenee12_yes_bhag1=viewBhag1.findViewById(R.id.ll_shrenee12_yes_bhag1);
        ll_shrenee12_no_bhag1=viewBhag1.findViewById(R.id.ll_shrenee12_no_bhag1);
        spinner_shrenee12_yes_bhag1=viewBhag1.findViewById(R.id.spinner_shrenee12_yes_bhag1);
        et_shrenee12_T_yes_bhag1=viewBhag1.findViewById(R.id.et_shrenee12_T_yes_bhag1);
        // Raw ArrayAdapter over items. The closed spinner uses the platform's simple_spinner_item
        // layout and the open list uses simple_spinner_dropdown_item.
        ArrayAdapter adapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_shrenee12_yes_bhag1.setAdapter(adapter);


        // First part-one question. Yes shows the spinner panel, resets the second question and
        // offers save at once. Any other id, -1 included, shows the no panel and hides save.
        // Either way part two is then hidden.
        rg_shrenee12_bhag1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if(id == R.id.rb_shrenee12_yes_bhag1){
                    ll_shrenee12_yes_bhag1.setVisibility(View.VISIBLE);
                    ll_shrenee12_no_bhag1.setVisibility(View.GONE);
                    shrenee12_bhag1 = "yes";
                    et_shrenee121_bhag1.setText("");
                    // This clearCheck reports -1, which the second question's listener ignores, so
                    // the line below is what actually blanks the stored answer.
                    rg_shrenee121_bhag1.clearCheck();
                    shrenee121_bhag1="";
                    ll_shrenee121_no_bhag1.setVisibility(View.GONE);
                    btn_save.setVisibility(View.VISIBLE);

                }else{
                    // Trace: yes (save shown), then no here, leaves save hidden until the second
                    // question or a later part brings it back.
                    btn_save.setVisibility(View.GONE);
                    ll_shrenee12_yes_bhag1.setVisibility(View.GONE);
                    ll_shrenee12_no_bhag1.setVisibility(View.VISIBLE);

                    shrenee12_bhag1 = "no";
                    // Only the yes-panel text is cleared; the spinner keeps its last selection.
                    et_shrenee12_T_yes_bhag1.setText("");
                }
                //bhag2 must be gone
                ll_bhag2.setVisibility(View.GONE);
            }
        });
        //question2
        rg_shrenee121_bhag1 =viewBhag1.findViewById(R.id.rg_shrenee121_bhag1);
        ll_shrenee121_no_bhag1=viewBhag1.findViewById(R.id.ll_shrenee121_no_bhag1);
        et_shrenee121_bhag1=viewBhag1.findViewById(R.id.et_shrenee121_bhag1);
        // Second part-one question. Yes opens part two and hides save until part three is
        // answered. No shows its reason panel, wipes all part-two answers, hides part three and
        // offers save.
        rg_shrenee121_bhag1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
               if(i == R.id.rb_shrenee121_yes_bhag1){
                   shrenee121_bhag1="yes";
                   ll_shrenee121_no_bhag1.setVisibility(View.GONE);
                   et_shrenee121_bhag1.setText("");
                   btn_save.setVisibility(View.GONE);
                   // Part two stays empty on opening, because any earlier part-two input was wiped
                   // when this question was last answered no.
                   ll_bhag2.setVisibility(View.VISIBLE);
               } else if(i == R.id.rb_shrenee121_no_bhag1){
                   shrenee121_bhag1="no";
                   ll_shrenee121_no_bhag1.setVisibility(View.VISIBLE);
                   ll_bhag2.setVisibility(View.GONE);
                   // Full part-two reset: each group is cleared and its string blanked, then
                   // clearAfterMeasurement handles the two deepest questions. The sabhi-paksh
                   // clearCheck below runs that listener with -1, which hides part three and save.
                   et_adhikari_date.setText("");
                   et_adhikari_name.setText("");
                   et_adhikari_padName.setText("");
                   et_adhikari_mobileNo.setText("");
                   et_witness1_name.setText("");
                   et_witness1_mobile_no.setText("");
                   et_witness1_stmt.setText("");
                   et_witness2_name.setText("");
                   et_witness2_mobile_no.setText("");
                   et_witness2_stmt.setText("");
                   rg_sabhi_paksh_paimaish_hetu.clearCheck();
                   sabhiPakshPaimaishHetuRadioValue="";
                   ll_sabhiPakshPaimaishHetu_yes.setVisibility(View.GONE);
                   ll_sabhiPakshPaimaishHetu_no.setVisibility(View.GONE);
                   rg_paimaish_ki_gayi.clearCheck();
                   paimaishKiGayiRadioValue="";
                   ll_paimaishkigayi_yes.setVisibility(View.GONE);
                   ll_paimaishkigayi_no.setVisibility(View.GONE);
                   et_paimaishkigayi_vivran.setText("");
                   et_paimaishkigayi_reason.setText("");
                   rg_sambandhit_vaad.clearCheck();
                   sambandhitVaadRadioValue="";
                   et_sambandhit_vaad_reason.setText("");
                   rg_rajsvanyayalya_vaad.clearCheck();
                   rajsvanyayalya_vaadRadioValue="";
                   et_rajsvanyayalya_vaadno.setText("");
                   et_rajsvanyayalya_vaad_vivran.setText("");
                   et_rajsvanyayalya_vaad_reason.setText("");
                   clearAfterMeasurement();
                   // Must stay after the clearCheck calls above, or their callbacks would leave
                   // the button hidden and part three shown.
                   linearLayout_bhag3.setVisibility(View.GONE);
                   sop_bhag3_form.setVisibility(View.GONE);
                   btn_save.setVisibility(View.VISIBLE);
               }
            }
        });
      //for bhag2 sop
        ll_bhag2 =findViewById(R.id.ll_bhag2);
        //edittext
        et_adhikari_date=findViewById(R.id.et_adhikari_date);
        // Part-two lookups use the activity's findViewById over the whole layout, unlike part one.
        et_adhikari_name=findViewById(R.id.et_adhikari_name);
        et_adhikari_padName=findViewById(R.id.et_adhikari_padName);
        et_adhikari_mobileNo=findViewById(R.id.et_adhikari_mobileNo);
        et_witness1_name=findViewById(R.id.et_witness1_name);
        et_witness1_mobile_no=findViewById(R.id.et_witness1_mobile_no);
        et_witness1_stmt=findViewById(R.id.et_witness1_stmt);
        et_witness2_name=findViewById(R.id.et_witness2_name);
        et_witness2_mobile_no=findViewById(R.id.et_witness2_mobile_no);
        et_witness2_stmt=findViewById(R.id.et_witness2_stmt);
        //radio grp question 1
        rg_sabhi_paksh_paimaish_hetu =findViewById(R.id.rg_sabhi_paksh_paimaish_hetu);
        ll_sabhiPakshPaimaishHetu_no =findViewById(R.id.ll_sabhiPakshPaimaishHetu_no);
        ll_sabhiPakshPaimaishHetu_yes =findViewById(R.id.ll_sabhiPakshPaimaishHetu_yes);
        // First part-two question. Yes shows its panel and wipes the sambandhit-vaad and
        // rajsvanyayalya-vaad answers. No shows its panel and wipes the paimaish-ki-gayi answer
        // plus, through clearAfterMeasurement, the two questions under it. For any id, even -1,
        // the lines after the branches hide part three and save, so a later answer has to bring
        // them back.
        rg_sabhi_paksh_paimaish_hetu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                if(i == R.id.rb_sabhi_paksh_paimaish_hetu_yes){
                    sabhiPakshPaimaishHetuRadioValue="yes";
                    ll_sabhiPakshPaimaishHetu_no.setVisibility(View.GONE);
                    ll_sabhiPakshPaimaishHetu_yes.setVisibility(View.VISIBLE);
                    sambandhitVaadRadioValue="";
                    // Clearing rg_sambandhit_vaad and then rg_rajsvanyayalya_vaad runs each
                    // listener with -1, which neither acts on; blanking the strings by hand is
                    // what resets the stored answers.
                    rg_sambandhit_vaad.clearCheck();
                    ll_sambandhit_vaad_yes.setVisibility(View.GONE);
                    ll_sambandhit_vaad_no.setVisibility(View.GONE);
                    et_sambandhit_vaad_reason.setText("");

                    rg_rajsvanyayalya_vaad.clearCheck();
                    rajsvanyayalya_vaadRadioValue="";
                    ll_rajsvanyayalya_vaad_no.setVisibility(View.GONE);
                    ll_rajsvanyayalya_vaad_yes.setVisibility(View.GONE);
                    et_rajsvanyayalya_vaad_reason.setText("");
                    et_rajsvanyayalya_vaadno.setText("");
                    et_rajsvanyayalya_vaad_vivran.setText("");

                } else if(i == R.id.rb_sabhi_paksh_paimaish_hetu_no){
                    sabhiPakshPaimaishHetuRadioValue="no";
                    ll_sabhiPakshPaimaishHetu_yes.setVisibility(View.GONE);
                    ll_sabhiPakshPaimaishHetu_no.setVisibility(View.VISIBLE);
                    rg_paimaish_ki_gayi.clearCheck();
                    paimaishKiGayiRadioValue="";
                    ll_paimaishkigayi_yes.setVisibility(View.GONE);
                    ll_paimaishkigayi_no.setVisibility(View.GONE);
                    et_paimaishkigayi_vivran.setText("");
                    et_paimaishkigayi_reason.setText("");
                    clearAfterMeasurement();
                }
                //for bhag3
                linearLayout_bhag3.setVisibility(View.GONE);
                sop_bhag3_form.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
                // Prints the field as it stands. During the part-one reset the field is blanked
                // only after clearCheck returns, so the earlier answer is the one printed.
                System.out.println("Sabhi Padksh Paimaish Hetu Radio Value : "+sabhiPakshPaimaishHetuRadioValue);
            }
        });
        //questions 2
        rg_paimaish_ki_gayi =findViewById(R.id.rg_paimaish_ki_gayi);
        ll_paimaishkigayi_no =findViewById(R.id.ll_paimaishkigayi_no);
        ll_paimaishkigayi_yes =findViewById(R.id.ll_paimaishkigayi_yes);
        et_paimaishkigayi_vivran =findViewById(R.id.et_paimaishkigayi_vivran);
        et_paimaishkigayi_reason =findViewById(R.id.et_paimaishkigayi_reason);
        // Second part-two question. Yes opens its panel and keeps part three and save hidden. No
        // wipes the after-measurement answer, its panels and both texts, then shows part three.
        rg_paimaish_ki_gayi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                if(i == R.id.rb_paimaish_ki_gayi_yes){
                    paimaishKiGayiRadioValue="yes";
                    ll_paimaishkigayi_no.setVisibility(View.GONE);
                    ll_paimaishkigayi_yes.setVisibility(View.VISIBLE);
                    et_paimaishkigayi_reason.setText("");
                    linearLayout_bhag3.setVisibility(View.GONE);
                    sop_bhag3_form.setVisibility(View.GONE);
                    btn_save.setVisibility(View.GONE);

                }else if(i == R.id.rb_paimaish_ki_gayi_no){
                    paimaishKiGayiRadioValue="no";
                    ll_paimaishkigayi_yes.setVisibility(View.GONE);
                    ll_paimaishkigayi_no.setVisibility(View.VISIBLE);
                    et_paimaishkigayi_vivran.setText("");
                    // Runs that group's listener with -1, which matches neither branch, so the
                    // visibility and text resets after it still apply.
                    rg_paimaish_ke_baad.clearCheck();
                    paimaishkebaadRadioValue="";
                    ll_paimaishkebaad_yes.setVisibility(View.GONE);
                    ll_paimaishkebaad_no.setVisibility(View.GONE);
                    et_paimaishkebaad_vivran_yes.setText("");
                    et_paimaishkebaad_vivran_no.setText("");

                    //for bhag3
                    linearLayout_bhag3.setVisibility(View.VISIBLE);
                    sop_bhag3_form.setVisibility(View.VISIBLE);
                }
            }
        });
        //questions3
        rg_sambandhit_vaad =findViewById(R.id.rg_sambandhit_vaad);
        ll_sambandhit_vaad_yes =findViewById(R.id.ll_sambandhit_vaad_yes);
        ll_sambandhit_vaad_no =findViewById(R.id.ll_sambandhit_vaad_no);
        et_sambandhit_vaad_reason =findViewById(R.id.et_sambandhit_vaad_reason);
        // Third part-two question. Yes keeps part three and save hidden. No wipes the
        // rajsvanyayalya-vaad answer, its panels and its three texts, then shows part three.
        rg_sambandhit_vaad.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                if(i == R.id.rb_sambandhit_vaad_yes){
                    sambandhitVaadRadioValue="yes";
                    ll_sambandhit_vaad_no.setVisibility(View.GONE);
                    ll_sambandhit_vaad_yes.setVisibility(View.VISIBLE);
                    et_sambandhit_vaad_reason.setText("");
                    linearLayout_bhag3.setVisibility(View.GONE);
                    sop_bhag3_form.setVisibility(View.GONE);
                    btn_save.setVisibility(View.GONE);
                } else if(i == R.id.rb_sambandhit_vaad_no){
                    sambandhitVaadRadioValue="no";
                    ll_sambandhit_vaad_yes.setVisibility(View.GONE);
                    ll_sambandhit_vaad_no.setVisibility(View.VISIBLE);
                    rg_rajsvanyayalya_vaad.clearCheck();
                    rajsvanyayalya_vaadRadioValue="";
                    ll_rajsvanyayalya_vaad_no.setVisibility(View.GONE);
                    ll_rajsvanyayalya_vaad_yes.setVisibility(View.GONE);
                    et_rajsvanyayalya_vaad_reason.setText("");
                    et_rajsvanyayalya_vaadno.setText("");
                    et_rajsvanyayalya_vaad_vivran.setText("");

                    //for show bhag3
                    linearLayout_bhag3.setVisibility(View.VISIBLE);
                    sop_bhag3_form.setVisibility(View.VISIBLE);
                }
            }
        });
        //questions 4
        rg_rajsvanyayalya_vaad =findViewById(R.id.rg_rajsvanyayalya_vaad);
        ll_rajsvanyayalya_vaad_yes =findViewById(R.id.ll_rajsvanyayalya_vaad_yes);
        ll_rajsvanyayalya_vaad_no =findViewById(R.id.ll_rajsvanyayalya_vaad_no);
        et_rajsvanyayalya_vaadno=findViewById(R.id.et_rajsvanyayalya_vaadno);
        et_rajsvanyayalya_vaad_vivran =findViewById(R.id.et_rajsvanyayalya_vaad_vivran);
        et_rajsvanyayalya_vaad_reason=findViewById(R.id.et_rajsvanyayalya_vaad_reason);
        // Fourth part-two question; either answer shows part three. Yes keeps the case number and
        // details and clears the reason, and no does the reverse.
        rg_rajsvanyayalya_vaad.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                if(i == R.id.rb_rajsvanyayalya_vaad_yes){
                    ll_rajsvanyayalya_vaad_no.setVisibility(View.GONE);
                    ll_rajsvanyayalya_vaad_yes.setVisibility(View.VISIBLE);
                    rajsvanyayalya_vaadRadioValue = "yes";
                    et_rajsvanyayalya_vaad_reason.setText("");
                    //for show bhag3
                    linearLayout_bhag3.setVisibility(View.VISIBLE);
                    sop_bhag3_form.setVisibility(View.VISIBLE);

                }else if(i == R.id.rb_rajsvanyayalya_vaad_no){
                    ll_rajsvanyayalya_vaad_yes.setVisibility(View.GONE);
                    ll_rajsvanyayalya_vaad_no.setVisibility(View.VISIBLE);
                    rajsvanyayalya_vaadRadioValue = "no";
                    et_rajsvanyayalya_vaadno.setText("");
                    et_rajsvanyayalya_vaad_vivran.setText("");
                    //for show bhag3
                    linearLayout_bhag3.setVisibility(View.VISIBLE);
                    sop_bhag3_form.setVisibility(View.VISIBLE);
                }
            }
        });
        //for sambandhit question 2
        rg_paimaish_ke_baad  =findViewById(R.id.rg_paimaish_ke_baad);
        ll_paimaishkebaad_yes=findViewById(R.id.ll_paimaishkebaad_yes);
        ll_paimaishkebaad_no =findViewById(R.id.ll_paimaishkebaad_no);
        et_paimaishkebaad_vivran_yes=findViewById(R.id.et_paimaishkebaad_vivran_yes);
        et_paimaishkebaad_vivran_no=findViewById(R.id.et_paimaishkebaad_vivran_no);
        // After-measurement question; either answer wipes the possession question's answer, panels
        // and texts. Yes shows part three. No hides part three and save until the possession
        // question is answered.
        rg_paimaish_ke_baad.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                if(i == R.id.rb_paimaish_ke_baad_yes){
                    paimaishkebaadRadioValue="yes";
                    ll_paimaishkebaad_no.setVisibility(View.GONE);
                    ll_paimaishkebaad_yes.setVisibility(View.VISIBLE);
                    et_paimaishkebaad_vivran_no.setText("");
                    ll_sambandhit_kabza_yes.setVisibility(View.GONE);
                    ll_sambandhit_kabza_no.setVisibility(View.GONE);
                    et_sambandhitkabza_vivran.setText("");
                    et_sambandhitkabza_reason.setText("");
                    linearLayout_bhag3.setVisibility(View.VISIBLE);
                    sop_bhag3_form.setVisibility(View.VISIBLE);
                    // clearCheck comes after the visibility changes, and the possession listener
                    // does nothing for -1, so part three stays shown.
                    rg_sambandhit_kabza.clearCheck();
                    sambandhitKabzaRadioValue="";
                }else if(i == R.id.rb_paimaish_ke_baad_no){
                    paimaishkebaadRadioValue="no";
                    ll_paimaishkebaad_yes.setVisibility(View.GONE);
                    ll_paimaishkebaad_no.setVisibility(View.VISIBLE);
                    et_paimaishkebaad_vivran_yes.setText("");
                    ll_sambandhit_kabza_yes.setVisibility(View.GONE);
                    ll_sambandhit_kabza_no.setVisibility(View.GONE);
                    et_sambandhitkabza_vivran.setText("");
                    et_sambandhitkabza_reason.setText("");
                    rg_sambandhit_kabza.clearCheck();
                    sambandhitKabzaRadioValue="";
                    //hide bhag3
                    linearLayout_bhag3.setVisibility(View.GONE);
                    sop_bhag3_form.setVisibility(View.GONE);
                    btn_save.setVisibility(View.GONE);
                }
            }
        });
        //for sambandhit question 3
        rg_sambandhit_kabza=findViewById(R.id.rg_sambandhit_kabza);
        ll_sambandhit_kabza_yes=findViewById(R.id.ll_sambandhit_kabza_yes);
        ll_sambandhit_kabza_no=findViewById(R.id.ll_sambandhit_kabza_no);
        et_sambandhitkabza_vivran=findViewById(R.id.et_sambandhitkabza_vivran);
        et_sambandhitkabza_reason=findViewById(R.id.et_sambandhitkabza_reason);
        // Possession question; either answer shows part three. Yes keeps the details and clears
        // the reason, and no clears the details.
        rg_sambandhit_kabza.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                if(i == R.id.rb_sambandhit_kabza_yes){
                    sambandhitKabzaRadioValue="yes";
                    ll_sambandhit_kabza_no.setVisibility(View.GONE);
                    ll_sambandhit_kabza_yes.setVisibility(View.VISIBLE);
                    et_sambandhitkabza_reason.setText("");
                    //for show bhag3
                    linearLayout_bhag3.setVisibility(View.VISIBLE);
                    sop_bhag3_form.setVisibility(View.VISIBLE);
                }else if(i == R.id.rb_sambandhit_kabza_no){
                    sambandhitKabzaRadioValue="no";
                    ll_sambandhit_kabza_yes.setVisibility(View.GONE);
                    ll_sambandhit_kabza_no.setVisibility(View.VISIBLE);
                    et_sambandhitkabza_vivran.setText("");
                    //for show bhag3
                    linearLayout_bhag3.setVisibility(View.VISIBLE);
                    sop_bhag3_form.setVisibility(View.VISIBLE);
                }
            }
        });
        //for bhag3
        linearLayout_bhag3 = findViewById(R.id.linearLayout_bhag3);
        //bhag3
        sop_bhag3_form = (View) findViewById(R.id.sop_bhag3_form);
        // Part-three lookups search only inside the included sop_bhag3_form view.
        rg_bahg3_maang =sop_bhag3_form.findViewById(R.id.rg_bahg3_maang);
        ll_imageBhag3 = sop_bhag3_form.findViewById(R.id.ll_imageBhag3);
        avshesh_bindu_ke_sambandh_me_linearlayout_bhag3 = sop_bhag3_form.findViewById(R.id.avshesh_bindu_ke_sambandh_me_linearlayout_bhag3);
        et_avshesh_bindu_ke_sambandh_me_bhag3 = sop_bhag3_form.findViewById(R.id.et_avshesh_bindu_ke_sambandh_me_bhag3);
        linearLayout_krut_karyavahi = sop_bhag3_form.findViewById(R.id.linearLayout_krut_karyavahi);
        tv_aakhya_path_bhag3 = (TextView) sop_bhag3_form.findViewById(R.id.tv_aakhya_path_bhag3);
        btn_aakhya_choose_bhag3 = (Button) sop_bhag3_form.findViewById(R.id.btn_aakhya_choose_bhag3);

        //end bhag3
        //for bhag3 question
        rg_bahg3_maang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // First part-three question. Yes hides the avshesh panel and clears its text, and any
            // other id, -1 included, shows it. Both open the second question's panel, then the
            // second question is reset in full, which hides save.
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == R.id.rb_bhag3_maang_yes) {
                    avshesh_bindu_ke_sambandh_me_linearlayout_bhag3.setVisibility(View.GONE);
                    linearLayout_krut_karyavahi.setVisibility(View.VISIBLE);
                    et_avshesh_bindu_ke_sambandh_me_bhag3.setText("");
                    maang_bhag3_radioValue="yes";
                }else{
                    avshesh_bindu_ke_sambandh_me_linearlayout_bhag3.setVisibility(View.VISIBLE);
                    linearLayout_krut_karyavahi.setVisibility(View.VISIBLE);
                    maang_bhag3_radioValue="no";
                }
                // clearCheck makes the second question's listener take its else branch with -1,
                // which sets the answer to "no" and shows save, the image panel and the reason
                // panel. The lines below must stay after this call to put all of that back to
                // empty and hidden.
                rg_krut_karyavahi_bhag3.clearCheck();
                krut_karyavahi_bhag3_radioValue="";
                et_avagat_naghi_karaye_jane_ka_karan_bhag3.setText("");
                ll_imageBhag3.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
                avgat_nahi_karaye_jane_ka_karan_bhag3.setVisibility(View.GONE);
            }
        });
        //second question for bhag3
        rg_krut_karyavahi_bhag3 = sop_bhag3_form.findViewById(R.id.rg_krut_karyavahi_bhag3);
        avgat_nahi_karaye_jane_ka_karan_bhag3 = sop_bhag3_form.findViewById(R.id.avgat_nahi_karaye_jane_ka_karan_bhag3);
        // Found through the whole activity layout rather than inside sop_bhag3_form, so it
        // resolves to the first view with that id the activity's search reaches.
        et_avagat_naghi_karaye_jane_ka_karan_bhag3=findViewById(R.id.et_avagat_naghi_karaye_jane_ka_karan_bhag3);
        // Second part-three question; both answers show save and the image panel. Yes hides the
        // reason panel and clears its text, and any other id shows that panel. This is the only
        // listener in part three that shows save.
        rg_krut_karyavahi_bhag3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == R.id.rb_krut_karyvahi_bhag3_yes) {
                    avgat_nahi_karaye_jane_ka_karan_bhag3.setVisibility(View.GONE);
                    btn_save.setVisibility(View.VISIBLE);
                    et_avagat_naghi_karaye_jane_ka_karan_bhag3.setText("");
                    krut_karyavahi_bhag3_radioValue="yes";
                    ll_imageBhag3.setVisibility(View.VISIBLE);
                }else{
                    avgat_nahi_karaye_jane_ka_karan_bhag3.setVisibility(View.VISIBLE);
                    btn_save.setVisibility(View.VISIBLE);
                    krut_karyavahi_bhag3_radioValue="no";
                    ll_imageBhag3.setVisibility(View.VISIBLE);
                }
            }
        });
        //end bhag3
        btn_save.setOnClickListener(new View.OnClickListener() {
            // Saving only runs checkValidataion.
            @Override
            public void onClick(View view) {
                checkValidataion();
            }
        });


    }
    /**
     * Prints each stored answer and text box under a label to standard output. It checks nothing,
     * returns nothing and changes no state. Values are read whether or not their panels are
     * visible, so hidden answers print whatever they were last set or reset to. getSelectedItem is
     * non-null here because the adapter holds seven items.
     */
    public void checkValidataion()
    {
        System.out.println("maang nishedhit Radio : "+shrenee12_bhag1);
        System.out.println("et nishedit vishay ka vivran : "+et_shrenee12_T_yes_bhag1.getText().toString());
        System.out.println("Spinner selected Item : "+spinner_shrenee12_yes_bhag1.getSelectedItem().toString());
        System.out.println("kya shikayat maang stur Radio : "+shrenee121_bhag1);
        System.out.println("maang nishedhit Radio : "+et_shrenee121_bhag1.getText().toString());
        System.out.println("officer Date : "+et_adhikari_date.getText().toString());
        System.out.println("officer name : "+et_adhikari_name.getText().toString());
        System.out.println("officer padname : "+et_adhikari_padName.getText().toString());
        System.out.println("officer mobileNo : "+et_adhikari_mobileNo.getText().toString());

        System.out.println("Sabhi paksh paimaish hetu : "+sabhiPakshPaimaishHetuRadioValue);
        System.out.println("witness1 name : "+et_witness1_name.getText().toString());
        System.out.println("witness1 mobile : "+et_witness1_mobile_no.getText().toString());
        System.out.println("witness1 statement : "+et_witness1_stmt.getText().toString());
        System.out.println("witness2 name : "+et_witness2_name.getText().toString());
        System.out.println("witness2 mobile : "+et_witness2_mobile_no.getText().toString());
        System.out.println("witness2 statement : "+et_witness2_stmt.getText().toString());
        System.out.println("Sabhi paksh paimaish hetu : "+sabhiPakshPaimaishHetuRadioValue);
        System.out.println("Paimaish ki gayi : "+paimaishKiGayiRadioValue);
        System.out.println("paimaish ki gayi vivran : "+et_paimaishkigayi_vivran.getText().toString());
        System.out.println("paimaish ki gayi reason : "+et_paimaishkigayi_reason.getText().toString());
        System.out.println("paimaish ke baad koi vivad : "+paimaishkebaadRadioValue);
        System.out.println("paimaish ke baad vivran yes : "+et_paimaishkebaad_vivran_yes.getText().toString());
        System.out.println("paimaish ke baad vivran no : "+et_paimaishkebaad_vivran_no.getText().toString());
        System.out.println("Sambandhit kabza : "+sambandhitKabzaRadioValue);
        System.out.println("sambandhit kabza vivran : "+et_sambandhitkabza_vivran.getText().toString());
        System.out.println("sambandhit kabza reason : "+et_sambandhitkabza_reason.getText().toString());
        System.out.println("Sambandhit vaad : "+sambandhitVaadRadioValue);
        System.out.println("sambandhit vaad reason : "+et_sambandhit_vaad_reason.getText().toString());
        System.out.println("Rajsv nyayalya vaad : "+rajsvanyayalya_vaadRadioValue);
        System.out.println("rajsv nyayalya vaad no : "+et_rajsvanyayalya_vaadno.getText().toString());
        System.out.println("rajsv nyayalya vaad vivran : "+et_rajsvanyayalya_vaad_vivran.getText().toString());
        System.out.println("rajsv nyayalya vaad reason : "+et_rajsvanyayalya_vaad_reason.getText().toString());
        System.out.println("bhag3 maang : "+maang_bhag3_radioValue);
        System.out.println("bhag3 avshesh bindu : "+et_avshesh_bindu_ke_sambandh_me_bhag3.getText().toString());
        System.out.println("bhag3 krut karyavahi : "+krut_karyavahi_bhag3_radioValue);
        System.out.println("bhag3 avgat nahi karaye jane ka karan : "+et_avagat_naghi_karaye_jane_ka_karan_bhag3.getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before addToolbar and findById, since both look views up in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paimaish_smabandhi_prakran_form);
        addToolbar();
        findById();
    }

    /** Clears the after-measurement and possession answers, with their panels and texts. */
    private void clearAfterMeasurement() {
        // Each clearCheck reports -1 to a listener that ignores it, so each string is blanked by
        // hand right after. Called from the part-one reset and from the sabhi-paksh no branch.
        rg_paimaish_ke_baad.clearCheck();
        paimaishkebaadRadioValue="";
        ll_paimaishkebaad_yes.setVisibility(View.GONE);
        ll_paimaishkebaad_no.setVisibility(View.GONE);
        et_paimaishkebaad_vivran_yes.setText("");
        et_paimaishkebaad_vivran_no.setText("");
        rg_sambandhit_kabza.clearCheck();
        sambandhitKabzaRadioValue="";
        ll_sambandhit_kabza_yes.setVisibility(View.GONE);
        ll_sambandhit_kabza_no.setVisibility(View.GONE);
        et_sambandhitkabza_vivran.setText("");
        et_sambandhitkabza_reason.setText("");
    }
}
