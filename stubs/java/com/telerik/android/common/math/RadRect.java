// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.android.common.math;

/**
 * A rectangle as read by custom annotation renderers: left x, bottom, width and height. Nothing
 * in this stand-in renders custom annotations, so only the readers the app calls are here.
 */
public class RadRect {
    private double x;
    private double y;
    private double width;
    private double height;

    public double getX() {
        return x;
    }

    public double getBottom() {
        return y + height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
