/*
 * Shows an officer's dashboard: four totals and a list of rows fetched from the server for the
 * kind of reference picked in a radio group. onCreate reads the stored user id and level and
 * starts the first fetch, and onCreateView binds the views and wires the radio group, where a
 * change sets the static RefetypeID, clears the shared row list and fetches again when online.
 * getUserDataOfficer sends a Volley GET, parses the reply on a worker thread into m_off_ArrayList
 * and posts message 1 after parsing, or 2 when the request or JSON parsing fails. A main-thread
 * Handler then closes the progress dialog and either fills the views through setData or offers a
 * retry dialog. The row list, kind id and totals are static, so they outlive any one instance of
 * the fragment.
 */
package in.nic.up.jansunwai.igrsofficials.dashboard_fragment;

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
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.dashboard.OfficerDashboardAdapter;
import in.nic.up.jansunwai.igrsofficials.model.M_Officer_Dashboard_Model;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.ConnectivityReceiver;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfficerHomeFragment extends Fragment {
    private RequestQueue requestQueue;

    protected TextView tvTotalComplaint,tvTotalDispose,tvTotalLambit,tvTotalDefaulter;
    protected RadioButton rb_all,rbComplaint,rbSuggation,rbDemand,rbOther;
    protected RadioGroup rgComplaintGroup;
    protected ListView complaintTypeList;

    private String userId, levelId, postId;
    private String userType;
    private String userLevel;
    int intUserLevel;
    private String zoneId;
    private String pass, departmentId;
    private ProgressDialog pd;//Dialog Box
    private Context ctx;
    private String user_id;

    /**
     * Kind of reference being shown: "0" all, "1" complaint, "2" demand, "3" suggestion, "4"
     * other. It is sent as p_refetypeid and handed to the list adapter.
     */
    public static String RefetypeID="0";
    /**
     * Rows of the last reply. The list is cleared before a refetch from the radio group, filled on
     * the worker thread, then summed by setData and shown by the adapter.
     */
    public static ArrayList<M_Officer_Dashboard_Model> m_off_ArrayList;
    /**
     * Totals summed from the rows. setData recomputes them from zero on each call.
     */
    static int all_Disposed=0, all_Pending=0, all_TP=0, all_grass_total=0;

    public static OfficerHomeFragment newInstance() {
        OfficerHomeFragment fragment = new OfficerHomeFragment();
        return fragment;
    }

    //==================================================================================================//
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ctx = getActivity();
        // The default passed for each preference is the key string itself.
        userType = PreferenceConnector.readString(ctx, "userType", "userType");
        userLevel= PreferenceConnector.readString(ctx, "userLevel", "userLevel");
        user_id=PreferenceConnector.readString(ctx, "userId", "userId");
        intUserLevel= Integer.parseInt(userLevel);

        // Not cancelable, so it stays up until the Handler dismisses it after a reply or error.
        pd = new ProgressDialog(ctx);
        pd.setMessage("कृपया प्रतीक्षा करें.....");
        pd.setCancelable(false);
        // A fresh list and zeroed totals for each new fragment, so the first fetch does not add to
        // rows left by an earlier instance.
        m_off_ArrayList=new ArrayList<M_Officer_Dashboard_Model>();
        all_Disposed=0; all_Pending=0; all_TP=0; all_grass_total=0;

        if (ConnectivityReceiver.isConnected()) {
            getUserDataOfficer();
        } else {
            CommonUtility.CommonDialog(getActivity(), "", "महोदय कृपया अपना इन्टरनेट कनेक्शन चेक करें |", true);
        }
    }

    //==================================================================================================//
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main__dashboard_, container, false);
        initView(view);
        return view;
    }

    //===================================================================================================//
    private void initView(View v) {

        tvTotalComplaint=v.findViewById(R.id.tv_total_complaint);
        tvTotalDispose=v.findViewById(R.id.tv_total_dispose);
        tvTotalLambit=v.findViewById(R.id.tv_total_lambit);
        tvTotalDefaulter=v.findViewById(R.id.tv_total_defaulter);

        rb_all=v.findViewById(R.id.rb_all);
        rbComplaint=v.findViewById(R.id.rb_complaint);
        rbSuggation=v.findViewById(R.id.rb_suggation);
        rbDemand=v.findViewById(R.id.rb_demand);
        rbOther=v.findViewById(R.id.rb_other);

        rgComplaintGroup=v.findViewById(R.id.rg_complaint_group);
        complaintTypeList=v.findViewById(R.id.complaintTypeList);
        // The checked kind follows RefetypeID, which is kept across tab switches.
        rgComplaintGroup.check(RefetypeID.equals("1") ? R.id.rb_complaint : RefetypeID.equals("2") ? R.id.rb_demand
                : RefetypeID.equals("3") ? R.id.rb_suggation : RefetypeID.equals("4") ? R.id.rb_other : R.id.rb_all);

        // The listener is attached only after the initial check above, so restoring the selection
        // does not start a second fetch on top of the one from onCreate.
        rgComplaintGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                //radio button list
                if(checkedId==R.id.rb_all)  //All
                {
                    // Each branch follows the same steps: set the kind id, clear the old rows,
                    // then fetch when online or tell the user to check the connection.
                    RefetypeID="0";
                    // Clearing first makes the new kind's rows replace the old ones instead of
                    // being appended to them.
                    if(m_off_ArrayList.size()>0){
                        m_off_ArrayList.clear();
                    }
                    if (ConnectivityReceiver.isConnected()) {
                        getUserDataOfficer();
                    } else {
                        CommonUtility.CommonDialog(getActivity(), "", "महोदय कृपया अपना इन्टरनेट कनेक्शन चेक करें |", true);
                    }
                }
                else if(checkedId==R.id.rb_complaint)   //Complaint
                {
                    RefetypeID="1";
                    if(m_off_ArrayList.size()>0){
                        m_off_ArrayList.clear();
                    }
                    if (ConnectivityReceiver.isConnected()) {
                        getUserDataOfficer();
                    } else {
                        CommonUtility.CommonDialog(getActivity(), "", "महोदय कृपया अपना इन्टरनेट कनेक्शन चेक करें |", true);
                    }
                }
                else if(checkedId==R.id.rb_suggation)    //Suggestion
                {
                    // Suggestion maps to "3" and demand to "2", the same mapping the initial check
                    // uses.
                    RefetypeID="3";
                    if(m_off_ArrayList.size()>0){
                        m_off_ArrayList.clear();
                    }
                    if (ConnectivityReceiver.isConnected()) {
                        getUserDataOfficer();
                    } else {
                        CommonUtility.CommonDialog(getActivity(), "", "महोदय कृपया अपना इन्टरनेट कनेक्शन चेक करें |", true);
                    }
                }
                else if(checkedId==R.id.rb_demand)   //Demand
                {
                    RefetypeID="2";
                    if(m_off_ArrayList.size()>0){
                        m_off_ArrayList.clear();
                    }
                    if (ConnectivityReceiver.isConnected()) {
                        getUserDataOfficer();
                    } else {
                        CommonUtility.CommonDialog(getActivity(), "", "महोदय कृपया अपना इन्टरनेट कनेक्शन चेक करें |", true);
                    }
                }
                else if(checkedId==R.id.rb_other)   //Other
                {
                    RefetypeID="4";
                    if(m_off_ArrayList.size()>0){
                        m_off_ArrayList.clear();
                    }
                    if (ConnectivityReceiver.isConnected()) {
                        getUserDataOfficer();
                    } else {
                        CommonUtility.CommonDialog(getActivity(), "", "महोदय कृपया अपना इन्टरनेट कनेक्शन चेक करें |", true);
                    }
                }
            }
        });
    }

    //=======================================getUserDataOfficer========================================//
    private void getUserDataOfficer() {
        // Shown before the request and dismissed only by the Handler.
        pd.show();
        userId = PreferenceConnector.readString(ctx, "userId", "userId");
        levelId = PreferenceConnector.readString(ctx, "userLevel", "userLevel");
        postId = PreferenceConnector.readString(ctx, "postId", "postId");

        Log.e("ReferenceTypeId", RefetypeID);

        // The query carries the id read in onCreate, a fixed p_resultfor of 1 and the current
        // kind; with the demand button checked it ends in p_refetypeid=2.
        String dashboardDataUrl = AppLink.App_Url + "get-officer-dashboard-mobile?p_userid="+user_id+"&p_resultfor=1&p_refetypeid="+RefetypeID+
                "&api_key=YOUR_API_KEY";
        // the API key is left out of the log
        Log.e("Dashboard Data Url = ", dashboardDataUrl.substring(0, dashboardDataUrl.indexOf("&api_key=")));

        StringRequest request = new StringRequest(Request.Method.GET, dashboardDataUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response_) {
                        // Parsing runs off the main thread; results reach the views only through
                        // the Handler, because views may be changed on the main thread alone.
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    // StringRequest decodes the body with the charset from the
                                    // response headers, falling back to ISO-8859-1. Encoding back
                                    // to ISO-8859-1 recovers the raw bytes, which are then decoded
                                    // as UTF-8 so non-Latin text reads correctly.
                                    final String response = new String(response_.getBytes("ISO-8859-1"), "UTF-8");
                                    JSONObject jsonObject = new JSONObject(response);
                                    Log.e("Response", response);
                                    // The reply must be an object with a "Result" array; a missing
                                    // key throws JSONException, which posts message 2.
                                    JSONArray result = jsonObject.getJSONArray("Result");

                                    for (int i = 0; i < result.length(); i++) {
                                        M_Officer_Dashboard_Model model = new M_Officer_Dashboard_Model();
                                        JSONObject obj = result.getJSONObject(i);
                                        // Every field is read with getString, so one missing key
                                        // in any row stops the loop with message 2, while rows
                                        // added before it stay in the list.
                                        model.setCompType(obj.getString("comp_type"));
                                        model.setDisplayHeader(obj.getString("display_header"));
                                        model.setDisplayHeader_Code(obj.getString("displayheadercode"));
                                        model.setGrossTotal(obj.getString("totalcom"));
                                        model.setTotal_ATRS(obj.getString("total_atrss"));
                                        model.setTotal_Disposed(obj.getString("totaldisposed"));
                                        model.setTotal_Pending(obj.getString("totalpending"));
                                        model.setTotal_TP(obj.getString("totaltp"));
                                        model.setTotal_UnMarked(obj.getString("totalunmarked"));
                                        m_off_ArrayList.add(model);
                                    }

                                    // Posted once, after every row has been added.
                                    handler.sendEmptyMessage(1);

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
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(2);
            }
        });
        // A 120000 ms timeout, 0 retries and a backoff multiplier of 1.0 give one attempt that may
        // take up to two minutes before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(120000,
                0,
                1.0F));
        // Created once and reused by later fetches; onDestroy stops it and clears the field.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(request);
    }

    @Override
    public void onDestroy() {
        // Stopping the queue halts dispatch of any queued requests, and nulling the field lets a
        // later fetch build a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    //=======================================Handler================================================//
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The Handler is made while the fragment is constructed, so it uses that thread's
            // looper and handles messages on the UI thread. The dialog is closed for either code
            // before the views or the error dialog are shown.
            if (pd != null && pd.isShowing())
                pd.dismiss();

            if (msg.what == 1) {
                setData();
            } else if (msg.what == 2) {
                showCommonDialog("Some thing is wrong please try again !");
            }
            // Returning false lets the Handler's own handleMessage run as well, which a plain
            // Handler leaves empty.
            return false;
        }
    });

    private void setData(){
        // Reset here so that showing the same rows again does not double the totals.
        all_Disposed=0; all_Pending=0; all_TP=0; all_grass_total=0;
        for(int i=0;i<m_off_ArrayList.size();i++){
            M_Officer_Dashboard_Model modelObj=m_off_ArrayList.get(i);
            String disposed=modelObj.getTotal_Disposed();
            modelObj.getTotal_ATRS();
            String pending=modelObj.getTotal_Pending();
            String unmarked=modelObj.getTotal_UnMarked();
            String total_tp=modelObj.getTotal_TP();
            String total=modelObj.getGrossTotal();

            all_Disposed=all_Disposed+ Integer.parseInt(disposed);
            // The pending figure adds unmarked rows in: rows with pending 3 and unmarked 2, and
            // pending 1 and unmarked 0, show 6.
            all_Pending=all_Pending+(Integer.parseInt(pending))+ (Integer.parseInt(unmarked));
            all_TP=all_TP+Integer.parseInt(total_tp);
            all_grass_total=all_grass_total+Integer.parseInt(total);
        }
        // Gross total goes to the total view, pending plus unmarked to the lambit view, TP to the
        // defaulter view and disposed to the dispose view.
        tvTotalComplaint.setText(""+all_grass_total);
        tvTotalLambit.setText(""+all_Pending);
        tvTotalDefaulter.setText(""+all_TP);
        tvTotalDispose.setText(""+all_Disposed);
        // A new adapter is built over the shared list and the current kind each time the data is
        // shown.
        OfficerDashboardAdapter officerDashboardAdapter =new OfficerDashboardAdapter(ctx,m_off_ArrayList, RefetypeID);
        complaintTypeList.setAdapter(officerDashboardAdapter);
    }

    /**
     * Offered after any failure. It cannot be dismissed by a touch outside, so the user must pick
     * Retry or Cancel. Cancel only closes it and leaves the views as they were.
     */
    public void showCommonDialog(String str) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity()
        );
        alertDialogBuilder.setMessage(str).setCancelable(false)
                .setPositiveButton("Retry",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                if (ConnectivityReceiver.isConnected()) {
                                    // Retry fetches again for the current kind when online;
                                    // otherwise it shows the no-connection message.
                                    getUserDataOfficer();
                                } else {
                                    CommonUtility.CommonDialog(getActivity(), "", "No internet connection please check your internet connection.", true);
                                }
                            }
                        })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
