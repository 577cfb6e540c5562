/*
 * Base class for share channels. It holds the send target, the share type and the ShareInfo, and
 * it tags shareInfo.url with a chan parameter on construction. share gates sharing, and results go
 * out through ShareListener. Subclasses call super.share first and continue only when it returns
 * true.
 */
package share;

import android.app.Activity;
import android.text.TextUtils;

import listener.ShareListener;
import app.share.model.ShareInfo;

/**
 * 分享频道基类
 */
public abstract class ShareChannel<T> implements ShareAction2 {
    public T target;
    public int shareType;
    public ShareInfo shareInfo;
    public ShareListener listener;

    public ShareChannel(T t, int shareType, ShareInfo shareInfo) {
        this.shareType = shareType;
        this.target = t;
        this.shareInfo = shareInfo;
        // Runs in the constructor for each channel built on this shareInfo; the chan parameter an
        // earlier share appended is replaced, not repeated.
        appendChannelParam();
    }

    /**
     * Only share types 2, 4, 8 and 16 map to chan 1 to 4; any other type, a null shareInfo or a
     * null url leaves the url untouched.
     */
    public void appendChannelParam() {
        int chan = 0;// 根据分享类型在链接后追加 chan 参数
        switch (this.shareType) {
            case 2:
                chan = 1;
                break;
            case 4:
                chan = 2;
                break;
            case 8:
                chan = 3;
                break;
            case 16:
                chan = 4;
                break;
            default:
                break;
        }
        if (chan != 0 && shareInfo != null && shareInfo.url != null) {
            // Example: type 4 on ".../p?x=1" gives ".../p?x=1&chan=2"; a later type 8 channel
            // strips the trailing "&chan=2" and yields ".../p?x=1&chan=3".
            shareInfo.url = shareInfo.url.replaceFirst("[?&]chan=\\d+$", "");
            if (shareInfo.url.trim().endsWith("?")) {
                shareInfo.url = shareInfo.url + "chan=" + chan;
            } else if (shareInfo.url.trim().contains("?")) {
                shareInfo.url = shareInfo.url + "&chan=" + chan;
            } else {
                shareInfo.url = shareInfo.url + "?chan=" + chan;
            }
        }
    }

    public void notifyResult(ShareListener shareListener, int chan, int result) {
        notifyStatus(shareListener, chan, result, "");
    }

    public void notifyStatus(ShareListener shareListener, int chan, int result, String msg) {
        // shareType is overwritten with the chan argument; every caller shown passes shareType
        // itself, so the value stays the same.
        shareType = chan;
        if (shareListener != null) {
            shareListener.onShareCallback(result, chan, msg);
        }
    }

    public final boolean isShareable(Activity activity) {
        if (shareInfo != null && shareType != 64) {
            int extraFlag = shareInfo.extraFlag;
        }
        return true;
    }

    @Override
    public boolean share(ShareListener listener, Activity activity) {
        // A null shareInfo reports code 6 and returns false, while a picType of 1 with no
        // localImageUrl throws instead of reporting.
        if (shareInfo == null || !isShareable(activity)) {
            notifyResult(listener, shareType, 6);
            return false;
        }
        if (1 == shareInfo.picType && TextUtils.isEmpty(shareInfo.localImageUrl)) {
            throw new RuntimeException("share local Image, u must localBitmap be not null");
        }
        return true;
    }

}
