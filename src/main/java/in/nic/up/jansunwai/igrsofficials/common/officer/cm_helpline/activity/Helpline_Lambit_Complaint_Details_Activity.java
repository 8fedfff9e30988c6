/*
 * Shows the forwarding history of one helpline complaint and lets the officer act on it from a
 * floating action menu. On creation it reads the complaint code and status extras and fetches the
 * history through Volley. A worker thread parses the reply and sends a bare message code to a
 * main-thread Handler, which fills the list. The menu opens the report-upload or not-for-office
 * screens, or a special-close dialog; that dialog's disposal-type picker and its submission report
 * back through the two handlers. The outcome dialog either returns to the pending-complaint list
 * or, when online, reloads the complaint details; every request goes through one lazily built
 * queue that is stopped in onDestroy.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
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

import androidx.appcompat.app.ActionBar;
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
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit.LambitComplaintListActivity;
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit.NotForOfficeAct;
import in.nic.up.jansunwai.igrsofficials.common.officer.adapter.AtrTypeAdapter;
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.adapter.HelplineAgrsharitAdapter;
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.model.HelplineAgrsharitVivranModel;
import in.nic.up.jansunwai.igrsofficials.common.officer.cm_helpline.model.HelplineCompDetailModel;
import in.nic.up.jansunwai.igrsofficials.model.AtrTypeModel;
import in.nic.up.jansunwai.igrsofficials.service.LogService;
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

/**
 * No request on this screen touches views from its worker thread; each reports through a Handler
 * field instead, and the same what code means different things in the two handlers.
 */
public class Helpline_Lambit_Complaint_Details_Activity extends AppCompatActivity {

    // Objects
    private Context ctx;

    // widgets
    private Toolbar toolbar;
    private ListView listView;
    private Button  btn_upload_akhya;
    private FloatingActionButton fabSettings;
    private LinearLayout layoutFabSave, layoutFabEdit,layoutSplClose;
    private LinearLayout ll_disposeType_sh,ll_disposeType;
    private RadioGroup rg_dispose;
    private RadioButton  rg_dispose_yes,rg_dispose_no;
    private TextView tv_dispose_type;

    private ProgressDialog pd;
    private HelplineAgrsharitAdapter adapter;
    private AtrTypeAdapter atrTypeAdapter;

    // Variables
    private String userId;
    /**
     * Filled from launch extras in onCreate. isAutoForwarded must parse as an integer and
     * feedbackStatus must be non-null once the FAB methods run, or Integer.parseInt or equals
     * throws.
     */
    public String feedbackStatus, app_status, aStatus, forwardId, compType, isAutoForwarded;
    private String password = AppLink.md5();
    private String complaintCode;
    /**
     * Tracks whether the sub-menus are open; the main FAB click toggles on it, and each open or
     * close method sets it together with the FAB icon.
     */
    private boolean fabExpanded = false;
    /**
     * Special-close inputs: atrOk is "1" when the radio choice is yes and "0" otherwise, atrType
     * is the picked disposal type id with "0" meaning none, and splDesposeDate is today in
     * dd/MM/yyyy. All three are read only when the POST body is built.
     */
    private String atrOk="0",atrType="0",splDesposeDate="";
    /**
     * Created on first use by getRequestQueue and stopped and cleared in onDestroy.
     */
    private RequestQueue requestQueue;

    // Array List
    private ArrayList<HelplineAgrsharitVivranModel> avmArrayList;
    /**
     * Replaced with an empty list each time the special-close dialog opens, so the first tap on
     * the disposal-type row in each opening triggers a fetch.
     */
    private ArrayList<AtrTypeModel> atrTypeAl;
    /**
     * Detail rows appended by getComplaintDetails; repeated reloads accumulate rows.
     */
    private ArrayList<HelplineCompDetailModel> hcmArrayList;

    /**
     * Add Toolbar
     */
    public void addToolbar() {
        // Add Toolbar
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        // getSupportActionBar returns the toolbar set on the previous line, so it is non-null
        // here.
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayShowTitleEnabled(false);
        TextView tvToobar = findViewById(R.id.tv_toolbar);
        tvToobar.setText("अधीनस्थ द्वारा प्राप्त आख्या");
        this.toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only finishes this activity, returning to whatever launched it.
                finish();
            }
        });
    }

    /**
     * Handler
     */
    private Handler handler = new Handler(new Handler.Callback() {
        // Created in a field initialiser, so it is bound to the main looper and can touch views.
        // The worker threads below post only the `what` code. Here 1 means the forwarding history
        // is loaded, 2 a network or parse failure, and 3 a response that passed the null check but
        // is not usable. 4 means the disposal-type list failed to load, and 5 that it loaded.
        @Override
        public boolean handleMessage(Message msg) {
            // Every code dismisses the progress dialog first, including 5, which then opens the
            // disposal-type list. pd holds only the dialog from the latest showDialog call.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                // An empty list means the server sent no rows. This dialog's OK button finishes
                // the activity, so the screen closes instead of showing a blank list.
                if(avmArrayList.isEmpty()){
                    CommonDialog("इस सन्दर्भ संख्या से संबन्धित कोई भी अग्रसारित विवरण उपलब्ध नहीं हैं |");
                } else {
                    // A new adapter is built on each code 1 over the same list, so a second code 1
                    // shows every row appended so far.
                    adapter = new HelplineAgrsharitAdapter(ctx, complaintCode, avmArrayList);
                    listView.setAdapter(adapter);
                }
            } else if (msg.what == 2 || msg.what == 4) {
                Snackbar.make(listView, "Slow Internet connection please try again", Snackbar.LENGTH_LONG).show();
            } else if (msg.what == 3){
                Snackbar.make(listView, "null value", Snackbar.LENGTH_LONG).show();
            } else if (msg.what == 5){
                listItemAtrType();
            }
            return false;
        }
    });

    /**
     * Outcome handler for actions. The second argument to showCommonDialog picks what OK does: "1"
     * returns to the pending list, "2" reloads complaint details when online. In this class
     * complaintSplClose posts 6 on success and 7 on failure.
     */
    private final Handler handlerAction = new Handler(msg -> {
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
        } else if (msg.what == 6){
            showCommonDialog("शिकायत स्पेशल क्लोज हो गया हैं |","1");
        } else if (msg.what == 7){
            showCommonDialog("शिकायत स्पेशल क्लोज नहीं हो पाया है |","2");
        } // L-1 Open
        else if(msg.what == 8)
        {
            showCommonDialog("शिकायत सफलता पूर्वक L -1  अधिकारी को प्रेषित  कर दी गयी है |", "1");
        } else if(msg.what == 9)
        {
            showCommonDialog("शिकायत L -1  अधिकारी को प्रेषित नहीं हो पाया है |", "2");
        }
        return false;
    });


    /**
     * OnCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.ctx = this;
        setContentView(R.layout.activity_helpline__lambit__complaint__details_);

        // Log service
        startService(new Intent(ctx, LogService.class).putExtra("pageName", ctx.getClass().getSimpleName()));

        // initializing widgets
        this.listView = findViewById(R.id.list_agrsharit);
        this.btn_upload_akhya = findViewById(R.id.btn_upload_akhya);
        this.fabSettings = findViewById(R.id.fabSetting);
        this.layoutFabSave = findViewById(R.id.layoutFabSave);
        this.layoutFabEdit = findViewById(R.id.layoutFabEdit);
        this.layoutSplClose = findViewById(R.id.layoutSplClose);

        this.hcmArrayList = new ArrayList<>();
        /* Add Toolbar */
        addToolbar();
        // This user id goes into the history request's query and into p_createdby on special
        // close.
        userId = PreferenceConnector.readString(ctx, "userId", "userId");

        // Set value to the widgets
        Intent intent    = getIntent();
        complaintCode    = intent.getStringExtra("ComplaintCode");
        app_status       = intent.getStringExtra("app_status");
        aStatus          = intent.getStringExtra("aStatus");
        forwardId        = intent.getStringExtra("forwardId");
        feedbackStatus   = intent.getStringExtra("feedbackStatus");
        compType         = intent.getStringExtra("compType");
        isAutoForwarded  = intent.getStringExtra("isAutoForwarded");

        // Must exist before the next call, because the worker thread started by
        // getAgrsharitVivranList appends to it.
        avmArrayList     = new ArrayList<>();

        // Shows the progress dialog and starts the history request; the list fills later, when the
        // handler gets code 1.
        getAgrsharitVivranList();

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

        // Open the upload aakhya screen
        layoutFabSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapses the menu before leaving, so it is closed when the user comes back to
                // this screen.
                closeSubMenusFab();
                Intent aakhyaIntent = new Intent(ctx, Helpline_Upload_Aakhya_Activity.class);
                aakhyaIntent.putExtra("complaintCode", complaintCode);
                aakhyaIntent.putExtra("forwardId", forwardId);
                // The upload screen receives the complaint code, the forwarding id and a fixed
                // cmdType of "0".
                aakhyaIntent.putExtra("cmdType", "0");
                startActivity(aakhyaIntent);
            }
        });

        // Open the not-for-office screen
        layoutFabEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSubMenusFab();
                Intent notForOfficeIntent = new Intent(ctx, NotForOfficeAct.class);
                notForOfficeIntent.putExtra("complaintCode", complaintCode);
                notForOfficeIntent.putExtra("forwardId", forwardId);
                notForOfficeIntent.putExtra("CompType", compType);
                startActivity(notForOfficeIntent);
            }
        });

        // Open the special close dialog
        layoutSplClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a short toast, then opens the special-close dialog. Unlike the other two
                // items, this one does not collapse the menu.
                Toast.makeText(getApplicationContext(), "SpecialClose Option", Toast.LENGTH_SHORT).show();
                specialCloseDailog();

            }
        });


    }

    private void closeSubMenusFab() {
        // Both branches hide all three sub-menus, so the result is the same for every status.
        // parseInt still runs first and throws on a null or non-numeric isAutoForwarded.
        if(Integer.parseInt(isAutoForwarded) <=1 && !(feedbackStatus.equals("C"))){
            layoutFabSave.setVisibility(View.INVISIBLE);
            layoutFabEdit.setVisibility(View.INVISIBLE);
            layoutSplClose.setVisibility(View.INVISIBLE);
        } else{
            layoutFabSave.setVisibility(View.INVISIBLE);
            layoutFabEdit.setVisibility(View.INVISIBLE);
            layoutSplClose.setVisibility(View.INVISIBLE);

        }

        fabSettings.setImageResource(R.drawable.title_bar_menu);
        fabExpanded = false;
    }

    //Opens FAB submenus
    private void openSubMenusFab() {
        // Worked cases: isAutoForwarded "0" with feedbackStatus "P" shows upload and
        // not-for-office; "2" shows upload and special close whatever the status; "1" with "C"
        // reaches the last branch and shows upload only. The && short-circuits, so feedbackStatus
        // is compared only when the count is 1 or less.
        if(Integer.parseInt(isAutoForwarded) <=1 && !(feedbackStatus.equals("C"))){
            layoutFabSave.setVisibility(View.VISIBLE);
            layoutFabEdit.setVisibility(View.VISIBLE);
            layoutSplClose.setVisibility(View.INVISIBLE);
        } else if(Integer.parseInt(isAutoForwarded) >1){
            layoutSplClose.setVisibility(View.VISIBLE);
            layoutFabSave.setVisibility(View.VISIBLE);
            layoutFabEdit.setVisibility(View.INVISIBLE);
        } else{
            layoutSplClose.setVisibility(View.INVISIBLE);
            layoutFabSave.setVisibility(View.VISIBLE);
            layoutFabEdit.setVisibility(View.INVISIBLE);
        }
        fabSettings.setImageResource(R.drawable.ic_close_black_24dp);
        fabExpanded = true;
    }

    /**
     * @decription     List of agrisharit vivran
     * @End Points     get-complaint-work-tree-helpline
     * @parms          userid, complaintcode
     */
    public void getAgrsharitVivranList() {
        // The progress dialog stays up until the handler receives any code.
        showDialog();
        String url = AppLink.App_Url+"get-complaint-work-tree-helpline?userid="+userId+"&complaintcode="+complaintCode;
        // Logged before api_key is appended, so the key does not appear in the log output.
        Log.e("Final Url for otp", url);
        url = url+"&api_key=YOUR_API_KEY";
        StringRequest myReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // Parsing runs on a new thread so the main thread stays free; the worker
                        // touches no views and reports only through handler codes.
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    String responseString = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject jsonObject = new JSONObject(responseString);
                                    Log.e("Response",responseString);
                                    if (responseString != null) {
                                        JSONArray resultArray = jsonObject.getJSONArray("Result");
                                        // Each row maps its r_-prefixed keys into the model with
                                        // getString. A missing key throws JSONException and posts
                                        // 2, but rows parsed before it stay in avmArrayList.
                                        for (int i = 0; i < resultArray.length(); i++) {
                                            JSONObject rowObj = resultArray.getJSONObject(i);
                                            HelplineAgrsharitVivranModel avmModel = new HelplineAgrsharitVivranModel();
                                            avmModel.setCompStatus(rowObj.getString("r_compstatus"));
                                            avmModel.setSrNO(rowObj.getString("r_srno"));
                                            avmModel.setOrderTypeCD(rowObj.getString("r_ordertypecd"));
                                            avmModel.setOrderByPostName(rowObj.getString("r_orderbypostname"));
                                            avmModel.setOrderDate(rowObj.getString("r_orderdate"));
                                            avmModel.setApp_Remark(rowObj.getString("r_app_remark"));
                                            avmModel.setAkhyaOfficer(rowObj.getString("r_akhyaofficer"));
                                            avmModel.setCreatedDate(rowObj.getString("r_createddate"));
                                            avmModel.setAkhaya(rowObj.getString("r_akhaya"));
                                            avmModel.setDocflag(rowObj.getString("r_docflag"));
                                            avmModel.setActionId(rowObj.getString("r_actionid"));
                                            avmModel.setIsActive(rowObj.getString("r_isactive"));
                                            avmModel.setMongo_key(rowObj.getString("r_mongokey"));
                                            avmArrayList.add(avmModel);
                                        }
                                        // Posted after the loop, so the handler sees the finished
                                        // list. An empty Result array still posts 1 and leads to
                                        // the no-details dialog.
                                        handler.sendEmptyMessage(1);
                                    } else {
                                        handler.sendEmptyMessage(3);
                                    }
                                } catch (JSONException e) {
                                    // Parse failures share code 2 with network failures, so the
                                    // user sees the same slow-connection snackbar for both.
                                    handler.sendEmptyMessage(2);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(2);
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
                        // Timeouts, connection failures and HTTP error statuses all post 2; a
                        // status code is logged only when a response actually arrived.
                        handler.sendEmptyMessage(2);
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }
                });

        // A 120000 ms timeout, zero retries and a backoff multiplier of 1: a slow server gets two
        // minutes and the request is never resent.
        myReq.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1f));
        // One request queue is shared by all calls on this screen.
        getRequestQueue().add(myReq);
    }

    /* This widget is used to show Progressbar */
    public void showDialog() {
        // Each call builds a fresh non-cancellable dialog and stores it in pd, replacing any
        // earlier reference; the handlers dismiss whichever dialog pd holds.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /* This funcation is used to show dailog */
    public void CommonDialog(String CommonMsg) {
        // Uses the framework AlertDialog. OK finishes the screen, but the dialog stays cancelable,
        // so Back dismisses it without finishing.
        AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
        alertDialog.setMessage(CommonMsg);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.show();
    }

    public void specialCloseDailog(){
        // The view is inflated fresh on every opening. The radio and disposal-type views go into
        // fields so that listItemAtrType can later write the chosen label into tv_dispose_type.
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(ctx);
        View view = getLayoutInflater().inflate(R.layout.dialog_helpline_special_close_, null);
        alertDialog.setView(view);
        androidx.appcompat.app.AlertDialog al = alertDialog.create();

        final EditText et_txt = view.findViewById(R.id.et_spl_aakhya);
        final TextView tvSplDisposeDate = view.findViewById(R.id.tv_spl_dispose_date);

        Button btn_spl_save = view.findViewById(R.id.btn_spl_save);
        Button btnSplClose = view.findViewById(R.id.btn_spl_close);

        rg_dispose = view.findViewById(R.id.rg_dispose);
        rg_dispose_yes =  view.findViewById(R.id.rg_dispose_yes);
        rg_dispose_no =view.findViewById(R.id.rg_dispose_no);
        ll_disposeType_sh = view.findViewById(R.id.ll_disposeType_sh);
        ll_disposeType = view.findViewById(R.id.ll_disposeType);
        tv_dispose_type = view.findViewById(R.id.tv_dispose_type);

        // The type row starts hidden and atrOk and atrType reset to "0", so choices from an
        // earlier opening do not carry into this submission.
        ll_disposeType_sh.setVisibility(View.GONE);
        atrOk = "0";
        atrType = "0";

        // A new list per opening, so disposal types are fetched again the first time the row is
        // tapped.
        atrTypeAl = new ArrayList<>();

        rg_dispose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Choosing yes sets atrOk to "1" and hides the type row. Choosing the other button
                // sets atrOk to "0", shows the row and resets its label to the prompt. The label
                // reset leaves atrType unchanged.
                if (checkedId == R.id.rg_dispose_yes) {
                    atrOk="1";
                    ll_disposeType_sh.setVisibility(View.GONE);
                } else{
                    atrOk="0";
                    ll_disposeType_sh.setVisibility(View.VISIBLE);
                    tv_dispose_type.setText("--कोई एक चुनें--");
                }

            }
        });

        ll_disposeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Types already loaded during this opening are shown at once. Otherwise getAtrType
                // fetches them, and its handler code 5 opens the list.
                if (atrTypeAl.size() > 0) {
                    listItemAtrType();

                } else {
                    getAtrType();
                }
            }
        });

        // Both formats use today's date and the device's default locale: dd-MMM-yyyy for the label
        // and dd/MM/yyyy for p_act_desdate.
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
            tvSplDisposeDate.setText(dateFormat.format(calendar.getTime()));
            SimpleDateFormat desposeDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            splDesposeDate = desposeDateFormat.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        btn_spl_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String remark = et_txt.getText().toString();
                // Only an exactly empty remark is rejected; the text is not trimmed, so a remark
                // of spaces passes.
                if(remark.equals("")){
                    CommonUtility.CommonDialog(ctx,"", "कृपया टिप्पणी भरें", true);
                } else{
                    // Closes this dialog before the POST starts. The remark is passed in; the
                    // other inputs are read from fields when Volley builds the body.
                    al.cancel();
                    complaintSplClose(remark);
                }
            }
        });

        btnSplClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                al.dismiss();
            }
        });

        // The window size can be set only on the created dialog, so this comes after create() and
        // before show().
        al.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        al.show();
    }


    /******************** COMMON DIALOG *********************/
    public void showCommonDialog(String msg, final String error) {
        // The dialog is not cancelable, not even by an outside touch, so the user must press Ok or
        // Cancel. Cancel finishes the screen without navigating anywhere.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(msg).setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // An error of "1" opens the pending list with CompType and finishes this
                        // screen. Any other value reloads the details when online; offline, it
                        // shows a new dialog with "1", whose Ok then returns to the list.
                        if(error.equals("1")){
                            Intent intent = new Intent(ctx, LambitComplaintListActivity.class);
                            intent.putExtra("CompType",compType);
                            startActivity(intent);
                            finish();
                        }else if(ConnectivityReceiver.isConnected()) {
                            // The reload's success code 1 reaches the same handler branch as the
                            // history load, which shows avmArrayList or, if it is empty, the
                            // no-details dialog.
                            getComplaintDetails();
                        } else {
                            showCommonDialog("No Internet connection","1");
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        Helpline_Lambit_Complaint_Details_Activity.this.finish();
                    }
                });

        AlertDialog alertD = alertDialogBuilder.create();
        alertD.setCanceledOnTouchOutside(false);
        alertD.show();

    }

    /**
     * @decription     शिकायत को स्पेशल क्लोज
     * @End Points     helpline-spl-close
     * @parms          remark
     */
    public void complaintSplClose(final String remark){
        showDialog();
        String url = AppLink.App_Url+"helpline-spl-close";
        Log.e("Final Url for otp", url);
        // A POST whose form body comes from the getParams override below.
        StringRequest myReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    String responseString = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject jsonObject = new JSONObject(responseString);
                                    Log.e("Response", responseString);
                                    if (responseString != null) {
                                        JSONArray resultArray = jsonObject.getJSONArray("Result");
                                        // Only the first Result row is read; an empty array throws
                                        // JSONException and posts 7.
                                        JSONObject jsonObj = resultArray.getJSONObject(0);
                                        int status = Integer.parseInt(jsonObj.getString("status"));
                                        // Worked case: status "1" posts 6 and shows the
                                        // special-close success message; "0" or a negative number
                                        // posts 7 and shows the failure message.
                                        if (status > 0) {
                                            handlerAction.sendEmptyMessage(6);
                                        } else{
                                            handlerAction.sendEmptyMessage(7);
                                        }
                                    } else{
                                        handlerAction.sendEmptyMessage(7);
                                    }
                                } catch (JSONException e) {
                                    handlerAction.sendEmptyMessage(7);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handlerAction.sendEmptyMessage(7);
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
                        // Every network failure posts 7, so its dialog's Ok takes the reload path
                        // rather than returning to the list.
                        handlerAction.sendEmptyMessage(7);
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("p_complaintcode", complaintCode);
                params.put("p_forwarderid", forwardId);
                params.put("p_act_desdate", splDesposeDate);
                params.put("p_report", remark);
                params.put("p_ipaddress", "");
                params.put("p_createdby", userId);
                params.put("p_atrtype", atrType);
                params.put("p_atrok", atrOk);
                params.put("p_vadno", "");
                params.put("imei",AppLink.getImei(ctx));
                params.put("api_key", "YOUR_API_KEY");
                return params;
            }
        };
        // Same policy as the other requests: a two-minute timeout and no retry, so a slow close is
        // never submitted twice by Volley.
        myReq.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1f));
        getRequestQueue().add(myReq);
    }

    /**
     * @decription     शिकायत निस्तारण न होने के कारण
     * @End Points     get-disposal-type
     */
    public void  getAtrType() {
        showDialog();
        // No log line here; the URL carries only the api_key parameter.
        String url = AppLink.App_Url+"get-disposal-type?"+"api_key=YOUR_API_KEY";
        StringRequest myReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    String responseString = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject jsonObject = new JSONObject(responseString);
                                    if (responseString != null) {
                                        JSONArray resultArray = jsonObject.getJSONArray("Result");
                                        // Appends each r_valueid and r_valuetext pair. If a key is
                                        // missing the worker posts 4, but the rows parsed so far
                                        // stay, so the next tap on the row lists them without
                                        // refetching.
                                        for (int i = 0; i < resultArray.length(); i++) {
                                            JSONObject jsonObj = resultArray.getJSONObject(i);
                                            AtrTypeModel model = new AtrTypeModel();
                                            model.setValueId(jsonObj.getString("r_valueid"));
                                            model.setValueText(jsonObj.getString("r_valuetext"));
                                            atrTypeAl.add(model);

                                        }
                                        // A successful load posts code 5, and the handler then
                                        // opens the list.
                                        handler.sendEmptyMessage(5);
                                    } else {
                                        handler.sendEmptyMessage(4);
                                    }
                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(4);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(4);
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
                        // Failures post 4, which shows the same slow-connection snackbar as code 2
                        // but leaves the special-close dialog open.
                        handler.sendEmptyMessage(4);
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }
                });

        myReq.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1f));
        getRequestQueue().add(myReq);
    }

    /* This funcation is used to show the disposal type list dailog */
    public void listItemAtrType() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View alertView = inflater.inflate(R.layout.list_item_dialog, null);
        alertDialog.setView(alertView);
        final AlertDialog al = alertDialog.create();

        ImageView iv_exit = (ImageView) alertView.findViewById(R.id.iv_exit);
        TextView hed = (TextView) alertView.findViewById(R.id.hed);
        ListView list_item = (ListView) alertView.findViewById(R.id.list_item);

        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                al.cancel();
            }
        });

        hed.setText("निस्तारण न होने का कारण");
        // The adapter is rebuilt over the current atrTypeAl each time the picker opens.
        atrTypeAdapter = new AtrTypeAdapter(ctx, atrTypeAl);
        list_item.setAdapter(atrTypeAdapter);

        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                al.cancel();
                // position indexes atrTypeAl directly, the same list the adapter was built on. The
                // pick sets atrType to its id and the row label to its text.
                AtrTypeModel model = atrTypeAl.get(position);
                atrType = model.getValueId();
                tv_dispose_type.setText(model.getValueText());

            }
        });
        al.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Not cancelable, so Back does nothing; only the exit icon or a pick closes the picker.
        al.setCancelable(false);
        al.show();
    }

    /**
     * @decription     Helpline complaint details by complaint code
     * @End Points     get-helpline-grievance-by-id
     */
    public void getComplaintDetails() {
        showDialog();
        // comptype is fixed at 9 in the query; only the complaint code varies.
        String url = AppLink.App_Url+"get-helpline-grievance-by-id?complaintcode="+complaintCode+"&comptype=9";
        // Logged before api_key is appended, so the key stays out of the log.
        Log.e("Final Url for otp", url);
        url = url+"&api_key=YOUR_API_KEY";
        StringRequest myReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    String responseString = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject jsonObject = new JSONObject(responseString);
                                    Log.e("Response", "Complaint details received");
                                    if (responseString != null) {
                                        JSONArray resultArray = jsonObject.getJSONArray("Result");
                                        // Rows are appended to hcmArrayList, which is never
                                        // cleared, so each reload adds to what earlier loads left.
                                        for (int i = 0; i < resultArray.length(); i++) {
                                            JSONObject rowObj = resultArray.getJSONObject(i);
                                            HelplineCompDetailModel detailModel = new HelplineCompDetailModel();
                                            detailModel.setComplaintCode(rowObj.getString("complaintcode"));
                                            detailModel.setFeedbackStatus(rowObj.getString("feedbackstatus"));
                                            detailModel.setFeedBackstatusforpublic(rowObj.getString("feedbackstatusforpublic"));
                                            detailModel.setFeedBack(rowObj.getString("feedback"));
                                            detailModel.setFeedbackdate(rowObj.getString("feedbackdate"));
                                            detailModel.setApp_ReliefDesired(rowObj.getString("app_reliefdesired"));
                                            detailModel.setApp_DateofReference(rowObj.getString("app_dateofreference"));
                                            // Some setters read a key their names do not match:
                                            // the department-code and department-name setters both
                                            // read departmentname, both category setters read
                                            // categoryname, and the address setter reads
                                            // rgrvi_village_wardcode.
                                            detailModel.setaPP_DEPARTMENTCODE(rowObj.getString("departmentname"));
                                            detailModel.setaPP_GERIEVANCECATEGORY(rowObj.getString("categoryname"));
                                            detailModel.setSubCatName(rowObj.getString("subcatname"));
                                            detailModel.setCategoryName(rowObj.getString("categoryname"));
                                            detailModel.setBfy_DisttName(rowObj.getString("bfy_disttname"));
                                            detailModel.setTehsilName(rowObj.getString("tehsilname"));
                                            detailModel.setBfy_BlockName(rowObj.getString("bfy_blockname"));
                                            detailModel.setBfy_ThanaName(rowObj.getString("bfy_thananame"));

                                            detailModel.setBfy_Aadhar(rowObj.getString("bfy_aadhar"));
                                            detailModel.setbFY_EMAIL(rowObj.getString("bfy_email"));
                                            detailModel.setReminderflag(rowObj.getString("reminder_flag"));
                                            detailModel.setDepartmentName(rowObj.getString("departmentname"));

                                            detailModel.setBfy_FName(rowObj.getString("bfy_fname"));
                                            detailModel.setBfy_Name(rowObj.getString("bfy_name"));
                                            detailModel.setBfy_Mob1(rowObj.getString("bfy_mob1"));
                                            detailModel.setBfy_Address(rowObj.getString("rgrvi_village_wardcode"));
                                            detailModel.setGrvis_Address(rowObj.getString("rgrvis_address"));
                                            detailModel.setcOMPTYPE(rowObj.getString("comptype"));
                                            detailModel.setForwordFlag(rowObj.getString("forwordflag"));

                                            hcmArrayList.add(detailModel);
                                        }
                                        // Success posts 1, handled as a loaded history; here every
                                        // failure, including an unusable response, posts 2 rather
                                        // than 3.
                                        handler.sendEmptyMessage(1);
                                    } else{
                                        handler.sendEmptyMessage(2);
                                    }
                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(2);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(2);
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
                        handler.sendEmptyMessage(2);
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }
                });

        myReq.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1f));
        // Goes through the shared queue, like every other request on this screen.
        getRequestQueue().add(myReq);
    }

    private RequestQueue getRequestQueue() {
        // Built on first use, then shared by every request on this screen. After onDestroy clears
        // the field, a later call would build a new queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping halts the queue's dispatch, so requests still waiting are not sent; the
            // field is then cleared before the superclass teardown.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
