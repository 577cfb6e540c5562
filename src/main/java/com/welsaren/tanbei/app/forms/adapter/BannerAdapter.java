/*
 * Supplies the pages of an indicator view pager that shows banner images. Each page is a
 * full-width ImageView filled from the list given to setData. Tapping a page hands that page's
 * BannerModel to JumpUtils, and the tab views are empty placeholders.
 */
package com.welsaren.tanbei.app.forms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welsaren.common.ui.indicatorViewPager.view.indicator.IndicatorViewPager;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.model.BannerModel;
import com.welsaren.tanbei.base.utils.JumpUtils;
import com.welsaren.tanbei.common.base.utils.AndroidUtils;
import com.welsaren.tanbei.common.base.utils.glide.GlideUtils;

import java.util.List;

public class BannerAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {
    private Context mContext;
    private List<BannerModel> bannerList;

    public BannerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Tabs are plain empty Views with no content of their own.
        if (convertView == null) {
            convertView = new View(container.getContext());
        }
        return convertView;
    }

    @Override
    public View getViewForPage(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // Height keeps a 750:300 ratio of the screen width with integer division, e.g. a width
            // of 1080 gives 1080*300/750 = 432.
            int width = AndroidUtils.getDisplayWidth();
            int height = width * 300 / 750;
            convertView = new ImageView(mContext);
            convertView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }
        ImageView imageView = (ImageView) convertView;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (bannerList != null && bannerList.get(position) != null) {
            if (!TextUtils.isEmpty(bannerList.get(position).imageUrl)) {
                GlideUtils.loadImageNoneScaleType(mContext, bannerList.get(position).imageUrl, R.mipmap.loading_default_img, imageView, null);
            }
        }
        // The listener is set again on every bind, so a reused view opens the model at its current
        // position.
        imageView.setOnClickListener(v -> {
            BannerModel model = bannerList.get(position);
            if (model != null) {
                JumpUtils.bannerModelToDetail(mContext, model);
            }
        });
        return convertView;
    }

    public void setData(List<BannerModel> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * Reads bannerList without a null check, so setData must be called before the pager asks for
     * the count.
     */
    @Override
    public int getCount() {
        return bannerList.size();
    }
}
