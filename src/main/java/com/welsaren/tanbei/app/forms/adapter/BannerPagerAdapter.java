/*
 * Supplies banner pages to an IndicatorViewPager. Each page is an ImageView sized to the screen
 * width at a 750x300 ratio, loaded from the banner's imageUrl and sent through
 * JumpRouter.handleJump on tap, while each tab is a blank View. setBanners must be called before
 * the pager asks for getCount, which reads the list directly.
 */
package com.welsaren.tanbei.app.forms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welsaren.common.ui.indicatorViewPager.view.indicator.IndicatorViewPager;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.helpers.JumpRouter;
import com.welsaren.tanbei.app.model.BannerModel;
import com.welsaren.tanbei.common.base.utils.DensityUtils;
import com.welsaren.tanbei.common.base.utils.glide.GlideUtils;

import java.util.List;

public class BannerPagerAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {
    private Context context;
    private List<BannerModel> banners;

    public BannerPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public View getViewForPage(int position, View view, ViewGroup inflate) {
        if (view == null) {
            // Only newly created views are sized; a recycled view keeps its size. With a 1080 px
            // wide screen the height is 300 * 1080 / 750 = 432 px, multiplying before dividing to
            // keep integer precision.
            int screenWidth = DensityUtils.getScreenWidth();
            //这里图片所以比例是750x300
            int screenHeight = 300 * screenWidth / 750;
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenHeight));
            view = imageView;
        }
        ImageView imageView = (ImageView) view;
        // FIT_XY stretches the image to fill both dimensions, ignoring the image's own aspect
        // ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // With no banner at this position or a blank imageUrl, no load starts and the view keeps
        // whatever image it already had.
        if (banners != null && banners.get(position) != null) {
            if (!TextUtils.isEmpty(banners.get(position).imageUrl)) {
                GlideUtils.loadImageCompat(context, banners.get(position).imageUrl, R.mipmap.loading_default_img, imageView,null);
            }
        }
        // The banner is looked up again at click time, so the tap uses the list held when tapped
        // rather than when the page was bound.
        imageView.setOnClickListener((clickView) -> {
            BannerModel model = banners.get(position);
            if (model != null) {
                JumpRouter.handleJump(context, model);
            }
        });
        return view;
    }


    /**
     * Each tab is a blank View, reused when one is passed in.
     */
    @Override
    public View getViewForTab(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new View(parent.getContext());
        }
        return convertView;
    }


    /**
     * Keeps the list reference as given; getCount and every page bind read it.
     */
    public void setBanners(List<BannerModel> banners) {
        this.banners = banners;
    }
}
