/*
 * Checked exception with public fields for the code, message, detail, original code, exception
 * info, request URL and HTTP status, which callers fill after construction.
 */
package com.synerel.vcsp.common.api;

public class VCSPJalsaLiaException extends Exception {
    public String code;
    public String msg;
    public String detailMsg;
    public String originalCode;
    public String exception_info;
    public String request_url;
    public int http_status;


    public VCSPJalsaLiaException(String detailMessage) {
        super(detailMessage);
    }


    public VCSPJalsaLiaException(Throwable throwable) {
        super(throwable);
    }


}
