// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.engine.axes.common;

/**
 * Where a horizontal axis (its line and labels) sits: above or below the plot.
 */
public enum AxisVerticalLocation {
    TOP,
    BOTTOM
}
