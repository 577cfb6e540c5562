/*
 * Empty marker event; its type alone is the message.
 */
package com.welsaren.tanbei.home.event;

public class SwitchTabEvent {
}
