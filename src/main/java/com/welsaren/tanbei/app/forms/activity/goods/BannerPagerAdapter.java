/*
 * Feeds an IndicatorViewPager from the smallImages array and inflater of a GoodsDetailActivity.
 * Each page is a full-width ImageView loaded through Glide, and each tab is an inflated
 * banner_layout view. The adapter keeps no copy of the images, so the page count and each image
 * always come from whatever array the activity holds at the time of the call.
 */
package com.welsaren.tanbei.app.forms.activity.goods;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentPagerAdapter;

import com.welsaren.common.ui.indicatorViewPager.view.indicator.IndicatorViewPager;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.common.base.utils.DensityUtils;
import com.welsaren.tanbei.common.base.utils.glide.GlideUtils;

class BannerPagerAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {
    /**
     * Read on every call for smallImages and inflater, so replacing the activity's array changes
     * what the next page load shows.
     */
    final GoodsDetailActivity activity;

    BannerPagerAdapter(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getViewForPage(int position, View convertView, ViewGroup container) {
        View view = convertView;
        // A recycled view is reused as it is, and only a fresh ImageView gets its size; its height
        // equals the screen width, so the page is square when the container spans the screen.
        if (null == view) {
            view = new ImageView(activity.getApplicationContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.getScreenWidth()));
        }

        // position must be below smallImages.length, the count getCount() returns. A null array leaves
        // the view unchanged.
        if (activity.smallImages != null) {
            GlideUtils.loadImage(activity.getApplicationContext(),
                    activity.smallImages[position], R.mipmap.loading_default_img,
                    (ImageView) view);
        }
        return view;
    }


    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Inflates without attaching (false) because the indicator adds the tab view to its
        // container itself.
        return convertView == null ? activity.inflater.inflate(
                R.layout.banner_layout, container, false)
                : convertView;
    }

    @Override
    public int getCount() {
        // A null array gives zero pages, which keeps getViewForPage from indexing it.
        return activity.smallImages != null ? activity.smallImages.length : 0;
    }

    /**
     * POSITION_NONE is returned for every item, which is the ViewPager signal to recreate existing
     * pages when the data changes.
     */
    @Override
    public int getItemPosition(Object object) {
        return FragmentPagerAdapter.POSITION_NONE;
    }
}
