/*
 * Recycler item for team lists, with type code 1 for a member row and 2 for a loading-failure row.
 */
package com.welsaren.tanbei.home.model;

import com.welsaren.common.ui.recyclerview.BaseAdapterModel;

public class TeamItemModel extends BaseAdapterModel<Object> {
    public static int ITEM_TYPE_ITEM = 1;
    public static int ITEM_TYPE_LOADING_FAIL = 2;
}
