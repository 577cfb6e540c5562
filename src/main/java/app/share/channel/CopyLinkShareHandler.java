/*
 * Copies the share URL of the resolved channel material to the system clipboard and confirms with
 * a toast. share looks up the channel model for shareChannel and keeps it and its material in the
 * inherited fields. After the base check passes it copies the URL and reports status 0. Every path
 * returns true, so a failed share shows only as a callback that never comes.
 */
package app.share.channel;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import listener.ShareListener;
import com.synerel.sdk.base.utils.ToastUtils;
import com.jalsalia.purchase.shareagent.model.AdpCommonShareModel;
import com.jalsalia.purchase.shareagent.model.CommonShareBean;

import share2.ShareChannelResolver;

/**
 * 类说明: 复制分享链接到剪贴板
 *
 */
public class CopyLinkShareHandler extends ShareChannelHandler<Object> {


    public CopyLinkShareHandler(Object target, int shareChannel, CommonShareBean bean) {
        super(target, shareChannel, bean);
    }

    /**
     * Stores the text as a plain-text clip under a fixed label, replacing whatever the clipboard
     * held, then shows the confirmation toast; activity must be non-null.
     */
    public final void copyToClipboard(Activity activity, String str) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("wxk_text_label", str);
        clipboard.setPrimaryClip(clip);
        ToastUtils.showShort("链接已复制，您可自行粘贴分享");
    }

    @Override
    public boolean share(ShareListener listener, Activity activity) {
        if (shareBean != null) {
            AdpCommonShareModel.AdpCommonShareChannelModel channelModel =
                    ShareChannelResolver.getInstance().findChannelModel(shareBean.adpCommonShareModel, shareChannel);
            this.channelModel = channelModel;
            if (channelModel != null) {
                AdpCommonShareModel.AdpCommonShareMaterialModel materialModel = channelModel.shareMaterial;
                this.materialModel = materialModel;
                if (materialModel != null && super.share(listener, activity)) {
                    String shareUrl = materialModel.shareUrl;
                    // An empty or null URL copies nothing and reports no status at all.
                    if (!TextUtils.isEmpty(shareUrl)) {
                        copyToClipboard(activity, shareUrl);
                        reportStatus(listener, shareChannel, 0);
                    }
                }
            }
        }
        return true;
    }

}
