package com.welsaren.tanbei.app.constants.order;

/**
 * @title 订单状态常量
 */
public class OrderStatusConstants {

    //已付款
    public static final int PAY_STATUS = 1;
    //已失效
    public static final int INVALID_STATUS = 2;
}
