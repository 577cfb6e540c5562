/*
 * Entry screen for signing in: close, register and mobile-login taps finish this screen or start
 * RegisterActivity or LoginActivity, and a WeChat tap runs a callback chain through
 * OtherSessionController. In that chain, authorization yields a code, and a progress dialog shows
 * while the code is exchanged for a LoginResult. A result with loginType 1 stores a UserEntity via
 * UserEntityKeeper and posts SessionEvent(1); any other type starts phone binding with result.pid.
 * Since this activity is subscribed from initView until onDestroy, that event returns to
 * loginHandle, which opens the main screen and finishes.
 */
package com.welsaren.tanbei.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welsaren.common.ui.dialog.SimpleProgressDialog;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.session.UserEntity;
import com.welsaren.tanbei.common.base.utils.ToastUtils;
import com.welsaren.tanbei.session.OtherSessionCallback;
import com.welsaren.tanbei.session.OtherSessionController;
import com.welsaren.tanbei.session.UserEntityKeeper;
import com.welsaren.tanbei.session.activity.single.MainActivityFacorty;
import com.welsaren.tanbei.session.event.SessionEvent;
import com.welsaren.tanbei.session.model.LoginResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @decrpition 登录首页
 */
public class LoginHomeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int provideLayoutResId() {
        return R.layout.login_home_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.login_close_btn).setOnClickListener(this);
        findViewById(R.id.register_btn).setOnClickListener(this);
        findViewById(R.id.login_mobile_btn).setOnClickListener(this);
        findViewById(R.id.login_wx_btn).setOnClickListener(this);

        // If registration fails, the exception is only printed, and loginHandle would then miss
        // the event that the WeChat flow posts.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_close_btn) {
            LoginHomeActivity.this.finish();
        }
        if (v.getId() == R.id.register_btn) {
            startActivity(new Intent(LoginHomeActivity.this, RegisterActivity.class));
        }
        if (v.getId() == R.id.login_mobile_btn) {
            startActivity(new Intent(LoginHomeActivity.this, LoginActivity.class));
        }
        if (v.getId() == R.id.login_wx_btn) {
            // The application context is passed rather than the activity; the same context is
            // later handed to SimpleProgressDialog.show inside authSuccess.
            startWXLogin(getApplicationContext());
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    private void startWXLogin(Context context) {
        // The controller obtained here is captured by the nested callbacks, so getAccessToken and
        // startBindPhone run on the same object.
        OtherSessionController controller = OtherSessionController.getIntence();
        controller.startWxLogin(context, new OtherSessionCallback.AuthorizationCallback() {
            @Override
            public void authSuccess(String code) {
                // The dialog appears only after authorization succeeds. Both wxLoginSuccess and
                // wxLoginFail dismiss it first, so it is closed on either outcome.
                SimpleProgressDialog.show(context);
                controller.getAccessToken(code, new OtherSessionCallback.AccessTokenCallback() {
                    @Override
                    public void wxLoginSuccess(LoginResult result) {
                        SimpleProgressDialog.dismiss();
                        // A null result returns silently, after the dialog has already been
                        // dismissed.
                        if (result == null) {
                            return;
                        }

                        // Example: loginType 1 saves the token and secret, posts SessionEvent(1)
                        // and shows the success toast. Any other value, such as 0 or 2, starts
                        // phone binding with result.pid, and nothing is saved here.
                        if (result.loginType == 1) {
                            UserEntityKeeper.writeAccessToken(UserEntity.build(result.userToken, result.userSecret));
                            // Posting instead of navigating lets every subscribed screen react;
                            // this activity's own loginHandle receives it and moves on to the main
                            // screen.
                            EventBus.getDefault().post(new SessionEvent(1));
                            ToastUtils.showToast(getResources().getString(R.string.login_success_toast));
                        } else {
                            controller.startBindPhone(LoginHomeActivity.this, result.pid, new OtherSessionCallback.BindPhoneCallback() {
                                @Override
                                public void bindSuccess() {

                                }

                                @Override
                                public void bindFail() {

                                }
                            });
                        }
                    }

                    @Override
                    public void wxLoginFail() {
                        SimpleProgressDialog.dismiss();
                    }
                });
            }

            @Override
            public void authFail() {

            }
        });
    }

    /**
     * Only code 1 acts; it starts the activity built by MainActivityFacorty and then finishes this
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginHandle(SessionEvent event) {
        if (event != null) {
            switch (event.code) {
                case 1:
                    startActivity(MainActivityFacorty.get(LoginHomeActivity.this));
                    LoginHomeActivity.this.finish();
                    break;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Pairs with the registration in initView; exceptions are printed and ignored.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
