/*
 * Signs a user in with a LoginReq and, on success, stores the session before telling the rest of
 * the app. login queues the request and onConnection sends it through LoginService. onProcessData
 * then saves the returned nickname, token, secret and level, posts a SessionEvent on the default
 * EventBus, and calls the view. A failed response reaches the view as an error, and an exception
 * shows a system-error toast.
 */
package com.welsaren.tanbei.app.forms.presenter.user;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.session.UserEntityKeeper;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.model.request.LoginReq;
import com.welsaren.tanbei.app.model.response.LoginRep;
import com.welsaren.tanbei.app.service.LoginService;
import com.welsaren.tanbei.base.event.bean.SessionEvent;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;
import com.welsaren.tanbei.common.base.session.UserEntity;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class UserLoginPresenter extends BaseTaskPresenterWithView<ApiResponseObj<LoginRep>, LoginRep> {
    private static final int ACTION_LOGIN = 0x01;

    public UserLoginPresenter(Context context, IBaseView<LoginRep> iBaseView) {
        super(context, iBaseView);
    }

    public void login(LoginReq loginReq) {
        asyncTask(ACTION_LOGIN, loginReq);
    }

    @Override
    public ApiResponseObj<LoginRep> onConnection(int i, Object... objects) throws Exception {
        // The only action here is ACTION_LOGIN, so i is ignored and the first argument must be the
        // LoginReq passed by login.
        LoginReq loginReq = (LoginReq) objects[0];
        return LoginService.login(context, loginReq);
    }

    @Override
    public void onProcessData(int i, ApiResponseObj<LoginRep> loginRepApiResponseObj, Object... objects) throws Exception {
        super.onProcessData(i, loginRepApiResponseObj, objects);
        if (loginRepApiResponseObj != null && loginRepApiResponseObj.isSuccess()) {
            // The session is written before the event is posted and the view is notified, so
            // anything reacting to either sees the new token.
            saveLoginInfo(loginRepApiResponseObj.data);
            EventBus.getDefault().post(new SessionEvent(1));
            iBaseView.onGetDataSuccess(loginRepApiResponseObj.data);
        } else if (loginRepApiResponseObj != null) {
            // A failed response carries the server message with SYS_ERROR, while a null response
            // gives the view neither code nor message.
            iBaseView.onGetDataFail(CommonErrorEnum.SYS_ERROR, loginRepApiResponseObj.msg);
        } else {
            iBaseView.onGetDataFail(null, null);
        }
    }

    private void saveLoginInfo(LoginRep loginRep) {
        // A success with null data stores nothing, yet the event and the view callback above still
        // run.
        if (loginRep != null) {
            UserEntity userEntity = UserEntity.build(loginRep.nickName, loginRep.userToken, loginRep.userSecret);
            userEntity.setLevel(loginRep.level);
            UserEntityKeeper.writeAccessToken(userEntity);
        }
    }

    @Override
    public void onException(int i, Exception e, Object... objects) {
        super.onException(i, e, objects);
        ToastUtils.showToast(context.getResources().getString(R.string.system_error));
    }
}
