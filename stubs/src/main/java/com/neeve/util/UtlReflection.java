// Stand-in for the messaging platform's UtlReflection, written from this project's callers: follows a
// path of bean getters ("a.b.c").
package com.neeve.util;

import java.lang.reflect.Method;

public final class UtlReflection {
    private UtlReflection() {}

    private static Method getter(Class<?> type, String name) {
        try {
            return type.getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public static Class<?> getUnwrappedReturnType(Class<?> type, String path) {
        for (String name : path.split("\\.")) {
            Method getter = type == null ? null : getter(type, name);
            type = getter == null ? null : getter.getReturnType();
        }
        return type;
    }

    public static boolean hasPath(Object obj, String path) {
        return obj != null && getUnwrappedReturnType(obj.getClass(), path) != null;
    }

    public static Object getProperty(Object obj, int index, String[] path) {
        try {
            for (int i = index; i < path.length && obj != null; i++) {
                Method getter = getter(obj.getClass(), path[i]);
                obj = getter == null ? null : getter.invoke(obj);
            }
            return obj;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
