/*
 * Load callback that ignores the load result and its data, and starts an image share on the given
 * WeixinShareHandler when its material has either an image path or a local bitmap path.
 */
package app.share.channel;

import android.text.TextUtils;

import callback.LoadCallback;
import listener.ShareListener;
import app.share.model.ShareInfo;

public class ImageShareCallback implements LoadCallback<ShareInfo> {

    public ImageShareCallback(WeixinShareHandler handler, ShareListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public final WeixinShareHandler handler;
    public final ShareListener listener;

    @Override
    public void onResult(int val, ShareInfo data) {
        if (!TextUtils.isEmpty(handler.materialModel.mImg)
                || !TextUtils.isEmpty(handler.materialModel.localBitmap)) {
            handler.shareImage(listener);
        }
    }
}
