/*
 * Binds CategoryModel entries to rows inflated from categoty_item_layout. Each row shows the
 * category name and icon, and a tap opens CategoryProductListActivity with the category's id and
 * name as extras.
 */
package com.welsaren.tanbei.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsaren.common.ui.recyclerview.CommonRecyclerViewAdapter;
import com.welsaren.common.ui.recyclerview.RecyclerViewAdapterItem;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.common.base.utils.glide.GlideUtils;
import com.welsaren.tanbei.home.activity.CategoryProductListActivity;
import com.welsaren.tanbei.home.model.CategoryModel;

public class CategoryAdapter extends CommonRecyclerViewAdapter<CategoryModel> {
    /**
     * Kept for image loading and for starting the product list screen from row clicks.
     */
    private Context context;
    public CategoryAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerViewAdapterItem initAdapterItem(ViewGroup parent, int viewType) {
        // Every viewType gets the same holder and layout.
        return new CategoryViewHolder(context, parent, R.layout.categoty_item_layout);
    }

    public class CategoryViewHolder extends RecyclerViewAdapterItem<CategoryModel> {

        private View item_container;
        private ImageView item_icon;
        private TextView item_name;

        public CategoryViewHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
            item_container = getView(R.id.item_container);
            item_icon = (ImageView) getView(R.id.item_icon);
            item_name = (TextView) getView(R.id.item_name);
        }
        @Override
        public void setData(CategoryModel data, int position) {
            // A null entry leaves the row exactly as it was last bound.
            if (data != null) {
                if (!TextUtils.isEmpty(data.name)) {
                    item_name.setText(data.name);
                } else {
                    // Empty values are reset to a blank name and the default icon, so a recycled
                    // row never shows the previous category's data.
                    item_name.setText("");
                }
                if (!TextUtils.isEmpty(data.imageUrl)) {
                    GlideUtils.loadImage(CategoryAdapter.this.context, data.imageUrl, R.mipmap.default_head, item_icon);
                } else {
                    item_icon.setImageResource(R.mipmap.default_head);
                }
                // A new listener is set on each bind and captures this call's data, so a tap
                // always uses the category currently bound.
                item_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(CategoryAdapter.this.context, CategoryProductListActivity.class);
                        // The extra keys, including "category_tile", must match what the opened
                        // screen reads.
                        intent.putExtra("category_id", data.id);
                        intent.putExtra("category_tile", data.name);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context
                        // is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        CategoryAdapter.this.context.startActivity(intent);
                    }
                });
            }
        }
    }
}
