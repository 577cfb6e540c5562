package com.synerel.sdk.api;

/**
 * Envelope {code, msg, data} read by JsonUtils.parseList/parseObject; the payload is data.
 */
public class ResponseHolder {

    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getPayload() {
        return data;
    }
}
