/*
 * Supplies Shreni_Model entries to a list or drop-down, showing each item's getValueText in the
 * tv_txt view of list_row_drop_down.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.m_officer.model.Shreni_Model;

import java.util.ArrayList;

public class ShreniAdapter extends BaseAdapter {
    Context c;
    LayoutInflater inflter;
    ArrayList<Shreni_Model> objects;

    public ShreniAdapter(Context context, ArrayList<Shreni_Model> shreniData) {
        c = context;
        objects = shreniData;
        inflter = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the model itself, so selection callbacks can read the chosen Shreni_Model
        // directly.
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call; the recycled view passed in is overwritten rather
        // than reused.
        view = inflter.inflate(R.layout.list_row_drop_down, viewGroup, false);

        TextView textView = (TextView) view.findViewById(R.id.tv_txt);
        textView.setText(objects.get(i).getValueText());

        return view;
    }
}
