/*
 * Runs a multi-part Android form whose sections open and close according to radio answers, and
 * loads a district list from a web service into a picker dialog. onCreate sets the layout, builds
 * the toolbar, then findById binds the widgets and attaches the listeners. Each radio listener
 * copies its choice into a String field, shows or hides the panels that depend on it, and blanks
 * answers in the sections it closes. Those String fields and the visibility of the save button are
 * state shared by all the listeners. Part 1 leads either to part 2 or straight to saving, part 2
 * answers can open part 3, and part 3 answers show the save button, whose click prints the
 * collected values. District loading goes from a Volley callback to a worker thread that parses
 * the reply, then to a main-thread Handler whose message code picks the picker dialog or an error
 * dialog.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit.sop_forms;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit.sop_forms.adapters.DistrictAdapter;
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit.sop_forms.models.DistrictModel;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that findById can pass this activity as the click listener of
 * ll_district.
 */
public class PatteKiBhoomiParKabza extends AppCompatActivity implements View.OnClickListener {

    /**
     * Containers for parts 3 and 2. Part 3 is also toggled through sop_bhag3_form, and every
     * listener that shows or hides part 3 changes both views together.
     */
    LinearLayout linearLayout_bhag3,linearLayout_bhag2;
    //==============sop_bhag1 is here===============
    RadioGroup rg_shrenee12_bhag1,rg_shrenee121_bhag1;
    LinearLayout ll_shrenee12_yes_bhag1,ll_shrenee12_no_bhag1,ll_shrenee121_no_bhag1, avshesh_bindu_ke_sambandh_me_linearlayout_bhag3,avgat_nahi_karaye_jane_ka_karan_bhag3;
    /**
     * Mirrors rg_shrenee12_bhag1: "yes" when its yes button is checked, otherwise "no", which is
     * also the value before any tap.
     */
    String shrenee12_bhag1 = "no";
    /**
     * Mirrors rg_shrenee121_bhag1 as "yes" or "no". It is empty when neither is checked, which
     * includes after the part-1 yes branch resets it.
     */
    String shrenee121_bhag1 = "";
    Spinner spinner_shrenee12_yes_bhag1;
    EditText et_shrenee12_T_yes_bhag1,et_shrenee121_bhag1,et_check_officer_detail,et_check_officer_name,et_check_officer_pad_name,et_check_officer_mobile_no,
            et_witness1_name,et_witness1_mobile_no,et_witness1_stmt,et_witness2_name,et_witness2_mobile_no,et_witness2_stmt,et_avanti_name,et_avantan_year,et_gataNo,
            et_jachMePatteParKabza_avanti_vivran,et_avantiKoPatteParKabza_vivran,et_dmsspsp_vivran,et_dmsspsp_reason,et_avshesh_bindu_ke_sambandh_me_bhag3,et_avagat_naghi_karaye_jane_ka_karan_bhag3;

    /**
     * Labels for spinner_shrenee12_yes_bhag1. A spinner over a non-empty adapter starts with the
     * first entry selected, so checkValidataion can read a selected item even when the user never
     * opened it.
     */
    String[] items = new String[]{"सूचना के अधिकार से सम्बन्धित मामले", "मा० न्यायालय में विचाराधीन / स्थगित प्रकरण", "मा० न्यायालय के क्षेत्राधिकार में है","राजस्व न्यायालय में वाद विचाराधीन / स्थगित है", "सुझाव  / नीति विषयक", "आर्थिक सहायता / नौकरी दिए जाने की मांग", "सरकारी सेवकों के सेवा सम्बन्धी प्रकरण"};
    //======================button is here =====================
    Button btn_save;
    //=========sop_bhag3 is here,======================
    View sop_bhag3_form;
    RadioGroup rg_bahg3_maang,rg_krut_karyavahi_bhag3;
    /**
     * Set by the rg_bahg3_maang listener to "yes" or "no", and set back to empty by the part-1 no
     * branch.
     */
    String maang_bhag3_radioValue = "";
    /**
     * Set by the rg_krut_karyavahi_bhag3 listener to "yes" or "no", and set back to empty whenever
     * that group is reset.
     */
    String krut_karyavahi_bhag3_radioValue = "";
    LinearLayout linearLayout_krut_karyavahi,ll_imageBhag3;
    TextView tv_aakhya_path_bhag3;
    Button btn_aakhya_choose_bhag3;
    private Toolbar toolbar;
    //=============Patte ka Prakaer=============================
    RadioGroup rg_patte_ka_prakar, rg_sthaliya_jach_patte_par_kabja,rg_avantiKoPatteParKabza, rg_kabza_dmsspsp;
    /**
     * Holds one of four fixed codes set by the rg_patte_ka_prakar listener, or empty after the
     * part-1 no branch resets it.
     */
    String patteKaPrakarRadioValue = "";

    private Context ctx;

    /**
     * Created by showDialog. The handler dismisses it on every message it handles, so a request
     * started after showDialog closes it whichever way the request ends.
     */
    private ProgressDialog pd;
    /**
     * Filled by the districtList worker thread and read by the picker dialog. It is created once
     * in findById, so the parse loop clears and refills the same list object.
     */
    private ArrayList<DistrictModel> districtAl;
    private ListView list_item;
    /**
     * Text from the body of a 406 response. It is written just before message 15 is sent and read
     * by the handler to build that error dialog.
     */
    private String errorMessage;

    LinearLayout ll_district, ll_tehsil, ll_gram;
    TextView tv_district, tv_tehsil, tv_gram;
    /**
     * A location id of "0" together with an empty name means nothing is chosen. Only the district
     * pair is ever set from a picker in this class.
     */
    private String district_id = "0";
    private String tehshil_id = "0";
    private String gram_id = "0";
    // With area name
    private String districtName = "";
    private String tehshilName = "";
    private String gramName = "";

    LinearLayout ll_jachMePatteParKabza_avanti,ll_jachMePatteParKabza_avedh,ll_avantiKoPatteParKabza_yes,ll_avantiKoPatteParKabza_no,
            ll_dmsspsp_yes,ll_dmsspsp_no;
    /**
     * These three start as null, not empty, until their group first fires, so checkValidataion
     * prints null for a group the user never touched.
     */
    String sthaliya_jach_patte_par_kabzaRadioValue,avantiKoPatteParKabzaRadioValue,kabza_dmsspspRadioValue;

    boolean checkImageBhag3 = true;


    /**
     * Must run after setContentView, because it looks up the toolbar views in the inflated layout.
     * The action bar title is hidden so that only tv_toolbar's text shows.
     */
    public void addToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_toolbar = findViewById(R.id.tv_toolbar);

        tv_toolbar.setText("राजस्व विभाग");
        // The back arrow closes the activity instead of moving up to a parent screen.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Binds every widget and wires the radio listeners. Several listeners read fields that are
     * assigned further down in this method. That works because a RadioGroup listener runs only
     * when a check changes, and that happens after this method has returned.
     */
    public void findById(){

        //===============sop_bhag3 here======================
        linearLayout_bhag3 = (LinearLayout)findViewById(R.id.linearLayout_bhag3);
        // Part-3 widgets are looked up inside this included view instead of the whole activity.
        sop_bhag3_form = (View)findViewById(R.id.sop_bhag3_form);

        //====================linear layout_bhag2 use for===========================
        linearLayout_bhag2 = (LinearLayout)findViewById(R.id.linearLayout_bhag2);

        //===============sop_bhag1 here======================
        View sop_bhag1_form = (View)findViewById(R.id.sop_bhag1_form);

        rg_shrenee12_bhag1 = sop_bhag1_form.findViewById(R.id.rg_shrenee12_bhag1);
        ll_shrenee12_yes_bhag1 = sop_bhag1_form.findViewById(R.id.ll_shrenee12_yes_bhag1);
        ll_shrenee12_no_bhag1 = sop_bhag1_form.findViewById(R.id.ll_shrenee12_no_bhag1);
        spinner_shrenee12_yes_bhag1 = sop_bhag1_form.findViewById(R.id.spinner_shrenee12_yes_bhag1);
        et_shrenee12_T_yes_bhag1 = sop_bhag1_form.findViewById(R.id.et_shrenee12_T_yes_bhag1);

        //====Here set the items of the spinner
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_shrenee12_yes_bhag1.setAdapter(adapter);


        // Any id other than the yes button takes the else branch, including the -1 reported when
        // the group is cleared, and that branch hides the save button.
        rg_shrenee12_bhag1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.rb_shrenee12_yes_bhag1){
                    // Yes ends part 1 here. Saving is offered at once and any answer to the
                    // follow-up question is wiped.
                    btn_save.setVisibility(View.VISIBLE);
                   ll_shrenee12_yes_bhag1.setVisibility(View.VISIBLE);
                   ll_shrenee12_no_bhag1.setVisibility(View.GONE);
                   shrenee12_bhag1 = "yes";
                   //Clear other
                    et_shrenee121_bhag1.setText("");
                    // Checking no first runs that branch, which clears and hides parts 2 and 3.
                    rg_shrenee121_bhag1.check(R.id.rb_shrenee121_no_bhag1);
                    // Clearing after the check leaves the follow-up group with no selection. The
                    // -1 it reports matches neither branch of that listener, so nothing else
                    // changes.
                    rg_shrenee121_bhag1.clearCheck();
                    shrenee121_bhag1 = "";
                    ll_shrenee121_no_bhag1.setVisibility(View.GONE);
                    linearLayout_bhag2.setVisibility(View.GONE);
                }
                else{
                    btn_save.setVisibility(View.GONE);
                    ll_shrenee12_yes_bhag1.setVisibility(View.GONE);
                    ll_shrenee12_no_bhag1.setVisibility(View.VISIBLE);
                    shrenee12_bhag1 = "no";
                    // Switching back to no discards the text typed under yes.
                    et_shrenee12_T_yes_bhag1.setText("");
                }

            }
        });

        rg_shrenee121_bhag1 = sop_bhag1_form.findViewById(R.id.rg_shrenee121_bhag1);
        ll_shrenee121_no_bhag1 = sop_bhag1_form.findViewById(R.id.ll_shrenee121_no_bhag1);
        et_shrenee121_bhag1 = sop_bhag1_form.findViewById(R.id.et_shrenee121_bhag1);

        btn_save = (Button)findViewById(R.id.btn_save);

        // Yes opens part 2 and withholds saving until later answers show the button. No shows the
        // reason field, offers save, and resets every part-2 and part-3 answer, so nothing picked
        // on the other path survives.
        rg_shrenee121_bhag1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.rb_shrenee121_yes_bhag1){
                    ll_shrenee121_no_bhag1.setVisibility(View.GONE);
                    shrenee121_bhag1 = "yes";
                    et_shrenee121_bhag1.setText("");
                    linearLayout_bhag2.setVisibility(View.VISIBLE);
                    // Part 3 is closed here because it is opened only by answers inside part 2.
                    linearLayout_bhag3.setVisibility(View.GONE);
                    sop_bhag3_form.setVisibility(View.GONE);
                    btn_save.setVisibility(View.GONE);
                }else if(checkedId == R.id.rb_shrenee121_no_bhag1){
                    ll_shrenee121_no_bhag1.setVisibility(View.VISIBLE);
                    linearLayout_bhag2.setVisibility(View.GONE);
                    btn_save.setVisibility(View.VISIBLE);
                    shrenee121_bhag1 = "no";

                    et_check_officer_detail.setText("");
                    et_check_officer_name.setText("");
                    et_check_officer_pad_name.setText("");
                    et_check_officer_mobile_no.setText("");

                    et_witness1_name.setText("");
                    et_witness1_mobile_no.setText("");
                    et_witness1_stmt.setText("");

                    et_witness2_name.setText("");
                    et_witness2_mobile_no.setText("");
                    et_witness2_stmt.setText("");

                    // Clearing fires the type listener with -1, which matches no branch and keeps
                    // the old code, so the next line blanks the value explicitly.
                    rg_patte_ka_prakar.clearCheck();
                    patteKaPrakarRadioValue= "";
                    et_avanti_name.setText("");
                    et_avantan_year.setText("");

                    rg_bahg3_maang.clearCheck();
                    rg_krut_karyavahi_bhag3.clearCheck();
                    et_avshesh_bindu_ke_sambandh_me_bhag3.setText("");
                    et_avagat_naghi_karaye_jane_ka_karan_bhag3.setText("");

                    // Comes after the clearCheck calls above. If a maang button was checked,
                    // clearing it runs that listener's else branch, which stores "no", and this
                    // line puts the value back to empty.
                    maang_bhag3_radioValue = "";
                    krut_karyavahi_bhag3_radioValue ="";

                    tv_aakhya_path_bhag3.setText("");

                    // Returns the location to its nothing-chosen state of "0" ids and empty names.
                    district_id = "0";
                    districtName = "";
                    tehshil_id = "0";
                    tehshilName = "";
                    gram_id = "0";
                    gramName = "";
                    et_gataNo.setText("");

                    // Clearing this group runs its listener with -1, which matches no branch, so
                    // the stored value is blanked by hand on the next line.
                    rg_sthaliya_jach_patte_par_kabja.clearCheck();
                    sthaliya_jach_patte_par_kabzaRadioValue = "";

                    ll_jachMePatteParKabza_avanti.setVisibility(View.GONE);
                    ll_jachMePatteParKabza_avedh.setVisibility(View.GONE);
                    et_jachMePatteParKabza_avanti_vivran.setText("");

                    ll_avantiKoPatteParKabza_yes.setVisibility(View.GONE);
                    ll_avantiKoPatteParKabza_no.setVisibility(View.GONE);

                    rg_kabza_dmsspsp.clearCheck();
                    kabza_dmsspspRadioValue = "";
                    ll_dmsspsp_yes.setVisibility(View.GONE);
                    ll_dmsspsp_no.setVisibility(View.GONE);

                    et_dmsspsp_reason.setText("");
                    et_dmsspsp_vivran.setText("");

                    // Part 3 is hidden last, after the group resets above. The dmsspsp listener
                    // shows part 3 for any id, including the -1 from clearing, so hiding it
                    // earlier would not hold.
                    linearLayout_bhag3.setVisibility(View.GONE);
                    sop_bhag3_form.setVisibility(View.GONE);
                }
            }
        });

        et_check_officer_detail = findViewById(R.id.et_check_officer_detail);
        et_check_officer_name = findViewById(R.id.et_check_officer_name);
        et_check_officer_pad_name = findViewById(R.id.et_check_officer_pad_name);
        et_check_officer_mobile_no = findViewById(R.id.et_check_officer_mobile_no);

        et_witness1_name = findViewById(R.id.et_witness1_name);
        et_witness1_mobile_no = findViewById(R.id.et_witness1_mobile_no);
        et_witness1_stmt = findViewById(R.id.et_witness1_stmt);

        et_witness2_name = findViewById(R.id.et_witness2_name);
        et_witness2_mobile_no = findViewById(R.id.et_witness2_mobile_no);
        et_witness2_stmt = findViewById(R.id.et_witness2_stmt);

        rg_patte_ka_prakar = findViewById(R.id.rg_patte_ka_prakar);

        // Maps each button id to a fixed code. The -1 from clearCheck matches none of them and
        // leaves the previous code in place.
        rg_patte_ka_prakar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_patte_ka_prakar_krishi) {
                    patteKaPrakarRadioValue = "Krishi";
                } else if (checkedId == R.id.rb_patte_ka_prakar_matsya) {
                    patteKaPrakarRadioValue = "Matsya";
                } else if (checkedId == R.id.rb_patte_ka_prakar_vracharopan) {
                    patteKaPrakarRadioValue = "Vrasharopan";
                } else if (checkedId == R.id.rb_patte_ka_prakar_kumharikala) {
                    patteKaPrakarRadioValue = "kumarikala";
                }
                System.out.println("Patte ka prakar : "+patteKaPrakarRadioValue);
            }
        });

        et_avanti_name = findViewById(R.id.et_avanti_name);
        et_avantan_year = findViewById(R.id.et_avantan_year);

        ll_district = (LinearLayout) findViewById(R.id.ll_district);
        tv_district = (TextView) findViewById(R.id.tv_district);

        ll_district.setOnClickListener(this);
        tv_district.setText("Select District");
        district_id = "0";
        districtName = "";
        districtAl = new ArrayList<>();

        ll_tehsil = (LinearLayout) findViewById(R.id.ll_tehsil);
        tv_tehsil = (TextView) findViewById(R.id.tv_tehsil);
        tv_tehsil.setText("Select Tehsil");
        tehshil_id = "0";
        tehshilName = "";


        ll_gram = (LinearLayout) findViewById(R.id.ll_gram);
        tv_gram = (TextView) findViewById(R.id.tv_gram);
        tv_gram.setText("Select Gram");
        gram_id = "0";
        gramName = "";

        et_gataNo = findViewById(R.id.et_gataNo);
        rg_sthaliya_jach_patte_par_kabja = findViewById(R.id.rg_sthaliya_jach_patte_par_kabja);
        ll_jachMePatteParKabza_avanti = findViewById(R.id.ll_jachMePatteParKabza_avanti);
        ll_jachMePatteParKabza_avedh = findViewById(R.id.ll_jachMePatteParKabza_avedh);

        // Three outcomes. Avanti opens its detail panel and part 3 and resets both follow-up
        // groups. Avedh and the kabza nahi button both show the avedh panel and close part 3. A -1
        // from clearing matches no branch and only prints.
        rg_sthaliya_jach_patte_par_kabja.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.rb_sthaliya_jach_patte_par_kabja_avanti){
                    sthaliya_jach_patte_par_kabzaRadioValue = "avanti";
                    ll_jachMePatteParKabza_avanti.setVisibility(View.VISIBLE);
                    ll_jachMePatteParKabza_avedh.setVisibility(View.GONE);

                    linearLayout_bhag3.setVisibility(View.VISIBLE);
                    sop_bhag3_form.setVisibility(View.VISIBLE);

                    // Clearing these groups fires their listeners. The dmsspsp listener shows part
                    // 3 whatever the id, which changes nothing here because part 3 was just
                    // opened.
                    rg_avantiKoPatteParKabza.clearCheck();
                    avantiKoPatteParKabzaRadioValue = "";
                    ll_avantiKoPatteParKabza_yes.setVisibility(View.GONE);
                    ll_avantiKoPatteParKabza_no.setVisibility(View.GONE);

                    rg_kabza_dmsspsp.clearCheck();
                    kabza_dmsspspRadioValue = "";
                    ll_dmsspsp_yes.setVisibility(View.GONE);
                    ll_dmsspsp_no.setVisibility(View.GONE);

                    et_dmsspsp_reason.setText("");
                    et_dmsspsp_vivran.setText("");



                }else if(checkedId == R.id.rb_sthaliya_jach_patte_par_kabja_avedh){
                    sthaliya_jach_patte_par_kabzaRadioValue = "avedh";
                    ll_jachMePatteParKabza_avanti.setVisibility(View.GONE);
                    ll_jachMePatteParKabza_avedh.setVisibility(View.VISIBLE);

                    rg_avantiKoPatteParKabza.clearCheck();
                    avantiKoPatteParKabzaRadioValue = "";
                    et_avantiKoPatteParKabza_vivran.setText("");
                    // Its listener shows part 3 here, so this stays before the hide calls below.
                    rg_kabza_dmsspsp.clearCheck();
                    kabza_dmsspspRadioValue = "";
                    et_dmsspsp_reason.setText("");
                    et_dmsspsp_vivran.setText("");

                    linearLayout_bhag3.setVisibility(View.GONE);
                    sop_bhag3_form.setVisibility(View.GONE);

                    et_jachMePatteParKabza_avanti_vivran.setText("");

                }else if(checkedId == R.id.rb_sthaliya_jach_patte_par_kabja_avanti_Kabza_nahi){
                    sthaliya_jach_patte_par_kabzaRadioValue = "patte par kabza nahi";
                    sthaliya_jach_patte_par_kabzaRadioValue = "kabza nai";
                    ll_jachMePatteParKabza_avanti.setVisibility(View.GONE);
                    ll_jachMePatteParKabza_avedh.setVisibility(View.VISIBLE);

                    linearLayout_bhag3.setVisibility(View.GONE);
                    sop_bhag3_form.setVisibility(View.GONE);

                    rg_avantiKoPatteParKabza.clearCheck();
                    avantiKoPatteParKabzaRadioValue = "";

                    et_jachMePatteParKabza_avanti_vivran.setText("");
                }

                // Prints on every change, including a clear that matched no branch.
                System.out.println("sthaliya jach patte par kabza : "+sthaliya_jach_patte_par_kabzaRadioValue);
            }
        });

        et_jachMePatteParKabza_avanti_vivran = findViewById(R.id.et_jachMePatteParKabza_avanti_vivran);
        rg_avantiKoPatteParKabza = findViewById(R.id.rg_avantiKoPatteParKabza);
        ll_avantiKoPatteParKabza_yes = findViewById(R.id.ll_avantiKoPatteParKabza_yes);
        ll_avantiKoPatteParKabza_no = findViewById(R.id.ll_avantiKoPatteParKabza_no);
        et_avantiKoPatteParKabza_vivran = findViewById(R.id.et_avantiKoPatteParKabza_vivran);

        // Yes opens part 3 and resets the dmsspsp group and its text fields. No closes part 3 and
        // also hides the save button. The -1 from clearing matches neither branch.
        rg_avantiKoPatteParKabza.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.rb_avantiKoPatteParKabza_yes){
                    avantiKoPatteParKabzaRadioValue = "yes";
                    ll_avantiKoPatteParKabza_yes.setVisibility(View.VISIBLE);
                    ll_avantiKoPatteParKabza_no.setVisibility(View.GONE);

                    linearLayout_bhag3.setVisibility(View.VISIBLE);
                    sop_bhag3_form.setVisibility(View.VISIBLE);

                    // Clearing reruns the dmsspsp listener, which shows part 3 again. The lines
                    // above have already shown it, so the result is the same.
                    rg_kabza_dmsspsp.clearCheck();
                    kabza_dmsspspRadioValue = "";
                    ll_dmsspsp_yes.setVisibility(View.GONE);
                    ll_dmsspsp_no.setVisibility(View.GONE);

                    //===========reset is here===================
                    et_dmsspsp_reason.setText("");
                    et_dmsspsp_vivran.setText("");
                }else if(checkedId == R.id.rb_avantiKoPatteParKabza_no){
                    avantiKoPatteParKabzaRadioValue = "no";
                    ll_avantiKoPatteParKabza_yes.setVisibility(View.GONE);
                    ll_avantiKoPatteParKabza_no.setVisibility(View.VISIBLE);
                    linearLayout_bhag3.setVisibility(View.GONE);
                    sop_bhag3_form.setVisibility(View.GONE);

                    et_avantiKoPatteParKabza_vivran.setText("");

                    // Saving stays unavailable on this path until part 3 is reopened and answered.
                    btn_save.setVisibility(View.GONE);
                }
                System.out.println("avanti ko patter par kabza : "+avantiKoPatteParKabzaRadioValue);
            }
        });


        rg_kabza_dmsspsp = findViewById(R.id.rg_kabza_dmsspsp);
        ll_dmsspsp_yes = findViewById(R.id.ll_dmsspsp_yes);
        ll_dmsspsp_no = findViewById(R.id.ll_dmsspsp_no);
        et_dmsspsp_vivran = findViewById(R.id.et_dmsspsp_vivran);
        et_dmsspsp_reason = findViewById(R.id.et_dmsspsp_reason);

        // Each answer shows its own text panel and blanks the other panel's text. Part 3 is then
        // shown for any id, including the -1 from clearCheck, so callers that must keep part 3
        // closed hide it after clearing this group.
        rg_kabza_dmsspsp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.rb_kabza_dmsspsp_yes){
                    kabza_dmsspspRadioValue = "yes";
                    ll_dmsspsp_yes.setVisibility(View.VISIBLE);
                    ll_dmsspsp_no.setVisibility(View.GONE);

                    //=======reset is here===================
                    et_dmsspsp_reason.setText("");

                }else if(checkedId == R.id.rb_kabza_dmsspsp_no){
                    kabza_dmsspspRadioValue = "no";
                    ll_dmsspsp_yes.setVisibility(View.GONE);
                    ll_dmsspsp_no.setVisibility(View.VISIBLE);

                    //====Reset is here=======================
                    et_dmsspsp_vivran.setText("");
                }
                //==========sop_bhag3 is here================================

                linearLayout_bhag3.setVisibility(View.VISIBLE);
                sop_bhag3_form.setVisibility(View.VISIBLE);

                System.out.println("Dm/SSP/Sp : "+kabza_dmsspspRadioValue);
            }
        });


        //===============sop_bhag3 here======================
        rg_bahg3_maang = (RadioGroup)sop_bhag3_form.findViewById(R.id.rg_bahg3_maang);
        // Image row for part 3. It is shown only once the krut karyavahi question is answered and
        // is hidden again whenever maang changes.
        ll_imageBhag3 = (LinearLayout)sop_bhag3_form.findViewById(R.id.ll_imageBhag3);

        //==========C1.1===============================
        avshesh_bindu_ke_sambandh_me_linearlayout_bhag3 = (LinearLayout)sop_bhag3_form.findViewById(R.id.avshesh_bindu_ke_sambandh_me_linearlayout_bhag3);
        et_avshesh_bindu_ke_sambandh_me_bhag3 = (EditText)sop_bhag3_form.findViewById(R.id.et_avshesh_bindu_ke_sambandh_me_bhag3);


        linearLayout_krut_karyavahi = (LinearLayout)sop_bhag3_form.findViewById(R.id.linearLayout_krut_karyavahi);
        tv_aakhya_path_bhag3 = (TextView) sop_bhag3_form.findViewById(R.id.tv_aakhya_path_bhag3);
        btn_aakhya_choose_bhag3 = (Button)sop_bhag3_form.findViewById(R.id.btn_aakhya_choose_bhag3);

        // Both answers show the krut karyavahi panel. Yes hides and blanks the avshesh text, while
        // any other id, including the -1 from clearing, shows that text panel.
        rg_bahg3_maang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //============If change, clear other data===========================

                if (checkedId == R.id.rb_bhag3_maang_yes){

                    avshesh_bindu_ke_sambandh_me_linearlayout_bhag3.setVisibility(View.GONE);
                    linearLayout_krut_karyavahi.setVisibility(View.VISIBLE);
                    et_avshesh_bindu_ke_sambandh_me_bhag3.setText("");
                    maang_bhag3_radioValue = "yes";

                }
                else{
                    avshesh_bindu_ke_sambandh_me_linearlayout_bhag3.setVisibility(View.VISIBLE);
                    linearLayout_krut_karyavahi.setVisibility(View.VISIBLE);
                    maang_bhag3_radioValue = "no";
                }
                //=========Clear other data here=================
                rg_krut_karyavahi_bhag3.clearCheck();
                krut_karyavahi_bhag3_radioValue = "";

                et_avagat_naghi_karaye_jane_ka_karan_bhag3.setText("");
                ll_imageBhag3.setVisibility(View.GONE);
                // Any change to maang withdraws saving until the krut karyavahi question is
                // answered again.
                btn_save.setVisibility(View.GONE);
                avgat_nahi_karaye_jane_ka_karan_bhag3.setVisibility(View.GONE);
            }
        });
        //=====================C12=================================
        rg_krut_karyavahi_bhag3 = (RadioGroup)sop_bhag3_form.findViewById(R.id.rg_krut_karyavahi_bhag3);
        avgat_nahi_karaye_jane_ka_karan_bhag3 = (LinearLayout)sop_bhag3_form.findViewById(R.id.avgat_nahi_karaye_jane_ka_karan_bhag3);
        et_avagat_naghi_karaye_jane_ka_karan_bhag3 = (EditText)findViewById(R.id.et_avagat_naghi_karaye_jane_ka_karan_bhag3);

        // Both answers show save and the image row. Only the non-yes branch shows the reason
        // panel, and that branch also catches the -1 from clearing.
        rg_krut_karyavahi_bhag3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_krut_karyvahi_bhag3_yes){
                    avgat_nahi_karaye_jane_ka_karan_bhag3.setVisibility(View.GONE);
                    btn_save.setVisibility(View.VISIBLE);
                    // Yes discards any reason typed under no.
                    et_avagat_naghi_karaye_jane_ka_karan_bhag3.setText("");
                    krut_karyavahi_bhag3_radioValue = "yes";
                    ll_imageBhag3.setVisibility(View.VISIBLE);
                }
                else{
                    avgat_nahi_karaye_jane_ka_karan_bhag3.setVisibility(View.VISIBLE);
                    btn_save.setVisibility(View.VISIBLE);
                    krut_karyavahi_bhag3_radioValue = "no";
                    ll_imageBhag3.setVisibility(View.VISIBLE);
                }
            }
        });

        //===================button is here=====================
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValidataion();
            }
        });
    }


    /**
     * Prints each collected answer to standard output. Radio answers come from the String fields
     * kept by the listeners, not from the groups themselves, so these fields must stay in step
     * with the checks. The spinner read does not return null because its adapter holds seven
     * items.
     */
    public void checkValidataion(){

        System.out.println("maang nishedhit Radio : "+shrenee12_bhag1);
        System.out.println("et nishedit vishay ka vivran : "+et_shrenee12_T_yes_bhag1.getText().toString());
        System.out.println("Spinner selected Item : "+spinner_shrenee12_yes_bhag1.getSelectedItem().toString());
        System.out.println("kya shikayat maang stur Radio : "+shrenee121_bhag1);
        System.out.println("maang nishedhit Radio : "+et_shrenee121_bhag1.getText().toString());

        System.out.println("Adhikari Jach ki date : "+et_check_officer_detail.getText().toString());
        System.out.println("Adhikari jachkarta name : "+et_check_officer_name.getText().toString());
        System.out.println("Adhikari padname : "+et_check_officer_pad_name.getText().toString());
        System.out.println("Adhikari Mobile no : "+et_check_officer_mobile_no.getText().toString());

        System.out.println("witness name 1 : "+et_witness1_name.getText().toString());
        System.out.println("witness mobile no 1 : "+et_witness1_mobile_no.getText().toString());
        System.out.println("witness bayaan 1 : "+et_witness1_stmt.getText().toString());

        System.out.println("witness name 2 : "+et_witness2_name.getText().toString());
        System.out.println("witness mobile no 2 : "+et_witness2_mobile_no.getText().toString());
        System.out.println("witness bayaan 2 : "+et_witness2_stmt.getText().toString());

        System.out.println("Patte ka prakar : "+patteKaPrakarRadioValue);
        System.out.println("avanti ka name : "+et_avanti_name.getText().toString());
        System.out.println("avanti ka data : "+et_avantan_year.getText().toString());

        System.out.println("Avanti ko patte par kabza dilaya gaya RadioValue : "+avantiKoPatteParKabzaRadioValue);

        System.out.println("Avanti ko vivran yes : "+et_avantiKoPatteParKabza_vivran.getText().toString());
        System.out.println("Dm/SSp/sp : "+kabza_dmsspspRadioValue);

        System.out.println("Dm/Ssp/Sp vivran : "+et_dmsspsp_vivran.getText().toString());
        System.out.println("Dm/Ssp/sp reason : "+et_dmsspsp_reason.getText().toString());


        //===============sop_bhag3===========================
        System.out.println("C.1- क्या मांग / शिकायत में उल्लिखित समस्त बिन्दुओ का उत्तर उपरोक्त आख्या में समाहित हो गया हैं ? "+maang_bhag3_radioValue);
        System.out.println("C1.2 क्या शिकायतकर्ता को कृत कार्यवाही से अवगत करा दिया गया है ? "+krut_karyavahi_bhag3_radioValue);
        System.out.println("C1.1 अवशेष बिन्दुओं के सम्बन्ध में तथा अन्य विशेष टिपण्णी ( यदि कोई हो )अंकित करें "+et_avshesh_bindu_ke_sambandh_me_bhag3.getText().toString());
        System.out.println("C1.2.1 अवगत नहीं कराए जाने का कारण "+et_avagat_naghi_karaye_jane_ka_karan_bhag3.getText().toString());
        System.out.println("tv_aakhya_path_bhag3 "+tv_aakhya_path_bhag3.getText().toString());


    }


    /**
     * Order matters. The layout must be set before addToolbar and findById look views up, and ctx
     * is assigned before any dialog or request uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patte_ki_bhoomi_par_kabza);
        ctx = this;

        addToolbar();

        findById();

    }

    /**
     * ll_district is the only view that findById registers with this listener.
     */
    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Fetches the district list with a Volley GET, parses it off the main thread into districtAl,
     * and reports through handler. Code 14 opens the picker and the other codes open error
     * dialogs. It relies on ctx and districtAl, both set up during onCreate.
     */
    public void districtList() {

        StringRequest request = new StringRequest(Request.Method.GET, AppLink.App_Url + "ajaxCheck/GetDistrictByStateCodeForOnlineRegistration", new Response.Listener<String>() {

            @Override

            public void onResponse(final String response) {

                // Parsing runs on a new worker thread. The handler below was created on the main
                // thread, so its messages bring control back there.
                Thread thread = new Thread(new Runnable() {

                    public void run() {

                        try {

                            if (response != null) {

                                // Expects an object whose "Result" array holds entries such as
                                // {"r_valueid":"12","r_valuetext_e":"A","r_valuetext":"B"}. That
                                // entry gives a model with code 12, English name A and the other
                                // name B.
                                JSONObject jsonObject = new JSONObject(response);

                                JSONArray jsonArray = jsonObject.getJSONArray("Result");

                                // The list is cleared first, so a repeated call replaces the
                                // districts instead of appending to them.
                                districtAl.clear();

                                for (int j = 0; j < jsonArray.length(); j++) {

                                    JSONObject jsonObject1 = jsonArray.getJSONObject(j);

                                    DistrictModel model = new DistrictModel();

                                    model.setDistrict_code(Integer.parseInt(jsonObject1.getString("r_valueid")));

                                    model.setDistrictName_e(jsonObject1.getString("r_valuetext_e"));

                                    model.setDistrictName_h(jsonObject1.getString("r_valuetext"));

                                    districtAl.add(model);

                                }

                                handler.sendEmptyMessage(14);

                            } else {
                                // A null body gets the same message, 10, as a body that fails to
                                // parse.
                                handler.sendEmptyMessage(10);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(10);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(10);
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Maps failures to handler codes. A 406 whose JSON body carries "message" gives
                // 15, and a 406 body that cannot be parsed gives 11. A 403 gives 16 and any other
                // status gives 11. No response at all, as on a timeout or lost connection, also
                // gives 11.
                NetworkResponse networkResponse = error.networkResponse;

                if (networkResponse != null) {

                    int hr_code = networkResponse.statusCode;

                    if (hr_code == 406) {
                        try {

                            // The 406 body is decoded as UTF-8 before it is parsed as JSON.
                            String s = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                            JSONObject object = new JSONObject(s);
                            errorMessage = object.getString("message");
                            handler.sendEmptyMessage(15);
                        } catch (Exception e) {

                            handler.sendEmptyMessage(11);
                        }

                    } else if (hr_code == 403) {
                        handler.sendEmptyMessage(16);

                    } else {
                        error.printStackTrace();
                        handler.sendEmptyMessage(11);
                    }

                } else {
                    handler.sendEmptyMessage(11);
                }

            }

        }) {

            @Override

            public Map<String, String> getHeaders() {

                Map<String, String> request_header = new HashMap<String, String>();

                // Every district request carries this api-key header.
                request_header.put("api-key", "YOUR_API_KEY");

                return request_header;

            }

        };

        // Allows 120 seconds for the single attempt and makes no retries. The backoff multiplier
        // only affects retries, so it has no effect here.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));

        // A new request queue is built on every call.
        RequestQueue requestQueue = Volley.newRequestQueue(ctx);

        requestQueue.add(request);

    }

    /**
     * Shows districtAl in a full-screen list dialog that back presses and outside taps cannot
     * close. Only the exit icon or choosing a row closes it. A choice stores the numeric code as a
     * string (code 12 gives "12") along with the English name, which also becomes the district
     * label.
     */
    public void listItemDistrictDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(PatteKiBhoomiParKabza.this);

        View dialogView = (PatteKiBhoomiParKabza.this).getLayoutInflater().inflate(R.layout.list_item_dialog, null);

        builder.setView(dialogView);

        final AlertDialog alertDialog = builder.create();

        ImageView iv_exit = (ImageView) dialogView.findViewById(R.id.iv_exit);

        TextView hed = (TextView) dialogView.findViewById(R.id.hed);

        list_item = (ListView) dialogView.findViewById(R.id.list_item);

        iv_exit.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {

                alertDialog.cancel();

            }

        });

        hed.setText("District");

        // The adapter reads districtAl as it stands when the dialog opens, which is after the
        // worker thread has finished filling it.
        DistrictAdapter adapter = new DistrictAdapter(ctx, districtAl);

        list_item.setAdapter(adapter);

        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override

            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                DistrictModel districtModel = districtAl.get(position);

                district_id = districtModel.getDistrict_code() + "";

                districtName = districtModel.getDistrictName_e();
                tv_district.setText(districtName);

                alertDialog.cancel();

            }

        });


        // The full-screen size is set on the dialog's window before show.
        Window window = alertDialog.getWindow();

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        alertDialog.setCancelable(false);

        alertDialog.show();

    }//listItemDistrictDialog




    /**
     * Created during construction on the main thread, so callbacks run there. Every message first
     * dismisses pd if it is showing, then picks a dialog by code: 10 for a missing or unparsable
     * body, 11 for network failures, 14 for a parsed list, 15 for a 406 with server text and 16
     * for a 403.
     */
    private final Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {

            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            if (message.what == 10) {

                CommonUtility.CommonDialog(ctx, "", "Something went wrong please try after some time", true);
            } else if (message.what == 11) {
                CommonUtility.CommonDialog(ctx, "", "Something went wrong", true);
            } else if (message.what == 14) {
                listItemDistrictDialog();
            } else if (message.what == 15) {

                CommonUtility.CommonDialog(ctx, "Validation Failed!", "Api Validation Failed - " + errorMessage, true);
            } else if (message.what == 16) {

                CommonUtility.CommonDialog(ctx, "Unauthorized User!", "Api Validation Failed - Unauthorized User", true);

            }
            // Returning false lets Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * Creates a new progress dialog on each call and keeps it in pd, where the handler can dismiss
     * it. It is made non-cancelable, so it stays until a handler message arrives.
     */
    private void showDialog() {
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();

        }
    }



}
