/*
 * Lists the top applications, each row with a coloured dot, the application name and its byte
 * total followed by a data-transferred label. Colours come from Utils.donutColors, which is read
 * once in the constructor and indexed by row position, so row n always uses the nth colour.
 * getItem returns the model, and getItemId returns the position.
 */
package com.cisco.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cisco.business.R;
import com.cisco.dashboard.model.TopApplicationsModel;
import com.cisco.dashboard.util.BytesConvertUtil;
import com.cisco.dashboard.util.Utils;

import java.util.List;

public class TopApplicationsListAdapter extends BaseAdapter {
    private Context context;
    private List<TopApplicationsModel> topApplicationItems;
    private int[] colors;

    public TopApplicationsListAdapter(Context context, List<TopApplicationsModel> topApplicationItems) {
        this.context = context;
        this.topApplicationItems = topApplicationItems;
        // The palette is fetched only once. Row n takes colors[n], so the list must hold no more
        // items than the array has entries, or getView throws ArrayIndexOutOfBoundsException.
        this.colors = Utils.donutColors(context);
    }

    @Override
    public int getCount() {
        return topApplicationItems.size();
    }

    @Override
    public Object getItem(int position) {
        return topApplicationItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.top_apps_list_item, null);
        }

        String applicationName = topApplicationItems.get(position).getApplicationName();

        TextView app_name = ((TextView) view.findViewById(R.id.app_name));
        app_name.setText(applicationName);
        TextView top_apps_icon = ((TextView) view.findViewById(R.id.top_apps_icon));
        // Because the colour follows the position and not the item, reordering the list also
        // changes which colour each application gets.
        top_apps_icon.setTextColor(colors[position]);
        // U+2B24 is a large filled circle character; tinted by setTextColor, it draws the dot.
        top_apps_icon.setText("\u2B24");
        TextView data_transfered = ((TextView) view.findViewById(R.id.data_transferred));
        // The text is the formatted size, then one space, then the label, all in one line.
        String data_transferred = BytesConvertUtil.formatFileSize(topApplicationItems.get(position).getBytes_total()) + " " + context.getResources().getString(R.string.ns_data_transfered);
        data_transfered.setText(data_transferred);

        return view;
    }
}
