/*
 * Loads the user-center data behind a progress dialog and reports it to the view, with an error
 * code on failure. init shows the dialog before starting the request. Both onProcessData and
 * onException dismiss it, so the dialog closes on either of these paths.
 */
package com.welsaren.tanbei.app.forms.presenter.user;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.common.ui.dialog.SimpleProgressDialog;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.model.UserResult;
import com.welsaren.tanbei.app.service.HomeService;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;

public class UserPresenter extends BaseTaskPresenterWithView<ApiResponseObj<UserResult>, UserResult> {
    private static final int ACTION_GET_USER = 111;

    public UserPresenter(Context context, IBaseView<UserResult> iBaseView) {
        super(context, iBaseView);
    }

    public void init(){
        SimpleProgressDialog.show(context);
        asyncTask(ACTION_GET_USER);
    }

    @Override
    public ApiResponseObj<UserResult> onConnection(int i, Object... objects) throws Exception {
        return HomeService.getUserCenter(context);
    }

    @Override
    public void onProcessData(int i, ApiResponseObj<UserResult> homeResultApiResponseObj, Object... objects) throws Exception {
        super.onProcessData(i, homeResultApiResponseObj, objects);
        SimpleProgressDialog.dismiss();
        if (homeResultApiResponseObj != null) {
            // Success is judged by non-null data, not by isSuccess, so a response carrying data is
            // passed to the view even if it is flagged as failed.
            if (homeResultApiResponseObj.data != null) {
                iBaseView.onGetDataSuccess(homeResultApiResponseObj.data);
            } else {
                iBaseView.onGetDataFail(CommonErrorEnum.SYS_ERROR, homeResultApiResponseObj.msg);
            }
        } else {
            // A null response is reported as NETWORK_ERROR, while a thrown exception is reported
            // as SYS_ERROR with no message.
            iBaseView.onGetDataFail(CommonErrorEnum.NETWORK_ERROR, null);
        }
    }

    @Override
    public void onException(int i, Exception e, Object... objects) {
        super.onException(i, e, objects);
        SimpleProgressDialog.dismiss();
        iBaseView.onGetDataFail(CommonErrorEnum.SYS_ERROR, null);
    }
}
