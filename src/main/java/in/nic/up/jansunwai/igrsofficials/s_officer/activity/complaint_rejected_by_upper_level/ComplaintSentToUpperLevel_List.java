/*
 * Fetches the complaints that a higher level sent back with an objection, for the logged-in
 * officer and one complaint type, and shows them in a list. onCreate reads the type from the
 * launching intent and the user id from preferences, then labels the screen. If a connection is
 * present, it posts one form-encoded Volley request. The response is parsed on a separate thread
 * into arrayListCSULLM, and a message code sent to handler brings control back to the main thread,
 * which dismisses the progress dialog and either binds the adapter or shows a dialog.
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
import android.view.View;
import android.widget.ListView;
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
import in.nic.up.jansunwai.igrsofficials.s_officer.adapter.ComplaintSentToUpper_List_Adapter;
import in.nic.up.jansunwai.igrsofficials.s_officer.model.ComplaintSentUpperLevel_List_Model;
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

public class ComplaintSentToUpperLevel_List extends AppCompatActivity {
    /**
     * Created on the first fetch and reused; onDestroy stops it and sets it to null.
     */
    private RequestQueue requestQueue;

    private Context ctx;
    private Toolbar toolbar;
    /**
     * compType comes from the "CompType" extra and drives both the subtitle and the server filter.
     * password is computed once from AppLink.md5() when the activity object is built and is sent
     * with each request.
     */
    private String userId, compType, password = AppLink.md5();
    private ListView listView;
    private ProgressDialog pd;
    private boolean online;
    /**
     * Filled by the parsing thread and read by handler on the main thread only after code 1
     * arrives. It is created once in onCreate and never cleared, so another fetch would append to
     * the rows already there.
     */
    private ArrayList<ComplaintSentUpperLevel_List_Model> arrayListCSULLM;
    /**
     * Created with the activity on the main thread, so this callback runs on the main looper and
     * may touch views. Every message dismisses the progress dialog first. Codes 3 and 4 (parse
     * failures) show the retry message.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                // An empty "Result" array still sends code 1 and lands in the else branch, whose
                // dialog closes the activity when OK is pressed.
                if (arrayListCSULLM.size() > 0) {
                    // The adapter also receives compType, so rows can be shown differently per
                    // complaint type.
                    ComplaintSentToUpper_List_Adapter comUpLevList_Adapter = new ComplaintSentToUpper_List_Adapter(ctx, arrayListCSULLM, compType);
                    listView.setAdapter(comUpLevList_Adapter);
                } else {
                    showCommonDialog("महोदय अनुमोदन हेतु कोई भी सन्दर्भ उपलब्ध नहीं हैं |");
                }
            } else if (msg.what == 2) {
                // Code 2 comes from the Volley error listener or a null response text, so HTTP
                // errors and timeouts share this connectivity message.
                CommonUtility.CommonDialog(ctx, "", "कृपया इंटरनेट कनैक्शन चेक करें |", true);
            } else if (msg.what == 3 || msg.what == 4) {
                CommonUtility.CommonDialog(ctx, "", "कृपया दुबारा प्रयास करें", true);
            }

            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here because it is not overridden.
            return false;
        }
    });

    public void addToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden so that the custom tv_toolbar text set below is the only
        // title shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tvTitle = findViewById(R.id.tv_toolbar);
        tvTitle.setText("आपत्ति के साथ वापस सन्दर्भ");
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
        ctx = ComplaintSentToUpperLevel_List.this;
        setContentView(R.layout.activity_complaint_sent_to_upper_level__list);
        listView = (ListView) findViewById(R.id.list_view);
        TextView tv_text = findViewById(R.id.tv_text);
        addToolbar();
        Intent i = getIntent();
        // getStringExtra gives null when the extra is absent, and the equals calls below would
        // then throw, so callers must always pass "CompType".
        compType = i.getStringExtra("CompType");
        // The third argument is the default returned when no userId has been stored.
        userId = PreferenceConnector.readString(ctx, "userId", "userId");
        // Only types 1, 4, 6, 7 and 8 get a subtitle; any other value keeps the layout's own text
        // but still fetches.
        if (compType.equals("1")) {
            tv_text.setText("उच्च स्तर से आपत्ति के साथ वापस मुख्यमंत्री सन्दर्भ");
        } else if (compType.equals("4")) {
            tv_text.setText("उच्च स्तर से आपत्ति के साथ वापस ऑनलाइन सन्दर्भ");
        } else if (compType.equals("6")) {
            tv_text.setText("उच्च स्तर से आपत्ति के साथ वापस पी .जी. पोर्टल सन्दर्भ (भारत सरकार)");
        } else if (compType.equals("7")) {
            tv_text.setText("उच्च स्तर से आपत्ति के साथ वापस सोशल मीडिया सन्दर्भ");
        } else if (compType.equals("8")) {
            tv_text.setText("उच्च स्तर से आपत्ति के साथ वापस शासन/राजस्व परिषद्/निदेशालय सन्दर्भ");
        }
        // Must exist before the fetch starts, because the worker thread adds rows into it.
        arrayListCSULLM = new ArrayList<>();
        // Checked once at startup; when offline, no request is queued and the list stays empty
        // behind the dialog.
        online = ConnectivityReceiver.isConnected();
        if (online) {
            GetGrivancedetailsRejectedFromUpperLevelList();
        } else {
            CommonUtility.CommonDialog(ctx, "", "कृपया इंटरनेट कनैक्शन चेक करें |", true);
        }
    }

    public void GetGrivancedetailsRejectedFromUpperLevelList() {
        // The progress dialog is shown before queuing and is dismissed by whichever code handler
        // receives.
        showDialog();
        String Url = AppLink.App_Url + "GetGrivancedetailsRejectedFromUpperLevel";
        Log.e("Final Url for otp", Url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // Parsing runs on a plain background thread so the main thread stays free
                        // during the loop; results reach the views only through handler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The raw body passes through ChangeRequestUtf8.changeUtf8
                                    // before parsing, and the logged text is that converted form.
                                    String responseText = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject jsonObject = new JSONObject(responseText);
                                    Log.e("Response", responseText);
                                    if (responseText != null) {
                                        // Each element of "Result" must carry all 32 keys read
                                        // below. getString throws JSONException on any missing
                                        // key, which stops the loop and sends code 3, so no rows
                                        // are bound even if some were already added. A JSON null
                                        // value comes back as the text "null".
                                        JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject obj = jsonArray.getJSONObject(i);
                                            ComplaintSentUpperLevel_List_Model model = new ComplaintSentUpperLevel_List_Model();
                                            model.setOverall_count(obj.getString("overall_count"));
                                            model.setRowNumber(obj.getString("RowNumber"));
                                            model.setComplaintId(obj.getString("ComplaintId"));
                                            model.setForwardId(obj.getString("ForwardId"));
                                            model.setComplaintCode(obj.getString("ComplaintCode"));
                                            model.setSourceId(obj.getString("SourceId"));
                                            model.setApp_Detail(obj.getString("App_Detail"));
                                            model.setApp_ReliefDesired(obj.getString("App_ReliefDesired"));
                                            model.setDepartmentName(obj.getString("DepartmentName"));
                                            model.setCategoryName(obj.getString("categoryName"));
                                            model.setSourceName(obj.getString("SourceName"));
                                            model.setRecomm(obj.getString("Recomm"));
                                            model.setRecomm_View(obj.getString("Recomm_View"));
                                            model.setBeneficiary(obj.getString("Beneficiary"));
                                            model.setCreatedDate(obj.getString("CreatedDate"));
                                            model.setBfy_Name(obj.getString("Bfy_Name"));
                                            model.setDisttName_U(obj.getString("DisttName_U"));
                                            model.setTehsilName_U(obj.getString("TehsilName_U"));
                                            model.setGrvis_Village(obj.getString("Grvis_Village"));
                                            model.setBlockName_U(obj.getString("BlockName_U"));
                                            model.setOfficer(obj.getString("Officer"));
                                            model.setCompStatusFlag(obj.getString("CompStatusFlag"));
                                            model.setCompStatus_new(obj.getString("CompStatus_new"));
                                            model.setCompStatus(obj.getString("CompStatus"));
                                            model.setMarking_Type(obj.getString("Marking_Type"));
                                            model.setActionId(obj.getString("ActionId"));
                                            model.setApp_DepartmentCode(obj.getString("App_DepartmentCode"));
                                            model.setReceivingOfficer(obj.getString("ReceivingOfficer"));
                                            model.setUpdatedRemark(obj.getString("UpdatedRemark"));
                                            model.setAkhyaID(obj.getString("AkhyaID"));
                                            model.setDocFlag(obj.getString("DocFlag"));
                                            // The key is "Bfy_Mob" with a capital M, even though
                                            // the setter spells it differently; JSON keys are
                                            // case-sensitive.
                                            model.setBfy_mob(obj.getString("Bfy_Mob"));
                                            arrayListCSULLM.add(model);
                                        }

                                        // Sent only after the loop finishes, so the main thread
                                        // sees the complete list.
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
                        }).start();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // Sent before logging, so every Volley failure (timeout, no connection or
                        // an HTTP error status) ends in the code 2 dialog.
                        handler.sendEmptyMessage(2);
                        NetworkResponse response = error.networkResponse;
                        if (response != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                //Creating parameters
                Map<String, String> params = new HashMap<>();
                // Sent as POST form fields. PageIndex is fixed at "1" and both dates are always
                // empty, so only the first page is ever requested.
                params.put("UserId", userId);
                params.put("PageIndex", "1");
                params.put("FromDate", "");
                params.put("ToDate", "");
                params.put("CompType", compType);
                params.put("password", password);
                // Keep the password out of the log
                Map<String, String> loggedParams = new HashMap<>(params);
                loggedParams.remove("password");
                Log.e("Params", loggedParams + "");
                return params;
            }
        };


        // The timeout is 120000 ms, which is two minutes, with 0 retries. A slow server gets one
        // attempt and then the error listener fires; the backoff multiplier has no effect without
        // retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        if (requestQueue == null) {
            // Built lazily with the activity context; later fetches on the same screen reuse this
            // queue.
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(stringRequest);

    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops the queue's dispatching before the activity is torn down. Setting it to null
            // means any later fetch would build a fresh queue.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    public void showDialog() {
        // A new dialog replaces the pd reference on each call, and a freshly built dialog is not
        // showing yet, so the show below always runs.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        // Not cancelable, so the user cannot dismiss it while waiting; only handler dismisses it.
        pd.setCancelable(false);
        if (!pd.isShowing())
            pd.show();
    }

    /**
     * Used only for the empty-list case. Pressing OK both closes the dialog and finishes the
     * activity, returning to the caller.
     */
    public void showCommonDialog(String errorMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ComplaintSentToUpperLevel_List.this);
        builder.setMessage(errorMsg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        finish();
                    }
                });
        final android.app.AlertDialog dialog = builder.create();
        // Together with setCancelable(false), this leaves the OK button as the only way to leave
        // the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
