/*
 * Lists complaints stored in the local database so their documents can be uploaded. onCreate
 * reports the page to LogService, sets up the toolbar and loads all complaints through
 * ComplaintHelper. A non-empty list is shown through ComplaintListAdapter, where each row leads to
 * the second upload screen. An empty list shows a dialog that opens LambitCompTypeActivity and
 * closes this screen.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit.LambitCompTypeActivity;
import in.nic.up.jansunwai.igrsofficials.database.ComplaintHelper;
import in.nic.up.jansunwai.igrsofficials.database.ComplaintModel;
import in.nic.up.jansunwai.igrsofficials.service.LogService;

import java.util.ArrayList;

public class Upload_Doc_First_Act extends AppCompatActivity {

    private Toolbar toolbar;
    private Context ctx;
    private ListView listView;
    private AlertDialog dialog;
    private ArrayList<ComplaintModel> complaintAl;

    public void addToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv_toolbar = findViewById(R.id.tv_toolbar);
        tv_toolbar.setText("अपूर्ण आख्या अपलोड");

        // The back arrow only finishes this activity and passes no result back.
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
        ctx = Upload_Doc_First_Act.this;
        setContentView(R.layout.activity_upload__doc__first_);
        listView = findViewById(R.id.list_view);
        // LogService is told which screen opened by passing this activity's simple class name as
        // "pageName".
        startService(new Intent(ctx, LogService.class).putExtra("pageName", ctx.getClass().getSimpleName()));
        addToolbar();
        complaintAl = new ArrayList<>();
        ComplaintHelper helper = new ComplaintHelper(ctx);
        // The helper's list replaces the empty list created just above, so complaintAl holds
        // whatever getAllComplaint returns.
        complaintAl = helper.getAllComplaint();
        if (complaintAl.size() > 0) {
            ComplaintListAdapter adp = new ComplaintListAdapter(ctx, complaintAl);
            listView.setAdapter(adp);
        } else {
            saveDialog();
        }
    }

    /**
     * Dialog shown only when no complaints are stored; its single button moves the user on instead
     * of leaving an empty list.
     */
    public void saveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage("कोई भी अपूर्ण या बिना दस्तावेज का संदर्भ मौजूद नहीं है |");

        builder.setNegativeButton("ठीक है", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(ctx, LambitCompTypeActivity.class);
                startActivity(intent);
                // finish follows startActivity, so Back from LambitCompTypeActivity skips this
                // empty screen.
                finish();
            }
        });
        dialog = builder.create();
        dialog.show();
        // Touches outside the dialog no longer close it. Cancelable stays at its default of true,
        // so the Back key can still dismiss it and leave the empty list showing.
        dialog.setCanceledOnTouchOutside(false);
    }
}
