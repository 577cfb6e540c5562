/*
 * Maps each row's view type to the handle that builds and binds it in the goods list: 1 banner, 2
 * header, 3 product, 5 loading failure, 6 category pager, and any other type, 4 included, the
 * new-items title row. Each call inflates a fresh handle with its layout.
 */
package com.welsaren.tanbei.app.forms.adapter.goods;

import android.content.Context;
import android.view.ViewGroup;

import com.welsaren.common.ui.recyclerview.CommonRecyclerViewAdapter;
import com.welsaren.common.ui.recyclerview.RecyclerViewAdapterItem;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.adapter.common.handle.LaodingFailHandle;
import com.welsaren.tanbei.app.forms.adapter.goods.handle.BannerItemHandle;
import com.welsaren.tanbei.app.forms.adapter.goods.handle.CategoryHandle;
import com.welsaren.tanbei.app.forms.adapter.goods.handle.HeaderItemHanlde;
import com.welsaren.tanbei.app.forms.adapter.goods.handle.NewTitleItemHandle;
import com.welsaren.tanbei.app.forms.adapter.goods.handle.ProductItemHandle;
import com.welsaren.tanbei.app.model.GoodsItemModel;

public class GoodsListAdapter extends CommonRecyclerViewAdapter<GoodsItemModel> {

    public GoodsListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerViewAdapterItem createItem(ViewGroup parent, int viewType) {

        RecyclerViewAdapterItem item = null;

        switch (viewType) {
            case 1:
                item = new BannerItemHandle(context, parent, R.layout.banner_item_layout);
                break;

            case 2:
                item = new HeaderItemHanlde(context, parent, R.layout.product_item_header_layout);
                break;
            case 3:
                item = new ProductItemHandle(context, parent, R.layout.goods_item_layout);
                break;
            case 5:
                item = new LaodingFailHandle(context,parent,R.layout.loading_fail_layout);
                break;
            case 6:
                // Type 6 reuses the banner layout because CategoryHandle looks up the same pager,
                // indicator and dot-container ids as BannerItemHandle.
                item = new CategoryHandle(context, parent, R.layout.banner_item_layout);
                break;
            // The default branch means an unmapped view type still gets a row instead of null.
            default:
                item = new NewTitleItemHandle(context, parent, R.layout.product_item_header_layout);
        }


        return item;
    }
}
