/*
 * Broadcast action strings for the start, progress, completion and error of an APK download;
 * receivers should use these constants, since action matching is exact.
 */
package com.welsaren.tanbei.base.widget;

public class DownloadAction {
    public final static String ACTION_BROADCAST_DOWNLOAD_APK_ERROR = "broadcast_download_apk_error ";
    public final static String ACTION_BROADCAST_DOWNLOAD_APK_COMPLETE = "broadcast_download_apk_complete "; //下载完成
    public final static String ACTION_BROADCAST_DOWNLOAD_APK_START = "broadcast_download_apk_start"; //开始下载
    public final static String ACTION_BROADCAST_DOWNLOAD_APK_PROGRESS = "broadcast_download_apk_progress";
}
