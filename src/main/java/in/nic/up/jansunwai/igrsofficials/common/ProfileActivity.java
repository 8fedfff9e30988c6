/*
 * Loads the signed-in user's profile and nodal officer details from the server into an editable
 * form, then saves edits only after an OTP check. Save copies the form into shared string fields
 * and opens an OTP dialog. It makes a five-digit pin, stores it in preferences, and sends it to
 * the nodal mobile and email. A correct pin posts the update, and a successful save fetches the
 * profile again. Each network response is parsed on a new worker thread, which posts a numeric
 * code to a main-thread Handler. That Handler closes the progress dialog and updates the views.
 */
package in.nic.up.jansunwai.igrsofficials.common;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import in.nic.up.jansunwai.igrsofficials.service.LogService;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.ConnectivityReceiver;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private Context ctx;
    /**
     * One progress dialog shared by all three requests; showDialog replaces it on each call, and
     * both handlers dismiss it before acting on a message.
     */
    private ProgressDialog pd;

    /**
     * Read from preferences in onCreate, with the literal "userId" as the fallback when nothing is
     * stored, and sent with both the fetch and the update.
     */
    private String userId;
    /**
     * Written by the fetch worker thread, read by the handler to fill views, overwritten by the
     * Save click, and read again by updateUserProfile's getParams, so their values at send time
     * are the edited ones.
     */
    private String name,NameHindi,desig,Office_Add,MobileNo,EmailId,CreateDate;
    /**
     * phoneNo is fetched but has no view, so the update sends back exactly what the server gave,
     * or an empty string if no fetch succeeded.
     */
    private String NodalName,NodalNameHindi,NodalDesignation,NodalMob,NodalEmail,NodalJoiningDate,phoneNo;

    private EditText et_name_e, et_name_h, et_designation, et_office_address,
            et_mobileno, et_email, et_name_n_e, et_name_n_h, et_designation_n, et_mobile_n, et_email_n;
    private TextView et_joining_date,et_joining_date_n;
    private Button btn_save,btn_exit;

    /**
     * Locale.US keeps day, month and year digits ASCII whatever the device language, so the server
     * gets a plain dd-MM-yyyy string.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Writes its pick into et_joining_date; created in setDateTimeField and shown from that view's
     * click listener.
     */
    private DatePickerDialog oDatePickerDialog;
    /**
     * Writes its pick into et_joining_date_n, the nodal officer's date.
     */
    private DatePickerDialog nDatePickerDialog;

    public void addToolbar() {
        // Replaces the default action bar with the layout's toolbar and hides its title, so only
        // the custom heading view below shows text.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView tv_headre_toolbar = (TextView) findViewById(R.id.tv_toolbar);
        tv_headre_toolbar.setText("\u092a\u094d\u0930\u094b\u095e\u093e\u0907\u0932 \u0938\u0902\u0938\u094b\u0927\u0928");

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the activity without saving, the same as the Exit button.
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_profile__update_);
        addToolbar();
        // Must run before addFindViewById, because that call starts the profile fetch, whose URL
        // uses userId.
        userId = PreferenceConnector.readString(ctx, "userId", "userId");
        // Tells LogService which screen opened by passing the class's simple name as the
        // "pageName" extra.
        startService(new Intent(ctx, LogService.class).putExtra("pageName", ctx.getClass().getSimpleName()));
        // The date click listeners attached here use the picker fields only when clicked, so
        // building the pickers afterwards in setDateTimeField is fine.
        addFindViewById();
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        setDateTimeField();
    }

    private RequestQueue requestQueue;

    /**
     * Creates the Volley queue on first use and shares it among the fetch, OTP and update
     * requests; onDestroy stops it only if it was ever created.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so onTick and onFinish no longer touch the dialog views after
        // the activity is gone.
        if (otpTimer != null) otpTimer.cancel();
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    public void addFindViewById(){
        et_name_e = (EditText)findViewById(R.id.et_name_e);
        et_name_h = (EditText)findViewById(R.id.et_name_h);
        et_designation = (EditText)findViewById(R.id.et_designation);
        et_office_address = (EditText)findViewById(R.id.et_office_address);
        et_mobileno = (EditText)findViewById(R.id.et_mobileno);
        et_joining_date = (TextView) findViewById(R.id.et_joining_date);
        et_email = (EditText)findViewById(R.id.et_email);
        et_name_n_e = (EditText)findViewById(R.id.et_name_n_e);
        et_name_n_h = (EditText)findViewById(R.id.et_name_n_h);
        et_designation_n = (EditText)findViewById(R.id.et_designation_n);
        et_mobile_n = (EditText)findViewById(R.id.et_mobile_n);
        et_email_n = (EditText)findViewById(R.id.et_email_n);
        et_joining_date_n = (TextView) findViewById(R.id.et_joining_date_n);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_exit = (Button) findViewById(R.id.btn_exit);

        // The fetch runs only with a connection; otherwise the form stays empty and a message
        // dialog explains why.
        if (ConnectivityReceiver.isConnected())
            getUserProfile();
        else
            CommonUtility.CommonDialog(ctx,"","No internet connection please check your internet connection.",true);

        // Designation cannot be edited, so the Save click never reads it and the update sends the
        // fetched desig as o_post.
        et_designation.setEnabled(false);

        et_joining_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oDatePickerDialog.show();
            }
        });
        et_joining_date_n.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nDatePickerDialog.show();
            }
        });
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dates are read as text, either the server's string from the fetch or the
                // dd-MM-yyyy value from a picker, and passed through sendOtp to the update
                // unchanged.
                String oDate = et_joining_date.getText().toString();
                String nDate = et_joining_date_n.getText().toString();

                name = et_name_e.getText().toString();
                NameHindi = et_name_h.getText().toString();
                Office_Add = et_office_address.getText().toString();
                MobileNo = et_mobileno.getText().toString();
                EmailId = et_email.getText().toString();

                NodalName = et_name_n_e.getText().toString();
                NodalNameHindi = et_name_n_h.getText().toString();
                NodalDesignation = et_designation_n.getText().toString();
                NodalMob = et_mobile_n.getText().toString();
                NodalEmail = et_email_n.getText().toString();
                // The OTP goes to the nodal mobile just typed in the form and to the nodal email;
                // nothing is sent to the server until the pin matches.
                sendOtp(oDate,nDate,NodalMob);
            }
        });
    }

    /*-----------------------------------------------------------------------------------------------------------------------
    Date picker
    -------------------------------------------------------------------------------------------------------------------------*/
    private void setDateTimeField() {
        // Both pickers open on today's date and keep that starting date, whatever the fetched text
        // shows.
        Calendar newCalendar = Calendar.getInstance();
        oDatePickerDialog = new DatePickerDialog(ctx, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based, so dayOfMonth 5 with monthOfYear 2 is formatted as
                // 05-03 followed by the four-digit year.
                newDate.set(year, monthOfYear, dayOfMonth);
                et_joining_date.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));



        nDatePickerDialog = new DatePickerDialog(ctx, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                et_joining_date_n.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /*------------------------------ Retrieve user profile ------------------------------*/

    public void getUserProfile() {

        // The progress dialog stays up until the handler receives any result code from this
        // request.
        showDialog();
        final String url = AppLink.App_Url + "get-usermaster-da?userid=" + userId + "&api_key=YOUR_API_KEY";
        // The API key is left out of the logged URL
        Log.e("Final Url for otp", AppLink.App_Url + "get-usermaster-da?userid=" + userId);

        // Volley calls onResponse on the main thread; parsing moves to a new thread, and results
        // reach the UI only through handler messages.
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String strResponse = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject jsonObject = new JSONObject(strResponse);
                            Log.e("Response",strResponse);
                            if (strResponse != null) {

                                // Only the first element of the "Result" array is used; an empty
                                // array or any missing key makes getString or getJSONObject throw
                                // JSONException, which posts code 2 and the Retry dialog.
                                JSONObject obj = jsonObject.getJSONArray("Result").getJSONObject(0);
                                name = obj.getString("name");
                                NameHindi = obj.getString("namein_hindi");
                                    desig = obj.getString("desig");
                                Office_Add = obj.getString("officeadd");
                                MobileNo = obj.getString("mobileno");
                                EmailId = obj.getString("emailid");
                                CreateDate = obj.getString("create_date");
                                NodalName = obj.getString("nodal_name");
                                NodalNameHindi = obj.getString("nodalname_hindi");
                                NodalDesignation = obj.getString("nodaldesignation");
                                NodalMob = obj.getString("nodal_mob");
                                NodalEmail = obj.getString("nodal_email");
                                NodalJoiningDate = obj.getString("nodal_joiningdate");
                                phoneNo = obj.getString("phone_no");

                                // The fields are all assigned before this message is posted, so
                                // the handler's case 1 reads complete values.
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(2);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(2);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            // The handler has no branch for code 4, so a NullPointerException only
                            // closes the progress dialog and shows nothing else.
                            handler.sendEmptyMessage(4);
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Any network failure, with or without an HTTP status, ends in code 2 and the
                // Retry dialog that reruns this fetch.
                handler.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:"+networkResponse.statusCode);
                }

            }
        });
        // Waits up to 120000 ms with zero retries, so a slow server gets one attempt before the
        // error listener runs; the 1.0 backoff multiplier has no effect with no retries.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        getRequestQueue().add(request);
    }


    // // // // // // // OTP Verification   // // // // // // // // // // // // // // // //

    String pin;
    /**
     * Matches the five digits that createPin always produces.
     */
    final int maxTextLength = 5;

    /**
     * Builds a full-screen OTP dialog, makes and sends a new pin, and starts the countdown once
     * sending succeeds. Submit compares the typed pin with the stored one and calls
     * updateUserProfile with the dates captured at Save.
     */
    public void sendOtp(final String oDate, final String nDate, String nMob){

        AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_otp_dialog, null);
        builder.setView(view);

        final AlertDialog alertDialog = builder.create();
        // Kept in fields rather than locals because the handler and the countdown timer update
        // these views after this method returns.
        et_pin = (EditText) view.findViewById(R.id.et_pin);
        ll_timer = (LinearLayout) view.findViewById(R.id.ll_timer);
        tv_otp_timer = (TextView) view.findViewById(R.id.tv_otp_timer);
        tv_resend_otp = (TextView) view.findViewById(R.id.tv_resend_otp);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_submit = (Button) view.findViewById(R.id.btn_submit);
        // A countdown from an earlier dialog would otherwise keep writing to views that the new
        // dialog has just replaced.
        if (otpTimer != null) otpTimer.cancel();
        ll_timer.setVisibility(View.VISIBLE);
        // The resend link stays hidden until a send fails (code 5) or the two-minute countdown
        // finishes.
        tv_resend_otp.setVisibility(View.GONE);
        createPin();
        // createPin has just written the pin to preferences, and this reads it back; later reads
        // by resend and submit return the same value, because createPin is not called again.
        pin = PreferenceConnector.readString(ctx, "pin", "pin");

        String msg = "IGRS OFFICER \u092a\u094d\u0930\u094b\u095e\u093e\u0907\u0932 अपडेट करने के लिए वन टाइम पासवर्ड (OTP) "+pin+" है।-जनसुनवाई";

        // The send result arrives as code 3 (start the countdown) or code 5 (show resend and an
        // error) in the handler.
        sendPin(nMob, NodalEmail, msg);

        tv_resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pin = PreferenceConnector.readString(ctx, "pin", "pin");
                final String msg = "IGRS OFFICER \u092a\u094d\u0930\u094b\u095e\u093e\u0907\u0932 अपडेट करने के लिए वन टाइम पासवर्ड (OTP) " + pin + " है।-जनसुनवाई";
                // Resend sends the same stored pin again rather than a fresh one, to the same
                // nodal mobile and email.
                sendPin(nMob, NodalEmail, msg);

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pin = PreferenceConnector.readString(ctx, "pin", "pin");
                String et_pin_str = et_pin.getText().toString();
                // An exact string match is needed, so spaces or fewer than five digits fail and
                // the wrong-OTP message appears with the dialog still open.
                if (pin.equals(et_pin_str)) {
                    alertDialog.cancel();
                    updateUserProfile(oDate,nDate);
                } else {
                    CommonUtility.CommonDialog(ctx,"","आपका OTP गलत हैं |",true);
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        // Full-screen and not cancelable with the back key or an outside tap, so only Cancel or a
        // correct pin closes it.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    EditText et_pin;
    TextView tv_otp_timer, tv_resend_otp;
    LinearLayout ll_timer;

    /**
     * POSTs the mobile number, email, message and a fixed template id as form parameters to the
     * SMS service. The reply's "Result" string decides the handler code: "Success" gives 3, and
     * anything else, a parse failure or a network error gives 5.
     */
    public void sendPin(final String mobile, final String r_email, final String msg) {

        showDialog();
        final String url = AppLink.Sms_Url + "send-otp/U" ;
        Log.e("Final Url for otp", url);

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String strResponse = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject jsonObject = new JSONObject(strResponse);
                            Log.e("Response",strResponse);
                            if (strResponse != null) {
                                // Here "Result" is read as a plain string, unlike the profile and
                                // update replies, where it is an array of objects.
                                if (jsonObject.getString("Result").equals("Success")) {
                                    handler.sendEmptyMessage(3);
                                } else {
                                    handler.sendEmptyMessage(5);
                                }
                            } else {
                                handler.sendEmptyMessage(5);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(5);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(5);
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(5);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params1 = new HashMap<>();
                params1.put("mobileNumber", mobile);
                params1.put("emailId", r_email);
                params1.put("message", msg);
                params1.put("templateId","1107161581458425305");
                // The message carries the OTP, so it is kept out of the log
                Map<String, String> loggedParams = new HashMap<>(params1);
                loggedParams.remove("message");
                Log.e("AAkhya params", "" + loggedParams);
                return params1;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        getRequestQueue().add(request);
    }

    /**
     * Built during activity construction on the main thread, so it handles messages from the
     * worker threads there. Every code first closes the progress dialog; 1 fills the form, 2
     * offers Retry, 3 starts the countdown, and 5 shows the resend link with an error.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            if (msg.what == 1) {

                et_name_e.setText(name);
                et_name_h.setText(NameHindi);
                et_designation.setText(desig);
                et_office_address.setText(Office_Add);
                et_mobileno.setText(MobileNo);
                et_email.setText(EmailId);
                // The officer's joining-date view shows the fetched create_date, and the update
                // sends the view's text back as createdDate.
                et_joining_date.setText(CreateDate);
                et_name_n_e.setText(NodalName);
                et_name_n_h.setText(NodalNameHindi);
                et_designation_n.setText(NodalDesignation);
                et_mobile_n.setText(NodalMob);
                et_email_n.setText(NodalEmail);
                et_joining_date_n.setText(NodalJoiningDate);

            } else if (msg.what == 2) {
                showCommonDialog("Some thing is wrong please try again !");
            } else if (msg.what == 3) {
                tv_resend_otp.setVisibility(View.GONE);
                tv_otp_timer.setVisibility(View.VISIBLE);
                // The countdown starts only after the server confirms the send, so a failed send
                // never hides the resend link.
                timer();
            } else if (msg.what == 5) {
                tv_resend_otp.setVisibility(View.VISIBLE);
                tv_otp_timer.setVisibility(View.GONE);
                CommonUtility.CommonDialog(ctx,"","Some thing is wrong please try again !",true);
            }
            return false;
        }
    });

/*----------------------------------- Update / Save user profile ----------------------------------*/

    public void updateUserProfile(final String odate, final String ndate) {

        showDialog();
        final String url = AppLink.App_Url + "user-master-change";
        Log.e("Final Url for otp", url);


        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String strResponse = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject jsonObject = new JSONObject(strResponse);
                            Log.e("Response",strResponse);
                            if (strResponse != null) {
                                JSONObject jsonObject1 = jsonObject.getJSONArray("Result").getJSONObject(0);
                                if (jsonObject1.getString("value_id").equals("1")) {

                                    handlerUpdate.sendEmptyMessage(1);
                                } else {
                                    handlerUpdate.sendEmptyMessage(2);
                                }

                            } else {
                                handlerUpdate.sendEmptyMessage(2);
                            }
                        } catch (JSONException e) {
                            // JSONException posts 3 and NullPointerException posts 4 here, but
                            // handlerUpdate treats 2, 3 and 4 the same way.
                            handlerUpdate.sendEmptyMessage(3);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handlerUpdate.sendEmptyMessage(4);
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handlerUpdate.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:"+networkResponse.statusCode);
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params1 = new HashMap<>();
                params1.put("userid", userId);
                // These values come from the Save click, not from the fetch, except desig and
                // phoneNo, which the form never writes.
                params1.put("o_name", name);
                params1.put("o_mobile", MobileNo);
                params1.put("o_nameHindi", NameHindi);
                params1.put("o_email", EmailId);
                params1.put("o_post", desig);
                params1.put("createdDate", odate);
                params1.put("officeAdd", Office_Add);
                params1.put("phoneNo", phoneNo!=null?phoneNo:"");
                params1.put("n_name", NodalName);
                // NodalMob comes from getText and is never null here; an empty nodal mobile is
                // sent as "0".
                params1.put("n_mobile", NodalMob.equals("")?"0":NodalMob);
                params1.put("n_email", NodalEmail);
                params1.put("n_nameHindi", NodalNameHindi);
                params1.put("n_post", NodalDesignation);
                params1.put("n_createdDate", ndate);
                // The device identifier from AppLink.getImei goes with every update.
                params1.put("imei", AppLink.getImei(ctx));
                params1.put("api_key", "YOUR_API_KEY");
                // The API key is kept out of the log
                Map<String, String> loggedParams = new HashMap<>(params1);
                loggedParams.remove("api_key");
                Log.e("Params ", "" + loggedParams);
                return params1;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        getRequestQueue().add(request);
    }

    /**
     * Code 1 shows the success dialog, whose Ok button fetches the profile again, so the form then
     * shows what the server stored; codes 2 to 4 show one generic error.
     */
    private Handler handlerUpdate = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            if (msg.what == 1) {

                showCommonDialog1("सफलतापूर्वक प्रोफाइल संशोधित हो गया हैं |");

            } else if (msg.what == 2 || msg.what == 3 || msg.what == 4) {
               CommonUtility.CommonDialog(ctx,"","Some thing is wrong please try again !",true);
            }
            return false;
        }
    });

    // Generates a 5 digit pin and stores it in the preferences
    public String createPin() {
        // nextInt(90000) returns 0 to 89999, and adding 10000 shifts that to 10000 to 99999, so
        // the pin always has five digits; 0 becomes "10000" and 89999 becomes "99999".
        long s = new SecureRandom().nextInt(90000) + 10000L;
        String pin = Long.toString(s);
        // Stored under "pin" so that the resend and submit listeners can read it back later.
        PreferenceConnector.writeString(ctx, "pin", pin);
        return pin;
    }

    private CountDownTimer otpTimer;

    public void timer() {
        if (otpTimer != null) otpTimer.cancel();
        // Runs for 120000 ms and ticks every 1000 ms, about two minutes before resend is offered.
        otpTimer = new CountDownTimer(120000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Shows minutes and then the leftover seconds; 95000 ms gives 1 minute and 95 - 60
                // = 35 seconds, displayed as "1:35".
                tv_otp_timer.setText("" + String.format("%d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

            }

            public void onFinish() {
                // When the countdown ends, the timer row is hidden and the resend link appears,
                // letting the user send the same pin again.
                tv_resend_otp.setVisibility(View.VISIBLE);
                tv_otp_timer.setVisibility(View.GONE);
            }

        }.start();
    }

    public void showDialog() {

        // A new non-cancelable dialog is made on each call, so the user cannot dismiss it; only a
        // handler message closes it.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    public void showCommonDialog(String msg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
        alert.setMessage(msg).setCancelable(false).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Retry checks the connection again before refetching, so an offline retry shows
                // the no-connection message instead of a request.
                if (ConnectivityReceiver.isConnected())
                    getUserProfile();
                else
                    CommonUtility.CommonDialog(ctx,"","No internet connection please check your internet connection.",true);
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public void showCommonDialog1(String msg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
        alert.setMessage(msg).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // After a successful save, Ok reloads the profile, or shows the no-connection
                // message if offline.
                if (ConnectivityReceiver.isConnected())
                    getUserProfile();
                else
                    CommonUtility.CommonDialog(ctx,"","No internet connection please check your internet connection.",true);
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
