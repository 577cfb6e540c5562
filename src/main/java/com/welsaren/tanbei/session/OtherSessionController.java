/*
 * Runs the third-party login flow as a process-wide singleton that is also the view of its own
 * WXLoginPresenter. startWxLogin stores the caller and launches WXAuth. authorizationSuccess or
 * authorizationFail are called from outside and hand the result to an AuthorizationCallback.
 * getAccessToken then swaps in an AccessTokenCallback and asks the presenter to log in, whose
 * replies arrive in loginSuccess, loginFail or accessTokenFail. Every step shares the single
 * mSessionCallback slot, so a new call replaces any pending callback, and each handler checks the
 * stored type with instanceof before calling it.
 */
package com.welsaren.tanbei.session;

import android.content.Context;
import android.content.Intent;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.common.base.BaseApplication;
import com.welsaren.tanbei.common.base.utils.ToastUtils;
import com.welsaren.tanbei.session.activity.BinChooseActivity;
import com.welsaren.tanbei.session.model.LoginResult;
import com.welsaren.tanbei.session.presenter.WXLoginPresenter;
import com.welsaren.tanbei.session.service.WXAuth;
import com.welsaren.tanbei.session.view.IWXLoginView;

public class OtherSessionController implements IWXLoginView {

    /**
     * Created eagerly when the class loads, so getIntence never returns null and the presenter
     * below is bound to this one instance.
     */
    private static OtherSessionController sIntence = new OtherSessionController();

    private OtherSessionController(){}

    /**
     * Holds whichever callback the latest start call registered; a handler that finds a different
     * callback type simply does not call it.
     */
    private OtherSessionCallback mSessionCallback;

    private WXLoginPresenter mPresenter = new WXLoginPresenter(this);

    private OtherSessionCallback mBindPhoneCallback;
    private String pid;

    public static OtherSessionController getIntence() {
        return sIntence;
    }

    /**
     * If WXAuth.start returns false, nothing further happens and the callback stays stored. The
     * toast tells an installed app whose start failed apart from a missing app.
     */
    public void startWxLogin(Context context, OtherSessionCallback sessionCallback){
        mSessionCallback = sessionCallback;
        WXAuth mWXAuth = new WXAuth(context);
        if(!mWXAuth.start()){
            if(WXAuth.isWXAppInstalled(context)){
                ToastUtils.showToast(context.getString(R.string.session_weixin_login_fail_toast));
            }else {
                ToastUtils.showToast(context.getString(R.string.session_weixin_notinstall_toast));
            }
        }
    }

    /**
     * Replaces any earlier callback; the result arrives later through loginSuccess, loginFail or
     * accessTokenFail.
     */
    public void getAccessToken(String code, OtherSessionCallback.AccessTokenCallback accessTokenCallback){
        mSessionCallback = accessTokenCallback;
        mPresenter.thirdLogin(code);
    }

    public String getPid() {
        return pid;
    }

    /**
     * Leaves mSessionCallback in place, whereas the failure path below clears it.
     */
    public void authorizationSuccess(String code){
        if(mSessionCallback != null && mSessionCallback instanceof OtherSessionCallback.AuthorizationCallback){
            ((OtherSessionCallback.AuthorizationCallback) mSessionCallback).authSuccess(code);
        }
    }

    public void authorizationFail(){
        if(mSessionCallback != null && mSessionCallback instanceof OtherSessionCallback.AuthorizationCallback){
            ((OtherSessionCallback.AuthorizationCallback) mSessionCallback).authFail();
        }
        mSessionCallback = null;
    }

    public void resetSessionCallback(){
        mSessionCallback = null;
    }

    public void resetBindPhoneCallback(){
        mBindPhoneCallback = null;
    }

    /**
     * Remembers pid for getPid and passes it to BinChooseActivity, which forwards it to the screen
     * the user picks.
     */
    public void startBindPhone(Context context, String pid, OtherSessionCallback.BindPhoneCallback sessionCallback){
        this.pid = pid;
        mSessionCallback = sessionCallback;
        Intent intent = new Intent(context, BinChooseActivity.class);
        intent.putExtra("pid", pid);
        context.startActivity(intent);
    }

    @Override
    public void loginSuccess(LoginResult loginResultWrapData) {
        if(mSessionCallback != null && mSessionCallback instanceof OtherSessionCallback.AccessTokenCallback){
            ((OtherSessionCallback.AccessTokenCallback) mSessionCallback).wxLoginSuccess(loginResultWrapData);
        }
        // Clearing after dispatch turns any later duplicate reply into a no-op.
        mSessionCallback = null;
    }

    @Override
    public void loginFail(ApiResponseObj responseObj) {
        if(mSessionCallback != null && mSessionCallback instanceof OtherSessionCallback.AccessTokenCallback){
            ((OtherSessionCallback.AccessTokenCallback) mSessionCallback).wxLoginFail();
        }
        mSessionCallback = null;
    }

    @Override
    public void accessTokenSuccess(Object obj) {
    }

    @Override
    public void accessTokenFail() {
        // Uses the application context because this singleton holds no Activity; the toast appears
        // before the callback is told.
        ToastUtils.showToast(BaseApplication.getAppContext().getResources().getString(R.string.session_weixin_auth_fail_toast));
        if(mSessionCallback != null && mSessionCallback instanceof OtherSessionCallback.AccessTokenCallback){
            ((OtherSessionCallback.AccessTokenCallback) mSessionCallback).wxLoginFail();
        }
        mSessionCallback = null;
    }

}
