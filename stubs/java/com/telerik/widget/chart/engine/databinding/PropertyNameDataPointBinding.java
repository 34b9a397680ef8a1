// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.engine.databinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reads a property through the model's getter: the name "Result" calls getResult().
 */
public class PropertyNameDataPointBinding extends DataPointBinding {
    private final String propertyName;

    public PropertyNameDataPointBinding(String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public Object getValue(Object instance) throws IllegalArgumentException {
        if (instance == null) {
            throw new IllegalArgumentException("no object to read " + propertyName + " from");
        }
        Method getter = findGetter(instance.getClass(), "get" + propertyName);
        if (getter == null) {
            throw new IllegalArgumentException(instance.getClass().getName() + " has no getter get"
                    + propertyName + "()");
        }
        try {
            return getter.invoke(instance);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("cannot call " + getter, e);
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException(getter + " failed", e.getCause());
        }
    }

    private static Method findGetter(Class<?> type, String name) {
        try {
            return type.getMethod(name);
        } catch (NoSuchMethodException e) {
            // not public: look through the declared methods of the class and its superclasses
        }
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // try the superclass
            }
        }
        return null;
    }
}
