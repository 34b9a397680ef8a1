/*
 * Lists WLAN entries in the same row layout as the busiest-AP list. Each row shows the name from
 * getAp_name, a client count with a singular or plural label, and usage formatted by
 * BytesConvertUtil. getItem returns the model at that position, and getItemId returns the
 * position.
 */
package com.cisco.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cisco.business.R;
import com.cisco.dashboard.model.TopWlansModel;
import com.cisco.dashboard.util.BytesConvertUtil;

import java.util.List;

public class TopWLANListAdapter extends BaseAdapter {
    private Context context;
    private List<TopWlansModel> topAPsApsItems;

    public TopWLANListAdapter(Context context, List<TopWlansModel> topAPsApsItems) {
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

        ap_name.setText(topAPsApsItems.get(position).getAp_name());
        // Here the client count is compared as a number, with no string parsing. A count of 2 or
        // more takes the plural label, while 1 and 0 take the singular.
        if (topAPsApsItems.get(position).getAp_cl() > 1) {
            // Concatenation prints the number as is, so 7 gives "7" followed by a space and the
            // label.
            clients_connected.setText(topAPsApsItems.get(position).getAp_cl() + " " + context.getResources().getString(R.string.ns_clients_connected));

        } else {
            clients_connected.setText(topAPsApsItems.get(position).getAp_cl() + " " + context.getResources().getString(R.string.ns_client_connected));
        }
        // Usage goes through the same formatter as the byte totals in the other top lists, so the
        // units match across those lists.
        data_transfered.setText(BytesConvertUtil.formatFileSize(topAPsApsItems.get(position).getUsage()));
        return view;
    }
}
