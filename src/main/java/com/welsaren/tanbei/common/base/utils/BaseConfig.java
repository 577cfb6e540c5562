/*
 * Process-wide settings that stay null until assigned, plus a one-shot flag guarding the search
 * dialog.
 */
package com.welsaren.tanbei.common.base.utils;

import java.util.concurrent.atomic.AtomicBoolean;

public class BaseConfig {
    public static String API_KEY;
    public static String API_SECRET;
    public static String APP_NAME;
    public static String APP_VERSION;
    public static String DID;
    public static String WX_APP_ID;

    private static AtomicBoolean showSearchDialogStatus = new AtomicBoolean(false);

    public static boolean getShowSearchDialogStatus() {
        // Returns true only for the first call while the flag is false and sets it to true, so a
        // second call returns false until setShowSearchDialogStatus(false).
        return showSearchDialogStatus.compareAndSet(false, true);
    }

    public static void setShowSearchDialogStatus(boolean status) {
        showSearchDialogStatus.set(status);
    }
}
