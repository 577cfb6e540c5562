/*
 * Callback types for external sign-in; AuthorizationCallback receives an authorization code or an
 * error.
 */
package com.welsaren.tanbei.app.forms.session;

public interface OtherSessionCallback {

    interface AuthorizationCallback extends OtherSessionCallback {
        void onAuthSuccess(String code);
        void onAuthFail(String error);
    }
}
