/*
 * Callbacks for two order loads, a single OrderInfoModel and a list of OrderRep entries, each with
 * its own failure method that takes only a message.
 */
package com.welsaren.tanbei.app.forms.view.interfaces;

import com.welsaren.tanbei.app.model.response.order.OrderInfoModel;
import com.welsaren.tanbei.app.model.response.order.OrderRep;

import java.util.ArrayList;

public interface IOrderView {
    public void onGetOrderInfoSuccess(OrderInfoModel result);
    public void onGetOrderInfoFail(String errorMsg);
    public void onGetOrderListSuccess(ArrayList<OrderRep> result);
    public void onGetOrderListFail(String errorMsg);
}
