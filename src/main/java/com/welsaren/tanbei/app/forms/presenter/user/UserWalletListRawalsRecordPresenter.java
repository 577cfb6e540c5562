/*
 * Fetches pages of records filtered by a level string and returns them to the view as an
 * OrderListRep. getInit and getMore pass the level and page as the two task arguments.
 * onConnection turns each into a string for HomeService.getUserWalletRawalsRecordList, and
 * onProcessData reports the result by isSuccess.
 */
package com.welsaren.tanbei.app.forms.presenter.user;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.model.response.order.OrderListRep;
import com.welsaren.tanbei.app.service.HomeService;

public class UserWalletListRawalsRecordPresenter extends BaseTaskPresenterWithView<ApiResponseObj<OrderListRep>, OrderListRep> {
    private static final int ACTION_GET = 1;

    public UserWalletListRawalsRecordPresenter(Context context, IBaseView<OrderListRep> iBaseView) {
        super(context, iBaseView);
    }

    public void getInit(String level) {
        // getInit is getMore with page 1, so a fresh load and a later page take the same path.
        asyncTask(ACTION_GET, level, 1);
    }

    public void getMore(String level, int page) {
        asyncTask(ACTION_GET, level, page);
    }

    @Override
    public ApiResponseObj<OrderListRep> onConnection(int i, Object... objects) throws Exception {
        // Each argument is converted only when non-null, so a null level is sent as null rather
        // than the text "null" that String.valueOf would give.
        return HomeService.getUserWalletRawalsRecordList(context, objects[0] != null ? objects[0].toString() : null, objects[1] != null ? objects[1].toString() : null);
    }

    @Override
    public void onProcessData(int i, ApiResponseObj<OrderListRep> orderListRepApiResponseObj, Object... objects) throws Exception {
        super.onProcessData(i, orderListRepApiResponseObj, objects);

        if (orderListRepApiResponseObj == null) {
            // A null response reaches the view as a failure with the network-error string and no
            // error code.
            iBaseView.onGetDataFail(null, context.getResources().getString(R.string.network_error));
            return;
        }

        if (orderListRepApiResponseObj.isSuccess()) {
            iBaseView.onGetDataSuccess(orderListRepApiResponseObj.data);
        } else {
            iBaseView.onGetDataFail(null, orderListRepApiResponseObj.msg);
        }
    }
}
