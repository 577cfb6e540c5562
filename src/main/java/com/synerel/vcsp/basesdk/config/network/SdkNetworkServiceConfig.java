/*
 * Request configuration for general SDK calls. It adds shared common parameters to each request,
 * signs POST body or GET query parameters into an OAuth Authorization header, and splits
 * parameters so that all but a fixed set of plain keys are encrypted into a single edata value. It
 * supplies the stored vcsp token, upgrades http URLs to https, and interprets response codes: code
 * 1 or a body result of ok or 1 is success, while 11006, 11007 and 11000 lead to a token refresh
 * or clear the user token through VcspToken and VCSPCommonsConfig.
 */
package com.synerel.vcsp.basesdk.config.network;

import android.content.Context;
import android.text.TextUtils;

import com.synerel.vcsp.basesdk.base.BaseSDK;
import com.synerel.vcsp.basesdk.base.token.VcspToken;
import com.synerel.vcsp.basesdk.config.network.commonparams.VCSPMapiCommonParams;
import com.synerel.vcsp.basesdk.config.network.timeout.AppNetworkTimeoutUtil;
import com.synerel.vcsp.basesdk.events.EventUserTokenInvalid;
import com.synerel.vcsp.common.event.VCSPVipEventbus;
import com.synerel.vcsp.common.utils.VCSPCommonsConfig;
import com.synerel.vcsp.common.utils.VCSPCommonsUtils;
import com.synerel.vcsp.common.utils.VCSPJsonUtils;
import com.synerel.vcsp.common.utils.VCSPMyLog;
import com.synerel.vcsp.network.VCSPDefaultNetworkParam;
import com.synerel.vcsp.network.api.VCSPDefaultNetworkServiceConfig;
import com.synerel.vcsp.network.api.VCSPNetworkParam;
import com.synerel.vcsp.network.exception.VcspTokenException;
import com.synerel.vcsp.network.exception.VcspUserTokenInvalidException;
import com.synerel.vcsp.network.plugin.VCSPNetworkResponse;
import com.synerel.vcsp.security.api.VCSPSecurityBasicService;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class SdkNetworkServiceConfig extends VCSPDefaultNetworkServiceConfig {
    /**
     * Keys sent in plain form by getEData; every other parameter goes into the encrypted edata
     * value.
     */
    private static ArrayList<String> ignoreArrayList = new ArrayList(7);

    static {
        ignoreArrayList.add("api_key");
        ignoreArrayList.add("skey");
        ignoreArrayList.add("user_token");
        ignoreArrayList.add("did");
        ignoreArrayList.add("eversion");
        ignoreArrayList.add("edata");
        ignoreArrayList.add("timestamp");
    }

    public SdkNetworkServiceConfig(Context context) {
        super(context, new VCSPDefaultNetworkParam());
        // Only this constructor sets the timeout and one retry; the other keeps whatever the given
        // param holds.
        this.networkParam.timeOut = AppNetworkTimeoutUtil.getTimeoutTime(context, 2);
        this.networkParam.retry = 1;
    }

    public SdkNetworkServiceConfig(Context context, VCSPNetworkParam networkParam) {
        super(context, networkParam);
    }

    private TreeMap<String, String> getSdkCommonPairs() {
        return new VCSPMapiCommonParams().getParamMap();
    }

    /**
     * Returns null instead of throwing when the body cannot be parsed, which handleResponse treats
     * as success.
     */
    private VCSPNetworkResponse parseResponseObject(VCSPNetworkResponse networkResponse) {
        VCSPNetworkResponse vcspNetworkResponse = null;
        try {
            vcspNetworkResponse = (VCSPNetworkResponse) VCSPJsonUtils.parseJson2Obj(networkResponse.body, VCSPNetworkResponse.class);
        } catch (Exception e) {
            VCSPMyLog.error(SdkNetworkServiceConfig.class, e);
        }
        return vcspNetworkResponse;
    }

    @Override
    public Map<String, String> getApiSign(VCSPNetworkParam networkParam) {
        String sign = "";
        Map paramsMap;
        Map signMap = new HashMap(1);
        TreeMap<String, String> postap = new TreeMap();
        // A POST with a null or empty body is signed over an empty map; a GET signs the URL's
        // query parameters.
        if (networkParam.isPost) {
            if (!(networkParam.bodyDataMap == null || networkParam.bodyDataMap.isEmpty())) {
                paramsMap = networkParam.bodyDataMap;
                postap.putAll(paramsMap);
            }
        } else {
            paramsMap = VCSPCommonsUtils.getUrlParams(getContext(), networkParam.url);
            postap.putAll(paramsMap);
        }
        try {
            BaseSDK.getSecurityBasicService();
            // If signing throws, the returned map is empty and no Authorization header is
            // produced.
            sign = "OAuth api_sign=" + VCSPSecurityBasicService.apiSign(getContext(), postap, VCSPCommonsConfig.getIAppInfo().getUserTokenSecret());
            signMap.put("Authorization", sign);
        } catch (Exception e) {
            VCSPMyLog.error(SdkNetworkServiceConfig.class, e);
        }
        return signMap;
    }

    @Override
    public Map<String, String> getEData(TreeMap<String, String> paramMap) {
        // A null or empty map yields null rather than an empty map.
        if (paramMap == null || paramMap.isEmpty()) {
            return null;
        }
        TreeMap<String, String> edataMap = new TreeMap();
        TreeMap<String, String> vs2Param = new TreeMap();
        // Example: {api_key=a, page=2, timestamp=t} gives plain {api_key=a, timestamp=t,
        // eversion=0, edata=encrypted({page=2})}; null entries are skipped.
        for (Map.Entry<String, String> paramsMap : paramMap.entrySet()) {
            if (paramsMap != null) {
                if (ignoreArrayList.contains(paramsMap.getKey())) {
                    vs2Param.put(paramsMap.getKey(), paramsMap.getValue());
                } else {
                    edataMap.put(paramsMap.getKey(), paramsMap.getValue());
                }
            }
        }
        // Always overrides any incoming eversion with 0.
        vs2Param.put("eversion", "0");
        try {
            BaseSDK.getSecurityBasicService();
            // If encryption throws, edata is absent, or keeps an incoming edata value, since that
            // key is in the plain list.
            vs2Param.put("edata", VCSPSecurityBasicService.encryptedParams(edataMap, 0));
        } catch (Exception e) {
            VCSPMyLog.error(SdkNetworkServiceConfig.class, e);
        }
        return vs2Param;
    }

    @Override
    public String getHttpsUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                String scheme = new URI(url).getScheme();
                if (!(TextUtils.isEmpty(scheme) || !scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
                    url = url.replaceFirst(scheme, "https");
                }
            } catch (Exception e) {
                VCSPMyLog.error(SdkNetworkServiceConfig.class, e);
            }
        }
        return url;
    }

    @Override
    public Map<String, String> getVcspToken() {
        Map<String, String> map = new HashMap(1);
        map.put("vcspToken", VcspToken.getToken(getContext()));
        VCSPMyLog.debug(SdkNetworkServiceConfig.class, "vcspToken:" + VcspToken.getToken(getContext()));
        return map;
    }

    @Override
    public void handleResponse(VCSPNetworkParam params) throws Exception {
        super.handleResponse(params);
        VCSPNetworkResponse networkResponse = params.networkResponse;
        if (networkResponse != null) {
            try {
                VCSPNetworkResponse originalNetworkResponse = parseResponseObject(networkResponse);
                boolean z = false;
                // A body that cannot be parsed into a response object is treated as success.
                if (originalNetworkResponse == null) {
                    networkResponse.success = true;
                } else {
                    networkResponse.code = originalNetworkResponse.code;
                    networkResponse.msg = originalNetworkResponse.msg;
                    if (1 == networkResponse.code) {
                        networkResponse.success = true;
                    } else {
                        String result;
                        // This is a substring test on the raw body, made before the token codes,
                        // so any body containing the text result is judged by its result field
                        // alone; a result that is neither ok nor a number is logged and counts as
                        // failure.
                        if (networkResponse.body.contains("result")) {
                            JSONObject json = new JSONObject(networkResponse.body);
                            result = json.optString("result");
                            try {
                                if ("ok".equals(result) || 1 == Integer.parseInt(result)) {
                                    z = true;
                                }
                            } catch (NumberFormatException e) {
                                VCSPMyLog.error(SdkNetworkServiceConfig.class, e);
                            }
                            networkResponse.success = z;
                        } else if (11006 == networkResponse.code) {
                            networkResponse.success = false;
                            VcspToken.setToken(getContext(), "");
                            if (!VcspToken.updateToken(getContext(), false)) {
                                throw new VcspTokenException(params.url, networkResponse.code + " update token failed");
                            }
                        } else if (11007 == networkResponse.code) {
                            networkResponse.success = false;
                            VcspToken.updateToken(getContext(), true);
                            throw new VcspTokenException(params.url, String.valueOf(networkResponse.code));
                        } else if (11000 == networkResponse.code) {
                            VCSPCommonsConfig.saveUtkAndSecret("", "");
                            VCSPVipEventbus.getDefault().post(new EventUserTokenInvalid());
                            throw new VcspUserTokenInvalidException(params.url, String.valueOf(networkResponse.code));
                        }
                    }
                }
            } catch (Exception e) {
                throw e;
            }
        }
    }

    @Override
    public void updateConfig() {
        TreeMap<String, String> commonMap = getSdkCommonPairs();
        // A null or empty commonMap is replaced by the fresh map; otherwise the common values are
        // merged in and overwrite keys of the same name.
        if (this.networkParam.commonMap == null || this.networkParam.commonMap.isEmpty()) {
            this.networkParam.commonMap = commonMap;
            return;
        }
        this.networkParam.commonMap.putAll(commonMap);
    }
}
