/*
 * Shows Department_Model items as a clickable text list in a RecyclerView and narrows that list by
 * a search string. The constructor snapshots every item. filter clears the list passed in and
 * refills it from the snapshot, and binding and getItemCount read that filtered list. A tap
 * reports only the row position to the Callbacklisten, so the receiver must look the item up in
 * the same filtered list.
 */
package in.nic.up.jansunwai.igrsofficials.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.m_officer.model.Department_Model;

import java.util.ArrayList;
import java.util.Locale;

public class DepartmentAdapter extends RecyclerView.Adapter<DepartmentAdapter.MyViewHolder> {

    /**
     * arrayDepartment is the caller's list and is cleared and refilled by filter. arraylist is a
     * private copy of every item, used to rebuild it.
     */
    ArrayList<Department_Model> arrayDepartment, arraylist = new ArrayList<>();
    private Context context;
    Callbacklisten callbacklisten;

    public DepartmentAdapter(ArrayList<Department_Model> arrayDepartment, Context context, Callbacklisten callbacklisten) {
        this.context = context;
        this.callbacklisten = callbacklisten;
        this.arrayDepartment = arrayDepartment;
        // Copied only once, here, so items added to the caller's list later are dropped at the
        // next filter, which rebuilds from this copy.
        this.arraylist.addAll(arrayDepartment);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.drop_down_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            holder.tvValueText.setText(arrayDepartment.get(position).getValueText());
            // Each bind replaces the row's listener, so the captured position matches the item now
            // shown.
            holder.rl_bs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacklisten.clickitem(position);
                }
            });
        } catch (Exception e) {
            // If binding throws, the row keeps the text and listener from its earlier bind.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return arrayDepartment.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvValueText;
        RelativeLayout rl_bs;


        public MyViewHolder(View view) {
            super(view);


            tvValueText = view.findViewById(R.id.tvValueText);
            rl_bs = view.findViewById(R.id.rl_bs);

        }
    }

    public interface Callbacklisten {
        void clickitem(int position);

    }

    // Filters the shown items by their text
    public void filter(String charText) {
        // The query is lowercased with the default locale, as each item's text is below, so
        // matching ignores case.
        charText = charText.toLowerCase(Locale.getDefault());
        arrayDepartment.clear();
        // An empty query restores every item in the snapshot's order.
        if (charText.length() == 0) {
            arrayDepartment.addAll(arraylist);

        } else {
            for (Department_Model wp : arraylist) {
                // This is a substring match: query "Ed" becomes "ed", which keeps "Education" and
                // "Medical" and drops "Revenue".
                if (wp.getValueText().toLowerCase(Locale.getDefault()).contains(charText)) {

                    arrayDepartment.add(wp);
                }
            }
        }
        // Does a full refresh because any number of rows may have been added or removed.
        notifyDataSetChanged();
    }
}
