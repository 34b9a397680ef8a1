// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.visualization.cartesianChart.axes;

import com.telerik.widget.chart.engine.axes.MajorTickModel;

/**
 * A numeric axis. The minimum and maximum are the ones set, else taken from the data; ticks are
 * every major step from the minimum (a step of 0 or less picks a round step giving about five
 * ticks). Its label converter is given a MajorTickModel.
 */
public class LinearAxis extends CartesianAxis {
    private double majorStep;
    private Double maximum;
    private Double minimum;
    private int majorTickOffset;

    public void setMajorStep(double majorStep) {
        this.majorStep = majorStep;
    }

    public double getMajorStep() {
        return majorStep;
    }

    public void setMaximum(double maximum) {
        this.maximum = maximum;
    }

    public void setMinimum(double minimum) {
        this.minimum = minimum;
    }

    public void setMajorTickOffset(int majorTickOffset) {
        this.majorTickOffset = majorTickOffset;
    }

    /**
     * Stand-in plumbing: {minimum, maximum, step} for data spanning dataMin..dataMax. Without a
     * set maximum above the minimum, the data's maximum is used, rounded up to a whole number of
     * steps.
     */
    public double[] getActualRange(double dataMin, double dataMax) {
        double min = minimum != null ? minimum : dataMin;
        if (Double.isNaN(min) || Double.isInfinite(min)) {
            min = 0;
        }
        boolean maximumUsable = maximum != null && maximum > min;
        double max = maximumUsable ? maximum : dataMax;
        if (Double.isNaN(max) || Double.isInfinite(max) || max <= min) {
            max = min + (majorStep > 0 ? majorStep : 1);
        }
        double step = majorStep > 0 ? majorStep : roundStep((max - min) / 5);
        if (!maximumUsable) {
            max = min + Math.ceil((max - min) / step - 1e-9) * step;
        }
        return new double[] {min, max, step};
    }

    @Override
    protected Object converterInput(Object value) {
        return new MajorTickModel(((Number) value).doubleValue());
    }

    private static double roundStep(double rough) {
        if (rough <= 0) {
            return 1;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(rough)));
        double fraction = rough / magnitude;
        double nice = fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10;
        return nice * magnitude;
    }
}
