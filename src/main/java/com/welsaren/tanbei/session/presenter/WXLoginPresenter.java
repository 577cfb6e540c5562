/*
 * Drives the two WeChat login steps for an IWXLoginView. The first exchanges an authorization code
 * for a WXGetTokenEntity; the second logs in to the server with an openId. accessToken and
 * thirdLogin start GET_AUTH_TOKEN and WX_LOGIN through asyncTask. onConnection calls
 * WXLoginService with the application context, and onProcessData reports success or failure to the
 * view. No dialog or toast is shown here, and WX_LOGIN starts only through thirdLogin, never
 * automatically after a token arrives.
 */
package com.welsaren.tanbei.session.presenter;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.common.task.BaseTaskPresenter;
import com.welsaren.tanbei.common.base.BaseApplication;
import com.welsaren.tanbei.session.model.LoginResult;
import com.welsaren.tanbei.session.model.WXGetTokenEntity;
import com.welsaren.tanbei.session.service.WXLoginService;
import com.welsaren.tanbei.session.view.IWXLoginView;

public class WXLoginPresenter extends BaseTaskPresenter {

    /**
     * Every outcome of both actions is reported through this view.
     */
    private IWXLoginView mIWXLoginView;

    public WXLoginPresenter(IWXLoginView iWXLoginView) {
        mIWXLoginView = iWXLoginView;
    }

    private static final int GET_AUTH_TOKEN = 1;
    private static final int WX_LOGIN = 2;

    public void accessToken(String code) {
        asyncTask(GET_AUTH_TOKEN, code);
    }

    public void thirdLogin(String openId) {
        asyncTask(WX_LOGIN, openId);
    }

    @Override
    public Object onConnection(int action, Object... objs) throws Exception {
        switch (action) {
            case GET_AUTH_TOKEN:
                String code = (String) objs[0];
                // The application context is used because this presenter holds only the view and
                // no Context.
                return WXLoginService.getWXToken(BaseApplication.getAppContext(), code);
            case WX_LOGIN:
                // objs[0].toString() requires a non-null openId; a null one throws
                // NullPointerException at this point.
                return WXLoginService.loginWx(BaseApplication.getAppContext(), objs[0].toString());
            default:
                return super.onConnection(action, objs);
        }
    }

    /**
     * Adds nothing to the base cancel handling, so the view is not told about a cancel.
     */
    @Override
    public void onCancel(int action, Object... objs) {
        super.onCancel(action, objs);
    }

    @Override
    public void onProcessData(int action, Object result, Object... objs) throws Exception {
        switch (action) {
            case GET_AUTH_TOKEN:
                // A null result means no token came back and is reported through accessTokenFail.
                WXGetTokenEntity entity = (WXGetTokenEntity) result;
                if (entity != null) {
                    mIWXLoginView.accessTokenSuccess(entity);
                } else {
                    mIWXLoginView.accessTokenFail();
                }
                break;
            case WX_LOGIN:
                ApiResponseObj loginResult = (ApiResponseObj) result;
                // On success, data is cast to LoginResult for the view; on failure, the whole
                // response goes to loginFail so the view can read it.
                if (loginResult.isSuccess()) {
                    mIWXLoginView.loginSuccess((LoginResult) loginResult.data);
                } else {
                    mIWXLoginView.loginFail(loginResult);
                }
                break;
        }
        super.onProcessData(action, result, objs);
    }

    @Override
    public void onException(int action, Exception e, Object... objs) {
        super.onException(action, e, objs);
        // Both steps report an exception to the view; a failed WX_LOGIN passes no response.
        if (action == GET_AUTH_TOKEN)
            mIWXLoginView.accessTokenFail();
        else if (action == WX_LOGIN)
            mIWXLoginView.loginFail(null);
    }

}
