package com.welsaren.tanbei.common.base.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.welsaren.tanbei.common.base.BaseApplication;

/**
 * Screen size, dp conversion, main-thread check, status bar colour, app version and device id.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int getScreenWidth() {
        return BaseApplication.getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return BaseApplication.getApplication().getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Colours the status bar (API 21 and later).
     */
    public static void setStatusBar(Activity activity, int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * The installed app's version name, or defaultVersion when it cannot be read.
     */
    public static String normalizeVersion(String defaultVersion) {
        String version = Utils.getAppVersion();
        return "Unknown".equals(version) ? defaultVersion : version;
    }

    public static String convertVersion(String defaultVersion) {
        return normalizeVersion(defaultVersion);
    }

    /**
     * The device id sent as did: the ANDROID_ID of this device.
     */
    public static String getDeviceInfo() {
        return Settings.Secure.getString(BaseApplication.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
