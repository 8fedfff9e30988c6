/*
 * Binds a list of dashboard summary entries into row_dashboard views, showing the header, gross
 * total, disposed count, a combined pending-plus-unmarked count and an underlined TP count. Each
 * count arrives as a string and is parsed to an int on every bind. Tapping the TP count opens
 * AllDefalterListActivity for that entry's complaint type, passing the entry's header as title and
 * the reference type id held by the adapter. The list is kept by reference, so edits to it appear
 * once the owner calls notifyDataSetChanged.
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
import in.nic.up.jansunwai.igrsofficials.m_officer.defalter.AllDefalterListActivity;
import in.nic.up.jansunwai.igrsofficials.model.M_Officer_Dashboard_Model;

import java.util.ArrayList;

public class MOfficerAllDashboardAdapter extends BaseAdapter {

    public Context ctx;
    public ArrayList<M_Officer_Dashboard_Model> arrayList;
    /**
     * Not shown in the row; it is only forwarded to the detail screen under the extra key
     * "RefetypeID".
     */
    public String refeTypeID;

    public MOfficerAllDashboardAdapter(Context ctx, ArrayList<M_Officer_Dashboard_Model> arrayList, String refeTypeID) {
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
        // Returns null for every position, so getItem or getItemAtPosition yields no row object;
        // getView reads entries straight from arrayList.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        int total;
        final ViewHolder holder;
        // A recycled row already holds its ViewHolder in its tag, so findViewById runs only when a
        // new row is inflated.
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
        // Each count string must parse as a decimal int; a null, empty or non-numeric value throws
        // NumberFormatException and the row is not drawn.
        int total_Disposed = Integer.parseInt(m_o.getTotal_Disposed());
        int total_Pending = Integer.parseInt(m_o.getTotal_Pending());
        int total_UnMarked = Integer.parseInt(m_o.getTotal_UnMarked());
        // The "lambit" column is pending plus unmarked; for example, pending "12" and unmarked "3"
        // show 15.
        int total_lambit = total_Pending + total_UnMarked;
        int total_tp = Integer.parseInt(m_o.getTotal_TP());
        total = Integer.parseInt(m_o.getGrossTotal());
        holder.tv_header.setText(m_o.getDisplayHeader());
        holder.tv_total.setText(String.valueOf(total));
        holder.tv_dispose.setText(String.valueOf(total_Disposed));
        holder.tv_lambit.setText(String.valueOf(total_lambit));
        holder.tv_defaulter.setText(String.valueOf(total_tp));

        // Underlines the TP count to mark it as tappable; the flag is OR-ed in, so repeating this
        // on a recycled row changes nothing.
        holder.tv_defaulter.setPaintFlags(holder.tv_defaulter.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // A new listener is set on every bind, so a recycled row opens the entry for its current
        // position rather than the one it first showed.
        holder.tv_defaulter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the entry up again at click time, so it reads whatever item is at this
                // index when tapped.
                M_Officer_Dashboard_Model eM_Officer_Dashboard_Model = arrayList.get(position);
                String compType = eM_Officer_Dashboard_Model.getCompType();
                String displayHeader = eM_Officer_Dashboard_Model.getDisplayHeader();
                Intent intent = new Intent(ctx, AllDefalterListActivity.class);
                intent.putExtra("compType", compType);
                intent.putExtra("title", displayHeader);
                // displayType is fixed to "TP" because this click comes only from the TP count.
                intent.putExtra("displayType", "TP");
                // This adapter uses the key "RefetypeID" with a capital R; the receiving screen
                // must read that exact key.
                intent.putExtra("RefetypeID", refeTypeID);
                ctx.startActivity(intent);
            }
        });

        return view;
    }

    public class ViewHolder {
        public TextView tv_header, tv_total, tv_dispose, tv_lambit, tv_defaulter;
    }
}
