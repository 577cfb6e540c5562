/*
 * Plain holder for one SMS or account call; setters store values as given with no checks, and any
 * field not set reads back as null.
 */
package com.welsaren.tanbei.app.model.request;

/**
 * Input of the SMS, login, register, reset-password and bind-mobile calls.
 */
public class LoginReq {
    private String mobile;
    private String password;
    private String code;
    private String invitationCode;
    private String pid;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Stored exactly as passed in; no hashing or other change happens here.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
