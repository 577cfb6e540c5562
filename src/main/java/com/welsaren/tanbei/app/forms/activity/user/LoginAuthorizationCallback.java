/*
 * Bridges a third-party authorization result to the login flow. On success, the returned phone
 * number is passed with the stored activity and view to OtherSessionManager.loginWithOtherAccount.
 * On failure, the message is shown as a short toast. All four collaborators are supplied once in
 * the constructor and never reassigned.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.app.Activity;

import com.welsaren.tanbei.app.forms.session.OtherSessionCallback;
import com.welsaren.tanbei.app.forms.session.OtherSessionManager;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

/**
 * Callback for auth login.
 */
class LoginAuthorizationCallback implements OtherSessionCallback.AuthorizationCallback {
    final UserLoginHomeActivity loginActivity;
    final OtherSessionManager sessionHelper;
    final Activity activity;
    final IBaseView view;

    LoginAuthorizationCallback(UserLoginHomeActivity loginActivity,
                                      OtherSessionManager sessionHelper,
                                      Activity activity,
                                      IBaseView view) {
        this.loginActivity = loginActivity;
        this.sessionHelper = sessionHelper;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAuthSuccess(String phone) {
        // The phone string is forwarded unchecked, so any validation happens inside
        // loginWithOtherAccount.
        sessionHelper.loginWithOtherAccount(activity, view, phone);
    }

    @Override
    public void onAuthFail(String msg) {
        ToastUtils.showShort(msg);
    }
}
