/*
 * Session change event whose inherited code is EVENT_LOGIN or EVENT_LOGOUT, which isLogin and
 * isLogout compare against. The time field holds the creation moment in epoch milliseconds unless
 * setTime replaces it.
 */
package com.welsaren.tanbei.session.event;

import com.welsaren.tanbei.common.base.eventbus.Event;

public class SessionEvent extends Event {

    public static final int EVENT_LOGIN = 1;
    public static final int EVENT_LOGOUT = 2;

    public long time = System.currentTimeMillis();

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
