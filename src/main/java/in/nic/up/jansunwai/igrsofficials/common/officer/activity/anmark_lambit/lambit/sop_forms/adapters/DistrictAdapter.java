/*
 * Feeds a list of district records to an Android list or spinner widget, one row per district
 * showing its English name. Each time a row is built, the whole backing list is sorted in place by
 * English name. Positions used by getItem and getView therefore follow the sorted order, and
 * because the adapter keeps the caller's list reference, the caller's list is reordered too.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit.sop_forms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.common.officer.activity.anmark_lambit.lambit.sop_forms.models.DistrictModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DistrictAdapter extends BaseAdapter {
    Context c;
    ArrayList<DistrictModel> objects;
    LayoutInflater inflter;


    public DistrictAdapter(Context applicationContext, ArrayList<DistrictModel> objects) {
        this.c = applicationContext;
        this.objects = objects;
        inflter = (LayoutInflater.from(applicationContext));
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
        // Every row reports id 0, so the id does not identify a district; only the position does.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A district whose English name is null makes compareTo throw here, while any row is being
        // drawn.
        Collections.sort(objects, new Comparator<DistrictModel>() {
            @Override
            public int compare(DistrictModel district, DistrictModel other) {
                return district.getDistrictName_e().compareTo(other.getDistrictName_e());
            }
        });

        // A new row view is inflated on every call; the view passed in for reuse is ignored.
        view = inflter.inflate(R.layout.row, viewGroup, false);
        TextView names = view.findViewById(R.id.company);
        names.setText(objects.get(i).getDistrictName_e());

        return view;
    }
}
