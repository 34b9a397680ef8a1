// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.primitives.legend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The rows of a legend's list: one RadLegendItemView per item, in the legend's item layout.
 */
public class LegendItemListAdapter extends ArrayAdapter<LegendItem> {
    private final RadLegendView legendView;

    public LegendItemListAdapter(Context context, List<LegendItem> items, RadLegendView legendView) {
        super(context, 0, items);
        this.legendView = legendView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RadLegendItemView itemView = convertView instanceof RadLegendItemView
                ? (RadLegendItemView) convertView
                : new RadLegendItemView(getContext(), legendView.getItemViewLayout());
        itemView.setLegendItem(getItem(position));
        return itemView;
    }
}
