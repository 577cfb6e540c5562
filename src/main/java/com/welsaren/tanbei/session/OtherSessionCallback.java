/*
 * Marker supertype for the three callback kinds that OtherSessionController keeps in one field and
 * tells apart with instanceof: authorization code results, login results after a code exchange,
 * and phone binding outcomes.
 */
package com.welsaren.tanbei.session;

import com.welsaren.tanbei.session.model.LoginResult;

public interface OtherSessionCallback {
    public interface AuthorizationCallback extends OtherSessionCallback{
        public void authSuccess(String code);
        public void authFail();
    }

    public interface AccessTokenCallback extends OtherSessionCallback{
        public void wxLoginSuccess(LoginResult loginResult);
        public void wxLoginFail();
    }

    public interface BindPhoneCallback extends OtherSessionCallback{
        public void bindSuccess();
        public void bindFail();
    }
}
