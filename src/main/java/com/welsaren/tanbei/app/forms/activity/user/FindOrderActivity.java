/*
 * Looks up an order by the code typed into the field. The find button sends that code, with the
 * ALI channel code as a string, to a RequestPresenter created in initData. Success and failure
 * appear only as toasts, and the failure toast appends the message it receives. Request-level
 * callbacks are passed on to BaseViewHelper.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.os.Bundle;
import android.widget.EditText;

import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.constants.base.SourceEnum;
import com.welsaren.tanbei.app.forms.presenter.tasks.RequestPresenter;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.forms.view.interfaces.BaseViewHelper;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

public class FindOrderActivity extends BaseActivity implements IBaseView<Object> {

    private RequestPresenter presenter;
    /**
     * Overwritten with the raw, untrimmed field text on every find click.
     */
    private String orderCode;
    private EditText orderCodeEdit;

    @Override
    protected int provideLayoutResId() {
        return R.layout.find_order_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new RequestPresenter(this, this);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.find_btn).setOnClickListener(view -> {
            orderCode = orderCodeEdit.getText().toString();
            // The code is neither trimmed nor checked, so an empty field still sends a request.
            presenter.request(orderCode, String.valueOf(SourceEnum.ALI.getCode()));
        });
        findViewById(R.id.back_btn).setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        orderCodeEdit = (EditText)findViewById(R.id.order_code_tv);
    }

    @Override
    public void onRequestError(int reqId, CommonErrorEnum cee, String msg) {
        BaseViewHelper.notifyError(this, reqId, cee, msg);
    }

    @Override
    public void onRequestSuccess(int reqId, Object data) {
        BaseViewHelper.notifySuccess(this, reqId, data);
    }

    @Override
    public void onGetDataFail(CommonErrorEnum cee, String msg) {
        // The failure message from the presenter is appended directly after the fixed prefix.
        ToastUtils.showShort("订单找回失败:"+msg);
    }

    @Override
    public void onGetDataSuccess(Object data) {
        ToastUtils.showShort("订单找回成功");
    }
}
