/*
 * Shows each dashboard summary entry as a row_dashboard row with header, gross total, disposed,
 * pending-plus-unmarked and TP figures, parsing the string counts on every bind. The underlined TP
 * figure opens DefalterListActivity with the entry's complaint type, its header as title, display
 * type "TP" and the reference type id given to the constructor. Row views are recycled through a
 * ViewHolder kept in each view's tag. The adapter keeps the caller's list rather than a copy, so
 * getCount and getView always read its current contents.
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
import in.nic.up.jansunwai.igrsofficials.m_officer.defalter.DefalterListActivity;
import in.nic.up.jansunwai.igrsofficials.model.M_Officer_Dashboard_Model;

import java.util.ArrayList;

public class MOfficerDashboardAdapter extends BaseAdapter {

    public Context ctx;
    public ArrayList<M_Officer_Dashboard_Model> arrayList;
    public String refeTypeID;

    /**
     * @param ctx context
     * @param arrayList arrayList
     * @param refeTypeID type of reference
     */
    public MOfficerDashboardAdapter(Context ctx, ArrayList<M_Officer_Dashboard_Model> arrayList, String refeTypeID) {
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
        // No row object is exposed through getItem; it is null at every position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // All rows share id 0.
        return 0;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        int total;
        final ViewHolder holder;
        // The five text views are inflated and looked up only for a fresh row; a recycled one
        // reuses the holder stored in its tag.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_dashboard, null);
            holder = new ViewHolder();
            holder.tv_header = (TextView) view.findViewById(R.id.tv_header);
            holder.tv_total = (TextView) view.findViewById(R.id.tv_total);
            holder.tv_dispose = (TextView) view.findViewById(R.id.tv_dispose);
            holder.tv_lambit = (TextView) view.findViewById(R.id.tv_lambit);
            holder.tv_defaulter = (TextView) view.findViewById(R.id.tv_defaulter);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        M_Officer_Dashboard_Model m_o = arrayList.get(position);
        // Every count getter must return digits that fit in an int; otherwise parseInt throws and
        // this row cannot be drawn.
        int total_Disposed = Integer.parseInt(m_o.getTotal_Disposed());
        int total_Pending = Integer.parseInt(m_o.getTotal_Pending());
        int total_UnMarked = Integer.parseInt(m_o.getTotal_UnMarked());
        // Pending and unmarked are merged into one figure; for example, 7 pending and 0 unmarked
        // show 7.
        int total_lambit = total_Pending + total_UnMarked;
        int total_tp = Integer.parseInt(m_o.getTotal_TP());
        // The gross total is shown as supplied, not computed from the other figures.
        total = Integer.parseInt(m_o.getGrossTotal());
        holder.tv_header.setText(m_o.getDisplayHeader());
        holder.tv_total.setText(String.valueOf(total));
        holder.tv_dispose.setText(String.valueOf(total_Disposed));
        holder.tv_lambit.setText(String.valueOf(total_lambit));
        holder.tv_defaulter.setText(String.valueOf(total_tp));

        // OR-ing the underline flag keeps any existing paint flags, so applying it again on reuse
        // is harmless.
        holder.tv_defaulter.setPaintFlags(holder.tv_defaulter.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Rebinding the listener each time keeps a recycled row pointed at its new position.
        holder.tv_defaulter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                M_Officer_Dashboard_Model eM_Officer_Dashboard_Model = arrayList.get(position);
                String compType = eM_Officer_Dashboard_Model.getCompType();
                String displayHeader = eM_Officer_Dashboard_Model.getDisplayHeader();
                Intent intent = new Intent(ctx, DefalterListActivity.class);
                intent.putExtra("compType", compType);
                intent.putExtra("title", displayHeader);
                // Marks the target list as the TP figure, the only tappable figure in the row.
                intent.putExtra("displayType", "TP");
                // The extra key here is lowercase "refetypeID"; DefalterListActivity must read
                // that spelling.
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
