/*
 * Receives the TopAuth dialog result. An error shows a toast with the code and message. Success
 * logs, then has the presenter reached through its AuthLoginCallback start the server request with
 * the access token.
 */
package com.welsaren.tanbei.app.forms.view;

import com.welsaren.tanbei.common.base.log.TraceLog;
import com.welsaren.tanbei.common.base.utils.ToastUtils;
import com.randy.alibcextend.auth.AuthCallback;

class TopAuthCallback implements AuthCallback {
    final AuthLoginCallback owner;

    TopAuthCallback(AuthLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtils.showShort("授权出错,code:" + code + ",msg=" + msg);
    }

    @Override
    public void onSuccess(String accessToken, String extra) {
        TraceLog.debug("授权成功");
        // The source code is passed twice and then the token, so AuthorizePresenter.onConnection
        // sees two extra arguments and sends the token to authorizeTaobao.
        owner.presenter
                .asyncTask(owner.presenter.sourceEnum.getCode(), owner.presenter.sourceEnum.getCode(), accessToken);
    }
}
