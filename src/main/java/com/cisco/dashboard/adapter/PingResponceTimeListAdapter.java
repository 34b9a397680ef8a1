/*
 * Lists ping replies as numbered rows, each showing its one-based index and then either a timeout
 * text or a reply line with the responding address and a time value. The backing list can be
 * swapped through setPingReplyItems, but nothing here calls notifyDataSetChanged, so whoever swaps
 * the list has to trigger the redraw.
 */
package com.cisco.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cisco.business.R;
import com.cisco.dashboard.model.ApPingModel;
import com.cisco.dashboard.util.Utils;

import java.util.List;

public class PingResponceTimeListAdapter extends BaseAdapter {
    private Context context;
    private List<ApPingModel> pingReplyItems;

    public PingResponceTimeListAdapter(Context context, List<ApPingModel> pingReplyItems) {
        this.pingReplyItems = pingReplyItems;
        this.context = context;
    }

    /**
     * Replaces only the list reference; rows already on screen keep their old text until the view
     * asks for them again.
     */
    public void setPingReplyItems(List<ApPingModel> pingReplyItems) {
        this.pingReplyItems = pingReplyItems;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before the first replies
        // arrive.
        return pingReplyItems != null ? pingReplyItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null and getItemId always 0, so row models can be reached only
        // through the list held here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.ping_controller_item_layout, null);
        }
        TextView txtRowNumber = view.findViewById(R.id.txtRowNumber);
        // Position is zero-based, so the first reply shows 1 and the fifth shows 5.
        txtRowNumber.setText((position + 1) + "");

        TextView txtReply = view.findViewById(R.id.txtReply);
        TextView txtMs = view.findViewById(R.id.txtMs);

        if (pingReplyItems.get(position).isUnreachable()) {
            txtReply.setText(context.getString(R.string.ping_timeout));
            // INVISIBLE keeps the time column's space, so timeout rows stay aligned with reply
            // rows; a recycled row is set back to VISIBLE in the other branch.
            txtMs.setVisibility(View.INVISIBLE);
        } else {
            txtReply.setText(context.getString(R.string.ping_reply_from, pingReplyItems.get(position).getControllerIp()));

            txtMs.setText(pingReplyItems.get(position).getTimeMs());
            txtMs.setVisibility(View.VISIBLE);
        }

        // The minimum row height is whatever Utils.convertToDp returns for 50 with this context.
        view.setMinimumHeight(Utils.convertToDp(context, 50));

        return view;
    }
}
