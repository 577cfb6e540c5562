/*
 * Holds string constants for error reporting and status text, grouped here so callers can
 * reference them statically. The fields ending in _MSG, plus BAD_ROUTE and USER_EXISTS_MSG, carry
 * Chinese message text meant for display. The remaining fields carry upper-case code strings. No
 * field is computed or changed at runtime.
 */
package com.welsaren.common.api.exception;

public class Exceptions {
    public static final String SERVER_ERROR_MSG = "系统故障";
    public static final String STATUS_PARAMETER_ERROR_MSG = "参数错误";
    public static final String STATUS_DATE_NOEXITS_MSG = "数据不存在";
    public static final String STATUS_SUCCESS_MSG = "请求数据成功";
    public static final String STATUS_SERVICE_ERROR_MSG = "服务器内部错误";
    public static final String NETWORK_NOTCONNECTION_MSG = "网络未连接";
    public static final String LOGIN_FAILED_MSG = "用户名或密码错误";
    public static final String DATA_ERROR_MSG = "接口返回必要数据为空";
    public static final String OUT_OF_BOUND_MSG = "参数超出取值范围";
    public static final String REQUIRE_PARAMETER_MISS_MSG = "必要参数未传递或不正常";
    public static final String NO_DATA_MSG = "找不到相关数据";
    public static final String BAD_ROUTE = "停机维护";
    public static final String USER_NOT_EXISTS_MSG = "用户不存在";
    public static final String ERROR_LOGIN_ID_MSG = "登录名错误";
    public static final String ERROR_PASSWORD_MSG = "密码错误";
    /**
     * The constants from here down, except USER_EXISTS_MSG, hold code strings rather than display
     * text.
     */
    public static final String JSON_FORMAT_FAIL = "JSON_FORMAT_FAIL";
    public static final String TIMESTAMP_OUT_OF_RANGE = "TIMESTAMP_OUT_OF_RANGE";
    public static final String OUT_OF_BOUND = "OUT_OF_BOUND";
    public static final String REQUIRE_PARAMETER_MISS = "REQUIRE_PARAMETER_MISS";
    /**
     * This value contains a space where its neighbours use an underscore, so it does not equal its
     * own field name; compare against the constant rather than a typed literal.
     */
    public static final String SERVICE_ERROR = "SERVICE ERROR";
    public static final String NO_DATA = "NO_DATA";
    public static final String SERVER_ERROR = "SERVER_ERROR";
    public static final String TIMESTAMP_TIMEOUT = "TIMESTAMP_TIMEOUT";
    public static final String USER_EXISTS_MSG = "用户已存在";

    /**
     * Instances carry no state, since every member is a static constant.
     */
    public Exceptions() {
    }
}
