/*
 * Receives the wallet-info response for UserWalletActivity. It shows the withdrawable amount and
 * the server message, then stores the response, which makes the cash-out button usable. On failure
 * it toasts the server message and leaves walletInfo null.
 */
package com.welsaren.tanbei.app.forms.activity.user.wallet;

import com.welsaren.tanbei.app.forms.view.interfaces.BaseViewPresenterHelper;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseViewPresenter;
import com.welsaren.tanbei.app.model.response.UserWalletInfoRep;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

class WalletInfoCallback implements IBaseViewPresenter<UserWalletInfoRep> {
    final UserWalletActivity activity;

    WalletInfoCallback(UserWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetDataSuccess(UserWalletInfoRep data) {
        activity.cashAmountView.setText(data.getCanPayMoney());
        activity.cashMessageView.setText(data.getMessage());
        // Until this runs, walletInfo is null and the cash-out click returns without doing
        // anything.
        activity.setWalletInfo(data);
    }

    @Override
    public void onFinish() {
        BaseViewPresenterHelper.finish(WalletInfoCallback.this);
    }

    @Override
    public void onGetDataFail(CommonErrorEnum errEnum, String message) {
        ToastUtils.showShort(message);
    }
}
