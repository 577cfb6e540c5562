/*
 * All Indicator calls go to a FixedIndicatorView, which is the scroll view's only child; this
 * class adds only the horizontal scrolling. While the pager is dragged, onPageScrolled moves the
 * scroll position straight away. A selection change makes the child run onSelectionChanged, which
 * smooth-scrolls to the selected item on a later pass of the message loop. Each layout puts the
 * position back where the child's scroll state says it belongs.
 */
package com.welsaren.common.ui.indicatorViewPager.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.welsaren.common.ui.indicatorViewPager.view.indicator.slidebar.ScrollBar;

/**
 * An Indicator whose items keep their own width and scroll sideways when they do not fit; the
 * selected item is scrolled to the middle. When all items fit, they share the spare width.
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {
    private final FixedIndicatorView fixedIndicatorView;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the child to the viewport width when it is narrower, which is what lets
        // fitting items use the spare width.
        setFillViewport(true);
        fixedIndicatorView = new FixedIndicatorView(context);
        fixedIndicatorView.splitEqually = false;
        fixedIndicatorView.onSelectionChanged = new Runnable() {
            @Override
            public void run() {
                // Posted so the scroll is measured after the views have handled the pending
                // change, not in the middle of it.
                post(new Runnable() {
                    @Override
                    public void run() {
                        scrollToItem(fixedIndicatorView.getCurrentItem(), 0f, true);
                    }
                });
            }
        };
        addView(fixedIndicatorView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Aims at the point between this item's centre and the next one's, weighted by offset. Item at
     * left 0, width 100 gives centre 50; next at left 100, width 200 gives centre 200; with offset
     * 0.5 the centre is 50 + 150 * 0.5 = 125, and a 300 px wide view scrolls to 125 - 150 = -25,
     * which HorizontalScrollView clamps to 0.
     */
    private void scrollToItem(int position, float offset, boolean smooth) {
        View current = fixedIndicatorView.getItemView(position);
        // Before the first layout the width is 0 and there is nothing to centre; onLayout calls
        // this again afterwards.
        if (current == null || getWidth() == 0) {
            return;
        }
        float center = current.getLeft() + current.getWidth() / 2f;
        View next = fixedIndicatorView.getItemView(position + 1);
        // The last item has no next one, so the offset is ignored and its own centre is used.
        if (next != null) {
            center += (next.getLeft() + next.getWidth() / 2f - center) * offset;
        }
        int x = (int) (center - getWidth() / 2f);
        if (smooth) {
            smoothScrollTo(x, 0);
        } else {
            scrollTo(x, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Without animation, so a relayout does not play a visible scroll.
        scrollToItem(fixedIndicatorView.getScrollPosition(), fixedIndicatorView.getScrollOffset(), false);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        fixedIndicatorView.setAdapter(adapter);
    }

    @Override
    public IndicatorAdapter getIndicatorAdapter() {
        return fixedIndicatorView.getIndicatorAdapter();
    }

    @Override
    public void setCurrentItem(int item) {
        fixedIndicatorView.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        fixedIndicatorView.setCurrentItem(item, anim);
    }

    @Override
    public int getCurrentItem() {
        return fixedIndicatorView.getCurrentItem();
    }

    @Override
    public int getPreSelectItem() {
        return fixedIndicatorView.getPreSelectItem();
    }

    @Override
    public View getItemView(int position) {
        return fixedIndicatorView.getItemView(position);
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        fixedIndicatorView.setScrollBar(scrollBar);
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener onTransitionListener) {
        fixedIndicatorView.setOnTransitionListener(onTransitionListener);
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener) {
        fixedIndicatorView.setOnItemSelectListener(onItemSelectedListener);
    }

    @Override
    public OnItemSelectedListener getOnItemSelectListener() {
        return fixedIndicatorView.getOnItemSelectListener();
    }

    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener) {
        fixedIndicatorView.setOnIndicatorItemClickListener(listener);
    }

    @Override
    public void setItemClickable(boolean clickable) {
        fixedIndicatorView.setItemClickable(clickable);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        fixedIndicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // Scrolls without smoothing so the strip moves together with the page drag.
        scrollToItem(position, positionOffset, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        fixedIndicatorView.onPageScrollStateChanged(state);
    }
}
