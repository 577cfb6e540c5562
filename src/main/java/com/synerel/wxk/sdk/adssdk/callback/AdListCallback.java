package com.synerel.wxk.sdk.adssdk.callback;

import android.view.View;

import java.util.List;

/**
 * 广告列表获取回调
 */
public interface AdListCallback {

    /**
     * 获取支持jsb交互回调
     */
    GenCpsUrlCallback obtainGenCpsUrlCallback();

    /**
     * 获取广告列表成功回调
     * @param adViews 广告列表包含banner 视图
     */
    void onSuccess(List<View> adViews);

    /**
     * 获取广告列表失败回调
     *
     * @param errorCode 错误码
     * @param failMsg   错误描述
     */
    void onFailed(String errorCode, String failMsg);

    /**
     * 获取自定义跳转链接回调
     */
    CustomJumpCallback obtainCustomJumpCallback();
}
