/*
 * Event carrying one public isSuccess flag that the poster sets.
 */
package com.welsaren.tanbei.base.event.bean;

import com.welsaren.tanbei.common.base.eventbus.Event;

/**
 * <p/>
 * 重置密码或注册成功事件
 */

public class ResetPwdEvent extends Event {
    public boolean isSuccess;
}
