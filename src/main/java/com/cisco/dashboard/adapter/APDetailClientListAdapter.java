/*
 * Binds a list of AP-detail client models to list rows, each showing the client's MAC address, OS
 * string, usage text and an icon chosen from the OS. The constructor stores the context and the
 * list by reference through the setters, and getCount and getItem read that same list. getView
 * inflates a row only when no recycled view is passed in, then fills it by looking up each child
 * view by id on every call.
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
import com.cisco.dashboard.model.APDetailClientModel;
import com.cisco.dashboard.util.CustomIconUtil;

import java.util.List;

public class APDetailClientListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so the caller's later changes to this list show after
     * notifyDataSetChanged; getCount dereferences it, so it must be non-null before the adapter is
     * attached.
     */
    private List<APDetailClientModel> apDetailClientModels;
    private Context mContext;

    public APDetailClientListAdapter(Context context,List<APDetailClientModel> models) {
        setmContext(context);
        setApDetailClientModels(models);
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public List<APDetailClientModel> getApDetailClientModels() {
        return apDetailClientModels;
    }

    public void setApDetailClientModels(List<APDetailClientModel> apDetailClientModels) {
        this.apDetailClientModels = apDetailClientModels;
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {

        // There is no ViewHolder here, so recycled rows still pay a findViewById for each child
        // below.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.apdetail_client_list_item,null);

        }

        String os = getItem(position).getOs();
        String mac_addr  = getItem(position).getMac_addr();
        TextView clientName = (TextView) convertView.findViewById(R.id.client_name);
        // The client_name field shows the MAC address, not a name.
        clientName.setText(mac_addr);

        TextView ospossession = (TextView) convertView.findViewById(R.id.os);
        ospossession.setText(os);

        TextView dataTransfered = (TextView) convertView.findViewById(R.id.data_transfered);
        dataTransfered.setText(getItem(position).getUsage());

        // The OS string that fills the os field is also passed on to choose the row icon, on every
        // bind, recycled rows included.
        CustomIconUtil.setIcon(mContext,convertView,R.id.apdetails_client_icon,os);
        return convertView;

    }

    @Override
    public int getCount() {
        return apDetailClientModels.size();
    }

    @Override
    public APDetailClientModel getItem(int i) {
        return apDetailClientModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay with a client when the list changes.
        return i;
    }
}
