/*
 * Runs four account requests, each behind a progress dialog: SMS code, login, register and
 * password reset. Every public method shows SimpleProgressDialog and queues one action with its
 * LoginReq. onConnection picks the LoginService call for that action, and onProcessData or
 * onException dismisses the dialog. Login and register save the returned user as the session and
 * post SessionEvent(1). SMS and reset post MsmEvent or ResetPwdEvent carrying a Boolean success
 * flag.
 */
package com.welsaren.tanbei.app.forms.presenter.user;

import android.content.Context;
import android.text.TextUtils;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.common.task.BaseTaskPresenter;
import com.welsaren.common.ui.dialog.SimpleProgressDialog;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.session.UserEntityKeeper;
import com.welsaren.tanbei.app.model.request.LoginReq;
import com.welsaren.tanbei.app.model.response.LoginRep;
import com.welsaren.tanbei.app.service.LoginService;
import com.welsaren.tanbei.base.event.bean.MsmEvent;
import com.welsaren.tanbei.base.event.bean.ResetPwdEvent;
import com.welsaren.tanbei.base.event.bean.SessionEvent;
import com.welsaren.tanbei.common.base.session.UserEntity;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends BaseTaskPresenter {

    /**
     * Action numbers shared by asyncTask, onConnection and onProcessData; each must stay distinct
     * so that the switches pick the right branch.
     */
    private static final int ACTION_GET_MSM_CODE = 1;
    private static final int ACTION_LOGIN = 2;
    private static final int ACTION_REGISTER = 3;
    private static final int ACTION_RESET_PASSWORD = 4;
    private Context context;

    public LoginPresenter(Context context) {
        this.context = context;
    }

    /**
     * The dialog shown here stays up until onProcessData or onException dismisses it.
     */
    public void login(LoginReq req) {
        SimpleProgressDialog.show(context);
        asyncTask(ACTION_LOGIN, req);
    }

    public void getMsmCode(LoginReq req) {
        SimpleProgressDialog.show(context);
        asyncTask(ACTION_GET_MSM_CODE, req);
    }

    public void register(LoginReq req) {
        SimpleProgressDialog.show(context);
        asyncTask(ACTION_REGISTER, req);
    }

    public void resetPassword(LoginReq req) {
        SimpleProgressDialog.show(context);
        asyncTask(ACTION_RESET_PASSWORD, req);
    }

    @Override
    public Object onConnection(int action, Object... args) throws Exception {
        // An action outside these four falls through to the base class.
        switch (action) {
            case ACTION_GET_MSM_CODE:
                return LoginService.getSms(context, (LoginReq) args[0]);
            case ACTION_LOGIN:
                return LoginService.login(context, (LoginReq) args[0]);
            case ACTION_REGISTER:
                return LoginService.register(context, (LoginReq) args[0]);
            case ACTION_RESET_PASSWORD:
                return LoginService.resetPwd(context, (LoginReq) args[0]);

        }

        return super.onConnection(action, args);
    }

    @Override
    public void onProcessData(int action, Object result, Object... args) throws Exception {
        // Dismissed first, so the dialog closes whatever the action or the outcome.
        SimpleProgressDialog.dismiss();
        // The empty fallback makes showEroorTips show the network_error string instead.
        String defaultErrorTips = "";
        switch (action) {
            case ACTION_GET_MSM_CODE:
                if (result != null) {
                    MsmEvent msmEvent = new MsmEvent();
                    // The SMS result is cast to Boolean, so the service must return a Boolean for
                    // this action; the flag reaches subscribers inside MsmEvent.
                    msmEvent.isSuccess = (Boolean) result;
                    EventBus.getDefault().post(msmEvent);
                } else {
                    showEroorTips(action, "");
                }
                break;
            case ACTION_LOGIN:
                if (result != null && result instanceof ApiResponseObj) {
                    ApiResponseObj<LoginRep> responeObj = (ApiResponseObj<LoginRep>) result;
                    // Only a successful response saves credentials, posts SessionEvent(1) and
                    // shows the success toast. Otherwise the server message is shown, or the
                    // network error text when that message is empty.
                    if (responeObj.isSuccess()) {
                        saveLoginInfo(responeObj.data);
                        EventBus.getDefault().post(new SessionEvent(1));
                        ToastUtils.showToast(context.getResources().getString(R.string.login_success_toast));
                    } else {
                        showEroorTips(action, result!=null?((ApiResponseObj<LoginRep>) result).msg:defaultErrorTips);
                    }
                } else {
                    showEroorTips(action, result!=null?((ApiResponseObj<LoginRep>) result).msg:defaultErrorTips);
                }
                break;
            case ACTION_REGISTER:
                if (result != null && result instanceof ApiResponseObj) {
                    ApiResponseObj<LoginRep> responeObj = (ApiResponseObj<LoginRep>) result;
                    if (responeObj.isSuccess()) {
                        saveLoginInfo(responeObj.data);
                        EventBus.getDefault().post(new SessionEvent(1));
                        ToastUtils.showToast(context.getResources().getString(R.string.register_success_toast));
                    } else {
                        showEroorTips(action, result!=null?((ApiResponseObj<LoginRep>) result).msg:defaultErrorTips);
                    }
                } else {
                    showEroorTips(action, result!=null?((ApiResponseObj<LoginRep>) result).msg:defaultErrorTips);
                }
                break;
            case ACTION_RESET_PASSWORD:
                if (result != null) {
                    ResetPwdEvent resetPwdEvent = new ResetPwdEvent();
                    // Same Boolean cast as the SMS branch, delivered as ResetPwdEvent.
                    resetPwdEvent.isSuccess = (Boolean) result;
                    EventBus.getDefault().post(resetPwdEvent);
                } else {
                    showEroorTips(action, "");
                }
                break;

        }

        super.onProcessData(action, result, args);
    }

    private void saveLoginInfo(LoginRep responeObj) {
        // Null data saves nothing, though the caller still posts the session event.
        if (responeObj != null) {
            UserEntity userEntity = UserEntity.build(responeObj.nickName, responeObj.userToken,
                    responeObj.userSecret);
            // The level from the response is stored on the entity before UserEntityKeeper writes
            // it.
            userEntity.setLevel(responeObj.level);
            UserEntityKeeper.writeAccessToken(userEntity);
        }
    }

    private void showEroorTips(int action, String tips) {
        // Example: tips "" or null shows R.string.network_error, while tips "wrong code" is shown
        // as it is.
        ToastUtils.showToast(TextUtils.isEmpty(tips) ? context.getResources().getString(R.string.network_error) : tips);
    }

    @Override
    public void onException(int action, Exception e, Object... args) {
        // Exceptions close the dialog and always show the network error toast, because empty tips
        // are passed.
        SimpleProgressDialog.dismiss();
        showEroorTips(action, "");
        super.onException(action, e, args);
    }
}
