/*
 * Binds a list of AA_List_Model records to rows of the aa_o_list layout for a list view. getView
 * reuses recycled rows through a ViewHolder kept in each row's tag, then fills five text views
 * from the record at that position. The officer text is rendered as HTML, so its order label shows
 * in bold red.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.model.AA_List_Model;

import java.util.ArrayList;

public class AA_Adapter extends BaseAdapter {
    public Context ctx;

    public ArrayList<AA_List_Model> arrayList;
    /**
     * getView rewrites this on every call, so it holds the complaint code of the row bound most
     * recently, not of a selected row.
     */
    public String compNo;
    public class ViewHolder {
        public TextView complaint_no, createdDate, tv_department, tv_details,tv_officer;
    }

    public AA_Adapter(Context ctx, ArrayList<AA_List_Model> arrayList) {
        this.ctx = ctx;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns null for every position and getItemId returns 0, so a caller that needs a
        // record must read arrayList directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AA_Adapter.ViewHolder holder;
        if (convertView == null) {

            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            convertView = layoutInflater.inflate(R.layout.aa_o_list, null);
            holder = new AA_Adapter.ViewHolder();

            holder.complaint_no = convertView.findViewById(R.id.complaint_no);
            holder.createdDate = convertView.findViewById(R.id.createdDate);
            holder.tv_department = convertView.findViewById(R.id.tv_department);
            holder.tv_details = convertView.findViewById(R.id.tv_details);
            holder.tv_officer = convertView.findViewById(R.id.tv_officer);


            convertView.setTag(holder);
        } else {
            holder = (AA_Adapter.ViewHolder) convertView.getTag();
        }

        AA_List_Model lclm = arrayList.get(position);

        compNo = lclm.getComplaintCode();
        String orderTypeCD = lclm.getMarking_Type();

        // For code "123" and marking type "A" the label reads "123(A)".
        holder.complaint_no.setText(compNo + "(" + orderTypeCD + ")");

        String createdDate = lclm.getCreatedDate();
        holder.createdDate.setText(createdDate);

        String departmentName = lclm.getDepartmentName();
        String categoryName = lclm.getCategoryName();
        holder.tv_department.setText(departmentName + " " + categoryName);

        String app_ReliefDesired = lclm.getApp_ReliefDesired();
        holder.tv_details.setText(app_ReliefDesired);

        // Highlight the order label in red
        String tv_officer = lclm.getOfficer();
        // getOfficer must not return null, because replace is called on it. Html.fromHtml then
        // parses the whole string, so any other markup already in the officer text is rendered as
        // well.
        tv_officer=tv_officer.replace("आदेश:-","<font color='#FF0000'><b>आदेश:-</b></font>");
        holder.tv_officer.setText(Html.fromHtml(tv_officer));
        return convertView;
    }

}
