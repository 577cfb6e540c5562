/*
 * Lays out an optional header at adapter position 0, then the subclass's data rows, then an
 * optional footer at the last position, and converts between adapter positions and data indexes.
 * getItemCount, getItemViewType and onBindViewHolder apply the same header shift of one, so
 * subclasses see only data indexes in getItemType and bindItem. The header and footer each reuse
 * their single View through SimpleViewHolder under the reserved types 101 and 102.
 */
package com.welsaren.common.ui.recyclerview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private AdapterView.OnItemLongClickListener itemLongClickListener;
    private AdapterView.OnItemClickListener itemClickListener;
    private View headerView;
    private View footerView;
    /**
     * When true and the data is empty, the count is zero, which hides the header and footer as
     * well.
     */
    private boolean emptyEnabled = false;

    public abstract RecyclerView.ViewHolder onCreateItem(ViewGroup parent, int viewType);

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    public abstract void bindFooter(RecyclerView.ViewHolder holder, int position);

    public abstract int getDataCount();

    /**
     * Item types should stay clear of 101 and 102. For those types onCreateViewHolder would hand
     * back the header or footer view while one is set.
     */
    public abstract int getItemType(int position);

    public abstract void bindItem(RecyclerView.ViewHolder holder, int position);

    public boolean isFooterPosition(int position) {
        return footerView != null && position == getItemCount() - 1;
    }

    public View getFooterView() {
        return footerView;
    }

    @Override
    public int getItemCount() {
        // Example: a header, a footer and three data rows give five positions. Position 0 is the
        // header, 4 is the footer, and 1 to 3 map to data 0 to 2.
        int headCount = headerView != null ? 1 : 0;
        int footCount = footerView != null ? 1 : 0;
        int dataCount = getDataCount();
        if (emptyEnabled && dataCount == 0) {
            return 0;
        }
        return headCount + footCount + dataCount;
    }

    @Override
    public int getItemViewType(int position) {
        // 101: header view type, 102: footer view type
        if (headerView != null && position == 0) {
            return 101;
        } else if (footerView != null && position == getItemCount() - 1) {
            return 102;
        }
        if (headerView != null) {
            return getItemType(position - 1);
        }
        return getItemType(position);
    }

    public View getHeaderView() {
        return headerView;
    }

    public boolean hasHeaderView() {
        return headerView != null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (headerView != null && position == 0) {
            return;
        } else if (footerView != null && position == getItemCount() - 1) {
            // In a staggered grid the footer is made to span every column.
            if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            }
            bindFooter(holder, position);
            return;
        }
        // From here on, position is a data index. The click listeners are set again on each bind,
        // so they report the index of the row now shown. They pass null as the AdapterView and the
        // same index as both position and id.
        position = headerView != null ? position - 1 : position;
        bindItem(holder, position);
        if (itemClickListener != null) {
            final int finalPosition = position;
            holder.itemView.setOnClickListener(view -> itemClickListener.onItemClick(null, holder.itemView, finalPosition, finalPosition));
        }
        if (itemLongClickListener != null) {
            int finalPosition = position;
            holder.itemView.setOnLongClickListener(view -> itemLongClickListener.onItemLongClick(null, holder.itemView, finalPosition, finalPosition));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because of the view checks, a 101 or 102 type with no header or footer set falls through
        // to onCreateItem.
        if (viewType == 101 && headerView != null) {

            return new SimpleViewHolder(headerView);
        }
        if (viewType == 102 && footerView != null) {
            return new SimpleViewHolder(footerView);
        }
        return onCreateItem(parent, viewType);
    }

    /**
     * Callers pass data indexes, and the header offset is added here. With a header, inserting at
     * data index 0 notifies adapter position 1.
     */
    public void notifyRangeInserted(int positionStart, int itemCount) {
        if (headerView != null) {
            positionStart++;
        }
        notifyItemRangeInserted(positionStart, itemCount);
    }

    public void notifyInserted(int position) {
        if (headerView != null) {
            position++;
        }
        notifyItemInserted(position);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setEmptyEnabled(boolean emptyEnabled) {
        this.emptyEnabled = emptyEnabled;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * Setting or clearing the header shifts every row by one, so the whole list is refreshed.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SimpleViewHolder(View view) {
            super(view);
        }
    }
}
