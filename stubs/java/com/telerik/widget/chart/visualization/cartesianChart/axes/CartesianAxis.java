// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.visualization.cartesianChart.axes;

import com.telerik.android.common.Function;
import com.telerik.widget.chart.engine.axes.common.AxisVerticalLocation;

import java.util.Locale;

/**
 * What both axis kinds share: whether the axis and its labels show, its line colour, where a
 * horizontal axis sits, and how a label's text is made (the converter if set, else the label
 * format if set, else the plain value).
 */
public abstract class CartesianAxis {
    private boolean showLabels = true;
    private boolean visible = true;
    private int lineColor = 0xFF9E9E9E;
    private Function<Object, String> labelValueToStringConverter;
    private String labelFormat;
    private AxisVerticalLocation verticalLocation = AxisVerticalLocation.BOTTOM;

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setLabelValueToStringConverter(Function<Object, String> converter) {
        this.labelValueToStringConverter = converter;
    }

    public void setLabelFormat(String labelFormat) {
        this.labelFormat = labelFormat;
    }

    public void setVerticalLocation(AxisVerticalLocation verticalLocation) {
        this.verticalLocation = verticalLocation;
    }

    /** Stand-in plumbing (read by the chart view). */
    public boolean getShowLabels() {
        return showLabels;
    }

    /** Stand-in plumbing (read by the chart view). */
    public boolean getVisible() {
        return visible;
    }

    /** Stand-in plumbing (read by the chart view). */
    public int getLineColor() {
        return lineColor;
    }

    /** Stand-in plumbing (read by the chart view). */
    public AxisVerticalLocation getVerticalLocation() {
        return verticalLocation;
    }

    /**
     * Stand-in plumbing: the label text for a tick value (a Double on a linear axis) or a category.
     */
    public String getLabelText(Object value) {
        if (labelValueToStringConverter != null) {
            return labelValueToStringConverter.apply(converterInput(value));
        }
        if (labelFormat != null && value instanceof Number) {
            return String.format(Locale.getDefault(), labelFormat, ((Number) value).doubleValue());
        }
        if (value instanceof Double) {
            double d = (Double) value;
            if (d == Math.rint(d)) {
                return String.valueOf((long) d);
            }
            return String.format(Locale.getDefault(), "%.2f", d);
        }
        return String.valueOf(value);
    }

    /** What the label converter is given for a value. */
    protected Object converterInput(Object value) {
        return value;
    }
}
