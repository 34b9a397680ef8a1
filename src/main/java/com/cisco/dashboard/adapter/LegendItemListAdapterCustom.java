/*
 * Supplies the rows of a chart legend control. Recycled views are reused as RadLegendItemView, and
 * new ones are built from the legend control's item layout. Each row's title is set to black text,
 * and the rows are not clickable.
 */
package com.cisco.dashboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cisco.business.R;
import com.telerik.widget.primitives.legend.LegendItem;
import com.telerik.widget.primitives.legend.RadLegendItemView;
import com.telerik.widget.primitives.legend.RadLegendView;

import java.security.InvalidParameterException;
import java.util.List;

public class LegendItemListAdapterCustom extends ArrayAdapter<LegendItem> {

    private Context context;
    private RadLegendView legendControl;

    public LegendItemListAdapterCustom(Context context, List<LegendItem> objects, RadLegendView legendControl) {
        super(context, 0, objects);

        // A null legend control is rejected up front, because getView needs its item layout to
        // build new rows.
        if (legendControl == null) {
            throw new InvalidParameterException("legendControl cannot be null");
        }

        this.context = context;
        this.legendControl = legendControl;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports itself disabled, so legend entries cannot be selected or clicked.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RadLegendItemView itemView;
        if (convertView != null) {
            itemView = (RadLegendItemView) convertView;
        } else {
            itemView = new RadLegendItemView(context, legendControl.getItemViewLayout());
        }
        // Black is applied on every bind, so recycled rows keep the same title color.
        TextView tv= itemView.findViewById(R.id.legendItemTitleView);
        tv.setTextColor(Color.BLACK);
        itemView.setLegendItem(getItem(position));

        return itemView;
    }
}
