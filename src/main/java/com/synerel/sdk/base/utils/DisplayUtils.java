package com.synerel.sdk.base.utils;

import android.content.Context;

import com.synerel.vcsp.common.utils.VCSPSDKUtils;

/**
 * Screen width and dp to pixels for a context (VCSPSDKUtils).
 */
public class DisplayUtils {

    private DisplayUtils() {
    }

    public static int getScreenWidth(Context context) {
        return VCSPSDKUtils.getScreenWidth(context);
    }

    public static int dip2px(Context context, float dpValue) {
        return VCSPSDKUtils.dip2px(context, dpValue);
    }
}
