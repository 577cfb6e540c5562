package com.welsaren.common.ui.indicatorViewPager.view.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * PagerAdapter that reuses destroyed page views, grouped by view type.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	/**
	 * Returned from getItemViewType to keep a page out of recycling: its view is never fetched
	 * from or handed to the scrap piles.
	 */
	public static final int NO_VIEW_TYPE = -1;

	private final ViewRecycler recycler;

	public RecyclingPagerAdapter() {
		this(new ViewRecycler());
	}

	RecyclingPagerAdapter(ViewRecycler recycler) {
		this.recycler = recycler;
		// getViewTypeCount is overridable and is called during construction, so an override must
		// not rely on subclass fields, which are not yet set here.
		recycler.setViewTypeCount(getViewTypeCount());
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Each page is represented by its own view, so the key object returned by instantiateItem
		// is the view itself.
		return view == object;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		final int viewType = getItemViewType(position);
		if (viewType != NO_VIEW_TYPE)
			recycler.addScrapView(view, position, viewType);
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View view;
		final int viewType = getItemViewType(position);
		// convertView may be a view last shown at another position (see
		// ViewRecycler.retrieveFromScrap), so getView must rebind all of it.
		View convertView = (viewType != NO_VIEW_TYPE) ? recycler.obtainView(position, viewType) : null;
		view = getView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		recycler.moveToScrapHeap();
		super.notifyDataSetChanged();
	}

	public int getItemViewType(int position) {
		return 0;
	}

	public int getViewTypeCount() {
		return 1;
	}

	/**
	 * Get a {@link View} for this page.
	 *
	 * @param position which position to get the view for
	 * @param convertView the old view to reuse, if possible. Note: You should check that this view
	 *            hasn't been reused before casting it to your custom view.
	 * @param container the view group the page is added to
	 * @return A {@link View} corresponding to the data at the specified position.
	 */
	public abstract View getView(int position, View convertView, ViewGroup container);

}
