/*
 * Loads pages of the user's withdrawal records and hands each page to a listener fixed at
 * construction. The page number travels as the task argument into onConnection, which sends it as
 * a string to HomeService.getUserWalletList. onProcessData reports success or failure, and
 * onProcessFinish calls the listener's onFinish.
 */
package com.welsaren.tanbei.app.forms.presenter.user;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseViewPresenter;
import com.welsaren.tanbei.app.model.response.UserWithdrawalsRecordListRep;
import com.welsaren.tanbei.app.service.HomeService;

/**
 * 请求接口-获得用户提现列表-Presenter
 */
public class UserWalletListPresenter extends BaseTaskPresenterWithView<ApiResponseObj<UserWithdrawalsRecordListRep>, UserWithdrawalsRecordListRep> {

    private static final int ACTION_GET_USER_WALLET_LIST = 1;

    private IBaseViewPresenter<UserWithdrawalsRecordListRep> iBaseViewPresenter;

    public UserWalletListPresenter(Context context, IBaseViewPresenter<UserWithdrawalsRecordListRep> iBaseViewPresenter) {
        super(context);
        this.iBaseViewPresenter = iBaseViewPresenter;
    }


    public void getUserWalletListInit() {
        // The first page is 1, so String.valueOf in onConnection turns the boxed 1 into "1" for
        // the request.
        asyncTask(ACTION_GET_USER_WALLET_LIST, 1);
    }

    public void getUserWalletList(int page) {
        asyncTask(ACTION_GET_USER_WALLET_LIST, page);
    }


    @Override
    public void onProcessStart() {
    }

    @Override
    public void onProcessFinish() {
        // onFinish is called from here, separately from the success and failure callbacks made in
        // onProcessData.
        iBaseViewPresenter.onFinish();
    }

    @Override
    public ApiResponseObj<UserWithdrawalsRecordListRep> onConnection(int i, Object... objects) throws Exception {

        return HomeService.getUserWalletList(context, String.valueOf(objects[0]));
    }

    @Override
    public void onProcessData(int i, ApiResponseObj<UserWithdrawalsRecordListRep> o, Object... objects) throws Exception {
        super.onProcessData(i, o, objects);

        if (o == null) {
            // Unlike the wallet-info presenters, a null response still reaches the listener, with
            // the network-error string as its message.
            iBaseViewPresenter.onGetDataFail(null, context.getResources().getString(R.string.network_error));
            return;
        }

        if (o.isSuccess()) {
            iBaseViewPresenter.onGetDataSuccess(o.data);
        } else {
            iBaseViewPresenter.onGetDataFail(null, o.msg);
        }
    }
}
