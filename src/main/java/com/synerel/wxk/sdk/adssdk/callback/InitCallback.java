package com.synerel.wxk.sdk.adssdk.callback;

/**
 * 该user 登陆后，拿到user 相关参数，需要业务助手存储使用
 */
public interface InitCallback {

    /**
     * 获取Openid
     */
    String getOpenId();

    /**
     * 获取accessToken
     */
    String getAccessToken();

    /**
     * 获取uCode
     */
    String getUcode();



    // 用户是否正常登录 用于决定SDK是走 本机登录逻辑 还是 走vendor逻辑
    boolean isVendorUser();

	/**
	 * The SDK gets its login callback here; a null return leaves it with no login handler.
	 */
	AccountLoginCallback getAccountLoginCallback();

    void onSuccess();
    /**
     * Unlike the other callbacks, failure here carries an int error code.
     */
    void onFailed(int errorCode, String failMsg);
}
