// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.palettes;

/**
 * The colours a chart gives one series: a fill, a stroke and a stroke width. The charts here paint
 * with the fill; stroke and stroke width are held.
 */
public class PaletteEntry {
    private int fill;
    private int stroke;
    private float strokeWidth;

    PaletteEntry(int fill, int stroke, float strokeWidth) {
        this.fill = fill;
        this.stroke = stroke;
        this.strokeWidth = strokeWidth;
    }

    PaletteEntry copy() {
        return new PaletteEntry(fill, stroke, strokeWidth);
    }

    public int getFill() {
        return fill;
    }

    public void setFill(int fill) {
        this.fill = fill;
    }

    public void setStroke(int stroke) {
        this.stroke = stroke;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
