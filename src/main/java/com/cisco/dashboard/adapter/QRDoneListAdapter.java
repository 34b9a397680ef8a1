/*
 * Shows the results of processed QR entries, one row per entry with its MAC text and a status
 * text. A status of exactly "SUCCESS" is coloured green, and any other status is coloured red. The
 * list given to the constructor is also passed to ArrayAdapter, so the count and the rows read the
 * same list.
 */
package com.cisco.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cisco.business.R;
import com.cisco.dashboard.model.QRDoneListModel;

import java.util.ArrayList;
import java.util.List;

public class QRDoneListAdapter extends ArrayAdapter<QRDoneListModel> {

    private List<QRDoneListModel> qrList = new ArrayList<>();
    private Context mContext;

    public QRDoneListAdapter(@NonNull Context context, @NonNull ArrayList<QRDoneListModel> list) {
        super(context, R.layout.qr_done_list, list);
        mContext = context;
        qrList = list;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View view, @NonNull ViewGroup parent) {
        if (view == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.qr_done_list, null);
        }

        // A new holder is built and its two views are looked up on every call, whether the row is
        // new or recycled; the tag is written here but not read back.
        final ViewHolder holder = new ViewHolder();
        holder.mMac = (TextView) view.findViewById(R.id.mac_address_qr_done);
        holder.mStatus = (TextView) view.findViewById(R.id.status_qr_done);

        view.setTag(holder);

        final QRDoneListModel qr = qrList.get(position);
        // The compare is exact and case-sensitive, so "success" or "Success" takes the red branch;
        // a null status throws NullPointerException at this call.
        if (!qr.getStatus().equals("SUCCESS")) {
            holder.mMac.setText(qr.getMacID());
            holder.mStatus.setText(qr.getStatus());
            // Both branches set the colour, which matters because a recycled row may still carry
            // the colour of the entry it showed before.
            holder.mStatus.setTextColor(mContext.getColor(R.color.text_colour_red));
        } else {
            holder.mMac.setText(qr.getMacID());
            holder.mStatus.setText(qr.getStatus());
            holder.mStatus.setTextColor(mContext.getColor(R.color.ap_green));
        }
        return view;
    }

    private static class ViewHolder {
        TextView mMac;
        TextView mStatus;
    }
}
