// Stand-in for the company's common utility library: a reflection helper (obfuscated). b.a(class or object) wraps
// a target; b(name) calls its no-argument method, a(name, types) reads a field, a(name, value) writes one, and
// a() unwraps the value.
package com.bytedance.common.utility.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class b {

    private final Class<?> type;
    private final Object object;

    private b(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    /** Wraps a class, for its static members. */
    public static b a(Class<?> type) {
        return new b(type, null);
    }

    /** Wraps an object. */
    public static b a(Object object) {
        return new b(object == null ? Object.class : object.getClass(), object);
    }

    /** The wrapped object (null for a class). */
    public Object a() {
        return object;
    }

    /** Calls the no-argument method name (static or on the object) and wraps its result; null when that fails. */
    public b b(String name) {
        Method method = findMethod(name);
        if (method == null) {
            return null;
        }
        try {
            method.setAccessible(true);
            Object result = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : object);
            return result == null ? null : a(result);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the field name and wraps its value. types lists the field types accepted; when the field is not found
     * by name, the first field of an accepted type is read. Wraps null when nothing matches.
     */
    public b a(String name, Class<?>[] types) {
        Field field = findField(name, types);
        if (field == null) {
            return new b(Object.class, null);
        }
        try {
            field.setAccessible(true);
            Object value = field.get(Modifier.isStatic(field.getModifiers()) ? null : object);
            return value == null ? new b(field.getType(), null) : a(value);
        } catch (Exception e) {
            return new b(Object.class, null);
        }
    }

    /** Writes value into the field name; does nothing when the field is missing. */
    public b a(String name, Object value) {
        Field field = findField(name, null);
        if (field != null) {
            try {
                field.setAccessible(true);
                field.set(Modifier.isStatic(field.getModifiers()) ? null : object, value);
            } catch (Exception ignored) {
            }
        }
        return this;
    }

    private Method findMethod(String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name);
            } catch (NoSuchMethodException ignored) {
            }
        }
        return null;
    }

    private Field findField(String name, Class<?>[] types) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        if (types != null) {
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    for (Class<?> wanted : types) {
                        if (wanted != null && wanted.isAssignableFrom(field.getType())) {
                            return field;
                        }
                    }
                }
            }
        }
        return null;
    }
}
