/*
 * Shows share images in checkable cells and tracks which adapter positions are selected. Selected
 * positions are stored as strings in a TreeSet ordered numerically by ShareImgeComparator, which
 * calls back into parseIntOrDefault. Each tap on a cell flips its checkbox, adds or removes its
 * position, and reports the new count to the optional OnSelectPostionListener. Callers read the
 * ordered selection through getSelectedPositions.
 */
package com.welsaren.tanbei.app.forms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.welsaren.common.ui.recyclerview.CommonRecyclerViewAdapter;
import com.welsaren.common.ui.recyclerview.RecyclerViewAdapterItem;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.model.ShareModel;
import com.welsaren.tanbei.common.base.utils.glide.GlideUtils;

import java.util.TreeSet;

public class ShareImgeAdapter extends CommonRecyclerViewAdapter<ShareModel> {
    private Context context;
    /**
     * Keys are positions as strings; the comparator puts "2" before "10", where plain string order
     * would put "10" first. Selection follows positions rather than items.
     */
    private TreeSet<String> selectedPositions;

    public ShareImgeAdapter(Context context) {
        super(context);
        this.context = context;
        selectedPositions = new TreeSet<>(new ShareImgeComparator(this));

    }

    /**
     * Returns the live set, so a caller's changes affect the check states shown on later binds.
     */
    public TreeSet<String> getSelectedPositions() {
        return selectedPositions;
    }

    public class CategoryViewHolder extends RecyclerViewAdapterItem<ShareModel> {
        private View container;
        private ImageView shareImage;
        private CheckBox checkBox;

        public CategoryViewHolder(Context context, ViewGroup parent, int resId) {
            super(context, parent, resId);
            container = getView(R.id.item_container);
            shareImage = (ImageView) getView(R.id.item_share_img);
            checkBox = (CheckBox) getView(R.id.item_share_checkbox);
            // Taps go to the whole item instead, so the item listener alone changes the check
            // state and the set together.
            checkBox.setClickable(false);
        }

        @Override
        public void bindData(ShareModel data, int position) {
            if (data != null) {
                if (!TextUtils.isEmpty(data.imageUrl)) {
                    GlideUtils.loadTransformedImage(ShareImgeAdapter.this.context, data.imageUrl, R.mipmap.loading_default_img, shareImage, 5);
                } else {
                    shareImage.setImageResource(R.mipmap.loading_default_img);
                }

                // The check state is set from the set on every bind, because a recycled cell still
                // carries the previous position's state.
                if (selectedPositions.contains(String.valueOf(position))) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }

                // The checkbox decides the toggle direction; it was just synced from the set, so
                // both agree.
                itemView.setOnClickListener((view) -> {
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        selectedPositions.remove(String.valueOf(position));
                        // The listener is optional; without one, taps still update the set.
                        if (listener != null) {
                            listener.onSelectCountChanged(selectedPositions.size());
                        }
                    } else {
                        checkBox.setChecked(true);
                        selectedPositions.add(String.valueOf(position));
                        if (listener != null) {
                            listener.onSelectCountChanged(selectedPositions.size());
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerViewAdapterItem createItem(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(context, parent, R.layout.share_img_item_layout);
    }


    /**
     * Package-private for ShareImgeComparator; any string that does not parse, including null,
     * maps to defaultItem.
     */
    int parseIntOrDefault(String str, int defaultItem) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return defaultItem;
        }
    }

    private OnSelectPostionListener listener;

    public void setListener(OnSelectPostionListener listener) {
        this.listener = listener;
    }

    public interface OnSelectPostionListener {

        /**
         * Called with the selection size after each add or remove.
         */
        void onSelectCountChanged(int count);
    }
}
