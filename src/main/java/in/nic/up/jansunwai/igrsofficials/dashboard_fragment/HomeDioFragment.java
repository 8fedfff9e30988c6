/*
 * Shows a complaint dashboard. It looks up a user id for the district stored in preferences,
 * fetches per-category complaint counts for that id, and writes each category's totaltp figure
 * into a tile. Volley delivers each reply, a new worker thread parses it, and a Handler brings the
 * result back to close the progress dialog and either fill the tiles or offer a retry. Tapping a
 * tile's row opens a full-screen dialog with that category's five counts and a bar chart. Tapping
 * the count itself opens the officer list screen for a fixed complaint type. A separate request
 * fetches an important notice and shows it once per notice id, using preference keys to track it.
 */
package in.nic.up.jansunwai.igrsofficials.dashboard_fragment;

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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.androidquery.AQuery;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.officer.defaltar_officer.Defaltar_Officer_List_Activity;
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
 * State shared across threads lives in the fields: worker threads fill m_off_ArrayList and set
 * userId, and the handler and click listeners read them on the thread that created the handler.
 */
public class HomeDioFragment extends Fragment {
    private RequestQueue requestQueue;

    private LinearLayout  ll_cm_next, ll_online, ll_dm, ll_sp, ll_pg_portal, ll_tehsil, ll_csc, ll_shasan;
    private TextView total_cm, total_online, total_dm, total_sp, total_pg_portal, total_tehsil, total_csc, user_name, total_shasan;
    private AQuery aQuery;
    private ProgressDialog pd;
    private Context ctx;
    /**
     * password is computed once, when the fragment object is built, and is sent only as the form
     * field of the notice request.
     */
    private String districtId, password = AppLink.md5(), userId, dmId, postId, levelId, pass;

    /**
     * Holds one model per dashboard category from the server reply. Every row click searches it by
     * displayheadercode, so until getUserDetails has parsed a reply the list is empty and row
     * clicks open nothing.
     */
    private ArrayList<M_Officer_Dashboard_Model> m_off_ArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ctx = getActivity();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_dashboard_dio, container, false);

        districtId = PreferenceConnector.readString(ctx, "district_id", "district_id");

        ll_cm_next = (LinearLayout) view.findViewById(R.id.ll_cm_next);
        ll_online = (LinearLayout) view.findViewById(R.id.ll_online);
        ll_dm = (LinearLayout) view.findViewById(R.id.ll_dm);
        ll_sp = (LinearLayout) view.findViewById(R.id.ll_sp);
        ll_pg_portal = (LinearLayout) view.findViewById(R.id.ll_pg_portal);
        ll_tehsil = (LinearLayout) view.findViewById(R.id.ll_tehsil);
        ll_csc = (LinearLayout) view.findViewById(R.id.ll_csc);
        ll_shasan = (LinearLayout) view.findViewById(R.id.ll_shasan);

        total_cm = (TextView) view.findViewById(R.id.total_cm);
        total_online = (TextView) view.findViewById(R.id.total_online);
        total_dm = (TextView) view.findViewById(R.id.total_dm);
        total_sp = (TextView) view.findViewById(R.id.total_sp);
        total_pg_portal = (TextView) view.findViewById(R.id.total_pg_portal);
        total_tehsil = (TextView) view.findViewById(R.id.total_tehsil);
        total_csc = (TextView) view.findViewById(R.id.total_csc);

        user_name = (TextView) view.findViewById(R.id.user_name);
        total_shasan = (TextView) view.findViewById(R.id.total_shasan);


        dmId = PreferenceConnector.readString(ctx, "dm_userid", "dm_userid");

        aQuery = new AQuery(ctx);
        // getDmId shows this dialog, and the handler closes it when any message arrives. Making it
        // non-cancelable stops the user from dismissing it with back while the two chained
        // requests run.
        pd = new ProgressDialog(ctx);
        pd.setMessage("Loading please wait...");
        pd.setCancelable(false);

        m_off_ArrayList = new ArrayList<>();

        // Both loads start together and finish independently. getDmId chains into getUserDetails
        // and drives the tiles and the progress dialog, while getNotificationDoc can only show the
        // notice popup. When offline, neither runs and the tiles keep the text from the layout.
        if (ConnectivityReceiver.isConnected()) {
            getDmId();
            getNotificationDoc();
        } else {
            CommonUtility.CommonDialog(getActivity(), "", "No internet connection please check your internet connection.", true);
        }

        // Each row listener takes the first model whose code matches its tile and opens the detail
        // dialog at that index with the tile's title. If the code is absent or nothing has loaded
        // yet, the loop ends without a dialog.
        ll_cm_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < m_off_ArrayList.size(); ++i) {
                    M_Officer_Dashboard_Model m = m_off_ArrayList.get(i);

                    String displayHeader = m.getDisplayHeader_Code();

                    if (displayHeader.equals("CM")) {
                        dialog_cm(i,"मुख्य मंत्री सन्दर्भ");
                        break;
                    }
                }
            }
        });

        ll_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < m_off_ArrayList.size(); ++i) {
                    M_Officer_Dashboard_Model m = m_off_ArrayList.get(i);

                    String displayHeader = m.getDisplayHeader_Code();

                    if (displayHeader.equals("ONLINE")) {
                        dialog_cm(i,"ऑनलाइन प्राप्त सन्दर्भ");
                        break;
                    }
                }
            }
        });

        ll_dm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < m_off_ArrayList.size(); ++i) {
                    M_Officer_Dashboard_Model m = m_off_ArrayList.get(i);

                    String displayHeader = m.getDisplayHeader_Code();

                    if (displayHeader.equals("DM")) {
                        dialog_cm(i,"जिलाधिकारी सन्दर्भ");
                        break;
                    }
                }
            }
        });

        ll_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < m_off_ArrayList.size(); ++i) {
                    M_Officer_Dashboard_Model m = m_off_ArrayList.get(i);

                    String displayHeader = m.getDisplayHeader_Code();

                    if (displayHeader.equals("SP")) {
                        dialog_cm(i,"वरिष्ठ पुलिस अधीक्षक सन्दर्भ");
                        break;
                    }
                }
            }
        });

        ll_pg_portal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < m_off_ArrayList.size(); ++i) {
                    M_Officer_Dashboard_Model m = m_off_ArrayList.get(i);

                    String displayHeader = m.getDisplayHeader_Code();

                    if (displayHeader.equals("PG_PORTAL")) {
                        dialog_cm(i,"भारत सरकार पी.जी पोर्टल सन्दर्भ");
                        break;
                    }
                }
            }
        });

        ll_tehsil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < m_off_ArrayList.size(); ++i) {
                    M_Officer_Dashboard_Model m = m_off_ArrayList.get(i);

                    String displayHeader = m.getDisplayHeader_Code();

                    if (displayHeader.equals("TEHSIL")) {
                        dialog_cm(i,"सम्पूर्ण समाधान दिवस सन्दर्भ");
                        break;
                    }
                }
            }
        });

        ll_csc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < m_off_ArrayList.size(); ++i) {
                    M_Officer_Dashboard_Model m = m_off_ArrayList.get(i);

                    String displayHeader = m.getDisplayHeader_Code();

                    // The handler writes total_csc for any code it does not recognise. This click,
                    // though, only opens a row whose code is exactly CSC.
                    if (displayHeader.equals("CSC")) {
                        dialog_cm(i,"सी.एस.सी / लोकवाणी सन्दर्भ");
                        break;
                    }
                }
            }
        });

        ll_shasan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < m_off_ArrayList.size(); ++i) {
                    M_Officer_Dashboard_Model m = m_off_ArrayList.get(i);

                    String displayHeader = m.getDisplayHeader_Code();

                    // The shasan tile is keyed by the code BR in both this search and the handler,
                    // not by a code named after the tile.
                    if (displayHeader.equals("BR")) {
                        dialog_cm(i,"शासन/राजस्व परिषद्/निदेशालय सन्दर्भ");
                        break;
                    }
                }
            }
        });

        // A tap on a count skips the dialog and opens Defaltar_Officer_List_Activity. It passes a
        // compType string fixed for that tile, the tile's title, and displayType TP. None of these
        // depend on the loaded list, so count taps work even before the dashboard reply arrives.
        total_cm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ctx, Defaltar_Officer_List_Activity.class);
                i.putExtra("compType", "1");
                i.putExtra("title","मुख्य मंत्री सन्दर्भ");
                i.putExtra("displayType", "TP");
                startActivity(i);
            }
        });


        total_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ctx, Defaltar_Officer_List_Activity.class);
                i.putExtra("compType", "4");
                i.putExtra("title","ऑनलाइन सन्दर्भ");
                i.putExtra("displayType", "TP");
                startActivity(i);
            }
        });


        total_dm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ctx, Defaltar_Officer_List_Activity.class);
                i.putExtra("compType", "2");
                i.putExtra("title","जिलाधिकारी सन्दर्भ");
                i.putExtra("displayType", "TP");
                startActivity(i);
            }
        });


        total_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ctx, Defaltar_Officer_List_Activity.class);
                i.putExtra("compType", "10");
                i.putExtra("title","वरिष्ठ पुलिस अधीक्षक सन्दर्भ");
                i.putExtra("displayType", "TP");
                startActivity(i);
            }
        });

        total_csc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ctx, Defaltar_Officer_List_Activity.class);
                i.putExtra("compType", "5");
                i.putExtra("title","सी.एस.सी / लोकवाणी सन्दर्भ");
                i.putExtra("displayType", "TP");
                startActivity(i);
            }
        });

        total_pg_portal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ctx, Defaltar_Officer_List_Activity.class);
                i.putExtra("compType", "6");
                i.putExtra("title","भारत सरकार पी.जी पोर्टल सन्दर्भ");
                i.putExtra("displayType", "TP");
                startActivity(i);
            }
        });


        total_shasan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ctx, Defaltar_Officer_List_Activity.class);
                i.putExtra("compType", "8");
                i.putExtra("title","शासन/राजस्व परिषद्/निदेशालय सन्दर्भ");
                i.putExtra("displayType", "TP");
                startActivity(i);
            }
        });

        total_tehsil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ctx, Defaltar_Officer_List_Activity.class);
                i.putExtra("compType", "3");
                i.putExtra("title","सम्पूर्ण समाधान दिवस सन्दर्भ");
                i.putExtra("displayType", "TP");
                startActivity(i);
            }
        });


        return view;

    }

    /**
     * Builds the full-screen breakdown for list index i, which must come from a search of
     * m_off_ArrayList. Each count string is shown as text as it stands and is also parsed to a
     * float for its bar. A count that is not a valid number throws NumberFormatException before
     * the dialog appears, and nothing in this method catches it.
     */
    public void dialog_cm(int i, String header) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ctx);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dashboard_complaint_dialog, null);
        builder.setView(dialogView);
        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();

        TextView hed = (TextView) dialogView.findViewById(R.id.hed);
        TextView tv_defalter = (TextView) dialogView.findViewById(R.id.tv_defalter);
        TextView tv_samay = (TextView) dialogView.findViewById(R.id.tv_samay);
        TextView tv_cmoffice = (TextView) dialogView.findViewById(R.id.tv_cmoffice);
        TextView nistarit = (TextView) dialogView.findViewById(R.id.nistarit);
        TextView anmark = (TextView) dialogView.findViewById(R.id.anmark);

        TextView total = (TextView) dialogView.findViewById(R.id.total);


        M_Officer_Dashboard_Model m = m_off_ArrayList.get(i);


        String total_tp = m.getTotal_TP();
        float nothandleValue = Float.parseFloat(total_tp);

        String total_pending = m.getTotal_Pending();
        float pendinghandleValue = Float.parseFloat(total_pending);

        String total_atrs = m.getTotal_ATRS();
        float inProcessValue = Float.parseFloat(total_atrs);

        String total_disposed = m.getTotal_Disposed();
        float disposedValue = Float.parseFloat(total_disposed);

        String total_unmark = m.getTotal_UnMarked();
        float unmarkValue = Float.parseFloat(total_unmark);

        String total_com = m.getGrossTotal();
        Float.parseFloat(total_com);


        hed.setText(header);
        tv_defalter.setText(total_tp);
        tv_samay.setText(total_pending);
        tv_cmoffice.setText(total_atrs);
        nistarit.setText(total_disposed);
        anmark.setText(total_unmark);
        total.setText(total_com);


        BarChart chart = (BarChart) dialogView.findViewById(R.id.chart);

        // The labels A to E match entry indexes 0 to 4 in getDataSet, in the order totaltp,
        // totalpending, total_atrss, totaldisposed, totalunmarked. For counts 12, 5, 3, 40 and 0,
        // the bars are 12 at A, 5 at B, 3 at C, 40 at D and 0 at E.
        BarData data = new BarData(getXAxisValues(), getDataSet(nothandleValue, pendinghandleValue, inProcessValue, disposedValue, unmarkValue));
        chart.setData(data);
        chart.setDescription("Chart");
        // Both axes animate over two seconds. invalidate makes the chart redraw with the data just
        // set.
        chart.animateXY(2000, 2000);
        chart.invalidate();

        ImageView iv_exit = (ImageView) dialogView.findViewById(R.id.iv_exit);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        // The window is stretched to fill the screen before show. Touches outside do not close it,
        // but back and the exit image both cancel it.
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.show();
    }


    /**
     * Puts the five counts into one BarDataSet as entries at x indexes 0 to 4, in a fixed order
     * that must stay aligned with getXAxisValues. Because all bars share one data set, the
     * COLORFUL_COLORS palette is applied to the entries in turn, which gives neighbouring bars
     * different colours. The empty label leaves the legend entry without text.
     */
    private ArrayList<BarDataSet> getDataSet(float nothandleValue, float pendinghandleValue, float inProcessValue, float disposedValue, float unmarkValue) {
        ArrayList<BarDataSet> dataSets = null;

        ArrayList<BarEntry> valueSet = new ArrayList<>();
        valueSet.add(new BarEntry(nothandleValue, 0));
        valueSet.add(new BarEntry(pendinghandleValue, 1));
        valueSet.add(new BarEntry(inProcessValue, 2));
        valueSet.add(new BarEntry(disposedValue, 3));
        valueSet.add(new BarEntry(unmarkValue, 4));


        BarDataSet barDataSet = new BarDataSet(valueSet, "");
        barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);

        dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        return dataSets;
    }

    /**
     * Returns one label per bar index. The count and order here must match the five entries built
     * in getDataSet.
     */
    private ArrayList<String> getXAxisValues() {
        ArrayList<String> xAxis = new ArrayList<>();

        xAxis.add("A");
        xAxis.add("B");
        xAxis.add("C");
        xAxis.add("D");
        xAxis.add("E");

        return xAxis;
    }

    /**
     * First step of the dashboard load. It shows the progress dialog, asks the server for the user
     * id tied to districtId, saves that id under dm_userid and passes it to getUserDetails. A
     * failed request or an unparsable reply sends message 2, so the handler closes the dialog and
     * offers Retry.
     */
    private void getDmId() {
        pd.show();

        pass = AppLink.md5();

        String url = AppLink.App_Url + "get/get-dm-userid?districtid=" + districtId;

        StringRequest sr = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(final String response)
            {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Re-encoding the Volley string as ISO-8859-1 turns each char back
                            // into its original byte, and decoding those bytes as UTF-8 then reads
                            // multi-byte text correctly when Volley had decoded the body as
                            // ISO-8859-1. Every Java platform must support both charsets, so the
                            // UnsupportedEncodingException branch is not expected to run.
                            String json = new String(response.getBytes("ISO-8859-1"),"UTF-8");
                            JSONObject jsonObject = new JSONObject(json);
                            Log.e("Response", json);

                            JSONArray resultArray = jsonObject.getJSONArray("Result");
                            // When Result has several rows, each one overwrites userId, so the
                            // last row's r_userid is used. With an empty array, userId keeps its
                            // previous value, which is null on the first load.
                            for (int i = 0; i < resultArray.length(); i++) {

                                JSONObject jsonObject1 = resultArray.getJSONObject(i);
                                userId = jsonObject1.getString("r_userid");

                            }

                            PreferenceConnector.writeString(ctx, "dm_userid", userId);

                            // This runs on the worker thread. getUserDetails only builds and
                            // queues a request, and its reply is parsed on yet another new thread.
                            // The progress dialog stays up across both requests.
                            getUserDetails(userId);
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
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(2);
            }
        }) {


            // Adds the api-key header to the request. No body parameters are sent, because the
            // district id travels in the query string.
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("api-key", "YOUR_API_KEY");
                return headers;
            }
        };

        int socketTimeout = 2 * 60000; // two minutes, no retries
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        sr.setRetryPolicy(policy);
        // The request queue is built once per screen and stopped in onDestroy.
        getRequestQueue().add(sr);
    }

    /**
     * Fetches the dashboard rows for userId, with p_resultfor fixed at 1 and p_refetypeid fixed at
     * 0. Each Result object becomes one model appended to m_off_ArrayList. If any key is missing,
     * getString throws JSONException. That stops the loop with the earlier rows already added and
     * sends message 2 instead of 1.
     */
    private void getUserDetails(String userId) {

        String url = AppLink.App_Url + "get/get-officer-dashboard-mobile?p_userid=" + userId + "&p_resultfor=" + 1 + "&p_refetypeid=" + 0;

        levelId = PreferenceConnector.readString(ctx, "userLevel", "userLevel");

        StringRequest sr = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run()
                    {
                        try
                        {
                            String json = new String(response.getBytes("ISO-8859-1"),"UTF-8");
                            JSONObject jsonObject = new JSONObject(json);
                            Log.e("Response", json);
                            JSONArray resultArray = jsonObject.getJSONArray("Result");
                            for (int i = 0; i < resultArray.length(); i++)
                            {

                                JSONObject jsonObject1 = resultArray.getJSONObject(i);
                                M_Officer_Dashboard_Model m = new M_Officer_Dashboard_Model();
                                m.setCompType(jsonObject1.getString("comp_type"));
                                m.setDisplayHeader(jsonObject1.getString("display_header"));
                                m.setDisplayHeader_Code(jsonObject1.getString("displayheadercode"));
                                m.setGrossTotal(jsonObject1.getString("totalcom"));
                                m.setTotal_ATRS(jsonObject1.getString("total_atrss"));
                                m.setTotal_Disposed(jsonObject1.getString("totaldisposed"));
                                m.setTotal_Pending(jsonObject1.getString("totalpending"));
                                m.setTotal_TP(jsonObject1.getString("totaltp"));
                                m.setTotal_UnMarked(jsonObject1.getString("totalunmarked"));

                                m_off_ArrayList.add(m);
                            }
                            // Message 1 is sent only after every row has been parsed. The handler
                            // then reads the finished list and fills the tiles on its own thread.
                            handler.sendEmptyMessage(1);
                        }
                        catch (JSONException e)
                        {
                            handler.sendEmptyMessage(2);
                            e.printStackTrace();
                        }
                        catch (NullPointerException e)
                        {
                            handler.sendEmptyMessage(2);
                            e.printStackTrace();
                        }
                        catch (UnsupportedEncodingException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(2);
            }
        }) {


            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("api-key", "YOUR_API_KEY");
                return headers;
            }
        };

        int socketTimeout = 2 * 60000; // two minutes, no retries
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        sr.setRetryPolicy(policy);
        getRequestQueue().add(sr);

    }

    /**
     * Created along with the fragment, this handler is tied to the looper of the thread that built
     * it. It is the single place where worker-thread results reach the views. Every message first
     * closes the progress dialog; what 1 then fills the tiles, and what 2 offers a retry.
     * Returning false lets Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            if (msg.what == 1) {

                for (int i = 0; i < m_off_ArrayList.size(); ++i) {
                    M_Officer_Dashboard_Model m = m_off_ArrayList.get(i);


                    String displayHeader = m.getDisplayHeader_Code();
                    String tp = m.getTotal_TP();

                    // Codes are matched exactly. Any code not listed here falls to the last branch
                    // and writes total_csc, so when several rows go unmatched, the last one
                    // processed wins. For example, rows CM 12 and CSC 7 give total_cm 12 and
                    // total_csc 7.
                    if (displayHeader.equals("CM")) {
                        total_cm.setText(tp);
                    } else if (displayHeader.equals("ONLINE")) {
                        total_online.setText(tp);
                    } else if (displayHeader.equals("DM")) {
                        total_dm.setText(tp);
                    } else if (displayHeader.equals("SP")) {
                        total_sp.setText(tp);
                    } else if (displayHeader.equals("PG_PORTAL")) {
                        total_pg_portal.setText(tp);
                    } else if (displayHeader.equals("TEHSIL")) {
                        total_tehsil.setText(tp);
                    } else if(displayHeader.equals("BR")){
                        total_shasan.setText(tp);
                    }else
                    {
                        total_csc.setText(tp);
                    }

                }

            } else if (msg.what == 2) {

                showCommonDialog("Some thing is wrong please try again !");

            }

            return false;
        }
    });



    /**
     * Returns at once if the fragment has no activity, because the builder needs one. The only
     * button, Retry, reruns getDmId when connected; that shows the progress dialog again and
     * repeats both chained dashboard requests. The notice request is not repeated.
     */
    public void showCommonDialog(String messages) {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // set dialog message
        alertDialogBuilder
                .setMessage(messages)
                .setCancelable(false)
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                        if (ConnectivityReceiver.isConnected()) {
                            getDmId();
                        } else {
                            CommonUtility.CommonDialog(getActivity(), "", "No internet connection please check your internet connection.", true);
                        }
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Posts the password form field and reads only the first Result entry. The popup appears when
     * the notice has show set to 1 and preference key 1 holds 1. Key 1 is set to 1 whenever the
     * stored notiId differs from the server's, so a new notice id reopens the gate. Failures are
     * only logged; this request never touches the progress dialog or the handler.
     */
    public void getNotificationDoc()
    {

        String url = AppLink.App_Url + "getImportentNoticeOfficer";


        Log.e("Final Url for otp", url);

        StringRequest sr = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try
                        {
                            String json = new String(response.getBytes("ISO-8859-1"),"UTF-8");
                            JSONObject jsonObject = new JSONObject(json);
                            Log.e("Response", json);

                            JSONArray jsonArray = jsonObject.getJSONArray("Result");
                            if (jsonArray.length() != 0)
                            {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                String subject = jsonObject1.getString("subject");
                                String message = jsonObject1.getString("message");
                                String show = jsonObject1.getString("show");
                                jsonObject1.getString("new_noti");
                                final String notiId = jsonObject1.getString("notificationId");

                                String readId = PreferenceConnector.readString(ctx, "notiId", "notiId");

                                // Example: stored notiId 7 and server id 8 set key 1 to 1. With
                                // show equal to 1, the popup appears and 8 is stored. Closing the
                                // popup sets key 1 to 0, so the next load with id 8 shows nothing.
                                // If the popup is never closed, key 1 stays 1 and the same notice
                                // shows again.
                                if (!readId.equals(notiId)) {
                                    PreferenceConnector.writeString(ctx, "1", "1");
                                }

                                String newNoti = PreferenceConnector.readString(ctx, "1", "1");

                                if (newNoti.equals("1") && show.equals("1")) {

                                    // If the fragment is detached, getActivity() returns null
                                    // here. The resulting NullPointerException is caught below and
                                    // the notice is skipped. A detach after this point skips it in
                                    // run.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            // notiId is stored only after showPopup returns, so an
                                            // id is recorded only for a notice that was actually
                                            // put on screen.
                                            showPopup(subject, message);
                                            PreferenceConnector.writeString(ctx,"notiId",notiId);
                                        }
                                    });
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

                NetworkResponse networkResponse = error.networkResponse;
                // networkResponse is null when no HTTP reply came back, such as on a timeout or a
                // connection failure. The status code is therefore logged only when the server
                // answered.
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("password", password);

                return params;
            }

        };

        int socketTimeout = 2 * 60000; // two minutes, no retries
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        sr.setRetryPolicy(policy);
        getRequestQueue().add(sr);
    }

    /**
     * Creates the queue on first use, with ctx. onDestroy sets the field back to null, so any call
     * after that builds a new queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        return requestQueue;
    }

    @Override
    public void onDestroy() {
        // Stopping the queue ends its dispatching for this fragment. Worker threads already
        // parsing a reply are separate from the queue and are not stopped by this.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Kept as a field so the exit listener created in showPopup can dismiss the current popup.
     * Each call to showPopup replaces it.
     */
    AlertDialog alertDialog;

    /**
     * Must run on the UI thread while the fragment is attached, because it inflates through
     * getActivity(). setCancelable(false) blocks both back and outside taps, so the exit image is
     * the only way to close it. That exit image is also what sets key 1 to 0, which keeps the same
     * notice from showing again.
     */
    public void showPopup(String subject, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.full_screen_popup, null);
        builder.setView(view);
        alertDialog = builder.create();

        ImageView iv_exit = (ImageView) view.findViewById(R.id.iv_exit);
        TextView tv_subject = (TextView) view.findViewById(R.id.tv_subject);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);

        tv_message.setText(message);
        tv_subject.setText(subject);

        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                PreferenceConnector.writeString(ctx, "1", "0");
            }
        });
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
}
