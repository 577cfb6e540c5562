/*
 * Pairs two goods as a left slot and a right slot.
 */
package com.welsaren.tanbei.home.model;

public class GoodsListItem {
    public GoodsModel leftGoods;
    public GoodsModel rightGoods;
}
