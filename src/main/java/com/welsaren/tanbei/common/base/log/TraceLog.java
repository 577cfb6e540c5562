/*
 * Builds a caller-location suffix for log messages from the current thread's stack trace. The
 * public debug, info, warn and error overloads have empty bodies, so calling them writes nothing.
 */
package com.welsaren.tanbei.common.base.log;

import android.text.TextUtils;

/**
 * 日志记录类
 */
public class TraceLog {
    private static final String tag = "ws";
    private static final boolean enabled = false; 
    
    /**
     * 日志记录调用者信息
     * @param msg 记录消息
     * @return 附加消息
     */
    private static String appendCallerInfo(String msg) {
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        // The length check guards the read of index 4, the fifth frame, which is taken as the
        // calling location.
        if (traceElements != null && traceElements.length >= 5) {
            StackTraceElement callerStep = traceElements[4];
            // When that frame comes from a file named MyLog.java, the next frame outward is used
            // instead.
            if (TextUtils.equals(traceElements[4].getFileName(), "MyLog.java")) {
                callerStep = traceElements[5];
            }
            msg += "[(" + callerStep.getFileName() + ":" + callerStep.getLineNumber() + ")#" + callerStep.getMethodName() + "]";
        }
        return msg;
    }

    public static final void debug(Class cls, String msg) {
    }

    public static final void error(Class cls, String msg, Throwable ex) {
    }

    public static final void error(Class<?> cls, Throwable ex) {
    }

    public static final void error(Class cls, String msg) {
    }

    public static final void debug(String msg) {
    }

    public static final void debug(String tag, String msg) {
    }

    public static final void info(Class cls, String msg) {
    }

    public static final void info(String msg) {
    }

    public static final void info(String tag, String msg) {
    }

    public static final void warn(Class cls, String msg) {
    }

    public static final void warn(String tag, String msg) {
    }
}
