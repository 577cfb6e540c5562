/*
 * Holds one page of orders with its page number and an integer end flag.
 */
package com.welsaren.tanbei.app.model.response.order;

import java.util.ArrayList;

public class OrderModel {
    public int isEnd;

    public int pageNo;
    public ArrayList<OrderRep> orders;
}
