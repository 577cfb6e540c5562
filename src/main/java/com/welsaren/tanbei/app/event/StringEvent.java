package com.welsaren.tanbei.app.event;

import com.welsaren.tanbei.common.base.eventbus.Event;

/**
 * Event carrying one string value; HomeFragment switches to the home tab whose category id it holds.
 */
public class StringEvent extends Event {
    private String value;

    public StringEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
