/*
 * Pager adapter for a banner carousel. setData stores the banner list and getCount reports its
 * size. Each page is an ImageView as wide as the display, with height at 300/750 of that width,
 * loaded from the banner's imageUrl. The tab views are blank placeholder views.
 */
package com.welsaren.tanbei.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welsaren.common.ui.indicatorViewPager.view.indicator.IndicatorViewPager;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.common.base.utils.AndroidUtils;
import com.welsaren.tanbei.common.base.utils.glide.GlideUtils;
import com.welsaren.tanbei.home.model.BannerModel;

import java.util.ArrayList;

public class BannerAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {
    private Context mContext;
    private ArrayList<BannerModel> bannerList;
    public BannerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (null == convertView) {
            convertView = new View(container.getContext());
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // Reads bannerList directly, so setData must be called before the pager uses the adapter.
        return bannerList.size();
    }

    @Override
    public View getViewForPage(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            int width = AndroidUtils.getDisplayWidth();
            // Integer math with the multiplication done first. For example, a width of 1080 gives
            // 1080*300/750 = 432.
            int height = width * 300/750;
            convertView = new ImageView(mContext);
            convertView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }
        ImageView imageView = (ImageView) convertView;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The load is skipped for a null entry or an empty URL. A recycled view then keeps
        // whatever image it showed before.
        if (bannerList != null && bannerList.get(position) != null
                && !TextUtils.isEmpty(bannerList.get(position).imageUrl))
        GlideUtils.loadImageNoneScaleType(mContext, bannerList.get(position).imageUrl, R.mipmap.loading_default_img,
                imageView, null);
        return convertView;
    }

    public void setData(ArrayList<BannerModel> list) {
        // The caller's list is stored by reference, not copied.
        bannerList = list;
    }
}
