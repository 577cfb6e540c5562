/*
 * Request parameter object whose constructor fills the inherited ucode field from
 * AdShareHelper.getLandUrl().
 */
package com.jalsalia.vswxk.base.request;

import com.synerel.sdk.api.BaseParam;

import app.share.AdShareHelper;

public class BaseApiParam extends BaseParam {

    public BaseApiParam() {
        ucode = AdShareHelper.getLandUrl();
    }
}
