/*
 * Shows a dashboard of complaint counts for the signed-in officer, fetched from the server and
 * filtered by the reference type picked in a radio group. Each fetch goes through
 * getUserDashboard, which sends a Volley GET, parses the JSON on a worker thread and posts the
 * parsed rows to the handler. The handler runs on the looper that created it, replaces
 * m_off_ArrayList and calls setData, which sums the counts into the four totals and rebuilds the
 * list adapter. RefetypeID is the state shared by these steps: the radio listener sets it before a
 * fetch, and both the URL and the adapter read it.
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
import in.nic.up.jansunwai.igrsofficials.dashboard.MOfficerAllDashboardAdapter;
import in.nic.up.jansunwai.igrsofficials.model.M_Officer_Dashboard_Model;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.ConnectivityReceiver;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be attached to a DashboardMofficer activity, because onCreate reads that class's static
 * header views.
 */
public class MOfficer_All_Complaint_HomeFragment extends Fragment {
    private RequestQueue requestQueue;

    // levels
    int intUserLevel;
    // String
    private String userId;
    private String userLevel;
    /**
     * Filter code sent as refetypeid and passed to the adapter; "0" matches the "all" button, so
     * the first fetch in onCreate is unfiltered.
     */
    private String RefetypeID = "0";

    private ProgressDialog pd;
    /**
     * Written only from the handler and the radio listener, so it is only changed on the thread
     * that runs those callbacks, never on the parsing thread.
     */
    private ArrayList<M_Officer_Dashboard_Model> m_off_ArrayList;
    /**
     * These totals are static, so every instance of this fragment shares them; onCreate and
     * setData both reset them to zero before use.
     */
    static int all_Disposed;
    static int all_Pending;
    static int all_TP;
    static int all_grass_total;

    private Context ctx;
    // textView
    protected TextView tvTotalComplaint;
    protected TextView tvTotalDispose;
    protected TextView tvTotalLambit;
    protected TextView tvTotalDefaulter;
    // radioButton
    protected RadioButton rb_all;
    protected RadioButton rbComplaint;
    protected RadioButton rbSuggation;
    protected RadioButton rbDemand;
    protected RadioButton rbOther;
    // Radio Group
    protected RadioGroup rgComplaintGroup;
    // List View
    protected ListView complaintTypeList;

    public static MOfficer_All_Complaint_HomeFragment newInstance() {
        return new MOfficer_All_Complaint_HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = getActivity();
        userLevel = PreferenceConnector.readString(ctx, "userLevel", "userLevel");
        // The stored userLevel must be a numeric string; if the preference is missing, the default
        // "userLevel" makes parseInt throw NumberFormatException.
        intUserLevel = Integer.parseInt(userLevel);

        DashboardMofficer.tv_dashboard_all.setVisibility(View.GONE);
        DashboardMofficer.tv_dashboard_officer.setVisibility(View.GONE);

        pd = new ProgressDialog(getActivity());
        pd.setMessage("कृपया प्रतीक्षा करें.....");
        pd.setCancelable(false);
        m_off_ArrayList = new ArrayList<>();

        all_Disposed = 0;
        all_Pending = 0;
        all_TP = 0;
        all_grass_total = 0;

        // The fetch starts here, before onCreateView has built the views. setData touches those
        // views only when the handler delivers the response, which comes after this method
        // returns.
        if (ConnectivityReceiver.isConnected()) {
            getUserDashboard();
        } else {
            CommonUtility.CommonDialog(getActivity(), "", "महोदय कृपया अपना इन्टरनेट कनेक्शन चेक करें |", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main__dashboard_, container, false);
        initView(root);
        return root;
    }

    private void initView(View root) {
        tvTotalComplaint = root.findViewById(R.id.tv_total_complaint);
        tvTotalDispose = root.findViewById(R.id.tv_total_dispose);
        tvTotalLambit = root.findViewById(R.id.tv_total_lambit);
        tvTotalDefaulter = root.findViewById(R.id.tv_total_defaulter);

        // radioButton
        rb_all = root.findViewById(R.id.rb_all);
        rbComplaint = root.findViewById(R.id.rb_complaint);
        rbSuggation = root.findViewById(R.id.rb_suggation);
        rbDemand = root.findViewById(R.id.rb_demand);
        rbOther = root.findViewById(R.id.rb_other);

        // RadioGroup
        rgComplaintGroup = root.findViewById(R.id.rg_complaint_group);

        // List view
        complaintTypeList = root.findViewById(R.id.complaintTypeList);

        // Every branch follows the same steps: set RefetypeID, empty the list, then fetch or show
        // the offline dialog. The codes do not follow button order: all=0, complaint=1, demand=2,
        // suggestion=3, other=4.
        rgComplaintGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_all) {
                    RefetypeID = "0";
                    // The list is emptied before the new response arrives. The handler clears it
                    // again before filling it, so an older list never mixes with new rows.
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
     * Built with the looper of the thread that constructs the fragment. Message 1 carries the
     * parsed rows and message 2 asks for the retry dialog. The progress dialog is dismissed first
     * for every message.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (pd != null) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }

            if (msg.what == 1) {
                m_off_ArrayList.clear();
                // Unchecked cast; only the parsing thread sends what=1, and it always sends an
                // ArrayList of dashboard models.
                m_off_ArrayList.addAll((ArrayList<M_Officer_Dashboard_Model>) msg.obj);
                setData();
            } else if (msg.what == 2) {
                showCommonDialog("Some thing is wrong please try again !");
            } else {

            }
            // Returning false lets Handler.handleMessage run as well; the base Handler does
            // nothing there.
            return false;
        }
    });

    private void getUserDashboard() {
        // Shown on every call, including retries. Only a message to the handler dismisses it.
        pd.show();
        // The user id is read again on each call instead of being kept from onCreate.
        userId = PreferenceConnector.readString(ctx, "userId", "userId");

        // resultfor is always 1 here; only refetypeid changes between fetches.
        String url = AppLink.App_Url + "get-dashboard-mofficer-all?userid=" + userId + "&resultfor=1&refetypeid=" + RefetypeID + "&api_key=YOUR_API_KEY";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // Parsing runs off the main thread. The result goes back through the handler and
                // not by touching views directly, because views must only be changed on their own
                // thread.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Volley's StringRequest decodes the body as ISO-8859-1 when the
                            // response names no charset. Encoding it back to ISO-8859-1 gets the
                            // original bytes, which are then decoded as UTF-8 so Devanagari text
                            // survives.
                            String responseText = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            JSONObject jsonObject = new JSONObject(responseText);
                            Log.e("Response", "" + responseText);
                            // A missing "Result" array, or a row without one of the nine keys read
                            // below, throws JSONException, which leads to message 2 and the retry
                            // dialog.
                            JSONArray jsonArray = jsonObject.getJSONArray("Result");
                            ArrayList<M_Officer_Dashboard_Model> rows = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                M_Officer_Dashboard_Model m_off_model = new M_Officer_Dashboard_Model();
                                JSONObject innerJsonObject = jsonArray.getJSONObject(i);
                                m_off_model.setCompType(innerJsonObject.getString("comp_type"));
                                m_off_model.setDisplayHeader(innerJsonObject.getString("display_header"));
                                m_off_model.setDisplayHeader_Code(innerJsonObject.getString("displayheadercode"));
                                m_off_model.setGrossTotal(innerJsonObject.getString("totalcom"));
                                m_off_model.setTotal_ATRS(innerJsonObject.getString("total_atrss"));
                                m_off_model.setTotal_Disposed(innerJsonObject.getString("totaldisposed"));
                                m_off_model.setTotal_Pending(innerJsonObject.getString("totalpending"));
                                m_off_model.setTotal_TP(innerJsonObject.getString("totaltp"));
                                m_off_model.setTotal_UnMarked(innerJsonObject.getString("totalunmarked"));
                                // Rows are collected locally; the main thread replaces the
                                // contents of m_off_ArrayList with them.
                                rows.add(m_off_model);
                            }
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Network errors and timeouts take the same retry-dialog path as bad JSON.
                handler.sendEmptyMessage(2);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("api-key", "YOUR_API_KEY");
                Log.e("headers ", "" + headers.keySet());
                return headers;
            }
        };
        // Timeout of 120000 ms (two minutes), with zero retries, so a slow server gets one
        // attempt. The backoff multiplier of 1.0 has no effect because no retry happens.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        // The request queue is built once per screen and stopped in onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    public void onDestroy() {
        // Stopping the queue halts its dispatchers. Setting it to null means any later
        // getUserDashboard call would build a fresh queue instead of adding to the stopped one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Totals are rebuilt from zero on each call, so filtering repeatedly never adds to earlier
     * sums.
     */
    private void setData() {
        all_Disposed = 0;
        all_Pending = 0;
        all_TP = 0;
        all_grass_total = 0;
        for(int i=0;i<m_off_ArrayList.size();i++){
            M_Officer_Dashboard_Model m_off_model = m_off_ArrayList.get(i);
            String total_Disposed = m_off_model.getTotal_Disposed();
            String total_ATRS = m_off_model.getTotal_ATRS();
            String total_Pending = m_off_model.getTotal_Pending();
            String total_UnMarked = m_off_model.getTotal_UnMarked();
            String total_TP = m_off_model.getTotal_TP();
            String grossTotal = m_off_model.getGrossTotal();

            // Each count must parse as an int; a non-numeric value throws NumberFormatException
            // here on the handler's thread, where nothing catches it.
            all_Disposed = all_Disposed + Integer.parseInt(total_Disposed);
            // Pending includes unmarked items. For example, rows with pending 2 and 1 and unmarked
            // 1 and 0 give 2+1+1+0 = 4, while disposed counts of 5 and 3 give 8. ATRS and display
            // fields are read but not totalled.
            all_Pending = all_Pending + Integer.parseInt(total_Pending)+Integer.parseInt(total_UnMarked);
            all_TP = all_TP + Integer.parseInt(total_TP);
            all_grass_total = all_grass_total + Integer.parseInt(grossTotal);
        }
        tvTotalComplaint.setText(""+all_grass_total);
        tvTotalLambit.setText(""+all_Pending);
        tvTotalDefaulter.setText(""+all_TP);
        tvTotalDispose.setText(""+all_Disposed);
        // A new adapter is built for each result set, and it receives RefetypeID so its rows
        // reflect the current filter.
        MOfficerAllDashboardAdapter mOfficerDashboardAdapter = new MOfficerAllDashboardAdapter(ctx, m_off_ArrayList, RefetypeID);
        complaintTypeList.setAdapter(mOfficerDashboardAdapter);
    }

    public void showCommonDialog(String results) {
        // Returns early when the fragment is detached, because the dialog needs an activity
        // context. A late network response then shows nothing.
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Retry repeats the fetch with the current RefetypeID; the dialog cannot be dismissed any
        // other way because both cancel options are off.
        builder.setMessage(results).setCancelable(false).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                dialog.cancel();
                if (ConnectivityReceiver.isConnected()) {
                    getUserDashboard();
                } else {
                    CommonUtility.CommonDialog(getActivity(), "", "No internet connection please check your internet connection.", true);
                }
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
