package com.welsaren.tanbei.app.constants.order;

/**
 * 订单model常量
 */
public class OrderItemModel {
    /**
     * 正常订单
     */
    public static final int ITEM_TYPE_ORDER=1;

    /**
     * 加载失败
     */
    public static final int ITEM_TYPE_LOADING_FAIL=2;
}
