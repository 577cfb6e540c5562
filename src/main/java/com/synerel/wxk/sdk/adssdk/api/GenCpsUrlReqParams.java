package com.synerel.wxk.sdk.adssdk.api;

import com.synerel.common.model.BaseReqParams;
import com.synerel.wxk.sdk.adssdk.callback.CustomJumpCallback;

import java.util.List;

/**
 * Parameters of the CPS link request (genCpsUrl) and of the jump that follows it.
 */
public class GenCpsUrlReqParams extends BaseReqParams {

    /**
     * What targetValueList holds: goods ids or links.
     */
    public TargetTag targetType;
    public List<String> targetValueList;
    /**
     * Where the link is opened.
     */
    public JumpType jumpType;
    public String adCode;
    /**
     * Opens the link itself for JumpType CUSTOM, and as the last step of PRIORITY.
     */
    public CustomJumpCallback customJumpCallback;

    public enum TargetTag {
        GOODSID,
        URL
    }

    public enum JumpType {
        /** VIP app, else WeChat mini program, else the custom jump */
        PRIORITY,
        VIP,
        WX,
        CUSTOM
    }
}
