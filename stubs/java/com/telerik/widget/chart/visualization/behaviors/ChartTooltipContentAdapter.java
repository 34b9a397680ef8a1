// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.visualization.behaviors;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telerik.android.common.Function;
import com.telerik.android.primitives.widget.tooltip.contracts.TooltipContentAdapter;
import com.telerik.widget.chart.engine.dataPoints.DataPoint;

import java.util.Locale;

/**
 * Makes the view a tooltip shows. getView gets the tapped point as its first element (a
 * DataPoint) and, by default, shows two lines: the category and the value, each through its
 * converter when one is set. The value converter runs first, so a category converter can use
 * what it worked out. Empty lines are left out.
 */
public class ChartTooltipContentAdapter implements TooltipContentAdapter {
    private final Context context;
    private Function<Object, String> categoryToStringConverter;
    private Function<Object, String> valueToStringConverter;

    public ChartTooltipContentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void setCategoryToStringConverter(Function<Object, String> converter) {
        this.categoryToStringConverter = converter;
    }

    @Override
    public void setValueToStringConverter(Function<Object, String> converter) {
        this.valueToStringConverter = converter;
    }

    public View getView(Object[] data) {
        if (data == null || data.length == 0 || !(data[0] instanceof DataPoint)) {
            return null;
        }
        DataPoint point = (DataPoint) data[0];
        Double value = point.getValue();
        String valueText = valueToStringConverter != null
                ? valueToStringConverter.apply(value) : formatValue(value);
        Object category = point.getCategory();
        String categoryText = categoryToStringConverter != null
                ? categoryToStringConverter.apply(category)
                : (category == null ? "" : String.valueOf(category));

        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke(Math.max(1, (int) density), Color.GRAY);
        layout.setBackground(background);
        addLine(layout, categoryText);
        addLine(layout, valueText);
        return layout;
    }

    private void addLine(LinearLayout layout, String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        TextView line = new TextView(context);
        line.setTextColor(Color.BLACK);
        line.setText(text);
        layout.addView(line);
    }

    private static String formatValue(double value) {
        if (value == Math.rint(value) && !Double.isInfinite(value)) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
