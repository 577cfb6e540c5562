/*
 * Shows toasts from any thread through one reused Toast built on the application context. Calls
 * made off the main thread are posted to the application's main Handler. Both the post and the
 * show swallow every exception, so a failed toast is silent. Resource ids are resolved to text
 * before any thread switch.
 */
package com.welsaren.tanbei.common.base.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.welsaren.tanbei.common.base.BaseApplication;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;

import java.lang.ref.WeakReference;

public class ToastUtils {

	private ToastUtils() {}

	/**
	 * Held weakly so the Toast can be collected; getToast rebuilds it when the reference is empty.
	 * Reusing one instance means each call sets text and duration on the same Toast.
	 */
	private static WeakReference<Toast> toastRef;

	private static Toast getToast(Context ctx) {
		Toast toast = toastRef != null ? toastRef.get() : null;
		if (toast == null) {
			toastRef = new WeakReference<Toast>(Toast.makeText(ctx, "", Toast.LENGTH_SHORT));
			toast = toastRef.get();
		}
		return toast;
	}

	private static Context getAppContext() {
		return BaseApplication.getApplication();
	}

	private static Handler mainHandler() {
		return BaseApplication.getMainHandler();
	}

	private static void showOnMainThread(final CharSequence text, final int duration) {
		if (DensityUtils.isMainThread()) {
			showToast(text, duration);
		} else {
			try {
				// The lambda captures text and duration, so the toast uses them as passed even
				// though it runs later on the main thread.
				mainHandler().post(() -> showToast(text, duration));
			} catch (Exception e1) {
				// ignore
			}
		}
	}

	private static void showToast(CharSequence text, int duration) {
		try {
			Context ctx = getAppContext();
			Toast toast = getToast(ctx);
			toast.setDuration(duration);
			toast.setText(text);
			toast.show();
		} catch (Exception e) {
			//ignore
		}
	}

	public static void showShort(int resId) {
		String text = getAppContext().getString(resId);
		showShort(text);
	}

	public static void showShort(CharSequence text) {
		showOnMainThread(text, Toast.LENGTH_SHORT);
	}

	/**
	 * Same as showShort.
	 */
	public static void showToast(CharSequence text) {
		showShort(text);
	}

	public static void showLong(int resId) {
		String text = getAppContext().getString(resId);
		showLong(text);
	}

	public static void showLong(CharSequence text) {
		showOnMainThread(text, Toast.LENGTH_LONG);
	}

	public static void show(CharSequence text, int duration) {
		showOnMainThread(text, duration);
	}

	public static void showError(CommonErrorEnum errorEnum, String errorMsg) {
		if (errorEnum == null) {
			showShort(errorMsg);
		} else {
			showShort(CommonErrorEnum.SYS_ERROR.getMsg());
		}
	}

}
