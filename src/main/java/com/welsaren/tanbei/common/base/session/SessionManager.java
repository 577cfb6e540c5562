/*
 * Static facade that forwards every call to one SessionInterface stored in a static field.
 * setProvider must run before any other method. Until it does, the field is null and each
 * forwarding call throws NullPointerException.
 */
package com.welsaren.tanbei.common.base.session;

import android.content.Context;

public class SessionManager {

    private static SessionInterface provider;

    /**
     * The private constructor blocks instantiation, so only the static methods are used.
     */
    private SessionManager() {
    }

    public static void setProvider(SessionInterface sessionProvider) {
        // A later call replaces the earlier provider for all callers.
        provider = sessionProvider;
    }

    public static Integer getLevel() {
        return provider.level();
    }

    public static void logout() {
        provider.logout();
    }

    public static String getUserId() {
        return provider.getUserId();
    }

    public static String getMobile() {
        return provider.getMobile();
    }

    public static String getToken() {
        return provider.getToken();
    }

    public static boolean isLogin() {
        return provider.isLogin();
    }

    public static void login(Context context, final SessionCallback callback) {
        provider.login(context, callback);
    }
}
