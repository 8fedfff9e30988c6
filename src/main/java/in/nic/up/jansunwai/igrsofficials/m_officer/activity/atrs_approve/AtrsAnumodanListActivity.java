/*
 * Shows the reports a subordinate sent for one complaint and lets the officer approve them or
 * return them with an objection. onCreate reads the complaint code from the intent, fetches the
 * report list with a GET, and wires the action button to a dialog that posts the decision. Each
 * network reply is parsed on a new worker thread, which reports back to the handler field with a
 * message code. The handler closes the progress dialog and then binds the list (1), confirms the
 * save and closes the screen (2), or shows a failure (3) or error (4) message. Both requests share
 * one Volley queue, created on first use and stopped in onDestroy.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.activity.atrs_approve;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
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
import in.nic.up.jansunwai.igrsofficials.m_officer.adapter.AtrAdhinasthListAdapter;
import in.nic.up.jansunwai.igrsofficials.m_officer.model.AdhinasthModel;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AtrsAnumodanListActivity extends AppCompatActivity {
    private RequestQueue requestQueue;
    private Context ctx;
    private Toolbar toolbar;
    private ProgressDialog pd;
    private ListView listView;
    private Button btn_action;
    /**
     * Stays "0" when the activity starts without extras; otherwise it takes the "complaintCode"
     * extra, which is used in the GET query and as the complaintcode field of the approval POST.
     */
    private String complaintCode="0";
    /**
     * Filled by the worker thread in getComplaintList and read by bindData only after message 1
     * arrives, so the adapter gets the finished list.
     */
    private ArrayList<AdhinasthModel> atrListAl = new ArrayList<>();
    /**
     * Holds the code picked in the approval dialog's spinner: "0" for the prompt entry, "A" or "R"
     * otherwise. The save button refuses "0".
     */
    String spnStatusValue="0";
    /*
    * method for setting up the toolbar
    * */
    public void addToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_toolbar = (TextView) findViewById(R.id.tv_toolbar);
        tv_toolbar.setText("अधीनस्थ द्वारा प्राप्त आख्याएँ");

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx=this;
        setContentView(R.layout.activity_atrs_anumodan_list);
        addToolbar();
        btn_action=findViewById(R.id.btn_action);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            complaintCode=bundle.getString("complaintCode");
        }


        // The list request starts before the button listener is set, and the non-cancelable
        // progress dialog blocks the screen until the handler receives a result code.
        getComplaintList();
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              changeStatus(complaintCode);
            }
        });
    }


    private void getComplaintList() {
        showDialog();
        String url = AppLink.App_Url+"get-atr-details" + "?complaintCode=" + complaintCode;
        Log.e("Final Url for otp", url);
        url = url + "&api_key=" + "YOUR_API_KEY";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Parsing runs on a separate thread, and results go back through the
                        // handler because views may only be touched on the main thread.
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    // Volley decodes the body with the charset from the response
                                    // header, or ISO-8859-1 when none is given. Encoding back to
                                    // ISO-8859-1 restores the raw bytes, which are then decoded as
                                    // UTF-8 so Hindi text reads correctly.
                                    String responce = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                                    JSONObject jObj = new JSONObject(responce);
                                    Log.e("Response", responce);
                                    // A top-level "Result" array is expected. A missing key, or a
                                    // missing field in any element, throws JSONException and sends
                                    // message 4, so rows parsed before the failure stay in the
                                    // list but are never bound.
                                    JSONArray resultJsonArray = jObj.getJSONArray("Result");

                                    for (int i = 0; i < resultJsonArray.length(); i++) {
                                        JSONObject jsonObject = resultJsonArray.getJSONObject(i);
                                        AdhinasthModel atrModel=new AdhinasthModel();
                                        atrModel.setRow_no(jsonObject.getInt("row_no"));
                                        atrModel.setAtr_type(jsonObject.getInt("atr_type"));
                                        atrModel.setOrder_by_cd(jsonObject.getString("order_by_cd"));
                                        atrModel.setOrder_by_post(jsonObject.getString("order_by_post"));
                                        atrModel.setOrder_date(jsonObject.getString("order_date"));
                                        atrModel.setAppstatus(jsonObject.getString("appstatus"));
                                        // The regex removes only CR LF pairs: "line1\r\nline2"
                                        // becomes "line1line2", while a lone "\n" is kept.
                                        atrModel.setAppremark(jsonObject.getString("appremark").replaceAll("\\r\\n", ""));
                                        atrModel.setOrder_message(jsonObject.getString("order_message").replaceAll("\\r\\n",""));
                                        atrModel.setAakhya_officer(jsonObject.getString("aakhya_officer"));
                                        atrModel.setAtr_date(jsonObject.getString("atr_date"));
                                        atrModel.setAakya_text(jsonObject.getString("aakya_text").replaceAll("\\r\\n", ""));
                                        atrModel.setCompstatus(jsonObject.getString("compstatus"));
                                        atrModel.setDoc_flag(jsonObject.getInt("doc_flag"));
                                        atrModel.setCmdoc_flag(jsonObject.getInt("cmdoc_flag"));
                                        atrModel.setMongo_key(jsonObject.getString("mongo_key"));
                                        atrModel.setAction_id(jsonObject.getLong("action_id"));

                                        atrListAl.add(atrModel);
                                    }
                                    // Message 1 is sent once after the loop. An empty "Result"
                                    // array still sends 1, and bindData then shows the no-reports
                                    // dialog.
                                    handler.sendEmptyMessage(1);
                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(4);
                                    e.printStackTrace();
                                } catch (NullPointerException npe) {
                                    handler.sendEmptyMessage(4);
                                    npe.printStackTrace();
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(4);
            }

        });
        // Sets a 120 s timeout and zero retries, so the request is sent only once. The approval
        // POST uses the same policy, so a slow save is not submitted twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The queue is created lazily here or in approve, and the same one is reused by whichever
        // request comes second.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(stringRequest);

    }
    /**
     * Each call builds a new ProgressDialog and stores it in pd, so the handler closes the most
     * recently shown one.
     */
    public void showDialog() {
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please Wait....");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }
    /**
     * A Handler built with only a callback binds to the looper of the thread that creates it. This
     * field initializer runs while the activity is constructed on the main thread, so
     * handleMessage runs there.
     */
    private android.os.Handler handler = new android.os.Handler(new android.os.Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The progress dialog is closed before any code is checked, so every outcome ends the
            // wait.
            if (pd != null && pd.isShowing()) {
                pd.cancel();
            }

            if (msg.what == 1) {
                bindData();

            } else if(msg.what == 2){
                // Uses this class's CommonDialog, whose OK button finishes the activity. Codes 3
                // and 4 go through CommonUtility's version instead.
                CommonDialog(ctx,"","कार्यवाही सफलतापूर्वक सुरक्षित हो गया है ।", true);
            }
            else if (msg.what == 3) {
                CommonUtility.CommonDialog(ctx, "", "कार्यवाही सुरक्षित नहीं हो पाया है , कृपया दुबारा प्रयास करें ।", true);

            } else if (msg.what == 4) {
                CommonUtility.CommonDialog(ctx, "", "Something went wrong please try after some time", true);
            }
            // Returning false lets the Handler's own handleMessage run as well; this instance does
            // not override it.
            return false;
        }
    });

    public void bindData(){
        // With no rows there is nothing to act on, so the dialog shown instead closes the screen
        // on Ok.
        if(atrListAl.size()>0){
            listView=(ListView)findViewById(R.id.listView);
            // The adapter receives the complaint code as well as the rows.
            AtrAdhinasthListAdapter atrAdapter=new AtrAdhinasthListAdapter( ctx,atrListAl,complaintCode);
            listView.setAdapter(atrAdapter);
        }else {
            showCommonDialog("अधीनस्थ द्वारा प्राप्त आख्याएँ उपलब्ध नहीं है |");
        }
    }
    public void showCommonDialog(String msg) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is non-cancelable and ignores outside touches, so Ok is the only way out, and
        // it closes the activity.
        builder.setMessage(msg).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * compNo is captured by the save listener and passed on to approve.
     */
    public void changeStatus(String compNo) {
        androidx.appcompat.app.AlertDialog alertDialog;
        androidx.appcompat.app.AlertDialog.Builder mBuilder = new androidx.appcompat.app.AlertDialog.Builder(ctx);
        final View mView = LayoutInflater.from(ctx).inflate(R.layout.atrs_anumodan_dialogview,
                null);
        mBuilder.setView(mView);
        alertDialog = mBuilder.create();
        final ImageView exitIcon = (ImageView) mView.findViewById(R.id.iv_exit);
        Spinner spn_status = (Spinner) mView.findViewById(R.id.spn_status);
        EditText et_tipani = (EditText) mView.findViewById(R.id.et_tipani);
        Button saveButton = (Button) mView.findViewById(R.id.save);
        Button exitButton = (Button) mView.findViewById(R.id.exit);
        ImageButton ibMic = (ImageButton) mView.findViewById(R.id.microphoneButton);
        ibMic.setVisibility(View.GONE);

        // status and sendStatus are parallel arrays, and the spinner position picks the code:
        // position 2 gives "R". The first entry maps to "0", meaning nothing is chosen.
        String status[]={"--कोई एक चयन करे--",
                "अनुमोदित",
                "आपत्ति के साथ वापस"};
        final  String sendStatus[]={"0",
                "A",
                "R"};
        ArrayAdapter<String> statusArrayAdapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_spinner_dropdown_item, status);
        spn_status.setAdapter(statusArrayAdapter);
        spn_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                spnStatusValue=sendStatus[position];
                // Choosing A or R prefills the remark with that entry's label, which the user may
                // edit. Choosing the prompt clears it, so a save would then fail the empty-remark
                // check.
                if(spnStatusValue.equals("A")){
                    et_tipani.setText("अनुमोदित");
                }else if(spnStatusValue.equals("R")){
                    et_tipani.setText("आपत्ति के साथ वापस");
                }
                else {
                    et_tipani.setText("");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        exitIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remarkTxt = et_tipani.getText().toString();
                // The action is checked first, then the remark. The remark is compared with ""
                // exactly, so text made only of spaces passes.
                if(spnStatusValue.equals("0")){
                    CommonUtility.CommonDialog(ctx, "",
                            "कृपया कार्यवाही चुने", true);
                }
                else if (remarkTxt.equals("")) {
                    CommonUtility.CommonDialog(ctx, "", "कृपया टिप्पणी भरें |", true);
                } else {
                    // The user id is read from preferences under "userId"; the third argument is
                    // the value returned when the key is unset.
                    String loginUserIdTxt  = PreferenceConnector.readString(ctx, "userId", "userId");

                    approve(spnStatusValue,remarkTxt,compNo,loginUserIdTxt);
                    // The dialog closes as soon as the request is queued, and the outcome arrives
                    // later as handler code 2, 3 or 4.
                    alertDialog.dismiss();
                }
            }
        });
        // The layout is set after create and before show, so the dialog window fills the screen.
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    private void approve(String statusValue, String tipaniTxt, String compNo, String loginUserIdTxt) {
        showDialog();
        String url = AppLink.App_Url+"save-atr-approval";
        Log.e("Final Url for otp", url);
        // The arguments are copied into final locals so the anonymous getParams below can read
        // them when Volley builds the body.
        final String action=statusValue;
        final String remark=tipaniTxt;
        final String complaintcode=compNo;
        final String updatedby=loginUserIdTxt;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    String responce = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                                    JSONObject jObj = new JSONObject(responce);
                                    Log.e("Response", responce);
                                    JSONArray resultJsonArray = jObj.getJSONArray("Result");
                                    // Only the first element of "Result" is read. Its "status"
                                    // arrives as a string and is parsed: "1" sends message 2, and
                                    // any other number sends 3.
                                    JSONObject jsonObject = resultJsonArray.getJSONObject(0);

                                    int status=Integer.parseInt(jsonObject.getString("status"));
                                    if(status==1){
                                    handler.sendEmptyMessage(2);
                                    }
                                    else {
                                        handler.sendEmptyMessage(3);

                                    }

                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(4);
                                    e.printStackTrace();
                                } catch (NullPointerException npe) {
                                    handler.sendEmptyMessage(4);
                                    npe.printStackTrace();
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(4);
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams to build the form-encoded POST body. The api_key entry is
                // added after the log line, so it does not appear in the logged params.
                Map<String, String> params = new HashMap<>();
                params.put("action", action);
                params.put("remark", remark);
                params.put("complaintcode", complaintcode);
                params.put("updatedby", updatedby);
                Log.e("department params", "" + params);
                params.put("api_key", "YOUR_API_KEY");
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads, so no queued request is processed after
        // the activity is gone. Nulling the field drops the reference.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
    /**
     * A non-null ok adds an OK button that finishes the activity. The success message (code 2) uses
     * this, so the screen closes once the approval is saved.
     */
    public void CommonDialog(final Context context, String title, String message, Boolean ok) {
        AlertDialog ad = new AlertDialog.Builder(context).create();
        ad.setTitle(title);
        ad.setMessage(message);
        // A null ok gives a dialog with no button. The only caller in this class passes true.
        if (ok != null) {
            ad.setButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }

        ad.setCanceledOnTouchOutside(false);
        ad.show();
    }
}
