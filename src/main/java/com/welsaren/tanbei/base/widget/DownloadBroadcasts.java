/*
 * Action names carried by the DownloadMessageEvent objects that ApkUpdater's download task posts
 * on EventBus: start, per-chunk progress, complete and error.
 */
package com.welsaren.tanbei.base.widget;

public class DownloadBroadcasts {

    public static final String ACTION_DOWNLOAD_START = "broadcast_download_apk_start";

    public static final String ACTION_DOWNLOAD_PROGRESS = "broadcast_download_apk_progress";

    public static final String ACTION_DOWNLOAD_COMPLETE = "broadcast_download_apk_complete ";

    public static final String ACTION_DOWNLOAD_ERROR = "broadcast_download_apk_error ";
}
