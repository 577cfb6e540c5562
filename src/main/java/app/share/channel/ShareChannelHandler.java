/*
 * Base for the share channels, holding the platform object as target, the channel number, the
 * share bean, and the channel and material models that subclasses resolve. Subclasses call share
 * here as a gate before sending. They report outcomes through reportStatus, which forwards a
 * status and the channel to the listener.
 */
package app.share.channel;

import android.app.Activity;

import listener.ShareListener;
import com.jalsalia.purchase.shareagent.model.AdpCommonShareModel;
import com.jalsalia.purchase.shareagent.model.CommonShareBean;

import share.ShareAction2;

public abstract class ShareChannelHandler<T> implements ShareAction2 {

    public T target;
    public int shareChannel;

    public ShareChannelHandler(T target, int shareChannel, CommonShareBean bean) {
        this.shareChannel = shareChannel;
        this.target = target;
        this.shareBean = bean;
    }

    public CommonShareBean shareBean;
    public AdpCommonShareModel.AdpCommonShareChannelModel channelModel;
    public AdpCommonShareModel.AdpCommonShareMaterialModel materialModel;

    public ShareListener listener;

    /**
     * Returns the first entry of shareContent, or an empty string when the material or its list is
     * null or empty.
     */
    public String getShareText(AdpCommonShareModel.AdpCommonShareMaterialModel materialModel) {
        if (materialModel != null && materialModel.shareContent != null && materialModel.shareContent.size() > 0)
        {
            return materialModel.shareContent.get(0);
        }

        return "";
    }

    public void reportStatus(ShareListener listener, int channel, int status) {
        reportStatusMessage(listener, channel, status, "");
    }

    /**
     * Overwrites shareChannel with the given channel before notifying; with a null listener the
     * status is dropped.
     */
    public void reportStatusMessage(ShareListener listener, int channel, int status, final String message) {
        shareChannel = channel;

        if (listener != null)
        {
            listener.onShareCallback(status, channel, message);
        }
    }

    public boolean canShare(Activity activity) {
        // 目前各分享样式都允许分享
        if (shareBean != null && materialModel != null && shareChannel != 64) {
            int shareStyle = shareBean.shareStyle;
        }

        return true;
    }

    @Override
    public boolean share(ShareListener listener, Activity activity) {
        // canShare returns true in every case as written, so this fails, reporting status 6, only
        // when shareBean is null.
        if (shareBean != null && canShare(activity))
        {
            return true;
        }

        reportStatus(listener, shareChannel, 6);
        return false;
    }


}
