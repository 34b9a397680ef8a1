// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.engine.decorations.annotations.custom;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.telerik.android.common.math.RadRect;
import com.telerik.android.common.math.RadSize;

/**
 * Measures and draws the content of a custom chart annotation.
 */
public interface CustomAnnotationRenderer {
    RadSize measureContent(Object content);

    void render(Object content, RadRect layoutSlot, Canvas canvas, Paint paint);
}
