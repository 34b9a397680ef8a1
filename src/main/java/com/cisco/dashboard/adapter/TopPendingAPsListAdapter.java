/*
 * Lists pending access points by name only. It reuses the busiest-AP row layout, blanking the
 * usage text and hiding the clients and data fields on each bind. getItem returns the model, and
 * getItemId returns the position.
 */
package com.cisco.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cisco.business.R;
import com.cisco.dashboard.model.TopPendingBusiestApsModel;

import java.util.List;

public class TopPendingAPsListAdapter extends BaseAdapter {
    private Context context;
    private List<TopPendingBusiestApsModel> topAPsApsItems;

    public TopPendingAPsListAdapter(Context context, List<TopPendingBusiestApsModel> topAPsApsItems) {
        this.context = context;
        this.topAPsApsItems = topAPsApsItems;
    }

    @Override
    public int getCount() {
        return topAPsApsItems.size();
    }

    @Override
    public Object getItem(int position) {
        return topAPsApsItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.top_aps_list_item, null);
        }
        TextView ap_name = ((TextView) view.findViewById(R.id.ap_name));
        TextView clients_connected = ((TextView) view.findViewById(R.id.clients_connected));
        TextView data_transfered = ((TextView) view.findViewById(R.id.data_transferred));
        TextView usage_item = ((TextView) view.findViewById(R.id.usage_item));
        // The fields are cleared or hidden on every bind, new or recycled, so only the name is
        // left from the shared layout.
        usage_item.setText("");
        // GONE removes both views from the layout so they take no space, unlike INVISIBLE, which
        // would keep blank gaps.
        clients_connected.setVisibility(View.GONE);
        data_transfered.setVisibility(View.GONE);

        // The name is the only value read from the model.
        ap_name.setText(topAPsApsItems.get(position).getName());
        return view;
    }
}
