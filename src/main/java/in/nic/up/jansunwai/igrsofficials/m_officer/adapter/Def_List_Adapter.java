/*
 * Fills a list with Defalter_F_Model rows, each showing serial number, name, row total, total and
 * percent strings taken straight from the model. getView reuses recycled row views through a
 * ViewHolder kept in the view's tag, so the findViewById lookups run only when a row is first
 * inflated. The adapter keeps the caller's list reference rather than a copy, so getCount and
 * getView always read its current contents.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.m_officer.model.Defalter_F_Model;

import java.util.ArrayList;

public class Def_List_Adapter extends BaseAdapter {

    public Context ctx;

    public ArrayList<Defalter_F_Model> arrayList;

    public Def_List_Adapter(Context ctx, ArrayList<Defalter_F_Model> arrayList) {

        this.ctx = ctx;

        this.arrayList = arrayList;

    }

    @Override

    public int getCount() {

        return arrayList.size();

    }

    @Override

    public Object getItem(int position) {

        return null;

    }

    @Override

    public long getItemId(int position) {

        return 0;

    }

    /**
     * Caches the five TextViews of one inflated row so that a recycled row can be rebound without
     * searching its view tree again.
     */
    public class ViewHolder {

        public TextView tv_dep_name, tv_sr_no, tv_total_comp, tv_total_defalter, tv_total_per;

    }

    @Override

    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;


        // A null convertView means the list has no recycled row to offer, so a new row is inflated
        // and its holder is built once.
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            // Inflating with a null parent means the root layout_* attributes from the XML are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.defalter_list_iten, null);

            holder = new ViewHolder();

            holder.tv_sr_no = convertView.findViewById(R.id.tv_sr_no);

            holder.tv_dep_name = convertView.findViewById(R.id.tv_dep_name);

            holder.tv_total_comp = convertView.findViewById(R.id.tv_total_comp);

            holder.tv_total_defalter = convertView.findViewById(R.id.tv_total_defalter);

            holder.tv_total_per = convertView.findViewById(R.id.tv_total_per);

            // The else branch casts this tag back, so every row this adapter inflates must carry
            // its holder here.
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        Defalter_F_Model defalter_f_model = arrayList.get(position);

        String str_sr_no = defalter_f_model.getsNo();

        String str_dep_name = defalter_f_model.getNameLL();


        // getRowTotal feeds the total_comp column and getTotal feeds the defaulter column;
        // swapping them would swap what the two columns show.
        String str_total_comp = defalter_f_model.getRowTotal();

        String str_total_defalter = defalter_f_model.getTotal();

        String str_total_per = defalter_f_model.getTotal_Percent();


        holder.tv_sr_no.setText(str_sr_no);

        holder.tv_dep_name.setText(str_dep_name);

        holder.tv_total_comp.setText(str_total_comp);

        holder.tv_total_defalter.setText(str_total_defalter);
        holder.tv_total_per.setText(str_total_per);

        return convertView;

    }

}
