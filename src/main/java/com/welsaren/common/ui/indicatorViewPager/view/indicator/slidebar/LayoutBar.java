/*
 * Scroll bar whose slide view is inflated from a layout resource. Its size comes from the width
 * and height of the layout's root, with the tab's size used when those are not positive. Gravity
 * defaults to BOTTOM.
 */
package com.welsaren.common.ui.indicatorViewPager.view.indicator.slidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LayoutBar implements ScrollBar {
    protected Context context;
    protected int layoutId;
    protected View view;
    private ViewGroup.LayoutParams layoutParams;
    protected int height, width;
    protected Gravity gravity;

    public LayoutBar(Context context, int layoutId) {
        this(context, layoutId, Gravity.BOTTOM);
    }

    public LayoutBar(Context context, int layoutId, Gravity gravity) {
        this.context = context;
        this.layoutId = layoutId;
        // The throwaway LinearLayout parent with attachToRoot false makes the inflater build
        // layout params from the root's XML attributes without attaching the view, so
        // getLayoutParams() below is not null.
        view = LayoutInflater.from(context).inflate(layoutId, new LinearLayout(context), false);
        layoutParams = view.getLayoutParams();
        this.height = view.getLayoutParams().height;
        this.width = view.getLayoutParams().width;
        this.gravity = gravity;
    }

    @Override
    public int getHeight(int tabHeight) {
        // Non-positive covers match_parent (-1), wrap_content (-2) and 0. For example,
        // wrap_content with tabHeight 48 returns 48 and writes 48 into the view's params.
        if (height <= 0) {
            layoutParams.height = tabHeight;
            return tabHeight;
        } else {
            return height;
        }
    }

    @Override
    public int getWidth(int tabWidth) {
        if (width <= 0) {
            layoutParams.width = tabWidth;
            return tabWidth;
        } else {
            return width;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }
}
