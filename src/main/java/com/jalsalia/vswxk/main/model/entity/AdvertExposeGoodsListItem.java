/*
 * Goods list item extended with a flag that marks a more entry.
 */
package com.jalsalia.vswxk.main.model.entity;

public class AdvertExposeGoodsListItem extends GoodsListQueryEntity.GoodsListItemVo {

    public boolean isMore; // 是否为更多
}
