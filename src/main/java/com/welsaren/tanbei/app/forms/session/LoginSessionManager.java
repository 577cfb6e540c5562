/*
 * Holds one pending login callback while the login screen is open. requireLogin answers at once
 * when the user is already logged in; otherwise it keeps the callback and opens the mobile login
 * screen. notifyLoggedIn later delivers that callback once.
 */
package com.welsaren.tanbei.app.forms.session;

import android.content.Context;
import android.content.Intent;

import com.welsaren.tanbei.app.forms.activity.user.UserMobileLoginActivity;
import com.welsaren.tanbei.common.base.session.SessionCallback;
import com.welsaren.tanbei.common.base.session.SessionManager;

/**
 * 管理登录过程
 *
 */
public class LoginSessionManager {

    private SessionCallback sessionCallback;

    private static LoginSessionManager INSTANCE = new LoginSessionManager();

    public static LoginSessionManager getInstance() {
        return INSTANCE;
    }

    public void requireLogin(Context context, SessionCallback callback) {
        if (SessionManager.isLogin()) {
            if (null != callback) {
                callback.onResult(SessionManager.isLogin(), SessionStorage.loadSession());
            }
            return;
        }

        // Only one callback is kept, so a second requireLogin made before login finishes replaces
        // the first, which is then never called.
        sessionCallback = callback;
        Intent intent = new Intent(context, UserMobileLoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application, start the
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void notifyLoggedIn() {
        if (null!= sessionCallback) {
            sessionCallback.onResult(SessionManager.isLogin(), SessionStorage.loadSession());
            sessionCallback = null;
        }
    }

    private LoginSessionManager() {
    }
}
