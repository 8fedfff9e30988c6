/*
 * Binds U_F_List_Model rows into the u_f_list_item layout for a list view, keeping one ViewHolder
 * per row view. Each bind sets the complaint number with its marking type, department and
 * category, details, remark text, beneficiary fields and a fixed label. The recommendation block
 * is shown only when there is recommendation text.
 */
package in.nic.up.jansunwai.igrsofficials.m_officer.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.m_officer.model.U_F_List_Model;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.Utility;

import java.util.ArrayList;

public class U_F_Adapter extends BaseAdapter {

    public Context ctx;
    public ArrayList<U_F_List_Model> arrayList;
    public String compNo;
    public String aStatus;
    public String forwardId;
    public String docflag;
    public String app_status;
    public String password = AppLink.md5();
    public String ext, strImage;
    public ProgressDialog pd;
    public Bitmap decodedByte;


    /**
     * Keeps the caller's list by reference, so getCount and getView read that list itself, not a
     * copy.
     */
    public U_F_Adapter(Context ctx, ArrayList<U_F_List_Model> arrayList) {

        this.ctx = ctx;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // No row object is exposed: every position returns null here and getItemId returns 0 for
        // all of them.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Views are looked up only when a row view is inflated; recycled rows reuse the ViewHolder
        // kept in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.u_f_list_item, null);
            viewHolder = new ViewHolder();

            viewHolder.complaint_no = convertView.findViewById(R.id.complaint_no);
            viewHolder.createdDate = convertView.findViewById(R.id.createdDate);
            viewHolder.tv_department = convertView.findViewById(R.id.tv_department);
            viewHolder.tv_details = convertView.findViewById(R.id.tv_details);
            viewHolder.tv_comment = convertView.findViewById(R.id.tv_comment);
            viewHolder.tv_bfyname = convertView.findViewById(R.id.tv_bfyname);
            viewHolder.tv_bfy_mobile = convertView.findViewById(R.id.tv_bfy_mobile);

            //Recomm_View
            viewHolder.tv_recomm_view = convertView.findViewById(R.id.tv_recomm_view);
            viewHolder.ll_recomm_view = convertView.findViewById(R.id.ll_recomm_view);
            viewHolder.tv_tipani = convertView.findViewById(R.id.tv_tipani);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        U_F_List_Model model = arrayList.get(position);

        // Writes the field, so after a bind pass compNo holds the code of the row bound last.
        // Example: binding rows A then B leaves compNo as B.
        compNo = model.getComplaintCode();
        String marking_Type = model.getMarking_Type();
        viewHolder.complaint_no.setText(compNo+"("+marking_Type+")");

        String createdDate = model.getCreatedDate();
        viewHolder.createdDate.setText(createdDate);

        String deptName = model.getDepartmentName();
        String categoryName = model.getCategoryName();
        String dept = deptName + " " + categoryName;
        viewHolder.tv_department.setText(dept);

        String details = Utility.replaceChar(model.getApp_ReliefDesired());
        viewHolder.tv_details.setText(details);

        // trim drops surrounding whitespace; a null remark would throw here.
        String remarkby = model.getRemarkby().trim();
        viewHolder.tv_comment.setText(remarkby);

        String bfy_Name = model.getBfy_Name();
        viewHolder.tv_bfyname.setText(bfy_Name);

        String mob = model.getMob();
        viewHolder.tv_bfy_mobile.setText(mob);

        // Set on every bind, so every row shows the same fixed label.
        viewHolder.tv_tipani.setText("फीडबैक");

        String rec_view = model.getRecomm_View();
        // Empty text hides the whole recommendation block. Both branches set visibility because a
        // recycled row may have been hidden by an earlier row.
        if (rec_view.equals("")) {
            viewHolder.ll_recomm_view.setVisibility(View.GONE);

        } else {

            viewHolder.ll_recomm_view.setVisibility(View.VISIBLE);
            String recvi = "सस्तुतीकर्ता का विवरण:";
            // Wraps the label in bold tags with an empty color and adds a trailing dash. If the
            // label is absent the text is left as it was, but Html.fromHtml still renders any
            // markup in it.
            rec_view = rec_view.replace(recvi,"<font color=''><b>सस्तुतीकर्ता का विवरण:-</b></font>");
            viewHolder.tv_recomm_view.setText(Html.fromHtml(rec_view));

        }


        return convertView;


    }

    /**
     * Holds the row's TextViews and the recommendation LinearLayout in the row view's tag.
     */
    public class ViewHolder {

        public TextView complaint_no, createdDate, tv_department,tv_details,tv_comment,tv_bfyname,tv_bfy_mobile,
                tv_recomm_view,tv_tipani;
        public LinearLayout ll_recomm_view;
    }

}
