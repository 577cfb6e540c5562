package com.synerel.sdk.api;

import android.os.SystemClock;

/**
 * Time source for the share code's transaction ids and file names.
 */
public class ApiParams {

    private ApiParams() {
    }

    /**
     * Milliseconds since boot, not counting deep sleep.
     */
    public static long uptimeMillis() {
        return SystemClock.uptimeMillis();
    }
}
