/*
 * Full-size row that only shows its inflated layout; bindData sets nothing, so every bind looks
 * the same.
 */
package com.welsaren.tanbei.app.forms.adapter.common.handle;

import android.content.Context;
import android.view.ViewGroup;

import com.welsaren.common.ui.recyclerview.RecyclerItem;
import com.welsaren.common.ui.recyclerview.RecyclerViewAdapterItem;

public class LaodingFailHandle extends RecyclerViewAdapterItem<RecyclerItem> {

    public LaodingFailHandle(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Replaces the inflated layout parameters so the row fills the RecyclerView's width and
        // height.
        itemView.setLayoutParams(params);
    }

    @Override
    public void bindData(RecyclerItem model, int position) {

    }

}
