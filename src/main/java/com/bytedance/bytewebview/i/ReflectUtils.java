package com.bytedance.bytewebview.i;

import java.lang.reflect.Method;

public class ReflectUtils {

    /**
     * Looks up a declared method on the object's class and its superclasses, stopping before Object.
     */
    public static Method getDeclaredMethodInHierarchy(Object object, String methodName,
                                                      Class<?>... parameterTypes) {
        // Walks up from the runtime class and returns the first match, whatever its visibility.
        // Object's own methods are never searched.
        for (Class<?> clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            if (clazz == null) {
                return null;
            }
            try {
                // A miss throws, and the loop moves on to the superclass.
                return clazz.getDeclaredMethod(methodName, parameterTypes);
            } catch (Exception ignored) {}
        }
        return null;
    }

}
