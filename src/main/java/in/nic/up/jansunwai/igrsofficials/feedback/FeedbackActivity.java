/*
 * Shows a feedback menu with three buttons that open the feedback sub-screens, plus three labels
 * that show counts fetched from the server for the signed-in user. Each onResume clears the stored
 * rows and calls getTotalCountFeedback, so the counts are fetched again whenever the screen comes
 * back to the foreground, including after a sub-screen closes. The Volley response is parsed on a
 * plain background thread. The parsed rows are then handed to handlerTotalFb, which runs on the
 * main thread, dismisses any progress dialog and writes the first row into the labels. The request
 * queue is created lazily and stopped in onDestroy.
 */
package in.nic.up.jansunwai.igrsofficials.feedback;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import in.nic.up.jansunwai.igrsofficials.model.TotalCountFeedback;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {
    private RequestQueue requestQueue;
    private Button btn_unsatisfied_feedback, btn_unsatisfied_to_satisfied,btn_anumodan_c_shreni;
    private Context ctx;
    private String user_id;
    private  ProgressDialog pd;
    /**
     * Gates the progress dialog in getTotalCountFeedback: "0" shows it and any other value skips
     * it. onResume sets it to "1" before each fetch, so fetches started from there run without a
     * dialog.
     */
    private String pdShow = "0";
    /**
     * Holds the rows last delivered by the handler, and only index 0 is displayed. It is written
     * only on the main thread, because the background parser builds its own list and passes it
     * through the Message.
     */
    private ArrayList<TotalCountFeedback> arrayListTotalFb;
    private TextView tv_fd_first,tv_fd_second,tv_fd_third;

    //comman header
    private Toolbar toolbar;

    //addToolbar
    public void addToolbar() {
        // Must run after setContentView, because it looks up the toolbar views in the inflated
        // layout. The back arrow simply finishes this activity.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbar_tv = findViewById(R.id.tv_toolbar);
        toolbar_tv.setText("फीडबैक एवं श्रेणीकरण");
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
        ctx = this;
        setContentView(R.layout.fragment_feedback_and_shrenikaran);
        //Header
        addToolbar();

        btn_unsatisfied_feedback = (Button) findViewById(R.id.btn_unsatisfied_feedback);
        btn_unsatisfied_to_satisfied = findViewById(R.id.btn_unsatisfied_to_satisfied);
        btn_anumodan_c_shreni = findViewById(R.id.btn_anumodan_c_shreni);
        tv_fd_first =findViewById(R.id.tv_fd_first);
        tv_fd_third =findViewById(R.id.tv_fd_third);
        tv_fd_second =findViewById(R.id.tv_fd_second);
        arrayListTotalFb = new ArrayList<>();


        // Read once in onCreate. onResume always runs after onCreate, so user_id is set before the
        // first URL is built.
        user_id =  PreferenceConnector.readString(ctx, "userId", "userId");

        btn_unsatisfied_feedback.setOnClickListener(this);
        btn_unsatisfied_to_satisfied.setOnClickListener(this);
        btn_anumodan_c_shreni.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        // Every button starts its screen with FromFregment set to "yes". The two
        // FeedbackSecond_Activity buttons differ only in the "from" extra, "2" or "4", which that
        // screen receives as given.
        switch (view.getId()){
           case R.id.btn_unsatisfied_feedback:
                Intent intent = new Intent(ctx,FeedbackFirst_Activity.class);
                intent.putExtra("FromFregment","yes");
                startActivity(intent);
                break;
           case R.id.btn_unsatisfied_to_satisfied:
                Intent intent1 = new Intent(ctx,FeedbackSecond_Activity.class);
                intent1.putExtra("FromFregment","yes");
                intent1.putExtra("from","2");
                startActivity(intent1);
                break;
            case R.id.btn_anumodan_c_shreni:
                Intent intent2 = new Intent(ctx,FeedbackSecond_Activity.class);
                intent2.putExtra("FromFregment","yes");
                intent2.putExtra("from","4");
                startActivity(intent2);
                break;

        }
    }

    public void getTotalCountFeedback(){
        // user_id is concatenated into the query string as is, with no URL encoding.
        String url = AppLink.App_Url + "get-row-count-feedback?userid="+user_id;
        // the API key is appended after logging so it never reaches the log
        Log.e("Final Url for otp", url);
        final String Url = url + "&api_key=" + "API_KEY_PLACEHOLDER";
        if(pdShow.equals("0")) {
            showDialog();
        }
        // Volley delivers this listener on the main thread, so the JSON parsing is moved onto a
        // new thread to keep the UI responsive.
        StringRequest strReq = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // When the server names no charset, Volley decodes the body as
                            // ISO-8859-1. Turning the text back into bytes with that charset and
                            // decoding them as UTF-8 restores multi-byte text such as Devanagari.
                            String EncodingData = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            JSONObject jsonObject = new JSONObject(EncodingData);
                            Log.e("Response", EncodingData);
                            JSONArray ResultArr = jsonObject.getJSONArray("Result");
                            // A fresh list is built for each response, so this thread never
                            // touches arrayListTotalFb; the list passes to the handler through
                            // msg.obj.
                            final ArrayList<TotalCountFeedback> rows = new ArrayList<>();

                            for (int i = 0; i < ResultArr.length(); i++) {
                                JSONObject ItemObj = ResultArr.getJSONObject(i);
                                TotalCountFeedback tc = new TotalCountFeedback();

                                // getString throws JSONException when a key is missing. That
                                // aborts the whole loop and sends message 3 instead of a partial
                                // list.
                                tc.setFeedcounts(ItemObj.getString("feedbackcount"));

                                tc.setPropCount(ItemObj.getString("feedbackpreposed"));

                                tc.setaTRSOUNT(ItemObj.getString("feedbackatrs"));

                                rows.add(tc);
                            }
                            // Message what 1 carries the rows; it is the only code the handler
                            // turns into label updates.
                            handlerTotalFb.sendMessage(handlerTotalFb.obtainMessage(1, rows));

                        } catch (JSONException e) {
                            // Codes 3 (bad JSON) and 4 (null value) reach the handler, which only
                            // dismisses the dialog for them; the labels keep their previous text.
                            handlerTotalFb.sendEmptyMessage(3);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handlerTotalFb.sendEmptyMessage(4);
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
                // Network failures send code 2, which the handler also treats only as a dialog
                // dismissal.
                handlerTotalFb.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }

            }
        });
        // 120-second timeout with zero retries; with no retries the backoff multiplier of 1.0 has
        // no effect.
        strReq.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 0, 1.0f));
        // One queue is created on first use and reused by every later resume until onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(strReq);
    }

    @Override
    protected void onDestroy() {
        // Stops dispatching queued requests and drops the queue; a later call would build a new
        // one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    public void showDialog() {
        // Builds a new dialog on each call, so the isShowing check is always false and the dialog
        // is shown; pd keeps only the latest one, which the handler dismisses.
        pd= new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing())
            pd.show();
    }


    /**
     * Created in a field initializer on the main thread, so it binds to the main looper and
     * handleMessage runs where views may be touched. Every message first dismisses the current
     * dialog.
     */
    private Handler handlerTotalFb = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(pd != null && pd.isShowing()){
                pd.dismiss();
            }
            if(msg.what == 1){
                arrayListTotalFb.clear();
                arrayListTotalFb.addAll((ArrayList<TotalCountFeedback>) msg.obj);
                // An empty Result array leaves the labels as they were. For a first row with
                // feedbackcount "12", tv_fd_first shows "(12)".
                if(arrayListTotalFb.size()>0){
                    TotalCountFeedback tc = arrayListTotalFb.get(0);
                    tv_fd_first.setText("("+ tc.getFeedcounts()+")");
                    tv_fd_second.setText("("+ tc.getPropCount()+")");
                    tv_fd_third.setText("("+ tc.getaTRSOUNT()+")");
                }
            }
            // Returning false lets the Handler's own handleMessage run as well; nothing is
            // overridden there.
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the fetch so that returning to this screen refreshes the counts without
        // blocking it with a dialog.
        pdShow = "1";
        int cou = arrayListTotalFb.size();
        arrayListTotalFb.clear();

        getTotalCountFeedback();
    }
}
