package com.welsaren.common.ui.indicatorViewPager.view.indicator;

import androidx.viewpager.widget.ViewPager;

/**
 * The banner pager under the name older screens use; it auto-plays as IndicatorHelper does.
 */
public class BannerComponent extends IndicatorHelper {

    public BannerComponent(Indicator indicator, ViewPager viewPager, boolean indicatorClickable) {
        super(indicator, viewPager, indicatorClickable);
    }
}
