/*
 * Shows, for one complaint, the reports sent up by subordinate officers, and lets the user either
 * return the case with a remark (R) or pass it up for approval to a chosen post (S). Loading is a
 * chain of three POST requests. The report list comes first, then the officer list, then the post
 * list, and each later call starts only after the earlier one succeeds. Every response is parsed
 * on a new worker thread, and the result goes back to a Handler on the main thread as an integer
 * code; that Handler dismisses the shared progress dialog. Button presses, spinner selections and
 * the save action fill the fields btnAction, officerId, postId and forwarderIds, which the request
 * parameter maps read later. A successful save ends on a dialog that opens
 * ComplaintSentToUpperLevel_List.
 */
package in.nic.up.jansunwai.igrsofficials.s_officer.activity.complaint_rejected_by_upper_level;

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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import in.nic.up.jansunwai.igrsofficials.m_officer.adapter.AAFM_Adapter;
import in.nic.up.jansunwai.igrsofficials.m_officer.model.A_A_F_Model;
import in.nic.up.jansunwai.igrsofficials.m_officer.model.Officer_Model;
import in.nic.up.jansunwai.igrsofficials.model.ReportPostModel;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.ConnectivityReceiver;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Intent extras read in onCreate supply the identifiers sent with each request. The three lists
 * are filled by network callbacks and later bound to the list view and the dialog spinners.
 */
public class AdhinasthSePraptAakhya extends AppCompatActivity {
    private RequestQueue requestQueue;

    /**
     * btnAction holds "R", "S" or "F", set by the last button pressed. It picks the dialog heading
     * and the save branch, and it is sent to the server as "action" or "status". officerId and
     * postId are set only by the spinner listeners, so they stay null until a selection event
     * fires.
     */
    private String userId, complaintCode, officerId, postId, btnAction, forwardId, actionId, akhyaID,compType;
    /**
     * One ProgressDialog reference is shared by every request. showDialog replaces it on each
     * call, and every Handler dismisses whichever instance is current.
     */
    private ProgressDialog pd;
    private Context ctx;
    private boolean online;
    private Toolbar toolbar;
    private ListView listView;
    private Button btn_action_R, btn_action_S, btn_action_F;

    /**
     * Computed once when the activity object is built, then sent unchanged as the "password"
     * parameter of every request.
     */
    private String password = AppLink.md5();
    /**
     * A comma-terminated list of officer ids that the R save rebuilds. For example, with officer
     * ids "0" and "12" and a selection of "0" it becomes "0,12,"; with "12" selected it becomes
     * "12,".
     */
    private String forwarderIds = "";

    /**
     * Position 0 is always the placeholder added in onCreate with id "0", and server posts are
     * appended after it. The S save relies on this when it rejects position 0.
     */
    private ArrayList<ReportPostModel> arrayListPost;
    /**
     * Holds only server rows from bindDropDownHnGrid, with no placeholder. An empty list means the
     * officer spinner never reports a selection.
     */
    private ArrayList<Officer_Model> arrayListOfficer;
    /**
     * Filled on the worker thread in getAakhyaList and read on the main thread only after handler1
     * receives code 1.
     */
    private ArrayList<A_A_F_Model> aAFArrayList;

    /**
     * Must run after setContentView, because it looks up the toolbar and its title TextView in the
     * inflated layout. The built-in title is hidden so that only the custom TextView shows text.
     * The back arrow simply finishes the activity.
     */
    public void addToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv = findViewById(R.id.tv_toolbar);
        tv.setText("अधीनस्थ द्वारा प्राप्त आख्या");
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

        // ctx must be set before anything below runs, because dialogs, the Volley queue and
        // preference reads all use it.
        ctx = this;
        setContentView(R.layout.activity_adhinasth_se_prapt_aakhya);

        listView = findViewById(R.id.list_view);
        btn_action_R = findViewById(R.id.btn_action_R);
        btn_action_S = findViewById(R.id.btn_action_S);
        btn_action_F = findViewById(R.id.btn_action_F);

        addToolbar();

        // If no userId has been stored, the literal string "userId" is returned and sent to the
        // server as the user id.
        userId = PreferenceConnector.readString(ctx, "userId", "userId");
        // A missing extra comes back as null, and these values go into the request maps as they
        // are.
        Intent i = getIntent();
        complaintCode = i.getStringExtra("ComplaintNo");
        actionId = i.getStringExtra("ActionId");
        akhyaID = i.getStringExtra("AkhyaID");
        forwardId = i.getStringExtra("ForwardId");
        compType = i.getStringExtra("CompType");

        aAFArrayList = new ArrayList<>();
        arrayListPost = new ArrayList<>();
        arrayListOfficer = new ArrayList<>();

        // The placeholder must come first so that it sits at spinner position 0, ahead of the
        // posts getPost appends later.
        ReportPostModel model = new ReportPostModel();
        model.setValueId("0");
        model.setValueText("-- कोई एक चयन करें --");
        arrayListPost.add(model);

        // The assignment inside the condition stores the connectivity result and chooses the
        // branch in one step. Offline, showCommonDialog closes the activity once its Ok button is
        // pressed, so nothing is loaded.
        if (online = ConnectivityReceiver.isConnected()) {
            getAakhyaList();
        } else {
            showCommonDialog("कृपया इन्टरनेट कनेक्शन चेक करें |");
        }

        btn_action_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btnAction has to be set before changeStatusViewDialog runs, because the dialog
                // reads it to choose its heading and visible rows.
                btnAction = "R";
                changeStatusViewDialog();
            }
        });

        btn_action_S.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAction = "S";
                changeStatusViewDialog();
            }
        });

        btn_action_F.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only records the choice; unlike R and S, no dialog is opened here.
                btnAction = "F";
            }
        });

    }

    /**
     * Created during field initialisation on the main thread, so its callback runs there even
     * though worker threads send the messages. Code 1 binds the report list and then starts
     * getOfficer, or closes the screen through showCommonDialog when no reports came back. Code 2
     * shows the connection message. Codes 3 and 4 only dismiss the progress dialog.
     */
    private Handler handler1 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                if (aAFArrayList.size() > 0) {
                    AAFM_Adapter adapter = new AAFM_Adapter(ctx, complaintCode, aAFArrayList);
                    listView.setAdapter(adapter);
                    getOfficer();
                } else {
                    showCommonDialog("कोई भी अधीनस्थ द्वारा प्रेषित आख्या नहीं हैं |");
                }
            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "कृपया इन्टरनेट कनेक्शन चेक करें |", true);
            }
            return false;
        }
    });

    /**
     * POSTs UserId, ComplaintCode and password to GetComplaintWorkTreeFB. It turns each "Result"
     * element into an A_A_F_Model. A missing key or a body that is not JSON throws JSONException,
     * which is reported as code 3.
     */
    public void getAakhyaList() {
        showDialog();
        String url = AppLink.App_Url + "GetComplaintWorkTreeFB";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley calls onResponse on the main thread, so parsing is moved to a new thread.
                // Because the list is appended before the message is sent, handler1 sees the
                // complete list.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //Get response from server for post URL
                            String responseText = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject responebObj = new JSONObject(responseText);
                            Log.e("Response", responseText);

                            if (responseText != null) {
                                JSONArray jsonArray = responebObj.getJSONArray("Result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                    A_A_F_Model model = new A_A_F_Model();
                                    model.setSrNO(jsonObject1.getString("SrNO"));
                                    model.setOrderTypeCD(jsonObject1.getString("OrderTypeCD"));
                                    model.setOrderByPostName(jsonObject1.getString("OrderByPostName"));
                                    model.setOrderDate(jsonObject1.getString("OrderDate"));
                                    model.setApp_Remark(jsonObject1.getString("App_Remark"));
                                    model.setAkhyaOfficer(jsonObject1.getString("AkhyaOfficer"));
                                    model.setCreatedDate(jsonObject1.getString("CreatedDate"));
                                    model.setAkhaya(jsonObject1.getString("Akhaya"));
                                    model.setDocflag(jsonObject1.getString("docflag"));
                                    model.setActionId(jsonObject1.getString("ActionId"));
                                    model.setIsActive(jsonObject1.getString("IsActive"));

                                    // Appends to the existing list without clearing it first, so
                                    // each successful call adds its rows after any rows already
                                    // there.
                                    aAFArrayList.add(model);

                                }
                                // Code 1 is sent even for an empty "Result" array, and handler1
                                // then makes the empty-list decision.
                                handler1.sendEmptyMessage(1);
                            } else {
                                handler1.sendEmptyMessage(2);
                            }
                        } catch (JSONException e) {
                            handler1.sendEmptyMessage(3);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handler1.sendEmptyMessage(4);
                            e.printStackTrace();
                        }
                    }
                });
                // Start thread
                thread.start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Any Volley failure, such as a timeout, no connection or an HTTP error status, is
                // reported as code 2. The status code, when there is one, is only logged.
                handler1.sendEmptyMessage(2);

                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    try {

                        Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);

                    } catch (Exception e) {
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserId", userId);
                params.put("ComplaintCode", complaintCode);
                params.put("password", password);
                return params;
            }
        };

        // Allows 120000 ms (120 s) per attempt with 0 retries, so there is exactly one attempt,
        // and the 1.0 backoff multiplier never applies. The same policy is used for every request
        // here.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
        getRequestQueue().add(postRequest);
    }

    /**
     * Shared by getOfficer and getPost. Code 1 means both dropdown lists are loaded, and it only
     * dismisses the progress dialog; code 2 shows the connection message.
     */
    private Handler handler2 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "कृपया इन्टरनेट कनेक्शन चेक करें |", true);
            }
            return false;
        }
    });

    /**
     * Shows a new progress dialog and asks bindDropDownHnGrid to run the named procedure, with
     * parm1 as the user and parm2 as the complaint. On success it sends no message itself and
     * calls getPost directly, so the progress dialog stays up until the post list finishes.
     */
    public void getOfficer() {
        showDialog();
        String url = AppLink.App_Url + "bindDropDownHnGrid";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //Get response from server for post URL
                            String responseText = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject responebObj = new JSONObject(responseText);
                            Log.e("Response", responseText);

                            if (responseText != null) {
                                JSONArray jsonArray = responebObj.getJSONArray("Result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    Officer_Model model = new Officer_Model();
                                    model.setValueId(jsonObject1.getString("ValueId"));
                                    model.setValueText(jsonObject1.getString("ValueText"));
                                    // These rows back the officer spinner in the dialog, and the R
                                    // save reads them all when officer id "0" is selected.
                                    arrayListOfficer.add(model);
                                }
                                // Chaining here, instead of signalling handler2, means code 1
                                // arrives only after both lists are in place.
                                getPost();
                            } else {
                                handler2.sendEmptyMessage(2);
                            }
                        } catch (JSONException e) {
                            handler2.sendEmptyMessage(3);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handler2.sendEmptyMessage(4);
                            e.printStackTrace();
                        }
                    }
                });
                // Start thread
                thread.start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler2.sendEmptyMessage(2);

                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    try {

                        Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);

                    } catch (Exception e) {
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("ProcName", "proc_GetComplaintMarkOfficeApp");
                params.put("parm1", userId);
                params.put("parm2", complaintCode);
                params.put("parm3", "");
                params.put("password", password);
                return params;
            }
        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
        getRequestQueue().add(postRequest);
    }

    /**
     * Shows no progress dialog of its own; it relies on the one getOfficer opened. It asks
     * bindDropDownHn for the posts of the user, with parm2 and parm3 sent empty. Its network
     * failures go to handler1 code 2, which dismisses that same shared dialog and shows the
     * connection message.
     */
    public void getPost() {
        String url = AppLink.App_Url + "bindDropDownHn";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //Get response from server for post URL
                            JSONObject responseObj = new JSONObject(ChangeRequestUtf8.changeUtf8(response));
                            Log.e("Response", response);

                            if (response != null) {
                                JSONArray jsonArray = responseObj.getJSONArray("Result");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    ReportPostModel model = new ReportPostModel();
                                    model.setValueId(jsonObject1.getString("ValueId"));
                                    model.setValueText(jsonObject1.getString("ValueText"));
                                    // Appended after the placeholder, so server posts start at
                                    // spinner position 1.
                                    arrayListPost.add(model);
                                }
                                handler2.sendEmptyMessage(1);
                            } else {
                                handler2.sendEmptyMessage(2);
                            }
                        } catch (JSONException e) {
                            handler2.sendEmptyMessage(3);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handler2.sendEmptyMessage(4);
                            e.printStackTrace();
                        }
                    }
                });
                // Start thread
                thread.start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler1.sendEmptyMessage(2);

                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    try {
                        Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                    } catch (Exception e) {
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("ProcName", "proc_GetpostAkayaApproval4Sachiv");
                params.put("parm1", userId);
                params.put("parm2", "");
                params.put("parm3", "");
                params.put("password", password);
                return params;
            }
        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
        getRequestQueue().add(postRequest);
    }

    /**
     * Each call makes a new, non-cancelable instance, so isShowing is false on the new object and
     * the dialog is always shown. The earlier instance is no longer referenced by pd.
     */
    public void showDialog() {
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);

        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * Pressing Ok finishes the activity. It is used when the screen starts offline and when no
     * reports come back, so both cases leave the screen.
     */
    public void showCommonDialog(String result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AdhinasthSePraptAakhya.this);
        builder.setMessage(result)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });

        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * Builds a new dialog on every call, including the retry after a failed save. btnAction is
     * already set at that point, either by the R or S button or left over from the save that
     * failed. Both spinners are bound to the activity's lists, so they show whatever has been
     * loaded when the dialog opens.
     */
    public void changeStatusViewDialog() {
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(AdhinasthSePraptAakhya.this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.action_dialogview, null);
        dialogBuilder.setView(dialogView);

        final androidx.appcompat.app.AlertDialog alertDialog = dialogBuilder.create();

        ImageView ivExit = (ImageView) dialogView.findViewById(R.id.iv_exit);

        final Spinner spinner = (Spinner) dialogView.findViewById(R.id.spn_officer);
        final Spinner spnPost = (Spinner) dialogView.findViewById(R.id.spn_post);
        LinearLayout llPost = (LinearLayout) dialogView.findViewById(R.id.ll_post);

        final TextView heading = (TextView) dialogView.findViewById(R.id.hed);
        final EditText etTipani = (EditText) dialogView.findViewById(R.id.et_tipani);

        Button save = (Button) dialogView.findViewById(R.id.save);
        Button exit = (Button) dialogView.findViewById(R.id.exit);

        // R hides the post row, and S shows it because the S save needs a post. The F branch sets
        // a heading even though the F button opens no dialog.
        if (btnAction.equals("R")) {
            heading.setText("आपत्ति के साथ वापस");
            llPost.setVisibility(View.GONE);
        } else if (btnAction.equals("S")) {
            heading.setText("उच्च स्तर पर अनुमोदन हेतु प्रेषित");
            llPost.setVisibility(View.VISIBLE);
        } else if (btnAction.equals("F")) {
            heading.setText("अन्य अधिकारी को अग्रसारित करें");
            llPost.setVisibility(View.GONE);
        }

        ArrayAdapter<Officer_Model> arrayAdapter =
                new ArrayAdapter<Officer_Model>(AdhinasthSePraptAakhya.this, android.R.layout.simple_list_item_1, arrayListOfficer);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        // A Spinner reports its initial selection through this listener once it is laid out. With
        // a non-empty officer list, officerId becomes the id at position 0; with an empty list it
        // keeps its previous value, which is null on first open.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Officer_Model model = arrayListOfficer.get(position);
                officerId = model.getValueId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Disabled, so the user cannot change the officer, and officerId stays at whatever the
        // initial selection set.
        spinner.setEnabled(false);

        ArrayAdapter<ReportPostModel> postAdapter =
                new ArrayAdapter<ReportPostModel>(this, android.R.layout.simple_list_item_1, arrayListPost);
        postAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnPost.setAdapter(postAdapter);
        // Selecting the placeholder at position 0 sets postId to "0", and the S save then refuses
        // to send.
        spnPost.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ReportPostModel model = arrayListPost.get(position);
                postId = model.getValueId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Both the close icon and the exit button dismiss the dialog without sending anything.
        ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each save builds the officer list afresh, so a refused save leaves no ids behind.
                forwarderIds = "";
                String tipani = etTipani.getText().toString();
                // The R path needs a non-empty remark and a known officerId before it sends
                // anything. A remark of only spaces is not "" and so passes this check.
                if (btnAction.equals("R")) {
                    if (tipani.equals("")) {
                        CommonUtility.CommonDialog(ctx, "", "कृपया टिप्पणी भरें |", true);
                    } else {
                        // Without a loaded officer list no officer was ever selected.
                        if (officerId == null) {
                            CommonUtility.CommonDialog(ctx, "", "कृपया इन्टरनेट कनेक्शन चेक करें |", true);
                            return;
                        }
                        // Id "0" selects every loaded officer. For example, loaded ids "0","7","9"
                        // give "0,7,9,". Any other id gives that single id followed by a comma.
                        if (officerId.equals("0")) {
                            for (Officer_Model model : arrayListOfficer) {
                                forwarderIds = forwarderIds + model.getValueId() + ",";
                            }
                        } else {
                            forwarderIds = forwarderIds + officerId + ",";
                        }
                        // atrApproval only queues the request; Volley reads officerId,
                        // forwarderIds and btnAction later, when it builds the body. The dialog is
                        // dismissed right away, and the progress dialog covers the wait.
                        atrApproval(tipani);
                        alertDialog.dismiss();
                    }
                } else if (btnAction.equals("S")) {
                    if (tipani.equals("")) {
                        CommonUtility.CommonDialog(ctx, "", "कृपया टिप्पणी भरें |", true);
                    } else if (spnPost.getSelectedItemPosition() == 0) {
                        CommonUtility.CommonDialog(ctx, "", "कृपया पद चुनें|", true);
                    } else {
                        // postId was set by the spinner listener, and AkhyaApprovalForwardAgain
                        // reads it again when its parameters are built.
                        AkhyaApprovalForwardAgain(tipani);
                        alertDialog.dismiss();
                    }
                } else if (btnAction.equals("F")) {
                    alertDialog.dismiss();
                }
            }
        });

        // Setting the window layout needs the dialog created, which it is here, and is done before
        // show so the dialog opens full screen.
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Code 1 ends on the success dialog. Code 2 covers network errors, bad JSON and an empty
     * Result array. Code 3 means the server answered but did not return "Pass"; it shows the
     * failure message and reopens the action dialog with the same btnAction, so the user can
     * retry.
     */
    private Handler handlerAtr = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                showCommonDialogFinal("Data updated successfully");
            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "कृपया इन्टरनेट कनेक्शन चेक करें |", true);
            } else if (msg.what == 3) {
                CommonUtility.CommonDialog(ctx, "", "डाटा अपडेट नहीं हो पाया है कृपया दुबारा प्रयास करें |", true);
                changeStatusViewDialog();
            }
            return false;
        }
    });

    /**
     * POSTs the return action with the remark, the selected officerId and the comma list
     * forwarderIds. Only the "Output" of the first "Result" element is checked: exactly "Pass" is
     * success, and any other text is code 3.
     */
    public void atrApproval(final String remark) {
        showDialog();
        String url = AppLink.App_Url + "ATRApproval";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //Get response from server for post URL
                            String responseText = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject responebObj = new JSONObject(responseText);
                            Log.e("Response", responseText);

                            if (responseText != null) {
                                JSONArray jsonArray = responebObj.getJSONArray("Result");
                                // An empty "Result" array throws JSONException here and is
                                // reported as code 2, the same as a connection failure.
                                JSONObject result = jsonArray.getJSONObject(0);
                                String output = result.getString("Output");
                                if (output.equals("Pass")) {
                                    handlerAtr.sendEmptyMessage(1);
                                } else {
                                    handlerAtr.sendEmptyMessage(3);
                                }
                            } else {
                                handlerAtr.sendEmptyMessage(2);
                            }
                        } catch (JSONException e) {
                            handlerAtr.sendEmptyMessage(2);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handlerAtr.sendEmptyMessage(2);
                            e.printStackTrace();
                        }
                    }
                });
                // Start thread
                thread.start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handlerAtr.sendEmptyMessage(2);

                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    try {

                        Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);

                    } catch (Exception e) {
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Takes the ActionId intent extra, whereas AkhyaApprovalForwardAgain sends the
                // AkhyaID extra under its ActionId key.
                params.put("actionId", actionId);
                params.put("action", btnAction);
                params.put("remark", remark);
                // Can be "0" while forwarderIds lists every loaded officer, as built in the R save
                // branch.
                params.put("forwarderId", officerId);
                params.put("complaintCode", complaintCode);
                params.put("forwarderIds", forwarderIds);
                // The four upload fields are sent empty and CmDoc is sent as "0".
                params.put("uploadRep", "");
                params.put("upload_Ext", "");
                params.put("uploadRepP", "");
                params.put("upload_ExtP", "");
                params.put("updatedBy", userId);
                params.put("CmDoc", "0");
                params.put("password", password);
                return params;
            }
        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
        getRequestQueue().add(postRequest);
    }

    /**
     * Uses the same code meanings as handlerAtr, and code 3 again reopens the action dialog for a
     * retry with the same btnAction.
     */
    private Handler handlerForwardAgain = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                showCommonDialogFinal("Data updated successfully");
            } else if (msg.what == 2) {
                CommonUtility.CommonDialog(ctx, "", "कृपया इन्टरनेट कनेक्शन चेक करें |", true);
            } else if (msg.what == 3) {
                CommonUtility.CommonDialog(ctx, "", "डाटा अपडेट नहीं हो पाया है कृपया दुबारा प्रयास करें |", true);
                changeStatusViewDialog();
            }
            return false;
        }
    });


    /**
     * POSTs the forward-for-approval request with the chosen postId and the AkhyaID extra. It
     * reads "Output" from the first "Result" element as an integer. For example, "3" gives 3 > 0,
     * which is success (code 1); "0" or "-1" gives code 3.
     */
    public void AkhyaApprovalForwardAgain(final String remark) {
        showDialog();
        String url = AppLink.App_Url + "AkhyaApprovalForwardAgain";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //Get response from server for post URL
                            String responseText = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject responebObj = new JSONObject(responseText);
                            Log.e("Response", responseText);

                            if (responseText != null) {
                                JSONArray jsonArray = responebObj.getJSONArray("Result");
                                JSONObject result = jsonArray.getJSONObject(0);
                                String output = result.getString("Output");
                                // Non-numeric text, such as "Fail", throws NumberFormatException,
                                // which is caught below and reported as code 3 rather than as a
                                // connection error.
                                if (Integer.parseInt(output) > 0) {
                                    handlerForwardAgain.sendEmptyMessage(1);
                                } else {
                                    handlerForwardAgain.sendEmptyMessage(3);
                                }
                            } else {
                                handlerForwardAgain.sendEmptyMessage(2);
                            }
                        } catch (NumberFormatException e) {
                            handlerForwardAgain.sendEmptyMessage(3);
                            e.printStackTrace();
                        } catch (JSONException e) {
                            handlerForwardAgain.sendEmptyMessage(2);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handlerForwardAgain.sendEmptyMessage(2);
                            e.printStackTrace();
                        }
                    }
                });
                // Start thread
                thread.start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handlerForwardAgain.sendEmptyMessage(2);

                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    try {

                        Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);

                    } catch (Exception e) {
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("ComplaintCode", complaintCode);
                // The server receives btnAction here, which is "S" on this path because only the S
                // save branch calls this method.
                params.put("status", btnAction);
                params.put("Remark", remark);
                params.put("UserId", userId);
                params.put("OrderByCD", "");
                // The position-0 check before this call keeps the placeholder id "0" from being
                // sent here.
                params.put("PostCD", postId);
                params.put("ActionId", akhyaID);
                params.put("password", password);
                return params;
            }
        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
        getRequestQueue().add(postRequest);
    }

    /**
     * Creates one Volley queue lazily and reuses it for all requests on this screen. After
     * onDestroy sets it to null, a later call would build a new queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, and nulling the field keeps a stopped queue
        // from being reused.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Pressing Ok opens ComplaintSentToUpperLevel_List, passing back the CompType extra this
     * screen received, and then finishes this screen so Back does not return to it.
     */
    public void showCommonDialogFinal(String result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AdhinasthSePraptAakhya.this);
        builder.setMessage(result)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent i = new Intent(ctx, ComplaintSentToUpperLevel_List.class);
                        i.putExtra("CompType", compType);
                        startActivity(i);
                        finish();
                    }
                });

        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }
}
