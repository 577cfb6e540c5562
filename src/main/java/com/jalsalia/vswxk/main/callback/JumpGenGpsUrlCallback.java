/*
 * Callback taking an Activity, source, pid, extend info, third-platform code and an enabled flag.
 */
package com.jalsalia.vswxk.main.callback;

import android.app.Activity;

public interface JumpGenGpsUrlCallback {
    void genGpsUrl(Activity activity, String source, String pid, String extendInfo, String thirdPlatformCode, boolean enabled);
}
