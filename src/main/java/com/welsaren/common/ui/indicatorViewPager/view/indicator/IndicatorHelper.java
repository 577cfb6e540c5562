/*
 * Auto-play runs through one Runnable posted on the ViewPager's message queue. schedule() is the
 * only place that posts it, and it always removes any pending post first, so at most one is queued
 * and each call restarts the full delay. A drag removes the post and a return to idle reschedules
 * it; the attach and detach callbacks do the same. Nothing is posted until startAutoPlay sets the
 * flag that schedule() checks.
 */
package com.welsaren.common.ui.indicatorViewPager.view.indicator;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * An IndicatorViewPager for banners: once started it turns to the next page every few seconds,
 * back to the first after the last. It waits while the user drags and while the pager is off the
 * window.
 */
public class IndicatorHelper extends IndicatorViewPager {
    /**
     * In milliseconds, as passed to postDelayed.
     */
    private static final long DEFAULT_AUTO_PLAY_TIME = 3000;

    private long autoPlayTime = DEFAULT_AUTO_PLAY_TIME;
    private boolean autoPlaying;

    /**
     * Posted on the pager and re-posts itself through schedule(), so one start keeps the cycle
     * going until stopAutoPlay or a detach.
     */
    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            // A pager with no adapter counts as 0 pages, so the page never changes.
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                // Wraps with the modulo: with 3 pages and page 2 showing, (2 + 1) % 3 = 0 brings
                // back the first page.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            // Reschedules even when 0 or 1 pages kept the page from turning, so pages added later
            // start rotating without a new start call.
            schedule();
        }
    };

    public IndicatorHelper(Indicator indicator, ViewPager viewPager, boolean indicatorClickable) {
        super(indicator, viewPager, indicatorClickable);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Settling is ignored; only the final idle state restarts the countdown, so a page
                // the user flung to stays the full delay.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    IndicatorHelper.this.viewPager.removeCallbacks(playNext);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    schedule();
                }
            }
        });
        viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // schedule() posts only while auto-play is on, so attaching never starts play by
                // itself.
                schedule();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeCallbacks(playNext);
            }
        });
    }

    private void schedule() {
        // Removing first keeps repeated calls from stacking posts that would turn several pages at
        // once.
        viewPager.removeCallbacks(playNext);
        if (autoPlaying) {
            viewPager.postDelayed(playNext, autoPlayTime);
        }
    }

    /** Milliseconds each page stays before the next. */
    public void setAutoPlayTime(long autoPlayTime) {
        // The new delay applies from the next schedule(); a post already queued keeps the old one.
        this.autoPlayTime = autoPlayTime;
    }

    public void startAutoPlay() {
        autoPlaying = true;
        schedule();
    }

    public void stopAutoPlay() {
        autoPlaying = false;
        viewPager.removeCallbacks(playNext);
    }

    public boolean isAutoPlaying() {
        return autoPlaying;
    }
}
