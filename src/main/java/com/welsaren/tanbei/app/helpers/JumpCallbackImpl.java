package com.welsaren.tanbei.app.helpers;

import android.app.Activity;
import android.text.TextUtils;

import com.synerel.wxk.sdk.adssdk.callback.CustomJumpCallback;

/**
 * Custom jump of a VIP CPS link (when neither the VIP app nor the WeChat mini program opens it):
 * the link opens in the app's web view, and that link is the jump's result.
 */
final class JumpCallbackImpl implements CustomJumpCallback {
    static final JumpCallbackImpl INSTANCE = new JumpCallbackImpl();

    private JumpCallbackImpl() {
    }

    @Override
    public String customJump(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return "";
        }
        JumpRouter.openWebView(activity, null, url, null);
        return url;
    }
}
