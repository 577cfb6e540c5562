/*
 * Binds a phone number to a login and, on success, stores the returned credentials as the current
 * session. start queues the request and onConnection sends it through WXLoginService.
 * onProcessData then writes the UserEntity and posts SessionEvent(1) on EventBus for its
 * subscribers; a failure only raises a toast.
 */
package com.welsaren.tanbei.app.forms.presenter.user;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.session.UserEntityKeeper;
import com.welsaren.tanbei.app.model.request.LoginReq;
import com.welsaren.tanbei.app.model.response.LoginRep;
import com.welsaren.tanbei.app.service.WXLoginService;
import com.welsaren.tanbei.base.event.bean.SessionEvent;
import com.welsaren.tanbei.common.base.session.UserEntity;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class BindPhonePresenter extends BaseTaskPresenterWithView<ApiResponseObj<LoginRep>,LoginReq> {

    private final int ACTION_BIN_PHONE=111;

    public BindPhonePresenter(Context context){
        super(context);
    }

    public void start(LoginReq req){
        asyncTask(ACTION_BIN_PHONE,req);
    }

    @Override
    public ApiResponseObj<LoginRep> onConnection(int action, Object... args) throws Exception {
        // The action number is not checked, so every queued task sends args[0] as the LoginReq
        // that was given to start.
        return WXLoginService.registerBinMoblile(context,(LoginReq)args[0]);
    }

    @Override
    public void onProcessData(int action, ApiResponseObj<LoginRep> result, Object... args) throws Exception {
        super.onProcessData(action, result, args);

        if (result.isSuccess()){

            LoginRep rep = result.data;

            UserEntity entity = UserEntity.build(rep.nickName, rep.userToken, rep.userSecret);
            UserEntityKeeper.writeAccessToken(entity);
            EventBus.getDefault().post(new SessionEvent(1));
        }else{
            ToastUtils.showToast(result.msg);
        }

    }

    @Override
    public void onException(int action, Exception e, Object... args) {
        // Any exception shows the generic network error toast before the base class handles it.
        ToastUtils.showToast(context.getResources().getString(R.string.network_error));
        super.onException(action, e, args);
    }
}
