/*
 * Keeps the Android ID in static state. setAndroidID can preset the ID and turn system lookups on
 * or off. getAndroidID queries Settings.Secure only while no ID is held and lookups are allowed;
 * otherwise it returns the held value, which stays empty if nothing was ever set.
 */
package com.synerel.vcsp.common.mid;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.synerel.vcsp.common.utils.VCSPMyLog;

public class AIDGenHelper {
    private static boolean CAN_GET_ANDROID_ID = true;
    private static String ANDROID_ID = "";

    public static void setAndroidID(boolean canRequest, String androidId) {
        // An empty or null ID keeps the earlier value, but the permission flag is always updated.
        if (!TextUtils.isEmpty(androidId)) {
            ANDROID_ID = androidId;
        }
        CAN_GET_ANDROID_ID = canRequest;
        VCSPMyLog.info(AIDGenHelper.class, "setAndroidID CAN_GET_ANDROID_ID = " + CAN_GET_ANDROID_ID);
    }


    public static String getAndroidID(Context context) {
        if (TextUtils.isEmpty(ANDROID_ID) && CAN_GET_ANDROID_ID) {
            try {
                // A null result leaves the ID empty, so the next call with lookups allowed queries
                // again.
                ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                VCSPMyLog.info(AIDGenHelper.class, "ANDROID_ID = " + ANDROID_ID);
            } catch (Exception e) {
                VCSPMyLog.error(AIDGenHelper.class, e);
            }
        }
        return ANDROID_ID;
    }
}
