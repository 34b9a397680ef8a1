/*
 * Lists per-channel neighbour and rogue counts for an access point, one row per model. The
 * constructor copies the given list, treating null as empty. getView inflates a row and caches its
 * three TextViews in a ViewHolder only when no recycled view arrives, then writes the three values
 * as text.
 */
package com.cisco.dashboard.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cisco.business.R;
import com.cisco.dashboard.model.ApDetailRogusModel;

import java.util.ArrayList;
import java.util.List;

public class ApDetailRogusAdapter extends BaseAdapter {

    private Context mContext;
    private List<ApDetailRogusModel> mRogusList;

    public ApDetailRogusAdapter(Context context, List<ApDetailRogusModel> list) {
        mContext = context;
        // A copy, so later changes to the caller's list are not seen; a null input leaves this
        // empty and getCount returns 0.
        mRogusList = new ArrayList<ApDetailRogusModel>();

        if(list!=null)
        mRogusList.addAll(list);
    }

    @Override
    public int getCount() {
        return mRogusList.size();
    }

    @Override
    public ApDetailRogusModel getItem(int position) {
        return mRogusList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder=null;
        // New rows get a ViewHolder tag; recycled rows reuse it and skip findViewById.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.ap_details_listitem_rogus,null);

            holder = new ViewHolder();
            holder.txtChannel=(TextView)convertView.findViewById(R.id.channels);
            holder.txtNoOfNeighbours=(TextView)convertView.findViewById(R.id.no_of_neighbours);
            holder.txtNoOfRogus=(TextView)convertView.findViewById(R.id.num_rogus);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // String.valueOf turns each value into text; an int passed straight to setText would
        // instead be looked up as a string resource id.
        holder.txtChannel.setText(String.valueOf(getItem(position).getchannels()));
        holder.txtNoOfNeighbours.setText(String.valueOf(getItem(position).getNoNeighbours()));
        holder.txtNoOfRogus.setText(String.valueOf(getItem(position).getNoRogus()));

        return convertView;
    }

    private static class ViewHolder {
        TextView txtChannel;
        TextView txtNoOfNeighbours;
        TextView txtNoOfRogus;
    }
}
