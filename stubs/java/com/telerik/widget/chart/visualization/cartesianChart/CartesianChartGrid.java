// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.visualization.cartesianChart;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid behind a chart's plot: a line at every major tick of the value axis in the line colour
 * and thickness, and between those lines stripes filled with the stripe brushes in turn (two
 * faint ones to begin with; clearing the list leaves the lines only). Render modes and visibility
 * flags are held.
 */
public class CartesianChartGrid {
    private int majorYLinesRenderMode;
    private int majorXLinesRenderMode;
    private int majorLinesVisibility;
    private float lineThickness = 1f;
    private int lineColor = 0xFFE0E0E0;
    private final List<Paint> yStripeBrushes = new ArrayList<>();

    public CartesianChartGrid() {
        yStripeBrushes.add(stripe(0x0F000000));
        yStripeBrushes.add(stripe(0x00000000));
    }

    private static Paint stripe(int color) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }

    public void setMajorYLinesRenderMode(int mode) {
        this.majorYLinesRenderMode = mode;
    }

    public void setMajorXLinesRenderMode(int mode) {
        this.majorXLinesRenderMode = mode;
    }

    public void setMajorLinesVisibility(int visibility) {
        this.majorLinesVisibility = visibility;
    }

    public void setLineThickness(float lineThickness) {
        this.lineThickness = lineThickness;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public List<Paint> getYStripeBrushes() {
        return yStripeBrushes;
    }

    float lineThickness() {
        return lineThickness;
    }

    int lineColor() {
        return lineColor;
    }
}
