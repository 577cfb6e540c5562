/*
 * Request parameters for fetching share info. Most string fields default to "" rather than null,
 * provinceId defaults to "0", and localFilterType stays null until set. The local fields, the
 * coupon-list flag and shareCustomParams carry the VipAPIIgnore annotation, which sets them apart
 * from the plain request fields. entranceInfo has no such annotation.
 */
package com.jalsalia.vswxk.main.model.request;

import com.synerel.sdk.base.utils.VipAPIIgnore;
import com.synerel.wxk.sdk.adssdk.api.ShareCustomParams;
import com.jalsalia.vswxk.base.request.BaseApiParam;

import java.io.Serializable;

/**
 * Also implements Serializable, so the parameter object itself can be passed wherever a
 * Serializable is required.
 */
public class ShareInfoV2Param extends BaseApiParam implements Serializable {
    // 本地搜索分享参数，等于商品id，或者queue_id（资源位id）
    public String shareId = "";

    // msp_sharePage（分享页），pcs_dxcarshow（财富首页），pdt_qtp（搜索商品详情页），搜索内容传递值为pcs_themesquare（值同pc）
    public String landUrl = "";

    // 广告码
    public String adCode = "";

    // 地域id。暂时默认为0即可
    public String provinceId = String.valueOf(0);

    // 首页：等于recomm-list，其余：等于shareType
    public String shareType = "";

    // 暂时等于shareType的值
    public String shareMethod = "";

    // 关联的唯一id
    @VipAPIIgnore
    public String localOriginId = "";

    // 用户个人中心页进入时，需传用户id
    @VipAPIIgnore
    public String localShareOwner = "";

    // 优惠券列表用，1：全部  2：拼购  3：秒杀
    @VipAPIIgnore
    public String localFilterType;

    // 是否隐藏优惠券列表 默认true
    @VipAPIIgnore
    public boolean _isNeedHideCouponList = true;

    // 扩展分享参数 自定义参数
    @VipAPIIgnore
    public ShareCustomParams shareCustomParams;

    // 扩展分享参数 入口信息
    public String entranceInfo;

}
