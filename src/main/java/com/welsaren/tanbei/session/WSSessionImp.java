/*
 * Implements SessionInterface on top of UserEntityKeeper. Each getter reads the cached or stored
 * UserEntity, login state is judged from its token and secret, startLogin delegates to
 * SessionController, and logout sends the server request on a background thread.
 */
package com.welsaren.tanbei.session;

import android.content.Context;
import android.text.TextUtils;

import bolts.Task;

import com.welsaren.tanbei.common.base.BaseApplication;
import com.welsaren.tanbei.common.base.session.Session;
import com.welsaren.tanbei.common.base.session.SessionCallback;
import com.welsaren.tanbei.common.base.session.SessionInterface;
import com.welsaren.tanbei.common.base.session.UserEntity;
import com.welsaren.tanbei.session.service.LoginService;

public class WSSessionImp implements SessionInterface {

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
    public boolean isLogin() {
        UserEntity userEntity = UserEntityKeeper.readAccessToken();
        // Both token and secret must be non-empty. A token without a secret, or empty strings from
        // a fresh store, count as logged out.
        if(!TextUtils.isEmpty(userEntity.getUserToken()) &&
                !TextUtils.isEmpty(userEntity.getUserSecret())){
            return true;
        }
        return false;
    }

    @Override
    public void logout() {
        //请求服务器注销登陆
        final String token = Session.userToken();
        final String secret = Session.userSecret();
        // Token and secret are read on the calling thread before the task runs, and nothing local
        // is cleared here. The continueWith step returns null without inspecting the finished
        // task.
        Task.callInBackground(()->{
            LoginService.logout(BaseApplication.getAppContext(), token, secret);
            return null;
        }).continueWith(task -> {
            return null;
        });
    }

    @Override
    public void startLogin(Context context, SessionCallback callback) {
        // Delegates so that an already-logged-in user gets an immediate callback instead of a
        // login screen.
        SessionController.getIntence().startLogin(context, callback);
    }
}
