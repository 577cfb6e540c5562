/*
 * Request fields shared by phone login, registration, code sending, password reset and phone
 * binding.
 */
package com.welsaren.tanbei.session.model;

public class LoginParam {
    /**
     * 手机号
     */
    public String mobile;

    /**
     * 密码
     */
    public String password;

    /**
     * 验证码
     */
    public String code;

    /**
     * 邀请码
     */
    public String invitationCode;

    public String pid;

}
