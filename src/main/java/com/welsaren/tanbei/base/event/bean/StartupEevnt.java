/*
 * Startup event whose single public isSuccecss flag is set by the poster.
 */
package com.welsaren.tanbei.base.event.bean;

import com.welsaren.tanbei.common.base.eventbus.Event;

/**
 * <p/>
 * 启动事件
 */

public class StartupEevnt extends Event {
    public boolean isSuccecss;
}
