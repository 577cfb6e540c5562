/*
 * Receives the result of the member login started by AuthorizePresenter's confirm button. Failure
 * shows a cancel toast. Success logs, then opens the TopAuth dialog in the presenter's activity,
 * and its result goes to a TopAuthCallback that reaches the presenter through this object.
 */
package com.welsaren.tanbei.app.forms.view;

import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.common.base.log.TraceLog;
import com.welsaren.tanbei.common.base.utils.ToastUtils;
import com.randy.alibcextend.auth.TopAuth;

class AuthLoginCallback implements LoginCallback {
    final AuthorizePresenter presenter;

    AuthLoginCallback(AuthorizePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(int i, String msg) {
        ToastUtils.showShort("授权取消");
    }

    @Override
    public void onSuccess(Session session) {
        TraceLog.debug("授权成功");
        TopAuth.showAuthDialog(this.presenter.activity, R.mipmap.launcher, "探贝", "YOUR_APP_KEY", new TopAuthCallback(this));
    }
}
