/*
 * Shows a report table for a chosen officer level and month. On start it reads user data from
 * preferences and month and year data from the launching intent. It then fetches the officer
 * levels over a GET request, trims that list by the user's level and post, and fills a spinner
 * with what remains. The search button posts the chosen level, month, year and user to a second
 * endpoint and draws one table row per result, and the sort icons reorder the stored rows and
 * redraw them. Both responses are parsed on a worker thread and handed to one of two main-thread
 * Handlers by message code: 1 for success, 2 for a failure that offers retry, 3 for a report that
 * is not available.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.report;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.model.Adhinasth_Mulyankan_Report_Model;
import in.nic.up.jansunwai.igrsofficials.model.Month;
import in.nic.up.jansunwai.igrsofficials.model.MulyankanReportModel;
import in.nic.up.jansunwai.igrsofficials.model.Officer_Level_Model;
import in.nic.up.jansunwai.igrsofficials.model.Year;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ChangeRequestUtf8;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.ConnectivityReceiver;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose fields are the shared state for every listener, Handler and dialog below; view
 * updates happen only in the two main-thread Handlers or in UI callbacks.
 */
public class AdhinasthMulyankanReport extends AppCompatActivity {

    /**
     * Appended to the level request's query string and added as the api_key field of the report
     * request's POST body; only the logged copies hide it.
     */
    private static final String API_KEY = "YOUR_API_KEY";

    private TextView tv_month, tv_year;
    /**
     * main_layout stays hidden until the level list loads, and the retry dialog later reads its
     * visibility to decide which request to repeat.
     */
    private LinearLayout ll_edit, main_layout;
    private Context ctx;
    /**
     * Month and year choices for the change dialog, taken from the launching intent in onCreate.
     */
    private ArrayList<Month> months;
    private ArrayList<Year> years;
    /**
     * Officer levels from the level request; the level Handler prunes this list in place and it
     * then backs the spinner.
     */
    private ArrayList<Officer_Level_Model> officerModelArrayList;
    /**
     * Report rows from the latest report request; that request appends, so every caller clears the
     * list first, and the sort icons reorder it in place.
     */
    private ArrayList<Adhinasth_Mulyankan_Report_Model> amrmArrayList;
    /**
     * Id and name of the spinner's current selection; the id is sent as levelid and the name
     * appears in the empty-report message.
     */
    private String officerLevelId, officerLevelName;
    private ArrayList<MulyankanReportModel> mRModelArrayList;
    private ImageView iv_back, iv_edit, iv_short_marks, iv_short_per, iv_short_rank;
    private Spinner spn_officer_level;
    private TableLayout table_layout, table_layout_data;
    /**
     * Holder for the row being built; each loop iteration replaces it.
     */
    private TableRow newRow;
    private Button btn_search;
    private ProgressDialog pd;
    /**
     * departmentId, userId, postId and districtId are replaced from preferences in
     * addFindViewById. tehsilId, blockId, thanaId and postId1 keep "0" and are sent that way in
     * the report request, while postId goes only into the level request's URL.
     */
    private String userType, departmentId = "0", monthId, yearId, monthName, yearName, levelId, userId, password = AppLink.md5(), districtId, thanaId = "0", blockId = "0", dmId, tehsilId = "0", postId, postId1 = "0";
    /**
     * Per-column sort state: empty before the first click, "des" after a descending sort, "asc"
     * after an ascending one; each icon flips only its own value.
     */
    private String short_marks = "", short_per = "", short_rank = "", proc = "";
    private RequestQueue requestQueue;

    /**
     * Creates the Volley queue on first use; it needs ctx, so it only works after onCreate has set
     * ctx.
     */
    private RequestQueue getQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue is created lazily and may not exist if no request was made; stopping it halts
        // its dispatchers once the screen is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ctx must be set before addFindViewById and the preference reads, since both pass it
        // along.
        ctx = this;
        setContentView(R.layout.activity_adhinasth_mulyankan_report);
        // userType decides below whether the admin override applies, and later whether one pruning
        // block in the level Handler runs.
        userType = PreferenceConnector.readString(ctx, "userType", "userType");
        dmId = PreferenceConnector.readString(ctx, "dm_userid", "dm_userid");
        // Runs before the admin override, so that for admins the userId it loads from preferences
        // can be replaced below.
        addFindViewById();
        months = new ArrayList<>();
        years = new ArrayList<>();
        Intent intent = getIntent();
        // These ids and names seed the first report request and the header; the month and year
        // dialog can replace them later.
        monthId = intent.getStringExtra("monthId");
        yearId = intent.getStringExtra("yearId");
        monthName = intent.getStringExtra("monthName");
        yearName = intent.getStringExtra("yearName");
        // These replace the empty lists just created and feed the month and year spinners of the
        // change dialog.
        months = (ArrayList<Month>) intent.getSerializableExtra("months");
        years = (ArrayList<Year>) intent.getSerializableExtra("years");
        // levelId supplies the level request's param1 and also picks the pruning branch the level
        // Handler takes.
        levelId = PreferenceConnector.readString(ctx, "userLevel", "userLevel");
        mRModelArrayList = new ArrayList<>();
        officerModelArrayList = new ArrayList<>();
        amrmArrayList = new ArrayList<>();
        // Admins act with the dm_userid from preferences and are treated as level 6. The level
        // Handler therefore takes its level 6 branch for them and skips the post-based block meant
        // for non-admins.
        if (userType.equals("ADMIN")) {
            userId = dmId;
            levelId = "6";
        }
        // Without a connection no request starts, so main_layout stays hidden and only the message
        // dialog appears.
        if (ConnectivityReceiver.isConnected()) {
            getLevelOfficer();
        } else {
            showNetworkDialog("कृपया इन्टरनेट कनेक्शन चेक करे |");
        }

    }

    /**
     * Binds views, loads user fields from preferences and wires the back, edit, search and three
     * sort listeners; onCreate calls it once.
     */
    private void addFindViewById() {
        tv_month = findViewById(R.id.tv_month);
        tv_year = findViewById(R.id.tv_year);
        ll_edit = findViewById(R.id.ll_edit);
        main_layout = findViewById(R.id.main_layout);
        iv_back = findViewById(R.id.iv_back);
        iv_edit = findViewById(R.id.iv_edit);
        spn_officer_level = findViewById(R.id.spn_officer_level);
        iv_short_marks = findViewById(R.id.iv_short_marks);
        iv_short_per = findViewById(R.id.iv_short_per);
        iv_short_rank = findViewById(R.id.iv_short_rank);
        table_layout = findViewById(R.id.table_layout);
        table_layout_data = findViewById(R.id.table_layout_data);
        btn_search = findViewById(R.id.btn_search);
        iv_edit.setColorFilter(Color.parseColor("#FFFFFF"));
        // Both containers start hidden: main_layout appears when the levels load, and table_layout
        // appears when a report has rows.
        main_layout.setVisibility(View.GONE);
        table_layout.setVisibility(View.GONE);
        // Read here rather than in onCreate, so the admin override in onCreate must run after this
        // method.
        userId = PreferenceConnector.readString(ctx, "userId", "userId");
        postId = PreferenceConnector.readString(ctx, "postId", "postId");
        departmentId = PreferenceConnector.readString(ctx, "departmentId", "departmentId");
        districtId = PreferenceConnector.readString(ctx, "district_id", "district_id");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Opens the month and year dialog, whose own search button requests a new report.
        ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMonthYearDialog();
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getSubordenatMulyankamReport appends, so the old rows are cleared first; hiding
                // the table keeps stale rows out of view until the new response is drawn.
                if (amrmArrayList.size() > 0) {
                    amrmArrayList.clear();
                }
                table_layout.setVisibility(View.GONE);
                getSubordenatMulyankamReport();
            }
        });
        // Each click flips the direction. The first click (state "") sorts totals high to low and
        // sets "des", and the next click sorts low to high and sets "asc". For totals "45", "72.5"
        // and "60" the first click gives 72.5, 60, 45 and the second gives 45, 60, 72.5.
        iv_short_marks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (short_marks.equals("") || short_marks.equals("asc")) {
                    Collections.sort(amrmArrayList, new Comparator<Adhinasth_Mulyankan_Report_Model>() {
                        // Comparing o2 before o1 gives descending order.
                        @Override
                        public int compare(Adhinasth_Mulyankan_Report_Model o1, Adhinasth_Mulyankan_Report_Model o2) {
                            // Values are parsed as doubles, so "9" sorts below "10", unlike a
                            // string compare; a value that is not a number makes parseDouble throw
                            // NumberFormatException.
                            return Double.compare(Double.parseDouble(o2.getTotal()), Double.parseDouble(o1.getTotal()));
                        }
                    });
                    short_marks = "des";
                } else if (short_marks.equals("") || short_marks.equals("des")) {
                    Collections.sort(amrmArrayList, new Comparator<Adhinasth_Mulyankan_Report_Model>() {
                        @Override
                        public int compare(Adhinasth_Mulyankan_Report_Model o1, Adhinasth_Mulyankan_Report_Model o2) {
                            // Comparing o1 before o2 gives ascending order.
                            return Double.compare(Double.parseDouble(o1.getTotal()), Double.parseDouble(o2.getTotal()));
                        }
                    });
                    short_marks = "asc";
                }
                // shortMethod redraws every row in the list's new order. Collections.sort is
                // stable, so rows with equal totals keep the order an earlier sort gave them.
                shortMethod();
            }
        });
        // Uses the same alternation as the marks icon, applied to the percentage values, with its
        // own state in short_per.
        iv_short_per.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (short_per.equals("") || short_per.equals("asc")) {
                    Collections.sort(amrmArrayList, new Comparator<Adhinasth_Mulyankan_Report_Model>() {
                        @Override
                        public int compare(Adhinasth_Mulyankan_Report_Model o1, Adhinasth_Mulyankan_Report_Model o2) {
                            return Double.compare(Double.parseDouble(o2.getPercentage()), Double.parseDouble(o1.getPercentage()));
                        }
                    });
                    short_per = "des";
                } else if (short_per.equals("") || short_per.equals("des")) {
                    Collections.sort(amrmArrayList, new Comparator<Adhinasth_Mulyankan_Report_Model>() {
                        @Override
                        public int compare(Adhinasth_Mulyankan_Report_Model o1, Adhinasth_Mulyankan_Report_Model o2) {
                            return Double.compare(Double.parseDouble(o1.getPercentage()), Double.parseDouble(o2.getPercentage()));
                        }
                    });
                    short_per = "asc";
                }
                shortMethod();
            }
        });
        // Uses the same alternation on rank. The first click puts the highest rank number first,
        // so ranks 1, 5, 3 become 5, 3, 1, and the next click gives 1, 3, 5.
        iv_short_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (short_rank.equals("") || short_rank.equals("asc")) {
                    Collections.sort(amrmArrayList, new Comparator<Adhinasth_Mulyankan_Report_Model>() {
                        @Override
                        public int compare(Adhinasth_Mulyankan_Report_Model o1, Adhinasth_Mulyankan_Report_Model o2) {
                            return Double.compare(Double.parseDouble(o2.getUserRank()), Double.parseDouble(o1.getUserRank()));
                        }
                    });
                    short_rank = "des";
                } else if (short_rank.equals("") || short_rank.equals("des")) {
                    Collections.sort(amrmArrayList, new Comparator<Adhinasth_Mulyankan_Report_Model>() {
                        @Override
                        public int compare(Adhinasth_Mulyankan_Report_Model o1, Adhinasth_Mulyankan_Report_Model o2) {
                            return Double.compare(Double.parseDouble(o1.getUserRank()), Double.parseDouble(o2.getUserRank()));
                        }
                    });
                    short_rank = "asc";
                }
                shortMethod();
            }
        });
    }

    /**
     * Created on the main thread during construction, so its callback runs on the UI thread even
     * when getLevelOfficer's worker thread sends the message; view changes must stay inside this
     * callback.
     */
    private Handler handlerLevel = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // Every message code ends the level request, so the progress dialog is closed first.
            if (pd != null) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
            if (message.what == 1) {
                // This visibility change also tells showRetryDialog that the levels have loaded.
                main_layout.setVisibility(View.VISIBLE);
                tv_month.setText(monthName);
                tv_year.setText(yearName);
                // Prunes officerModelArrayList in place by the user's levelId and, for level 6, by
                // postId. Only the ids named in each branch are dropped, and everything else the
                // server sent stays. Iterator.remove is used because removing through the list
                // during iteration would throw ConcurrentModificationException.
                if (levelId.equals("25") || levelId.equals("28") || levelId.equals("29")) {
                    // Users at 25, 28 or 29 keep only their own id among those three. For levelId
                    // 28 and ids 6, 25, 28, 29, 36, this step leaves 6, 28, 36 and the shared loop
                    // below leaves only 28.
                    if (levelId.equals("25")) {
                        for (Iterator<Officer_Level_Model> iterator = officerModelArrayList.iterator(); iterator.hasNext(); ) {
                            Officer_Level_Model officerLevelModel= iterator.next();
                            if (officerLevelModel.getId().equals("28")) {
                                // Remove the current element from the iterator and the list.
                                iterator.remove();
                            } else if (officerLevelModel.getId().equals("29")) {
                                iterator.remove();
                            }
                        }
                    } else if (levelId.equals("28")) {
                        for (Iterator<Officer_Level_Model> iterator = officerModelArrayList.iterator(); iterator.hasNext(); ) {
                            Officer_Level_Model officerLevelModel = iterator.next();
                            if (officerLevelModel.getId().equals("25")) {
                                // Remove the current element from the iterator and the list.
                                iterator.remove();
                            } else if (officerLevelModel.getId().equals("29")) {
                                iterator.remove();
                            }
                        }
                    } else if (levelId.equals("29")) {
                        for (Iterator<Officer_Level_Model> iterator = officerModelArrayList.iterator(); iterator.hasNext(); ) {
                            Officer_Level_Model officerLevelModel= iterator.next();
                            if (officerLevelModel.getId().equals("25")) {
                                // Remove the current element from the iterator and the list.
                                iterator.remove();
                            } else if (officerLevelModel.getId().equals("28")) {
                                // Remove the current element from the iterator and the list.
                                iterator.remove();
                            }
                        }
                    }
                    // Shared by the 25, 28 and 29 group: drops 6, 5, 4, 36, 37, 40 and 50,
                    // whatever the user's own id is.
                    for (Iterator<Officer_Level_Model> iterator = officerModelArrayList.iterator(); iterator.hasNext(); ) {
                        Officer_Level_Model officerLevelModel = iterator.next();
                        if (officerLevelModel.getId().equals("6")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("5")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("4")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("36")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("37")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("40")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("50")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        }
                    }
                    // Binds the pruned list; the spinner's first selection then sets
                    // officerLevelId.
                    addSpinnerValue();
                } else if (levelId.equals("6")) {
                    // Post 504 drops 6, 28, 36, 37 and 40. Other posts except 503 drop 6, 36, 37
                    // and 40 for non-admin users. Post 503 and admins skip both blocks and keep
                    // those ids.
                    if (postId.equals("504")) {
                        for (Iterator<Officer_Level_Model> iterator = officerModelArrayList.iterator(); iterator.hasNext(); ) {
                            Officer_Level_Model officerLevelModel = iterator.next();
                            if (officerLevelModel.getId().equals("6")) {
                                // Remove the current element from the iterator and the list.
                                iterator.remove();
                            } else if (officerLevelModel.getId().equals("28")) {
                                // Remove the current element from the iterator and the list.
                                iterator.remove();
                            } else if (officerLevelModel.getId().equals("36")) {
                                // Remove the current element from the iterator and the list.
                                iterator.remove();
                            } else if (officerLevelModel.getId().equals("37")) {
                                // Remove the current element from the iterator and the list.
                                iterator.remove();
                            } else if (officerLevelModel.getId().equals("40")) {
                                // Remove the current element from the iterator and the list.
                                iterator.remove();
                            }
                        }
                    } else if (!postId.equals("503") && !userType.equals("ADMIN")) {
                        for (Iterator<Officer_Level_Model> iterator = officerModelArrayList.iterator(); iterator.hasNext(); ) {
                            Officer_Level_Model officerLevelModel = iterator.next();
                            if (officerLevelModel.getId().equals("6")) {
                                // Remove the current element from the iterator and the list.
                                iterator.remove();
                            } else if (officerLevelModel.getId().equals("36")) {
                                // Remove the current element from the iterator and the list.
                                iterator.remove();
                            } else if (officerLevelModel.getId().equals("37")) {
                                // Remove the current element from the iterator and the list.
                                iterator.remove();
                            } else if (officerLevelModel.getId().equals("40")) {
                                // Remove the current element from the iterator and the list.
                                iterator.remove();
                            }
                        }
                    }
                    // Runs for every level 6 user, admin or not, after the post-based block.
                    for (Iterator<Officer_Level_Model> iterator = officerModelArrayList.iterator(); iterator.hasNext(); ) {
                        Officer_Level_Model officerLevelModel = iterator.next();
                        if (officerLevelModel.getId().equals("5")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("4")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("50")) {
                            iterator.remove();
                        }
                    }
                    addSpinnerValue();
                } else if (levelId.equals("5")) {
                    // Level 5 gets an extra id 25 entry appended before pruning; since it is added
                    // at the end it shows last in the spinner, and the loop below does not remove
                    // it.
                    Officer_Level_Model officerLevelModel = new Officer_Level_Model("25", "तहसील स्तर");
                    officerModelArrayList.add(officerLevelModel);
                    // Drops 5, 36, 37, 40 and 50, including the user's own level.
                    for (Iterator<Officer_Level_Model> iterator = officerModelArrayList.iterator(); iterator.hasNext(); ) {
                        Officer_Level_Model officerLevelModel1 = iterator.next();
                        if (officerLevelModel1.getId().equals("5")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel1.getId().equals("36")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel1.getId().equals("37")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel1.getId().equals("40")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel1.getId().equals("50")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        }
                    }
                    addSpinnerValue();
                } else if (levelId.equals("4")) {
                    // Level 4 drops its own id plus 31, 33, 34, 35, 36, 37, 40 and 50.
                    for (Iterator<Officer_Level_Model> iterator = officerModelArrayList.iterator(); iterator.hasNext(); ) {
                        Officer_Level_Model officerLevelModel = iterator.next();
                        if (officerLevelModel.getId().equals("4")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("31")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("33")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("34")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("35")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("36")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("37")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("40")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("50")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        }
                    }
                    addSpinnerValue();
                } else if (levelId.equals("3")) {
                    // Level 3 drops its own id plus 31, 33, 34, 35 and 50, but, unlike level 4,
                    // keeps 36, 37 and 40.
                    for (Iterator<Officer_Level_Model> iterator = officerModelArrayList.iterator(); iterator.hasNext(); ) {
                        Officer_Level_Model officerLevelModel = iterator.next();
                        if (officerLevelModel.getId().equals("3")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("31")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("33")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("34")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("35")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("50")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        }
                    }
                    addSpinnerValue();
                } else if (levelId.equals("26")) {
                    // Level 26 drops the same set as level 4, with 26 in place of 4.
                    for (Iterator<Officer_Level_Model> iterator = officerModelArrayList.iterator(); iterator.hasNext(); ) {
                        Officer_Level_Model officerLevelModel = iterator.next();
                        if (officerLevelModel.getId().equals("26")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("31")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("33")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("34")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("35")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("36")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("37")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("40")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        } else if (officerLevelModel.getId().equals("50")) {
                            // Remove the current element from the iterator and the list.
                            iterator.remove();
                        }
                    }
                    addSpinnerValue();
                } else {
                    // Any other level gets no spinner items and no adapter, and officerLevelId is
                    // fixed at "0", so a search then posts levelid 0.
                    officerModelArrayList.clear();
                    officerLevelId = "0";
                }

            } else if (message.what == 2) {
                // Code 2 comes from a parse error, a null value or a Volley error; on retry the
                // level request is repeated, because main_layout is still hidden.
                showRetryDialog("Something is wrong please try again");
            } else if (message.what == 3) {
                // Code 3 comes from the else branch of the response check in getLevelOfficer.
                showNetworkDialog(monthName + " " + yearName + " की मूल्यांकन रिपोर्ट उपलब्ध नहीं है |");
            }
            // Returning false lets Handler.handleMessage run as well, which does nothing here.
            return false;
        }
    });

    /**
     * Fetches the officer levels for the current levelId, districtId, departmentId and postId and
     * hands them to handlerLevel. It appends to officerModelArrayList, so a repeat call must
     * follow a clear, as showRetryDialog does.
     */
    public void getLevelOfficer() {
        // The values are concatenated into the query string without encoding, so they must be
        // plain ids.
        String final_url = AppLink.App_Url + "get-level-forwarding-mpr" + "?param1=" + levelId + "&param2=" + districtId + "&param3=" + departmentId + "&postid=" + postId + "&api_key=" + API_KEY;
        // the api key is masked in the log
        Log.e("Final Url for otp", final_url.replace(API_KEY, "****"));
        // The progress dialog stays up until handlerLevel dismisses it, whatever the message code.
        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, final_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley delivers onResponse on the main thread; parsing moves to a new thread and
                // the result returns through handlerLevel.
                new Thread(() -> {
                    try {
                        // The response passes through ChangeRequestUtf8.changeUtf8 before it is
                        // parsed and logged.
                        String utf8Response = ChangeRequestUtf8.changeUtf8(response);
                        JSONObject jsonObject = new JSONObject(utf8Response);
                        Log.e("Response", utf8Response);
                        if (utf8Response != null) {
                            // Each Result entry must have value_id and value_text. A missing key
                            // throws JSONException and the load is reported as code 2, with any
                            // entries parsed before it left in the list.
                            JSONArray jsonArray = jsonObject.getJSONArray("Result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                Officer_Level_Model officerLevelModel = new Officer_Level_Model();
                                officerLevelModel.setId(obj.getString("value_id"));
                                officerLevelModel.setText(obj.getString("value_text"));
                                officerModelArrayList.add(officerLevelModel);
                            }
                            handlerLevel.sendEmptyMessage(1);
                        } else {
                            handlerLevel.sendEmptyMessage(3);
                        }
                    } catch (JSONException e) {
                        handlerLevel.sendEmptyMessage(2);
                        e.printStackTrace();
                    } catch (NullPointerException ae) {
                        handlerLevel.sendEmptyMessage(2);
                        ae.printStackTrace();
                    }
                }).start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs on the main thread. Code 2 closes the progress dialog and offers a retry,
                // and the HTTP status is logged only when a response arrived.
                error.printStackTrace();
                handlerLevel.sendEmptyMessage(2);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                }
            }
        });
        // A timeout of 60 * 2 * 1000 = 120000 ms with zero retries gives one attempt that may wait
        // up to two minutes; the backoff multiplier has no effect without retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 2 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getQueue().add(stringRequest);
    }

    /**
     * Binds officerModelArrayList to the spinner and keeps officerLevelId and officerLevelName in
     * step with the selection. ArrayAdapter takes each item's text from the model's toString.
     */
    public void addSpinnerValue() {
        ArrayAdapter<Officer_Level_Model> adapter = new ArrayAdapter<Officer_Level_Model>(AdhinasthMulyankanReport.this, android.R.layout.simple_spinner_dropdown_item, officerModelArrayList);
        spn_officer_level.setAdapter(adapter);
        // A Spinner reports its initial position 0 once laid out, so officerLevelId takes the
        // first remaining level without a tap.
        spn_officer_level.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads by position from the list given to the adapter, so positions line up as
                // long as the list is not changed after binding.
                Officer_Level_Model model = officerModelArrayList.get(i);
                officerLevelId = model.getId();
                officerLevelName = model.getText();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Posts the report query for the current level, month, year and user and fills amrmArrayList
     * for handler to draw. It appends, so callers clear the list first.
     */
    public void getSubordenatMulyankamReport() {
        // Unlike the level request, every value, api_key included, goes in the POST body built by
        // getParams.
        String final_url = AppLink.App_Url + "get-consolidate-dm2-mpr";
        Log.e("Final Url for otp", final_url);
        showDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, final_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Parsing runs on a new thread, and handler brings the result codes back to the UI
                // thread.
                new Thread(() -> {
                    try {
                        String utf8Response = ChangeRequestUtf8.changeUtf8(response);
                        JSONObject jsonObject = new JSONObject(utf8Response);
                        Log.e("Response", utf8Response);
                        if (utf8Response != null) {
                            // Each Result entry becomes one row and needs row_id, rdesignation,
                            // rtotal, rpercentage, rtotalmarks, ruserrank and rusermaxrank; a
                            // missing key ends in code 2.
                            JSONArray jsonArray = jsonObject.getJSONArray("Result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                Adhinasth_Mulyankan_Report_Model model = new Adhinasth_Mulyankan_Report_Model();
                                model.setSrNO(obj.getString("row_id"));
                                model.setDesignation(obj.getString("rdesignation"));
                                model.setTotal(obj.getString("rtotal"));
                                model.setPercentage(obj.getString("rpercentage"));
                                model.setTotalmarks(obj.getString("rtotalmarks"));
                                model.setUserRank(obj.getString("ruserrank"));
                                model.setUserMaxRank(obj.getString("rusermaxrank"));
                                amrmArrayList.add(model);
                            }
                            handler.sendEmptyMessage(1);
                        } else {
                            // Code 3 comes from the else branch of this response check.
                            handler.sendEmptyMessage(3);
                        }
                    } catch (JSONException e) {
                        handler.sendEmptyMessage(2);
                        e.printStackTrace();
                    } catch (NullPointerException ae) {
                        handler.sendEmptyMessage(2);
                        ae.printStackTrace();
                    }
                }).start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Main-thread error path: code 2 closes the progress dialog and opens the retry
                // dialog.
                error.printStackTrace();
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
                // officerLevelId comes from the spinner, or is "0" when the level Handler's
                // fallback branch ran.
                params.put("levelid", officerLevelId);
                params.put("tehsilid", tehsilId);
                params.put("blockid", blockId);
                params.put("thanaid", thanaId);
                params.put("departmentid", departmentId);
                // postid is postId1, which stays "0"; it is not the user's postId that the level
                // request sends.
                params.put("postid", postId1);
                params.put("rmonth", monthId);
                params.put("ryear", yearId);
                // userId is the preference userId, or dm_userid for admins.
                params.put("userid", userId);
                params.put("api_key", API_KEY);
                // the api key is left out of the log
                Map<String, String> loggedParams = new HashMap<String, String>(params);
                loggedParams.remove("api_key");
                Log.e("AdhinasthMulyankanParam", loggedParams + "");
                return params;
            }
        };
        // Uses the same single two-minute attempt as the level request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 2 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getQueue().add(stringRequest);
    }

    /**
     * Main-thread Handler for report results; like handlerLevel it dismisses the progress dialog
     * first, and its codes carry the same meanings.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            if (pd != null) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
            if (message.what == 1) {
                // The header updates only after a report returns, so a month picked in the dialog
                // shows once its report arrives.
                tv_month.setText(monthName);
                tv_year.setText(yearName);
                if (amrmArrayList.size() > 0) {
                    // Old rows are removed before redrawing, so results never stack.
                    table_layout_data.removeAllViews();
                    for (int i = 0; i < amrmArrayList.size(); i++) {
                        Adhinasth_Mulyankan_Report_Model model = amrmArrayList.get(i);
                        newRow = new TableRow(getApplicationContext());
                        newRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                        // Padding of 5 dp is converted to pixels with the display density and
                        // truncated; density 2.75 gives 13 px.
                        final float scale = ctx.getResources().getDisplayMetrics().density;
                        int padding_in_px = (int) (5 * scale);

                        TextView tvDesignation = new TextView(getApplicationContext());
                        tvDesignation.setText(model.getDesignation());
                        tvDesignation.setBackgroundResource(R.drawable.table_background);
                        tvDesignation.setTextColor(getResources().getColor(R.color.color_txt_black));
                        tvDesignation.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                        tvDesignation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        tvDesignation.setGravity(Gravity.CENTER);
                        tvDesignation.setTypeface(null, Typeface.BOLD);

                        TextView tvTotal = new TextView(getApplicationContext());
                        // Shows obtained marks over maximum marks: total "45" and totalmarks "60"
                        // give "45/60". Percentage "75" becomes "75%", and rank 3 with maximum
                        // rank 12 becomes "3/12".
                        tvTotal.setText(model.getTotal() + "/" + model.getTotalmarks());
                        tvTotal.setBackgroundResource(R.drawable.table_background);
                        tvTotal.setTextColor(getResources().getColor(R.color.color_txt_black));
                        tvTotal.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                        tvTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        tvTotal.setGravity(Gravity.CENTER);

                        TextView tvPer = new TextView(getApplicationContext());
                        tvPer.setText(model.getPercentage() + "%");
                        tvPer.setBackgroundResource(R.drawable.table_background);
                        tvPer.setTextColor(getResources().getColor(R.color.color_txt_black));
                        tvPer.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                        tvPer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        tvPer.setGravity(Gravity.CENTER);

                        TextView tvUserRank = new TextView(getApplicationContext());
                        tvUserRank.setText(model.getUserRank() + "/" + model.getUserMaxRank());
                        tvUserRank.setBackgroundResource(R.drawable.table_background);
                        tvUserRank.setTextColor(getResources().getColor(R.color.color_txt_black));
                        tvUserRank.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                        tvUserRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        tvUserRank.setGravity(Gravity.CENTER);

                        // Zero widths with weights split the row by weight. The weights sum to 1.4
                        // + 1 + 0.8 + 0.8 = 4, so designation gets 35%, total 25%, and percentage
                        // and rank 20% each.
                        newRow.addView(tvDesignation, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.4f));
                        newRow.addView(tvTotal, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1f));
                        newRow.addView(tvPer, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 0.8f));
                        newRow.addView(tvUserRank, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 0.8f));
                        table_layout_data.addView(newRow);
                    }
                    // The table shows only when rows exist; the search paths hid it before the
                    // request.
                    table_layout.setVisibility(View.VISIBLE);
                } else {
                    // An empty Result clears the old rows and reports the missing report for the
                    // chosen month, year and level name.
                    table_layout_data.removeAllViews();
                    CommonUtility.CommonDialog(ctx, "", monthName + " " + yearName + " " + officerLevelName + " की मूल्यांकन रिपोर्ट उपलब्ध नहीं है |", true);
                }
            } else if (message.what == 2) {
                // Code 2 here repeats the report request on retry, because main_layout is already
                // visible.
                showRetryDialog("Something is wrong please try again");
            } else if (message.what == 3) {
                // Code 3 comes from the else branch of the response check in
                // getSubordenatMulyankamReport.
                showNetworkDialog(monthName + " " + yearName + " की मूल्यांकन रिपोर्ट उपलब्ध नहीं है |");
            }
            return false;
        }
    });

    /*Show Dialogs*/

    public void showDialog() {
        //progress dialog
        pd = new ProgressDialog(ctx);
        // A new dialog replaces pd on every call; each Handler dismisses whichever dialog pd holds
        // when its message arrives.
        pd.setMessage("Please wait.....");
        // The dialog is not cancelable, so the user cannot leave it while a request runs; only a
        // Handler message closes it.
        pd.setCancelable(false);
        if (pd != null) {
            if (!pd.isShowing()) {
                pd.show();
            }
        }
    }

    /**
     * Shows a message with a single OK button that only closes it; back and outside touches do not
     * dismiss it, and nothing is retried.
     */
    public void showNetworkDialog(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Retry reloads the officer levels if they have not loaded yet; otherwise it clears the rows,
     * hides the table and requests the report again if online. Cancel
     * closes the activity.
     */
    public void showRetryDialog(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // main_layout becomes visible only when the level list loads, so a hidden
                        // layout means the level request is the one that failed.
                        if (ConnectivityReceiver.isConnected() && main_layout.getVisibility() != View.VISIBLE) {
                            // Cleared because getLevelOfficer appends to the list.
                            officerModelArrayList.clear();
                            getLevelOfficer();
                        } else if (ConnectivityReceiver.isConnected()) {
                            // Cleared because the report request appends to the list.
                            if (amrmArrayList.size() > 0) {
                                amrmArrayList.clear();
                            }
                            table_layout.setVisibility(View.GONE);
                            getSubordenatMulyankamReport();
                        } else {
                            showNetworkDialog("कृपया इन्टरनेट कनेक्शन चेक करे |");
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /* month & year  update*/

    private void showMonthYearDialog() {
        // Builds a full-screen dialog from month_year_dialog, holding month and year spinners, a
        // search button and an exit icon.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ctx);
        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.month_year_dialog, null);
        builder.setView(view);
        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        Spinner spn_month = view.findViewById(R.id.spn_month);
        Spinner spn_year = view.findViewById(R.id.spn_year);
        // The dialog's own button, separate from the activity's btn_search field.
        Button btn_search = view.findViewById(R.id.btn_search);
        // Spinner items come from the lists passed in the intent, and each shows its toString.
        ArrayAdapter<Month> adapter = new ArrayAdapter<Month>(AdhinasthMulyankanReport.this, android.R.layout.simple_spinner_dropdown_item, months);
        spn_month.setAdapter(adapter);
        // Each selection writes monthId and monthName at once, including the spinner's initial
        // report of position 0, so the dialog changes the fields the next report request sends.
        spn_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Month month = months.get(i);
                monthId = month.getValueId();
                monthName = month.getValueText();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        ArrayAdapter<Year> adapter_year = new ArrayAdapter<Year>(AdhinasthMulyankanReport.this, android.R.layout.simple_spinner_dropdown_item, years);
        spn_year.setAdapter(adapter_year);
        // Works the same for the year: yearId goes into ryear, and yearName goes into the header
        // and messages.
        spn_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Year year = years.get(i);
                yearId = year.getValueId();
                yearName = year.getValueText();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before any request starts.
                alertDialog.cancel();
                // Both branches do the same work: when online they clear the rows, hide the table
                // and post the report for the new month and year; otherwise they show the
                // connection message.
                if (amrmArrayList.size() > 0) {
                    amrmArrayList.clear();
                    if (ConnectivityReceiver.isConnected()) {
                        if (amrmArrayList.size() > 0) {
                            amrmArrayList.clear();
                        }
                        table_layout.setVisibility(View.GONE);
                        getSubordenatMulyankamReport();
                    } else {
                        showNetworkDialog("कृपया इन्टरनेट कनेक्शन चेक करे |");
                    }
                } else {
                    if (ConnectivityReceiver.isConnected()) {
                        if (amrmArrayList.size() > 0) {
                            amrmArrayList.clear();
                        }
                        table_layout.setVisibility(View.GONE);
                        getSubordenatMulyankamReport();
                    } else {
                        showNetworkDialog("कृपया इन्टरनेट कनेक्शन चेक करे |");
                    }
                }
            }
        });
        ImageView iv_exit = view.findViewById(R.id.iv_exit);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exit closes without a request, but any month or year already picked stays in the
                // fields.
                alertDialog.cancel();
            }
        });
        // Stretches the dialog window to fill the screen; the window exists because the dialog was
        // already created.
        alertDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Redraws the table in amrmArrayList's current order after a sort. It builds rows the same way
     * the report Handler does, so a change to row layout belongs in both places; on an empty list
     * it leaves the table as it is.
     */
    public void shortMethod() {
        if (amrmArrayList.size() > 0) {
            // Removes the old rows so the sorted order replaces them instead of adding to them.
            table_layout_data.removeAllViews();
            for (int i = 0; i < amrmArrayList.size(); i++) {
                // Rows follow list order, so the latest sort decides the table order.
                Adhinasth_Mulyankan_Report_Model model = amrmArrayList.get(i);
                newRow = new TableRow(getApplicationContext());
                newRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                // Uses the same 5 dp padding as the report Handler.
                final float scale = ctx.getResources().getDisplayMetrics().density;
                int padding_in_px = (int) (5 * scale);

                TextView tvDesignation = new TextView(getApplicationContext());
                tvDesignation.setText(model.getDesignation());
                tvDesignation.setBackgroundResource(R.drawable.table_background);
                tvDesignation.setTextColor(getResources().getColor(R.color.color_txt_black));
                tvDesignation.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                tvDesignation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvDesignation.setGravity(Gravity.CENTER);
                tvDesignation.setTypeface(null, Typeface.BOLD);

                TextView tvTotal = new TextView(getApplicationContext());
                tvTotal.setText(model.getTotal() + "/" + model.getTotalmarks());
                tvTotal.setBackgroundResource(R.drawable.table_background);
                tvTotal.setTextColor(getResources().getColor(R.color.color_txt_black));
                tvTotal.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                tvTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvTotal.setGravity(Gravity.CENTER);

                TextView tvPer = new TextView(getApplicationContext());
                tvPer.setText(model.getPercentage() + "%");
                tvPer.setBackgroundResource(R.drawable.table_background);
                tvPer.setTextColor(getResources().getColor(R.color.color_txt_black));
                tvPer.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                tvPer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvPer.setGravity(Gravity.CENTER);

                TextView tvUserRank = new TextView(getApplicationContext());
                tvUserRank.setText(model.getUserRank() + "/" + model.getUserMaxRank());
                tvUserRank.setBackgroundResource(R.drawable.table_background);
                tvUserRank.setTextColor(getResources().getColor(R.color.color_txt_black));
                tvUserRank.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
                tvUserRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvUserRank.setGravity(Gravity.CENTER);

                // Uses the same weights as the report table: 35, 25, 20 and 20 percent of the row.
                newRow.addView(tvDesignation, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.4f));
                newRow.addView(tvTotal, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1f));
                newRow.addView(tvPer, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 0.8f));
                newRow.addView(tvUserRank, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 0.8f));
                table_layout_data.addView(newRow);
            }
        }
    }
}
