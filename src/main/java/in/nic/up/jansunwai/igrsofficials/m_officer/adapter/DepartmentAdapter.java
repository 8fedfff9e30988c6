/*
 * Supplies Department_Model entries to a drop-down, with each row showing getValueText in
 * list_row_drop_down. Every getView call sorts the list ascending by value text before reading the
 * element at position, so positions refer to sorted order. Rows are inflated afresh on each call,
 * with no recycling.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.m_officer.model.Department_Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DepartmentAdapter extends BaseAdapter {

    Context c;
    ArrayList<Department_Model> objects;

    LayoutInflater inflter;


    /**
     * Keeps the caller's list itself, so the sort in getView reorders that same list for the
     * caller too.
     */
    public DepartmentAdapter(Context applicationContext, ArrayList<Department_Model> objects){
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
        Collections.sort(objects, new Comparator<Department_Model>() {
            @Override
            public int compare(Department_Model o1, Department_Model o2) {
                // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha"; a null value
                // text throws a NullPointerException.
                return o1.getValueText().compareTo(o2.getValueText());
            }
        });

        // The recycled view passed in is ignored; inflating against the parent with false applies
        // its layout params without attaching the row.
        view = inflter.inflate(R.layout.list_row_drop_down, viewGroup,false);

        TextView txt = (TextView) view.findViewById(R.id.tv_txt);

        txt.setText(objects.get(position).getValueText());
        return view;
    }

}
