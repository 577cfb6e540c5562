package com.synerel.sdk.api;

/**
 * Outcome of a failed call handed to LegacyApiCallback: the code and message of the answer.
 */
public class VipAPIStatus {

    public int code;
    public String message;

    public VipAPIStatus() {
    }

    public VipAPIStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "VipAPIStatus{code=" + code + ", message='" + message + "'}";
    }
}
