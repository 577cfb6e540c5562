/*
 * After the login service reports a successful logout, this starts a new auth request whose result
 * goes to an AliLoginCallback built around this object; a logout failure does nothing.
 */
package com.welsaren.tanbei.app.forms.view;

import com.ali.auth.third.login.LoginService;
import com.ali.auth.third.login.callback.LogoutCallback;

class AliLogoutCallback implements LogoutCallback {
    /**
     * Read by AliLoginCallback once login succeeds, so it can start the presenter's task.
     */
    final AuthorizeDialogPresenter authManager;
    final LoginService loginService;

    AliLogoutCallback(AuthorizeDialogPresenter authManager, LoginService loginService) {
        this.authManager = authManager;
        this.loginService = loginService;
    }

    @Override
    public void onFailure(int i, String s) {

    }

    @Override
    public void onSuccess() {
        loginService.auth(new AliLoginCallback(this));
    }
}
