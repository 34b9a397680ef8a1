// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.visualization.cartesianChart.series.categorical;

/**
 * A line series drawn as a smooth curve through its points.
 */
public class SplineSeries extends LineSeries {
}
