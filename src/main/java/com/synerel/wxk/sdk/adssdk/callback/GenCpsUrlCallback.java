package com.synerel.wxk.sdk.adssdk.callback;

/**
 *  jsb调用 sdk 优惠券领取并生成链接
 */
public interface GenCpsUrlCallback {

    /**
     * 优惠券点击成功后的回调
     */
    void onSuccess();

    /**
     * 优惠券点击失败的回调
     * @param errCode 错误码
     * @param msg 错误信息
     */
    void onFailed(String errCode, String msg);
}
