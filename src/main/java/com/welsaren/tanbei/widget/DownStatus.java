/*
 * Integer status codes for an APK download. The values 400, 404 and 500 equal the HTTP status
 * numbers they name. All eight values are distinct, so callers should compare against these
 * constants rather than literals.
 */
package com.welsaren.tanbei.widget;

public class DownStatus {
    /**下载成功*/
    public static final int DOWN_SUCCEED = 2222;
    /**下载方法抛异常*/
    public static final int DOWN_ERROR = 3333;
    /**下载进行中*/
    public static final int DOWN_ING = 11111;
    /**服务器返回400 错误*/
    public static final int DOWN_ERROR_400 = 400;
    /**404错误就是找不到文件*/
    public static final int DOWN_ERROR_404 = 404;
    /**下载文件错误*/
    public static final int DOWN_APK_WRONG_ERROR = 10000;
    /**停止下载*/
    public static final int DOWN_STOP = 4444;
    /**服务器返回500 错误*/
    public static final int DOWN_ERROR_500 = 500;

}
