/*
 * Contract for a session provider that exposes the token, the login state, the user id, the mobile
 * number and the level, and performs login and logout.
 */
package com.welsaren.tanbei.common.base.session;

import android.content.Context;

public interface SessionInterface {
    public abstract String getToken();
    public abstract boolean isLogin();
    /**
     * Reports the login result asynchronously through the callback.
     */
    public void login(Context context, SessionCallback callback);
    public void logout();
    public String getUserId();
    public String getMobile();
    public Integer level();
}
