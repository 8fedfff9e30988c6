/*
 * Runs a two-part questionnaire for one complaint category, where each radio answer shows or hides
 * dependent sections and stores the choice in a String field. onCreate inflates the layout, then
 * addToolbar sets up the back-navigating toolbar, then findById looks up the views and attaches
 * one listener per RadioGroup. Changing an earlier answer resets the later answers that depend on
 * it: their RadioGroups are cleared, their String fields emptied and their sections hidden. The
 * listeners also show or hide the save button, whose click calls checkValidation. checkValidation
 * prints every collected value to standard output.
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

public class BhrasthaChar extends AppCompatActivity {
    private Toolbar toolbar;
    private Context ctx;

    Button btn_save;

    LinearLayout ll_bhag2;

    /**
     * Starts as "no" rather than empty, so before any click this question already reads as
     * answered "no". The other answer fields start empty.
     */
    String shrenee12_bhag1 = "no";
    RadioGroup rg_shrenee12_bhag1;
    LinearLayout ll_shrenee12_yes_bhag1, ll_shrenee12_no_bhag1;
    Spinner spinner_shrenee12_yes_bhag1;
    EditText et_shrenee12_T_yes_bhag1;


    String shrenee121_bhag1 = "";
    RadioGroup rg_shrenee121_bhag1;
    LinearLayout ll_shrenee121_no_bhag1;
    EditText et_shrenee121_bhag1;

    /**
     * The seven entries fill the part 1 spinner in this order, so a spinner position is an index
     * into this array.
     */
    String items[] = {
            "सूचना के अधिकार से सम्बन्धित मामले", "मा० न्यायालय में विचाराधीन / स्थगित प्रकरण",
            "मा० न्यायालय के क्षेत्राधिकार में है", "राजस्व न्यायालय में वाद विचाराधीन / स्थगित है",
            "सुझाव  / नीति विषयक", "आर्थिक सहायता / नौकरी दिए जाने की मांग",
            "सरकारी सेवकों के सेवा सम्बन्धी प्रकरण"
    };

    String shikayatkartaRadioValue = "";
    RadioGroup rg_shikayatkarta;
    LinearLayout ll_shikayatkarta_samanyanagrik, ll_shikayatkarta_mpmla;

    String sapathPatraSakshyaRadioValue = "";
    RadioGroup rg_sapathpatra_sakshay;
    LinearLayout ll_sapathpatra_sakshay_yes, ll_sapathpatra_sakshay_no;

    String shikayatkipusthi_mpmlaRadioValue = "";
    RadioGroup rg_shikayatkipusthi_mpmla;
    LinearLayout ll_shikayatkipusthi_mpmla_yes, ll_shikayatkipusthi_mpmla_no;

    String jachkigayiRadioValue = "";
    RadioGroup rg_jachkigayi;
    LinearLayout ll_jachkigayi_yes, ll_jachkigayi_no;


    /**
     * Sets the title text in the custom toolbar TextView and hides the default action bar title.
     * The back arrow closes the activity.
     */
    public void addToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Not null here, because setSupportActionBar was called on the line above.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_tool = (TextView) findViewById(R.id.tv_toolbar);
        tv_tool.setText("राजस्व विभाग");

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
    }


    public void findById() {
        btn_save = findViewById(R.id.btn_save);

        // Part 1 widgets are looked up inside the included sop_bhag1_form view, while part 2
        // widgets further down are looked up from the activity root.
        View sop_bhag1_form = findViewById(R.id.sop_bhag1_form);
        rg_shrenee12_bhag1 = sop_bhag1_form.findViewById(R.id.rg_shrenee12_bhag1);
        ll_shrenee12_yes_bhag1 = sop_bhag1_form.findViewById(R.id.ll_shrenee12_yes_bhag1);
        ll_shrenee12_no_bhag1 = sop_bhag1_form.findViewById(R.id.ll_shrenee12_no_bhag1);
        spinner_shrenee12_yes_bhag1 = sop_bhag1_form.findViewById(R.id.spinner_shrenee12_yes_bhag1);
        et_shrenee12_T_yes_bhag1 = sop_bhag1_form.findViewById(R.id.et_shrenee12_T_yes_bhag1);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_shrenee12_yes_bhag1.setAdapter(adapter);

        // This listener uses rg_shrenee121_bhag1, et_shrenee121_bhag1, ll_shrenee121_no_bhag1 and
        // ll_bhag2, which are assigned later in this method. That works because it only runs on
        // user clicks, after findById has returned.
        rg_shrenee12_bhag1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Every id other than the yes button takes the else path. This includes -1, which
                // a RadioGroup reports after clearCheck.
                if (i == R.id.rb_shrenee12_yes_bhag1) {
                    ll_shrenee12_yes_bhag1.setVisibility(View.VISIBLE);
                    ll_shrenee12_no_bhag1.setVisibility(View.GONE);

                    shrenee12_bhag1 = "yes";
                    //erase the data in shrenee121_bhag1 variable and ll_shrenee121_no_bhag1
                    et_shrenee121_bhag1.setText("");
                    // clearCheck calls the shrenee121 listener with -1, which matches neither of
                    // its branches. For that reason the field and the section are reset explicitly
                    // on the next lines.
                    rg_shrenee121_bhag1.clearCheck();
                    shrenee121_bhag1 = "";
                    ll_shrenee121_no_bhag1.setVisibility(View.GONE);

                    // Answering yes here is enough to save, so the follow-up question is wiped so
                    // it cannot add stale data.
                    btn_save.setVisibility(View.VISIBLE);

                } else {
                    // On "no", saving waits until the follow-up shrenee121 question is answered.
                    // That listener makes the button visible again on its "no" branch.
                    btn_save.setVisibility(View.GONE);

                    ll_shrenee12_yes_bhag1.setVisibility(View.GONE);
                    ll_shrenee12_no_bhag1.setVisibility(View.VISIBLE);

                    shrenee12_bhag1 = "no";
                    //Erase the data of et_shrenee12_T_yes_bhag1
                    et_shrenee12_T_yes_bhag1.setText("");
                }
                // Part 2 is hidden whichever way this answer goes. Only a "yes" on the shrenee121
                // question opens it again.
                ll_bhag2.setVisibility(View.GONE);

            }
        });

        rg_shrenee121_bhag1 = sop_bhag1_form.findViewById(R.id.rg_shrenee121_bhag1);
        ll_shrenee121_no_bhag1 = sop_bhag1_form.findViewById(R.id.ll_shrenee121_no_bhag1);
        et_shrenee121_bhag1 = sop_bhag1_form.findViewById(R.id.et_shrenee121_bhag1);

        rg_shrenee121_bhag1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Uses else-if with no final else, so the -1 from clearCheck leaves the state
                // unchanged.
                if (i == R.id.rb_shrenee121_yes_bhag1) {
                    shrenee121_bhag1 = "yes";
                    ll_shrenee121_no_bhag1.setVisibility(View.GONE);
                    et_shrenee121_bhag1.setText("");

                    // While part 2 is open the save button stays hidden. No listener in part 2
                    // changes btn_save.
                    btn_save.setVisibility(View.GONE);
                    ll_bhag2.setVisibility(View.VISIBLE);

                } else if (i == R.id.rb_shrenee121_no_bhag1) {
                    shrenee121_bhag1 = "no";
                    ll_shrenee121_no_bhag1.setVisibility(View.VISIBLE);
                    ll_bhag2.setVisibility(View.GONE);
                    // Hiding part 2 throws away all four of its answers. Each clearCheck calls a
                    // part 2 listener with -1, which does nothing there, so each String and pair
                    // of sections is reset explicitly.
                    rg_shikayatkarta.clearCheck();
                    shikayatkartaRadioValue = "";
                    ll_shikayatkarta_samanyanagrik.setVisibility(View.GONE);
                    ll_shikayatkarta_mpmla.setVisibility(View.GONE);
                    rg_sapathpatra_sakshay.clearCheck();
                    sapathPatraSakshyaRadioValue = "";
                    ll_sapathpatra_sakshay_no.setVisibility(View.GONE);
                    ll_sapathpatra_sakshay_yes.setVisibility(View.GONE);
                    rg_shikayatkipusthi_mpmla.clearCheck();
                    shikayatkipusthi_mpmlaRadioValue = "";
                    ll_shikayatkipusthi_mpmla_yes.setVisibility(View.GONE);
                    ll_shikayatkipusthi_mpmla_no.setVisibility(View.GONE);
                    rg_jachkigayi.clearCheck();
                    jachkigayiRadioValue = "";
                    ll_jachkigayi_no.setVisibility(View.GONE);
                    ll_jachkigayi_yes.setVisibility(View.GONE);

                    btn_save.setVisibility(View.VISIBLE);
                }
            }
        });

        ll_bhag2 = (LinearLayout) findViewById(R.id.ll_bhag2);
        rg_shikayatkarta = (RadioGroup) findViewById(R.id.rg_shikayatkarta);
        ll_shikayatkarta_samanyanagrik = (LinearLayout) findViewById(R.id.ll_shikayatkarta_samanyanagrik);
        ll_shikayatkarta_mpmla = (LinearLayout) findViewById(R.id.ll_shikayatkarta_mpmla);
        // A general citizen complaint and an MP/MLA complaint each have their own follow-up.
        // Picking one resets the follow-up that belongs to the other.
        rg_shikayatkarta.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_shikayatkarta_samanyanagrik) {
                    // These literal labels are stored as they are and printed unchanged by
                    // checkValidation. Any code reading this field must match the exact spelling
                    // and case.
                    shikayatkartaRadioValue = "Samanya Nagrik";
                    ll_shikayatkarta_mpmla.setVisibility(View.GONE);
                    ll_shikayatkarta_samanyanagrik.setVisibility(View.VISIBLE);
                    // Leaving the MP/MLA path clears its confirmation question, so a previous
                    // yes/no does not remain once that section is hidden.
                    rg_shikayatkipusthi_mpmla.clearCheck();
                    shikayatkipusthi_mpmlaRadioValue = "";
                    ll_shikayatkipusthi_mpmla_yes.setVisibility(View.GONE);
                    ll_shikayatkipusthi_mpmla_no.setVisibility(View.GONE);
                } else if (i == R.id.rb_shikayatkarta_mpmla) {
                    shikayatkartaRadioValue = "Mp Mla";
                    ll_shikayatkarta_samanyanagrik.setVisibility(View.GONE);
                    ll_shikayatkarta_mpmla.setVisibility(View.VISIBLE);
                    // Leaving the general citizen path clears its affidavit question. The
                    // investigation question beneath the affidavit is not reset here.
                    rg_sapathpatra_sakshay.clearCheck();
                    sapathPatraSakshyaRadioValue = "";
                    ll_sapathpatra_sakshay_yes.setVisibility(View.GONE);
                    ll_sapathpatra_sakshay_no.setVisibility(View.GONE);
                }
            }
        });


        rg_sapathpatra_sakshay = (RadioGroup) findViewById(R.id.rg_sapathpatra_sakshay);
        ll_sapathpatra_sakshay_yes = (LinearLayout) findViewById(R.id.ll_sapathpatra_sakshay_yes);
        ll_sapathpatra_sakshay_no = (LinearLayout) findViewById(R.id.ll_sapathpatra_sakshay_no);
        rg_sapathpatra_sakshay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Both the yes and no sections of the affidavit question are mutually exclusive:
                // showing one always hides the other.
                if (i == R.id.rb_sapathpatra_sakshay_yes) {
                    sapathPatraSakshyaRadioValue = "yes";
                    ll_sapathpatra_sakshay_no.setVisibility(View.GONE);
                    ll_sapathpatra_sakshay_yes.setVisibility(View.VISIBLE);
                } else if (i == R.id.rb_sapathpatra_sakshay_no) {
                    sapathPatraSakshyaRadioValue = "no";
                    ll_sapathpatra_sakshay_yes.setVisibility(View.GONE);
                    ll_sapathpatra_sakshay_no.setVisibility(View.VISIBLE);
                    // An affidavit "no" hides the investigation question, so its answer and
                    // sections are cleared as well. For example, yes, then investigation yes, then
                    // no leaves jachkigayiRadioValue as "".
                    rg_jachkigayi.clearCheck();
                    jachkigayiRadioValue = "";
                    ll_jachkigayi_no.setVisibility(View.GONE);
                    ll_jachkigayi_yes.setVisibility(View.GONE);
                }
            }
        });

        rg_shikayatkipusthi_mpmla = (RadioGroup) findViewById(R.id.rg_shikayatkipusthi_mpmla);
        ll_shikayatkipusthi_mpmla_yes = (LinearLayout) findViewById(R.id.ll_shikayatkipusthi_mpmla_yes);
        ll_shikayatkipusthi_mpmla_no = (LinearLayout) findViewById(R.id.ll_shikayatkipusthi_mpmla_no);

        rg_shikayatkipusthi_mpmla.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only records the answer and toggles its two sections, because no other question
                // depends on this one.
                if (i == R.id.rb_shikayatkipusthi_mpmla_yes) {
                    shikayatkipusthi_mpmlaRadioValue = "yes";
                    ll_shikayatkipusthi_mpmla_no.setVisibility(View.GONE);
                    ll_shikayatkipusthi_mpmla_yes.setVisibility(View.VISIBLE);
                } else if (i == R.id.rb_shikayatkipusthi_mpmla_no) {
                    shikayatkipusthi_mpmlaRadioValue = "no";
                    ll_shikayatkipusthi_mpmla_yes.setVisibility(View.GONE);
                    ll_shikayatkipusthi_mpmla_no.setVisibility(View.VISIBLE);
                }
            }
        });

        rg_jachkigayi = (RadioGroup) findViewById(R.id.rg_jachkigayi);
        ll_jachkigayi_yes = (LinearLayout) findViewById(R.id.ll_jachkigayi_yes);
        ll_jachkigayi_no = (LinearLayout) findViewById(R.id.ll_jachkigayi_no);
        rg_jachkigayi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // This is the last question in the chain: it only records yes or no and toggles
                // its sections, and resets nothing else.
                if (i == R.id.rb_jachkigayi_yes) {
                    jachkigayiRadioValue = "yes";
                    ll_jachkigayi_no.setVisibility(View.GONE);
                    ll_jachkigayi_yes.setVisibility(View.VISIBLE);
                } else if (i == R.id.rb_jachkigayi_no) {
                    jachkigayiRadioValue = "no";
                    ll_jachkigayi_yes.setVisibility(View.GONE);
                    ll_jachkigayi_no.setVisibility(View.VISIBLE);
                }
            }
        });

        // The save button only appears after a part 1 path is finished. A click goes straight to
        // checkValidation with whatever state the fields hold at that moment.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkValidation();
            }
        });


    }

    /**
     * Reads the String fields and the current widget contents without checking any of them. Hidden
     * answers therefore show up as "" (or "no" for the first question), and edit texts show
     * whatever is left in them.
     */
    public void checkValidation() {
        System.out.println("maang nishedhit Radio : " + shrenee12_bhag1);
        System.out.println("et nishedit vishay ka vivran : " + et_shrenee12_T_yes_bhag1.getText().toString());
        // The spinner has seven entries and starts on the first, so getSelectedItem returns an
        // entry even if the user never opened it.
        System.out.println("Spinner selected Item : " + spinner_shrenee12_yes_bhag1.getSelectedItem().toString());

        System.out.println("kya shikayat maang stur Radio : " + shrenee121_bhag1);
        System.out.println("maang nishedhit Radio : " + et_shrenee121_bhag1.getText().toString());

        System.out.println("ShikayatKarta Radio Value : " + shikayatkartaRadioValue);

        System.out.println("Sapath patra or sakshya Radio Value : " + sapathPatraSakshyaRadioValue);

        System.out.println("शिकायत की पुष्टि MP/MLA/ : " + shikayatkipusthi_mpmlaRadioValue);

        System.out.println("jach ki gayi : " + jachkigayiRadioValue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before addToolbar and findById, because both depend on
        // findViewById finding these views in it.
        setContentView(R.layout.activity_bhrastha_char);

        addToolbar();
        findById();
    }
}
