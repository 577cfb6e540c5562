/*
 * Category entry that can be used as a recycler adapter item, with a numeric type alongside string
 * fields; StartUpResult carries a list of these.
 */
package com.welsaren.tanbei.home.model;

import com.welsaren.common.ui.recyclerview.BaseAdapterModel;

public class CategoryModel extends BaseAdapterModel {
    public String name;
    public String id;
    public int type;
    public String imageUrl;
}
