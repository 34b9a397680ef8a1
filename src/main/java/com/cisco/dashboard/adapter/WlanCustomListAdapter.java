/*
 * Renders WlanListModel entries as rows showing SSID, a status color chosen by state code, a radio
 * band label chosen by policy code, and a security label. For personal security the label is built
 * from the WPA2 and WPA3 flags. The constructor stores the caller's list both in ArrayAdapter and
 * in WlanList, and getView reads items straight from WlanList.
 */
package com.cisco.dashboard.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cisco.business.R;
import com.cisco.dashboard.model.WlanListModel;
import com.cisco.dashboard.wlan.WlanFragment;

import java.util.ArrayList;
import java.util.List;

public class WlanCustomListAdapter extends ArrayAdapter<WlanListModel>
{
    private Context mContext;
    /**
     * Replaced in the constructor by the caller's list, so the adapter and its superclass hold the
     * same list object.
     */
    private List<WlanListModel> WlanList = new ArrayList<>();
    private WlanFragment wlanFragment = new WlanFragment();

    public WlanCustomListAdapter(Context context, ArrayList<WlanListModel> wlan_list)
    {
        super(context, R.layout.wlan_list_all, wlan_list);
        mContext = context;
        WlanList = wlan_list;
    }

    /**
     * Takes the item at position from WlanList, so a position past the end throws
     * IndexOutOfBoundsException. A null state, radio policy or security value throws
     * NullPointerException at its equalsIgnoreCase call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Get the data item for this position
        WlanListModel wlanListmodel = WlanList.get(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null)
        {
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.wlan_list_all, null);
        }

        // A new holder is built and all four views are looked up on every call, recycled or not,
        // and the holder replaces any previous tag.
        ViewHolder holder = new ViewHolder();

        holder.mSSID = (TextView) convertView.findViewById(R.id.profile_name);
        holder.mStatus = (TextView) convertView.findViewById(R.id.status);
        holder.mSecurity = (TextView) convertView.findViewById(R.id.security_type);
        holder.mPolicy = (TextView) convertView.findViewById(R.id.radio_policy);
        convertView.setTag(holder);

        holder.mSSID.setText(wlanListmodel.getSsid());

        // State "0" colors the status red and "1" uses the wlan_status color. Any other value
        // leaves the current color untouched and only logs.
        if (wlanListmodel.getState().equalsIgnoreCase("0")) {
            holder.mStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        } else if (wlanListmodel.getState().equalsIgnoreCase("1")) {
            holder.mStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.wlan_status));
        } else {
            Log.d("Errorchanging textcolor","failed");
        }

        // Radio policy codes map to labels: "0" to ALL, "4" to 2.4GHz and "2" to 5GHz. Other codes
        // clear the label and log.
        if (wlanListmodel.getRadiopolicy().equalsIgnoreCase("0")) {
            holder.mPolicy.setText("ALL");
        } else if (wlanListmodel.getRadiopolicy().equalsIgnoreCase("4")) {
            holder.mPolicy.setText("2.4GHz");
        } else if (wlanListmodel.getRadiopolicy().equalsIgnoreCase("2")){
            holder.mPolicy.setText("5GHz");
        }else{
            holder.mPolicy.setText("");
            Log.d("Error in Radiopolicy","Failure");
        }
        // The flags are read with equals, so a null flag throws only when the security type is
        // personal.
        String wpa2=wlanListmodel.getWpa2policy();
        String wpa3=wlanListmodel.getWpa3policy();
        String personal="WPA2Personal";
        // The check ignores case. With wpa2 "1" and wpa3 "1" the label is Personal(WPA2+WPA3),
        // with wpa2 "1" alone it is Personal(WPA2), and with any wpa2 value other than "1" it is
        // Personal(WPA3).
        if(wlanListmodel.getSecurity().equalsIgnoreCase(personal)){
            if(wpa2.equals("1") && wpa3.equals("1")){
                holder.mSecurity.setText("Personal(WPA2+WPA3)");
            }
            else if(wpa2.equals("1")){
                holder.mSecurity.setText("Personal(WPA2)");
            }
            else
                holder.mSecurity.setText("Personal(WPA3)");


        }
        else{
            // Any non-personal security string is shown exactly as stored.
            holder.mSecurity.setText(wlanListmodel.getSecurity());
        }
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    private static class ViewHolder {
        TextView mSSID;
        TextView mPolicy;
        TextView mStatus;
        TextView mSecurity;
        TextView mID;
    }

}
