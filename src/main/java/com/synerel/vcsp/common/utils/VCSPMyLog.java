/*
 * Debug-only logging helpers that write to Android's log under the fixed tag in LOG_TAG, or under
 * a caller-supplied tag in info(tag, msg). Every public method first checks
 * VCSPCommonsConfig.isDebug() and does nothing when it is false. The class-based variants prefix
 * the text with a marker and the class's simple name. debug, info and error with both a message
 * and a Throwable then pass that text through getLogMsg, which appends the calling location.
 */
package com.synerel.vcsp.common.utils;

import android.text.TextUtils;
import android.util.Log;

import com.synerel.sdk.api.StringBuilderUtil;

public class VCSPMyLog {
	private final static String LOG_TAG = "VCSP-SDK";

	public final static void debug(Class<?> cls,String msg){
		if(VCSPCommonsConfig.isDebug()){
			Log.d(LOG_TAG, getLogMsg(StringBuilderUtil.startBuilder(">>>>>>>>>>>").append(cls.getSimpleName()).append(" ")
					.append(msg).toString()));
		}
	}
	
	public final static void error(Class<?> cls,String msg){
		if(VCSPCommonsConfig.isDebug()){
			Log.e(LOG_TAG, StringBuilderUtil.startBuilder(">>>>>>>>>>>").append(cls.getSimpleName()).append(" ").append(msg).toString());
		}
	}
	
	public final static void info(Class<?> cls,String msg){ 
		if(VCSPCommonsConfig.isDebug()){
			Log.i(LOG_TAG, getLogMsg(StringBuilderUtil.startBuilder(">>>>>>>>>>>").append(cls.getSimpleName()).append(" ").append(msg).toString()));
		}
	}
	
	public final static void error(Class<?> cls,String msg,Throwable tr){
		if(VCSPCommonsConfig.isDebug()){
			Log.e(LOG_TAG, getLogMsg(StringBuilderUtil.startBuilder(">>>>>>>>>>>").append(cls.getSimpleName()).append(" ").append(msg).toString()),tr);
		}
	}
	
	public final static void error(Class<?> cls,Throwable tr){
		if(VCSPCommonsConfig.isDebug()){
			Log.e(LOG_TAG, StringBuilderUtil.startBuilder(">>>>>>>>>>>").append(cls.getSimpleName()).append(" ").toString(),tr);
		}
	}

	/**
	 * 添加更多的打印信息
	 */
	private static String getLogMsg(String msg) {
		// Index 4 is taken as the frame of the code that called the public logging method, past
		// the stack-walking frames, getLogMsg itself and the logging method. The result looks like
		// "text[(Foo.java:42)#bar]".
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		if (null != elements && elements.length >= 5) {
			StackTraceElement element = elements[4];
			// 如果是使用MyLog输出日志，作一下兼容处理
			if (TextUtils.equals(elements[4].getFileName(), "MyLog.java"))
				element = elements[5];
			msg += "[" + "(" + element.getFileName() + ":"
					+ element.getLineNumber() + ")#" + element.getMethodName()
					+ "]";
		}
		return msg;
	}

	public final static void info(String msg) {
		if (VCSPCommonsConfig.isDebug()) {
			Log.i(LOG_TAG, getLogMsg(msg));
		}
	}

	public final static void info(String tag, String msg) {
		if (VCSPCommonsConfig.isDebug()) {
			Log.i(tag, getLogMsg(msg));
		}
	}
}
