package com.welsaren.tanbei.common.base.base;

import com.welsaren.tanbei.common.base.utils.TbAPISecret;

/**
 * Request fields plus a userSecret routed into the sign strings.
 */
public class TbBaseSecretParam extends BaseParam {
    @TbAPISecret
    public String userSecret;
}
