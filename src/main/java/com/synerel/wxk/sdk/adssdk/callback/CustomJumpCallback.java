package com.synerel.wxk.sdk.adssdk.callback;

import android.app.Activity;

/**
 * 提供CPS 跳转给业务方处理的地址
 */
public interface CustomJumpCallback {

    /**
     * 进行处理
     * @param url 映射的跳转地址
     * @return 返回需要跳转的地址
     */
    String customJump(Activity mActivity, String url);
}
