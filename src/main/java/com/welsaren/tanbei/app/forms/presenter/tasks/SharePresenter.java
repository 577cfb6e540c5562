/*
 * Fetches share information through ApiService.fetchShareInfo on a background task. It passes the
 * ShareResp data, or the error code mapped by CommonErrorEnum with the server message, to the
 * view. loadShare queues the only task, and onConnection ignores the task id.
 */
package com.welsaren.tanbei.app.forms.presenter.tasks;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.model.response.user.ShareResp;
import com.welsaren.tanbei.app.service.ApiService;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;

public class SharePresenter extends BaseTaskPresenterWithView<ApiResponseObj<ShareResp>, ShareResp> {
    private static final int TASK_SHARE = 1;

    public SharePresenter(Context context, IBaseView view) {
        super(context, view);
    }

    @Override
    public void onProcessData(int taskId, ApiResponseObj<ShareResp> result, Object... params) throws Exception {
        super.onProcessData(taskId, result, params);
        // On success the view gets the ShareResp; on failure it gets the enum mapped from
        // result.code plus result.msg.
        if (result.isSuccess()) {
            view.onGetDataSuccess(result.data);
        } else {
            view.onGetDataFail(CommonErrorEnum.getFromCode(result.code), result.msg);
        }
    }

    public void loadShare() {
        // No arguments are needed, since the share request takes only the context.
        asyncTask(TASK_SHARE);
    }

    @Override
    public ApiResponseObj<ShareResp> onConnection(int taskId, Object... args) throws Exception {
        return ApiService.fetchShareInfo(context);
    }
}
