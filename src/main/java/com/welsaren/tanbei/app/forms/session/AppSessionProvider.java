/*
 * Implements the session interface on top of the session held by SessionStorage and hands
 * interactive login to LoginSessionManager. Each getter loads the session afresh, and after the
 * first load that session comes from SessionStorage's cache.
 */
package com.welsaren.tanbei.app.forms.session;

import android.content.Context;
import android.text.TextUtils;

import bolts.Task;

import com.welsaren.tanbei.app.service.UserAuthService;
import com.welsaren.tanbei.common.base.BaseApplication;
import com.welsaren.tanbei.common.base.session.SessionCallback;
import com.welsaren.tanbei.common.base.session.SessionInterface;
import com.welsaren.tanbei.common.base.session.SessionManager;
import com.welsaren.tanbei.common.base.session.UserSession;

public class AppSessionProvider implements SessionInterface {


    @Override
    public String getToken() {
        return SessionStorage.loadSession().getUserId();
    }

    @Override
    public String getUserId() {
        return SessionStorage.loadSession().getToken();
    }

    @Override
    public String getMobile() {
        return SessionStorage.loadSession().getMobile();
    }

    @Override
    public boolean isLogin() {
        // Logged in means both the user id and the mobile are non-empty; if either is empty or
        // null, this returns false.
        UserSession session = SessionStorage.loadSession();
        return !(TextUtils.isEmpty(session.getUserId())
                || TextUtils.isEmpty(session.getMobile()));
    }

    @Override
    public Integer level(){
        return SessionStorage.loadSession().getLevel();
    }

    @Override
    public void logout() {
        // The token and mobile are read on the calling thread before the background task starts,
        // and the server's reply is ignored. This method does not clear the local session.
        final String token = SessionManager.getToken();
        final String secret = SessionManager.getMobile();
        Task.callInBackground(() -> UserAuthService.logout(BaseApplication.getApplication(), token, secret))
                .continueWith(task -> {
                    /** 不处理返回结果 */
                    return null;
                });
    }

    @Override
    public void login(Context context, SessionCallback callback) {
        LoginSessionManager.getInstance().requireLogin(context, callback);
    }
}
