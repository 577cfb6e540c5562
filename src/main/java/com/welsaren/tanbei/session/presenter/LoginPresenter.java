/*
 * Runs phone login, SMS code requests, registration and password reset as actions on
 * BaseTaskPresenter. Each public method shows the progress dialog and passes its LoginParam to
 * asyncTask with an action code. onConnection maps that code to the matching LoginService call,
 * and onProcessData dismisses the dialog and handles the result. Login and register expect an
 * ApiResponseObj; on success they store the user and post a login SessionEvent. Code and reset
 * requests expect a Boolean and post MsmEvent or ResetPwdEvent. Failures and exceptions toast
 * either the server message or the network error string.
 */
package com.welsaren.tanbei.session.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.common.task.BaseTaskPresenter;
import com.welsaren.common.ui.dialog.SimpleProgressDialog;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.common.base.session.UserEntity;
import com.welsaren.tanbei.common.base.utils.ToastUtils;
import com.welsaren.tanbei.session.UserEntityKeeper;
import com.welsaren.tanbei.session.event.MsmEvent;
import com.welsaren.tanbei.session.event.ResetPwdEvent;
import com.welsaren.tanbei.session.event.SessionEvent;
import com.welsaren.tanbei.session.model.LoginParam;
import com.welsaren.tanbei.session.model.LoginResult;
import com.welsaren.tanbei.session.service.LoginService;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends BaseTaskPresenter {

    private Context context;

    /**
     * These action codes are switched on in both onConnection and onProcessData, so they must stay
     * distinct.
     */
    private static final int ACTION_GET_MSM_CODE = 1;
    private static final int ACTION_LOGIN = 2;
    private static final int ACTION_REGISTER = 3;
    private static final int ACTION_RESET_PASSWORD = 4;

    public LoginPresenter(Context context) {
        this.context = context;
    }

    public void login(LoginParam loginParam) {
        SimpleProgressDialog.show(context);
        asyncTask(ACTION_LOGIN, loginParam);
    }

    public void getMsmCode(LoginParam loginParam) {
        SimpleProgressDialog.show(context);
        asyncTask(ACTION_GET_MSM_CODE,loginParam);
    }

    public void register(LoginParam loginParam) {
        SimpleProgressDialog.show(context);
        asyncTask(ACTION_REGISTER,loginParam);
    }

    public void resetPassword(LoginParam loginParam) {
        SimpleProgressDialog.show(context);
        asyncTask(ACTION_RESET_PASSWORD,loginParam);
    }

    @Override
    public Object onConnection(int action, Object... objs) throws Exception {
        switch (action) {
            case ACTION_LOGIN:
                // objs[0] is the LoginParam that the matching public method gave to asyncTask.
                return LoginService.login(context, (LoginParam) objs[0]);
            case ACTION_GET_MSM_CODE:
                return LoginService.getSms(context, (LoginParam) objs[0]);
            case ACTION_REGISTER:
                return LoginService.register(context, (LoginParam) objs[0]);
            case ACTION_RESET_PASSWORD:
                return LoginService.resetPwd(context, (LoginParam) objs[0]);
            default:
                return super.onConnection(action, objs);
        }
    }

    @Override
    public void onProcessData(int action, Object result, Object... objs) throws Exception {
        SimpleProgressDialog.dismiss();
        switch (action) {
            case ACTION_LOGIN:
                // Success needs a non-null ApiResponseObj whose isSuccess is true; every other
                // result goes to the toast.
                if (result != null && result instanceof ApiResponseObj && ((ApiResponseObj) result).isSuccess()) {
                    saveLoginInfo(((LoginResult) ((ApiResponseObj) result).data));
                } else {
                    // A null result passes "", which showEroorTips replaces with the network error
                    // text; otherwise the server's msg is shown.
                    showEroorTips(action, result != null ? ((ApiResponseObj) result).msg : "");
                }
                break;
            case ACTION_GET_MSM_CODE:
                if (result != null) {
                    MsmEvent event = new MsmEvent();
                    // The result is unboxed as a boolean, so subscribers receive true or false; a
                    // null result goes to the toast instead.
                    event.isSuccess = (boolean) result;
                    EventBus.getDefault().post(event);
                } else {
                    showEroorTips(action, "");
                }
                break;
            case ACTION_REGISTER:
                if (result != null && result instanceof ApiResponseObj && ((ApiResponseObj) result).isSuccess()) {
                    // This is handled the same way as login, so a successful registration also
                    // signs the user in.
                    saveLoginInfo(((LoginResult) ((ApiResponseObj) result).data));
                } else {
                    showEroorTips(action, result != null ? ((ApiResponseObj) result).msg : "");
                }
                break;
            case ACTION_RESET_PASSWORD:
                // A null result toasts the network error, and no ResetPwdEvent is posted.
                if (result != null) {
                    ResetPwdEvent event = new ResetPwdEvent();
                    event.isSuccess = (boolean) result;
                    EventBus.getDefault().post(event);
                } else {
                    showEroorTips(action, "");
                }
                break;
        }
        super.onProcessData(action, result, objs);
    }

    /**
     * A null LoginResult is skipped: nothing is stored, no event is posted and no toast appears.
     */
    private void saveLoginInfo(LoginResult loginResult) {
        if (loginResult != null) {
            UserEntityKeeper.writeAccessToken(UserEntity.build(loginResult.nickName, loginResult.userToken, loginResult.userSecret));
            EventBus.getDefault().post(new SessionEvent(SessionEvent.EVENT_LOGIN));
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both show network_error. A message such as
     * "Wrong code" is shown as given, and action does not affect the text.
     */
    private void showEroorTips(int action, String msg) {
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? context.getResources().getString(R.string.network_error) : msg);
    }

    @Override
    public void onException(int action, Exception e, Object... objs) {
        // An exception from any of the four actions closes the dialog and, because it passes an
        // empty message, shows the network error.
        SimpleProgressDialog.dismiss();
        showEroorTips(action, "");
        super.onException(action, e, objs);
    }

}
