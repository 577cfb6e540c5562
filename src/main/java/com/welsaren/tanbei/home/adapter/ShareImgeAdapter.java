/*
 * Shows share images in a list with a check box on each row, and keeps track of which positions
 * the user has picked. The selection is held as decimal position strings in a numerically ordered
 * set that the binder and callers of getSelectPos share. Each bind reads the set to restore the
 * check mark on a reused row. Each tap toggles both the box and the set, then reports the new
 * count to the listener.
 */
package com.welsaren.tanbei.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.welsaren.common.ui.recyclerview.CommonRecyclerViewAdapter;
import com.welsaren.common.ui.recyclerview.RecyclerViewAdapterItem;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.common.base.utils.glide.GlideUtils;
import com.welsaren.tanbei.home.model.ShareModel;

import java.util.Comparator;
import java.util.TreeSet;

public class ShareImgeAdapter extends CommonRecyclerViewAdapter<ShareModel> {
    /**
     * Receives the number of selected items after every toggle, not the position that changed.
     */
    public interface OnSelectPostionListener {
        void onSelect(int selectedPostion);
    }

    private OnSelectPostionListener onSelectPostionListener;
    private Context context;
    /**
     * Positions are held as decimal strings such as "0" or "3", ordered by numeric value through
     * the comparator below.
     */
    private TreeSet<String> selectPos;

    public ShareImgeAdapter(Context context) {
        super(context);
        this.context = context;

        // Compares parsed values, so iteration runs 2, 9, 10 rather than the string order 10, 2,
        // 9. A string that does not parse counts as 0, so for membership it equals "0".
        selectPos = new TreeSet<>(new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                try {
                    return getInt(obj1, 0) - getInt(obj2, 0);
                } catch (Exception e) {
                    if (obj1 != null && obj2 != null) {
                        return obj1.compareTo(obj2);
                    }

                    return 0;
                }
            }
        });
    }

    /**
     * Returns the parsed value, or defaultValue for null or non-numeric text.
     */
    private int getInt(String intStr, int defaultValue) {
        try {
            return Integer.parseInt(intStr);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public void setOnSelectPostionListener(OnSelectPostionListener onSelectPostionListener) {
        this.onSelectPostionListener = onSelectPostionListener;
    }

    /**
     * Returns the set itself, so the caller reads the live selection, and any change it makes
     * shows on the next bind.
     */
    public TreeSet<String> getSelectPos() {
        return selectPos;
    }


    @Override
    public RecyclerViewAdapterItem initAdapterItem(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(context, parent, R.layout.share_img_item_layout);
    }

    public class CategoryViewHolder extends RecyclerViewAdapterItem<ShareModel> {
        private View item_container = getView(R.id.item_container);
        private ImageView item_share_img = (ImageView) getView(R.id.item_share_img);
        private CheckBox item_share_checkbox = (CheckBox) getView(R.id.item_share_checkbox);

        public CategoryViewHolder(Context context, ViewGroup parent, int type) {
            super(context, parent, type);
            // The box ignores direct taps, so only the row's click listener changes selection and
            // the box stays in step with selectPos.
            item_share_checkbox.setClickable(false);
        }

        @Override
        public void setData(final ShareModel layer, final int position) {
            if (layer != null) {
                if (!TextUtils.isEmpty(layer.imageUrl)) {
                    GlideUtils.loadRoundedCornersImage(ShareImgeAdapter.this.mContext, layer.imageUrl, R.mipmap.loading_default_img, item_share_img, 5);
                }

                // Rows are reused, so every bind sets the check state from selectPos, whether on
                // or off.
                if (selectPos.contains(String.valueOf(position))) {
                    item_share_checkbox.setChecked(true);
                } else {
                    item_share_checkbox.setChecked(false);
                }

                // position is captured at bind time. A tap removes or adds that key and passes the
                // resulting set size to the listener.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item_share_checkbox.isChecked()) {
                            item_share_checkbox.setChecked(false);
                            selectPos.remove(String.valueOf(position));
                            if (onSelectPostionListener != null) {
                                onSelectPostionListener.onSelect(selectPos.size());
                            }
                        } else {
                            item_share_checkbox.setChecked(true);
                            selectPos.add(String.valueOf(position));
                            if (onSelectPostionListener != null) {
                                onSelectPostionListener.onSelect(selectPos.size());
                            }
                        }
                    }
                });
            }
        }
    }
}
