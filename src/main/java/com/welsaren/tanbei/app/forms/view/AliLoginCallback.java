/*
 * Handles the result of a login request made after a logout: failure shows a short cancel toast,
 * and success has the presenter held by the owning AliLogoutCallback run asyncTask with code 1 and
 * the ALI source code.
 */
package com.welsaren.tanbei.app.forms.view;

import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;
import com.welsaren.tanbei.app.constants.base.SourceEnum;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

class AliLoginCallback implements LoginCallback {
    final AliLogoutCallback owner;

    AliLoginCallback(AliLogoutCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int i, String s) {
        ToastUtils.showShort("授权取消");
    }

    @Override
    public void onSuccess(Session session) {
        owner.authManager.asyncTask(1, SourceEnum.ALI.getCode());
    }
}
