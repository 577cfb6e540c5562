/*
 * Base holder for RecyclerView rows: each subclass binds a WrapItemData for a position, and
 * onResume and onPause are empty hooks a subclass may override.
 */
package com.jalsalia.vswxk.base.ui.adapter.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalsalia.vswxk.productitem.model.WrapItemData;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public WrapItemData wrapItemData;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void onBindViewHolder(int position, WrapItemData wrapItemData);

    public void onResume() {

    }

    public void onPause() {

    }

    /**
     * Replaces the item's layout params with match-parent width and full span, so in a
     * StaggeredGridLayoutManager the item takes a whole row across every column.
     */
    public void setFullSpan() {
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setFullSpan(true);
        itemView.setLayoutParams(layoutParams);
    }
}
