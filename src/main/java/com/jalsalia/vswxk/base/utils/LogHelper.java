// Error log of the share SDK's helpers, tagged with the reporting class.
package com.jalsalia.vswxk.base.utils;

import android.util.Log;

public class LogHelper {
    public static void error(Class<?> clazz, String msg, Throwable tr) {
        Log.e(clazz == null ? "LogHelper" : clazz.getSimpleName(), msg, tr);
    }
}
