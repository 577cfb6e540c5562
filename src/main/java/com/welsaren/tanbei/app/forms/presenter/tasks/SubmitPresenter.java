/*
 * Submits a user name, mobile number and Alipay account through ApiService.setAliPay on a
 * background task and reports the outcome to the view. The account is passed through
 * StringUtils.encode when the task is queued, while the name and mobile are sent as given. Every
 * failure path passes a null error enum with a message string.
 */
package com.welsaren.tanbei.app.forms.presenter.tasks;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.service.ApiService;
import com.welsaren.tanbei.common.base.utils.StringUtils;

public class SubmitPresenter extends BaseTaskPresenterWithView<ApiResponseObj<Object>, Object> {
    private static final int TASK_SUBMIT = 1;

    public SubmitPresenter(Context context, IBaseView<Object> view) {
        super(context, view);
    }

    public void submit(String userName, String mobile, String alipayAccount) {
        asyncTask(TASK_SUBMIT, userName, mobile, StringUtils.encode(alipayAccount));
    }

    @Override
    public ApiResponseObj<Object> onConnection(int taskId, Object... args) throws Exception {
        // String.valueOf turns a null name or mobile into the text "null"; the arguments are read
        // in the order submit passes them.
        return ApiService.setAliPay(context, String.valueOf(args[0]), String.valueOf(args[1]), String.valueOf(args[2]));
    }

    @Override
    public void onProcessData(int taskId, ApiResponseObj<Object> result, Object... params) throws Exception {
        super.onProcessData(taskId, result, params);
        // A null response is reported with the network_error string; a server failure is reported
        // with result.msg.
        if (result == null) {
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
