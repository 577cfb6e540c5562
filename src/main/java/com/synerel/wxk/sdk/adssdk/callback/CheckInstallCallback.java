package com.synerel.wxk.sdk.adssdk.callback;

/**
 * 检查 唯品会APP 是否安装
 */
public interface CheckInstallCallback {

    /**
     * Receives true if the app is installed and false if it is not.
     */
    void isInstalled(boolean install) ;
}
