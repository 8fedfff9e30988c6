/*
 * Turns a list of ReportMandiModel into ListView rows, one per element in list order. Each row's
 * R.id.company text is that element's getValueText, and nothing is filtered or sorted.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.adapter.marking_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.model.ReportMandiModel;

/**
 * Rows of the list_item_dialog picker, one ReportMandiModel each, showing its text.
 */
public class MandiAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflter;
    ArrayList<ReportMandiModel> objects;

    public MandiAdapter(Context context, ArrayList<ReportMandiModel> objects) {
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
        // The id is just the position, so no row keeps a stable id if elements are inserted or
        // removed ahead of it.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflation happens only when no old row is offered; otherwise the given view is reused
        // and its label overwritten.
        if (view == null) {
            view = inflter.inflate(R.layout.row, viewGroup, false);
        }
        TextView names = (TextView) view.findViewById(R.id.company);
        ReportMandiModel modelObj = objects.get(i);
        names.setText(modelObj.getValueText());
        return view;
    }
}
