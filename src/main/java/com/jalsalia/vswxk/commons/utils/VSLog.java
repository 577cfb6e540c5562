/*
 * Static logging facade over android.util.Log. Every output method checks DBG, read once from
 * CommonConfig when the class loads, so outside debug mode all calls return without logging.
 * getLogMsg separately appends the caller's file, line and method to a message.
 */
package com.jalsalia.vswxk.commons.utils;

import android.text.TextUtils;
import android.util.Log;

public class VSLog {

    /**
     * The private constructor means only VSLog itself can create one.
     */
    @SuppressWarnings("unused")
    public static class LogException extends Exception {

        private static final long serialVersionUID = 1L;

        private LogException() {
        }
    }

    /**
     * Evaluated at class initialization, so later changes to CommonConfig's debug setting have no
     * effect.
     */
    private static final boolean DBG = CommonConfig.getInstance().isDebug();

    public static void debug(String msg) {
        if (DBG) {
            Log.d(getTag(), msg);
        }
    }

    public static void debug(String msg, Throwable t) {
        if (DBG) {
            Log.d(getTag(), msg, t);
        }
    }

    /**
     * Logs the class's simple name as the message.
     */
    public static void error(Class<?> clazz, Throwable tr) {
        if (DBG) {
            Log.e(getTag() ,clazz.getSimpleName(), tr);
        }
    }

    public static void error(String msg) {
        if (DBG) {
            Log.e(getTag(), msg);
        }
    }

    public static void error(String msg, Throwable t) {
        if (DBG) {
            Log.e(getTag(), msg, t);
        }
    }

    /**
     * Takes stack frame 4, or frame 5 when frame 4 is still in VSLog.java, so the location points
     * past a VSLog wrapper. Example: "load" becomes "load[(Foo.java:42)#bar]". With fewer than
     * five frames the message comes back unchanged.
     */
    public static String getLogMsg(String msg) {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        if (trace != null && trace.length >= 5) {
            StackTraceElement traceElement = trace[4];
            if (TextUtils.equals(trace[4].getFileName(), "VSLog.java")) { // 外部调用
                traceElement = trace[5];
            }
            msg += "[(" + traceElement.getFileName() + ":" + traceElement.getLineNumber() + ")#" + traceElement.getMethodName() + "]";
        }
        return msg;
    }

    private static String getTag() {
        return "";
    }

    public static void info(String msg) {
        if (DBG) {
            Log.i(getTag(), msg);
        }
    }

    public static void info(String msg, Throwable t) {
        if (DBG) {
            Log.i(getTag(), msg, t);
        }
    }

    public static void verbose(String msg) {
        if (DBG) {
            Log.v(getTag(), msg);
        }
    }

    public static void verbose(String msg, Throwable t) {
        if (DBG) {
            Log.v(getTag(), msg, t);
        }
    }

    public static void warn(String msg) {
        if (DBG) {
            Log.w(getTag(), msg);
        }
    }

    public static void warn(String msg, Throwable t) {
        if (DBG) {
            Log.w(getTag(), msg, t);
        }
    }

}
