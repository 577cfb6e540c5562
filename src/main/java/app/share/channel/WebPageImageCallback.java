package app.share.channel;

import android.app.Activity;

import callback.LoadCallback;
import listener.ShareListener;
import app.share.model.ShareInfo;

/**
 * Reports the main image load to the handler, which shares the web page once both loads are back.
 * The load result and its data are ignored.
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
        handler.onPageImageLoaded(listener, activity);
    }

}
