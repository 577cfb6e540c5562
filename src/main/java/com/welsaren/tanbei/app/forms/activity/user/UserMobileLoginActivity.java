/*
 * Runs the mobile and password sign-in screen. A shared text watcher turns the sign-in button on
 * only while both fields hold non-blank text. A click builds a LoginReq from the raw field text
 * and sends it through a LoginPresenter2 that is created on first use. The result returns through
 * the IBaseView callbacks: success shows a toast and closes the screen, and failure shows a toast.
 * A separate button switches the password field between masked and plain text.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.content.Intent;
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
import com.welsaren.tanbei.app.forms.presenter.tasks.LoginPresenter2;
import com.welsaren.tanbei.app.forms.view.interfaces.BaseViewHelper;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.model.request.LoginReq;
import com.welsaren.tanbei.app.model.response.LoginRep;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

public class UserMobileLoginActivity extends BaseActivity implements IBaseView, View.OnClickListener {

    /**
     * These views are bound in initView; initListener reads loginButton and togglePasswordImage,
     * so it relies on initView having run first.
     */
    private TextView loginButton;
    private ImageView togglePasswordImage;
    private EditText mobileEdit;

    private EditText passwordEdit;

    /**
     * Null until the first sign-in click, then reused for every later attempt.
     */
    private LoginPresenter2 loginPresenter;

	/**
	 * Starts false, which matches the masked field; only togglePasswordVisibility flips it.
	 */
	private boolean passwordVisible;

	@Override
	protected int provideLayoutResId() {
		return R.layout.user_mobile_login_activity_layout;
	}

    @Override
    protected void initListener() {
        findViewById(R.id.forget_pwd_btn).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        loginButton.setOnClickListener(this);

        // toggles password visibility
        togglePasswordImage.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.login_tex));
        passwordEdit = findViewById(R.id.pwd_edit);
        mobileEdit = findViewById(R.id.mobile_edit);
        loginButton = findViewById(R.id.login_btn);
        togglePasswordImage = findViewById(R.id.change_input_type);
        // One watcher, built with this activity, listens to both fields.
        MobileLoginTextWatcher textWatcher = new MobileLoginTextWatcher(this);
        passwordEdit.addTextChangedListener(textWatcher);
        mobileEdit.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_pwd_btn:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.login_btn:
                // Created lazily with this activity as both context and view callback.
                if (loginPresenter == null) {
                    loginPresenter = new LoginPresenter2(this, this);
                }
                LoginReq account = new LoginReq();
                // The text is sent untrimmed; the trim in isInputFilled only decides whether the
                // button is enabled.
                account.setMobile(mobileEdit.getText().toString());
                account.setPassword(passwordEdit.getText().toString());
                loginPresenter.login(account);
                break;
            case R.id.change_input_type:
                togglePasswordVisibility();
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetDataFail(CommonErrorEnum commonErrorEnum, String desc) {
        // A non-null error type shows the given text, while a null type shows the generic sign-in
        // error string; the sign-in home screen uses the opposite split.
        if (commonErrorEnum != null) {
            ToastUtils.showShort(desc);
        } else {
            ToastUtils.showShort(getApplicationContext().getResources().getString(R.string.login_aberrant_toast));
        }
    }

    @Override
    public void onGetDataSuccess(Object data) {
		// A null data passes the cast and still reaches the success path.
		onGetDataSuccess((LoginRep) data);
    }

    /**
     * The body is not read: any success, even a null one, shows the toast and closes the screen.
     */
    public void onGetDataSuccess(LoginRep body) {
		ToastUtils.showShort(getApplicationContext().getResources().getString(R.string.login_success_toast));
		finish();
    }

    @Override
    public void onRequestError(int requestCode, CommonErrorEnum commonErrorEnum, String desc) {
        BaseViewHelper.notifyError(this, requestCode, commonErrorEnum, desc);
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        BaseViewHelper.notifySuccess(this, requestCode, data);
    }

    /**
     * Enables the button with white text when both fields are filled, and otherwise disables it
     * with the main text colour; for example, a mobile of "138" with a password of "   " disables
     * it.
     */
    final void updateLoginButton() {
		if (isInputFilled()) {
			loginButton.setEnabled(true);
			loginButton.setTextColor(getResources().getColor(R.color.white_color));
		} else {
			loginButton.setEnabled(false);
			loginButton.setTextColor(getResources().getColor(R.color.main_text_color));
		}
    }

	/**
	 * Whitespace-only input counts as empty because of the trim, and the password field is checked
	 * before the mobile field.
	 */
	private boolean isInputFilled() {
		if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
			return false;
		}
		if (TextUtils.isEmpty(mobileEdit.getText().toString().trim())) {
			return false;
		}
		return true;
	}

	/**
	 * The masked branch sets a plain text input type and then the password transformation. The
	 * visible branch sets HideReturns and then the visible-password input type, and the icon
	 * changes to match.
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
		// After the switch, focus returns to the field and, when it has text, the caret moves to
		// its end so typing carries on there.
		passwordEdit.requestFocus();
		if (passwordEdit.getText() != null && !TextUtils.isEmpty(passwordEdit.getText().toString())) {
			passwordEdit.setSelection(passwordEdit.getText().toString().length());
		}
	}
}
