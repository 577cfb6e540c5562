package com.welsaren.tanbei.base.event.bean;

import com.welsaren.tanbei.common.base.eventbus.Event;

/**
 * <p/>
 * 切换标签事件
 */

public class SwitchTabEvent extends Event {
}
