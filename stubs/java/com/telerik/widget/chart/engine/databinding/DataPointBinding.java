// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.engine.databinding;

/**
 * Reads one value (a category or a value) out of a model object bound to a series.
 */
public abstract class DataPointBinding {
    public abstract Object getValue(Object instance) throws IllegalArgumentException;
}
