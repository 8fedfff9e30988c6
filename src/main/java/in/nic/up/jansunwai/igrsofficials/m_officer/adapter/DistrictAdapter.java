/*
 * Supplies District_Model entries to a drop-down, with each row showing getValueText. Each getView
 * call first sorts the shared list ascending by value text and then reads the element at position,
 * so the index always means sorted order. A new row view is inflated every time rather than
 * reusing the given one.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.m_officer.model.District_Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DistrictAdapter extends BaseAdapter {

    Context c;
    ArrayList<District_Model> objects;

    LayoutInflater inflter;


    /**
     * The stored list is the caller's own, and sorting in getView rearranges it in place.
     */
    public DistrictAdapter(Context applicationContext, ArrayList<District_Model> objects){
        this.c = applicationContext;
        this.objects = objects;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        //Sorting alphabetically in Ascending Order
        Collections.sort(objects, new Comparator<District_Model>() {
            @Override
            public int compare(District_Model o1, District_Model o2) {
                // Ordering is by UTF-16 code units, so uppercase names come before lowercase ones;
                // a null value text makes the sort throw.
                return o1.getValueText().compareTo(o2.getValueText());
            }
        });

        // Passing viewGroup with attachToRoot false lets the row's XML layout params apply while
        // leaving attachment to the list.
        view = inflter.inflate(R.layout.list_row_drop_down, viewGroup,false);

        TextView txt = (TextView) view.findViewById(R.id.tv_txt);

        txt.setText(objects.get(position).getValueText());

        return view;
    }

}
