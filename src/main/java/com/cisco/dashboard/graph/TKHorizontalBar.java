/*
 * Builds a 100%-stacked bar chart from a list of DoughnutSeriesResult items, with one BarSeries
 * per item and a legend view. The constructor copies the given items into its own list, so later
 * additions or removals in the caller's list do not reach the chart. getHorizontalBar reads that
 * copy and gives each series a one-item data list, a legend title and a palette color taken from
 * the item. The legend is not laid out with the chart; it is attached to the chart's tag, where
 * callers can retrieve it.
 */
package com.cisco.dashboard.graph;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import com.cisco.business.R;
import com.cisco.dashboard.adapter.CustomLegendItemAdapter;
import com.telerik.widget.chart.engine.databinding.PropertyNameDataPointBinding;
import com.telerik.widget.chart.engine.series.combination.ChartSeriesCombineMode;
import com.telerik.widget.chart.visualization.cartesianChart.RadCartesianChartView;
import com.telerik.widget.chart.visualization.cartesianChart.axes.CategoricalAxis;
import com.telerik.widget.chart.visualization.cartesianChart.axes.LinearAxis;
import com.telerik.widget.chart.visualization.cartesianChart.series.categorical.BarSeries;
import com.telerik.widget.palettes.ChartPalette;
import com.telerik.widget.palettes.PaletteEntry;
import com.telerik.widget.primitives.legend.RadLegendView;

import java.util.ArrayList;
import java.util.List;

public class TKHorizontalBar extends BarSeries {
    /**
     * resultList is this instance's own copy of the items. sublist is replaced by a fresh one-item
     * list on each loop pass, so after getHorizontalBar it holds only the last item.
     */
    List<DoughnutSeriesResult> resultList = new ArrayList<>(), sublist;

    public TKHorizontalBar(List<DoughnutSeriesResult> resultList) {
        // A null or empty input leaves resultList empty, so the chart gets no series and the
        // legend has no rows.
        if (resultList != null && !resultList.isEmpty())
            this.resultList.addAll(resultList);
    }

    public RadCartesianChartView getHorizontalBar(Context mContext) {
        RadCartesianChartView chart = new RadCartesianChartView(mContext);
        CategoricalAxis verticalAxis = new CategoricalAxis();
        LinearAxis horizontalAxis = new LinearAxis();
        horizontalAxis.setMajorStep(0.2);

        chart.setVerticalAxis(verticalAxis);
        chart.setHorizontalAxis(horizontalAxis);
        chart.getHorizontalAxis().setVisible(false);
        chart.getVerticalAxis().setVisible(false);

        RadLegendView legendView = new RadLegendView(mContext);
        // The legend's inner ListView is looked up by id so that its dividers and scrollbar can be
        // hidden and its rows drawn by the custom adapter over the same resultList.
        ListView listView = (ListView) legendView.findViewById(R.id.legendListView);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setAdapter(new CustomLegendItemAdapter(mContext, resultList, legendView));
        legendView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        chart.setTag(legendView);

        // Creating a Clone of the Palette
        ChartPalette p = chart.getPalette().clone();
        // Each item becomes its own series. With STACK_100 the stacked values are drawn as shares
        // of their sum, so Results of 1 and 3 take 25% and 75% of the bar.
        for (int i = 0; i < resultList.size(); i++) {
            DoughnutSeriesResult result = resultList.get(i);
            BarSeries horizontal = new BarSeries();
            sublist = new ArrayList<>();
            horizontal.setCategoryBinding(new PropertyNameDataPointBinding("Dummy"));
            horizontal.setValueBinding(new PropertyNameDataPointBinding("Result"));
            horizontal.setCombineMode(ChartSeriesCombineMode.STACK_100);

            // Adding Each Color
            sublist.add(result);
            // Palette entry i of the "Bar" family colors the i-th series added, so this index must
            // stay in step with the order in which series are added to the chart.
            PaletteEntry entry = p.getEntry("Bar", i);
            entry.setFill(result.getArccolor());
            entry.setStroke(result.getArccolor());

            horizontal.setData(sublist);
            horizontal.setLegendTitle(result.getArcName());
            chart.getSeries().add(horizontal);
        }
        // Assigning the Palette Back to the Chart
        chart.setPalette(p);
        return chart;
    }
}
