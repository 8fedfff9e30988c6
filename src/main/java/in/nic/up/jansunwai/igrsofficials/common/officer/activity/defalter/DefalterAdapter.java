/*
 * Binds an ArrayList of DefListModel rows to a list widget, inflating one defalter_list_item
 * layout per row. getView reuses recycled row views through a ViewHolder stored as the view's tag.
 * It then copies nine model values into seven text views.
 */
package in.nic.up.jansunwai.igrsofficials.common.officer.activity.defalter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.util.Utility;

import java.util.ArrayList;

public class DefalterAdapter extends BaseAdapter
{
    public Context ctx;
    public ArrayList<DefListModel> arrayList;

    public DefalterAdapter(Context ctx, ArrayList<DefListModel> arrayList) {
        this.ctx = ctx;
        // The list is kept by reference, not copied, so changes the caller makes to it show up
        // after notifyDataSetChanged.
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, and getItemId always returns 0, so a click handler must take the row from
        // arrayList by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A null convertView means there is no recycled row yet. The views are then looked up once
        // and cached in the tag, so later calls skip findViewById.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.defalter_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_row_no = convertView.findViewById(R.id.tv_row_no);
            viewHolder.complaint_no = convertView.findViewById(R.id.complaint_no);
            viewHolder.createdDate = convertView.findViewById(R.id.createdDate);
            viewHolder.tv_department = convertView.findViewById(R.id.tv_department);
            viewHolder.tv_details = convertView.findViewById(R.id.tv_details);
            viewHolder.tv_bfy_details = convertView.findViewById(R.id.tv_bfy_details);
            viewHolder.tv_order_officer = convertView.findViewById(R.id.tv_order_officer);

            convertView.setTag(viewHolder);
        }
        else
            viewHolder = (ViewHolder) convertView.getTag();



        DefListModel defListModel = arrayList.get(position);

        String cmpCode = defListModel.getComplaintCode();
        // Example: rowNumber "7", complaint code "C1" and marking type "M" show as "(7)  " and
        // "C1(M)".
        viewHolder.tv_row_no.setText("("+defListModel.getRowNumber()+")  ");
        String markingType = defListModel.getMarking_Type();
        viewHolder.complaint_no.setText(cmpCode+"("+ markingType+")");
        String date = defListModel.getCreatedDate();
        viewHolder.createdDate.setText(date);
        String deptName = defListModel.getDepartmentName();
        String categoryName = defListModel.getCategoryName();
        viewHolder.tv_department.setText(deptName+" "+categoryName);
        String details = defListModel.getApp_ReliefDesired();
        viewHolder.tv_details.setText(Utility.replaceChar(details));
        String bfyDetails = defListModel.getBfy_Name();
        viewHolder.tv_bfy_details.setText(Utility.replaceChar(bfyDetails));
        // The officer view is filled from the remarks value; getOfficer is not read here.
        viewHolder.tv_order_officer.setText(Utility.replaceChar(defListModel.getRemarks()));

        return convertView;
    }

    public class ViewHolder
    {
        public TextView complaint_no, createdDate, tv_department, tv_details, tv_bfy_details, tv_order_officer, tv_row_no;
    }
}
