/*
 * Process-wide on/off switch kept in a lazily created singleton, starting disabled.
 */
package com.welsaren.common.flag;

public class GlobalFlag {

    private static volatile GlobalFlag instance = null;

    private boolean enabled = false;


    public static GlobalFlag getInstance() {
        // Double-checked locking: the volatile field lets threads that skip the lock on this fast
        // path see the instance built inside it.
        if (instance == null) {
            synchronized (GlobalFlag.class) {
                if (instance == null) {
                    instance = new GlobalFlag();
                }
            }
        }
        return instance;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
