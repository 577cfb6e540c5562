/*
 * Backs BaseRecyclerViewAdapter with a list of RecyclerItem values. Each value's getType gives the
 * row type, createItem builds RecyclerViewAdapterItem holders, and bindItem passes the value and
 * its data index to the holder's bind. Adding, inserting, removing and bulk adding run under one
 * lock object, and each sends a change notice. Rows and the footer can play an entrance animation
 * once as the list scrolls past lastAnimatedPosition. addLoadMoreFooter installs a LoadMoreView as
 * the footer.
 */
package com.welsaren.common.ui.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public abstract class CommonRecyclerViewAdapter<T extends RecyclerItem> extends BaseRecyclerViewAdapter {
    private List<T> data;
    /**
     * Only the methods that change the list synchronize on this lock. Reads such as getDataCount
     * and bindItem do not.
     */
    private byte[] lock = new byte[0];
    private Animation itemAnimation;
    private OnDataSourceListener dataSourceListener;
    /**
     * Positions up to this value never animate. With the default of 5, the first position to
     * animate is 6.
     */
    private int lastAnimatedPosition = 5;
    protected Context context;

    public CommonRecyclerViewAdapter(Context context) {
        this.context = context;
        data = new LinkedList<>();
    }

    public void setOnDataSourceListener(OnDataSourceListener dataSourceListener) {
        this.dataSourceListener = dataSourceListener;
    }

    /**
     * The given list is kept as it is, not copied. A null argument keeps the current list but
     * still refreshes.
     */
    public void setData(List<T> data) {
        if (data != null) {
            this.data = data;
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        synchronized (lock) {
            data.remove(position);
            notifyItemRemoved(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getDataCount() {
        if (data != null && data.size() > 0) {
            return data.size();
        } else {
            return 0;
        }
    }

    public void setLastAnimatedPosition(int lastAnimatedPosition) {
        this.lastAnimatedPosition = lastAnimatedPosition;
    }

    public void clearData() {
        if (data != null) {
            data.clear();
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public void addLoadMoreFooter() {
        setFooterView(new LoadMoreView(context));
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {

        super.onViewDetachedFromWindow(holder);
        if (null != itemAnimation && holder.itemView != null) {
            holder.itemView.clearAnimation();
        }
    }

    @Override
    public void bindFooter(RecyclerView.ViewHolder holder, int position) {
        animateItem(holder.itemView, position);
    }

    public void addItem(T item) {
        synchronized (lock) {
            data.add(item);
            // notifyInserted adds the header offset, so the notice names the new row's adapter
            // position.
            notifyInserted(data.size() - 1);
        }
    }

    @Override
    public int getItemType(int position) {
        if (position < data.size() && position >= 0) {
            return data.get(position).getType();
        }
        // An index outside the list gives type 100.
        return 100;
    }

    public void setItemAnimationRes(int itemAnimation) {
        this.itemAnimation = AnimationUtils.loadAnimation(context, itemAnimation);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // This cast needs createItem to return a RecyclerViewAdapterItem for every data type.
        RecyclerViewAdapterItem<T> item = (RecyclerViewAdapterItem<T>) holder;
        item.bind(data.get(position), position);
        animateItem(item.itemView, position);
    }

    public void addItem(T item, int postion) {
        synchronized (lock) {
            data.add(postion, item);
            notifyInserted(postion);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItem(ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    public void addAll(Collection<? extends T> items) {
        try {
            if (null != items && !items.isEmpty()) {
                synchronized (lock) {
                    data.addAll(items);
                    notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // Any exception from the add or the notice is printed and swallowed, so the caller is
            // not told.
            e.printStackTrace();
        }
    }

    public abstract RecyclerViewAdapterItem createItem(ViewGroup parent, int viewType);

    public void animateItem(View view, int position) {
        // lastAnimatedPosition moves up to each animated position, so rebinding a row at or below
        // it does not replay the animation. After position 9 animates, binding 8 or 9 again does
        // nothing, while 10 animates.
        if (this.itemAnimation != null && position > lastAnimatedPosition) {
            if (view != null) {
                view.startAnimation(this.itemAnimation);
            }
            lastAnimatedPosition = position;
        }
    }

    public void setItemAnimation(Animation itemAnimation) {
        this.itemAnimation = itemAnimation;
    }

    public void setEndText2(CharSequence endText) {
        View footerView = getFooterView();
        // Does nothing unless the footer is a LoadMoreView.
        if (footerView != null && footerView instanceof LoadMoreView) {
            ((LoadMoreView) footerView).setEndText(endText);
        }
    }


    public interface OnDataSourceListener {
        void onLoadMore();
    }
}
