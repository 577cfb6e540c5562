/*
 * Looks up an order by two identifiers through ApiService.findOrder on a background task. It
 * forwards the response data, or the error code mapped by CommonErrorEnum together with the server
 * message, to the view. request queues the task, and onConnection ignores the task id.
 */
package com.welsaren.tanbei.app.forms.presenter.tasks;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.service.ApiService;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;

public class RequestPresenter extends BaseTaskPresenterWithView<ApiResponseObj<Object>, Object> {
    private static final int TASK_REQUEST = 1;

    public RequestPresenter(Context context, IBaseView view) {
        super(context, view);
    }

    @Override
    public void onProcessData(int taskId, ApiResponseObj<Object> result, Object... params) throws Exception {
        super.onProcessData(taskId, result, params);
        // On failure the view receives the enum mapped from result.code together with result.msg.
        if (result.isSuccess()) {
            view.onGetDataSuccess(result.data);
        } else {
            view.onGetDataFail(CommonErrorEnum.getFromCode(result.code), result.msg);
        }
    }

    public void request(String id, String pid) {
        asyncTask(TASK_REQUEST, id,pid);
    }

    @Override
    public ApiResponseObj<Object> onConnection(int taskId, Object... args) throws Exception {
        // String.valueOf turns a null argument into the text "null", whereas ChangeUrlPresenter
        // keeps nulls as null.
        return ApiService.findOrder(context, String.valueOf(args[0]), String.valueOf(args[1]));
    }
}
