/*
 * Keys for Intent extras. Sender and receiver must use the same constant, since a lookup under any
 * other key finds no value.
 */
package com.welsaren.tanbei.base;

public class IntentConstant {
    public static final String INTENT_EXTRA_ITEM_ID = "item_id";
    public static final String INTENT_EXTRA_PID = "pid";
    public static  final String INTENT_EXTRA_CATEGORY_TITLE = "category_tile";
    public static final String INTENT_EXTRA_CATEGORY_ID = "category_id";
    public static final String INTENT_EXTRA_KEYWORD = "keyword";
    public static final String INTENT_EXTRA_GOODS_ID = "goods_id";

    public static final String INTENT_EXTRA_COUPON_ID = "couponId";
}
