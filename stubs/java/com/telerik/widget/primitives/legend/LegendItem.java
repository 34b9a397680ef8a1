// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.primitives.legend;

/**
 * One legend row: a series' legend title and the colour it is drawn in.
 */
public class LegendItem {
    private final String title;
    private final int color;

    LegendItem(String title, int color) {
        this.title = title;
        this.color = color;
    }

    String title() {
        return title;
    }

    int color() {
        return color;
    }

    @Override
    public String toString() {
        return title;
    }
}
