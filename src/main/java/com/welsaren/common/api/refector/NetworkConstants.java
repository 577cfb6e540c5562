/*
 * Shared network constants: integer network-type ids and their display names, retry-count bounds,
 * a regex that finds a particular code in a response body, and default timeouts keyed by network
 * name.
 */
package com.welsaren.common.api.refector;

import java.util.HashMap;
import java.util.regex.Pattern;

public class NetworkConstants {
    /** 无网络 */
    public static final int NETWORK_TYPE_NONE = 0;
    /** 2G网络 */
    public static final int NETWORK_TYPE_2G = 1;
    /** 3G网络 */
    public static final int NETWORK_TYPE_3G = 2;
    /** 4G网络 */
    public static final int NETWORK_TYPE_4G = 3;
    /** WIFI网络 */
    public static final int NETWORK_TYPE_WIFI = 4;

    /** 2G网络名称 */
    public static String NETWORK_NAME_2G = "2G";
    /** 3G网络名称 */
    public static String NETWORK_NAME_3G = "3G";
    /** 4G网络名称 */
    public static String NETWORK_NAME_4G = "4G";
    /** WIFI网络名称 */
    public static String NETWORK_NAME_WIFI = "WIFI";

    /** 最低可设置重试次数 */
    public static final int MIN_RETRY_COUNT = 1;
    /** 最大可设置重试次数 */
    public static final int MAX_RETRY_COUNT = 3;
    /** 99503错误码解析 */
    public static final Pattern ERROR_CODE_99503_PATTERN = Pattern.compile("([\"|']){0,1}code\\1{0,1}[\\t\\n\\s\\r]*:[\\t\\n\\s\\r]*([\"|']){0,1}99503\\2{0,1}");


    /** 不同网络状态的超时时间(默认) */
    public final static HashMap<String, Integer> NETWORK_TIMEOUT_MS = new HashMap<>();

    static {
        // Keys are the NETWORK_NAME strings. Slower networks get longer limits: 2G 20000 ms, 3G
        // 15000 ms, Wi-Fi and 4G 10000 ms.
        NETWORK_TIMEOUT_MS.put(NETWORK_NAME_WIFI, 10000);
        NETWORK_TIMEOUT_MS.put(NETWORK_NAME_2G, 20000);
        NETWORK_TIMEOUT_MS.put(NETWORK_NAME_3G, 15000);
        NETWORK_TIMEOUT_MS.put(NETWORK_NAME_4G, 10000);
    }
}
