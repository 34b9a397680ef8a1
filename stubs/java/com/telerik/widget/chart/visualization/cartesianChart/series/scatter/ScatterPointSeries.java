// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.visualization.cartesianChart.series.scatter;

import android.graphics.Paint;

import com.telerik.widget.chart.engine.databinding.DataPointBinding;
import com.telerik.widget.chart.visualization.common.ChartSeries;

/**
 * Points at (x, y), each a circle filled in the fill colour and outlined with the stroke paint.
 * An x value that is not a number is placed by the point's position in the data.
 */
public class ScatterPointSeries extends ChartSeries {
    private DataPointBinding xValueBinding;
    private DataPointBinding yValueBinding;
    private Paint strokePaint;
    private Integer fillColor;

    public void setXValueBinding(DataPointBinding xValueBinding) {
        this.xValueBinding = xValueBinding;
    }

    public void setYValueBinding(DataPointBinding yValueBinding) {
        this.yValueBinding = yValueBinding;
    }

    public void setStrokePaint(Paint strokePaint) {
        this.strokePaint = strokePaint;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    /** Stand-in plumbing: the outline paint, or null when none was set. */
    public Paint getStrokePaint() {
        return strokePaint;
    }

    /** Stand-in plumbing: the fill colour, or null when none was set. */
    public Integer getFillColor() {
        return fillColor;
    }

    @Override
    protected Object readCategory(Object item) {
        return xValueBinding == null ? NO_BINDING : xValueBinding.getValue(item);
    }

    @Override
    protected Object readValue(Object item) {
        return yValueBinding == null ? NO_BINDING : yValueBinding.getValue(item);
    }
}
