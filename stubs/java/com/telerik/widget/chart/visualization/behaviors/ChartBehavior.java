// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.visualization.behaviors;

import android.view.MotionEvent;

import com.telerik.widget.chart.visualization.cartesianChart.RadCartesianChartView;

/**
 * Something added to a chart's behaviors: the chart hands it every touch event it gets.
 */
public abstract class ChartBehavior {

    /** Stand-in plumbing: a touch on the chart; returns whether the behavior used it. */
    public boolean onTouchEvent(RadCartesianChartView chart, MotionEvent event) {
        return false;
    }

    /** Stand-in plumbing: the chart left its window. */
    public void onChartDetached(RadCartesianChartView chart) {
    }
}
