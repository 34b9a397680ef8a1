// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.engine.series.combination;

/**
 * How bar series of one chart share a category: STACK puts them on top of each other, STACK_100
 * does the same scaled so each category totals 1 (100%).
 */
public enum ChartSeriesCombineMode {
    STACK,
    STACK_100
}
