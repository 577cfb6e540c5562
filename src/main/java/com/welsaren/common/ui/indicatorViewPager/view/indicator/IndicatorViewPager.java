/*
 * One listener is set on each side and they form a loop: a tab selection moves the pager, and a
 * page selection selects the tab. The loop ends because the tab listener moves the pager only when
 * it shows another page. The constructor wires the listeners and setAdapter hands one
 * IndicatorPagerAdapter's two halves to the pager and the indicator. IndicatorTabsAdapter makes
 * both halves read the same count, so each tab has a page.
 */
package com.welsaren.common.ui.indicatorViewPager.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welsaren.common.ui.indicatorViewPager.view.viewpager.RecyclingPagerAdapter;

/**
 * Ties an Indicator to a ViewPager: one adapter feeds both the tab views and the pages, selecting
 * a tab shows its page and turning a page selects its tab.
 */
public class IndicatorViewPager {
    protected Indicator indicatorView;
    protected ViewPager viewPager;
    /**
     * Null until setAdapter.
     */
    protected IndicatorPagerAdapter indicatorPagerAdapter;
    /**
     * Null means no callback from onPageSelected.
     */
    protected OnIndicatorPageChangeListener onIndicatorPageChangeListener;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this(indicator, viewPager, true);
    }

    /**
     * @param indicatorClickable whether tapping a tab selects its page
     */
    public IndicatorViewPager(Indicator indicator, ViewPager viewPager, boolean indicatorClickable) {
        this.indicatorView = indicator;
        this.viewPager = viewPager;
        indicator.setItemClickable(indicatorClickable);
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                // Without an adapter there is no page to move to. When the selection came from the
                // pager, the page is already current, so the check stops the loop from going round
                // again. The jump is made without page animation.
                if (IndicatorViewPager.this.viewPager.getAdapter() != null
                        && IndicatorViewPager.this.viewPager.getCurrentItem() != select) {
                    IndicatorViewPager.this.viewPager.setCurrentItem(select, false);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Forwarded as is, so the bar and the transition follow the finger between pages.
                indicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // The indicator then calls the selection listener above, which finds this page
                // already current and does nothing.
                indicatorView.setCurrentItem(position, true);
                if (onIndicatorPageChangeListener != null) {
                    // Read after setCurrentItem, so it gives the tab selected before this page.
                    onIndicatorPageChangeListener.onIndicatorPageChange(indicatorView.getPreSelectItem(), position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicatorView.onPageScrollStateChanged(state);
            }
        });
    }

    public void setAdapter(IndicatorPagerAdapter adapter) {
        this.indicatorPagerAdapter = adapter;
        // Expects a non-null adapter. The pager gets its adapter first, then the indicator, and
        // the tab selection is then aligned to the page the pager shows.
        viewPager.setAdapter(adapter.getPagerAdapter());
        indicatorView.setAdapter(adapter.getIndicatorAdapter());
        indicatorView.setCurrentItem(viewPager.getCurrentItem(), false);
    }

    public IndicatorPagerAdapter getAdapter() {
        return indicatorPagerAdapter;
    }

    /** Shows the page and selects its tab. */
    public void setCurrentItem(int item, boolean anim) {
        // Both sides are set directly rather than waiting for the page listener, so the tab is
        // selected in the same call.
        viewPager.setCurrentItem(item, anim);
        indicatorView.setCurrentItem(item, anim);
    }

    public int getCurrentItem() {
        // The indicator's selection, which matches the pager once the listeners above have run.
        return indicatorView.getCurrentItem();
    }

    public int getPreSelectItem() {
        return indicatorView.getPreSelectItem();
    }

    /** Told after a page became the current one, with the previous and the new position. */
    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        this.onIndicatorPageChangeListener = listener;
    }

    /** A listener returning true keeps the tapped tab from being selected. */
    public void setOnIndicatorItemClickListener(Indicator.OnIndicatorItemClickListener listener) {
        indicatorView.setOnIndicatorItemClickListener(listener);
    }

    public Indicator getIndicatorView() {
        return indicatorView;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    /** Feeds an IndicatorViewPager: the tab adapter and the page adapter of one data set. */
    public interface IndicatorPagerAdapter {
        PagerAdapter getPagerAdapter();

        Indicator.IndicatorAdapter getIndicatorAdapter();

        void notifyDataSetChanged();
    }

    /** The tab part both kinds of pages share: tabs follow the page count. */
    public static abstract class IndicatorTabsAdapter implements IndicatorPagerAdapter {
        /**
         * Delegates count and view to the outer class, so the tab strip and the pager share one
         * getCount.
         */
        private final Indicator.IndicatorAdapter indicatorAdapter = new Indicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return IndicatorTabsAdapter.this.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getViewForTab(position, convertView, parent);
            }
        };

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        /**
         * POSITION_UNCHANGED keeps existing pages where they are on notifyDataSetChanged; return
         * PagerAdapter.POSITION_NONE for an object to have the pager rebuild that page.
         */
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_UNCHANGED;
        }

        @Override
        public Indicator.IndicatorAdapter getIndicatorAdapter() {
            return indicatorAdapter;
        }

        @Override
        public void notifyDataSetChanged() {
            // Both halves are told, so tabs and pages are refreshed from the same count.
            indicatorAdapter.notifyDataSetChanged();
            getPagerAdapter().notifyDataSetChanged();
        }
    }

    /** Pages are fragments, kept by the FragmentManager. */
    public static abstract class IndicatorFragmentPagerAdapter extends IndicatorTabsAdapter {
        private final FragmentPagerAdapter pagerAdapter;

        /**
         * The fragment manager is handed to FragmentPagerAdapter, which stores the page fragments
         * there and asks getItem only for positions that have no fragment yet.
         */
        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            // This behaviour tells each page fragment through setUserVisibleHint whether it is the
            // shown one, which LazyFragment waits for.
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }

                @Override
                public int getItemPosition(Object object) {
                    // Routes the pager's position query to the shared getItemPosition, so an
                    // override in the subclass governs fragment pages too.
                    return IndicatorFragmentPagerAdapter.this.getItemPosition(object);
                }
            };
        }

        public abstract Fragment getFragmentForPage(int position);

        @Override
        public PagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }
    }

    /** Pages are plain views; a page view that left the screen is handed back as convertView. */
    public static abstract class IndicatorViewPagerAdapter extends IndicatorTabsAdapter {
        /**
         * Its three overrides route count, page views and item position to the outer adapter's
         * methods.
         */
        private final RecyclingPagerAdapter pagerAdapter = new RecyclingPagerAdapter() {
            @Override
            public int getCount() {
                return IndicatorViewPagerAdapter.this.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup container) {
                return getViewForPage(position, convertView, container);
            }

            @Override
            public int getItemPosition(Object object) {
                return IndicatorViewPagerAdapter.this.getItemPosition(object);
            }
        };

        public abstract View getViewForPage(int position, View convertView, ViewGroup container);

        @Override
        public PagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }
    }
}
