/*
 * Fetches the user's apply-withdrawals record through ApiService and forwards the result to a view
 * presenter. The receiver is not fixed at construction. loadUserState stores it and then queues
 * task 1, and onProcessData reports to whichever receiver the latest call stored.
 */
package com.welsaren.tanbei.app.forms.presenter.tasks;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseViewPresenter;
import com.welsaren.tanbei.app.service.ApiService;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

public class UserStatePresenter extends BaseTaskPresenterWithView<ApiResponseObj<Object>, Object> {

    private static final int TASK_USER_STATE = 1;

    private IBaseViewPresenter viewPresenter;

    public UserStatePresenter(Context context) {
        super(context);
    }

    public void loadUserState(IBaseViewPresenter viewPresenter){
        // The receiver must be stored before the task is queued, because onProcessData reads this
        // field.
        this.viewPresenter = viewPresenter;
        asyncTask(TASK_USER_STATE);
    }

    @Override
    public ApiResponseObj<Object> onConnection(int i, Object... objects) throws Exception {
        return ApiService.fetchApplyWithdrawalsRecord(context);
    }

    @Override
    public void onProcessData(int type, ApiResponseObj<Object> result, Object... args) throws Exception {
        super.onProcessData(type, result, args);
        // A null response only shows a network_error toast; the receiver gets no callback.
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
