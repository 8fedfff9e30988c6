/*
 * Runs a three-part form screen in which each radio choice shows or hides the panels after it and
 * clears the answers those panels held. In part one, yes shows a category spinner and the save
 * button. No hides save and leaves a second yes/no group, rg_shrenee121_bhag1, whose yes opens
 * part two and whose no shows its own text panel and save. In part two the court choice picks a
 * detail panel, then a yes/no answer opens part three, whose two groups decide which note panels
 * and the save button appear. Each listener stores its choice in a string field, and because
 * clearCheck re-enters a group's listener with -1, resets cascade down the form. Save prints every
 * stored value and field text.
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

public class AmalDaramadForm extends AppCompatActivity {
    RadioGroup rg_shrenee12_bhag1, rg_shrenee121_bhag1, rg_court_order_bhag2, rg_court_order_common_namantran_bhag2,
            rg_krut_karyavahi_bhag3, rg_bahg3_maang;
    LinearLayout ll_shrenee12_yes_bhag1, ll_shrenee12_no_bhag1, ll_shrenee121_no_bhag1, ll_sopform_bhag2, ll_court_order_rajsava_bhag2, ll_court_order_other_bhag2, ll_court_order_common_bhag2, ll_court_order_common_namantran_yes_bhag2, ll_court_order_common_namantran_no_bhag2, linearLayout_bhag3, avgat_nahi_karaye_jane_ka_karan_bhag3, avshesh_bindu_ke_sambandh_me_linearlayout_bhag3,
            linearLayout_krut_karyavahi;
    Spinner spinner_shrenee12_yes_bhag1;
    EditText et_shrenee12_T_yes_bhag1, et_shrenee121_bhag1, et_rajsva_vaad_no, et_rajsva_nyayalya_name,
            et_rajsva_dhara_name, et_court_order_other_vaad_no, et_court_order_other_court_name,
            et_common_namantran_janpad, et_common_namantran_tehsil, et_common_namantran_rajsva_gram,
            et_common_namantran_khatauni, et_common_namantran_gata, et_common_namantran_vivran,
            et_common_namantran_no_reason, et_avshesh_bindu_ke_sambandh_me_bhag3, et_avagat_naghi_karaye_jane_ka_karan_bhag3;
    TextView tv_aakhya_path_bhag3;
    Button btn_aakhya_choose_bhag3, btn_save;
    /**
     * These strings hold the radio choices: "yes" or "no" for the yes/no groups, and "Rajsva
     * Court", "Other Court" or "Namantran Court" for court_order. Each is "" while its group has
     * nothing checked or has been reset.
     */
    String shrenee12_bhag1 = "", shrenee121_bhag1 = "", maang_bhag3_radioValue = "", krut_karyavahi_bhag3_radioValue = "", court_order = "", court_namantran_radioValue = "";
    private Context ctx;
    private Toolbar toolbar;
    /**
     * These seven labels feed the part-one spinner; on save the selected label itself is printed,
     * so its position carries no separate value.
     */
    String[] items = {"सूचना के अधिकार से सम्बन्धित मामले", "मा० न्यायालय में विचाराधीन / स्थगित प्रकरण", "मा० न्यायालय के क्षेत्राधिकार में है", "राजस्व न्यायालय में वाद विचाराधीन / स्थगित है", "सुझाव  / नीति विषयक", "आर्थिक सहायता / नौकरी दिए जाने की मांग", "सरकारी सेवकों के सेवा सम्बन्धी प्रकरण"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amal_daramad_form);
        // All lookups search the layout inflated by setContentView, so findById has to run after
        // it.
        findById();
    }

    public void findById() {
        // Part-one views are searched inside the sop_bhag1_form container, while btn_save and the
        // part-two views further down are searched on the whole activity.
        View sop_bhag1 = (View) findViewById(R.id.sop_bhag1_form);
        rg_shrenee12_bhag1 = sop_bhag1.findViewById(R.id.rg_shrenee12_bhag1);
        ll_shrenee12_yes_bhag1 = sop_bhag1.findViewById(R.id.ll_shrenee12_yes_bhag1);
        ll_shrenee12_no_bhag1 = sop_bhag1.findViewById(R.id.ll_shrenee12_no_bhag1);
        spinner_shrenee12_yes_bhag1 = sop_bhag1.findViewById(R.id.spinner_shrenee12_yes_bhag1);
        et_shrenee12_T_yes_bhag1 = sop_bhag1.findViewById(R.id.et_shrenee12_T_yes_bhag1);
        //Creating the ArrayAdapter instance having the category list
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        spinner_shrenee12_yes_bhag1.setAdapter(adapter);

        // This listener and the next ones use fields such as rg_shrenee121_bhag1, btn_save and the
        // part-two views, which are assigned only later in findById; that works because listeners
        // fire on user taps, after onCreate has returned.
        rg_shrenee12_bhag1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // resetBhag2 has to run before btn_save is set below. Its clearCheck sends -1 to
                // the court listener, which clears rg_bahg3_maang and then
                // rg_krut_karyavahi_bhag3, and that group's -1 branch hides btn_save. Called
                // afterwards, the reset would undo the visibility chosen here.
                resetBhag2();
                if (checkedId == R.id.rb_shrenee12_yes_bhag1) {
                    ll_shrenee12_yes_bhag1.setVisibility(View.VISIBLE);
                    ll_shrenee12_no_bhag1.setVisibility(View.GONE);
                    btn_save.setVisibility(View.VISIBLE);
                    shrenee12_bhag1 = "yes";
                    // This blanks the text box of the panel being hidden, so an answer typed under
                    // the other choice is not printed on save.
                    et_shrenee121_bhag1.setText("");
                } else {
                    ll_shrenee12_yes_bhag1.setVisibility(View.GONE);
                    ll_shrenee12_no_bhag1.setVisibility(View.VISIBLE);
                    btn_save.setVisibility(View.GONE);
                    shrenee12_bhag1 = "no";
                    et_shrenee12_T_yes_bhag1.setText("");
                }

                // Either answer restarts the second question and part two. The clearCheck sends -1
                // to the rg_shrenee121_bhag1 listener, which matches neither of its branches, so
                // it changes nothing there.
                rg_shrenee121_bhag1.clearCheck();
                shrenee121_bhag1 = "";
                ll_shrenee121_no_bhag1.setVisibility(View.GONE);
                ll_sopform_bhag2.setVisibility(View.GONE);
            }
        });

        rg_shrenee121_bhag1 = sop_bhag1.findViewById(R.id.rg_shrenee121_bhag1);
        ll_shrenee121_no_bhag1 = sop_bhag1.findViewById(R.id.ll_shrenee121_no_bhag1);
        et_shrenee121_bhag1 = sop_bhag1.findViewById(R.id.et_shrenee121_bhag1);
        rg_shrenee121_bhag1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Yes hides save and opens part two. Save comes back only when part three's krut
                // karyavahi group is answered or part one is switched back to yes.
                if (checkedId == R.id.rb_shrenee121_yes_bhag1) {
                    ll_shrenee121_no_bhag1.setVisibility(View.GONE);
                    shrenee121_bhag1 = "yes";
                    et_shrenee121_bhag1.setText("");

                    btn_save.setVisibility(View.GONE);
                    ll_sopform_bhag2.setVisibility(View.VISIBLE);
                }
                else if (checkedId == R.id.rb_shrenee121_no_bhag1) {
                    // No closes part two, so its answers are reset first. As in the part-one
                    // listener, that reset cascade hides btn_save, which is why save is shown only
                    // after resetBhag2.
                    resetBhag2();
                    ll_shrenee121_no_bhag1.setVisibility(View.VISIBLE);
                    btn_save.setVisibility(View.VISIBLE);
                    shrenee121_bhag1 = "no";
                    ll_sopform_bhag2.setVisibility(View.GONE);
                }
            }
        });

        btn_save = findViewById(R.id.btn_save);

        ll_sopform_bhag2 = ((LinearLayout) findViewById(R.id.linearLayout_bhag2));
        rg_court_order_bhag2 = findViewById(R.id.rg_court_order_bhag2);
        ll_court_order_rajsava_bhag2 = findViewById(R.id.ll_court_order_rajsava_bhag2);
        ll_court_order_other_bhag2 = findViewById(R.id.ll_court_order_other_bhag2);
        ll_court_order_common_bhag2 = findViewById(R.id.ll_court_order_common_bhag2);
        et_rajsva_vaad_no = findViewById(R.id.et_rajsva_vaad_no);
        et_rajsva_nyayalya_name = findViewById(R.id.et_rajsva_nyayalya_name);
        et_rajsva_dhara_name = findViewById(R.id.et_rajsva_dhara_name);
        et_court_order_other_vaad_no = findViewById(R.id.et_court_order_other_vaad_no);
        et_court_order_other_court_name = findViewById(R.id.et_court_order_other_court_name);
        rg_court_order_bhag2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Rajsva shows the rajsava detail panel and Other shows its own panel; every
                // choice also shows the common panel. The fields of whichever detail panel is
                // hidden are blanked.
                if (checkedId == R.id.rb_court_order_rajsava_bhag2) {
                    court_order = "Rajsva Court";
                    ll_court_order_rajsava_bhag2.setVisibility(View.VISIBLE);
                    ll_court_order_other_bhag2.setVisibility(View.GONE);
                    ll_court_order_common_bhag2.setVisibility(View.VISIBLE);
                    et_court_order_other_vaad_no.setText("");
                    et_court_order_other_court_name.setText("");

                } else if (checkedId == R.id.rb_court_order_other_bhag2) {
                    court_order = "Other Court";
                    ll_court_order_rajsava_bhag2.setVisibility(View.GONE);
                    ll_court_order_other_bhag2.setVisibility(View.VISIBLE);
                    ll_court_order_common_bhag2.setVisibility(View.VISIBLE);
                    et_rajsva_vaad_no.setText("");
                    et_rajsva_nyayalya_name.setText("");
                    et_rajsva_dhara_name.setText("");
                } else if (checkedId == R.id.rb_court_order_namantran_bhag2) {
                    // Namantran reuses the rajsava detail panel but still blanks its fields.
                    // Switching from Rajsva to Namantran therefore leaves that panel visible with
                    // empty boxes.
                    court_order = "Namantran Court";
                    ll_court_order_rajsava_bhag2.setVisibility(View.VISIBLE);
                    ll_court_order_other_bhag2.setVisibility(View.GONE);
                    ll_court_order_common_bhag2.setVisibility(View.VISIBLE);
                    et_rajsva_vaad_no.setText("");
                    et_rajsva_nyayalya_name.setText("");
                    et_rajsva_dhara_name.setText("");
                    et_court_order_other_vaad_no.setText("");
                    et_court_order_other_court_name.setText("");
                }
                // Any change runs this tail, including the -1 that resetBhag2's clearCheck sends,
                // which matches no branch above. It resets the namantran question, its fields and
                // part three. Clearing rg_bahg3_maang here re-enters the maang listener through
                // its -1 branch.
                rg_court_order_common_namantran_bhag2.clearCheck();
                court_namantran_radioValue = "";
                ll_court_order_common_namantran_no_bhag2.setVisibility(View.GONE);
                ll_court_order_common_namantran_yes_bhag2.setVisibility(View.GONE);
                linearLayout_bhag3.setVisibility(View.GONE);
                rg_bahg3_maang.clearCheck();
                et_common_namantran_janpad.setText("");
                et_common_namantran_tehsil.setText("");
                et_common_namantran_rajsva_gram.setText("");
                et_common_namantran_khatauni.setText("");
                et_common_namantran_gata.setText("");
                et_common_namantran_vivran.setText("");
                et_common_namantran_no_reason.setText("");
            }
        });
        rg_court_order_common_namantran_bhag2 = findViewById(R.id.rg_court_order_common_namantran_bhag2);
        ll_court_order_common_namantran_yes_bhag2 = findViewById(R.id.ll_court_order_common_namantran_yes_bhag2);
        ll_court_order_common_namantran_no_bhag2 = findViewById(R.id.ll_court_order_common_namantran_no_bhag2);
        et_common_namantran_janpad = findViewById(R.id.et_common_namantran_janpad);
        et_common_namantran_tehsil = findViewById(R.id.et_common_namantran_tehsil);
        et_common_namantran_rajsva_gram = findViewById(R.id.et_common_namantran_rajsva_gram);
        et_common_namantran_khatauni = findViewById(R.id.et_common_namantran_khatauni);
        et_common_namantran_gata = findViewById(R.id.et_common_namantran_gata);
        et_common_namantran_vivran = findViewById(R.id.et_common_namantran_vivran);
        et_common_namantran_no_reason = findViewById(R.id.et_common_namantran_no_reason);
        rg_court_order_common_namantran_bhag2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both answers open part three. They differ only in which panel shows: yes shows
                // the janpad, tehsil, village, khatauni, gata and vivran boxes, and no shows the
                // reason box. The other side's boxes are blanked.
                if (checkedId == R.id.rb_court_order_common_namantran_yes_bhag2) {
                    ll_court_order_common_namantran_yes_bhag2.setVisibility(View.VISIBLE);
                    ll_court_order_common_namantran_no_bhag2.setVisibility(View.GONE);
                    linearLayout_bhag3.setVisibility(View.VISIBLE);
                    et_common_namantran_no_reason.setText("");
                    court_namantran_radioValue = "yes";
                } else if (checkedId == R.id.rb_court_order_common_namantran_no_bhag2) {
                    ll_court_order_common_namantran_yes_bhag2.setVisibility(View.GONE);
                    ll_court_order_common_namantran_no_bhag2.setVisibility(View.VISIBLE);
                    linearLayout_bhag3.setVisibility(View.VISIBLE);
                    et_common_namantran_janpad.setText("");
                    et_common_namantran_tehsil.setText("");
                    et_common_namantran_rajsva_gram.setText("");
                    et_common_namantran_khatauni.setText("");
                    et_common_namantran_gata.setText("");
                    et_common_namantran_vivran.setText("");
                    court_namantran_radioValue = "no";
                }

            }
        });
        // linearLayout_bhag3 must be assigned before any tap on the court or namantran group,
        // since both listeners set its visibility.
        linearLayout_bhag3 = findViewById(R.id.linearLayout_bhag3);

        View sop_bhag3 = (View) findViewById(R.id.sop_bhag3_form);
        rg_bahg3_maang = sop_bhag3.findViewById(R.id.rg_bahg3_maang);
        avshesh_bindu_ke_sambandh_me_linearlayout_bhag3 = sop_bhag3.findViewById(R.id.avshesh_bindu_ke_sambandh_me_linearlayout_bhag3);
        et_avshesh_bindu_ke_sambandh_me_bhag3 = sop_bhag3.findViewById(R.id.et_avshesh_bindu_ke_sambandh_me_bhag3);

        linearLayout_krut_karyavahi = sop_bhag3.findViewById(R.id.linearLayout_krut_karyavahi);
        tv_aakhya_path_bhag3 = sop_bhag3.findViewById(R.id.tv_aakhya_path_bhag3);
        btn_aakhya_choose_bhag3 = sop_bhag3.findViewById(R.id.btn_aakhya_choose_bhag3);
        rg_bahg3_maang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // There are three cases. Yes hides the remaining-points note and shows the krut
                // karyavahi block. -1, sent when the court listener clears this group, hides both
                // panels and blanks the value. Any other checked id counts as no and shows both
                // panels.
                if (checkedId == R.id.rb_bhag3_maang_yes) {
                    avshesh_bindu_ke_sambandh_me_linearlayout_bhag3.setVisibility(View.GONE);
                    linearLayout_krut_karyavahi.setVisibility(View.VISIBLE);
                    et_avshesh_bindu_ke_sambandh_me_bhag3.setText("");
                    maang_bhag3_radioValue = "yes";
                } else if (checkedId == -1) {
                    avshesh_bindu_ke_sambandh_me_linearlayout_bhag3.setVisibility(View.GONE);
                    linearLayout_krut_karyavahi.setVisibility(View.GONE);
                    et_avshesh_bindu_ke_sambandh_me_bhag3.setText("");
                    maang_bhag3_radioValue = "";
                } else {
                    avshesh_bindu_ke_sambandh_me_linearlayout_bhag3.setVisibility(View.VISIBLE);
                    linearLayout_krut_karyavahi.setVisibility(View.VISIBLE);
                    maang_bhag3_radioValue = "no";

                }
                // clearCheck calls the krut karyavahi listener with -1, which hides its reason
                // panel and the save button. The value is reset to "" on the next line.
                rg_krut_karyavahi_bhag3.clearCheck();
                krut_karyavahi_bhag3_radioValue = "";
                // Since the note box is also blanked, every maang change leaves part three's
                // second question unanswered, so save has to be reached again through it.
                et_avagat_naghi_karaye_jane_ka_karan_bhag3.setText("");
            }
        });

        rg_krut_karyavahi_bhag3 = sop_bhag3.findViewById(R.id.rg_krut_karyavahi_bhag3);
        avgat_nahi_karaye_jane_ka_karan_bhag3 = sop_bhag3.findViewById(R.id.avgat_nahi_karaye_jane_ka_karan_bhag3);
        et_avagat_naghi_karaye_jane_ka_karan_bhag3 = findViewById(R.id.et_avagat_naghi_karaye_jane_ka_karan_bhag3);
        rg_krut_karyavahi_bhag3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Either real answer shows btn_save, which is the last step once part two has been
                // opened. The -1 branch leaves krut_karyavahi_bhag3_radioValue unchanged; the code
                // that clears this group resets that value itself.
                if (checkedId == R.id.rb_krut_karyvahi_bhag3_yes) {
                    avgat_nahi_karaye_jane_ka_karan_bhag3.setVisibility(View.GONE);
                    btn_save.setVisibility(View.VISIBLE);
                    et_avagat_naghi_karaye_jane_ka_karan_bhag3.setText("");
                    krut_karyavahi_bhag3_radioValue = "yes";
                } else if (checkedId == -1) {
                    avgat_nahi_karaye_jane_ka_karan_bhag3.setVisibility(View.GONE);
                    btn_save.setVisibility(View.GONE);
                } else {
                    // No shows the panel for the reason the complainant was not informed. Its text
                    // stays until yes is chosen or a maang change clears it.
                    avgat_nahi_karaye_jane_ka_karan_bhag3.setVisibility(View.VISIBLE);
                    btn_save.setVisibility(View.VISIBLE);
                    krut_karyavahi_bhag3_radioValue = "no";
                }
            }
        });

        // Tapping save hands off to checkValidataion, which reads the stored strings and the
        // current field texts.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValidataion();
            }
        });
    }

    /**
     * This returns part two to its unanswered state by unchecking the court group, blanking
     * court_order, and hiding and emptying the three court panels. The clearCheck runs the court
     * listener with -1 before court_order is blanked, so the namantran question and all of part
     * three are reset too, and btn_save ends up hidden.
     */
    private void resetBhag2() {
        rg_court_order_bhag2.clearCheck();
        court_order = "";
        ll_court_order_rajsava_bhag2.setVisibility(View.GONE);
        ll_court_order_other_bhag2.setVisibility(View.GONE);
        ll_court_order_common_bhag2.setVisibility(View.GONE);
        et_rajsva_vaad_no.setText("");
        et_rajsva_nyayalya_name.setText("");
        et_rajsva_dhara_name.setText("");
        et_court_order_other_vaad_no.setText("");
        et_court_order_other_court_name.setText("");
    }

    /**
     * This prints each stored radio value and each field's current text to standard output, one
     * labelled line apiece, in the form's part order. Fields that a listener blanked when hiding
     * their panel print as empty strings. getSelectedItem returns an item here because the
     * spinner's adapter holds seven entries.
     */
    public void checkValidataion() {
        System.out.println("maang nishedhit Radio : " + shrenee12_bhag1);
        System.out.println("et nishedit vishay ka vivran : " + et_shrenee12_T_yes_bhag1.getText().toString());
        System.out.println("Spinner selected Item : " + spinner_shrenee12_yes_bhag1.getSelectedItem().toString());
        System.out.println("kya shikayat maang stur Radio : " + shrenee121_bhag1);
        System.out.println("maang nishedhit Radio : " + et_shrenee121_bhag1.getText().toString());

        // These are the part-two values. court_order prints as an empty string whenever resetBhag2
        // ran after the last court choice, as after changing a part-one answer.
        System.out.println("1 किस न्यायालय के आदेश का अमल दरामद किया जाना है ? : " + court_order);
        System.out.println("1.1 सिविल न्यायालय / RCCMS वाद संख्या : " + et_rajsva_vaad_no.getText().toString());
        System.out.println("1.2 अमल दरामद आदेश निर्गत करने वाले न्यायालय का नाम ? : " + et_rajsva_nyayalya_name.getText().toString());
        System.out.println("1.3 आदेश में अंकित धारा का नाम जिसके अंतर्गत अमल दरामद किया जाना है ? : " + et_rajsva_dhara_name.getText().toString());
        System.out.println("1 वाद संख्या " + et_court_order_other_vaad_no.getText().toString());
        System.out.println("2 न्यायालय का नाम : " + et_court_order_other_court_name.getText().toString());

        // The namantran answer comes first, then the yes-side boxes and the no-side reason; only
        // one side is filled at a time, because each answer blanks the other side.
        System.out.println("3 न्यायालय के आदेश का अमल दरामद / नामांतरण किया गया है ? " + court_namantran_radioValue);
        System.out.println("1 जनपद " + et_common_namantran_janpad.getText().toString());
        System.out.println("2 तहसील " + et_common_namantran_tehsil.getText().toString());
        System.out.println("3 राजस्व ग्राम " + et_common_namantran_rajsva_gram.getText().toString());
        System.out.println("4 खतौनी खाता संख्या " + et_common_namantran_khatauni.getText().toString());
        System.out.println("5 गाटा संख्या " + et_common_namantran_gata.getText().toString());
        System.out.println("vivran " + et_common_namantran_vivran.getText().toString());
        System.out.println("reason " + et_common_namantran_no_reason.getText().toString());

        // These are the part-three values, ending with the text of tv_aakhya_path_bhag3 exactly as
        // it is displayed.
        System.out.println("C.1- क्या मांग / शिकायत में उल्लिखित समस्त बिन्दुओ का उत्तर उपरोक्त आख्या में समाहित हो गया हैं ? " + maang_bhag3_radioValue);
        System.out.println("C1.2 क्या शिकायतकर्ता को कृत कार्यवाही से अवगत करा दिया गया है ? " + krut_karyavahi_bhag3_radioValue);
        System.out.println("C1.1 अवशेष बिन्दुओं के सम्बन्ध में तथा अन्य विशेष टिपण्णी ( यदि कोई हो )अंकित करें " + et_avshesh_bindu_ke_sambandh_me_bhag3.getText().toString());
        System.out.println("C1.2.1 अवगत नहीं कराए जाने का कारण " + et_avagat_naghi_karaye_jane_ka_karan_bhag3.getText().toString());
        System.out.println("tv_aakhya_path_bhag3 " + tv_aakhya_path_bhag3.getText().toString());


    }
}
