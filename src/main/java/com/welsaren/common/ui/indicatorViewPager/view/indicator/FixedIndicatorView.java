/*
 * Shows one view per adapter position in a horizontal row, tracks the selected position and draws
 * an optional ScrollBar behind or over the items. A ViewPager drives it through onPageScrolled and
 * onPageScrollStateChanged. While the pager moves, scrollPosition and scrollOffset follow it, so
 * the bar slides between two items and the OnTransitionListener gets each item's blend percent.
 * When the pager settles, the bar snaps back to selectedItem. setCurrentItem, called from code or
 * by an item click, changes selectedItem and notifies the listeners. Adapter data changes rebuild
 * the item views, handing the old ones back to the adapter by index.
 */
package com.welsaren.common.ui.indicatorViewPager.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.welsaren.common.ui.indicatorViewPager.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

/**
 * An Indicator whose items share the width equally (a row of tabs that never scrolls). An optional
 * center view sits between the two halves of the items and is no item itself.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {
    private IndicatorAdapter adapter;
    /**
     * Item views in adapter order; the center view is not in this list, so child indexes and item
     * positions differ once one is set.
     */
    private final List<View> itemViews = new ArrayList<>();
    private View centerView;
    private ScrollBar scrollBar;
    private OnTransitionListener onTransitionListener;
    private OnItemSelectedListener onItemSelectedListener;
    private OnIndicatorItemClickListener onIndicatorItemClickListener;
    private boolean itemClickable = true;
    /** False inside ScrollIndicatorView: items keep their own width there. */
    boolean splitEqually = true;
    /** Run after the selection changed; ScrollIndicatorView scrolls the item into view with it. */
    Runnable onSelectionChanged;

    /**
     * selectedItem is the chosen position; scrollPosition and scrollOffset are where the bar is
     * drawn, and they differ from it only while the pager scrolls.
     */
    private int selectedItem = 0;
    /**
     * Stays -1 until the selection first changes.
     */
    private int preSelectedItem = -1;
    private int scrollPosition = 0;
    private float scrollOffset = 0f;
    /**
     * Last pager scroll state; while it is not idle, setCurrentItem leaves the bar position to
     * onPageScrolled.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    /**
     * Registered only on the current adapter, so its notifyDataSetChanged rebuilds every item
     * view.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }
    };

    private final OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A view that is no longer in itemViews, for example after a rebuild, is ignored.
            int position = itemViews.indexOf(v);
            if (position < 0 || !itemClickable) {
                return;
            }
            // A click listener that returns true consumes the click, and the selection stays as it
            // was.
            if (onIndicatorItemClickListener != null && onIndicatorItemClickListener.onItemClick(v, position)) {
                return;
            }
            // Otherwise the click selects the item, with animation requested, and notifies
            // onItemSelectedListener.
            setCurrentItem(position, true);
        }
    };

    /**
     * Each constructor forces horizontal orientation, which the weight-based equal split needs.
     */
    public FixedIndicatorView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        // The observer moves from the old adapter to the new one before the rebuild, so later
        // changes in the old adapter no longer touch this view; a null adapter clears all items.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        rebuildItems();
    }

    @Override
    public IndicatorAdapter getIndicatorAdapter() {
        return adapter;
    }

    /** Places a view in the middle of the items, e.g. a raised button between two tabs. */
    public void setCenterView(View centerView) {
        if (this.centerView != null) {
            removeView(this.centerView);
        }
        this.centerView = centerView;
        rebuildItems();
    }

    public View getCenterView() {
        return centerView;
    }

    private void rebuildItems() {
        // Copied before removeAllViews so the adapter gets each old view back as convertView at
        // the same index.
        List<View> oldViews = new ArrayList<>(itemViews);
        removeAllViews();
        itemViews.clear();
        int count = adapter == null ? 0 : adapter.getCount();
        // An indicator that wraps its content (a row of dots) keeps each item's own size.
        boolean wraps = getLayoutParams() != null && getLayoutParams().width == LayoutParams.WRAP_CONTENT;
        for (int i = 0; i < count; i++) {
            View convertView = i < oldViews.size() ? oldViews.get(i) : null;
            View view = adapter.getView(i, convertView, this);
            // addView throws if the view still has a parent, so a view the adapter returns from
            // elsewhere is detached first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setOnClickListener(itemClickListener);
            itemViews.add(view);
            // A wrapping row keeps the adapter's LinearLayout params; otherwise width 0 with
            // weight 1 splits the row equally, or WRAP_CONTENT with weight 1 is used when
            // splitEqually is false.
            addView(view, wraps && view.getLayoutParams() instanceof LayoutParams ? view.getLayoutParams()
                    : new LayoutParams(splitEqually ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        if (centerView != null) {
            if (centerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) centerView.getParent()).removeView(centerView);
            }
            ViewGroup.LayoutParams lp = centerView.getLayoutParams();
            LayoutParams params = lp instanceof LayoutParams ? (LayoutParams) lp
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // Inserted at child index count/2: with 4 or 5 items the index is 2, so the view sits
            // between items 1 and 2.
            addView(centerView, count / 2, params);
        }
        // A shrunken adapter clamps the selection to the last item, or to 0 when empty; for
        // example, selection 5 with 3 items becomes 2. No OnItemSelectedListener call is made for
        // this change.
        if (selectedItem >= count) {
            selectedItem = Math.max(0, count - 1);
        }
        // The bar is reset to rest on the selection, even in the middle of a scroll.
        scrollPosition = selectedItem;
        scrollOffset = 0f;
        updateItemStyles();
        requestLayout();
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        // The item is clamped into range when items exist, so 9 with 4 items becomes 3; with no
        // items it is stored as given.
        int count = itemViews.size();
        if (count > 0) {
            item = Math.max(0, Math.min(item, count - 1));
        }
        // Reselecting the current item fires no listener and only resyncs styles and bar while the
        // pager is idle.
        if (item == selectedItem) {
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                scrollPosition = item;
                scrollOffset = 0f;
                updateItemStyles();
                invalidate();
            }
            return;
        }
        preSelectedItem = selectedItem;
        selectedItem = item;
        // During a pager scroll only the selected flags change; bar position and transition
        // percents stay with onPageScrolled until the pager goes idle.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            scrollPosition = item;
            scrollOffset = 0f;
            updateItemStyles();
        } else {
            updateSelectedStates();
        }
        invalidate();
        // onSelectionChanged runs before the public listener.
        if (onSelectionChanged != null) {
            onSelectionChanged.run();
        }
        if (onItemSelectedListener != null) {
            // With no items, the listener receives a null view.
            onItemSelectedListener.onItemSelected(getItemView(item), item, preSelectedItem);
        }
    }

    @Override
    public int getCurrentItem() {
        return selectedItem;
    }

    @Override
    public int getPreSelectItem() {
        return preSelectedItem;
    }

    @Override
    public View getItemView(int position) {
        // Returns null for an out-of-range position, which drawScrollBar relies on for the missing
        // next view after the last item.
        if (position < 0 || position >= itemViews.size()) {
            return null;
        }
        return itemViews.get(position);
    }

    int getItemCount() {
        return itemViews.size();
    }

    /** The position and offset the bar is drawn at, following the pager while it scrolls. */
    int getScrollPosition() {
        return scrollPosition;
    }

    float getScrollOffset() {
        return scrollOffset;
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener onTransitionListener) {
        // Applies the resting percents at once, so the new listener starts in step with the
        // selection.
        this.onTransitionListener = onTransitionListener;
        updateItemStyles();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public OnItemSelectedListener getOnItemSelectListener() {
        return onItemSelectedListener;
    }

    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener) {
        this.onIndicatorItemClickListener = listener;
    }

    @Override
    public void setItemClickable(boolean clickable) {
        this.itemClickable = clickable;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the left of the visible area, and positionOffset is the fraction
        // moved toward position+1.
        scrollPosition = position;
        scrollOffset = positionOffset;
        if (scrollBar != null) {
            scrollBar.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (onTransitionListener != null && positionOffset != 0f) {
            for (int i = 0; i < itemViews.size(); i++) {
                // For example, position 1 with offset 0.3 gives item 1 a percent of 0.7, item 2 a
                // percent of 0.3 and every other item 0.
                float percent = i == position ? 1 - positionOffset : (i == position + 1 ? positionOffset : 0f);
                onTransitionListener.onTransition(itemViews.get(i), i, percent);
            }
        } else if (positionOffset == 0f) {
            // At offset 0 the styles follow selectedItem, not the scrolled position.
            updateItemStyles();
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        // When the pager settles, the bar snaps to selectedItem and any leftover offset is
        // dropped.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            scrollPosition = selectedItem;
            scrollOffset = 0f;
            updateItemStyles();
            invalidate();
        }
    }

    private void updateSelectedStates() {
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setSelected(i == selectedItem);
        }
    }

    /**
     * Gives every item its resting style: the selected flag and percent 1 for the selection, and
     * percent 0 for the rest.
     */
    private void updateItemStyles() {
        updateSelectedStates();
        if (onTransitionListener != null) {
            for (int i = 0; i < itemViews.size(); i++) {
                onTransitionListener.onTransition(itemViews.get(i), i, i == selectedItem ? 1f : 0f);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A CENTENT_BACKGROUND bar is drawn before the children so it appears behind them; a bar
        // with any other gravity is drawn on top.
        boolean behind = scrollBar != null && scrollBar.getGravity() == ScrollBar.Gravity.CENTENT_BACKGROUND;
        if (behind) {
            drawScrollBar(canvas);
        }
        super.dispatchDraw(canvas);
        if (scrollBar != null && !behind) {
            drawScrollBar(canvas);
        }
    }

    private void drawScrollBar(Canvas canvas) {
        // An out-of-range scrollPosition, for example while there are no items, draws nothing.
        View current = getItemView(scrollPosition);
        if (current == null) {
            return;
        }
        View next = getItemView(scrollPosition + 1);
        // After the last item there is no next view, so the offset is ignored.
        float offset = next == null ? 0f : scrollOffset;
        float tabLeft = current.getLeft();
        float tabWidth = current.getWidth();
        if (next != null) {
            // Left and width are interpolated toward the next item: with current left 0 and width
            // 100, next left 100 and width 140, and offset 0.5, the result is left 50 and width
            // 120.
            tabLeft += (next.getLeft() - current.getLeft()) * offset;
            tabWidth += (next.getWidth() - current.getWidth()) * offset;
        }
        // The bar sets its own size from the tab's width and height; a zero or negative size skips
        // drawing.
        int width = scrollBar.getWidth((int) tabWidth);
        int height = scrollBar.getHeight(current.getHeight());
        if (width <= 0 || height <= 0) {
            return;
        }
        View slideView = scrollBar.getSlideView();
        // The slide view is not a child, so it is measured and laid out by hand at the bar size
        // before each draw.
        slideView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        slideView.layout(0, 0, width, height);
        // The bar is centred in the interpolated tab: with left 50, width 120 and bar width 40, x
        // is 90.
        float x = tabLeft + (tabWidth - width) / 2f;
        float y;
        // TOP and TOP_FLOAT sit at the top edge, CENTENT and CENTENT_BACKGROUND are centred
        // vertically, and every other gravity sits at the bottom.
        switch (scrollBar.getGravity()) {
            case TOP:
            case TOP_FLOAT:
                y = 0;
                break;
            case CENTENT:
            case CENTENT_BACKGROUND:
                y = (getHeight() - height) / 2f;
                break;
            default:
                y = getHeight() - height;
                break;
        }
        // save and restoreToCount undo the translate, so drawing that follows is not shifted.
        int save = canvas.save();
        canvas.translate(x, y);
        slideView.draw(canvas);
        canvas.restoreToCount(save);
    }
}
