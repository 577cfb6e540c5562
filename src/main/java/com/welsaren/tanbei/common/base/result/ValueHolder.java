/*
 * A mutable response holder with the same code, message and data as ParamHolder, kept private
 * behind getters and setters; unset fields stay 0 or null.
 */
package com.welsaren.tanbei.common.base.result;

/**
 * 普通请求响应返回的数据结构
 */
public class ValueHolder {
    private int code;
    private String message;
    private Object data;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
