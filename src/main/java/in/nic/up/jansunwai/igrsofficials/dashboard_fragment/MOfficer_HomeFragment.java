/*
 * Loads a per-category summary of complaint counts for the logged-in user from a web endpoint and
 * shows four totals plus a row list. A radio group picks a reference type that becomes a query
 * parameter. Each change clears the rows and fetches again. Volley performs the GET, a worker
 * thread parses the JSON, and the parsed rows reach the main thread through a Handler as message 1
 * (success) or 2 (failure). On success setData sums the rows into the totals and binds the list
 * adapter. Because setData writes to views created in initView, a response must not be handled
 * before onCreateView has run.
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
import in.nic.up.jansunwai.igrsofficials.dashboard.DashboardMofficer;
import in.nic.up.jansunwai.igrsofficials.dashboard.MOfficerDashboardAdapter;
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

public class MOfficer_HomeFragment extends Fragment {
    /**
     * Created lazily on the first fetch and reused by later fetches. onDestroy stops it and sets
     * it back to null.
     */
    private RequestQueue requestQueue;


    private String userId, postId, levelId;

    protected TextView tvTotalComplaint, tvTotalDispose, tvTotalLambit, tvTotalDefaulter;

    protected RadioGroup rgComplaintGroup;
    protected RadioButton rb_all, rbComplaint, rbSuggation, rbDemand, rbOther;
    protected ListView complaintTypeList;

    /**
     * Rows currently bound to the list. Only the main-thread handler refills this list, and it is
     * cleared before each new fetch.
     */
    private ArrayList<M_Officer_Dashboard_Model> m_off_ArrayList;
    private ProgressDialog pd;
    /**
     * Static, so the totals are shared by every instance of this class. They are reset to zero in
     * onCreate and again at the start of each setData pass.
     */
    static int all_Disposed = 0, all_Pending = 0, all_TP = 0, all_grass_total = 0;
    /**
     * Reference type sent as refetypeid and passed to the adapter. "0" selects all categories and
     * is the default until a radio button changes it.
     */
    private String RefetypeID = "0";



    int intUserLevel;


    private Context ctx;
    private String userLevel, pass;

    public static MOfficer_HomeFragment newInstance() {
        MOfficer_HomeFragment fragment = new MOfficer_HomeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Preferences are read through the hosting activity. The stored level must be an integer
        // string, or parseInt throws here.
        ctx = getActivity();
        userLevel = PreferenceConnector.readString(ctx, "userLevel", "userLevel");
        intUserLevel = Integer.parseInt(userLevel);
        // Writes to static views owned by the dashboard activity, so that activity must have set
        // them before this fragment is created.
        DashboardMofficer.tv_dashboard_all.setVisibility(View.GONE);
        DashboardMofficer.tv_dashboard_officer.setVisibility(View.GONE);
        // Non-cancelable, so the user cannot dismiss it while a request is in flight. The handler
        // dismisses it when a result or failure message arrives.
        pd = new ProgressDialog(ctx);
        pd.setMessage("कृपया प्रतीक्षा करें.....");
        pd.setCancelable(false);

        m_off_ArrayList = new ArrayList<>();

        all_Disposed = 0;
        all_Pending = 0;
        all_TP = 0;
        all_grass_total = 0;

        // The first fetch starts here, before any view exists. Its rows are applied only when the
        // handler receives the parsed result.
        if (ConnectivityReceiver.isConnected()) {
            getUserDashboard();
        } else {
            CommonUtility.CommonDialog(getActivity(), "", "महोदय कृपया अपना इन्टरनेट कनेक्शन चेक करें |", true);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main__dashboard_, container, false);

        initView(v);

        return v;
    }

    private void initView(View v) {

        tvTotalComplaint = (TextView) v.findViewById(R.id.tv_total_complaint);
        tvTotalDispose = (TextView) v.findViewById(R.id.tv_total_dispose);
        tvTotalLambit = (TextView) v.findViewById(R.id.tv_total_lambit);
        tvTotalDefaulter = (TextView) v.findViewById(R.id.tv_total_defaulter);
        rb_all = (RadioButton) v.findViewById(R.id.rb_all);
        rbComplaint = (RadioButton) v.findViewById(R.id.rb_complaint);
        rbSuggation = (RadioButton) v.findViewById(R.id.rb_suggation);
        rbDemand = (RadioButton) v.findViewById(R.id.rb_demand);
        rbOther = (RadioButton) v.findViewById(R.id.rb_other);

        rgComplaintGroup = (RadioGroup) v.findViewById(R.id.rg_complaint_group);
        complaintTypeList = (ListView) v.findViewById(R.id.complaintTypeList);

        // Each branch sets the type code, empties the current rows and refetches, showing a
        // connectivity dialog when offline. The codes are not in button order: the suggestion
        // button sends "3" and the demand button sends "2".
        rgComplaintGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_all) {
                    RefetypeID = "0";

                    if (m_off_ArrayList.size() > 0)
                        m_off_ArrayList.clear();

                    if (ConnectivityReceiver.isConnected()) {
                        getUserDashboard();
                    } else {
                        CommonUtility.CommonDialog(getActivity(), "", "महोदय कृपया अपना इन्टरनेट कनेक्शन चेक करें |", true);
                    }

                } else if (checkedId == R.id.rb_complaint) {
                    RefetypeID = "1";

                    if (m_off_ArrayList.size() > 0)
                        m_off_ArrayList.clear();

                    if (ConnectivityReceiver.isConnected()) {
                        getUserDashboard();
                    } else {
                        CommonUtility.CommonDialog(getActivity(), "", "महोदय कृपया अपना इन्टरनेट कनेक्शन चेक करें |", true);
                    }

                } else if (checkedId == R.id.rb_suggation) {
                    RefetypeID = "3";

                    if (m_off_ArrayList.size() > 0)
                        m_off_ArrayList.clear();

                    if (ConnectivityReceiver.isConnected()) {
                        getUserDashboard();
                    } else {
                        CommonUtility.CommonDialog(getActivity(), "", "महोदय कृपया अपना इन्टरनेट कनेक्शन चेक करें |", true);
                    }

                } else if (checkedId == R.id.rb_demand) {
                    RefetypeID = "2";

                    if (m_off_ArrayList.size() > 0)
                        m_off_ArrayList.clear();

                    if (ConnectivityReceiver.isConnected()) {
                        getUserDashboard();
                    } else {
                        CommonUtility.CommonDialog(getActivity(), "", "महोदय कृपया अपना इन्टरनेट कनेक्शन चेक करें |", true);
                    }

                } else if (checkedId == R.id.rb_other) {
                    RefetypeID = "4";

                    if (m_off_ArrayList.size() > 0)
                        m_off_ArrayList.clear();

                    if (ConnectivityReceiver.isConnected()) {
                        getUserDashboard();
                    } else {
                        CommonUtility.CommonDialog(getActivity(), "", "महोदय कृपया अपना इन्टरनेट कनेक्शन चेक करें |", true);
                    }

                }

            }
        });

    }

    /**
     * The request URL is rebuilt on every call, so it always uses the latest preferences and the
     * current RefetypeID. The dialog is shown first and stays up until the handler receives
     * message 1 or 2.
     */
    private void getUserDashboard() {
        pd.show();
        userId = PreferenceConnector.readString(ctx, "userId", "userId");
        // The level is re-read into levelId, and postId is also read here. Only userId and
        // RefetypeID go into the request URL.
        levelId = PreferenceConnector.readString(ctx, "userLevel", "userLevel");
        postId = PreferenceConnector.readString(ctx, "postId", "postId");

        String urlName = AppLink.App_Url + "get-dashboard-mofficer?userid=" + userId + "&resultfor=1&refetypeid=" + RefetypeID + "&api_key=YOUR_API_KEY";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, urlName,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {

                        // Parsing runs off the main thread. Results go back only through the
                        // handler, so views are never touched from this thread.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    // Volley decodes the body as ISO-8859-1 when the response
                                    // names no charset. Encoding back to those bytes and decoding
                                    // them as UTF-8 restores multibyte characters such as
                                    // Devanagari labels.
                                    String utf8json = new String(response.getBytes("ISO-8859-1"), "UTF-8");

                                    JSONObject obj = new JSONObject(utf8json);
                                    Log.e("Response", utf8json);

                                    // Every row must contain all nine keys. A missing key throws
                                    // JSONException from getString, and that sends failure message
                                    // 2 instead of a partial list.
                                    JSONArray jsonArray = obj.getJSONArray("Result");
                                    ArrayList<M_Officer_Dashboard_Model> rows = new ArrayList<>();

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        M_Officer_Dashboard_Model m_off_model = new M_Officer_Dashboard_Model();

                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        m_off_model.setCompType(jsonObject.getString("comp_type"));
                                        m_off_model.setDisplayHeader(jsonObject.getString("display_header"));
                                        m_off_model.setDisplayHeader_Code(jsonObject.getString("displayheadercode"));

                                        m_off_model.setGrossTotal(jsonObject.getString("totalcom"));
                                        m_off_model.setTotal_ATRS(jsonObject.getString("total_atrss"));
                                        m_off_model.setTotal_Disposed(jsonObject.getString("totaldisposed"));
                                        m_off_model.setTotal_Pending(jsonObject.getString("totalpending"));
                                        m_off_model.setTotal_TP(jsonObject.getString("totaltp"));
                                        m_off_model.setTotal_UnMarked(jsonObject.getString("totalunmarked"));

                                        rows.add(m_off_model);

                                    }
                                    // Success is signalled only after every row has been parsed;
                                    // the main thread then replaces the list's rows with them.
                                    handler.obtainMessage(1, rows).sendToTarget();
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
                        });
                        thread.start();

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        handler.sendEmptyMessage(2);
                    }
                });

        // Add the request to the RequestQueue.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000, 0, 1f));

        // The queue can be null either before the first fetch or after onDestroy has cleared it,
        // so it is recreated on demand.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(stringRequest);


    }

    @Override
    public void onDestroy() {
        // Stopping the queue halts its dispatchers. Clearing the field makes any later fetch build
        // a fresh queue instead of adding to a stopped one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Handler(Callback) binds to the looper of the thread that constructs the fragment. Messages
     * from the parser thread are therefore handled on that thread, where the views live.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The dialog is dismissed before the message type is checked, so both success and
            // failure end the wait.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                // The list is replaced rather than appended to, so a late response never mixes
                // rows from two fetches.
                m_off_ArrayList.clear();
                m_off_ArrayList.addAll((ArrayList<M_Officer_Dashboard_Model>) msg.obj);
                setData();
            } else if (msg.what == 2) {
                showCommonDialog("Some thing is wrong please try again !");
            } else if (msg.what == 3) {

            } else {

            }
            return false;
        }
    });

    private void setData() {
        // The totals restart from zero on each pass, so repeated fetches do not add up across
        // calls.
        all_Disposed = 0;
        all_Pending = 0;
        all_TP = 0;
        all_grass_total = 0;
        for (int i = 0; i < m_off_ArrayList.size(); i++) {
            M_Officer_Dashboard_Model m_off_model = m_off_ArrayList.get(i);
            String total_Disposed = m_off_model.getTotal_Disposed();
            String total_ATRS = m_off_model.getTotal_ATRS();
            String total_Pending = m_off_model.getTotal_Pending();
            String total_UnMarked = m_off_model.getTotal_UnMarked();
            String total_TP = m_off_model.getTotal_TP();
            String grossTotal = m_off_model.getGrossTotal();

            // Every count field must be an integer string, or parseInt throws. Empty strings and
            // nulls are not skipped.
            all_Disposed = all_Disposed + Integer.parseInt(total_Disposed);
            // Pending includes unmarked items. For example, rows with pending 5 and unmarked 2 and
            // with pending 3 and unmarked 0 give a pending total of 10.
            all_Pending = (all_Pending + Integer.parseInt(total_Pending)) + Integer.parseInt(total_UnMarked);
            all_TP = all_TP + Integer.parseInt(total_TP);
            all_grass_total = all_grass_total + Integer.parseInt(grossTotal);
        }

        // The empty-string prefix turns the int into text. Passing an int directly to setText
        // would treat it as a resource id.
        tvTotalComplaint.setText("" + all_grass_total);
        tvTotalLambit.setText("" + all_Pending);
        tvTotalDefaulter.setText("" + all_TP);
        tvTotalDispose.setText("" + all_Disposed);

        // A new adapter is built from the refilled list on each pass. It also receives the type
        // code in effect when this result arrived.
        MOfficerDashboardAdapter mOfficerDashboardAdapter = new MOfficerDashboardAdapter(ctx, m_off_ArrayList, RefetypeID);
        complaintTypeList.setAdapter(mOfficerDashboardAdapter);

    }

    public void showCommonDialog(final String message) {
        // Returns quietly if the fragment is no longer attached, because a failure message can
        // arrive after the user leaves.
        if (getActivity() == null) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(message).setCancelable(false)
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    // Retry refetches with whatever RefetypeID is selected at that moment. When
                    // offline it shows a connectivity notice instead.
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        if (ConnectivityReceiver.isConnected()) {
                            getUserDashboard();
                        } else {
                            CommonUtility.CommonDialog(getActivity(), "", "No internet connection please check your internet connection.", true);
                        }
                    }
                });
        final AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }
}
