package com.synerel.sdk.base.utils;

import android.content.Context;
import android.content.res.Resources;

import com.synerel.vcsp.common.utils.VCSPSDKUtils;

/**
 * Screen size in pixels; with a context from VCSPSDKUtils, without one from the system display
 * metrics.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return VCSPSDKUtils.getScreenWidth(context);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
