/*
 * Routes a WX authorization attempt from its start to its result through one shared instance.
 * startWxLogin stores the caller's callback and asks WXService to start. If that start fails, it
 * reports the failure at once. Otherwise the outcome arrives later through authorizationSuccess or
 * authorizationFail, which forward it to whichever callback was stored last. loginByWxCode then
 * hands a received code to a WXLoginPresenter.
 */
package com.welsaren.tanbei.app.forms.session;

import android.content.Context;

import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.presenter.user.WXLoginPresenter;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.service.WXService;

/**
 * 第三方登录信息管理器
 */
public class OtherSessionController {
    /**
     * 静态单例
     */
    private static final OtherSessionController sIntence = new OtherSessionController();
    /**
     * 授权结果回调
     */
    private OtherSessionCallback mSessionCallback;

    /**
     * 构造方法
     */
    private OtherSessionController() {
    }

    /**
     * 获取静态单例
     *
     * @return 静态单例
     */
    public static OtherSessionController getIntence() {
        return sIntence;
    }

    /**
     * 发起微信登录
     */
    public void startWxLogin(Context context, OtherSessionCallback.AuthorizationCallback sessionCallback) {
        // Stored before starting so that a later authorizationSuccess or authorizationFail can
        // reach it; it is never cleared, so a second call replaces the first caller's callback.
        this.mSessionCallback = sessionCallback;
        //启动微信授权失败
        if (!WXService.start()) {
            //若是安装状态，则给与提示登录失败
            if (WXService.isWXAppInstalled()) {
                // When start fails, the install check only picks the message; the callback gets
                // onAuthFail synchronously either way.
                sessionCallback.onAuthFail(context.getString(R.string.session_weixin_login_fail_toast));
            } else {
                //若是未安装微信，则给与未安装微信提示
                sessionCallback.onAuthFail(context.getString(R.string.session_weixin_notinstall_toast));
            }
        }
    }

    /**
     * 使用微信授权码登录
     */
    public void loginByWxCode(Context context, IBaseView v, String code) {
        WXLoginPresenter wxLoginPresenter = new WXLoginPresenter(context, v);
        // A fresh presenter is built on every call and bound to the given view.
        wxLoginPresenter.thirdLogin(code);
    }

    /**
     * 授权成功
     */
    public void authorizationSuccess(String code) {
        // The field is typed as the wider OtherSessionCallback, so only an AuthorizationCallback
        // gets the code; with nothing stored, the result is dropped.
        if (mSessionCallback != null && mSessionCallback instanceof OtherSessionCallback.AuthorizationCallback) {
            ((OtherSessionCallback.AuthorizationCallback) mSessionCallback).onAuthSuccess(code);
        }
    }

    /**
     * 授权失败
     */
    public void authorizationFail(String error) {
        if (mSessionCallback != null && mSessionCallback instanceof OtherSessionCallback.AuthorizationCallback) {
            ((OtherSessionCallback.AuthorizationCallback) mSessionCallback).onAuthFail(error);
        }
    }
}
