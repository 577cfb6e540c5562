/*
 * Reflection helpers that look up a declared field or method on one given class, make it
 * accessible, and then read, write, invoke or clear through it. The overloads taking a class and a
 * name resolve the Field or Method first and delegate to the overloads taking that object. A
 * lookup miss therefore comes back as null, false or the default value instead of an exception.
 * Most access failures are swallowed and reported the same way.
 */
package com.synerel.vcsp.common.utils;

import android.util.Log;

import com.synerel.sdk.api.StringBuilderUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;

public class VCSPRefUtils {
    /**
     * 清除Map中的值
     */
    public static boolean clearMapFieldValue(Field field,Object host){
        // Clears the map in place, so the host keeps the same, now empty, instance. Returns false
        // when the value is null or not a Map. An unmodifiable map throws
        // UnsupportedOperationException, which is not caught.
        Object fieldValue = getFieldValue(field, host);
        if(fieldValue !=null && fieldValue instanceof Map){
            VCSPMyLog.info(VCSPRefUtils.class,StringBuilderUtil.startBuilder("clearMapFieldValue--").append(field.getName()).append(" size=").append(((Map<?,?>)fieldValue).size()).toString());
            ((Map<?,?>)fieldValue).clear();
            return true;
        }
        return false;
    }

    /**
     * 执行具体的某个方法
     */
    public static <T> T callMethod(Class<?> cls,String methodName,Class<?>[] paramsTypes,Object host,Object... args){
        return callMethod(getMethod(cls, methodName, paramsTypes), host, args);
    }

    /**
     * 执行具体的某个方法
     */
    @SuppressWarnings("unchecked")
    public static <T> T callMethod(Method method, Object host, Object... args) {
        if (method == null)
            return null;

        T t = null;
        try {
            // Host may be null for a static method. An exception thrown by the target is swallowed
            // and null is returned, so that null cannot be told apart from a void or
            // null-returning method. Wrong argument types throw IllegalArgumentException, which is
            // not caught.
            t = (T) method.invoke(host, args);
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
        return t;
    }


    public static boolean clearCollectionFieldValue(Class<?> cls,Object host,String fieldName){
        Field field = getField(cls, fieldName);
        if(field !=null){
            return clearCollectionFieldValue(field, host);
        }
        return false;
    }

    /**
     * 清除collection数据的值
     * 注：反射设置值
     */
    public static boolean clearCollectionFieldValue(Field field,Object host){
        Object fieldValue = getFieldValue(field, host);
        if(fieldValue!=null && fieldValue instanceof Collection){
            ((Collection<?>)fieldValue).clear();
            return true;
        }
        return false;
    }


    public static boolean clearMapFieldValue(Class<?> cls,Object host,String fieldName){
        Field field = getField(cls, fieldName);
        if(field !=null){
            return clearMapFieldValue(field, host);
        }
        return false;
    }
    /**
     * 根据类名和字段名获取Filed对象实例
     */
    public static Field getField(Class<?> cls,String fieldName){
        Field field = null;
        try {
            // Searches only cls itself, not its superclasses; a miss is logged and yields null.
            field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
        } catch (NoSuchFieldException e) {
            VCSPMyLog.error(VCSPRefUtils.class, "getField", e);
        }
        return field;
    }


    public static int getFieldValue(Field field, Object host,int defaultValue) {
        if(field==null)
            return defaultValue;
        try {
            // getInt also accepts byte, short and char fields by widening; a long or String field
            // throws IllegalArgumentException, which is not caught.
            return field.getInt(host);
        } catch (IllegalAccessException e) {
        }
        return defaultValue;
    }

    /**
     * 获取属性的值
     */
    public static <T> T getFieldValue(Class<?> cls,Object host,String fieldName){
        Field field = getField(cls, fieldName);
        if(field !=null){
            return getFieldValue(field, host);
        }
        return null;
    }

    /**
     * 获取属性的值
     */
    @SuppressWarnings("unchecked")
    public static <T> T getFieldValue(Field field,Object host){
        if(field==null)
            return null;
        T val = null;
        try {
            // Primitive values come back boxed. The cast to T is unchecked, so a wrong type
            // surfaces as a ClassCastException where the caller assigns the result.
            val = (T)field.get(host);
        } catch (IllegalAccessException e) {
        }
        return val;
    }



    public static boolean getFieldValue(Field field, Object host, boolean defaultValue) {
        if(field==null)
            return defaultValue;
        try {
            return field.getBoolean(host);
        } catch (IllegalAccessException e) {
        }
        return defaultValue;
    }

    /**
     * 根据类名和方法名获取Method对象实例
     */
    public static Method getMethod(Class<?> cls,String methodName,Class<?>[] paramTypes){
        Method method = null;
        try {
            // paramTypes must match the declared parameters exactly, for example int.class rather
            // than Integer.class, or null is returned.
            method = cls.getDeclaredMethod(methodName, paramTypes);
            method.setAccessible(true);
        } catch (NoSuchMethodException e) {
            return null;
        }
        return method;
    }

    /**
     * 设置字段值
     */
    public static boolean setFieldValue(Class<?> cls,Object host,String fieldName,int fieldValue){
        // Passing an int picks this overload over the generic one, so the value goes through
        // setInt.
        boolean result = false;
        Field field = getField(cls, fieldName);
        if(field !=null){
            result = setFieldValue(field,host,fieldValue);
        }
        return result;
    }

    /**
     * 设置字段值
     */
    public static <T> boolean setFieldValue(Class<?> cls,Object host,String fieldName,T fieldValue){
        boolean result = false;
        Field field = getField(cls, fieldName);
        if(field !=null){
            result = setFieldValue(field,host,fieldValue);
        }
        return result;
    }

    /**
     * 设置具体的某个属性值
     */
    public static boolean setFieldValue(Field field, Object host, int fieldValue) {
        if(field==null)
            return false;
        try {
            // setInt also widens into long, float and double fields; an IllegalAccessException is
            // logged and gives false.
            field.setInt(host, fieldValue);
            return true;
        } catch (IllegalAccessException e) {
            Log.w("VCSPRefUtils","setFieldValue",e);
        }
        return false;
    }

    public static <T> boolean setFieldValue(Field field,Object host,T fieldValue){
        if(field==null)
            return false;
        try {
            // A boxed value is unboxed into a primitive field; null or a mismatched type throws
            // IllegalArgumentException, which is not caught.
            field.set(host, fieldValue);
            return true;
        } catch (IllegalAccessException e) {
        }
        return false;
    }

    public static boolean setFieldValue(Field field, Object host, boolean fieldValue) {
        if(field==null)
            return false;
        try {
            field.setBoolean(host, fieldValue);
            return true;
        } catch (IllegalAccessException e) {
        }
        return false;
    }
}
