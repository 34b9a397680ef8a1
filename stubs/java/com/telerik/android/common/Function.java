// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.android.common;

/**
 * A one-argument function, used for the label and tooltip text converters.
 */
public interface Function<T, R> {
    R apply(T input);
}
