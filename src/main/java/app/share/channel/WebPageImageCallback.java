package app.share.channel;

import android.app.Activity;

import callback.LoadCallback;
import listener.ShareListener;
import app.share.model.ShareInfo;

/**
 * Shares as a web page once the main image load reports back. The load result and its data are
 * ignored.
 */
public class WebPageImageCallback implements LoadCallback<ShareInfo> {

    public WebPageImageCallback(WeixinShareHandler handler, ShareListener listener, Activity activity) {
        this.handler = handler;
        this.listener = listener;
        this.activity = activity;
    }

    public final WeixinShareHandler handler;
    public final ShareListener listener;
    public final Activity activity;

    @Override
    public void onResult(int val, ShareInfo data) {
        handler.shareWebPage(listener, activity);
    }

}
