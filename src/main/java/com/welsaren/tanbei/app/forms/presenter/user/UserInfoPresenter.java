/*
 * Fetches the user's info or asks the server to cancel the user, and hands the outcome to the
 * view. init and cancel each start a task with their own action code, onConnection picks the
 * HomeService call by that code, and onProcessData reports success or failure to the view tagged
 * with the same code.
 */
package com.welsaren.tanbei.app.forms.presenter.user;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.model.response.UserInfoRep;
import com.welsaren.tanbei.app.service.HomeService;

public class UserInfoPresenter extends BaseTaskPresenterWithView<ApiResponseObj<UserInfoRep>, UserInfoRep> {
    public static final int ACTION_GET_USER = 111;
    public static final int ACTION_CANCEL_USER = 112;


    public UserInfoPresenter(Context context, IBaseView iBaseView) {
        super(context, iBaseView);
    }

    public void init() {
        asyncTask(ACTION_GET_USER);
    }

    public void cancel(){
        asyncTask(ACTION_CANCEL_USER);
    }

    @Override
    public ApiResponseObj<UserInfoRep> onConnection(int i, Object... objects) throws Exception {
        // Any other action code falls through to return null, which onProcessData reports as a
        // failure with a null message.
        switch (i) {
            case ACTION_GET_USER:
                return HomeService.getUserInfo(context);
            case ACTION_CANCEL_USER:
                return HomeService.cancelUser(context);
        }
        return null;
    }

    @Override
    public void onProcessData(int i, ApiResponseObj<UserInfoRep> userInfoRep, Object... objects) throws Exception {
        super.onProcessData(i, userInfoRep, objects);
        if (userInfoRep != null && userInfoRep.isSuccess()) {
            // The action code goes along so one view can tell a fetched user from a cancel result.
            iBaseView.onGetDataSuccess(i,userInfoRep.data);
        } else {
            iBaseView.onGetDataFail(i, null, userInfoRep != null ? userInfoRep.msg : null);
        }
    }
}
