/*
 * Builds the row views of the order list: view type 1 gets an OrderHandle bound to
 * order_item_layout, and every other type gets a LaodingFailHandle with loading_fail_layout.
 */
package com.welsaren.tanbei.app.forms.adapter.order;

import android.content.Context;
import android.view.ViewGroup;

import com.welsaren.common.ui.recyclerview.CommonRecyclerViewAdapter;
import com.welsaren.common.ui.recyclerview.RecyclerItem;
import com.welsaren.common.ui.recyclerview.RecyclerViewAdapterItem;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.adapter.common.handle.LaodingFailHandle;
import com.welsaren.tanbei.app.forms.adapter.order.handle.OrderHandle;
import com.welsaren.tanbei.app.model.response.order.OrderRep;

/**
 * 订单adapter
 */
public class OrderAdapter extends CommonRecyclerViewAdapter<RecyclerItem<OrderRep>> {

    public OrderAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerViewAdapterItem createItem(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new OrderHandle(context, parent, R.layout.order_item_layout);
            default:
                return new LaodingFailHandle(context, parent, R.layout.loading_fail_layout);
        }
    }
}
