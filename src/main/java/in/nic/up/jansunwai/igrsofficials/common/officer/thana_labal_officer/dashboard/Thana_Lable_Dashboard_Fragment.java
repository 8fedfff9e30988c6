/*
 * Builds an officer dashboard: four totals summed across complaint types, a per-type list, and a
 * notice popup that is shown once per notice id. When a connection is available, onCreate starts
 * two separate Volley POSTs: getUserData for the dashboard rows and getNotificationDoc for the
 * notice. Dashboard rows are parsed on a background thread into m_off_ArrayList and signalled to
 * handler. handler dismisses the progress dialog and either calls setData or shows a Retry dialog.
 * The notice path stores the last shown notice id and a show flag in preferences, and the popup's
 * exit icon clears that flag.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.thana_labal_officer.dashboard;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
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
 * A simple {@link Fragment} subclass.
 */
public class Thana_Lable_Dashboard_Fragment extends Fragment {
    /**
     * Shared by both requests; whichever request runs first creates it, and onDestroy stops it and
     * sets it to null.
     */
    private RequestQueue requestQueue;


    /**
     * Filled by the worker thread and read by setData on the handler's thread; it is cleared
     * before each parse so a Retry does not append to earlier rows.
     */
    private ArrayList<M_Officer_Dashboard_Model> m_off_ArrayList;
    private ProgressDialog pd;
    private Context ctx;
    private String userId, levelId, postId;
    /**
     * Set from AppLink.md5() at each getUserData call and sent as that request's password, while
     * password below is fixed at construction and used only by the notice request.
     */
    private String pass;
    private String password = AppLink.md5();
    protected TextView tvTotalComplaint;
    protected TextView tvTotalDefaulter;
    protected TextView tvTotalDispose;
    protected TextView tvTotalLambit;
    protected ListView complaintTypeList;
    /**
     * These are static, so every instance of this fragment shares them; setData resets them to 0
     * before summing, so each display reflects only the current rows.
     */
    static int all_Pending;
    static int all_Disposed;
    static int all_TP;
    static int all_grass_total;
    protected View rootView;

    public Thana_Lable_Dashboard_Fragment() {
        // Required empty public constructor
    }

    public static Thana_Lable_Dashboard_Fragment newInstance() {

        return new Thana_Lable_Dashboard_Fragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = getActivity();

        // Created once here and reused by every getUserData call, so a Retry shows the same dialog
        // again.
        pd = new ProgressDialog(ctx);
        pd.setMessage("कृपया प्रतीक्षा करें.....");
        pd.setCancelable(false);

        m_off_ArrayList = new ArrayList<>();
        all_Disposed = 0;
        all_Pending = 0;
        all_TP = 0;
        all_grass_total = 0;
        // Both requests start here, before onCreateView runs; setData later writes to the views
        // that initView found, so those views must exist when message 1 is handled.
        if (ConnectivityReceiver.isConnected()) {
            getUserData();
            getNotificationDoc();
        } else {
            CommonUtility.CommonDialog(getActivity(), "", "महोदय कृपया अपना इन्टरनेट कनेक्शन चेक करें |", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_thana__lable, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        tvTotalComplaint = rootView.findViewById(R.id.tv_total_complaint);
        tvTotalDispose = rootView.findViewById(R.id.tv_total_dispose);
        tvTotalLambit = rootView.findViewById(R.id.tv_total_lambit);
        tvTotalDefaulter = rootView.findViewById(R.id.tv_total_defaulter);
        complaintTypeList = rootView.findViewById(R.id.complaintTypeList);

    }

    private void getUserData() {

        pd.show();
        pass = AppLink.md5();
        String base_url = AppLink.App_Url + "GetMOfficerDashboard";
        userId = PreferenceConnector.readString(ctx, "userId", "userId");
        levelId = PreferenceConnector.readString(ctx, "userLevel", "userLevel");
        postId = PreferenceConnector.readString(ctx, "postId", "postId");

        StringRequest dashboardRequest = new StringRequest(Request.Method.POST, base_url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String utfEncode = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject object = new JSONObject(utfEncode);
                            Log.e("Response", utfEncode);

                            if (utfEncode != null) {
                                JSONArray resultArray = object.getJSONArray("Result");
                                // A failure partway through the loop leaves a partial list, but it
                                // also sends message 2, so setData never sees that list.
                                m_off_ArrayList.clear();
                                for (int i = 0; i < resultArray.length(); i++) {
                                    M_Officer_Dashboard_Model model = new M_Officer_Dashboard_Model();
                                    JSONObject modelObj = resultArray.getJSONObject(i);
                                    // Every key must be present in every entry; one missing field
                                    // fails the whole response with JSONException and sends
                                    // message 2.
                                    model.setCompType(modelObj.getString("CompType"));
                                    model.setDisplayHeader(modelObj.getString("DisplayHeader"));
                                    model.setDisplayHeader_Code(modelObj.getString("DisplayHeader_Code"));
                                    model.setGrossTotal(modelObj.getString("GrossTotal"));
                                    model.setTotal_ATRS(modelObj.getString("Total_ATRS"));
                                    model.setTotal_Disposed(modelObj.getString("Total_Disposed"));
                                    model.setTotal_Pending(modelObj.getString("Total_Pending"));
                                    model.setTotal_TP(modelObj.getString("Total_TP"));
                                    model.setTotal_UnMarked(modelObj.getString("Total_UnMarked"));

                                    m_off_ArrayList.add(model);
                                }
                                handler.sendEmptyMessage(1);
                            } else {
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
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(2);
            }
        }) {
            @Override

            protected Map<String, String> getParams() {

                Map<String, String> map = new HashMap<String, String>();

                map.put("UserId", userId);
                map.put("levelId", levelId);
                map.put("postId", postId);
                // UserType is fixed to OFFICER, and the user id goes under the capitalised key
                // UserId.
                map.put("UserType", "OFFICER");
                map.put("password", pass);


                return map;
            }
        };

        // 120000 ms timeout and no retries; a timeout reaches onErrorResponse and sends message 2.
        dashboardRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(dashboardRequest);
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                setData();
            } else if (msg.what == 2) {
                // Any failure, network or parse, shows a non-cancelable dialog whose Retry repeats
                // only getUserData, not the notice request.
                showCommonDialog("Some thing is wrong please try again !");
            }
            return false;
        }
    });

    /**
     * Each row's counts arrive as strings and are summed with Integer.parseInt, so a non-numeric
     * count throws NumberFormatException on the handler's thread.
     */
    private void setData() {

        all_Disposed = 0;
        all_Pending = 0;
        all_TP = 0;
        all_grass_total = 0;
        for (int i = 0; i < m_off_ArrayList.size(); i++) {
            M_Officer_Dashboard_Model m_off = m_off_ArrayList.get(i);

            String total_Disposed = m_off.getTotal_Disposed();
            m_off.getTotal_ATRS();
            String total_Pending = m_off.getTotal_Pending();
            String total_UnMarked = m_off.getTotal_UnMarked();
            String total_TP = m_off.getTotal_TP();
            String grossTotal = m_off.getGrossTotal();

            all_Disposed += Integer.parseInt(total_Disposed);
            // Pending includes unmarked complaints: rows with Total_Pending 5 and Total_UnMarked
            // 2, then 3 and 0, give all_Pending 10.
            all_Pending += Integer.parseInt(total_Pending) + Integer.parseInt(total_UnMarked);
            all_TP += Integer.parseInt(total_TP);
            all_grass_total += Integer.parseInt(grossTotal);

        }

        tvTotalComplaint.setText(all_grass_total + "");
        tvTotalLambit.setText(all_Pending + "");
        // The defaulter box shows the summed Total_TP values.
        tvTotalDefaulter.setText(all_TP + "");
        tvTotalDispose.setText(all_Disposed + "");

        OfficerDashboardAdapter dashboardAdapter = new OfficerDashboardAdapter(ctx, m_off_ArrayList,"1");
        complaintTypeList.setAdapter(dashboardAdapter);
    }

    public void showCommonDialog(String message) {
        // Returns when the fragment is detached, since the builder needs an Activity context.
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Connectivity is checked again on Retry; without a connection a message
                        // is shown instead of a new request.
                        if (ConnectivityReceiver.isConnected()) {
                            getUserData();
                        } else {
                            CommonUtility.CommonDialog(getActivity(), "", "No internet connection please check your internet connection.", true);
                        }
                    }
                });

        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    public void getNotificationDoc() {

        String base_url = AppLink.App_Url + "getImportentNoticeOfficer";
        Log.e("Final Url for otp", base_url);

        StringRequest noticeRequest = new StringRequest(Request.Method.POST, base_url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String utfEncode = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject jsonObject = new JSONObject(utfEncode);
                            Log.e("Response", utfEncode);

                            final String show;
                            final String notiId;
                            final String subject;
                            final String msz;
                            if (utfEncode != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                // Only the first Result entry is used; an empty array shows
                                // nothing.
                                if (jsonArray.length() != 0) {
                                    JSONObject obj = jsonArray.getJSONObject(0);

                                    subject = obj.getString("subject");
                                    msz = obj.getString("message");
                                    show = obj.getString("show");
                                    obj.getString("new_noti");
                                    notiId = obj.getString("notificationId");

                                    // The preference under key "1" is the show flag; a
                                    // notificationId different from the stored notiId resets it to
                                    // "1".
                                    if (!PreferenceConnector.readString(ctx, "notiId", "notiId").equals(notiId)) {
                                        PreferenceConnector.writeString(ctx, "1", "1");
                                    }

                                    // Trace: stored notiId A, server sends B with show "1", so the
                                    // flag becomes "1", the popup opens and B is stored. Closing
                                    // with the exit icon writes "0", so B stays hidden until a
                                    // different id arrives. If the popup is not closed through the
                                    // icon, the flag stays "1" and B shows again on the next load.
                                    if (PreferenceConnector.readString(ctx, "1", "1").equals("1") && show.equals("1")) {
                                        // Dialogs must be built on the UI thread, and this code
                                        // runs on the worker thread, hence runOnUiThread.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showPopup(subject, msz);
                                                PreferenceConnector.writeString(ctx, "notiId", notiId);
                                            }
                                        });
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Errors here are only logged; the notice request has no retry and shows no
                // dialog.
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> map = new HashMap<String, String>();

                // Only the password is sent; the notice request carries no user fields.
                map.put("password", password);


                return map;
            }
        };

        noticeRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(noticeRequest);
    }

    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Held in a field so the exit icon's listener can dismiss the dialog; each showPopup call
     * replaces it.
     */
    private AlertDialog alertDialog;

    public void showPopup(final String subject, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.full_screen_popup, null);

        alertDialogBuilder.setView(view);

        alertDialog = alertDialogBuilder.create();

        ImageView ivExit = view.findViewById(R.id.iv_exit);
        TextView tvSubject = view.findViewById(R.id.tv_subject);
        TextView tvMessage = view.findViewById(R.id.tv_message);

        tvMessage.setText(message);
        tvSubject.setText(subject);

        ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Writes "0" to the show flag, so the same notification id does not open the popup
                // again.
                PreferenceConnector.writeString(ctx, "1", "0");
            }
        });

        // The window is sized to match its parent in both directions; since the dialog is not
        // cancelable, only the exit icon closes it.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setCancelable(false);

        alertDialog.show();
    }
}
