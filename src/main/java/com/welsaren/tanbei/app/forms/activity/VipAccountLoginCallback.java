/*
 * Account-login callback returned by VipInitCallback.getAccountLoginCallback. It gives the VIP SDK
 * the launch activity as host and leaves both result handlers empty.
 */
package com.welsaren.tanbei.app.forms.activity;

import android.app.Activity;

import com.synerel.wxk.sdk.adssdk.callback.AccountLoginCallback;

class VipAccountLoginCallback implements AccountLoginCallback {
    final VipInitCallback initCallback;

    VipAccountLoginCallback(VipInitCallback vipInitCallback) {
        this.initCallback = vipInitCallback;
    }


    @Override
    public Activity getActivity() {
        // Reads the package-private activity field of the init callback that created this object.
        return initCallback.activity;
    }


    @Override
    public void onFailed(String errorCode, String errorMsg) {


    }

    @Override
    public void onSuccess(String result) {


    }

}
