/*
 * Binds a row that pages through a list of category entries. It sizes the row by how many groups
 * of five the list fills and shows a bar of page markers when the list needs more than one group
 * of ten. The constructor wires the pager, indicator and CategoryPagerAdapter once. Each bindData
 * passes the new list to the adapter, recomputes the height, rebuilds the markers and replaces the
 * page listener from the previous bind.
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
import com.welsaren.tanbei.app.forms.adapter.CategoryPagerAdapter;
import com.welsaren.tanbei.app.model.GoodsItemModel;
import com.welsaren.tanbei.common.base.utils.DensityUtils;

import java.util.ArrayList;

public class CategoryHandle extends RecyclerViewAdapterItem<GoodsItemModel> {

    private SViewPager viewPager;
    private Indicator indicator;
    private CategoryPagerAdapter categoryAdapter;
    private IndicatorHelper indicatorHelper;
    ViewGroup container;
    int position = 0;
    private Context context;
    private ViewPager.OnPageChangeListener dotListener;

    public CategoryHandle(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
        this.context = context;
        this.viewPager = (SViewPager) getView(R.id.banner_viewPager);
        this.indicator = (Indicator) getView(R.id.banner_indicator);
        this.container = (ViewGroup) getView(R.id.ll_container);
        indicator.setScrollBar(new ColorBar(context, Color.WHITE, 0, ScrollBar.Gravity.CENTENT_BACKGROUND));
        this.viewPager.setOffscreenPageLimit(2);

        this.indicatorHelper = new IndicatorHelper(indicator, viewPager, false);
        this.categoryAdapter = new CategoryPagerAdapter(context);
    }

    /**
     * Picks the row height from the number of lines: more than two gives 180 dp, exactly two 150
     * dp, and one or fewer, zero included, 70 dp; the width is always the screen width.
     */
    private void updateItemHeight(int lines) {

        int width = DensityUtils.getScreenWidth();
        ViewGroup.LayoutParams layoutParams;
        if (lines > 2) {
            layoutParams = new ViewGroup.LayoutParams(width, DensityUtils.dp2px(context, 180));
        } else if (lines > 1) {
            layoutParams = new ViewGroup.LayoutParams(width, DensityUtils.dp2px(context, 150));
        } else {
            layoutParams = new ViewGroup.LayoutParams(width, DensityUtils.dp2px(context, 70));
        }

        itemView.setLayoutParams(layoutParams);
    }

    @Override
    public void bindData(GoodsItemModel item, int position) {

        ArrayList models = (ArrayList) item.getData();

        categoryAdapter.setCategories(models);

        indicatorHelper.setAdapter(categoryAdapter);

        categoryAdapter.notifyDataSetChanged();

        //container 是容纳指示点的容器
        container.removeAllViews();

        // Rounds up to whole groups of five: 12 entries give 12 / 5 + 1 = 3, which
        // updateItemHeight turns into 180 dp, while 10 entries give exactly 2.
        int rowCount = models.size()%5 == 0 ? models.size()/5 : models.size()/5 + 1;

        updateItemHeight(rowCount);

        // Marker count, rounded up to whole groups of ten: 12 entries give 1 plus 1 for the
        // remaining 2, so two markers; 10 entries give one, and an empty list gives zero.
        int count = models.size() / 10;

        if (models.size() % 10 > 0) {
            count++;
        }

        // With one group or none, the markers are hidden and swiping is turned off.
        if (count > 1) {

            container.setVisibility(View.VISIBLE);
            viewPager.setCanScroll(true);

            for (int i = 0; i < count; i++) {
                View view = new View(container.getContext());
                view.setBackgroundResource(R.drawable.category_index_bg);
                view.setEnabled(false);
                //注意这里的单位是像素，如果要匹配各种分辩率要用像素密度进行转换
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(80, 10);
                // Markers after the first get a 5 px left gap, so two markers span 80 + 5 + 80 =
                // 165 px.
                if (i != 0) {
                    layoutParams.leftMargin = 5;
                }
                container.addView(view, layoutParams);
            }


            // The first marker starts enabled; onPageSelected then enables only the marker at the
            // selected index.
            container.getChildAt(0).setEnabled(true);
            int childCount = container.getChildCount();
            // A rebound row drops the dot listener of its previous binding.
            if (dotListener != null) {
                viewPager.removeOnPageChangeListener(dotListener);
            }
            // Each new listener captures this bind's marker count, so it never walks past the
            // markers built here.
            dotListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < childCount; i++) {
                        container.getChildAt(i).setEnabled(i == position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            viewPager.addOnPageChangeListener(dotListener);
        } else {
            container.setVisibility(View.GONE);
            viewPager.setCanScroll(false);
        }
    }
}
