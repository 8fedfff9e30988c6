/*
 * Adapts a list of Top_Ten_DefalterM rows to a list view, where each row shows a one-based serial
 * number, the complaint code and the reference date. getView recycles rows through a ViewHolder
 * stored as the view's tag.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.thana_labal_officer.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.nic.up.jansunwai.igrsofficials.R;

import java.util.ArrayList;

/**
 * Rows of the top-ten defaulter list: serial number, complaint code and reference date.
 */
public class Top_Ten_Adapter extends BaseAdapter {
    public Context ctx;
    /**
     * getCount and getView read this list directly, so it must be non-null.
     */
    public ArrayList<Top_Ten_DefalterM> arrayList;

    public Top_Ten_Adapter(Context ctx, ArrayList<Top_Ten_DefalterM> arrayList) {
        this.ctx = ctx;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the row's place in the list rather than
        // its content.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is nothing to recycle. The row layout is inflated without
        // attaching it, and its three TextViews are found once and kept in a holder tagged onto
        // the view.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_list_item_top_ten, viewGroup, false);
            holder = new ViewHolder();
            holder.tv_row_no = (TextView) view.findViewById(R.id.tv_row_no);
            holder.tv_complaint_code = (TextView) view.findViewById(R.id.tv_complaint_code);
            holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
            view.setTag(holder);
        } else {
            // A recycled view already carries its holder, so the findViewById lookups are not
            // repeated.
            holder = (ViewHolder) view.getTag();
        }
        Top_Ten_DefalterM m = arrayList.get(position);
        // Serial numbers are one-based: position 0 shows "1" and position 9 shows "10".
        holder.tv_row_no.setText(String.valueOf(position + 1));
        holder.tv_complaint_code.setText(m.getComplaintCode());
        holder.tv_date.setText(m.getRefDate());
        return view;
    }

    public class ViewHolder {
        public TextView tv_row_no, tv_complaint_code, tv_date;
    }
}
