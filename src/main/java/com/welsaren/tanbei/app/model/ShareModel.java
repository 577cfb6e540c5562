/*
 * Recycler list item that carries only an image URL.
 */
package com.welsaren.tanbei.app.model;

import com.welsaren.common.ui.recyclerview.RecyclerItem;

public class ShareModel extends RecyclerItem {
    public String imageUrl;
}
