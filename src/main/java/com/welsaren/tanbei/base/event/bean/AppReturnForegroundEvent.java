package com.welsaren.tanbei.base.event.bean;

import com.welsaren.tanbei.common.base.eventbus.Event;

/**
 * 返回前台事件
 */

public class AppReturnForegroundEvent extends Event {
}
