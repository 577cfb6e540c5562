/*
 * WeChat login request carrying the third-party access token and user id, with fixed loginType and
 * source defaults.
 */
package com.welsaren.tanbei.session.model;

import com.welsaren.common.api.BaseParam;

public class WXLoginParam extends BaseParam {

    /**
     * 用户信息
     */
    public String thirdAccessToken;
    public String thirdUserId;

    public String loginType = "WEIXIN";
    public String source = "fenxiao_android";
}
