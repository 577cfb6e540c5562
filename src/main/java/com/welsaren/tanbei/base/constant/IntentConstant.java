/*
 * Holds the string keys for Intent extras. The sending screen and the receiving screen must use
 * the same constant, because the extra is stored under the string value, not the field name.
 * Changing a value therefore breaks any sender or receiver that still uses the old literal.
 */
package com.welsaren.tanbei.base.constant;

/**
 * <p>
 * 意图跳转常量类
 */

public class IntentConstant {

    public static final String INTENT_EXTRA_GOODS_ID="goods_id";
    public static final String INTENT_EXTRA_ITEM_ID="item_id";
    public static final String INTENT_EXTRA_CATEGORY_ID="category_id";
    /**
     * The key is "category_tile", not the field's wording, so only the constant is guaranteed to
     * match on both sides.
     */
    public static final String INTENT_EXTRA_CATEGORY_TITLE = "category_tile";
    public static final String INTENT_EXTRA_KEYWORD = "keyword";
    public static final String INTENT_EXTRA_SEARCH_TYPE="search_type";
    public static final String INTENT_EXTRA_webviewTitle="webviewTitle";
    public static final String INTENT_EXTRA_webviewUrl="webviewUrl";
    public static final String INTENT_EXTRA_webviewTag="webviewTag";
    /**
     * The key string is "webviewActivityType", even though the field name drops the webview part.
     */
    public static final String INTENT_EXTRA_activityType="webviewActivityType";
    public static final String INTENT_EXTRA_SOURCE="source";
    public static final String INTENT_EXTRA_PID="pid";
    public static final String INTENT_EXTRA_applySn="applySn";
    public static final String INTENT_EXTRA_alipayAccount="alipayAccount";
    public static final String INTENT_EXTRA_alipayUserName="alipayUserName";
    public static final String INTENT_EXTRA_COUPON_ID="couponId";
}
