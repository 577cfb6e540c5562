package com.welsaren.common.ui.indicatorViewPager.view.indicator;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.welsaren.common.ui.indicatorViewPager.view.indicator.slidebar.ScrollBar;

/**
 * A tab strip: one item view per adapter position, one of them selected, an optional sliding bar
 * under (or behind) the selected item and an optional transition that restyles items as the
 * selection moves. IndicatorViewPager ties it to a ViewPager.
 */
public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    IndicatorAdapter getIndicatorAdapter();

    /** Selects an item without animation; see {@link #setCurrentItem(int, boolean)}. */
    void setCurrentItem(int item);

    /** Selects an item and tells the OnItemSelectedListener when the selection changes. */
    void setCurrentItem(int item, boolean anim);

    int getCurrentItem();

    /** The item selected before the current one, or -1. */
    int getPreSelectItem();

    /** The adapter's view for this position, or null when there is none. */
    View getItemView(int position);

    void setScrollBar(ScrollBar scrollBar);

    void setOnTransitionListener(OnTransitionListener onTransitionListener);

    void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener);

    OnItemSelectedListener getOnItemSelectListener();

    void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener);

    /** Whether tapping an item selects it. */
    void setItemClickable(boolean clickable);

    /** Page scroll progress from the pager, moving the bar and the transition with it. */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageScrollStateChanged(int state);

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    /** Restyles an item view; selectPercent runs from 0 (not selected) to 1 (selected). */
    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }

    /** Returns true when the click is handled here and the item must not be selected. */
    interface OnIndicatorItemClickListener {
        boolean onItemClick(View clickItemView, int position);
    }

    abstract class IndicatorAdapter {
        private final DataSetObservable observable = new DataSetObservable();

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }
}
