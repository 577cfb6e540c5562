/*
 * Holds one user's token, secret, nick name and level. Both build methods and the public
 * constructor leave level at 0 until setLevel is called, and the two-argument forms leave nickName
 * null.
 */
package com.welsaren.tanbei.common.base.session;

public class UserEntity {
    private String userToken;
    private String userSecret;
    private String nickName;
    private int level;

    /**
     * Takes nickName first, unlike the private constructor's parameter names suggest for callers
     * of the two-argument form.
     */
    public static UserEntity build(String nickName, String userToken, String userSecret) {
        return new UserEntity(nickName, userToken, userSecret);
    }

    public static UserEntity build(String userToken, String userSecret) {
        return build(null, userToken, userSecret);
    }

    private UserEntity(String nickName, String userToken, String userSecret) {
        this.nickName = nickName;
        this.userToken = userToken;
        this.userSecret = userSecret;
    }

    public UserEntity(String userToken, String userSecret) {
        this.userToken = userToken;
        this.userSecret = userSecret;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getUserSecret() {
        return userSecret;
    }

    public String getNickName() {
        return nickName;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
