/*
 * Copies the AdListReqParams fields into a request map and posts it asynchronously through
 * OkHttpUtil to ApiUrls.adListUrl, with the answer going to the callback.
 */
package com.synerel.wxk.sdk.adssdk.api;

import com.synerel.common.api.BaseApiCallback;
import com.synerel.common.net.OkHttpUtil;
import com.synerel.wxk.sdk.adssdk.model.AdListApiModel;

import java.util.HashMap;

import api.ApiUrls;

/**
 * Loads the ads of one shop window type.
 */
public class AdListApi {

    public void loadAdList(AdListReqParams params, BaseApiCallback<AdListApiModel> callback) {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("PID", params.PID);
        paramMap.put("statParam", params.statParam);
        // Sent as its number (BANNER 1, PRODUCT_BILLBOARD_TYPE 2, PRODUCT_LIST 3) and left out
        // when null; the other keys are put even when their value is null.
        if (params.shopWindowType != null) {
            paramMap.put("shopWindowType", params.shopWindowType.getValue());
        }
        paramMap.put("commissionDiscountRate", params.commissionDiscountRate);
        paramMap.put("imageWidth", params.imageWidth);
        paramMap.put("imageHeight", params.imageHeight);
        // An exception thrown while starting the post reaches the callback as onFail with code
        // -1000 instead of propagating.
        try {
            OkHttpUtil.postAsync(ApiUrls.adListUrl, paramMap, callback);
        } catch (Exception ex) {
            ex.printStackTrace();
            callback.onFail(-1000, ex);
        }
    }
}
