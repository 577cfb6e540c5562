/*
 * Binds an Alipay account to the user by sending a name, an account and an MD5 hash of the
 * password through HomeService.userBindAlipay. action queues the three values, and onConnection
 * turns each into a String. onProcessData reports a null response as the network error, success
 * with its data, and failure with the server message.
 */
package com.welsaren.tanbei.app.forms.presenter.user;

import android.content.Context;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.presenter.BaseTaskPresenterWithView;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.service.HomeService;
import com.welsaren.tanbei.common.base.utils.Md5Util;

/**
 * 用户绑定支付宝
 */

public class UserBindAlipayPresenter extends BaseTaskPresenterWithView<ApiResponseObj<Object>, Object> {

    private static final int ACTION_GET_USER_WALLET_LIST = 0X1;

    public UserBindAlipayPresenter(Context context, IBaseView<Object> iBaseView) {
        super(context, iBaseView);
    }

    public void action(String name, String account,String password) {
        // Only the MD5 hash is queued, so the plain password never reaches the task arguments.
        asyncTask(ACTION_GET_USER_WALLET_LIST, name, account, Md5Util.makeMD5(password));
    }

    @Override
    public ApiResponseObj<Object> onConnection(int action, Object... args) throws Exception {
        // Because of String.valueOf, a null name or account is sent as the text "null".
        return HomeService.userBindAlipay(context, String.valueOf(args[0]), String.valueOf(args[1]), String.valueOf(args[2]));
    }

    @Override
    public void onProcessData(int action, ApiResponseObj<Object> result, Object... args) throws Exception {
        super.onProcessData(action, result, args);
        if (result == null) {

            iBaseView.onGetDataFail(null, context.getResources().getString(R.string.network_error));

        } else if (result.isSuccess()) {
            iBaseView.onGetDataSuccess(result.data);
        } else {
            iBaseView.onGetDataFail(null, result.msg);
        }
    }
}
