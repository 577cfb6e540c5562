/*
 * Bundles what a panel receives for one bind: context, goods item, shared settings, parent view,
 * click callback, listener, row position and item style.
 */
package com.jalsalia.vswxk.productitem.model;

import android.content.Context;
import android.view.ViewGroup;

import com.jalsalia.vswxk.main.model.entity.GoodsListQueryEntity;
import com.jalsalia.vswxk.productitem.interfaces.IDataSync;
import com.jalsalia.vswxk.productitem.panel.IProductItemPanel;

public class ProductItemPanelModel{
    public Context context;
    public GoodsListQueryEntity.GoodsListItemVo vipProductModel;
    public ProductItemCommonParams commonParams;
    public ViewGroup parent;
    public IDataSync dataSync;
    public IProductItemPanel.PanelListener panelListener;
    public int position;
    public int itemStyle;


    /**
     * Null-safe: without commonParams, the list type falls back to TYPE_UNKNOWN (0).
     */
    public int getListType(){
        if(commonParams!=null)
            return commonParams.listType;
        return ProductItemCommonParams.TYPE_UNKNOWN;
    }
}
