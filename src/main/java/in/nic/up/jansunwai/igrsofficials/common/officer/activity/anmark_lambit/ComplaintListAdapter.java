/*
 * Shows locally stored complaints one row each, with the complaint code and an upload button.
 * Tapping the button opens Upload_Doc_Second_Act with that complaint's code and actionId as
 * extras.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.database.ComplaintModel;

import java.util.ArrayList;

public class ComplaintListAdapter extends BaseAdapter {
    Context context;
    ArrayList<ComplaintModel> objects;
    LayoutInflater inflter;
    public static String label;

    public ComplaintListAdapter(Context context, ArrayList<ComplaintModel> objects) {
        this.context = context;
        this.objects = objects;
        inflter = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so item ids cannot tell rows apart; callers must use the
        // position.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored. Each row therefore
        // gets its own fresh click listener.
        View row = inflter.inflate(R.layout.row_doc_complaint, viewGroup, false);
        TextView tv_comp_code = row.findViewById(R.id.tv_complaint_no);
        Button btnUpload = row.findViewById(R.id.btn_upload_file);

        tv_comp_code.setText(objects.get(position).getComplaint_code());
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The complaint is read when the button is tapped, using the position captured for
                // this row.
                ComplaintModel compModel = objects.get(position);
                Intent intent = new Intent(context, Upload_Doc_Second_Act.class);
                intent.putExtra("complaintcode", compModel.getComplaint_code());
                intent.putExtra("actionId", compModel.getActionId());
                context.startActivity(intent);
            }
        });
        return row;
    }

}
