/*
 * Receives the outcome of a login attempt as a success flag and a UserSession.
 */
package com.welsaren.tanbei.common.base.session;

public interface SessionCallback {
    public void onResult(boolean success, UserSession session);
}
