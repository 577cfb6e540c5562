/*
 * Read-only profile bean with getters only and no setters or constructor arguments, so values come
 * from field-level filling such as Gson parsing; a field missing from the reply stays null.
 */
package com.welsaren.tanbei.app.model.response;

/**
 * The user's profile (/user/info, /user/cancel).
 */
public class UserInfoRep {
    private String avatarUrl;
    private String userNumber;
    private String nickName;
    private String mobile;
    private String alipayAccount;
    private String alipayUserName;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public String getAlipayUserName() {
        return alipayUserName;
    }
}
