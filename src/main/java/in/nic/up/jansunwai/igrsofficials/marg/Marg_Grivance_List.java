/*
 * Fetches a list of grievances for the user whose ids are saved in preferences, shows them in a
 * list with a page footer, and tracks the device location at the same time. onCreate builds the
 * views and a Google API client and loads the user's ids from preferences. Once the client
 * connects, checkPermissions either starts location updates and the first fetch or asks for fine
 * location; the permission and GPS-settings answers return through onRequestPermissionsResult and
 * onActivityResult, which do the same. getMargComplaint posts the ids and page number with Volley
 * and parses the reply on a separate thread into margGrivanceAl. It then signals handler, which on
 * the main thread dismisses the progress dialog and either calls bindData or shows an error.
 */
package in.nic.up.jansunwai.igrsofficials.marg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.snackbar.Snackbar;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;
import in.nic.up.jansunwai.igrsofficials.util.Utility;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Marg_Grivance_List extends AppCompatActivity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener, LocationListener{
    /**
     * Created lazily on the first fetch, and stopped and cleared in onDestroy.
     */
    private RequestQueue requestQueue;

    private Context ctx;
    protected TextView tvTotalComplaint,tvBack,tvCurrent,tvNext;
    protected Button buttonprev,buttonnext;
    private Toolbar toolbar;
    private ProgressDialog pd;
    protected ListView anmarkList;
    private MargListAdapter myAdapter;
    /**
     * Parsed rows from every fetch. They are only appended, never cleared here, so a second fetch
     * would add to the rows already held.
     */
    private ArrayList<MargGrivanceModel> margGrivanceAl;
    //    getSharedPreferences
    private String userId="0", uDistrictId = "0", uPostId = "0", uDepartmentId = "0",uTehsilId = "0",uBlockId = "0",uLevelId="0",
            password = AppLink.md5(),backValue = "0",current_value = "1",next_value = "2";
    protected LinearLayout llBack,llNext, llFooter;
    /**
     * Page number sent as the PageIndex parameter and used by bindData to label the footer; it
     * starts at 1.
     */
    private int pageIndex = 1;
    //    to manage geolocation
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 2,REQUEST_CHECK_SETTINGS_GPS=1;
    private GoogleApiClient googleApiClient;
    private Location mylocation;
    /**
     * Static, so the last fix outlives this activity instance and is readable through the class;
     * onLocationChanged writes it.
     */
    public static double lat, lng;
    public static String imageClickDate="";
    /**
     * Both are derived in bindData from the first row's overall count: size is the row total and
     * totalPages is size divided by 10.
     */
    private float size,totalPages;

    /**
     * Makes the layout's toolbar the action bar, hides its default title in favour of the custom
     * title view, and turns the back arrow into a plain finish of the activity.
     */
    public void addToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tvToolbar = (TextView) findViewById(R.id.tv_toolbar);
        tvToolbar.setText("मार्ग सन्दर्भ");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx=this;
        setContentView(R.layout.activity_marg_grivance_list);
        addToolbar();
        initView();
        setUpGClient();
        margGrivanceAl = new ArrayList<MargGrivanceModel>();
        //    getSharedPreferences
        userId = PreferenceConnector.readString(ctx, "userId", "userId");
        // Each preference read, including the userId one above, falls back to its own key name
        // when the key is missing, and that value would then be sent as-is in the request
        // parameters.
        uLevelId=PreferenceConnector.readString(ctx, "userLevel", "userLevel");
        uDepartmentId=PreferenceConnector.readString(ctx, "departmentId", "departmentId");
        uPostId = PreferenceConnector.readString(ctx, "postId", "postId");
        uDistrictId = PreferenceConnector.readString(ctx, "district_id", "district_id");
        uTehsilId=PreferenceConnector.readString(ctx, "tehsil_id", "tehsil_id");
        uBlockId=PreferenceConnector.readString(ctx, "block_id", "block_id");
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.buttonprev:
                break;

        }
    }

    private void initView() {
        tvTotalComplaint = (TextView) findViewById(R.id.tv_total_complaint);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        anmarkList = (ListView) findViewById(R.id.anmark_list);
        buttonprev=(Button)findViewById(R.id.buttonprev);
        buttonprev.setOnClickListener(this);
        llBack =(LinearLayout) findViewById(R.id.ll_back);
        tvBack =(TextView) findViewById(R.id.tv_back);
        tvCurrent =(TextView) findViewById(R.id.tv_current);
        tvNext =(TextView) findViewById(R.id.tv_next);
        buttonnext=(Button)findViewById(R.id.buttonnext);
        buttonnext.setOnClickListener(this);
        llNext =(LinearLayout) findViewById(R.id.ll_next);
        llFooter = (LinearLayout)findViewById(R.id.ll_footer);

    }

    /**
     * Starts an asynchronous POST; the result reaches the screen only through handler, with
     * message 1 for parsed data and 2 for a failure. The progress dialog shown first stays up
     * until handler dismisses it.
     */
    public void getMargComplaint(final String pageIndex) {
        showDialog();
        String serverURL = AppLink.App_Url_marg + "GetMargGrivanceList";
        Log.e("Final Url for otp", serverURL);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, serverURL, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // Parsing runs on a new thread rather than on the main thread that Volley delivers
                // to. The thread touches no views and reports back only by sending handler a
                // message.
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            // Volley's StringRequest decodes the body as ISO-8859-1 when the reply
                            // names no charset. Encoding it back to ISO-8859-1 recovers the raw
                            // bytes, which are then decoded as UTF-8 so non-Latin text survives.
                            String responseIOString = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            JSONObject objects = new JSONObject(responseIOString);
                            Log.e("Response", responseIOString);
                            // A reply without a Result array throws JSONException here and is
                            // reported as message 2.
                            JSONArray jsonArray = objects.getJSONArray("Result");
                            for (int index = 0; index < jsonArray.length(); index++) {
                                JSONObject finalObj = jsonArray.getJSONObject(index);
                                MargGrivanceModel model = new MargGrivanceModel();
                                // getString throws for any absent key, so a single row missing one
                                // of these fields fails the whole page and no success message is
                                // sent.
                                model.setOverall_count(finalObj.getString("overall_count"));
                                model.setRowNumber(finalObj.getString("RowNumber"));
                                model.setComplaintId(finalObj.getString("ComplaintId"));
                                model.setComplaintCode(finalObj.getString("ComplaintCode"));
                                model.setDocflag(finalObj.getString("docflag"));
                                model.setIsAutoForwarded(finalObj.getString("IsAutoForwarded"));
                                model.setForwardId(finalObj.getString("ForwardId"));
                                model.setRemarks(finalObj.getString("Remarks"));
                                model.setDepartmentName(finalObj.getString("DepartmentName"));
                                model.setComplaintDetails(finalObj.getString("ComplaintDetails"));
                                model.setBfy_Mob(finalObj.getString("Bfy_Mob"));
                                model.setCompStatus(finalObj.getString("CompStatus"));
                                model.setCreatedDate(finalObj.getString("CreatedDate"));
                                model.setOrderby(finalObj.getString("orderby"));
                                model.setBfy_name(finalObj.getString("Bfy_name"));
                                model.setStateOrderMessage(finalObj.getString("StateOrderMessage"));
                                model.setPostName_U(finalObj.getString("PostName_U"));
                                model.setoFRemarks(finalObj.getString("OFRemarks"));
                                model.setBfy_district(finalObj.getString("Bfy_district"));
                                model.setTypeOfRoad(finalObj.getString("typeOfRoad"));
                                model.setTypeOfComplaint(finalObj.getString("typeOfComplaint"));
                                model.setLat(finalObj.getString("Lat"));
                                model.setLng(finalObj.getString("lng"));
                                model.setLatLngAddress(finalObj.getString("LatLngAddress"));
                                margGrivanceAl.add(model);
                            }
                            // Sent only after every row is added, so bindData sees the complete
                            // page.
                            handler.sendEmptyMessage(1);
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(2);
                            e.printStackTrace();
                        } catch (NullPointerException ne) {
                            handler.sendEmptyMessage(2);
                            ne.printStackTrace();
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
                // Any network or HTTP failure is reported through the same message 2 path as a
                // parse failure; the status code is only logged when a response exists.
                handler.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("PageIndex", pageIndex);
                params.put("UserId", userId);
                params.put("UserLevel",uLevelId);
                params.put("DepartmentCD", uDepartmentId);
                params.put("PostCD", uPostId);
                params.put("DistrictCD", uDistrictId);
                params.put("TehsilCD", uTehsilId);
                params.put("BlockCD", uBlockId);
                params.put("password", "API_PASSWORD_PLACEHOLDER");
                Log.e("Params ", "" + params);
                return params;
            }
        };
        // Waits up to 120000 ms with zero retries and a backoff multiplier of 1, so a slow reply
        // fails once instead of being posted twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1f));
        // The queue is built only when absent, so repeated fetches share one queue, and a fetch
        // after onDestroy would build a new one.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatcher threads and drops the reference when the activity is
        // destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Must run on the main thread because it touches views; handler guarantees this. An empty list
     * shows a dialog whose Ok button closes the activity.
     */
    public void bindData(){

        if(margGrivanceAl.size()>0){
            showListView();
            // The total comes from the first row's overall_count, so every row is assumed to carry
            // the same total.
            MargGrivanceModel model = margGrivanceAl.get(0);
            tvTotalComplaint.setText(model.getOverall_count());
            size = Float.parseFloat(model.getOverall_count());
            // Pages hold 10 rows. For 25 rows totalPages is 2.5: page 2 shows a next label (2.5 >
            // 2), and page 3 is the last (2.5 > 3 is false). For exactly 20 rows totalPages is 2.0,
            // so page 2 is already the last.
            totalPages = (float) (size / 10.0);

            // The footer appears only for more than one page of 10 rows. For 15 rows totalPages is
            // 1.5, so on page 1 the next label shows, since 1.5 > 1. For exactly 10 rows the
            // footer stays hidden.
            if (size > 10){
                llFooter.setVisibility(View.VISIBLE);
                // Adds 55 dp of bottom padding while the footer is visible, against 10 dp when it
                // is hidden.
                anmarkList.setPadding(Utility.dpToPx(0,ctx),Utility.dpToPx(0,ctx),
                        Utility.dpToPx(0,ctx),Utility.dpToPx(55,ctx));
                // On the first page the back label is hidden and only forward movement is enabled.
                // Because size > 10 here, totalPages is always above 1, so the next label is
                // always made visible.
                if (pageIndex == 1){
                    tvBack.setVisibility(View.GONE);
                    tvCurrent.setText(""+pageIndex);
                    tvNext.setText(""+(pageIndex+1));
                    buttonnext.setEnabled(true);
                    buttonprev.setEnabled(false);
                    if (totalPages > pageIndex){
                        tvNext.setVisibility(View.VISIBLE);
                    }
                }else {
                    // On later pages, the next label and button depend on whether pages remain.
                    // The back label always shows pageIndex minus 1.
                    if (totalPages > pageIndex){
                        tvNext.setVisibility(View.VISIBLE);
                        tvNext.setText(""+(pageIndex+1));
                        buttonprev.setEnabled(true);
                        buttonnext.setEnabled(true);
                    }else {
                        tvNext.setVisibility(View.GONE);
                        buttonprev.setEnabled(true);
                        buttonnext.setEnabled(false);
                    }
                    tvCurrent.setText(""+pageIndex);
                    tvBack.setVisibility(View.VISIBLE);
                    tvBack.setText(""+(pageIndex-1));
                }
            }else{
                llFooter.setVisibility(View.GONE);
                anmarkList.setPadding(Utility.dpToPx(0,ctx),Utility.dpToPx(0,ctx),
                        Utility.dpToPx(0,ctx),Utility.dpToPx(10,ctx));
            }
        }else{
            showCommonDialog("कोई भी सन्दर्भ उपलब्ध नहीं है |");
        }
    }

    /**
     * Created as a field when the activity object is built on the main thread, so its callback
     * runs there and may touch views. It dismisses the progress dialog before acting on either
     * message.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (msg.what == 1) {
                bindData();
            } else if (msg.what == 2) {
                // The snackbar is anchored to tvCurrent, which is a view inside this layout.
                Snackbar.make(tvCurrent, "Something is wrong please try after some time", Snackbar.LENGTH_LONG).show();
            }
            return false;
        }
    });

    /**
     * Builds a fresh adapter over the shared list on each bind instead of notifying an existing
     * one.
     */
    public void showListView() {
        anmarkList = (ListView) findViewById(R.id.anmark_list);
        myAdapter = new MargListAdapter(ctx,margGrivanceAl);
        anmarkList.setAdapter(myAdapter);
    }

    public void showDialog() {
        // A new dialog is built on each call, so pd always refers to the latest fetch's dialog; one
        // still showing from an earlier fetch is dismissed first.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        // Not cancelable, so only handler or the GPS-cancel path in onActivityResult closes it.
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * Modal message with a single Ok button that closes the dialog and then finishes the activity;
     * neither back nor an outside touch dismisses it.
     */
    public void showCommonDialog(String msg){
        final AlertDialog.Builder mAlert = new AlertDialog.Builder(this);
        mAlert.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                finish();
                            }
                        });
        AlertDialog alert = mAlert.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    private synchronized void setUpGClient() {
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle.
        // A successful connection arrives at onConnected, which starts the permission check.
        googleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, 0, this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        googleApiClient.connect();

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnected(Bundle bundle) {
        // Entry point for location and data loading, since the first fetch starts only after the
        // client has connected.
        checkPermissions();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Runs for each fix delivered by the 3-second update request. It stores latitude,
        // longitude and the fix time as a dd-MM-yyyy date in the static fields.
        this.mylocation = location;

        if (mylocation != null) {
            Double latitude = mylocation.getLatitude();
            Double longitude = mylocation.getLongitude();
            lat = latitude;
            lng = longitude;
            Log.e("Location", "Latitude : " + latitude + " Longitude : " + longitude);
            long currentgpstime = location.getTime();
            // getTime is epoch milliseconds from the fix, so the date is the fix's own date in the
            // device's time zone, not the current clock time.
            Date date = new Date(currentgpstime);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            imageClickDate = sdf.format(date);

        }

    }

    /**
     * Does nothing unless the client is connected and fine location is granted. The last known
     * location it reads first may be null until an update arrives.
     */
    private void getMyLocation() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                int permissionLocation = ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_FINE_LOCATION);
                if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                    mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                    LocationRequest locationRequest = new LocationRequest();
                    locationRequest.setInterval(3000);
                    locationRequest.setFastestInterval(3000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
                    // Makes the settings dialog appear without a "never" choice, so the user can
                    // only accept or cancel.
                    builder.setAlwaysShow(true);
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                    // Checks whether device settings satisfy a high-accuracy, 3000 ms request.
                    // Updates are requested before this result is known.
                    PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                    result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                        @Override
                        public void onResult(LocationSettingsResult result) {

                            final Status status = result.getStatus();
                            switch (status.getStatusCode()) {
                                case LocationSettingsStatusCodes.SUCCESS:
                                    int permissionLocation = ContextCompat
                                            .checkSelfPermission(ctx,
                                                    android.Manifest.permission.ACCESS_FINE_LOCATION);
                                    if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                                        mylocation = LocationServices.FusedLocationApi
                                                .getLastLocation(googleApiClient);
                                    }
                                    break;
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    try {
                                        // Shows the system dialog for turning on location; its
                                        // answer comes back to onActivityResult under
                                        // REQUEST_CHECK_SETTINGS_GPS.
                                        status.startResolutionForResult(Marg_Grivance_List.this, REQUEST_CHECK_SETTINGS_GPS);
                                    } catch (IntentSender.SendIntentException e) {

                                    }
                                    break;
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS_GPS:
                switch (resultCode) {
                    // When the user accepts, location setup runs again, since the earlier settings
                    // check did not succeed.
                    case Activity.RESULT_OK:
                        getMyLocation();
                        // Fetch only while nothing is loaded or loading, because returning from
                        // the GPS dialog must not append the same page again.
                        if(margGrivanceAl.size()<=0 && (pd == null || !pd.isShowing())){
                            getMargComplaint(""+pageIndex);
                        }
                        break;
                    // Cancelling the GPS dialog closes the screen and dismisses any progress
                    // dialog left from a fetch already started by checkPermissions.
                    case Activity.RESULT_CANCELED:
                        //GPS was not enabled
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        finish();
                        break;
                }
                break;
        }
    }

    /**
     * If permission is already granted, starts location and fetches page pageIndex when no rows
     * are held. Otherwise it asks for fine location, and the list it builds holds at most that one
     * permission.
     */
    private void checkPermissions() {
        int permissionLocation = ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<String>();
        if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
            getMyLocation();
            if(margGrivanceAl.size()<=0){
                getMargComplaint(""+pageIndex);
            }

        } else {
            listPermissionsNeeded.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int permissionLocation = ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
            getMyLocation();
            // The empty-list guard stops a second fetch from appending the same page when rows are
            // already loaded.
            if(margGrivanceAl.size()<=0){
                getMargComplaint(""+pageIndex);
            }
        }
    }

}
