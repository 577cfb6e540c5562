/*
 * Copies the share link to the clipboard instead of sending it to an app: share runs the
 * base-class checks, then copyToClipboard puts shareInfo.url on the clipboard and shows a toast,
 * and the listener then gets result code 0.
 */
package share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.synerel.sdk.base.utils.ToastUtils;
import listener.ShareListener;
import app.share.model.ShareInfo;

/**
 * 复制链接
 */
public class CopyLinkChannel extends ShareChannel<Object> {

    public CopyLinkChannel(Object t, int shareType, ShareInfo shareInfo) {
        super(t, shareType, shareInfo);
    }

    @Override
    public boolean share(ShareListener shareListener, Activity activity) {
        if (super.share(shareListener, activity)) {
            copyToClipboard(activity);
            notifyResult(shareListener, shareType, 0);
        }
        return true;
    }

    public final void copyToClipboard(Activity activity) {
        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The url already carries the chan parameter that the base constructor appended for this
        // shareType.
        manager.setPrimaryClip(ClipData.newPlainText("wxk_text_label", shareInfo.url));
        ToastUtils.showShort("链接已复制，您可自行粘贴分享");
    }

}
