package com.synerel.vcsp.vipauth.model;

import android.os.Bundle;

/**
 * 通用响应: the result the VIP app returns in the extras of its result Intent, read back with the
 * key names of VCSPBaseReq's kind.
 */
public abstract class VCSPBaseResp {

    public static final String BASE_RESP_KEY_ERR_CODE = "_jalsalia_baseresp_errCode";
    public static final String BASE_RESP_KEY_ERR_MSG = "_jalsalia_baseresp_errMsg";
    public static final String BASE_RESP_KEY_DATA = "_jalsalia_baseresp_data";

    /**
     * 1 = granted, -1 = cancelled, anything else failed.
     */
    public int errCode;

    public String errMsg;

    /**
     * The type's own result values; null when the answer carries none.
     */
    public Bundle data;

    /** 重写此方法需先调用 super.fromBundle(bundle) */
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        errCode = bundle.getInt(BASE_RESP_KEY_ERR_CODE);
        errMsg = bundle.getString(BASE_RESP_KEY_ERR_MSG);
        data = bundle.getBundle(BASE_RESP_KEY_DATA);
    }
}
