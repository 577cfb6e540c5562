/*
 * Carries the true or false outcome of a password reset, posted on EventBus.
 */
package com.welsaren.tanbei.session.event;

public class ResetPwdEvent {
    public boolean isSuccess;
}
