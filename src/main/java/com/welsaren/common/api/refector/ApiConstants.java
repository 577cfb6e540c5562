/*
 * Shared constants for the request pipeline. They hold network type labels, step numbers that each
 * processor writes into runStep before it works, send-flag values, per-network timeouts in
 * milliseconds, and a pattern that spots a body code of 99503.
 */
package com.welsaren.common.api.refector;

import java.util.HashMap;
import java.util.regex.Pattern;

public class ApiConstants {
    /**
     * 网络类型 WIFI
     */
    public static String NETWORT_WIFI = "WIFI";
    /**
     * 网络类型 2G
     */
    public static String NETWORT_2G = "2G";
    /**
     * 网络类型 3G
     */
    public static String NETWORT_3G = "3G";
    /**
     * 网络类型 4G
     */
    public static String NETWORT_4G = "4G";
    /**
     * 网络未连接
     */
    public static final int STEP_TYPE_NOCONECTION = 0;

    /**
     * 过程网络请求前阶段 1
     */
    public static final int STEP_TYPE_HEADER = 1;

    /**
     * 过程网络请求前阶段 2
     */
    public static final int STEP_TYPE_BODY = 2;

    /**
     * 过程网络请求前阶段 3
     */
    public static final int STEP_TYPE_SMARTROUTE = 3;

    /**
     * 过程网络请求阶段 4
     */
    public static final int STEP_TYPE_REQUEST = 4;

    /**
     * 需要发送并且由概率触发
     */
    public static final int NEED_SEND_YES_RAND_HIT = 3;

    /**
     * 需要发送并且触发条件达成
     */
    public static final int NEED_SEND_YES = 1;

    /**
     * 超时设置
     */
    public static final HashMap<String, Integer> timeOutMap = new HashMap<String, Integer>();
    static {
        // Timeouts are keyed by the label strings as they stand when the class initialises. The
        // NETWORT_ fields are not final, so reassigning one later does not move its map key.
        timeOutMap.put(NETWORT_WIFI,10000);
        timeOutMap.put(NETWORT_2G,20000);
        timeOutMap.put(NETWORT_3G,15000);
        timeOutMap.put(NETWORT_4G,10000);
    }

    /**
     * A cheap prefilter that needs no parsing: an optional quote captured in group 1, then "code"
     * and the same quote, optional whitespace, a colon, optional whitespace, then an optional
     * quote and 99503. The match is not anchored, so a body holding 995031 would also hit;
     * ApiRequestProcessor confirms each hit by parsing the JSON.
     */
    public static final Pattern sPatternJsonCode = Pattern.compile("([\"|']){0,1}code\\1{0,1}[\\t\\n\\s\\r]*:[\\t\\n\\s\\r]*([\"|']){0,1}99503\\2{0,1}");
}
