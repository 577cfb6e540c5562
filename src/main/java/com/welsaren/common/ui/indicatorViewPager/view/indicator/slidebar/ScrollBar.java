package com.welsaren.common.ui.indicatorViewPager.view.indicator.slidebar;

import android.view.View;

/**
 * The bar an Indicator draws at the selected item. The indicator sizes and places the slide view
 * itself; the bar only says how big it is and where it sits.
 */
public interface ScrollBar {

    /** Where the bar sits in the item. The *_FLOAT and CENTENT gravities draw over the items,
     * the *_BACKGROUND ones behind them. */
    enum Gravity {
        TOP, TOP_FLOAT, BOTTOM, BOTTOM_FLOAT, CENTENT, CENTENT_BACKGROUND
    }

    int getHeight(int tabHeight);

    int getWidth(int tabWidth);

    View getSlideView();

    Gravity getGravity();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
