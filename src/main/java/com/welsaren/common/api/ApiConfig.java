/*
 * Process-wide settings for API requests, held in one eagerly created instance reached through
 * getInstance. Most setters return the instance so calls can be chained while the app sets it up.
 * The getters for app version, HTTP host, HTTPS host and URL suffix throw a RuntimeException while
 * their value is null or empty, so those setters must run before UrlFactory builds any URL that
 * needs them. The other getters return whatever is stored, including null.
 */
package com.welsaren.common.api;

import android.text.TextUtils;

import com.welsaren.common.api.refector.IApiResponseIntercept;
import com.welsaren.common.api.refector.IRequestUrlStrategy;

/**
 * Api Setting
 */
public class ApiConfig {
    /**
     * Parameter names that UrlFactory uses as keys in its query map; USER_SECRET is kept out of
     * the URL.
     */
    public static final String API_KEY = "apiKey";
    public static final String APP_NAME = "appName";
    public static final String APP_VERSION = "appVersion";
    public static final String DID = "did";
    public static final String FIELDS = "fields";
    public static final String SERVICE = "service";
    public static final String TIMESTAMP = "timestamp";
    public static final String USER_TOKEN = "userToken";
    public static final String USER_SECRET = "userSecret";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Returned by getApiKey and getApiSecrt until changed; only the key has a setter here.
     */
    private String apiKey = "YOUR_API_KEY";
    private String apiSecrt = "YOUR_API_SECRET";

    private String appVersion;
    private String apiHost;
    private String apiHttpsHost; //https域名
    private String appName;
    private String mid;

    /**
     * Returned unchecked by getSourceRestUrlPrefix, unlike the host and suffix getters. UrlFactory
     * puts it in front of a slash-prefixed service path in HTTPS URLs.
     */
    private String restUrlPrefix;
    /**
     * Appended to the host by UrlFactory when the service name does not start with a slash.
     */
    private String apiUrlSuffix;

    private boolean debug;
    private IRequestUrlStrategy apiRequestStrategy;

    private IApiResponseIntercept apiResponseIntercept;

    private boolean connectionSampleSwitch;

    /**
     * Created when the class loads; the private constructor keeps this the only instance.
     */
    private static final ApiConfig instance = new ApiConfig();

    public static ApiConfig getInstance() {
        return instance;
    }

    private ApiConfig() {
    }

    /**
     * TextUtils.isEmpty covers both null and "", so either case throws instead of returning.
     */
    public String getAppVersion() {
        if (TextUtils.isEmpty(appVersion)) {
            throw new RuntimeException("You must set appVersion param!");
        }
        return appVersion;
    }

    public ApiConfig setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public String getSourceRestUrlPrefix() {
        return this.restUrlPrefix;
    }

    public ApiConfig setRestUrlPrefix(String restUrlPrefix) {
        this.restUrlPrefix = restUrlPrefix;
        return this;
    }

    /**
     * UrlFactory.getHttpPrefix falls back to this host when it gets no url, so an unset host fails
     * there.
     */
    public String getApihttpHost() {
        if (TextUtils.isEmpty(apiHost)) {
            throw new RuntimeException("You must set apiHost param!");
        }
        return apiHost;
    }

    public ApiConfig setApiHost(String apiHost) {
        this.apiHost = apiHost;
        return this;
    }

    public String getApiUrlSuffix() {
        if (TextUtils.isEmpty(apiUrlSuffix)) {
            throw new RuntimeException("You must set apiUrlSuffix param!");
        }
        return apiUrlSuffix;
    }

    public ApiConfig setApiUrlSuffix(String apiUrlSuffix) {
        this.apiUrlSuffix = apiUrlSuffix;
        return this;
    }


    /**
     * Same empty check as getApihttpHost; getHttpsPrefix calls it when no url is passed.
     */
    public String getRestHttpsHost() {
        if (TextUtils.isEmpty(apiHttpsHost)) {
            throw new RuntimeException("You must set apiHost param!");
        }
        return apiHttpsHost;
    }

    public ApiConfig setRestHttpsHost(String apiHttpsHost) {
        this.apiHttpsHost = apiHttpsHost;
        return this;
    }

    /**
     * Returns void, unlike the chained setters, so it cannot be used inside a setter chain.
     */
    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Chainable like the other setters; the flag is only stored here and read through isDebug.
     */
    public ApiConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public IRequestUrlStrategy getRequestUrlStrategy() {
        return apiRequestStrategy;
    }

    /**
     * Stored as given, including null; getApiResponseIntercept returns the same reference.
     */
    public void setApiResponseIntercept(IApiResponseIntercept apiResponseIntercept) {
        this.apiResponseIntercept = apiResponseIntercept;
    }


    public IApiResponseIntercept getApiResponseIntercept() {
        return apiResponseIntercept;
    }

    public String getApiSecrt() {
        return apiSecrt;
    }
}
