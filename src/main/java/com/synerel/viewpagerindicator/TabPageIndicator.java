/*
 * Keeps a horizontally scrolling row of tab views in step with a ViewPager, in both directions.
 * setViewPager registers this indicator as the pager's page change listener and builds the tabs
 * through notifyDataSetChanged. A tap calls the pager's setCurrentItem, and the resulting page
 * selection comes back through onPageSelected into setCurrentItem here. That call restyles every
 * tab and posts a scroll that centres the selected tab. Pager events are then forwarded to the
 * listener given to setOnPageChangeListener. A pager must be bound before notifyDataSetChanged or
 * setCurrentItem is called.
 */
package com.synerel.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import indicator.PageIndicator;
import indicator.TabViewProvider;

/**
 * A row of tabs for a ViewPager that scrolls sideways when the tabs do not fit. The tab views come
 * from the pager's adapter when it is a TabViewProvider (else a TextView with the page title).
 * Tapping a tab shows its page; the selected tab is marked selected, scrolled into view and
 * restyled through the ChangeTabStyleListener, or else the provider's onTabViewChange.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

    /** Restyles a tab after the selection changed; the tab's isSelected() tells its state. */
    public interface ChangeTabStyleListener {
        void changeStyle(View view);
    }

    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private ChangeTabStyleListener changeTabStyleListener;
    private boolean smoothScroll;
    private int selectedTabIndex;
    private Runnable tabSelector;

    /**
     * One listener serves every tab and finds the page from the tab's position in the row, so tab
     * index and page index must match; a view no longer in the row gives -1 and is ignored.
     */
    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int index = tabLayout.indexOfChild(view);
            if (index >= 0 && viewPager != null) {
                viewPager.setCurrentItem(index, smoothScroll);
            }
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the row to the indicator's width when the tabs are narrower, so
        // that the weighted tabs share the spare width.
        setFillViewport(true);
        // All tabs live in this single row, the scroll view's only child.
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Whether tapping a tab scrolls the pager to its page (true) or jumps there. */
    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    public void setIChangeTabStyle(ChangeTabStyleListener changeTabStyleListener) {
        this.changeTabStyleListener = changeTabStyleListener;
        // Applies the new listener to the existing tabs at once instead of waiting for the next
        // selection.
        updateTabStyles();
    }

    public int getSelectedPostion() {
        return selectedTabIndex;
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing, so the indicator is not added to it as a
        // listener twice.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        // The tabs are built from the adapter, so a pager without one is refused.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // The page is set only after binding, because setCurrentItem needs a bound pager.
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds the row from scratch, one tab per adapter page, discarding every old tab.
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tab;
            if (adapter instanceof TabViewProvider) {
                tab = ((TabViewProvider) adapter).getTabView(i);
            } else {
                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                CharSequence title = adapter.getPageTitle(i);
                textView.setText(title == null ? "" : title);
                tab = textView;
            }
            tab.setFocusable(true);
            tab.setOnClickListener(tabClickListener);
            // Weight 1 gives each tab an equal share of any width left over after the tabs' own
            // widths.
            tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the selection in range after pages were removed; for example, index 4 with 3 pages
        // left becomes 2, and with no pages it becomes 0.
        if (selectedTabIndex >= count) {
            selectedTabIndex = Math.max(0, count - 1);
        }
        setCurrentItem(selectedTabIndex);
        requestLayout();
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // The index is stored before the pager moves, so a re-entrant call through onPageSelected
        // sees the same index.
        selectedTabIndex = item;
        viewPager.setCurrentItem(item);
        updateTabStyles();
        // getChildAt returns null for an index outside the row, for example when there are no
        // tabs, and then no scroll is posted.
        View selected = tabLayout.getChildAt(item);
        if (selected != null) {
            animateToTab(selected);
        }
    }

    /**
     * Marks only the tab at selectedTabIndex as selected and then restyles each tab; a
     * ChangeTabStyleListener, when set, is used instead of the adapter's onTabViewChange.
     */
    private void updateTabStyles() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View tab = tabLayout.getChildAt(i);
            tab.setSelected(i == selectedTabIndex);
            if (changeTabStyleListener != null) {
                changeTabStyleListener.changeStyle(tab);
            } else if (adapter instanceof TabViewProvider) {
                ((TabViewProvider) adapter).onTabViewChange(tab);
            }
        }
    }

    /**
     * Only the latest scroll request is kept; a pending one is cancelled first.
     */
    private void animateToTab(final View tab) {
        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }
        tabSelector = new Runnable() {
            @Override
            public void run() {
                // Centres the tab. With an indicator 1080 px wide and a 200 px tab at left 900,
                // the scroll target is 900 - 440 = 460; smoothScrollTo clamps targets beyond the
                // scroll range.
                int scrollPos = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                tabSelector = null;
            }
        };
        // Posted so that the tab's position is read after layout, which matters when the tabs were
        // just rebuilt.
        post(tabSelector);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending scroll so that it does not run after the view has been detached.
        if (tabSelector != null) {
            removeCallbacks(tabSelector);
            tabSelector = null;
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // The pager reports to the indicator itself; this listener only receives the events it
        // forwards.
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // A page change from a swipe or a tap updates the tabs before the forwarded callback runs.
        setCurrentItem(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
