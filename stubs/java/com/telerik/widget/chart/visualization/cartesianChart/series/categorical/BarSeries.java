// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.visualization.cartesianChart.series.categorical;

/**
 * Bars: one bar per point, filled with the series' palette colour and outlined in its stroke
 * colour when one is set.
 */
public class BarSeries extends CategoricalSeries {
}
