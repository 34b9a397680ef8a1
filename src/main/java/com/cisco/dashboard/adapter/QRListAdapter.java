/*
 * Shows scanned QR entries as rows, each with a MAC text, a product line and a trash icon. Tapping
 * the icon removes that entry from the list shared with ArrayAdapter and calls
 * notifyDataSetChanged, which rebuilds the rows. The product line shows the description, or the
 * PID when getDescription returns an empty string.
 */
package com.cisco.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cisco.business.R;
import com.cisco.dashboard.model.QRListModel;
import com.cisco.dashboard.qr_scanner.QRScannerActivity;

import java.util.ArrayList;
import java.util.List;

public class QRListAdapter extends ArrayAdapter<QRListModel> {

    private List<QRListModel> qrList = new ArrayList<>();
    private Context mContext;
    private QRScannerActivity qrScannerActivity = new QRScannerActivity();

    public QRListAdapter(@NonNull Context context, @NonNull ArrayList<QRListModel> list) {
        super(context, R.layout.qr_list_model, list);
        mContext = context;
        qrList = list;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View view, @NonNull ViewGroup parent) {
        if (view == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.qr_list_model, null);
        }

        // The entry is read before the views so both the text and the delete listener use this
        // position.
        final QRListModel qr = qrList.get(position);

        final ViewHolder holder = new ViewHolder();
        holder.mMac = (TextView) view.findViewById(R.id.mac_address_qr);
        holder.mDelete = (ImageView) view.findViewById(R.id.qr_trash_image);
        holder.mError = (TextView) view.findViewById(R.id.failure_code_qr);
        holder.mPID = (TextView)view.findViewById(R.id.pid_qr);
        view.setTag(holder);

        holder.mMac.setText(qr.getMacID());

        // A new listener replaces the old one on each bind, so a recycled row removes the entry
        // for the position it now shows.
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // qrList is the same list object passed to super, so this removal also lowers the
                // count ArrayAdapter reports.
                qrList.remove(position);
                notifyDataSetChanged();
            }
        });

        // Writing "".equals rather than calling equals on the description means a null description
        // does not throw here; it takes the else branch.
        if("".equals(qr.getDescription()))
        {
            holder.mPID.setText(qr.getPID());
        }
        else {
            holder.mPID.setText(qr.getDescription());
        }



        return view;
    }

    private static class ViewHolder {
        TextView mMac;
        ImageView mDelete;
        TextView mError;
        TextView mPID;
    }
}
