/*
 * Wraps a single long time value.
 */
package com.welsaren.tanbei.home.model;

public class ServerTime {
    public long time;
}
