package com.welsaren.tanbei.common.base.session;

import android.content.Context;

public class Session {
    /**
     * register must run before any other method, or each call throws NullPointerException.
     */
    private static SessionInterface sInternalSessionImp;

    private Session() {
    }

    public static void register(SessionInterface inter) {
        // A later call replaces the earlier implementation for every caller.
        sInternalSessionImp = inter;
    }

    public static String userToken() {
        return sInternalSessionImp.userToken();
    }

    public static String userSecret() {
        return sInternalSessionImp.userSecret();
    }

    public static Integer level() {
        return sInternalSessionImp.level();
    }

    public static boolean isLogin() {
        return sInternalSessionImp.isLogin();
    }

    public static void logout() {
        sInternalSessionImp.logout();
    }

    public static String userName() {
        return sInternalSessionImp.userName();
    }

    public static void startLogin(Context context, SessionCallback callback) {
        sInternalSessionImp.startLogin(context, callback);
    }
}
