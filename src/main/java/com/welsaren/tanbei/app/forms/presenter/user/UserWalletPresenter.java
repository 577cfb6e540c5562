/*
 * Fetches the header info for the withdrawal screen and passes it to a listener given per call.
 * getUserWalletInfo stores the listener and starts the task. onConnection calls
 * HomeService.getUserWalletInfo, and onProcessData sends either the data or the server message to
 * that listener.
 */
package com.welsaren.tanbei.app.forms.presenter.user;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseViewPresenter;
import com.welsaren.tanbei.app.model.response.UserWalletInfoRep;
import com.welsaren.tanbei.app.service.HomeService;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

/**
 * 请求接口-获得用户提现界面表头信息-Presenter
 */
public class UserWalletPresenter extends BaseTaskPresenterWithView<ApiResponseObj<UserWalletInfoRep>, UserWalletInfoRep> {

    private static final int ACTION_GET_USER_WALLET_INFO = 1;

    private IBaseViewPresenter iBaseViewPresenter;

    public UserWalletPresenter(Context context) {
        super(context);
    }

    public void getUserWalletInfo(IBaseViewPresenter iBaseViewPresenter) {
        // Set before the task starts since onProcessData reads it, and each call replaces the
        // previous listener.
        this.iBaseViewPresenter = iBaseViewPresenter;

        asyncTask(ACTION_GET_USER_WALLET_INFO);
    }

    @Override
    public ApiResponseObj<UserWalletInfoRep> onConnection(int i, Object... objects) throws Exception {

        return HomeService.getUserWalletInfo(context);
    }

    @Override
    public void onProcessData(int i, ApiResponseObj<UserWalletInfoRep> o, Object... objects) throws Exception {
        super.onProcessData(i, o, objects);

        if (o == null) {
            // On a null response only a toast appears, so the listener receives no callback for
            // this case.
            ToastUtils.showToast(context.getResources().getString(R.string.network_error));
            return;
        }

        if (o.isSuccess()) {
            iBaseViewPresenter.onGetDataSuccess(o.data);
        } else {
            iBaseViewPresenter.onGetDataFail(null, o.msg);
        }
    }
}
