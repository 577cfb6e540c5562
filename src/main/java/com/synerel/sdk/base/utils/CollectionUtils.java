package com.synerel.sdk.base.utils;

import java.util.Collection;

/**
 * Collection checks of the share code.
 */
public class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
