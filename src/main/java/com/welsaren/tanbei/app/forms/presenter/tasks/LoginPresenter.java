/*
 * Binds a mobile number through WxLoginService.bindMobile on a background task. On success it
 * stores a new UserSession built from the returned nickname, token and secret and posts
 * SessionEvent(1) on EventBus. A server failure toasts the server's message, and an exception
 * toasts the network_error string. Its constructor takes no view, so results leave only through
 * session storage, events and toasts.
 */
package com.welsaren.tanbei.app.forms.presenter.tasks;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.base.event.bean.SessionEvent;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.session.SessionStorage;
import com.welsaren.tanbei.app.model.request.LoginReq;
import com.welsaren.tanbei.app.model.response.LoginRep;
import com.welsaren.tanbei.app.service.WxLoginService;
import com.welsaren.tanbei.common.base.session.UserSession;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends BaseTaskPresenterWithView<ApiResponseObj<LoginRep>, LoginReq> {

    public LoginPresenter(Context context) {
        super(context);
    }

    /**
     * onConnection ignores the task id, so this value only labels the task.
     */
    private final int TASK_LOGIN = 111;

    public void login(LoginReq req) {
        asyncTask(TASK_LOGIN, req);
    }

    @Override
    public void onException(int taskId, Exception ex, Object... args) {
        ToastUtils.showShort(context.getResources().getString(R.string.network_error));
        super.onException(taskId, ex, args);
    }

    @Override
    public void onProcessData(int taskId, ApiResponseObj<LoginRep> result, Object... params) throws Exception {
        super.onProcessData(taskId, result, params);
        // Only the nickname, token and secret are stored; no level is set on this session.
        if (result.isSuccess()) {
            final LoginRep data = result.data;
            SessionStorage.saveSession(UserSession.create(data.nickName, data.userToken, data.userSecret));
            EventBus.getDefault().post(new SessionEvent(1));
        } else {
            ToastUtils.showShort(result.msg);
        }
    }

    @Override
    public ApiResponseObj<LoginRep> onConnection(int taskId, Object... args) throws Exception {
        // args[0] must be the LoginReq passed by login.
        return WxLoginService.bindMobile(context, (LoginReq) args[0]);
    }
}
