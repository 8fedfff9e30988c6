/*
 * Adapts a list of ReportTehsilModel for a ListView. getCount is the list size, getItem is the
 * element at a position, getItemId is the position itself, and getView labels each row with the
 * element's getValueText.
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
import in.nic.up.jansunwai.igrsofficials.model.ReportTehsilModel;

/**
 * Rows of the list_item_dialog picker, one ReportTehsilModel each, showing its text.
 */
public class TehshilAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflter;
    ArrayList<ReportTehsilModel> objects;

    public TehshilAdapter(Context context, ArrayList<ReportTehsilModel> objects) {
        this.context = context;
        // No copy is made, so the rows reflect the list as it is whenever getView runs.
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Because of the convertView check, a recycled row only has its text replaced. Inflating
        // with attachToRoot false leaves it to the ListView to add the row.
        if (view == null) {
            view = inflter.inflate(R.layout.row, viewGroup, false);
        }
        TextView names = (TextView) view.findViewById(R.id.company);
        ReportTehsilModel modelObj = objects.get(i);
        names.setText(modelObj.getValueText());
        return view;
    }
}
