/*
 * Declares the callback a goods group uses to report a clicked item.
 */
package com.jalsalia.vswxk.main.ui.holder;

import com.jalsalia.vswxk.main.model.entity.GoodsListQueryEntity;

public interface GoodsGroupCallback {
    void onItemClick(GoodsListQueryEntity.GoodsListItemVo spuItem);
}
