/*
 * Keeps app-wide settings, here only a debug flag, in one lazily created instance that callers
 * reach through getInstance().
 */
package com.welsaren.common.config;

/**
 * 公用配置
 */
public class CommonsConfig {

    private static volatile CommonsConfig instance = null;
    /**
     * 是否Debug模式
     */
    private boolean isDebug = false;

    public static CommonsConfig getInstance() {
        CommonsConfig local = instance;
        // Double-checked locking: the recheck under the lock stops two racing threads from each
        // creating an instance.
        if (local == null) {
            synchronized (CommonsConfig.class) {
                local = instance;
                if (local == null) {
                    local = new CommonsConfig();
                    instance = local;
                }
            }
        }
        return local;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }
}
