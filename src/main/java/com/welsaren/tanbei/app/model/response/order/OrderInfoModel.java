package com.welsaren.tanbei.app.model.response.order;

/**
 * 订单信息.
 */

public class OrderInfoModel {
    //订单号
    public String orderNumber ;
    //付款金额
    public String payMoney ;
    //预估收益
    public String effectMoney ;
}
