/*
 * Builds a spline line chart of ping results for an Android view. The constructor binds the given
 * PingModel list to this series, reading each point's category from its "Ping" property and its
 * value from "PingTime". getSplineSeriesGraph then places the series in a new chart view with a
 * categorical x-axis, a y-axis sized from the largest ping time, and a white grid. The list is
 * kept so the axis can be sized at that later call, so it must still be non-empty then.
 */
package com.cisco.dashboard.graph;

import android.content.Context;

import com.cisco.dashboard.model.PingModel;
import com.telerik.android.common.Function;
import com.telerik.widget.chart.engine.axes.MajorTickModel;
import com.telerik.widget.chart.engine.databinding.PropertyNameDataPointBinding;
import com.telerik.widget.chart.visualization.cartesianChart.CartesianChartGrid;
import com.telerik.widget.chart.visualization.cartesianChart.RadCartesianChartView;
import com.telerik.widget.chart.visualization.cartesianChart.axes.CategoricalAxis;
import com.telerik.widget.chart.visualization.cartesianChart.axes.LinearAxis;
import com.telerik.widget.chart.visualization.cartesianChart.series.categorical.SplineSeries;

import java.util.Collections;
import java.util.List;

public class TKSplineSeries extends SplineSeries
{
    /**
     * The same list handed to setData; getSplineSeriesGraph scans it again to size the y-axis.
     */
    List<PingModel> resultList;

    public TKSplineSeries(List<PingModel> resultList)
    {
        this.resultList = resultList;
        this.setCategoryBinding(new PropertyNameDataPointBinding("Ping"));
        this.setValueBinding(new PropertyNameDataPointBinding("PingTime"));
        this.setData(resultList);
        this.setStrokeThickness(3f);
        this.setShowLabels(false);
    }

    public RadCartesianChartView getSplineSeriesGraph(Context context)
    {
        RadCartesianChartView splineSeriesGraphView = new RadCartesianChartView(context);
        // Each call creates a fresh chart view and adds this series to it, and the chart draws
        // only series in this list.
        splineSeriesGraphView.getSeries().add(this);
        //horizontal axis is a categorical axis with one category per ping
        splineSeriesGraphView.setHorizontalAxis(new CategoricalAxis());

        //vertical axis reaches a fifth above the highest ping time, stepping by that fifth
        LinearAxis verticalAxis = new LinearAxis();
        // Collections.max throws NoSuchElementException on an empty list; otherwise this is the
        // ping time of the element the comparator ranks highest.
        long max = Collections.max(resultList, PingModel.getComparator()).getPingTime();

        // With a highest ping of zero the maximum is pinned to 0 and no major step is set.
        if(max == 0)
            verticalAxis.setMaximum(0);
        else{
            // Example: a highest ping of 23 gives major 4, so the axis ends at 27 with ticks every
            // 4. A highest ping of 3 gives 3/5 = 0, which is raised to 1, so the axis ends at 4.
            int major = Math.max(1, (int)(max/5));
            verticalAxis.setMaximum(max+ major);
            verticalAxis.setMajorStep(major);}

        verticalAxis.setLabelFormat("%.0f");
        verticalAxis.setLabelValueToStringConverter(new Function<Object, String>() {
            @Override

            public String apply(Object tick) {
                // The tick value is cast to int, dropping any fraction, before the suffix is
                // added, so a tick at 12.0 reads "12ms".
                return String.valueOf((int)((MajorTickModel)tick).value() + "ms");
            }
        });

        splineSeriesGraphView.setVerticalAxis(verticalAxis);

        CartesianChartGrid grid = new CartesianChartGrid();
        grid.setMajorYLinesRenderMode(6);
        grid.setLineThickness(1f);
        grid.setLineColor(0xFFFFFFFF);
        splineSeriesGraphView.setGrid(grid);

        return splineSeriesGraphView;
    }
}
