// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.engine.databinding;

import java.lang.reflect.Field;

/**
 * Reads a field of the model by its name, private or not (the name "throughput" reads the field
 * throughput of the object's class or one of its superclasses).
 */
public class FieldNameDataPointBinding extends DataPointBinding {
    private final String fieldName;

    public FieldNameDataPointBinding(String fieldName) {
        this.fieldName = fieldName;
    }

    @Override
    public Object getValue(Object instance) throws IllegalArgumentException {
        if (instance == null) {
            throw new IllegalArgumentException("no object to read " + fieldName + " from");
        }
        for (Class<?> c = instance.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(instance);
            } catch (NoSuchFieldException e) {
                // try the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException("cannot read " + fieldName, e);
            }
        }
        throw new IllegalArgumentException(instance.getClass().getName() + " has no field "
                + fieldName);
    }
}
