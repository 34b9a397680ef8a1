// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.android.common.math;

/**
 * A width and a height. The charts here only hold the size they are given.
 */
public class RadSize {
    private static final RadSize EMPTY = new RadSize(0, 0);

    private final double width;
    private final double height;

    public RadSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public static RadSize getEmpty() {
        return EMPTY;
    }

    @Override
    public String toString() {
        return "RadSize(" + width + ", " + height + ")";
    }
}
