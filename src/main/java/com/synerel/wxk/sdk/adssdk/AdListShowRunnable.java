/*
 * Runs on the UI thread, posted by AdListApiCallback, to build the ad views from the response and
 * hand them to the caller's callback. The callback is never null here because AdListApiCallback
 * posts only when it is set, and each set of views gets an exposure logger tied to this runnable.
 */
package com.synerel.wxk.sdk.adssdk;

import android.view.View;

import com.synerel.wxk.sdk.adssdk.api.AdListReqParams;
import com.synerel.wxk.sdk.adssdk.model.AdListRespModel;

import app.share.AdShareHelper;

import java.util.List;

public class AdListShowRunnable implements Runnable {
    public final AdListApiCallback apiCallback;
    public final AdListReqParams.AdType adType;
    public final AdListRespModel model;

    public AdListShowRunnable(AdListApiCallback apiCallback, AdListReqParams.AdType adType, AdListRespModel model) {
        this.apiCallback = apiCallback;
        this.adType = adType;
        this.model = model;
    }

    @Override
    public void run() {
        List<View> adViewList = AdShareHelper.instance.buildAdViews(apiCallback.activity, adType, apiCallback.params, model, null, new AdListExposureLogCallback(this));
        //通知视图刷新
        apiCallback.callback.onSuccess(adViewList);
    }
}
