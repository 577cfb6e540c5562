/*
 * One list row holding two goods, placed left and right.
 */
package com.welsaren.tanbei.app.model;

public class GoodsListItem {
    public GoodsModel leftGoods;
    public GoodsModel rightGoods;
}
