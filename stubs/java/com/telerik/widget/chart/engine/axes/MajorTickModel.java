// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.engine.axes;

/**
 * One major tick of a linear axis, handed to the axis label converter.
 */
public class MajorTickModel {
    private final double value;

    /** Stand-in plumbing: made by the linear axis when it labels its ticks. */
    public MajorTickModel(double value) {
        this.value = value;
    }

    public double value() {
        return value;
    }
}
