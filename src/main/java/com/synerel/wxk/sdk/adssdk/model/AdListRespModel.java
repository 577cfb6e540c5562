/*
 * Extends the ad model with one extra shop-window record from the ad-list response; that record
 * stays null until its setter is called.
 */
package com.synerel.wxk.sdk.adssdk.model;

import com.jalsalia.vswxk.main.model.entity.AdModel;

public class AdListRespModel extends AdModel {

    private SdkShopWindowInfo sdkShopWindowInfo;// sdk 使用的橱窗

    public SdkShopWindowInfo getSdkShopWindowInfo() {
        return sdkShopWindowInfo;
    }

    public void setSdkShopWindowInfo(SdkShopWindowInfo sdkShopWindowInfo) {
        this.sdkShopWindowInfo = sdkShopWindowInfo;
    }
}
