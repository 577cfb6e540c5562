/*
 * Turns a network failure into a fixed negative status code by testing the throwable against six
 * java.net and javax.net.ssl exception types in turn; null or any other type yields the caller's
 * default.
 */
package com.welsaren.common.utils;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

public class NetWorkExceptionUtil {
    public static int getExceptionStatus(Throwable e,int defaultStatus){
        if(e == null){
            return defaultStatus;
        }

        // Only the throwable itself is tested, not its cause, so a wrapped timeout falls through
        // to the default.
        if(e instanceof SocketTimeoutException){
            return -1001;
        }
        if(e instanceof ConnectException){
            return -1002;
        }
        if(e instanceof ProtocolException){
            return -1003;
        }
        if(e instanceof NoRouteToHostException){
            return -1004;
        }
        if(e instanceof UnknownHostException){
            return -1009;
        }
        if (e instanceof SSLHandshakeException){
            return -1200;
        }


        return defaultStatus;
    }
}
