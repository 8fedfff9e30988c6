/*
 * Fills row_dashboard rows from dashboard summary entries: header, gross total, disposed, pending
 * plus unmarked, and an underlined TP figure. Counts come as strings and are turned into ints on
 * each bind. A tap on the TP figure starts Defaltar_Officer_List_Activity with the entry's
 * complaint type, its header as title, "TP" as display type and the adapter's reference type id
 * under "refetypeID". Caching the ViewHolder in the view tag avoids repeated lookups when rows are
 * reused.
 */
package in.nic.up.jansunwai.igrsofficials.dashboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.officer.defaltar_officer.Defaltar_Officer_List_Activity;
import in.nic.up.jansunwai.igrsofficials.model.M_Officer_Dashboard_Model;

import java.util.ArrayList;

public class OfficerDashboardAdapter extends BaseAdapter {
    public Context ctx;
    public ArrayList<M_Officer_Dashboard_Model> arrayList;
    /**
     * Not used for display; it is only passed on with each tap.
     */
    public String refeTypeID;

    public OfficerDashboardAdapter(Context ctx, ArrayList<M_Officer_Dashboard_Model> arrayList, String refeTypeID) {
        this.ctx = ctx;
        this.arrayList = arrayList;
        this.refeTypeID = refeTypeID;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // Always null; row data is taken directly from arrayList.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Constant id 0 for every row.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
    final ViewHolder holder;
    int total;
    // Only a newly inflated row needs its holder built and stored as the tag.
    if (view == null) {
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_dashboard, null);
        holder = new OfficerDashboardAdapter.ViewHolder();
        holder.tv_header = (TextView) view.findViewById(R.id.tv_header);
        holder.tv_total = (TextView) view.findViewById(R.id.tv_total);
        holder.tv_dispose = (TextView) view.findViewById(R.id.tv_dispose);
        holder.tv_lambit = (TextView) view.findViewById(R.id.tv_lambit);
        holder.tv_defaulter = (TextView) view.findViewById(R.id.tv_defaulter);
        view.setTag(holder);
    } else {
        holder = (OfficerDashboardAdapter.ViewHolder) view.getTag();
    }

    M_Officer_Dashboard_Model m_o = arrayList.get(position);
    // A count that is null or not a whole number makes parseInt throw NumberFormatException here.
    int total_Disposed = Integer.parseInt(m_o.getTotal_Disposed());
    int total_Pending = Integer.parseInt(m_o.getTotal_Pending());
    int total_UnMarked = Integer.parseInt(m_o.getTotal_UnMarked());
    // For example, 4 pending and 6 unmarked give a displayed 10.
    int total_lambit = total_Pending + total_UnMarked;
    int total_tp = Integer.parseInt(m_o.getTotal_TP());
    total = Integer.parseInt(m_o.getGrossTotal());
    holder.tv_header.setText(m_o.getDisplayHeader());
    holder.tv_total.setText(String.valueOf(total));
    holder.tv_dispose.setText(String.valueOf(total_Disposed));
    holder.tv_lambit.setText(String.valueOf(total_lambit));
    holder.tv_defaulter.setText(String.valueOf(total_tp));

    // Adds the underline without clearing other paint flags.
    holder.tv_defaulter.setPaintFlags(holder.tv_defaulter.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    // Set on each bind so reused rows do not keep an earlier position.
    holder.tv_defaulter.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The entry is fetched when tapped, from the list as it stands then.
            M_Officer_Dashboard_Model eM_Officer_Dashboard_Model = arrayList.get(position);
            String compType = eM_Officer_Dashboard_Model.getCompType();
            String displayHeader = eM_Officer_Dashboard_Model.getDisplayHeader();
            Intent intent = new Intent(ctx, Defaltar_Officer_List_Activity.class);
            intent.putExtra("compType", compType);
            intent.putExtra("title", displayHeader);
            intent.putExtra("displayType", "TP");
            // Key spelled "refetypeID", the same spelling MOfficerDashboardAdapter uses.
            intent.putExtra("refetypeID", refeTypeID);
            ctx.startActivity(intent);
        }
    });

    return view;
}

    public class ViewHolder {
        public TextView tv_header, tv_total, tv_dispose, tv_lambit, tv_defaulter;
    }
}
