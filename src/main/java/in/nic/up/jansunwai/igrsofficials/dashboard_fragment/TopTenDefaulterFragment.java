/*
 * Shows a list of complaints for the complaint type chosen in a spinner. The spinner's choices are
 * copied in onCreate from OfficerHomeFragment's static m_off_ArrayList. Every selection, including
 * the one the spinner reports when it is first laid out, clears the list and sends one Volley GET
 * built from stored preferences, the chosen type and OfficerHomeFragment.RefetypeID. The reply is
 * parsed off the main thread and passed to the handler, which closes the progress dialog and then
 * either fills the ListView or shows an error dialog. The request queue is kept until onDestroy.
 */
package in.nic.up.jansunwai.igrsofficials.dashboard_fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.officer.thana_labal_officer.dashboard.Comp_Type_Model;
import in.nic.up.jansunwai.igrsofficials.common.officer.thana_labal_officer.dashboard.Top_Ten_Adapter;
import in.nic.up.jansunwai.igrsofficials.common.officer.thana_labal_officer.dashboard.Top_Ten_DefalterM;
import in.nic.up.jansunwai.igrsofficials.model.M_Officer_Dashboard_Model;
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

public class TopTenDefaulterFragment extends Fragment {
    private com.android.volley.RequestQueue requestQueue;

    private Context ctx;
    private ProgressDialog pd;
    /**
     * Read from preferences each time a request is built; userId is the one placed in the URL.
     */
    private String userId,userLevel,postId,userType;
    private Spinner spn_comp_type;
    private ArrayList<Comp_Type_Model> compTypeList;
    /**
     * Id of the selected complaint type, sent as comptype; it starts at "1" and is replaced by the
     * id of each spinner selection.
     */
    private String compType = "1";
    /**
     * Rows shown in the ListView; cleared on each selection and refilled by the handler when it
     * receives message 1.
     */
    private ArrayList<Top_Ten_DefalterM> top_ten_defalterList;
    private ListView listView;
    private String pass = AppLink.md5();

    public TopTenDefaulterFragment() {
        // Required empty public constructor
    }

    public static TopTenDefaulterFragment newInstance() {
        TopTenDefaulterFragment fragment = new TopTenDefaulterFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = getActivity();
        compTypeList = new ArrayList<>();
        // One spinner entry per dashboard row, in the same order, so spinner position i maps to
        // entry i of m_off_ArrayList; an empty list leaves the spinner with no choices, so no
        // selection fires and no request is sent.
        for (int j = 0; j < OfficerHomeFragment.m_off_ArrayList.size(); j++) {
            M_Officer_Dashboard_Model mod = OfficerHomeFragment.m_off_ArrayList.get(j);
            String comptype = mod.getCompType();
            String comptypename = mod.getDisplayHeader();
            compTypeList.add(new Comp_Type_Model(comptype, comptypename));
        }
        top_ten_defalterList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main__dashboard__top__ten_, container, false);


        spn_comp_type = (Spinner) view.findViewById(R.id.spn_comp_type);
        listView = (ListView) view.findViewById(R.id.list);

        // ArrayAdapter shows each Comp_Type_Model in a text_lyout row through its toString().
        ArrayAdapter<Comp_Type_Model> adapter = new ArrayAdapter<>(
                ctx, R.layout.text_lyout, compTypeList);
        spn_comp_type.setAdapter(adapter);

        spn_comp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Child 0 is the view showing the current selection; its text is turned white.
                TextView tv = (TextView) adapterView.getChildAt(0);
                tv.setTextColor(Color.WHITE);

                Comp_Type_Model mod = compTypeList.get(position);
                compType = mod.getId();
                // The old rows are dropped before the fetch because the handler appends with
                // addAll rather than replacing the list.
                if (top_ten_defalterList.size() > 0) {
                    top_ten_defalterList.clear();
                }
                getTopTenDefalter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        return view;
    }

    private void getTopTenDefalter() {
        showDailog();
        // Each default equals its key name, so a missing preference is sent as the key text
        // itself, for example userid=userId.
        userId = PreferenceConnector.readString(ctx, "userId", "userId");
        userLevel = PreferenceConnector.readString(ctx, "userLevel", "userLevel");
        postId = PreferenceConnector.readString(ctx, "postId", "postId");
        userType = PreferenceConnector.readString(ctx, "userType", "userType");
        // The query carries the user id, complaint type, reference type id and an api_key; the
        // same key is also sent in the api-key header below.
        String top_ten_url = AppLink.App_Url + "get-top-ten-defaulter-dashboard?userid=" + userId + "&comptype=" + compType + "&refetypeid=" + OfficerHomeFragment.RefetypeID + "&api_key=" + "YOUR_API_KEY";

        StringRequest sr = new StringRequest(com.android.volley.Request.Method.GET, top_ten_url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // Parsing runs on a worker thread into a new list, which is passed back
                        // with message code 1 through handler and added to the list there.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Volley decodes the body as ISO-8859-1 when no charset is
                                    // given, so the bytes are recovered and decoded again as
                                    // UTF-8; for example, é arrives as bytes C3 A9, reads as Ã©,
                                    // and turns back into é here.
                                    String resp = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                                    JSONObject object = new JSONObject(resp);
                                    Log.e("Response", resp);
                                    // A reply with no Result array throws JSONException and ends
                                    // in message 2; an empty array gives message 1 with no rows.
                                    JSONArray jsonArray = object.getJSONArray("Result");
                                    ArrayList<Top_Ten_DefalterM> fetched = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        Top_Ten_DefalterM top_ten_defalterM = new Top_Ten_DefalterM();
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        top_ten_defalterM.setComplaintCode(jsonObject.getString("complaint_code"));
                                        top_ten_defalterM.setRefDate(jsonObject.getString("ref_date"));
                                        // Both date fields receive the same ref_date value.
                                        top_ten_defalterM.setRefDate1(jsonObject.getString("ref_date"));
                                        fetched.add(top_ten_defalterM);
                                    }
                                    // The parsed list travels as msg.obj, so the shared list is
                                    // changed only on the handler's thread.
                                    handler.obtainMessage(1, fetched).sendToTarget();
                                } catch (final JSONException e) {
                                    handler.sendEmptyMessage(2);
                                    // JSON error
                                    e.printStackTrace();
                                } catch (final NullPointerException e) {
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
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("api-key", "YOUR_API_KEY");
                return headers;
            }
        };
        // Two-minute timeout with zero retries: the request is sent once, and if no reply arrives
        // within 120000 ms, onErrorResponse runs; the backoff multiplier has no effect without
        // retries.
        int socketTimeout = 120000;
        com.android.volley.RetryPolicy policy = new com.android.volley.DefaultRetryPolicy(socketTimeout, 0, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        sr.setRetryPolicy(policy);
        // The request queue is built once per screen and stopped in onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(sr);
    }

    @Override
    public void onDestroy() {
        // Stopping the queue halts its dispatch threads; setting it to null lets getTopTenDefalter
        // build a fresh queue if it is called again.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; code 1 carries the parsed
     * list, and code 2 reports a request or parsing failure.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // The dialog is dismissed first, so any message ends the loading state.
            if (pd != null && pd.isShowing())
                pd.dismiss();
            if (msg.what == 1) {
                top_ten_defalterList.addAll((ArrayList<Top_Ten_DefalterM>) msg.obj);
                // A new adapter is set on every load and covers the whole accumulated list.
                Top_Ten_Adapter adapter = new Top_Ten_Adapter(ctx, top_ten_defalterList);
                listView.setAdapter(adapter);
            } else if (msg.what == 2 && getActivity() != null) {
                CommonUtility.CommonDialog(getActivity(), "", "Some thing is wrong please try again !", true);
            } else if (msg.what == 3) {
                CommonUtility.CommonDialog(getActivity(), "", "कोई सन्दर्भ नहीं हैं !", true);
                listView.setAdapter(null);
            } else if (msg.what == 4) {
                CommonUtility.CommonDialog(getActivity(), "", "कोई सन्दर्भ नहीं हैं  !", true);
                listView.setAdapter(null);
            }
            // Returning false also lets the Handler's own handleMessage run, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    /**
     * A new dialog that cannot be cancelled is built for each request, so the user cannot dismiss
     * it; only the handler closes it.
     */
    public void showDailog() {
        pd = new ProgressDialog(ctx);
        pd.setMessage("डाटा लोड हो रहा हैं |");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }
}
