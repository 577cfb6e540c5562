/*
 * A plain response shape of code, message and data; the one-argument constructor leaves message
 * null, and no constructor sets data.
 */
package com.welsaren.tanbei.common.base.response;

/**
 * 普通请求响应返回的数据格式
 */
public class ParamHolder {
    public int code;
    public String message;
    public Object data;

    public ParamHolder() {
    }

    public ParamHolder(int code) {
        this(code, null);
    }

    public ParamHolder(int code, String msg) {
        this.code = code;
        this.message = msg;
    }
}
