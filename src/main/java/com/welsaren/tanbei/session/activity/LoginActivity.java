/*
 * Runs the mobile-and-password login screen. One TextWatcher re-checks both fields after every
 * edit, so the login button is enabled only when neither field is blank after trimming. A tap on
 * the button passes the field text to a new LoginPresenter. The activity registers with the
 * default EventBus in initView and unregisters in onDestroy. Between those calls, a SessionEvent
 * with code 1, delivered on the main thread, opens the activity built by MainActivityFacorty and
 * closes this one. A flag tracks whether the password is shown and is flipped by the eye icon.
 */
package com.welsaren.tanbei.session.activity;

import android.content.Intent;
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
import com.welsaren.tanbei.session.activity.single.MainActivityFacorty;
import com.welsaren.tanbei.session.event.SessionEvent;
import com.welsaren.tanbei.session.model.LoginParam;
import com.welsaren.tanbei.session.presenter.LoginPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @decrpition 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {


    private EditText pwd_edit;
    private EditText mobile_edit;
    private ImageView change_input_type;
    private TextView login_btn;

    /**
     * Starts false, matching the masked password; resetPwdInputType reads it to choose the
     * opposite mode and then flips it.
     */
    private boolean canSeePwd;

    @Override
    protected int provideLayoutResId() {
        return R.layout.login_activity_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // This is an anonymous listener, so these clicks never reach onClick below; only login_btn
        // and change_input_type are routed there.
        findViewById(R.id.forget_pwd_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgetPwdActivity.class));
            }
        });

        ((TextView) findViewById(R.id.title)).setText(getString(R.string.login_tex));
        findViewById(R.id.back_btn).setOnClickListener(view -> LoginActivity.this.finish());

        pwd_edit = findViewById(R.id.pwd_edit);
        mobile_edit = findViewById(R.id.mobile_edit);
        login_btn = findViewById(R.id.login_btn);
        login_btn.setOnClickListener(this);
        change_input_type = findViewById(R.id.change_input_type);
        change_input_type.setOnClickListener(this);
        // One watcher serves both fields and only afterTextChanged does work, because the button
        // state depends on both fields together, not on which one changed.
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
        pwd_edit.addTextChangedListener(mTextWatcher);
        mobile_edit.addTextChangedListener(mTextWatcher);

        // Any exception from registering is printed and swallowed, so the screen still opens, but
        // loginHandle will then receive no events.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only after an edit, so before the first keystroke the button keeps whatever state the
     * layout gives it. The enabled flag and the text colour are always set together.
     */
    private void resetFinishBtnStatus() {
        if (checkForm()) {
            login_btn.setEnabled(true);
            login_btn.setTextColor(getResources().getColor(R.color.white_color));
        } else {
            login_btn.setEnabled(false);
            login_btn.setTextColor(getResources().getColor(R.color.main_text_color));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Example: with canSeePwd false, the first tap takes the else branch, which installs
     * HideReturnsTransformationMethod and plain text input, shows the display icon and sets the
     * flag true. The second tap restores the password input type, the mask and the hide icon.
     */
    private void resetPwdInputType() {
        if (canSeePwd) {
            pwd_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            change_input_type.setImageResource(R.mipmap.hide_password);
            pwd_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            canSeePwd = false;
        } else {
            pwd_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pwd_edit.setInputType(InputType.TYPE_CLASS_TEXT);
            change_input_type.setImageResource(R.mipmap.dispalay_password);
            canSeePwd = true;
        }
        pwd_edit.requestFocus();//获取焦点
        // Puts the cursor after the last character, for example at 6 for a six-character password;
        // it is skipped when the field is empty.
        if (pwd_edit.getText() != null && !TextUtils.isEmpty(pwd_edit.getText().toString())) {
            pwd_edit.setSelection(pwd_edit.getText().toString().length());
        }
    }

    /**
     * Because of trim, whitespace-only input counts as blank, so "   " keeps the button disabled.
     * No length or format check is made here.
     */
    private boolean checkForm() {
        if (TextUtils.isEmpty(pwd_edit.getText().toString().trim())) {
            return false;
        }
        if (TextUtils.isEmpty(mobile_edit.getText().toString().trim())) {
            return false;
        }
        return true;
    }

    /**
     * Only code 1 is handled; any other code matches no case and does nothing. Delivery on the
     * main thread lets it start an activity directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginHandle(SessionEvent event) {
        if (event != null) {
            switch (event.code) {
                case 1:
                    startActivity(MainActivityFacorty.get(LoginActivity.this));
                    LoginActivity.this.finish();
                    break;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Pairs with the registration in initView; as there, any exception is printed and
            // ignored.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change_input_type) {
            resetPwdInputType();
        }
        // The text is sent untrimmed even though checkForm trimmed it, so surrounding spaces reach
        // the presenter.
        if (v.getId() == R.id.login_btn) {
            LoginPresenter presenter = new LoginPresenter(this);
            LoginParam param = new LoginParam();
            param.mobile = mobile_edit.getText().toString();
            param.password = pwd_edit.getText().toString();
            presenter.login(param);
        }
    }
}
