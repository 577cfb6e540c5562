/*
 * Handles the result of the withdrawal request made from UserWalletActivity. On success it
 * confirms with a toast, clears the record list, resets paging to page 1 and re-runs initData.
 * That reload fetches a fresh balance and first page of records. A failure only shows the server
 * message.
 */
package com.welsaren.tanbei.app.forms.activity.user.wallet;

import com.welsaren.tanbei.app.forms.view.interfaces.BaseViewPresenterHelper;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseViewPresenter;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

class WithdrawCallback implements IBaseViewPresenter<Object> {
    final UserWalletActivity activity;

    WithdrawCallback(UserWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(Object data) {
        ToastUtils.showShort("申请提现成功");
        activity.clearAdapter();
        // Paging is reset before initData because initData requests the current pageNo. It must be
        // 1 for the new first page to replace the rows.
        activity.pageNo = 1;
        activity.isEnd = 0;
        activity.initData(null);
    }

    @Override
    public void onFinish() {
        BaseViewPresenterHelper.finish(this);
    }

    @Override
    public void onGetDataFail(CommonErrorEnum errEnum, String message) {
        ToastUtils.showShort(message);
    }
}
