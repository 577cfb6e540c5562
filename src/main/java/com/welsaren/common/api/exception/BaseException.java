/*
 * Root checked exception for the API layer: it wraps either a cause or a code string as its
 * message, and exposes public detail fields for subclasses to fill in.
 */
package com.welsaren.common.api.exception;

public class BaseException extends Exception {

    public String code;
    public String detailMsg;
    public String exception_info;
    public int http_status;
    public String msg;
    public String originalCode;
    public String request_url;

    public BaseException(Throwable throwable) {
        super(throwable);
    }

    public BaseException(String code) {
        super(code);
    }


}
