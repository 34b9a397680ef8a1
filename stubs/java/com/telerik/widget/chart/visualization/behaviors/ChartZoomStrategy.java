// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.visualization.behaviors;

/**
 * When a zoom takes effect.
 */
public enum ChartZoomStrategy {
    IMMEDIATE
}
