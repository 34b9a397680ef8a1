// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.visualization.pieChart;

import com.telerik.widget.chart.engine.chartAreas.AngleRange;
import com.telerik.widget.chart.engine.databinding.DataPointBinding;
import com.telerik.widget.chart.visualization.common.ChartSeries;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring of slices, one per point, each as large as its share of the total. Slice i is painted
 * with slice style i (else palette colour i). The radius factor sizes the ring within the view,
 * the inner radius factor sizes its hole, and the slice offset moves slices out from the centre.
 * The angle range is held; the ring is always a full circle starting at the top.
 */
public class DoughnutSeries extends ChartSeries {
    private DataPointBinding valueBinding;
    private List<SliceStyle> sliceStyles = new ArrayList<>();
    private float innerRadiusFactor = 0.5f;
    private float radiusFactor = 1f;
    private AngleRange angleRange;
    private double sliceOffset;

    public void setValueBinding(DataPointBinding valueBinding) {
        this.valueBinding = valueBinding;
    }

    public void setSliceStyles(List<SliceStyle> sliceStyles) {
        this.sliceStyles = sliceStyles == null ? new ArrayList<SliceStyle>() : sliceStyles;
    }

    public void setInnerRadiusFactor(float innerRadiusFactor) {
        this.innerRadiusFactor = innerRadiusFactor;
    }

    public void setRadiusFactor(float radiusFactor) {
        this.radiusFactor = radiusFactor;
    }

    public void setAngleRange(AngleRange angleRange) {
        this.angleRange = angleRange;
    }

    public void setSliceOffset(double sliceOffset) {
        this.sliceOffset = sliceOffset;
    }

    List<SliceStyle> sliceStyles() {
        return sliceStyles;
    }

    float innerRadiusFactor() {
        return innerRadiusFactor;
    }

    float radiusFactor() {
        return radiusFactor;
    }

    double sliceOffset() {
        return sliceOffset;
    }

    @Override
    protected Object readCategory(Object item) {
        return NO_BINDING;
    }

    @Override
    protected Object readValue(Object item) {
        return valueBinding == null ? NO_BINDING : valueBinding.getValue(item);
    }
}
