/*
 * Key strings and limits for the update prompt: at most 1 prompt per day and 3 in total.
 */
package com.welsaren.tanbei.widget;

public class VersionConstant {
    /**升级版本的Version*/
    public static final String APK_UPDATE_VERSION = "apk_update_version";
    public static final String NEED_UPDATE_VERSION = "need_update_version";
    /**当天是否提示过*/
    public static final String IS_UPDATE_DIALOG_TODAY = "is_update_dialog_today";
    /**还能弹窗的次数*/
    public static final String UPDATE_DIALOG_DAILY_COUNT = "update_dialog_daily_count";
    public static final String UPDATE_DIALOG_COUNT = "update_dialog_count";
    public static final int MAX_HINT_PERDAY = 1;
    public static final int MAX_TOTAL_HINT = 3;
    public static final String IS_VERSION_CHANGE="is_version_change";
    /**是否显示更新弹窗*/
    public static boolean versionUpdateDialogShow = false;
}
