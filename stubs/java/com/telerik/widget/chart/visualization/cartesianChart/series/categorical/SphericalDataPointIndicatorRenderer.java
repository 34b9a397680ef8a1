// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.visualization.cartesianChart.series.categorical;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Marks each point of a line series with a circle: filled in the indicator colour, outlined in
 * the indicator stroke colour. Colours not set follow the line's colour.
 */
public class SphericalDataPointIndicatorRenderer {
    private final LineSeries owner;
    private float radius = 5f;
    private Integer strokeColor;
    private float strokeWidth = 2f;
    private Integer color;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SphericalDataPointIndicatorRenderer(LineSeries owner) {
        this.owner = owner;
    }

    public void setPointerIndicatorRadius(float radius) {
        this.radius = radius;
    }

    public void setPointIndicatorStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setPointIndicatorStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setPointIndicatorColor(int color) {
        this.color = color;
    }

    /** Stand-in plumbing: draws one marker at (x, y); lineColor stands in for unset colours. */
    public void drawIndicator(Canvas canvas, float x, float y, int lineColor) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color != null ? color : lineColor);
        canvas.drawCircle(x, y, radius, paint);
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor != null ? strokeColor : lineColor);
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
