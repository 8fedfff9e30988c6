/*
 * Collects a thana complaint report and posts it to UploadAkhyaShikatkarta. onCreate reads
 * forwardId, CompType and ComplaintCode from the Intent, fills in today's date, and wires the two
 * radio groups that show or hide the team field and the reason row. The first tap on
 * ll_disposeType fetches the reason list from GetDisposalType and caches it in atrTypeAl; picking
 * a reason stores its ValueId in atrOk. btnSaveClick checks the inputs in a fixed order, then
 * saveAakhya posts them, and a worker thread reads ActionId and reports through handler. Success
 * leads to the complaint list through showCommonDialog; failure shows a message asking the user to
 * try again.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.thana_labal_officer.anmark_complaints;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.officer.adapter.AtrTypeAdapter;
import in.nic.up.jansunwai.igrsofficials.model.AtrTypeModel;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

/**
 * The report form for a thana complaint without witnesses (getWitness answered neither "1" nor "2"): report text,
 * date, campaign team, disposal yes/no with its reason from GetDisposalType. It saves through UploadAkhyaShikatkarta
 * as Upload_Rajasw_Aakhya_Thana does, with the witness fields empty.
 */
public class T_Fill_Akhya extends AppCompatActivity implements View.OnClickListener {

    private Context ctx;
    private Toolbar toolbar;
    private ProgressDialog pd;
    private EditText et_nistaran_akhya, et_abhiyan_team;
    private TextView tv_nistaran_akhya_date, tv_complaint_no, tv_dispose_type;
    private RadioGroup rg_abhiyan, rg_dispose;
    private LinearLayout ll_disposeType_sh, ll_disposeType;
    private Button btn_save_doc;
    private DatePickerDialog datePickerDialog;
    private ArrayList<AtrTypeModel> atrTypeAl;
    /**
     * Static and built on the application context, so one queue serves every instance of this
     * screen and is not tied to any one activity.
     */
    private static RequestQueue requestQueue;
    /**
     * password is computed once per instance by AppLink.md5 and sent with both requests.
     * aTRViewFlag is set again in onCreate from the complaint number. abhiyan is "1" only while
     * the yes button of rg_abhiyan is checked. atrOk stays "0" until a reason is picked and then
     * holds that reason's ValueId. actionId holds the last save's ActionId.
     */
    private String complaintNo = "", forwardId = "", CompType = "", createdBy = "", password = AppLink.md5(),
            aTRViewFlag = "1", abhiyan = "0", atrOk = "0", actionId = "";

    public void addToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.tv_toolbar)).setText("आख्या अपलोड");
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
        setContentView(R.layout.activity_t__fill__akhya);
        addToolbar();
        Intent intent = getIntent();
        forwardId = intent.getStringExtra("forwardId");
        CompType = intent.getStringExtra("CompType");
        complaintNo = intent.getStringExtra("ComplaintCode");
        createdBy = PreferenceConnector.readString(ctx, "userId", "userId");
        atrTypeAl = new ArrayList<>();

        et_nistaran_akhya = findViewById(R.id.et_nistaran_akhya);
        et_abhiyan_team = findViewById(R.id.et_abhiyan_team);
        tv_nistaran_akhya_date = findViewById(R.id.tv_nistaran_akhya_date);
        tv_complaint_no = findViewById(R.id.tv_complaint_no);
        tv_dispose_type = findViewById(R.id.tv_dispose_type);
        rg_abhiyan = findViewById(R.id.rg_abhiyan);
        rg_dispose = findViewById(R.id.rg_dispose);
        ll_disposeType_sh = findViewById(R.id.ll_disposeType_sh);
        ll_disposeType = findViewById(R.id.ll_disposeType);
        btn_save_doc = findViewById(R.id.btn_save_doc);

        tv_complaint_no.setText(complaintNo);
        // as in Upload_Rajasw_Aakhya_Thana: complaint numbers starting with "3" send ATRViewFlag "0"
        aTRViewFlag = complaintNo.startsWith("3") ? "0" : "1";
        // A fixed Locale.US keeps the dd-MM-yyyy text, which is sent as DespDate, independent of
        // the device locale.
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // today is captured once, so the earliest date that can be picked is the day the screen
        // opened.
        final Calendar today = Calendar.getInstance();
        tv_nistaran_akhya_date.setText(dateFormatter.format(today.getTime()));
        datePickerDialog = new DatePickerDialog(ctx, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Each date is packed as year*10000 + month*100 + day so that a single integer
                // comparison orders them. The month is zero-based on both sides, and since month
                // and day stay below 100 the parts cannot overlap. For example, month index 3 with
                // day 5 adds 305, and month index 2 with day 31 adds 231, so in the same year the
                // first date is the later one.
                int picked = year * 10000 + monthOfYear * 100 + dayOfMonth;
                int now = today.get(Calendar.YEAR) * 10000 + today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH);
                // Today itself is allowed; an earlier day is refused and the previously shown date
                // stays.
                if (now <= picked) {
                    Calendar newDate = Calendar.getInstance();
                    newDate.set(year, monthOfYear, dayOfMonth);
                    tv_nistaran_akhya_date.setText(dateFormatter.format(newDate.getTime()));
                } else {
                    CommonUtility.CommonDialog(ctx, "", "आज से पीछे का दिनांक मान्य नहीं |", true);
                }
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));

        rg_abhiyan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The team field is visible exactly while abhiyan is "1", the same case in which
                // btnSaveClick requires it.
                if (checkedId == R.id.rb_abhiyan_yes) {
                    abhiyan = "1";
                    et_abhiyan_team.setVisibility(View.VISIBLE);
                } else {
                    abhiyan = "0";
                    et_abhiyan_team.setVisibility(View.GONE);
                }
            }
        });
        rg_dispose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any change clears the chosen reason, so choosing no, even after yes, forces a
                // fresh pick; the label is reset to match.
                atrOk = "0";
                if (checkedId == R.id.rg_dispose_yes) {
                    // With yes, the reason row is hidden and atrOk is sent as "0".
                    ll_disposeType_sh.setVisibility(View.GONE);
                } else {
                    ll_disposeType_sh.setVisibility(View.VISIBLE);
                    tv_dispose_type.setText("--कोई एक चुनें--");
                }
            }
        });
        ll_disposeType.setOnClickListener(this);
        tv_nistaran_akhya_date.setOnClickListener(this);
        btn_save_doc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_disposeType:
                // The reasons load once; after that the cached list is shown without another
                // request.
                if (atrTypeAl.size() > 0) {
                    listItemAtrType();
                } else {
                    getAtrType();
                }
                break;
            case R.id.tv_nistaran_akhya_date:
                datePickerDialog.show();
                break;
            case R.id.btn_save_doc:
                btnSaveClick();
                break;
        }
    }

    /**
     * The checks run in this order and stop at the first failure, each with its own message: a
     * team number when abhiyan is on, a report of at least 5 characters, a date, and then a reason
     * when no is chosen.
     */
    public void btnSaveClick() {
        String remark = et_nistaran_akhya.getText().toString();
        String remarkDate = tv_nistaran_akhya_date.getText().toString();
        String abhiyanTeam = et_abhiyan_team.getText().toString();
        if (abhiyan.equals("1") && abhiyanTeam.equals("")) {
            CommonUtility.CommonDialog(ctx, "", "गठित टीम संख्या दर्ज करें |", true);
        } else if (remark.length() < 5) {
            CommonUtility.CommonDialog(ctx, "", "कृपया निस्तारण आख्या विवरण डालें |", true);
        } else if (remarkDate.isEmpty()) {
            CommonUtility.CommonDialog(ctx, "", "कृपया निस्तारण दिनांक डालें |", true);
        } else if (rg_dispose.getCheckedRadioButtonId() != -1 && rg_dispose.getCheckedRadioButtonId() != R.id.rg_dispose_yes && atrOk.equals("0")) {
            CommonUtility.CommonDialog(ctx, "", "कृपया निस्तारण न होने का कारण चुनें |", true);
        } else {
            saveAakhya(remarkDate, remark, abhiyanTeam);
        }
    }

    /**
     * Posts the form with every officer, hearing, applicant and witness field empty; the first
     * Result entry of the reply decides the outcome.
     */
    public void saveAakhya(final String despDate, final String akhyaDetails, final String abhiyanTeam) {
        showDialog();
        String url = AppLink.App_Url + "UploadAkhyaShikatkarta";
        StringRequest jsonReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String responseEncoded = ChangeRequestUtf8.changeUtf8(response);
                            Log.e("Response aakhya upload", responseEncoded);
                            JSONArray responseArray = new JSONObject(responseEncoded).getJSONArray("Result");
                            // Only the first Result entry is read; an empty array or a missing
                            // ActionId throws and counts as failure.
                            actionId = responseArray.getJSONObject(0).getString("ActionId");
                            // An empty ActionId or the value "Witness" is treated as not saved,
                            // the same as a parse error.
                            if (actionId.equals("") || actionId.equals("Witness")) {
                                handler.sendEmptyMessage(2);
                            } else {
                                handler.sendEmptyMessage(1);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(2);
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
                // Network errors and HTTP error codes both become message 2, so the user sees the
                // same retry text for either.
                handler.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("ComplaintCode", complaintNo);
                // A missing forwardId extra is sent as an empty string rather than as null.
                params.put("ForwarderId", forwardId == null ? "" : forwardId);
                params.put("OfficerName", "");
                params.put("OfficerPost", "");
                params.put("OfficerMobile", "");
                params.put("HearingDate", "");
                params.put("AplicantName", "");
                params.put("AplicantMobile", "");
                params.put("DespDate", despDate);
                params.put("Report", akhyaDetails);
                // These values are fixed for this form; only the complaint, forwarder, creator,
                // date, report, ATRViewFlag, Abhiyan, AbhiyanTeam and ATROK vary.
                params.put("IsRelated", "Y");
                params.put("CreatedBy", createdBy);
                params.put("ATRViewFlag", aTRViewFlag);
                params.put("IsDoc", "0");
                params.put("CmDoc", "0");
                params.put("flag", "0");
                params.put("cmdType", "1");
                params.put("FistwitnessName", "");
                params.put("FistwitnessMobile", "");
                params.put("SecondwitnessName", "");
                params.put("SecondwitnessMobile", "");
                params.put("SikayatKarta", "");
                params.put("Abhiyan", abhiyan);
                params.put("AbhiyanTeam", abhiyanTeam);
                params.put("ATROK", atrOk);
                params.put("password", password);
                return params;
            }
        };
        // A 120-second timeout with zero retries, so a slow save is not posted twice.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
        getRequestQueue().add(jsonReq);
    }

    /**
     * Fetches the disposal reasons, sending only the password, and adds them to atrTypeAl on the
     * worker thread before message 8 opens the picker.
     */
    public void getAtrType() {
        showDialog();
        String url = AppLink.App_Url + "GetDisposalType";
        StringRequest jsonReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String responseEncoded = ChangeRequestUtf8.changeUtf8(response);
                            JSONArray responseArray = new JSONObject(responseEncoded).getJSONArray("Result");
                            for (int i = 0; i < responseArray.length(); i++) {
                                JSONObject jsonObject = responseArray.getJSONObject(i);
                                AtrTypeModel type = new AtrTypeModel();
                                type.setValueId(jsonObject.getString("ValueId"));
                                type.setValueText(jsonObject.getString("ValueText"));
                                // Entries are appended, not swapped in; onClick calls getAtrType
                                // only while atrTypeAl is empty.
                                atrTypeAl.add(type);
                            }
                            handler.sendEmptyMessage(8);
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(9);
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
                // Message 9 only closes the progress dialog; the list stays empty, so the next tap
                // tries again.
                handler.sendEmptyMessage(9);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("password", password);
                return params;
            }
        };
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
        getRequestQueue().add(jsonReq);
    }

    /**
     * Creates the shared static queue on first use and reuses it afterwards.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public void listItemAtrType() {
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
        // The dialog view is inflated with no parent, and the window is later stretched to fill
        // the screen.
        View dialogView = getLayoutInflater().inflate(R.layout.list_item_dialog, null);
        dialogBuilder.setView(dialogView);
        final android.app.AlertDialog alertDialog = dialogBuilder.create();
        ImageView iv_exit = dialogView.findViewById(R.id.iv_exit);
        TextView hed = dialogView.findViewById(R.id.hed);
        ListView list_item = dialogView.findViewById(R.id.list_item);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });
        hed.setText("निस्तारण न होने का कारण");
        list_item.setAdapter(new AtrTypeAdapter(ctx, atrTypeAl));
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a reason closes the dialog, stores its ValueId in atrOk for the save,
                // and shows its ValueText.
                alertDialog.cancel();
                AtrTypeModel type = atrTypeAl.get(position);
                atrOk = type.getValueId();
                tv_dispose_type.setText(type.getValueText());
            }
        });
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The dialog cannot be cancelled, so it closes only through the exit icon or a pick.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /** 1 saved, 2 not saved, 8 show the reasons, 9 nothing more. */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The handler is created on the main thread while the activity is built, so it may
            // touch views. Every message first closes the progress dialog.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                showCommonDialog("आख्या सफलता पूर्वक दर्ज हो गया हैं |");
            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "आख्या दर्ज नहीं हो पाया है कृपया दुबारा दर्ज करें |", true);
            } else if (msg.what == 8) {
                // Message 8 arrives only after a successful reason load and opens the picker
                // straight away.
                listItemAtrType();
            }
            return false;
        }
    });

    public void showDialog() {
        // Each call makes a fresh dialog, and pd keeps only the latest one, which is the one the
        // handler dismisses.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    public void showCommonDialog(String msg) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // After a save, OK opens T_Anmark_Complaint_List_Act with the same
                        // CompType. finishAffinity then closes this screen and the ones below it
                        // in the task that share its affinity, so Back does not return to the
                        // form.
                        Intent intent = new Intent(ctx, T_Anmark_Complaint_List_Act.class);
                        intent.putExtra("CompType", CompType);
                        startActivity(intent);
                        finishAffinity();
                    }
                });
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
