/*
 * Share panel response: the display mode, the title and text to show or copy, and the common share
 * info handed to the share helper.
 */
package com.jalsalia.vswxk.main.model.entity;

import com.jalsalia.purchase.shareagent.model.AdpCommonShareModel;

import java.io.Serializable;

public class SharePanelInfoModel implements Serializable {
    public String sharePanel;// 1、普通分享面板； 2、Tips在分享渠道旁边显示； 3、直接触发复制
    public String shareTitle;
    public String shareText;
    public AdpCommonShareModel commonShareInfo;// shareMaterialType 1:海报 2：长图
}
