/*
 * Broadcast action strings for the stages of an APK download. The error and complete actions end
 * with a space, so senders and receivers must share these constants rather than retype them.
 */
package com.welsaren.tanbei.widget;

public class DownloadAction {
	/**广播通知开始下载*/
	public static final String ACTION_BROADCAST_DOWNLOAD_APK_START = "broadcast_download_apk_start";
	/**广播下载出现异常*/
	public static final String ACTION_BROADCAST_DOWNLOAD_APK_ERROR = "broadcast_download_apk_error ";
	/**广播通知更新通知栏*/
	public static final String ACTION_BROADCAST_DOWNLOAD_APK_PROGRESS = "broadcast_download_apk_progress";
	/**广播下成功*/
	public static final String ACTION_BROADCAST_DOWNLOAD_APK_COMPLETE = "broadcast_download_apk_complete ";
}
