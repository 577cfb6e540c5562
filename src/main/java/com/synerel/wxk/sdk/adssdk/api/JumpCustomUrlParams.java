package com.synerel.wxk.sdk.adssdk.api;

import com.synerel.wxk.sdk.adssdk.callback.CustomJumpCallback;

/**
 * Parameters of VipAdsSDK.jumpCustomCpsUrl: links the partner already has, and how to open them.
 */
public class JumpCustomUrlParams {

    public GenCpsUrlReqParams.JumpType jumpType;
    public JumpCustomUrl jumpCustomUrl;
    public CustomJumpCallback customJumpCallback;

    /**
     * At least one of the three links must be set.
     */
    public static class JumpCustomUrl {
        /** VIP app deeplink */
        public String deeplinkUrl;
        /** WeChat mini program path */
        public String vipWxUrl;
        /** web link */
        public String url;
    }
}
