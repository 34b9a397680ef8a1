/*
 * Lists a client's top applications, each row showing the app name, its total bytes as a readable
 * size and an icon chosen from the name. The list is held by reference through the setters, and
 * getCount treats a null list as empty. getView reuses a recycled row when one is given but looks
 * up each child by id on every bind.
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
import com.cisco.dashboard.model.ClientDetailAppsModel;
import com.cisco.dashboard.util.BytesConvertUtil;
import com.cisco.dashboard.util.CustomIconUtil;

import java.util.List;

public class ClientDetailAppsListAdapter extends BaseAdapter {

    /**
     * Held by reference; a list swapped in through the setter is picked up after
     * notifyDataSetChanged.
     */
    private List<ClientDetailAppsModel> clDetailAppsModels;
    private Context mContext;

    public ClientDetailAppsListAdapter(Context context,List<ClientDetailAppsModel> models) {
        setmContext(context);
        setClDetailAppsModels(models);
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public List<ClientDetailAppsModel> getClDetailAppsModels() {
        return clDetailAppsModels;
    }

    public void setClDetailAppsModels(List<ClientDetailAppsModel> clDetailAppsModels) {
        this.clDetailAppsModels = clDetailAppsModels;
    }

    @Override
    public int getCount() {
        // A null list yields 0 rows, so the list view asks for no items.
        if(clDetailAppsModels!=null)
            return clDetailAppsModels.size();
        else
            return 0;
    }

    @Override
    public ClientDetailAppsModel getItem(int i) {
        return clDetailAppsModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {

        // A row is inflated only when no recycled one is passed in.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cl_detail_top_apps_list_item,null);

        }

        String name =getItem(position).getName();
        // The raw byte total is formatted into size text by BytesConvertUtil.
        String bytesTotal = BytesConvertUtil.formatFileSize(getItem(position).getBytesTotal());

        TextView appName = (TextView) convertView.findViewById(R.id.app_name);
        appName.setText(name);

        TextView dataTransfered = (TextView) convertView.findViewById(R.id.data_transfered);
        dataTransfered.setText(bytesTotal);

        // The app name itself chooses the icon, and this runs on every bind, recycled rows
        // included.
        CustomIconUtil.setIcons(mContext,convertView,R.id.client_details_top_apps_icon,name);

        return convertView;
    }
}
