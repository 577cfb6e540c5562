package com.welsaren.tanbei.common.base.session;

import android.content.Context;

/**
 * The older session API. It reads the same provider as SessionManager (set by
 * SessionManager.setProvider or register), so both names serve one session.
 */
public class Session {

    private Session() {
    }

    public static void register(SessionInterface inter) {
        // A later call replaces the earlier implementation for every caller.
        SessionManager.setProvider(inter);
    }

    public static String userToken() {
        return SessionManager.getToken();
    }

    /**
     * The provider keeps the user secret under getMobile.
     */
    public static String userSecret() {
        return SessionManager.getMobile();
    }

    public static Integer level() {
        return SessionManager.getLevel();
    }

    public static boolean isLogin() {
        return SessionManager.isLogin();
    }

    public static void logout() {
        SessionManager.logout();
    }

    /**
     * The provider keeps the nick name under getUserId.
     */
    public static String userName() {
        return SessionManager.getUserId();
    }

    public static void startLogin(Context context, SessionCallback callback) {
        SessionManager.login(context, callback);
    }
}
