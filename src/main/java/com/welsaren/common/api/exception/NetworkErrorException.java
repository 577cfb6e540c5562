/*
 * Network failure exception that carries a message, a cause, or a code together with the HTTP
 * status, request URL and exception details.
 */
package com.welsaren.common.api.exception;

/**
 * API网络请求接口错误异常
 */
public class NetworkErrorException extends BaseException {

    public NetworkErrorException() {
        super("网络未连接");
    }

    public NetworkErrorException(String s) {
        super(s);
    }

    public NetworkErrorException(String originalCode, int http_status, String request_url, String exception_info) {
        // The code becomes the Throwable message; the originalCode field itself is left unset.
        super(originalCode);
        this.http_status = http_status;
        this.request_url = request_url;
        this.exception_info = exception_info;
    }

    public NetworkErrorException(Throwable throwable) {
        super(throwable);
    }
}
