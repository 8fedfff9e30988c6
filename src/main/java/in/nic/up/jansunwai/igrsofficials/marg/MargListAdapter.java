/*
 * Binds a list of MargGrivanceModel records to list rows, inflating one marg_list_item per row and
 * reusing views through a ViewHolder kept in the view tag. For each row, getView copies the text
 * fields. It also computes the straight-line distance from a location held in static fields of
 * Marg_Grivance_List to the record's coordinates. It then attaches three click handlers: one opens
 * navigation in Google Maps, one opens MargImageViewActivity, and one opens MargActionActivity and
 * finishes the current activity. The adapter keeps the caller's list by reference, so the row
 * count and row contents follow changes to that list.
 */
package in.nic.up.jansunwai.igrsofficials.marg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.nic.up.jansunwai.igrsofficials.R;
import in.nic.up.jansunwai.igrsofficials.util.AppLink;
import in.nic.up.jansunwai.igrsofficials.util.CommonUtility;
import in.nic.up.jansunwai.igrsofficials.util.MargImageViewActivity;

import java.util.ArrayList;

public class MargListAdapter extends BaseAdapter {
    /**
     * Held by reference: getCount returns its size and getView and every click handler index into
     * it by position.
     */
    public ArrayList<MargGrivanceModel> arrayList;
    byte[] imageBytes;
    public String strImage;
    public Bitmap decodedByte;
    /**
     * Overwritten on every getView call, so after rendering it holds the code of whichever row was
     * bound last, not of a selected row.
     */
    public String compNo     = "";
    public String password   = AppLink.md5();
    public String forwardId;
    /**
     * Used to start every activity; the action handler also casts it to Activity, so the adapter
     * must be constructed with an Activity context.
     */
    public Context ctx;


    public MargListAdapter(Context ctx, ArrayList<MargGrivanceModel> arrayList) {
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


    public ProgressDialog pd;

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a freshly inflated row runs the eleven findViewById lookups; a recycled row gets
        // its holder back from the tag set below.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.marg_list_item, null);

            holder = new ViewHolder();
            holder.tv_row_no = (TextView) view.findViewById(R.id.tv_row_no);
            holder.complaint_no = (TextView) view.findViewById(R.id.complaint_no);
            holder.createdDate = (TextView) view.findViewById(R.id.createdDate);
            holder.user_details = (TextView) view.findViewById(R.id.user_details);
            holder.tv_gps_address = (TextView) view.findViewById(R.id.tv_gps_address);
            holder.tv_type_of_complaint = (TextView) view.findViewById(R.id.tv_type_of_complaint);
            holder.tv_details = (TextView) view.findViewById(R.id.tv_details);
            holder.tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            holder.tv_view_image = (TextView) view.findViewById(R.id.tv_view_image);
            holder.tv_aakhya = (TextView) view.findViewById(R.id.tv_aakhya);
            holder.iv_map = (ImageView) view.findViewById(R.id.iv_map);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final MargGrivanceModel listviewitems = arrayList.get(position);

        compNo = listviewitems.getComplaintCode();

        // The row number is wrapped in spaced parentheses, so "3" displays as "( 3 )".
        holder.tv_row_no.setText("( " + listviewitems.getRowNumber() + " )");
        holder.complaint_no.setText(compNo);
        holder.createdDate.setText(listviewitems.getCreatedDate());
        // String concatenation turns a null name or mobile into the literal text "null" rather
        // than failing.
        holder.user_details.setText(listviewitems.getBfy_name()+" , "+listviewitems.bfy_Mob);
        holder.tv_gps_address.setText(listviewitems.getLatLngAddress());
        holder.tv_type_of_complaint.setText(listviewitems.getTypeOfComplaint());
        holder.tv_details.setText(listviewitems.getComplaintDetails());

        // Parsing happens during binding, so a record with null coordinates throws
        // NullPointerException, and one with empty or non-numeric coordinates throws
        // NumberFormatException, out of getView.
        double uLat = Double.parseDouble(listviewitems.getLat());
        double uLng = Double.parseDouble(listviewitems.getLng());

        Location currentLoc = new Location("");
        // Reads the current static lat and lng of Marg_Grivance_List at bind time, so a row's
        // distance reflects that position only as of its last bind.
        currentLoc.setLatitude(Marg_Grivance_List.lat);
        currentLoc.setLongitude(Marg_Grivance_List.lng);

        Location complaintLoc = new Location("");
        complaintLoc.setLatitude(uLat);
        complaintLoc.setLongitude(uLng);

        // distanceTo returns metres between the two points, computed on the WGS84 ellipsoid by
        // Android's Location class.
        float distanceInMeters = currentLoc.distanceTo(complaintLoc);
        // Metres are divided by 1000 and passed to CommonUtility.round with 2 as the second
        // argument; for 1234.5 m that gives 1.2345 before rounding, which would display as "1.23
        // (KM)".
        float distanceInKM = (float) CommonUtility.round((distanceInMeters / 1000), 2);

        holder.tv_distance.setText(distanceInKM + " (KM)");


        // Listeners are reassigned on every bind, so a recycled view's handlers act on its current
        // position rather than the one it was first created for.
        holder.iv_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up again at click time from the shared list, using the
                // position captured when the row was bound.
                MargGrivanceModel currentItems = arrayList.get(position);
                double lat = Double.parseDouble(currentItems.getLat());
                double lng = Double.parseDouble(currentItems.getLng());

                // For lat 26.85 and lng 80.95 this builds
                // "google.navigation:q=26.85,80.95&mode=d", where mode=d requests driving
                // directions.
                String uri = "google.navigation:q=" + lat + "," + lng + "&mode=d";
                Intent nav = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                // Restricting the intent to the Google Maps package means startActivity throws
                // ActivityNotFoundException on a device without that app.
                nav.setPackage("com.google.android.apps.maps");
                ctx.startActivity(nav);
            }
        });


        holder.tv_view_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String complaintCode = arrayList.get(position).getComplaintCode();
                Intent intent_img = new Intent(ctx,MargImageViewActivity.class);
                // The receiving activity reads the complaint code under exactly this key.
                intent_img.putExtra("complaintCode",complaintCode);
                ctx.startActivity(intent_img);
            }
        });

        holder.tv_aakhya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent aakhya_intent = new Intent(ctx,MargActionActivity.class);
                MargGrivanceModel currentItems = arrayList.get(position);
                String complaintNo = currentItems.getComplaintCode();
                String forwardId = (currentItems.getForwardId());
                aakhya_intent.putExtra("complaintCode",complaintNo);
                // The key is spelled "forewordId", so the receiver must read that same spelling to
                // get the forward id.
                aakhya_intent.putExtra("forewordId",forwardId);
                // After this start, the host Activity is finished, so Back does not return to this
                // list.
                ctx.startActivity(aakhya_intent);
                ((Activity) ctx).finish();
            }
        });

        return view;
    }



    /**
     * Each call creates a new non-cancelable dialog and replaces the reference in pd, so the
     * caller must dismiss pd before calling again or the earlier dialog can no longer be reached.
     */
    public void showDialog() {
        pd = new ProgressDialog(ctx);
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * Caches the row's views after the first lookup, so that getView can rebind a recycled row
     * without searching its view tree again.
     */
    public class ViewHolder {
        public TextView complaint_no;
        public TextView createdDate;
        public TextView user_details;
        public TextView tv_gps_address;
        public TextView tv_type_of_complaint;
        public TextView tv_details;
        public TextView tv_distance;
        public TextView tv_row_no;
        public TextView tv_view_image;
        public TextView tv_aakhya;
        public ImageView iv_map;
    }
}
