/*
 * Supplies one row of the row layout for each AtrTypeModel, showing the model's value text in the
 * company TextView. getItem returns the model itself.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.model.AtrTypeModel;

import java.util.ArrayList;

public class AtrTypeAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflter;
    /**
     * Because it is static, one value is shared by all instances, and each getView call overwrites
     * it. It therefore holds the value id of the row drawn most recently, not of a selected item.
     */
    public static String valueId;

    ArrayList<AtrTypeModel> objects;

    public AtrTypeAdapter(Context context, ArrayList<AtrTypeModel> objects) {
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
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call, and the recycled view passed in is ignored.
        view = inflter.inflate(R.layout.row, viewGroup, false);
        TextView names = (TextView) view.findViewById(R.id.company);
        AtrTypeModel modelObj = objects.get(i);
        valueId = modelObj.getValueId();
        names.setText(modelObj.getValueText());
        System.out.println("value_id " + valueId + "value_name " + modelObj.getValueText());
        return view;
    }
}
