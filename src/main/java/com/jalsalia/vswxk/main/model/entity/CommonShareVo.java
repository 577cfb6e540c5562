/*
 * Share parameters: goods share info, a panel switch, copy text, ad code and a common share model,
 * set through public fields after the empty constructor.
 */
package com.jalsalia.vswxk.main.model.entity;

import com.jalsalia.purchase.shareagent.model.AdpCommonShareModel;
import com.jalsalia.vswxk.base.entity.BaseEntity;

/**
 * 该类放置对应分享的参数
 */

public class CommonShareVo extends BaseEntity {
    public ShareInfoNewEntity wxkGoodsShareInfo;
    public int sharePanel;//分享面板 0表示不显示面板，1表示显示面板
    public String _copyText;
    public String adCode;
    public AdpCommonShareModel commonShareInfo;
    public CommonShareVo() {
    }
}
