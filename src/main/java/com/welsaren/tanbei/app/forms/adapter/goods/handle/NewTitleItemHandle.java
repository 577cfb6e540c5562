/*
 * Row that shows a fixed icon and the text "每日上新" on every bind, ignoring the model and position.
 */
package com.welsaren.tanbei.app.forms.adapter.goods.handle;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsaren.common.ui.recyclerview.RecyclerViewAdapterItem;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.model.GoodsItemModel;

public class NewTitleItemHandle extends RecyclerViewAdapterItem<GoodsItemModel> {

    private TextView titleView;
    private ImageView iconView;

    public NewTitleItemHandle(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
        // Views are looked up once here, so bindData only sets content.
        bindViews();
    }

    private void bindViews() {
        iconView = (ImageView) getView(R.id.item_header_icon);
        titleView = (TextView) getView(R.id.item_header_title);
    }

    @Override
    public void bindData(GoodsItemModel item, int position) {
        // Both values are set on every bind, so a recycled row always shows this icon and text.
        iconView.setImageResource(R.mipmap.new_icon);
        titleView.setText("每日上新");

    }


}
