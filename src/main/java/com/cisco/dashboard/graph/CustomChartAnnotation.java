/*
 * Draws chart annotation content as text. measureContent reports the pixel size of
 * content.toString(), and render draws that text. Both use one red, 36-pixel, sans-serif-light
 * Paint built in the constructor, and render ignores the Paint the chart passes in. Null content
 * measures as an empty size and draws nothing.
 */
package com.cisco.dashboard.graph;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.telerik.android.common.math.RadRect;
import com.telerik.android.common.math.RadSize;
import com.telerik.widget.chart.engine.decorations.annotations.custom.CustomAnnotationRenderer;

public class CustomChartAnnotation implements  CustomAnnotationRenderer{
    Paint contentPaint;

    public CustomChartAnnotation() {

        // create and customize the paint object that will be used to render the annotation content
        this.contentPaint = new Paint();
        this.contentPaint.setTextSize(36);
        this.contentPaint.setColor(Color.RED);
        this.contentPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }


    @Override
    public RadSize measureContent(Object content) {
        if (content == null) {
            return RadSize.getEmpty();
        }

        String text = content.toString();

        Rect bounds = new Rect();
        // getTextBounds returns the tight box around the glyphs, so the reported size depends on
        // the characters themselves and includes no padding.
        this.contentPaint.getTextBounds(text, 0, text.length(), bounds);
        return new RadSize(bounds.width(), bounds.height());
    }

    @Override
    public void render(Object content, RadRect rect, Canvas canvas, Paint paint) {
        if (content == null) {
            return;
        }

        String text = content.toString();
        // x sits half a width left of rect's x, so x=100 and width=40 give 80. The baseline y sits
        // half a height above the bottom, so bottom=50 and height=20 give 40.
        canvas.drawText(text,
                (float) rect.getX() - (float) (rect.getWidth() / 2),
                (float) rect.getBottom() - (float) rect.getHeight() / 2,
                this.contentPaint);
	}
}
