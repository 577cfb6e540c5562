/*
 * Request fields common to every call, each read from BaseConfig, Session or the current time when
 * an instance is created. userToken is null unless the session is logged in.
 */
package com.welsaren.common.api;

import com.welsaren.tanbei.common.base.base.ParametersUtils;
import com.welsaren.tanbei.common.base.session.Session;
import com.welsaren.tanbei.common.base.utils.BaseConfig;

/**
 * 基础参数
 */
public class BaseParam {
    public String apiKey = BaseConfig.API_KEY;
    public String userToken = Session.isLogin() ? Session.userToken() : null;
    public long timestamp = ParametersUtils.getExactlyCurrentTime();
    public String appName = BaseConfig.APP_NAME;
    public String appVersion = BaseConfig.APP_VERSION;
    public String did = BaseConfig.DID;
}
