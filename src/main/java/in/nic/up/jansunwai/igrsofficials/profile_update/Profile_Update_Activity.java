/*
 * Builds the profile editing screen: onCreate inflates the layout, addToolbar puts a Hindi title
 * and a back arrow on the toolbar, and addFindViewById binds the name, contact, joining date and
 * nodal inputs plus the save and exit buttons to fields. Both helper methods look views up in the
 * inflated layout, so they can only run after setContentView.
 */
package in.nic.up.jansunwai.igrsofficials.profile_update;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.nic.up.jansunwai.igrsofficials.R;

public class Profile_Update_Activity extends AppCompatActivity {
    private Context ctx;
    private Button btn_save, btn_exit;
    private Toolbar toolbar;
    private LinearLayout ll_reside_menu;
    private EditText et_name_e, et_name_h, et_designation, et_office_address, et_mobileno, et_email, et_name_n_e,
            et_name_n_h, et_designation_n, et_mobile_n, et_email_n;
    private TextView et_joining_date, et_joining_date_n;


    public void addToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The support action bar exists only after setSupportActionBar, and its own title is
        // hidden so the custom tv_toolbar text is the only heading shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_toolbar = (TextView) findViewById(R.id.tv_toolbar);
        tv_toolbar.setText("प्रोफाइल संशोधन");
        ll_reside_menu = (LinearLayout) findViewById(R.id.ll_reside_menu);
        ll_reside_menu.setVisibility(View.GONE);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to whatever activity lies beneath it on the back
                // stack.
                finish();
            }
        });
    }

    public void addFindViewById() {

        et_name_e = (EditText) findViewById(R.id.et_name_e);
        et_name_h = (EditText) findViewById(R.id.et_name_h);
        et_designation = (EditText) findViewById(R.id.et_designation);
        et_office_address = (EditText) findViewById(R.id.et_office_address);
        et_mobileno = (EditText) findViewById(R.id.et_mobileno);
        // The two joining date views are held as TextView; any layout widget that is a TextView,
        // EditText included, satisfies the cast, but another view type throws ClassCastException.
        et_joining_date = (TextView) findViewById(R.id.et_joining_date);
        et_email = (EditText) findViewById(R.id.et_email);
        et_name_n_e = (EditText) findViewById(R.id.et_name_n_e);
        et_name_n_h = (EditText) findViewById(R.id.et_name_n_h);
        et_designation_n = (EditText) findViewById(R.id.et_designation_n);
        et_mobile_n = (EditText) findViewById(R.id.et_mobile_n);
        et_email_n = (EditText) findViewById(R.id.et_email_n);
        et_joining_date_n = (TextView) findViewById(R.id.et_joining_date_n);

        btn_save = (Button) findViewById(R.id.btn_save);
        btn_exit = (Button) findViewById(R.id.btn_exit);


    }
//--------------------lifecycle-----------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile__update_);
    }
}
