/*
 * Watches a RecyclerView's scrolling so it can ask for more data near the end of the list, and
 * moves the adapter's LoadMoreView footer between its loading and no-more looks. onScrolled
 * records the last visible adapter position. At the next scroll state change, onScrollStateChanged
 * compares that position with the item count and the threshold. If no load is under way, it shows
 * the loading footer and calls onLoadMore. The caller reports progress back through setLoading,
 * setLoadingMore, showNoMore and hideLoading. Both callbacks are also passed on to an optional
 * delegate listener.
 */
package com.welsaren.common.ui.recyclerview;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private int lastVisiblePosition;
    private int[] lastPositions;
    /**
     * Set only from outside, through setLoading. While it is true, no load is started.
     */
    private boolean loading;
    private onLoadListener loadListener;
    /**
     * Set by showLoading and cleared by showNoMore or setLoadingMore. A started load therefore
     * blocks further onLoadMore calls until the caller clears it.
     */
    private boolean loadingMore;
    private RecyclerView recyclerView;
    private int[] firstPositions = null;
    /**
     * The last visible position seen at the previous state change. A load starts only if the list
     * has not moved back up since then.
     */
    private int previousLastVisible;
    private RecyclerView.OnScrollListener delegateListener;
    private int firstVisiblePosition = 0;
    private boolean loadMoreEnabled = true;
    /**
     * The number of trailing items that count as near the end.
     */
    private int threshold = 3;

    public RecyclerViewScrollListener(RecyclerView recyclerView, onLoadListener onLoadListener) {
        this.loadListener = onLoadListener;
        this.recyclerView = recyclerView;
    }

    public void setDelegateListener(RecyclerView.OnScrollListener delegateListener) {
        this.delegateListener = delegateListener;
    }

    public int findLastVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Layout managers other than these three leave the previous value in place.
        if (layoutManager instanceof GridLayoutManager) {
            lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            if (lastPositions == null) {
                // The span array is made once and reused on later scrolls.
                lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            }
            lastPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            // In a staggered grid, the furthest position across all spans counts as the last
            // visible one.
            int max = lastPositions[0];
            for (int value : lastPositions) {
                if (value > max) {
                    max = value;
                }
            }
            lastVisiblePosition = max;
        }
        return lastVisiblePosition;
    }

    public void showLoading() {
        loadingMore = true;
        // The footer changes only when the adapter is a BaseRecyclerViewAdapter with a
        // LoadMoreView footer. The flag is set either way.
        if (recyclerView.getAdapter() instanceof BaseRecyclerViewAdapter) {
            View footerView = ((BaseRecyclerViewAdapter) recyclerView.getAdapter()).getFooterView();
            if (footerView instanceof LoadMoreView) {
                ((LoadMoreView) footerView).loading();
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // A layout with no children never starts a load. With 20 items and a threshold of 3, a
        // load starts once the last visible position is 17 or more.
        if (visibleItemCount > 0) {
            if (lastVisiblePosition >= totalItemCount - threshold && null != loadListener && !loading && !loadingMore) {
                if (previousLastVisible <= lastVisiblePosition) {
                    showLoading();
                    loadListener.onLoadMore();
                }
            }
        }
        // Stored after the check, so the next state change compares against this one.
        previousLastVisible = lastVisiblePosition;
        if (null != delegateListener) {
            delegateListener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The delegate sees the scroll before the last visible position is updated.
        if (null != delegateListener) {
            delegateListener.onScrolled(recyclerView, dx, dy);
        }
        lastVisiblePosition = findLastVisiblePosition(recyclerView);
    }

    public int findFirstVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            if (firstPositions == null) {
                firstPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            }
            firstPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositions);
            // In a staggered grid, the smallest position across all spans counts as the first
            // visible one.
            int min = firstPositions[0];
            for (int value : firstPositions) {
                if (value < min) {
                    min = value;
                }
            }
            firstVisiblePosition = min;
        }
        return firstVisiblePosition;
    }

    /**
     * Here and in showNoMore, this flag changes only the footer's visibility. The load check in
     * onScrollStateChanged does not read it.
     */
    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        if (recyclerView.getAdapter() instanceof BaseRecyclerViewAdapter) {
            View footerView = ((BaseRecyclerViewAdapter) recyclerView.getAdapter()).getFooterView();
            if (footerView instanceof LoadMoreView) {
                footerView.setVisibility(this.loadMoreEnabled ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void showNoMore() {
        loadingMore = false;
        // Unlike showLoading, this needs a CommonRecyclerViewAdapter. The end block shows only
        // when load more is enabled, and otherwise the whole footer is hidden.
        if (recyclerView.getAdapter() instanceof CommonRecyclerViewAdapter) {
            View footerView = ((CommonRecyclerViewAdapter) recyclerView.getAdapter()).getFooterView();
            if (footerView instanceof LoadMoreView) {
                ((LoadMoreView) footerView).showEndView(loadMoreEnabled);
                if (!loadMoreEnabled) {
                    footerView.setVisibility(View.GONE);
                }else {
                    footerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void showNoMore(String noMoreLabel) {
        loadingMore = false;
        if (recyclerView.getAdapter() instanceof CommonRecyclerViewAdapter) {
            View footerView = ((CommonRecyclerViewAdapter) recyclerView.getAdapter()).getFooterView();
            if (footerView instanceof LoadMoreView) {
                // A null or empty label keeps the current end text.
                if (!TextUtils.isEmpty(noMoreLabel)){
                    ((LoadMoreView) footerView).setEndText(noMoreLabel);
                }
                ((LoadMoreView) footerView).showEndView(true);
                // The end block is shown in both cases, but the whole footer is hidden when load
                // more is disabled.
                if (!loadMoreEnabled) {
                    footerView.setVisibility(View.GONE);
                }else {
                    footerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Only the progress bar is hidden, and loadingMore stays set.
     */
    public void hideLoading() {
        if (recyclerView.getAdapter() instanceof BaseRecyclerViewAdapter) {
            View footerView = ((BaseRecyclerViewAdapter) recyclerView.getAdapter()).getFooterView();
            if (footerView instanceof LoadMoreView) {
                ((LoadMoreView) footerView).endProgress();
            }
        }
    }

    public interface onLoadListener {
        void onLoadMore();
    }
}
