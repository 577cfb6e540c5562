/*
 * Writes Android log messages whose tag names the calling class, method and line. Each level
 * prints only when its priority is at least the public, mutable logLevel threshold.
 */
package com.welsaren.tanbei.common.base.log;

import android.util.Log;

import java.text.SimpleDateFormat;

/**
 * 日志处理
 */
public class VSLog {
	/**
	 * VERBOSE级别日志
	 */
	private static final int verboseLevel = 2;
	/**
	 * logLevel 日志的级别, 默认是1
	 */
	public static int logLevel = 1;

	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * debug 调试日志
	 * @param msg 日志
	 */
	public static void debug(String msg) {
		// The android.util.Log priorities are VERBOSE 2, DEBUG 3, INFO 4, WARN 5 and ERROR 6. With
		// the default logLevel of 1 every level prints, while logLevel 5 keeps only warn and
		// error.
		if (Log.DEBUG >= logLevel) {
		    Log.d(VSLog.callerTag(),msg);
        }
	}

	/**
	 * error 错误日志，用于螺纹那错误的日志
	 * @param msg 消息
	 */
	public static void error(String msg) {
		if (Log.ERROR >= logLevel) {
			Log.e(VSLog.callerTag(), msg);
		}
	}

	/**
	 * info 信息日志，用于打印信息日志
	 * @param msg 消息
	 */
	public static void info(String msg) {
		if (Log.INFO >= logLevel) {
			Log.i(VSLog.callerTag(), msg);
		}
	}
	/**
	 * verbose 打印调试日志
	 * @param msg 消息
	 */
	public static void verbose(String msg) {
		if (verboseLevel >= logLevel) {
			Log.v(VSLog.callerTag(), msg);
		}
	}

	/**
	 * warn 警告级别的日志
	 * @param msg 消息
	 */
	public static void warn(String msg) {
		if (Log.WARN >= logLevel) {
			Log.w(VSLog.callerTag(), msg);
		}
	}

	/**
	 * error , 打印错误日志和原因
	 * @param msg 消息
	 * @param tr throwable
	 */
	public static void error(String msg, Throwable tr) {
		if (Log.ERROR >= logLevel) {
			Log.e(VSLog.callerTag(), msg, tr);
		}
	}

    /**
     * Frame 0 of the new exception's trace is this method and frame 1 is the public logging
     * method. Frame 2 is therefore the code that logged, which holds only while each public method
     * calls this directly.
     */
    private static String callerTag() {
		try {
			Exception e = new LogException();
			if (e.getStackTrace() != null && e.getStackTrace().length > 2) {
				StackTraceElement caller = e.getStackTrace()[2];

				String callerClassName = caller.getClassName();
				int index = callerClassName.lastIndexOf(".");
				if (index > 0)
                    callerClassName = callerClassName.substring(index + 1);

				return callerClassName + "_" + caller.getMethodName() + "_" + caller.getLineNumber();
			} else{
				return "***";
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
			return "***";
		}
	}

	/**
	 * This exception is only created to capture a stack trace and is never thrown.
	 */
	private static class LogException extends Exception {
		private static final long serialVersionUID = 1L;
	}
}
