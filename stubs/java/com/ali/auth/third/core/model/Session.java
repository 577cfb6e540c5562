// Stand-in for ali-auth: the signed-in account's session as the login answers it.
package com.ali.auth.third.core.model;

public class Session {
    public String openId;
    public String topAuthCode;
}
