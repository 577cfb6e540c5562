/*
 * Callback that receives a pid string to log an exposure for it.
 */
package com.jalsalia.vswxk.main.callback;

public interface AdListLogCallback {
    void logExposure(String pid);
}
