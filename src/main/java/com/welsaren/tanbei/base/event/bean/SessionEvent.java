/*
 * Login and logout event. The code is passed to the Event superclass, and isLogin and isLogout
 * compare it against 1 and 2.
 */
package com.welsaren.tanbei.base.event.bean;

import com.welsaren.tanbei.common.base.eventbus.Event;

/**
 * <p/>
 * 用户事件
 */

public class SessionEvent extends Event {
    public final static int EVENT_LOGIN = 1;
    /**
     * Stamped with the current time when the event is created; setTime can overwrite it.
     */
    public long time=System.currentTimeMillis();
    public final static int EVENT_LOGOUT = 2;
    public SessionEvent(int code) {
        super(code);

    }

    public boolean isLogin() {
        return code == EVENT_LOGIN;
    }

    public boolean isLogout() {
        return code == EVENT_LOGOUT;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
