/*
 * Recycler list item for a category, holding a type code, an image, an id and a name.
 */
package com.welsaren.tanbei.app.model;

import com.welsaren.common.ui.recyclerview.RecyclerItem;

public class CategoryModel extends RecyclerItem {
    public int type;
    public String imageUrl;
    public String id;
    public String name;
}
