/*
 * Lists a poster's candidate images from a ShareInfoNewEntity and marks the one equal to its
 * selectImage. setData takes both the entity and its imageList, then redraws. Each row loads its
 * image resized to 210 by 210, shows a top spacer only on the first row, and on tap reports the
 * URL and position to the registered callback unless the row is the selected one.
 */
package com.jalsalia.vswxk.main.ui.adapt;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.commons.image.ImageLoader;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;
import com.jalsalia.vswxk.main.model.entity.ShareInfoNewEntity;

import java.util.List;

public class ShareCreatePosterImageAdapter extends RecyclerView.Adapter {
    /**
     * Holds the entity's imageList itself, not a copy, so changes to it show after the next
     * notify.
     */
    private List<String> itemDatas;
    private final LayoutInflater mInflater;
    private IPosterImageAdapterCallback adapterCallback;
    /**
     * Kept so each bind can compare its URL with the current selectImage.
     */
    private ShareInfoNewEntity shareInfoNewEntity;

    public ShareCreatePosterImageAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return itemDatas != null ? itemDatas.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ((ImageViewHolder) viewHolder).bindView(itemDatas.get(position), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(mInflater.inflate(R.layout.share_create_poster_image_list_item_layout, parent, false));
    }


    /**
     * Declared as an inner class so bindView and its click handler can read the adapter's current
     * entity and callback.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private View itemView, topView, bottomView;
        private VipImageView productImage;
        private ImageView tagView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.topView = itemView.findViewById(R.id.image_list_item_top_view);
            this.bottomView = itemView.findViewById(R.id.image_list_item_bottom_view);
            this.productImage = itemView.findViewById(R.id.image_list_item_image_view);
            this.tagView = itemView.findViewById(R.id.image_list_item_image_select);
        }

        public void bindView(String url, int position) {
            // The top spacer appears only above the first row.
            if (position == 0) {
                topView.setVisibility(View.VISIBLE);
            } else {
                topView.setVisibility(View.GONE);
            }
            ImageLoader.with(url).urlOptions().setUrlResize(210,210,false).apply().into(productImage);
            // The tag view's enabled state marks the selected image; an empty or absent
            // selectImage leaves every row unselected.
            if (shareInfoNewEntity != null && !TextUtils.isEmpty(shareInfoNewEntity.selectImage)
                    && TextUtils.equals(url, shareInfoNewEntity.selectImage)) {
                tagView.setEnabled(true);
            } else {
                tagView.setEnabled(false);
            }
            // The callback is read at click time, so one set after binding still receives clicks;
            // tapping the already selected image does nothing.
            itemView.setOnClickListener(view -> {
                if (adapterCallback != null) {
                    if(!tagView.isEnabled()){
                        adapterCallback.onClickItem(url, position);
                    }
                }
            });
        }

    }

    public void setAdapterCallback(IPosterImageAdapterCallback adapterCallback) {
        this.adapterCallback = adapterCallback;
    }


    /**
     * The entity must not be null, since its imageList is read directly.
     */
    public void setData(ShareInfoNewEntity entity) {
        this.shareInfoNewEntity = entity;
        this.itemDatas = entity.imageList;
        notifyDataSetChanged();
    }


    public interface IPosterImageAdapterCallback {
        void onClickItem(String imageUrl, int position);
    }
}
