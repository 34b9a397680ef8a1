// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.visualization.cartesianChart.axes;

/**
 * An axis of categories, one slot each, in the order the series first bring them. The gap length
 * is the share of each slot left empty beside the bars; every label-interval-th category is
 * labelled.
 */
public class CategoricalAxis extends CartesianAxis {
    private float gapLength = 0.3f;
    private int labelInterval = 1;

    public void setGapLength(float gapLength) {
        this.gapLength = gapLength;
    }

    public void setLabelInterval(int labelInterval) {
        this.labelInterval = labelInterval;
    }

    /** Stand-in plumbing (read by the chart view). */
    public float getGapLength() {
        return gapLength;
    }

    /** Stand-in plumbing (read by the chart view). */
    public int getLabelInterval() {
        return labelInterval;
    }
}
