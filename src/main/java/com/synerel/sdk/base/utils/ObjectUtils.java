/*
 * Treats null and any zero-length value as empty: text by length, collections and maps by isEmpty,
 * and arrays of any element type, primitive or not, by their reflected length.
 */
package com.synerel.sdk.base.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Emptiness check for any value: null, an empty text, collection, map or array.
 */
public class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        if (object.getClass().isArray()) {
            return Array.getLength(object) == 0;
        }
        // Every other object, such as the number 0 or Boolean false, counts as non-empty.
        return false;
    }
}
