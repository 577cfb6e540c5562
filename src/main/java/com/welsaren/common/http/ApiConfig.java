/*
 * Process-wide API settings held in one eagerly created instance: startup code sets hosts, URL
 * parts, version and hooks, and request builders such as ApiParams read them back. The KEY_
 * constants are the parameter names those builders send. Getters for apiHost, apiBaseUrl,
 * apiUrlSuffix and appVersion throw a RuntimeException when the value is null or empty, so a
 * missing setting shows up on first use rather than at startup. The other getters return whatever
 * was set, including null.
 */
package com.welsaren.common.http;

import android.text.TextUtils;

import com.welsaren.common.api.refector.IApiResponseIntercept;
import com.welsaren.common.api.refector.IRequestUrlStrategy;

public class ApiConfig {

    /** 微信 AppId */
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String KEY_SERVICE = "service";
    public static final String KEY_FIELDS = "fields";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_APP_NAME = "appName";
    public static final String KEY_APP_VERSION = "appVersion";
    public static final String KEY_DID = "did";
    public static final String KEY_API_KEY = "apiKey";
    public static final String KEY_USER_TOKEN = "userToken";
    public static final String KEY_USER_SECRET = "userSecret";

    private String apiHost;
    private String apiBaseUrl;
    private String apiUrlSuffix;
    private String apiPrefix;
    private String appVersion;
    private String appChannel;
    private String apiKey = "YOUR_API_KEY";
    private String apiSecret = "YOUR_API_SECRET";
    private boolean loginRequired;
    private boolean debug;
    private String appSign;
    private IApiResponseIntercept responseIntercept;
    private IRequestUrlStrategy urlStrategy;

    /**
     * Created when the class loads, so getInstance always returns this same object and every
     * caller shares its settings.
     */
    private static final ApiConfig INSTANCE = new ApiConfig();

    public static ApiConfig getInstance() {
        return INSTANCE;
    }

    private ApiConfig() {
    }

    /**
     * Returns this so setters can be chained, e.g. getInstance().setApiHost(h).setApiPrefix(p);
     * setApiKey, setResponseIntercept and setAppChannel return nothing and cannot be chained.
     */
    public ApiConfig setApiHost(String fullHost) {
        this.apiHost = fullHost;
        return this;
    }

    public ApiConfig setApiBaseUrl(String url) {
        this.apiBaseUrl = url;
        return this;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public ApiConfig setApiPrefix(String prefix) {
        this.apiPrefix = prefix;
        return this;
    }

    public ApiConfig setApiUrlSuffix(String suffix) {
        this.apiUrlSuffix = suffix;
        return this;
    }

    public String getApiUrlSuffix() {
        // TextUtils.isEmpty counts null as empty, so an unset suffix and "" both throw.
        if(TextUtils.isEmpty(apiUrlSuffix)) {
            throw new RuntimeException("You must set apiUrlSuffix param!");
        }
        return apiUrlSuffix;
    }

    public ApiConfig setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public String getAppVersion() {
        if(TextUtils.isEmpty(appVersion)) {
            throw new RuntimeException("You must set appVersion param!");
        }
        return appVersion;
    }

    public IRequestUrlStrategy getUrlStrategy() {
        return urlStrategy;
    }

    public String getApiHost() {
        if(TextUtils.isEmpty(apiHost)) {
            throw new RuntimeException("You must set apiHost param!");
        }
        return apiHost;
    }

    /**
     * Unchecked, unlike getApiHost: returns null when no prefix was set, and
     * ApiParams.buildHttpsUrl concatenates the result directly.
     */
    public String getApiPrefix() {
        return apiPrefix;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public String getApiKey() {
        return apiKey;
    }

    public IApiResponseIntercept getResponseIntercept() {
        return responseIntercept;
    }

    public String getApiSecret() {
        return apiSecret;
    }

    public String getApiBaseUrl() {
        if(TextUtils.isEmpty(apiBaseUrl)) {
            throw new RuntimeException("You must set apiHost param!");
        }
        return apiBaseUrl;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public ApiConfig setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
        return this;
    }

    public void setResponseIntercept(IApiResponseIntercept responseIntercept) {
        this.responseIntercept = responseIntercept;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }
}
