/*
 * Runs the account settings screen. initView creates the UserInfoPresenter and subscribes to
 * EventBus, and initData then loads the profile, so initView must run first. Results come back
 * through onRequestSuccess and are split by request code in handleUserInfoResult: 111 fills the
 * profile fields and caches the data, and 112 signs the user out after account deletion. The quit
 * button and code 112 run the same sign-out sequence before opening the sign-in home. A
 * RefreshUserSettingEevnt reloads the profile.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welsaren.tanbei.R;
import com.welsaren.tanbei.base.event.bean.SessionEvent;
import com.welsaren.tanbei.base.event.bean.RefreshUserSettingEevnt;
import com.welsaren.tanbei.app.helpers.JumpRouter;
import com.welsaren.tanbei.app.forms.presenter.tasks.UserInfoPresenter;
import com.welsaren.tanbei.app.forms.session.SessionStorage;
import com.welsaren.tanbei.app.forms.view.interfaces.BaseViewHelper;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.model.response.UserInfoRep;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;
import com.welsaren.tanbei.common.base.session.SessionManager;
import com.welsaren.tanbei.common.base.utils.glide.GlideUtils;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserSettingActivity extends BaseActivity implements View.OnClickListener, IBaseView {

	@Override
	protected int provideLayoutResId() {
		return R.layout.user_setting_activity_layout;
	}

	@Override
	protected void initListener() {
		findViewById(R.id.rl_setting_alipay).setOnClickListener(this);
		findViewById(R.id.setting_quit).setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.agree_btn).setOnClickListener(this);
		findViewById(R.id.agree_law_btn).setOnClickListener(this);
		findViewById(R.id.setting_cancel).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Relies on userInfoPresenter, which initView creates.
		userInfoPresenter.loadProfile();
	}

	@Override
	public void onRequestSuccess(int requestCode, Object data) {
		// Every success is cast to UserInfoRep whatever the request code; a null data passes the
		// cast.
		handleUserInfoResult(requestCode, (UserInfoRep) data);
	}

	/**
	 * Holds the last profile from request 111. It is null until that arrives and goes back to null
	 * if 111 brings a null body.
	 */
	private UserInfoRep userInfo = null;
	private UserInfoPresenter userInfoPresenter = null;
	private TextView accountText;
	private ImageView avatarImage;
	private TextView nicknameText;
	private TextView phoneText;
	private TextView alipayText;

	@Override
	protected void initView(Bundle savedInstanceState) {
		((TextView) findViewById(R.id.title)).setText("设置");
		accountText = findViewById(R.id.account_tv);
		avatarImage = findViewById(R.id.user_avar);
		nicknameText = findViewById(R.id.nickname_tv);
		phoneText = findViewById(R.id.phone_tv);
		alipayText = findViewById(R.id.alipay_tv);
		userInfoPresenter = new UserInfoPresenter(this, this);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.rl_setting_alipay:
				// The extras default to empty strings, so with no profile loaded both
				// "alipayAccount" and "alipayUserName" are sent as "".
				String alipayAccount = "";
				String alipayUserName = "";
				if (userInfo != null) {
					if (!TextUtils.isEmpty(userInfo.getAlipayAccount())) {
						alipayAccount = userInfo.getAlipayAccount();
					}
					if (!TextUtils.isEmpty(userInfo.getAlipayUserName())) {
						alipayUserName = userInfo.getAlipayUserName();
					}
				}
				intent = new Intent(this, UserBindAlipayActivity.class);
				intent.putExtra("alipayAccount", alipayAccount);
				intent.putExtra("alipayUserName", alipayUserName);
				startActivity(intent);
				break;
			case R.id.setting_quit:
				// The session is cleared through both SessionManager and SessionStorage before
				// SessionEvent(2) is posted, so subscribers observe the logged-out state. Only
				// then does the login home open and this screen close.
				SessionManager.logout();
				SessionStorage.clearSession();
				EventBus.getDefault().post(new SessionEvent(2));
				startActivity(new Intent(this, UserLoginHomeActivity.class));
				finish();
				break;
			case R.id.back_btn:
				finish();
				break;
			case R.id.agree_btn:
				JumpRouter.openWebView(this, "示例隐私策略", "http://static.example/app/privacy.html", null);

				break;
			case R.id.agree_law_btn:
				JumpRouter.openWebView(this, "示例用户协议", "http://static.example/app/applaw.html", null);

				break;

			case R.id.setting_cancel:
				// Only the positive button acts, by calling userInfoPresenter.loadSettings; the
				// negative button just dismisses the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("是否注销当前帐号");
				builder.setMessage("注销后将会清空该账号资料，无法再次登陆！");
				builder.setNegativeButton("取消", (dialog, which) -> {
				});
				builder.setPositiveButton("确定", (dialog, which) -> userInfoPresenter.loadSettings());
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
				break;
			default:
				break;
		}
	}

	@Override
	public void onDestroy() {
		// Unsubscribes before super.onDestroy, and only if registered, so a second call does
		// nothing.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}


	/**
	 * A RefreshUserSettingEevnt reloads the profile so the shown fields refresh.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshUserSetting(RefreshUserSettingEevnt event) {
		// A null event is ignored.
		if (event != null) {
			userInfoPresenter.loadProfile();
		}
	}


	@Override
	public void onRequestError(int requestCode, CommonErrorEnum commonErrorEnum, String desc) {
		// Request errors show only the given text, without the error type.
		ToastUtils.showShort(desc);
	}

	@Override
	public void onGetDataFail(CommonErrorEnum errorType, String msg) {
		BaseViewHelper.notifyFail(this, errorType, msg);
	}


	/**
	 * Only codes 111 and 112 are handled; any other code is ignored.
	 */
	public void handleUserInfoResult(int requestCode, UserInfoRep body) {
		switch (requestCode) {
			case 111:
				this.userInfo = body;
				if (body == null) {
					break;
				}
				// Each field is updated only when its value is non-empty, so an empty value leaves
				// the previous text on screen.
				if (!TextUtils.isEmpty(body.getAvatarUrl())) {
					GlideUtils.loadImage(this, body.getAvatarUrl(), R.mipmap.loading_default_img, avatarImage);
				}
				if (!TextUtils.isEmpty(body.getUserNumber())) {
					accountText.setText(body.getUserNumber());
				}
				if (!TextUtils.isEmpty(body.getNickName())) {
					nicknameText.setText(body.getNickName());
				}
				if (!TextUtils.isEmpty(body.getMobile())) {
					phoneText.setText(body.getMobile());
				}
				if (!TextUtils.isEmpty(body.getAlipayAccount())) {
					alipayText.setText(body.getAlipayAccount());
				}
				break;
			case 112:
				// Runs the same sign-out sequence as the quit button after a success toast.
				ToastUtils.showShort("删除账号成功！");
				SessionManager.logout();
				SessionStorage.clearSession();
				EventBus.getDefault().post(new SessionEvent(2));
				startActivity(new Intent(this, UserLoginHomeActivity.class));
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onGetDataSuccess(Object data) {
		// Forwards the data unchanged to BaseViewHelper.notifyData.
		BaseViewHelper.notifyData(this, data);
	}
}
