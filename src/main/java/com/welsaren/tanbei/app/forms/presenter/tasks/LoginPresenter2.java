/*
 * Runs a login request through the base task presenter and turns its response into view callbacks.
 * login queues task 1 with the request, onConnection sends it through UserAuthService, and
 * onProcessData examines the response. On success the returned data is stored as the current
 * session, a SessionEvent is posted on the default EventBus, and then the view receives the data.
 * Failures go to the view's onGetDataFail.
 */
package com.welsaren.tanbei.app.forms.presenter.tasks;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.base.event.bean.SessionEvent;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.session.SessionStorage;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.model.request.LoginReq;
import com.welsaren.tanbei.app.model.response.LoginRep;
import com.welsaren.tanbei.app.service.UserAuthService;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;
import com.welsaren.tanbei.common.base.session.UserSession;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter2 extends BaseTaskPresenterWithView<ApiResponseObj<LoginRep>, LoginRep> {

    private static final int TASK_LOGIN = 1;

    public LoginPresenter2(Context context, IBaseView<LoginRep> iBaseView) {
        super(context, iBaseView);
    }

    public void login(LoginReq loginReq) {
        asyncTask(TASK_LOGIN, loginReq);
    }

    /**
     * After the base handling, a system-error toast is shown; this override adds no view callback
     * of its own.
     */
    @Override
    public void onException(int type, Exception ex, Object... objects) {
        super.onException(type, ex, objects);
        ToastUtils.showShort(context.getResources().getString(R.string.system_error));
    }

    @Override
    public void onProcessData(int type, ApiResponseObj<LoginRep> result, Object... args) throws Exception {
        super.onProcessData(type, result, args);
        // A null result and an unsuccessful one both fail, but only a non-null result carries the
        // server message, which is reported with SYS_ERROR.
        if (result == null || !result.isSuccess()) {
            if (result != null) {
                view.onGetDataFail(CommonErrorEnum.SYS_ERROR, result.msg);
            } else {
                view.onGetDataFail(null, null);
            }
        } else {
            // The session is saved before the event is posted, so subscribers that load the
            // session see the new login.
            saveLoginSession(result.data);
            EventBus.getDefault().post(new SessionEvent(1));
            view.onGetDataSuccess(result.data);
        }
    }

    @Override
    public ApiResponseObj<LoginRep> onConnection(int type, Object... args) throws Exception {
        LoginReq req = (LoginReq) args[0];
        return UserAuthService.login(context, req);
    }

    private void saveLoginSession(LoginRep data) {
        if(data != null) {
            UserSession session = UserSession.create(data.nickName, data.userToken, data.userSecret);
            session.setLevel(data.level);
            SessionStorage.saveSession(session);
        }
    }
}
