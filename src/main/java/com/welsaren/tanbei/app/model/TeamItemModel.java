/*
 * Recycler item with two view-type codes: 1 for a team entry and 2 for a load-failure row.
 */
package com.welsaren.tanbei.app.model;

import com.welsaren.common.ui.recyclerview.RecyclerItem;

public class TeamItemModel extends RecyclerItem<Object> {
    public static int ITEM_TYPE_ITEM = 1;
    public static int ITEM_TYPE_LOADING_FAIL = 2;
}
