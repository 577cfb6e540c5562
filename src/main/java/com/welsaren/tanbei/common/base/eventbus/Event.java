/*
 * Message with an integer code, optional text and a payload object.
 */
package com.welsaren.tanbei.common.base.eventbus;

public class Event {
    public int code;
    public Object data;
    public String msg;

    public Event() {
    }

    public Event(int code) {
        // Leaves msg and data null.
        this(code, null);
    }

    public Event(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
