package com.synerel.common.model;

import java.io.Serializable;

/**
 * Envelope of every SDK API answer, read by Gson: {"code": "...", "msg": "...", "data": {...}}.
 * code is a numeric string: "200" is success, "403" means the user must first authorize the
 * partner app (the SDK then shows its authorization or download dialog).
 */
public class BaseApiModel<T> implements Serializable {

    public static final String CODE_SUCCESS = "200";
    public static final String CODE_NEED_AUTHOR = "403";

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return CODE_SUCCESS.equals(code);
    }

    public boolean needToAuthor() {
        return CODE_NEED_AUTHOR.equals(code);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code='" + code + "', msg='" + msg + "', data=" + data + "}";
    }
}
