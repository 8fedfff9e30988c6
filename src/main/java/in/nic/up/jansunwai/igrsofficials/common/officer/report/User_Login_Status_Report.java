/*
 * Builds the filter screen for a user login status report and hands the chosen ids to
 * Login_Status_Details_Report. Each list is fetched by a Volley GET on one shared queue, and the
 * response is parsed on a new worker thread. Results reach the UI as messages to the handler
 * field, which closes the progress dialog and, by message code, binds a spinner or shows a
 * Snackbar. The calls run as a chain: onCreate calls getUserLevel, message 1 binds levels, picking
 * a level runs spinnerShowHide and getDepartment, message 7 binds departments and fetches
 * districts or divisions, and messages 2 or 4 bind those.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.report;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.model.ReportDepartmentModel;
import in.nic.up.jansunwai.igrsofficials.model.ReportDistrictModel;
import in.nic.up.jansunwai.igrsofficials.model.ReportDivisionModel;
import in.nic.up.jansunwai.igrsofficials.model.ReportLevelModel;
import in.nic.up.jansunwai.igrsofficials.model.ReportTehsilModel;
import in.nic.up.jansunwai.igrsofficials.model.ReportThanaModel;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps two groups of state: values read from the logged-in user's saved preferences, which decide
 * which services are called, and the spn* ids the spinners set, which the search button sends on.
 */
public class User_Login_Status_Report extends AppCompatActivity {
    private Toolbar toolbar;
    private LinearLayout ll_level, ll_division, ll_district, ll_tehsil, ll_thana, ll_department,ll_user_type;
    private Spinner spn_level, spn_division, spn_district, spn_department,spn_user_type;
    private Button btn_search, btn_reset;
    private Context ctx;
    private ProgressDialog pd;
    private String zoneId;
    /**
     * Replaced from saved preferences in addFindViewById. levelId and postId choose the branches
     * in spinnerShowHide and addSpnDepartment, and districtId is the second argument of the first
     * level request.
     */
    private String districtId = "0", levelId = "0", departmentId = "0", userId = "0", userTehsilId = "0", postId = "0";
    private String password = AppLink.md5();
    /**
     * Ids chosen in the spinners. Each stays "0" until its spinner reports a selection and then
     * keeps its last value, so a spinner the chosen path never bound (for example division on the
     * district path) is sent as "0".
     */
    private String spnDepartmentId = "0", spnDistrictId = "0", spnThanaId = "0", spnTehsilId = "0", spnDivisionId = "0", spnLevelId = "0";
    /**
     * Backing lists for the spinner adapters. Each adapter wraps the list itself, so a list is
     * cleared, optionally given a "0"-id prompt entry, and refilled before its addSpn* method
     * binds a new adapter.
     */
    private ArrayList<ReportDepartmentModel> arrayListDepartment;
    private ArrayList<ReportDistrictModel> arrayListDistrict;
    private ArrayList<ReportTehsilModel> arrayListTehsil;
    private ArrayList<ReportThanaModel> arrayListThana;
    private ArrayList<ReportLevelModel> arrayListLevel;
    private ArrayList<ReportDivisionModel> arrayListDivision;
    private ReportLevelModel levelModel;
    /**
     * Set by the user type spinner to "OFFICER" or "OPERATOR" and sent as the UserType extra; null
     * until that spinner reports a selection.
     */
    private String userType;
    /**
     * Created on first use by getSharedQueue and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    /**
     * Hides the action bar title and the side menu container, and makes the back arrow finish the
     * activity. It reads resources through ctx, so onCreate must set ctx before calling it.
     */
    public void addToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_toolbar = findViewById(R.id.tv_toolbar);
        tv_toolbar.setText("यूजर लॉगइन रिपोर्ट");
        LinearLayout ll_residemenu = findViewById(R.id.ll_reside_menu);
        ll_residemenu.setVisibility(View.GONE);
        toolbar.setNavigationIcon(ctx.getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void addFindViewById() {
        ll_level = findViewById(R.id.ll_level);
        ll_division = findViewById(R.id.ll_division);
        ll_district = findViewById(R.id.ll_district);
        ll_tehsil = findViewById(R.id.ll_tehsil);
        ll_thana = findViewById(R.id.ll_thana);
        ll_department = findViewById(R.id.ll_department);
        ll_user_type = findViewById(R.id.ll_user_type);

        spn_level = findViewById(R.id.spn_level);
        spn_division = findViewById(R.id.spn_division);
        spn_district = findViewById(R.id.spn_district);
        spn_department = findViewById(R.id.spn_department);
        spn_user_type = findViewById(R.id.spn_user_type);
        btn_search = findViewById(R.id.btn_search);
        btn_reset = findViewById(R.id.btn_reset);

        // Logged-in user values from preferences; these overwrite the "0" defaults in the field
        // declarations before any request is built.
        districtId = PreferenceConnector.readString(ctx, "district_id", "district_id");
        levelId = PreferenceConnector.readString(ctx, "userLevel", "userLevel");
        departmentId = PreferenceConnector.readString(ctx, "departmentId", "departmentId");
        userId = PreferenceConnector.readString(ctx, "userId", "userId");
        userTehsilId = PreferenceConnector.readString(ctx, "tehsil_id", "tehsil_id");
        postId = PreferenceConnector.readString(ctx, "postId", "postId");
        zoneId = PreferenceConnector.readString(ctx, "zoneId", "zoneId");
        // The lists must exist before getUserLevel runs below, because its response thread appends
        // to arrayListLevel and later steps clear and refill the others.
        arrayListDepartment = new ArrayList<>();
        arrayListDistrict = new ArrayList<>();
        arrayListThana = new ArrayList<>();
        arrayListTehsil = new ArrayList<>();
        arrayListDivision = new ArrayList<>();
        arrayListLevel = new ArrayList<>();

        // The adapter shows this same array, so the position reported by the listener indexes it
        // directly.
        final String arrayItems[]={"OFFICER","OPERATOR"};
        ArrayAdapter<String> stringArrayAdapter=new ArrayAdapter<>(this,android.R.layout.simple_spinner_dropdown_item,arrayItems);
        spn_user_type.setAdapter(stringArrayAdapter);
        spn_user_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner normally reports position 0 once it is first laid out, so userType
                // becomes "OFFICER" without a tap.
                userType=arrayItems[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // For these logged-in level and post combinations the post id is sent as the districtId of
        // the level request instead of the stored district. For example, levelId "5" with postId
        // "406" requests levels with districtId=406.
        if (levelId.equals("5") && (postId.equals("2011") || postId.equals("406"))) {
            districtId = postId;
        } else if (levelId.equals("26") && postId.equals("402")) {
            districtId = postId;
        }
        // Starts the fetch chain; the level spinner is bound only when message 1 arrives.
        getUserLevel(levelId, districtId);

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the logged-in user's own level is "25", the report always uses level "25"
                // and that user's stored tehsil, overriding the level spinner. For any other user
                // the tehsil is always "0".
                if (levelId.equals("25")) {
                    spnTehsilId = userTehsilId;
                    spnLevelId = "25";
                } else {
                    spnTehsilId = "0";
                }
                // Sends the current spn* ids as they stand, including "0" for any spinner not yet
                // chosen or bound; the sort order is fixed to "desc".
                Intent intent = new Intent(ctx, Login_Status_Details_Report.class);
                intent.putExtra("LevelId", spnLevelId);
                intent.putExtra("DistrictId", spnDistrictId);
                intent.putExtra("DepartmentId", spnDepartmentId);
                intent.putExtra("UserType",userType);
                intent.putExtra("OrderBy", "desc");
                intent.putExtra("DivisionId", spnDivisionId);
                intent.putExtra("TehsilId", spnTehsilId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: ctx is needed by addToolbar, and setContentView must come first so
        // findViewById returns the views in both helpers.
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.activity_user__login__status__report);
        addToolbar();
        addFindViewById();
    }

    @Override
    protected void onDestroy() {
        // Stops the shared queue's dispatching when the screen closes; requestQueue is null if no
        // request was ever made.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Creates the queue lazily on first use and reuses it for every later fetch, so onDestroy has
     * a single queue to stop.
     */
    private RequestQueue getSharedQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        return requestQueue;
    }

    /**
     * Requests the report levels for a logged-in level and id. It shows the dialog first, and the
     * dialog stays up until the handler receives message 1, 5 or 6.
     */
    public void getUserLevel(String userLevel, String otherId) {
        showDialog();
        String web_link = AppLink.App_Url + "get-level-for-login?levelId=" + userLevel + "&districtId=" + otherId + "&api_key=YOUR_API_KEY";
        Log.e("Final Url for otp", web_link);
        StringRequest postRequest = new StringRequest(Request.Method.GET, web_link,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // Parsing runs on a new thread so UTF-8 conversion and JSON work stay off
                        // the main thread; the results are reported back through the handler.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String result = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject jsobj = new JSONObject(result);
                                    Log.e("Response", result);
                                    if (result != null) {
                                        // Every element of "Result" needs value_id and value_text.
                                        // A missing key throws JSONException and sends message 5,
                                        // and rows added before that element stay in
                                        // arrayListLevel.
                                        JSONArray jsonArray = jsobj.getJSONArray("Result");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            ReportLevelModel model = new ReportLevelModel();
                                            model.setValueId(jsonObject.getString("value_id"));
                                            model.setValueText(jsonObject.getString("value_text"));
                                            arrayListLevel.add(model);
                                        }
                                        handler.sendEmptyMessage(1);
                                    } else {
                                        handler.sendEmptyMessage(5);
                                    }
                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(5);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(5);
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
                        // Message 6 dismisses the dialog and shows the network Snackbar. The HTTP
                        // status is logged only when the server actually answered.
                        handler.sendEmptyMessage(6);
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }
                }
        );
        // 120000 ms gives each request a 120-second timeout, and 0 retries means one attempt only,
        // so the backoff multiplier of 1 never applies.
        int socketTimeout = 120000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1f);
        postRequest.setRetryPolicy(policy);
        // One request queue is shared by all calls.
        RequestQueue queue = getSharedQueue();
        queue.add(postRequest);
    }

    private void addSpnLevel() {
        // Binds the level list. A later selection triggers spinnerShowHide, which starts the
        // department fetch.
        ArrayAdapter<ReportLevelModel> arrayAdapter = new ArrayAdapter<ReportLevelModel>(this, android.R.layout.simple_spinner_dropdown_item, arrayListLevel);
        spn_level.setAdapter(arrayAdapter);
        spn_level.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ReportLevelModel model = arrayListLevel.get(position);
                spnLevelId = model.getValueId();
                // A selected entry with id "0" leaves the visible rows and the department list as
                // they were.
                if (!spnLevelId.equals("0")) {
                    spinnerShowHide(spnLevelId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fetches departments. spinnerShowHide passes either the selected level id with flag "L" or
     * the user's own departmentId with flag "D".
     */
    public void getDepartment(String dept, String flag) {
        String web_link = AppLink.App_Url + "get-department-by-departmentid-and-level?departmentId=" + dept + "&flag=" + flag + "&api_key=YOUR_API_KEY";
        Log.e("Final Url for otp", web_link);
        showDialog();
        StringRequest postRequest = new StringRequest(Request.Method.GET, web_link,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String result = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject jsobj = new JSONObject(result);
                                    Log.e("Response", result);
                                    if (result != null) {
                                        JSONArray jsonArray = jsobj.getJSONArray("Result");
                                        // Rows are gathered in a local list and appended on the
                                        // handler's thread, so arrayListDepartment changes on the
                                        // main thread, after any prompt entry spinnerShowHide
                                        // already added. For example, a prompt and three server
                                        // rows give four entries with the prompt first.
                                        final ArrayList<ReportDepartmentModel> parsed = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            ReportDepartmentModel model = new ReportDepartmentModel();
                                            model.setValueId(jsonObject.getString("value_id"));
                                            model.setValueText(jsonObject.getString("value_text"));
                                            parsed.add(model);
                                        }
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                arrayListDepartment.addAll(parsed);
                                                // Message 7 binds the department spinner, and
                                                // addSpnDepartment then starts the district or
                                                // division fetch.
                                                handler.sendEmptyMessage(7);
                                            }
                                        });
                                    } else {
                                        handler.sendEmptyMessage(5);
                                    }
                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(5);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(5);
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
                        handler.sendEmptyMessage(6);
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }
                }
        );
        int socketTimeout = 120000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1f);
        postRequest.setRetryPolicy(policy);
        RequestQueue queue = getSharedQueue();
        queue.add(postRequest);
    }

    /**
     * Binds the department list, then refills and fetches either divisions or districts. The bind
     * happens before the next request, so the department spinner is usable while that request
     * runs.
     */
    private void addSpnDepartment() {
        ArrayAdapter<ReportDepartmentModel> arrayAdapter = new ArrayAdapter<ReportDepartmentModel>(this, android.R.layout.simple_spinner_dropdown_item, arrayListDepartment);
        spn_department.setAdapter(arrayAdapter);
        spn_department.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ReportDepartmentModel model = arrayListDepartment.get(position);
                spnDepartmentId = model.getValueId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The division path depends on the selected level being "5", whatever the user's own level
        // is. Otherwise the logged-in levelId picks the id for the district request: zoneId for
        // "26", and userId in both other branches.
        if (spnLevelId.equals("5")) {
            // arrayListDivision is created in addFindViewById, so the null check always passes
            // here; clearing first drops divisions from an earlier level choice before the prompt
            // and new rows are added.
            if (arrayListDivision != null && arrayListDivision.size() > 0) {
                arrayListDivision.clear();
            }
            // The prompt entry takes id "0", so leaving it selected keeps spnDivisionId at "0" in
            // the search intent.
            ReportDivisionModel divisionModel = new ReportDivisionModel("0", "कोई एक चयन करें");
            arrayListDivision.add(divisionModel);
            getDivision();
        } else if (levelId.equals("26")) {
            if (arrayListDistrict != null && arrayListDistrict.size() > 0) {
                arrayListDistrict.clear();
            }
            ReportDistrictModel districtModel = new ReportDistrictModel("0", "कोई एक चयन करें");
            arrayListDistrict.add(districtModel);
            // For example, a user with levelId "26" who picks level "27" gets districts for their
            // stored zoneId.
            getDistrict(zoneId);
        } else if (levelId.equals("5")) {
            if (arrayListDistrict != null && arrayListDistrict.size() > 0) {
                arrayListDistrict.clear();
            }
            ReportDistrictModel districtModel = new ReportDistrictModel("0", "कोई एक चयन करें");
            arrayListDistrict.add(districtModel);
            getDistrict(userId);
        } else {
            if (arrayListDistrict != null && arrayListDistrict.size() > 0) {
                arrayListDistrict.clear();
            }
            ReportDistrictModel districtModel = new ReportDistrictModel("0", "कोई एक चयन करें");
            arrayListDistrict.add(districtModel);
            getDistrict(userId);
        }
    }

    /**
     * Fetches districts for a zone or user id. The level parameter is always the logged-in
     * levelId, never the level chosen in the spinner.
     */
    public void getDistrict(String zoneOrUserId) {
        String web_link = AppLink.App_Url + "get-district-by-level-zone?id=" + zoneOrUserId + "&level=" + levelId + "&api_key=YOUR_API_KEY";
        Log.e("Final Url for District", web_link);
        showDialog();
        StringRequest postRequest = new StringRequest(Request.Method.GET, web_link,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String result = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject jsobj = new JSONObject(result);
                                    Log.e("Response", result);
                                    if (result != null) {
                                        JSONArray jsonArray = jsobj.getJSONArray("Result");
                                        final ArrayList<ReportDistrictModel> parsed = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            ReportDistrictModel model = new ReportDistrictModel();
                                            model.setValueId(jsonObject.getString("value_id"));
                                            model.setValueText(jsonObject.getString("value_text"));
                                            parsed.add(model);
                                        }
                                        // Appending on the handler's thread keeps the "0" prompt
                                        // that addSpnDepartment added at position 0, ahead of the
                                        // server rows.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                arrayListDistrict.addAll(parsed);
                                                handler.sendEmptyMessage(2);
                                            }
                                        });
                                    } else {
                                        handler.sendEmptyMessage(5);
                                    }
                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(5);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(5);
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
                        handler.sendEmptyMessage(6);
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }
                }
        );
        int socketTimeout = 120000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1f);
        postRequest.setRetryPolicy(policy);
        RequestQueue queue = getSharedQueue();
        queue.add(postRequest);
    }

    /**
     * Binds the district list. Each selection sets spnDistrictId, and the search button reads it.
     */
    private void addSpnDistrict() {
        ArrayAdapter<ReportDistrictModel> arrayAdapter = new ArrayAdapter<ReportDistrictModel>(this, android.R.layout.simple_spinner_dropdown_item, arrayListDistrict);
        spn_district.setAdapter(arrayAdapter);
        spn_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ReportDistrictModel model = arrayListDistrict.get(position);
                spnDistrictId = model.getValueId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fetches divisions with fixed parameters, so the list does not depend on the user or the
     * chosen level.
     */
    public void getDivision() {
        String web_link = AppLink.App_Url + "get-div?param1=0&param2=0&param3=0&api_key=YOUR_API_KEY";
        Log.e("Final Url for Thana", web_link);
        showDialog();
        StringRequest postRequest = new StringRequest(Request.Method.GET, web_link,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String result = ChangeRequestUtf8.changeUtf8(response);
                                    JSONObject jsobj = new JSONObject(result);
                                    Log.e("Response", result);
                                    if (result != null) {
                                        JSONArray jsonArray = jsobj.getJSONArray("Result");
                                        final ArrayList<ReportDivisionModel> parsed = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            ReportDivisionModel model = new ReportDivisionModel();
                                            // Division rows use the keys r_valueid and
                                            // r_valuetext, unlike the value_id and value_text keys
                                            // of the other services; any other key name throws
                                            // JSONException and sends message 5.
                                            model.setValueId(jsonObject.getString("r_valueid"));
                                            model.setValueText(jsonObject.getString("r_valuetext"));
                                            parsed.add(model);
                                        }
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                arrayListDivision.addAll(parsed);
                                                // Message 4 binds the division spinner with the
                                                // prompt entry followed by the server rows.
                                                handler.sendEmptyMessage(4);
                                            }
                                        });
                                    } else {
                                        handler.sendEmptyMessage(5);
                                    }
                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(5);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(5);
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
                        handler.sendEmptyMessage(6);
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                        }
                    }
                }
        );
        int socketTimeout = 120000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1f);
        postRequest.setRetryPolicy(policy);
        RequestQueue queue = getSharedQueue();
        queue.add(postRequest);
    }

    /**
     * Binds the division list. Each selection sets spnDivisionId, and the search button reads it.
     */
    private void addSpnDivision() {
        ArrayAdapter<ReportDivisionModel> arrayAdapter = new ArrayAdapter<ReportDivisionModel>(this, android.R.layout.simple_spinner_dropdown_item, arrayListDivision);
        spn_division.setAdapter(arrayAdapter);
        spn_division.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ReportDivisionModel model = arrayListDivision.get(position);
                spnDivisionId = model.getValueId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Built as a field initializer without a Looper argument, so it attaches to the thread that
     * constructs the activity. Worker threads can therefore call sendEmptyMessage and post on it
     * to get back to that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message code closes the current dialog first, so a success, a parse failure or
            // a network error each end the wait before the spinner is bound or the Snackbar
            // appears.
            if (pd != null) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
            // Codes: 1 levels, 7 departments, 2 districts and 4 divisions ready to bind; 5 means a
            // parse failure and 6 means a network error.
            if (msg.what == 1) {
                addSpnLevel();
            } else if (msg.what == 2) {
                addSpnDistrict();
            } else if (msg.what == 4) {
                addSpnDivision();
            } else if (msg.what == 5) {
                // Snackbars anchor on ll_level, which this class never hides, so it always has a
                // view to attach to.
                Snackbar.make(ll_level, "something is wrong please try again", Snackbar.LENGTH_LONG).show();
            } else if (msg.what == 6) {
                Snackbar.make(ll_level, "There may be some network issue please try after some time.", Snackbar.LENGTH_LONG).show();
            } else if (msg.what == 7) {
                addSpnDepartment();
            }

            // Returning false lets the Handler's own handleMessage run as well; the work is
            // already done above.
            return false;
        }
    });

    /**
     * Makes a new non-cancelable dialog on every call and stores it in pd, so the handler closes
     * whichever dialog was shown last.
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
     * First sets which filter rows are visible for the selected level, then rebuilds the
     * department list and fetches departments in a way chosen by the logged-in levelId. It runs
     * from the level spinner only for ids other than "0".
     */
    public void spinnerShowHide(String userLevel) {
        // Level "5" shows only the division row, the listed levels show only the district row, and
        // all other levels hide both; the tehsil and thana rows are hidden in every branch.
        if (userLevel.equals("5")) {
            ll_district.setVisibility(View.GONE);
            ll_division.setVisibility(View.VISIBLE);
            ll_tehsil.setVisibility(View.GONE);
            ll_thana.setVisibility(View.GONE);
        } else if (userLevel.equals("6") || userLevel.equals("25") || userLevel.equals("27") || userLevel.equals("28") || userLevel.equals("29") || userLevel.equals("36") || userLevel.equals("37") || userLevel.equals("39") || userLevel.equals("40")) {
            ll_district.setVisibility(View.VISIBLE);
            ll_division.setVisibility(View.GONE);
            ll_tehsil.setVisibility(View.GONE);
            ll_thana.setVisibility(View.GONE);
        } else {
            ll_district.setVisibility(View.GONE);
            ll_division.setVisibility(View.GONE);
            ll_tehsil.setVisibility(View.GONE);
            ll_thana.setVisibility(View.GONE);
        }

        // Example: a user with levelId "6" who picks "27" gets the district row, a "0" prompt, and
        // then getDepartment("27", "L").
        if (levelId.equals("6")) {
            if (arrayListDepartment != null && arrayListDepartment.size() > 0) {
                arrayListDepartment.clear();
            }
            // For selected levels "29", "15" and "39" no prompt is added, so the first server row
            // is both the first entry and the first selection.
            if (!userLevel.equals("29") && !userLevel.equals("15") && !userLevel.equals("39")) {
                ReportDepartmentModel model = new ReportDepartmentModel();
                model.setValueId("0");
                model.setValueText("कोई एक चयन करें");
                arrayListDepartment.add(model);
            }
            getDepartment(userLevel, "L");

        } else if (levelId.equals("5") || levelId.equals("26")) {
            if (arrayListDepartment != null && arrayListDepartment.size() > 0) {
                arrayListDepartment.clear();
            }
            // Users with levelId "26", and users with levelId "5" and post "406", get their own
            // department via flag "D" with no prompt entry.
            if (levelId.equals("26")) {
                getDepartment(departmentId, "D");
            } else {
                if (postId.equals("406")) {
                    getDepartment(departmentId, "D");
                } else {
                    if (!userLevel.equals("29") && !userLevel.equals("15") && !userLevel.equals("39")) {
                        ReportDepartmentModel model = new ReportDepartmentModel();
                        model.setValueId("0");
                        model.setValueText("कोई एक चयन करें");
                        arrayListDepartment.add(model);
                    }
                    getDepartment(userLevel, "L");
                }
            }

        } else if (levelId.equals("3") || levelId.equals("4")) {
            // Levels "3" and "4" take the same path as "6": an optional prompt, then departments
            // by the selected level with flag "L".
            if (arrayListDepartment != null && arrayListDepartment.size() > 0) {
                arrayListDepartment.clear();
            }
            if (!userLevel.equals("29") && !userLevel.equals("15") && !userLevel.equals("39")) {
                ReportDepartmentModel model = new ReportDepartmentModel();
                model.setValueId("0");
                model.setValueText("कोई एक चयन करें");
                arrayListDepartment.add(model);
            }
            getDepartment(userLevel, "L");
        } else {
            // Any other logged-in level lists only its own department with flag "D" and no prompt
            // entry.
            if (arrayListDepartment != null && arrayListDepartment.size() > 0) {
                arrayListDepartment.clear();
            }
            getDepartment(departmentId, "D");
        }
    }
}
