/*
 * Forwards log messages to VSLog, dropping any whose level is below the threshold held in the
 * static logLevel.
 */
package com.synerel.sdk.base.utils;

import com.jalsalia.vswxk.commons.utils.VSLog;

import java.text.SimpleDateFormat;

/**
 * Levels 2 to 6 stand for verbose through error; logLevel is public and mutable, so callers change
 * the threshold at run time by assigning it.
 */
public class LogUtils {

    /**
     * VERBOSE log level
     */
    private static final int LEVEL_VERBOSE = 2;

    /**
     * DEBUG log level
     */
    private static final int LEVEL_DEBUG = 3;

    /**
     * INFO log level
     */
    private static final int LEVEL_INFO = 4;

    /**
     * WARN log level
     */
    private static final int LEVEL_WARN = 5;

    /**
     * ERROR log level
     */
    private static final int LEVEL_ERROR = 6;

    /**
     * date format
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * current log level
     */
    public static int logLevel = 1;

    /**
     * log verbose
     *
     */
    public static void verbose(String content) {
        // A message is dropped when its level is below logLevel; with the default 1 every level
        // passes, while logLevel 5 keeps only warn (5) and error (6).
        if (LEVEL_VERBOSE < logLevel) {
            return;
        }

        VSLog.verbose(content);
    }

    /**
     * log ERROR
     *
     */
    public static void error(String content, Throwable throwable) {
        if (LEVEL_ERROR < logLevel) {
            return;
        }

        VSLog.error(content, throwable);
    }

    /**
     * log ERROR
     *
     */
    public static void error(String content) {
        if (LEVEL_ERROR < logLevel) {
            return;
        }

        VSLog.error(content);
    }

    /**
     * log INFO
     *
     */
    public static void info(String content) {
        if (LEVEL_INFO < logLevel) {
            return;
        }

        VSLog.info(content);
    }

    public static void warn(String content) {
        if (LEVEL_WARN < logLevel) {
            return;
        }

        VSLog.warn(content);
    }

    /**
     * log DEBUG
     *
     */
    public static void debug(String content) {
        if (LEVEL_DEBUG < logLevel) {
            return;
        }

        VSLog.debug(content);
    }
}
