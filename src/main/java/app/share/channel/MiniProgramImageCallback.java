/*
 * Load callback that, whatever the result, hands the stored listener and activity to the handler's
 * mini-program share step, so that share runs only after the mini-program image load reports back.
 */
package app.share.channel;

import android.app.Activity;

import callback.LoadCallback;
import listener.ShareListener;
import app.share.model.ShareInfo;

public class MiniProgramImageCallback implements LoadCallback<ShareInfo> {

    public MiniProgramImageCallback(MiniProgramShareHandler handler, ShareListener listener, Activity activity) {
        this.handler = handler;
        this.listener = listener;
        this.activity = activity;
    }

    public final MiniProgramShareHandler handler;
    public final ShareListener listener;
    public final Activity activity;

    @Override
    public void onResult(int val, ShareInfo data) {
        handler.shareMiniProgramOrFallback(listener, activity);
    }
}
