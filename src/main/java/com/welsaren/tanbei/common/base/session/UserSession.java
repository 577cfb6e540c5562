/*
 * Holds a user's token, user id, mobile number and level. Sessions come from the create factories
 * or from the public two-argument constructor.
 */
package com.welsaren.tanbei.common.base.session;

public class UserSession {
    private String token;
    private String userId;
    private String mobile;
    /**
     * The level stays 0 until setLevel is called, because no constructor sets it.
     */
    private int level;

    private UserSession(String sessionToken, String uid, String tel) {
        this.token = sessionToken;
        this.userId = uid;
        this.mobile = tel;
    }

    public static UserSession create(String sessionToken, String uid, String tel) {
        return new UserSession(sessionToken, uid, tel);
    }

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The token is null for sessions built here.
     */
    public static UserSession createWithoutToken(String uid, String tel) {
        return create(null, uid, tel);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Like createWithoutToken, this constructor leaves the token null and the level 0.
     */
    public UserSession(String userId, String mobile) {
        this.userId = userId;
        this.mobile = mobile;
    }
}
