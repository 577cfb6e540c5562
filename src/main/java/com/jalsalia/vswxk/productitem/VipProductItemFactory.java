/*
 * Picks the product card view for a list view type and passes the entrance string on to it.
 */
package com.jalsalia.vswxk.productitem;

import android.content.Context;
import android.view.ViewGroup;

import com.jalsalia.vswxk.productitem.interfaces.IDataSync;
import com.jalsalia.vswxk.productitem.interfaces.IProductItemView;

/**
 * Description：  creates the item view for the one_row_two_coloum item_style
 */
public class VipProductItemFactory {

    public static IProductItemView CreateProductItemView(Context context, ViewGroup parent, IDataSync dataSync, int  viewType, String entranceInfo) {
        IProductItemView productItemView = null;
        // Only viewType 2 yields a card; any other value falls through and returns null, so
        // callers must handle a null view.
        switch (viewType) {
            case 2:
                OneRowTwoColumnTypeProductView oneRowTwoColumnTypeProductView = new OneRowTwoColumnTypeProductView(context, parent, dataSync);
                oneRowTwoColumnTypeProductView.setEntranceInfo(entranceInfo);
                return oneRowTwoColumnTypeProductView;
            default:
                break;
        }
        return productItemView;
    }
}
