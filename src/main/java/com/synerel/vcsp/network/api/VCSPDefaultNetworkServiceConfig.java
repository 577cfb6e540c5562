/*
 * Baseline service configuration that serves as its own handler for every optional config role.
 * Each getter returns null and sendStatisticsLog does nothing, so its only effect on a request is
 * handleResponse rejecting statuses outside 200 to 299.
 */
package com.synerel.vcsp.network.api;

import android.content.Context;

import com.synerel.vcsp.network.VCSPNetworkServiceConfig;
import com.synerel.vcsp.network.exception.VcspNetworkErrorException;
import com.synerel.vcsp.network.plugin.VCSPNetworkResponse;

import java.util.Map;
import java.util.TreeMap;

public class VCSPDefaultNetworkServiceConfig extends VCSPNetworkServiceConfig
        implements VCSPNetworkServiceConfig.IEDataConfig,
        VCSPNetworkServiceConfig.IApiSignConfig,
        VCSPNetworkServiceConfig.IResponseConfig,
        VCSPNetworkServiceConfig.IVcspTokenConfig,
        VCSPNetworkServiceConfig.IStatisticsConfig,
        VCSPNetworkServiceConfig.IHttpsConfig,
        VCSPNetworkServiceConfig.ISmartRouteConfig{

    public VCSPDefaultNetworkServiceConfig(Context appContext, VCSPNetworkParam vcspDefaultNetworkParam) {
        super(appContext, vcspDefaultNetworkParam);
        // Pointing every role field at this instance means a subclass that overrides one method
        // changes that role without reassigning any field.
        this.iSmartRouteConfig = this;
        this.iEDataConfig = this;
        this.iApiSignConfig = this;
        this.iResponseConfig = this;
        this.iStatisticsConfig = this;
        this.iVcspTokenConfig = this;
        this.iHttpsConfig = this;
    }

    @Override
    public Map<String, String> getEData(TreeMap<String, String> eDataMap) {
        return null;
    }

    @Override
    public Map<String, String> getApiSign(VCSPNetworkParam networkServiceParam) {
        return null;
    }

    @Override
    public void handleResponse(VCSPNetworkParam networkServiceParam) throws Exception {
        VCSPNetworkResponse response = networkServiceParam.networkResponse;
        if (response.status < 200 || response.status >= 300) {
            throw new VcspNetworkErrorException("http status = " + response.status + " url = " + networkServiceParam.url);
        }
        response.success = true;
    }

    @Override
    public void sendStatisticsLog(VCSPNetworkParam params){
        return;
    }

    @Override
    public String getHttpsUrl(String url) {
        return null;
    }

    @Override
    public Map<String, String> getVcspToken() {
        return null;
    }

    @Override
    public String getSmartRouteHost(VCSPNetworkParam networkServiceParam) {
        return null;
    }

    @Override
    public Map<String, String> getSmartRouteHeader() {
        return null;
    }
}
