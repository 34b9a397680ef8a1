// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.visualization.cartesianChart.series.categorical;

/**
 * A line through the points in data order, in the stroke colour (or the palette colour when none
 * is set), with a marker on each point when an indicator renderer is set.
 */
public class LineSeries extends CategoricalSeries {
    private float strokeThickness = 2f;
    private SphericalDataPointIndicatorRenderer dataPointIndicatorRenderer;

    public void setStrokeThickness(float strokeThickness) {
        this.strokeThickness = strokeThickness;
    }

    public void setDataPointIndicatorRenderer(SphericalDataPointIndicatorRenderer renderer) {
        this.dataPointIndicatorRenderer = renderer;
    }

    /** Stand-in plumbing (read by the chart view). */
    public float getStrokeThickness() {
        return strokeThickness;
    }

    /** Stand-in plumbing: the point marker renderer, or null. */
    public SphericalDataPointIndicatorRenderer getDataPointIndicatorRenderer() {
        return dataPointIndicatorRenderer;
    }
}
