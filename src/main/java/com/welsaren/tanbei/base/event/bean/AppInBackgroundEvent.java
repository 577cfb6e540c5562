package com.welsaren.tanbei.base.event.bean;

import com.welsaren.tanbei.common.base.eventbus.Event;

/**
 * 进入后台事件
 */

public class AppInBackgroundEvent extends Event {
}
