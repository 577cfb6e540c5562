/*
 * Fetches a user's order list through ApiService.fetchWithdrawalsByApplySn and hands the outcome
 * to the view. Both load methods queue task 1 with the user SN and a status, and onConnection
 * turns these into strings.
 */
package com.welsaren.tanbei.app.forms.presenter.tasks;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.model.response.order.OrderListRep;
import com.welsaren.tanbei.app.service.ApiService;

public class OrderListPresenter2 extends BaseTaskPresenterWithView<ApiResponseObj<OrderListRep>, OrderListRep> {

    private static final int TASK_ORDER_LIST = 1;

    public OrderListPresenter2(Context context, IBaseView<OrderListRep> iBaseView) {
        super(context, iBaseView);
    }

    public void loadOrders(String userSN){
        // Without an explicit status, 1 is sent, so loadOrders(sn) behaves like
        // loadOrdersByStatus(sn, 1).
        asyncTask(TASK_ORDER_LIST, userSN, 1);
    }
    public void loadOrdersByStatus(String userSN, int status){
        asyncTask(TASK_ORDER_LIST, userSN, status);
    }

    @Override
    public ApiResponseObj<OrderListRep> onConnection(int i, Object... objects) throws Exception {
        // A null argument stays null instead of becoming the string "null"; a status of 3 is sent
        // as "3".
        String userSn = objects[0] == null ? null : objects[0].toString();
        String status = objects[1] == null ? null : objects[1].toString();
        return ApiService.fetchWithdrawalsByApplySn(context, userSn, status);
    }

    @Override
    public void onProcessData(int type, ApiResponseObj<OrderListRep> result, Object... args) throws Exception {
        super.onProcessData(type, result, args);
        // A null response is reported with the network_error string and no error code.
        if(result == null){
            view.onGetDataFail(null, context.getResources().getString(R.string.network_error));
            return;
        }
        if (result.isSuccess()) {
            view.onGetDataSuccess(result.data);
        } else {
            view.onGetDataFail(null, result.msg);
        }
    }
}
