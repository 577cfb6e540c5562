/*
 * Coordinates WeChat sign-in. It requests authorization, relays the outcome to a stored callback,
 * starts the token login and opens the bind choice for a new account. requestAuthorization must
 * come first, because notifyAuthSuccess and notifyAuthFail only reach the callback that it stored.
 */
package com.welsaren.tanbei.app.forms.session;

import android.content.Context;
import android.content.Intent;

import com.welsaren.tanbei.app.forms.activity.user.BindChooseActivity;

import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.presenter.tasks.ThirdPartyLoginPresenter;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.service.WxApiManager;

public class OtherSessionManager {

    private static final OtherSessionManager INSTANCE = new OtherSessionManager();

    private OtherSessionCallback authCallback;
    private String pid;

    private OtherSessionManager() {
    }

    public static OtherSessionManager getInstance() {
        return INSTANCE;
    }

    public void notifyAuthSuccess(String code) {
        // The callback is not cleared after delivery, so repeated notifications reach the same
        // callback.
        if (null != authCallback && authCallback instanceof OtherSessionCallback.AuthorizationCallback) {
            ((OtherSessionCallback.AuthorizationCallback) authCallback).onAuthSuccess(code);
        }
    }

    public void requestAuthorization(Context context, OtherSessionCallback.AuthorizationCallback callback) {
        authCallback = callback;
        // When the request cannot be sent, the callback fails at once with a message chosen by
        // whether WeChat is installed. Otherwise nothing is reported here, and only the notify
        // methods reach the callback.
        boolean authRequested = WxApiManager.sendAuthRequest();
        if (!authRequested) {
            if (WxApiManager.isWxAppInstalled()) {
                callback.onAuthFail(context.getString(R.string.session_weixin_login_fail_toast));
            } else {
                callback.onAuthFail(context.getString(R.string.session_weixin_notinstall_toast));
            }
        }
    }

    public void loginWithOtherAccount(Context context, IBaseView view, String accessToken) {
        // Each call creates a new presenter, which reports to the given view.
        new ThirdPartyLoginPresenter(context, view).loginWithThirdParty(accessToken);
    }

    public String getPid() {
        return pid;
    }

    /**
     * A WeChat login that found no account: keeps the pid and opens the bind choice with it.
     */
    public void startBindPhone(Context context, String pid) {
        this.pid = pid;
        Intent intent = new Intent(context, BindChooseActivity.class);
        intent.putExtra("pid", pid);
        context.startActivity(intent);
    }

    public void notifyAuthFail(String error) {
        if (null != authCallback && authCallback instanceof OtherSessionCallback.AuthorizationCallback) {
            ((OtherSessionCallback.AuthorizationCallback) authCallback).onAuthFail(error);
        }
    }
}
