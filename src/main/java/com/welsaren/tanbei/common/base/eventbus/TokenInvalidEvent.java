package com.welsaren.tanbei.common.base.eventbus;

/**
 * Event whose own msg field hides the inherited Event.msg.
 */
public class TokenInvalidEvent extends Event {

    public String msg;
}
