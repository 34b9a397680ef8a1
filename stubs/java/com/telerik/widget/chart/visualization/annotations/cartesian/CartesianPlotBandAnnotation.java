// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.visualization.annotations.cartesian;

import com.telerik.widget.chart.visualization.cartesianChart.axes.LinearAxis;

/**
 * A band across the plot between two values of an axis, filled and outlined in its colours. The
 * chart draws it behind the series.
 */
public class CartesianPlotBandAnnotation {
    private final LinearAxis axis;
    private final double from;
    private final double to;
    private int fillColor = 0x20000000;
    private int strokeColor = 0x40000000;

    public CartesianPlotBandAnnotation(LinearAxis axis, double from, double to) {
        this.axis = axis;
        this.from = from;
        this.to = to;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /** Stand-in plumbing (read by the chart view). */
    public LinearAxis getAxis() {
        return axis;
    }

    /** Stand-in plumbing (read by the chart view). */
    public double getFrom() {
        return from;
    }

    /** Stand-in plumbing (read by the chart view). */
    public double getTo() {
        return to;
    }

    /** Stand-in plumbing (read by the chart view). */
    public int getFillColor() {
        return fillColor;
    }

    /** Stand-in plumbing (read by the chart view). */
    public int getStrokeColor() {
        return strokeColor;
    }
}
