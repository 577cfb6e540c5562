/*
 * Keeps detached page views in piles, one per view type, keyed by page position, so
 * RecyclingPagerAdapter can pass one back as convertView. setViewTypeCount must run first because
 * it builds the piles that obtainView and addScrapView read. The adapter calls it from its
 * constructor. addScrapView files a removed view under its position and type, and obtainView takes
 * one back out through retrieveFromScrap. moveToScrapHeap moves the entries of activeViews into
 * the piles and then trims them.
 */
package com.welsaren.common.ui.indicatorViewPager.view.viewpager;

import android.annotation.SuppressLint;
import android.util.SparseArray;
import android.view.View;

public class ViewRecycler {
	private SparseArray<View> defaultScrapViews;
	private SparseArray<View>[] scrapViewsByType;
	private View[] activeViews = new View[0];
	private int[] activeViewTypes = new int[0];
	private int viewTypeCount;

	/**
	 * Removes entries from the end of each pile, where SparseArray keeps its largest position
	 * keys, until the pile holds no more views than activeViews has slots. A pile that is already
	 * that small is left alone, because size is then zero or negative.
	 */
	private void trimViews() {
		final View[] activeViews = this.activeViews;
		final int typeCount = viewTypeCount;
		final SparseArray<View>[] scrapViewsByType = this.scrapViewsByType;
		final int victimsLength = activeViews.length;

		for(int i = 0; i<typeCount; i++) {
			SparseArray<View> scrapPile = scrapViewsByType[i];
			final int pileSize = scrapPile.size();
			final int size = pileSize-victimsLength;
			int toRemovePosition = pileSize-1;

			for(int j = 0; j<size; j++) {
				scrapPile.remove(scrapPile.keyAt(toRemovePosition));
				toRemovePosition--;
			}
		}
	}

	public void setViewTypeCount(int viewTypeCount) {
		if(viewTypeCount<1) {
			throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
		}
		// noinspection unchecked
		SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
		for(int i = 0; i<viewTypeCount; i++) {
			scrapViews[i] = new SparseArray<View>();
		}
		this.viewTypeCount = viewTypeCount;
		// Pile 0 is also the single pile used whenever only one type exists.
		defaultScrapViews = scrapViews[0];
		scrapViewsByType = scrapViews;
	}

	/**
	 * With one type the viewType argument is ignored. With several types, a type outside 0 to
	 * count minus one gets null, so the adapter builds a fresh view.
	 */
	View obtainView(int position, int viewType) {
		if(viewTypeCount==1) {
			View view = retrieveFromScrap(defaultScrapViews, position);
			return view;
		} else if(viewType>=0&&viewType<scrapViewsByType.length) {
			View view = retrieveFromScrap(scrapViewsByType[viewType], position);
			return view;
		}
		return null;
	}

	@SuppressLint("NewApi")
	void addScrapView(View v, int position, int viewType) {
		if(viewTypeCount==1) {
			// put replaces any view already filed under the same position.
			defaultScrapViews.put(position, v);
		} else {
			scrapViewsByType[viewType].put(position, v);
		}

		if(android.os.Build.VERSION.SDK_INT>=14) {
			v.setAccessibilityDelegate(null);
		}
	}

	@SuppressLint("NewApi")
	void moveToScrapHeap() {
		final View[] activeViews = this.activeViews;
		final int[] activeViewTypes = this.activeViewTypes;
		final boolean multipleScraps = viewTypeCount>1;
		SparseArray<View> scrapPile = defaultScrapViews;

		for(int i = activeViews.length-1; i>=0; i--) {
			final View victim = activeViews[i];
			if(victim!=null) {
				int whichScrap = activeViewTypes[i];

				activeViews[i] = null;
				activeViewTypes[i] = -1;

				// Negative types such as NO_VIEW_TYPE are dropped instead of being filed.
				if(!isValidViewType(whichScrap)) {
					// Do not move views that should be ignored
					continue;
				}

				if(multipleScraps) {
					scrapPile = scrapViewsByType[whichScrap];
				}

				scrapPile.put(i, victim);

				if(android.os.Build.VERSION.SDK_INT>=14) {
					victim.setAccessibilityDelegate(null);
				}
			}
		}

		trimViews();
	}

	/**
	 * Prefers the view filed under the exact position and otherwise takes the entry with the
	 * largest key. For keys 1 and 4, asking for 3 returns the view at 4. The returned view always
	 * leaves the pile.
	 */
	static View retrieveFromScrap(SparseArray<View> scapViews, final int position) {
		int size = scapViews.size();
		if(size>0) {
			for(int i = 0; i<size; i++) {
				int fromPosition = scapViews.keyAt(i);
				View view = scapViews.get(fromPosition);
				if(fromPosition==position) {
					scapViews.remove(fromPosition);
					return view;
				}
			}
			int index = size-1;
			View r = scapViews.valueAt(index);
			scapViews.remove(scapViews.keyAt(index));
			return r;
		} else {
			return null;
		}
	}

	protected boolean isValidViewType(int viewType) {
		return viewType >= 0;
	}
}
