/*
 * Binds CategoryModel entries to grid cells inflated from categoty_item_layout, showing each
 * entry's name and icon. Taps are handled by a TabClickListener built on each bind from the holder
 * and its entry; the listener reaches the adapter's context through the holder's adapter field.
 */
package com.welsaren.tanbei.app.forms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsaren.common.ui.recyclerview.CommonRecyclerViewAdapter;
import com.welsaren.common.ui.recyclerview.RecyclerViewAdapterItem;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.model.CategoryModel;
import com.welsaren.tanbei.common.base.utils.glide.GlideUtils;

public class TabAdapter extends CommonRecyclerViewAdapter<CategoryModel> {
    /**
     * Package-private so TabClickListener can start activities with it through holder.adapter.
     */
    Context context;

    public TabAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerViewAdapterItem createItem(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(context, parent, R.layout.categoty_item_layout);
    }

    public class CategoryViewHolder extends RecyclerViewAdapterItem<CategoryModel> {
        /**
         * Exposes the enclosing adapter to TabClickListener, which is a separate class and has no
         * TabAdapter.this.
         */
        final TabAdapter adapter = TabAdapter.this;
        private View container;
        private ImageView icon;
        private TextView nameView;

        public CategoryViewHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
            container = getView(R.id.item_container);
            icon = (ImageView) getView(R.id.item_icon);
            nameView = (TextView) getView(R.id.item_name);
        }

        @Override
        public void bindData(CategoryModel data, int position) {
            // A null entry is skipped, so a recycled cell keeps its previous contents and
            // listener.
            if (data != null) {
                // A blank name clears the text instead of leaving the previous binding's name.
                if (!TextUtils.isEmpty(data.name)) {
                    nameView.setText(data.name);
                } else {
                    nameView.setText("");
                }
                if (!TextUtils.isEmpty(data.imageUrl)) {
                    GlideUtils.loadImage(TabAdapter.this.context, data.imageUrl, R.mipmap.default_head, icon);
                } else {
                    icon.setImageResource(R.mipmap.default_head);
                }
                // A new listener per bind ties the tap to this binding's entry.
                container.setOnClickListener(new TabClickListener(this, data));
            }
        }
    }
}
