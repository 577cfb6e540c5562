package com.welsaren.common.ui.indicatorViewPager.view.viewpager;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller that always scrolls with its own fixed duration.
 * 注意，默认duration为800
 */
public class DurationScroller extends Scroller
{
	/**
	 * Milliseconds. Used for every scroll in place of whatever duration the caller passes,
	 * including the four-argument startScroll.
	 */
	private int	duration	= 800;

	public DurationScroller(Context context) {
		super(context);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// Ignore received duration, use fixed one instead
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	// Scroller.getDuration() is final (it gives the running scroll's duration), so the fixed
	// duration has its own getter.
	public int getScrollDuration() {
		return duration;
	}

	/**
	 * Takes effect from the next startScroll; a scroll already running keeps its duration.
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		// Ignore received duration, use fixed one instead
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	public DurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@TargetApi(11)
	public DurationScroller(Context context, Interpolator interpolator,
							boolean flywheel) {
		super(context, interpolator, flywheel);
	}

}
