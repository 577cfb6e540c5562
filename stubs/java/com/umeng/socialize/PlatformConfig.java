// Stand-in for Umeng social share: the WeChat platform configuration is only logged.
package com.umeng.socialize;

import android.util.Log;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
        Log.d("PlatformConfig", "setWeixin " + appId);
    }
}
