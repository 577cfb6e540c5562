/*
 * Plain holder of one subject share's inputs, with no logic: the landUrl page, the goods items
 * shown with it, and optional partner overrides and UI settings.
 */
package com.synerel.wxk.sdk.adssdk.api;

import com.jalsalia.vswxk.main.model.entity.GoodsListQueryEntity;
import com.synerel.common.model.BaseReqParams;
import com.synerel.wxk.sdk.adssdk.ui.ShareUIConfig;

import java.util.List;

/**
 * Parameters of a subject share (VipAdsSDK.gotoSubject / shareSubject).
 */
public class ShareSubjectReqParams extends BaseReqParams {

    /**
     * 主题落地页链接
     */
    public String landUrl;
    /**
     * Items of the shared subject, in the item type of the goods list query entity.
     */
    public List<GoodsListQueryEntity.GoodsListItemVo> goodsList;
    /**
     * 佣金折扣比例
     */
    public Integer commissionDiscountRate;
    public ShareCustomParams shareCustomParams;
    public ShareUIConfig shareUIConfig;
}
