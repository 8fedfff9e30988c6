/*
 * Shows a list of complaint entries for one complaint category at a time, fetched again from the
 * GetTopTenDefaulterDashBoard service each time the category changes. onCreate builds the fixed
 * category list, and onCreateView binds it to a spinner. Each selection stores the category id in
 * compType, clears the old rows and calls getTopTenDefalter. That method POSTs the stored user
 * fields plus compType through Volley and parses the reply on a new background thread. The parsed
 * rows go to handler, which dismisses the progress dialog and, on message 1, puts a fresh
 * Top_Ten_Adapter on the list.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.thana_labal_officer.dashboard;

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
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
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
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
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
public class Dashboard_Top_Ten_Fragment extends Fragment {
    /**
     * Created on the first fetch and reused for later selections; onDestroy stops it and sets it
     * to null, so a later fetch would build a new queue.
     */
    private RequestQueue requestQueue;


    /**
     * Spinner entries, each pairing the id sent as compType with a Hindi label; the spinner
     * position indexes this list directly.
     */
    private ArrayList<Comp_Type_Model> compTypeList;
    private Context ctx;
    private ProgressDialog pd;
    /**
     * Rows currently shown; each successful response replaces this field with the list it carries,
     * so the adapter and the field share one list object.
     */
    private ArrayList<Top_Ten_DefalterM> top_ten_defalterList;
    private ListView listView;
    private String userId, userLevel, postId, userType;
    /**
     * Category id sent with every request; starts at 0, the id of the first spinner entry, and is
     * overwritten on each selection.
     */
    private String compType = "0";
    private Spinner spn_comp_type;
    /**
     * Computed once when the fragment is constructed and sent as the password parameter of every
     * request.
     */
    private String pass = AppLink.md5();

    public Dashboard_Top_Ten_Fragment() {
        // Required empty public constructor
    }

    public static Dashboard_Top_Ten_Fragment newInstance() {

        return new Dashboard_Top_Ten_Fragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = getActivity();
        compTypeList = new ArrayList<>();
        // Order here is display order, not id order: id 6 sits fourth and id 3 sixth, so ids must
        // be looked up through the list and never taken from the position.
        compTypeList.add(new Comp_Type_Model("0","--समस्त--"));
        compTypeList.add(new Comp_Type_Model("1","मुख्यमंत्री सन्दर्भ"));
        compTypeList.add(new Comp_Type_Model("2","जिलाधिकारी सन्दर्भ"));
        compTypeList.add(new Comp_Type_Model("6","भारत सरकार(पी .जी. पोर्टल) सन्दर्भ"));
        compTypeList.add(new Comp_Type_Model("10","वरिष्ठ/पुलिस अधीक्षक सन्दर्भ"));
        compTypeList.add(new Comp_Type_Model("3","सम्पूर्ण समाधान दिवस सन्दर्भ"));
        compTypeList.add(new Comp_Type_Model("4","ऑनलाइन प्राप्त सन्दर्भ"));
        compTypeList.add(new Comp_Type_Model("9","मुख्यमंत्री आर्थिक मदद सन्दर्भ"));
        compTypeList.add(new Comp_Type_Model("5","मंडलायुक्त सन्दर्भ"));
        compTypeList.add(new Comp_Type_Model("41","एंटी भू-माफिया सन्दर्भ"));

        top_ten_defalterList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_dashboard__top__ten_, container, false);
        spn_comp_type = view.findViewById(R.id.spn_comp_type);
        listView = view.findViewById(R.id.list);

        // ArrayAdapter renders each Comp_Type_Model through its toString, so the text the user
        // sees comes from that method.
        ArrayAdapter<Comp_Type_Model> compTypeAdapter = new ArrayAdapter<>(ctx, R.layout.text_lyout, compTypeList);
        spn_comp_type.setAdapter(compTypeAdapter);

        // A Spinner reports its initial selection once the adapter is set, so the first fetch, for
        // category 0, starts without user action.
        spn_comp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);

                Comp_Type_Model compModel = compTypeList.get(position);
                compType = compModel.getId();

                // The list is emptied before each fetch so rows of the previous type are not
                // shown while the new ones load.
                if(top_ten_defalterList.size()>0){
                    top_ten_defalterList.clear();
                    // instanceof also rejects a null adapter, so the cast cannot fail when no
                    // adapter has been set.
                    ListAdapter shownAdapter = listView.getAdapter();
                    if (shownAdapter instanceof BaseAdapter) {
                        ((BaseAdapter) shownAdapter).notifyDataSetChanged();
                    }
                }

                getTopTenDefalter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    private void getTopTenDefalter() {

        // Shown before the request is queued; handler dismisses it on either message 1 or 2.
        showDailog();
        String base_url = AppLink.App_Url + "GetTopTenDefaulterDashBoard";
        // Re-read on every fetch so that getParams sends the current stored values.
        userId = PreferenceConnector.readString(ctx, "userId", "userId");
        userLevel = PreferenceConnector.readString(ctx, "userLevel", "userLevel");
        postId = PreferenceConnector.readString(ctx, "postId", "postId");
        userType = PreferenceConnector.readString(ctx, "userType", "userType");


        StringRequest topTenRequest = new StringRequest(Request.Method.POST, base_url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // Parsing runs off the main thread; results reach the list only through handler
                // messages.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String utfEncode = ChangeRequestUtf8.changeUtf8(response);
                            JSONObject object = new JSONObject(utfEncode);
                            Log.e("Response", utfEncode);
                            if (utfEncode != null) {
                                // Expects a top-level object with a Result array; a non-JSON body
                                // or a missing key throws JSONException, which sends message 2.
                                JSONArray resultArray = object.getJSONArray("Result");
                                // Every entry must carry ComplaintCode, RefDate and RefDate1. A
                                // missing key throws JSONException, which reports failure.
                                ArrayList<Top_Ten_DefalterM> rows = new ArrayList<>();
                                for (int i = 0; i < resultArray.length(); i++) {
                                    Top_Ten_DefalterM model = new Top_Ten_DefalterM();
                                    JSONObject modelObj = resultArray.getJSONObject(i);
                                    model.setComplaintCode(modelObj.getString("ComplaintCode"));
                                    model.setRefDate(modelObj.getString("RefDate"));
                                    model.setRefDate1(modelObj.getString("RefDate1"));

                                    rows.add(model);
                                }
                                // The new list travels in msg.obj, so the shared field is replaced
                                // only on the handler's thread and never while the worker is still
                                // filling it.
                                handler.sendMessage(handler.obtainMessage(1, rows));
                            } else {
                                handler.sendEmptyMessage(2);
                            }
                        } catch (JSONException e) {
                            // Message 2 only dismisses the dialog; the list stays as it was
                            // cleared at selection.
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

                map.put("userType", userType);
                map.put("userId", userId);
                map.put("compType", compType);
                map.put("levelId", userLevel);
                map.put("postId", postId);
                map.put("password", pass);

                return map;
            }
        };

        // 120000 ms timeout with zero retries, so a slow request is tried once and a timeout
        // arrives in onErrorResponse as message 2.
        topTenRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(topTenRequest);
    }

    @Override
    public void onDestroy() {
        // Stopping the queue halts its dispatchers so queued requests are not sent after the
        // fragment is gone.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                // obj is the ArrayList built in the worker thread, which makes the unchecked cast
                // hold.
                top_ten_defalterList = (ArrayList<Top_Ten_DefalterM>) msg.obj;
                // A new adapter is set instead of notifying the old one, because the field now
                // points at a different list.
                Top_Ten_Adapter topTenAdapter = new Top_Ten_Adapter(ctx, top_ten_defalterList);
                listView.setAdapter(topTenAdapter);

            }
            return false;
        }
    });

    public void showDailog() {
        pd = new ProgressDialog(ctx);
        pd.setMessage("डाटा लोड हो रहा हैं |");
        // Not cancelable, so it stays on screen until handler receives a message.
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }


}
