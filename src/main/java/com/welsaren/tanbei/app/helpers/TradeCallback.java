/*
 * Callback for AlibcTrade.openByUrl in JumpRouter.openTaobaoUrl. It dismisses the progress dialog
 * that method showed, on both success and failure. Every failure is logged, and only code -1 also
 * shows a toast.
 */
package com.welsaren.tanbei.app.helpers;

import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.welsaren.common.dialog.ProgressDialogManager;
import com.welsaren.tanbei.common.base.log.TraceLog;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

final class TradeCallback implements AlibcTradeCallback {


    @Override
    public void onSuccess(int code, Object result) {
        ProgressDialogManager.dismiss();
    }

    @Override
    public void onFailure(int code, String msg) {
        ProgressDialogManager.dismiss();
        TraceLog.info(TradeCallback.class, "code=" + code + ", msg=" + msg);
        // Other failure codes are only logged, with no toast.
        if (code == -1) {
            ToastUtils.showShort("跳转异常:" + msg);
        }
    }

}
