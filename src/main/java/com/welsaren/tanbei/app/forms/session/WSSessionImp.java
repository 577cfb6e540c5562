/*
 * Implements SessionInterface on top of UserEntityKeeper. Every getter reads the cached or stored
 * UserEntity, and isLogin judges the login from its token and secret. logout sends the server
 * logout on a background task, and startLogin defers to SessionController.
 */
package com.welsaren.tanbei.app.forms.session;

import android.content.Context;
import android.text.TextUtils;

import bolts.Task;

import com.welsaren.tanbei.app.service.LoginService;
import com.welsaren.tanbei.common.base.BaseApplication;
import com.welsaren.tanbei.common.base.session.Session;
import com.welsaren.tanbei.common.base.session.SessionCallback;
import com.welsaren.tanbei.common.base.session.SessionInterface;
import com.welsaren.tanbei.common.base.session.UserEntity;

/**
 * 工程内会话信息管理实现类
 */
public class WSSessionImp implements SessionInterface {

    /**
     * 构造方法
     */
    public WSSessionImp() {
    }

    @Override
    public String userToken() {
        return UserEntityKeeper.readAccessToken().getUserToken();
    }

    @Override
    public String userSecret() {
        return UserEntityKeeper.readAccessToken().getUserSecret();
    }

    @Override
    public String userName() {
        return UserEntityKeeper.readAccessToken().getNickName();
    }

    @Override
    public Integer level() {
        return UserEntityKeeper.readAccessToken().getLevel();
    }

    @Override
    public boolean isLogin() {
        UserEntity userEntity = UserEntityKeeper.readAccessToken();
        // Both values must be non-empty; after UserEntityKeeper.clear, both read as empty strings,
        // so this returns false.
        return !TextUtils.isEmpty(userEntity.getUserToken()) && !TextUtils.isEmpty(userEntity.getUserSecret());
    }

    @Override
    public void logout() {
        final String userToken = Session.userToken();
        final String userSecret = Session.userSecret();
        // The token and secret are captured on the calling thread. continueWith returning null
        // ends the chain whether the logout call succeeded or threw, and nothing here clears the
        // local store.
        Task.callInBackground(() -> LoginService.logout(BaseApplication.getAppContext(), userToken, userSecret)).continueWith(task -> null);
    }

    @Override
    public void startLogin(Context context, SessionCallback loginCallback) {
        SessionController.getIntence().startLogin(context, loginCallback);
    }
}
