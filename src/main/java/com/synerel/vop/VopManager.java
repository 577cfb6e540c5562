package com.synerel.vop;

import com.synerel.vop.beans.Configure;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs open platform calls. The sign is the upper-case hex HMAC-MD5, keyed with the app secret,
 * of the system parameters sorted by name and written as name+value, followed by the business
 * data. The secret itself is never sent.
 */
public class VopManager {

    private VopManager() {
    }

    /**
     * The call's URL: base URL plus service, method, version, timestamp, format, appKey and sign
     * as query parameters.
     */
    public static String getSignUrl(Configure configure) throws Exception {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("service", configure.getService());
        params.put("method", configure.getMethod());
        params.put("version", configure.getVersion());
        params.put("timestamp", configure.getTimestamp());
        params.put("format", configure.getFormat());
        params.put("appKey", configure.getAppKey());

        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            text.append(entry.getKey()).append(nonNull(entry.getValue()));
        }
        text.append(nonNull(configure.getBusinessData()));
        params.put("sign", sign(text.toString(), nonNull(configure.getAppSecrect())));

        StringBuilder url = new StringBuilder(configure.getUrl());
        char separator = configure.getUrl().indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            url.append(separator).append(entry.getKey()).append('=').append(encode(entry.getValue()));
            separator = '&';
        }
        return url.toString();
    }

    private static String sign(String text, String secret) throws Exception {
        Mac mac = Mac.getInstance("HmacMD5");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
        byte[] digest = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(nonNull(value), "UTF-8");
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
