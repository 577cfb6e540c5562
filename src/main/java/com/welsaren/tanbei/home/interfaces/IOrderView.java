/*
 * Success and failure callbacks for two order requests: a page's list of orders, and a single
 * order's info summary. Each failure carries only a message string.
 */
package com.welsaren.tanbei.home.interfaces;

import com.welsaren.tanbei.home.model.OrderInfoModel;
import com.welsaren.tanbei.home.model.OrderModel;

import java.util.ArrayList;

public interface IOrderView {
    void onGetOrderListSuccess(ArrayList<OrderModel.Order> list);

    void onGetOrderListFail(String msg);

    void onGetOrderInfoSuccess(OrderInfoModel model);

    void onGetOrderInfoFail(String msg);

}
