/*
 * Gives common code access to the current session through one eagerly created instance that
 * forwards to a SessionInterface plugged in with setSessionInterface. That call must come before
 * any query, because each query checks for it first and throws otherwise.
 */
package com.welsaren.common.interfaces;

import com.welsaren.tanbei.common.base.session.SessionInterface;

public class SessionFetcher {

    private SessionInterface mSessionInterface;
    private static SessionFetcher sInstance = new SessionFetcher();

    public static SessionFetcher instance() {
        return sInstance;
    }

    public void setSessionInterface(SessionInterface sessionInterface) {
        mSessionInterface = sessionInterface;
    }

    public String userToken() {
        checkSessionInterfaceImp();
        return mSessionInterface.getToken();
    }

    public String userSecret() {
        checkSessionInterfaceImp();
        return mSessionInterface.getMobile();
    }

    public boolean isLogin() {
        checkSessionInterfaceImp();
        return mSessionInterface.isLogin();
    }

    /**
     * Fails fast with a described NullPointerException rather than a bare one from the forwarded
     * call.
     */
    private void checkSessionInterfaceImp() {
        if (mSessionInterface == null) {
            throw new NullPointerException("SessionInterface 未实现");
        }
    }
}
