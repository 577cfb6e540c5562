/*
 * String helpers for URLs: pulling out the host and scheme, spotting an IPv4 address, appending a
 * minute-resolution timestamp parameter, reading one of two query keys, and concatenating map
 * values in sorted key order. On null or empty input, host and scheme return "", the IP check
 * returns false, the timestamp returns the input unchanged and the join returns null.
 */
package com.welsaren.tanbei.common.base.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.welsaren.tanbei.common.base.log.TraceLog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 在url后追加时间戳的工具类
 *
 */
public class UrlUtils {

    public static String getHost(String url) {
        String host = "";
        if (url == null || url.trim().equals("")) {
            return host;
        }
        try {
            // The lookbehind also allows an empty match, so "//" is not required. The first run of
            // dot-joined word characters wins, and a port or path stops it, so a.b.com:8080/x
            // yields a.b.com.
            Pattern p = Pattern.compile("(?<=//|)((\\w)+\\.)+\\w+");
            Matcher matcher = p.matcher(url);
            if (matcher.find()) {
                host = matcher.group();
            }
        } catch (Exception e) {
            TraceLog.error(UrlUtils.class, "getHost error", e);
        }
        return host;
    }

    public static String getScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String scheme = "";
        try {
            int idx = url.indexOf("://");
            if (idx < 4) {
                return "";
            }
            scheme = url.substring(0, idx);
        } catch (Exception e) {
            TraceLog.error(UrlUtils.class, "getHost error", e);
        }
        return scheme;
    }

    public static boolean isIpAddress(String value) {
        boolean ipAddress = false;
        try {
            if (value != null) {
                Pattern pattern = Pattern
                        .compile("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}");
                Matcher m = pattern.matcher(value);
                // find matches anywhere in the string, so an address with text around it still
                // counts. The first octet must be 1 to 255 and the other three 0 to 255.
                ipAddress = m.find();
            }
        } catch (Exception e) {
            TraceLog.error(UrlUtils.class, e);
        }
        return ipAddress;
    }

    /**
     * 追加当前时间戳到指定链接
     */
    public static String appendH5Time(String url) {
        if (url == null || url.length() == 0) {
            return url;
        }

        StringBuffer sb = new StringBuffer(url);
        if (!url.contains("?")) {
            sb.append("?");
        }
        sb.append("&").append("h5time=").append(formatNow());
        return sb.toString();
    }

    public static String getQueryParameter(Uri uri, String key1, String key2) {
        String result = uri.getQueryParameter(key1);
        if (result == null) {
            result = uri.getQueryParameter(key2);
        }
        return result;
    }

    /**
     * 格式化当前时间
     */
    public static String formatNow() {
        // The result is twelve digits from yyyyMMddHHmm. If formatting fails, the raw millisecond
        // count is returned.
        long currentTimeMillis = System.currentTimeMillis();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
            return format.format(new Date(currentTimeMillis));
        } catch (Exception e) {
            return String.valueOf(currentTimeMillis);
        }
    }


    /**
     * 对键据进行自然递增，然后拼接值的字符串
     */
    public static String joinSortedValues(Map<String, String> params) {
        if (params == null || params.size() == 0) {
            return null;
        }

        String[] sortedKeys = params.keySet().toArray(new String[params.size()]);

        Arrays.sort(sortedKeys);

        StringBuilder sb = new StringBuilder(32);
        for (String key : sortedKeys) {
            // A null value appends the text "null". Values join with no separator, so {b=2, a=1}
            // gives "12".
            sb.append(params.get(key));
        }
        return sb.toString();
    }
}
