/*
 * Receives the outcome of the Kepler SDK's asynchronous init started by LaunchActivity and only
 * logs it. A failure logs a hint to check library resources, package name and signing certificate,
 * and success logs at debug level.
 */
package com.welsaren.tanbei.app.forms.activity;

import com.welsaren.tanbei.common.base.log.TraceLog;
import com.kepler.jd.Listener.AsyncInitListener;

class KeplerInitListener implements AsyncInitListener {
    final LaunchActivity activity;

    KeplerInitListener(LaunchActivity launchActivity) {
        this.activity = launchActivity;
    }

    @Override
    public void onFailure() {
        TraceLog.info(KeplerInitListener.class, "Kepler asyncInitSdk 授权失败，请检查lib 工程资源引用；包名,签名证书是否和注册一致");

    }

    @Override
    public void onSuccess() {
        TraceLog.debug("kepler", "Kepler asyncInitSdk onSuccess");
    }
}
