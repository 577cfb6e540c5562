/*
 * Integer outcomes returned by ApkUpdater's downloadApk and switched on in the task callbacks. The
 * 400, 404 and 500 values equal the HTTP status codes they are named after, while the rest are
 * app-specific values.
 */
package com.welsaren.tanbei.base.widget;

public class ResultCodes {

    public static final int CODE_11111 = 11111;

    /**
     * 下载成功
     */
    public static final int DOWNLOAD_SUCCESS = 2222;

    /**
     * 未挂载到SD卡上
     */
    public static final int STORAGE_UNAVAILABLE = 3333;

    public static final int CODE_4444 = 4444;

    /**
     * Http 404
     */
    public static final int NOT_FOUND = 404;

    /**
     * Http 400
     */
    public static final int BAD_REQUEST = 400;

    /**
     * Server error.
     */
    public static final int SERVER_ERROR = 500;

    /**
     * Download failed
     */
    public static final int DOWNLOAD_FAILED = 10000;
}
