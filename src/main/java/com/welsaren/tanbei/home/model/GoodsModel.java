/*
 * Summary of one goods item in list results, with every field, shopType included, kept as a
 * string; GoodsResult carries a list of these.
 */
package com.welsaren.tanbei.home.model;

public class GoodsModel {
    public String id;
    public String itemId;
    public String shopType;
    public String title;
    public String shopTitle;
    public String price;
    public String couponMoney;
    public String priceAfterCoupon;
    public String commissionMoney;
    public String volume;
    public String picUrl;
    public String couponId;
}
