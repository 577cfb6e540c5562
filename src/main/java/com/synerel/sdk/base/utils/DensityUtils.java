package com.synerel.sdk.base.utils;

import android.content.Context;
import android.content.res.Resources;

import com.synerel.vcsp.common.utils.VCSPSDKUtils;

/**
 * dp to pixels, rounded; with a context from VCSPSDKUtils, without one at the system density.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        return VCSPSDKUtils.dip2px(context, dpValue);
    }

    public static int dp2px(float dpValue) {
        return VCSPSDKUtils.dip2px(Resources.getSystem().getDisplayMetrics().density, dpValue);
    }
}
