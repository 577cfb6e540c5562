/*
 * Runs account registration from a mobile number, password, SMS code, optional invitation code and
 * a pid taken from the launching intent. All listeners are set in initView, and initListener stays
 * empty. Sending a code calls AuthPresenter.login with only the mobile number set. The countdown
 * on the send button starts only when a successful MsmEvent arrives over EventBus. Registering
 * calls AuthPresenter.register, and SessionEventHandle decides from incoming session events
 * whether the screen closes. A shared text watcher enables the register button once the mobile,
 * password and code fields are all non-blank.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsaren.tanbei.R;
import com.welsaren.tanbei.base.event.bean.MsmEvent;
import com.welsaren.tanbei.base.event.bean.SessionEvent;
import com.welsaren.tanbei.base.event.handle.SessionEventHandle;
import com.welsaren.tanbei.app.forms.presenter.tasks.AuthPresenter;
import com.welsaren.tanbei.app.forms.view.SmsCodeCountDownTimer;
import com.welsaren.tanbei.app.model.request.LoginReq;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserRegisterActivity extends BaseActivity implements View.OnClickListener {

	
	private ImageView togglePasswordImage;
	private EditText mobileEdit;
	private EditText passwordEdit;
	private EditText verifyEdit;
	private EditText inviteCodeEdit;
	private TextView sendCodeButton;
	/**
	 * Wraps the send-code button; msmCodeCallback starts it and onDestroy cancels it.
	 */
	private SmsCodeCountDownTimer countDownHelper;
	private boolean passwordVisible;
	private TextView registerButton;

	/**
	 * Null when the launching intent has no "pid" extra, as when the sign-in home starts this
	 * screen; it is passed unchanged into the register request.
	 */
	private String pid;

	@Override
	protected int provideLayoutResId() {
		return R.layout.user_register_activity_layout;
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}



	@Override
	protected void initView(Bundle savedInstanceState) {
		pid = getIntent().getStringExtra("pid");
		((TextView) findViewById(R.id.title)).setText(getString(R.string.register_tex));
		findViewById(R.id.back_btn).setOnClickListener(this);
		sendCodeButton = findViewById(R.id.send_verify_code);
		sendCodeButton.setOnClickListener(this);
		// The timer is built around the send button it drives.
		countDownHelper = new SmsCodeCountDownTimer(sendCodeButton);
		passwordEdit = findViewById(R.id.pwd_edit);
		verifyEdit = findViewById(R.id.verify_edit);
		inviteCodeEdit = findViewById(R.id.invi_code_edit);
		registerButton = findViewById(R.id.register_btn);
		registerButton.setOnClickListener(this);
		mobileEdit = findViewById(R.id.mobile_edit);
		// toggles password visibility
		togglePasswordImage = findViewById(R.id.change_input_type);
		togglePasswordImage.setOnClickListener(this);
		// One watcher covers the three required fields; the invitation code is left out because it
		// is optional.
		RegisterTextWatcher textWatcher = new RegisterTextWatcher(this);
		passwordEdit.addTextChangedListener(textWatcher);
		verifyEdit.addTextChangedListener(textWatcher);
		mobileEdit.addTextChangedListener(textWatcher);
		// The guard avoids a double registration, which EventBus rejects with an exception; any
		// exception is only logged.
		try {
			if (!EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().register(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void loginHandle(SessionEvent event) {
		SessionEventHandle.loginHandleWithFinish(this, event);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void msmCodeCallback(MsmEvent event) {
		// Null or failed events are ignored, so the countdown starts only after a successful send
		// is reported.
		if (event != null && event.isSuccess) {
			if (countDownHelper != null) {
				countDownHelper.start();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.register_btn:
				register();
				break;
			case R.id.back_btn:
				finish();
				break;
			case R.id.change_input_type:
				togglePasswordVisibility();
				break;
			case R.id.send_verify_code:
				sendVerifyCode();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Stops the timer and removes the subscriber; any exception is swallowed silently.
			countDownHelper.cancel();
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
		}
	}

	/**
	 * Builds a new presenter and request on each click, with every field sent untrimmed.
	 */
	private void register() {
		AuthPresenter presenter = new AuthPresenter(this);
		LoginReq account = new LoginReq();
		account.setMobile(mobileEdit.getText().toString());
		account.setPassword(passwordEdit.getText().toString());
		account.setCode(verifyEdit.getText().toString());
		account.setPid(pid);
		// The invitation code is set only when the field has text, so an empty field leaves it
		// unset on the request.
		if (inviteCodeEdit != null && !TextUtils.isEmpty(inviteCodeEdit.getText())) {
			account.setInvitationCode(inviteCodeEdit.getText().toString());
		}
		presenter.register(account);
	}

    /**
     * Enables the button with white text only when the mobile, password and code fields are all
     * filled, and otherwise disables it with the main text colour.
     */
    final void updateRegisterButton() {
        if (isInputFilled()) {
            registerButton.setEnabled(true);
            registerButton.setTextColor(getResources().getColor(R.color.white_color));
        } else {
            registerButton.setEnabled(false);
            registerButton.setTextColor(getResources().getColor(R.color.main_text_color));
        }
    }

	/**
	 * A whitespace-only value in any required field counts as empty and returns false.
	 */
	private boolean isInputFilled() {
		if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
			return false;
		}
		if (TextUtils.isEmpty(verifyEdit.getText().toString().trim())) {
			return false;
		}
		if (TextUtils.isEmpty(mobileEdit.getText().toString().trim())) {
			return false;
		}
		return true;
	}

	/**
	 * Works the same way as on the sign-in screen: it swaps the input type, transformation and
	 * icon, then puts the caret back at the end of the text.
	 */
	private void togglePasswordVisibility() {
		if (passwordVisible) {
			passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			togglePasswordImage.setImageResource(R.mipmap.hide_password);
			passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			passwordVisible = false;
		} else {
			passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			togglePasswordImage.setImageResource(R.mipmap.dispalay_password);
			passwordVisible = true;
		}
		passwordEdit.requestFocus();
		if (passwordEdit.getText() != null && !TextUtils.isEmpty(passwordEdit.getText().toString())) {
			passwordEdit.setSelection(passwordEdit.getText().toString().length());
		}
	}

	/**
	 * Only emptiness is checked, not the number's format; an empty field shows a toast and sends
	 * nothing.
	 */
	private void sendVerifyCode() {
		if (TextUtils.isEmpty(mobileEdit.getText())) {
			ToastUtils.showShort("手机号不能为空");
			return;
		}
		AuthPresenter presenter = new AuthPresenter(this);
		LoginReq smsReq = new LoginReq();
		smsReq.setMobile(mobileEdit.getText().toString());
		// The countdown does not start here; it waits for msmCodeCallback.
		presenter.login(smsReq);
	}
}
