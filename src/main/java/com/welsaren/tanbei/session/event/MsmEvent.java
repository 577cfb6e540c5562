/*
 * Carries the true or false outcome of a verification code request, posted on EventBus.
 */
package com.welsaren.tanbei.session.event;

/**
 * 发送验证码结果
 */
public class MsmEvent {

    public boolean isSuccess;
}
