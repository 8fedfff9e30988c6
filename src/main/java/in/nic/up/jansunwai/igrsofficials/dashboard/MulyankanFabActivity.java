/*
 * Lets a dashboard open one of three evaluation reports from its options menu, starting each with
 * a default month and year. A mini button records which report was chosen in click and calls
 * getMonth. getMonth fetches the month list, then chains getYear, which fetches the year list;
 * both parse on worker threads. Results reach the main thread only as messages to handler, which
 * closes the progress dialog and, on message 1, picks the defaults and starts the chosen report
 * with both lists. A subclass must assign ctx and navigationView before a button is pressed, since
 * this class reads them but never sets them.
 */
package in.nic.up.jansunwai.igrsofficials.dashboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.ag.floatingactionmenu.OptionsFabLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.officer.report.AdhinasthMulyankanReport;
import in.nic.up.jansunwai.igrsofficials.common.officer.report.MulyankanReport;
import in.nic.up.jansunwai.igrsofficials.common.officer.report.Self_Level_Mulyankan_Report;
import in.nic.up.jansunwai.igrsofficials.model.Month;
import in.nic.up.jansunwai.igrsofficials.model.Year;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dashboards whose options FAB (fab_l: fab_1..fab_3) opens the three evaluation reports: a mini button loads
 * the months and years, then starts its report with the default month and year (the officer's and the DIO's).
 */
public abstract class MulyankanFabActivity extends AppCompatActivity {
    /**
     * Shared by getMonth and getYear, so both requests of one tap go through the same queue.
     */
    private RequestQueue requestQueue;
    protected Context ctx;
    protected NavigationView navigationView;
    private ProgressDialog pd;
    /**
     * Holds "1", "2" or "3" from the last mini button; the handler reads it to choose the report,
     * so a message 1 before any tap starts nothing.
     */
    private String click = "";
    private ArrayList<Month> months;
    private ArrayList<Year> years;
    /**
     * Calendar.MONTH counts from 0, so in March it returns 2, which read 1-based is February, the
     * month before. In January it returns 0, which is turned into 12 for December.
     */
    private int previousMonth;
    private String monthId, yearId, monthName, yearName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Calendar calendar = Calendar.getInstance();
        previousMonth = calendar.get(Calendar.MONTH);
        if (previousMonth == 0) {
            previousMonth = 12;
        }
        months = new ArrayList<>();
        years = new ArrayList<>();
    }

    /** The three evaluation reports: each mini button sets click and loads the months and years. */
    protected void setupReportFab() {
        ((OptionsFabLayout) findViewById(R.id.fab_l)).setMiniFabSelectedListener(new OptionsFabLayout.OnMiniFabSelectedListener() {
            @Override
            public void onMiniFabSelected(MenuItem fabItem) {
                // Any item other than fab_1 or fab_2 falls through to "3", the self-level report.
                click = fabItem.getItemId() == R.id.fab_1 ? "1" : fabItem.getItemId() == R.id.fab_2 ? "2" : "3";
                getMonth();
            }
        });
    }

    /**
     * First step of the chain started by a tap: it shows the progress dialog and requests the
     * month list, and getYear runs only after that list has been parsed.
     */
    public void getMonth() {
        String usertype = PreferenceConnector.readString(ctx, "userType", "userType");
        String url = AppLink.App_Url + "get-month-year-mpr?yearmonth=M" + "&usrtype=" + usertype + "&api_key=" + "YOUR_API_KEY";
        // Cuts the URL at "&api_key=" so the key is not written to the log.
        Log.e("Final Url for otp", url.substring(0, url.indexOf("&api_key=")));
        showDialog();
        StringRequest getRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {

                        // Parsing runs off the main thread; the lists are then read on the main
                        // thread only after a handler message arrives.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Volley decodes a body with no charset as ISO-8859-1, so the
                                    // bytes are read back as UTF-8 to restore Hindi month names.
                                    String result = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                                    JSONObject jsonObj = new JSONObject(result);
                                    Log.e("Response", result);
                                    // Clearing keeps a second tap from adding the same months
                                    // again.
                                    if (months.size() > 0) {
                                        months.clear();
                                    }
                                    JSONArray jsonArray = jsonObj.getJSONArray("Result");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        Month month = new Month();
                                        month.setValueId(object.getString("value_id"));
                                        month.setValueText(object.getString("value_text"));
                                        months.add(month);
                                    }
                                    // Called from the worker thread once months is full, so the
                                    // handler later sees both lists filled.
                                    getYear();
                                } catch (JSONException e) {
                                    // Messages 3 and 4 only close the dialog; no report opens and
                                    // nothing is shown.
                                    handler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(4);
                                    e.printStackTrace();
                                } catch (UnsupportedEncodingException e) {
                                    // No message is sent in this case, so the dialog opened by
                                    // getMonth stays on screen.
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Message 2 closes the dialog and shows the slow-connection snackbar.
                handler.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        });
        // Waits up to 120 seconds with no retries, so a slow server gives one long wait, not
        // repeated requests.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request queue is built once per screen and stopped in onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(getRequest);
    }

    /**
     * Does not open a dialog of its own; the one from getMonth stays up until the handler gets a
     * message.
     */
    public void getYear() {
        String usertype = PreferenceConnector.readString(ctx, "userType", "userType");
        String url = AppLink.App_Url + "get-month-year-mpr?yearmonth=Y" + "&usrtype=" + usertype + "&api_key=" + "YOUR_API_KEY";
        Log.e("Final Url for otp", url.substring(0, url.indexOf("&api_key=")));
        StringRequest getRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String result = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                                    JSONObject jsonObj = new JSONObject(result);
                                    Log.e("Response", result);
                                    if (years.size() > 0) {
                                        years.clear();
                                    }
                                    JSONArray jsonArray = jsonObj.getJSONArray("Result");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        Year year = new Year();
                                        year.setValueId(object.getString("value_id"));
                                        year.setValueText(object.getString("value_text"));
                                        years.add(year);
                                    }
                                    // Sent only after both lists are parsed, which is the one path
                                    // that opens a report.
                                    handler.sendEmptyMessage(1);

                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(4);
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
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        });
        getRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(getRequest);
    }

    @Override
    protected void onDestroy() {
        // Setting the field to null makes a later getMonth build a new queue instead of adding to
        // a stopped one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Each call makes a new dialog and stores it in pd, so the handler can dismiss only the latest
     * one.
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
     * Created while the activity is constructed, so it handles messages on the main thread; every
     * message first closes the progress dialog.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            if (pd != null) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
            if (msg.what == 1) {
                // After the reversal, index 0 is the service's last year: a list of 2022, 2023,
                // 2024 becomes 2024, 2023, 2022 and the default is 2024. Each getYear refills the
                // list first, so it is reversed once per tap.
                Collections.reverse(years);
                if(months.size()>0){
                    // Every month whose value_id equals previousMonth overwrites the previous
                    // match, so the last match wins. If the list is non-empty but nothing matches,
                    // monthId and monthName keep their earlier values, which are null on first
                    // use. parseInt throws on a non-numeric value_id, and this runs on the main
                    // thread.
                    for (int i =0; i<months.size();i++){
                        Month month = months.get(i);
                        int m = Integer.parseInt(month.getValueId());
                        if(m==previousMonth){
                            monthId = month.getValueId();
                            monthName = month.getValueText();

                        }
                    }

                }else {
                    // With no months from the service, the report still starts, with id "0" and an
                    // empty name; years work the same way below.
                    monthId = "0";
                    monthName = "";
                }
                if(years.size()>0){
                    Year year = years.get(0);
                    yearId = year.getValueId();
                    yearName = year.getValueText();
                }else {
                    yearId = "0";
                    yearName = "";
                }

                // All three reports get the same default ids, names and both full lists; an
                // ArrayList goes into the intent as a Serializable.
                if (click.equals("1")) {
                    Intent intent = new Intent(ctx, MulyankanReport.class);
                    intent.putExtra("monthId", monthId);
                    intent.putExtra("yearId", yearId);
                    intent.putExtra("monthName", monthName);
                    intent.putExtra("yearName", yearName);
                    intent.putExtra("months", months);
                    intent.putExtra("years", years);
                    startActivity(intent);
                } else if (click.equals("2")) {
                    Intent intent = new Intent(ctx, AdhinasthMulyankanReport.class);
                    intent.putExtra("monthId", monthId);
                    intent.putExtra("yearId", yearId);
                    intent.putExtra("monthName", monthName);
                    intent.putExtra("yearName", yearName);
                    intent.putExtra("months", months);
                    intent.putExtra("years", years);
                    startActivity(intent);
                } else if (click.equals("3")) {
                    // The self-level report also gets empty level, post and department ids and
                    // from set to "officer".
                    Intent intent = new Intent(ctx, Self_Level_Mulyankan_Report.class);
                    intent.putExtra("monthId", monthId);
                    intent.putExtra("yearId", yearId);
                    intent.putExtra("monthName", monthName);
                    intent.putExtra("yearName", yearName);
                    intent.putExtra("months", months);
                    intent.putExtra("years", years);
                    intent.putExtra("levelId", "");
                    intent.putExtra("postId", "");
                    intent.putExtra("depId", "");
                    intent.putExtra("from", "officer");
                    startActivity(intent);
                }


            } else if (msg.what == 2) {
                // Uses navigationView, so it must be set before a network error can come back.
                Snackbar.make(navigationView, "Slow Internet connection please try again", Snackbar.LENGTH_LONG)
                        .show();
            }
            // Returning false marks the message as not fully handled by this callback.
            return false;
        }
    });
}
