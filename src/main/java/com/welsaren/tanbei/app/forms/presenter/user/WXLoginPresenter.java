/*
 * Exchanges the code given to thirdLogin for login data and gives the result to the view. The code
 * travels as the task argument, onConnection sends it through WXLoginService, and onProcessData
 * reports success or failure. Unlike UserLoginPresenter, nothing is saved to the session and no
 * event is posted here.
 */
package com.welsaren.tanbei.app.forms.presenter.user;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.model.response.LoginRep;
import com.welsaren.tanbei.app.service.WXLoginService;
import com.welsaren.tanbei.common.base.BaseApplication;

public class WXLoginPresenter extends BaseTaskPresenterWithView<ApiResponseObj<LoginRep>, LoginRep> {
    private final int WX_LOGIN = 0x02;

    /**
     * 初始化ACTION
     *
     * @param context   上下文
     * @param iBaseView View的接口
     */
    public WXLoginPresenter(Context context, IBaseView<LoginRep> iBaseView) {
        super(context, iBaseView);
    }

    public void thirdLogin(String wxCode) {
        asyncTask(WX_LOGIN, wxCode);
    }

    @Override
    public ApiResponseObj<LoginRep> onConnection(int i, Object... objects) throws Exception {
        // The application context is used rather than the presenter's. toString is called
        // unchecked, so thirdLogin must not be given a null code.
        return WXLoginService.loginWx(BaseApplication.getAppContext(), objects[0].toString());
    }

    @Override
    public void onCancel(int i, Object... objects) {
        super.onCancel(i, objects);
    }

    @Override
    public void onProcessData(int i, ApiResponseObj<LoginRep> loginRepApiResponseObj, Object... objects) throws Exception {
        super.onProcessData(i, loginRepApiResponseObj, objects);
        if (loginRepApiResponseObj != null && loginRepApiResponseObj.isSuccess()) {
            iBaseView.onGetDataSuccess(loginRepApiResponseObj.data);
        } else {
            // A null response and a failed one both reach onGetDataFail with a null code, and only
            // the failed one carries the server message.
            iBaseView.onGetDataFail(null, loginRepApiResponseObj == null ? null : loginRepApiResponseObj.msg);
        }
    }

    @Override
    public void onException(int i, Exception e, Object... objects) {
        super.onException(i, e, objects);
    }

}
