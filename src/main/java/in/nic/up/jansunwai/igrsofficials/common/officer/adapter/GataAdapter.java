/*
 * Shows each GataModel in the given list as one text row that lists khasra number, khata number,
 * area, name, fasli and UNo.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.model.GataModel;

import java.util.ArrayList;

public class GataAdapter extends BaseAdapter {
    public static String sharedText;
    Context context;
    ArrayList<GataModel> objects;
    LayoutInflater inflter;

    public GataAdapter(Context applicationContext, ArrayList<GataModel> objects) {
        this.context = applicationContext;
        this.objects = objects;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the model itself, while getItemId is 0 for every row.
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on each call, so the passed-in view is not reused; false leaves
        // attaching the row to the list.
        view = inflter.inflate(R.layout.row, viewGroup, false);
        TextView company = (TextView) view.findViewById(R.id.company);
        GataModel data = objects.get(position);
        // For khasra 12, khata 34 and area 0.5 this gives "Khasra No=12, Khata No=34, Area=0.5,"
        // followed by a line break and the name, fasli and UNo parts.
        company.setText("Khasra No=" + data.getKhasra_no() + ", Khata No=" + data.getKhata_number() + ", Area=" + data.getArea() + ",\n Name=" + data.getName() + ", Fasli=" + (data.getFasli()) + ", UNo=" + data.getuNumber());

        return view;
    }
}
