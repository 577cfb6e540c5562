/*
 * Turns the ad-list API response into ad views or a failure report to the caller's AdListCallback.
 * A successful response with data is posted to the activity's UI thread as an AdListShowRunnable.
 * Every other outcome goes to callback.onFailed. The request params and activity are kept so the
 * runnable and the exposure logger can reach them.
 */
package com.synerel.wxk.sdk.adssdk;

import android.app.Activity;

import com.synerel.common.api.BaseApiCallback;
import com.synerel.wxk.sdk.adssdk.api.AdListReqParams;
import com.synerel.wxk.sdk.adssdk.callback.AdListCallback;
import com.synerel.wxk.sdk.adssdk.model.AdListApiModel;
import com.synerel.wxk.sdk.adssdk.model.AdListRespModel;

public class AdListApiCallback extends BaseApiCallback<AdListApiModel> {

    public final AdListCallback callback;
    public final AdListReqParams params;
    public final Activity activity;

    public AdListApiCallback(Class apiModelType, AdListCallback callback, AdListReqParams params, Activity activity) {
        super(apiModelType);
        this.callback = callback;
        this.params = params;
        this.activity = activity;
    }

    @Override
    public void onSucc(AdListApiModel data) {
        System.out.println("adList 获取成功。。。");
        if (data.isSuccess()) {
            AdListRespModel adListRespModel = data.getData();
            // A runnable is posted only when callback is non-null, which is why AdListShowRunnable
            // can call it without a check; with data present but no callback, nothing happens.
            if (null != callback && null != adListRespModel) {
                AdListReqParams.AdType adType = AdListReqParams.AdType.getAdType("", params.shopWindowType);
                activity.runOnUiThread(new AdListShowRunnable(this, adType, adListRespModel));
            } else if (null != callback) {
                callback.onFailed(data.getCode(), "data is empty!");
            }
        } else {
            if (null != callback) {
                callback.onFailed(data.getCode(), data.getMsg());
            }
        }
    }

    @Override
    public void onFail(int httpCode, Exception e) {
        if (null != callback) {
            callback.onFailed(String.valueOf(httpCode), e.getMessage());
        }
    }
}
