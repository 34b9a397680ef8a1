// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.visualization.behaviors;

/**
 * What opens a tooltip: a tap on a data point.
 */
public enum TooltipTriggerMode {
    TAP
}
