/*
 * Recycler item for order lists, with type code 1 for an order row and 2 for a loading-failure
 * row.
 */
package com.welsaren.tanbei.home.model;

import com.welsaren.common.ui.recyclerview.BaseAdapterModel;

public class OrderItemModel extends BaseAdapterModel<Object> {
    public static int ITEM_TYPE_ORDER = 1;
    public static int ITEM_TYPE_LOADING_FAIL = 2;
}
