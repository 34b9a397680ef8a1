// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.visualization.cartesianChart.series.categorical;

import com.telerik.widget.chart.engine.databinding.DataPointBinding;
import com.telerik.widget.chart.engine.series.combination.ChartSeriesCombineMode;
import com.telerik.widget.chart.visualization.common.ChartSeries;

/**
 * A series of (category, value) points: what bar and line series share. When several bindings
 * are set one after the other, the last one is used.
 */
public abstract class CategoricalSeries extends ChartSeries {
    private DataPointBinding categoryBinding;
    private DataPointBinding valueBinding;
    private ChartSeriesCombineMode combineMode;
    private Integer strokeColor;

    public void setCategoryBinding(DataPointBinding categoryBinding) {
        this.categoryBinding = categoryBinding;
    }

    public void setValueBinding(DataPointBinding valueBinding) {
        this.valueBinding = valueBinding;
    }

    public void setCombineMode(ChartSeriesCombineMode combineMode) {
        this.combineMode = combineMode;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /** Stand-in plumbing: the combine mode, or null when none was set. */
    public ChartSeriesCombineMode getCombineMode() {
        return combineMode;
    }

    /** Stand-in plumbing: the stroke colour, or null when none was set. */
    public Integer getStrokeColor() {
        return strokeColor;
    }

    @Override
    protected Object readCategory(Object item) {
        return categoryBinding == null ? NO_BINDING : categoryBinding.getValue(item);
    }

    @Override
    protected Object readValue(Object item) {
        return valueBinding == null ? NO_BINDING : valueBinding.getValue(item);
    }
}
