package com.synerel.sdk.base.utils;

import android.content.res.Resources;

import com.synerel.vcsp.common.utils.VCSPSDKUtils;

/**
 * dp to pixels at the system density (VCSPSDKUtils rounding).
 */
public class DipUtil {

    private DipUtil() {
    }

    public static int dip2px(float dpValue) {
        return VCSPSDKUtils.dip2px(Resources.getSystem().getDisplayMetrics().density, dpValue);
    }
}
