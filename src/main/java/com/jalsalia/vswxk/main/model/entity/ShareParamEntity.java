/*
 * Serializable set of parameters for creating a share of a goods item. tabIndex starts at -1, and
 * every other field starts null.
 */
package com.jalsalia.vswxk.main.model.entity;

import com.synerel.wxk.sdk.adssdk.api.ShareCustomParams;

import java.io.Serializable;

public class ShareParamEntity implements Serializable {
    public String goodsId;
    public String landUrl;
    public int tabIndex = -1;
    public String tid;
    public ShareCustomParams shareCustomParams;
    public String entry_id;
    public String origin_id;

    public String entranceInfo;
    public String adCode;
    public String schemeCode;
    public String mediaId;

}
