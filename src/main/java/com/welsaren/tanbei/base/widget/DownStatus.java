/*
 * Integer codes for download states and HTTP failures; the three DOWN_ERROR_ codes equal the HTTP
 * status numbers in their names.
 */
package com.welsaren.tanbei.base.widget;

public class DownStatus {
    public static final int DOWN_ERROR = 3333;
    public static final int DOWN_SUCCEED = 2222;
    public static final int DOWN_ING = 11111;
    public static final int DOWN_STOP = 4444;
    public static final int DOWN_APK_WRONG_ERROR = 10000;

    public static final int DOWN_ERROR_404 = 404;
    public static final int DOWN_ERROR_500 = 500;
    public static final int DOWN_ERROR_400 = 400;
}
