/*
 * Shows an office-wise table of defaulter references for the signed-in officer and opens a
 * per-office detail screen on tap. onCreate reads the complaint type, display type, title and
 * reference type from the launching intent, and reads the user id and level from preferences. When
 * the device is online it starts a Volley GET. The response is parsed on a separate thread into
 * Defalter_O_Model objects held in a shared list. A main-thread handler then acts on a message
 * code: 1 builds a header, one row per office and a totals row; 2 and 3 show a Retry dialog; 4
 * only closes the progress dialog. Tapping an office name looks that office up in the list and,
 * for level 3 users or level 5 users with complaint type "3", opens DefalterListSecondActivity
 * with the office's code.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.defaltar_officer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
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
import in.nic.up.jansunwai.igrsofficials.m_officer.defalter.DefalterListSecondActivity;
import in.nic.up.jansunwai.igrsofficials.model.Defalter_O_Model;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.ConnectivityReceiver;
import in.nic.up.jansunwai.igrsofficials.util.PreferenceConnector;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parsed rows, request queue and progress dialog live in fields so the network callbacks, the
 * handler, the click listener and the dialog buttons all share them.
 */
public class Defaltar_Officer_List_Activity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView tv_head,tv_date;
    /**
     * Assigned in onCreate after the fetch is started and attached to every office-name cell when
     * the handler builds rows; rows are only built after onCreate returns, because the handler's
     * messages wait on the main thread's queue.
     */
    View.OnClickListener tablerowOnClickListener;
    private Context ctx;
    private ProgressDialog pd;
    /**
     * Filled by the background parse thread and read on the main thread by the handler and the
     * click listener; each successful fetch appends to it, and a JSON parse error clears it.
     */
    private ArrayList<Defalter_O_Model>defalter_f_modelArrayList;

    private TableLayout table_layout;
    /**
     * Points at the office-name cell of the most recently built row; each data row overwrites it.
     */
    TextView textLevel;
    /**
     * compType, displayType and title come from the launching intent, and userId and levelId come
     * from preferences; levelId must hold a decimal integer because onCreate parses it.
     */
    private String compType,displayType,title,levelId,userId;
    /**
     * The default "0" is replaced in onCreate by the refetypeID intent extra, which is sent in the
     * query and passed on to the detail screen.
     */
    private String refetypeID = "0";
    /**
     * Created lazily by the first fetch and reused by every retry so only one queue exists per
     * activity; onDestroy stops it.
     */
    private RequestQueue requestQueue;

    /**
     * Uses the title field, so it must run after onCreate has read the intent; the back arrow
     * finishes this activity rather than navigating up.
     */
    public void addToolbar(){
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_toolbar = findViewById(R.id.tv_toolbar);
        tv_toolbar.setText(title);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Must run before any rows are added, since the handler writes into table_layout; the date
     * line uses two-digit day and month and a four-digit year separated by hyphens, taken from the
     * device clock.
     */
    public void addFindViewById(){
        //here we get the reference of our table_layout in which we have to add rows
        table_layout = findViewById(R.id.table_layout);

        tv_head = findViewById(R.id.tv_head);
        tv_date = findViewById(R.id.tv_date);

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = sdf.format(cal.getTime());

        // The heading wraps the title from the intent in parentheses ahead of the fixed Hindi
        // caption.
        tv_head.setText("("+title+") - कार्यालयवार डिफाल्टर संदर्भो का विवरण");
        tv_date.setText("दिनांक : "+formattedDate+" तक की स्थिति");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ctx is set first because preferences, the progress dialog and the request queue all read
        // it later in this method.
        ctx = this;

        setContentView(R.layout.activity_defaltar__officer__list_);
        Intent intent = getIntent();
        compType= intent.getStringExtra("compType");
        displayType= intent.getStringExtra("displayType");
        title= intent.getStringExtra("title");
        // All extras are read before addToolbar and addFindViewById, because both put the title on
        // screen.
        refetypeID = intent.getStringExtra("refetypeID");
        addToolbar();
        addFindViewById();

        // userId is sent in the request, while levelId only decides whether a tapped office opens
        // the detail screen.
        userId = PreferenceConnector.readString(ctx, "userId","userId");
        levelId = PreferenceConnector.readString(ctx, "userLevel","userLevel");
        // Parsed once here and captured by the click listener; Integer.parseInt throws
        // NumberFormatException unless the stored level is a decimal integer.
        int levelIdInt=Integer.parseInt(levelId);
        // The list must exist before the fetch starts, because the parse thread appends to it.
        defalter_f_modelArrayList=new ArrayList<>();
        // When offline, no request is made and no progress dialog is shown, so the table stays
        // empty with only the heading and date visible.
        if (ConnectivityReceiver.isConnected()) {
            getdefaulterList();
        }


        // Matches the tapped cell's text against each model's nameLL to recover the office code,
        // because the cell itself holds only the displayed name.
        tablerowOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds because the listener is attached only to the office-name
                // TextViews built in the handler.
                TextView tv = (TextView)v;
                String officeName = tv.getText().toString();
                // The scan does not stop at the first hit, so every model whose nameLL equals the
                // tapped text starts its own detail screen.
                for (int i=0;i<defalter_f_modelArrayList.size();i++)
                {
                    Defalter_O_Model model=defalter_f_modelArrayList.get(i);
                    if (model.getNameLL().equals(officeName))
                    {
                        // cd is the office code that the detail screen receives; the tapped name
                        // is passed as title2.
                        String cd=model.getcD();
                        // Level 3 opens the detail screen for any complaint type, while level 5
                        // opens it only when compType is "3"; any other level ignores the tap.
                        // Both branches put identical extras.
                        if (levelIdInt==3)
                        {
                            Intent intent= new Intent(ctx, DefalterListSecondActivity.class);
                            intent.putExtra("compType",compType);
                            intent.putExtra("displayType",displayType);
                            intent.putExtra("title",title);
                            intent.putExtra("cd",cd);
                            intent.putExtra("title2",officeName);
                            intent.putExtra("refetypeID",refetypeID);

                            startActivity(intent);
                        }else if (levelIdInt==5 && compType.equals("3"))
                        {
                            Intent intent= new Intent(ctx, DefalterListSecondActivity.class);
                            intent.putExtra("compType",compType);
                            intent.putExtra("displayType",displayType);
                            intent.putExtra("title",title);
                            intent.putExtra("cd",cd);
                            intent.putExtra("title2",officeName);
                            intent.putExtra("refetypeID",refetypeID);
                            startActivity(intent);
                        }


                    }
                }

            }


        };
    }

    /**
     * Builds the GET URL from App_Url with the user id, complaint type and reference type, while
     * p_resultfor=2 and p_displaytype=TP are fixed; the displayType extra goes only to the detail
     * screen. A progress dialog is shown first, and each handler message closes it.
     */
    public void getdefaulterList() {
        showDialog();
        StringBuilder sb = new StringBuilder();
        sb.append(AppLink.App_Url);
        sb.append("getofficerdashboard_mobile1?");
        sb.append("p_userid=");
        sb.append(userId);
        sb.append("&p_resultfor=2");
        sb.append("&p_comptype="+compType);
        sb.append("&p_displaytype=TP");
        sb.append("&p_refetypeid="+refetypeID);
        sb.append("&api_key=YOUR_API_KEY");
        String finalUrl = sb.toString();
        // the api key is left out of the log
        Log.e("Final Url for otp",finalUrl.substring(0, finalUrl.indexOf("&api_key=")));

        // The listener runs on the main thread, so parsing is moved to a new thread and results
        // come back only through the handler, since views may be touched only on the main thread.
        StringRequest strReq = new StringRequest(Request.Method.GET,
                finalUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(final String response) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Volley's StringRequest decodes the body with the charset named in
                            // Content-Type and falls back to ISO-8859-1. Re-encoding as ISO-8859-1
                            // recovers the original bytes, which are then decoded as UTF-8 so the
                            // Devanagari office names read correctly.
                            String resp_new = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                            JSONObject obj = new JSONObject(resp_new);

                            Log.e("Response", resp_new);
                            // A missing "Result" key, or one that is not an array, throws
                            // JSONException and ends in message 3.
                            JSONArray array = obj.getJSONArray("Result");

                            for (int i = 0; i < array.length(); i++) {

                                // Every element must carry all nine keys, because getString throws
                                // JSONException on a missing one; the counts stay strings here and
                                // are parsed only when the table is drawn.
                                JSONObject jsonObj = array.getJSONObject(i);
                                Defalter_O_Model officerModul = new Defalter_O_Model();
                                officerModul.setsNo(jsonObj.getString("sno"));
                                officerModul.setcD(jsonObj.getString("cd"));
                                officerModul.setNameLL(jsonObj.getString("namell"));
                                officerModul.setRowTotal(jsonObj.getString("rowtotal"));
                                officerModul.setTotal(jsonObj.getString("total"));
                                // total_atrs is stored through setTotal_Akhaya and shown in the
                                // report-received column.
                                officerModul.setTotal_Akhaya(jsonObj.getString("total_atrs"));
                                officerModul.setTotal_of(jsonObj.getString("total_of"));
                                officerModul.setTotal_prakriyadheen(jsonObj.getString("total_prakriyadheen"));
                                officerModul.setCompType(jsonObj.getString("comptype"));


                                defalter_f_modelArrayList.add(officerModul);
                            }
                            // Message 1 builds the table. Message 3 below shows the Retry
                            // dialog, while for message 4 the handler just dismisses the
                            // progress dialog.
                            handler.sendEmptyMessage(1);
                        } catch (JSONException e) {
                            // Clearing drops the rows appended before the failing element; for
                            // example, if the third element lacks "cd", the first two are removed
                            // as well.
                            defalter_f_modelArrayList.clear();
                            handler.sendEmptyMessage(3);
                            e.printStackTrace();
                        }
                        catch (NullPointerException e) {
                            // Message 4 only closes the progress dialog, leaving neither a table
                            // nor a retry prompt.
                            handler.sendEmptyMessage(4);
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }


                });  thread.start();
            }
        }, new Response.ErrorListener() {

            // Network failures and timeouts arrive here and trigger message 2, the Retry dialog;
            // the status code is logged only when the server actually answered.
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                handler.sendEmptyMessage(2);
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("Volley", "Error. HTTP Status Code:" + response.statusCode);
                }
            }
        });

        // set the retry policy
        strReq.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // request add in Volley Queue
        if (requestQueue == null) {
            // The first call creates the queue; a retry reuses it instead of making another.
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(strReq);
    }

    /**
     * Built as a field while the activity is constructed on the main thread, so the handler uses
     * the main looper and may update views. Every message first closes the progress dialog
     * whatever its code.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // Message 1 comes only from a full parse with no exception.
            if (msg.what == 1) {
                // An empty Result array shows the no-data dialog, whose Ok button finishes the
                // activity.
                if (defalter_f_modelArrayList.size() > 0) {
                    // The header row goes in first so it sits above the data rows in table_layout.
                    addTableHeader();
                    // Column totals are summed while rows are drawn; for example, rows with total
                    // "3" and "5" give 8 in the totals row.
                    int total = 0, total_of = 0, total_akhaya = 0, total_prakriyadheen = 0;
                    for (int i = 0; i < defalter_f_modelArrayList.size(); i++) {
                        Defalter_O_Model model = defalter_f_modelArrayList.get(i);
                        // Each count must be a decimal integer string, because Integer.parseInt
                        // throws NumberFormatException otherwise.
                        total = total + Integer.parseInt(model.getTotal());
                        total_of = total_of + Integer.parseInt(model.getTotal_of());
                        total_akhaya = total_akhaya + Integer.parseInt(model.getTotal_Akhaya());
                        total_prakriyadheen = total_prakriyadheen + Integer.parseInt(model.getTotal_prakriyadheen());

                        //create a new TableRow
                        TableRow tr = new TableRow(getApplicationContext());
                        tr.setLayoutParams(
                                new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                                        TableRow.LayoutParams.WRAP_CONTENT));

                        //cell padding of 5dp
                        int dividerPadding =(int) (5 * ctx.getResources().getDisplayMetrics().density);

                        //first column create office name for which defalters assigned.
                        textLevel = new TextView(getApplicationContext());
                        // This text is the only key the click listener has, so it must equal the
                        // model's nameLL exactly.
                        textLevel.setText(model.getNameLL());
                        textLevel.setBackgroundResource(R.drawable.table_background);
                        textLevel.setTextColor(getResources().getColor(R.color.color_txt_black));
                        textLevel.setPadding(dividerPadding,dividerPadding,dividerPadding,dividerPadding);
                        textLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        textLevel.setGravity(Gravity.CENTER);
                        textLevel.setTypeface(null, Typeface.BOLD);
                        // Only the office-name cell is clickable; the count cells get no listener.
                        textLevel.setClickable(true);
                        textLevel.setOnClickListener(tablerowOnClickListener);

                        //Second column total defalter setted
                        TextView textTotal = new TextView(getApplicationContext());
                        textTotal.setText(model.getTotal());
                        textTotal.setBackgroundResource(R.drawable.table_background_red);
                        textTotal.setTextColor(getResources().getColor(R.color.color_white));
                        textTotal.setPadding(dividerPadding,dividerPadding,dividerPadding,dividerPadding);
                        textTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        textTotal.setGravity(Gravity.CENTER);

                        //Third column returned references count
                        TextView textTotalOF = new TextView(getApplicationContext());
                        textTotalOF.setText(model.getTotal_of());
                        textTotalOF.setBackgroundResource(R.drawable.table_background);
                        textTotalOF.setTextColor(getResources().getColor(R.color.color_txt_black));
                        textTotalOF.setPadding(dividerPadding,dividerPadding,dividerPadding,dividerPadding);
                        textTotalOF.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        textTotalOF.setGravity(Gravity.CENTER);

                        //fourth column references with report received count
                        TextView textTotalATRS = new TextView(getApplicationContext());
                        textTotalATRS.setText(model.getTotal_Akhaya());
                        textTotalATRS.setBackgroundResource(R.drawable.table_background);
                        textTotalATRS.setTextColor(getResources().getColor(R.color.color_txt_black));
                        textTotalATRS.setPadding(dividerPadding,dividerPadding,dividerPadding,dividerPadding);
                        textTotalATRS.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        textTotalATRS.setGravity(Gravity.CENTER);

                        //last column total defalter setted nothing but Prakriyadhain defalter count.
                        TextView textTotalPrakridyadheen = new TextView(getApplicationContext());
                        textTotalPrakridyadheen.setText(model.getTotal_prakriyadheen());
                        textTotalPrakridyadheen.setBackgroundResource(R.drawable.table_background);
                        textTotalPrakridyadheen.setTextColor(getResources().getColor(R.color.color_txt_black));
                        textTotalPrakridyadheen.setPadding(dividerPadding,dividerPadding,dividerPadding,dividerPadding);
                        textTotalPrakridyadheen.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                        textTotalPrakridyadheen.setGravity(Gravity.CENTER);


                        //Add cells and the row

                        tr.addView(textLevel, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.2f));
                        // Cell widths are 0 so the weights split the row: 1.2 + 4 × 0.7 = 4.0,
                        // giving the office column 30% and each count column 17.5%.
                        tr.addView(textTotal, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 0.7f));
                        tr.addView(textTotalOF, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 0.7f));
                        tr.addView(textTotalATRS, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 0.7f));
                        tr.addView(textTotalPrakridyadheen, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 0.7f));
                        // Rows are appended in the list's order, which is the order of the
                        // server's Result array.
                        table_layout.addView(tr);

                    }
                    // We are creating last row which will represent last row as TOTAL
                    addTotalRow(total,total_of,total_akhaya,total_prakriyadheen);
                } else {
                    // Reached when parsing succeeded but the array had no elements.
                    showCommonDialog("महोदय कोई भी डाटा उपलब्ध नहीं हैं |","Ok");
                }

            } else if (msg.what == 2 || msg.what == 3) {
                // Message 2 comes from the Volley error listener, message 3 from a parse error. Its Retry button calls
                // getdefaulterList again, which shows a new progress dialog.
                showCommonDialog("कुछ गलत है कृपया पुन: प्रयास करें","Retry");

            }
            // Returning false marks the message as unhandled by this callback; every message has
            // already been acted on above.
            return false;
        }
    });

    /**
     * Stopping the queue before super.onDestroy halts its dispatcher threads once the screen goes
     * away.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Each call makes a new dialog and replaces pd, so a retry shows a fresh one; it cannot be
     * cancelled by the user, so only a handler message closes it.
     */
    public void showDialog() {
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait.....");
        pd.setCancelable(false);
        if (!pd.isShowing())
            pd.show();
    }

    /**
     * The label decides the action: exactly "Ok" finishes the activity, and any other label, as
     * used for "Retry", runs getdefaulterList again. The dialog cannot be cancelled or closed by
     * an outside touch, so the user must press the button.
     */
    public void showCommonDialog(String msg,final String btnTxt)
    {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(msg).setCancelable(false).setPositiveButton(btnTxt,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                        if (btnTxt.equals("Ok")) {
                            Defaltar_Officer_List_Activity.this.finish();
                        } else {
                            getdefaulterList();
                        }

                    }
                });

        final AlertDialog alert = alertDialog.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * The header has five columns with the same 1.2 and 0.7 weights as the data rows, so the
     * headings line up over their counts.
     */
    public void addTableHeader()
    {
        //create a new TableRow
        TableRow tr = new TableRow(getApplicationContext());
        int dividerPadding =(int) (5 * ctx.getResources().getDisplayMetrics().density);

        tr.setLayoutParams(
                new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT));
        TextView textOfficeHeader = new TextView(getApplicationContext());
        textOfficeHeader.setText("कार्यालय");
        textOfficeHeader.setBackgroundResource(R.drawable.table_background);
        textOfficeHeader.setTextColor(getResources().getColor(R.color.color_txt_black));
        textOfficeHeader.setPadding(dividerPadding,dividerPadding,dividerPadding,dividerPadding);
        textOfficeHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        textOfficeHeader.setGravity(Gravity.CENTER);
        textOfficeHeader.setTypeface(null, Typeface.BOLD);

        TextView textDefaltarHeader = new TextView(getApplicationContext());
        textDefaltarHeader.setText("डिफाल्टर");
        textDefaltarHeader.setBackgroundResource(R.drawable.table_background);
        textDefaltarHeader.setTextColor(getResources().getColor(R.color.color_txt_black));
        textDefaltarHeader.setPadding(dividerPadding,dividerPadding,dividerPadding,dividerPadding);
        textDefaltarHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        textDefaltarHeader.setGravity(Gravity.CENTER);
        textDefaltarHeader.setTypeface(null, Typeface.BOLD);

        TextView textTotalSandarbhHeader = new TextView(getApplicationContext());
        textTotalSandarbhHeader.setText("लौटाए गए सन्दर्भ");
        textTotalSandarbhHeader.setBackgroundResource(R.drawable.table_background);
        textTotalSandarbhHeader.setTextColor(getResources().getColor(R.color.color_txt_black));
        textTotalSandarbhHeader.setPadding(dividerPadding,dividerPadding,dividerPadding,dividerPadding);
        textTotalSandarbhHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        textTotalSandarbhHeader.setGravity(Gravity.CENTER);
        textTotalSandarbhHeader.setTypeface(null, Typeface.BOLD);

        TextView textSandarbhAkhayaHeader = new TextView(getApplicationContext());
        textSandarbhAkhayaHeader.setText("आख्या प्राप्त सन्दर्भ");
        textSandarbhAkhayaHeader.setBackgroundResource(R.drawable.table_background);
        textSandarbhAkhayaHeader.setTextColor(getResources().getColor(R.color.color_txt_black));
        textSandarbhAkhayaHeader.setPadding(dividerPadding,dividerPadding,dividerPadding,dividerPadding);
        textSandarbhAkhayaHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        textSandarbhAkhayaHeader.setGravity(Gravity.CENTER);
        textSandarbhAkhayaHeader.setTypeface(null, Typeface.BOLD);

        TextView textSandarbhPrakriyadheenHeader = new TextView(getApplicationContext());
        textSandarbhPrakriyadheenHeader.setText("प्रक्रियाधीन सन्दर्भ");
        textSandarbhPrakriyadheenHeader.setBackgroundResource(R.drawable.table_background);
        textSandarbhPrakriyadheenHeader.setTextColor(getResources().getColor(R.color.color_txt_black));
        textSandarbhPrakriyadheenHeader.setPadding(dividerPadding,dividerPadding,dividerPadding,dividerPadding);
        textSandarbhPrakriyadheenHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        textSandarbhPrakriyadheenHeader.setGravity(Gravity.CENTER);
        textSandarbhPrakriyadheenHeader.setTypeface(null, Typeface.BOLD);

        //add cells and the row
        tr.addView(textOfficeHeader, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.2f));
        tr.addView(textDefaltarHeader, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 0.7f));
        tr.addView(textTotalSandarbhHeader, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 0.7f));
        tr.addView(textSandarbhAkhayaHeader, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 0.7f));
        tr.addView(textSandarbhPrakriyadheenHeader, new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 0.7f));
        table_layout.addView(tr);

    }

    /**
     * Receives the sums built by the handler and is called only when at least one row exists. The
     * label and most count cells are green, the defaulter total is red like that column's data
     * cells, and the cell heights use WRAP_CONTENT instead of the data rows' MATCH_PARENT.
     */
    public void addTotalRow(int total,int total_of,int total_akhaya,int total_prakriyadheen)
    {
        //create a new TableRow
        TableRow tr = new TableRow(getApplicationContext());
        tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT));
        //cell padding of 5dp
        int dividerPadding =(int) (5 * ctx.getResources().getDisplayMetrics().density);

        //in the last row making one column fixed as TOTAL
        TextView textTotalLabel = new TextView(getApplicationContext());
        textTotalLabel.setText("कुल:");
        textTotalLabel.setBackgroundResource(R.drawable.table_background_green);
        textTotalLabel.setTextColor(getResources().getColor(R.color.color_white));
        textTotalLabel.setPadding(dividerPadding,dividerPadding,dividerPadding,dividerPadding);
        textTotalLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        textTotalLabel.setGravity(Gravity.CENTER);
        textTotalLabel.setTypeface(null, Typeface.BOLD);


        //insert total
        TextView textTotal = new TextView(getApplicationContext());
        // Concatenating with an empty string turns the int into text for the TextView, e.g. 8
        // becomes "8".
        textTotal.setText(""+total);
        textTotal.setBackgroundResource(R.drawable.table_background_red);
        textTotal.setTextColor(getResources().getColor(R.color.color_white));
        textTotal.setPadding(dividerPadding,dividerPadding,dividerPadding,dividerPadding);
        textTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        textTotal.setGravity(Gravity.CENTER);

        //insert total of
        TextView textTotalOF = new TextView(getApplicationContext());
        textTotalOF.setText(""+total_of);
        textTotalOF.setBackgroundResource(R.drawable.table_background_green);
        textTotalOF.setTextColor(getResources().getColor(R.color.color_white));
        textTotalOF.setPadding(dividerPadding,dividerPadding,dividerPadding,dividerPadding);
        textTotalOF.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        textTotalOF.setGravity(Gravity.CENTER);

        TextView textTotalAkhaya = new TextView(getApplicationContext());
        textTotalAkhaya.setText(""+total_akhaya);
        textTotalAkhaya.setBackgroundResource(R.drawable.table_background_green);
        textTotalAkhaya.setTextColor(getResources().getColor(R.color.color_white));
        textTotalAkhaya.setPadding(dividerPadding,dividerPadding,dividerPadding,dividerPadding);
        textTotalAkhaya.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        textTotalAkhaya.setGravity(Gravity.CENTER);

        TextView textTotalPrakriya = new TextView(getApplicationContext());
        textTotalPrakriya.setText(""+total_prakriyadheen);
        textTotalPrakriya.setBackgroundResource(R.drawable.table_background_green);
        textTotalPrakriya.setTextColor(getResources().getColor(R.color.color_white));
        textTotalPrakriya.setPadding(dividerPadding,dividerPadding,dividerPadding,dividerPadding);
        textTotalPrakriya.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        textTotalPrakriya.setGravity(Gravity.CENTER);


        //add cells and the row
        tr.addView(textTotalLabel, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.2f));
        tr.addView(textTotal, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.7f));
        tr.addView(textTotalOF, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.7f));
        tr.addView(textTotalAkhaya, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.7f));
        tr.addView(textTotalPrakriya, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.7f));
        table_layout.addView(tr);

    }
}
