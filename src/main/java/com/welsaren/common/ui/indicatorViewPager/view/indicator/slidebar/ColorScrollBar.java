package com.welsaren.common.ui.indicatorViewPager.view.indicator.slidebar;

import android.content.Context;

/**
 * The coloured bar for scrolling indicators; it draws and slides as ColorBar does.
 */
public class ColorScrollBar extends ColorBar {

    public ColorScrollBar(Context context, int color, int height) {
        super(context, color, height);
    }

    public ColorScrollBar(Context context, int color, int height, Gravity gravity) {
        super(context, color, height, gravity);
    }
}
