/*
 * Common request fields, filled at construction from BaseConfig, so BaseConfig must be set before
 * any instance is created.
 */
package com.welsaren.tanbei.common.base.base;

import com.welsaren.tanbei.common.base.utils.BaseConfig;

public class BaseParam {
    public String apiKey = BaseConfig.API_KEY;
    /**
     * Seconds on the adjusted clock, e.g. 1700000000123 ms becomes 1700000000.
     */
    public long timestamp = ParametersUtils.getExactlyCurrentTime() / 1000L;
    public String userToken;
    public String appName = BaseConfig.APP_NAME;
    public String appVersion = BaseConfig.APP_VERSION;
    public String did = BaseConfig.DID;
}
