/*
 * Copies the configured headers onto the request, then gathers the parameters to sign: signParams
 * from config, or the query string parsed from the URL. It adds an Authorization header built by
 * NativeSign.makeSign from the sorted parameter values and a key. The key is
 * AppConstants.apiSecret, extended with "#*" and a second secret when the parameters carry
 * userToken. Signing errors are printed and swallowed, so the step returns true whether or not the
 * header was added.
 */
package com.welsaren.common.api.refector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.welsaren.tanbei.common.base.NativeSign;
import com.welsaren.tanbei.common.base.session.SessionManager;
import com.welsaren.tanbei.common.base.utils.AppConstants;
import com.welsaren.tanbei.common.base.utils.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.TreeMap;

public class SignatureProcess extends IApiStepProcess {
    /**
     * Sorted by key with String compareTo, so the values are joined in a fixed order. A null key
     * compares as equal to any key.
     */
    private TreeMap<String, String> signParams = new TreeMap<>((s1, s2) -> {
        if (s1 == null || s2 == null) return 0;
        return String.valueOf(s1).compareTo(String.valueOf(s2));
    });

    @Override
    public boolean execute2() {
        if (!isReady()) {
            return false;
        }
        // Step 1, before the body steps that set 2.
        requestState.processStep = 1;
        //获取所有Header
        Map<String, String> headers = requestConfig.headers;
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Entries with a null key are skipped.
                if (entry.getKey() != null) {
                    requestState.callBuilder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }

        //获取所有参数
        ApiRequest.RequestConfig requestParams = this.requestConfig;
        if (requestParams.useSignParams) {
            // The config's map replaces this step's own sorted map for the rest of the run.
            signParams = requestParams.signParams;
        } else {
            // Otherwise the URL's query string is added to the step's own map; a URL without '?'
            // adds nothing.
            parseQueryParams(requestState.url);   //解析出相关参数值
        }
        //接口签名: 由排序后的参数拼接串与密钥(业务接口秘钥 + "#*" + 用户密钥)生成
        try {
            String joinStr = UrlUtils.joinSortedValues(signParams);
            String userSecureKey = resolveAuthSecret(signParams, requestParams.formParams);
            // With apiSecret A and a second secret S, the key becomes "A#*S"; with no second
            // secret it stays A.
            userSecureKey = joinWithSecret(AppConstants.apiSecret, userSecureKey);

            // If makeSign returns null, no Authorization header is added and the request continues
            // unsigned.
            String signResult = NativeSign.makeSign(requestParams.context, userSecureKey, joinStr);
            if (signResult != null) {
                requestState.callBuilder.addHeader("Authorization", "OAuth apiSign=" + signResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 为签名拼接第二个关键的密钥值
     */
    private String resolveAuthSecret(Map<String, String> signParams, Map<String, String> formParams) {
        // A second secret is looked up only when the signed parameters contain userToken.
        if (signParams != null && !signParams.isEmpty() && signParams.containsKey("userToken")) {
            //如果用户已登录,则使用登录会话提供的值
            if (SessionManager.isLogin()) {
                return SessionManager.getMobile();
            }
            //否则判断用户密钥是否存在: 存在则使用用户密钥值作为第二密钥拼接
            else if (formParams.containsKey("userSecret")) {
                return formParams.get("userSecret");
            }
        }
        return null;
    }

    private String joinWithSecret(String key, String secondKey) {
        // A null or empty second secret leaves the key unchanged.
        if (TextUtils.isEmpty(secondKey)) return key;
        StringBuilder builder = new StringBuilder(32);
        builder.append(key).append("#*").append(secondKey);
        return builder.toString();
    }

    /**
     * 获取应用签名证书的hashCode
     */
    @SuppressLint("PackageManagerGetSignatures")
    private int getSigningCertHash(Context context) {
        // Returns the hashCode of the first signing certificate, or 0 when there are none or the
        // lookup fails.
        try {
            Signature[] signs = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if(signs != null && signs.length > 0) {
                return signs[0].hashCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void parseQueryParams(String pathParams) {
        // indexOf > 0 needs text before the '?'. "/a?x=1" yields "x=1", while "?x=1" adds nothing.
        if (!TextUtils.isEmpty(pathParams) && pathParams.indexOf("?") > 0) {
            pathParams = pathParams.substring(pathParams.indexOf("?") + 1);
        } else {
            pathParams = null;
        }
        String signParamsStr = pathParams;
        if (signParamsStr == null) {
            return;
        }
        String[] params = signParamsStr.split("&");
        for (String param : params) {
            int splitIndex = param.indexOf("=");
            try {
                // A pair without '=', or with '=' first, keeps its raw, undecoded text as the key.
                // "flag" gives key flag with value null, and "=v" gives key "=v" with value null.
                String key = splitIndex > 0 ? URLDecoder.decode(param.substring(0, splitIndex), "UTF-8") : param;
                // An empty value such as "k=" becomes null, not "". A malformed escape like "%zz"
                // makes URLDecoder throw IllegalArgumentException, which the catch below does not
                // handle.
                String value = splitIndex > 0 && param.length() > splitIndex + 1 ? URLDecoder.decode(param.substring(splitIndex + 1), "UTF-8") : null;
                // Skips empty segments, such as the one in "a=1&&b=2".
                if (key.isEmpty()) {
                    continue;
                }
                // A repeated key keeps only its last value.
                signParams.put(key, value);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
