package util;

import android.util.Log;

/**
 * Debug log of the ads SDK, tagged with the calling class's simple name.
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void log(Class<?> cls, String msg) {
        Log.d(cls == null ? "VipAdsSDK" : cls.getSimpleName(), String.valueOf(msg));
    }
}
