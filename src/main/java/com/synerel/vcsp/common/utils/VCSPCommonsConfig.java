package com.synerel.vcsp.common.utils;

import android.content.Context;

/**
 * Process-wide settings of the VCSP helpers: the debug switch (VCSPMyLog logs only in debug) and
 * the application context.
 */
public class VCSPCommonsConfig {

    private static volatile boolean debug;
    private static volatile Context context;

    private VCSPCommonsConfig() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext();
    }
}
