/*
 * Tests for the main thread by comparing the calling thread's Looper, which is null if it has
 * none, with the main Looper.
 */
package com.synerel.sdk.base.utils;

import android.os.Looper;

/**
 * Thread checks used by ToastUtils.
 */
public class ThreadUtils {

    private ThreadUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
