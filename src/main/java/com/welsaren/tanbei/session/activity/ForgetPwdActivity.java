/*
 * Password reset screen. The user enters a mobile number, a verification code and a new password,
 * requests the code, and submits the reset through a LoginPresenter created per click. Results
 * come back as EventBus events on the main thread, registered in initView and unregistered in
 * onDestroy. A successful MsmEvent starts the countdown on the send button, and a successful
 * ResetPwdEvent shows a toast and closes the screen. One TextWatcher keeps the finish button
 * enabled only while all three fields are non-blank.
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
import com.welsaren.tanbei.session.event.ResetPwdEvent;
import com.welsaren.tanbei.session.model.LoginParam;
import com.welsaren.tanbei.session.presenter.LoginPresenter;
import com.welsaren.tanbei.session.view.MyCountDownTimer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener{

    private EditText pwd_edit;
    private EditText verify_edit;
    private EditText mobile_edit;
    private TextView finish_btn;
    private TextView send_verify_code;
    private ImageView change_input_type;

    private boolean canSeePwd;
    /**
     * Bound to send_verify_code in initView. It is started only by a successful MsmEvent, not by
     * the click itself.
     */
    private MyCountDownTimer countDownTimer;

    @Override
    protected int provideLayoutResId() {
        return R.layout.forget_pwd_activity_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView sub_title = (TextView)findViewById(R.id.title);
        sub_title.setText(getString(R.string.forget_pwd_tex));

        View back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgetPwdActivity.this.finish();
            }
        });

        send_verify_code = (TextView)findViewById(R.id.send_verify_code);
        // The Activity itself handles clicks for send, finish and the visibility toggle, and
        // onClick tells them apart by view id.
        send_verify_code.setOnClickListener(this);
        countDownTimer = new MyCountDownTimer(send_verify_code);

        pwd_edit = (EditText)findViewById(R.id.pwd_edit);
        verify_edit = (EditText)findViewById(R.id.verify_edit);
        mobile_edit = (EditText)findViewById(R.id.mobile_edit);
        finish_btn = (TextView)findViewById(R.id.finish_btn);
        finish_btn.setOnClickListener(this);
        change_input_type = (ImageView)findViewById(R.id.change_input_type);
        change_input_type.setOnClickListener(this);

        // Shared by all three fields, so any edit re-evaluates the finish button against every
        // field.
        TextWatcher textWatcher = new TextWatcher() {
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
        pwd_edit.addTextChangedListener(textWatcher);
        verify_edit.addTextChangedListener(textWatcher);
        mobile_edit.addTextChangedListener(textWatcher);

        // Registration happens after the views and timer exist, which the subscribers below use.
        // Any error is printed rather than thrown, so the screen still opens.
        try{
            EventBus.getDefault().register(this);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Same toggle as in BinPhoneActivity: swaps transformation method and icon, flips canSeePwd,
     * then puts the cursor at the end of any text.
     */
    private void resetPwdInputType(){
        if(canSeePwd){
            pwd_edit.setInputType(InputType.TYPE_CLASS_TEXT);
            change_input_type.setImageResource(R.mipmap.hide_password);
            pwd_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            canSeePwd = false;
        }else{
            pwd_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pwd_edit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            change_input_type.setImageResource(R.mipmap.dispalay_password);
            canSeePwd = true;
        }
        pwd_edit.requestFocus();
        if(pwd_edit.getText() == null ||
                TextUtils.isEmpty(pwd_edit.getText().toString())){
        }else{
            pwd_edit.setSelection(pwd_edit.getText().toString().length());
        }
    }

    /**
     * All three trimmed values must be non-empty. For example, a filled mobile and password with a
     * blank code returns false.
     */
    private boolean checkForm(){
        if(TextUtils.isEmpty(pwd_edit.getText().toString().trim())){
            return false;
        }

        if(TextUtils.isEmpty(verify_edit.getText().toString().trim())){
            return false;
        }

        if(TextUtils.isEmpty(mobile_edit.getText().toString().trim())){
            return false;
        }

        return true;
    }

    private void resetFinishBtnStatus(){
        if(checkForm()){
            finish_btn.setEnabled(true);
            finish_btn.setTextColor(getResources().getColor(R.color.white_color));
        }else{
            finish_btn.setEnabled(false);
            finish_btn.setTextColor(getResources().getColor(R.color.main_text_color));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msmCodeCallback(MsmEvent event) {
        // A null or unsuccessful result does not start the countdown on the send button.
        if(event == null || !event.isSuccess){
            return;
        }

        // The null check protects against an event arriving before initView has created the timer.
        if(countDownTimer != null){
            countDownTimer.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetPwdHandle(ResetPwdEvent event) {
        // Only a successful reset shows the toast and closes the screen. A failure leaves the form
        // as it is.
        if(event == null || !event.isSuccess){
            return;
        }
        ToastUtils.showToast("重置密码成功");
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so a destroyed screen stops receiving events;
        // the catch matches the one around register.
        try{
            EventBus.getDefault().unregister(this);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // The three id checks are independent ifs, and each click matches at most one of them.
        // Here only emptiness of the raw mobile text is checked, and that untrimmed text is sent.
        if(v.getId() == R.id.send_verify_code){//请求验证码
            if(TextUtils.isEmpty(mobile_edit.getText())){
                ToastUtils.showToast("手机号不能为空");
            }else{
                LoginPresenter presenter = new LoginPresenter(this);
                LoginParam loginParam = new LoginParam();
                loginParam.mobile = mobile_edit.getText().toString();
                presenter.getMsmCode(loginParam);
            }
        }
        if(v.getId() == R.id.change_input_type){//修改输入类型
            resetPwdInputType();
        }
        if(v.getId() == R.id.finish_btn){//重置密码
            // Values are sent untrimmed. checkForm trims them only to decide whether the button is
            // enabled.
            LoginPresenter presenter = new LoginPresenter(this);
            LoginParam loginParam = new LoginParam();
            loginParam.mobile = mobile_edit.getText().toString();
            loginParam.password = pwd_edit.getText().toString();
            loginParam.code = verify_edit.getText().toString();
            presenter.resetPassword(loginParam);
        }
    }
}
