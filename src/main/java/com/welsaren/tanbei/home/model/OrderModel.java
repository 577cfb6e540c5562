/*
 * One page of orders, with its page number and end flag. Order is a non-static inner class that
 * extends the adapter base model, so each Order instance needs an enclosing OrderModel. In Order,
 * status is an int while money amounts and times are strings.
 */
package com.welsaren.tanbei.home.model;

import com.welsaren.common.ui.recyclerview.BaseAdapterModel;

import java.util.ArrayList;

public class OrderModel {
    public int pageNo;
    public int isEnd;
    public ArrayList<Order> orders;

    public class Order extends BaseAdapterModel {
        public String orderSn;
        public String title;
        public int orderStatus;
        public String commissionMoney;
        public String payMoney;
        public String createTime;
        public String earningTime;
    }
}
