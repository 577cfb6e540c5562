/*
 * Holds a single time value from the server as a long.
 */
package com.welsaren.tanbei.app.model;

public class ServerTime {
    public long time;
}
