// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.engine.dataPoints;

/**
 * One bound point of a series: the model object it was read from, its category (or x value) as
 * the binding returned it, and its numeric value.
 */
public class DataPoint {
    private final Object dataItem;
    private final Object category;
    private final double value;

    /** Stand-in plumbing: made by the series when it reads its data through its bindings. */
    public DataPoint(Object dataItem, Object category, double value) {
        this.dataItem = dataItem;
        this.category = category;
        this.value = value;
    }

    public Object getDataItem() {
        return dataItem;
    }

    /** Stand-in plumbing: the bound category, as the binding returned it. */
    public Object getCategory() {
        return category;
    }

    /** Stand-in plumbing: the bound value as a number (NaN when it could not be read as one). */
    public double getValue() {
        return value;
    }
}
