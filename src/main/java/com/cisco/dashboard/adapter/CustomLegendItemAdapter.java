/*
 * Supplies the rows of a chart legend from a list of DoughnutSeriesResult values. The base legend
 * adapter is handed an empty list, and getCount and getView are overridden to read this class's
 * own list instead. Each row shows the rounded result, the arc name and a small oval filled with
 * the arc's colour.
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
import com.cisco.dashboard.graph.DoughnutSeriesResult;
import com.telerik.widget.primitives.legend.LegendItemListAdapter;
import com.telerik.widget.primitives.legend.RadLegendItemView;
import com.telerik.widget.primitives.legend.RadLegendView;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

public class CustomLegendItemAdapter extends LegendItemListAdapter
{
    private Context context;
    private List<DoughnutSeriesResult> list;
    
    public CustomLegendItemAdapter(Context context, List<DoughnutSeriesResult> list, RadLegendView legendControl)
    {
        // The base class gets an empty list because rows come from this.list; super must be the
        // first statement, so the legendControl null check can only follow it.
        super(context, new ArrayList<>(), legendControl);
        if(legendControl == null)
        {
            throw new InvalidParameterException("legendControl cannot be null");
        }
        this.list=list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives an empty legend.
        if(list!=null)
            return list.size();
        else
            return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        RadLegendItemView view;
        // A recycled view is cast to RadLegendItemView, since every row this adapter makes is one.
        if(convertView != null)
        {
            view = (RadLegendItemView)convertView;
        }
        else
        {
            view = new RadLegendItemView(this.context, R.layout.custom_legend_item_view);
        }

        DoughnutSeriesResult data = list.get(position);

        TextView titleValueView = (TextView)view.findViewById(R.id.legendItemValueView);
        // Math.round returns a long that is cast to int and turned into text by the concatenation:
        // 12.5 shows as 13, 12.4 as 12.
        titleValueView.setText("" + (int) Math.round(data.getResult()));

        TextView titleView = (TextView)view.findViewById(R.id.legendItemTitleView);
        titleView.setText(data.getArcName());

        FrameLayout imageView = (FrameLayout)view.findViewById(R.id.legendItemIconView);
        // The value from getArccolor is used directly as a colour, not as an index into a palette.
        imageView.setBackgroundDrawable(generateLegendIcon(data.getArccolor()));

        return view;
    }

    private Drawable generateLegendIcon(int paletteIndex)
    {
        // The default dot is 17 by 17; GradientDrawable.setSize works in pixels, so the dot's
        // physical size depends on screen density.
        return generateLegendIcon(paletteIndex, 17, 17);
    }

    private Drawable generateLegendIcon(int paletteIndex, int width, int height)
    {
        // A new drawable is built on each bind, so rows do not share one shape's colour.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(paletteIndex);
        shape.setShape(GradientDrawable.OVAL);
        shape.setSize(width, height);
        return shape;
    }
}
