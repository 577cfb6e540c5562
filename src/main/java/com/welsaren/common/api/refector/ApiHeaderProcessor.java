/*
 * Adds the caller's headers and an Authorization signature during the header step. The parameters
 * to sign come from dataMap for a POST, or are parsed out of the URL's query string for a GET.
 * Their values are joined in sorted key order and signed natively with a secret built from the app
 * secret and, when the parameters carry userToken, a user secret. Any failure while signing is
 * printed and the step still returns true, so the request goes out without an Authorization
 * header.
 */
package com.welsaren.common.api.refector;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.welsaren.tanbei.common.base.NativeSign;
import com.welsaren.tanbei.common.base.session.Session;
import com.welsaren.tanbei.common.base.utils.AppConstants;
import com.welsaren.tanbei.common.base.utils.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 处理基础请求头和验签的逻辑
 *
 */
public class ApiHeaderProcessor extends IApiStepProcess {

    /**
     * The map is sorted so that joinSortedValues sees a stable key order. The comparator returns 0
     * whenever either side is null, so a null key compares equal to any key and overwrites that
     * entry instead of adding a new one.
     */
    private TreeMap<String, String> mParams = new TreeMap<String, String>((lhs, rhs) -> {
        if (lhs == null || rhs == null)
            return 0;
        return String.valueOf(lhs).compareTo(String.valueOf(rhs));
    });

    @Override
    public boolean execute2() {
        if (!checkParamValidate()) return false;
        proccessModel.runStep = ApiConstants.STEP_TYPE_HEADER;

        // Headers with a null key are skipped; null values are passed through to addHeader
        // unchanged.
        if(paramModel.headers != null && !paramModel.headers.isEmpty()){
            Iterator<Map.Entry<String, String>> it = paramModel.headers.entrySet().iterator();
            while(it.hasNext()){
                Map.Entry<String, String> entry = it.next();
                if(entry.getKey() != null) {
                    proccessModel.request.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }

        if(paramModel.isPost){
            // This swaps in the caller's own dataMap, the same map the body step encodes, so the
            // field's null-tolerant comparator is no longer used. dataMap may be null here, and
            // getUserSecret handles a null map.
            mParams = paramModel.dataMap;
        } else {
            // Parsed pairs go into the existing field map, which is not cleared first, so a second
            // run on the same instance still sees the earlier keys.
            splitQuery(proccessModel.url);
        }

        try {
            //拼接url里的参数
            String requestParam = UrlUtils.joinSortedValues(mParams);
            String userSecret = getUserSecret(mParams,paramModel.signMap);
            // With app secret "K" and user secret "U" the signing secret is "K#*U"; with no user
            // secret it is just "K".
            String secret = getSecret(AppConstants.apiSecret, userSecret);
            String signature = NativeSign.makeSign(paramModel.context, secret, requestParam);
            // When makeSign returns null, no Authorization header is added.
            if (signature != null) {
                proccessModel.request.addHeader("Authorization", "OAuth apiSign="+signature);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * A user secret is used only when the parameters contain userToken. The logged-in session's
     * secret wins; otherwise the value comes from signMap's "userSecret" key. If signMap is null
     * at that point, the NullPointerException is caught in execute2 and no signature is added.
     */
    private String getUserSecret(Map<String, String> mParams, Map<String, String> signMap) {
        if(mParams != null && !mParams.isEmpty() && mParams.containsKey("userToken")){
            if(Session.isLogin()){
                return Session.userSecret();
            } else if (signMap.containsKey("userSecret")){
                return signMap.get("userSecret");
            }
        }
        return null;
    }

    private String getSecret(String key, String userToken) {
        if (TextUtils.isEmpty(userToken)) {
            return key;
        } else {
            String secret = new StringBuilder(32).append(key).append("#*").append(userToken).toString();
            return secret;
        }
    }

    /**
     * Returns the hashCode of the first signing certificate's Signature object, or 0 when the
     * lookup throws or no signature is present.
     */
    private int getSignHash(Context context) {
        int hash = 0;
        PackageInfo info;

        try {
            info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] sigs = info.signatures;
            if (sigs != null && sigs.length > 0) {
                hash = sigs[0].hashCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hash;
    }

    /**
     * Only the text after the first "?" is parsed, and only when "?" is not the first character.
     * Example "/a?x=1&y=&z" gives x→"1", y→null, z→null. A pair whose "=" is at index 0, such as
     * "=5", is kept raw as the key "=5". Empty keys from input like "&&" are skipped.
     */
    public void splitQuery(String url) {
        String query = null;
        if (!TextUtils.isEmpty(url)) {
            if (url.indexOf("?") > 0) {
                query = url.substring(url.indexOf("?") + 1);
            }
        }
        if (query == null) return;

        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            try {
                String key = null;
                String value = null;
                if (idx > 0) {
                    key = URLDecoder.decode(pair.substring(0, idx), "UTF-8");
                } else {
                    key = pair;
                }
                if (idx > 0 && pair.length() > idx + 1) {
                    value = URLDecoder.decode(pair.substring(idx + 1), "UTF-8");
                }

                if (!key.isEmpty()) {
                    mParams.put(key, value);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
