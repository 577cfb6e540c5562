/*
 * Binds a row that shows a list of banners in a swipeable pager with a row of dots under it. The
 * constructor wires the pager, indicator and BannerPagerAdapter once and sizes the row from the
 * screen width. Each bindData hands the new banner list to the adapter, rebuilds the dots and
 * swaps in a page listener that lights the dot for the selected page. Paging and auto play are
 * switched on only when there is more than one banner.
 */
package com.welsaren.tanbei.app.forms.adapter.goods.handle;

import android.content.Context;
import android.graphics.Color;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welsaren.common.ui.indicatorViewPager.view.indicator.Indicator;
import com.welsaren.common.ui.indicatorViewPager.view.indicator.IndicatorHelper;
import com.welsaren.common.ui.indicatorViewPager.view.indicator.slidebar.ColorBar;
import com.welsaren.common.ui.indicatorViewPager.view.indicator.slidebar.ScrollBar;
import com.welsaren.common.ui.indicatorViewPager.view.viewpager.SViewPager;
import com.welsaren.common.ui.recyclerview.RecyclerViewAdapterItem;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.adapter.BannerPagerAdapter;
import com.welsaren.tanbei.app.model.GoodsItemModel;
import com.welsaren.tanbei.common.base.utils.DensityUtils;

import java.util.List;

public class BannerItemHandle extends RecyclerViewAdapterItem<GoodsItemModel> {

    private SViewPager bannerPager;
    private Indicator indicator;
    private BannerPagerAdapter bannerAdapter;
    private IndicatorHelper indicatorHelper;
    ViewGroup container;
    int position = 0;
    private int[] sizes;
    /**
     * Listener from the latest bind, kept so the next bind can remove it before adding its own;
     * otherwise listeners would pile up on the reused pager.
     */
    private ViewPager.OnPageChangeListener dotListener;

    public BannerItemHandle(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
        this.bannerPager = (SViewPager) getView(R.id.banner_viewPager);
        this.indicator = (Indicator) getView(R.id.banner_indicator);
        this.container = (ViewGroup) getView(R.id.ll_container);
        indicator.setScrollBar(new ColorBar(context, Color.WHITE, 0, ScrollBar.Gravity.CENTENT_BACKGROUND));
        this.bannerPager.setOffscreenPageLimit(2);

        this.indicatorHelper = new IndicatorHelper(indicator, bannerPager, false);
        this.bannerAdapter = new BannerPagerAdapter(context);

        int width = DensityUtils.getScreenWidth();
        // Keeps a 750:300 ratio; for example a 1080 px wide screen gives 1080 * 300 / 750 = 432
        // px.
        int height = width * 300 / 750;


        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);

        itemView.setLayoutParams(layoutParams);
    }

    @Override
    public void bindData(GoodsItemModel item, int position) {

        List banners = (List) item.getData();

        bannerAdapter.setBanners(banners);

        indicatorHelper.setAdapter(bannerAdapter);

        bannerAdapter.notifyDataSetChanged();


        //container 是容纳指示点的容器
        container.removeAllViews();
        // An empty or single-banner list takes the else branch: no dots, no scrolling and auto
        // play stopped.
        int count = banners.size();
        if (count > 1) {
            bannerPager.setCanScroll(true);
            indicatorHelper.startAutoPlay();

            for (int i = 0; i < count; i++) {
                View view = new View(container.getContext());
                view.setBackgroundResource(R.drawable.dot);
                view.setEnabled(false);
                //注意这里的单位是像素，如果要匹配各种分辩率要用像素密度进行转换
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30, 30);
                // Every dot after the first gets a 10 px left gap, so three dots span 30 + 10 + 30
                // + 10 + 30 = 110 px.
                if (i != 0) {
                    layoutParams.leftMargin = 10;
                }
                container.addView(view, layoutParams);
            }

            // The first dot starts lit; later dots are lit by onPageSelected.
            container.getChildAt(0).setEnabled(true);
            // Captured once so the listener only walks the dots built in this bind.
            int childCount = container.getChildCount();
            // A rebound row drops the dot listener of its previous binding.
            if (dotListener != null) {
                bannerPager.removeOnPageChangeListener(dotListener);
            }
            dotListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < childCount; i++) {
                        // Only the dot at the selected index stays enabled.
                        container.getChildAt(i).setEnabled(i == position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            bannerPager.addOnPageChangeListener(dotListener);
        } else {
            bannerPager.setCanScroll(false);
            indicatorHelper.stopAutoPlay();
            // Clearing the field too leaves nothing stale for a later multi-banner bind to remove.
            if (dotListener != null) {
                bannerPager.removeOnPageChangeListener(dotListener);
                dotListener = null;
            }
        }
    }
}
