// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.visualization.behaviors;

/**
 * Passed to a TooltipContextNeededListener just before a tooltip is made.
 */
public class TooltipContextNeededEventArgs {
}
