/*
 * Requests a sell transfer for an id and pid pair through ApiService.fetchSellTransfer on a
 * background task. It passes either the response data, or the mapped error code with the server
 * message, to the view. changeUrl queues the task, and onConnection ignores the task id.
 */
package com.welsaren.tanbei.app.forms.presenter.tasks;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.model.response.user.ChangeUrlRep;
import com.welsaren.tanbei.app.service.ApiService;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;

public class ChangeUrlPresenter extends BaseTaskPresenterWithView<ApiResponseObj<ChangeUrlRep>, ChangeUrlRep> {
    private static final int TASK_CHANGE_URL = 1;

    public ChangeUrlPresenter(Context context, IBaseView view) {
        super(context, view);
    }

    @Override
    public void onProcessData(int taskId, ApiResponseObj<ChangeUrlRep> result, Object... params) throws Exception {
        super.onProcessData(taskId, result, params);
        // On failure, result.code is mapped through CommonErrorEnum.getFromCode and the server's
        // msg is passed with it.
        if (result.isSuccess()) {
            view.onGetDataSuccess(result.data);
        } else {
            view.onGetDataFail(CommonErrorEnum.getFromCode(result.code), result.msg);
        }
    }

    public void changeUrl(String id, String pid) {
        asyncTask(TASK_CHANGE_URL, id, pid);
    }

    @Override
    public ApiResponseObj<ChangeUrlRep> onConnection(int taskId, Object... args) throws Exception {
        // Null arguments stay null instead of becoming the text "null". args[0] is the id and
        // args[1] the pid, in the order changeUrl passes them.
        return ApiService.fetchSellTransfer(context, args[0] != null ? args[0].toString() : null,
                args[1] != null ? args[1].toString() : null);
    }
}
