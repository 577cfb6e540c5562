/*
 * Session data from the server; presenters store nickName, userToken and userSecret.
 */
package com.welsaren.tanbei.session.model;

public class LoginResult {

    public String userToken;
    public String userSecret;
    public String nickName;
    public String pid;

    /**
     * 登录方式
     */
    public int loginType;
}
