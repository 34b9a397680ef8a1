// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.visualization.pieChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

import com.telerik.widget.chart.engine.dataPoints.DataPoint;
import com.telerik.widget.palettes.ChartPalette;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A pie chart: each doughnut series is drawn as a ring centred in the view, slices clockwise from
 * the top in data order, in their slice styles' colours. Points that are not positive get no
 * slice.
 */
public class RadPieChartView extends View {
    private final List<DoughnutSeries> series = new ArrayList<>();
    private final ChartPalette palette = new ChartPalette();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadPieChartView(Context context) {
        super(context);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    public List<DoughnutSeries> getSeries() {
        return series;
    }

    /** Given no height to fill (in a scrolling list), the ring takes a square as wide as the view. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(getMeasuredWidth(), Math.max(getMeasuredHeight(), getMeasuredWidth()));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float centerX = getPaddingLeft() + width / 2;
        float centerY = getPaddingTop() + height / 2;
        for (DoughnutSeries s : series) {
            drawRing(canvas, s, centerX, centerY, Math.min(width, height) / 2);
        }
    }

    private void drawRing(Canvas canvas, DoughnutSeries s, float centerX, float centerY, float room) {
        List<DataPoint> points = s.getDataPoints();
        double total = 0;
        for (DataPoint point : points) {
            if (point.getValue() > 0) {
                total += point.getValue();
            }
        }
        if (total <= 0) {
            return;
        }
        float offset = (float) (room * Math.max(0, s.sliceOffset()));
        float outer = Math.max(1, room * s.radiusFactor() - offset);
        float inner = outer * Math.max(0, Math.min(1, s.innerRadiusFactor()));
        List<SliceStyle> styles = s.sliceStyles();
        // Slices always start at the top (-90 degrees) and sweep a full circle clockwise; this
        // stub never reads the series' angle range, unlike Telerik's pie chart, which starts and
        // spans its slices by that range.
        float start = -90;
        for (int i = 0; i < points.size(); i++) {
            double value = points.get(i).getValue();
            if (!(value > 0)) {
                continue;
            }
            float sweep = (float) (value / total * 360);
            double middle = Math.toRadians(start + sweep / 2);
            float cx = centerX + (float) Math.cos(middle) * offset;
            float cy = centerY + (float) Math.sin(middle) * offset;
            Path slice = slicePath(cx, cy, outer, inner, start, sweep);

            SliceStyle style = i < styles.size() ? styles.get(i) : null;
            int own = palette.getEntry("Pie", i).getFill();
            Integer fill = style == null ? null : style.fillColor();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fill != null ? fill : own);
            canvas.drawPath(slice, paint);
            if (style != null && style.arcWidth() > 0) {
                Integer stroke = style.strokeColor();
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(style.arcWidth());
                paint.setColor(stroke != null ? stroke : (fill != null ? fill : own));
                canvas.drawPath(slice, paint);
            }
            if (s.getShowLabels()) {
                String text = String.format(Locale.getDefault(), "%.0f%%", value / total * 100);
                float labelRadius = (outer + inner) / 2;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(s.getLabelTextColor());
                canvas.drawText(text, cx + (float) Math.cos(middle) * labelRadius - paint.measureText(text) / 2,
                        cy + (float) Math.sin(middle) * labelRadius + paint.getTextSize() / 3, paint);
            }
            start += sweep;
        }
    }

    private static Path slicePath(float cx, float cy, float outer, float inner, float start, float sweep) {
        Path path = new Path();
        RectF outerOval = new RectF(cx - outer, cy - outer, cx + outer, cy + outer);
        if (sweep >= 360) {
            path.addOval(outerOval, Path.Direction.CW);
            if (inner > 0) {
                path.addOval(new RectF(cx - inner, cy - inner, cx + inner, cy + inner), Path.Direction.CCW);
            }
            return path;
        }
        path.arcTo(outerOval, start, sweep, true);
        if (inner > 0) {
            path.arcTo(new RectF(cx - inner, cy - inner, cx + inner, cy + inner), start + sweep, -sweep);
        } else {
            path.lineTo(cx, cy);
        }
        path.close();
        return path;
    }
}
