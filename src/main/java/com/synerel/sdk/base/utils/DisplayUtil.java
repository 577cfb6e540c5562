package com.synerel.sdk.base.utils;

import android.content.Context;

import com.synerel.vcsp.common.utils.VCSPSDKUtils;

/**
 * dp to pixels for a context (VCSPSDKUtils).
 */
public class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dp2px(Context context, float dpValue) {
        return VCSPSDKUtils.dip2px(context, dpValue);
    }
}
