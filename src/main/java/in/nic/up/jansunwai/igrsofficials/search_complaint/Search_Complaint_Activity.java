/*
 * Shows a complaint search form. onCreate sets the layout, adds the toolbar, and then binds the
 * views and listeners, so every findViewById call runs after setContentView. A radio group keeps a
 * complaint type code in a field. The search button reads five text inputs into fields and
 * validates the email, barcode and old complaint number in that order, stopping at the first
 * failure with a dialog. When at least one input is filled, it opens
 * Search_Complaint_List_Activity with all six values plus a fixed BtnClick extra.
 */
package in.nic.up.jansunwai.igrsofficials.search_complaint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.util.CheckValidation;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;

public class Search_Complaint_Activity extends AppCompatActivity {


    private Toolbar toolbar;
    /**
     * Set in onCreate before any listener can run. The click handler uses it for dialogs and for
     * the Intent.
     */
    private Context ctx;

    private RadioGroup rb_comp_type;
    private RadioButton rb_jansunwai, rb_helpline, rb_land, rb_relife, rb_archive;

    private EditText et_complaint_no, et_mobile_no, et_email_id, et_bar_code, et_pg_portal;
    private Button btn_search;

    /**
     * The first search click always overwrites these starting values, so mobileNo's initial "0" is
     * never sent. An empty complaint number becomes the sentinel "0", while the other empty inputs
     * become empty strings.
     */
    private String complaintNo = "0", mobileNo = "0", emailId = "", barCode = "", oldComplaintNo = "";
    /**
     * Defaults to "1", the code the jansunwai option maps to, and keeps that value until the radio
     * selection changes.
     */
    private String complaintType = "1";

    public void addToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.tv_toolbar)).setText("सन्दर्भ खोजें");
        ((LinearLayout) findViewById(R.id.ll_reside_menu)).setVisibility(View.GONE);
        // The back arrow calls finish, which closes this screen and returns to the previous
        // activity on the stack.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Search_Complaint_Activity.this.finish();
            }
        });
    }

    private void addFindViewById() {
        et_complaint_no = (EditText) findViewById(R.id.et_complaint_no);
        et_mobile_no = (EditText) findViewById(R.id.et_mobile_no);
        et_email_id = (EditText) findViewById(R.id.et_email_id);
        et_bar_code = (EditText) findViewById(R.id.et_bar_code);
        et_pg_portal = (EditText) findViewById(R.id.et_pg_portal);
        btn_search = (Button) findViewById(R.id.btn_search);

        rb_comp_type = (RadioGroup) findViewById(R.id.rb_comp_type);
        rb_jansunwai = (RadioButton) findViewById(R.id.rb_jansunwai);
        rb_helpline = (RadioButton) findViewById(R.id.rb_helpline);
        rb_land = (RadioButton) findViewById(R.id.rb_land);
        rb_relife = (RadioButton) findViewById(R.id.rb_relife);
        rb_archive = (RadioButton) findViewById(R.id.rb_archive);

        // Maps the five options to the codes "1" to "5". Any other checkedId, such as a cleared
        // group, leaves the previous code in place.
        rb_comp_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
             if (checkedId == R.id.rb_jansunwai) {
                    complaintType = "1";
                } else if (checkedId == R.id.rb_helpline) {
                    complaintType = "2";
                } else if (checkedId == R.id.rb_land) {
                    complaintType = "3";
                } else if (checkedId == R.id.rb_relife) {
                    complaintType = "4";
                } else if (checkedId == R.id.rb_archive) {
                    complaintType = "5";
                }
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The empty checks test the raw text, while the stored value is the trimmed text.
                if (et_complaint_no.getText().toString().equals("")) {
                    complaintNo = "0";
                } else {
                    complaintNo = et_complaint_no.getText().toString().trim();
                }
                if (et_mobile_no.getText().toString().equals("")) {
                    mobileNo = "";
                } else {
                    mobileNo = et_mobile_no.getText().toString().trim();

                }
                if (et_email_id.getText().toString().equals("")) {
                    emailId = "";
                } else {
                    emailId = et_email_id.getText().toString().trim();
                    // Only a non-empty email is checked. On failure the dialog shows and return
                    // skips the barcode and old number steps, so no search starts.
                    boolean emailStatus = CheckValidation.isValidEmailAddress(emailId);
                    if (!emailStatus) {
                        CommonUtility.CommonDialog(ctx, "", "ई-मेल आईडी गलत हैं |", true);
                        return;
                    }
                }
                if (et_bar_code.getText().toString().equals("")) {
                    barCode = "";
                } else {
                    barCode = et_bar_code.getText().toString().trim();
                    // The barcode and the old complaint number both go through
                    // checkNoSpecialCharacterText. Each failure shows its own dialog and ends the
                    // click.
                    boolean barcodeValid = CheckValidation.checkNoSpecialCharacterText(barCode);
                    if (!barcodeValid) {
                        CommonUtility.CommonDialog(ctx, "", "कृपया बार कोड जांच ले,आपने जो बार कोड दर्ज किया है उसमे स्पेशल कैरेक्टर हैं|", true);
                        return;
                    }
                }
                if (et_pg_portal.getText().toString().equals("")) {
                    oldComplaintNo = "";
                } else {
                    oldComplaintNo = et_pg_portal.getText().toString().trim();
                    boolean oldComplaintNoValid = CheckValidation.checkNoSpecialCharacterText(oldComplaintNo);
                    if (!oldComplaintNoValid) {
                        CommonUtility.CommonDialog(ctx, "", "कृपया (पी०जी० पोर्टल हेतु) सन्दर्भ  जांच ले,आपने जो (पी०जी० पोर्टल हेतु) सन्दर्भ  दर्ज किया है उसमे स्पेशल कैरेक्टर हैं|", true);
                        return;
                    }
                }

                // Example: with all five boxes empty, complaintNo is "0" and the other four values
                // are empty strings. This branch then shows a dialog asking for at least one
                // entry, and nothing is launched.
                if (complaintNo.equals("0") && mobileNo.equals("") && emailId.equals("") && barCode.equals("") && oldComplaintNo.equals("")) {
                    CommonUtility.CommonDialog(ctx, "", "किसी एक बॉक्स में एन्ट्री करना आवश्यक हैं |", true);
                } else {
                    // Intent extras are looked up by exact key, so these names must match what the
                    // receiving activity requests, including OldcomplaintNo with its lowercase c.
                    Intent it = new Intent(ctx, Search_Complaint_List_Activity.class);
                    it.putExtra("ComplaintNo", complaintNo);
                    it.putExtra("MobileNo", mobileNo);
                    it.putExtra("EmailId", emailId);
                    it.putExtra("Barcode", barCode);
                    it.putExtra("OldcomplaintNo", oldComplaintNo);
                    it.putExtra("complaintType", complaintType);
                    // BtnClick is always "new" when sent from this screen.
                    it.putExtra("BtnClick", "new");
                    startActivity(it);
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ctx must be assigned before addFindViewById registers the listeners that use it.
        ctx = this;
        setContentView(R.layout.activity_search__complaint_);
        addToolbar();
        addFindViewById();
    }
}
