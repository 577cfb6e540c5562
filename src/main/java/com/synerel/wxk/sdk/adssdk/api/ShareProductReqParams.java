/*
 * Plain holder of one goods share's inputs, with no logic: the goods id and detail link, plus
 * optional partner overrides and UI settings.
 */
package com.synerel.wxk.sdk.adssdk.api;

import com.synerel.common.model.BaseReqParams;
import com.synerel.wxk.sdk.adssdk.ui.ShareUIConfig;

/**
 * Parameters of a goods share (VipAdsSDK.gotoProduct).
 */
public class ShareProductReqParams extends BaseReqParams {

    public String productId;
    public String productDetailUrl;
    /**
     * 佣金折扣比例
     */
    public Integer commissionDiscountRate;
    public ShareCustomParams shareCustomParams;
    public ShareUIConfig shareUIConfig;
}
