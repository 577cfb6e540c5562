/*
 * Runs two user requests on background tasks: TASK_PROFILE calls ApiService.fetchUserInfo and
 * TASK_SETTINGS calls ApiService.cancelUser. Each outcome goes to the view with its task id, so
 * one view can tell the two requests apart. onConnection returns null for any other id.
 */
package com.welsaren.tanbei.app.forms.presenter.tasks;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.model.response.UserInfoRep;
import com.welsaren.tanbei.app.service.ApiService;

public class UserInfoPresenter extends BaseTaskPresenterWithView<ApiResponseObj<UserInfoRep>, UserInfoRep> {
    public static final int TASK_PROFILE = 111;
    public static final int TASK_SETTINGS = 112;

    public UserInfoPresenter(Context context, IBaseView view) {
        super(context, view);
    }

    @Override
    public void onProcessData(int taskId, ApiResponseObj<UserInfoRep> result, Object... params) throws Exception {
        super.onProcessData(taskId, result, params);
        // The task id is passed with both outcomes; an error carries a null error argument and the
        // server's msg.
        if (result.isSuccess()) {
            view.onRequestSuccess(taskId, result.data);
        } else {
            view.onRequestError(taskId, null, result.msg);
        }
    }

    /**
     * Queues TASK_SETTINGS, whose connection call is ApiService.cancelUser.
     */
    public void loadSettings() {
        asyncTask(TASK_SETTINGS);
    }

    /**
     * Queues TASK_PROFILE, which fetches the user info.
     */
    public void loadProfile() {
        asyncTask(TASK_PROFILE);
    }

    @Override
    public ApiResponseObj<UserInfoRep> onConnection(int taskId, Object... args) throws Exception {
        switch (taskId) {
            case TASK_PROFILE:
                return ApiService.fetchUserInfo(context);
            case TASK_SETTINGS:
                return ApiService.cancelUser(context);
            default:
                return null;
        }
    }
}
