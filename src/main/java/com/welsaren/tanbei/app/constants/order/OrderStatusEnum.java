/*
 * Maps numeric order-status codes to constants, each with a display message. DEFAULT holds -1, and
 * no constant uses code 3.
 */
package com.welsaren.tanbei.app.constants.order;

/**
 * 订单状态
 */
public enum OrderStatusEnum {
    DEFAULT(-1, "未知"),
    PAY(1, "已付款"),
    INVALID(2, "已失效"),
    SETTLEMENT(4, "已结算"),
    READY_TO_PAY(5, "待付款");

    private int code;
    private String msg;

    OrderStatusEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Unlike SourceEnum, an unmatched code returns null rather than DEFAULT, so both 3 and -5 give
     * null. Passing null throws NullPointerException on unboxing.
     */
    public static OrderStatusEnum getByValue(Integer code) {
        for (OrderStatusEnum typeEnum : values()) {
            if (typeEnum.getCode() == code) {
                return typeEnum;
            }
        }
        return null;
    }
}
