// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.visualization.cartesianChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.telerik.android.common.math.RadSize;
import com.telerik.widget.chart.engine.axes.common.AxisVerticalLocation;
import com.telerik.widget.chart.engine.dataPoints.DataPoint;
import com.telerik.widget.chart.engine.series.combination.ChartSeriesCombineMode;
import com.telerik.widget.chart.visualization.annotations.cartesian.CartesianPlotBandAnnotation;
import com.telerik.widget.chart.visualization.behaviors.ChartBehavior;
import com.telerik.widget.chart.visualization.cartesianChart.axes.CartesianAxis;
import com.telerik.widget.chart.visualization.cartesianChart.axes.CategoricalAxis;
import com.telerik.widget.chart.visualization.cartesianChart.axes.LinearAxis;
import com.telerik.widget.chart.visualization.cartesianChart.series.categorical.BarSeries;
import com.telerik.widget.chart.visualization.cartesianChart.series.categorical.CategoricalSeries;
import com.telerik.widget.chart.visualization.cartesianChart.series.categorical.LineSeries;
import com.telerik.widget.chart.visualization.cartesianChart.series.categorical.SphericalDataPointIndicatorRenderer;
import com.telerik.widget.chart.visualization.cartesianChart.series.categorical.SplineSeries;
import com.telerik.widget.chart.visualization.cartesianChart.series.scatter.ScatterPointSeries;
import com.telerik.widget.chart.visualization.common.ChartSeries;
import com.telerik.widget.palettes.ChartPalette;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A chart with two axes, drawn plainly from the data its series hold at draw time.
 * <ul>
 * <li>A categorical horizontal axis puts one slot per category across, values up the vertical
 * axis; a categorical vertical axis turns that round (bars run sideways); with two linear axes
 * points sit at their (x, y) values.</li>
 * <li>Bar series sit side by side in a slot; bar series with a combine mode share one place in
 * the slot, stacked (STACK_100: scaled so each category totals 1). Line series join their points
 * in data order; scatter series mark each point.</li>
 * <li>Series colours: bars are filled with their palette entry (family "Bar", entry i for the
 * i-th bar series); lines use their stroke colour, else the palette ("Line"); scatter points use
 * their stroke paint and fill colour, else the palette ("Point"). A series that may not use the
 * palette and has no colour of its own is drawn grey.</li>
 * <li>The value axis runs from its minimum to its maximum (else from the data, taking in 0) and is
 * labelled at every major step through its label converter; the grid, plot bands and the empty
 * content text (when no series has a point) are drawn too. Zoom is held.</li>
 * </ul>
 * Every touch goes to the behaviors in turn; a tooltip behavior finds the tapped point through
 * findDataPoint.
 */
public class RadCartesianChartView extends View {
    private static final int DEFAULT_COLOR = 0xFF9E9E9E;
    private static final int TEXT_COLOR = 0xFF616161;
    private static final int MAX_TICKS = 200;

    private final List<ChartSeries> series = new ArrayList<>();
    private final List<ChartBehavior> behaviors = new ArrayList<>();
    private final List<CartesianPlotBandAnnotation> annotations = new ArrayList<>();
    private CartesianAxis horizontalAxis;
    private CartesianAxis verticalAxis;
    private ChartPalette palette = new ChartPalette();
    private CartesianChartGrid grid;
    private RadSize zoom;
    private String emptyContent = "No data";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public RadCartesianChartView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    public List<ChartSeries> getSeries() {
        return series;
    }

    public List<ChartBehavior> getBehaviors() {
        return behaviors;
    }

    public List<CartesianPlotBandAnnotation> getAnnotations() {
        return annotations;
    }

    public CartesianAxis getHorizontalAxis() {
        return horizontalAxis;
    }

    public void setHorizontalAxis(CartesianAxis horizontalAxis) {
        this.horizontalAxis = horizontalAxis;
        invalidate();
    }

    public CartesianAxis getVerticalAxis() {
        return verticalAxis;
    }

    public void setVerticalAxis(CartesianAxis verticalAxis) {
        this.verticalAxis = verticalAxis;
        invalidate();
    }

    public ChartPalette getPalette() {
        return palette;
    }

    public void setPalette(ChartPalette palette) {
        this.palette = palette;
        invalidate();
    }

    public void setGrid(CartesianChartGrid grid) {
        this.grid = grid;
        invalidate();
    }

    /**
     * This stub only holds the zoom and nothing reads it, so the chart always shows all its data.
     * The library's chart scales its plot area by the zoom.
     */
    public void setZoom(RadSize zoom) {
        this.zoom = zoom;
    }

    public void setEmptyContent(String emptyContent) {
        this.emptyContent = emptyContent;
        invalidate();
    }

    /**
     * Stand-in plumbing: the colour that stands for a series (in a legend): a bar's fill, a line's
     * stroke, a scatter point's outline.
     */
    public int getSeriesColor(ChartSeries s) {
        if (s instanceof LineSeries && ((LineSeries) s).getStrokeColor() != null) {
            return ((LineSeries) s).getStrokeColor();
        }
        if (s instanceof ScatterPointSeries && ((ScatterPointSeries) s).getStrokePaint() != null) {
            return ((ScatterPointSeries) s).getStrokePaint().getColor();
        }
        if (!s.getCanApplyPalette() && s instanceof CategoricalSeries
                && ((CategoricalSeries) s).getStrokeColor() != null) {
            return ((CategoricalSeries) s).getStrokeColor();
        }
        return paletteColor(s);
    }

    /**
     * Stand-in plumbing: the data point drawn at (x, y) in this view, or, failing that, the nearest
     * one whose column (bars) or neighbourhood (points) holds (x, y); null when there is none.
     */
    public DataPoint findDataPoint(float x, float y) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Layout layout = new Layout();
        Mark best = null;
        float bestDistance = Float.MAX_VALUE;
        for (Mark mark : layout.marks) {
            if (mark.bounds.contains(x, y)) {
                return mark.point;
            }
            if (mark.reach.contains(x, y)) {
                float distance = Math.abs(mark.bounds.centerX() - x) + Math.abs(mark.bounds.centerY() - y);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = mark;
                }
            }
        }
        return best == null ? null : best.point;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean used = false;
        for (ChartBehavior behavior : new ArrayList<>(behaviors)) {
            used |= behavior.onTouchEvent(this, event);
        }
        return used || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        for (ChartBehavior behavior : new ArrayList<>(behaviors)) {
            behavior.onChartDetached(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        Layout layout = new Layout();
        drawGrid(canvas, layout);
        canvas.save();
        canvas.clipRect(layout.plot);
        drawBands(canvas, layout);
        drawSeries(canvas, layout);
        canvas.restore();
        drawAxes(canvas, layout);
        if (layout.marks.isEmpty() && emptyContent != null && !emptyContent.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(TEXT_COLOR);
            float width = paint.measureText(emptyContent);
            canvas.drawText(emptyContent, layout.plot.centerX() - width / 2,
                    layout.plot.centerY() + paint.getTextSize() / 2, paint);
        }
    }

    private void drawGrid(Canvas canvas, Layout layout) {
        if (grid == null) {
            return;
        }
        RectF plot = layout.plot;
        List<Paint> stripes = grid.getYStripeBrushes();
        List<Float> ticks = layout.valueTickPositions;
        for (int i = 0; i + 1 < ticks.size() && !stripes.isEmpty(); i++) {
            Paint stripe = stripes.get(i % stripes.size());
            float a = ticks.get(i);
            float b = ticks.get(i + 1);
            if (layout.categoriesOnY) {
                canvas.drawRect(Math.min(a, b), plot.top, Math.max(a, b), plot.bottom, stripe);
            } else {
                canvas.drawRect(plot.left, Math.min(a, b), plot.right, Math.max(a, b), stripe);
            }
        }
        // This stub reads only the grid's line thickness, line colour and stripe brushes. Its
        // visibility and render-mode settings are ignored, so lines are always drawn at the
        // value-axis ticks and never at the categories. The library draws its grid lines as those
        // settings choose.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(grid.lineThickness());
        paint.setColor(grid.lineColor());
        for (float position : ticks) {
            if (layout.categoriesOnY) {
                canvas.drawLine(position, plot.top, position, plot.bottom, paint);
            } else {
                canvas.drawLine(plot.left, position, plot.right, position, paint);
            }
        }
    }

    private void drawBands(Canvas canvas, Layout layout) {
        RectF plot = layout.plot;
        for (CartesianPlotBandAnnotation band : annotations) {
            RectF rect;
            if (band.getAxis() != null && band.getAxis() == horizontalAxis) {
                float from = layout.xPosition(band.getFrom());
                float to = layout.xPosition(band.getTo());
                rect = new RectF(Math.min(from, to), plot.top, Math.max(from, to), plot.bottom);
            } else {
                float from = layout.yPosition(band.getFrom());
                float to = layout.yPosition(band.getTo());
                rect = new RectF(plot.left, Math.min(from, to), plot.right, Math.max(from, to));
            }
            if (!rect.intersect(plot)) {
                continue;
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(band.getFillColor());
            canvas.drawRect(rect, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            paint.setColor(band.getStrokeColor());
            canvas.drawRect(rect, paint);
        }
    }

    private void drawSeries(Canvas canvas, Layout layout) {
        for (ChartSeries s : series) {
            List<Mark> marks = new ArrayList<>();
            for (Mark mark : layout.marks) {
                if (mark.series == s) {
                    marks.add(mark);
                }
            }
            if (s instanceof BarSeries) {
                drawBars(canvas, (BarSeries) s, marks);
            } else if (s instanceof LineSeries) {
                drawLine(canvas, (LineSeries) s, marks);
            } else if (s instanceof ScatterPointSeries) {
                drawPoints(canvas, (ScatterPointSeries) s, marks);
            }
            if (s.getShowLabels()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(s.getLabelTextColor());
                for (Mark mark : marks) {
                    String text = formatNumber(mark.point.getValue());
                    canvas.drawText(text, mark.x - paint.measureText(text) / 2, mark.y - 4 * density, paint);
                }
            }
        }
    }

    private void drawBars(Canvas canvas, BarSeries s, List<Mark> marks) {
        Integer stroke = s.getStrokeColor();
        int fill = s.getCanApplyPalette() ? paletteColor(s) : (stroke != null ? stroke : DEFAULT_COLOR);
        for (Mark mark : marks) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fill);
            canvas.drawRect(mark.bounds, paint);
            if (stroke != null) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                paint.setColor(stroke);
                canvas.drawRect(mark.bounds, paint);
            }
        }
    }

    private void drawLine(Canvas canvas, LineSeries s, List<Mark> marks) {
        int color = getSeriesColor(s);
        if (marks.size() > 1) {
            Path path = new Path();
            Mark previous = null;
            for (Mark mark : marks) {
                if (previous == null) {
                    path.moveTo(mark.x, mark.y);
                } else if (s instanceof SplineSeries) {
                    float middle = (previous.x + mark.x) / 2;
                    path.cubicTo(middle, previous.y, middle, mark.y, mark.x, mark.y);
                } else {
                    path.lineTo(mark.x, mark.y);
                }
                previous = mark;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(s.getStrokeThickness());
            paint.setColor(color);
            canvas.drawPath(path, paint);
        }
        SphericalDataPointIndicatorRenderer indicator = s.getDataPointIndicatorRenderer();
        for (Mark mark : marks) {
            if (indicator != null) {
                indicator.drawIndicator(canvas, mark.x, mark.y, color);
            } else if (marks.size() == 1) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color);
                canvas.drawCircle(mark.x, mark.y, 3 * density, paint);
            }
        }
    }

    private void drawPoints(Canvas canvas, ScatterPointSeries s, List<Mark> marks) {
        int own = paletteColor(s);
        Integer fill = s.getFillColor();
        Paint stroke = s.getStrokePaint();
        float radius = 5 * density;
        for (Mark mark : marks) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fill != null ? fill : own);
            canvas.drawCircle(mark.x, mark.y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke != null ? stroke.getStrokeWidth() : 2 * density);
            paint.setColor(stroke != null ? stroke.getColor() : own);
            canvas.drawCircle(mark.x, mark.y, radius, paint);
        }
    }

    private void drawAxes(Canvas canvas, Layout layout) {
        RectF plot = layout.plot;
        paint.setStrokeWidth(1);
        float gap = 4 * density;
        float textHeight = paint.getTextSize();
        if (horizontalAxis != null && horizontalAxis.getVisible()) {
            boolean top = horizontalAxis.getVerticalLocation() == AxisVerticalLocation.TOP;
            float lineY = top ? plot.top : plot.bottom;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(horizontalAxis.getLineColor());
            canvas.drawLine(plot.left, lineY, plot.right, lineY, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(TEXT_COLOR);
            for (Label label : layout.horizontalLabels) {
                float width = paint.measureText(label.text);
                float baseline = top ? plot.top - gap : plot.bottom + gap + textHeight;
                canvas.drawText(label.text, label.position - width / 2, baseline, paint);
            }
        }
        if (verticalAxis != null && verticalAxis.getVisible()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(verticalAxis.getLineColor());
            canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(TEXT_COLOR);
            for (Label label : layout.verticalLabels) {
                float width = paint.measureText(label.text);
                canvas.drawText(label.text, plot.left - gap - width, label.position + textHeight / 3, paint);
            }
        }
    }

    private int paletteColor(ChartSeries s) {
        if (!s.getCanApplyPalette()) {
            return DEFAULT_COLOR;
        }
        String family = family(s);
        int index = 0;
        for (ChartSeries other : series) {
            if (other == s) {
                break;
            }
            if (family(other).equals(family)) {
                index++;
            }
        }
        return palette.getEntry(family, index).getFill();
    }

    private static String family(ChartSeries s) {
        if (s instanceof BarSeries) {
            return "Bar";
        }
        if (s instanceof LineSeries) {
            return "Line";
        }
        if (s instanceof ScatterPointSeries) {
            return "Point";
        }
        return "Series";
    }

    private static String formatNumber(double value) {
        if (value == Math.rint(value) && !Double.isInfinite(value)) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.getDefault(), "%.2f", value);
    }

    /** One drawn point or bar. */
    private static final class Mark {
        final ChartSeries series;
        final DataPoint point;
        /** Where it is drawn: the bar, or a small square around the point. */
        final RectF bounds = new RectF();
        /** Where a tap still finds it: the bar's whole slot, or a wide square around the point. */
        final RectF reach = new RectF();
        /** The point, or the outer end of the bar. */
        float x;
        float y;

        Mark(ChartSeries series, DataPoint point) {
            this.series = series;
            this.point = point;
        }
    }

    /** An axis label and where along its axis it goes. */
    private static final class Label {
        final float position;
        final String text;

        Label(float position, String text) {
            this.position = position;
            this.text = text;
        }
    }

    /** Where everything goes for the view's current size and the series' current data. */
    private final class Layout {
        final boolean categoriesOnY;
        final boolean categoriesOnX;
        final Map<Object, Integer> categories = new LinkedHashMap<>();
        RectF plot;
        /** The value (or y) axis range: min, max, step. */
        double[] valueRange;
        /** The x range when both axes are linear. */
        double[] xRange;
        final List<Mark> marks = new ArrayList<>();
        final List<Float> valueTickPositions = new ArrayList<>();
        final List<Label> horizontalLabels = new ArrayList<>();
        final List<Label> verticalLabels = new ArrayList<>();

        Layout() {
            categoriesOnY = verticalAxis instanceof CategoricalAxis;
            categoriesOnX = !categoriesOnY && (horizontalAxis instanceof CategoricalAxis
                    || (horizontalAxis == null && hasCategoricalSeries()));

            // Points of every series, and the categories in the order the series bring them.
            List<List<DataPoint>> points = new ArrayList<>();
            for (ChartSeries s : series) {
                List<DataPoint> seriesPoints = s.getDataPoints();
                points.add(seriesPoints);
                for (DataPoint point : seriesPoints) {
                    if (!categories.containsKey(point.getCategory())) {
                        categories.put(point.getCategory(), categories.size());
                    }
                }
            }

            // Bar places within a slot: one per plain bar series, one shared by all combined ones.
            Map<ChartSeries, Integer> place = new LinkedHashMap<>();
            int places = 0;
            int stackPlace = -1;
            boolean stack100 = false;
            for (ChartSeries s : series) {
                if (s instanceof BarSeries) {
                    ChartSeriesCombineMode mode = ((BarSeries) s).getCombineMode();
                    if (mode == null) {
                        place.put(s, places++);
                    } else {
                        if (stackPlace < 0) {
                            stackPlace = places++;
                        }
                        place.put(s, stackPlace);
                        stack100 |= mode == ChartSeriesCombineMode.STACK_100;
                    }
                }
            }

            // Totals per category of the stacked bars, for STACK_100.
            Map<Object, Double> totals = new LinkedHashMap<>();
            for (int i = 0; i < series.size(); i++) {
                if (isStacked(series.get(i))) {
                    for (DataPoint point : points.get(i)) {
                        if (!Double.isNaN(point.getValue())) {
                            Double total = totals.get(point.getCategory());
                            totals.put(point.getCategory(), (total == null ? 0 : total) + Math.abs(point.getValue()));
                        }
                    }
                }
            }

            // Start and end value of every bar and point; the data's value and x extent.
            Map<Object, Double> positiveTops = new LinkedHashMap<>();
            Map<Object, Double> negativeTops = new LinkedHashMap<>();
            List<double[]> spans = new ArrayList<>();
            double dataMin = 0;
            double dataMax = 0;
            double xMin = Double.NaN;
            double xMax = Double.NaN;
            for (int i = 0; i < series.size(); i++) {
                ChartSeries s = series.get(i);
                int index = 0;
                for (DataPoint point : points.get(i)) {
                    double value = point.getValue();
                    double x = numericX(point.getCategory(), index++);
                    if (Double.isNaN(value)) {
                        spans.add(null);
                        continue;
                    }
                    double start = 0;
                    double end = value;
                    if (isStacked(s)) {
                        Object category = point.getCategory();
                        if (stack100) {
                            Double total = totals.get(category);
                            end = total == null || total == 0 ? 0 : value / total;
                        }
                        Map<Object, Double> tops = end >= 0 ? positiveTops : negativeTops;
                        Double top = tops.get(category);
                        start = top == null ? 0 : top;
                        end = start + end;
                        tops.put(category, end);
                    }
                    spans.add(new double[] {start, end, x});
                    dataMin = Math.min(dataMin, Math.min(start, end));
                    dataMax = Math.max(dataMax, Math.max(start, end));
                    xMin = Double.isNaN(xMin) ? x : Math.min(xMin, x);
                    xMax = Double.isNaN(xMax) ? x : Math.max(xMax, x);
                }
            }
            if (stack100) {
                dataMax = Math.max(dataMax, 1);
            }

            CartesianAxis valueAxisObject = categoriesOnY ? horizontalAxis : verticalAxis;
            LinearAxis valueAxis = valueAxisObject instanceof LinearAxis
                    ? (LinearAxis) valueAxisObject : new LinearAxis();
            valueRange = valueAxis.getActualRange(dataMin, dataMax);
            if (!categoriesOnX && !categoriesOnY) {
                LinearAxis xAxis = horizontalAxis instanceof LinearAxis
                        ? (LinearAxis) horizontalAxis : new LinearAxis();
                if (Double.isNaN(xMin)) {
                    xMin = 0;
                    xMax = 1;
                }
                double pad = xMax > xMin ? (xMax - xMin) * 0.05 : 0.5;
                xRange = xAxis.getActualRange(xMin - pad, xMax + pad);
            }

            // Label texts, then the plot rectangle that leaves room for them.
            List<Object> valueTicks = ticks(valueRange);
            List<Object> horizontalValues = new ArrayList<>();
            List<Object> verticalValues = new ArrayList<>();
            if (categoriesOnX) {
                horizontalValues.addAll(labelledCategories(horizontalAxis));
                verticalValues.addAll(valueTicks);
            } else if (categoriesOnY) {
                horizontalValues.addAll(valueTicks);
                verticalValues.addAll(labelledCategories(verticalAxis));
            } else {
                horizontalValues.addAll(ticks(xRange));
                verticalValues.addAll(valueTicks);
            }
            List<String> horizontalTexts = texts(horizontalAxis, horizontalValues);
            List<String> verticalTexts = texts(verticalAxis, verticalValues);

            float gap = 4 * density;
            float left = gap;
            for (String text : verticalTexts) {
                left = Math.max(left, paint.measureText(text) + 2 * gap);
            }
            float top = 8 * density;
            float bottom = gap;
            if (!horizontalTexts.isEmpty()) {
                float room = paint.getTextSize() + 2 * gap;
                if (horizontalAxis.getVerticalLocation() == AxisVerticalLocation.TOP) {
                    top = Math.max(top, room);
                } else {
                    bottom = room;
                }
            }
            plot = new RectF(left, top, Math.max(left + 1, getWidth() - 8 * density),
                    Math.max(top + 1, getHeight() - bottom));

            for (Object tick : valueTicks) {
                double value = (Double) tick;
                valueTickPositions.add(categoriesOnY ? xPosition(value) : yPosition(value));
            }
            for (int i = 0; i < horizontalTexts.size(); i++) {
                horizontalLabels.add(new Label(horizontalPosition(horizontalValues.get(i)), horizontalTexts.get(i)));
            }
            for (int i = 0; i < verticalTexts.size(); i++) {
                verticalLabels.add(new Label(verticalPosition(verticalValues.get(i)), verticalTexts.get(i)));
            }

            // The marks.
            int count = Math.max(1, categories.size());
            float slot = (categoriesOnY ? plot.height() : plot.width()) / count;
            int spanIndex = 0;
            for (int i = 0; i < series.size(); i++) {
                ChartSeries s = series.get(i);
                for (DataPoint point : points.get(i)) {
                    double[] span = spans.get(spanIndex++);
                    if (span == null) {
                        continue;
                    }
                    Mark mark = new Mark(s, point);
                    if (categoriesOnX || categoriesOnY) {
                        int category = categories.get(point.getCategory());
                        float slotStart = (categoriesOnY ? plot.top : plot.left) + category * slot;
                        if (s instanceof BarSeries) {
                            CategoricalAxis axis = (CategoricalAxis) (categoriesOnY ? verticalAxis
                                    : horizontalAxis instanceof CategoricalAxis ? horizontalAxis : null);
                            float gapLength = axis == null ? 0.3f : Math.max(0f, Math.min(0.95f, axis.getGapLength()));
                            float width = slot * (1 - gapLength) / Math.max(1, places);
                            float barStart = slotStart + slot * gapLength / 2 + place.get(s) * width;
                            placeBar(mark, barStart, barStart + width, slotStart, slotStart + slot, span);
                        } else {
                            float middle = slotStart + slot / 2;
                            placePoint(mark, categoriesOnY ? xPosition(span[1]) : middle,
                                    categoriesOnY ? middle : yPosition(span[1]));
                        }
                    } else if (s instanceof BarSeries) {
                        float x = xPosition(span[2]);
                        float half = 6 * density;
                        placeBar(mark, x - half, x + half, x - half, x + half, span);
                    } else {
                        placePoint(mark, xPosition(span[2]), yPosition(span[1]));
                    }
                    marks.add(mark);
                }
            }
        }

        private boolean hasCategoricalSeries() {
            for (ChartSeries s : series) {
                if (s instanceof CategoricalSeries) {
                    return true;
                }
            }
            return false;
        }

        private boolean isStacked(ChartSeries s) {
            return s instanceof BarSeries && ((BarSeries) s).getCombineMode() != null;
        }

        /** The x value of a point when both axes are linear: its number, else its index. */
        private double numericX(Object category, int index) {
            if (category instanceof Number) {
                return ((Number) category).doubleValue();
            }
            if (category != null) {
                try {
                    return Double.parseDouble(category.toString().trim());
                } catch (NumberFormatException e) {
                    return index;
                }
            }
            return index;
        }

        private void placeBar(Mark mark, float from, float to, float slotFrom, float slotTo, double[] span) {
            if (categoriesOnY) {
                float a = xPosition(span[0]);
                float b = xPosition(span[1]);
                mark.bounds.set(Math.min(a, b), from, Math.max(a, b), to);
                mark.reach.set(plot.left, slotFrom, plot.right, slotTo);
                mark.x = b;
                mark.y = (from + to) / 2;
            } else {
                float a = yPosition(span[0]);
                float b = yPosition(span[1]);
                mark.bounds.set(from, Math.min(a, b), to, Math.max(a, b));
                mark.reach.set(slotFrom, plot.top, slotTo, plot.bottom);
                mark.x = (from + to) / 2;
                mark.y = b;
            }
        }

        private void placePoint(Mark mark, float x, float y) {
            float near = 6 * density;
            float far = 24 * density;
            mark.x = x;
            mark.y = y;
            mark.bounds.set(x - near, y - near, x + near, y + near);
            mark.reach.set(x - far, y - far, x + far, y + far);
        }

        /** Pixel x of a value on the horizontal linear axis (the value axis when bars run sideways). */
        float xPosition(double value) {
            double[] range = categoriesOnY || xRange == null ? valueRange : xRange;
            return plot.left + (float) ((value - range[0]) / (range[1] - range[0])) * plot.width();
        }

        /** Pixel y of a value on the vertical linear axis. */
        float yPosition(double value) {
            return plot.bottom - (float) ((value - valueRange[0]) / (valueRange[1] - valueRange[0])) * plot.height();
        }

        private float categoryPosition(Object category, float start, float length) {
            Integer index = categories.get(category);
            float slot = length / Math.max(1, categories.size());
            return start + (index == null ? 0 : index) * slot + slot / 2;
        }

        private float horizontalPosition(Object value) {
            return categoriesOnX ? categoryPosition(value, plot.left, plot.width()) : xPosition((Double) value);
        }

        private float verticalPosition(Object value) {
            return categoriesOnY ? categoryPosition(value, plot.top, plot.height()) : yPosition((Double) value);
        }

        private List<Object> ticks(double[] range) {
            List<Object> ticks = new ArrayList<>();
            for (int i = 0; i <= MAX_TICKS; i++) {
                double value = range[0] + i * range[2];
                if (value > range[1] + range[2] * 1e-6) {
                    break;
                }
                ticks.add(value);
            }
            return ticks;
        }

        private List<Object> labelledCategories(CartesianAxis axis) {
            List<Object> labelled = new ArrayList<>();
            int interval = axis instanceof CategoricalAxis ? Math.max(1, ((CategoricalAxis) axis).getLabelInterval()) : 1;
            int index = 0;
            for (Object category : categories.keySet()) {
                if (index++ % interval == 0) {
                    labelled.add(category);
                }
            }
            return labelled;
        }

        /** Label texts for an axis, or none when the axis or its labels are hidden. */
        private List<String> texts(CartesianAxis axis, List<Object> values) {
            List<String> texts = new ArrayList<>();
            if (axis == null || !axis.getVisible() || !axis.getShowLabels()) {
                values.clear();
                return texts;
            }
            for (Object value : values) {
                String text = axis.getLabelText(value);
                texts.add(text == null ? "" : text);
            }
            return texts;
        }
    }
}
