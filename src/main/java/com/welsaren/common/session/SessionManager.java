/*
 * Eagerly created singleton that forwards login state, account id and token queries to a session
 * implementation supplied through setSession. setSession must run first, because every query
 * throws NullPointerException while no session is set.
 */
package com.welsaren.common.session;

import com.welsaren.tanbei.common.base.session.SessionInterface;

/**
 * 会话管理
 */
public class SessionManager {

    private SessionInterface session;

    private static SessionManager instance;

    static {
        instance = new SessionManager();
    }

    public static SessionManager getInstance() {
        return instance;
    }

    private void checkSession() {
        if (session == null) {
            throw new NullPointerException("SessionInterface 未实现");
        }
    }

    public boolean isLoggedIn() {
        checkSession();
        return session.isLogin();
    }

    public String getAccountId() {
        checkSession();
        // The account id is whatever the session reports as its mobile value.
        return session.getMobile();
    }

    public String getSessionId() {
        checkSession();
        return session.getToken();
    }

    public void setSession(SessionInterface sessionInterface) {
        session = sessionInterface;
    }



}
