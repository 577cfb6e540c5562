package com.welsaren.tanbei.widget;

import com.welsaren.tanbei.common.base.eventbus.Event;

/**
 * Download state of the APK update: the broadcast action it stands for, and the progress in percent.
 */
public class DownloadMessageEvent extends Event {
    private int downloadProgress;

    public DownloadMessageEvent(String message) {
        this.msg = message;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }
}
