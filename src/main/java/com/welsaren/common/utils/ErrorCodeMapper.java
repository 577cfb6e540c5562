/*
 * Turns a network Throwable into a fixed negative int code chosen by its exception type; null or
 * any unlisted type yields the caller's default code.
 */
package com.welsaren.common.utils;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

public class ErrorCodeMapper {

    public static int mapToErrorCode(Throwable throwable, int defaultErrorCode) {
        if (throwable == null) {
            return defaultErrorCode;
        } else if (throwable instanceof SocketTimeoutException) {
            return -1001;
        } else if (throwable instanceof ConnectException) {
            return -1002;
        } else if (throwable instanceof ProtocolException) {
            return -1003;
        } else if (throwable instanceof NoRouteToHostException) {
            return -1004;
        } else if (throwable instanceof UnknownHostException) {
            return -1009;
        } else if (throwable instanceof SSLHandshakeException) {
            return -1200;
        } else {
            return defaultErrorCode;
        }
    }
}
