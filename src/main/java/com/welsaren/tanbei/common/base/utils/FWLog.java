/*
 * Logs through android.util.Log, tagging each line as SimpleClassName_method_line from the calling
 * frame. A message prints only when its level's priority is greater than or equal to the static
 * logLevel, which callers may change.
 */
package com.welsaren.tanbei.common.base.utils;

import android.util.Log;

import java.text.SimpleDateFormat;

/**
 * 类描述：日志处理
 */
public class FWLog {

    /**
     * VERBOSE级别日志
     */
	private static final int verboseLevel = Log.VERBOSE;

	/**
	 * 日志级别，只有优先级大于或等于 logLevel 的日志消息才能被打出来，默认是1
	 */
	public static int logLevel = 1;

	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * debug d
	 *
	 * @param msg
	 */
	public static void debug(String msg) {
		// DEBUG is priority 3, so the default logLevel of 1 lets it through. Setting logLevel to 4
		// suppresses debug and verbose but keeps info, warn and error.
		if (Log.DEBUG >= logLevel) {
		    Log.d(FWLog.callerTag(),msg);
        }
	}

	/**
	 * error e 用于记录错误的日志
	 * 
	 * @param msg
	 */
	public static void error(String msg) {
		if (Log.ERROR >= logLevel) {
			Log.e(FWLog.callerTag(), msg);
		}
	}

	/**
	 * info i 信息日志，用于打印信息日志
	 * 
	 * @param msg
	 */
	public static void info(String msg) {
		if (Log.INFO >= logLevel) {
			Log.i(FWLog.callerTag(), msg);
		}
	}
	/**
	 * verbose v 打印调试日志
	 * 
	 * @param msg
	 */
	public static void verbose(String msg) {
		// verboseLevel equals Log.VERBOSE (2), the lowest Android priority, so verbose is the
		// first level a rising threshold hides.
		if (verboseLevel >= logLevel) {
			Log.v(FWLog.callerTag(), msg);
		}
	}

	/**
	 * warn w 警告级别的日志
	 * 
	 * @param msg
	 */
	public static void warn(String msg) {
		if (Log.WARN >= logLevel) {
			Log.w(FWLog.callerTag(), msg);
		}
	}

	/**
	 * error , 打印错误日志和原因
	 * @param msg
	 * @param tr
	 */
	public static void error(String msg, Throwable tr) {
		if (Log.ERROR >= logLevel) {
			Log.e(FWLog.callerTag(), msg, tr);
		}
	}

    /**
     * In the new exception's trace, index 0 is this method and index 1 is the public log method.
     * Index 2 is therefore the caller being tagged.
     */
    private static String callerTag() {
		try {
			Exception e = new LogException();
			if (e.getStackTrace() != null && e.getStackTrace().length > 2) {
				StackTraceElement caller = e.getStackTrace()[2];

				String callerClassName = caller.getClassName();
				int index = callerClassName.lastIndexOf(".");
				if (index > 0) {
					callerClassName = callerClassName.substring(index + 1);
				}
				return callerClassName + "_" + caller.getMethodName() + "_" + caller.getLineNumber();
			} else {
				// A trace of two frames or fewer yields the placeholder tag "***".
				return "***";
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
			return "***";
		}
	}

	private static class LogException extends Exception {
		private static final long serialVersionUID = 1L;
	}
}
