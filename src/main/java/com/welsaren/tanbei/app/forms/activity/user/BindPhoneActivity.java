/*
 * Reads "pid" in initView and attaches one BindPhoneTextWatcher to both fields so the submit
 * button follows their contents. On submit it builds a LoginReq from the trimmed fields and passes
 * it to a new LoginPresenter. The activity stays registered with the default EventBus from
 * initListener until onDestroy, and every SessionEvent delivered in that window goes to
 * SessionEventHandle.loginHandleWithFinish.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.welsaren.tanbei.R;
import com.welsaren.tanbei.base.event.bean.SessionEvent;
import com.welsaren.tanbei.app.forms.presenter.tasks.LoginPresenter;
import com.welsaren.tanbei.app.model.request.LoginReq;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.base.event.handle.SessionEventHandle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binds a mobile number and password to the "pid" received from the chooser by sending a login
 * request. Login state changes arrive as SessionEvent on the main thread.
 */
public class BindPhoneActivity extends BaseActivity {

    /**
     * Set once in initView from the launching intent; it is null if the extra was absent.
     */
    private String pid;
    private TextView submitBtn;
    private EditText pwdEdit;
    private EditText mobileEdit;


    @Override
    protected int provideLayoutResId() {
        return R.layout.bin_phone_activity_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        try {
            // The isRegistered guard avoids a second register call, which EventBus rejects with an
            // exception; any exception here is only printed, so the screen still opens.
            if(!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both fields must hold at least one non-space character after trimming, so a password of "  "
     * trims to "" and fails.
     */
    private boolean isInputValid(){
        if(TextUtils.isEmpty(pwdEdit.getText().toString().trim())){
            return false;
        }
        if(TextUtils.isEmpty(mobileEdit.getText().toString().trim())){
            return false;
        }
        return true;
    }
    /**
     * Package-private so BindPhoneTextWatcher can call it after each edit; the button's enabled
     * state and text colour always change together.
     */
    final void updateSubmitButton() {
        if (isInputValid()) {
            submitBtn.setEnabled(true);
            submitBtn.setTextColor(getResources().getColor(R.color.white_color));
        } else {
            submitBtn.setEnabled(false);
            submitBtn.setTextColor(getResources().getColor(R.color.main_text_color));
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        pid = getIntent().getStringExtra("pid");
        ((TextView)findViewById(R.id.title)).setText(getString(R.string.choose_type_exist));
        findViewById(R.id.back_btn).setOnClickListener(view -> finish());
        pwdEdit = (EditText)findViewById(R.id.pwd_edit);
        mobileEdit = (EditText)findViewById(R.id.mobile_edit);
        submitBtn = (TextView)findViewById(R.id.bin_btn);
        // One watcher serves both fields, because a change to either one re-evaluates the same
        // two-field rule.
        BindPhoneTextWatcher textWatcher = new BindPhoneTextWatcher(this);
        pwdEdit.addTextChangedListener(textWatcher);
        mobileEdit.addTextChangedListener(textWatcher);
        // Each tap creates a new LoginPresenter; the result does not come back here but arrives
        // later as a SessionEvent in loginHandle.
        submitBtn.setOnClickListener(view ->{
            LoginPresenter loginPresenter = new LoginPresenter(this);
            LoginReq request = new LoginReq();
            request.setPid(pid);
            request.setMobile(mobileEdit.getText().toString().trim());
            request.setPassword(pwdEdit.getText().toString().trim());
            loginPresenter.login(request);
        } );

    }

    /**
     * Delivered on the main thread, so the handler may update views or finish this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginHandle(SessionEvent event) {
        SessionEventHandle.loginHandleWithFinish(this, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering here stops SessionEvents from reaching a destroyed activity; any
            // failure is printed and ignored.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
