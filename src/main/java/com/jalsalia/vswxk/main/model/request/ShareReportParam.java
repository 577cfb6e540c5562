/*
 * Parameters for reporting one share event. shareStatus takes one of the ShareStatus constants.
 */
package com.jalsalia.vswxk.main.model.request;

import com.synerel.sdk.api.BaseParam;

public class ShareReportParam extends BaseParam {
    public String schemeCode;
    public String warehouse;
    public long shareTime;
    public int shareType;
    public int shareChan;
    public int shareStatus;
    public String ucode;

    public static interface ShareStatus {
        //分享成功
        int SHARE_STATUS_SUCCESS =1;

        //分享失败
        int SHARE_STATUS_FAIL = 0;
    }

}
