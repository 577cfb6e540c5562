/*
 * Reports whether the app may show notifications, treating API level 18 and below as enabled and
 * any Throwable from NotificationManagerCompat as disabled.
 */
package com.synerel.vcsp.common.utils;

import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

public class VCSPPushStatusUtils {
    /**
     * Returns true for API level 18 or lower, the range in which isSysNotificationEnabled answers
     * true without asking the system.
     */
    public static boolean checkBelowJELLY_BEAN_MR2() {
        boolean result = false;
        // Android 4.3及以下
        if (Build.VERSION.SDK_INT <= 18) result = true;
        return result;
    }

    public static boolean isSysNotificationEnabled(Context context) {
        if (checkBelowJELLY_BEAN_MR2()) return true;
        try {
            NotificationManagerCompat notifyManager = NotificationManagerCompat.from(context);
            return notifyManager.areNotificationsEnabled();
        } catch (Throwable e) {
            return false;
        }
    }
}
