/*
 * Sends the request that trades a temporary token for a lasting one. authExchangeToken builds a
 * POST to a fixed host plus endpoint path and fills its body with the device ids, the given token
 * and a fixed source value. It then passes the request to a network service that all instances
 * share, and that service parses the reply into a typed result.
 */
package com.synerel.vcsp.vipauth.activity;

import com.google.gson.reflect.TypeToken;
import com.synerel.vcsp.basesdk.base.BaseSDK;
import com.synerel.vcsp.common.model.VCSPRestResult;
import com.synerel.vcsp.common.utils.VCSPCommonsConfig;
import com.synerel.vcsp.network.api.VCSPNetworkParam;
import com.synerel.vcsp.network.api.VCSPNetworkService;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 封装认证的网络请求
 * 
 * @packageName com.synerel.vcsp.vipauth.activity
 */

public class VCSPVipAuthService {
    private final String AUTH_EXCHANGE_TOKEN = "/auth/vcsp/thirdparty/login/exchangeissuetoken";
    private final String MAPI_HOST = "https://api.mobileshop.example/mobile/rest";

    private static VCSPNetworkService sNetworkService;

    /**
     * The service is fetched from BaseSDK only while the cached field is null, and later calls
     * reuse the cached instance.
     */
    private static VCSPNetworkService getNetService() {
        if (sNetworkService == null)
            sNetworkService = BaseSDK.getMapiNetworkService();
        return sNetworkService;
    }

    /**
     * 用临时token交换正式token
     */
    public VCSPRestResult<VCSPVipExchangeTokenResult> authExchangeToken(String tempToken) throws Exception {
        VCSPNetworkParam.Builder builder = new VCSPNetworkParam.Builder();
        builder.url(MAPI_HOST + AUTH_EXCHANGE_TOKEN).isPost(true);
        // A TreeMap keeps the body keys sorted, so they are handed over in the order did,
        // mars_cid, source_app, tempToken, whatever order they are put in.
        TreeMap<String, String> params = new TreeMap();
        params.put("did", VCSPCommonsConfig.getDid());
        params.put("mars_cid", VCSPCommonsConfig.getMid());
        params.put("tempToken", tempToken);
        params.put("source_app", "android");
        builder.bodyDataMap(params);

        // The anonymous TypeToken subclass captures the full generic type, so doPost receives the
        // nested result type rather than a raw VCSPRestResult.
        Type type = new TypeToken<VCSPRestResult<VCSPVipExchangeTokenResult>>() {}.getType();
        VCSPRestResult<VCSPVipExchangeTokenResult> result = getNetService().doPost(new VCSPNetworkParam(builder), type);
        return result;
    }
}
