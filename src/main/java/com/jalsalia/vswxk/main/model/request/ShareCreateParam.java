/*
 * Request parameters for creating a share of a goods item, adding goods, scheme, ad code, landing
 * URL, media and entrance fields to BaseApiParam.
 */
package com.jalsalia.vswxk.main.model.request;

import com.synerel.wxk.sdk.adssdk.api.ShareCustomParams;
import com.jalsalia.vswxk.base.request.BaseApiParam;

public class ShareCreateParam extends BaseApiParam {
    public String goodsId;

    public String schemeCode;

    public String adCode;

    public String landUrl;

    public ShareCustomParams shareCustomParams;

    public String entranceInfo;

    public String mediaId;
}
