/*
 * Carries one product's detail: ids, title, images, sales volume, prices before and after coupon,
 * commission, the coupon window, shop data and several link forms. Prices and times are kept as
 * strings, and the class is Serializable so the whole object can go through Java serialization.
 */
package com.welsaren.tanbei.app.model.response;

import java.io.Serializable;

public class GoodsDetailRep implements Serializable {
    public String deeplinkUrl;
    public String description;
    public String id;
    public String itemId;
    public String jumpUrl;
    public Integer permission;
    public Integer source;
    public String[] smallImages;
    public String title;
    public String volume;
    public String couponMoney;
    public String picUrl;
    public String price;
    public String priceAfterCoupon;
    public String commissionMoney;
    public String couponTimeStart;
    public String couponTimeEnd;
    public String couponId;
    public String wxAppletPath;
    public String copyCode;

    /**
     * Being a primitive int, shopType reads as 0 when no value was set, not null.
     */
    public int shopType;
    public String shopTitle;
}
