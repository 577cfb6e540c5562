/*
 * Generic RecyclerItemList that repeats GoodsItemModel's six view-type codes with identical
 * values, so either class yields the same numbers.
 */
package com.welsaren.tanbei.app.model;

import com.welsaren.common.ui.recyclerview.RecyclerItemList;

public class GoodsItemModelList<T> extends RecyclerItemList<T> {
    public static final int ITEM_TYPE_BANNER = 1;
    public static final int ITEM_TYPE_ITEM_HEADER = 2;
    public static final int ITEM_TYPE_GOODS = 3;
    public static final int ITEM_TYPE_ITEM_TITLE_NEW = 4;
    public static final int ITEM_TYPE_LOADING_FAIL = 5;

    public static final int ITEM_TYPE_CATEGORY = 6;
}
