/*
 * Static helpers that send HTTP requests by passing a URL, headers, timeouts and parameters on to
 * ApiClient and returning the response as a string. The convenience overloads fill in defaults and
 * funnel into two calls. requestWithTimeout ends in ApiClient.requestWithTimeouts with no headers,
 * and requestWithParams ends in ApiClient.postWithBody with no body. Also kept here are a
 * per-network timeout table, the lookup that reads it, and a check for a response whose code field
 * is 99503.
 */
package com.welsaren.common.http;

import android.content.Context;
import android.text.TextUtils;

import com.welsaren.common.api.refector.ApiClient;
import com.welsaren.common.utils.NetworkHelper;
import com.welsaren.tanbei.common.base.log.TraceLog;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ApiRequest {

    /**
     * 默认超时
     */
    public static final int DEFAULT_TIMEOUT = 15000;

    /**
     * 根据网络状态调整超时参数
     */
    private static final HashMap<String, Integer> NETWORK_TIMEOUTS = new HashMap<>();

    static {
        // Timeouts are keyed by the labels NetworkHelper uses for network types; any type missing
        // from this table falls back to DEFAULT_TIMEOUT in getTimeout.
        NETWORK_TIMEOUTS.put(NetworkHelper.NETWORK_WIFI_LABEL, 10000);
        NETWORK_TIMEOUTS.put(NetworkHelper.NETWORK_2G_LABEL, 20000);
        NETWORK_TIMEOUTS.put(NetworkHelper.NETWORK_3G_LABEL, 15000);
        NETWORK_TIMEOUTS.put(NetworkHelper.NETWORK_4G_LABEL, 10000);
    }

    protected Context context;

    public ApiRequest(Context context) {
        this.context = context;
    }

    public static String requestWithHeaders(Context context, String url, Map<String,String> headers, int connectTimeout,
                                      int readTimeout, TreeMap<String, String> param) throws Exception {
        return ApiClient.requestWithTimeouts(context, url, headers, connectTimeout, readTimeout, param);
    }

    /**
     * 请求，无参数
     */
    public static String requestWithoutParams(Context context, final String url) throws Exception {
        return ApiClient.requestSimple(context, url);
    }

    /**
     * post请求，带body
     */
    public static String postWithBody(Context context, String url, TreeMap<String, String> header, String body, Map<String,String> headers, int connectTimeout,
                                int readTimeout, TreeMap<String,String> param) throws Exception {

        RequestBody requestBody = null;

        // An empty or null body sends a null RequestBody; if building it throws, the error is
        // logged and the request still goes out with a null body.
        if(!TextUtils.isEmpty(body)) {

            try {
                requestBody = RequestBody.create(MediaType.parse("text/plain"), body);
            } catch (Exception e) {
                TraceLog.error(ApiRequest.class, e);
            }
        }

        return ApiClient.postWithBody(context, url, header, requestBody, headers, connectTimeout, readTimeout, param);
    }


    /**
     * 普通请求，发送请求，无参数
     */
    public static String requestSimple(Context context, String url) throws Exception {
        // Passes DEFAULT_TIMEOUT as the connect timeout, 1 as the read timeout and no extra
        // parameters.
        return requestWithTimeout(context, url, DEFAULT_TIMEOUT, 1, null);
    }

    /**
     * 发送请求，header带参数
     */
    public String request(Context context, String url, final TreeMap<String, String> extraHeaders, final TreeMap<String, String> extraParams) throws Exception {
        // extraHeaders goes to requestWithParams as its params argument, which postWithBody passes
        // on as the header map; the separate headers map and the body are null.
        return requestWithParams(context, url, extraHeaders, DEFAULT_TIMEOUT, 1, extraParams);
    }
    
    /**
     * 发送请求，附加参数
     * @param connTimeout 连接超时时间
     * @param readTimeout 读取超时时间
     * @param extraParams 需要添加的参数
     */
    public static String requestWithTimeout(Context context, String url, int connTimeout, int readTimeout, TreeMap<String, String> extraParams) throws
            Exception {
        return requestWithHeaders(context, url, (Map) null, connTimeout, readTimeout, extraParams);
    }

    /**
     * 发送请求，body带参数
     */
    public static String requestWithParams(Context context, String url, TreeMap<String, String> params, int connTimeout, int readTimeout,
        TreeMap<String, String> extraParams) throws Exception {
        return postWithBody(context, url, params, (String) null, (Map) null, connTimeout, readTimeout, extraParams);
    }

    /**
     * 忽略指定Url的某个tag
     */
    protected String requestIgnoringTag(final Context context, final String url, final String tag) throws Exception {
        return requestSimple(context, url);
    }

    /**
     * 发送请求，带对象参数
     */
    public static String requestWithObjects(Context context, String url, TreeMap<String,Object> params) throws Exception {
        return ApiClient.postJsonRequest(context, url, params);
    }

    // 99503 pattern
    private static final Pattern CODE_503_PATTERN = Pattern.compile("([\"|']){0,1}code\\1{0,1}[\\t\\n\\s\\r]*:[\\t\\n\\s\\r]*([\"|']){0,1}99503\\2{0,1}");

    private static boolean isResponse503(String result) {
        if (TextUtils.isEmpty(result)) {
            return false;
        }

        try {
            // The regex is a cheap pre-check before parsing: it accepts code and 99503 with or
            // without quotes and with whitespace around the colon. Only the top-level code field
            // is then read. A match inside a nested object gives false, and so do a missing code
            // or text that is not JSON, the last two through the logged exception.
            Matcher matcher = CODE_503_PATTERN.matcher(result);
            if (matcher == null || !matcher.find()) {
                return false;
            }
            JSONObject jsonObject = new JSONObject(result);
            if("99503".equals(jsonObject.getString("code"))){
                return true;
            }
        } catch (Exception e) {
            TraceLog.error(ApiRequest.class, "isResponse503", e);
        }

        return false;

    }

    /**
     * 根据网络类型获得超时时间参数
     */
    private static int getTimeout(Context context, int timeout) {
        Integer netTimeout = DEFAULT_TIMEOUT;
        try {
            // A timeout at or below DEFAULT_TIMEOUT is replaced by the network's value, e.g. 5000
            // on 2G becomes 20000 and on Wi-Fi 10000; a larger one such as 30000 is kept as given.
            // If the lookup throws, the error is logged and DEFAULT_TIMEOUT is returned.
            if (timeout <= DEFAULT_TIMEOUT) {
                netTimeout = NETWORK_TIMEOUTS.get(NetworkHelper.getNetworkType(context));
                if (netTimeout == null) {
                    netTimeout = DEFAULT_TIMEOUT;
                }
            } else {
                netTimeout = timeout;
            }
        } catch (Exception e) {
            TraceLog.error(ApiRequest.class, e);
        }
        return netTimeout;
    }
}
