package com.jalsalia.vswxk.main.model.entity;

import com.jalsalia.vswxk.base.entity.BaseEntity;

import java.util.List;

/**
 * Lightweight goods detail. It has the same fields as GoodsListModel, with prices kept as display
 * strings.
 */
public class GoodsDetailSimpleModel extends BaseEntity {
    public String tid;
    public String detailUrl;//商品详情页面的url
    public String detailUrlApp;//跳转小程序页面url
    public String goodsName;//商品名称
    public String brandName;//品牌名称
    public String marketPrice;//划线价
    public String actualPrice;//唯品价
    public String subsidy;//补贴
    public String commission;//佣金
    public String couponFav;//优惠券
    public String hasCouponPrice;//券后价
    public List<String> imgs;//轮播图
    public List<String> tagList;//标签
    public String transferUrl;//商品分享页面地址
    public String pmsCouponDesc;//满减
    public String tidStr;//商品唯一标识符
    public String targetType;
    public String targetId;
}
