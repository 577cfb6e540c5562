/*
 * Holds the fields every request carries, filled in when the object is built. timestamp is
 * getElapsedTime in whole seconds, and token stays null until it is set.
 */
package com.welsaren.tanbei.common.base.base;

import com.welsaren.tanbei.common.base.utils.AppConstants;

/**
 * 所有请求至少包括该类
 */
public class BaseRequest {

    public String platform = AppConstants.appName;
    public long timestamp = ParamSigner.getElapsedTime() / 1000;  //当前时间戳
    public String appVersion = AppConstants.appVersion;  //app版本
    public String channel = AppConstants.appChannel;
    public String token;  //token 用于用户身份验证
    public String deviceId = AppConstants.deviceId;
}
