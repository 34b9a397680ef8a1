/*
 * Holds a context and a list of WLAN items behind public getters and setters, and the constructor
 * fills both through those setters. getCount and getItem read the list directly, so replacing it
 * through the setter changes what the next layout pass sees.
 */
package com.cisco.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cisco.business.R;
import com.cisco.dashboard.model.WLANDetailsItem;

import java.util.List;

/**
 * Adapter over WLAN detail items. getView inflates a WLAN row when it gets none to recycle, and
 * binds no data.
 */
public class WLANGeneralAdapter extends BaseAdapter {
    Context mContext;
    List<WLANDetailsItem> wlanDetailsItems;

    public WLANGeneralAdapter(Context context, List<WLANDetailsItem> wlanDetailsItems) {
        // Going through the setters means that the same fields can be replaced later; none of the
        // setters calls notifyDataSetChanged.
        setmContext(context);
        setWlanDetailsItems(wlanDetailsItems);
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public List<WLANDetailsItem> getWlanDetailsItems() {
        return wlanDetailsItems;
    }

    public void setWlanDetailsItems(List<WLANDetailsItem> wlanDetailsItems) {
        this.wlanDetailsItems = wlanDetailsItems;
    }

    @Override
    public int getCount() {
        return wlanDetailsItems.size();
    }

    /**
     * The return type is narrowed to WLANDetailsItem, which Java allows for an override, so
     * callers get the item without a cast.
     */
    @Override
    public WLANDetailsItem getItem(int i) {
        return wlanDetailsItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // getItemId always returns 0, so every row reports the same id.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        WLANDetailsItem wlanDetailsItem = getItem(i);

        LayoutInflater mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled view is returned as it is; a new one is inflated from wlan_list_all only when
        // none is given.
        if (view == null) {
            view = mInflater.inflate(R.layout.wlan_list_all, null);
        }
        TextView profile_name = ((TextView) view.findViewById(R.id.profile_name));
        TextView status = ((TextView) view.findViewById(R.id.status));

        return view;
    }
}
