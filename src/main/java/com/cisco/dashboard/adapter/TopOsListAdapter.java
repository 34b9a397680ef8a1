/*
 * Lists the top client operating systems, each row with a coloured dot, the OS name and a client
 * count with a singular or plural label. Row n takes colors[n] from Utils.donutColors, which is
 * read once in the constructor. The count is stored as a string and parsed only to choose the
 * label.
 */
package com.cisco.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cisco.business.R;
import com.cisco.dashboard.model.TopOsModel;
import com.cisco.dashboard.util.Utils;

import java.util.List;

public class TopOsListAdapter extends BaseAdapter {
    private Context context;
    private List<TopOsModel> topOSItems;
    private int[] colors;

    public TopOsListAdapter(Context context, List<TopOsModel> topOSItems) {
        this.context = context;
        this.topOSItems = topOSItems;
        // Each row index needs a matching colour entry; a list longer than this array throws when
        // its extra rows are drawn.
        this.colors = Utils.donutColors(context);
    }

    public int getCount() {
        return topOSItems.size();
    }

    public Object getItem(int position) {
        return topOSItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.os_list_item, null);
        }

        String name = topOSItems.get(position).getName();
        TextView top_os_icon = ((TextView) view.findViewById(R.id.top_os_icon));
        top_os_icon.setTextColor(colors[position]);
        top_os_icon.setText("\u2B24");
        TextView line11 = ((TextView) view.findViewById(R.id.text1));
        line11.setText(name);

        TextView line2 = ((TextView) view.findViewById(R.id.text2));
        // "2" or more takes the plural label, while "1" and "0" take the singular; a count that is
        // not numeric makes parseInt throw NumberFormatException.
        if (Integer.parseInt(topOSItems.get(position).getCount()) > 1) {
            line2.setText(topOSItems.get(position).getCount() + " " + context.getResources().getString(R.string.ns_clients));
        } else {
            line2.setText(topOSItems.get(position).getCount() + " " + context.getResources().getString(R.string.ns_client_single));

        }
        return view;
    }
}
