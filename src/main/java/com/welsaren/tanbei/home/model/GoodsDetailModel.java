/*
 * Full detail of one goods item, as delivered by GoodsDetailPresenter. Prices, money amounts and
 * coupon times are kept as strings, and extra images come as the string array smallImages. Unlike
 * in GoodsModel, shopType here is an int.
 */
package com.welsaren.tanbei.home.model;

public class GoodsDetailModel {
    public String id;
    public String itemId;
    public int shopType;
    public String title;
    public String shopTitle;
    public String price;
    public String couponMoney;
    public String priceAfterCoupon;
    public String commissionMoney;
    public String couponTimeStart;
    public String couponTimeEnd;
    public String volume;
    public String picUrl;
    public String copyCode;
    public String description;
    public String jumpUrl;
    public String[] smallImages;
}
