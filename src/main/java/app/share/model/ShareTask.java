/*
 * Carries one share request: its app mask and tag, the content (common bean, ShareInfo, title,
 * url, scene and subtype), and the progress and result listeners, through plain fields and
 * accessors. Task ids come from a process-wide counter seeded with the clock when the class loads.
 * Ids handed out by nextTaskId within one run are therefore distinct and increasing.
 */
package app.share.model;

import com.synerel.sdk.api.StringBuilderUtil;
import com.jalsalia.purchase.shareagent.model.CommonShareBean;

import app.share.channel.ShareChannelHandler;
import share.ShareChannel;

public class ShareTask {
    /**
     * Seeded with the current time in milliseconds. Each nextTaskId call returns the current value
     * and then increments it.
     */
    public static long idSeed;
    static {
        idSeed = System.currentTimeMillis();
    }

    public int appMask;
    public String tag;
    public long taskId;
    public CommonShareBean commonBean;
    public String shareTitle;
    public ShareInfo shareInfo;
    public String scene;
    public ShareChannelHandler progressListener;
    public ShareChannel resultListener;
    public int shareSubType;
    public String shareUrl;

    /**
     * Uses an empty tag and a freshly generated id.
     */
    public ShareTask(int appMask) {
        this("", appMask);
    }

    /**
     * Takes the id as given, with no check that it differs from generated ids.
     */
    public ShareTask(long taskId, String tag, int appMask) {
        this.taskId = taskId;
        this.tag = tag;
        this.appMask = appMask;
    }

    public ShareTask(String tag, int appMask) {
        this(nextTaskId(), tag, appMask);
    }

    /**
     * Synchronized on the class so concurrent callers never receive the same value.
     */
    public static synchronized long nextTaskId() {
        return idSeed++;
    }

    public int getAppMask() {
        return this.appMask;
    }

    public void setAppMask(int appMask) {
        this.appMask = appMask;
    }

    public void setCommonBean(CommonShareBean commonBean) {
        this.commonBean = commonBean;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setProgressListener(ShareChannelHandler progressListener) {
        this.progressListener = progressListener;
    }

    public void setResultListener(ShareChannel resultListener) {
        this.resultListener = resultListener;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public ShareInfo getShareInfo() {
        return this.shareInfo;
    }

    public void setShareSubType(int shareSubType) {
        this.shareSubType = shareSubType;
    }

    public CommonShareBean getCommonBean() {
        return this.commonBean;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public ShareChannelHandler getProgressListener() {
        return this.progressListener;
    }

    public long getTaskId() {
        return this.taskId;
    }

    public ShareChannel getResultListener() {
        return this.resultListener;
    }

    public String getShareTitle() {
        return this.shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getScene() {
        return scene;
    }

    public int getShareSubType() {
        return shareSubType;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public String toString() {
        // Only appMask is printed.
        StringBuilder sb = new StringBuilder();
        sb.append(StringBuilderUtil.startBuilder("appMask:").append(this.appMask).toString());
        return sb.toString();
    }
}
