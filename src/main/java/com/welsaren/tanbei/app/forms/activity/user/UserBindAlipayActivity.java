/*
 * A form for setting the user's Alipay account and real name, confirmed with the login password.
 * The account and name fields are pre-filled from intent extras. Submit runs validateInput first,
 * then sends the trimmed values through a new SubmitPresenter. Success posts
 * RefreshUserSettingEevnt on EventBus and closes the screen. One onClick handler serves both the
 * back and submit buttons, choosing by view id.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welsaren.tanbei.R;
import com.welsaren.tanbei.base.event.bean.RefreshUserSettingEevnt;
import com.welsaren.tanbei.app.forms.presenter.tasks.SubmitPresenter;
import com.welsaren.tanbei.app.forms.view.interfaces.BaseViewHelper;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class UserBindAlipayActivity extends BaseActivity implements IBaseView<Object>, View.OnClickListener {

    private TextView realNameEdit;
    private TextView accountEdit;
    private TextView passwordEdit;
    private String alipayAccount;
    private String alipayUserName;

    /**
     * Checks the trimmed fields in the order account, real name, password, and stops at the first
     * empty one. Only that field's toast is shown, so with all three blank the user sees only the
     * account message.
     */
    private boolean validateInput(){
        if (TextUtils.isEmpty(this.accountEdit.getText().toString().trim())){
            ToastUtils.showLong("支付宝账号不能为空");
            return  false;
        }

        if (TextUtils.isEmpty(this.realNameEdit.getText().toString().trim())){
            ToastUtils.showLong("真实名字不能为空");
            return false;
        }

        if (TextUtils.isEmpty(this.passwordEdit.getText().toString().trim())){
            ToastUtils.showLong("登录密码不能为空");
            return false;
        }

        return true;
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.user_bind_alipay_activity_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        this.findViewById(R.id.register_btn).setOnClickListener(this);
        this.findViewById(R.id.back_btn).setOnClickListener(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView titleView = findViewById(R.id.title);
        titleView.setText("支付宝设置");
        this.realNameEdit = findViewById(R.id.alipay_realname_edit);
        this.accountEdit = findViewById(R.id.alipay_edit);
        this.passwordEdit = findViewById(R.id.alipay_password_edit);

        // Only the account and name are pre-filled, each trimmed. The password field always starts
        // empty.
        Intent intent = getIntent();
        alipayAccount = intent.getStringExtra("alipayAccount");
        alipayUserName = intent.getStringExtra("alipayUserName");

        if (!TextUtils.isEmpty(alipayAccount)){
            accountEdit.setText(alipayAccount.trim());
        }
        if (!TextUtils.isEmpty(alipayUserName)){
            realNameEdit.setText(alipayUserName.trim());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn){
            finish();
        }else if (id == R.id.register_btn){
            // The values are trimmed again here, so what is sent matches what validateInput
            // checked.
            if (this.validateInput()){
                SubmitPresenter presenter = new SubmitPresenter(this, this);
                presenter.submit(this.accountEdit.getText().toString().trim(),
                        this.realNameEdit.getText().toString().trim(),
                        this.passwordEdit.getText().toString().trim());
            }
        }
    }

    @Override
    public void onRequestError(int errorCode, CommonErrorEnum commonErrorEnum, String errorMsg) {
        BaseViewHelper.notifyError(this, errorCode, commonErrorEnum, errorMsg);
    }

    @Override
    public void onRequestSuccess(int successCode, Object success) {
        BaseViewHelper.notifySuccess(this, successCode, success);
    }

    @Override
    public void onGetDataFail(CommonErrorEnum commonErrorEnum, String errorMsg) {
        // Unlike the other callbacks, this one shows errorMsg as a toast directly instead of going
        // through BaseViewHelper.
        ToastUtils.showLong(errorMsg);
    }

    /**
     * On success the screen posts RefreshUserSettingEevnt and then closes.
     */
    @Override
    public void onGetDataSuccess(Object data) {
        ToastUtils.showLong("修改成功");
        EventBus.getDefault().post(new RefreshUserSettingEevnt());
        this.finish();
    }
}
