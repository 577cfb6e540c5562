/*
 * Builds the CPS link request from GenCpsUrlReqParams and posts it asynchronously to
 * ApiUrls.genCpsUrl, with the answer going to the callback.
 */
package com.synerel.wxk.sdk.adssdk.api;

import com.synerel.common.api.BaseApiCallback;
import com.synerel.common.net.OkHttpUtil;
import com.synerel.wxk.sdk.adssdk.model.UrlInfoApiModel;

import java.util.HashMap;

import api.ApiUrls;

/**
 * Turns goods ids or links into CPS links (genCpsUrl).
 */
public class CpsUrlApi {

    public void loadCpsUrl(GenCpsUrlReqParams params, BaseApiCallback<UrlInfoApiModel> callback) {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        // Only PID, statParam, targetType, targetValueList and adCode are sent; jumpType and
        // customJumpCallback are not part of the request.
        paramMap.put("PID", params.PID);
        paramMap.put("statParam", params.statParam);
        // Sent as the enum name, GOODSID or URL, and left out when null.
        if (params.targetType != null) {
            paramMap.put("targetType", params.targetType.name());
        }
        paramMap.put("targetValueList", params.targetValueList);
        paramMap.put("adCode", params.adCode);
        // A failure to start the post is reported as onFail(-1000, ex) instead of being thrown.
        try {
            OkHttpUtil.postAsync(ApiUrls.genCpsUrl, paramMap, callback);
        } catch (Exception ex) {
            ex.printStackTrace();
            callback.onFail(-1000, ex);
        }
    }
}
