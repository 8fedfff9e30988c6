/*
 * Lets the user pick a complaint type from a radio group and opens the matching list screen for
 * that type. On creation it binds the views, checks the type "1" button by default and reads the
 * user level and department from preferences. It then fetches from the server which type buttons
 * to reveal. A worker thread parses that reply into rbvmArrayList and posts a numeric code to
 * handler, which on the main thread closes the progress dialog and either reveals buttons or shows
 * a snackbar. A local database count decides whether the document-upload section is visible.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.Upload_Doc_First_Act;
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.activity.Helpline_Lambit_List_Activity;
import in.nic.up.jansunwai.igrsofficials.database.ComplaintHelper;
import in.nic.up.jansunwai.igrsofficials.model.RadioButtonValueModel;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LambitCompTypeActivity extends AppCompatActivity {
    private Toolbar toolbar;

    private Context ctx;
    private RadioButton rb_all, rb_cm_help_line, rb_cm_complaint, rb_dm_complaint, rb_tehsil_complaint,
            rb_online_complaint, rb_mandalayukt_complaint, rb_dcm_complaint, rb_aarthik_madad, rb_land,
            rb_pgportal_complaint, radioButton, rb_nideshalaya;
    private Button btn_search, btn_reset,btn_doc_upload;
    /**
     * Type code sent as the CompType extra; set to "1" once the views are bound, then kept in step
     * with the checked button by the group listener and the reset button.
     */
    private String radioGroupValue = "0";
    private RadioGroup rg_type_of_complaint;
    private LinearLayout ll_doc_upload;

    private ProgressDialog pd;

    private String levelId, departmentId;

    /**
     * Filled by the parsing thread and read by the handler on the main thread; entries are only
     * appended.
     */
    private ArrayList<RadioButtonValueModel> rbvmArrayList;

    /**
     * Created anew on each fetch and kept here only so onDestroy can stop it.
     */
    private RequestQueue requestQueue;


    /**
     * Hides the default title in favour of the custom toolbar text view; the back arrow simply
     * finishes the activity.
     */
    public void addToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView tvToolbar= findViewById(R.id.tv_toolbar);
        tvToolbar.setText("लंबित सन्दर्भ");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_lambit__comp__first_);

        addToolbar();


        findViewById();

        // Assigned after the request is already queued, which works because Volley delivers the
        // response on the main thread, and that cannot happen until onCreate has returned.
        rbvmArrayList = new ArrayList<>();


    }





    /**
     * This no-argument overload binds views, sets defaults, wires listeners and starts the fetch;
     * the calls inside with an id argument resolve to the framework lookup.
     */
    private void findViewById() {
        rb_all = (RadioButton) findViewById(R.id.rb_all);
        rb_cm_help_line = (RadioButton) findViewById(R.id.rb_cm_help_line);

        rg_type_of_complaint = (RadioGroup) findViewById(R.id.rg_type_of_complaint);
        rb_cm_complaint = (RadioButton) findViewById(R.id.rb_cm_complaint);
        rb_dm_complaint = (RadioButton) findViewById(R.id.rb_dm_complaint);
        rb_tehsil_complaint = (RadioButton) findViewById(R.id.rb_tehsil_complaint);
        rb_online_complaint = (RadioButton) findViewById(R.id.rb_online_complaint);
        rb_mandalayukt_complaint = (RadioButton) findViewById(R.id.rb_mandalayukt_complaint);
        rb_pgportal_complaint = (RadioButton) findViewById(R.id.rb_pgportal_complaint);
        rb_dcm_complaint = (RadioButton) findViewById(R.id.rb_dcm_complaint);
        rb_nideshalaya = (RadioButton) findViewById(R.id.rb_nideshalaya);
        rb_aarthik_madad = (RadioButton) findViewById(R.id.rb_aarthik_madad);
        rb_land = (RadioButton) findViewById(R.id.rb_land);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_reset = (Button) findViewById(R.id.btn_reset);
        ll_doc_upload = (LinearLayout) findViewById(R.id.ll_doc_upload);
        btn_doc_upload = (Button) findViewById(R.id.btn_doc_upload);


        // With the "all" button hidden, code "0" can no longer be picked by the user.
        rb_all.setVisibility(View.GONE);
        rb_cm_complaint.setChecked(true);
        radioGroupValue = "1";


        // The second argument is the default, so a missing preference yields the key name itself,
        // and that text goes unescaped into the request URL.
        levelId=PreferenceConnector.readString(ctx, "userLevel","userLevel");
        departmentId=PreferenceConnector.readString(ctx, "departmentId","departmentId");
        getRadioButtonValue();




        // Any row in the local cursor shows the upload section; if the database call throws, the
        // error is swallowed and the section keeps the visibility set by the layout.
        try {
            ComplaintHelper dbHelper = new ComplaintHelper(this);
            Cursor c = dbHelper.getCount();

            if (c.getCount() > 0) {
                ll_doc_upload.setVisibility(View.VISIBLE);
            } else {
                ll_doc_upload.setVisibility(View.GONE);
            }
            c.close();
        } catch (Exception e) {

        }

        btn_doc_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(ctx, Upload_Doc_First_Act.class);
                startActivity(intent);
            }
        });

        // Re-checking the CM button also fires the group listener; the explicit assignment keeps
        // the value "1" either way.
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rb_cm_complaint.setChecked(true);
                radioGroupValue = "1";
            }
        });



        // Maps each button id to its server type code, for example the land button to "41"; an
        // unmatched id leaves the previous code in place.
        rg_type_of_complaint.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_all) {
                    radioGroupValue = "0";
                } else if (i == R.id.rb_cm_help_line) {
                    radioGroupValue = "9";
                } else if (i == R.id.rb_cm_complaint) {
                    radioGroupValue = "1";
                } else if (i == R.id.rb_dm_complaint) {
                    radioGroupValue = "2";
                } else if (i == R.id.rb_tehsil_complaint) {
                    radioGroupValue = "3";
                } else if (i == R.id.rb_online_complaint) {
                    radioGroupValue = "4";
                } else if (i == R.id.rb_mandalayukt_complaint) {
                    radioGroupValue = "5";
                } else if (i == R.id.rb_pgportal_complaint) {
                    radioGroupValue = "6";
                } else if (i == R.id.rb_dcm_complaint) {
                    radioGroupValue = "7";
                } else if (i == R.id.rb_nideshalaya) {
                    radioGroupValue = "8";
                } else if (i == R.id.rb_aarthik_madad) {
                    radioGroupValue = "14";
                } else if (i == R.id.rb_land) {
                    radioGroupValue = "41";
                }
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectedId = rg_type_of_complaint.getCheckedRadioButtonId();
                radioButton = (RadioButton) findViewById(selectedId);

                // Code "9" opens the helpline list with only CompType; every other code opens the
                // general list and also passes From set to "first".
                if (radioGroupValue.equals("9")) {
                    Intent intent = new Intent(ctx, Helpline_Lambit_List_Activity.class);
                    intent.putExtra("CompType", radioGroupValue);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ctx, LambitComplaintListActivity.class);
                    intent.putExtra("CompType", radioGroupValue);
                    intent.putExtra("From", "first");
                    startActivity(intent);
                }
            }
        });
    }




    /**
     * Shows the blocking dialog, then sends a GET with the level and department as parm1 and parm2
     * and the key both as a query parameter and an api-key header; the outcome always reaches
     * handler as message code 1 to 4.
     */
    public void getRadioButtonValue() {
        showDialog();

        final String url = AppLink.App_Url + "radio-button-value?parm1=" + levelId + "&parm2=" + departmentId + "&api_key=" + "YOUR_API_KEY";
        // the api key is left out of the log
        Log.e("Final Url for otp", url.substring(0, url.indexOf("&api_key=")));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response

                        Thread th = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    String responseNew = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject obj = new JSONObject(responseNew);
                                    Log.e("Response", responseNew);
                                    if (responseNew != null) {
                                        // A reply without a "Result" array throws JSONException
                                        // and becomes code 3.
                                        JSONArray jsonArray = obj.getJSONArray("Result");

                                        // Each item must carry value_id and value_text; a missing
                                        // one aborts the loop with code 3, leaving earlier items
                                        // already in the list.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                                            RadioButtonValueModel rbvm = new RadioButtonValueModel();
                                            rbvm.setValueId(jsonObject.getString("value_id"));
                                            rbvm.setValueText(jsonObject.getString("value_text"));

                                            rbvmArrayList.add(rbvm);
                                        }

                                        // Message codes: 1 = parsed, 2 = request failed, 3 = bad
                                        // JSON, 4 = null value.
                                        handler.sendEmptyMessage(1);

                                    } else {
                                        handler.sendEmptyMessage(2);
                                    }
                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(3);

                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(4);
                                    e.printStackTrace();
                                }
                            }
                        });
                        th.start();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        error.printStackTrace();
                        // Sent before the status is logged, so the dialog closes even when no HTTP
                        // response exists, as with a timeout.
                        handler.sendEmptyMessage(2);
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }
                }
        ) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("api-key", "YOUR_API_KEY");
                Log.e("headers ", "" + headers.keySet());
                return headers;
            }
        };

        // 2 × 60 × 1000 = 120000 ms; with zero retries the single attempt may block the dialog for
        // up to two minutes.
        int socketTimeout = 2 * 60 * 1000;// 2 minutes
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);

        requestQueue = Volley.newRequestQueue(ctx);
        requestQueue.add(stringRequest);


    }


    /**
     * Runs on the main thread and dismisses the progress dialog for every code before acting on
     * it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {


            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            // Only ids 1 to 6, 8 and 9 reveal a button; ids such as 7, 14 or 41 are ignored, so
            // those buttons keep their layout visibility. For example, a result holding ids "2"
            // and "9" reveals the DM and helpline buttons.
            if (msg.what == 1) {
                for (int i = 0; i < rbvmArrayList.size(); i++) {
                    String value_id = rbvmArrayList.get(i).getValueId();

                    if (value_id.equals("1")) {
                        rb_cm_complaint.setVisibility(View.VISIBLE);
                    }
                    if (value_id.equals("2")) {
                        rb_dm_complaint.setVisibility(View.VISIBLE);
                    }
                    if (value_id.equals("3")) {
                        rb_tehsil_complaint.setVisibility(View.VISIBLE);
                    }
                    if (value_id.equals("4")) {
                        rb_online_complaint.setVisibility(View.VISIBLE);
                    }
                    if (value_id.equals("5")) {
                        rb_mandalayukt_complaint.setVisibility(View.VISIBLE);
                    }
                    if (value_id.equals("6")) {
                        rb_pgportal_complaint.setVisibility(View.VISIBLE);
                    }
                    if (value_id.equals("8")) {
                        rb_nideshalaya.setVisibility(View.VISIBLE);
                    }
                    if (value_id.equals("9")) {
                        rb_cm_help_line.setVisibility(View.VISIBLE);
                    }
                }
            } else if (msg.what == 2) {


                // Anchored to ll_doc_upload, which serves only as the view from which the snackbar
                // finds its parent.
                Snackbar snackbar = Snackbar.make(ll_doc_upload, "Slow Internet connection please try again", Snackbar.LENGTH_LONG);
                snackbar.show();
            } else if (msg.what == 3 || msg.what == 4) {
                Snackbar snackbar = Snackbar.make(ll_doc_upload, "Something is wrong please try again", Snackbar.LENGTH_LONG);
                snackbar.show();
            }


            // The return value does not change the handling, because no other handleMessage is
            // defined.
            return false;
        }
    });


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Null when no fetch was started; stopping it halts the queue's dispatch threads as the
        // screen goes away.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }









    /**
     * Builds a fresh dialog on each call, so isShowing is false and it is always shown; it cannot
     * be cancelled by the user and closes only when handler receives a message.
     */
    public void showDialog() {
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);

        if (!pd.isShowing())
            pd.show();

    }


}
