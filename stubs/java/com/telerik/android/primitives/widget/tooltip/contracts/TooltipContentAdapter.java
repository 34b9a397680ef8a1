// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.android.primitives.widget.tooltip.contracts;

import com.telerik.android.common.Function;

/**
 * Turns a tapped point's category and value into tooltip text. The category converter gets the
 * bound category as the binding returned it (an Integer for an int getter); the value converter
 * gets the bound value as a Double.
 */
public interface TooltipContentAdapter {
    void setCategoryToStringConverter(Function<Object, String> converter);

    void setValueToStringConverter(Function<Object, String> converter);
}
