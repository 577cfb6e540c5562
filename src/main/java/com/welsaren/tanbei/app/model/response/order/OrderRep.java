/*
 * Read-only order bean with getters only; text fields missing from the reply read as null, and the
 * two boxed numbers do too.
 */
package com.welsaren.tanbei.app.model.response.order;

/**
 * One order of the order lists; orderStatus 1/2/4/5 and source 1-5 as in OrderStatusEnum and SourceEnum.
 */
public class OrderRep {
    private String orderSn;
    private String title;
    /**
     * Boxed Integer, so it is null when the reply leaves it out; unboxing it without a null check
     * throws NullPointerException.
     */
    private Integer orderStatus;
    private String orderStatusName;
    /**
     * Boxed like orderStatus and null when the reply omits it.
     */
    private Integer source;
    /**
     * The pay and commission amounts are held as text, exactly as received.
     */
    private String payMoney;
    private String commissionMoney;
    private String createTime;
    private String earningTime;
    private String itemId;

    public String getOrderSn() {
        return orderSn;
    }

    public String getTitle() {
        return title;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public Integer getSource() {
        return source;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getCommissionMoney() {
        return commissionMoney;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEarningTime() {
        return earningTime;
    }

    public String getItemId() {
        return itemId;
    }
}
