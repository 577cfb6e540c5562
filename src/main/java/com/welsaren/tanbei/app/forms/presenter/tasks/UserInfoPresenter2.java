/*
 * Loads the user-center data and shows a progress dialog while the request runs. loadUserInfo
 * shows the dialog and queues task 111, and onConnection calls ApiService.fetchUserCenter. Both
 * onProcessData and onException dismiss the dialog before they tell the view.
 */
package com.welsaren.tanbei.app.forms.presenter.tasks;

import android.content.Context;

import com.welsaren.common.dialog.ProgressDialogManager;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.model.UserResult;
import com.welsaren.tanbei.app.service.ApiService;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;

public class UserInfoPresenter2 extends BaseTaskPresenterWithView<ApiResponseObj<UserResult>, UserResult> {

    private static final int TASK_USER_INFO = 111;

    public UserInfoPresenter2(Context context, IBaseView<UserResult> iBaseView) {
        super(context, iBaseView);
    }

    @Override
    public void onProcessData(int type, ApiResponseObj<UserResult> result, Object... args) throws Exception {
        super.onProcessData(type, result, args);
        // Dismissing first keeps the dialog from staying open, whichever branch follows.
        ProgressDialogManager.dismiss();
        if(result != null) {
            UserResult data = result.data;
            // Success is judged by non-null data rather than by isSuccess. A response without data
            // reports SYS_ERROR with the server message, and a null response reports
            // NETWORK_ERROR.
            if (data != null) {
                view.onGetDataSuccess(data);
            } else {
                view.onGetDataFail(CommonErrorEnum.SYS_ERROR, result.msg);
            }
        } else {
            view.onGetDataFail(CommonErrorEnum.NETWORK_ERROR, null);
        }
    }

    public void loadUserInfo(){
        ProgressDialogManager.show(context);
        asyncTask(TASK_USER_INFO);
    }

    @Override
    public void onException(int type, Exception ex, Object... args) {
        super.onException(type, ex, args);
        ProgressDialogManager.dismiss();
        // A thrown exception is reported to the view as SYS_ERROR with no message.
        view.onGetDataFail(CommonErrorEnum.SYS_ERROR, null);
    }

    @Override
    public ApiResponseObj<UserResult> onConnection(int type, Object... args) throws Exception {
        return ApiService.fetchUserCenter(context);
    }

}
