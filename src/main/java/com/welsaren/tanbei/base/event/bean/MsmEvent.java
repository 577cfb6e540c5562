/*
 * Event carrying one public isSuccess flag that the poster sets.
 */
package com.welsaren.tanbei.base.event.bean;

import com.welsaren.tanbei.common.base.eventbus.Event;

/**
 * <p/>
 * 倒计时事件
 */

public class MsmEvent extends Event {
    public boolean isSuccess;
}
