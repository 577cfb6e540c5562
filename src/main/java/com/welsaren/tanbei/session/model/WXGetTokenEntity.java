/*
 * Token reply from the WeChat OAuth exchange, which WXLoginPresenter hands to the view after
 * GET_AUTH_TOKEN.
 */
package com.welsaren.tanbei.session.model;

public class WXGetTokenEntity {

    public String access_token; //接口调用凭证
    public long expires_in;     // access_token接口调用凭证超时时间，单位（秒）
    public String refresh_token;
    public String openid;
    public String scope;
    public long save_time;
}
