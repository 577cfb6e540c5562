/*
 * Sends one wxk_sdk_advertise_exposure log for each ad code reported by the ad views. Each log
 * merges the SDK's common parameters with the shop window type value, PID and stat_param of the
 * original ad-list request, reached through the show runnable and its API callback.
 */
package com.synerel.wxk.sdk.adssdk;

import com.synerel.common.api.LogServiceApi;
import com.jalsalia.vswxk.main.callback.AdListLogCallback;

import java.util.HashMap;

public class AdListExposureLogCallback implements AdListLogCallback {
    public final AdListShowRunnable showRunnable;

    public AdListExposureLogCallback(AdListShowRunnable showRunnable) {
        this.showRunnable = showRunnable;
    }

    @Override
    public void logExposure(String adCode) {
        HashMap<String, Object> logMap = VipAdsSDK.getInstance().buildCommonParams();
        logMap.put("shopWindowType", String.valueOf(showRunnable.apiCallback.params.shopWindowType.getValue()));
        logMap.put("PID", showRunnable.apiCallback.params.PID);
        logMap.put("stat_param", showRunnable.apiCallback.params.statParam);
        logMap.put("ad_code", adCode);
        LogServiceApi.sendLog("wxk_sdk_advertise_exposure", logMap);
    }
}
