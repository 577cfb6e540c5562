/*
 * Runs the registration screen. Mobile, password and SMS code must all be non-blank after trimming
 * before the register button is enabled; the invitation code is optional. A tap on the send-code
 * button asks a new LoginPresenter for an SMS code. The countdown on that button starts only when
 * a successful MsmEvent arrives on the default EventBus. A register tap sends the untrimmed fields
 * plus the pid from the launching Intent. The activity is subscribed from initView until
 * onDestroy, and a SessionEvent with code 1 simply finishes it.
 */
package com.welsaren.tanbei.session.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsaren.tanbei.R;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.utils.ToastUtils;
import com.welsaren.tanbei.session.event.MsmEvent;
import com.welsaren.tanbei.session.event.SessionEvent;
import com.welsaren.tanbei.session.model.LoginParam;
import com.welsaren.tanbei.session.presenter.LoginPresenter;
import com.welsaren.tanbei.session.view.MyCountDownTimer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @decrpition 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {


    /**
     * invi_code_edit has no text watcher, so it never affects whether register_btn is enabled.
     */
    private EditText pwd_edit, verify_edit, invi_code_edit, mobile_edit;
    private TextView register_btn, send_verify_code;
    private boolean canSeePwd;
    private ImageView change_input_type;

    /**
     * Bound to send_verify_code when created; it is started only from msmCodeCallback and
     * cancelled in onDestroy.
     */
    private MyCountDownTimer countDownTimer;
    /**
     * Read from the "pid" extra. It is null when the Intent has none, as with the plain Intent
     * started from LoginHomeActivity, and is passed to register unchanged.
     */
    private String pid;

    @Override
    protected int provideLayoutResId() {
        return R.layout.register_activity_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        pid = getIntent().getStringExtra("pid");
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.register_tex));
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.this.finish();
            }
        });

        send_verify_code = findViewById(R.id.send_verify_code);
        send_verify_code.setOnClickListener(this);
        countDownTimer = new MyCountDownTimer(send_verify_code);
        pwd_edit = findViewById(R.id.pwd_edit);
        verify_edit = findViewById(R.id.verify_edit);
        invi_code_edit = findViewById(R.id.invi_code_edit);
        mobile_edit = findViewById(R.id.mobile_edit);
        register_btn = findViewById(R.id.register_btn);
        register_btn.setOnClickListener(this);
        change_input_type = findViewById(R.id.change_input_type);
        change_input_type.setOnClickListener(this);

        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                resetFinishBtnStatus();
            }
        };
        // Only the three required fields get the watcher; the invitation field is left out on
        // purpose so it stays optional.
        pwd_edit.addTextChangedListener(mTextWatcher);
        verify_edit.addTextChangedListener(mTextWatcher);
        mobile_edit.addTextChangedListener(mTextWatcher);

        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like the login screen's toggle, but here the shown state uses
     * TYPE_TEXT_VARIATION_VISIBLE_PASSWORD and the hidden state plain TYPE_CLASS_TEXT. The masking
     * itself comes from the transformation method. Example: with the flag false, the first tap
     * shows the password and sets the flag true.
     */
    private void resetPwdInputType() {
        if (canSeePwd) {
            pwd_edit.setInputType(InputType.TYPE_CLASS_TEXT);
            change_input_type.setImageResource(R.mipmap.hide_password);
            pwd_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            canSeePwd = false;
        } else {
            pwd_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pwd_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            change_input_type.setImageResource(R.mipmap.dispalay_password);
            canSeePwd = true;
        }
        pwd_edit.requestFocus();//获取焦点
        // Moves the cursor after the last character so typing continues at the end; skipped when
        // the field is empty.
        if (pwd_edit.getText() != null && !TextUtils.isEmpty(pwd_edit.getText().toString())) {
            pwd_edit.setSelection(pwd_edit.getText().toString().length());
        }
    }

    /**
     * Fields are checked in order and the first blank one returns false. For example, mobile
     * "12345", password "abc" and code "  " fail at the verification-code check, because trim
     * leaves it empty.
     */
    private boolean checkForm() {
        if (TextUtils.isEmpty(pwd_edit.getText().toString().trim())) {
            return false;
        }
        if (TextUtils.isEmpty(verify_edit.getText().toString().trim())) {
            return false;
        }
        if (TextUtils.isEmpty(mobile_edit.getText().toString().trim())) {
            return false;
        }

        return true;
    }

    /**
     * Called from the shared watcher after each edit to any of the three fields; enabled state and
     * text colour change together.
     */
    private void resetFinishBtnStatus() {
        if (checkForm()) {
            register_btn.setEnabled(true);
            register_btn.setTextColor(getResources().getColor(R.color.white_color));
        } else {
            register_btn.setEnabled(false);
            register_btn.setTextColor(getResources().getColor(R.color.main_text_color));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Code 1 only closes this screen; it does not start the main screen itself, and other codes
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginHandle(SessionEvent event) {
        if (event != null) {
            switch (event.code) {
                case 1:
                    RegisterActivity.this.finish();
                    break;
            }
        }
    }

    /**
     * Only a non-null event with isSuccess true starts the countdown, so a failed request never
     * starts it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msmCodeCallback(MsmEvent event) {
        if (event != null && event.isSuccess) {
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_verify_code) {
            // TextUtils.isEmpty does not trim here, so a mobile field holding only spaces passes
            // and is sent as is.
            if (!TextUtils.isEmpty(mobile_edit.getText())) {
                LoginPresenter presenter = new LoginPresenter(this);
                LoginParam param = new LoginParam();
                param.mobile = mobile_edit.getText().toString();
                presenter.getMsmCode(param);
            } else {
                ToastUtils.showToast("手机号不能为空");
            }
        }
        if (v.getId() == R.id.change_input_type) {
            resetPwdInputType();
        }
        if (v.getId() == R.id.register_btn) {
            LoginPresenter presenter = new LoginPresenter(this);
            LoginParam param = new LoginParam();
            param.mobile = mobile_edit.getText().toString();
            param.password = pwd_edit.getText().toString();
            param.code = verify_edit.getText().toString();
            param.pid = pid;
            // invitationCode stays unset when the field is empty; the null check also covers a
            // layout that lacks this view.
            if (invi_code_edit != null && !TextUtils.isEmpty(invi_code_edit.getText())) {
                param.invitationCode = invi_code_edit.getText().toString();
            }
            presenter.register(param);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel runs before unregister in one try block, so if cancel threw, unregister would be
        // skipped, and the empty catch would discard the exception.
        try {
            countDownTimer.cancel();
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }

    }
}
