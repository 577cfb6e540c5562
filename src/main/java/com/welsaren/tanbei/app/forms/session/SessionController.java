/*
 * Decides whether a login is needed and delivers the outcome to a caller. startLogin answers at
 * once when Session already reports a login. Otherwise it keeps the callback and opens the mobile
 * login screen, and that pending callback is delivered only when sessionCallback is called.
 */
package com.welsaren.tanbei.app.forms.session;

import android.content.Context;
import android.content.Intent;

import com.welsaren.tanbei.app.forms.activity.user.UserMobileLoginActivity;
import com.welsaren.tanbei.common.base.session.Session;
import com.welsaren.tanbei.common.base.session.SessionCallback;

/**
 * 会话控制器
 */
public class SessionController {
    /**
     * 静态单例
     */
    private static SessionController sIntence = new SessionController();
    /**
     * 登录结果回调
     */
    private SessionCallback mSessionCallback;

    /**
     * 构造方法
     */
    private SessionController() {
    }

    /**
     * 获取静态单例
     *
     * @return 静态单例
     */
    public static SessionController getIntence() {
        return sIntence;
    }

    /**
     * 发起登录，如果未登录，打开登录页面，如果已经登录，则直接回调
     *
     * @param context  context
     * @param loginCallback 登录结果回调
     */
    public void startLogin(Context context, SessionCallback loginCallback) {
        if (Session.isLogin()) {
            if (loginCallback != null) {
                loginCallback.callback(Session.isLogin(), UserEntityKeeper.readAccessToken());
            }
        } else {
            // A later startLogin that runs before the result arrives replaces this pending
            // callback.
            this.mSessionCallback = loginCallback;
            Intent intent = new Intent(context, UserMobileLoginActivity.class);
            // NEW_TASK lets startActivity work when the given context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 回调登录结果
     */
    public void sessionCallback() {
        if (this.mSessionCallback != null) {
            this.mSessionCallback.callback(Session.isLogin(), UserEntityKeeper.readAccessToken());
            // Cleared after delivery, so the callback fires at most once per startLogin.
            mSessionCallback = null;
        }
    }
}
