/*
 * Fetches the user's wallet information through ApiService.fetchWithdrawalsInfo and forwards it to
 * a view presenter that is given on each call. loadWalletInfo stores that receiver before it
 * queues task 1, and onProcessData reports to it. A second call made before the first finishes
 * therefore redirects the first result as well.
 */
package com.welsaren.tanbei.app.forms.presenter.tasks;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseViewPresenter;
import com.welsaren.tanbei.app.model.response.UserWalletInfoRep;
import com.welsaren.tanbei.app.service.ApiService;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

public class WalletInfoPresenter extends BaseTaskPresenterWithView<ApiResponseObj<UserWalletInfoRep>, UserWalletInfoRep> {

    private static final int TASK_WALLET_INFO = 1;

    private IBaseViewPresenter viewPresenter;

    public WalletInfoPresenter(Context context) {
        super(context);
    }

    public void loadWalletInfo(IBaseViewPresenter viewPresenter){
        this.viewPresenter = viewPresenter;
        asyncTask(TASK_WALLET_INFO);
    }

    @Override
    public ApiResponseObj<UserWalletInfoRep> onConnection(int i, Object... objects) throws Exception {
        return ApiService.fetchWithdrawalsInfo(context);
    }

    @Override
    public void onProcessData(int type, ApiResponseObj<UserWalletInfoRep> result, Object... args) throws Exception {
        super.onProcessData(type, result, args);
        // With a null response the user sees a network_error toast and the receiver is not called.
        // Otherwise isSuccess decides between passing on the data and passing on the server
        // message.
        if(result == null){
            ToastUtils.showShort(context.getResources().getString(R.string.network_error));
            return;
        }
        if (result.isSuccess()) {
            viewPresenter.onGetDataSuccess(result.data);
        } else {
            viewPresenter.onGetDataFail(null, result.msg);
        }
    }
}
