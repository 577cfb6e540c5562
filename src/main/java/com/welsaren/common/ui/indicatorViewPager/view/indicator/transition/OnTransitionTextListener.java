package com.welsaren.common.ui.indicatorViewPager.view.indicator.transition;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welsaren.common.ui.indicatorViewPager.view.indicator.Indicator;

/**
 * Restyles an indicator item's text as it becomes selected: the colour blends from the unselected
 * to the selected colour, and the size (in sp) likewise once sizes are given. The item view is the
 * TextView itself or a view holding one.
 */
public class OnTransitionTextListener implements Indicator.OnTransitionListener {
    private boolean hasColor;
    private int selectColor;
    private int unSelectColor;
    private boolean hasSize;
    private float selectSize;
    private float unSelectSize;

    public OnTransitionTextListener() {
    }

    public OnTransitionTextListener(float selectSize, float unSelectSize, int selectColor, int unSelectColor) {
        setColor(selectColor, unSelectColor);
        setSize(selectSize, unSelectSize);
    }

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.hasColor = true;
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    /** Text sizes in sp. */
    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.hasSize = true;
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    /** The TextView of an item: the view itself, or the first TextView inside it. */
    public TextView getTextView(View tabItemView, int position) {
        return findTextView(tabItemView);
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        TextView textView = getTextView(view, position);
        if (textView == null) {
            return;
        }
        if (hasColor) {
            textView.setTextColor(blend(unSelectColor, selectColor, selectPercent));
        }
        if (hasSize) {
            textView.setTextSize(unSelectSize + (selectSize - unSelectSize) * selectPercent);
        }
    }

    /** Blends each ARGB channel: percent 0 gives from, 1 gives to. */
    static int blend(int from, int to, float percent) {
        int a = channel(from >>> 24, to >>> 24, percent);
        int r = channel((from >> 16) & 0xff, (to >> 16) & 0xff, percent);
        int g = channel((from >> 8) & 0xff, (to >> 8) & 0xff, percent);
        int b = channel(from & 0xff, to & 0xff, percent);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int channel(int from, int to, float percent) {
        return Math.round(from + (to - from) * percent);
    }
}
