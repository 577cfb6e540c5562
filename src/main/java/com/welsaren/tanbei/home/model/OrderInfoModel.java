/*
 * Order info summary, with the paid and effective money amounts and the order number, all held as
 * strings.
 */
package com.welsaren.tanbei.home.model;

public class OrderInfoModel {
    public String payMoney;
    public String effectMoney;
    public String orderNumber;
}
