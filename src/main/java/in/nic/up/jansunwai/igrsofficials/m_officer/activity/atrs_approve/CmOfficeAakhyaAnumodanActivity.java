/*
 * Collects search filters for reports sent to a CM-office officer for approval and opens
 * CmOfficeAakhyaAnumodanListActivity with them as extras. Department, category and source choices
 * are fetched over Volley POST requests. Each response is parsed on a new background thread into a
 * shared list, and that thread then posts a numbered message to the main-thread handler. The
 * handler closes the progress dialog and opens the picker for that list (1 department, 2 category,
 * 3 source) or shows an error (4). Picking a department resets the chosen category, because the
 * category list is fetched for one department.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.activity.atrs_approve;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.DepartmentDialog;
import in.nic.up.jansunwai.igrsofficials.m_officer.model.Department_Model;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.DateUtils;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that is its own click listener: the date fields, the four picker labels and the search
 * button all send taps to onClick, which tells them apart by view id.
 */
public class CmOfficeAakhyaAnumodanActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created lazily by getRequestQueue and stopped and set to null in onDestroy, so every request
     * method must go through getRequestQueue rather than this field.
     */
    private RequestQueue requestQueue;
    private AppCompatEditText et_complaint_code;
    private AppCompatTextView et_from_date,et_to_date;
    /**
     * Read again from the edit text on each search, so the "0" default only holds until the first
     * search.
     */
    private String complaintCode="0";
    /**
     * Kept in "dd-MM-yyyy" text form, the same format datePicker parses and writes back into the
     * fields.
     */
    private String from_date = "", to_date = "";

    private TextView tv_department,tv_category,tv_source,tv_short_by;
    private String departmentName = "", categoryName = "", sourceName = "", shortByName = "";
    /**
     * "0" means nothing has been chosen. A "0" department makes the category fetch use the user's
     * own department, and every id is sent as-is in the search extras.
     */
    private String departmentId = "0", categoryId = "0", sourceId = "0",  shortById  = "0";
    /**
     * Department and source lists are filled once and reused on later taps. The category list is
     * cleared and fetched again on each category tap. Background threads add rows to these lists
     * before the handler reads them on the main thread.
     */
    private ArrayList<Department_Model> departmentAl = new ArrayList<>();
    private ArrayList<Department_Model> categoryAl = new ArrayList<>();
    private ArrayList<Department_Model> sourceAl = new ArrayList<>();
    private ArrayList<Department_Model> shortByAl = new ArrayList<>();

    private Button btn_search;

    private Toolbar toolbar;
    private Context ctx;

    /**
     * Parsed from stored preferences in onCreate. userLevel is posted with the department and
     * source requests, and userId is sent on to the list screen.
     */
    private int userDepartment = 0, userLevel = 0, userId = 0;

    private DatePickerDialog datePickerDialog;
    private Calendar calendar;
    /**
     * Written by datePicker from the calendar just before it builds the dialog, and used only as
     * the dialog's starting date.
     */
    private int year, month, dayOfMonth;
    /**
     * Replaced by a fresh dialog on each showDialog call. The handler cancels whichever one is
     * current when any message arrives.
     */
    private ProgressDialog pd;



   /**
    * The back arrow calls finish, so leaving this screen through the toolbar drops any filters
    * that were chosen.
    */
   public void addToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
       setSupportActionBar(toolbar);
       getSupportActionBar().setDisplayShowTitleEnabled(false);
       TextView txt = (TextView) findViewById(R.id.tv_toolbar);
       txt.setText("अनुमोदन हेतु प्राप्त आख्याएँ");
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
        ctx = this;
        setContentView(R.layout.activity_cm_office_aakhya_anumodan);
        addToolbar();
        et_complaint_code = (AppCompatEditText)findViewById(R.id.et_complaint_code);
        et_from_date = (AppCompatTextView)findViewById(R.id.et_from_date);
        et_from_date.setOnClickListener(this);
        et_to_date = (AppCompatTextView)findViewById(R.id.et_to_date);
        et_to_date.setOnClickListener(this);
        tv_department = (TextView)findViewById(R.id.tv_department);
        tv_department.setOnClickListener(this);
        tv_category = (TextView)findViewById(R.id.tv_category);
        tv_category.setOnClickListener(this);
        tv_source = (TextView)findViewById(R.id.tv_source);
        tv_source.setOnClickListener(this);
        tv_short_by = (TextView)findViewById(R.id.tv_short_by);
        tv_short_by.setOnClickListener(this);
        btn_search = (Button)findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);

        // Each default equals its key name, so a missing preference returns a word instead of a
        // number.
        String sUserDepartment = PreferenceConnector.readString(ctx, "departmentId", "departmentId");
        String sUserLevel = PreferenceConnector.readString(ctx, "userLevel", "userLevel");
        String sUserId = PreferenceConnector.readString(ctx, "userId", "userId");

        // The stored strings must be numeric, since Integer.parseInt throws NumberFormatException
        // otherwise and onCreate would fail.
        userDepartment = Integer.parseInt(sUserDepartment);
        userLevel = Integer.parseInt(sUserLevel);
        userId = Integer.parseInt(sUserId);

        // Both date fields start from DateUtils values (the from date is given 365), so a search
        // works even if the user never opens a picker.
        et_from_date.setText(DateUtils.getFromDate(365));
        et_to_date.setText(DateUtils.getToDate());


    }

    @Override
    public void onClick(View view) {
        // Department and source taps fetch over the network only while their list is empty.
        // Category always fetches, sort order is built locally, and search starts the list screen.
        switch (view.getId()) {
            case R.id.et_from_date:
                String startDate = et_from_date.getText().toString();
                // Only a starting value: the search branch reads both fields again, so the dates
                // picked in the dialog are what get sent.
                from_date = startDate;
                    datePicker("tvFrom", startDate);

                break;
            case R.id.et_to_date:
                String endDate = et_to_date.getText().toString();
                to_date = endDate;
                datePicker("tvTo", endDate);
                break;
            case R.id.tv_department: {
                // Once getDepartment has filled departmentAl, later taps show the cached list
                // without a request. This selection code must match the handler's case 1, which
                // runs after the first fetch.
                if (departmentAl != null && departmentAl.size() > 0) {
                    DepartmentDialog departmentDialog = new DepartmentDialog(CmOfficeAakhyaAnumodanActivity.this, departmentAl, "विभाग का चयन करें", new DepartmentDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogImageRunClick(String textId, String textValue) {
                            departmentId = textId;
                            departmentName = textValue;
                            tv_department.setText(departmentName);
                            // A category belongs to one department, so the old choice is dropped
                            // and the label set to the all-value text with id "0". The cleared
                            // list also means the next category tap starts with no rows.
                            if (categoryAl.size() > 0) {
                                categoryAl.clear();
                            }
                            categoryId = "0";
                            categoryName = "समस्त";
                            tv_category.setText(categoryName);
                        }
                    });
                    departmentDialog.show();
                } else {
                    getDepartment();
                }
            }
            break;
            case R.id.tv_short_by: {
                // Cleared before the five fixed rows are added, so repeated taps never pile up
                // entries. Id "0" is the prompt row, and ids 1 to 4 pick ascending or descending
                // order by date or by reference number.
                shortByAl.clear();
                shortByAl.add(new Department_Model("0", "चयन करे"));
                shortByAl.add(new Department_Model("1", "दिनांक आरोही क्रम में"));
                shortByAl.add(new Department_Model("2", "दिनांक अवरोही क्रम में"));
                shortByAl.add(new Department_Model("3", "सन्दर्भ संख्या आरोही क्रम में"));
                shortByAl.add(new Department_Model("4", "सन्दर्भ संख्या अवरोही क्रम में"));
                if (shortByAl != null && shortByAl.size() > 0) {
                    DepartmentDialog departmentDialog = new DepartmentDialog(CmOfficeAakhyaAnumodanActivity.this, shortByAl, "आरोही/अवरोही क्रम का चयन करें", new DepartmentDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogImageRunClick(String textId, String textValue) {
                            shortById = textId;
                            shortByName = textValue;
                            tv_short_by.setText(shortByName);
                        }
                    });
                    departmentDialog.show();

                }
            }
            break;
            case R.id.tv_source: {
                // Same caching as the department branch. A first tap calls getSource, and the
                // handler's case 3 opens the picker after the rows arrive.
                if (sourceAl != null && sourceAl.size() > 0) {
                    DepartmentDialog departmentDialog = new DepartmentDialog(CmOfficeAakhyaAnumodanActivity.this, sourceAl, "स्रोत का चयन करें", new DepartmentDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogImageRunClick(String textId, String textValue) {
                            sourceId = textId;
                            sourceName = textValue;
                            tv_source.setText(sourceName);
                        }
                    });
                    departmentDialog.show();

                } else {
                    getSource();
                }
            }
            break;
            case R.id.tv_category: {
                // Both branches do the same thing: the list is emptied because getCategory
                // appends, then refilled for the chosen department, or the user's own when
                // departmentId is still "0". For example, with no department chosen and
                // userDepartment 12, the request posts departmentId=12.
                if (categoryAl != null && categoryAl.size() > 0) {
                    categoryAl.clear();
                    if (departmentId.equals("0")) {
                        getCategory(String.valueOf(userDepartment));
                    } else {
                        getCategory(departmentId);
                    }
                } else {
                    if (departmentId.equals("0")) {
                        getCategory(String.valueOf(userDepartment));
                    } else {
                        getCategory(departmentId);
                    }
                }
            }
            break;

            case R.id.btn_search: {
                // All filters are read at search time. Ids the user never chose go as "0", and an
                // empty complaint code field is sent as an empty string.
                complaintCode = et_complaint_code.getText().toString();
                from_date = et_from_date.getText().toString();
                to_date = et_to_date.getText().toString();

                Bundle bundle = new Bundle();
                bundle.putString("complaintCode",complaintCode);
                bundle.putString("from_date",from_date);
                bundle.putString("to_date",to_date);
                bundle.putString("departmentId",departmentId);
                bundle.putString("categoryId",categoryId);
                bundle.putString("sourceId",sourceId);
                bundle.putString("shortById",shortById);
                // userId is sent as a string because the other extras are strings too.
                bundle.putString("userId",String.valueOf(userId));

                // The list screen opens on top of this one, so returning keeps the current
                // filters.
                Intent intent = new Intent(ctx, CmOfficeAakhyaAnumodanListActivity.class).putExtras(bundle);
                startActivity(intent);
            }
            break;

        }

    }

    /**
     * value says which field receives the picked date ("tvFrom" or "tvTo"), and setDate is that
     * field's current text used as the dialog's starting date.
     */
    private void datePicker(final String value, String setDate) {
        calendar = Calendar.getInstance();
        // An empty field leaves the calendar on the current date and time.
        if (setDate.isEmpty() || setDate.equalsIgnoreCase("")) {
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            try {
                Date date = simpleDateFormat.parse(setDate);
                // If parsing throws, the error is only printed and the calendar made on the line
                // above stays at today, so the dialog still opens.
                calendar = Calendar.getInstance();
                calendar.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, and DatePickerDialog expects the same. A field showing
        // March therefore gives month 2 here and comes back as monthOfYear 2.
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(ctx, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int myear, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // Only year, month and day are set. Time-of-day is left from getInstance, which
                // the day-only formatter ignores.
                newDate.set(myear, monthOfYear, dayOfMonth);
                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
                if (value.equalsIgnoreCase("tvFrom")) {
                    et_from_date.setText(dateFormatter.format(newDate.getTime()));
                } else if (value.equalsIgnoreCase("tvTo")) {
                    et_to_date.setText(dateFormatter.format(newDate.getTime()));

                }

            }
        }, year, month, dayOfMonth);
        // Dates after the present moment cannot be picked for either field.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        datePickerDialog.show();

    }

    /**
     * Handler(Callback) binds to the looper of the thread that builds the activity, which is the
     * main thread. This lets the parsing threads hand their results back for dialog and UI work,
     * which must run on the main thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs for every message code, including errors, so a finished request never leaves
            // the progress dialog showing.
            if (pd != null && pd.isShowing()) {
                pd.cancel();
            }
            // Codes come from the request methods: 1 after departments, 2 after categories, 3
            // after sources, 4 on a network, JSON or null failure.
            if (msg.what == 1) {
                DepartmentDialog departmentDialog = new DepartmentDialog(CmOfficeAakhyaAnumodanActivity.this, departmentAl, "विभाग का चयन करें", new DepartmentDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogImageRunClick(String textId, String textValue) {
                        departmentId = textId;
                        departmentName = textValue;
                        tv_department.setText(departmentName);
                        if (categoryAl.size() > 0) {
                            categoryAl.clear();
                        }
                        categoryId = "0";
                        categoryName = "समस्त";
                        tv_category.setText(categoryName);
                    }
                });
                departmentDialog.show();

            } else if (msg.what == 2) {
                DepartmentDialog departmentDialog = new DepartmentDialog(CmOfficeAakhyaAnumodanActivity.this, categoryAl, "सन्दर्भ श्रेणी का चयन करें", new DepartmentDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogImageRunClick(String textId, String textValue) {
                        categoryId = textId;
                        categoryName = textValue;
                        tv_category.setText(categoryName);
                    }
                });
                departmentDialog.show();

            } else if (msg.what == 3) {
                DepartmentDialog departmentDialog = new DepartmentDialog(CmOfficeAakhyaAnumodanActivity.this, sourceAl, "स्रोत का चयन करें", new DepartmentDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogImageRunClick(String textId, String textValue) {
                        sourceId = textId;
                        sourceName = textValue;
                        tv_source.setText(sourceName);
                    }
                });
                departmentDialog.show();

            } else if (msg.what == 4) {
                // One generic error dialog is used for all three requests, so the message does not
                // say which list failed.
                CommonUtility.CommonDialog(ctx, "","Something went wrong please try after some time", true);
            }
            // Returning false tells Handler the callback did not fully handle the message, so the
            // Handler's own handleMessage is also called.
            return false;
        }
    });


    /**
     * POSTs userLevel to the department endpoint. The response listener starts a thread that
     * parses the rows into departmentAl and then sends message 1, or 4 on failure.
     */
    private void getDepartment() {
        showDialog();
        String url = AppLink.App_Url + "get-department-for-atrs";
        final String api_key = "YOUR_API_KEY";
        Log.e("Final Url for otp", url);
        StringRequest strReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        final Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Volley decodes the body as ISO-8859-1 when the server names
                                    // no charset. Getting those bytes back and decoding them as
                                    // UTF-8 restores multi-byte text such as Hindi names.
                                    String utf8String = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                                    JSONObject jsonObject = new JSONObject(utf8String);
                                    Log.e("Response", utf8String);
                                    // The body must be a JSON object with a "Result" array whose
                                    // rows carry "value_id" and "value_text_u". A missing key
                                    // throws JSONException and ends in message 4.
                                    JSONArray jsonArrayResult = jsonObject.getJSONArray("Result");
                                    for (int i = 0; i < jsonArrayResult.length(); i++) {
                                        JSONObject jsonRow = jsonArrayResult.getJSONObject(i);
                                        Department_Model department_model = new Department_Model();
                                        department_model.setValueId(jsonRow.getString("value_id"));
                                        department_model.setValueText(jsonRow.getString("value_text_u"));
                                        // Rows are appended, not replaced. The onClick branch only
                                        // calls this method while the list is empty.
                                        departmentAl.add(department_model);
                                    }
                                    // Sent only after every row has been added, so the picker on
                                    // the main thread sees the complete list.
                                    handler.sendEmptyMessage(1);
                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(4);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(4);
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
                handler.sendEmptyMessage(4);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userLevel", String.valueOf(userLevel));
                params.put("api_key", api_key);
                Log.e("department params", "userLevel=" + userLevel);
                return params;
            }

        };
        // A 120000 ms timeout with zero retries: each fetch makes exactly one attempt and waits up
        // to two minutes before the error listener runs.
        strReq.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        getRequestQueue().add(strReq);
    }

    /**
     * Same flow as getDepartment, but it posts depId and fills categoryAl, then sends message 2.
     * The caller must clear categoryAl first, since rows are appended.
     */
    private void getCategory(final String depId) {
        showDialog();
        String url = AppLink.App_Url + "get-category-for-atrs";
        final String api_key = "YOUR_API_KEY";
        Log.e("Final Url for otp", url);
        StringRequest strReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        final Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String utf8String = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                                    JSONObject jsonObject = new JSONObject(utf8String);
                                    Log.e("Response", utf8String);
                                    JSONArray jsonArrayResult = jsonObject.getJSONArray("Result");
                                    for (int i = 0; i < jsonArrayResult.length(); i++) {
                                        JSONObject jsonRow = jsonArrayResult.getJSONObject(i);
                                        Department_Model department_model = new Department_Model();
                                        department_model.setValueId(jsonRow.getString("value_id"));
                                        department_model.setValueText(jsonRow.getString("value_text_u"));
                                        categoryAl.add(department_model);
                                    }
                                    handler.sendEmptyMessage(2);
                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(4);
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(4);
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
                handler.sendEmptyMessage(4);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // depId is captured at call time, so the request always uses the department chosen
                // when the category label was tapped.
                params.put("departmentId", depId);
                params.put("api_key", api_key);
                Log.e("department params", "departmentId=" + depId);
                return params;
            }

        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        getRequestQueue().add(strReq);
    }

    /**
     * Same flow as getDepartment, but it fills sourceAl and sends message 3. The source list also
     * depends only on userLevel.
     */
    private void getSource() {
        showDialog();
        String url = AppLink.App_Url + "get-source-for-atrs";
        final String api_key = "YOUR_API_KEY";
        Log.e("Final Url for otp", url);
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                final Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String utf8String = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            JSONObject jsonObject = new JSONObject(utf8String);
                            Log.e("Response", utf8String);
                            JSONArray jsonArrayResult = jsonObject.getJSONArray("Result");
                            for (int i = 0; i < jsonArrayResult.length(); i++) {
                                JSONObject jsonRow = jsonArrayResult.getJSONObject(i);
                                Department_Model department_model = new Department_Model();
                                department_model.setValueId(jsonRow.getString("value_id"));
                                department_model.setValueText(jsonRow.getString("value_text_u"));
                                sourceAl.add(department_model);
                            }

                            handler.sendEmptyMessage(3);

                        } catch (JSONException e) {
                            handler.sendEmptyMessage(4);
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            handler.sendEmptyMessage(4);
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
                handler.sendEmptyMessage(4);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Sends the same parameters as the department request. Only the endpoint and the
                // target list differ.
                params.put("userLevel", String.valueOf(userLevel));
                params.put("api_key", api_key);
                Log.e("department params", "userLevel=" + userLevel);
                return params;
            }

        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0f));
        getRequestQueue().add(strReq);
    }

    /**
     * The first call builds the queue from the activity context. Later calls reuse it until
     * onDestroy clears the field.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue before the activity goes away means no pending Volley callback runs
        // afterwards. Setting the field to null lets getRequestQueue build a new one if needed.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Cannot be dismissed by the user, so it stays up until the handler cancels it when a request
     * message arrives.
     */
    public void showDialog() {
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please Wait....");
        pd.setCancelable(false);
        if(!pd.isShowing()){
            pd.show();
        }

    }

}
