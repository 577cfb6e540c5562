/*
 * Collects the query parameters of one API request and turns them into a URL. A factory method
 * creates an instance already filled with common values and, for the logged-in variants, the
 * session token. Callers then add their own values, set a service or path, and call a build
 * method, which reads hosts and URL parts from ApiConfig. Parameters live in a key-sorted map, so
 * the query lists them in ascending key order. The session secret sits in a separate map that
 * appendQuery does not read.
 */
package com.welsaren.common.http;

import android.text.TextUtils;

import com.welsaren.tanbei.common.base.base.ParamSigner;
import com.welsaren.tanbei.common.base.session.SessionManager;
import com.welsaren.tanbei.common.base.utils.AppConstants;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ApiParams {

    /**
     * Keys compare in natural String order; putParam never stores a null or empty key, so the null
     * branch does not arise through it.
     */
    private TreeMap<String, String> sortedParams = new TreeMap<String, String>(
            (a, b) -> {
                if (a != null && b != null) {
                    return String.valueOf(a).compareTo(String.valueOf(b));
                } else {
                    return 0;
                }
            });


    /**
     * Holds only the userSecret entry added in initCommonParams; it is exposed through
     * getSecureParams and kept out of the query string.
     */
    private TreeMap<String, String> secureParams = new TreeMap<String, String>(
            (a, b) -> {
                if (a != null && b != null) {
                    return String.valueOf(a).compareTo(String.valueOf(b));
                } else {
                    return 0;
                }
            });

    private TreeMap<String, Object> objectParams = new TreeMap<>();

    private String service;

    private ApiParams(boolean inited) {
        initCommonParams(inited);
    }

    /**
     * Keys and values are trimmed, and a null or empty value is stored as "", so put(" id ", null)
     * stores id="". A null or empty key is ignored, and a repeated key replaces the earlier value.
     */
    public ApiParams putParam(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            sortedParams.put(key.trim(), TextUtils.isEmpty(value) ? "" : value.trim());
        }
        return this;
    }

    public String buildHttpsUrl(String baseUrl) {

        if (TextUtils.isEmpty(service)) {
            throw new IllegalArgumentException("参数异常，请设置service");
        }
        String url;

        if(!TextUtils.isEmpty(baseUrl)){
            if (!baseUrl.startsWith("http") && !baseUrl.startsWith("https")){
                baseUrl = "https://" + baseUrl;
            }
        }

        // A service starting with '/' is a path: prefix "/v1" and service "/goods/list" give host
        // + "/v1/goods/list", where host is baseUrl or ApiConfig's apiHost. Any other service is a
        // name already sent as a query parameter, so the URL is host + apiUrlSuffix.
        if (service.startsWith("/")) {
            url = ApiConfig.getInstance().getApiPrefix() + service;
            if(!TextUtils.isEmpty(baseUrl)) {
                url = baseUrl + url;
            }else{
                url = ApiConfig.getInstance().getApiHost() + url;
            }
        } else {
            String suffix = ApiConfig.getInstance().getApiUrlSuffix();
            if(!TextUtils.isEmpty(baseUrl)) {
                url = baseUrl + suffix;
            }else{
                url = ApiConfig.getInstance().getApiHost() + suffix;
            }
        }

        return url;
    }

    public String buildHttpUrl(String baseUrl) {
        if (TextUtils.isEmpty(service)) {
            throw new IllegalArgumentException("参数异常，请设置service");
        }

        if(!TextUtils.isEmpty(baseUrl)){
            if (!baseUrl.startsWith("http") && !baseUrl.startsWith("https")){
                baseUrl = "http://" + baseUrl;
            }
        }

        String url;

        // Same split as buildHttpsUrl, but the path gets no apiPrefix and the fallback host is
        // apiBaseUrl instead of apiHost.
        if (service.startsWith("/")) {
            url = service;
            if(!TextUtils.isEmpty(baseUrl)) {
                url = baseUrl + url;
            }else{
                url = ApiConfig.getInstance().getApiBaseUrl() + url;
            }
        } else {
            String suffix = ApiConfig.getInstance().getApiUrlSuffix();
            if(!TextUtils.isEmpty(baseUrl)) {
                url = baseUrl + suffix;
            }else{
                url = ApiConfig.getInstance().getApiBaseUrl() + suffix;
            }
        }

        return url;
    }

    public String getService() {
        return service;
    }

    /**
     * An empty service is ignored and the previous one is kept. A name without a leading '/' is
     * also stored as the service parameter; a path is not, since it goes into the URL itself.
     */
    public void setService(String service) {
        if (TextUtils.isEmpty(service)) {
            return;
        }
        this.service = service;
        if (!service.startsWith("/")) {
            putParam(ApiConfig.KEY_SERVICE, service);
        }
    }

    public String buildHttpUrlWithQuery(String baseUrl) {
        String targetUrl = buildHttpUrl(baseUrl);
        return appendQuery(targetUrl);
    }

    public String buildHttpsUrlWithQuery(String baseUrl) {
        String targetUrl = buildHttpsUrl(baseUrl);
        return appendQuery(targetUrl);
    }

    public String appendQuery(String baseUrl) {
        StringBuilder urlBuilder = new StringBuilder();
        Set<Map.Entry<String, String>> entries = sortedParams.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        urlBuilder.append(baseUrl);
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            Object key = entry.getKey();
            Object value = entry.getValue();
            if (key.toString().equals(ApiConfig.KEY_USER_SECRET)) {
                // userSecret must not appear in the url
                continue;
            }
            try {
                urlBuilder.append("&");
                urlBuilder.append(key);
                urlBuilder.append("=");
                // Values are URL-encoded as UTF-8, so a space becomes '+'; keys are appended as
                // given.
                urlBuilder.append(URLEncoder.encode(String.valueOf(value), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                urlBuilder.append("&");
                urlBuilder.append(key);
                urlBuilder.append("=");
                urlBuilder.append(value);
            }
        }

        String url = urlBuilder.toString();
        if (!TextUtils.isEmpty(url)) {
            // Every pair was written with a leading '&', so turning the first '&' into '?' starts
            // the query: base "B" with a=1 and b="x y" gives "B&a=1&b=x+y", then "B?a=1&b=x+y".
            // The first '&' anywhere is replaced, including one inside the base URL.
            url = urlBuilder.toString().replaceFirst("&", "?");
        }
        return url;
    }

    public TreeMap<String, String> getSecureParams() {
        return secureParams;
    }

    /**
     * Joins the names of the fields the class itself declares, without inherited ones. A class
     * with no declared fields gives an empty value.
     */
    public <T> void setFieldsFromClass(Class<T> clz) {

        StringBuilder sb = new StringBuilder();
        // Names come in the order getDeclaredFields returns them, which Java does not guarantee,
        // and the trailing comma is cut off.
        Field[] fields = clz.getDeclaredFields();
        if (fields != null) {
            for (Field field : fields) {
                String name = field.getName();
                sb.append(name);
                sb.append(",");
            }
            String fieldStr = sb.toString();
            putParam(ApiConfig.KEY_FIELDS, fieldStr.isEmpty() ? fieldStr : fieldStr.substring(0, fieldStr.length() - 1));
        }
    }

    public void setFields(String fields) {
        putParam(ApiConfig.KEY_FIELDS, fields);
    }

    /**
     * No names give an empty value. For example, ("id", "name") gives "id,name".
     */
    public void setFieldNames(String... fields) {
        StringBuilder sb = new StringBuilder();
        // A null element is appended as the text "null"; putParam also trims the joined string.
        for (String field : fields) {
            sb.append(field);
            sb.append(",");
        }
        String fs = sb.toString();
        putParam(ApiConfig.KEY_FIELDS, fs.isEmpty() ? fs : fs.substring(0, fs.length() - 1));
    }

    public static ApiParams create() {
        return new ApiParams(false);
    }

    public static ApiParams createLoggedIn() {
        return new ApiParams(true);
    }

    /**
     * Same as createLoggedIn: common parameters plus the session token when logged in.
     */
    public static ApiParams createDefault() {
        return createLoggedIn();
    }

    /**
     * Same as create: common parameters only.
     */
    public static ApiParams createCommon() {
        return create();
    }

    /**
     * Same as setService, for a path such as "/goods/list".
     */
    public void setPath(String path) {
        setService(path);
    }

    public ApiParams put(String key, String value) {
        return putParam(key, value);
    }

    public ApiParams put(String key, int value) {
        return putInt(key, value);
    }

    /**
     * The sent parameters as a query string without the leading '?', e.g. "a=1&b=x+y" (for logs).
     */
    public String toParamString() {
        String query = appendQuery("");
        return query.startsWith("?") ? query.substring(1) : query;
    }

    public ApiParams putInt(String key, int val) {
        return putParam(key, String.valueOf(val));
    }

    public ApiParams putLong(String key, long val) {
        return putParam(key, String.valueOf(val));
    }

    public ApiParams putDouble(String key, double val) {
        return putParam(key, String.valueOf(val));
    }

    public ApiParams putBoolean(String key, boolean val) {
        return putParam(key, String.valueOf(val));
    }

    public TreeMap<String, String> getAllParams() {
        // Without object parameters this returns the live sortedParams map, so changes made by the
        // caller affect this request. Otherwise it returns a new merged map in which string
        // parameters override object parameters that have the same key.
        if (!objectParams.isEmpty()) {
            TreeMap allMap = new TreeMap(objectParams);
            allMap.putAll(sortedParams);
            return allMap;
        }
        return sortedParams;
    }

    public String getTimestamp() {
        // The value was stored as a string at construction from ParamSigner.getElapsedTime(), so
        // it reflects when this object was created, not when it is sent.
        return getAllParams().get(ApiConfig.KEY_TIMESTAMP);
    }

    private void initCommonParams(boolean needUID) {
        putParam(ApiConfig.KEY_APP_NAME, AppConstants.appName);
        putParam(ApiConfig.KEY_APP_VERSION, AppConstants.appVersion);
        putParam(ApiConfig.KEY_DID, AppConstants.deviceId);
        putParam(ApiConfig.KEY_API_KEY, AppConstants.apiKey);
        // Every instance gets these five entries, so later put calls with the same keys replace
        // them.
        putLong(ApiConfig.KEY_TIMESTAMP, ParamSigner.getElapsedTime());

        if (needUID) {
            if (SessionManager.isLogin()) {
                putParam(ApiConfig.KEY_USER_TOKEN, SessionManager.getToken());
                secureParams.put(ApiConfig.KEY_USER_SECRET, SessionManager.getMobile());
            }
        }
    }

    public static String cachedUrl;
}
