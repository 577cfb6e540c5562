/*
 * Has the same fields as the login reply: login type, pid, nick name, level, user token and
 * secret.
 */
package com.welsaren.tanbei.app.model.response.cart;

public class CartRep {
    public int loginType;

    public String pid;
    public String nickName;
    public int level;
    public String userToken;

    public String userSecret;
}
