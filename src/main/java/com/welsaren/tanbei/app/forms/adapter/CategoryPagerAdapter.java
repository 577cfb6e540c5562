/*
 * Splits a flat category list into pages of ten for an IndicatorViewPager. Each page holds a
 * five-column grid RecyclerView filled by a fresh CategoryAdapter with that page's slice of the
 * list. getCount and getViewForPage derive the split from the same list, so setCategories must be
 * called before the pager is used.
 */
package com.welsaren.tanbei.app.forms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsaren.common.ui.indicatorViewPager.view.indicator.IndicatorViewPager;
import com.welsaren.common.ui.recyclerview.CommonRecyclerViewAdapter;
import com.welsaren.common.ui.recyclerview.SpaceItemDecoration;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.model.BannerModel;
import com.welsaren.tanbei.common.base.utils.DensityUtils;

import java.util.ArrayList;

public class CategoryPagerAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {
    private Context context;
    private ArrayList<BannerModel> categories;

    public CategoryPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        int len = categories.size();
        // Ceiling division by ten: 23 categories give 2 full pages plus 3 left over, so 3 pages;
        // 20 give exactly 2; an empty list gives 0.
        int pages = len / 10;
        int left = len % 10;
        if (left > 0) {
            pages++;
        }
        return pages;
    }

    @Override
    public View getViewForPage(int position, View view, ViewGroup inflate) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.product_category_item_layout, inflate, false);
        }
        // Layout manager, adapter and data are replaced on every bind, so a recycled page view
        // shows only the new page's slice.
        RecyclerView recyclerView  = view.findViewById(R.id.recyclerview);
        int spanCount = 5;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false);
        // Item spacing of 1 dp, with setIncludeFirstTop turned off.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(DensityUtils.dpToPx(context, 1));
        itemDecoration.setIncludeFirstTop(false);
        recyclerView.setLayoutManager(gridLayoutManager);

        CommonRecyclerViewAdapter<BannerModel> adapter = new CategoryAdapter(context);
        // A recycled page view keeps the decoration it got when it was created.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setAdapter(adapter);

        // Every page but the last takes a full block of ten; the last runs from 10 * position to
        // the end. With 23 items, page 1 gets 10..20 and page 2 gets 20..23.
        if (position < getCount() - 1) {
            int from = position * 10;
            int to = (position + 1) * 10;
            // subList is a view over categories rather than a copy, so the page reads through to
            // the stored list.
            adapter.setData(categories.subList(from, to));
        } else {
            int from = 10 * position;
            int to = categories.size();
            adapter.setData(categories.subList(from, to));
        }
        return view;
    }

    @Override
    public View getViewForTab(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new View(parent.getContext());
        }
        return convertView;
    }

    /**
     * Keeps the reference as given; the page count and slices are computed from it on each call.
     */
    public void setCategories(ArrayList<BannerModel> categories) {
        this.categories = categories;
    }

}
