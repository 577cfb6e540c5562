/*
 * Builds API request URLs from a sorted map of query parameters. build and buildWithUser create a
 * factory that already holds the base parameters, and the user's token and secret are added only
 * when asked for and logged in. Callers add parameters and set a service, then call getHttpUrl or
 * getHttpsUrl. These pick a host, suffix or path from ApiConfig and append the URL-encoded
 * parameters. The user secret goes into a separate signing map and never into the URL.
 */
package com.welsaren.common.api;

import android.text.TextUtils;

import com.welsaren.tanbei.common.base.base.ParametersUtils;
import com.welsaren.tanbei.common.base.session.Session;
import com.welsaren.tanbei.common.base.utils.AppConstants;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

/**
 * API网址构造工厂
 */
public class UrlFactory {

    /**
     * API密匙
     */
    public static String API_SECRET;

    /**
     * Sorted by key, so getUrl writes keys in alphabetical order. setParam never inserts a null or
     * empty name.
     */
    private TreeMap<String, String> params;
    /**
     * Holds userSecret only for buildWithUser with a logged-in session; callers read it through
     * getSignMap.
     */
    private TreeMap<String, String> signMap;
    /**
     * Merged beneath params by getParams, so params wins when both have the same key.
     */
    private TreeMap<String, Object> noSignParam;
    /**
     * Raw service string. A leading slash makes it a URL path; anything else is sent as the
     * service query parameter.
     */
    private String mService;

    /**
     * 私有构造函数
     *
     * @param isNeedRegister 是否需要UserToken
     */
    private UrlFactory(boolean isNeedRegister) {
        // Orders keys by String.compareTo, giving ordinary lexical order.
        params = new TreeMap<>((obj1, obj2) -> {
            if (obj1 != null && obj2 != null) {
                String sign1 = obj1;
                String sign2 = obj2;
                return sign1.compareTo(sign2);
            }
            return 0;

        });
        signMap = new TreeMap<>((obj1, obj2) -> {
            if (obj1 != null && obj2 != null) {
                String sign1 = obj1;
                String sign2 = obj2;
                return sign1.compareTo(sign2);
            }
            return 0;

        });


        noSignParam = new TreeMap<>();

        // Runs in the constructor, so every factory carries the base parameters before any caller
        // adds its own.
        initBaseParams(isNeedRegister);
    }

    public TreeMap<String, String> getSignMap() {
        return signMap;
    }

    public UrlFactory setParam(String paramName, int paramValue) {
        return setParam(paramName, String.valueOf(paramValue));
    }

    public UrlFactory setParam(String paramName, long paramValue) {
        return setParam(paramName, String.valueOf(paramValue));
    }

    public UrlFactory setParam(String paramName, double paramValue) {
        return setParam(paramName, String.valueOf(paramValue));
    }

    public UrlFactory setParam(String paramName, boolean paramValue) {
        return setParam(paramName, String.valueOf(paramValue));
    }

    /**
     * An empty or null name is ignored. A null or empty value is stored as "", and name and value
     * are both trimmed, so setParam(" page ", " 2 ") stores page=2. Setting a name again
     * overwrites the old value.
     */
    public UrlFactory setParam(String paramName, String paramValue) {
        if (!TextUtils.isEmpty(paramName)) {
            if (TextUtils.isEmpty(paramValue)) {
                paramValue = "";
            }
            params.put(paramName.trim(), paramValue.trim());
        }
        return this;
    }

    /**
     * 设置返回值,分割
     *
     * @param fields 返回字段 逗号分隔
     */
    public void setFields(String fields) {
        setParam(ApiConfig.FIELDS, fields);
    }

    /**
     * 设置返回值,分割
     *
     * @param fields 返回字段
     */
    public void setFields(String... fields) {
        // Joins with commas, then drops the trailing comma: ("id", "name") becomes "id,name", and
        // no arguments give "".
        StringBuilder field = new StringBuilder();
        for (String f : fields) {
            field.append(f);
            field.append(",");
        }
        String fieldsStr = field.toString();
        fieldsStr = fieldsStr.isEmpty() ? fieldsStr : fieldsStr.substring(0, fieldsStr.length() - 1);
        setParam(ApiConfig.FIELDS, fieldsStr);
    }

    public <T> void setFields(Class<T> t) {
        StringBuilder field = new StringBuilder();
        // Includes private and static fields, and Java does not guarantee their order.
        Field[] fields = t.getDeclaredFields();
        if (fields != null) {
            for (Field f : fields) {
                field.append(f.getName());
                field.append(",");
            }
            String fieldsStr = field.toString();
            fieldsStr = fieldsStr.isEmpty() ? fieldsStr : fieldsStr.substring(0, fieldsStr.length() - 1);
            setParam(ApiConfig.FIELDS, fieldsStr);
        }
    }

    /**
     * 获取Service名称
     *
     * @return
     */
    public String getService() {
        return mService;
    }

    /**
     * An empty service is ignored and any earlier one is kept. A service starting with "/" is used
     * only as a path, so it is not added as a parameter.
     */
    public void setService(String service) {
        if (TextUtils.isEmpty(service)) {
            return;
        }
        this.mService = service;
        if (!service.startsWith("/")) {
            setParam(ApiConfig.SERVICE, service);
        }
    }

    public String getHttpUrl(String url) {
        return getUrl(getHttpPrefix(url));
    }

    public String getHttpsUrl(String url) {
        return getUrl(getHttpsPrefix(url));
    }

    public String getHttpPrefix(String url) {
        if (TextUtils.isEmpty(mService)) {
            throw new IllegalArgumentException("参数异常，请设置service");
        }

        if (!TextUtils.isEmpty(url)
                && (!url.startsWith("http") && !url.startsWith("https"))) {
            url = "http".concat("://").concat(url);
        }
        final String splitStr = "/";
        if (mService.startsWith(splitStr)) {
            String prefix = mService;
            if (!TextUtils.isEmpty(url)) {
                url = url.concat(prefix);
            } else {
                url = ApiConfig.getInstance().getApihttpHost().concat(prefix);
            }
        } else {
            String prefix = ApiConfig.getInstance().getApiUrlSuffix();
            if (!TextUtils.isEmpty(url)) {
                url = url.concat(prefix);
            } else {
                url = ApiConfig.getInstance().getApihttpHost().concat(prefix);
            }
        }
        return url;
    }

    public String getHttpsPrefix(String url) {
        if (TextUtils.isEmpty(mService)) {
            throw new IllegalArgumentException("参数异常，请设置service");
        }

        if (!TextUtils.isEmpty(url)
                && (!url.startsWith("http") && !url.startsWith("https"))) {
            url = "https".concat("://").concat(url);
        }
        final String splitStr = "/";
        if (mService.startsWith(splitStr)) {
            String prefix = ApiConfig.getInstance().getSourceRestUrlPrefix();
            prefix = prefix + mService;
            if (!TextUtils.isEmpty(url)) {
                url = url.concat(prefix);
            } else {
                url = ApiConfig.getInstance().getRestHttpsHost().concat(prefix);
            }

        } else {
            String prefix = ApiConfig.getInstance().getApiUrlSuffix();
            if (!TextUtils.isEmpty(url)) {
                url = url.concat(prefix);
            } else {
                url = ApiConfig.getInstance().getRestHttpsHost().concat(prefix);
            }
        }
        return url;
    }

    public String getUrl(String url) {
        StringBuilder builder = new StringBuilder();
        Set<Entry<String, String>> set = params.entrySet();
        Iterator<Entry<String, String>> iterator = set.iterator();
        builder.append(url);
        while (iterator.hasNext()) {
            Entry<String, String> entry = iterator.next();
            Object key = entry.getKey();
            Object value = entry.getValue();
            if (key.toString().equals("userSecret")) {
                continue;
            }

            try {
                builder.append("&").append(key).append("=")
                        .append(URLEncoder.encode(String.valueOf(value), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                builder.append("&").append(key).append("=")
                        .append(value);

            }
        }
        String postUrl = builder.toString();
        if (!TextUtils.isEmpty(postUrl)) {
            postUrl = builder.toString().replaceFirst("&", "?");
        }
        return postUrl;
    }

    /**
     * When noSignParam is empty the live params map is returned, so changes to it affect this
     * factory. Otherwise a new merged copy is returned.
     */
    public TreeMap<String, String> getParams() {
        if (!noSignParam.isEmpty()) {
            TreeMap tempMap = new TreeMap(noSignParam);
            tempMap.putAll(params);
            return tempMap;
        }
        return params;
    }

    /**
     * 获取请求Timestamp参数
     *
     * @return Timestamp参数
     */
    public String getTimestampParam() {
        // The timestamp is stored as a String because setParam(long) converts it.
        Map postMap = getParams();
        return (String) postMap.get(ApiConfig.TIMESTAMP);
    }


    /**
     * 不传UserToken
     */
    public static UrlFactory build() {
        // Base parameters only; no user token, even when logged in.
        return new UrlFactory(Boolean.FALSE);
    }

    /**
     * 传UserToken
     */
    public static UrlFactory buildWithUser() {
        // Adds userToken to the query and userSecret to the signing map, but only if a session is
        // logged in.
        return new UrlFactory(Boolean.TRUE);
    }

    /**
     * 设置基础参数
     *
     * @param isNeedRegister 是否需要UserToken
     */
    private void initBaseParams(boolean isNeedRegister) {
        // The timestamp is taken once, when the factory is built, not when its URL is built.
        setParam(ApiConfig.APP_NAME, AppConstants.appName);
        setParam(ApiConfig.APP_VERSION, AppConstants.appVersion);
        setParam(ApiConfig.DID, AppConstants.deviceId);
        setParam(ApiConfig.API_KEY, AppConstants.apiKey);
        setParam(ApiConfig.TIMESTAMP, ParametersUtils.getExactlyCurrentTime());
        if (isNeedRegister && Session.isLogin()) {
            setParam(ApiConfig.USER_TOKEN, Session.userToken());
            signMap.put(ApiConfig.USER_SECRET, Session.userSecret());
        }
    }
}
