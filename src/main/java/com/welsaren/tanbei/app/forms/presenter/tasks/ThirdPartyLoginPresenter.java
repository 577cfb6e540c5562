/*
 * Exchanges a third-party access token for a login through WxLoginService and reports the result
 * to the view. loginWithThirdParty queues task 2 with the token, and onConnection reads it back as
 * args[0] and calls the service with the application context. A successful response here is only
 * passed to the view; no session is stored and no event is posted.
 */
package com.welsaren.tanbei.app.forms.presenter.tasks;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.model.response.LoginRep;
import com.welsaren.tanbei.app.service.WxLoginService;
import com.welsaren.tanbei.common.base.BaseApplication;

public class ThirdPartyLoginPresenter extends BaseTaskPresenterWithView<ApiResponseObj<LoginRep>, LoginRep> {

    private final int TASK_THIRD_PARTY_LOGIN = 2;

    public ThirdPartyLoginPresenter(Context context, IBaseView<LoginRep> iBaseView) {
        super(context, iBaseView);
    }

    public void loginWithThirdParty(String accessToken){
        asyncTask(TASK_THIRD_PARTY_LOGIN, accessToken);
    }

    /**
     * onCancel and onException only delegate to the base class.
     */
    @Override
    public void onCancel(int type, Object... args) {
        super.onCancel(type, args);
    }

    @Override
    public void onException(int type, Exception ex, Object... args) {
        super.onException(type, ex, args);
    }

    @Override
    public void onProcessData(int type, ApiResponseObj<LoginRep> result, Object... args) throws Exception {
        super.onProcessData(type, result, args);
        if(result.isSuccess()){
            view.onGetDataSuccess(result.data);
        }else{
            view.onGetDataFail(null, result.msg);
        }
    }

    @Override
    public ApiResponseObj<LoginRep> onConnection(int type, Object... args) throws Exception {
        // The application context is used here, not the presenter's context field.
        Context curContext = BaseApplication.getApplication();
        ApiResponseObj<LoginRep> objAppResp = WxLoginService.loginWithWx(curContext, args[0].toString());
        return objAppResp;
    }
}
