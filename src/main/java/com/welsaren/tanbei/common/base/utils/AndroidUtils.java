/*
 * Each method forwards to its DensityUtils counterpart and changes neither the input nor the
 * result.
 */
package com.welsaren.tanbei.common.base.utils;

/**
 * The names some screens use for DensityUtils.
 */
public class AndroidUtils extends DensityUtils {

    public static int getDisplayWidth() {
        return getScreenWidth();
    }

    public static String getAppVersionName(String defaultVersion) {
        return normalizeVersion(defaultVersion);
    }

    public static String getDeviceId() {
        return getDeviceInfo();
    }
}
