// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.visualization.pieChart;

/**
 * How one slice of a doughnut is painted: fill colour, outline colour and outline width.
 */
public class SliceStyle {
    private Integer fillColor;
    private Integer strokeColor;
    private float arcWidth;

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setArcWidth(float arcWidth) {
        this.arcWidth = arcWidth;
    }

    Integer fillColor() {
        return fillColor;
    }

    Integer strokeColor() {
        return strokeColor;
    }

    float arcWidth() {
        return arcWidth;
    }
}
