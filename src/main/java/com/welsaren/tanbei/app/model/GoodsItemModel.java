/*
 * Recycler item whose constants number the view types of a goods list from 1 to 6;
 * GoodsItemModelList declares the same six values.
 */
package com.welsaren.tanbei.app.model;

import com.welsaren.common.ui.recyclerview.RecyclerItem;

public class GoodsItemModel extends RecyclerItem<Object> {
    public static final int ITEM_TYPE_BANNER = 1;
    public static final int ITEM_TYPE_ITEM_HEADER = 2;
    public static final int ITEM_TYPE_GOODS = 3;
    public static final int ITEM_TYPE_ITEM_TITLE_NEW = 4;
    public static final int ITEM_TYPE_LOADING_FAIL = 5;

    /**
     * Set apart from the first five, but it continues the same numbering.
     */
    public static final int ITEM_TYPE_CATEGORY = 6;
}
