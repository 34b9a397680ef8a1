// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.visualization.behaviors;

/**
 * Told when a tap has found a data point, before the tooltip content is asked for.
 */
public interface TooltipContextNeededListener {
    void onContextNeeded(TooltipContextNeededEventArgs args);
}
