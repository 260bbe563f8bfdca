/*
 * Reads a field of an object by reflection, choosing the field by its declared type rather than by
 * its name.
 */
package com.tz.sdk.core.utils;

import java.lang.reflect.Field;

/**
 * 反射工具
 */
public final class ClassUtil {

    /**
     * Value of the first field whose declared type is exactly clazz, searching the object's own
     * class before its superclasses; null when there is none.
     */
    public static <T> T getFieldObjectByClass(Object object, Class<T> clazz) {
        if (object == null) return null;
        // Stops before Object, which declares no instance fields.
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Exact match only. For clazz String, a field declared as CharSequence or Object
                // is skipped.
                if (field.getType() == clazz) {
                    try {
                        field.setAccessible(true);
                        return clazz.cast(field.get(object));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }
}
