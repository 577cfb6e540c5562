/*
 * Receives the outcome of the trade SDK's asynchronous init started by LaunchActivity and only
 * logs it: failures at info level with code and message, success at warn level. The stored
 * activity is never read here.
 */
package com.welsaren.tanbei.app.forms.activity;

import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;
import com.welsaren.tanbei.common.base.log.TraceLog;

class AlibcInitCallback implements AlibcTradeInitCallback {
    final LaunchActivity activity;

    AlibcInitCallback(LaunchActivity launchActivity) {
        this.activity = launchActivity;
    }

    @Override
    public void onFailure(int code, String msg) {
        TraceLog.info(AlibcInitCallback.class, "百川SDK初始化失败,code:{" + code + "},msg:{" + msg + "}");
    }

    @Override
    public void onSuccess() {
        TraceLog.warn(AlibcInitCallback.class, "百川SDK初始化成功");
    }
}
