/*
 * Binds a phone number during login and, on success, stores the session and announces it. start
 * saves the LoginParam in a field, shows the progress dialog and starts ACTION_BIN_PHONE through
 * asyncTask. onConnection sends that saved param through WXLoginService.registerBinMoblile, and
 * both onProcessData and onException dismiss the dialog. A successful ApiResponseObj becomes a
 * stored UserEntity plus a login SessionEvent; a failed response toasts its msg, and any other
 * result toasts the network error.
 */
package com.welsaren.tanbei.session.presenter;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.common.task.BaseTaskPresenter;
import com.welsaren.common.ui.dialog.SimpleProgressDialog;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.common.base.session.UserEntity;
import com.welsaren.tanbei.common.base.utils.ToastUtils;
import com.welsaren.tanbei.session.UserEntityKeeper;
import com.welsaren.tanbei.session.event.SessionEvent;
import com.welsaren.tanbei.session.model.LoginParam;
import com.welsaren.tanbei.session.model.LoginResult;
import com.welsaren.tanbei.session.service.WXLoginService;

import org.greenrobot.eventbus.EventBus;

public class BinPhonePresenter extends BaseTaskPresenter {

    private Context context;

    private static final int ACTION_BIN_PHONE = 111;

    private LoginParam loginParam;

    public BinPhonePresenter(Context context) {
        this.context = context;
    }

    /**
     * The param is kept in a field because onConnection reads loginParam rather than objs.
     */
    public void start(LoginParam loginParam) {
        SimpleProgressDialog.show(context);
        this.loginParam = loginParam;
        asyncTask(ACTION_BIN_PHONE);
    }

    @Override
    public Object onConnection(int action, Object... objs) throws Exception {
        if (action == ACTION_BIN_PHONE) {
            return WXLoginService.registerBinMoblile(context, loginParam);
        }
        return super.onConnection(action, objs);
    }

    @Override
    public void onProcessData(int action, Object result, Object... objs) throws Exception {
        SimpleProgressDialog.dismiss();
        if (action == ACTION_BIN_PHONE) {
            // The instanceof test also excludes null, so a null result reaches the network error
            // toast.
            if (result != null && result instanceof ApiResponseObj) {
                ApiResponseObj loginResult = (ApiResponseObj) result;
                if (loginResult.isSuccess()) {
                    // data is cast without a null check, so it must hold a LoginResult whenever
                    // isSuccess is true.
                    LoginResult data = (LoginResult) loginResult.data;
                    UserEntityKeeper.writeAccessToken(UserEntity.build(data.nickName, data.userToken, data.userSecret));
                    // The token is written before the event is posted, so subscribers that read
                    // UserEntityKeeper already find the new session.
                    EventBus.getDefault().post(new SessionEvent(SessionEvent.EVENT_LOGIN));
                } else {
                    ToastUtils.showToast(loginResult.msg);
                }
            } else {
                ToastUtils.showToast(context.getResources().getString(R.string.network_error));
            }
        }
        super.onProcessData(action, result, objs);
    }

    @Override
    public void onException(int action, Exception e, Object... objs) {
        // The dialog shown by start must be closed on this path as well.
        SimpleProgressDialog.dismiss();
        ToastUtils.showToast(context.getResources().getString(R.string.network_error));
        super.onException(action, e, objs);
    }

}
