/*
 * Header row that only shows its inflated layout; bindData leaves it unchanged, so every bind
 * looks the same whatever the model.
 */
package com.welsaren.tanbei.app.forms.adapter.goods.handle;

import android.content.Context;
import android.view.ViewGroup;

import com.welsaren.common.ui.recyclerview.RecyclerViewAdapterItem;
import com.welsaren.tanbei.app.model.GoodsItemModel;

public class HeaderItemHanlde extends RecyclerViewAdapterItem<GoodsItemModel> {

    public HeaderItemHanlde(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }

    @Override
    public void bindData(GoodsItemModel item, int position) {

    }
}
