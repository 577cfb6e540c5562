package com.welsaren.tanbei.common.base.utils;

/**
 * The app's request constants, one store: MyApplication and LaunchActivity fill it at start, and
 * both request stacks (ApiParams/RequestHeader/SignatureProcess and UrlFactory/ApiHeaderProcessor)
 * read it.
 */
public class AppConstants {
    public static String appName = "android";
    public static String apiKey;
    public static String apiSecret;
    public static String appVersion;
    public static String appChannel;
    public static String deviceId;
    public static String wxAppId;

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * The clipboard is read only after the privacy consent, which is also when the device id is
     * filled.
     */
    public static boolean canReadClipboard() {
        return deviceId != null;
    }
}
