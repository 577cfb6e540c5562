package com.welsaren.common.ui.indicatorViewPager.view.indicator.slidebar;

import android.content.Context;
import android.view.View;

/**
 * A plain coloured bar, as wide as the item and the given height in pixels (0 or less: as high
 * as the item), at the bottom unless another gravity is given.
 */
public class ColorBar implements ScrollBar {
    protected Context context;
    protected View view;
    protected int color;
    protected int height;
    protected int width;
    protected Gravity gravity;

    public ColorBar(Context context, int color, int height) {
        this(context, color, height, Gravity.BOTTOM);
    }

    public ColorBar(Context context, int color, int height, Gravity gravity) {
        this.context = context;
        this.color = color;
        this.height = height;
        this.gravity = gravity;
        view = new View(context);
        view.setBackgroundColor(color);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        view.setBackgroundColor(color);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** A width of 0 or less (the default) follows the item width. */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setGravity(Gravity gravity) {
        this.gravity = gravity;
    }

    @Override
    public int getHeight(int tabHeight) {
        return height <= 0 ? tabHeight : height;
    }

    @Override
    public int getWidth(int tabWidth) {
        return width <= 0 ? tabWidth : width;
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
