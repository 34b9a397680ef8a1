/*
 * Lists the busiest access points, one row each with a name, a connected-clients line and a byte
 * total formatted by BytesConvertUtil. The client count arrives as a string and is parsed only to
 * choose between the plural and singular labels. getItem returns the model at that position, and
 * getItemId returns the position itself.
 */
package com.cisco.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cisco.business.R;
import com.cisco.dashboard.model.TopBusiestApsModel;
import com.cisco.dashboard.util.BytesConvertUtil;

import java.util.List;

public class TopAPsListAdapter extends BaseAdapter {
    private Context context;
    private List<TopBusiestApsModel> topAPsApsItems;

    public TopAPsListAdapter(Context context, List<TopBusiestApsModel> topAPsApsItems) {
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
        // formatFileSize turns the raw byte total into display text; the units and rounding are
        // decided inside BytesConvertUtil.
        String data_transferred = BytesConvertUtil.formatFileSize(topAPsApsItems.get(position).getBytes_total());

        ap_name.setText(topAPsApsItems.get(position).getName());
        // Counts above 1 take the plural label, so "3" gets the plural while "1" and "0" get the
        // singular; a count that is not a decimal integer makes parseInt throw
        // NumberFormatException.
        if (Integer.parseInt(topAPsApsItems.get(position).getCount()) > 1) {
            // The original string is shown, not the parsed int, so "03" appears as 03 followed by
            // the label.
            clients_connected.setText(topAPsApsItems.get(position).getCount() + " " + context.getResources().getString(R.string.ns_clients_connected));

        } else {
            clients_connected.setText(topAPsApsItems.get(position).getCount() + " " + context.getResources().getString(R.string.ns_client_connected));

        }
        data_transfered.setText(data_transferred);
        return view;
    }
}
