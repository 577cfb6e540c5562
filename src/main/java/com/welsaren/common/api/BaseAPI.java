/*
 * Static helpers for GET, POST and upload requests that hand the real work to BaseAPIRefector. The
 * short overloads fill in defaults (REQUEST_TIMEOUT, one attempt, no headers or body) and pass
 * down to the fuller forms. POST helpers can wrap an optional string as a text/plain body. Two
 * private helpers hold extra logic: one checks a response body for a code value of 99503, and one
 * picks a timeout from the current network type.
 */
package com.welsaren.common.api;

import android.content.Context;
import android.text.TextUtils;

import com.welsaren.common.api.refector.BaseAPIRefector;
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

public class BaseAPI {
    /**
     * Default timeout used by the short overloads, and the cutoff in getApiTimeout below which the
     * network table decides.
     */
    public static final int REQUEST_TIMEOUT = 15 * 1000; //毫秒为单位
    /**
     * Per-network timeouts in milliseconds, keyed by the network type strings from NetworkHelper.
     */
    private static final HashMap<String, Integer> timeOutMap = new HashMap<String, Integer>();
    /**
     * Matches a code key, quoted or not, then optional whitespace, a colon and 99503, quoted or
     * not. For example it finds {"code":"99503"} and also code : 99503.
     */
    private static final Pattern sPatternJsonCode = Pattern.compile("([\"|']){0,1}code\\1{0,1}[\\t\\n\\s\\r]*:[\\t\\n\\s\\r]*([\"|']){0,1}99503\\2{0,1}");

    static {
        // Timeouts in ms: WiFi 10000, 2G 20000, 3G 15000, 4G 10000. Any other network type string
        // misses the map.
        timeOutMap.put(NetworkHelper.NETWORK_WIFI_LABEL, 10 * 1000);
        timeOutMap.put(NetworkHelper.NETWORK_2G_LABEL, 20 * 1000);
        timeOutMap.put(NetworkHelper.NETWORK_3G_LABEL, 15 * 1000);
        timeOutMap.put(NetworkHelper.NETWORK_4G_LABEL, 10 * 1000);
    }

    protected Context context;

    public BaseAPI(Context context) {
        this.context = context;
    }

    /**
     * Get接口请求
     *
     * @param context    {@link Context}
     * @param url        接口地址
     * @param timeOut    请求超时时间
     * @param maxRetry   请求失败时重试的次数，如果为1，表示执行一次不重试
     * @param mSignatrue 用于签名的参数
     * @return
     * @throws Exception
     */
    public static String doGet(Context context, String url, int timeOut, int maxRetry, TreeMap<String, String> mSignatrue) throws Exception {
        // Headers are passed as null; the header-taking overload below does the rest.
        return doGet(context, url, null, timeOut, maxRetry, mSignatrue);
    }

    public static String doGet(Context context, String url, Map<String, String> header,
                               int timeOut, int maxRetry, TreeMap<String, String> mSignatrue) throws Exception {

        // Every GET variant in this class, except doGetNoSign, ends at this call.
        return BaseAPIRefector.doGet(context, url, header, timeOut, maxRetry, mSignatrue);
    }

    public static String doPostTextPlainContent(Context context, String url, TreeMap<String, String> params,
                                                String content, Map<String, String> heads,
                                                int timeout, int maxRetry, TreeMap<String, String> mSignatrue) throws Exception {
        // The body stays null when content is null or empty, or when creating it throws. The error
        // is only logged and the POST still goes out without a body.
        RequestBody requestBody = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                requestBody = RequestBody.create(MediaType.parse("text/plain"), content);
            } catch (Exception e) {
                TraceLog.error(BaseAPI.class, e);
            }
        }
        // Parameters, optional body, headers and signing map all go to the shared POST routine.
        return BaseAPIRefector.doPost(context, url, params, requestBody, heads, timeout, maxRetry, mSignatrue);
    }

    /**
     * Get接口请求
     *
     * @param context {@link Context}
     * @param url     无需任何参数
     * @return
     * @throws Exception
     */
    public static String doGet(Context context, String url) throws Exception {
        // Uses the 15000 ms default, maxRetry 1 (one attempt, per the javadoc above) and no
        // signing parameters.
        return doGet(context, url, REQUEST_TIMEOUT, 1, null);
    }

    /**
     * Takes a separate path in BaseAPIRefector rather than the signed doGet chain.
     */
    public static String doGetNoSign(Context context, String url) throws Exception {
        return BaseAPIRefector.doGetNoSign(context, url);
    }

    /**
     * Post接口请求
     *
     * @param context    {@link Context}
     * @param url        接口地址
     * @param params     请求参数
     * @param mSignatrue 用于签名的参数
     * @return
     * @throws Exception
     */
    public String doPost(Context context, String url, TreeMap<String, String> params, TreeMap<String, String> mSignatrue) throws Exception {
        // An instance method, but it uses the context argument rather than the stored field and
        // delegates to the static overload.
        return doPost(context, url, params, REQUEST_TIMEOUT, 1, mSignatrue);
    }

    /**
     * Post接口请求
     *
     * @param context    {@link Context}
     * @param url        接口地址
     * @param params     请求参数
     * @param timeOut    请求超时时间
     * @param maxRetry   请求失败时重试的次数，如果为1，表示执行一次不重试
     * @param mSignatrue 用于签名的参数
     * @return
     * @throws Exception
     */
    public static String doPost(Context context, String url, TreeMap<String, String> params,
                                int timeOut, int maxRetry, TreeMap<String, String> mSignatrue) throws Exception {
        // Passes no text content and no headers, so the request goes out with a null body.
        return doPostTextPlainContent(context, url, params, null, null, timeOut, maxRetry, mSignatrue);
    }

    /**
     * Get接口请求
     *
     * @param context {@link Context}
     * @param url     无需任何参数
     * @return
     * @throws Exception
     */
    protected String doGet(Context context, String url, String param) throws Exception {
        // Forwards only context and url, so the request uses the default timeout and a single
        // attempt.
        return doGet(context, url);
    }

    /**
     * Post接口请求
     *
     * @param context   {@link Context}
     * @param url       接口地址
     * @param mapParams 请求参数
     * @return
     * @throws Exception
     */
    public static String doUpload(Context context, String url, TreeMap<String, Object> mapParams) throws Exception {
        // Values are Objects rather than Strings, so the refector can receive non-string parts for
        // the upload.
        return BaseAPIRefector.doUpload(context, url, mapParams);
    }

    /**
     * The regex serves as a cheap first pass, and the JSON is parsed only on a match. The result
     * is true only when the top-level "code" reads as "99503". Android's org.json getString also
     * turns a numeric 99503 into that string. A missing key or malformed JSON is logged and gives
     * false.
     */
    private static boolean isResponse503(String result) {
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        try {
            Matcher matcher = sPatternJsonCode.matcher(result);
            if (matcher != null) {
                if (matcher.find()) {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("99503".equals(jsonObject.getString("code")))
                        return true;
                }

            }

        } catch (Exception e) {
            TraceLog.error(BaseAPI.class, "isResponse503", e);
        }
        return false;
    }

    /**
     * A request of 15000 ms or less is replaced by the table value for the current network. For
     * example, 5000 on 2G gives 20000, and 5000 on an unlisted type gives 15000. A request above
     * 15000 is kept, so 30000 stays 30000. If the lookup throws, the result is 15000.
     */
    private static int getApiTimeout(Context context, int timeOut) {
        int timeout = REQUEST_TIMEOUT;
        try {
            if (timeOut <= REQUEST_TIMEOUT) {
                String netType = NetworkHelper.getNetworkType(context);
                Integer value = timeOutMap.get(netType);
                if (value != null)
                    timeout = value.intValue();
            } else {
                timeout = timeOut;
            }

        } catch (Exception e) {
            TraceLog.error(BaseAPI.class, e);
        }
        return timeout;
    }

}
