/*
 * Recycler item for goods lists. Its static codes, 1 to 6, tell apart the row kinds: banner, item
 * header, goods, new title, loading failure and category.
 */
package com.welsaren.tanbei.home.model;

import com.welsaren.common.ui.recyclerview.BaseAdapterModel;

public class GoodsItemModel extends BaseAdapterModel<Object> {
    public static int ITEM_TYPE_BANNER = 1;
    public static int ITEM_TYPE_ITEM_HEADER = 2;
    public static int ITEM_TYPE_GOODS = 3;
    public static int ITEM_TYPE_ITEM_TITLE_NEW = 4;
    public static int ITEM_TYPE_LOADING_FAIL = 5;
    public static int ITEM_TYPE_CATEGORY = 6;

}
