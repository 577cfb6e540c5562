/*
 * Sends statistics logs through the shared mapi network service, overriding the default statistics
 * config's GET and POST hooks. getInstance creates one instance lazily with double-checked
 * locking, and the constructor captures the network service once. Each hook builds a request with
 * the url, headers and retry count and returns the response as a string, letting any exception
 * reach the caller.
 */
package com.synerel.vcsp.basesdk.config.statistics;

import android.content.Context;

import com.synerel.vcsp.basesdk.base.BaseSDK;
import com.synerel.vcsp.network.api.VCSPNetworkParam;
import com.synerel.vcsp.network.api.VCSPNetworkService;
import com.synerel.vcsp.statistics.api.VCSPDefaultStatisticsServiceConfig;

import java.util.Map;
import java.util.TreeMap;

/**
 * description ： 数据上报服务.
 */
public class SdkStatisticsServiceConfig extends VCSPDefaultStatisticsServiceConfig {
    /**
     * volatile ensures the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile SdkStatisticsServiceConfig mInstance;
    private VCSPNetworkService networkService;

    public SdkStatisticsServiceConfig(Context context) {
        super(context);
        networkService = BaseSDK.getMapiNetworkService();
    }

    /**
     * Only the context of the first successful call is used; later contexts are ignored.
     */
    public static SdkStatisticsServiceConfig getInstance(Context context) {
        if (mInstance == null) {
            synchronized (SdkStatisticsServiceConfig.class) {
                if (mInstance == null) {
                    mInstance = new SdkStatisticsServiceConfig(context);
                }
            }
        }
        return mInstance;
    }

    @Override
    public String doGetStatisticsLog(String url, Map<String, String> headers, int retryCount) throws Exception {
        VCSPNetworkParam.Builder requestBuilder = new VCSPNetworkParam.Builder();
        requestBuilder.url(url).headers(headers).retry(retryCount);
        return networkService.doGet(requestBuilder.build());
    }

    @Override
    public String doPostStatisticsLog(String url, TreeMap<String, String> params, Map<String, String> headers, int retryCount) throws Exception {
        VCSPNetworkParam.Builder requestBuilder = new VCSPNetworkParam.Builder();
        // The params map becomes the POST body; GET sends no parameters beyond the url and
        // headers.
        requestBuilder.url(url).bodyDataMap(params).headers(headers).retry(retryCount);
        return networkService.doPost(requestBuilder.build());
    }
}
