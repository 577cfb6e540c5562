/*
 * Callback for the CPS link jump started in JumpRouter.openCpsUrl. It dismisses the shared
 * progress dialog on both outcomes, and on failure it first shows the SDK's error code and message
 * in a toast.
 */
package com.welsaren.tanbei.app.helpers;

import com.welsaren.common.dialog.ProgressDialogManager;
import com.welsaren.tanbei.common.base.utils.ToastUtils;
import com.synerel.wxk.sdk.adssdk.callback.GenCpsUrlCallback;

final class CpsUrlCallback implements GenCpsUrlCallback {

    @Override
    public void onSuccess() {
        ProgressDialogManager.dismiss();
    }

    @Override
    public void onFailed(String errCode, String errMsg) {
        ToastUtils.showShort("跳转异常,code:" + errCode + ",msg:" + errMsg);

        ProgressDialogManager.dismiss();
    }
}
