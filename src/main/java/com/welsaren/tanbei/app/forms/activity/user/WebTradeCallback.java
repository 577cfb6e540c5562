/*
 * Receives the result of an Alibaba trade page launch. Every failure is logged with its code and
 * message. Only code -1 also shows a toast with the message. Success results are ignored.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.welsaren.tanbei.common.base.log.TraceLog;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

class WebTradeCallback implements AlibcTradeCallback {
    final WebViewActivity activity;

    WebTradeCallback(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public void onFailure(int code, String msg) {
        TraceLog.info(WebTradeCallback.class, "code="+code+", msg="+msg);
        if (code == -1){
            ToastUtils.showShort("跳转异常:"+msg);
        }
    }

    @Override
    public void onSuccess(int code, Object result) {
    }
}
