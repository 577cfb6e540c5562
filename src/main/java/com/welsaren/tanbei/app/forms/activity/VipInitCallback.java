/*
 * Supplies VipAdsSDK.init with fixed account values and logs its outcome. Each call to
 * getAccountLoginCallback builds a new VipAccountLoginCallback tied to the same launch activity.
 */
package com.welsaren.tanbei.app.forms.activity;

import com.welsaren.tanbei.common.base.log.TraceLog;
import com.synerel.wxk.sdk.adssdk.callback.AccountLoginCallback;
import com.synerel.wxk.sdk.adssdk.callback.InitCallback;

class VipInitCallback implements InitCallback {
    final LaunchActivity activity;

    VipInitCallback(LaunchActivity launchActivity) {
        this.activity = launchActivity;
    }


    @Override
    public AccountLoginCallback getAccountLoginCallback() {
        // A new instance is made on every call, and all instances share this callback's activity.
        return new VipAccountLoginCallback(this);
    }

    @Override
    public String getOpenId() {

        // Fixed literal values are returned for the open id and ucode; nothing here is read from
        // the session.
        return "testOpenId";
    }

    @Override
    public String getUcode() {

        return "YOUR_VIP_UCODE";
    }

    @Override
    public boolean isVendorUser() {

        // Always reports the user as not a vendor user.
        return false;
    }

    @Override
    public String getAccessToken() {

        return "";
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // Only the message is logged; errorCode is dropped.
        TraceLog.info(VipInitCallback.class, "VipAdsSDK.init 失败, " + errorMsg);
    }

    @Override
    public void onSuccess() {
        TraceLog.warn(VipInitCallback.class, "VipAdsSDK.init 成功");
    }

}
