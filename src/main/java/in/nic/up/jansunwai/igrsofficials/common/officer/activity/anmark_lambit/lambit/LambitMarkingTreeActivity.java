/*
 * Shows one complaint's forwarding and report history as a list, and gives the officer a floating
 * menu to upload a report, mark the case as not for this office, or special-close it. onCreate
 * reads the complaint's codes from the launching Intent and then calls getAgrsharitVivranList to
 * fetch the history with Volley. Each response is parsed on a new worker thread. The result goes
 * as a message code to handler or handlerAction, whose callbacks run on the main thread and update
 * views or show dialogs. The special-close form collects a remark and, when the case is not
 * disposed, a disposal type that getAtrType fetches on demand; complaintSplClose then posts these
 * with today's date. All requests share one lazily built RequestQueue, which onDestroy stops.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.officer.adapter.AtrTypeAdapter;
import in.nic.up.jansunwai.igrsofficials.common.officer.adapter.CustomAdapter;
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.model.HelplineCompDetailModel;
import in.nic.up.jansunwai.igrsofficials.model.Agrsharit_Vivran_Model;
import in.nic.up.jansunwai.igrsofficials.model.AtrTypeModel;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.ConnectivityReceiver;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LambitMarkingTreeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Sent with every request: as the api_key query or form parameter, and also as an api-key
     * header on the tree request.
     */
    private static final String API_KEY = "YOUR_API_KEY";
    public String strImage,ext;
    /**
     * Copied from the launching Intent in onCreate. Later code calls equals on compType,
     * isSpecialClose and feedbackStatus and Integer.parseInt on isAutoForwarded, so the launcher
     * must supply them.
     */
    public String app_status,aStatus,forwardId,feedbackStatus,compType,isAutoForwarded,isSpecialClose;
    public Bitmap decodedByte;
    private Context ctx;
    private Toolbar toolbar;
    private LinearLayout ll_reside_menu,layoutFabSave, layoutFabEdit, layoutSplClose,ll_disposeType,ll_disposeType_sh;
    private FloatingActionButton fabSettings;
    /**
     * True while the sub-menu rows are open. Only openSubMenusFab and closeSubMenusFab set it, and
     * the main FAB's click reads it to toggle.
     */
    private boolean fabExpanded = false;
    private String complaintCode, userId;
    private ListView listView;
    /**
     * Filled on a worker thread by getAgrsharitVivranList. It is read on the main thread only
     * after code 1 reaches handler, and the message hand-off orders the two.
     */
    private ArrayList<Agrsharit_Vivran_Model> avmArrayList;
    /**
     * Appended to by getComplaintDetails on each reload, so repeated reloads add the same rows
     * again.
     */
    private ArrayList<HelplineCompDetailModel> hcmArrayList;
    /**
     * Disposal types. Each opening of the special-close form replaces this with a new empty list,
     * getAtrType fills it, and the picker in listItemAtrType reads it.
     */
    private ArrayList<AtrTypeModel> atrTypeAl;
    private AtrTypeAdapter atrTypeAdapter;
    private CustomAdapter adapter;
    private ProgressDialog pd;
    private RadioGroup rg_dispose;
    private RadioButton rg_dispose_yes, rg_dispose_no;
    private TextView tv_dispose_type;
    /**
     * Form values for the special-close post. atrOk is "1" for disposed and "0" otherwise, atrType
     * is the picked disposal type id, and splDesposeDate is today's date as dd/MM/yyyy.
     */
    private String atrOk = "0", atrType = "0", splDesposeDate = "";
    String sopFlag;
    /**
     * Built on first use by getRequestQueue and shared by every request in this activity.
     */
    private RequestQueue volleyQueue;

    /**
     * Created on the main thread, so handleMessage runs there too. Worker threads parse responses
     * and post a code here, because only the main thread may touch views. Code 1 means the list is
     * parsed, 2 means a network or parse failure, and 3 means a null response. Codes 4 and 5
     * report a failed or a finished disposal type fetch.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every code ends a request that called showDialog first, so the spinner is dismissed
            // before any branch runs.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                // An empty tree shows a dialog whose OK finishes the activity, since there is
                // nothing to act on.
                if (avmArrayList.size() == 0) {
                    CommonDialog("इस सन्दर्भ संख्या से संबन्धित कोई भी अग्रसारित विवरण उपलब्ध नहीं हैं |");
                } else {
                    // A new adapter is built on every code 1. A later code 1, which
                    // getComplaintDetails also sends, redraws from whatever avmArrayList holds
                    // then.
                    adapter = new CustomAdapter(ctx, complaintCode, avmArrayList);
                    listView.setAdapter(adapter);
                }
            } else if (msg.what == 2) {
                Snackbar.make(listView, "Slow Internet connection please try again", Snackbar.LENGTH_LONG).show();
            } else if (msg.what == 3) {
                Snackbar.make(listView, "null value", Snackbar.LENGTH_LONG).show();
            } else if (msg.what == 4) {
                Toast.makeText(ctx, "Slow Internet connection please try again", Toast.LENGTH_LONG).show();
            } else if (msg.what == 5) {
                // The types were appended on a worker thread. The picker is opened from here so
                // that it is built on the main thread.
                listItemAtrType();
            }
            return false;
        }
    });

    /**
     * Result codes for complaint actions, each mapped to a message and an opCode for
     * showCommonDialog. Success codes pass "1", which leads back to the pending list; failure
     * codes pass "2", which offers a reload. complaintSplClose sends 6 on success and 7 on
     * failure.
     */
    private final Handler handlerAction = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                showCommonDialog("सन्दर्भ कार्यालय स्तर पर सफलतापूर्वक लम्बित हो गया है|", "1");
            } else if (msg.what == 2) {
                showCommonDialog("सन्दर्भ कार्यालय स्तर पर सफलतापूर्वक लम्बित हो गया है|", "1");
            } else if (msg.what == 3) {
                showCommonDialog("शिकायत सफलता पूर्वक प्रेषित अधिकारी को वापस कर दी गयी है|", "1");
            } else if (msg.what == 4) {
                showCommonDialog("सन्दर्भ कार्यालय स्तर पर लम्बित नहीं हो पाया है |", "2");
            } else if (msg.what == 5) {
                showCommonDialog("शिकायत अधिकारी को वापस नहीं हो पाया है |", "2");
            } else if (msg.what == 6) {
                showCommonDialog("शिकायत स्पेशल क्लोज हो गया हैं |", "1");
            } else if (msg.what == 7) {
                showCommonDialog("शिकायत स्पेशल क्लोज नहीं हो पाया है |", "2");
            } else if (msg.what == 8) {
                showCommonDialog("शिकायत सफलता पूर्वक L -1  अधिकारी को प्रेषित  कर दी गयी है |", "1");
            } else if (msg.what == 9) {
                showCommonDialog("शिकायत L -1  अधिकारी को प्रेषित नहीं हो पाया है |", "2");
            }
            return false;
        }
    });

    /**
     * Must run after setContentView, because it looks up the toolbar views in the inflated layout.
     * It hides the reside menu and makes the back arrow finish the activity.
     */
    public void addToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = (TextView) findViewById(R.id.tv_toolbar);
        title.setText("अधीनस्थ द्वारा प्राप्त आख्या");
        ll_reside_menu = (LinearLayout) findViewById(R.id.ll_reside_menu);
        ll_reside_menu.setVisibility(View.GONE);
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
        ctx = this;
        setContentView(R.layout.activity_adhinasth_office_complaint__list_);
        listView = (ListView) findViewById(R.id.list_agrsharit);
        fabSettings = (FloatingActionButton) findViewById(R.id.fabSetting);
        layoutFabSave = (LinearLayout) findViewById(R.id.layoutFabSave);
        layoutFabEdit = (LinearLayout) findViewById(R.id.layoutFabEdit);
        layoutSplClose = (LinearLayout) findViewById(R.id.layoutSplClose);
        hcmArrayList = new ArrayList<HelplineCompDetailModel>();
        addToolbar();
        // closeSubMenusFab runs before the listeners are set and already parses isAutoForwarded
        // and checks feedbackStatus. Both extras must therefore be present, and isAutoForwarded
        // must be an integer string.
        Intent int_comp = getIntent();
        complaintCode = int_comp.getStringExtra("ComplaintCode");
        isSpecialClose = int_comp.getStringExtra("isSpecialClose");
        app_status = int_comp.getStringExtra("app_status");
        aStatus = int_comp.getStringExtra("aStatus");
        forwardId = int_comp.getStringExtra("forwardId");
        feedbackStatus = int_comp.getStringExtra("feedbackStatus");
        compType = int_comp.getStringExtra("compType");
        isAutoForwarded = int_comp.getStringExtra("isAutoForwarded");
        sopFlag = int_comp.getStringExtra("sopFlag");
        System.out.println("sopflag "+sopFlag);
        fabSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fabExpanded) {
                    closeSubMenusFab();
                } else {
                    openSubMenusFab();
                }
            }
        });

        //Only main FAB is visible in the beginning
        closeSubMenusFab();

        layoutFabSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This check comes before the sopFlag check. Example: compType "1", isSpecialClose
                // "85" and sopFlag "1" still opens NegativeNews_Upload_Akhya_Activity.
                if(compType.equals("1") && isSpecialClose.equals("85"))
                {
                    System.out.println("Is Special close value if part "+isSpecialClose);

                    Intent intent = new Intent(ctx,NegativeNews_Upload_Akhya_Activity.class);
                    intent.putExtra("ComplaintNo", complaintCode);
                    intent.putExtra("forwardId", forwardId);
                    intent.putExtra("compType", compType);
                    startActivity(intent);

                }
                else if(sopFlag.equals("1")){
                    System.out.println("sopflaf : "+sopFlag);

                    // With sopFlag "1" no upload screen opens; only this message dialog appears.
                    showSopFlagDialog("कृप्या इस सन्दर्भ की आख्या जनसुनवाई पोर्टल के माध्यम से ही प्रेषित की जा सकती है", "");

                } else {
                    System.out.println("Is Special close value else part "+isSpecialClose);

                    // All other cases use the general upload screen, with the same three extras
                    // under the same keys.
                    Intent intent = new Intent(ctx,Upload_Akhya_Activity.class);
                    intent.putExtra("ComplaintNo", complaintCode);
                    intent.putExtra("forwardId", forwardId);
                    intent.putExtra("compType", compType);
                    startActivity(intent);

                }

            }
        });
        layoutFabEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This screen gets the keys complaintCode and CompType, not the ComplaintNo and
                // compType used for the upload screens. Keep these spellings in step with the
                // target screen.
                Intent intent = new Intent(ctx, NotForOfficeAct.class);
                intent.putExtra("complaintCode", complaintCode);
                intent.putExtra("forwardId", forwardId);
                intent.putExtra("CompType", compType);
                startActivity(intent);

            }
        });
        layoutSplClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast shows first, then the form from specialCloseDailog.
                Toast.makeText(getApplicationContext(), "SpecialClose Option", Toast.LENGTH_SHORT).show();

                specialCloseDailog();

            }
        });

        // Falls back to the literal "userId" when no id is stored. The value goes into the tree
        // URL and the p_createdby field.
        userId = PreferenceConnector.readString(ctx, "userId", "userId");
        // The list must exist before the fetch starts, because the worker thread appends to it.
        avmArrayList = new ArrayList<Agrsharit_Vivran_Model>();
        getAgrsharitVivranList();

    }

    private void closeSubMenusFab() {
     // Both branches hide all three rows, so only the main FAB stays visible. The condition is
     // still evaluated, so Integer.parseInt throws NumberFormatException when isAutoForwarded is
     // not an integer string.
     if(Integer.parseInt(isAutoForwarded)  < 1 && !feedbackStatus.equals("C")){
                layoutFabSave.setVisibility(View.INVISIBLE);
                layoutSplClose.setVisibility(View.INVISIBLE);
                layoutFabEdit.setVisibility(View.INVISIBLE);

                //Only main FAB is visible
      }else {
                layoutFabSave.setVisibility(View.INVISIBLE);
                layoutSplClose.setVisibility(View.INVISIBLE);
                layoutFabEdit.setVisibility(View.INVISIBLE);
                //Only main FAB is visible
       }

        // Resets the icon and the flag so the next main-FAB tap opens the rows.
        fabSettings.setImageResource(R.drawable.title_bar_menu);
        fabExpanded = false;
    }

    //Opens FAB submenus
    private void openSubMenusFab() {
 // Three cases choose the rows. If isAutoForwarded is below 1 and feedback is not "C", save and
 // not-for-office appear. If it is above 1 and compType is "4", save and special close appear.
 // Anything else, including exactly "1", shows save only. Examples: "0" with feedback "P" shows
 // save and edit; "2" with compType "4" shows save and special close; "1" with compType "4" shows
 // save only.
 if(Integer.parseInt(isAutoForwarded)  < 1 && !feedbackStatus.equals("C")){
                layoutFabSave.setVisibility(View.VISIBLE);
     layoutSplClose.setVisibility(View.INVISIBLE);
     layoutFabEdit.setVisibility(View.VISIBLE);

       }else if(Integer.parseInt(isAutoForwarded) > 1 && compType.equals("4")){
            layoutFabSave.setVisibility(View.VISIBLE);
            layoutSplClose.setVisibility(View.VISIBLE);
            layoutFabEdit.setVisibility(View.INVISIBLE);
   }else {
                layoutFabSave.setVisibility(View.VISIBLE);
                layoutSplClose.setVisibility(View.INVISIBLE);
                layoutFabEdit.setVisibility(View.INVISIBLE);
               }

        // Switches the icon to close and records the open state for the toggle.
        fabSettings.setImageResource(R.drawable.ic_close_black_24dp);
        fabExpanded = true;
    }


    /**
     * Fetches the work tree for complaintCode as seen by userId and appends one model per Result
     * element to avmArrayList. The list is never cleared here, so each call adds to what it
     * already holds.
     */
    public void getAgrsharitVivranList() {
        showDialog();
        // userId and complaintCode are joined into the query string exactly as they are.
        String final_url_data = AppLink.App_Url + "get-complaint-work-tree?userid=" + userId + "&complaintcode=" + complaintCode;
        Log.e("Final Url for otp", final_url_data);
        // The key goes both as the api_key query parameter here and as the api-key header in
        // getHeaders.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, final_url_data + "&api_key=" + API_KEY, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // Volley delivers onResponse on the main thread. Parsing moves to a worker thread
                // and reports back through handler, which is why no view is touched in here.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The text is passed through ChangeRequestUtf8 before parsing. The
                            // JSON must be an object holding a Result array.
                            String responseNew = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject jsonObject = new JSONObject(responseNew);
                            Log.e("Response", responseNew);
                            if (responseNew != null) {

                                JSONArray array = jsonObject.getJSONArray("Result");
                                // Every field is read with getString, so a missing key throws
                                // JSONException and the response reports code 2. Any rows already
                                // added stay in the list.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject js = array.getJSONObject(i);
                                    Agrsharit_Vivran_Model avm = new Agrsharit_Vivran_Model();
                                    avm.setSrNo(js.getString("r_rownumber"));
                                    avm.setRefType(js.getString("r_reftype"));
                                    avm.setOrderbyCd(js.getString("r_orderbycd"));
                                    avm.setOrderDate(js.getString("r_orderdate"));
                                    avm.setOrderDetail(js.getString("r_ordertext"));
                                    avm.setAkhayaOff(js.getString("r_akhayaoff"));
                                    avm.setAkhayaDate(js.getString("r_akhayadate"));
                                    avm.setAkhaya(js.getString("r_akhya"));
                                    avm.setaTTACHMENT1(js.getString("r_attachment"));
                                    avm.setactionId(js.getString("r_actionid"));
                                    avm.setMongo_key(js.getString("r_mongo_ref_key"));
                                    avm.setaTTACHMENT1(js.getString("r_attachment"));
                                    // comp_type comes from the Intent, not the response, so every
                                    // row carries this screen's compType.
                                    avm.setComp_type(compType);
                                    avmArrayList.add(avm);
                                }
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(3);
                            }
                        } catch (JSONException e) {
                            // Both JSON errors and null values end as code 2, the slow-connection
                            // snackbar.
                            handler.sendEmptyMessage(2);
                            e.printStackTrace();
                        } catch (NullPointerException npe) {
                            handler.sendEmptyMessage(2);
                            npe.printStackTrace();
                        }
                    }
                }).start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Network failures and HTTP error statuses also end as code 2. The status code is
                // only logged.
                handler.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap();
                headers.put("api-key", API_KEY);
                Log.e("headers ",  ""+headers.keySet());
                return headers;
            }
        };
        // 120000 ms timeout with 0 retries: a slow server gets two minutes, and a failed request
        // is never resent automatically.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Empty. The FAB rows use their own anonymous listeners set in onCreate.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Builds the queue with the activity context on first use. Later calls return the same queue,
     * so all requests share its dispatchers.
     */
    private RequestQueue getRequestQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(ctx);
        }
        return volleyQueue;
    }

    @Override
    protected void onDestroy() {
        // Null when no request was ever made. Stopping halts the queue's dispatchers, so requests
        // still queued are not run after the activity is destroyed.
        if (volleyQueue != null) {
            volleyQueue.stop();
        }
        super.onDestroy();
    }

    public void showDialog() {
        // Each call builds a new non-cancelable ProgressDialog and stores it in pd, replacing the
        // reference to any earlier one. The handlers dismiss only the dialog pd holds at that
        // moment.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }



    /**
     * OK always finishes the activity. Used when the tree comes back empty.
     */
    public void CommonDialog(String msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
        alertDialog.setMessage(msg);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Builds the full-screen special-close form. It rebinds the shared fields rg_dispose,
     * ll_disposeType_sh, ll_disposeType and tv_dispose_type to this dialog's views, and the
     * disposal-type picker later writes to the label.
     */
    public void specialCloseDailog() {
        final androidx.appcompat.app.AlertDialog.Builder ab = new androidx.appcompat.app.AlertDialog.Builder(ctx);
        View view = getLayoutInflater().inflate(R.layout.dialog_helpline_special_close_,
                null);
        ab.setView(view);
        final androidx.appcompat.app.AlertDialog alertDialog = ab.create();
        final EditText et_txt = (EditText) view.findViewById(R.id.et_spl_aakhya);
        TextView tvSplDisposeDate = (TextView) view.findViewById(R.id.tv_spl_dispose_date);
        Button btn_spl_save = (Button) view.findViewById(R.id.btn_spl_save);
        Button btn_spl_close = (Button) view.findViewById(R.id.btn_spl_close);
        rg_dispose = (RadioGroup) view.findViewById(R.id.rg_dispose);
        rg_dispose_yes = (RadioButton) view.findViewById(R.id.rg_dispose_yes);
        rg_dispose_no = (RadioButton) view.findViewById(R.id.rg_dispose_no);
        ll_disposeType_sh = (LinearLayout) view.findViewById(R.id.ll_disposeType_sh);
        ll_disposeType = (LinearLayout) view.findViewById(R.id.ll_disposeType);
        tv_dispose_type = (TextView) view.findViewById(R.id.tv_dispose_type);
        // The disposal-type section starts hidden, and atrOk and atrType start at "0" on each
        // opening. Only the radio group and the type picker below drive them.
        ll_disposeType_sh.setVisibility(View.GONE);
        atrOk = "0";
        atrType = "0";
        atrTypeAl = new ArrayList<AtrTypeModel>();
        // "Yes" sets atrOk to "1" and hides the disposal-type section. Any other choice sets it to
        // "0", shows the section and resets only the visible label. atrType keeps the last picked
        // id and is still posted.
        rg_dispose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rg_dispose_yes) {
                    atrOk = "1";
                    ll_disposeType_sh.setVisibility(View.GONE);
                } else {
                    atrOk = "0";
                    ll_disposeType_sh.setVisibility(View.VISIBLE);
                    tv_dispose_type.setText("--कोई एक चुनें--");
                }
            }
        });
        // Types are fetched only while atrTypeAl is empty, as it is on each new opening. After a
        // successful fetch, later taps reuse the list. An empty Result leaves the list empty, so
        // the next tap fetches again.
        ll_disposeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (atrTypeAl.size() > 0) {
                    listItemAtrType();
                } else {
                    getAtrType();
                }

            }
        });
        try {
            Calendar currentDate = Calendar.getInstance();
            // The same instant is formatted twice: dd-MMM-yyyy for the label, with the month name
            // in the device's default locale, and dd/MM/yyyy for p_act_desdate.
            java.text.SimpleDateFormat formater = new java.text.SimpleDateFormat("dd-MMM-yyyy");
            tvSplDisposeDate.setText(formater.format(currentDate.getTime()));
            formater = new java.text.SimpleDateFormat("dd/MM/yyyy");
            splDesposeDate = formater.format(currentDate.getTime());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        btn_spl_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remark = et_txt.getText().toString();
                // Only an exactly empty remark is refused; a remark of spaces is accepted.
                if (remark.equals("")) {
                    CommonUtility.CommonDialog(ctx, "", "कृपया टिप्पणी भरें", true);
                } else {
                    // The form is cancelled before the post, so the result dialog from
                    // handlerAction appears over the activity alone.
                    alertDialog.cancel();
                    complaintSplClose(remark);
                }
            }
        });
        btn_spl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Makes the form fill the screen in both directions.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.show();
    }

    /**
     * With opCode "1", OK opens LambitComplaintListActivity with the current compType and finishes
     * this screen. Any other code reloads complaint details when connected; offline, it reopens
     * this dialog with "1", so that dialog's OK leaves for the list. Cancel always finishes, and
     * neither a back press nor an outside tap dismisses the dialog.
     */
    public void showCommonDialog(String text, final String opCode) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LambitMarkingTreeActivity.this);
        alertDialogBuilder.setMessage(text).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                if (opCode.equals("1")) {
                    Intent int_comp = new Intent(ctx, LambitComplaintListActivity.class);
                    int_comp.putExtra("CompType", compType);
                    startActivity(int_comp);
                    finish();

                } else {
                    if (ConnectivityReceiver.isConnected()) {
                        getComplaintDetails();
                    } else {
                        showCommonDialog("No Internet connection", "1");
                    }
                }


            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finish();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show alert
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }

    /**
     * Posts the special-close form as POST parameters. The result reaches handlerAction as 6 on
     * success and 7 on any parse, null or network failure.
     */
    public void complaintSplClose(String remark) {
        showDialog();

        String final_url_data = AppLink.App_Url + "save-spl-close";
        Log.e("Final Url for otp", final_url_data);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, final_url_data, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String responseNew = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject jsonObject = new JSONObject(responseNew);
                            Log.e("Response", responseNew);
                            if (responseNew != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                JSONObject jObjData = jsonArray.getJSONObject(0);
                                // Only the first Result element is read, and a status above zero
                                // counts as success. Example: "1" sends 6; "0" or "-1" sends 7.
                                if (Integer.parseInt(jObjData.getString("status")) > 0) {
                                    handlerAction.sendEmptyMessage(6);
                                } else {
                                    handlerAction.sendEmptyMessage(7);
                                }

                            } else {
                                handlerAction.sendEmptyMessage(7);
                            }
                        } catch (JSONException e) {
                            handlerAction.sendEmptyMessage(7);
                            e.printStackTrace();
                        } catch (NullPointerException npe) {
                            handlerAction.sendEmptyMessage(7);
                            npe.printStackTrace();
                        }
                    }
                }).start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handlerAction.sendEmptyMessage(7);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("p_complaintcode", complaintCode);
                params.put("p_forwarderid", forwardId);
                params.put("p_act_desdate", splDesposeDate);
                params.put("p_report", remark);
                // The IP address and p_vadno go out as empty strings.
                params.put("p_ipaddress", "");
                params.put("p_createdby", userId);
                params.put("p_atrtype", atrType);
                params.put("p_atrok", atrOk);
                params.put("p_vadno", "");
                params.put("imei", AppLink.getImei(ctx));
                params.put("api_key", API_KEY);

                return params;
            }

        };
        // Same two-minute, no-retry policy as the tree request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }


    /**
     * Parsed types are appended to atrTypeAl, and the picker then shows them.
     */
    public void getAtrType() {
        showDialog();
        // Here the key goes only in the query string; this request has no header override.
        String final_url_data = AppLink.App_Url + "get-disposal-type?api_key="+API_KEY;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, final_url_data, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final String responseNew = ChangeRequestUtf8.changeUtf8(response);
                            final JSONObject jsonObject = new JSONObject(responseNew);
                            if (responseNew != null) {
                                JSONArray array = jsonObject.getJSONArray("Result");
                                for (int i = 0; i < array.length(); i++) {
                                    // Each element needs r_valueid and r_valuetext. A missing key
                                    // ends as code 4 but keeps the rows already appended, so the
                                    // list is then non-empty and the next tap opens the picker
                                    // with the partial list.
                                    JSONObject js = array.getJSONObject(i);
                                    AtrTypeModel atm = new AtrTypeModel();
                                    atm.setValueId(js.getString("r_valueid"));
                                    atm.setValueText(js.getString("r_valuetext"));
                                    atrTypeAl.add(atm);
                                }
                                // Code 5 makes handler open the picker on the main thread.
                                handler.sendEmptyMessage(5);
                            } else {
                                handler.sendEmptyMessage(4);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(4);
                            e.printStackTrace();
                        } catch (NullPointerException npe) {
                            handler.sendEmptyMessage(4);
                            npe.printStackTrace();
                        }
                    }
                }).start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(4);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);

    }

    /**
     * Shows atrTypeAl in a full-screen list. A pick stores the type id in atrType and its text in
     * tv_dispose_type. It writes to the label of the most recently opened special-close form, so
     * it must follow specialCloseDailog; both of its callers start from that form.
     */
    public void listItemAtrType() {
        AlertDialog.Builder ab = new AlertDialog.Builder(LambitMarkingTreeActivity.this);
        View view = getLayoutInflater().inflate(R.layout.list_item_dialog,
                null);
        ab.setView(view);
        final AlertDialog alertDialog = ab.create();
        ImageView iv_exit = (ImageView) view.findViewById(R.id.iv_exit);
        TextView tvTitle = (TextView) view.findViewById(R.id.hed);
        ListView list_item = (ListView) view.findViewById(R.id.list_item);

        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        tvTitle.setText("निस्तारण न होने का कारण");

        // A new adapter is built each time, over the same shared list.
        atrTypeAdapter = new AtrTypeAdapter(ctx, atrTypeAl);
        list_item.setAdapter(atrTypeAdapter);
        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                alertDialog.cancel();
                AtrTypeModel atm = atrTypeAl.get(position);
                atrType = atm.getValueId();
                tv_dispose_type.setText(atm.getValueText());
            }
        });
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Not cancelable: only the exit icon or a pick closes the list, so atrType changes only
        // when an item is picked.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Reloads the complaint's details with comptype fixed at 9 and appends the rows to
     * hcmArrayList. It reports through handler, not handlerAction: success sends code 1, which
     * rebuilds the tree list from avmArrayList, and every failure, including a null response,
     * sends 2.
     */
    public void getComplaintDetails() {
        showDialog();
        String final_url_data = AppLink.App_Url + "get-helpline-grievance-by-id?complaintcode=" + complaintCode + "&comptype=9";
        Log.e("Final Url for otp", final_url_data);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, final_url_data + "&api_key=" + API_KEY, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String responseNew = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject jsonObject = new JSONObject(responseNew);
                            Log.e("Response", "Complaint details received");
                            if (responseNew != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jObjData = jsonArray.getJSONObject(i);
                                    HelplineCompDetailModel hcm = new HelplineCompDetailModel();
                                    hcm.setComplaintCode(jObjData.getString("complaintcode"));
                                    hcm.setFeedbackStatus(jObjData.getString("feedbackstatus"));
                                    hcm.setFeedBackstatusforpublic(jObjData.getString("feedbackstatusforpublic"));
                                    hcm.setFeedBack(jObjData.getString("feedback"));
                                    hcm.setFeedbackdate(jObjData.getString("feedbackdate"));
                                    hcm.setApp_ReliefDesired(jObjData.getString("app_reliefdesired"));
                                    hcm.setApp_DateofReference(jObjData.getString("app_dateofreference"));
                                    // departmentname fills both setaPP_DEPARTMENTCODE and
                                    // setDepartmentName, and categoryname fills both category
                                    // setters.
                                    hcm.setaPP_DEPARTMENTCODE(jObjData.getString("departmentname"));
                                    hcm.setaPP_GERIEVANCECATEGORY(jObjData.getString("categoryname"));
                                    hcm.setSubCatName(jObjData.getString("subcatname"));
                                    hcm.setCategoryName(jObjData.getString("categoryname"));
                                    hcm.setBfy_DisttName(jObjData.getString("bfy_disttname"));
                                    hcm.setTehsilName(jObjData.getString("tehsilname"));
                                    hcm.setBfy_BlockName(jObjData.getString("bfy_blockname"));
                                    hcm.setBfy_ThanaName(jObjData.getString("bfy_thananame"));
                                    hcm.setBfy_Aadhar(jObjData.getString("bfy_aadhar"));
                                    hcm.setbFY_EMAIL(jObjData.getString("bfy_email"));
                                    hcm.setReminderflag(jObjData.getString("reminder_flag"));
                                    hcm.setDepartmentName(jObjData.getString("departmentname"));
                                    hcm.setBfy_FName(jObjData.getString("bfy_fname"));
                                    hcm.setBfy_Name(jObjData.getString("bfy_name"));
                                    hcm.setBfy_Mob1(jObjData.getString("bfy_mob1"));
                                    // The address setter takes the rgrvi_village_wardcode field,
                                    // while setGrvis_Address takes rgrvis_address.
                                    hcm.setBfy_Address(jObjData.getString("rgrvi_village_wardcode"));
                                    hcm.setGrvis_Address(jObjData.getString("rgrvis_address"));
                                    hcm.setcOMPTYPE(jObjData.getString("comptype"));
                                    hcm.setForwordFlag(jObjData.getString("forwordflag"));
                                    hcmArrayList.add(hcm);
                                }
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.sendEmptyMessage(2);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(2);
                            e.printStackTrace();
                        } catch (NullPointerException npe) {
                            handler.sendEmptyMessage(2);
                            npe.printStackTrace();
                        }
                    }
                }).start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        });
        // Same two-minute, no-retry policy as the other requests.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Same button rules as showCommonDialog. The only caller passes an empty code, so OK
     * always takes the second branch: it reloads details when online, or shows the no-connection
     * dialog.
     */
    public void showSopFlagDialog(String text, final String opCode) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LambitMarkingTreeActivity.this);
        alertDialogBuilder.setMessage(text).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                if (opCode.equals("1")) {
                    Intent int_comp = new Intent(ctx, LambitComplaintListActivity.class);
                    int_comp.putExtra("CompType", compType);
                    startActivity(int_comp);
                    finish();

                } else {
                    if (ConnectivityReceiver.isConnected()) {
                        getComplaintDetails();
                    } else {
                        showCommonDialog("No Internet connection", "1");
                    }
                }


            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finish();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show alert
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }

}
