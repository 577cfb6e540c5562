package com.jalsalia.vswxk.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.welsaren.common.ui.indicatorViewPager.view.viewpager.SViewPager;

/**
 * The share pages' pager: a ViewPager whose swiping can be turned off (setCanScroll); pages then
 * change only through setCurrentItem (e.g. from tabs). The same view as the app's SViewPager.
 */
public class IndexViewPager extends SViewPager {

    public IndexViewPager(Context context) {
        super(context);
    }

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
