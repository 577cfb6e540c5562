/*
 * Three fields share one ForgetPwdTextWatcher, which recomputes whether the finish button is
 * enabled, and an icon switches the password field between masked and visible. Each send or finish
 * click builds a LoginReq and gives it to a new AuthPresenter: login for the code request and
 * toggle for the reset. Outcomes come back only through the two @Subscribe methods. EventBus
 * registration lasts from initView until onDestroy, which also cancels codeTimer.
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
import com.welsaren.tanbei.base.event.bean.ResetPwdEvent;
import com.welsaren.tanbei.app.forms.presenter.tasks.AuthPresenter;
import com.welsaren.tanbei.app.forms.view.SmsCodeCountDownTimer;
import com.welsaren.tanbei.app.model.request.LoginReq;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Resets a password by SMS code. The send button requests a code, and the finish button submits
 * the mobile number, new password and code. Results return as EventBus events: MsmEvent starts
 * the countdown, and ResetPwdEvent closes the screen.
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {


    private ImageView togglePwdIcon;
    /**
     * Starts false, so the first toggle takes the show branch; only togglePasswordVisibility flips
     * it.
     */
    private boolean pwdVisible;
    private EditText pwdEdit;
    private EditText codeEdit;
    private EditText mobileEdit;
    private TextView finishBtn;
    private TextView sendCodeBtn;
    /**
     * Created in initView around the send button and started only when a successful MsmEvent
     * arrives.
     */
    private SmsCodeCountDownTimer codeTimer;


    @Override
    protected int provideLayoutResId() {
        return R.layout.user_forget_pwd_activity_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    /**
     * All three fields must be non-blank after trimming; an empty code alone is enough to keep the
     * finish button disabled.
     */
    private boolean isInputValid(){
        if(TextUtils.isEmpty(pwdEdit.getText().toString().trim())){
            return false;
        }
        if(TextUtils.isEmpty(codeEdit.getText().toString().trim())){
            return false;
        }
        if(TextUtils.isEmpty(mobileEdit.getText().toString().trim())){
            return false;
        }
        return true;
    }
    /**
     * Package-private so ForgetPwdTextWatcher can call it after each edit; the enabled state and
     * text colour always change together.
     */
    final void updateFinishButton() {
        if (isInputValid()) {
            finishBtn.setEnabled(true);
            finishBtn.setTextColor(getResources().getColor(R.color.white_color));
        } else {
            finishBtn.setEnabled(false);
            finishBtn.setTextColor(getResources().getColor(R.color.main_text_color));
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView)findViewById(R.id.title)).setText(getString(R.string.forget_pwd_tex));
        findViewById(R.id.back_btn).setOnClickListener(new ForgetPwdFinishListener(this));
        sendCodeBtn = (TextView) findViewById(R.id.send_verify_code);
        sendCodeBtn.setOnClickListener(this);
        codeTimer = new SmsCodeCountDownTimer(sendCodeBtn);
        pwdEdit = (EditText)findViewById(R.id.pwd_edit);
        codeEdit = (EditText)findViewById(R.id.verify_edit);
        mobileEdit = (EditText)findViewById(R.id.mobile_edit);
        finishBtn = (TextView)findViewById(R.id.finish_btn);
        finishBtn.setOnClickListener(this);
        togglePwdIcon = (ImageView)findViewById(R.id.change_input_type);
        togglePwdIcon.setOnClickListener(this);
        ForgetPwdTextWatcher textWatcher = new ForgetPwdTextWatcher(this);
        pwdEdit.addTextChangedListener(textWatcher);
        codeEdit.addTextChangedListener(textWatcher);
        mobileEdit.addTextChangedListener(textWatcher);
        // Registration happens here rather than in initListener, and the isRegistered guard stops
        // a second register call from throwing.
        try {
            if(!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msmCodeCallback(MsmEvent event){
        // A null event, or one whose isSuccess is false, leaves the send button untouched, so the
        // user can request a code again at once.
        if(event != null && event.isSuccess){
            if(codeTimer != null){
                codeTimer.start();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.send_verify_code){
            // This path checks only that the mobile field is non-empty and sends the untrimmed
            // text, so " 123 " goes out with its spaces.
            if(!TextUtils.isEmpty(mobileEdit.getText())){
                AuthPresenter presenter = new AuthPresenter(this);
                LoginReq request = new LoginReq();
                request.setMobile(mobileEdit.getText().toString());
                presenter.login(request);
            }else {
                ToastUtils.showShort("手机号不能为空");
            }
        }
        if(view.getId() == R.id.change_input_type){
            togglePasswordVisibility();
        }
        if(view.getId() == R.id.finish_btn){
            // The request carries untrimmed text from all three fields and is sent without
            // checking isInputValid again.
            AuthPresenter presenter = new AuthPresenter(this);
            LoginReq request = new LoginReq();
            request.setMobile(mobileEdit.getText().toString());
            request.setPassword(pwdEdit.getText().toString());
            request.setCode(codeEdit.getText().toString());
            presenter.toggle(request);
        }
    }

    /**
     * Each call flips pwdVisible and swaps the icon between hide_password and dispalay_password.
     * The text is never changed; only how it is shown and where the cursor sits.
     */
    private void togglePasswordVisibility() {
        if (pwdVisible) {
            // Hide password
            pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            togglePwdIcon.setImageResource(R.mipmap.hide_password);
            pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pwdVisible = false;
        } else {
            // Show password
            pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            togglePwdIcon.setImageResource(R.mipmap.dispalay_password);
            pwdVisible = true;
        }

        // Keep the cursor always to the end
        pwdEdit.requestFocus();
        // Empty text leaves nothing to move past, so the method returns early. For "abc" the
        // cursor goes to index 3, after the last character.
        if(pwdEdit.getText()==null||TextUtils.isEmpty(pwdEdit.getText().toString())){
            return;
        }
        pwdEdit.setSelection(pwdEdit.getText().toString().length());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initView never created the timer.
        if(codeTimer != null){
            codeTimer.cancel();
        }
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetPwdHandle(ResetPwdEvent event){
        // Only a successful reset shows the toast and closes the screen; a failed event leaves the
        // form as it is.
        if(event != null && event.isSuccess){
            ToastUtils.showShort("重置密码成功");
            finish();
        }
    }
}
