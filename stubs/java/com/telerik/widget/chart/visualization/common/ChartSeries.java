// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.visualization.common;

import com.telerik.widget.chart.engine.dataPoints.DataPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * What every series has: its bound data (kept as given, so later changes to the list show on the
 * next draw), a legend title, whether the chart palette colours it, and value labels (off unless
 * turned on; drawn next to each point in the label text colour).
 */
public abstract class ChartSeries {
    private Iterable<?> data;
    private String legendTitle;
    private boolean canApplyPalette = true;
    private boolean showLabels;
    private int labelStrokeColor = 0xFF000000;
    private int labelTextColor = 0xFF333333;

    public void setData(Iterable<?> data) {
        this.data = data;
    }

    public void setLegendTitle(String legendTitle) {
        this.legendTitle = legendTitle;
    }

    public void setCanApplyPalette(boolean canApplyPalette) {
        this.canApplyPalette = canApplyPalette;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public void setLabelStrokeColor(int labelStrokeColor) {
        this.labelStrokeColor = labelStrokeColor;
    }

    public void setLabelTextColor(int labelTextColor) {
        this.labelTextColor = labelTextColor;
    }

    /** Stand-in plumbing (read by the chart views and the legend). */
    public String getLegendTitle() {
        return legendTitle;
    }

    /** Stand-in plumbing (read by the chart views). */
    public boolean getCanApplyPalette() {
        return canApplyPalette;
    }

    /** Stand-in plumbing (read by the chart views). */
    public boolean getShowLabels() {
        return showLabels;
    }

    /** Stand-in plumbing (read by the chart views). */
    public int getLabelTextColor() {
        return labelTextColor;
    }

    /**
     * Stand-in plumbing: the bound data read through the series' bindings, one point per data
     * item, in data order. A series without data or without a value binding has no points.
     */
    public List<DataPoint> getDataPoints() {
        List<DataPoint> points = new ArrayList<>();
        if (data == null) {
            return points;
        }
        for (Object item : data) {
            if (item == null) {
                continue;
            }
            Object value = readValue(item);
            if (value == NO_BINDING) {
                return new ArrayList<>();
            }
            Object category = readCategory(item);
            points.add(new DataPoint(item, category == NO_BINDING ? null : category, toDouble(value)));
        }
        return points;
    }

    /** Returned by the readers below when the series has no binding for that part. */
    protected static final Object NO_BINDING = new Object();

    /** The point's category (or x value) for this item, or NO_BINDING. */
    protected abstract Object readCategory(Object item);

    /** The point's value (or y value) for this item, or NO_BINDING. */
    protected abstract Object readValue(Object item);

    private static double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value != null) {
            try {
                return Double.parseDouble(value.toString().trim());
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }
        return Double.NaN;
    }
}
