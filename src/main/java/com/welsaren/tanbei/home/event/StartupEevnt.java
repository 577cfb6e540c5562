/*
 * EventBus message that startup loading has finished, carrying whether it succeeded.
 */
package com.welsaren.tanbei.home.event;

import com.welsaren.tanbei.common.base.eventbus.Event;

public class StartupEevnt extends Event {
    public boolean isSuccecss;
}
