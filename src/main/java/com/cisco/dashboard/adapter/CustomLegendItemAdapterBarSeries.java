/*
 * Supplies legend rows for a bar chart from two parallel lists, series names and their colours. An
 * empty list goes to the base legend adapter, while getCount and getView read the names list here.
 * The colour at the same index paints each row's oval icon.
 */
package com.cisco.dashboard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cisco.business.R;
import com.telerik.widget.primitives.legend.LegendItemListAdapter;
import com.telerik.widget.primitives.legend.RadLegendItemView;
import com.telerik.widget.primitives.legend.RadLegendView;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

public class CustomLegendItemAdapterBarSeries extends LegendItemListAdapter
{
    private Context context;
    private List<String> listBarSeries;
    private List<Integer> listBarSeriesColor;
    
    /**
     * getView indexes both lists by the same position, so the colour list needs at least as many
     * entries as the names list: three names need colours at 0, 1 and 2.
     */
    public CustomLegendItemAdapterBarSeries(Context context, List<String> listBarSeries, RadLegendView legendControl,List<Integer> listBarSeriesColor)
    {
        // super must be the first statement, so the null check on legendControl comes after the
        // base class has received it.
        super(context, new ArrayList<>(), legendControl);
        if(legendControl == null)
        {
            throw new InvalidParameterException("legendControl cannot be null");
        }
        this.context = context;
        this.listBarSeries = listBarSeries;
        this.listBarSeriesColor = listBarSeriesColor;
    }

    @Override
    public int getCount() {
        // The row count follows the names list only; null names give 0 rows.
        if(listBarSeries!=null)
            return listBarSeries.size();
        else
            return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        RadLegendItemView legendItemView;
        // A recycled view is reused as a RadLegendItemView, since that is the only kind this
        // adapter creates.
        if(convertView != null)
        {
            legendItemView = (RadLegendItemView)convertView;
        }
        else
        {
            legendItemView = new RadLegendItemView(this.context, R.layout.custom_legend_item_view);
        }

        TextView legendItemTitleView = (TextView)legendItemView.findViewById(R.id.legendItemTitleView);
        FrameLayout legendItemIconView = (FrameLayout)legendItemView.findViewById(R.id.legendItemIconView);

        legendItemTitleView.setText(listBarSeries.get(position));
        // The colour Integer is unboxed to an int colour value.
        legendItemIconView.setBackgroundDrawable(generateLegendIcon(listBarSeriesColor.get(position)));

        return legendItemView;
    }

    private Drawable generateLegendIcon(int colorId)
    {
        // The default dot is 17 by 17 pixels.
        return generateLegendIcon(colorId,17,17);
    }
    private Drawable generateLegendIcon(int colorId, int width, int height)
    {
        // A fresh oval is built per bind, so each row carries its own colour.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(colorId);
        shape.setShape(GradientDrawable.OVAL);
        shape.setSize(width, height);
        return shape;
    }
}
