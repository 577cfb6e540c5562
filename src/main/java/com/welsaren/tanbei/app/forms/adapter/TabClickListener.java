/*
 * Opens GoodsCategoryListActivity for the tapped category, passing its id and name as extras under
 * "category_id" and "category_tile".
 */
package com.welsaren.tanbei.app.forms.adapter;

import android.content.Intent;
import android.view.View;

import com.welsaren.tanbei.app.forms.activity.goods.GoodsCategoryListActivity;
import com.welsaren.tanbei.app.model.CategoryModel;

class TabClickListener implements View.OnClickListener {
    final TabAdapter.CategoryViewHolder holder;
    final CategoryModel model;

    TabClickListener(TabAdapter.CategoryViewHolder holder, CategoryModel data) {
        this.holder = holder;
        this.model = data;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(holder.adapter.context, GoodsCategoryListActivity.class);
        intent.putExtra("category_id", model.id);
        intent.putExtra("category_tile", model.name);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK; the adapter may hold any Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        holder.adapter.context.startActivity(intent);
    }
}
