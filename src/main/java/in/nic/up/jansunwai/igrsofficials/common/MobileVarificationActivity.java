/*
 * Lets an official pick either the office-head number or the nodal-officer number, both passed in
 * as intent extras with the rest of the login profile, and requests an OTP SMS to that number.
 * Each click makes a five-digit PIN, stores it in preferences and posts it inside the SMS text
 * through a Volley queue that the activity creates once and stops in onDestroy. A worker thread
 * parses the reply and reports to the UI thread only through the handler's message codes. On
 * success the user confirms a dialog and moves to EnterPinActivity with the same extras plus the
 * chosen number. The googletest user name saves the profile to preferences and goes to
 * PinLoginActivity instead.
 */
package in.nic.up.jansunwai.igrsofficials.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.pinlock.PinLoginActivity;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: This calss is use for mobile number verification means how many mobile number in registered
 */

public class MobileVarificationActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private Context ctx;
    private Button btn_get_pin;
    private EditText input_mobile_number;
    private ProgressDialog pd;
    /**
     * Login profile read from the launching intent in onCreate and later forwarded unchanged as
     * extras or written to preferences; mobile_no_o is the office-head number and mobile_no_n the
     * nodal number shown on the two radio buttons.
     */
    private String email_id, name, post_id, post_name, user_id,user_level, user_type, departmentId, zoneId, officeId, divisionId, districtId,tehshilId,blockId,thanaId,user_name, pass,mobile_no_o,mobile_no_n,mandiId,palikaId;
    private RadioButton rb_officer, rb_nodal;
    private RadioGroup rg_mob;
    /**
     * Number the OTP was last requested for; it stays null until a radio choice reaches sendPin,
     * and it is passed on as the et_mobile_no extra.
     */
    private String et_mobile_no;
    /**
     * Built on the first sendPin and reused by later sends, so repeated clicks share one queue.
     */
    private RequestQueue queue;

    public void addToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mtoolbarTitle = findViewById(R.id.tv_toolbar);
        mtoolbarTitle.setText("विभाग लॉगिन");
        ImageView header_iv = findViewById(R.id.header_iv);
        header_iv.setVisibility(View.VISIBLE);
    }

    /**
     * Must run after onCreate has read the extras, because the radio labels are built from the two
     * numbers.
     */
    public void addFindViewById() {
        input_mobile_number = findViewById(R.id.input_mobile_number);
        btn_get_pin = findViewById(R.id.btn_get_pin);
        rg_mob = findViewById(R.id.rg_mob);
        rb_nodal = findViewById(R.id.rb_nodal);
        rb_officer = findViewById(R.id.rb_officer);
        rb_officer.setText("कार्यालयाध्यक्ष - "+mobile_no_o);
        rb_nodal.setText("नोडल अधिकारी - "+mobile_no_n);

        btn_get_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getCheckedRadioButtonId gives -1 when no button is checked, which shows a prompt
                // and sends nothing.
                int selectedId = rg_mob.getCheckedRadioButtonId();
                if (selectedId == -1) {

                    CommonUtility.CommonDialog(ctx, "","कृपया मोबाइल नंबर चुनें |", true);

                } else if (selectedId == R.id.rb_officer) {

                    et_mobile_no=mobile_no_o;
                    // createPin runs on every click, so each request makes a fresh PIN and
                    // overwrites the one stored before.
                    String text_msg="IGRS for Officers App पर लॉग इन करने हेतु आपका OTP-"+createPin()+" है";
                    sendPin(et_mobile_no,"",text_msg);

                } else if (selectedId == R.id.rb_nodal) {

                    et_mobile_no=mobile_no_n;
                    String text_msg="IGRS for Officers App पर लॉग इन करने हेतु आपका OTP-"+createPin()+" है";
                    sendPin(et_mobile_no,"",text_msg);
                }

            }
        });

    }
    /**
     * Makes a five-digit PIN, saves it in preferences under the key pin, and returns the same
     * string for the SMS text.
     */
    public String createPin() {

        SecureRandom random = new SecureRandom();
        // nextDouble lies in [0, 1), so the rounded product runs from 0 to 89999 and the sum from
        // 10000 to 99999; for example 0.5 gives 44999.5, which rounds to 45000 and becomes 55000.
        long pin = Math.round(random.nextDouble() * 89999) + 10000;
        String pin_num = Long.toString(pin);
        // Each call replaces the previous value, so only the PIN from the latest click is kept.
        PreferenceConnector.writeString(ctx, "pin", pin_num);
        return pin_num;
    }

    /*
     * On Create method
     * */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_mobile_varification);
        addToolbar();
        Intent i = getIntent();
        email_id = i.getStringExtra("EMAIL_ID");
        mobile_no_o = i.getStringExtra("MOBILE_NO");
        mobile_no_n = i.getStringExtra("NODAL_MOBILE_NO");
        name = i.getStringExtra("NAME");
        post_id = i.getStringExtra("POST_ID");
        post_name = i.getStringExtra("POST_NAME");
        user_id = i.getStringExtra("USER_ID");
        user_level = i.getStringExtra("USER_LEVEL");
        user_type = i.getStringExtra("USER_TYPE");
        departmentId= i.getStringExtra("DEPARTMENT_ID");
        zoneId= i.getStringExtra("ZONE_ID");
        officeId= i.getStringExtra("OFFICE_ID");
        divisionId= i.getStringExtra("DIVISION_ID");
        districtId= i.getStringExtra("DISTRICT_ID");
        tehshilId= i.getStringExtra("TEHSIL_ID");
        blockId= i.getStringExtra("BLOCK_ID");
        thanaId= i.getStringExtra("THANA_ID");
        user_name = i.getStringExtra("USER_NAME");
        pass=i.getStringExtra("PASSWORD");
        mandiId=i.getStringExtra("MANDIID");
        palikaId=i.getStringExtra("PALIKAID");


        // For this user name the whole profile goes to preferences and the OTP request is skipped;
        // finish() only schedules the close, so onCreate still continues to addFindViewById below.
        if(user_name.equals("googletest")){

            PreferenceConnector.writeString(ctx, "email", email_id);
            PreferenceConnector.writeString(ctx, "mobile_no", mobile_no_o);
            PreferenceConnector.writeString(ctx, "nodal_mobile_no", mobile_no_n);
            PreferenceConnector.writeString(ctx, "name", name);
            PreferenceConnector.writeString(ctx, "postId", post_id);
            PreferenceConnector.writeString(ctx, "postName", post_name);
            PreferenceConnector.writeString(ctx, "userId", user_id);
            PreferenceConnector.writeString(ctx, "userLevel", user_level);
            PreferenceConnector.writeString(ctx, "userType", user_type);
            PreferenceConnector.writeString(ctx, "departmentId", departmentId);
            PreferenceConnector.writeString(ctx, "zoneId", zoneId);
            PreferenceConnector.writeString(ctx, "office_id", officeId);
            PreferenceConnector.writeString(ctx, "division_id", divisionId);
            PreferenceConnector.writeString(ctx, "district_id", districtId);
            PreferenceConnector.writeString(ctx, "mandi_id", mandiId);
            PreferenceConnector.writeString(ctx, "palika_id", palikaId);
            PreferenceConnector.writeString(ctx, "tehsil_id", tehshilId);
            PreferenceConnector.writeString(ctx, "block_id", blockId);
            PreferenceConnector.writeString(ctx, "thana_id", thanaId);
            PreferenceConnector.writeString(ctx, "after_login", "no");
            PreferenceConnector.writeString(ctx, "user_name", user_name);
            PreferenceConnector.writeString(ctx, "user_password", pass);
            PreferenceConnector.writeString(ctx, "device_email", "");
            PreferenceConnector.writeString(ctx, "device_mobile", et_mobile_no);
            PreferenceConnector.writeString(ctx, "imei_no", "");
            PreferenceConnector.writeString(ctx, "mac_id", "");
            PreferenceConnector.writeString(ctx, "no", "yes");

            // The profile is already in preferences at this point, so PinLoginActivity gets no
            // extras.
            Intent inn = new Intent(ctx,PinLoginActivity.class);
            startActivity(inn);
            finish();

        }
        addFindViewById();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatch threads; setting it to null means a later sendPin
        // would build a new one.
        if (queue != null) {
            queue.stop();
            queue = null;
        }
        super.onDestroy();
    }

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and its callback runs there even though the worker thread in sendPin posts the
     * messages.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // The progress dialog is dismissed first for every code, so the spinner ends whichever
            // outcome arrives.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            // Code 1 means the server reported Success, 2 means a failure result or an unparsable
            // reply, and 3 means a Volley error such as a timeout.
            if(msg.what==1){

                showCommonDialog("OTP को दुबारा प्राप्त करने हेतु कृपया 2 मिनट प्रतीक्षा करें |");

            } else if (msg.what == 2) {

                String msg_txt="Something is wrong please try again";
                CommonUtility.CommonDialog(ctx, "",msg_txt, true);
            }else if(msg.what==3){
                String msg_txt="There may be some network issue, please try after some time.";
                CommonUtility.CommonDialog(ctx, "",msg_txt, true);
            }

            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    public void sendPin(final String mobile, final String e_mail, final String textMsg) {
        showDialog();
        String url = "";
        // Every OTP goes to this one endpoint on the SMS base URL.
        url = AppLink.Sms_Url + "send-otp/U";
        Log.e("Final Url for otp", url);

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                // The reply is parsed off the main thread; the worker only sends message codes,
                // and the handler makes all UI changes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // Takes the bytes of a string that Volley decoded as ISO-8859-1 and
                            // decodes them again as UTF-8, so the server's multibyte text is read
                            // correctly.
                            String strResponse = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            final JSONObject jsonObj = new JSONObject(strResponse);
                            Log.e("Response", strResponse);

                            // getString throws JSONException when Result is missing, which is
                            // caught below as code 2; any value other than exactly Success also
                            // gives 2.
                            String result = jsonObj.getString("Result");
                            if (result.equals("Success")) {
                                // success
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(2);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(2);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(2);
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // Connection failures and the request timeout both end here, and the user
                        // sees the network message.
                        handler.sendEmptyMessage(3);
                    }

                }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as a form-encoded POST body; both callers pass an empty email, and the
                // message field carries the full text with the PIN in it.
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobileNumber", mobile);
                params.put("emailId", e_mail);
                params.put("message", textMsg);
                params.put("templateId", "1107161008856778403");
                // only the keys are logged, the message carries the OTP
                Log.e("AAkhya params", "" + params.keySet());
                return params;
            }
        };
        // 120000 ms timeout with zero retries, so each click sends at most one request and the
        // backoff multiplier has no effect.
        request.setRetryPolicy(new DefaultRetryPolicy(120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (queue == null) {
            queue = Volley.newRequestQueue(ctx);
        }
        queue.add(request);

    }

    public void showDialog() {

        // Each call builds a new dialog, and pd keeps only the latest one; making it
        // non-cancelable stops the user from dismissing it, so it stays up until the handler
        // closes it.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing())
            pd.show();
    }
    /**
     * Reached only for code 1; the dialog cannot be dismissed without pressing Ok, so the user
     * always moves on to PIN entry from here.
     */
    public void showCommonDialog(String message) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);


        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent in = new Intent(ctx, EnterPinActivity.class);
                        // Carries the number actually used for the OTP, next to both original
                        // numbers, so the next screen knows which one was chosen.
                        in.putExtra("et_mobile_no", et_mobile_no);
                        in.putExtra("EMAIL_ID", email_id);
                        in.putExtra("MOBILE_NO", mobile_no_o);
                        in.putExtra("NODAL_MOBILE_NO", mobile_no_n);
                        in.putExtra("NAME", name);
                        in.putExtra("POST_ID", post_id);
                        in.putExtra("POST_NAME", post_name);
                        in.putExtra("USER_ID", user_id);
                        in.putExtra("USER_LEVEL", user_level);
                        in.putExtra("USER_TYPE", user_type);
                        in.putExtra("DEPARTMENT_ID", departmentId);
                        in.putExtra("ZONE_ID", zoneId);
                        in.putExtra("OFFICE_ID", officeId);
                        in.putExtra("DIVISION_ID", divisionId);
                        in.putExtra("DISTRICT_ID", districtId);
                        in.putExtra("TEHSIL_ID", tehshilId);
                        in.putExtra("BLOCK_ID", blockId);
                        in.putExtra("THANA_ID", thanaId);
                        in.putExtra("USER_NAME", user_name);
                        in.putExtra("PASSWORD", pass);
                        in.putExtra("MANDIID", mandiId);
                        in.putExtra("PALIKAID", palikaId);

                        startActivity(in);
                        // Finishing removes this screen from the back stack, so going back from
                        // EnterPinActivity does not return to number selection.
                        finish();

                    }

                });
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }
}
