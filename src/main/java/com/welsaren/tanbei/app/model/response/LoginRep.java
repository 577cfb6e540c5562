/*
 * Holds a login reply: login type, pid, nick name, level, user token and secret.
 */
package com.welsaren.tanbei.app.model.response;

public class LoginRep {
    public int loginType;

    public String pid;
    public String nickName;
    public int level;
    public String userToken;

    public String userSecret;
}
