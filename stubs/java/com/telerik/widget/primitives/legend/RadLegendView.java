// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.primitives.legend;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cisco.business.R;
import com.telerik.widget.chart.visualization.cartesianChart.RadCartesianChartView;
import com.telerik.widget.chart.visualization.common.ChartSeries;

import java.util.ArrayList;

/**
 * A legend: a list (a ListView with the id R.id.legendListView) filling the view. Given a chart
 * with setLegendProvider, it lists one row per series of that chart, titled with the series'
 * legend title and marked in its colour; the rows are read again when the provider is set and
 * when the legend is attached to a window. An adapter the app puts on the list itself is left in
 * place. Rows use the app's legend item layout (R.layout.custom_legend_item_view), the library's
 * own layout being among what can't be had.
 */
public class RadLegendView extends FrameLayout {
    private final ListView listView;
    private final LegendItemListAdapter ownAdapter;
    private RadCartesianChartView legendProvider;

    public RadLegendView(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setId(R.id.legendListView);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ownAdapter = new LegendItemListAdapter(context, new ArrayList<LegendItem>(), this);
    }

    public void setLegendProvider(RadCartesianChartView legendProvider) {
        this.legendProvider = legendProvider;
        readItems();
    }

    public int getItemViewLayout() {
        return R.layout.custom_legend_item_view;
    }

    /** The list fills the legend's height (a minimum height makes room for every row). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (listView.getMeasuredHeight() < getMeasuredHeight()) {
            listView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        readItems();
    }

    private void readItems() {
        if (legendProvider == null) {
            return;
        }
        ListAdapter current = listView.getAdapter();
        if (current != null && current != ownAdapter) {
            return;
        }
        ownAdapter.setNotifyOnChange(false);
        ownAdapter.clear();
        for (ChartSeries s : legendProvider.getSeries()) {
            String title = s.getLegendTitle();
            ownAdapter.add(new LegendItem(title == null ? "" : title, legendProvider.getSeriesColor(s)));
        }
        if (current == null) {
            listView.setAdapter(ownAdapter);
        } else {
            ownAdapter.notifyDataSetChanged();
        }
    }
}
