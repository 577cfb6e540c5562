/*
 * Adapts the security service's request callback onto the shared mapi network service. getInstance
 * lazily creates the single proxy and captures the network service at that moment. request builds
 * a parameter object from the url and map, sends it as POST or GET, and returns the result parsed
 * into the given Type, or null when the call throws.
 */
package com.synerel.vcsp.basesdk.config.security;

import com.synerel.vcsp.basesdk.base.BaseSDK;
import com.synerel.vcsp.network.api.VCSPNetworkParam;
import com.synerel.vcsp.network.api.VCSPNetworkService;
import com.synerel.vcsp.security.api.VCSPSecurityServiceConfig;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * description ： 风控数据传输 .
 */
public class SecurityServiceConfigProxy extends VCSPSecurityServiceConfig {
    private static SecurityServiceConfigProxy instance;
    private static VCSPNetworkService networkService;

    private SecurityServiceConfigProxy() {

    }

    public static SecurityServiceConfigProxy getInstance() {
        if (null == instance) {
            // The network service is fetched only on the first getInstance call and kept for every
            // later request.
            networkService = BaseSDK.getMapiNetworkService();
            instance = new SecurityServiceConfigProxy();
        }
        return instance;
    }

    @Override
    public <T> T request(String url, boolean isPost, boolean isEncryText, TreeMap<String, String> param, Type type) {
        VCSPNetworkParam.Builder requestBuilder = new VCSPNetworkParam.Builder();
        requestBuilder.url(url);
        if (isEncryText) {
            // With encryption requested, the same map is also passed as eDataMap, on top of the
            // body or query pairs set below.
            requestBuilder.eDataMap(param);
        }
        if (isPost) {
            requestBuilder.bodyDataMap(param);
        } else {
            requestBuilder.pairs(param);
        }
        requestBuilder.isPost(isPost);
        try {
            if (isPost) {
                return networkService.doPost(requestBuilder.build(), type);
            }
            return networkService.doGet(requestBuilder.build(), type);
        } catch (Exception e) {
            // Any failure is printed and swallowed, so callers see null instead of an exception.
            e.printStackTrace();
        }
        return null;
    }
}
