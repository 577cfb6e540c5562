/*
 * Holds the Chinese display messages and upper-case code strings used by the exception classes in
 * this package. Most subclasses pass one of these to BaseException, where it becomes the Throwable
 * message.
 */
package com.welsaren.common.api.exception;

public class ApiMessages {

    /**
     * Several exceptions use these texts as their fixed message, so editing a text here changes
     * what getMessage returns for that exception.
     */
    public static final String REQUEST_SUCCESS_MESSAGE = "请求数据成功";
    public static final String PARAM_ERROR_MESSAGE = "参数错误";
    public static final String DATA_NOT_EXIST_MESSAGE = "数据不存在";
    public static final String SERVER_INTERNAL_ERROR_MESSAGE = "服务器内部错误";

    public static final String NO_RELATED_DATA_MESSAGE = "找不到相关数据";
    public static final String REQUIRED_DATA_EMPTY_MESSAGE = "接口返回必要数据为空";

    public static final String REQUIRE_PARAMETER_MISS_MESSAGE = "必要参数未传递或不正常";
    public static final String OUT_OF_BOUND_MESSAGE = "参数超出取值范围";
    public static final String SYSTEM_FAULT_MESSAGE = "系统故障";

    public static final String LOGIN_NAME_ERROR_MESSAGE = "登录名错误";
    public static final String PASSWORD_ERROR_MESSAGE = "密码错误";
    public static final String USERNAME_OR_PASSWORD_ERROR_MESSAGE = "用户名或密码错误";
    public static final String USER_EXISTS_MESSAGE = "用户已存在";
    public static final String USER_NOT_EXIST_MESSAGE = "用户不存在";

    public static final String NETWORK_DISCONNECTED_MESSAGE = "网络未连接";
    public static final String MAINTENANCE_MESSAGE = "停机维护";

    /**
     * Machine-readable codes, unlike the display messages above. JsonFormatException passes
     * JSON_FORMAT_FAIL_CODE as its message.
     */
    public static final String NO_DATA_CODE = "NO_DATA";
    public static final String REQUIRE_PARAMETER_MISS_CODE = "REQUIRE_PARAMETER_MISS";
    public static final String OUT_OF_BOUND_CODE = "OUT_OF_BOUND";
    public static final String SERVER_ERROR_CODE = "SERVER_ERROR";
    public static final String SERVICE_ERROR_CODE = "SERVICE ERROR";
    public static final String TIMESTAMP_OUT_OF_RANGE_CODE = "TIMESTAMP_OUT_OF_RANGE";
    public static final String TIMESTAMP_TIMEOUT_CODE = "TIMESTAMP_TIMEOUT";
    public static final String JSON_FORMAT_FAIL_CODE = "JSON_FORMAT_FAIL";

}
