/*
 * Binds a phone account for a pid. The user enters a mobile number and password, the bind button
 * is enabled only while both are non-blank, and a click hands a LoginParam to a new
 * BinPhonePresenter. A shared TextWatcher recomputes the button state after every edit, the eye
 * icon toggles password visibility, and a SessionEvent with code 1 delivered on the main thread
 * closes the screen.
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
import com.welsaren.tanbei.session.event.SessionEvent;
import com.welsaren.tanbei.session.model.LoginParam;
import com.welsaren.tanbei.session.presenter.BinPhonePresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BinPhoneActivity extends BaseActivity {
    private EditText pwd_edit;
    private ImageView change_input_type;
    /**
     * Whether the password is currently shown. It starts false, and each toggle flips it.
     */
    private boolean canSeePwd;
    private EditText mobile_edit;
    private TextView bin_btn;
    private String pid;
    @Override
    protected int provideLayoutResId() {
        return R.layout.bin_phone_activity_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Comes from BinChooseActivity and is copied into every bind request.
        pid = getIntent().getStringExtra("pid");

        TextView sub_title = (TextView)findViewById(R.id.title);
        sub_title.setText(getString(R.string.choose_type_exist));

        View back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BinPhoneActivity.this.finish();
            }
        });

        pwd_edit = (EditText)findViewById(R.id.pwd_edit);
        change_input_type = (ImageView)findViewById(R.id.change_input_type);
        change_input_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPwdInputType();
            }
        });
        mobile_edit = (EditText)findViewById(R.id.mobile_edit);
        bin_btn = (TextView)findViewById(R.id.bin_btn);

        // One watcher serves both fields, so an edit in either one recomputes the button from both
        // values.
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
        mobile_edit.addTextChangedListener(textWatcher);

        bin_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh presenter is made per click. Mobile and password are trimmed here,
                // matching the trimming in checkForm, so spaces typed around them are not sent.
                BinPhonePresenter presenter = new BinPhonePresenter(BinPhoneActivity.this);
                LoginParam loginParam = new LoginParam();
                loginParam.pid = pid;
                loginParam.mobile = mobile_edit.getText().toString().trim();
                loginParam.password = pwd_edit.getText().toString().trim();
                presenter.start(loginParam);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Switches between masked and plain display by swapping the transformation method and the
     * icon, then flips canSeePwd. For example, from the start state (false) the first tap applies
     * HideReturnsTransformationMethod and the display icon.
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
        // Refocuses the field and moves the cursor after the last character so typing continues at
        // the end. The empty branch skips setSelection when there is no text.
        pwd_edit.requestFocus();
        if(pwd_edit.getText() == null ||
                TextUtils.isEmpty(pwd_edit.getText().toString())){
        }else{
            pwd_edit.setSelection(pwd_edit.getText().toString().length());
        }
    }

    private void resetFinishBtnStatus(){
        // Text colour follows the enabled state: white when enabled, main text colour when
        // disabled.
        if(checkForm()){
            bin_btn.setEnabled(true);
            bin_btn.setTextColor(getResources().getColor(R.color.white_color));
        }else{
            bin_btn.setEnabled(false);
            bin_btn.setTextColor(getResources().getColor(R.color.main_text_color));
        }
    }

    /**
     * Each value is trimmed first, so whitespace-only input counts as empty. For example, three
     * spaces in the password field keep the button disabled.
     */
    private boolean checkForm(){
        if(TextUtils.isEmpty(pwd_edit.getText().toString().trim())){
            return false;
        }

        if(TextUtils.isEmpty(mobile_edit.getText().toString().trim())){
            return false;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginHandle(SessionEvent event) {
        // Null events and any code other than 1 leave the screen open.
        if(event == null){
            return;
        }
        if (event.code == 1) {
            finish();
        }
    }
}
