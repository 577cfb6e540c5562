/*
 * Plain goods record in which every price, count and money value is kept as a String, with
 * extendParam holding extra key-value pairs.
 */
package com.welsaren.tanbei.app.model;

import java.util.Map;

public class GoodsModel{


    public String title;
    public String shopTitle;
    public String picUrl;
    public String price;
    public String volume;
    public String commissionMoney;
    public String priceAfterCoupon;
    public Map<String,String> extendParam;
    public String couponMoney;
    public String couponId;
    public String id;
    public String source;
    public String itemId;
    public String shopType;


    @Override
    public String toString() {
        return "商品："+title;
    }
}
