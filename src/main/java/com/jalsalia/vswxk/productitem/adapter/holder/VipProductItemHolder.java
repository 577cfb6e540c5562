/*
 * Wraps a product item view as a list view holder. The factory method asks VipProductItemFactory
 * for an IProductItemView, uses that view's root as the holder's view, and keeps the item view for
 * later binds. Each bind passes the row's goods item and position on to it.
 */
package com.jalsalia.vswxk.productitem.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalsalia.vswxk.base.ui.adapter.holder.BaseViewHolder;
import com.jalsalia.vswxk.main.model.entity.GoodsListQueryEntity;
import com.jalsalia.vswxk.productitem.VipProductItemFactory;
import com.jalsalia.vswxk.productitem.interfaces.IDataSync;
import com.jalsalia.vswxk.productitem.interfaces.IProductItemView;
import com.jalsalia.vswxk.productitem.model.WrapItemData;

public class VipProductItemHolder extends BaseViewHolder {
    private IProductItemView productItemView;

    /**
     * Private, so holders come only from createProductItemHolder, which always sets
     * productItemView before returning.
     */
    private VipProductItemHolder(View convertView) {
        super(convertView);
    }

    public static VipProductItemHolder createProductItemHolder(Context context, ViewGroup parent, IDataSync dataSync, int holderStyle, String entranceInfo) {
        IProductItemView productItemView = VipProductItemFactory.CreateProductItemView(context, parent, dataSync, holderStyle, entranceInfo);
        VipProductItemHolder vipProductItemHolder =new VipProductItemHolder(productItemView.getView());
        vipProductItemHolder.productItemView = productItemView;

        return vipProductItemHolder;
    }

    @Override
    public void onBindViewHolder(int position, WrapItemData wrapItemData) {
        // The row data is stored in the inherited field before the type check, so it holds the
        // data even when that is null or not a goods item. In those cases the view is not rebound
        // and keeps its previous content.
        this.wrapItemData = wrapItemData;

        if ((wrapItemData != null) && wrapItemData.data instanceof GoodsListQueryEntity.GoodsListItemVo) {
            GoodsListQueryEntity.GoodsListItemVo productModel = (GoodsListQueryEntity.GoodsListItemVo) wrapItemData.data;
            productItemView.bindProductItem(productModel, position);
        }
    }
}
