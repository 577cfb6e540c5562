package com.welsaren.tanbei.base.event.bean;

import com.welsaren.tanbei.common.base.eventbus.Event;

/**
 * 更新用户设置
 */
public class RefreshUserSettingEevnt extends Event {
}
