/*
 * Runs the sign-in entry screen: register, mobile sign-in and WeChat sign-in each start only once
 * the agreement box is ticked, while the close button and the two document buttons work without
 * it. The screen subscribes to EventBus in initView and unsubscribes in onDestroy, so session
 * events can close it while it is alive. A WeChat sign-in hands this activity to
 * OtherSessionManager as both the Activity and the IBaseView, so its result comes back through the
 * IBaseView callbacks below. A LoginRep result either stores the session and broadcasts a
 * SessionEvent, or starts phone binding with the returned pid.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.welsaren.tanbei.R;
import com.welsaren.tanbei.base.event.bean.SessionEvent;
import com.welsaren.tanbei.base.event.handle.SessionEventHandle;
import com.welsaren.tanbei.app.helpers.JumpRouter;
import com.welsaren.tanbei.app.forms.session.OtherSessionManager;
import com.welsaren.tanbei.app.forms.session.SessionStorage;
import com.welsaren.tanbei.app.forms.view.interfaces.BaseViewHelper;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.model.response.LoginRep;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;
import com.welsaren.tanbei.common.base.session.UserSession;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserLoginHomeActivity extends BaseActivity implements View.OnClickListener, IBaseView {
	
	/**
	 * Bound in initView and read only by isAgreementChecked, which gates the three sign-in paths.
	 */
	private CheckBox agreementBox;

	@Override
	protected int provideLayoutResId() {
		return R.layout.user_login_home_layout;
	}

	@Override
	protected void initListener() {
		// All six buttons share onClick, which tells them apart by view id.
		findViewById(R.id.login_close_btn).setOnClickListener(this);
		findViewById(R.id.register_btn).setOnClickListener(this);
		findViewById(R.id.login_mobile_btn).setOnClickListener(this);
		findViewById(R.id.login_wx_btn).setOnClickListener(this);
		findViewById(R.id.agree_btn).setOnClickListener(this);
		findViewById(R.id.agree_law_btn).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		agreementBox = findViewById(R.id.agreement_box);
		// The isRegistered check keeps a repeated initView from registering twice, which EventBus
		// rejects with an exception; any exception is only logged.
		try {
			if (!EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().register(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the main thread. SessionEventHandle decides from the event whether this screen closes.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void loginHandle(SessionEvent event) {
		SessionEventHandle.loginHandleWithFinish(this, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_close_btn:

				finish();
				break;
			case R.id.register_btn:
				// Register, mobile sign-in and WeChat sign-in go ahead only when
				// isAgreementChecked returns true; otherwise that method has already shown its
				// toast.
				if (isAgreementChecked()) {
					startActivity(new Intent(this, UserRegisterActivity.class));
				}
				break;
			case R.id.login_mobile_btn:
				if (isAgreementChecked()) {
					startActivity(new Intent(this, UserMobileLoginActivity.class));
				}
				break;
			case R.id.login_wx_btn:
				if (isAgreementChecked()) {
					loginWeChat(this, this);
				}
				break;
			case R.id.agree_btn:
				// The privacy and agreement pages skip the checkbox gate, so they can be read
				// before the box is ticked.
				JumpRouter.openWebView(this, "示例隐私策略", "http://static.example/app/privacy.html", null);
				break;
			case R.id.agree_law_btn:
				JumpRouter.openWebView(this, "示例用户协议", "http://static.example/app/applaw.html", null);
				break;
		}
	}

	private void loginWeChat(Activity activity, IBaseView iBaseView) {
		// The callback receives this activity, the manager and the same activity again as the
		// IBaseView, so the result reaches the onGetData* and onRequest* methods here.
		OtherSessionManager sessionManager = OtherSessionManager.getInstance();
		sessionManager.requestAuthorization(activity, new LoginAuthorizationCallback(this, sessionManager, activity, iBaseView));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Any exception is only logged, so teardown still finishes after super.onDestroy.
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onGetDataFail(CommonErrorEnum commonErrorEnum, String desc) {
		// A null error type shows the given text. Any non-null type shows a fixed WeChat failure
		// message instead.
		if (commonErrorEnum == null) {
			ToastUtils.showShort(desc);
		} else {
			ToastUtils.showShort("微信登录失败");
		}
	}

	@Override
	public void onGetDataSuccess(Object data) {
		// A null data passes the cast and reaches the null branch of the typed overload.
		onGetDataSuccess((LoginRep) data);
	}

	/**
	 * A null body only shows the generic failure toast. loginType 1 stores the session and posts
	 * SessionEvent(1) for subscribed screens. Any other value opens BindChooseActivity carrying
	 * the pid.
	 */
	public void onGetDataSuccess(LoginRep body) {
		if (body == null) {
			ToastUtils.showShort(getResources().getString(R.string.login_aberrant_toast));
			return;
		}
		if (body.loginType == 1) { // 直接登录成功
			SessionStorage.saveSession(UserSession.createWithoutToken(body.userToken, body.userSecret));
			EventBus.getDefault().post(new SessionEvent(1));
			ToastUtils.showShort(getResources().getString(R.string.login_success_toast));
		} else {
			OtherSessionManager.getInstance().startBindPhone(this, body.pid);
		}
	}

	@Override
	public void onRequestError(int requestCode, CommonErrorEnum commonErrorEnum, String desc) {
		// Forwards the request code, error type and text unchanged to BaseViewHelper.
		BaseViewHelper.notifyError(this, requestCode, commonErrorEnum, desc);
	}

	@Override
	public void onRequestSuccess(int requestCode, Object data) {
		BaseViewHelper.notifySuccess(this, requestCode, data);
	}

	/**
	 * Returns true when ticked. Otherwise it shows a toast and returns false, so callers only need
	 * to skip their action.
	 */
	private boolean isAgreementChecked() {
		if (agreementBox.isChecked()) {
			return true;
		}
		ToastUtils.showShort("请勾选“阅读并同意各项服务条款”");
		return false;
	}

}
