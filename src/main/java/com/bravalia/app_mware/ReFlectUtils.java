package com.bravalia.app_mware;

/**
 * Calls a method of a channel module by name. types lists the method's declared parameter types
 * and args the matching arguments in the same order. Exceptions reach the caller.
 */
public class ReFlectUtils {
    public static Object processMethod(String className, String methodName, Class[] types, Object[] args) throws Exception {
        return Class.forName(className).getMethod(methodName, types).invoke(null, args);
    }

    public static Object processMethod(Object obj, String methodName, Class[] types, Object[] args) throws Exception {
        return obj.getClass().getMethod(methodName, types).invoke(obj, args);
    }
}
