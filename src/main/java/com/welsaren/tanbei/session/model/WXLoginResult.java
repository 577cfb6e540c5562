/*
 * Server reply to a WeChat login, giving the binding state, the tokens and whether an invitation
 * code is needed.
 */
package com.welsaren.tanbei.session.model;

public class WXLoginResult {

    public boolean hasBound;//是否绑定了手机号
    public String thirdPid;
    public String bindToken;
    public boolean inputInvitationCodeFlag;//是否需要填写邀请码
    public String tokenSecret;
    public String userToken;
}
