/*
 * Shows short or long toasts from any thread, using the context and main-thread Handler supplied
 * by AdShareHelper. Calls made off the main thread are posted to that Handler; on the main thread
 * the toast is shown directly. One Toast is reused through a weak reference, and every error while
 * showing is swallowed.
 */
package com.synerel.sdk.base.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import app.share.AdShareHelper;

import java.lang.ref.WeakReference;

public class ToastUtils {

    private ToastUtils() {
    }

    /**
     * 获取弹出toast所用的context
     */
    private static Context getAppContext() {
        return AdShareHelper.getContext();
    }

    /**
     * 复用同一个toast实例
     */
    private static WeakReference<Toast> toastRef;
    /**
     * Returns the cached Toast while it is still reachable; once it has been collected, a new one
     * is made and cached.
     */
    private static Toast getToast(Context context) {
        if(toastRef != null) {
            Toast toast = toastRef.get();
            if(toast != null) {
                return toast;
            }
        }
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toastRef = new WeakReference<Toast>(toast);
        return toast;
    }

    /**
     * 短时间的提示
     */
    public static void showShortResId(int resId) {
        // The resource string is resolved on the calling thread, before any switch to the main
        // thread.
        showShort(getAppContext().getString(resId));
    }

    /**
     * 短时间的toast提示
     */
    public static void showShort(CharSequence msg) {
        showOnMainThread(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongResId(int resId) {
        showLong(getAppContext().getString(resId));
    }

    public static void showLong(CharSequence msg) {
        showOnMainThread(msg, Toast.LENGTH_LONG);
    }

    private static void showToast(CharSequence msg, int duration) {
        try {
            // Duration and text are reset on the shared Toast before each show.
            Toast toast = getToast(getAppContext());
            toast.setDuration(duration);
            toast.setText(msg);
            toast.show();
        } catch (Throwable ignore) {
        }
    }

    private static Handler getMainHandler() {
        return AdShareHelper.getHandler();
    }

    /**
     * 非主线程时通过handler切到主线程弹出
     */
    private static void showOnMainThread(CharSequence msg, int duration) {
        // Messages for which CharSequenceUtils.isEmpty is true are dropped.
        if (CharSequenceUtils.isEmpty(msg)) {
            return;
        }
        if (ThreadUtils.isMainThread()) {
            showToast(msg, duration);
        } else {
            try {
                getMainHandler().post(() -> showToast(msg, duration));
            } catch (Throwable ignore) {
            }
        }
    }
}
