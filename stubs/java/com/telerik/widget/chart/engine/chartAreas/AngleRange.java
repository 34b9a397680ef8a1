// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.engine.chartAreas;

/**
 * A start angle and a sweep, in degrees. The doughnut series holds it; the plain doughnut drawn
 * here always uses the full circle.
 */
public class AngleRange {
    private final double startAngle;
    private final double sweepAngle;

    public AngleRange(double startAngle, double sweepAngle) {
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
    }

    @Override
    public String toString() {
        return "AngleRange(" + startAngle + ", " + sweepAngle + ")";
    }
}
