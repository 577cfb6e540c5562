/*
 * Contract for a product card view that is created, exposes its root View and binds a goods item
 * at a list position. Two integer style codes, 1 and 2, are declared next to a source-only marker
 * annotation.
 */
package com.jalsalia.vswxk.productitem.interfaces;

import android.view.View;

import com.jalsalia.vswxk.main.model.entity.GoodsListQueryEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IProductItemView {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Holder_Style{}
    public static final int PRODUCT_ITEM_STYLE_ONE=1;
    public static final int PRODUCT_ITEM_STYLE_TWO=2;

    public void createProductItem();
    public View getView();
    public void bindProductItem(GoodsListQueryEntity.GoodsListItemVo vipProductModel, int position);
}
