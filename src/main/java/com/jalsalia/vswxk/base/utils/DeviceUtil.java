/*
 * Static helpers for clipboard copying, dp/sp/px conversion, notification status and screen and
 * status-bar sizes. Helpers that take no Context use the one from AdShareHelper. Screen width,
 * screen height and status-bar height are measured once and then returned from static caches.
 */
package com.jalsalia.vswxk.base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.app.NotificationManagerCompat;

import app.share.AdShareHelper;

/**
 * Device utilities.
 */
public class DeviceUtil {

    /**
     * Empty or null content is ignored; a null context falls back to the shared application
     * context.
     */
    public static void copyToClipboard(Context context, String content) {
        if(TextUtils.isEmpty(content))
            return;
        if(context == null) {
            context = AdShareHelper.getContext();
        }
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("wxk_text_label", content));
    }

    public static int dip2px(float dpValue) {
        final float scale = AdShareHelper.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest; for example, 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    private static int screenHeight = 0;
    private static int screenWidth = 0;
    /**
     * Computed once at class initialization, which needs AdShareHelper's context to be available
     * by then. screenWidth is declared above, so its 0 initializer runs first; if the order were
     * reversed, the cached width would be reset to 0 after this call.
     */
    public static boolean isBigScreen =(getScreenWidth()  > 1080);

    public static int getScreenHeight() {
        // Zero means not measured yet. The first measured value is cached and returned on later
        // calls, even if the window size changes.
        if(screenHeight == 0){
            int height = 0;
            // API 30 and later read the current window bounds; older versions fall back to display
            // metrics.
            if (android.os.Build.VERSION.SDK_INT >= 30) {
                height = ((WindowManager) AdShareHelper.getContext().getSystemService(Context.WINDOW_SERVICE)).getCurrentWindowMetrics().getBounds().height();
            } else {
                height = AdShareHelper.getContext().getResources().getDisplayMetrics().heightPixels;
            }
            screenHeight = height;
        }
        return screenHeight;
    }

    public static int getScreenWidth() {
        if(screenWidth == 0){
            int width = 0;
            if (android.os.Build.VERSION.SDK_INT >= 30) {
                width = ((WindowManager) AdShareHelper.getContext().getSystemService(Context.WINDOW_SERVICE)).getCurrentWindowMetrics().getBounds().width();
            } else {
                width = AdShareHelper.getContext().getResources().getDisplayMetrics().widthPixels;
            }
            screenWidth = width;
        }
        return screenWidth;
    }

    /**
     * Covert sp value to px.
     */
    public static int sp2px(float spValue) {
        final float fontScale = AdShareHelper.getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    private static int realScreenHeight;

    /**
     * Covert sp value to px.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int px2dip(float pxValue) {
        final float scale = AdShareHelper.getContext().getResources().getDisplayMetrics().density;
        // Rounds to nearest the same way; for example, 28 px at density 2.75 gives 10.18 + 0.5,
        // which truncates to 10 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static boolean isNotifyOpen() {
        return NotificationManagerCompat.from(AdShareHelper.getContext()).areNotificationsEnabled();
    }

    private static int statusBarHeight ;

    /**
     * 获取系统状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        // Only a positive value counts as cached, so a lookup that found nothing is tried again on
        // the next call.
        if(statusBarHeight > 0){
            return statusBarHeight;
        }
        try {
            int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resId);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) { // API 33
                    // On API 33 and later, 2 dp is subtracted; for example, at density 3 a 72 px
                    // resource becomes 66 px.
                    statusBarHeight = statusBarHeight - DeviceUtil.dip2px(2);
                }
                return statusBarHeight;
            }
        } catch (Exception e) {
            Log.w("DeviceUtil", e);
        }
        return statusBarHeight;
    }
}
