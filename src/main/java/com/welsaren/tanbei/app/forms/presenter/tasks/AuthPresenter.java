/*
 * Runs four account requests as background tasks keyed by int ids: SMS code, login, registration
 * and password reset. A progress dialog is shown when a task is queued and dismissed on its result
 * or exception. Results go out through EventBus rather than a view. Boolean results become
 * MsmEvent or ResetPwdEvent, and a successful login or registration stores a UserSession and posts
 * SessionEvent(1). Failures show a toast, which falls back to the network_error string when no
 * message is given.
 */
package com.welsaren.tanbei.app.forms.presenter.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.welsaren.common.dialog.ProgressDialogManager;
import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.common.task.BaseTaskPresenter;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.base.event.bean.MsmEvent;
import com.welsaren.tanbei.base.event.bean.SessionEvent;
import com.welsaren.tanbei.base.event.bean.ResetPwdEvent;
import com.welsaren.tanbei.app.forms.session.SessionStorage;
import com.welsaren.tanbei.app.model.request.LoginReq;
import com.welsaren.tanbei.app.model.response.LoginRep;
import com.welsaren.tanbei.app.service.UserAuthService;
import com.welsaren.tanbei.common.base.session.UserSession;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class AuthPresenter extends BaseTaskPresenter {
    /**
     * Each id picks a service call in onConnection: 1 sends the SMS code, 2 logs in, 3 registers
     * and 4 resets the password. The public methods that queue them are login, loginAlt, register
     * and toggle, in that order.
     */
    private final static int TASK_LOGIN_ALT = 1;
    private final static int TASK_REGISTER = 2;
    private final static int TASK_TOGGLE = 3;
    private final static int TASK_LOGIN_FLAG = 4;

    private Context context;

    public AuthPresenter(Context context) {
        this.context = context;
    }
    
    /**
     * Queues task 1, so req goes to UserAuthService.sendSmsCode and the outcome arrives as an
     * MsmEvent.
     */
    public void login(LoginReq req) {
        ProgressDialogManager.show(context);
        asyncTask(TASK_LOGIN_ALT, req);
    }

    /**
     * Queues task 2, which calls UserAuthService.login and saves the session on success.
     */
    public void loginAlt(LoginReq req) {
        ProgressDialogManager.show(context);
        asyncTask(TASK_REGISTER, req);
    }

    /**
     * Queues task 3, which calls UserAuthService.register and, like login, saves the session on
     * success.
     */
    public void register(LoginReq req) {
        ProgressDialogManager.show(context);
        asyncTask(TASK_TOGGLE, req);
    }

    /**
     * Queues task 4, which calls UserAuthService.resetPassword; the outcome is posted as a
     * ResetPwdEvent.
     */
    public void toggle(LoginReq req) {
        ProgressDialogManager.show(context);
        asyncTask(TASK_LOGIN_FLAG, req);
    }

    @Override
    public Object onConnection(int taskId, Object... args) throws Exception {
        // args[0] must be a LoginReq; each public method passes exactly one.
        switch (taskId) {
            case TASK_LOGIN_ALT:
                return UserAuthService.sendSmsCode(context, (LoginReq) args[0]);
            case TASK_REGISTER:
                return UserAuthService.login(context, (LoginReq) args[0]);
            case TASK_TOGGLE:
                return UserAuthService.register(context, (LoginReq) args[0]);
            case TASK_LOGIN_FLAG:
                return UserAuthService.resetPassword(context, (LoginReq) args[0]);
            default:
                return super.onConnection(taskId, args);
        }
    }

    @Override
    public void onException(int taskId, Exception ex, Object... args) {
        ProgressDialogManager.dismiss();
        showError(taskId, "");
        super.onException(taskId, ex, args);
    }

    @Override
    public void onProcessData(int taskId, Object result, Object... params) throws Exception {
        ProgressDialogManager.dismiss();
        switch (taskId) {
            // This task's result must be a Boolean. Its value is posted as MsmEvent.isSuccess.
            case TASK_LOGIN_ALT:
                if (result != null) {
                    MsmEvent event = new MsmEvent();
                    event.isSuccess = (Boolean) result;
                    EventBus.getDefault().post(event);
                } else {
                    showError(taskId, "");
                }
                break;
            case TASK_REGISTER:
                if (result != null && result instanceof ApiResponseObj) {
                    ApiResponseObj ro = (ApiResponseObj) result;
                    // The session is saved before SessionEvent(1) is posted, so a subscriber that
                    // reads SessionStorage on the event runs after the save call.
                    if (ro.isSuccess()) {
                        saveSession((LoginRep) ro.data);
                        EventBus.getDefault().post(new SessionEvent(1));
                        ToastUtils.showShort(context.getResources().getString(R.string.login_success_toast));
                    } else {
                        showError(taskId, result != null ? ((ApiResponseObj) result).msg : "");
                    }
                } else {
                    // A null result lands here and shows the network_error string.
                    showError(taskId, result != null ? ((ApiResponseObj) result).msg : "");
                }
                break;
            case TASK_TOGGLE:
                if (result != null && result instanceof ApiResponseObj) {
                    ApiResponseObj ro = (ApiResponseObj) result;
                    if (ro.isSuccess()) {
                        saveSession((LoginRep) ro.data);
                        EventBus.getDefault().post(new SessionEvent(1));
                        ToastUtils.showShort(context.getResources().getString(R.string.register_success_toast));
                    } else {
                        showError(taskId, result != null ? ((ApiResponseObj) result).msg : "");
                    }
                } else {
                    showError(taskId, result != null ? ((ApiResponseObj) result).msg : "");
                }
                break;
            // This task's result must be a Boolean. Its value is posted as
            // ResetPwdEvent.isSuccess.
            case TASK_LOGIN_FLAG:
                if (result != null) {
                    ResetPwdEvent event = new ResetPwdEvent();
                    event.isSuccess = (Boolean) result;
                    EventBus.getDefault().post(event);
                } else {
                    showError(taskId, "");
                }
                break;
        }
        super.onProcessData(taskId, result, params);
    }

    /**
     * A null data object stores nothing, but the caller still posts SessionEvent and the success
     * toast. The level is set separately because UserSession.create takes only the nickname, token
     * and secret.
     */
    private void saveSession(LoginRep data) {
        if (data != null) {
            UserSession session = UserSession.create(data.nickName, data.userToken, data.userSecret);
            session.setLevel(data.level);
            SessionStorage.saveSession(session);
        }
    }

    private void showError(int taskId, String error) {
        // TextUtils.isEmpty treats null as empty, so both null and "" are replaced by the
        // network_error resource string.
        if (TextUtils.isEmpty(error)) {
            error = context.getResources().getString(R.string.network_error);
        }
        ToastUtils.showShort(error);
    }
}
