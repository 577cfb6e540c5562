/*
 * Carries one public flag telling receivers whether to switch to the single-list mode.
 */
package com.welsaren.tanbei.base.event.bean;

import com.welsaren.tanbei.common.base.eventbus.Event;

/**
 * <p/>
 * 切换列表模式事件
 */

public class SwitchModeEevnt extends Event {
    public boolean isSingleList;

    public SwitchModeEevnt(boolean isSingleList){
        this.isSingleList=isSingleList;
    }
}
