package com.synerel.wxk.sdk.adssdk.callback;

import android.app.Activity;

/**
 * 该user 登陆后，拿到user 相关参数，需要业务助手存储使用
 */
public interface AccountLoginCallback {

    /**
     * 实现登陆操作，登陆成功，触发 {@link #onSuccess(String)} ；以下情况触发 {@link #onFailed(String, String)}
     * 1. 没有登陆操作
     * 2. 登陆过期，需要重新登陆
     * 3. 登陆失败
     */
    Activity getActivity();
    /**
     * Receives the ucode after a successful login; keep it for later SDK calls.
     */
    void onSuccess(String ucode);
    /**
     * The error code arrives as a String here, while InitCallback.onFailed takes an int.
     */
    void onFailed(String errorCode, String failMsg);
}
