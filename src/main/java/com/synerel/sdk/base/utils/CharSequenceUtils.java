package com.synerel.sdk.base.utils;

/**
 * Text checks used by ToastUtils.
 */
public class CharSequenceUtils {

    private CharSequenceUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
